// Stand-in of the app's server: the dealer's mini-program store (MineOrderService mina/* and
// mobile/dealer/*): store settings, QR codes, the store's activities and products.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.b;
import static stubserver.Store.byId;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.m;
import static stubserver.Store.money;
import static stubserver.Store.must;
import static stubserver.Store.s;
import static stubserver.Store.strings;
import static stubserver.StubServer.ApiError;
import static stubserver.StubServer.ok;

final class ShopApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());

    private ShopApi() {
    }

    static void register(StubServer srv) {
        Store st = srv.store;

        // ---- store settings

        srv.on("POST", "mina/getStore", q -> {
            JsonObject store = q.dealer().getAsJsonObject("store");
            JsonObject o = store.deepCopy();
            o.addProperty("dealerId", s(q.dealer, "uid"));
            return ok(o);
        });

        srv.on("POST", "mina/getDealerMiniCodeImage", q -> {
            JsonObject store = q.dealer().getAsJsonObject("store");
            JsonObject o = new JsonObject();
            o.addProperty("image", s(store, "image", ""));
            o.addProperty("setting", i(store, "setting"));
            o.addProperty("status", i(store, "status"));
            return ok(o);
        });

        srv.on("POST", "mina/enableDealerStore", q -> {
            JsonObject store = q.dealer().getAsJsonObject("store");
            store.addProperty("status", 1);
            store.addProperty("image", "wmp/store-" + s(q.dealer, "uid") + ".png");
            return ok(null);
        });

        srv.on("POST", "mina/changeStoreName", q -> setStore(q, "storeName", q.p("name", "").trim(), 1, 10, "店铺名称须为1到10个字"));
        srv.on("POST", "mina/setStoreAnnouncement", q -> setStore(q, "announcement", q.p("announcement", "").trim(), 2, 30, "店铺公告须为2到30个字"));
        srv.on("POST", "mina/setStoreWx", q -> setStore(q, "wx", q.p("wx", "").trim(), 1, 20, "微信号须为1到20个字"));

        srv.on("POST", "mina/setStoreMobile", q -> {
            if (!q.p("mobile", "").trim().matches("\\d{11}")) {
                throw new ApiError("S0101", "请输入11位手机号");
            }
            return setStore(q, "mobile", q.p("mobile").trim(), 11, 11, "");
        });

        srv.on("POST", "mina/setStoreImage", q -> setStore(q, "logo", q.p("avatar", "").trim(), 1, 200, "请上传店铺头像"));

        srv.on("POST", "mina/storeSetting", q -> {
            JsonObject store = q.dealer().getAsJsonObject("store");
            int setting = q.pi("setting", -1);
            if (setting != 0 && setting != 1) {
                throw new ApiError("S0102", "设置值无效");
            }
            if (setting == 1) {
                if (s(store, "storeName", "").isEmpty()) {
                    throw new ApiError("S0103", "请先设置店铺名称");
                }
                if (s(store, "wx", "").isEmpty()) {
                    throw new ApiError("S0104", "请先设置店铺微信");
                }
                if (s(store, "mobile", "").isEmpty()) {
                    throw new ApiError("S0105", "请先设置店铺电话");
                }
            }
            store.addProperty("setting", setting);
            return ok(null);
        });

        srv.on("POST", "mina/getWmpCommodityCode", q -> {
            JsonObject body = q.json();
            JsonObject dealer = q.dealer();
            if (i(dealer.getAsJsonObject("store"), "status") != 1) {
                throw new ApiError("S0106", "店铺未开通");
            }
            String commodity = s(body, "commodityId", "");
            boolean known = false;
            for (JsonObject p : st.products) {
                known |= s(p, "commodityId").equals(commodity);
            }
            if (!known) {
                throw new ApiError("E0404", "商品不存在");
            }
            return ok("wmp/commodity-" + s(dealer, "uid") + "-" + s(body, "activityId", "") + "-" + commodity + ".png");
        });

        // ---- the store's activities

        srv.on("POST", "mobile/dealer/activity/createDealerActivity", q -> {
            addToShop(st, q.dealer(), q.p("activityId"));
            return ok(null);
        });

        srv.on("GET", "mobile/dealer/activities", q -> {
            List<JsonObject> mine = shopActivitiesOf(st, q.dealer());
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (JsonObject da : mine) {
                JsonObject a = byId(st.activities, s(da, "activityId"));
                if (st.status(a) <= 0) {
                    continue;
                }
                byDay.computeIfAbsent(DAY.format(Instant.ofEpochMilli(l(da, "created"))), k -> new JsonArray()).add(activityRow(st, da));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("createDate", e.getKey());
                g.add("activities", e.getValue());
                out.add(g);
            }
            return ok(out);
        });

        srv.on("GET", "mobile/dealer/activities/preview", q -> {
            JsonObject dealer = q.dealer();
            // upcoming activities of followed brands are put on the store's pre-shelf
            for (JsonObject a : st.activities) {
                if (st.status(a) == 2 && st.follows(dealer, s(a, "brandId")) && !st.inShop(dealer, s(a, "uid"))
                        && !strings(dealer.get("removedActivities")).contains(s(a, "uid"))) {
                    newShopActivity(st, dealer, a);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject da : shopActivitiesOf(st, dealer)) {
                JsonObject a = byId(st.activities, s(da, "activityId"));
                if (st.status(a) != 2) {
                    continue;
                }
                JsonObject b = st.brandOf(a);
                JsonObject o = new JsonObject();
                o.addProperty("uid", s(da, "uid"));
                o.addProperty("activityId", s(a, "uid"));
                o.addProperty("brandName", s(b, "chName") + "|" + s(b, "enName"));
                o.addProperty("brandImage", s(b, "logo"));
                o.addProperty("commoditiesCount", st.shopProductsOf(s(da, "uid")).size());
                o.addProperty("status", 0);
                o.addProperty("activityStart", Store.fmt(l(a, "start")));
                o.addProperty("activityEnd", Store.fmt(l(a, "end")));
                out.add(o);
            }
            return ok(out);
        });

        srv.on("GET", "mobile/dealer/activities/{uid}", q -> {
            JsonObject da = shopActivity(st, q, q.vars.get("uid"));
            JsonObject a = byId(st.activities, s(da, "activityId"));
            JsonObject row = activityRow(st, da);
            JsonObject o = new JsonObject();
            o.addProperty("uid", s(da, "uid"));
            o.addProperty("activityName", s(st.brandOf(a), "chName") + " · " + s(a, "name"));
            o.addProperty("activityImage", s(a, "picture"));
            o.addProperty("doneTime", Store.fmt(doneTime(st, a)));
            o.addProperty("status", s(row, "status"));
            o.addProperty("hotCount", i(row, "hotCount"));
            o.addProperty("downCount", i(row, "downCount"));
            o.addProperty("doneCount", i(row, "doneCount"));
            return ok(o);
        });

        srv.on("DELETE", "mobile/dealer/activities/{uid}", q -> {
            JsonObject da = shopActivity(st, q, q.vars.get("uid"));
            st.shopActivities.remove(da);
            st.shopProducts.removeAll(st.shopProductsOf(s(da, "uid")));
            JsonObject dealer = q.dealer();
            if (!dealer.has("removedActivities")) {
                dealer.add("removedActivities", new JsonArray());
            }
            dealer.getAsJsonArray("removedActivities").add(s(da, "activityId"));
            return ok(null);
        });

        srv.on("PUT", "mobile/dealer/activities/changeTopping", q -> {
            JsonObject body = q.json();
            JsonObject da = shopActivity(st, q, s(body, "uid"));
            boolean top = !body.has("top") || body.get("top").getAsBoolean();
            da.addProperty("top", top);
            da.addProperty("topTime", top ? st.now() : 0);
            return ok(null);
        });

        // ---- the store's products

        srv.on("GET", "mobile/dealer/activity/commodities", q -> {
            JsonObject da = shopActivity(st, q, q.p("dealerActivityId"));
            String word = q.p("commodityName", "").trim();
            String status = q.p("status", "0");
            List<JsonObject> list = st.shopProductsOf(s(da, "uid"));
            list.sort(Comparator.comparingLong((JsonObject sp) -> -l(sp, "topTime")));
            JsonArray out = new JsonArray();
            for (JsonObject sp : list) {
                JsonObject p = byId(st.products, s(sp, "productId"));
                if (tab(sp, p).equals(status) && (word.isEmpty() || s(p, "name").contains(word))) {
                    out.add(productRow(sp, p));
                }
            }
            return ok(out);
        });

        srv.on("GET", "mobile/dealer/activity/commodities/{uid}", q -> {
            JsonObject sp = shopProduct(st, q, q.vars.get("uid"));
            JsonObject p = byId(st.products, s(sp, "productId"));
            JsonObject o = new JsonObject();
            o.addProperty("uid", s(sp, "uid"));
            o.addProperty("name", s(p, "name"));
            o.addProperty("description", s(sp, "description", ""));
            o.add("images", p.get("images"));
            o.add("sellPrice", money(m(p, "sellPrice")));
            o.add("purchaseFee", money(m(p, "purchaseFee")));
            return ok(o);
        });

        srv.on("PUT", "mobile/dealer/activity/commodities/batchChangeTop", q -> {
            boolean top = !"false".equalsIgnoreCase(q.p("top", "true"));
            for (JsonObject sp : shopProducts(st, q, strings(q.body))) {
                sp.addProperty("top", top);
                sp.addProperty("topTime", top ? st.now() : 0);
            }
            return ok(null);
        });

        srv.on("PUT", "mobile/dealer/activity/commodities/batchChangeStatus", q -> {
            JsonObject body = q.json();
            int status = i(body, "status");
            if (status != 0 && status != 1) {
                throw new ApiError("S0107", "状态值无效");
            }
            for (JsonObject sp : shopProducts(st, q, strings(body.get("ids")))) {
                sp.addProperty("status", status);
            }
            return ok(null);
        });

        srv.on("PUT", "mobile/dealer/activity/commodities/{uid}", q -> {
            String text = s(q.json(), "description", "").trim();
            if (text.isEmpty()) {
                throw new ApiError("S0108", "请输入商品介绍");
            }
            shopProduct(st, q, q.vars.get("uid")).addProperty("description", text);
            return ok(null);
        });

        srv.on("DELETE", "mobile/dealer/activity/commodities/batchDelete", q -> {
            st.shopProducts.removeAll(shopProducts(st, q, strings(q.body)));
            return ok(null);
        });

        srv.on("DELETE", "mobile/dealer/activity/commodities/{uid}", q -> {
            st.shopProducts.remove(shopProduct(st, q, q.vars.get("uid")));
            return ok(null);
        });
    }

    /** Puts an activity (and its products) into the dealer's store. */
    static void addToShop(Store st, JsonObject dealer, String activityId) {
        JsonObject a = must(byId(st.activities, activityId), "活动");
        if (st.status(a) <= 0) {
            throw new ApiError("S0109", "活动已结束或未开始预告");
        }
        if (st.inShop(dealer, activityId)) {
            throw new ApiError("S0110", "该活动已加入店铺");
        }
        newShopActivity(st, dealer, a);
        if (dealer.has("removedActivities")) {
            dealer.getAsJsonArray("removedActivities").remove(new JsonPrimitive(activityId));
        }
    }

    private static void newShopActivity(Store st, JsonObject dealer, JsonObject a) {
        JsonObject da = new JsonObject();
        da.addProperty("uid", st.id("DA"));
        da.addProperty("dealerId", s(dealer, "uid"));
        da.addProperty("activityId", s(a, "uid"));
        da.addProperty("created", st.now());
        st.shopActivities.add(da);
        for (JsonObject p : st.productsOf(s(a, "uid"))) {
            st.newShopProduct(da, p);
        }
    }

    private static List<JsonObject> shopActivitiesOf(Store st, JsonObject dealer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject da : st.shopActivities) {
            if (s(da, "dealerId").equals(s(dealer, "uid"))) {
                out.add(da);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject da) -> -l(da, "topTime")).thenComparingLong(da -> -l(da, "created")));
        return out;
    }

    private static JsonObject shopActivity(Store st, StubServer.Req q, String uid) {
        return must(byId(shopActivitiesOf(st, q.dealer()), uid), "店铺活动");
    }

    private static JsonObject shopProduct(Store st, StubServer.Req q, String uid) {
        JsonObject sp = byId(st.shopProducts, uid);
        if (sp == null || byId(shopActivitiesOf(st, q.dealer()), s(sp, "dealerActivityId")) == null) {
            throw new ApiError("E0404", "店铺商品不存在");
        }
        return sp;
    }

    private static List<JsonObject> shopProducts(Store st, StubServer.Req q, List<String> ids) {
        if (ids.isEmpty()) {
            throw new ApiError("S0111", "请选择商品");
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            out.add(shopProduct(st, q, id));
        }
        return out;
    }

    /** "0" on sale, "1" taken down, "2" sold out. */
    private static String tab(JsonObject sp, JsonObject p) {
        if (i(sp, "status") == 1) {
            return "1";
        }
        return Store.stock(p) <= 0 ? "2" : "0";
    }

    /** ShopActivity.ActivitiesBean. */
    private static JsonObject activityRow(Store st, JsonObject da) {
        JsonObject a = byId(st.activities, s(da, "activityId"));
        JsonObject b = st.brandOf(a);
        int hot = 0;
        int down = 0;
        int done = 0;
        for (JsonObject sp : st.shopProductsOf(s(da, "uid"))) {
            String t = tab(sp, byId(st.products, s(sp, "productId")));
            hot += t.equals("0") ? 1 : 0;
            down += t.equals("1") ? 1 : 0;
            done += t.equals("2") ? 1 : 0;
        }
        int status = st.status(a);
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(da, "uid"));
        o.addProperty("activityId", s(a, "uid"));
        o.addProperty("brandName", s(b, "chName") + "|" + s(b, "enName"));
        o.addProperty("brandImage", s(b, "logo"));
        o.addProperty("hotCount", hot);
        o.addProperty("downCount", down);
        o.addProperty("doneCount", done);
        o.addProperty("status", status == 2 ? "0" : status == 1 ? "1" : status == 3 ? "2" : "-1");
        // the list sends the time as a timestamp's text ("yyyy-MM-dd HH:mm:ss.S"); its row cuts 5 characters off the end
        o.addProperty("doneTime", Store.fmt(doneTime(st, a)) + ".0");
        o.addProperty("top", b(da, "top"));
        return o;
    }

    /** The start of an activity in preview, else its end. */
    private static long doneTime(Store st, JsonObject a) {
        return st.status(a) == 2 ? l(a, "start") : l(a, "end");
    }

    /** ActivityProduct. */
    private static JsonObject productRow(JsonObject sp, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(sp, "uid"));
        o.addProperty("commodityId", s(p, "commodityId"));
        o.addProperty("image", strings(p.get("images")).get(0));
        o.addProperty("video", b(p, "video") ? "http://video.shop.example/goods/" + s(p, "commodityId") + ".mp4" : "");
        o.addProperty("commodityName", s(p, "name"));
        o.add("sellPrice", money(m(p, "sellPrice")));
        o.add("purchaseFee", money(m(p, "purchaseFee")));
        o.add("salePrice", money(m(p, "prePrice")));
        o.add("prePrice", money(m(p, "prePrice")));
        o.addProperty("count", i(sp, "count"));
        o.addProperty("residualQty", Store.stock(p));
        o.addProperty("status", i(sp, "status"));
        o.addProperty("top", b(sp, "top"));
        o.addProperty("selected", false);
        return o;
    }

    private static JsonElement setStore(StubServer.Req q, String key, String value, int min, int max, String msg) {
        if (value.length() < min || value.length() > max) {
            throw new ApiError("S0100", msg);
        }
        q.dealer().getAsJsonObject("store").addProperty(key, value);
        return ok(null);
    }
}
