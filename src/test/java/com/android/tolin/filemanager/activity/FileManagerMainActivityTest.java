/*
 * Exercises the file manager's home activity on the SD card tree that FileManagerScreens.screen()
 * writes for each test: the tabs and search, folder browsing with its breadcrumb, the pick
 * button's round trip through SelectFileActivity, multi-select delete and new folder, and the
 * category grid. Each test builds its own Screen and files, so counts such as the seven rows of
 * select-all depend on exactly the files written there plus the DCIM folder the device already
 * has.
 */
package com.android.tolin.filemanager.activity;

import static org.junit.Assert.*;

import host.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The manager's home (tabs, search button), browsing the phone storage, the categories. */
@RunWith(host.AppTestRunner.class)
@Config(sdk = 35, qualifiers = "h640dp")
public class FileManagerMainActivityTest {

    @Test
    public void aLauncherStartShowsBothTabsAndSearchOpensTheSearchScreen() throws Exception {
        Screen s = FileManagerScreens.screen();
        s.start(FileManagerMainActivity.class); // MAIN/LAUNCHER intent, as `start CLASS` does
        assertTrue(s.top() instanceof FileManagerMainActivity);
        // Screen.has matches shown text as well as id names, so both tab labels are checked here
        // by their text.
        assertTrue(s.has("分类") && s.has("手机存储"));
        s.click("inSearch");
        assertTrue(s.top() instanceof ManagerSearchFileActivity);
    }

    @Test
    public void browseOpensAFolderAFileByTypeAndGoesBackByTheBreadcrumb() throws Exception {
        Screen s = FileManagerScreens.screen();
        s.start(FileManagerMainActivity.class);
        s.click("手机存储");
        s.click("docs");
        // Each breadcrumb entry is a tvTitle view, so going from the root into docs gives two
        // entries.
        assertEquals(2, s.findAll("tvTitle").size()); // SD卡 › docs
        assertEquals("notes.txt", s.textOf("fileName"));
        s.click("notes.txt");
        String n = FileManagerScreens.notes.toString();
        // Opening notes.txt starts an ACTION_VIEW intent typed text/plain; the check reads it from
        // what the Screen logged into FileManagerScreens.notes.
        assertTrue(n, n.contains("android.intent.action.VIEW") && n.contains("text/plain"));
        s.click("SD卡");
        assertEquals(1, s.findAll("tvTitle").size());
        assertEquals("DCIM", s.textOf("fileName")); // the device's camera folder
        // Back at the root, the store switch lists the stores, and picking tvStore0 changes the
        // title to 内部存储.
        s.click("cbSelect"); // the store switch
        s.click("tvStore0");
        assertEquals("内部存储", s.textOf("tvTitle"));
    }

    @Test
    public void theCategoryPagesPickButtonOpensThePickerAndShowsThePickedPath() throws Exception {
        Screen s = FileManagerScreens.screen();
        s.start(FileManagerMainActivity.class);
        s.click("bt1");
        assertTrue(s.top() instanceof SelectFileActivity);
        s.click("pack.zip");
        assertTrue(s.top() instanceof FileManagerMainActivity);
        // The picked path comes back to the home activity, which shows it in a toast prefixed with
        // str=.
        assertTrue(s.newToasts().contains("str=" + new File(FileManagerScreens.sd, "pack.zip").getPath()));
    }

    @Test
    public void browseDeletesTheSelectedFilesAndMakesAFolder() throws Exception {
        Screen s = FileManagerScreens.screen();
        s.start(FileManagerMainActivity.class);
        s.click("手机存储");
        // A long press on a row enters select mode with that row selected; the 0 picks the first
        // showing view with that text.
        s.press("app.apk", 0);
        s.click("clip.mp4"); // in select mode a tap selects too
        assertEquals("已选择2项", s.textOf("tvTitle"));
        s.click("inDelete");
        assertTrue(s.newToasts().contains("删除成功"));
        // Both selected files must be gone from disk and from the list, while the unselected
        // pack.zip stays.
        assertFalse(new File(FileManagerScreens.sd, "app.apk").exists() || new File(FileManagerScreens.sd, "clip.mp4").exists());
        assertFalse(s.has("app.apk") || s.has("clip.mp4"));
        assertTrue(s.has("pack.zip"));

        // The new folder's name is typed into etNewFolderName and committed with tvCommit; the
        // check looks both on disk and in the list.
        s.click("inCreateDir");
        s.text("etNewFolderName", "homework");
        s.click("tvCommit");
        assertTrue(new File(FileManagerScreens.sd, "homework").isDirectory());
        assertTrue(s.has("homework"));
    }

    @Test
    public void selectAllSelectsEveryRowAndCancelLeavesSelectMode() throws Exception {
        Screen s = FileManagerScreens.screen();
        s.start(FileManagerMainActivity.class);
        s.click("手机存储");
        s.press("clip.mp4", 0);
        s.click("tvAllSelect");
        // Seven rows: the folders docs, music and photos, the files app.apk, clip.mp4 and pack.zip
        // at the root, and DCIM.
        assertEquals("已选择7项", s.textOf("tvTitle")); // and the device's DCIM
        s.click("tvCancel");
        // Cancel leaves select mode, which hides select-all and delete and brings back the
        // create-folder button.
        assertFalse(s.has("tvAllSelect") || s.has("inDelete"));
        assertTrue(s.has("inCreateDir"));
    }

    @Test
    public void categoriesCountAndSizeTheFilesAndTheListDeletesOne() throws Exception {
        Screen s = FileManagerScreens.screen();
        s.start(FileManagerMainActivity.class);
        // The first grid cell counts the documents, notes.txt and report.pdf, both under docs.
        assertEquals("文档(2)", s.textOf("tvGridName"));
        // 4000 bytes divided by 1024 is 3.906, shown with two decimals as 3.91 KB.
        assertEquals("3.91 KB", s.textOf("tvSize")); // 1000 + 3000 bytes
        assertTrue(s.has("视频(1)") && s.has("图片(4)") && s.has("音乐(1)") && s.has("安装包(1)") && s.has("压缩包(1)"));
        s.click("文档(2)");
        assertTrue(s.top() instanceof GridFileListActivity);
        assertEquals("文档", s.textOf("tvNavTitle"));
        assertEquals(2, s.findAll("fileName").size());
        s.press("notes.txt", 0);
        s.click("inDelete");
        assertTrue(s.newToasts().contains("删除成功"));
        // Deleting from the category list removes the file from docs on disk and leaves report.pdf
        // as the only row.
        assertFalse(new File(FileManagerScreens.sd, "docs/notes.txt").exists());
        assertEquals(1, s.findAll("fileName").size());
        assertEquals("report.pdf", s.textOf("fileName"));
    }
}
