package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import android.view.View;

import cn.net.melrevik.app.deyu.utils.URIFactory;
import host.AppTestRunner;
import host.server.Request;
import host.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** H5 pages in GenWebActivity (WebViewFragment, BaseWebView) and the JS bridge TApi with its plugins. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class GenWebActivityTest {
    StandInServer server;
    WebPageHarness h;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        h = new WebPageHarness(server).signIn("u1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageLoadsWithTokenAndBridgeInjected() throws Exception {
        String page = h.open(URIFactory.parseH5Page("classStat4H5").toString());
        System.out.println("DIAG url=" + h.shadow().getLastLoadedUrl() + "\nDIAG reqs=" + server.requests() + "\nDIAG page=" + page + "\nDIAG tree=" + h.screen.tree());
        Request r = server.lastRequest("ac/main/forward");
        assertEquals(h.token, r.param("token"));
        assertTrue(page, page.contains("班级统计"));
        assertEquals(View.GONE, h.screen.find("inError").getVisibility());
        assertTrue(h.shadow().getLastLoadedUrl().startsWith("javascript:") && h.shadow().getLastLoadedUrl().contains("WebViewJavascriptBridge"));
        String js = h.script(server.url() + "ac/main/app_js/AndroidFrameJavascript.js");
        assertTrue(js != null && js.contains("_callbackMessageToFunction"));
    }
}
