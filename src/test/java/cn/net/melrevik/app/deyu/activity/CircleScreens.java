package cn.net.melrevik.app.deyu.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.tolin.core.base.BaseCoreApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.Screen;
import host.Session;
import host.server.StandInServer;

/** Shared set-up of the class-circle tests: a signed-in seed user and the main screen's class circle tab. */
final class CircleScreens {
    final StandInServer server;
    final Screen screen = new Screen();

    CircleScreens(StandInServer server) {
        this.server = server;
        screen.log = null;
    }

    /** Signs the seed user in (t001: teacher of c101 and c102; p001: parent in c101). */
    CircleScreens signIn(String userId) throws Exception {
        Screen.grantManifestPermissions();
        Session.signIn(server, userId);
        return this;
    }

    /** MainActivity, then the class circle tab (the first class's posts). */
    Activity openCircleTab() {
        screen.start(new Intent(BaseCoreApplication.getApplication(), MainActivity.class));
        screen.click("navClassCircle");
        return screen.top();
    }

    /** The stand-in's post with that key, or null. */
    JsonObject post(String key) {
        return find("circlePosts", "classRingKey", key);
    }

    JsonObject find(String array, String field, String value) {
        synchronized (server.data()) {
            for (JsonElement e : server.array(array)) {
                if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
