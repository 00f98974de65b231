package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.net.melrevik.app.deyu.utils.LoginUtils;
import cn.net.melrevik.app.deyu.utils.SettingUtil;

import com.tencent.android.tpush.XGPushManager;

import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class SettingActivityTest {
    private StandInServer server;
    private Screen s;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        s = MeTestSupport.open(MeTestSupport.signIn(server), "/users/setting_aty");
        assertEquals(SettingActivity.class, s.top().getClass());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The version check finds the server's newer version and offers it; the push switch binds and unbinds. */
    @Test
    public void versionCheckOffersNewerVersionAndPushSwitchWorks() throws Exception {
        assertEquals("V1.0", s.textOf("tvVer"));
        s.click("llVersion");
        // Clicking the row must query the version list; the update dialog follows only because the
        // server's version is newer than V1.0.
        assertNotNull(server.lastRequest("ac/appversion/list"));
        assertNotNull(s.showingDialog());
        assertTrue(s.has("发现新版本，是否立即更新？"));

        s.click("取消");
        assertNull(s.showingDialog());
        // Signing in bound the push account to the teacher; the switch turns it off (flag false,
        // no account) and then on again.
        assertEquals(MeTestSupport.TEACHER, XGPushManager.getBoundAccount());
        s.click("tbMsg");
        assertFalse(SettingUtil.getMsgSwitchFlag());
        assertNull(XGPushManager.getBoundAccount());
        s.click("tbMsg");
        assertTrue(SettingUtil.getMsgSwitchFlag());
        assertEquals(MeTestSupport.TEACHER, XGPushManager.getBoundAccount());
    }

    /** The installed version is the server's current one: no update, the "latest" toast instead. */
    @Test
    public void sameVersionIsLatest() throws Exception {
        MeTestSupport.noNewerVersion(server);
        // Drains earlier toasts so the list below holds only what the click produced.
        s.newToasts();
        s.click("llVersion");
        assertEquals(Collections.singletonList("已是最新版本"), s.newToasts());
        assertNull(s.showingDialog());
    }

    /** Log out: confirmed, the push account is unbound, the session cleared and the login screen opened. */
    @Test
    public void logOutUnbindsPushAndOpensLogin() throws Exception {
        assertEquals(MeTestSupport.TEACHER, XGPushManager.getBoundAccount());
        s.click("btLoginOut");
        assertTrue(s.has("确定退出登录吗？"));
        s.click("确定");
        // Unbinding, clearing the session and opening login all follow from the one confirm click.
        assertNull(XGPushManager.getBoundAccount());
        assertFalse(LoginUtils.isLogin());
        assertEquals(LoginActivity.class, s.top().getClass());
    }
}
