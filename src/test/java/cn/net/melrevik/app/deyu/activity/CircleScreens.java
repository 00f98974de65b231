package cn.net.melrevik.app.deyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.net.melrevik.app.deyu.fragment.ClassCircleFragment;
import cn.net.melrevik.app.deyu.view.AppToolBar;

import com.android.tolin.core.base.BaseCoreApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.Screen;
import host.Session;
import host.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up of the class-circle tests: a signed-in seed user (t001: teacher of c101 and c102; p001: parent in
 * c101), the main screen's class circle tab, and views looked up inside one screen part.
 */
final class CircleScreens {
    final StandInServer server;
    final Screen screen = new Screen();

    CircleScreens(StandInServer server) {
        this.server = server;
        screen.log = null;
        screen.workerPatienceMs = 1500; // the SDKs' own threads (Bugly, Umeng) need not be waited for long
    }

    CircleScreens signIn(String userId) throws Exception {
        // Permissions are granted before anything opens, so no screen stops on a permission
        // prompt.
        Screen.grantManifestPermissions();
        Session.signIn(server, userId);
        return this;
    }

    /** MainActivity, then its class circle tab (the first class's posts). */
    CircleScreens openCircleTab() {
        screen.start(new Intent(BaseCoreApplication.getApplication(), MainActivity.class));
        screen.click("navClassCircle");
        return this;
    }

    ClassCircleFragment circleTab() {
        // Looks in the first activity started (MainActivity), since later screens sit above it.
        for (Fragment f : ((FragmentActivity) screen.activities().get(0)).getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassCircleFragment) return (ClassCircleFragment) f;
        }
        // Throws rather than returning null, so a missing tab fails at the lookup.
        throw new IllegalStateException("no class circle tab");
    }

    /** The showing views with that id inside the given root (a tab's or a fragment's view). */
    List<View> within(View root, String id) {
        List<View> out = new ArrayList<>();
        for (View v : screen.findAll(id)) {
            // Walks up the parents until it meets root or a parent that is not a View, the top of
            // the window.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p == root) {
                    out.add(v);
                    // Each view is added once, however deep it sits.
                    break;
                }
            }
        }
        return out;
    }

    /** The n-th showing view with that id in the class circle tab. */
    View inCircle(String id, int n) {
        // Throws IndexOutOfBoundsException when fewer than n+1 such views show.
        return within(circleTab().getView(), id).get(n);
    }

    /** The texts of the showing views with that id in the class circle tab. */
    List<String> circleTexts(String id) {
        List<String> out = new ArrayList<>();
        for (View v : within(circleTab().getView(), id)) out.add(String.valueOf(((android.widget.TextView) v).getText()));
        return out;
    }

    /** The centre text of the toolbar inside root. */
    String title(View root) {
        return String.valueOf(toolBar(root).getCenTxt().getText());
    }

    AppToolBar toolBar(View root) {
        // Takes the first toolbar inside root; any later one is ignored.
        return (AppToolBar) within(root, "toolBar").get(0);
    }

    /** The image picker (opened by the app): the user taps these of the device's pictures, then 完成. */
    void pick(String... paths) {
        pick(screen, paths);
    }

    static void pick(Screen screen, String... paths) {
        Activity picker = screen.top();
        // Fails at once if the app did not open the picker.
        if (!(picker instanceof me.nereo.multi_image_selector.MultiImageSelectorActivity)) throw new IllegalStateException("no picker: " + picker);
        for (String p : paths) screen.click(p);
        // A tap may already have closed the picker, so 完成 is pressed only while the picker is
        // still on top.
        if (screen.top() == picker) screen.click("完成");
    }

    /** The n-th cell of the new post's image box (the last one is the add cell). */
    View boxCell(int n) {
        // n counts the add cell too, which is always the last child.
        return ((android.view.ViewGroup) firstList(screen.find("zibAdImgs"))).getChildAt(n);
    }

    int boxCells() {
        return ((android.view.ViewGroup) firstList(screen.find("zibAdImgs"))).getChildCount();
    }

    private static View firstList(View v) {
        // Depth-first, in child order; returns the first RecyclerView found, or null when there is
        // none.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View r = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    Activity top() {
        return screen.top();
    }

    /** The stand-in's record in a seed array whose field has that value, or null. */
    JsonObject record(String array, String field, String value) {
        // Locks the server data, as the tests do when editing it, so a request handled meanwhile
        // cannot change the array mid-loop.
        synchronized (server.data()) {
            for (JsonElement e : server.array(array)) {
                JsonElement f = e.getAsJsonObject().get(field);
                // Compares string forms. Records without the field are skipped; value must not be
                // null.
                if (f != null && value.equals(f.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
