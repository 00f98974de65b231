package cn.net.melrevik.app.deyu.activity;

import com.android.tolin.router.navigation.RouterNavigator;
import com.google.gson.JsonObject;

import host.Screen;
import host.Session;
import host.server.StandInServer;

/** Shared set-up of the Me-tab tests: the seed teacher signed in (host.Session) and a Me screen opened by its route. */
final class MeTestSupport {
    static final String TEACHER = "t001";

    private MeTestSupport() {
    }

    /** Signs the seed teacher in on a freshly reloaded stand-in; returns a Screen with no activity yet. */
    static Screen signIn(StandInServer server) throws Exception {
        // Reloads so each test starts from the seed data.
        server.reload();
        Session.signIn(server, TEACHER);
        // Permissions are granted before any activity starts.
        Screen.grantManifestPermissions();
        Screen s = new Screen();
        // No activity is started yet. open() adds one.
        return s;
    }

    /** Opens a screen by its route, as the Me tab's rows do (RouterNavigator.navigate). */
    static Screen open(Screen s, String route) {
        // Navigation goes through the router, as the Me tab's rows do.
        RouterNavigator.navigate(route);
        s.settle();
        return s;
    }

    /** The teacher as the stand-in now holds them (what ac/user/detail answers from). */
    static JsonObject teacher(StandInServer server) {
        for (com.google.gson.JsonElement e : server.array("schoolUsers")) {
            if (TEACHER.equals(e.getAsJsonObject().get("userId").getAsString())) return e.getAsJsonObject();
        }
        // Throws instead of returning null, so a missing seed user fails loudly.
        throw new IllegalStateException("no seed user " + TEACHER);
    }

    /** Makes the server's current version the installed one ("1.0"), so no update is offered. */
    static void noNewerVersion(StandInServer server) {
        for (com.google.gson.JsonElement e : server.array("appVersions")) {
            // Only the entry marked current is changed.
            if (e.getAsJsonObject().has("current")) e.getAsJsonObject().addProperty("proVersion", "1.0");
        }
    }

    static String field(StandInServer server, String name) {
        // The field must exist, or getAsString fails on null.
        return teacher(server).get(name).getAsString();
    }
}
