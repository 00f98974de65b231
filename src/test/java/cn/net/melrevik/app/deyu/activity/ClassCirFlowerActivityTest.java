/*
 * Tests the flower screen opened from a post's flower count. It first shows the post's own
 * ranking: the teacher's name, the flower and bouquet totals, and each giver's tally. The
 * all-flowers page reached from its tab then sums a giver's flowers across posts.
 */
package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.*;

import host.AppTestRunner;
import host.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Flowers (ClassCirFlowerActivity): a post's ranking (ClassFlowerFragment), then all of one's flowers (FlowersListFragment). */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class ClassCirFlowerActivityTest {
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
        // Reload puts back the seed flowers that each test counts on.
        server.reload();
        c = new CircleScreens(server);
    }

    @Test
    public void showsThePostsRankingThenAllOfOnesFlowers() throws Exception {
        c.signIn("t001").openCircleTab();
        c.screen.click(c.inCircle("tvFlower", 0)); // ring01: 李明 gave 3 flowers and 1 bouquet
        assertTrue(c.top() instanceof ClassCirFlowerActivity);
        assertEquals("王芳", c.screen.textOf("tvTecher"));
        assertEquals("3", c.screen.textOf("tvFlowerNum"));
        assertEquals("1", c.screen.textOf("tvFsNum"));
        assertEquals("李明", c.screen.textOf("tvName"));
        // The tally string joins bouquets and single flowers; here ring01 gives 1 bouquet and 3
        // flowers.
        assertEquals("1束花+3朵花", c.screen.textOf("tvFlowers"));
        c.screen.click("全部小红花");
        assertEquals("全部小红花", c.title(c.top().getWindow().getDecorView()));
        assertEquals("李明", c.screen.textOf("tvName"));
        assertEquals("1束花+5朵花", c.screen.textOf("tvFlowers")); // ring01 and ring03 together
        // The all-flowers list must come from a request to ac/classring/flowerLeave, not only from
        // data already on screen.
        assertNotNull(server.lastRequest("ac/classring/flowerLeave"));
    }
}
