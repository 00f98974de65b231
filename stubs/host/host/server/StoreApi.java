package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The points store (ApiService2 ac/store/*), answered from the seed and kept state. The user's points are the
 * "point" of the seed user in "schoolUsers" (SchoolApi's users, the same number ac/user/detail answers); the
 * level that ac/user/detail returns as userLevel is set on that user from seed "storeLevels" (the level whose
 * startPoint..endpoint holds the points) when this API is installed and whenever the points change.
 * <ul>
 * <li>ac/store/item/page (pageNo, pageSize) → datas {"page":{pageNo,pageSize,totalPage,totalRecord,list:[CommodityMo]}}
 *     from seed "storeItems" (stock is kept on the item, not sent).</li>
 * <li>ac/store/userAddr/get (token) → datas {"userAddr": UserExpreAddressMo or null} from seed "storeAddrs" (by userId).</li>
 * <li>ac/store/userAddr/modify (receiveUser, phone, detailAddr) → creates or changes the user's address; replies the
 *     address with its addrKey. Empty fields or a phone that is not 11 digits: code 400.</li>
 * <li>ac/store/order/submit (itemKey, itemNum, addrKey) → checks the token, the address (the user's own), the stock
 *     and the points (price × count); lowers both and keeps the order in "storeOrders". Code 400 with the reason
 *     otherwise (e.g. "成就值不足").</li>
 * <li>ac/store/order/page (pageNo, pageSize) → the user's orders, newest first, as OrderMo {orderKey, orderCode,
 *     createDate (epoch ms), itemList:[{itemName,itemNum,cost,status,statusText,expressCode,expressName}]}.</li>
 * </ul>
 */
public final class StoreApi {
    static final String[] ITEM = {"itemKey", "itemName", "itemDescr", "price", "postPrice", "explain", "imgUrls", "detailImgs"};
    static final String[] ADDR = {"addrKey", "receiveUser", "phone", "detailAddr"};
    static final String[] ORDER = {"orderKey", "orderCode", "createDate", "itemList"};

    private StoreApi() {
    }

    public static void install(StandInServer s) {
        s.route("ac/store/item/page", StoreApi::itemPage);
        s.route("ac/store/userAddr/get", StoreApi::addrGet);
        s.route("ac/store/userAddr/modify", StoreApi::addrModify);
        s.route("ac/store/order/submit", StoreApi::submit);
        s.route("ac/store/order/page", StoreApi::orderPage);
        synchronized (s.data()) {
            for (JsonElement u : s.array("schoolUsers")) syncLevel(s, u.getAsJsonObject());
        }
    }

    static Reply itemPage(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        List<JsonObject> items = new ArrayList<>();
        synchronized (s.data()) {
            for (JsonElement e : s.array("storeItems")) items.add(CentralApi.pick(e.getAsJsonObject(), ITEM));
        }
        return Reply.ok(page(req, items));
    }

    static Reply addrGet(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        JsonObject a = addrOf(s, s.userOf(req));
        JsonObject datas = new JsonObject();
        datas.add("userAddr", a == null ? null : CentralApi.pick(a, ADDR));
        return Reply.ok(datas);
    }

    static Reply addrModify(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        String name = req.param("receiveUser"), phone = req.param("phone"), detail = req.param("detailAddr");
        if (SchoolApi.empty(name)) return Reply.error(400, "收货人不能为空");
        if (SchoolApi.empty(phone) || !phone.matches("1\\d{10}")) return Reply.error(400, "手机号格式不正确");
        if (SchoolApi.empty(detail)) return Reply.error(400, "收货地址不能为空");
        String userId = s.userOf(req);
        JsonObject a;
        synchronized (s.data()) {
            a = addrOf(s, userId);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("userId", userId);
                a.addProperty("addrKey", "addr-" + userId + "-" + (s.array("storeAddrs").size() + 1));
                s.array("storeAddrs").add(a);
            }
            a.addProperty("receiveUser", name);
            a.addProperty("phone", phone);
            a.addProperty("detailAddr", detail);
        }
        JsonObject datas = new JsonObject();
        datas.add("userAddr", CentralApi.pick(a, ADDR));
        return Reply.ok(datas);
    }

    static Reply submit(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        String userId = s.userOf(req);
        int num = SchoolApi.parse(req.param("itemNum"), 0);
        if (num < 1) return Reply.error(400, "兑换数量不正确");
        synchronized (s.data()) {
            JsonObject item = null;
            for (JsonElement e : s.array("storeItems")) {
                if (CentralApi.str(e.getAsJsonObject(), "itemKey").equals(req.param("itemKey", ""))) item = e.getAsJsonObject();
            }
            if (item == null) return Reply.error(400, "商品不存在");
            JsonObject addr = addrOf(s, userId);
            if (addr == null || !CentralApi.str(addr, "addrKey").equals(req.param("addrKey", ""))) return Reply.error(400, "收货地址不存在");
            int stock = SchoolApi.parse(CentralApi.str(item, "stock"), 0);
            if (stock < num) return Reply.error(400, "库存不足，剩余" + stock + "件");
            JsonObject u = SchoolApi.user(s, userId);
            int points = SchoolApi.parse(CentralApi.str(u, "point"), 0);
            int cost = SchoolApi.parse(CentralApi.str(item, "price"), 0) * num;
            if (points < cost) return Reply.error(400, "成就值不足，需要" + cost + "，当前" + points);
            u.addProperty("point", String.valueOf(points - cost));
            syncLevel(s, u);
            item.addProperty("stock", stock - num);
            JsonArray orders = s.array("storeOrders");
            long now = System.currentTimeMillis();
            JsonObject line = new JsonObject();
            line.addProperty("itemName", CentralApi.str(item, "itemName"));
            line.addProperty("itemNum", String.valueOf(num));
            line.addProperty("cost", String.valueOf(cost));
            line.addProperty("status", "0");
            line.addProperty("statusText", "待发货");
            line.addProperty("expressCode", "");
            line.addProperty("expressName", "");
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject order = new JsonObject();
            order.addProperty("userId", userId);
            order.addProperty("orderKey", "o" + (orders.size() + 1));
            order.addProperty("orderCode", String.format("DH%d%04d", now / 1000, orders.size() + 1));
            order.addProperty("createDate", String.valueOf(now));
            order.addProperty("addrKey", CentralApi.str(addr, "addrKey"));
            order.add("itemList", lines);
            orders.add(order);
        }
        return Reply.ok("兑换成功", null);
    }

    static Reply orderPage(Request req, StandInServer s) {
        Reply no = s.requireToken(req);
        if (no != null) return no;
        String userId = s.userOf(req);
        List<JsonObject> mine = new ArrayList<>();
        synchronized (s.data()) {
            for (JsonElement e : s.array("storeOrders")) {
                if (userId.equals(CentralApi.str(e.getAsJsonObject(), "userId"))) mine.add(0, CentralApi.pick(e.getAsJsonObject(), ORDER));
            }
        }
        return Reply.ok(page(req, mine));
    }

    /** datas {"page": PageMo} of one page of the list (pageNo from 1; pageSize default 10). */
    static JsonObject page(Request req, List<JsonObject> all) {
        int no = Math.max(1, SchoolApi.parse(req.param("pageNo"), 1)), size = Math.max(1, SchoolApi.parse(req.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) list.add(all.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("pageNo", no);
        p.addProperty("pageSize", size);
        p.addProperty("totalRecord", all.size());
        p.addProperty("totalPage", (all.size() + size - 1) / size);
        p.add("list", list);
        JsonObject datas = new JsonObject();
        datas.add("page", p);
        return datas;
    }

    static JsonObject addrOf(StandInServer s, String userId) {
        synchronized (s.data()) {
            for (JsonElement e : s.array("storeAddrs")) {
                if (CentralApi.str(e.getAsJsonObject(), "userId").equals(userId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets the user's userLevel (what ac/user/detail sends) to the seed level holding their points, with its nextLevel. */
    static void syncLevel(StandInServer s, JsonObject u) {
        int points = SchoolApi.parse(CentralApi.str(u, "point"), 0);
        JsonArray levels = s.array("storeLevels");
        for (int i = 0; i < levels.size(); i++) {
            JsonObject l = levels.get(i).getAsJsonObject();
            if (points < SchoolApi.parse(CentralApi.str(l, "startPoint"), 0) || points > SchoolApi.parse(CentralApi.str(l, "endpoint"), Integer.MAX_VALUE)) continue;
            JsonObject level = l.deepCopy();
            if (i + 1 < levels.size()) level.add("nextLevel", levels.get(i + 1).getAsJsonObject().deepCopy());
            u.add("userLevel", level);
            return;
        }
        u.remove("userLevel");
    }
}
