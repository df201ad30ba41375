// Stand-in of the app's server: HomeService, BrandDetailService, FastForwardService, SearchService,
// ServeService and the brand/follow calls of MineOrderService.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubserver.Store.byId;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.must;
import static stubserver.Store.page;
import static stubserver.Store.s;
import static stubserver.Store.strings;
import static stubserver.StubServer.ApiError;
import static stubserver.StubServer.cok;
import static stubserver.StubServer.ok;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer srv) {
        Store st = srv.store;

        // ---- HomeService

        srv.on("POST", "activity/getMobileHeadPic", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject bn : st.banners) {
                JsonObject a = byId(st.activities, s(bn, "activityId"));
                if (i(bn, "type") != 2 || (a != null && st.status(a) > 0)) {
                    out.add(bn);
                }
            }
            return ok(out);
        });

        srv.on("POST", "activity/getActivityBrand", q -> {
            int flag = q.pi("flag", 1);
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject a : st.activities) {
                if (st.status(a) == flag) {
                    rows.add(st.hotBrandItem(a, q.dealer));
                }
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        srv.coupon("POST", "mobile/coupons", q -> {
            JsonObject dealer = q.dealer();
            List<JsonObject> granted = new ArrayList<>();
            for (JsonObject c : st.coupons) {
                if (Store.b(c, "collect") && st.now() < l(c, "end") && !owns(st, dealer, s(c, "uid"))) {
                    JsonObject dc = new JsonObject();
                    dc.addProperty("uid", st.id("UC"));
                    dc.addProperty("couponId", s(c, "uid"));
                    dc.addProperty("dealerId", s(dealer, "uid"));
                    dc.addProperty("status", 0);
                    st.dealerCoupons.add(dc);
                    granted.add(dc);
                }
            }
            return cok(st.resultCoupon(granted));
        });

        srv.on("POST", "activity/getRecommendCommodities", q -> {
            Set<String> tags = new LinkedHashSet<>();
            for (String t : q.all("tagIds")) {
                if (!t.trim().isEmpty()) {
                    tags.add(t.trim());
                }
            }
            if (tags.isEmpty() && q.dealer != null) {
                tags.addAll(strings(q.dealer.get("tags")));
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : st.products) {
                if (st.running(st.activityOf(p)) && (tags.isEmpty() || !disjoint(tags, strings(p.get("tags"))))) {
                    out.add(st.productView(p));
                }
            }
            return ok(out);
        });

        srv.on("POST", "activity/attentionOrNo", q -> {
            JsonObject dealer = q.dealer();
            JsonObject brand = must(byId(st.brands, q.p("brandId")), "品牌");
            JsonArray follows = dealer.getAsJsonArray("follows");
            follows.remove(new JsonPrimitive(s(brand, "uid")));
            if ("1".equals(q.p("type"))) {
                follows.add(s(brand, "uid"));
            }
            return ok(null);
        });

        srv.on("POST", "cart/saveCart", q -> {
            JsonObject dealer = q.dealer();
            JsonObject p = must(byId(st.products, q.p("activityCommodityId")), "商品");
            JsonObject item = Store.itemOf(p, q.p("itemId"));
            if (item == null) {
                throw new ApiError("C0001", "请选择规格");
            }
            if (!st.running(st.activityOf(p))) {
                throw new ApiError("C0003", "活动未开始或已结束");
            }
            int qty = q.pi("qty", 1);
            if (qty < 1) {
                throw new ApiError("C0004", "数量必须大于0");
            }
            JsonObject line = null;
            for (JsonObject c : st.cartsOf(dealer)) {
                if (s(c, "itemId").equals(s(item, "itemId")) && s(c, "activityCommodityId").equals(s(p, "uid"))) {
                    line = c;
                }
            }
            int total = qty + (line == null ? 0 : i(line, "qty"));
            if (total > i(item, "stock")) {
                throw new ApiError("C0002", "库存不足，仅剩" + i(item, "stock") + "件");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("uid", st.id("CT"));
                line.addProperty("dealerId", s(dealer, "uid"));
                line.addProperty("activityCommodityId", s(p, "uid"));
                line.addProperty("itemId", s(item, "itemId"));
                line.addProperty("comments", "");
                line.addProperty("created", st.now());
                st.carts.add(0, line);
            }
            line.addProperty("qty", total);
            return ok(null);
        });

        srv.on("POST", "activity/getCommodityItemAndQty", q -> {
            for (JsonObject p : st.products) {
                if (s(p, "commodityId").equals(q.p("commodityId")) && st.running(st.activityOf(p))) {
                    return ok(Store.itemsView(p));
                }
            }
            throw new ApiError("E0404", "商品不存在或活动已结束");
        });

        srv.on("POST", "data/getTagsByDealerId", q -> {
            JsonArray out = new JsonArray();
            for (String t : strings(q.dealer().get("tags"))) {
                JsonObject tag = st.tag(t);
                if (tag != null) {
                    out.add(tag);
                }
            }
            return ok(out);
        });

        srv.on("POST", "mobile/dealer/activities", q -> {
            ShopApi.addToShop(st, q.dealer(), q.json().has("activityId") ? q.json().get("activityId").getAsString() : q.p("activityId"));
            return ok(null);
        });

        srv.on("POST", "activity/getRecommendBrands", q -> {
            int flag = q.pi("flag", 0);
            JsonArray out = new JsonArray();
            for (JsonObject a : st.activities) {
                if (Store.b(a, "recommend") && st.running(a) && (flag == 0 || st.status(a) == flag)) {
                    out.add(st.brandTile(a));
                }
            }
            return ok(out);
        });

        srv.on("POST", "activity/getBroadcastBrands", q -> {
            JsonArray hot = new JsonArray();
            JsonArray newly = new JsonArray();
            JsonArray recommend = new JsonArray();
            JsonArray sale = new JsonArray();
            for (JsonObject a : st.activities) {
                int status = st.status(a);
                if (status == 1) {
                    hot.add(st.brandTile(a));
                } else if (status == 3) {
                    sale.add(st.brandTile(a));
                }
                if (st.running(a) && st.now() - l(a, "start") < 24 * Store.HOUR) {
                    newly.add(st.brandTile(a));
                }
                if (st.running(a) && Store.b(a, "recommend")) {
                    recommend.add(st.brandTile(a));
                }
            }
            JsonObject o = new JsonObject();
            o.add("0", hot);
            o.add("1", newly);
            o.add("2", recommend);
            o.add("4", sale);
            return ok(o);
        });

        srv.coupon("POST", "mobile/userLoginHistory", q -> {
            JsonObject h = new JsonObject();
            h.addProperty("userId", s(q.user, "uid"));
            h.addProperty("time", st.now());
            st.loginHistory.add(h);
            return cok(null);
        });

        srv.on("POST", "h5/activity/saveShareActivity", q -> {
            JsonObject a = must(byId(st.activities, q.json().has("activityId") ? q.json().get("activityId").getAsString() : null), "活动");
            BigDecimal raise = q.json().has("raisePrice") ? q.json().get("raisePrice").getAsBigDecimal() : BigDecimal.ZERO;
            if (raise.signum() < 0) {
                throw new ApiError("H0001", "加价不能为负数");
            }
            JsonObject share = new JsonObject();
            share.addProperty("uid", st.id("SH"));
            share.addProperty("dealerId", s(q.dealer(), "uid"));
            share.addProperty("activityId", s(a, "uid"));
            share.add("raisePrice", Store.money(raise));
            st.shares.add(share);
            JsonObject o = new JsonObject();
            o.addProperty("path", "http://h5.shop.example/activity/" + s(share, "uid") + ".html");
            return ok(o);
        });

        // ---- BrandDetailService

        srv.on("POST", "activity/getEnabledActivityCommodities", q -> {
            JsonObject a = must(byId(st.activities, q.p("activityId")), "活动");
            List<JsonElement> rows = new ArrayList<>();
            if (st.status(a) > 0) {
                for (JsonObject p : st.productsOf(s(a, "uid"))) {
                    rows.add(st.productView(p));
                }
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        // ---- FastForwardService

        srv.on("POST", "activity/getActivityAndNoticeBrands", q -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject a : st.activities) {
                if (st.status(a) > 0 && seen.add(s(a, "brandId"))) {
                    out.add(st.brandTile(a));
                }
            }
            return ok(out);
        });

        srv.on("POST", "activity/getEnabledActivitiesByBrandId", q -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject p : st.products) {
                JsonObject a = st.activityOf(p);
                if (s(a, "brandId").equals(q.p("brandId")) && st.status(a) > 0) {
                    rows.add(st.productView(p));
                }
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        // ---- SearchService

        srv.on("POST", "activity/getActivityCommoditiesTagIdOrCommodityName", q -> {
            String tag = q.p("tagId", "");
            String word = q.p("commodityName", "").trim().toLowerCase(Locale.ROOT);
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject p : st.products) {
                JsonObject a = st.activityOf(p);
                JsonObject b = st.brandOf(a);
                String text = (s(p, "name") + " " + s(p, "model") + " " + s(b, "chName") + " " + s(b, "enName")).toLowerCase(Locale.ROOT);
                if (st.running(a) && (tag.isEmpty() || strings(p.get("tags")).contains(tag)) && (word.isEmpty() || text.contains(word))) {
                    rows.add(st.productView(p));
                }
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        srv.on("POST", "data/getActiveTags", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.categories) {
                out.addAll(c.getAsJsonArray("tags"));
            }
            return ok(out);
        });

        // ---- ServeService

        srv.on("POST", "dl/notifications", q -> {
            List<JsonObject> mine = notificationsOf(st, q.dealer());
            mine.sort(Comparator.comparingLong((JsonObject n) -> -l(n, "created")));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject n : mine) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", s(n, "uid"));
                o.addProperty("title", s(n, "title"));
                o.addProperty("content", s(n, "content"));
                o.addProperty("createdAt", l(n, "created"));
                o.addProperty("category", i(n, "category"));
                o.addProperty("unread", Store.b(n, "unread"));
                JsonObject a = byId(st.activities, s(n, "activityId"));
                if (a != null) {
                    o.addProperty("activityId", s(a, "uid"));
                    o.addProperty("activityPicture", s(a, "picture"));
                    o.addProperty("activityDone", st.status(a) == 0);
                }
                rows.add(o);
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        srv.on("POST", "dl/unreadNotifications", q -> {
            int n = 0;
            for (JsonObject x : notificationsOf(st, q.dealer())) {
                n += Store.b(x, "unread") ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("unreadCount", n);
            return ok(o);
        });

        srv.on("POST", "dl/updateNotification", q -> {
            notification(st, q).addProperty("unread", false);
            return ok(null);
        });

        srv.on("POST", "dl/updateNotifications", q -> {
            for (JsonObject x : notificationsOf(st, q.dealer())) {
                x.addProperty("unread", false);
            }
            return ok(null);
        });

        srv.on("POST", "dl/deleteNotification", q -> {
            notification(st, q).addProperty("deleted", true);
            return ok(null);
        });

        // ---- brands and follows (MineOrderService)

        srv.on("POST", "activity/getAttentionBrand", q -> {
            List<JsonElement> rows = new ArrayList<>();
            for (String brandId : strings(q.dealer().get("follows"))) {
                JsonObject b = byId(st.brands, brandId);
                JsonObject a = currentActivity(st, brandId);
                JsonObject o = new JsonObject();
                o.addProperty("brandId", brandId);
                o.add("brand", st.brandView(b));
                o.addProperty("type", a == null ? 0 : Math.max(0, st.status(a)));
                o.addProperty("activityId", a == null ? "" : s(a, "uid"));
                rows.add(o);
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        srv.on("POST", "activity/getActivityAndBrand", q ->
                ok(st.activityAndBrand(must(byId(st.activities, q.p("activityId")), "活动"), q.dealer)));

        srv.on("POST", "activity/getActivityVo", q ->
                ok(st.hotBrandItem(must(byId(st.activities, q.p("activityId")), "活动"), q.dealer)));
    }

    private static boolean owns(Store st, JsonObject dealer, String couponId) {
        for (JsonObject dc : st.dealerCoupons) {
            if (s(dc, "dealerId").equals(s(dealer, "uid")) && s(dc, "couponId").equals(couponId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean disjoint(Set<String> a, List<String> b) {
        for (String x : b) {
            if (a.contains(x)) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> notificationsOf(Store st, JsonObject dealer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : st.notifications) {
            if (s(n, "dealerId").equals(s(dealer, "uid")) && !Store.b(n, "deleted")) {
                out.add(n);
            }
        }
        return out;
    }

    private static JsonObject notification(Store st, StubServer.Req q) {
        JsonObject n = byId(notificationsOf(st, q.dealer()), q.p("uid"));
        return must(n, "通知");
    }

    /** The brand's activity that is on (or coming, or last over). */
    static JsonObject currentActivity(Store st, String brandId) {
        JsonObject best = null;
        int rank = -1;
        for (JsonObject a : st.activities) {
            if (!s(a, "brandId").equals(brandId)) {
                continue;
            }
            int status = st.status(a);
            int r = status == 1 || status == 3 ? 3 : status == 2 ? 2 : status == 0 ? 1 : 0;
            if (r > rank) {
                best = a;
                rank = r;
            }
        }
        return best;
    }
}
