package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The school server's student and group evaluation endpoints (ApiService2: ac/stuevaluate/*, ac/groupevaluate/*,
 * ac/evaluatescore/*), answered from the seed and kept state. Seed keys:
 * <ul>
 * <li>"evalSchool" {isMix}; "evalGrades" [{gradeId, gradeName, classList: [{classId, className}]}];
 *     "evalStudents" [{studentId, realName, photo, score, classId}] (className, groupName are filled in replies).</li>
 * <li>"evalPointerTypes" [{classifyName, pointerTypeList: [{typeId, name, editability}]}];
 *     "evalPointers" [{pointerId, typeId, evaluateType ("1" praise / "2" to improve), name, img, score}];
 *     "evalPointerImgs" [{imgId, url}]; "evalComments" [{commentId, comment, sys}].</li>
 * <li>"evalGroups" [{gid, name, classId, score, img, students: [studentId...]}]; "evalGroupSettings"
 *     {classId: {scoreType, baseScore}}; "evalScoreRules" [{rid, name, remark}].</li>
 * <li>Evaluations are kept in "evalRecords"; an indicator's score is added ("1") or subtracted ("2") to each
 *     student's score (stuOrGroType "1") or each group's score (stuOrGroType "2"); under the class's rule "2" or "3"
 *     a member's score also counts for the member's group.</li>
 * </ul>
 * Every endpoint checks the token (205 otherwise).
 */
public final class EvalApi {
    static final String[] STUDENT = {"studentId", "realName", "photo", "score", "classId"};
    static final String[] GROUP = {"gid", "name", "classId", "score", "img"};

    private EvalApi() {
    }

    public static void install(StandInServer s) {
        s.route("ac/stuevaluate/getCurrentIsMix", signed(EvalApi::isMix));
        s.route("ac/stuevaluate/loadClassTree", signed(EvalApi::classTree));
        s.route("ac/stuevaluate/loadStudentsListByClassid", signed(EvalApi::studentsOfClass));
        s.route("ac/stuevaluate/loadClassStuListsByName", signed(EvalApi::studentsByName));
        s.route("ac/stuevaluate/loadStudentPointerType", signed(EvalApi::pointerTypes));
        s.route("ac/stuevaluate/loadStudentPointerByTypeId", signed(EvalApi::pointers));
        s.route("ac/stuevaluate/saveStuEvaluateMsg", signed(EvalApi::evaluate));
        s.route("ac/stuevaluate/saveStuImgOrTextEvaluateMsg", signed(EvalApi::evaluate));
        s.route("ac/stuevaluate/getPointerImgList", signed(EvalApi::pointerImgs));
        s.route("ac/stuevaluate/addOrUpdateIndex", signed(EvalApi::addOrUpdateIndex));
        s.route("ac/stuevaluate/getCommonComment", signed(EvalApi::comments));
        s.route("ac/stuevaluate/restoreSysComment", signed(EvalApi::restoreComments));
        s.route("ac/stuevaluate/addComment", signed(EvalApi::addComment));
        s.route("ac/stuevaluate/deleteComment", signed(EvalApi::deleteComment));
        s.route("ac/groupevaluate/getCurrentGroup", signed(EvalApi::groupsOfClass));
        s.route("ac/evaluatescore/getGroupStudents", signed(EvalApi::groupStudents));
        s.route("ac/evaluatescore/getClassGroupStudents", signed(EvalApi::classGroupStudents));
        s.route("ac/groupevaluate/checkGroupName", signed(EvalApi::checkGroupName));
        s.route("ac/groupevaluate/addGroup", signed(EvalApi::addGroup));
        s.route("ac/groupevaluate/addRandomGroup", signed(EvalApi::addRandomGroup));
        s.route("ac/groupevaluate/updateGroup", signed(EvalApi::updateGroup));
        s.route("ac/groupevaluate/delGroup", signed(EvalApi::deleteGroup));
        s.route("ac/groupevaluate/getCurrentSetting", signed(EvalApi::currentSetting));
        s.route("ac/groupevaluate/changeScoreSetting", signed(EvalApi::changeScoreSetting));
        s.route("ac/groupevaluate/searchGroupAndStudent", signed(EvalApi::searchGroupAndStudent));
    }

    /** The handler after the token check, under the state's lock. */
    static Handler signed(Handler h) {
        return (req, s) -> {
            Reply denied = s.requireToken(req);
            if (denied != null) return denied;
            synchronized (s.data()) {
                return h.handle(req, s);
            }
        };
    }

    // ---- classes and students ----

    static Reply isMix(Request req, StandInServer s) {
        JsonObject o = s.data().getAsJsonObject("evalSchool");
        JsonObject datas = new JsonObject();
        datas.addProperty("isMix", o != null && o.has("isMix") ? o.get("isMix").getAsInt() : 0);
        return Reply.ok(datas);
    }

    static Reply classTree(Request req, StandInServer s) {
        JsonArray grades = new JsonArray();
        for (JsonElement e : s.array("evalGrades")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject go = CentralApi.pick(g, "gradeName");
            JsonArray classes = new JsonArray();
            for (JsonElement c : g.getAsJsonArray("classList")) {
                JsonObject co = c.getAsJsonObject().deepCopy();
                co.addProperty("gradeId", CentralApi.str(g, "gradeId"));
                co.addProperty("gradeName", CentralApi.str(g, "gradeName"));
                co.addProperty("stuNumber", String.valueOf(students(s, CentralApi.str(co, "classId")).size()));
                classes.add(co);
            }
            go.add("classList", classes);
            grades.add(go);
        }
        JsonObject datas = new JsonObject();
        datas.add("gradeList", grades);
        return Reply.ok(datas);
    }

    static Reply studentsOfClass(Request req, StandInServer s) {
        String classId = req.param("classId");
        if (empty(classId) || className(s, classId) == null) return Reply.error(400, "班级不存在");
        return studentList(s, students(s, classId));
    }

    static Reply studentsByName(Request req, StandInServer s) {
        String name = req.param("stuName", "");
        int pageNo = Math.max(1, Integer.parseInt(req.param("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(req.param("pageSize", "20")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.array("evalStudents")) {
            JsonObject st = e.getAsJsonObject();
            if (!name.isEmpty() && CentralApi.str(st, "realName").contains(name)) found.add(st);
        }
        int from = Math.min(found.size(), (pageNo - 1) * pageSize);
        return studentList(s, found.subList(from, Math.min(found.size(), from + pageSize)));
    }

    static Reply studentList(StandInServer s, List<JsonObject> list) {
        JsonObject datas = new JsonObject();
        datas.add("studentList", studentMos(s, list));
        return Reply.ok(datas);
    }

    // ---- indicators ----

    static Reply pointerTypes(Request req, StandInServer s) {
        if (empty(req.param("classId"))) return Reply.error(400, "班级不能为空");
        JsonObject datas = new JsonObject();
        datas.add("pointerList", s.array("evalPointerTypes").deepCopy());
        return Reply.ok(datas);
    }

    static Reply pointers(Request req, StandInServer s) {
        String typeId = req.param("typeId");
        if (empty(typeId)) return Reply.error(400, "指标类型不能为空");
        JsonArray praise = new JsonArray(), improved = new JsonArray();
        for (JsonElement e : s.array("evalPointers")) {
            JsonObject p = e.getAsJsonObject();
            if (!typeId.equals(CentralApi.str(p, "typeId"))) continue;
            JsonObject mo = CentralApi.pick(p, "pointerId", "name", "img", "level", "score", "isRelevance");
            ("1".equals(CentralApi.str(p, "evaluateType")) ? praise : improved).add(mo);
        }
        JsonObject datas = new JsonObject();
        datas.add("praiseList", praise);
        datas.add("improvedList", improved);
        return Reply.ok(datas);
    }

    static Reply pointerImgs(Request req, StandInServer s) {
        JsonObject datas = new JsonObject();
        datas.add("imgList", s.array("evalPointerImgs").deepCopy());
        return Reply.ok(datas);
    }

    static Reply addOrUpdateIndex(Request req, StandInServer s) {
        String typeId = req.param("typeId"), name = req.param("name"), score = req.param("score");
        String type = req.param("evaluateType", "1");
        if (empty(typeId) || empty(name)) return Reply.error(400, "指标名称不能为空");
        if (empty(score) || !score.matches("-?\\d+(\\.\\d+)?")) return Reply.error(400, "分值不正确");
        JsonObject p = byId(s.array("evalPointers"), "pointerId", req.param("pointerId"));
        if (p == null) {
            for (JsonElement e : s.array("evalPointers")) {
                JsonObject o = e.getAsJsonObject();
                if (typeId.equals(CentralApi.str(o, "typeId")) && name.equals(CentralApi.str(o, "name"))) return Reply.error(400, "指标名称已存在");
            }
            p = new JsonObject();
            p.addProperty("pointerId", "p" + UUID.randomUUID().toString().substring(0, 8));
            s.array("evalPointers").add(p);
        }
        p.addProperty("typeId", typeId);
        p.addProperty("evaluateType", type);
        p.addProperty("name", name);
        p.addProperty("score", String.valueOf(Math.abs(Double.parseDouble(score))).replaceAll("\\.0$", ""));
        String icon = req.param("icon");
        if (!empty(icon)) p.addProperty("img", icon);
        else if (!p.has("img")) p.addProperty("img", "");
        JsonObject datas = new JsonObject();
        datas.add("imgList", new JsonArray());
        return Reply.ok(datas);
    }

    /** saveStuEvaluateMsg / saveStuImgOrTextEvaluateMsg: scores change by the indicator's (or the given) score. */
    static Reply evaluate(Request req, StandInServer s) {
        boolean groups = "2".equals(req.param("stuOrGroType", "1"));
        List<String> ids = split(req.param(groups ? "groupIds" : "studentIds"));
        if (ids.isEmpty()) return Reply.error(400, groups ? "请选择小组" : "请选择学生");
        JsonObject pointer = byId(s.array("evalPointers"), "pointerId", req.param("pointerId"));
        boolean imgOrText = req.path.endsWith("saveStuImgOrTextEvaluateMsg");
        if (pointer == null && !imgOrText) return Reply.error(400, "指标不存在");
        if (imgOrText && empty(req.param("commentStr")) && empty(req.param("imgs")) && pointer == null) return Reply.error(400, "评价内容不能为空");
        double delta = 0;
        String scoreText = req.param("score");
        if (!empty(scoreText)) delta = Double.parseDouble(scoreText);
        else if (pointer != null) delta = Double.parseDouble(CentralApi.str(pointer, "score"));
        String type = req.param("evaluateType", pointer == null ? "1" : CentralApi.str(pointer, "evaluateType"));
        if ("2".equals(type)) delta = -Math.abs(delta);
        List<JsonObject> targets = new ArrayList<>();
        for (String id : ids) {
            JsonObject t = groups ? byId(s.array("evalGroups"), "gid", id) : byId(s.array("evalStudents"), "studentId", id);
            if (t == null) return Reply.error(400, groups ? "小组不存在" : "学生不存在");
            targets.add(t);
        }
        for (JsonObject t : targets) {
            t.addProperty("score", num(parse(CentralApi.str(t, "score")) + delta));
            if (groups) {
                // rules "2"/"3": the chosen members of an evaluated group get the score too
                if ("1".equals(CentralApi.str(setting(s, CentralApi.str(t, "classId")), "scoreType"))) continue;
                for (String id : split(req.param("studentIds"))) {
                    JsonObject st = byId(s.array("evalStudents"), "studentId", id);
                    if (st != null && t.getAsJsonArray("students").contains(st.get("studentId"))) st.addProperty("score", num(parse(CentralApi.str(st, "score")) + delta));
                }
                continue;
            }
            // rules "2"/"3": a member's score also counts for the member's group
            String classId = CentralApi.str(t, "classId");
            if ("1".equals(CentralApi.str(setting(s, classId), "scoreType"))) continue;
            for (JsonObject g : groups(s, classId)) {
                if (g.getAsJsonArray("students").contains(t.get("studentId"))) g.addProperty("score", num(parse(CentralApi.str(g, "score")) + delta));
            }
        }
        JsonObject record = new JsonObject();
        for (String k : new String[]{"studentIds", "groupIds", "stuOrGroType", "evaluateType", "pointerId", "score", "commentStr", "imgs"}) {
            if (req.param(k) != null) record.addProperty(k, req.param(k));
        }
        record.addProperty("userId", s.userOf(req));
        s.array("evalRecords").add(record);
        return Reply.ok(new JsonObject());
    }

    // ---- comments ----

    static Reply comments(Request req, StandInServer s) {
        JsonObject datas = new JsonObject();
        datas.add("commentList", s.array("evalComments").deepCopy());
        return Reply.ok(datas);
    }

    static Reply restoreComments(Request req, StandInServer s) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : s.array("evalComments")) if (!"1".equals(CentralApi.str(e.getAsJsonObject(), "sys"))) kept.add(e);
        JsonArray sys = s.data().has("evalSysComments") ? s.data().getAsJsonArray("evalSysComments").deepCopy() : new JsonArray();
        sys.addAll(kept);
        s.data().add("evalComments", sys);
        return comments(req, s);
    }

    static Reply addComment(Request req, StandInServer s) {
        String comment = req.param("comment");
        if (empty(comment)) return Reply.error(400, "评语不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("commentId", "cm" + UUID.randomUUID().toString().substring(0, 8));
        c.addProperty("comment", comment);
        c.addProperty("sys", "0");
        // the new comment goes first, as LabelEditDF shows it; the reply holds only the new one
        JsonArray list = new JsonArray();
        list.add(c);
        list.addAll(s.array("evalComments"));
        s.data().add("evalComments", list);
        JsonArray added = new JsonArray();
        added.add(c.deepCopy());
        JsonObject datas = new JsonObject();
        datas.add("commentList", added);
        return Reply.ok(datas);
    }

    static Reply deleteComment(Request req, StandInServer s) {
        Set<String> ids = new HashSet<>(split(req.param("commentIds")));
        if (ids.isEmpty()) return Reply.error(400, "请选择评语");
        JsonArray kept = new JsonArray();
        for (JsonElement e : s.array("evalComments")) if (!ids.contains(CentralApi.str(e.getAsJsonObject(), "commentId"))) kept.add(e);
        s.data().add("evalComments", kept);
        return Reply.ok(new JsonObject());
    }

    // ---- groups ----

    static Reply groupsOfClass(Request req, StandInServer s) {
        String classId = req.param("classId");
        if (empty(classId) || className(s, classId) == null) return Reply.error(400, "班级不存在");
        boolean excludeEmpty = "1".equals(req.param("excUserZero"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : groups(s, classId)) if (!excludeEmpty || g.getAsJsonArray("students").size() > 0) list.add(g);
        return groupList(s, classId, list);
    }

    static Reply groupList(StandInServer s, String classId, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        JsonObject set = setting(s, classId);
        for (JsonObject g : list) {
            JsonObject mo = CentralApi.pick(g, GROUP);
            mo.addProperty("className", className(s, CentralApi.str(g, "classId")));
            mo.addProperty("num", String.valueOf(g.getAsJsonArray("students").size()));
            mo.addProperty("scoreType", CentralApi.str(set, "scoreType"));
            mo.addProperty("baseScore", CentralApi.str(set, "baseScore"));
            out.add(mo);
        }
        JsonObject datas = new JsonObject();
        datas.add("group", out);
        datas.addProperty("scoreType", CentralApi.str(set, "scoreType"));
        return Reply.ok(datas);
    }

    static Reply groupStudents(Request req, StandInServer s) {
        JsonObject g = byId(s.array("evalGroups"), "gid", req.param("groupId"));
        if (g == null) return Reply.error(400, "小组不存在");
        JsonObject datas = new JsonObject();
        datas.add("students", studentMos(s, members(s, g)));
        return Reply.ok(datas);
    }

    /** The class's students not in another group, and the group's members. */
    static Reply classGroupStudents(Request req, StandInServer s) {
        String classId = req.param("classId");
        JsonObject g = byId(s.array("evalGroups"), "gid", req.param("groupId"));
        if (g == null || empty(classId)) return Reply.error(400, "小组不存在");
        Set<String> inOthers = new HashSet<>();
        for (JsonObject o : groups(s, classId)) if (o != g) for (JsonElement e : o.getAsJsonArray("students")) inOthers.add(e.getAsString());
        List<JsonObject> free = new ArrayList<>();
        for (JsonObject st : students(s, classId)) if (!inOthers.contains(CentralApi.str(st, "studentId"))) free.add(st);
        JsonObject datas = new JsonObject();
        datas.add("classStudents", studentMos(s, free));
        datas.add("groupStudents", studentMos(s, members(s, g)));
        return Reply.ok(datas);
    }

    static Reply checkGroupName(Request req, StandInServer s) {
        String classId = req.param("classId"), name = req.param("name");
        if (empty(classId) || empty(name)) return Reply.error(400, "小组名称不能为空");
        JsonObject datas = new JsonObject();
        datas.addProperty("exist", groupNamed(s, classId, name.trim(), null) != null);
        return Reply.ok(datas);
    }

    static Reply addGroup(Request req, StandInServer s) {
        String classId = req.param("classId"), name = req.param("name");
        if (empty(classId) || className(s, classId) == null) return Reply.error(400, "班级不存在");
        if (empty(name)) return Reply.error(400, "小组名称不能为空");
        if (groupNamed(s, classId, name.trim(), null) != null) return Reply.error(400, "小组名称已存在");
        List<String> ids = split(req.param("studentId"));
        Reply bad = checkMembers(s, classId, ids, null);
        if (bad != null) return bad;
        s.array("evalGroups").add(newGroup(s, classId, name.trim(), ids));
        return Reply.ok(new JsonObject());
    }

    /** Replaces the class's groups with groupNum groups of its students dealt in turn. */
    static Reply addRandomGroup(Request req, StandInServer s) {
        String classId = req.param("classId");
        if (empty(classId) || className(s, classId) == null) return Reply.error(400, "班级不存在");
        int n;
        try {
            n = Integer.parseInt(req.param("groupNum", ""));
        } catch (NumberFormatException e) {
            return Reply.error(400, "请输入小组数量");
        }
        List<JsonObject> stus = students(s, classId);
        if (n < 1 || n > stus.size()) return Reply.error(400, "小组数量须在1到" + stus.size() + "之间");
        JsonArray kept = new JsonArray();
        for (JsonElement e : s.array("evalGroups")) if (!classId.equals(CentralApi.str(e.getAsJsonObject(), "classId"))) kept.add(e);
        s.data().add("evalGroups", kept);
        List<JsonObject> shuffled = new ArrayList<>(stus);
        Collections.shuffle(shuffled);
        List<List<String>> members = new ArrayList<>();
        for (int i = 0; i < n; i++) members.add(new ArrayList<>());
        for (int i = 0; i < shuffled.size(); i++) members.get(i % n).add(CentralApi.str(shuffled.get(i), "studentId"));
        for (int i = 0; i < n; i++) kept.add(newGroup(s, classId, "第" + (i + 1) + "组", members.get(i)));
        return Reply.ok(new JsonObject());
    }

    static Reply updateGroup(Request req, StandInServer s) {
        JsonObject g = byId(s.array("evalGroups"), "gid", req.param("groupId"));
        if (g == null) return Reply.error(400, "小组不存在");
        String classId = CentralApi.str(g, "classId");
        String name = req.param("name");
        if (name != null) {
            if (name.trim().isEmpty()) return Reply.error(400, "小组名称不能为空");
            if (groupNamed(s, classId, name.trim(), g) != null) return Reply.error(400, "小组名称已存在");
        }
        String studentIds = req.param("studentId");
        if (studentIds != null) {
            List<String> ids = split(studentIds);
            Reply bad = checkMembers(s, classId, ids, g);
            if (bad != null) return bad;
            JsonArray a = new JsonArray();
            for (String id : ids) a.add(id);
            g.add("students", a);
        }
        if (name != null) g.addProperty("name", name.trim());
        return Reply.ok(new JsonObject());
    }

    static Reply deleteGroup(Request req, StandInServer s) {
        JsonObject g = byId(s.array("evalGroups"), "gid", req.param("groupId"));
        if (g == null) return Reply.error(400, "小组不存在");
        s.array("evalGroups").remove(g);
        return Reply.ok(new JsonObject());
    }

    static Reply currentSetting(Request req, StandInServer s) {
        String classId = req.param("classId");
        if (empty(classId) || className(s, classId) == null) return Reply.error(400, "班级不存在");
        JsonObject set = setting(s, classId);
        JsonObject datas = new JsonObject();
        datas.add("ruleList", s.array("evalScoreRules").deepCopy());
        datas.addProperty("scoreType", CentralApi.str(set, "scoreType"));
        datas.addProperty("baseScore", CentralApi.str(set, "baseScore"));
        return Reply.ok(datas);
    }

    /** Sets the class's score rule and base score; each group of the class restarts from the new base score. */
    static Reply changeScoreSetting(Request req, StandInServer s) {
        String classId = req.param("classId"), score = req.param("score"), type = req.param("scoreType");
        if (empty(classId) || className(s, classId) == null) return Reply.error(400, "班级不存在");
        if (empty(score) || !score.matches("\\d+(\\.\\d+)?")) return Reply.error(400, "请输入正确的基础分");
        if (byId(s.array("evalScoreRules"), "rid", type) == null) return Reply.error(400, "请选择计分规则");
        JsonObject set = setting(s, classId);
        double old = parse(CentralApi.str(set, "baseScore"));
        set.addProperty("scoreType", type);
        set.addProperty("baseScore", num(parse(score)));
        for (JsonObject g : groups(s, classId)) g.addProperty("score", num(parse(CentralApi.str(g, "score")) - old + parse(score)));
        return Reply.ok(new JsonObject());
    }

    /** Groups of the class whose name, or one of whose members' names, contains the text. */
    static Reply searchGroupAndStudent(Request req, StandInServer s) {
        String classId = req.param("classId"), name = req.param("name", "").trim();
        if (empty(classId) || className(s, classId) == null) return Reply.error(400, "班级不存在");
        List<JsonObject> found = new ArrayList<>();
        if (!name.isEmpty()) {
            for (JsonObject g : groups(s, classId)) {
                boolean hit = CentralApi.str(g, "name").contains(name);
                for (JsonObject st : members(s, g)) hit |= CentralApi.str(st, "realName").contains(name);
                if (hit) found.add(g);
            }
        }
        return groupList(s, classId, found);
    }

    // ---- helpers ----

    static JsonObject newGroup(StandInServer s, String classId, String name, List<String> ids) {
        JsonObject g = new JsonObject();
        g.addProperty("gid", "gr" + UUID.randomUUID().toString().substring(0, 8));
        g.addProperty("name", name);
        g.addProperty("classId", classId);
        g.addProperty("score", CentralApi.str(setting(s, classId), "baseScore").isEmpty() ? "0" : CentralApi.str(setting(s, classId), "baseScore"));
        g.addProperty("img", "");
        JsonArray a = new JsonArray();
        for (String id : ids) a.add(id);
        g.add("students", a);
        return g;
    }

    /** Each member must be a student of the class and in no other group. */
    static Reply checkMembers(StandInServer s, String classId, List<String> ids, JsonObject self) {
        if (ids.isEmpty()) return Reply.error(400, "请选择小组成员");
        for (String id : ids) {
            JsonObject st = byId(s.array("evalStudents"), "studentId", id);
            if (st == null || !classId.equals(CentralApi.str(st, "classId"))) return Reply.error(400, "学生不在本班");
            for (JsonObject g : groups(s, classId)) {
                if (g != self && g.getAsJsonArray("students").contains(new com.google.gson.JsonPrimitive(id))) {
                    return Reply.error(400, CentralApi.str(st, "realName") + "已在" + CentralApi.str(g, "name"));
                }
            }
        }
        return null;
    }

    static JsonObject groupNamed(StandInServer s, String classId, String name, JsonObject except) {
        for (JsonObject g : groups(s, classId)) if (g != except && name.equals(CentralApi.str(g, "name"))) return g;
        return null;
    }

    static List<JsonObject> groups(StandInServer s, String classId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.array("evalGroups")) if (classId.equals(CentralApi.str(e.getAsJsonObject(), "classId"))) l.add(e.getAsJsonObject());
        return l;
    }

    static List<JsonObject> members(StandInServer s, JsonObject g) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : g.getAsJsonArray("students")) {
            JsonObject st = byId(s.array("evalStudents"), "studentId", id.getAsString());
            if (st != null) l.add(st);
        }
        return l;
    }

    static List<JsonObject> students(StandInServer s, String classId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.array("evalStudents")) if (classId.equals(CentralApi.str(e.getAsJsonObject(), "classId"))) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonArray studentMos(StandInServer s, List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject st : list) {
            JsonObject mo = CentralApi.pick(st, STUDENT);
            String classId = CentralApi.str(st, "classId");
            mo.addProperty("className", className(s, classId));
            for (JsonObject g : groups(s, classId)) {
                if (g.getAsJsonArray("students").contains(st.get("studentId"))) mo.addProperty("groupName", CentralApi.str(g, "name"));
            }
            out.add(mo);
        }
        return out;
    }

    static String className(StandInServer s, String classId) {
        for (JsonElement g : s.array("evalGrades")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classList")) {
                if (classId.equals(CentralApi.str(c.getAsJsonObject(), "classId"))) return CentralApi.str(c.getAsJsonObject(), "className");
            }
        }
        return null;
    }

    static JsonObject setting(StandInServer s, String classId) {
        if (!s.data().has("evalGroupSettings")) s.data().add("evalGroupSettings", new JsonObject());
        JsonObject all = s.data().getAsJsonObject("evalGroupSettings");
        if (!all.has(classId)) {
            JsonObject d = new JsonObject();
            d.addProperty("scoreType", "1");
            d.addProperty("baseScore", "0");
            all.add(classId, d);
        }
        return all.getAsJsonObject(classId);
    }

    static JsonObject byId(JsonArray a, String key, String id) {
        if (id == null) return null;
        for (JsonElement e : a) if (id.equals(CentralApi.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static List<String> split(String ids) {
        List<String> l = new ArrayList<>();
        if (ids != null) for (String id : Arrays.asList(ids.split(","))) if (!id.trim().isEmpty()) l.add(id.trim());
        return l;
    }

    static double parse(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
