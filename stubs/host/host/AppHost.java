/*
 * Runs the app under Robolectric as an interactive host. run() starts a StandInServer, points the
 * app at it with pointAppAt, grants the manifest's permissions and starts the launcher activity.
 * It then reads one command a line from System.in, runs it through command and prints the screen
 * tree after each. IllegalArgument or IllegalState errors thrown from host classes print as short
 * messages; all other errors go to screen.error. The js command calls the TApi bridge of the
 * TolinPluginWebView on screen, and jsLate prints page callbacks that arrive later.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import host.server.Request;
import host.server.StandInServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The app's start under Robolectric: starts the server stand-in, points the app's central-server URL at it
 * (pref debug_url, read by com.android.tolin.net.request.ApiClient), grants the manifest's permissions, starts
 * the manifest's LAUNCHER activity
 * and then takes commands from System.in, one a line, printing the screen after each
 * (see {@link #HELP}). Run it with scripts/start.sh. It runs under {@link AppTestRunner} (Robolectric, with
 * Bugly and Umeng loaded uninstrumented).
 */
@RunWith(AppTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final String HELP = String.join("\n",
            "commands (one a line; N is 0-based, counting from the topmost window down):",
            "  tree                 print the screen again",
            "  click ID [N]         click the N-th showing view with id name ID (or, if none, with that text);",
            "                       when ID is a single list (ListView, RecyclerView...), N picks its N-th showing row",
            "  click ID N M         click the M-th view with a click listener inside the N-th view ID (grid cells, tabs)",
            "  press ID [N]         long-press the N-th showing view ID (a list row: its N-th row, as click)",
            "  swipe ID left|right  a finger's swipe across view ID (a pager: left for its next page, right for the previous)",
            "  text ID TEXT         type TEXT into the first view ID, or the field inside it (text ID N TEXT: the N-th)",
            "  enter ID [N]         the keyboard's action key (search/done/go) in text view ID",
            "  back [N]             the back key, N times in a row (a showing dialog first)",
            "  shot FILE.png        screenshot of the top activity and its dialogs",
            "  start CLASS          start a declared activity (full or simple class name) as a launcher would",
            "  wait [MS]            let MS ms (default 1000) of app time pass",
            "  requests             the requests the server stand-in received",
            "  js PLUGIN METHOD [ARGS...]  one call of the page on the bridge of the web view on screen (ARGS split at",
            "                       spaces): the plugin's answer, or the page callback that native sends (also later)",
            "  push JSON            the XG stand-in delivers a message with custom content JSON to the app's receivers",
            "  push tap JSON        open the cpush://...?par=JSON link on the launcher, as a tapped notification does",
            "  help                 this text",
            "  quit                 stop");

    public static final String API_CLIENT = "com.android.tolin.net.request.ApiClient";
    public static final String PREFS_UTILS = "com.android.tolin.frame.utils.SharedPreferencesUtils";

    private final PrintStream out = System.out;

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            String how = pointAppAt(server.url());
            if (Boolean.getBoolean("host.verbose")) out.println("(server stand-in at " + server.url() + "; " + how + ")");
            Screen.grantManifestPermissions();
            Screen screen = new Screen();
            String launcher = launcherActivity();
            if (launcher == null) {
                out.println("the manifest has no LAUNCHER activity");
            } else {
                startClass(screen, launcher);
            }
            out.print(screen.tree());
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                out.println("> " + line);
                if (line.equals("quit") || line.equals("exit")) break;
                try {
                    if (!command(screen, server, line)) continue;
                    jsLate();
                } catch (IllegalArgumentException | IllegalStateException e) {
                    if (e.getStackTrace().length > 0 && e.getStackTrace()[0].getClassName().startsWith("host.")) {
                        out.println("error: " + e.getMessage());
                    } else {
                        screen.error("in `" + line + "`", e);
                    }
                } catch (Exception | Error e) {
                    screen.error("in `" + line + "`", e);
                }
                out.print(screen.tree());
                out.flush();
            }
        } finally {
            server.stop();
        }
    }


    /**
     * For tests: points the app at the server stand-in (see {@link #pointAppAt}) and starts the manifest's
     * LAUNCHER activity in a new Screen (which has no activity when the manifest declares no launcher).
     */
    public static Screen startApp(StandInServer server) throws ClassNotFoundException {
        pointAppAt(server.url());
        Screen.grantManifestPermissions();
        Screen screen = new Screen();
        String launcher = launcherActivity();
        if (launcher != null) screen.start(Class.forName(launcher).asSubclass(Activity.class));
        return screen;
    }

    /** Runs one command; false when nothing more is to be printed. */
    private boolean command(Screen screen, StandInServer server, String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1].trim() : "";
        switch (w[0]) {
            case "tree":
                screen.settle();
                return true;
            case "click":
            case "press": {
                String[] a = rest.split("\\s+");
                if (rest.isEmpty()) throw new IllegalArgumentException(w[0] + " ID [N]");
                int n = 0, m = -1;
                String id = rest;
                if (a.length > 2 && a[a.length - 1].matches("\\d+") && a[a.length - 2].matches("\\d+") && w[0].equals("click")) {
                    m = Integer.parseInt(a[a.length - 1]);
                    id = rest.substring(0, rest.lastIndexOf(' ')).trim();
                }
                if (id.contains(" ") && id.substring(id.lastIndexOf(' ') + 1).matches("\\d+")) {
                    n = Integer.parseInt(id.substring(id.lastIndexOf(' ') + 1));
                    id = id.substring(0, id.lastIndexOf(' ')).trim();
                }
                if (w[0].equals("press")) screen.press(id, n);
                else if (m >= 0) screen.click(id, n, m);
                else screen.click(id, n);
                return true;
            }
            case "swipe": {
                String[] a = rest.split("\\s+");
                if (a.length != 2 || !a[1].matches("left|right")) throw new IllegalArgumentException("swipe ID left|right");
                screen.swipe(a[0], a[1].equals("left"));
                return true;
            }
            case "text": {
                String[] a = rest.split(" ", 3);
                if (a.length < 1 || a[0].isEmpty()) throw new IllegalArgumentException("text ID TEXT");
                if (a.length == 3 && a[1].matches("\\d+") && screen.findAll(a[0]).size() > 1) {
                    screen.text(a[0], Integer.parseInt(a[1]), a[2]);
                } else {
                    screen.text(a[0], rest.substring(a[0].length()).replaceFirst("^ ", ""));
                }
                return true;
            }
            case "enter": {
                String[] a = rest.split("\\s+");
                if (rest.isEmpty()) throw new IllegalArgumentException("enter ID [N]");
                screen.enter(a[0], a.length > 1 ? Integer.parseInt(a[1]) : 0);
                return true;
            }
            case "back":
                screen.back(rest.isEmpty() ? 1 : Integer.parseInt(rest));
                return true;
            case "shot": {
                if (rest.isEmpty()) throw new IllegalArgumentException("shot FILE.png");
                screen.settle();
                File f = screen.shot(new File(rest));
                out.println("(saved " + f.getPath() + ")");
                return true;
            }
            case "start":
                startClass(screen, resolveActivity(rest));
                return true;
            case "wait":
                screen.advance(rest.isEmpty() ? 1000 : Long.parseLong(rest));
                return true;
            case "requests":
                for (Request r : server.requests()) {
                    out.println("  " + r + " -> " + (r.reply() == null ? "(pending)" : r.reply().httpStatus + " "
                            + (r.reply().contentType.matches("image/.*|application/(octet-stream|vnd.*)") ? r.reply().body.length + " bytes " + r.reply().contentType : clip(r.reply().text()))));
                }
                return false;
            case "js":
                js(screen, rest);
                return true;
            case "push": {
                if (rest.isEmpty()) throw new IllegalArgumentException("push JSON | push tap JSON");
                Application app = RuntimeEnvironment.getApplication();
                if (rest.startsWith("tap ")) {
                    String par = java.net.URLEncoder.encode(rest.substring(4).trim(), "UTF-8");
                    Intent tap = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("cpush://push?par=" + par))
                            .setClassName(app, launcherActivity()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    screen.start(tap);
                } else {
                    out.println("(delivered to " + com.tencent.android.tpush.XGPushManager.deliverShowed(app, rest) + ")");
                }
                screen.settle();
                return true;
            }
            case "help":
                out.println(HELP);
                return false;
            default:
                out.println("unknown command; " + HELP);
                return false;
        }
    }

    private int jsCalls;
    private org.robolectric.shadows.ShadowWebView jsWaiting; // the web view of a js call whose page callback has not come yet
    private String jsWaitingId;

    /**
     * js PLUGIN METHOD [ARGS...]: one call of the page on the bridge of the web view on screen, as the page makes it:
     * WebViewJavascriptBridge.callSync for a plugin method that returns its answer, .call (answered through the page
     * callback) for one that returns nothing. A callback that comes later (after a screen the call opened returns)
     * is printed after that command ({@link #jsLate}).
     */
    private void js(Screen screen, String rest) throws Exception {
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        if (a.length < 2) throw new IllegalArgumentException("js PLUGIN METHOD [ARGS...]");
        android.webkit.WebView web = null;
        for (android.view.View v : screen.views()) {
            if (v instanceof com.android.tolin.frame.web.view.TolinPluginWebView) {
                web = (android.webkit.WebView) v;
                break;
            }
        }
        if (web == null) throw new IllegalArgumentException("no web view on screen");
        org.robolectric.shadows.ShadowWebView sw = org.robolectric.Shadows.shadowOf(web);
        Object bridge = sw.getJavascriptInterface("TApi");
        if (bridge == null) throw new IllegalArgumentException("the web view has no TApi bridge");
        String[] args = java.util.Arrays.copyOfRange(a, 2, a.length);
        if (answersDirectly(bridge, web, a[0], a[1])) {
            String sync = (String) bridge.getClass().getMethod("sendToNativeSync", String.class)
                    .invoke(bridge, jsMessage(a[0], a[1], "", args));
            out.println("answer: " + decode(sync));
            return;
        }
        jsWaiting = sw;
        jsWaitingId = "f" + (++jsCalls) + "_host";
        jsSeen = sw.getLastLoadedUrl();
        bridge.getClass().getMethod("sendToNativeAsync", String.class).invoke(bridge, jsMessage(a[0], a[1], jsWaitingId, args));
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && jsWaiting != null; Thread.sleep(50)) {
            screen.settle(); // the plugin may answer from a worker thread
            jsLate();
        }
        if (jsWaiting != null) out.println("page callback: (none yet)");
    }

    private String jsSeen;

    /** Prints the page callback of the last js call once native has sent it to the page. */
    private void jsLate() {
        if (jsWaiting == null) return;
        String u = jsWaiting.getLastLoadedUrl();
        if (u == null || u.equals(jsSeen) || !u.startsWith("javascript:")) return;
        jsSeen = u;
        int q = u.indexOf("('");
        String msg = q < 0 ? u : decode(u.substring(q + 2, u.lastIndexOf("')")));
        if (!msg.contains(jsWaitingId)) return;
        out.println("page callback: " + u.substring(11, Math.max(11, q)) + "(" + msg + ")");
        jsWaiting = null;
    }

    /** Whether the plugin's METHOD returns its answer (a page calls it with callSync) rather than calling the page back. */
    private static boolean answersDirectly(Object bridge, android.webkit.WebView web, String plugin, String method) {
        try {
            Field f = bridge.getClass().getDeclaredField("webPluginManager");
            f.setAccessible(true);
            Object manager = f.get(bridge);
            Object p = manager.getClass().getMethod("getPlugin", com.android.tolin.frame.web.view.TolinPluginWebView.class, String.class).invoke(manager, web, plugin);
            if (p != null) for (Method m : p.getClass().getMethods()) if (m.getName().equals(method) && m.getReturnType() != void.class) return true;
        } catch (ReflectiveOperationException ignored) {
        }
        return false;
    }

    /** The message WebViewJavascriptBridge sends (AndroidFrameJavascript.js): {p_name, pMethod, jsFunctionId, arg0...}, URL-encoded twice. */
    public static String jsMessage(String plugin, String method, String id, String... args) throws Exception {
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("p_name", plugin);
        m.addProperty("pMethod", method);
        m.addProperty("jsFunctionId", id);
        for (int i = 0; i < args.length; i++) m.addProperty("arg" + i, args[i]);
        String e = java.net.URLEncoder.encode(m.toString(), "UTF-8").replace("+", "%20");
        return java.net.URLEncoder.encode(e, "UTF-8").replace("+", "%20");
    }

    private static String decode(String s) {
        if (s == null) return "null";
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String clip(String s) {
        s = s.replace("\n", " ");
        return s.length() > 160 ? s.substring(0, 157) + "..." : s;
    }

    @SuppressWarnings("unchecked")
    private void startClass(Screen screen, String className) throws ClassNotFoundException {
        screen.start(Class.forName(className).asSubclass(Activity.class));
    }

    /**
     * Points the app's central-server calls at url: writes pref debug_url through the app's own
     * SharedPreferencesUtils (static putObject/putString/put(String,value)) and into the default prefs file, then
     * loads ApiClient, whose static block reads the pref; when ApiClient had already loaded before (the
     * Application's onCreate used it), its public static baseUrl is set directly. Also writes debugIp/debugPort
     * in prefs "debug_sp" (HttpInterface's central-server address in debug mode). Returns what it did.
     */
    public static String pointAppAt(String url) {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the SD card the file manager shows
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("debug_url", url).commit();
        // the legacy HttpInterface reads the central server from prefs "debug_sp" when the app is in debug mode
        android.net.Uri u = android.net.Uri.parse(url);
        app.getSharedPreferences("debug_sp", Context.MODE_PRIVATE).edit()
                .putString("debugIp", u.getHost()).putString("debugPort", String.valueOf(u.getPort())).commit();
        String how = "";
        try {
            Class<?> prefs = Class.forName(PREFS_UTILS);
            for (Method m : prefs.getMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (Modifier.isStatic(m.getModifiers()) && (m.getName().equals("putObject") || m.getName().equals("putString") || m.getName().equals("put"))
                        && p.length == 2 && p[0] == String.class && p[1].isAssignableFrom(String.class)) {
                    m.invoke(null, "debug_url", url);
                    how = "debug_url written with " + PREFS_UTILS + "." + m.getName() + "; ";
                    break;
                }
            }
            if (how.isEmpty()) how = PREFS_UTILS + " has no static put(String,String); ";
        } catch (ClassNotFoundException | LinkageError e) {
            how = PREFS_UTILS + " is missing (" + e + "); ";
        } catch (ReflectiveOperationException e) {
            how = PREFS_UTILS + " failed to write debug_url (" + e.getCause() + "); ";
        }
        try {
            Class<?> api = Class.forName(API_CLIENT);
            Field f = api.getField("baseUrl");
            if (url.equals(f.get(null))) return how + "ApiClient read it";
            f.set(null, url);
            return how + "ApiClient had already read " + API_CLIENT + ".baseUrl before (or ignored the pref): set baseUrl directly";
        } catch (ClassNotFoundException | LinkageError e) {
            return how + "no " + API_CLIENT + " (" + e + ")";
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot set " + API_CLIENT + ".baseUrl", e);
        }
    }

    /** The class of the manifest's MAIN/LAUNCHER activity, or null. */
    public static String launcherActivity() {
        Context app = RuntimeEnvironment.getApplication();
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> l = app.getPackageManager().queryIntentActivities(i, 0);
        if (!l.isEmpty()) return l.get(0).activityInfo.name;
        for (String[] a : manifestActivities()) if ("true".equals(a[1])) return a[0];
        return null;
    }

    /** Full class names of the declared activities. */
    public static List<String> declaredActivities() {
        List<String> out = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi.activities != null) for (ActivityInfo ai : pi.activities) out.add(ai.name);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        for (String[] a : manifestActivities()) if (!out.contains(a[0])) out.add(a[0]);
        return out;
    }

    private static String resolveActivity(String name) {
        if (name.isEmpty()) throw new IllegalArgumentException("start CLASS");
        List<String> declared = declaredActivities();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (String d : declared) {
            if (d.equals(name) || d.equals(pkg + name) || d.endsWith("." + name)) return d;
        }
        try {
            Class.forName(name);
            return name; // not declared: Robolectric still starts it, as a test would
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity " + name + " (declared: " + declared + ")");
        }
    }

    /** [class, isLauncher] for each activity of src/main/AndroidManifest.xml (the path Robolectric was given). */
    private static List<String[]> manifestActivities() {
        List<String[]> out = new ArrayList<>();
        File manifest = manifestFile();
        if (manifest == null) return out;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(manifest);
            String pkg = doc.getDocumentElement().getAttribute("package");
            String ns = "http://schemas.android.com/apk/res/android";
            for (String tag : new String[] {"activity", "activity-alias"}) {
                NodeList acts = doc.getElementsByTagName(tag);
                for (int i = 0; i < acts.getLength(); i++) {
                    Element a = (Element) acts.item(i);
                    String name = a.getAttributeNS(ns, tag.equals("activity") ? "name" : "targetActivity");
                    if (name.startsWith(".")) name = pkg + name;
                    else if (!name.contains(".")) name = pkg + "." + name;
                    boolean main = false, launcher = false;
                    NodeList actions = a.getElementsByTagName("action"), cats = a.getElementsByTagName("category");
                    for (int j = 0; j < actions.getLength(); j++) main |= Intent.ACTION_MAIN.equals(((Element) actions.item(j)).getAttributeNS(ns, "name"));
                    for (int j = 0; j < cats.getLength(); j++) launcher |= Intent.CATEGORY_LAUNCHER.equals(((Element) cats.item(j)).getAttributeNS(ns, "name"));
                    out.add(new String[] {name, String.valueOf(main && launcher)});
                }
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    private static File manifestFile() {
        try (java.io.InputStream in = AppHost.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            if (in != null) {
                java.util.Properties p = new java.util.Properties();
                p.load(in);
                String m = p.getProperty("android_merged_manifest");
                if (m != null && new File(m).exists()) return new File(m);
            }
        } catch (java.io.IOException ignored) {
        }
        File f = new File("src/main/AndroidManifest.xml");
        return f.exists() ? f : null;
    }
}
