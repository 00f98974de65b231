/*
 * Drives the new class-circle post screen end to end. A teacher opens it from the class circle
 * tab, writes text, picks device pictures, narrows who can see the post, and sends it. The tests
 * then check the toasts, the upload request and the post record the server keeps. One
 * StandInServer serves the whole class and is reloaded before each test, so every test starts from
 * the same seed data. CircleScreens wraps the sign-in, screen and picker steps the tests share.
 */
package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import android.view.View;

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

/** A new post (CreateClassCirActivity: CreateClassMsgFragment, SeeAuthFragment) and the image preview's delete. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class CreateClassCirActivityTest {
    static StandInServer server;
    /**
     * Rebuilt in reset() against the reloaded server, so no test inherits helper state from the
     * one before.
     */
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
        // Reloading first drops records an earlier test wrote, such as the post the send test
        // adds. This keeps the get(3) lookup in the delete test pointing at that test's own post.
        server.reload();
        c = new CircleScreens(server);
    }

    /** t001 taps the class circle's add button; the new post screen opens. */
    private View openNewPost() throws Exception {
        c.signIn("t001").openCircleTab();
        // The add button is the right-hand text of the circle tab's toolbar.
        c.screen.click(c.toolBar(c.circleTab().getView()).getRightTxt());
        assertTrue(c.top() instanceof CreateClassCirActivity);
        // Returns the new screen's own toolbar right text, which is the send button, so tests can
        // check whether it is enabled and tap it.
        return c.toolBar(c.top().getWindow().getDecorView()).getRightTxt();
    }

    @Test
    public void postsTextAndImagesToTheChosenClassAndTheListShowsIt() throws Exception {
        View send = openNewPost();
        // Send starts disabled while etMsg is empty and becomes enabled once it has text.
        assertFalse(send.isEnabled());
        c.screen.text("etMsg", "明天下午开家长会");
        assertTrue(send.isEnabled());
        // While no image is picked, cell 0 of the image box is the add cell.
        c.screen.click(c.boxCell(0)); // the add cell
        c.pick(host.Device.pictures().get(0), host.Device.pictures().get(1));
        // Two picked pictures plus the add cell make three cells.
        assertEquals(3, c.boxCells());
        // rlItem opens the who-can-see chooser. Both classes start checked, so one tap leaves a
        // single class and the label shows the partial-choice text.
        c.screen.click("rlItem");
        c.screen.click("三年级二班"); // unchecks it; 三年级一班 stays
        c.screen.click("完成");
        assertEquals("部分班级", c.screen.textOf("tvAuthTxt"));
        // Draining toasts before sending makes the next newToasts call hold only what the send
        // produced.
        c.screen.newToasts();
        c.screen.click(send);
        assertEquals(Arrays.asList("发送成功"), c.screen.newToasts());
        assertTrue(c.top() instanceof MainActivity);
        assertEquals("明天下午开家长会", c.circleTexts("tvContent").get(0));
        // Both pictures must go up in the single last ac/file/upload request.
        assertEquals(2, server.lastRequest("ac/file/upload").files(null).size());
        JsonObject post = c.record("circlePosts", "content", "明天下午开家长会");
        // classIds holds exactly one id, the class left checked in the chooser.
        assertEquals("[\"c101\"]", post.get("classIds").toString());
        assertEquals(2, post.getAsJsonArray("imgs").size());
    }

    @Test
    public void whoCanSeeItNeedsAtLeastOneClass() throws Exception {
        openNewPost();
        c.screen.click("rlItem");
        // Unchecking both classes leaves none checked, which the done button refuses.
        c.screen.click("三年级一班");
        c.screen.click("三年级二班");
        c.screen.newToasts();
        c.screen.click("完成");
        assertEquals(Arrays.asList("请至少选择一个班级"), c.screen.newToasts());
        // ctvTxt still being shown means the chooser stayed open after the refusal.
        assertTrue(c.screen.has("ctvTxt")); // still choosing
    }

    @Test
    public void deletingASwipedToImageInThePreviewRemovesItFromTheNewPost() throws Exception {
        View send = openNewPost();
        c.screen.click(c.boxCell(0));
        c.pick(host.Device.pictures().get(0), host.Device.pictures().get(1));
        // With images picked, cell 0 now holds the first image, so the tap opens the preview
        // instead of the picker.
        c.screen.click(c.boxCell(0));
        assertTrue(c.top() instanceof ImgPreviewActivity);
        View root = c.top().getWindow().getDecorView();
        // The title reads position/total: 1/2 at the start, 2/2 after one swipe, and 1/1 once the
        // second image is deleted.
        assertEquals("1/2", c.title(root));
        c.screen.swipe("vpImgs", true);
        assertEquals("2/2", c.title(root));
        c.screen.click(c.toolBar(root).getRightTxt()); // delete is allowed here
        c.screen.click("tvDelete");
        assertEquals("1/1", c.title(root));
        c.screen.back();
        assertTrue(c.top() instanceof CreateClassCirActivity);
        assertEquals(2, c.boxCells()); // one image and the add cell
        // The remaining image is the first picked picture, which shows the delete removed the
        // swiped-to image and not the first one.
        assertEquals(host.Device.pictures().get(0), ((com.android.tolin.view.ZzImageBox) c.screen.find("zibAdImgs")).getDatas().get(0).getPath());
        c.screen.click(send);
        // Only the remaining image is uploaded when the post is sent.
        assertEquals(1, server.lastRequest("ac/file/upload").files(null).size());
        // Index 3 is the first post after the three seed posts; the reload in reset() makes this
        // hold no matter which test ran before.
        JsonObject post = server.array("circlePosts").get(3).getAsJsonObject(); // after the three seed posts
        assertEquals(1, post.getAsJsonArray("imgs").size());
    }
}
