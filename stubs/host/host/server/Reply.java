package host.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * A reply in the servers' envelope {"code":200,"message":"...","datas":...} (RepResultMo), or raw bytes.
 * Business errors go out with HTTP 200 and their own code, as the real servers do
 * (205: token expired / log in again; 400, 203, 600: a message the app toasts; 700: no data).
 */
public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int httpStatus;
    public final String contentType;
    public final byte[] body;

    private Reply(int httpStatus, String contentType, byte[] body) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    /** code 200 with message "success" and the given datas (a JsonElement, a String of JSON is NOT parsed, or any object Gson can write). */
    public static Reply ok(Object datas) {
        return envelope(200, "success", datas);
    }

    public static Reply ok(String message, Object datas) {
        return envelope(200, message, datas);
    }

    /** A business error: HTTP 200, the given code and message, datas null. */
    public static Reply error(int code, String message) {
        return envelope(code, message, null);
    }

    public static Reply envelope(int code, String message, Object datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("datas", datas instanceof JsonElement ? (JsonElement) datas : GSON.toJsonTree(datas));
        return json(o);
    }

    public static Reply json(JsonElement e) {
        return new Reply(200, "application/json;charset=UTF-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply raw(int httpStatus, String contentType, byte[] body) {
        return new Reply(httpStatus, contentType, body);
    }

    public static Reply notFound(String path) {
        return raw(404, "text/plain;charset=UTF-8", ("no handler for " + path).getBytes(StandardCharsets.UTF_8));
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
