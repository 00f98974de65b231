package host.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The school server's account endpoints of the Me tab (ApiService2), changing the seed user that
 * ac/user/detail (SchoolApi) answers from:
 * <ul>
 * <li>ac/user/nickName/modify (form, the User fields the app sends: nickName) → the user's nickName.</li>
 * <li>ac/user/email/modify (email) → the user's email; empty or malformed: code 400.</li>
 * <li>ac/user/phone/modify (phone, verifyCode) → the user's phone; the code must be the one ac/main/verifyCode
 *     (SchoolApi) last sent to that phone, and is used up.</li>
 * <li>ac/user/password/modify (JSON {phone, verifyCode, pwd}) → the user's pwd (6-18 letters or digits); the phone
 *     must be the user's own and the code the one sent to it.</li>
 * <li>ac/feedback/add (content, imgAddrs: the ac/file/upload addresses) → kept in the state's "feedbacks"
 *     ({userId, content, imgAddrs, time}); empty content: code 400.</li>
 * </ul>
 * Each needs the token from ac/login (205 otherwise).
 */
public final class UserApi {
    static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    static final Pattern PWD = Pattern.compile("^[0-9A-Za-z]{6,18}$");

    /** phone → code already used for a change (SchoolApi keeps the code it sent until the next send). */
    final Map<String, String> used = new ConcurrentHashMap<>();

    private UserApi() {
    }

    public static void install(StandInServer s) {
        UserApi a = new UserApi();
        s.route("ac/user/nickName/modify", a::nickName);
        s.route("ac/user/email/modify", a::email);
        s.route("ac/user/phone/modify", a::phone);
        s.route("ac/user/password/modify", a::password);
        s.route("ac/feedback/add", a::feedback);
    }

    Reply nickName(Request req, StandInServer s) {
        JsonObject u = signedUser(req, s);
        if (u == null) return s.requireToken(req);
        String nick = req.param("nickName");
        if (SchoolApi.empty(nick) || nick.trim().isEmpty()) return Reply.error(400, "昵称不能为空");
        return change(s, u, "nickName", nick.trim(), "昵称修改成功");
    }

    Reply email(Request req, StandInServer s) {
        JsonObject u = signedUser(req, s);
        if (u == null) return s.requireToken(req);
        String email = req.param("email");
        if (SchoolApi.empty(email)) return Reply.error(400, "邮箱不能为空");
        if (!EMAIL.matcher(email).matches()) return Reply.error(400, "邮箱格式不正确");
        return change(s, u, "email", email, "邮箱修改成功");
    }

    Reply phone(Request req, StandInServer s) {
        JsonObject u = signedUser(req, s);
        if (u == null) return s.requireToken(req);
        String phone = req.param("phone");
        if (SchoolApi.empty(phone)) return Reply.error(400, "手机号不能为空");
        Reply bad = useCode(s, phone, req.param("verifyCode"));
        if (bad != null) return bad;
        return change(s, u, "phone", phone, "手机号修改成功");
    }

    Reply password(Request req, StandInServer s) {
        JsonObject u = signedUser(req, s);
        if (u == null) return s.requireToken(req);
        String phone = req.param("phone"), pwd = req.param("pwd");
        if (SchoolApi.empty(phone) || !phone.equals(CentralApi.str(u, "phone"))) return Reply.error(400, "手机号与账号不符");
        if (SchoolApi.empty(pwd) || !PWD.matcher(pwd).matches()) return Reply.error(400, "密码须为6-18位数字或字母");
        Reply bad = useCode(s, phone, req.param("verifyCode"));
        if (bad != null) return bad;
        return change(s, u, "pwd", pwd, "密码修改成功");
    }

    Reply feedback(Request req, StandInServer s) {
        JsonObject u = signedUser(req, s);
        if (u == null) return s.requireToken(req);
        String content = req.param("content");
        if (SchoolApi.empty(content) || content.trim().isEmpty()) return Reply.error(400, "反馈内容不能为空");
        JsonObject f = new JsonObject();
        f.addProperty("userId", CentralApi.str(u, "userId"));
        f.addProperty("content", content);
        f.addProperty("imgAddrs", req.param("imgAddrs", ""));
        f.addProperty("time", String.valueOf(System.currentTimeMillis()));
        synchronized (s.data()) {
            s.array("feedbacks").add(f);
        }
        return Reply.ok("反馈成功", new JsonObject());
    }

    /** null when code is the one SchoolApi last sent to phone and not used yet (it is then used up), else the error. */
    private Reply useCode(StandInServer s, String phone, String code) {
        if (SchoolApi.empty(code)) return Reply.error(400, "验证码不能为空");
        String sent = SchoolApi.codeFor(s, phone);
        if (sent == null || !sent.equals(code) || code.equals(used.get(phone))) return Reply.error(400, "验证码错误");
        used.put(phone, code);
        return null;
    }

    private static Reply change(StandInServer s, JsonObject u, String field, String value, String message) {
        synchronized (s.data()) {
            u.addProperty(field, value);
        }
        return Reply.ok(message, null);
    }

    private static JsonObject signedUser(Request req, StandInServer s) {
        return SchoolApi.user(s, s.userOf(req));
    }
}
