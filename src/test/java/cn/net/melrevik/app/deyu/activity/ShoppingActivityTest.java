package cn.net.melrevik.app.deyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class ShoppingActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Two notebooks (50 each) bought with points; the stand-in takes 100 points and the order shows in the history. */
    @Test
    public void buyingTwoItemsSpendsPriceTimesCount() throws Exception {
        Screen s = StoreScreens.confirmOrder(server, StoreScreens.TEACHER, "德育笔记本");
        // The teacher has a saved address, so the page shows its phone at once.
        assertEquals("13800000001", s.textOf("tvPhone"));
        // rbAdd raises the count from 1 to 2.
        s.click("rbAdd");
        assertEquals("2", s.textOf("tvCount"));
        s.click("tvCommit");
        s.click("tvYes");
        assertEquals(Collections.singletonList("兑换成功"), s.newToasts());
        // 120 points less 2 × 50 leaves 20.
        assertEquals("20", StoreScreens.user(server, StoreScreens.TEACHER).get("point").getAsString());
        // Stock drops by the bought count, leaving 3.
        assertEquals(3, StoreScreens.find(server, "storeItems", "itemKey", "i101").get("stock").getAsInt());
        assertEquals(OrderHisActivity.class, s.top().getClass());
        assertEquals("德育笔记本", s.textOf("tvCName"));
        assertTrue(s.textOf("tvNum").endsWith("X2"));
    }

    /** A user with no address sets one (province, city and area from the picker); the stand-in keeps it and the order page shows it. */
    @Test
    public void newAddressIsSavedAndShownOnTheOrder() throws Exception {
        // The parent has no address yet, so the address has to be set through llSetAddr.
        Screen s = StoreScreens.confirmOrder(server, StoreScreens.PARENT, "中性笔套装");
        s.click("llSetAddr");
        s.text("etName", "李明");
        s.text("etPhone", "13900000002");
        s.click("rlCitys");
        // Each pick adds a page to the picker's pager, so the last matching view is the one on the
        // newest page; 北京市 is picked twice, once as province and once as city.
        StoreScreens.clickLast(s, "北京市");
        StoreScreens.clickLast(s, "北京市");
        StoreScreens.clickLast(s, "海淀区");
        // The picked parts are joined with a trailing space.
        assertEquals("北京市 北京市 海淀区 ", s.textOf("tvCityName"));
        s.text("etAddress", "学院路8号");
        s.click("保存");
        JsonObject addr = StoreScreens.find(server, "storeAddrs", "userId", StoreScreens.PARENT);
        assertEquals("北京市 北京市 海淀区 * 学院路8号", addr.get("detailAddr").getAsString());
        assertEquals("13900000002", addr.get("phone").getAsString());
        assertTrue(s.has("tvCommit"));
        assertEquals("13900000002", s.textOf("tvPhone"));
        assertTrue(s.textOf("tvAdress").endsWith("北京市 北京市 海淀区 学院路8号"));
    }

    /** Rule: an order dearer than the user's points is refused with the server's message; nothing is spent. */
    @Test
    public void orderTooDearIsRefusedWithServerMessage() throws Exception {
        Screen s = StoreScreens.confirmOrder(server, StoreScreens.TEACHER, "双肩书包");
        s.click("tvCommit");
        s.click("tvYes");
        // The toast is the server's refusal, which asks for 500 against the teacher's 120.
        assertEquals(Collections.singletonList("成就值不足，需要500，当前120"), s.newToasts());
        assertEquals("120", StoreScreens.user(server, StoreScreens.TEACHER).get("point").getAsString());
        assertEquals(ShoppingActivity.class, s.top().getClass());
        // No order is stored and no points are taken.
        assertNull(StoreScreens.find(server, "storeOrders", "userId", StoreScreens.TEACHER));
    }

    /** Rule: the address form checks an empty name and a malformed phone before sending anything. */
    @Test
    public void addressFormChecksEmptyAndMalformedInput() throws Exception {
        Screen s = StoreScreens.confirmOrder(server, StoreScreens.PARENT, "中性笔套装");
        s.click("llSetAddr");
        s.click("保存");
        assertEquals(Collections.singletonList("收货人不能为空"), s.newToasts());
        s.text("etName", "李明");
        // A five-digit number fails the phone format check.
        s.text("etPhone", "12345");
        s.click("保存");
        assertEquals(Collections.singletonList("手机号格式不正确"), s.newToasts());
        // Neither refusal sends the address request.
        assertNull(server.lastRequest("ac/store/userAddr/modify"));
    }
}
