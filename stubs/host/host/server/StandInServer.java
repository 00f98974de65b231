package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's servers (the central server of ApiService and, later, the school server of
 * ApiService2): one HTTP server on a loopback port. Its data come from ONE seed file (stubs/host/seed.json),
 * read at start and kept in memory; handlers change that in-memory state. Every "${self}" in the seed's
 * strings becomes this server's URL, and every school's serverIp is set to it, so the school server's
 * calls come back here too.
 *
 * <pre>
 *   StandInServer s = StandInServer.start();          // seed: stubs/host/seed.json, a free port
 *   s.url();                                           // "http://127.0.0.1:PORT/"
 *   s.data().getAsJsonArray("schools");                // live state
 *   s.route("ac/login", (req, srv) -> Reply.ok(...));  // add or replace an endpoint
 *   s.lastRequest("ac/school/server/list").isSigned(); // what arrived
 * </pre>
 */
public final class StandInServer {
    public static final String DEFAULT_SEED = "stubs/host/seed.json";
    private static volatile StandInServer current;

    private final File seedFile;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity;
    private volatile JsonObject data;
    private HttpServer http;
    private ExecutorService pool;
    private String url;
    /** Print each request and reply status to stderr (-Dhost.serverLog=true). */
    public boolean log = Boolean.getBoolean("host.serverLog");

    private StandInServer(File seedFile) {
        this.seedFile = seedFile;
    }

    /** Starts on a free port with the default seed (or -Dhost.seed=FILE, -Dhost.port=N). */
    public static StandInServer start() throws IOException {
        return start(findSeed(System.getProperty("host.seed", DEFAULT_SEED)), Integer.getInteger("host.port", 0));
    }

    /** Starts on the given port (0: a free one) with the given seed file; the central API is installed. */
    public static StandInServer start(File seed, int port) throws IOException {
        StandInServer s = new StandInServer(seed);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.url = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.reload();
        CentralApi.install(s);
        EvalApi.install(s);
        StoreApi.install(s);
        UserApi.install(s);
        SchoolApi.install(s);
        CircleApi.install(s);
        MessageApi.install(s);
        WebApi.install(s);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        current = s;
        return s;
    }

    /** The server last started (null before). */
    public static StandInServer current() {
        return current;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (current == this) current = null;
    }

    /** "http://127.0.0.1:PORT/" (ends with a slash, as Retrofit wants its base URL). */
    public String url() {
        return url;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The in-memory state (the seed as read, plus changes). Lock on it when a handler changes it. */
    public JsonObject data() {
        return data;
    }

    /** A top-level array of the state, created when missing. */
    public JsonArray array(String key) {
        synchronized (data) {
            if (!data.has(key) || !data.get(key).isJsonArray()) data.add(key, new JsonArray());
            return data.getAsJsonArray(key);
        }
    }

    /** Reads the seed file again, dropping every change, issued token and recorded request. */
    public synchronized void reload() throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        JsonObject d = JsonParser.parseString(text).getAsJsonObject();
        d = substitute(d, url).getAsJsonObject();
        if (d.has("schools")) {
            for (JsonElement e : d.getAsJsonArray("schools")) e.getAsJsonObject().addProperty("serverIp", url);
        }
        data = d;
        tokens.clear();
        requests.clear();
    }

    public File seedFile() {
        return seedFile;
    }

    // ---- routes ----

    /** Registers (or replaces) the handler of a path such as "ac/login"; a path ending in "*" matches by prefix. */
    public StandInServer route(String path, Handler h) {
        routes.put(strip(path), h);
        return this;
    }

    public Handler handlerFor(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        String best = null;
        for (String k : routes.keySet()) {
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1)) && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : routes.get(best);
    }

    // ---- tokens ----

    /** Issues a new token for a user id (what a login handler returns). */
    public String issueToken(String userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    public void revokeToken(String token) {
        if (token != null) tokens.remove(token);
    }

    /** The user id whose token the request carries (header "token" or a token field), or null. */
    public String userOf(Request req) {
        String t = req.token();
        return t == null ? null : tokens.get(t);
    }

    /** null when the request's token is valid, else the reply the real server gives (code 205: log in again). */
    public Reply requireToken(Request req) {
        return userOf(req) != null ? null : Reply.error(205, "登录已失效，请重新登录");
    }

    // ---- what arrived ----

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) if (r.path.equals(strip(path))) out.add(r);
        return out;
    }

    public Request lastRequest(String path) {
        List<Request> l = requests(path);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Waits up to timeoutMs for a request to the path to have been answered; returns the last one, or null. */
    public Request awaitRequest(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            Request r = lastRequest(path);
            if (r != null && r.reply != null) return r;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Requests being handled right now. */
    public int inFlight() {
        return inFlight.get();
    }

    /** System.currentTimeMillis() of the last request start or reply. */
    public long lastActivity() {
        return lastActivity;
    }

    // ---- internals ----

    private void exchange(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try {
            byte[] body = readAll(ex.getRequestBody());
            Request req = new Request(ex.getRequestMethod(), strip(ex.getRequestURI().getRawPath()),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
            requests.add(req);
            Reply reply;
            Handler h = handlerFor(req.path);
            try {
                reply = h == null ? Reply.notFound(req.path) : h.handle(req, this);
                if (reply == null) reply = Reply.error(500, "no reply");
            } catch (Exception e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                reply = Reply.raw(500, "text/plain;charset=UTF-8", sw.toString().getBytes(StandardCharsets.UTF_8));
            }
            req.reply = reply;
            if (log) System.err.println("[stand-in] " + req + " -> " + reply.httpStatus + " " + (reply.body.length < 300 && !reply.contentType.startsWith("image") ? reply.text() : reply.body.length + " bytes"));
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        } finally {
            ex.close();
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String strip(String path) {
        if (path == null) return "";
        while (path.startsWith("/")) path = path.substring(1);
        return path;
    }

    private static JsonElement substitute(JsonElement e, String url) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.contains("${self}") ? new JsonPrimitive(s.replace("${self}/", url).replace("${self}", url)) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(substitute(x, url));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), substitute(x.getValue(), url));
            return o;
        }
        return e;
    }

    /** The seed file: the path as given, else looked up from the working directory's parents. */
    static File findSeed(String path) {
        File f = new File(path);
        if (f.isAbsolute() || f.exists()) return f;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File g = new File(dir, path);
            if (g.exists()) return g;
        }
        return f;
    }
}
