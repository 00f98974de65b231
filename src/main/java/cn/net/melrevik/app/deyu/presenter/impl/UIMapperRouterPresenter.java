package cn.net.melrevik.app.deyu.presenter.impl;

import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tolin.core.base.BaseCoreApplication;

/**
 * Opens a native screen named by a push message or a web page. The name is a route path
 * ("/users/stu_evaluate_aty"), the same without the leading slash, or just the screen part
 * ("stu_evaluate_aty"), which is looked up in the route groups; a query ("?classId=1") becomes
 * string extras.
 */
public class UIMapperRouterPresenter {

    /**
     * For a bare screen name the groups are tried in this order, and the first group that has a
     * matching route wins.
     */
    private static final String[] GROUPS = {"users", "guests", "login", "main"};

    private final String uiTag;

    public UIMapperRouterPresenter(String uiTagOrPath) {
        this.uiTag = uiTagOrPath;
    }

    /**
     * @return false when the name is empty or no route matches it
     */
    public boolean openUI() {
        if (uiTag == null || uiTag.trim().isEmpty()) {
            return false;
        }
        // Trimmed before parsing, so spaces around the name do not end up in the path.
        Uri uri = Uri.parse(uiTag.trim());
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            return false;
        }
        Postcard postcard = null;
        // A slash after the first character means the group is given, e.g.
        // "users/stu_evaluate_aty"; "/stu_evaluate_aty" has no such slash and goes to the group
        // search.
        if (path.indexOf('/', 1) > 0) {
            postcard = find(path.startsWith("/") ? path : "/" + path);
        } else {
            String name = path.startsWith("/") ? path.substring(1) : path;
            for (String group : GROUPS) {
                postcard = find("/" + group + "/" + name);
                if (postcard != null) break;
            }
        }
        if (postcard == null) {
            return false;
        }
        // Every query value is added as a string, e.g. "?classId=1" gives the extra classId = "1".
        for (String key : uri.getQueryParameterNames()) {
            postcard.withString(key, uri.getQueryParameter(key));
        }
        postcard.navigation(BaseCoreApplication.getApplication());
        return true;
    }

    private static Postcard find(String path) {
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            // Throws NoRouteFoundException when no route has this path.
            LogisticsCenter.completion(postcard);
            // The postcard used for the check is not reused; navigation gets a new one built for
            // the same path.
            return ARouter.getInstance().build(path);
        } catch (Exception e) {
            return null;
        }
    }
}
