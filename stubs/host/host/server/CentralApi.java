package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The central server's endpoints (com.android.tolin.network.api.ApiService), answered from the seed:
 * <ul>
 * <li>ac/school/server/list → datas {"schoolServers":[School1...]} (seed "schools"; serverIp = this server)</li>
 * <li>ac/appversion/list?isCurrent=1 → datas {"versions":[AppInfo...]} (seed "appVersions"; isCurrent=1: only the
 *     entries marked "current": true, else all, newest updateDate first)</li>
 * <li>ac/main/loadImages → datas {"imageAddr":...} (seed "splash")</li>
 * <li>{path}?phonetype → datas AppUpdateMo {currVersion, downPath, updateInfo} (seed "appUpdate", at its "path")</li>
 * <li>files/NAME → a small solid PNG in the colour the seed's "files" gives NAME (logos, splash art); a small
 *     unsigned APK when NAME is an "appVersions" downloadAddr</li>
 * </ul>
 * The school server's endpoints are added the same way (SchoolApi.install(server)).
 */
public final class CentralApi {
    static final String[] SCHOOL1 = {"schoolId", "schName", "schServerKey", "serverIp", "logoUrl", "letter"};
    static final String[] APP_INFO = {"verKey", "version", "proVersion", "explain", "apiVer", "downloadAddr", "updateDate"};
    static final String[] APP_UPDATE = {"currVersion", "downPath", "updateInfo"};

    private CentralApi() {
    }

    public static void install(StandInServer s) {
        s.route("ac/school/server/list", CentralApi::schoolList);
        s.route("ac/appversion/list", CentralApi::appVersions);
        s.route("ac/main/loadImages", CentralApi::splashImages);
        s.route("files/*", CentralApi::file);
        JsonObject upd = s.data().getAsJsonObject("appUpdate");
        if (upd != null && upd.has("path")) s.route(upd.get("path").getAsString(), CentralApi::appUpdate);
    }

    static Reply schoolList(Request req, StandInServer s) {
        JsonArray out = new JsonArray();
        synchronized (s.data()) {
            for (JsonElement e : s.array("schools")) out.add(pick(e.getAsJsonObject(), SCHOOL1));
        }
        JsonObject datas = new JsonObject();
        datas.add("schoolServers", out);
        return Reply.ok(datas);
    }

    static Reply appVersions(Request req, StandInServer s) {
        boolean onlyCurrent = "1".equals(req.param("isCurrent")) || "true".equals(req.param("isCurrent"));
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.data()) {
            for (JsonElement e : s.array("appVersions")) {
                JsonObject o = e.getAsJsonObject();
                boolean current = o.has("current") && o.get("current").getAsBoolean();
                if (!onlyCurrent || current) list.add(o);
            }
        }
        list.sort((a, b) -> str(b, "updateDate").compareTo(str(a, "updateDate")));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(pick(o, APP_INFO));
        JsonObject datas = new JsonObject();
        datas.add("versions", out);
        return Reply.ok(datas);
    }

    static Reply splashImages(Request req, StandInServer s) {
        JsonObject splash = s.data().getAsJsonObject("splash");
        JsonObject datas = new JsonObject();
        datas.add("imageAddr", splash == null ? null : splash.get("imageAddr"));
        return Reply.ok(datas);
    }

    static Reply appUpdate(Request req, StandInServer s) {
        return Reply.ok(pick(s.data().getAsJsonObject("appUpdate"), APP_UPDATE));
    }

    static Reply file(Request req, StandInServer s) throws Exception {
        String name = req.path.substring("files/".length());
        JsonObject files = s.data().getAsJsonObject("files");
        if (files == null || !files.has(name)) return isDownloadAddr(req, s) ? apk(name) : Reply.notFound(req.path);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(files.get(name).getAsString()).getRGB();
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.raw(200, "image/png", out.toByteArray());
    }

    static boolean isDownloadAddr(Request req, StandInServer s) {
        synchronized (s.data()) {
            for (JsonElement e : s.array("appVersions")) {
                if (str(e.getAsJsonObject(), "downloadAddr").equals(s.url() + req.path)) return true;
            }
        }
        return false;
    }

    /** A small unsigned APK (a zip with a text manifest naming the file), made now. */
    static Reply apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest><!-- stand-in download " + name + " --></manifest>\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return Reply.raw(200, "application/vnd.android.package-archive", out.toByteArray());
    }

    /** A copy of o with only the given fields (the model's fields; seed-only keys stay out of replies). */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject r = new JsonObject();
        if (o == null) return r;
        for (String f : fields) if (o.has(f)) r.add(f, o.get(f));
        return r;
    }

    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }
}
