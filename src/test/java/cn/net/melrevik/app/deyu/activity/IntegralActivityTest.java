package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;

import host.AppTestRunner;
import host.Screen;
import host.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public class IntegralActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The points screen shows the points and level ac/user/detail answers now (points earned on the
     * server after sign-in, not the signed-in copy), and leads to the store.
     */
    @Test
    public void pointsScreenShowsServerPointsAndLevel() throws Exception {
        host.Session.signIn(server, StoreScreens.TEACHER);
        // Points are raised on the server after sign-in, so the signed-in copy is stale. The
        // screen must show 150 from ac/user/detail.
        StoreScreens.user(server, StoreScreens.TEACHER).addProperty("point", "150");
        Screen s = StoreScreens.open(server, StoreScreens.TEACHER, "/users/integral_aty");
        assertEquals(IntegralActivity.class, s.top().getClass());
        assertEquals("150", s.textOf("tvPoint"));
        // The level text comes with the same ac/user/detail answer.
        assertEquals("当前等级：德育之星", s.textOf("tvLevel"));
        s.click("tvGoStore");
        assertEquals(CommodStoreActivity.class, s.top().getClass());
    }
}
