/*
 * Answers class-circle requests from JSON kept in the server's data: install registers one handler
 * per path, and every handler except the image one first checks the token, then works inside a
 * lock on that shared data object. Users and their classes and roles are looked up in
 * "schoolUsers" and "classes", while posts, messages and flowers are read from and written to
 * "circlePosts", "circleMsgs" and "circleFlowers", so changes persist across requests. Replies are
 * rebuilt into the app's model shapes, paged by slicing sorted lists, and even a detail request
 * changes state by raising the post's stored readNum. Only users with a teacher or head role may
 * post, and new keys come from a counter started from the clock.
 */
package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * The school server's class-circle endpoints (ApiService2 ac/classring/*), answered from the seed and kept in memory:
 * <ul>
 * <li>ac/classring/getClasses → datas RepClass {"classes":[ClassMo{classKey,name}]}: the classes the user is in
 *     (seed "classes" named by the seed user's "classes").</li>
 * <li>ac/classring/list (classKey, pageNo, pageSize; classKey empty: the user's first class) → datas ClassPage
 *     {"page":PageMo<ClassCircleMo>, "isShow": 1 when the user may post (a teacher), "classInfo":ClassMo};
 *     newest post first. A class the user is not in: 600.</li>
 * <li>ac/classring/detail (ringKey) → datas RepClassBorad {"detail":ClassCircleMo, "msgList":[ClassBoardMo]} (an empty
 *     msgList when there are none); counts one more browse. A post that doesn't exist: 700 (the app shows its empty view).</li>
 * <li>ac/classring/leaveMsg/publish (classRingKey, messageContent, beLeaveMsgUserId optional): empty content 400,
 *     replying to oneself 400, a missing post 600; leaveMsg/delete (leaveMsgKey): only one's own message, else 600.</li>
 * <li>ac/classring/delete (classRingKey): only one's own post (600 otherwise); its messages and flowers go with it.</li>
 * <li>ac/classring/sendClassRing (content, imgs comma-joined URLs, classids comma-joined or none: every class the user
 *     may post in): nothing to send 400, a class the user may not post in 600.</li>
 * <li>ac/classring/flowerList (classRingKey, pageNo, pageSize) → FlowerRankingMo {"flower","bouquet" (the post's
 *     totals), "page":PageMo<FlowersMo> (givers, most flowers first)}.</li>
 * <li>ac/classring/flowerLeave (pageNo, pageSize) → Page {"page":PageMo<FlowersMo>}: who gave the user's own posts
 *     flowers, summed per giver, most first.</li>
 * <li>circle/img/NAME → a small PNG in the colour seed "circleImages" gives NAME (post images).</li>
 * </ul>
 * Users (names, photos, classes, roles) come from seed "schoolUsers" (host.server.SchoolApi); posts, messages and flowers
 * from "circlePosts", "circleMsgs", "circleFlowers"; every endpoint needs the token.
 */
public final class CircleApi {
    static final String[] CLASS_MO = {"classKey", "name"};
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000);

    private CircleApi() {
    }

    public static void install(StandInServer s) {
        s.route("ac/classring/getClasses", CircleApi::getClasses);
        s.route("ac/classring/list", CircleApi::list);
        s.route("ac/classring/detail", CircleApi::detail);
        s.route("ac/classring/leaveMsg/publish", CircleApi::publishMsg);
        s.route("ac/classring/leaveMsg/delete", CircleApi::deleteMsg);
        s.route("ac/classring/delete", CircleApi::deletePost);
        s.route("ac/classring/sendClassRing", CircleApi::send);
        s.route("ac/classring/flowerList", CircleApi::flowerList);
        s.route("ac/classring/flowerLeave", CircleApi::flowerLeave);
        s.route("circle/img/*", CircleApi::image);
    }

    // ---------------------------------------------------------------- classes and posts

    static Reply getClasses(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        String uid = s.userOf(req);
        JsonArray out = new JsonArray();
        synchronized (s.data()) {
            for (JsonObject c : classesOf(s, uid)) out.add(CentralApi.pick(c, CLASS_MO));
        }
        JsonObject datas = new JsonObject();
        datas.add("classes", out);
        return Reply.ok(datas);
    }

    static Reply list(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        String uid = s.userOf(req);
        String classKey = req.param("classKey");
        int pageNo = num(req.param("pageNo"), 1), pageSize = num(req.param("pageSize"), 10);
        synchronized (s.data()) {
            JsonObject cls = null;
            for (JsonObject c : classesOf(s, uid)) {
                if (empty(classKey) ? cls == null : classKey.equals(str(c, "classKey"))) cls = c;
            }
            if (cls == null) return empty(classKey) ? Reply.error(600, "您还没有加入班级") : Reply.error(600, "您不在该班级");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : objects(s, "circlePosts")) if (has(p, "classIds", str(cls, "classKey"))) posts.add(p);
            posts.sort((a, b) -> Long.compare(num(str(b, "time")), num(str(a, "time"))));
            JsonArray rows = new JsonArray();
            for (JsonObject p : slice(posts, pageNo, pageSize)) rows.add(postMo(s, p, str(cls, "classKey")));
            JsonObject datas = new JsonObject();
            datas.add("page", page(rows, pageNo, pageSize, posts.size()));
            datas.addProperty("isShow", canPost(s, uid) ? 1 : 0);
            datas.add("classInfo", CentralApi.pick(cls, CLASS_MO));
            return Reply.ok(datas);
        }
    }

    static Reply detail(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        synchronized (s.data()) {
            JsonObject p = find(s, "circlePosts", "classRingKey", req.param("ringKey"));
            if (p == null) return Reply.error(700, "该班级圈已删除");
            if (!canSee(s, p, s.userOf(req))) return Reply.error(600, "您不在该班级");
            p.addProperty("readNum", num(str(p, "readNum")) + 1);
            JsonArray msgs = new JsonArray();
            for (JsonObject m : messagesOf(s, str(p, "classRingKey"))) msgs.add(msgMo(s, m));
            JsonObject datas = new JsonObject();
            datas.add("detail", postMo(s, p, first(p, "classIds")));
            datas.add("msgList", msgs);
            return Reply.ok(datas);
        }
    }

    static Reply deletePost(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        String key = req.param("classRingKey");
        synchronized (s.data()) {
            JsonObject p = find(s, "circlePosts", "classRingKey", key);
            if (p == null) return Reply.error(600, "该班级圈已删除");
            if (!s.userOf(req).equals(str(p, "sendUserFk"))) return Reply.error(600, "只能删除自己发布的班级圈");
            s.array("circlePosts").remove(p);
            removeWhere(s, "circleMsgs", "classRingFk", key);
            removeWhere(s, "circleFlowers", "ringKey", key);
        }
        return Reply.ok(null);
    }

    static Reply send(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        String uid = s.userOf(req);
        String content = req.param("content", "").trim(), imgs = req.param("imgs", ""), ids = req.param("classids");
        List<String> urls = split(imgs);
        if (content.isEmpty() && urls.isEmpty()) return Reply.error(400, "请输入内容或选择图片");
        if (urls.size() > 9) return Reply.error(400, "最多只能上传9张图片");
        synchronized (s.data()) {
            Set<String> targets = new LinkedHashSet<>();
            for (JsonObject c : classesOf(s, uid)) {
                if (canPost(s, uid) && (empty(ids) || split(ids).contains(str(c, "classKey")))) targets.add(str(c, "classKey"));
            }
            if (!empty(ids)) {
                for (String k : split(ids)) if (!targets.contains(k)) return Reply.error(600, "您不能在该班级发布班级圈");
            }
            if (targets.isEmpty()) return Reply.error(600, "您不能发布班级圈");
            JsonObject p = new JsonObject();
            p.addProperty("classRingKey", "ring" + SEQ.incrementAndGet());
            p.add("classIds", strings(targets));
            p.addProperty("content", content);
            p.addProperty("sendUserFk", uid);
            p.addProperty("time", String.valueOf(System.currentTimeMillis()));
            p.addProperty("readNum", 0);
            p.add("imgs", strings(urls));
            s.array("circlePosts").add(p);
            return Reply.ok(postMo(s, p, first(p, "classIds")));
        }
    }

    // ---------------------------------------------------------------- leave messages

    static Reply publishMsg(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        String uid = s.userOf(req);
        String content = req.param("messageContent", "").trim(), to = req.param("beLeaveMsgUserId");
        if (content.isEmpty()) return Reply.error(400, "留言内容不能为空");
        if (uid.equals(to)) return Reply.error(400, "不能回复自己");
        synchronized (s.data()) {
            JsonObject p = find(s, "circlePosts", "classRingKey", req.param("classRingKey"));
            if (p == null) return Reply.error(600, "该班级圈已删除");
            if (!canSee(s, p, uid)) return Reply.error(600, "您不在该班级");
            if (!empty(to) && user(s, to) == null) return Reply.error(600, "回复的用户不存在");
            JsonObject m = new JsonObject();
            m.addProperty("classRingMsgKey", "msg" + SEQ.incrementAndGet());
            m.addProperty("classRingFk", str(p, "classRingKey"));
            m.addProperty("messageContent", content);
            m.addProperty("messageTime", String.valueOf(System.currentTimeMillis()));
            m.addProperty("leaveMsgUserId", uid);
            if (!empty(to)) m.addProperty("beLeaveMsgUserId", to);
            s.array("circleMsgs").add(m);
            return Reply.ok(msgMo(s, m));
        }
    }

    static Reply deleteMsg(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        synchronized (s.data()) {
            JsonObject m = find(s, "circleMsgs", "classRingMsgKey", req.param("leaveMsgKey"));
            if (m == null) return Reply.error(600, "该留言已删除");
            if (!s.userOf(req).equals(str(m, "leaveMsgUserId"))) return Reply.error(600, "只能删除自己的留言");
            s.array("circleMsgs").remove(m);
        }
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- flowers

    static Reply flowerList(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        int pageNo = num(req.param("pageNo"), 1), pageSize = num(req.param("pageSize"), 10);
        synchronized (s.data()) {
            JsonObject p = find(s, "circlePosts", "classRingKey", req.param("classRingKey"));
            if (p == null) return Reply.error(600, "该班级圈已删除");
            if (!canSee(s, p, s.userOf(req))) return Reply.error(600, "您不在该班级");
            List<JsonObject> givers = givers(s, Set.of(str(p, "classRingKey")));
            int flower = 0, bouquet = 0;
            for (JsonObject g : givers) {
                flower += g.get("flower").getAsInt();
                bouquet += g.get("bouquet").getAsInt();
            }
            JsonObject datas = new JsonObject();
            datas.addProperty("flower", flower);
            datas.addProperty("bouquet", bouquet);
            datas.add("page", page(flowersMo(s, slice(givers, pageNo, pageSize)), pageNo, pageSize, givers.size()));
            return Reply.ok(datas);
        }
    }

    static Reply flowerLeave(Request req, StandInServer s) {
        Reply bad = s.requireToken(req);
        if (bad != null) return bad;
        String uid = s.userOf(req);
        int pageNo = num(req.param("pageNo"), 1), pageSize = num(req.param("pageSize"), 10);
        synchronized (s.data()) {
            Set<String> mine = new LinkedHashSet<>();
            for (JsonObject p : objects(s, "circlePosts")) if (uid.equals(str(p, "sendUserFk"))) mine.add(str(p, "classRingKey"));
            List<JsonObject> givers = givers(s, mine);
            JsonObject datas = new JsonObject();
            datas.add("page", page(flowersMo(s, slice(givers, pageNo, pageSize)), pageNo, pageSize, givers.size()));
            return Reply.ok(datas);
        }
    }

    static Reply image(Request req, StandInServer s) throws Exception {
        String name = req.path.substring("circle/img/".length());
        JsonObject imgs = s.data().getAsJsonObject("circleImages");
        if (imgs == null || !imgs.has(name)) return Reply.notFound(req.path);
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(imgs.get(name).getAsString()).getRGB();
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.raw(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------- models

    /** ClassCircleMo for a post, as seen in one class. */
    static JsonObject postMo(StandInServer s, JsonObject p, String classId) {
        String key = str(p, "classRingKey");
        List<JsonObject> givers = givers(s, Set.of(key));
        int bouquet = 0;
        for (JsonObject g : givers) bouquet += g.get("bouquet").getAsInt();
        JsonObject u = user(s, str(p, "sendUserFk"));
        JsonObject o = new JsonObject();
        o.addProperty("classRingKey", key);
        o.addProperty("content", str(p, "content"));
        o.addProperty("sendUserFk", str(p, "sendUserFk"));
        o.addProperty("tfk", str(p, "sendUserFk"));
        o.addProperty("time", str(p, "time"));
        o.addProperty("readNum", String.valueOf(num(str(p, "readNum"))));
        o.addProperty("leavewordNum", String.valueOf(messagesOf(s, key).size()));
        o.addProperty("classId", classId);
        o.addProperty("bouquetNum", String.valueOf(bouquet));
        o.addProperty("flowerNum", String.valueOf(givers.size()));
        o.addProperty("realName", u == null ? "" : name(u));
        o.addProperty("photo", u == null ? "" : str(u, "photoUrl"));
        o.add("classRingPhoto", p.has("imgs") ? p.get("imgs").deepCopy() : new JsonArray());
        return o;
    }

    /** ClassBoardMo for a leave message. */
    static JsonObject msgMo(StandInServer s, JsonObject m) {
        JsonObject o = CentralApi.pick(m, "classRingMsgKey", "classRingFk", "messageContent", "messageTime", "leaveMsgUserId", "beLeaveMsgUserId");
        JsonObject from = user(s, str(m, "leaveMsgUserId"));
        o.addProperty("luname", from == null ? "" : name(from));
        o.addProperty("lphoto", from == null ? "" : str(from, "photoUrl"));
        o.addProperty("lusertype", from == null ? "" : first(from, "roles"));
        if (!empty(str(m, "beLeaveMsgUserId"))) {
            JsonObject to = user(s, str(m, "beLeaveMsgUserId"));
            o.addProperty("buname", to == null ? "" : name(to));
        }
        return o;
    }

    static JsonArray flowersMo(StandInServer s, List<JsonObject> givers) {
        JsonArray out = new JsonArray();
        for (JsonObject g : givers) {
            JsonObject u = user(s, str(g, "uId"));
            JsonObject o = new JsonObject();
            o.addProperty("uId", str(g, "uId"));
            o.addProperty("realName", u == null ? "" : name(u));
            o.addProperty("photo", u == null ? "" : str(u, "photoUrl"));
            o.addProperty("flower", String.valueOf(g.get("flower").getAsInt()));
            o.addProperty("bouquet", String.valueOf(g.get("bouquet").getAsInt()));
            out.add(o);
        }
        return out;
    }

    /** Flowers given to the posts, summed per giver, most flowers first. */
    static List<JsonObject> givers(StandInServer s, Set<String> ringKeys) {
        Map<String, JsonObject> by = new LinkedHashMap<>();
        for (JsonObject f : objects(s, "circleFlowers")) {
            if (!ringKeys.contains(str(f, "ringKey"))) continue;
            JsonObject g = by.computeIfAbsent(str(f, "uId"), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("uId", k);
                n.addProperty("flower", 0);
                n.addProperty("bouquet", 0);
                return n;
            });
            g.addProperty("flower", g.get("flower").getAsInt() + num(str(f, "flower")));
            g.addProperty("bouquet", g.get("bouquet").getAsInt() + num(str(f, "bouquet")));
        }
        List<JsonObject> l = new ArrayList<>(by.values());
        l.sort((a, b) -> b.get("flower").getAsInt() - a.get("flower").getAsInt());
        return l;
    }

    static List<JsonObject> messagesOf(StandInServer s, String ringKey) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : objects(s, "circleMsgs")) if (ringKey.equals(str(m, "classRingFk"))) l.add(m);
        l.sort((a, b) -> Long.compare(num(str(a, "messageTime")), num(str(b, "messageTime"))));
        return l;
    }

    static boolean canSee(StandInServer s, JsonObject post, String uid) {
        for (JsonObject c : classesOf(s, uid)) if (has(post, "classIds", str(c, "classKey"))) return true;
        return false;
    }

    /** The classes (seed "classes") the user is in (the seed user's "classes"). */
    static List<JsonObject> classesOf(StandInServer s, String uid) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject u = user(s, uid);
        if (u != null) for (JsonObject c : objects(s, "classes")) if (has(u, "classes", str(c, "classKey"))) l.add(c);
        return l;
    }

    /** Teachers (role teacher or head) may post in their classes; parents read, leave messages and give flowers. */
    static boolean canPost(StandInServer s, String uid) {
        JsonObject u = user(s, uid);
        return u != null && (has(u, "roles", "teacher") || has(u, "roles", "head"));
    }

    /** The seed user (schoolUsers) with that id, or null. */
    static JsonObject user(StandInServer s, String uid) {
        if (empty(uid)) return null;
        for (JsonObject u : objects(s, "schoolUsers")) if (uid.equals(str(u, "userId"))) return u;
        return null;
    }

    static String name(JsonObject u) {
        String n = str(u, "realName");
        return n.isEmpty() ? str(u, "userName") : n;
    }

    static JsonObject page(JsonArray rows, int pageNo, int pageSize, int total) {
        JsonObject pg = new JsonObject();
        pg.addProperty("pageNo", pageNo);
        pg.addProperty("pageSize", pageSize);
        pg.addProperty("totalRecord", total);
        pg.addProperty("totalPage", pageSize <= 0 ? 1 : (total + pageSize - 1) / pageSize);
        pg.add("list", rows);
        return pg;
    }

    // ---------------------------------------------------------------- helpers

    static List<JsonObject> slice(List<JsonObject> l, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize), to = Math.min(l.size(), from + Math.max(pageSize, 0));
        return from >= to ? new ArrayList<>() : new ArrayList<>(l.subList(from, to));
    }

    static List<JsonObject> objects(StandInServer s, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.array(key)) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(StandInServer s, String key, String field, String value) {
        if (empty(value)) return null;
        for (JsonObject o : objects(s, key)) if (value.equals(str(o, field))) return o;
        return null;
    }

    static void removeWhere(StandInServer s, String key, String field, String value) {
        JsonArray a = s.array(key);
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonObject() && value.equals(str(a.get(i).getAsJsonObject(), field))) a.remove(i);
        }
    }

    static boolean has(JsonObject o, String arrayField, String value) {
        if (value == null || !o.has(arrayField) || !o.get(arrayField).isJsonArray()) return false;
        return o.getAsJsonArray(arrayField).contains(new JsonPrimitive(value));
    }

    static String first(JsonObject o, String arrayField) {
        JsonArray a = o.has(arrayField) && o.get(arrayField).isJsonArray() ? o.getAsJsonArray(arrayField) : new JsonArray();
        return a.size() == 0 ? null : a.get(0).getAsString();
    }

    static JsonArray strings(Iterable<String> l) {
        JsonArray a = new JsonArray();
        for (String x : l) a.add(x);
        return a;
    }

    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e instanceof JsonNull ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
