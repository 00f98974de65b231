/*
 * Covers SelectFileActivity in two roles. In the first, a page opens it through the JsFileMnager
 * plugin, and the chosen path comes back in the page callback. In the second, it is started
 * directly, and its action decides whether it returns the pick as an activity result or behaves as
 * the manager. The first test starts its own server and stops it in finally, since no tearDown
 * does so here.
 */
package com.android.tolin.filemanager.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.net.melrevik.app.deyu.activity.WebPageHarness;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import host.Screen;
import host.server.StandInServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A page picks a file through JsFileMnager.selectFile; the picker's search popup. */
@RunWith(host.AppTestRunner.class)
@Config(sdk = 35)
public class SelectFileActivityTest {

    @Test
    public void aPagePicksAFileAndGetsItsPath() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            FileManagerScreens.makeFiles();
            WebPageHarness h = new WebPageHarness(server).signIn("t001");
            h.open(URIFactory.parseH5Page("index4H5").toString());
            // The async message carries the jsFunctionId f1_test; the plugin answers by calling
            // the page back instead of returning a value, so settle has to run before the picker
            // is on top.
            h.tapi().sendToNativeAsync(WebPageHarness.message("JsFileMnager", "selectFile", "f1_test"));
            h.screen.settle();
            assertTrue(h.screen.top() instanceof SelectFileActivity);
            h.screen.click("docs");
            // Choosing a file closes the picker, and the page callback's content field holds the
            // file's full path.
            h.screen.click("notes.txt");
            assertFalse(h.screen.top() instanceof SelectFileActivity);
            assertEquals(new File(FileManagerScreens.sd, "docs/notes.txt").getPath(), h.callback().get("content").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSearchPopupFindsAFileAndPicksIt() throws Exception {
        Screen s = FileManagerScreens.screen();
        // The SELECT action makes the picker return its pick as the activity result; the started
        // Activity is kept so its shadow can read that result.
        Activity picker = FileManagerScreens.start(s, SelectFileActivity.class, "SELECT");
        s.click("inSearch");
        s.text("etSearchText", "report");
        assertEquals("搜索\"report\"，共找到1个文件", s.textOf("tvSearchingHint"));
        s.click("report.pdf");
        // The result is RESULT_OK, with the path in the SELECTFILEPATH extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(new File(FileManagerScreens.sd, "docs/report.pdf").getPath(),
                shadowOf(picker).getResultIntent().getStringExtra("SELECTFILEPATH"));
    }

    @Test
    public void anotherActionRunsTheManagerSoSearchOpensItsScreen() throws Exception {
        Screen s = FileManagerScreens.screen();
        // With the VIEW action the picker runs as the manager, so its search button opens
        // ManagerSearchFileActivity instead of the popup.
        FileManagerScreens.start(s, SelectFileActivity.class, "android.intent.action.VIEW");
        s.click("inSearch");
        assertTrue(s.top() instanceof ManagerSearchFileActivity);
    }
}
