package cn.net.melrevik.app.deyu.activity;

import com.android.tolin.model.MsgCenterMo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;

import host.Screen;
import host.Session;
import host.server.StandInServer;

/** Shared set-up of the message tests: a signed-in teacher and a message type opened as the Messages tab opens it. */
final class MsgTestSupport {
    static final String TEACHER = "t001";

    private MsgTestSupport() {
    }

    /** Signs the seed teacher in (host.Session) on a freshly reloaded stand-in. */
    static void signIn(StandInServer server) throws Exception {
        server.reload();
        Session.signIn(server, TEACHER);
    }

    /** Opens a message type through ActivityJumpUtil.jumpMsgDetailListAtyUI, as a Messages-tab row does. */
    static Screen open(String classKey, String className) {
        MsgCenterMo mo = new MsgCenterMo();
        mo.setClassKey(classKey);
        mo.setClassName(className);
        Screen s = new Screen();
        ActivityJumpUtil.jumpMsgDetailListAtyUI(mo);
        // Lets the activity started by the jump come up and its requests finish before the caller
        // reads the screen.
        s.settle();
        return s;
    }

    /** A seed item of the stand-in's live state by its key field, or null. */
    static JsonObject item(StandInServer server, String array, String keyField, String key) {
        for (JsonElement e : server.array(array)) {
            // Every item must carry keyField, or this throws instead of skipping it; the first
            // match is returned.
            if (key.equals(e.getAsJsonObject().get(keyField).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
