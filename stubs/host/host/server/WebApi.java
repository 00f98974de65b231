package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The school server's H5 side (URIFactory, WebViewFragment) and what the pages' JS plugins call, from the seed:
 * <ul>
 * <li>ac/main/forward?version=v4&amp;resourceId=KEY&amp;token=T and ac/main/pushForward (same, plus the push's
 *     parameters) → a plain HTML page naming the resource (seed "webPages": resourceId → title); it loads the bridge
 *     script app_js/AndroidFrameJavascript.js as the real pages do. Unknown token → the login-expired page (code 205);
 *     unknown resourceId → HTTP 404 text/html (the app's error view); no version → 400.</li>
 * <li>ac/h5/notices GET → datas {"notices":[{id,title,date}]} (seed "h5Notices"); POST (JSON or text body
 *     {"title":..}) adds one (400 without a title). Token in the "token" header or query.</li>
 * <li>ac/h5/upload POST multipart → stores each file (state "h5Files": name → base64), datas {"files":[{name,size,url}]};
 *     400 when no file part.</li>
 * <li>ac/h5/files/NAME GET → the stored bytes (404 when missing).</li>
 * </ul>
 */
public final class WebApi {
    private WebApi() {
    }

    public static void install(StandInServer s) {
        s.route("ac/main/forward", WebApi::page);
        s.route("ac/main/pushForward", WebApi::page);
        s.route("ac/h5/notices", WebApi::notices);
        s.route("ac/h5/upload", WebApi::upload);
        s.route("ac/h5/files/*", WebApi::file);
    }

    static Reply page(Request req, StandInServer s) {
        String resourceId = req.param("resourceId");
        if (req.param("version") == null) return html(400, "Error 400", "missing version");
        String user = s.userOf(req);
        if (user == null) return html(200, "登录已失效", "code 205: 登录已失效，请重新登录");
        JsonObject pages = s.data().getAsJsonObject("webPages");
        if (resourceId == null || pages == null || !pages.has(resourceId)) {
            return html(404, "404 找不到网页", "no page " + resourceId);
        }
        String title = pages.get(resourceId).getAsString();
        StringBuilder body = new StringBuilder("resource ").append(resourceId).append("; user ").append(user);
        for (String k : req.params().keySet()) {
            if (!k.equals("token") && !k.equals("version") && !k.equals("resourceId")) body.append("; ").append(k).append('=').append(req.param(k));
        }
        return html(200, title, body.toString());
    }

    static Reply notices(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        JsonArray list = s.array("h5Notices");
        if ("POST".equals(req.method)) {
            String title = req.param("title");
            if (title == null || title.trim().isEmpty()) return Reply.error(400, "标题不能为空");
            JsonObject n = new JsonObject();
            synchronized (s.data()) {
                n.addProperty("id", list.size() + 1);
                n.addProperty("title", title.trim());
                n.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
                list.add(n);
            }
            return Reply.ok(n);
        }
        JsonObject datas = new JsonObject();
        synchronized (s.data()) {
            datas.add("notices", list.deepCopy());
        }
        return Reply.ok(datas);
    }

    static Reply upload(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        java.util.List<Request.Part> files = files(req);
        if (files.isEmpty()) return Reply.error(400, "没有文件");
        JsonArray out = new JsonArray();
        synchronized (s.data()) {
            if (!s.data().has("h5Files")) s.data().add("h5Files", new JsonObject());
            JsonObject store = s.data().getAsJsonObject("h5Files");
            for (Request.Part p : files) {
                store.addProperty(p.filename, Base64.getEncoder().encodeToString(p.data));
                JsonObject f = new JsonObject();
                f.addProperty("name", p.filename);
                f.addProperty("size", p.data.length);
                f.addProperty("url", s.url() + "ac/h5/files/" + p.filename);
                out.add(f);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("files", out);
        return Reply.ok(datas);
    }

    static Reply file(Request req, StandInServer s) {
        String name = req.path.substring("ac/h5/files/".length());
        JsonObject store = s.data().getAsJsonObject("h5Files");
        JsonElement e = store == null ? null : store.get(name);
        if (e == null) return Reply.notFound(req.path);
        return Reply.raw(200, "application/octet-stream", Base64.getDecoder().decode(e.getAsString()));
    }

    /**
     * The file parts. Request.parts() takes the boundary from the lower-cased Content-Type, so a mixed-case boundary
     * (android-async-http's) finds none: then the body is split here with the boundary as sent.
     */
    static java.util.List<Request.Part> files(Request req) {
        java.util.List<Request.Part> out = req.files(null);
        String ct = req.header("Content-Type");
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        if (!out.isEmpty() || b < 0) return out;
        String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"; filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!m.find()) continue;
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            out.add(new Request.Part(m.group(1), m.group(2), "application/octet-stream", data.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return out;
    }

    static Reply html(int status, String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<script src=\"app_js/AndroidFrameJavascript.js\"></script></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return Reply.raw(status, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
