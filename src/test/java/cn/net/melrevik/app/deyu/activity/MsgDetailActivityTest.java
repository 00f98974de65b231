/*
 * Tests the message lists the Messages tab leads to, one list per type key: notices,
 * verifications, complaints, evaluations, class circle replies and parent notes. One StandInServer
 * serves the whole class, and MsgTestSupport.signIn runs before each test. MsgTestSupport.open
 * opens a type's list by key and title. Tests act through Screen and then read server records by
 * key with status(), so they check both what the list shows and what changed on the server. The
 * helpers at the end find a view inside a given row, pick the bottom delete button, and sort comma
 * lists so the order keys are sent in does not matter.
 */
package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The message lists a teacher opens from the Messages tab, against the stand-in's ac/message, ac/sysVerify, ac/complaint. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class MsgDetailActivityTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        MsgTestSupport.signIn(server);
    }

    /**
     * Finds one record by its key field in a server array and returns one field as a string. A
     * record that is gone makes item return null, so this throws a NullPointerException.
     */
    private static String status(String array, String keyField, String key, String field) {
        return MsgTestSupport.item(server, array, keyField, key).get(field).getAsString();
    }

    /**
     * Starts MainActivity directly and switches to the Messages tab, the same path a user takes
     * before opening a type.
     */
    private static Screen mainMessagesTab() {
        Screen s = new Screen();
        s.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        s.click("navMsg");
        return s;
    }

    @Test
    public void messagesTabRowOpensThatTypesList() {
        Screen s = mainMessagesTab();
        s.click("平台通知");
        assertEquals(MsgDetailActivity.class, s.top().getClass());
        assertTrue(s.has("寒假放假通知"));
        assertTrue(s.has("系统维护公告"));
        s.back();
        assertEquals(MainActivity.class, s.top().getClass());
    }

    @Test
    public void systemNoticeOpensToShowItsContent() {
        Screen s = MsgTestSupport.open("7", "平台通知");
        // The notice content is hidden until the notice is tapped; tvCxt then shows it in full.
        assertFalse(s.has("全校学生1月18日起放寒假，2月17日开学。"));
        s.click("寒假放假通知");
        assertEquals("全校学生1月18日起放寒假，2月17日开学。", s.textOf("tvCxt"));
    }

    @Test
    public void verificationIsAcceptedAndTheParentCanBeCalled() {
        Screen s = MsgTestSupport.open("9", "系统审核");
        s.click("刘芳(李华)");
        assertEquals("13800001002", s.textOf("tvPhone"));
        ByteArrayOutputStream notes = new ByteArrayOutputStream();
        // Screen writes its notes to s.log; capturing them reveals which intent the call
        // confirmation started.
        s.log = new PrintStream(notes, true);
        s.click("tvCallPhone");
        assertEquals("确定拨打电话：13800001002 吗?", s.textOf("msg"));
        s.click("tvYes");
        // Confirming starts an ACTION_DIAL intent with a tel: URI.
        assertTrue(notes.toString(), notes.toString().contains("act=android.intent.action.DIAL dat=tel:"));
        s.back();

        // tvButton index 0 accepts the first pending verification, v901, which moves to 2 while
        // v902 stays at 1.
        s.click("tvButton", 0);
        s.click("tvYes");
        assertEquals("2", status("sysVerifies", "verifyKey", "v901", "passStatus"));
        assertEquals("1", status("sysVerifies", "verifyKey", "v902", "passStatus"));
        // Two rows now show the passed label, v903 and v901.
        assertEquals(2, s.findAll("tvButton2").size()); // v903 and now v901 show "已通过"
    }

    @Test
    public void complaintsAreAgreedAndRejectedWithAReason() {
        Screen s = MsgTestSupport.open("10", "家长申诉");
        // Agreeing to the first complaint sets its status to 1 and removes it from the list.
        // Rejecting the next one requires a reason in etText and sets status 3.
        s.click("tvAgree", 0);
        s.click("tvYes");
        assertEquals("1", status("complaints", "complaintKey", "c1001", "status"));
        assertFalse(s.has("陈立"));

        s.click("tvReject", 0);
        s.text("etText", "家长身份已核实，不予解绑");
        s.click("tvOk");
        assertEquals("3", status("complaints", "complaintKey", "c1002", "status"));
        assertEquals("家长身份已核实，不予解绑", status("complaints", "complaintKey", "c1002", "reason"));
        assertFalse(s.has("周敏"));

        // The rejected tab shows the stored reason; deleting a row there removes its record from
        // the server entirely.
        s.click("已拒绝");
        assertTrue(s.has("拒绝理由：家长身份已核实，不予解绑"));
        // Every row has its own tvDelete, so inRowOf finds the one beside the named row by walking
        // up from its text.
        s.click(inRowOf(s, "孙丽", "tvDelete"));
        s.click("tvYes");
        assertNull(MsgTestSupport.item(server, "complaints", "complaintKey", "c1004"));
        assertFalse(s.has("孙丽"));
    }

    @Test
    public void classEvaluationsAreAllSelectedAndDeleted() {
        Screen s = MsgTestSupport.open("8", "老师评价");
        // rlNavRight switches the list to edit mode. Select all followed by the bottom delete
        // sends every key of type 8 in one request and removes all type-8 messages.
        s.click("rlNavRight");
        s.click("cbAllSelect");
        clickBottomDelete(s);
        // The keys arrive as a comma list in an order the test does not rely on, so they are
        // sorted before comparing.
        assertEquals("m8001,m8002,m8003", sorted(server.lastRequest("ac/message/delete").param("messageKey")));
        for (com.google.gson.JsonElement e : server.array("messages")) {
            assertNotEquals("8", e.getAsJsonObject().get("classKey").getAsString());
        }
        assertFalse(s.has("三年级二班 本周班级评价已生成"));
    }

    @Test
    public void readingAMessageOpensItsPageAndLowersTheBadge() {
        Screen s = mainMessagesTab();
        String before = s.textOf("tvMsgRed");
        s.click("老师评价");
        // Opening the first row marks m8001 read (status 1) and opens its H5 page in
        // GenWebActivity. Backing out twice returns to main.
        s.click("rlPar", 0);
        assertEquals(GenWebActivity.class, s.top().getClass());
        assertTrue(s.top().getIntent().getStringExtra("url").contains("resourceId=classStat4H5"));
        assertEquals("1", status("messages", "msgKey", "m8001", "status"));
        s.back();
        s.back();
        assertEquals(MainActivity.class, s.top().getClass());
        // The badge text is parsed as an integer, so it must be a plain number; for example, 5
        // before the read becomes 4 after.
        assertEquals(String.valueOf(Integer.parseInt(before) - 1), s.textOf("tvMsgRed"));
    }

    @Test
    public void classCircleMessageOpensItsPostAndIsMarkedRead() {
        Screen s = MsgTestSupport.open("11", "班级圈");
        // The reply notice opens the class board showing the post it refers to, and marks m1101
        // read.
        s.click("王老师 回复了你的班级圈");
        assertEquals(ClassBoradActivity.class, s.top().getClass());
        assertTrue(s.has("今天的升旗仪式很成功，同学们表现很棒！"));
        assertEquals("1", status("messages", "msgKey", "m1101", "status"));
    }

    @Test
    public void rejectWithAnEmptyReasonShowsTheCheckOnce() {
        Screen s = MsgTestSupport.open("10", "家长申诉");
        // Draining toasts first makes the list compared below hold only what this tap produced.
        s.newToasts();
        s.click("tvReject", 0);
        s.click("tvOk");
        // With an empty reason there is exactly one toast, no operate request is sent, and c1001
        // keeps status 2.
        assertEquals("[请输入拒绝理由]", s.newToasts().toString());
        assertNull(server.lastRequest("ac/complaint/operate"));
        assertEquals("2", status("complaints", "complaintKey", "c1001", "status"));
    }

    @Test
    public void acceptAllSendsOnlyThePendingVerifications() {
        Screen s = MsgTestSupport.open("9", "系统审核");
        // Accept all sends only the pending keys, v901 and v902. A second accept all finds none
        // pending and only shows a toast.
        s.click("全部同意");
        s.click("tvYes");
        assertEquals("v901,v902", sorted(server.lastRequest("ac/sysVerify/operate").param("verifyKey")));
        assertEquals("2", status("sysVerifies", "verifyKey", "v902", "passStatus"));
        s.newToasts();
        s.click("全部同意");
        assertEquals("[没有待验证的消息]", s.newToasts().toString());
    }

    @Test
    public void deleteWithNothingSelectedShowsTheCheck() {
        Screen s = MsgTestSupport.open("13", "家长留言");
        s.click("rlNavRight");
        s.newToasts();
        // With nothing selected, delete shows the check toast and sends no ac/message/delete
        // request.
        clickBottomDelete(s);
        assertEquals("[请选择要删除的消息]", s.newToasts().toString());
        assertNull(server.lastRequest("ac/message/delete"));
    }

    @Test
    public void anExpiredSignInIsSentToLogin() {
        // Revoking the current token makes ac/message/page answer code 205, which sends the screen
        // to LoginActivity.
        server.revokeToken(cn.net.melrevik.app.deyu.utils.LoginUtils.getToken());
        Screen s = MsgTestSupport.open("7", "平台通知");
        assertEquals(LoginActivity.class, s.top().getClass());
        assertTrue(server.lastRequest("ac/message/page").reply().text().contains("\"code\":205"));
    }

    @Test
    public void unknownTypeClosesTheScreen() {
        // The unknown type key 99 closes the screen, leaving nothing on top.
        Screen s = MsgTestSupport.open("99", "未知");
        assertNull(s.top());
    }

    /** The view with that id in the list row that shows the text. */
    private static View inRowOf(Screen s, String text, String id) {
        // Walks up from the text's view through each parent group and searches that group's whole
        // subtree. The nearest enclosing group with a match wins, so the row's own button is found
        // before one in any other row. Throws if no ancestor holds the id.
        for (ViewParent p = s.find(text).getParent(); p instanceof ViewGroup; p = p.getParent()) {
            View v = byId((ViewGroup) p, id);
            if (v != null) return v;
        }
        throw new IllegalStateException("no " + id + " near " + text);
    }

    /**
     * Searches depth-first in child order by resource id name, returning the first match or null.
     */
    private static View byId(ViewGroup g, String id) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (id.equals(Screen.idName(c))) return c;
            View in = c instanceof ViewGroup ? byId((ViewGroup) c, id) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** The bottom bar's delete (each row also has a swipe-out tvDelete, before it in layout order). */
    private static void clickBottomDelete(Screen s) {
        // Taking the last tvDelete relies on the bottom bar coming after every row's swipe button
        // in layout order.
        java.util.List<View> all = s.findAll("tvDelete");
        s.click(all.get(all.size() - 1));
    }

    /**
     * Sorts comma-separated keys, for example m8003,m8001,m8002 becomes m8001,m8002,m8003, so the
     * comparison ignores the order they were sent in.
     */
    private static String sorted(String csv) {
        String[] k = csv.split(",");
        java.util.Arrays.sort(k);
        return String.join(",", k);
    }
}
