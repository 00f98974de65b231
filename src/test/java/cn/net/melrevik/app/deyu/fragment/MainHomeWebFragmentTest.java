/*
 * Checks that MainActivity's home tab loads its index page through the same web stack as
 * GenWebActivity. After sign-in, attachTop follows the top activity's webPlugin view, and the page
 * body must contain the home title. The page's ac/main/forward request must carry the session
 * token. The bridge's synchronous getCst call must return that same token.
 */
package cn.net.melrevik.app.deyu.fragment;

import static org.junit.Assert.*;

import cn.net.melrevik.app.deyu.activity.MainActivity;
import cn.net.melrevik.app.deyu.activity.WebPageHarness;
import host.AppTestRunner;
import host.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The main screen's home tab is the same web stack (MainHomeWebFragment → MainWebFragment → WebViewFragment). */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class MainHomeWebFragmentTest {
    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeTabLoadsTheIndexPageWithBridge() throws Exception {
        server = StandInServer.start();
        WebPageHarness h = new WebPageHarness(server).signIn("t001");
        h.screen.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
        String page = h.attachTop();
        assertTrue(page, page.contains("德育首页"));
        assertEquals(h.token, server.lastRequest("ac/main/forward").param("token"));
        assertEquals(h.token, h.callSync("JsAppApi", "getCst"));
    }
}
