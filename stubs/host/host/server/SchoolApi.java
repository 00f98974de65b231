package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The school server's sign-in, profile, message-centre and class-circle endpoints (ApiService2), answered from
 * the seed and kept state:
 * <ul>
 * <li>ac/login (JSON {userId, pwd, schoolId}) → RepLogin {user, token, selectSch}; wrong password or unknown user:
 *     code 400 with the server's message. Seed "schoolUsers" (userId, pwd, schoolId, User fields, campuses, roles,
 *     classes).</li>
 * <li>ac/user/tenant/list (token) → RepSchoolArea {tenants: seed "campuses" of the user, lastTenantKey};
 *     ac/user/tenant/change (token, tenantKey) → RepLogin with a new token bound to that campus.</li>
 * <li>ac/user/role/list (token) → RepRoles {roles: seed "schoolRoles" of the user, lastRoleKey};
 *     ac/user/role/change (token, roleKey) → RepRole {role}. Each checks the token it issued (205 otherwise).</li>
 * <li>ac/retrieve/phone/get (loginId, schoolId) → User {userId, phone}; ac/main/verifyCode (phone, source) makes a
 *     6-digit code and keeps it ({@link #codeFor}); ac/retrieve/verifyCode/check (phone, verifyCode) must match it;
 *     ac/retrieve/password/reset (JSON {loginId, pwd}) needs a checked code and changes the password.</li>
 * <li>ac/user/detail → RepUserInfo {user, userLevel}; ac/user/photo/modify (imgAddrs) changes the user's photoUrl;
 *     ac/file/upload (multipart "file" parts) keeps the files and returns {fileAddrs} (comma-separated URLs served
 *     under files/up/).</li>
 * <li>ac/message/type/list → RepMsgMineList {msgClasses: seed "messageTypes" each with lastestMsg, the newest of
 *     seed "messages" of its classKey; the app counts an item unread when that message's status is "2"}.</li>
 * </ul>
 * The class circle's ac/classring/getClasses and list are CircleApi's (seed "classes", named by the users' "classes").
 */
public final class SchoolApi {
    static final String[] USER = {"userId", "userName", "nickName", "phone", "email", "photoUrl", "addr", "point", "roleKey"};
    static final String[] TENANT = {"tenantKey", "tenantName", "schoolName", "logoUrl"};
    static final String[] ROLE = {"roleKey", "roleId", "roleName", "logoUrl", "mine", "type"};

    /** token → campus chosen with it; token → role chosen with it. */
    final Map<String, String> tenantOf = new ConcurrentHashMap<>();
    final Map<String, String> roleOf = new ConcurrentHashMap<>();
    /** phone → the code last sent; phones whose code was checked (for the reset). */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Boolean> checked = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private static final Map<StandInServer, SchoolApi> INSTANCES = new ConcurrentHashMap<>();

    private SchoolApi() {
    }

    public static void install(StandInServer s) {
        SchoolApi a = new SchoolApi();
        INSTANCES.put(s, a);
        s.route("ac/login", a::login);
        s.route("ac/user/tenant/list", a::tenantList);
        s.route("ac/user/tenant/change", a::tenantChange);
        s.route("ac/user/role/list", a::roleList);
        s.route("ac/user/role/change", a::roleChange);
        s.route("ac/retrieve/phone/get", a::phoneGet);
        s.route("ac/main/verifyCode", a::sendCode);
        s.route("ac/retrieve/verifyCode/check", a::checkCode);
        s.route("ac/retrieve/password/reset", a::resetPassword);
        s.route("ac/user/detail", a::userDetail);
        s.route("ac/user/photo/modify", a::photoModify);
        s.route("ac/file/upload", a::upload);
        s.route("files/up/*", a::uploaded);
        s.route("ac/message/type/list", a::messageTypes);
    }

    /** The verify code the stand-in last sent to a phone (what the user reads off the SMS), or null. */
    public static String codeFor(StandInServer s, String phone) {
        SchoolApi a = INSTANCES.get(s);
        return a == null ? null : a.codes.get(phone);
    }

    // ---- sign-in ----

    Reply login(Request req, StandInServer s) {
        String userId = req.param("userId"), pwd = req.param("pwd"), schoolId = req.param("schoolId");
        if (empty(userId) || empty(pwd)) return Reply.error(400, "用户名或密码不能为空");
        JsonObject u = user(s, userId);
        if (u == null || (!empty(schoolId) && !schoolId.equals(CentralApi.str(u, "schoolId")))) return Reply.error(400, "用户不存在");
        synchronized (s.data()) {
            if (!pwd.equals(CentralApi.str(u, "pwd"))) return Reply.error(400, "用户名或密码错误");
        }
        JsonObject datas = new JsonObject();
        datas.add("user", userMo(s, u));
        datas.addProperty("token", s.issueToken(userId));
        datas.addProperty("selectSch", 1);
        return Reply.ok(datas);
    }

    Reply tenantList(Request req, StandInServer s) {
        JsonObject u = signed(req, s);
        if (u == null) return Reply.error(205, "登录已失效，请重新登录");
        JsonObject datas = new JsonObject();
        datas.add("tenants", listed(s, "campuses", "tenantKey", u.getAsJsonArray("campuses"), TENANT));
        datas.addProperty("lastTenantKey", tenantOf.get(token(req)));
        return Reply.ok(datas);
    }

    Reply tenantChange(Request req, StandInServer s) {
        JsonObject u = signed(req, s);
        if (u == null) return Reply.error(205, "登录已失效，请重新登录");
        String key = req.param("tenantKey");
        if (!contains(u.getAsJsonArray("campuses"), key)) return Reply.error(400, "校区不存在");
        String token = s.issueToken(CentralApi.str(u, "userId"));
        tenantOf.put(token, key);
        JsonObject datas = new JsonObject();
        datas.add("user", userMo(s, u));
        datas.addProperty("token", token);
        datas.addProperty("selectSch", 1);
        return Reply.ok(datas);
    }

    Reply roleList(Request req, StandInServer s) {
        JsonObject u = signed(req, s);
        if (u == null) return Reply.error(205, "登录已失效，请重新登录");
        JsonObject datas = new JsonObject();
        datas.add("roles", listed(s, "schoolRoles", "roleKey", u.getAsJsonArray("roles"), ROLE));
        datas.addProperty("lastRoleKey", roleOf.get(token(req)));
        return Reply.ok(datas);
    }

    Reply roleChange(Request req, StandInServer s) {
        JsonObject u = signed(req, s);
        if (u == null) return Reply.error(205, "登录已失效，请重新登录");
        String key = req.param("roleKey");
        if (!contains(u.getAsJsonArray("roles"), key)) return Reply.error(400, "角色不存在");
        roleOf.put(token(req), key);
        synchronized (s.data()) {
            u.addProperty("roleKey", key);
        }
        JsonObject datas = new JsonObject();
        datas.add("role", find(s, "schoolRoles", "roleKey", key, ROLE));
        return Reply.ok(datas);
    }

    // ---- find password ----

    Reply phoneGet(Request req, StandInServer s) {
        JsonObject u = user(s, req.param("loginId"));
        if (u == null || !CentralApi.str(u, "schoolId").equals(req.param("schoolId", ""))) return Reply.error(400, "该账号不存在");
        if (empty(CentralApi.str(u, "phone"))) return Reply.error(400, "该账号未绑定手机号");
        return Reply.ok(CentralApi.pick(u, "userId", "phone"));
    }

    Reply sendCode(Request req, StandInServer s) {
        String phone = req.param("phone");
        if (empty(phone)) return Reply.error(400, "手机号不能为空");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        checked.remove(phone);
        System.out.println("(SMS to " + phone + ": verification code " + code + ")"); // what the phone receives
        return Reply.ok("验证码已发送", null);
    }

    Reply checkCode(Request req, StandInServer s) {
        String phone = req.param("phone"), code = req.param("verifyCode");
        if (empty(code) || !code.equals(codes.get(phone))) return Reply.error(400, "验证码错误");
        checked.put(phone, true);
        return Reply.ok(null);
    }

    Reply resetPassword(Request req, StandInServer s) {
        JsonObject u = user(s, req.param("loginId"));
        String pwd = req.param("pwd");
        if (u == null) return Reply.error(400, "该账号不存在");
        if (empty(pwd)) return Reply.error(400, "密码不能为空");
        String phone = CentralApi.str(u, "phone");
        if (checked.remove(phone) == null) return Reply.error(400, "请先验证手机号");
        codes.remove(phone);
        synchronized (s.data()) {
            u.addProperty("pwd", pwd);
        }
        return Reply.ok("密码已重置", null);
    }

    // ---- profile ----

    Reply userDetail(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        JsonObject u = user(s, s.userOf(req));
        JsonObject datas = new JsonObject();
        datas.add("user", userMo(s, u));
        JsonElement level = u.get("userLevel");
        if (level != null) datas.add("userLevel", level);
        return Reply.ok(datas);
    }

    Reply photoModify(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        String addr = req.param("imgAddrs");
        if (empty(addr)) return Reply.error(400, "图片地址不能为空");
        JsonObject u = user(s, s.userOf(req));
        synchronized (s.data()) {
            u.addProperty("photoUrl", addr.split(",")[0]);
        }
        return Reply.ok(null);
    }

    Reply upload(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        List<String> urls = new ArrayList<>();
        for (Request.Part p : req.files(null)) {
            String name = UUID.randomUUID().toString().substring(0, 8) + "-" + (p.filename == null ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
            uploads.put(name, p.data);
            urls.add(s.url() + "files/up/" + name);
        }
        if (urls.isEmpty()) return Reply.error(400, "没有上传文件");
        JsonObject datas = new JsonObject();
        datas.addProperty("fileAddrs", String.join(",", urls));
        return Reply.ok(datas);
    }

    Reply uploaded(Request req, StandInServer s) {
        byte[] b = uploads.get(req.path.substring("files/up/".length()));
        if (b == null) return Reply.notFound(req.path);
        String n = req.path.toLowerCase();
        return Reply.raw(200, n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", b);
    }

    // ---- message centre, class circle ----

    Reply messageTypes(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        JsonArray out = new JsonArray();
        synchronized (s.data()) {
            for (JsonElement e : s.array("messageTypes")) {
                JsonObject t = CentralApi.pick(e.getAsJsonObject(), "classKey", "className", "logoUrl");
                JsonObject latest = null;
                for (JsonElement m : s.array("messages")) {
                    JsonObject mo = m.getAsJsonObject();
                    if (!CentralApi.str(t, "classKey").equals(CentralApi.str(mo, "classKey"))) continue;
                    if (latest == null || CentralApi.str(mo, "time").compareTo(CentralApi.str(latest, "time")) > 0) latest = mo;
                }
                if (latest != null) t.add("lastestMsg", CentralApi.pick(latest, "msgKey", "title", "content", "time", "type", "status", "paramStr"));
                out.add(t);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("msgClasses", out);
        return Reply.ok(datas);
    }

    // ---- helpers ----

    /** The token the app sends as a field (the sign-in calls pass it explicitly), else the header. */
    static String token(Request req) {
        String t = req.form("token");
        return empty(t) ? req.token() : t;
    }

    /** The seed user whose token the request names as its token field, or null. */
    JsonObject signed(Request req, StandInServer s) {
        String t = token(req);
        return t == null ? null : user(s, userOfToken(s, t));
    }

    private static String userOfToken(StandInServer s, String token) {
        // a request carrying only the token, so StandInServer's own token table answers
        return s.userOf(new Request("POST", "", "token=" + token, new java.util.HashMap<>(), null));
    }

    static JsonObject user(StandInServer s, String userId) {
        if (userId == null) return null;
        synchronized (s.data()) {
            for (JsonElement e : s.array("schoolUsers")) {
                if (userId.equals(CentralApi.str(e.getAsJsonObject(), "userId"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject userMo(StandInServer s, JsonObject u) {
        synchronized (s.data()) {
            return CentralApi.pick(u, USER);
        }
    }

    static JsonArray listed(StandInServer s, String key, String idField, JsonArray ids, String... fields) {
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (JsonElement id : ids) {
            JsonObject o = find(s, key, idField, id.getAsString(), fields);
            if (o.size() > 0) out.add(o);
        }
        return out;
    }

    static JsonObject find(StandInServer s, String key, String idField, String id, String... fields) {
        synchronized (s.data()) {
            for (JsonElement e : s.array(key)) {
                if (id != null && id.equals(CentralApi.str(e.getAsJsonObject(), idField))) return CentralApi.pick(e.getAsJsonObject(), fields);
            }
        }
        return new JsonObject();
    }

    static boolean contains(JsonArray a, String v) {
        if (a == null || v == null) return false;
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    static int parse(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
