package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.net.melrevik.app.deyu.presenter.impl.ClassCircleFPresenterImpl;

import com.android.tolin.model.ClassCircleMo;

import host.AppTestRunner;
import host.server.StandInServer;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The main screen's class circle tab (ClassCircleFragment): a class's posts, the class picker, deleting, image taps. */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class ClassCircleTabTest {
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
        server.reload();
        c = new CircleScreens(server);
    }

    @Test
    public void listsTheFirstClassPostsAndSwitchesClassInThePicker() throws Exception {
        c.signIn("t001").openCircleTab();
        assertEquals(Arrays.asList("今天的升旗仪式很成功，同学们表现很棒！", "春游通知：请带好水杯"), c.circleTexts("tvContent"));
        assertEquals("1束花 1人送花", c.circleTexts("tvFlower").get(0));
        // The toolbar title carries the class name in parentheses followed by a trailing space, so
        // the expected string must include that space.
        assertEquals("班级圈(三年级一班) ", c.title(c.circleTab().getView()));
        c.screen.click(c.inCircle("rlNavCenter", 0));
        c.screen.click("三年级二班");
        assertEquals(Arrays.asList("二班运动会获得第一名"), c.circleTexts("tvContent"));
        assertEquals("班级圈(三年级二班) ", c.title(c.circleTab().getView()));
    }

    @Test
    public void deletesOwnPostAfterConfirming() throws Exception {
        c.signIn("t001").openCircleTab();
        c.screen.click(c.inCircle("ivDelete", 0));
        // The delete is sent only when the confirm dialog's button is pressed. After that, both
        // the server record and the list row are gone.
        c.screen.click("删除");
        assertNull(c.record("circlePosts", "classRingKey", "ring01"));
        assertEquals(Arrays.asList("春游通知：请带好水杯"), c.circleTexts("tvContent"));
    }

    @Test
    public void aParentCanNeitherDeleteNorPostAndTheServerRefusesAnotherUsersPost() throws Exception {
        c.signIn("p001").openCircleTab();
        assertEquals(2, c.circleTexts("tvContent").size());
        assertTrue(c.within(c.circleTab().getView(), "ivDelete").isEmpty());
        // The right toolbar text is the post entry, and for a parent it is not visible.
        assertNotEquals(View.VISIBLE, c.toolBar(c.circleTab().getView()).getRightTxt().getVisibility());
        c.screen.newToasts();
        ClassCircleMo post = new ClassCircleMo();
        post.setClassRingKey("ring01");
        // Calling the presenter directly gets past the hidden controls, so only the server's
        // ownership check stops the parent deleting ring01. settle waits for the reply before the
        // toast is read.
        new ClassCircleFPresenterImpl(c.circleTab()).deleteCircleMsg(post, 0);
        c.screen.settle();
        assertEquals(Arrays.asList("只能删除自己发布的班级圈"), c.screen.newToasts());
        assertNotNull(c.record("circlePosts", "classRingKey", "ring01"));
        assertEquals(2, c.circleTexts("tvContent").size());
    }

    @Test
    public void tappingAnImageOpensThePreviewOnThatImage() throws Exception {
        c.signIn("t001").openCircleTab();
        ViewGroup grid = (ViewGroup) c.inCircle("ivImgs", 0);
        // Child 2 is the third image, so the preview title reads 3/3 and its pager opens at index
        // 2.
        c.screen.click(grid.getChildAt(2));
        assertTrue(c.top() instanceof ImgPreviewActivity);
        assertEquals("3/3", c.title(c.top().getWindow().getDecorView()));
        assertNull(c.toolBar(c.top().getWindow().getDecorView()).getRightTxt().getCompoundDrawables()[2]); // no delete here
        assertEquals(2, ((ViewPager) c.screen.find("vpImgs")).getCurrentItem());
    }
}
