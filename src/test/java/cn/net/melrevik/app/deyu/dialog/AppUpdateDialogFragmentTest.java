/*
 * Checks the update flow on the main screen. With a user signed in and the manifest's permissions
 * granted, MainActivity shows a dialog that reports the server's version, 2.1.0. Tapping tvButton
 * shows a toast, disables the button and queues one DownloadManager request for the APK. A fresh
 * server is started for the test and stopped after it.
 */
package cn.net.melrevik.app.deyu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import cn.net.melrevik.app.deyu.activity.MainActivity;

import host.AppTestRunner;
import host.Screen;
import host.Session;
import host.server.StandInServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class AppUpdateDialogFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen finds the server's newer version; its update button queues the APK download. */
    @Test
    public void updateButtonQueuesTheApkDownload() throws Exception {
        Session.signIn(server, "t001");
        Screen.grantManifestPermissions();
        Screen s = new Screen();
        s.start(MainActivity.class);
        assertNotNull(s.showingDialog());
        assertEquals("2.1.0", s.textOf("tvVersion"));
        // Drains earlier toasts so the next newToasts call returns only the one the button raises.
        s.newToasts();
        s.click("tvButton");
        assertEquals(Collections.singletonList("开始下载新版本"), s.newToasts());
        assertFalse(s.find("tvButton").isEnabled());
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // Falls back to index 1 when index 0 holds nothing, so the check finds the single counted
        // request at either index.
        DownloadManager.Request r = shadowOf(dm).getRequest(0) != null ? shadowOf(dm).getRequest(0) : shadowOf(dm).getRequest(1);
        // The APK URL joins the server root with the shown version: 2.1.0 gives
        // files/app-2.1.0.apk.
        assertEquals(server.url() + "files/app-2.1.0.apk", shadowOf(r).getUri().toString());
    }
}
