package cn.net.melrevik.app.deyu.activity;

import android.view.View;

import cn.net.melrevik.app.deyu.view.AppToolBar;

import com.android.tolin.router.navigation.RouterNavigator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.Screen;
import host.Session;
import host.server.StandInServer;

import java.util.List;

/** Shared set-up of the points-store tests: a seed user signed in (host.Session) and the store's screens reached by their routes and clicks. */
final class StoreScreens {
    /** Seed teacher: 120 points, a saved address. */
    static final String TEACHER = "t001";
    /** Seed parent: 30 points, no address, one earlier order. */
    static final String PARENT = "p001";

    private StoreScreens() {
    }

    /** Signs the user in and opens a screen by its route, as the Me tab's rows do. */
    static Screen open(StandInServer server, String userId, String route) throws Exception {
        // Signs in before navigating, so the screen's first requests already carry the session.
        Session.signIn(server, userId);
        // Granted before the screen opens, so no permission prompt sits over it.
        Screen.grantManifestPermissions();
        Screen s = new Screen();
        s.workerPatienceMs = 1500; // replies are awaited through the stand-in; a busy SDK thread need not hold each step 4 s
        RouterNavigator.navigate(route);
        s.settle();
        s.newToasts(); // start-up notes (the Umeng SDK's init toast) are not the store's
        return s;
    }

    /** Store → the item with that name → its detail page → "buy": the confirm-order page. */
    static Screen confirmOrder(StandInServer server, String userId, String itemName) throws Exception {
        Screen s = open(server, userId, "/users/acc_store_aty");
        s.click(itemName);
        s.click("tvBuy");
        return s;
    }

    /** Clicks the last showing view with that text (the newest page of the address picker's pager). */
    static void clickLast(Screen s, String text) {
        List<View> l = s.findAll(text);
        // An empty list throws here instead of clicking nothing.
        s.click(l.get(l.size() - 1));
    }

    static void clickToolbarRight(Screen s) {
        // The toolbar's right text, which opens the order history from the store.
        s.click(((AppToolBar) s.find("toolBar")).getRightTxt());
    }

    /** The seed user as the stand-in now holds them (what ac/user/detail answers from). */
    static JsonObject user(StandInServer server, String userId) {
        return find(server, "schoolUsers", "userId", userId);
    }

    static JsonObject find(StandInServer server, String key, String field, String value) {
        for (JsonElement e : server.array(key)) {
            // Every item must carry the field, or this throws; the first match is returned, null
            // if none.
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }
}
