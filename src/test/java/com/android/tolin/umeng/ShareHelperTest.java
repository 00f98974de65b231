/*
 * Tests sharing in two ways from a signed-in page: JsSharePlugin.shareText through the page
 * bridge, which must open the system chooser, and ShareHelper's board when the chosen platform is
 * missing. Before each test, setUp points the Screen's log at notes so the checks can see the
 * intents that were started, and tearDown stops the server.
 */
package com.android.tolin.umeng;

import static org.junit.Assert.*;

import androidx.appcompat.app.AppCompatActivity;

import cn.net.melrevik.app.deyu.activity.WebPageHarness;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import host.AppTestRunner;
import host.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Sharing from a page (JsSharePlugin through the bridge) and ShareHelper's board. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class ShareHelperTest {
    StandInServer server;
    WebPageHarness h;
    final ByteArrayOutputStream notes = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        h = new WebPageHarness(server).signIn("t001");
        h.open(URIFactory.parseH5Page("index4H5").toString());
        // The log is set after the page has opened, so notes holds only what later steps start.
        h.screen.log = new PrintStream(notes, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageSharesTextThroughShareSheetAndIsAnswered() throws Exception {
        assertEquals("2", h.call("JsSharePlugin", "shareText", "今天的德育之星"));
        // A chooser intent appears in the Screen log as act=android.intent.action.CHOOSER.
        assertTrue(notes.toString(), notes.toString().contains("act=android.intent.action.CHOOSER"));
    }

    @Test
    public void boardStopsWhenChosenPlatformIsMissing() throws Exception {
        List<String> heard = new ArrayList<>();
        // Drains earlier toasts so that the count below covers only what the board produces.
        h.screen.newToasts();
        // The listener records every callback so the test can prove that none of them fired.
        new ShareHelper((AppCompatActivity) h.screen.top()).openShareBoard(new BaseShareListener() {
            public void onStart(SHARE_MEDIA p) { heard.add("start"); }
            public void onResult(SHARE_MEDIA p) { heard.add("result"); }
            public void onError(SHARE_MEDIA p, Throwable t) { heard.add("error"); }
            public void onCancel(SHARE_MEDIA p) { heard.add("cancel"); }
        });
        // Picks WEIXIN on the board that openShareBoard just opened.
        ShareAction.openedBoard().choose(SHARE_MEDIA.WEIXIN);
        h.screen.settle();
        List<String> toasts = h.screen.newToasts();
        // Exactly one toast naming wxsession, no listener callback and no chooser: the share stops
        // before it starts.
        assertTrue(toasts.toString(), toasts.size() == 1 && toasts.get(0).contains("wxsession"));
        assertTrue(heard.toString(), heard.isEmpty());
        assertFalse(notes.toString(), notes.toString().contains("CHOOSER"));
    }
}
