package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import host.AppTestRunner;
import host.server.StandInServer;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A post and its leave messages (ClassBoradActivity), opened from the class circle tab. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class ClassBoradActivityTest {
    static StandInServer server;
    CircleScreens c;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void reset() throws Exception {
        // reload restores the seed data, because earlier tests add and remove messages and posts
        // on the shared server.
        server.reload();
        c = new CircleScreens(server);
    }

    /** t001 opens the first post (ring01: 李明's message, then t001's reply to him). */
    private void openFirstPost() throws Exception {
        c.signIn("t001").openCircleTab();
        c.screen.click(c.inCircle("llPar", 0));
        assertTrue(c.top() instanceof ClassBoradActivity);
    }

    private String hint() {
        return String.valueOf(((TextView) c.screen.find("etMsg")).getHint());
    }

    @Test
    public void repliesToAnotherUsersMessageAndDeletesOwnMessage() throws Exception {
        openFirstPost();
        assertEquals("今天的升旗仪式很成功，同学们表现很棒！", c.screen.textOf("tvContent"));
        assertEquals(3, ((ViewGroup) c.screen.find("ivImgs")).getChildCount());
        assertEquals("留言 (2条)", c.screen.textOf("tvMsgTitle"));
        c.screen.click("rlPar", 0); // 李明's message
        // Tapping another user's message turns the hint into a reply prompt naming that user. The
        // sent record then carries both the sender t001 and the addressee p001.
        assertEquals("给李明留言:说点什么吧", hint());
        c.screen.text("etMsg", "谢谢李明爸爸");
        c.screen.click("tvSend");
        JsonObject sent = c.record("circleMsgs", "messageContent", "谢谢李明爸爸");
        assertEquals("t001", sent.get("leaveMsgUserId").getAsString());
        assertEquals("p001", sent.get("beLeaveMsgUserId").getAsString());
        assertEquals("留言 (3条)", c.screen.textOf("tvMsgTitle"));
        assertEquals("我回复李明", ((TextView) c.screen.find("tvName", 2)).getText().toString());

        // Delete buttons appear only on the signed-in user's own messages, so three messages show
        // two buttons. The first button removes seed message lm02, and the count drops back to 2.
        assertEquals(2, c.screen.findAll("tvDelete").size()); // only t001's own two messages
        c.screen.click("tvDelete", 0);
        assertNull(c.record("circleMsgs", "classRingMsgKey", "lm02"));
        assertEquals("留言 (2条)", c.screen.textOf("tvMsgTitle"));
    }

    @Test
    public void tappingOwnMessageDoesNotReplyToOneself() throws Exception {
        openFirstPost();
        c.screen.click("rlPar", 1); // t001's own message
        assertEquals("说点什么吧", hint());
        c.screen.text("etMsg", "大家周末愉快");
        c.screen.click("tvSend");
        JsonObject sent = c.record("circleMsgs", "messageContent", "大家周末愉快");
        // With no reply target, the record is sent without a beLeaveMsgUserId field at all, not
        // with an empty one.
        assertFalse(sent.has("beLeaveMsgUserId"));
    }

    @Test
    public void anEmptyMessageIsNotSentAndABlankOneIsRefused() throws Exception {
        openFirstPost();
        // An empty field is dropped before any request is made. newToasts then clears earlier
        // toasts so that the blank case sees only its own message.
        c.screen.click("tvSend");
        assertNull(server.lastRequest("ac/classring/leaveMsg/publish"));
        c.screen.newToasts();
        c.screen.text("etMsg", "   ");
        c.screen.click("tvSend");
        assertEquals(Arrays.asList("留言内容不能为空"), c.screen.newToasts());
        assertEquals("留言 (2条)", c.screen.textOf("tvMsgTitle"));
    }

    @Test
    public void aPostWithoutMessagesShowsNoneAndADeletedPostShowsThePlaceholder() throws Exception {
        c.signIn("t001").openCircleTab();
        c.screen.click(c.inCircle("llPar", 1)); // ring02 has no messages
        assertEquals("春游通知：请带好水杯", c.screen.textOf("tvContent"));
        assertEquals("留言 (0条)", c.screen.textOf("tvMsgTitle"));
        c.screen.back();
        // The removal holds the same server data lock that record() takes around the seed arrays.
        synchronized (server.data()) {
            server.array("circlePosts").remove(c.record("circlePosts", "classRingKey", "ring01"));
        }
        c.screen.click(c.inCircle("llPar", 0)); // deleted on the server meanwhile
        // Reopening the now-deleted first post shows only the placeholder; the scroll content and
        // the message input bar are absent.
        assertTrue(c.screen.has("ivPlace"));
        assertFalse(c.screen.has("nsvPar"));
        assertFalse(c.screen.has("rlBottom"));
    }
}
