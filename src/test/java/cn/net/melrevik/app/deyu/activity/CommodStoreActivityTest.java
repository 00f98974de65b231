/*
 * Robolectric test of the commodity store screen. Each test starts its own StandInServer and opens
 * the store by route as the seed teacher through StoreScreens. It then checks the list the screen
 * shows, the paging request it sent, and the detail page one item opens.
 */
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
public class CommodStoreActivityTest {
    /**
     * A new server for each test means request history and data changes never carry over from one
     * test to the next; tearDown stops it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The store lists the stand-in's items with their prices; an item opens its detail page. */
    @Test
    public void storeListsItemsAndOpensOne() throws Exception {
        Screen s = StoreScreens.open(server, StoreScreens.TEACHER, "/users/acc_store_aty");
        assertEquals(CommodStoreActivity.class, s.top().getClass());
        // Three tvTitle views are expected, one per store item in the seed data.
        assertEquals(3, s.findAll("tvTitle").size());
        assertEquals("德育笔记本", s.textOf("tvTitle"));
        // The first page request must ask for pageNo 1, so paging starts at one, not zero.
        assertEquals("1", server.lastRequest("ac/store/item/page").param("pageNo"));
        s.click("双肩书包");
        assertEquals(ShoppingActivity.class, s.top().getClass());
        assertEquals("双肩书包", s.textOf("tvName"));
        assertEquals("500成就值", s.textOf("tvPrice"));
    }
}
