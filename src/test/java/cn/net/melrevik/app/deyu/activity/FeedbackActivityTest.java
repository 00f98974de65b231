/*
 * Checks the Me tab's feedback screen. MeTestSupport signs the seed teacher in on reloaded data
 * and opens the screen by route. One test sends text with a picked picture and reads the feedback
 * the server stored; the other sends empty text and checks that no request went out.
 */
package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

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
public class FeedbackActivityTest {
    private StandInServer server;
    private Screen s;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // MeTestSupport.signIn reloads the server data, so the feedbacks array starts empty and
        // the count of 1 checked below comes from this test's send.
        s = MeTestSupport.open(MeTestSupport.signIn(server), "/users/feedback_aty");
        assertEquals(FeedbackActivity.class, s.top().getClass());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Text and a picked image are sent; the server keeps the feedback with the uploaded image. */
    @Test
    public void feedbackWithImageIsKept() throws Exception {
        s.text("etFeedTxt", "希望增加夜间模式");
        // Index 0 of zibAdImgs is the add cell; tapping it opens the picker that
        // CircleScreens.pick answers.
        s.click("zibAdImgs", 0); // the add cell
        CircleScreens.pick(s, host.Device.pictures().get(0));
        assertEquals(FeedbackActivity.class, s.top().getClass());
        s.click("发送");
        assertEquals(1, server.array("feedbacks").size());
        JsonObject f = server.array("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", f.get("content").getAsString());
        // The image address points into the server's upload folder, which shows the picture was
        // uploaded before the feedback was added.
        assertTrue(f.get("imgAddrs").getAsString().contains("files/up/"));
        assertEquals(MeTestSupport.TEACHER, f.get("userId").getAsString());
        // After a successful send, no FeedbackActivity remains anywhere in the activity stack.
        assertTrue(s.activities().stream().noneMatch(a -> a instanceof FeedbackActivity));
    }

    /** Empty text: the check shows once and nothing is sent. */
    @Test
    public void emptyTextIsRefused() throws Exception {
        s.newToasts();
        s.click("发送");
        assertEquals(Collections.singletonList("请输入反馈内容"), s.newToasts());
        // Having no ac/feedback/add request shows the empty-text check stopped the send before any
        // network call.
        assertTrue(server.requests("ac/feedback/add").isEmpty());
        assertEquals(FeedbackActivity.class, s.top().getClass());
    }
}
