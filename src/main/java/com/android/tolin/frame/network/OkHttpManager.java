/*
 * Builds one lazily created OkHttpClient per manager and sends every GET, POST, upload and
 * download through it. An interceptor reads the application's current headers for each request,
 * while TLS options are read once, when the client is built. GET and POST calls are recorded under
 * their INetwork owner before they are enqueued. Uploads and downloads are not recorded and can be
 * cancelled only through the returned Call. Downloads run on a derived client whose network
 * interceptor wraps the response body to count bytes.
 */
package com.android.tolin.frame.network;

import android.app.Application;
import android.content.Context;

import com.android.tolin.frame.BaseTolinApplication;
import com.android.tolin.frame.i.INetwork;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * OkHttp wrapper for the legacy and JS requests (JsNetWorkApi, base activities/fragments/services).
 * <ul>
 * <li>One shared client; an interceptor adds the application's headers
 * ({@code app.getHttpOptions().getHeaders()}: User-Agent, Times_Stamp, Random_Num, Data_SHA) to
 * every request, fresh for each request.</li>
 * <li>Optional TLS set-up from the options' trust certificate and private key (all null in the
 * app, which then uses the platform defaults).</li>
 * <li>A registry of calls per {@link INetwork} owner: {@link #DESTORY} cancels an owner's calls when
 * it is destroyed, and {@link #cancelContextCall} (reached through AbsCallback when a call ends)
 * cancels and forgets one call.</li>
 * </ul>
 */
public class OkHttpManager {

    /**
     * Content types for {@link #requestAsyncPost}.
     */
    public enum ContentType {
        /**
         * Each constant's text is a full Content-Type value with a charset, which OkHttp also uses
         * to encode a String body.
         */
        HTML("text/html; charset=utf-8"),
        TEXT("text/plain; charset=utf-8"),
        JSON("application/json; charset=utf-8"),
        FORM("application/x-www-form-urlencoded; charset=utf-8");

        private final String value;

        ContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public MediaType getMediaType() {
            return MediaType.parse(value);
        }
    }

    /**
     * Holds null or an Application context. Any other context is swapped for its application
     * context, so an activity is not held by the manager.
     */
    private final Context context;
    /**
     * Built once in getClient. It is volatile so the unlocked first check sees a fully built
     * client made by another thread.
     */
    private volatile OkHttpClient client;
    /**
     * Owner → its live calls. Weak keys, so an owner that never calls DESTORY is not kept alive.
     */
    private final Map<INetwork, Set<Call>> callRegistry = Collections.synchronizedMap(new WeakHashMap<INetwork, Set<Call>>());

    public static OkHttpManager newInstance(Context context) {
        return new OkHttpManager(context);
    }

    /**
     * Uses the running BaseTolinApplication (if any) for headers and TLS options.
     */
    public OkHttpManager() {
        this(null);
    }

    public OkHttpManager(Context context) {
        this.context = context == null || context instanceof Application ? context : context.getApplicationContext();
    }

    /**
     * Cancels every call registered for the owner; a null manager or owner is ignored.
     */
    public static void DESTORY(OkHttpManager manager, INetwork owner) {
        if (manager == null || owner == null) {
            return;
        }
        manager.cancelAllCalls(owner);
    }

    private BaseTolinApplication getApp() {
        // A context that is the framework application is used directly. Otherwise the static
        // instance is asked, which may be null.
        if (context instanceof BaseTolinApplication) {
            return (BaseTolinApplication) context;
        }
        return BaseTolinApplication.getApplication();
    }

    private AbsHttpOptions getHttpOptions() {
        BaseTolinApplication app = getApp();
        return app == null ? null : app.getHttpOptions();
    }

    public OkHttpClient getClient() {
        // Double-checked lock: at most one client is built per manager, even when threads race on
        // the first request.
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    // Runs for every call of this client and of clients derived
                                    // from it through newBuilder, including the download client.
                                    return chain.proceed(addAppHeaders(chain.request()));
                                }
                            });
                    // TLS options are read only here, so later changes to them do not reach an
                    // already built client. If applySsl throws, client stays null and the next
                    // getClient tries again.
                    applySsl(builder, getHttpOptions());
                    client = builder.build();
                }
            }
        }
        return client;
    }

    /**
     * Adds the application's headers; a header already on the request with the same name is
     * replaced (AbsHttpOptions.addHeader), null names or values are skipped.
     */
    private Request addAppHeaders(Request request) {
        AbsHttpOptions options = getHttpOptions();
        if (options == null) {
            return request;
        }
        Map<String, String> appHeaders = options.getHeaders();
        if (appHeaders == null || appHeaders.isEmpty()) {
            return request;
        }
        // OkHttp's header builder throws on a null name or value, hence this filtered copy.
        Map<String, String> clean = new HashMap<>();
        for (Map.Entry<String, String> e : appHeaders.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                clean.put(e.getKey(), e.getValue());
            }
        }
        return request.newBuilder().headers(AbsHttpOptions.addHeader(request.headers(), clean)).build();
    }

    private static void applySsl(OkHttpClient.Builder builder, AbsHttpOptions options) {
        if (options == null) {
            return;
        }
        Certificate trust = options.importTrustCertificate();
        String trustText = options.importTrustCertificateString();
        Certificate privateKey = options.importPrivateKey();
        // With no certificate and no key, the builder keeps OkHttp's default TLS setup.
        if (trust == null && trustText == null && privateKey == null) {
            return;
        }
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The certificate object wins over the certificate text when both are given.
            InputStream trustIn = trust != null ? trust.getCipherStream()
                    : trustText != null ? new ByteArrayInputStream(trustText.getBytes("UTF-8")) : null;
            if (trustIn != null) {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                int i = 0;
                for (java.security.cert.Certificate cert : java.security.cert.CertificateFactory.getInstance("X.509").generateCertificates(trustIn)) {
                    // Each certificate in the stream gets its own alias: trust0, trust1 and so on.
                    trustStore.setCertificateEntry("trust" + (i++), cert);
                }
                tmf.init(trustStore);
            } else {
                // A null key store makes the factory use the platform's default trusted roots.
                tmf.init((KeyStore) null);
            }
            TrustManager[] trustManagers = tmf.getTrustManagers();
            KeyManager[] keyManagers = null;
            if (privateKey != null && privateKey.getCipherStream() != null) {
                // A missing password becomes an empty one, used both to open the PKCS12 store and
                // to read its keys.
                char[] password = privateKey.getPassword() == null ? new char[0] : privateKey.getPassword().toCharArray();
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(privateKey.getCipherStream(), password);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, password);
                keyManagers = kmf.getKeyManagers();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. The null random source lets
            // the platform choose one.
            sslContext.init(keyManagers, trustManagers, null);
            // OkHttp needs the trust manager alongside the socket factory, so the first one from
            // the factory is taken as the X.509 manager.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Exception e) {
            // Any set-up failure surfaces as an unchecked exception from getClient, so the first
            // request fails instead of going out without the requested TLS setup.
            throw new IllegalStateException("https certificate set-up failed", e);
        }
    }

    // ------------------------------------------------------------------ registry

    private void register(INetwork owner, Call call) {
        // Calls without an owner are not recorded and cannot be cancelled through the registry.
        if (owner == null || call == null) {
            return;
        }
        // The synchronized map guards single operations only; this block makes the read, create
        // and add one step.
        synchronized (callRegistry) {
            Set<Call> calls = callRegistry.get(owner);
            if (calls == null) {
                // A set, so registering the same call twice keeps one entry. Insertion order is
                // also the cancelling order.
                calls = new LinkedHashSet<>();
                callRegistry.put(owner, calls);
            }
            calls.add(call);
        }
    }

    /**
     * Cancels the call (a no-op once it has finished) and removes it from the owner's calls.
     */
    public void cancelContextCall(INetwork owner, Call call) {
        if (call == null) {
            return;
        }
        if (!call.isCanceled()) {
            call.cancel();
        }
        if (owner == null) {
            return;
        }
        synchronized (callRegistry) {
            Set<Call> calls = callRegistry.get(owner);
            if (calls != null) {
                calls.remove(call);
                // An owner whose last call is removed loses its entry, so the map does not keep
                // empty sets.
                if (calls.isEmpty()) {
                    callRegistry.remove(owner);
                }
            }
        }
    }

    /**
     * Cancels and forgets every call of the owner.
     */
    public void cancelAllCalls(INetwork owner) {
        List<Call> toCancel;
        synchronized (callRegistry) {
            // The set is removed and copied under the lock, and the calls are cancelled outside
            // it. A null or unknown owner yields an empty list.
            Set<Call> calls = callRegistry.remove(owner);
            toCancel = calls == null ? Collections.<Call>emptyList() : new ArrayList<>(calls);
        }
        for (Call call : toCancel) {
            call.cancel();
        }
    }

    /**
     * Number of calls still registered for the owner.
     */
    public int getCallCount(INetwork owner) {
        synchronized (callRegistry) {
            Set<Call> calls = callRegistry.get(owner);
            return calls == null ? 0 : calls.size();
        }
    }

    // ------------------------------------------------------------------ requests

    public Call requestAsyncGet(INetwork owner, String url, Callback callback) {
        // OkHttp's Request.Builder throws IllegalArgumentException for a URL it cannot parse,
        // before anything is registered.
        Request request = new Request.Builder().url(url).get().build();
        return enqueue(owner, request, callback);
    }

    public Call requestAsyncPost(INetwork owner, String url, ContentType contentType, String body, Callback callback) {
        // A null content type falls back to HTML, and a null body to an empty one.
        ContentType type = contentType == null ? ContentType.HTML : contentType;
        RequestBody requestBody = RequestBody.create(type.getMediaType(), body == null ? "" : body);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        return enqueue(owner, request, callback);
    }

    private Call enqueue(INetwork owner, Request request, Callback callback) {
        // The call is registered before it is enqueued, so even a call that finishes at once is
        // already in the registry when cancelContextCall runs for it.
        Call call = getClient().newCall(request);
        register(owner, call);
        call.enqueue(callback);
        return call;
    }

    /**
     * Posts the files as multipart/form-data, each under the field name "file", reporting upload
     * progress to the listener.
     */
    public Call uploadFile(String url, File[] files, ProgressReauestBody.ProgressRequestListener listener, Callback callback) {
        // A null array and null files are skipped. If no part remains, MultipartBody.Builder.build
        // throws IllegalStateException.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (files != null) {
            for (File file : files) {
                if (file == null) {
                    continue;
                }
                // Every part shares the field name "file" and is sent as raw bytes under the
                // file's own name.
                multipart.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        // Progress counts the bytes of the whole multipart body, boundaries and part headers
        // included, not just file bytes.
        RequestBody body = new ProgressReauestBody(multipart.build(), listener);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = getClient().newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Downloads url into saveFile (parent folders are created). Progress goes to the listener while
     * the body is read; {@code done == true} is reported only after the file is written and closed.
     * A failed request, a non-2xx status or a write error ends in onDownloadError, and a partly
     * written file is deleted.
     */
    public Call downloadFileGet(String url, final File saveFile, final ProgressResponseBody.ProgressResponseListener listener) {
        // Filters the body's read progress. The body marks done when its source runs dry, which
        // happens before the file is closed, so that signal is dropped here.
        final ProgressResponseBody.ProgressResponseListener readProgress = new ProgressResponseBody.ProgressResponseListener() {
            @Override
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                if (!done && listener != null) {
                    listener.onResponseProgress(bytesRead, contentLength, false);
                }
            }

            @Override
            public void onDownloadError(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadError(call, e);
                }
            }
        };
        // The derived client shares the base client's connection pool, dispatcher and header
        // interceptor, and adds a network interceptor only for this download.
        OkHttpClient downloadClient = getClient().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response original = chain.proceed(chain.request());
                        return original.newBuilder().body(new ProgressResponseBody(original.body(), readProgress)).build();
                    }
                })
                .build();
        Request request = new Request.Builder().url(url).get().build();
        Call call = downloadClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                readProgress.onDownloadError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A 404, for example, ends in onDownloadError with "stats code:404", and no
                    // file or folder is created.
                    if (!response.isSuccessful()) {
                        readProgress.onDownloadError(call, new IOException("stats code:" + response.code()));
                        return;
                    }
                    File parent = saveFile.getAbsoluteFile().getParentFile();
                    // The second exists check covers a folder made by another thread between the
                    // first check and mkdirs.
                    if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
                        throw new IOException("cannot create " + parent);
                    }
                    long total;
                    // Okio.sink creates or truncates the file. The finally closes it even when
                    // writeAll fails partway.
                    BufferedSink sink = Okio.buffer(Okio.sink(saveFile));
                    try {
                        // writeAll reads until the source is exhausted and returns the byte count,
                        // which becomes the final bytesRead.
                        total = sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                    if (listener != null) {
                        // contentLength is -1 when the server sent no length, so the final report
                        // can be (total, -1, true).
                        listener.onResponseProgress(total, response.body().contentLength(), true);
                    }
                } catch (IOException e) {
                    // Also reached when folder creation fails and no file exists yet; delete then
                    // does nothing.
                    saveFile.delete();
                    readProgress.onDownloadError(call, e);
                } finally {
                    response.close();
                }
            }
        });
        return call;
    }
}
