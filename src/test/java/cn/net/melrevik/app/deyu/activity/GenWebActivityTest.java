/*
 * Exercises the app's H5 pages and JS bridge. WebPageHarness signs t001 in, opens a page URL built
 * by URIFactory in GenWebActivity, and lets tests call bridge plugins (JsWebViewApi, JsAppApi,
 * JsLoginApi, JsNetWorkApi) asynchronously with call or synchronously with callSync. Robolectric's
 * ShadowWebView reports what was loaded, reloaded or navigated. Each test gets its own
 * StandInServer, which serves pages through ac/main/forward and records every request, so tests
 * check both the bridge answers and the requests the app made. The later tests cover unknown
 * plugins, malformed JSON, a missing page and an unknown token.
 */
package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import android.view.View;

import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.utils.URIFactory;
import host.AppTestRunner;
import host.server.Request;
import host.server.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** H5 pages in GenWebActivity (WebViewFragment, BaseWebView) and the JS bridge TApi with its plugins. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class GenWebActivityTest {
    /**
     * Fresh for each test, so data a test changes, such as h5Notices or webPages, starts over in
     * the next one.
     */
    StandInServer server;
    WebPageHarness h;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The harness keeps the signed-in token in h.token; pages and plugins are expected to echo
        // that value.
        h = new WebPageHarness(server).signIn("t001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageLoadsWithTokenAndBridgeInjected() throws Exception {
        String page = h.open(URIFactory.parseH5Page("classStat4H5").toString());
        Request r = server.lastRequest("ac/main/forward");
        // The page request carries the signed-in token as a query parameter.
        assertEquals(h.token, r.param("token"));
        assertTrue(page, page.contains("班级统计"));
        // A hidden inError view means the page loaded without error.
        assertEquals(View.GONE, h.view("inError").getVisibility());
        // The last URL loaded into the WebView is a javascript: injection that sets up
        // WebViewJavascriptBridge, so it runs after the page itself has loaded.
        String injected = h.shadow().getLastLoadedUrl();
        assertTrue(injected.startsWith("javascript:") && injected.contains("WebViewJavascriptBridge"));
        // The bridge script the server serves must define _callbackMessageToFunction.
        String js = h.script(server.url() + "ac/main/app_js/AndroidFrameJavascript.js");
        assertTrue(js != null && js.contains("_callbackMessageToFunction"));
    }

    @Test
    public void bridgeCallsPluginAsyncAndSync() throws Exception {
        h.open(URIFactory.parseH5Page("index4H5").toString());
        // getCst answers the token both through the async path and through its sync counterpart.
        assertEquals(h.token, h.call("JsWebViewApi", "getCst"));
        assertEquals(h.token, h.callSync("JsWebViewApi", "getCstSync"));
        // getActivityId is the hosting activity's hashCode as a string; the test below uses it to
        // address a page when messaging back to it.
        assertEquals("" + h.screen.top().hashCode(), h.callSync("JsWebViewApi", "getActivityId"));
    }

    @Test
    public void pageOpensNativeScreenByName() throws Exception {
        h.open(URIFactory.parseH5Page("index4H5").toString());
        h.call("JsWebViewApi", "openUI", "stu_evaluate_aty");
        h.screen.settle();
        // Opening by the name stu_evaluate_aty lands on the evaluation list screen.
        assertTrue("" + h.screen.top(), h.screen.top() instanceof StuEvalListAty);
    }

    @Test
    public void pageStartsPageMessagesItAndNavigates() throws Exception {
        h.open(URIFactory.parseH5Page("index4H5").toString());
        android.app.Activity first = h.screen.top();
        org.robolectric.shadows.ShadowWebView firstWeb = h.shadow();
        String firstId = h.callSync("JsWebViewApi", "getActivityId");
        // Lets the shadow WebView report history, so the bridge's goBack reaches it; the reload
        // and go-back counters then must each read exactly one.
        firstWeb.setCanGoBack(true);
        h.callSync("JsWebViewApi", "refresh");
        h.callSync("JsWebViewApi", "goBack");
        h.screen.settle();
        assertEquals(1, firstWeb.getReloadInvocations());
        assertEquals(1, firstWeb.getGoBackInvocations());

        // startWebActivity opens a second GenWebActivity on top; attachTop gives its page text so
        // it can be checked.
        h.callSync("JsWebViewApi", "startWebActivity", URIFactory.parseH5Page("parentWords4H5").toString());
        h.screen.settle();
        assertNotSame(first, h.screen.top());
        assertTrue(h.attachTop().contains("家长寄语"));
        // Sends a result to the first page by the id read earlier. It arrives as a URL-encoded
        // javascript:WebViewJavascriptBridge._rtcpNativeToJs( call, so the URL is decoded before
        // looking for the payload.
        h.callSync("JsWebViewApi", "callBackActivityToJs", firstId, "{\"saved\":1}");
        h.screen.settle();
        assertTrue(firstWeb.getLastLoadedUrl(), firstWeb.getLastLoadedUrl().startsWith("javascript:WebViewJavascriptBridge._rtcpNativeToJs(")
                && java.net.URLDecoder.decode(firstWeb.getLastLoadedUrl(), "UTF-8").contains("saved"));
        // finish closes the second page and leaves the same first activity instance on top.
        h.callSync("JsWebViewApi", "finish");
        h.screen.settle();
        assertSame(first, h.screen.top());
    }

    @Test
    public void appPluginAnswersAndLogoutReturnsToLogin() throws Exception {
        h.open(URIFactory.parseH5Page("index4H5").toString());
        assertEquals(h.token, h.callSync("JsAppApi", "getCst"));
        assertEquals("cn.net.melrevik.deyu.mobile", h.callSync("JsAppApi", "getAppId"));
        h.call("JsLoginApi", "logout");
        h.screen.settle();
        assertTrue("" + h.screen.top(), h.screen.top() instanceof LoginActivity);
        // After logout the cached token is null or empty, and LoginActivity is on top.
        assertTrue(LoginUtils.getToken() == null || LoginUtils.getToken().isEmpty());
    }

    @Test
    public void networkPluginGetsUploadsAndDownloads() throws Exception {
        h.open(URIFactory.parseH5Page("index4H5").toString());
        // requestGet and requestPost reach the server's ac/h5/notices with the token in the query;
        // the posted title then shows up in the server's data.
        String list = h.call("JsNetWorkApi", "requestGet", server.url() + "ac/h5/notices?token=" + h.token);
        assertTrue(list, list != null && list.contains("期中德育评比通知"));
        String added = h.call("JsNetWorkApi", "requestPost", server.url() + "ac/h5/notices?token=" + h.token, "{\"title\":\"春季运动会\"}");
        assertTrue(added, added != null && added.contains("\"code\":200"));
        assertTrue(server.data().getAsJsonArray("h5Notices").toString().contains("春季运动会"));

        // The file is written into the activity's cache directory so the bridge reads a real path;
        // the upload reply must name the file.
        File f = new File(h.screen.top().getCacheDir(), "note.txt");
        Files.write(f.toPath(), "德育".getBytes(StandardCharsets.UTF_8));
        String up = h.call("JsNetWorkApi", "uploadFile", server.url() + "ac/h5/upload?token=" + h.token, f.getPath());
        assertTrue(up, up != null && up.contains("note.txt"));

        File dir = new File(h.screen.top().getCacheDir(), "down");
        // downloadFile answers 1 on success and saves under the given name and folder; the copy
        // must hold the same UTF-8 text.
        assertEquals("1", h.call("JsNetWorkApi", "downloadFile", server.url() + "ac/h5/files/note.txt", "copy.txt", dir.getPath()));
        assertEquals("德育", new String(Files.readAllBytes(new File(dir, "copy.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void networkPluginUploadsSeveralFilesInOneCall() throws Exception {
        h.open(URIFactory.parseH5Page("index4H5").toString());
        // Two files of one and two bytes; a single uploadFiles call takes both paths, and the
        // reply names each file.
        File a = new File(h.screen.top().getCacheDir(), "a.txt"), b = new File(h.screen.top().getCacheDir(), "b.txt");
        Files.write(a.toPath(), new byte[]{1});
        Files.write(b.toPath(), new byte[]{2, 3});
        String up = h.call("JsNetWorkApi", "uploadFiles", server.url() + "ac/h5/upload?token=" + h.token, a.getPath(), b.getPath());
        assertTrue(up, up != null && up.contains("a.txt") && up.contains("b.txt"));
    }

    // ---- rules and error paths

    @Test
    public void unknownPluginOrMethodAnswersNothing() throws Exception {
        h.open(URIFactory.parseH5Page("index4H5").toString());
        // An unknown plugin, an unknown method and getJsChannel all answer null. The last check
        // shows the bridge still answers after them.
        assertNull(h.callSync("NoSuchApi", "getCst"));
        assertNull(h.callSync("JsAppApi", "noSuchMethod"));
        assertNull(h.callSync("JsAppApi", "getJsChannel"));
        assertEquals(h.token, h.callSync("JsAppApi", "getCst"));
    }

    @Test
    public void badJsonIsRefused() throws Exception {
        h.open(URIFactory.parseH5Page("index4H5").toString());
        // Text that does not parse as JSON gets the fixed reply parser json error on the sync
        // path. The async path has no reply to check, so the test only confirms the bridge keeps
        // working afterward.
        assertEquals("parser json error", h.tapi().sendToNativeSync("%7Bnot%20json"));
        h.tapi().sendToNativeAsync("%%");
        h.screen.settle();
        assertEquals(h.token, h.callSync("JsAppApi", "getCst"));
    }

    @Test
    public void missingPageShowsErrorViewAndTapReloads() throws Exception {
        h.open(URIFactory.parseH5Page("noSuchPage4H5").toString());
        // The server answers the unknown resource id with 404, and the page shows inError.
        assertEquals(404, server.lastRequest("ac/main/forward").reply().httpStatus);
        assertEquals(View.VISIBLE, h.view("inError").getVisibility());
        // Adding the page to the server data makes the reload, triggered by tapping the error
        // view, get 200 for the same resourceId. Clearing requests first makes lastRequest return
        // that reload's request.
        server.data().getAsJsonObject("webPages").addProperty("noSuchPage4H5", "新页面");
        server.clearRequests();
        h.screen.click("inError");
        assertEquals(View.GONE, h.view("inError").getVisibility());
        assertEquals(200, server.lastRequest("ac/main/forward").reply().httpStatus);
        assertEquals("noSuchPage4H5", server.lastRequest("ac/main/forward").param("resourceId"));
    }

    @Test
    public void unknownTokenGetsLoginExpiredPage() throws Exception {
        // A token the server does not know makes the forwarded page the expired sign-in page
        // instead of the requested one.
        LoginUtils.cacheRamToken("forged");
        String page = h.open(URIFactory.parseH5Page("index4H5").toString());
        assertTrue(page, page.contains("登录已失效"));
    }
}
