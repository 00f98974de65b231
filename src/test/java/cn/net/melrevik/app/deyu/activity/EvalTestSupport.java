package cn.net.melrevik.app.deyu.activity;

import cn.net.melrevik.app.deyu.presenter.impl.UIMapperRouterPresenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.Screen;
import host.Session;
import host.server.StandInServer;

/** Shared set-up of the evaluation tests: the seed teacher signed in and the evaluation home opened as a page would. */
final class EvalTestSupport {
    private EvalTestSupport() {
    }

    /** Signs t001 in on a reloaded stand-in and opens StuEvalListAty by its route, as JsWebViewApi.openUI does. */
    static Screen openHome(StandInServer server) throws Exception {
        // Reloads first so scores written by an earlier test do not carry over.
        server.reload();
        Session.signIn(server, "t001");
        Screen.grantManifestPermissions();
        Screen s = new Screen();
        // openUI returns false for an unmapped route. Failing here stops the later checks from
        // running against the wrong screen.
        if (!new UIMapperRouterPresenter("/users/stu_evaluate_aty").openUI()) throw new IllegalStateException("route not found");
        s.settle();
        return s;
    }

    /**
     * Returns null when no row matches, so score and groupScore then throw a NullPointerException
     * for an unknown id.
     */
    static JsonObject row(StandInServer server, String key, String idField, String id) {
        for (JsonElement e : server.array(key)) {
            if (id.equals(e.getAsJsonObject().get(idField).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    static String score(StandInServer server, String studentId) {
        return row(server, "evalStudents", "studentId", studentId).get("score").getAsString();
    }

    static String groupScore(StandInServer server, String gid) {
        return row(server, "evalGroups", "gid", gid).get("score").getAsString();
    }
}
