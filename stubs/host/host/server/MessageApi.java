package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The school server's message endpoints (ApiService2), answered from the seed and kept in memory:
 * <ul>
 * <li>ac/message/page (classKey, pageNo, pageSize) → datas {"page": PageMo of MessageMo} (seed "messages": items
 *     {classKey, msgKey, title, content, time (ms), status "1" read / "2" unread, paramStr (class circle: the ring key)},
 *     newest first)</li>
 * <li>ac/message/read (classKey, messageKey) → marks it read; ac/message/delete (messageKey, comma-joined) → removes them</li>
 * <li>ac/sysVerify/page (pageNo, pageSize) → PageMo of SysVeriMo (seed "sysVerifies", passStatus 1 pending, 2 passed,
 *     3 rejected); ac/sysVerify/operate (verifyKey comma-joined, passStatus 2|3): only pending ones change;
 *     ac/sysVerify/delete (verifyKey): only handled ones go</li>
 * <li>ac/complaint/page (status 2 waiting, 1 agreed, 3 rejected, pageNo, pageSize) → PageMo of ParentComplaintMo
 *     (seed "complaints"); ac/complaint/operate (complaintKey, opStatus 1 agree | 3 reject with a reason | -1 delete)</li>
 * </ul>
 * Every endpoint needs the token of ac/login. ac/message/type/list (SchoolApi) takes each type's newest item of the same
 * "messages", so the Messages tab's unread dots follow reads and deletes made here.
 */
public final class MessageApi {
    static final String[] MESSAGE = {"msgKey", "title", "content", "time", "type", "status", "paramStr"};
    static final String[] SYS_VERI = {"verifyKey", "stuName", "parentUserKey", "parentName", "parentPhone", "photo", "className",
            "date", "passStatus", "statusText", "message"};
    static final String[] COMPLAINT = {"complaintKey", "userKey", "userName", "note", "status", "reason", "date", "unbindUsers"};

    private MessageApi() {
    }

    public static void install(StandInServer s) {
        s.route("ac/message/page", MessageApi::messagePage);
        s.route("ac/message/read", MessageApi::messageRead);
        s.route("ac/message/delete", MessageApi::messageDelete);
        s.route("ac/sysVerify/page", MessageApi::verifyPage);
        s.route("ac/sysVerify/operate", MessageApi::verifyOperate);
        s.route("ac/sysVerify/delete", MessageApi::verifyDelete);
        s.route("ac/complaint/page", MessageApi::complaintPage);
        s.route("ac/complaint/operate", MessageApi::complaintOperate);
    }

    // ---- ac/message ----

    static Reply messagePage(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        String classKey = req.param("classKey");
        if (empty(classKey)) return Reply.error(400, "消息类型不能为空");
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.data()) {
            for (JsonElement e : s.array("messages")) {
                JsonObject o = e.getAsJsonObject();
                if (classKey.equals(CentralApi.str(o, "classKey"))) list.add(CentralApi.pick(o, MESSAGE));
            }
        }
        list.sort((a, b) -> Long.compare(num(b, "time"), num(a, "time")));
        return page(req, list);
    }

    static Reply messageRead(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        String classKey = req.param("classKey"), key = req.param("messageKey");
        if (empty(key)) return Reply.error(400, "消息不能为空");
        synchronized (s.data()) {
            for (JsonElement e : s.array("messages")) {
                JsonObject o = e.getAsJsonObject();
                if (key.equals(CentralApi.str(o, "msgKey")) && (empty(classKey) || classKey.equals(CentralApi.str(o, "classKey")))) {
                    o.addProperty("status", "1");
                    return Reply.ok(null);
                }
            }
        }
        return Reply.error(400, "消息不存在");
    }

    static Reply messageDelete(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        Set<String> keys = keys(req.param("messageKey"));
        if (keys.isEmpty()) return Reply.error(400, "请选择要删除的消息");
        int removed = 0;
        synchronized (s.data()) {
            for (Iterator<JsonElement> it = s.array("messages").iterator(); it.hasNext(); ) {
                if (keys.contains(CentralApi.str(it.next().getAsJsonObject(), "msgKey"))) {
                    it.remove();
                    removed++;
                }
            }
        }
        return removed == 0 ? Reply.error(400, "消息不存在") : Reply.ok(null);
    }

    // ---- ac/sysVerify ----

    static Reply verifyPage(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.data()) {
            for (JsonElement e : s.array("sysVerifies")) list.add(CentralApi.pick(e.getAsJsonObject(), SYS_VERI));
        }
        list.sort((a, b) -> Long.compare(num(b, "date"), num(a, "date")));
        return page(req, list);
    }

    static Reply verifyOperate(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        Set<String> keys = keys(req.param("verifyKey"));
        String status = req.param("passStatus");
        if (keys.isEmpty()) return Reply.error(400, "请选择要审核的记录");
        if (!"2".equals(status) && !"3".equals(status)) return Reply.error(400, "审核状态不正确");
        int changed = 0;
        synchronized (s.data()) {
            for (JsonElement e : s.array("sysVerifies")) {
                JsonObject o = e.getAsJsonObject();
                if (keys.contains(CentralApi.str(o, "verifyKey")) && "1".equals(CentralApi.str(o, "passStatus"))) {
                    o.addProperty("passStatus", status);
                    o.addProperty("statusText", "2".equals(status) ? "已通过" : "已拒绝");
                    changed++;
                }
            }
        }
        return changed == 0 ? Reply.error(400, "没有待审核的记录") : Reply.ok(null);
    }

    static Reply verifyDelete(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        Set<String> keys = keys(req.param("verifyKey"));
        if (keys.isEmpty()) return Reply.error(400, "请选择要删除的记录");
        synchronized (s.data()) {
            for (Iterator<JsonElement> it = s.array("sysVerifies").iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                if (!keys.contains(CentralApi.str(o, "verifyKey"))) continue;
                if ("1".equals(CentralApi.str(o, "passStatus"))) return Reply.error(400, "待审核的记录不能删除");
                it.remove();
                return Reply.ok(null);
            }
        }
        return Reply.error(400, "记录不存在");
    }

    // ---- ac/complaint ----

    static Reply complaintPage(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        String status = req.param("status");
        if (empty(status)) return Reply.error(400, "状态不能为空");
        List<JsonObject> list = new ArrayList<>();
        synchronized (s.data()) {
            for (JsonElement e : s.array("complaints")) {
                JsonObject o = e.getAsJsonObject();
                if (status.equals(CentralApi.str(o, "status"))) list.add(CentralApi.pick(o, COMPLAINT));
            }
        }
        list.sort((a, b) -> Long.compare(num(b, "date"), num(a, "date")));
        return page(req, list);
    }

    static Reply complaintOperate(Request req, StandInServer s) {
        Reply denied = s.requireToken(req);
        if (denied != null) return denied;
        String key = req.param("complaintKey"), op = req.param("opStatus"), reason = req.param("reason");
        if (empty(key)) return Reply.error(400, "申诉不能为空");
        if (!Arrays.asList("1", "3", "-1").contains(op)) return Reply.error(400, "操作不正确");
        if ("3".equals(op) && empty(reason == null ? null : reason.trim())) return Reply.error(400, "请填写拒绝理由");
        synchronized (s.data()) {
            for (Iterator<JsonElement> it = s.array("complaints").iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                if (!key.equals(CentralApi.str(o, "complaintKey"))) continue;
                boolean waiting = "2".equals(CentralApi.str(o, "status"));
                if ("-1".equals(op)) {
                    if (waiting) return Reply.error(400, "待处理的申诉不能删除");
                    it.remove();
                } else {
                    if (!waiting) return Reply.error(400, "该申诉已处理");
                    o.addProperty("status", op);
                    if ("3".equals(op)) o.addProperty("reason", reason.trim());
                }
                return Reply.ok(null);
            }
        }
        return Reply.error(400, "申诉不存在");
    }

    // ---- helpers ----

    /** One page of the list as datas {"page": PageMo} (pageNo from 1, pageSize 15 when not sent). */
    static Reply page(Request req, List<JsonObject> all) {
        int pageNo = Math.max(1, intParam(req, "pageNo", 1)), size = Math.max(1, intParam(req, "pageSize", 15));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
        page.addProperty("totalRecord", all.size());
        page.addProperty("pageSize", size);
        page.add("list", list);
        JsonObject datas = new JsonObject();
        datas.add("page", page);
        return Reply.ok(datas);
    }

    static Set<String> keys(String joined) {
        Set<String> out = new HashSet<>();
        if (joined != null) for (String k : joined.split(",")) if (!k.trim().isEmpty()) out.add(k.trim());
        return out;
    }

    static int intParam(Request req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long num(JsonObject o, String f) {
        try {
            return Long.parseLong(CentralApi.str(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
