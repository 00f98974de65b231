package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.AppTestRunner;
import host.Screen;
import host.server.SchoolApi;
import host.server.StandInServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class AccountManagerActivityTest {
    private StandInServer server;
    private Screen s;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        s = MeTestSupport.open(MeTestSupport.signIn(server), "/users/account_manager_aty");
        // Every test starts on the account screen, so a route that lands elsewhere fails here and
        // not inside a test.
        assertEquals(AccountManagerActivity.class, s.top().getClass());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The password, with the verify code the server sends to the bound phone. */
    @Test
    public void passwordChangesWithVerifyCode() throws Exception {
        s.click("llPwdItem");
        // The bound phone is shown masked: 13800000001 reads 138****0001.
        assertEquals("138****0001", s.textOf("tvPhone"));
        // Drains earlier toasts, so the next check sees only the one from the verify-code tap.
        s.newToasts();
        s.click("btVirCode");
        assertEquals(Collections.singletonList("验证码已发送"), s.newToasts());
        assertFalse(s.find("btVirCode").isEnabled()); // counting down
        String code = SchoolApi.codeFor(server, "13800000001");
        assertNotNull(code);
        s.text("etvVeri", code);
        s.text("etvPwd1", "abc12345");
        s.text("etvPwd2", "abc12345");
        s.click("确定");
        // Checked on the server record, not on the screen.
        assertEquals("abc12345", MeTestSupport.field(server, "pwd"));
        // No dialog left open means the change was accepted.
        assertNull(s.showingDialog());
        assertEquals(AccountManagerActivity.class, s.top().getClass());
    }

    /** A new phone, with the code sent to it; the row shows it. */
    @Test
    public void phoneChangesWithVerifyCode() throws Exception {
        s.click("llPhoneItem");
        s.text("tvPhone", "13912345678");
        s.click("btVirCode");
        s.text("etvVeri", SchoolApi.codeFor(server, "13912345678"));
        s.click("保存");
        assertEquals("13912345678", MeTestSupport.field(server, "phone"));
        assertEquals("13912345678", s.textOf("tvPhone"));
    }

    /** A wrong verify code: the server's message is shown, the dialog stays and the phone is unchanged. */
    @Test
    public void wrongVerifyCodeIsRefusedByTheServer() throws Exception {
        s.click("llPhoneItem");
        s.text("tvPhone", "13912345678");
        s.click("btVirCode");
        String code = SchoolApi.codeFor(server, "13912345678");
        // Picks a code that surely differs from the sent one, whatever the server generated.
        s.text("etvVeri", code.equals("000000") ? "111111" : "000000");
        s.newToasts();
        s.click("保存");
        assertEquals(Collections.singletonList("验证码错误"), s.newToasts());
        assertNotNull(s.showingDialog());
        // The seed phone is still stored.
        assertEquals("13800000001", MeTestSupport.field(server, "phone"));
    }

    /** A malformed e-mail is refused on the phone, once, and nothing is sent; a good one is saved and shown. */
    @Test
    public void malformedEmailIsRefusedThenAGoodOneSaved() throws Exception {
        s.click("llEmailItem");
        s.text("etvEmail", "wang.bjdy.edu");
        s.newToasts();
        s.click("保存");
        assertEquals(Collections.singletonList("邮箱格式不正确"), s.newToasts());
        // The e-mail was refused on the device: no request reached the server.
        assertTrue(server.requests("ac/user/email/modify").isEmpty());
        s.text("etvEmail", "wang@bjdy.edu");
        s.click("保存");
        assertEquals("wang@bjdy.edu", MeTestSupport.field(server, "email"));
        assertEquals("wang@bjdy.edu", s.textOf("tvEmail"));
    }

    /** The two passwords must match: the check shows once and no change is sent. */
    @Test
    public void passwordsNotMatchingAreRefused() throws Exception {
        s.click("llPwdItem");
        s.click("btVirCode");
        s.text("etvVeri", SchoolApi.codeFor(server, "13800000001"));
        s.text("etvPwd1", "abc12345");
        s.text("etvPwd2", "abc12346");
        s.newToasts();
        s.click("确定");
        assertEquals(Collections.singletonList("两次输入的密码不一致"), s.newToasts());
        assertTrue(server.requests("ac/user/password/modify").isEmpty());
        // 123456 is the seed password, still in place.
        assertEquals("123456", MeTestSupport.field(server, "pwd"));
    }
}
