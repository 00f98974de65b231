package host.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request as the stand-in received it; kept in {@link StandInServer#requests()} so tests can check what arrived.
 * Fields are read from the query, a urlencoded form, a multipart form or a JSON object body:
 * {@link #param(String)} looks in all of them, in that order.
 */
public final class Request {
    /** One part of a multipart body: a field (filename null) or a file. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return filename == null ? name + "=" + text() : name + "=<file " + filename + ", " + data.length + " bytes>";
        }
    }

    public final long time = System.currentTimeMillis();
    public final String method;
    /** Without the leading slash and without the query, e.g. "ac/school/server/list". */
    public final String path;
    public final String rawQuery;
    public final byte[] body;
    private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, List<String>> query;
    private Map<String, List<String>> form;
    private List<Part> parts;
    private JsonElement json;
    private boolean jsonParsed;
    /** The reply sent, set after the handler ran. */
    volatile Reply reply;

    Request(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery;
        this.headers.putAll(headers);
        this.body = body == null ? new byte[0] : body;
        this.query = parseUrlEncoded(rawQuery);
    }

    /** The first value of a header (case-insensitive name), or null. */
    public String header(String name) {
        List<String> v = headers.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public Map<String, List<String>> headers() {
        return Collections.unmodifiableMap(headers);
    }

    /** True when the request carries the signature headers OkHttpManager adds: Times_Stamp, Random_Num, Data_SHA. */
    public boolean isSigned() {
        return notEmpty(header("Times_Stamp")) && notEmpty(header("Random_Num")) && notEmpty(header("Data_SHA"));
    }

    /** The token: header "token" (what the app's interceptor adds), else a field named token. */
    public String token() {
        String t = header("token");
        return notEmpty(t) ? t : param("token");
    }

    public String query(String name) {
        return first(query, name);
    }

    public String form(String name) {
        return first(form(), name);
    }

    /** A field from the query, the urlencoded form, the multipart text parts or a JSON object body; null when absent. */
    public String param(String name) {
        String v = query(name);
        if (v == null) v = form(name);
        if (v == null) {
            for (Part p : parts()) {
                if (p.filename == null && p.name.equals(name)) return p.text();
            }
        }
        if (v == null && json() != null && json().isJsonObject()) {
            JsonElement e = json().getAsJsonObject().get(name);
            if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return v;
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** All fields (query, form, multipart text, top-level JSON), first value each; for logging and tests. */
    public Map<String, String> params() {
        Map<String, String> all = new LinkedHashMap<>();
        query.forEach((k, v) -> all.put(k, v.get(0)));
        form().forEach((k, v) -> all.putIfAbsent(k, v.get(0)));
        for (Part p : parts()) if (p.filename == null) all.putIfAbsent(p.name, p.text());
        if (json() != null && json().isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json().getAsJsonObject().entrySet()) {
                all.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return all;
    }

    public Map<String, List<String>> form() {
        if (form == null) {
            String ct = contentType();
            form = ct.startsWith("application/x-www-form-urlencoded")
                    ? parseUrlEncoded(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        }
        return form;
    }

    /** The parts of a multipart/form-data body (empty for other bodies). */
    public List<Part> parts() {
        if (parts == null) {
            parts = new ArrayList<>();
            String ct = contentType();
            String raw = header("Content-Type");  // the boundary keeps its case
            int b = raw == null ? -1 : raw.indexOf("boundary=");
            if (ct.startsWith("multipart/") && b >= 0) {
                String boundary = raw.substring(b + 9).split(";")[0].trim();
                if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
                parseMultipart(boundary);
            }
        }
        return parts;
    }

    /** The file parts named name (all files when name is null). */
    public List<Part> files(String name) {
        List<Part> out = new ArrayList<>();
        for (Part p : parts()) if (p.filename != null && (name == null || p.name.equals(name))) out.add(p);
        return out;
    }

    /** The body parsed as JSON when it is JSON, else null. */
    public JsonElement json() {
        if (!jsonParsed) {
            jsonParsed = true;
            String s = bodyText().trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    json = JsonParser.parseString(s);
                } catch (RuntimeException ignored) {
                }
            }
        }
        return json;
    }

    public JsonObject jsonObject() {
        JsonElement e = json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String contentType() {
        String ct = header("Content-Type");
        return ct == null ? "" : ct.toLowerCase(Locale.ROOT);
    }

    public Reply reply() {
        return reply;
    }

    @Override
    public String toString() {
        return method + " /" + path + (rawQuery == null ? "" : "?" + rawQuery) + (isSigned() ? " [signed]" : "") + " " + params();
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = null, filename = null, type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) parts.add(new Part(name, filename, type, data));
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String seg : line.split(";")) {
            seg = seg.trim();
            if (seg.startsWith(key + "=")) {
                String v = seg.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, List<String>> parseUrlEncoded(String s) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String first(Map<String, List<String>> m, String name) {
        List<String> v = m.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
