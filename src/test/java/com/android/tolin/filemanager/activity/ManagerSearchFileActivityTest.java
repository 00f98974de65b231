/*
 * Checks that ManagerSearchFileActivity searches the whole SD card tree from FileManagerScreens as
 * the keyword is typed, matching folder names as well as file names, and that an empty keyword
 * clears the results.
 */
package com.android.tolin.filemanager.activity;

import static org.junit.Assert.*;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The search screen walks the storage for a keyword and shows the count. */
@RunWith(host.AppTestRunner.class)
@Config(sdk = 35)
public class ManagerSearchFileActivityTest {

    @Test
    public void aKeywordFindsFilesAndFoldersInEveryFolder() throws Exception {
        Screen s = FileManagerScreens.screen();
        FileManagerScreens.start(s, ManagerSearchFileActivity.class, null);
        // The keyword o matches the five names listed below, at any depth; app.apk, clip.mp4,
        // pack.zip, music, class.jpg and DCIM contain no o.
        s.text("etSearchText", "o");
        assertEquals("搜索\"o\"，共找到5个文件", s.textOf("tvSearchingHint"));
        assertEquals(5, s.findAll("fileName").size()); // docs, notes.txt, report.pdf, photos, song.mp3
        assertTrue(s.has("song.mp3") && s.has("photos"));
    }

    @Test
    public void clearingTheKeywordEmptiesTheListAndShowsTheIdleHint() throws Exception {
        Screen s = FileManagerScreens.screen();
        FileManagerScreens.start(s, ManagerSearchFileActivity.class, null);
        s.text("etSearchText", "report");
        assertEquals(1, s.findAll("fileName").size());
        s.text("etSearchText", "");
        assertEquals(0, s.findAll("fileName").size());
        // An empty keyword replaces the result hint tvSearchingHint with the idle hint
        // tvSearchHint.
        assertFalse(s.has("tvSearchingHint"));
        assertTrue(s.has("tvSearchHint"));
    }
}
