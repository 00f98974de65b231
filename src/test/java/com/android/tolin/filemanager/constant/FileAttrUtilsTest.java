/*
 * Pins down FileAttrUtils.getFileType and FILE_COMPARATOR on real files in a TemporaryFolder,
 * which JUnit deletes after each test. The type comes from the extension, a folder is a directory
 * whatever its name, and sorting puts folders ahead of files.
 */
package com.android.tolin.filemanager.constant;

import static org.junit.Assert.*;

import com.android.tolin.filemanager.bean.FileBean.FileType;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The rules the lists rest on: a file's type comes from its extension (any case); folders sort first. */
@RunWith(host.AppTestRunner.class)
@Config(sdk = 35)
public class FileAttrUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theTypeComesFromTheExtensionInAnyCase() throws Exception {
        // An upper-case extension still maps, and pdf falls under FileType.txt.
        assertEquals(FileType.txt, FileAttrUtils.getFileType(tmp.newFile("Report.PDF")));
        assertEquals(FileType.music, FileAttrUtils.getFileType(tmp.newFile("song.mp3")));
        assertEquals(FileType.apk, FileAttrUtils.getFileType(tmp.newFile("app.apk")));
        assertEquals(FileType.other, FileAttrUtils.getFileType(tmp.newFile("README")));
        // A folder named like a music file is still a directory, so the directory case wins over
        // the extension.
        assertEquals(FileType.directory, FileAttrUtils.getFileType(tmp.newFolder("music.mp3")));
    }

    @Test
    public void foldersComeFirstThenNamesIgnoringCase() throws Exception {
        File b = tmp.newFile("b.txt"), a = tmp.newFile("A.txt"), z = tmp.newFolder("zed"), c = tmp.newFolder("Cats");
        List<File> l = Arrays.asList(b, z, a, c);
        l.sort(FileAttrUtils.FILE_COMPARATOR);
        // The folders Cats and zed come before the files A.txt and b.txt, even though zed would
        // follow both files by name alone.
        assertEquals(Arrays.asList(c, z, a, b), l);
    }
}
