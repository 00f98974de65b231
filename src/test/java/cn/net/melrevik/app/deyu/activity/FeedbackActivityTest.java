package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;

import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class FeedbackActivityTest {
    private StandInServer server;
    private Screen s;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        s = MeTestSupport.open(MeTestSupport.signIn(server), "/users/feedback_aty");
        assertEquals(FeedbackActivity.class, s.top().getClass());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job 5: text and a picked image are sent; the server keeps the feedback with the uploaded image. */
    @Test
    public void feedbackWithImageIsKept() throws Exception {
        s.text("etFeedTxt", "希望增加夜间模式");
        s.click("zibAdImgs", 0); // the add cell
        Activity picker = s.top();
        assertEquals(MultiImageSelectorActivity.class, picker.getClass());
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(photo().getPath()))));
        picker.finish();
        s.settle();
        assertEquals(FeedbackActivity.class, s.top().getClass());
        s.click("发送");
        assertEquals(1, server.array("feedbacks").size());
        JsonObject f = server.array("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", f.get("content").getAsString());
        assertTrue(f.get("imgAddrs").getAsString().contains("files/up/"));
        assertEquals(MeTestSupport.TEACHER, f.get("userId").getAsString());
        assertTrue(s.activities().stream().noneMatch(a -> a instanceof FeedbackActivity));
    }

    /** Empty text: the check shows once and nothing is sent. */
    @Test
    public void emptyTextIsRefused() throws Exception {
        s.newToasts();
        s.click("发送");
        assertEquals(Collections.singletonList("请输入反馈内容"), s.newToasts());
        assertTrue(server.requests("ac/feedback/add").isEmpty());
        assertEquals(FeedbackActivity.class, s.top().getClass());
    }

    private static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
