package cn.net.melrevik.app.deyu.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.frame.web.JsChannel;
import com.android.tolin.net.request.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.net.melrevik.frame.view.BaseWebView;
import host.Screen;
import host.WebPages;
import host.server.StandInServer;

import java.net.URLDecoder;

import org.robolectric.shadows.ShadowWebView;

/**
 * Shared set-up of the web page tests: a signed-in user of the stand-in's first school, GenWebActivity on a
 * page (the host, host.WebPages, fetches it as the engine would), and what Robolectric's WebView does not do: running
 * the page's JS (a call goes to the TApi object as the bridge script sends it; the answer is read from what native
 * loads into the page).
 */
public final class WebPageHarness {
    public final StandInServer server;
    public final Screen screen = new Screen();
    public String token;
    private int seq;
    private android.app.Activity page;
    private BaseWebView webView;

    public WebPageHarness(StandInServer server) {
        this.server = server;
        // ApiClient.baseUrl is static, so it must point at this server before the page makes any
        // request.
        ApiClient.baseUrl = server.url();
        screen.log = null;
        try { // ThreadManager's static singleton outlives the Application that shut its pool down at the end of the last test
            java.lang.reflect.Field f = com.android.tolin.frame.manager.ThreadManager.class.getDeclaredField("threadManager");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed user signed in through the app's own sign-in chain (host.Session); the stand-in issued the token. */
    public WebPageHarness signIn(String userId) throws Exception {
        token = host.Session.signIn(server, userId);
        return this;
    }

    /** Starts GenWebActivity on url as the app does (extra "url"); returns the page's body. */
    public String open(String url) throws Exception {
        screen.start(new Intent(BaseCoreApplication.getApplication(), GenWebActivity.class).putExtra("url", url));
        return attachTop();
    }

    /** Follows the page on top (an activity the app started, holding a webPlugin); returns the page's body. */
    public String attachTop() throws Exception {
        page = screen.top();
        // The page's activity must hold a BaseWebView under the id webPlugin.
        webView = (BaseWebView) screen.find("webPlugin");
        return loadPage();
    }

    public BaseWebView web() {
        return webView;
    }

    /** A view of the page's activity by id name, shown or not. */
    public android.view.View view(String idName) {
        return page.findViewById(page.getResources().getIdentifier(idName, "id", page.getPackageName()));
    }

    public ShadowWebView shadow() {
        return shadowOf((WebView) web());
    }

    /** Settles, so the host (host.WebPages) loads the page the web view was given; returns the page's body. */
    public String loadPage() {
        screen.settle();
        return WebPages.body(web());
    }

    /** The script the page's tag src names, as the engine asks the client for it (null: not served by the app). */
    public String script(String url) throws Exception {
        // A null response means the client left the request to the engine.
        WebResourceResponse r = shadow().getWebViewClient().shouldInterceptRequest(web(), WebPages.request(url));
        return r == null ? null : WebPages.read(r.getData());
    }

    /** The message WebViewJavascriptBridge.call sends: {p_name, pMethod, jsFunctionId, arg0...}, URL-encoded twice. */
    public static String message(String plugin, String method, String id, String... args) throws Exception {
        return host.AppHost.jsMessage(plugin, method, id, args);
    }

    public JsChannel tapi() {
        return (JsChannel) shadow().getJavascriptInterface("TApi");
    }

    /** WebViewJavascriptBridge.call(plugin, method, args, cb): the content native hands back to cb, or null. */
    public String call(String plugin, String method, String... args) throws Exception {
        // Ids run f1_test, f2_test and so on, so an earlier call's answer, which may still be the
        // last loaded URL, is never taken for this one.
        String id = "f" + (++seq) + "_test";
        tapi().sendToNativeAsync(message(plugin, method, id, args));
        // Polls every 50 ms for up to 10 s; a timeout returns null, the same as an answer without
        // content.
        long end = System.currentTimeMillis() + 10000;
        do {
            screen.settle();
            JsonObject m = callback();
            if (m != null && id.equals(m.has("jsFuntionId") ? m.get("jsFuntionId").getAsString() : null)) {
                return m.has("content") && !m.get("content").isJsonNull() ? m.get("content").getAsString() : null;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** WebViewJavascriptBridge.callSync(plugin, method, args): the returned content, or the raw answer when not JSON. */
    public String callSync(String plugin, String method, String... args) throws Exception {
        // A sync call needs no callback id, because the answer is the return value.
        String raw = tapi().sendToNativeSync(message(plugin, method, "", args));
        try {
            // The answer is URL-decoded once and parsed; anything that fails to parse as a JSON
            // object is returned raw.
            JsonObject m = JsonParser.parseString(URLDecoder.decode(raw, "UTF-8")).getAsJsonObject();
            return m.has("content") && !m.get("content").isJsonNull() ? m.get("content").getAsString() : null;
        } catch (RuntimeException e) {
            return raw;
        }
    }

    /** The last WebViewJavascriptBridge._callbackMessageToFunction('...') native loaded into the page, decoded. */
    public JsonObject callback() throws Exception {
        String u = shadow().getLastLoadedUrl();
        String p = "javascript:WebViewJavascriptBridge._callbackMessageToFunction('";
        if (u == null || !u.startsWith(p)) return null;
        // Cuts off the prefix and the closing "')", its last 2 characters.
        return JsonParser.parseString(URLDecoder.decode(u.substring(p.length(), u.length() - 2), "UTF-8")).getAsJsonObject();
    }
}
