package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.tolin.view.SideBarView;

import host.Screen;
import host.server.SchoolApi;
import host.server.StandInServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Launcher, school list, login, campus, role, find password; and the login form's rules. */
@RunWith(host.AppTestRunner.class)
@Config(sdk = 35)
public class SignInFlowTest {
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherWithNoSchoolShowsTheSplashThenTheSchoolList() throws Exception {
        Screen s = SignInScreens.start(server);
        // A fresh app fetches the splash image list and then the image itself before showing the
        // school list.
        assertNotNull(server.lastRequest("ac/main/loadImages"));
        assertNotNull(server.lastRequest("files/splash.png"));
        assertTrue(s.top() instanceof SelectSchoolActivity);
        assertTrue(s.has(SignInScreens.SCHOOL));
    }

    @Test
    public void launcherWithASavedSchoolAndNoSessionOpensLogin() throws Exception {
        Screen s = SignInScreens.toLogin(server);
        // Back leaves login; the launcher is restarted with the school now saved but with no
        // session, so it must go straight to login.
        s.back();
        s.start(WelcomeActivity.class);
        // The top activity is the message, so a failure names the screen that opened instead.
        assertTrue("" + s.top(), s.top() instanceof LoginActivity);
    }

    @Test
    public void schoolListSearchesJumpsByLetterAndPicksASchool() throws Exception {
        Screen s = SignInScreens.start(server);
        SignInScreens.search(s, "上海");
        assertEquals(1, s.findAll("tvName").size());
        assertEquals("上海明德中学", s.textOf("tvName"));
        SignInScreens.search(s, "");
        // An empty query brings back all four seed schools.
        assertEquals(4, s.findAll("tvName").size());
        SideBarView bar = (SideBarView) s.find("sideBar");
        // y is the middle of the S slot: the bar's height is split evenly over its letters, so y =
        // (index + 0.5) × height / count.
        float y = (Arrays.asList(SideBarView.letters).indexOf("S") + 0.5f) * bar.getHeight() / SideBarView.letters.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The letter overlay tvPY shows the touched letter.
        assertEquals("S", String.valueOf(((android.widget.TextView) s.top().findViewById(cn.net.melrevik.deyu.mobile.R.id.tvPY)).getText()));
        s.click(SignInScreens.SCHOOL);
        assertTrue(s.top() instanceof LoginActivity);
        assertEquals(SignInScreens.SCHOOL, s.textOf("tvSchool"));
    }

    @Test
    public void loginWithTheRightPasswordOpensTheCampusList() throws Exception {
        Screen s = SignInScreens.toLogin(server);
        SignInScreens.login(s, "t001", "123456");
        assertTrue(s.top() instanceof SelectSchoolAreaActivity);
        assertEquals("北京德育实验小学（本部）", s.textOf("tvAreaName"));
    }

    @Test
    public void choosingACampusOpensItsRoles() throws Exception {
        Screen s = SignInScreens.toLogin(server);
        SignInScreens.login(s, "t001", "123456");
        // Index 1 is the second campus, whose tenant key must be sent.
        s.click("tvAreaName", 1);
        assertEquals("bjdy-east", server.lastRequest("ac/user/tenant/change").param("tenantKey"));
        assertTrue(s.top() instanceof SelectRoleActivity);
        assertEquals("班主任", s.textOf("tvAreaName"));
    }

    @Test
    public void choosingARoleSavesTheSessionAndOpensTheMainScreen() throws Exception {
        Screen s = SignInScreens.toMain(server);
        assertTrue(s.top() instanceof MainActivity);
        assertEquals("teacher", server.lastRequest("ac/user/role/change").param("roleKey"));
        // the token the role was chosen with is the one the main screen's calls carry
        assertEquals(server.lastRequest("ac/user/role/change").param("token"), server.lastRequest("ac/user/detail").token());
        // Only the main screen is left on the stack after the sign-in screens close.
        assertEquals(1, s.activities().size());
    }

    @Test
    public void findPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        Screen s = SignInScreens.toLogin(server);
        s.text("etAccount", "p001");
        s.click("tvFindPwd");
        assertTrue(s.top() instanceof FindPwdActivity);
        s.click("tvReqPhone");
        s.click("tvNext");
        s.click("tvPVerfi");
        s.text("etVerif", SchoolApi.codeFor(server, "13800000002"));
        s.click("tvNext");
        s.text("etPwd1", "newpass1");
        s.text("etPwd2", "newpass1");
        s.click("tvNext");
        // A missing reply compares 200 with 0 and fails; otherwise the code field of the reply
        // body must be 200.
        assertEquals(200, server.lastRequest("ac/retrieve/password/reset").reply() == null ? 0 : code(server, "ac/retrieve/password/reset"));
        assertTrue(s.top() instanceof LoginActivity);
        SignInScreens.login(s, "p001", "newpass1");
        assertTrue(s.top() instanceof SelectSchoolAreaActivity);
    }

    @Test
    public void emptyAccountOrPasswordIsRefusedWithAHintAndNoRequest() throws Exception {
        Screen s = SignInScreens.toLogin(server);
        // Drains earlier toasts so only the form's own hints are compared.
        s.newToasts();
        s.click("tvLogin");
        assertEquals(Arrays.asList("请输入账号"), s.newToasts());
        s.text("etAccount", "t001");
        s.click("tvLogin");
        assertEquals(Arrays.asList("请输入密码"), s.newToasts());
        // Both refusals happen before any login request is sent.
        assertNull(server.lastRequest("ac/login"));
        assertTrue(s.top() instanceof LoginActivity);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsTheForm() throws Exception {
        Screen s = SignInScreens.toLogin(server);
        s.newToasts();
        SignInScreens.login(s, "t001", "bad-password");
        assertEquals(Arrays.asList("用户名或密码错误"), s.newToasts());
        assertTrue(s.top() instanceof LoginActivity);
        // After the server's refusal the login button is enabled again for another try.
        assertTrue(s.find("tvLogin").isEnabled());
    }

    /**
     * Parses the recorded reply of the last request to that path as JSON and returns its code
     * field.
     */
    static int code(StandInServer server, String path) {
        return com.google.gson.JsonParser.parseString(server.lastRequest(path).reply().text()).getAsJsonObject().get("code").getAsInt();
    }
}
