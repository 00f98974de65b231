package host;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the part of the WebView engine Robolectric lacks: Robolectric's WebView only records what it was
 * asked to load. Screen.settle() calls load() for the showing web views; each new loadUrl of an http(s) URL (and
 * each reload()) is fetched here with the call's headers and the page's clients are called back as the engine
 * would: onPageStarted, onReceivedError (connection failed) or onReceivedHttpError (status >= 400),
 * onReceivedTitle (the page's &lt;title&gt;), onProgressChanged(100), onPageFinished. The page's JS is not run.
 */
public final class WebPages {
    private WebPages() {
    }

    /** What one web view was asked to load last, and the page fetched for it. */
    private static final class Page {
        String seenUrl;
        Map<String, String> seenHeaders;
        int seenReloads;
        String url;
        Map<String, String> headers;
        String status;
        String body;
    }

    private static final Map<WebView, Page> pages = new WeakHashMap<>();

    /** Loads what the web views among views were newly asked to load; true when any page was fetched. */
    public static boolean load(List<View> views) {
        boolean loaded = false;
        for (View v : views) if (v instanceof WebView) loaded |= load((WebView) v);
        return loaded;
    }

    /**
     * A loadUrl call is new when the URL string or the headers map it left differ (as objects: Robolectric wraps the
     * headers anew each call), so the app loading the same URL again is fetched again; javascript: and other
     * non-http URLs are not pages.
     */
    private static boolean load(WebView w) {
        ShadowWebView s = Shadows.shadowOf(w);
        Page p = pages.computeIfAbsent(w, k -> new Page());
        String url = s.getLastLoadedUrl();
        Map<String, String> headers = s.getLastAdditionalHttpHeaders();
        boolean fresh = url != p.seenUrl || headers != p.seenHeaders;
        boolean reload = s.getReloadInvocations() != p.seenReloads && p.url != null;
        p.seenUrl = url;
        p.seenHeaders = headers;
        p.seenReloads = s.getReloadInvocations();
        if (fresh && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            p.url = url;
            p.headers = headers;
        } else if (!reload) {
            return false;
        }
        fetch(w, s, p);
        return true;
    }

    private static void fetch(WebView w, ShadowWebView s, Page p) {
        String url = p.url;
        int status = 0;
        String body = "", mime = "text/html";
        IOException failed = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (p.headers != null) for (Map.Entry<String, String> h : p.headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            status = c.getResponseCode();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            body = in == null ? "" : read(in);
            if (c.getContentType() != null) mime = c.getContentType().split(";")[0].trim();
        } catch (IOException e) {
            failed = e;
        }
        p.status = failed != null ? "failed: " + failed : status >= 400 ? "HTTP " + status : null;
        p.body = failed != null ? null : body;
        WebViewClient client = s.getWebViewClient() != null ? s.getWebViewClient() : new WebViewClient();
        client.onPageStarted(w, url, null);
        if (failed != null) {
            IOException e = failed;
            client.onReceivedError(w, request(url), new WebResourceError() {
                public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                public CharSequence getDescription() { return String.valueOf(e); }
            });
        } else if (status >= 400) {
            // The reason phrase is always "error" and the encoding always "utf-8", unlike the
            // engine, which passes the server's own.
            client.onReceivedHttpError(w, request(url), new WebResourceResponse(mime, "utf-8", status, "error", null, null));
        }
        int t = body.indexOf("<title>"), te = body.indexOf("</title>");
        if (s.getWebChromeClient() != null) {
            if (t >= 0 && te > t) s.getWebChromeClient().onReceivedTitle(w, body.substring(t + 7, te));
            // Only the final 100 is reported, where the engine also reports values in between
            // while loading.
            s.getWebChromeClient().onProgressChanged(w, 100);
        }
        client.onPageFinished(w, url);
    }

    /** The http(s) URL the web view last loaded (as the app gave it), or null. */
    public static String url(WebView w) {
        Page p = pages.get(w);
        return p == null ? null : p.url;
    }

    /** The body of the page last fetched for the web view (null: none, or the connection failed). */
    public static String body(WebView w) {
        Page p = pages.get(w);
        return p == null ? null : p.body;
    }

    /** For Screen's tree: " url=URL" (and the failure) for a web view that loaded a page, else "". */
    public static String label(View v) {
        Page p = v instanceof WebView ? pages.get(v) : null;
        if (p == null || p.url == null) return "";
        return " url=" + p.url + (p.status == null ? "" : " (" + p.status + ")");
    }

    /** The main-frame GET request for url, as the engine hands it to the client. */
    public static WebResourceRequest request(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        return new WebResourceRequest() {
            public android.net.Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            // Always an empty map, unlike the engine, whose request carries the headers it sent.
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        // Always decoded as UTF-8, whatever charset the page declares; the engine honours the
        // declared one.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
