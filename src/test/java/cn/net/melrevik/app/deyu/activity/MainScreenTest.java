/*
 * Covers session handling and the main screen. The tests check a saved session surviving a
 * simulated restart, the four tabs filled from the server, avatar upload, the update dialog,
 * double back to exit, the ARouter interceptor and the 205 logout reply. Each test starts its own
 * StandInServer. Session.signIn stores a token, and SignInScreens.start launches the app from its
 * entry screen, so the tests check which screen ends on top and the requests and replies the
 * server logged.
 */
package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import android.webkit.WebView;

import cn.net.melrevik.app.deyu.activity.Test.TestMutexGroupActivity;
import cn.net.melrevik.app.deyu.base.FrameApplication;
import cn.net.melrevik.app.deyu.base.FrameInitManager;
import cn.net.melrevik.app.deyu.init.AppOtherInit;
import cn.net.melrevik.app.deyu.utils.LoginUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import host.Device;
import host.Screen;
import host.Session;
import host.server.StandInServer;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session, the main screen's four tabs, TestMutexGroupActivity; and the guards. */
@RunWith(host.AppTestRunner.class)
@Config(sdk = 35)
public class MainScreenTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Casts Robolectric's application to FrameApplication to reach its value stack and init
     * manager.
     */
    private static FrameApplication app() {
        return (FrameApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void aSavedSessionSurvivesARestartAndGoesStraightToMain() throws Exception {
        String token = Session.signIn(server, "t001");
        // a new process: the in-memory value stack is empty; the app's start-up step reads what was saved
        Map<String, Object> stack = app().getValueStack();
        // Removing user, token and school imitates a fresh process. Running AppOtherInit then has
        // to restore them from what was saved, or start-up would not reach MainActivity.
        stack.remove("user");
        stack.remove("token");
        stack.remove("school");
        FrameInitManager.newInstance(app()).getInit(AppOtherInit.class).init();
        Screen s = SignInScreens.start(server);
        assertTrue(s.top() instanceof MainActivity);
        // The restored token is the one ac/user/detail received.
        assertEquals(token, server.lastRequest("ac/user/detail").token());
    }

    @Test
    public void theFourTabsAreFilledFromTheServer() throws Exception {
        String token = Session.signIn(server, "t001");
        Screen s = SignInScreens.start(server);
        WebView web = (WebView) s.find("webPlugin");
        assertTrue(host.WebPages.url(web).contains("index4H5"));
        // On the home tab the forward request carries the token as a header.
        assertEquals(token, server.lastRequest("ac/main/forward").header("token"));
        s.click("navMsg");
        assertEquals("平台通知", s.textOf("tvTitle"));
        // tvMsgRed shows the count the server answers, which is 5 with the seed data.
        assertEquals("5", s.textOf("tvMsgRed"));
        s.click("navClassCircle");
        assertTrue(s.has("今天的升旗仪式很成功，同学们表现很棒！"));
        s.click("navMy");
        assertEquals("王老师", s.textOf("tvName"));
    }

    @Test
    public void anAvatarFromTheGalleryIsUploadedAndSaved() throws Exception {
        Session.signIn(server, "t001");
        Screen s = SignInScreens.start(server);
        // The update dialog may cover the screen, so back closes it before any taps.
        if (s.showingDialog() != null) s.back();
        s.click("navMy");
        // The Me tab's photo is the last ivPhoto found, after the ones in class circle rows.
        s.click(s.findAll("ivPhoto").get(s.findAll("ivPhoto").size() - 1)); // the Me tab's (the class circle rows have one too)
        s.click("tvGallery");
        s.click(Device.pictures().get(0)); // the device's newest picture
        // The picture is uploaded first; ac/user/photo/modify then receives an address under the
        // server's files/up/.
        String url = server.lastRequest("ac/user/photo/modify").param("imgAddrs");
        assertTrue(url, url.startsWith(server.url() + "files/up/"));
        assertTrue(server.lastRequest("ac/file/upload").files("file").size() == 1);
        // Tapping the tab again reloads user detail, and that reply now contains the new address.
        s.click("navMy"); // reload: the server now gives the new photo
        assertTrue(server.lastRequest("ac/user/detail").reply().text().contains(url));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        Session.signIn(server, "t001");
        Screen s = SignInScreens.start(server);
        // The server offers a newer version than the installed one, so the update dialog shows
        // version 2.1.0.
        assertNotNull(s.showingDialog());
        assertEquals("2.1.0", s.textOf("tvVersion"));
    }

    @Test
    public void backTwiceExits() throws Exception {
        Session.signIn(server, "t001");
        Screen s = SignInScreens.start(server);
        if (s.showingDialog() != null) s.back();
        s.newToasts();
        s.back();
        assertTrue(s.top() instanceof MainActivity);
        // The first back press on main only shows a toast and keeps MainActivity open.
        assertEquals(Arrays.asList("重复动作退出程序"), s.newToasts());
        // two presses in quick succession (a settle between them may let seconds of app time pass)
        s.top().onBackPressed();
        s.top().onBackPressed();
        s.settle();
        // Two presses with no settle between them count as quick succession and finish the
        // activity, leaving nothing on top.
        assertNull(s.top());
    }

    @Test
    public void testMutexGroupActivityShowsTheNavItems() throws Exception {
        Screen s = new Screen();
        s.start(TestMutexGroupActivity.class);
        assertTrue(s.has("testNav1"));
        s.click("testNav2");
        // Tapping a nav item shows a toast whose text ends in true.
        assertTrue(s.newToasts().get(0).endsWith(" true"));
    }

    @Test
    public void theInterceptorSendsALoggedOutUserToLogin() throws Exception {
        Screen s = SignInScreens.toLogin(server);
        // Leaving login, then routing to main with no session, must be redirected by the
        // interceptor to LoginActivity without ever creating a MainActivity.
        s.back();
        ARouter.getInstance().build("/main/main_aty").navigation(app());
        s.settle();
        assertTrue(s.top() instanceof LoginActivity);
        assertFalse(s.activities().stream().anyMatch(a -> a instanceof MainActivity));
    }

    @Test
    public void code205LogsOutAndOpensLogin() throws Exception {
        String token = Session.signIn(server, "t001");
        Screen s = SignInScreens.start(server);
        // Revoking the token makes the next ac/user/detail reply carry code 205.
        server.revokeToken(token);
        s.click("navMy");
        // The first tap may only switch tabs; tapping the current tab forces the reload that hits
        // the revoked token.
        s.click("navMy"); // a tap on the current tab reloads it
        assertEquals(205, SignInFlowTest.code(server, "ac/user/detail"));
        assertTrue(s.top() instanceof LoginActivity);
        // The 205 reply both opens login and clears the signed-in state.
        assertFalse(LoginUtils.isLogin());
    }
}
