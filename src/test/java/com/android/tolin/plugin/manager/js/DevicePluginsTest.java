package com.android.tolin.plugin.manager.js;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import cn.net.melrevik.app.deyu.activity.WebPageHarness;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import host.AppTestRunner;
import host.Device;
import host.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device plugins a page reaches through the bridge; Robolectric's shadows stand in for the hardware. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class DevicePluginsTest {
    StandInServer server;
    WebPageHarness h;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the harness is built on it, and the page is opened
        // only after signing in.
        server = StandInServer.start();
        h = new WebPageHarness(server).signIn("t001");
        h.open(URIFactory.parseH5Page("index4H5").toString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storagePluginMakesFoldersAndListsThem() throws Exception {
        String root = h.callSync("JsStoragePlugin", "getStorageRoot");
        // makeDirs answers "1" for a folder under the storage root, while a path outside that root
        // answers "-1".
        assertEquals("1", h.callSync("JsStoragePlugin", "makeDirs", root + "/notes"));
        // The file is written with java.nio rather than through the plugin, so the listing check
        // depends only on getFiles.
        Files.write(new File(root + "/notes/a.txt").toPath(), new byte[]{1, 2, 3});
        String list = h.call("JsStoragePlugin", "getFiles", root + "/notes");
        assertTrue(list, list != null && list.contains("a.txt"));
        assertEquals("-1", h.callSync("JsStoragePlugin", "makeDirs", "/etc/elsewhere"));
    }

    @Test
    public void recordPluginRecordsThenPlaysToTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String path = new File(app.getCacheDir(), "rec/voice.amr").getPath();
        // The start is sent asynchronously so that the test, not the time limit, ends the
        // recording. Once settled, no callback has arrived, so recording is still running.
        h.tapi().sendToNativeAsync(WebPageHarness.message("JsRecordPlugin", "start", "r1", path, "60000"));
        h.screen.settle();
        assertNull(h.callback());
        h.callSync("JsRecordPlugin", "stop"); // the device's microphone wrote the recording
        // Playing the finished file answers the complete state, and a path that does not exist
        // answers the error state.
        assertEquals("" + JsRecordPlugin.PLAYSTATECOMPLETE, h.call("JsRecordPlugin", "play", path));
        assertEquals("" + JsRecordPlugin.PLAYSTATEERROR, h.call("JsRecordPlugin", "play", path + ".missing"));
    }

    @Test
    public void aRecordingStopsAtItsMaximumDurationAndAnswersTimeout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String path = new File(app.getCacheDir(), "rec/short.amr").getPath();
        // No stop is sent, so start itself answers once the 2000 ms maximum is reached.
        assertEquals("" + JsRecordPlugin.RECORDSTATETIMEOUT, h.call("JsRecordPlugin", "start", path, "2000"));
        // 2000 ms / 20 ms gives 100 frames of 32 bytes, plus a 6-byte header, for 3206 bytes.
        assertEquals(6 + 100 * 32, new File(path).length()); // 2 s of 20 ms frames after the AMR header
    }

    @Test
    public void phonePluginCallsAndTextsAndContactsPluginLists() throws Exception {
        ByteArrayOutputStream notes = new ByteArrayOutputStream();
        // The screen log collects launched intents and permission grants as text the assertions
        // can search.
        h.screen.log = new PrintStream(notes, true);
        h.callSync("JsPhoneSMSPlugin", "callPhone", "10086");
        h.screen.settle();
        assertTrue(notes.toString(), notes.toString().contains("act=android.intent.action.CALL dat=tel:"));

        // without the SMS permission nothing is sent: the page is told so and the permission is asked for
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
        // "0" means nothing was sent, which the missing last-sent SMS confirms.
        assertEquals("0", h.callSync("JsPhoneSMSPlugin", "sendSMSFromNative", "10086", "CXYE"));
        assertNull(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams());
        h.screen.settle();
        // The log ends with the requested permission being granted, so the next send is allowed
        // and answers "1".
        assertTrue(notes.toString(), notes.toString().endsWith("(granted android.permission.SEND_SMS)\n"));
        assertEquals("1", h.callSync("JsPhoneSMSPlugin", "sendSMSFromNative", "10086", "CXYE"));
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10086:CXYE", sms.getDestinationAddress() + ":" + sms.getText());

        String contacts = h.callSync("JsContactsPlugin", "getContactsList"); // the device's contacts
        // Both fields of every device contact must appear in the listed text.
        for (String[] c : Device.CONTACTS) assertTrue(contacts, contacts.contains(c[0]) && contacts.contains(c[1]));
    }
}
