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
public class OrderHisActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The store's "my exchanges" opens the order history, filled with the user's orders from the stand-in. */
    @Test
    public void storeToolbarOpensTheUsersOrders() throws Exception {
        // The store is opened as the parent, who has one earlier order in the seed data, so
        // exactly one order row is expected.
        Screen s = StoreScreens.open(server, StoreScreens.PARENT, "/users/acc_store_aty");
        StoreScreens.clickToolbarRight(s);
        assertEquals(OrderHisActivity.class, s.top().getClass());
        assertEquals(1, s.findAll("tvOrderId").size());
        assertEquals("中性笔套装", s.textOf("tvCName"));
        // endsWith allows a label in front of the order and express numbers in these fields.
        assertEquals(true, s.textOf("tvOrderId").endsWith("DH20251201001"));
        assertEquals(true, s.textOf("tvExpressId").endsWith("SF1234567890"));
    }
}
