package cn.net.melrevik.app.deyu.activity;

import host.AppHost;
import host.Screen;
import host.server.StandInServer;

/** Shared steps of the sign-in tests: the app started against the stand-in, and the chain up to a screen. */
final class SignInScreens {
    static final String SCHOOL = "北京德育实验小学";

    private SignInScreens() {
    }

    /** A fresh app (no school, no session) started from its launcher: the school list. */
    static Screen start(StandInServer server) throws Exception {
        // No school and no session are saved, so the launcher leads to the school list.
        return AppHost.startApp(server);
    }

    /** Types into the school list's search box. */
    static void search(Screen s, String text) {
        s.text("svSchool", text);
    }

    /** From the launcher to the login screen with the seed school chosen. */
    static Screen toLogin(StandInServer server) throws Exception {
        Screen s = start(server);
        // Clicking the school's name in the list opens the login screen with it chosen.
        s.click(SCHOOL);
        return s;
    }

    /** Logs in as the seed user from the login screen. */
    static void login(Screen s, String user, String pwd) {
        s.text("etAccount", user);
        s.text("etPwd", pwd);
        s.click("tvLogin");
    }

    /** The whole chain: school, login as t001, first campus, first role: the main screen. */
    static Screen toMain(StandInServer server) throws Exception {
        Screen s = toLogin(server);
        login(s, "t001", "123456");
        // The campus and the role lists both use tvAreaName rows: the first click picks campus 0,
        // the second role 0.
        s.click("tvAreaName", 0);
        s.click("tvAreaName", 0);
        return s;
    }
}
