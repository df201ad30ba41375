// Stand-in of the app's server: ShoppingCartService and OrderPayService (cart, addresses, orders,
// coupons at checkout, payments and the payment password).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.byId;
import static stubserver.Store.i;
import static stubserver.Store.m;
import static stubserver.Store.money;
import static stubserver.Store.must;
import static stubserver.Store.page;
import static stubserver.Store.s;
import static stubserver.Store.strings;
import static stubserver.StubServer.ApiError;
import static stubserver.StubServer.cok;
import static stubserver.StubServer.ok;

final class CartApi {

    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WX_MCH_ID = "1900000109";
    static final String WX_KEY = "stubserverwechatpaykey0123456789";

    private CartApi() {
    }

    static void register(StubServer srv) {
        Store st = srv.store;

        // ---- cart

        srv.on("POST", "cart/getCartsByDealerId", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.cartsOf(q.dealer())) {
                out.add(st.cartView(c));
            }
            return ok(out);
        });

        srv.on("POST", "cart/updateCartQty", q -> {
            JsonObject c = cart(st, q, q.p("cartId"));
            int qty = q.pi("qty", 0);
            if (qty < 1) {
                throw new ApiError("C0004", "数量必须大于0");
            }
            JsonObject item = Store.itemOf(byId(st.products, s(c, "activityCommodityId")), s(c, "itemId"));
            if (qty > i(item, "stock")) {
                throw new ApiError("C0002", "库存不足，仅剩" + i(item, "stock") + "件");
            }
            c.addProperty("qty", qty);
            return ok(null);
        });

        srv.on("POST", "cart/updateCartComments", q -> {
            String comments = q.p("comments", "");
            if (comments.length() > 30) {
                throw new ApiError("C0005", "备注不能超过30个字");
            }
            cart(st, q, q.p("cartId")).addProperty("comments", comments);
            return ok(null);
        });

        srv.on("POST", "cart/deleteCart", q -> {
            st.carts.remove(cart(st, q, q.p("cartId")));
            return ok(null);
        });

        srv.on("POST", "cart/deleteCarts", q -> {
            for (String id : strings(q.body)) {
                st.carts.remove(cart(st, q, id));
            }
            return ok(null);
        });

        srv.on("POST", "order/getOrderAmount", q -> ok(amounts(st, q, ids(q.p("cartIds")))));

        srv.on("POST", "order/getAndCheckOrderAmount", q -> {
            must(byId(st.addressesOf(q.user), q.p("addrId")), "收货地址");
            JsonObject a = amounts(st, q, ids(q.p("cartIds")));
            for (String id : ids(q.p("cartIds"))) {
                JsonObject c = cart(st, q, id);
                if (st.cartAvailability(c) != 0) {
                    throw new ApiError("C0006", "购物车中有已失效的商品");
                }
            }
            return ok(a);
        });

        // ---- addresses

        srv.on("POST", "usr/getAddrByUserId", q -> ok(addressPage(st, q)));
        srv.on("POST", "usr/getUserAddrAndIdentity", q -> ok(addressPage(st, q)));

        srv.on("POST", "usr/saveUserAddr", q -> {
            String contact = q.p("contact", "").trim();
            String mobile = q.p("mobile", "").trim();
            if (contact.isEmpty() || q.p("addr", "").trim().isEmpty() || q.p("cityName", "").trim().isEmpty()) {
                throw new ApiError("A0001", "请填写完整的收货信息");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError("U0001", "请输入正确的手机号");
            }
            List<JsonObject> mine = st.addressesOf(q.user);
            JsonObject ad = q.p("uid", "").isEmpty() ? null : must(byId(mine, q.p("uid")), "收货地址");
            if (ad == null) {
                ad = new JsonObject();
                ad.addProperty("uid", st.id("AD"));
                ad.addProperty("userId", s(q.user, "uid"));
                st.addresses.add(ad);
            }
            ad.addProperty("cityId", q.pi("cityId", 0));
            ad.addProperty("cityName", q.p("cityName").trim());
            ad.addProperty("addr", q.p("addr").trim());
            ad.addProperty("bld", q.p("bld", ""));
            ad.addProperty("zip", q.p("zip", ""));
            ad.addProperty("contact", contact);
            ad.addProperty("mobile", mobile);
            int isDefault = mine.isEmpty() ? 1 : q.pi("isDefault", 0);
            if (isDefault == 1) {
                for (JsonObject other : mine) {
                    other.addProperty("isDefault", 0);
                }
            }
            ad.addProperty("isDefault", isDefault);
            return ok(null);
        });

        srv.on("POST", "usr/deleteUserAddr", q -> {
            JsonObject ad = must(byId(st.addressesOf(q.user), q.p("addrId")), "收货地址");
            st.addresses.remove(ad);
            List<JsonObject> rest = st.addressesOf(q.user);
            if (i(ad, "isDefault") == 1 && !rest.isEmpty()) {
                rest.get(0).addProperty("isDefault", 1);
            }
            return ok(null);
        });

        srv.on("POST", "usr/saveUserIdentity", q -> {
            JsonObject body = q.json();
            JsonObject ad = must(byId(st.addressesOf(q.user), s(body, "userAddrId")), "收货地址");
            JsonObject id = body.has("userIdentity") && body.get("userIdentity").isJsonObject() ? body.getAsJsonObject("userIdentity") : new JsonObject();
            ad.add("identity", identity(s(id, "name"), s(id, "no")));
            return ok(null);
        });

        srv.on("POST", "data/getCities", q -> ok(Store.arr(st.cities)));

        // ---- checkout

        srv.coupon("POST", "mobile/orders/beforeCreate", q -> {
            JsonObject dealer = q.dealer();
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            JsonArray invalid = new JsonArray();
            for (String id : strings(q.body)) {
                JsonObject c = cart(st, q, id);
                if (st.cartAvailability(c) == 0) {
                    groups.computeIfAbsent(s(byId(st.products, s(c, "activityCommodityId")), "activityId"), k -> new ArrayList<>()).add(c);
                } else {
                    invalid.add(st.cartView(c));
                }
            }
            BigDecimal total = BigDecimal.ZERO;
            JsonArray userOrders = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
                JsonObject a = byId(st.activities, g.getKey());
                JsonArray carts = new JsonArray();
                BigDecimal sum = BigDecimal.ZERO;
                int count = 0;
                List<String> commodities = new ArrayList<>();
                for (JsonObject c : g.getValue()) {
                    JsonObject v = st.cartView(c);
                    carts.add(v);
                    sum = sum.add(m(v, "sellPrice").multiply(BigDecimal.valueOf(i(v, "qty"))));
                    count += i(v, "qty");
                    commodities.add(s(v, "commodityId"));
                }
                JsonObject vo = new JsonObject();
                vo.add("fullSubCoupons", new JsonArray());
                vo.add("discountCoupons", new JsonArray());
                vo.add("singleCoupons", new JsonArray());
                for (JsonObject dc : st.couponsOfDealer(dealer, 0)) {
                    JsonObject cp = st.couponOf(dc);
                    int type = i(cp, "type");
                    if ((type == 1 || type == 2) && s(a, "brandId").equals(s(cp, "brandId"))) {
                        JsonObject v = st.couponView(dc, sum);
                        v.addProperty("available", sum.compareTo(m(cp, "fullAmount")) >= 0 && st.now() >= Store.l(cp, "start"));
                        vo.getAsJsonArray(type == 1 ? "discountCoupons" : "fullSubCoupons").add(v);
                    } else if (type == 3 && commodities.contains(s(cp, "commodityId"))) {
                        vo.getAsJsonArray("singleCoupons").add(st.couponView(dc, sum));
                    }
                }
                JsonObject uo = new JsonObject();
                uo.addProperty("activityId", s(a, "uid"));
                uo.addProperty("activityName", s(a, "name"));
                uo.addProperty("brandName", s(st.brandOf(a), "chName"));
                uo.add("carts", carts);
                uo.addProperty("commoditiesCount", count);
                uo.add("totalAmount", money(sum));
                uo.add("freight", money(BigDecimal.ZERO));
                uo.add("userCouponVo", vo);
                userOrders.add(uo);
                total = total.add(sum);
            }
            JsonArray platform = new JsonArray();
            for (JsonObject dc : st.couponsOfDealer(dealer, 0)) {
                JsonObject cp = st.couponOf(dc);
                if (i(cp, "type") == 4 && total.signum() > 0 && total.compareTo(m(cp, "fullAmount")) >= 0) {
                    platform.add(st.couponView(dc, total));
                }
            }
            JsonObject r = new JsonObject();
            r.add("totalAmount", money(total));
            r.add("userOrders", userOrders);
            r.add("invalidCarts", invalid);
            r.add("platformCoupons", platform);
            return cok(r);
        });

        srv.coupon("POST", "mobile/orders", q -> {
            JsonObject req = q.json();
            List<List<String>> cartGroups = new ArrayList<>();
            List<List<String>> couponGroups = new ArrayList<>();
            for (JsonElement e : req.has("items") ? req.getAsJsonArray("items") : new JsonArray()) {
                cartGroups.add(strings(e.getAsJsonObject().get("userCartIds")));
                couponGroups.add(strings(e.getAsJsonObject().get("couponIds")));
            }
            return cok(createOrders(st, q, s(req, "addressId"), cartGroups, couponGroups, s(req, "platformCouponId")));
        });

        srv.coupon("GET", "mobile/dealerAccount/getPayableBalance", q -> cok(money(m(q.dealer(), "balance"))));

        srv.coupon("GET", "mobile/user/isHavePassword", q -> cok(!q.user.get("password").isJsonNull()));

        srv.coupon("POST", "mobile/payment/alipay", q -> {
            List<JsonObject> batch = payable(st, q.dealer(), s(q.json(), "batchNo"));
            return cok(alipayOrderInfo(st, s(q.json(), "batchNo"), total(batch)));
        });

        srv.coupon("POST", "mobile/payment/wechat", q -> {
            List<JsonObject> batch = payable(st, q.dealer(), s(q.json(), "batchNo"));
            Map<String, String> p = wechatPrepay(st, s(q.json(), "batchNo"), total(batch));
            JsonObject r = new JsonObject();
            r.addProperty("appId", p.get("appid"));
            r.addProperty("partnerId", p.get("partnerid"));
            r.addProperty("prepayId", p.get("prepayid"));
            r.addProperty("noncestr", p.get("noncestr"));
            r.addProperty("timestamp", p.get("timestamp"));
            r.addProperty("pkg", p.get("package"));
            r.addProperty("signature", p.get("sign"));
            for (Map.Entry<String, String> e : p.entrySet()) {
                r.addProperty(e.getKey(), e.getValue());
            }
            return cok(r);
        });

        srv.coupon("POST", "mobile/payment/accountPay", q -> {
            JsonObject body = q.json();
            payWithBalance(st, q, s(body, "batchNo"), s(body, "password"), s(body, "secretKey"));
            return cok(null);
        });

        // ---- OrderPayService

        srv.on("POST", "data/getPaymentMethods", q -> {
            String[][] methods = {{"PM01", "01", "支付宝"}, {"PM02", "02", "微信支付"}, {"PM06", "06", "余额支付"}, {"PM07", "07", "对公转账"}};
            List<JsonElement> rows = new ArrayList<>();
            for (String[] pm : methods) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", pm[0]);
                o.addProperty("code", pm[1]);
                o.addProperty("name", pm[2]);
                o.addProperty("enable", true);
                o.addProperty("selected", false);
                rows.add(o);
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("pageSize", 20)));
        });

        srv.on("POST", "payment/getAliPayAuth", q -> {
            String id = s(q.json(), "userOrderId");
            return ok(alipayOrderInfo(st, id, total(payable(st, q.dealer(), id))));
        });

        srv.on("POST", "payment/getWxPayAuth", q -> {
            String id = s(q.json(), "userOrderId");
            Map<String, String> p = wechatPrepay(st, id, total(payable(st, q.dealer(), id)));
            JsonObject r = new JsonObject();
            r.addProperty("appId", p.get("appid"));
            r.addProperty("mchId", p.get("partnerid"));
            r.addProperty("prepayId", p.get("prepayid"));
            r.addProperty("nonceString", p.get("noncestr"));
            r.addProperty("timestamp", p.get("timestamp"));
            r.addProperty("pkg", p.get("package"));
            r.addProperty("sign", p.get("sign"));
            return ok(r);
        });

        srv.on("POST", "order/getOrderExpireAndAddr", q -> {
            List<JsonObject> batch = st.batch(q.dealer(), q.p("orderId", ""));
            JsonObject r = new JsonObject();
            r.addProperty("timeLeft", st.timeLeft(batch.get(0)));
            r.addProperty("hasPassword", !q.user.get("password").isJsonNull());
            r.add("accountAmount", money(m(q.dealer, "balance")));
            r.add("totalAmount", money(total(batch)));
            r.add("userAddr", batch.get(0).get("addr"));
            return ok(r);
        });

        srv.on("POST", "order/getOrderExpireTime", q ->
                ok(st.timeLeft(st.batch(q.dealer(), q.p("orderId", "")).get(0))));

        srv.on("POST", "payment/dealerAccountPay", q -> {
            JsonObject body = q.json();
            payWithBalance(st, q, s(body, "batchNo", s(body, "userOrderId")), s(body, "password"), s(body, "secretKey"));
            return ok(null);
        });

        srv.on("POST", "usr/getIdentitySmsCode", q -> {
            String mobile = s(q.user, "mobile", "");
            if (mobile.isEmpty()) {
                throw new ApiError("U0005", "请先绑定手机号");
            }
            LoginApi.sendSms(st, mobile);
            return ok(null);
        });

        srv.on("POST", "usr/setUserPassword", q -> {
            JsonObject body = q.json();
            LoginApi.checkSms(st, s(q.user, "mobile", ""), s(body, "smsCode"));
            String password = st.decrypt(s(body, "password", ""), s(body, "secretKey", ""));
            if (!password.matches("\\d{6}")) {
                throw new ApiError("P0004", "支付密码须为6位数字");
            }
            q.user.addProperty("password", password);
            return ok(null);
        });

        srv.on("POST", "order/createOrder", q -> {
            List<String> all = ids(q.p("cartIds"));
            Map<String, List<String>> byActivity = new LinkedHashMap<>();
            for (String id : all) {
                byActivity.computeIfAbsent(s(byId(st.products, s(cart(st, q, id), "activityCommodityId")), "activityId"), k -> new ArrayList<>()).add(id);
            }
            List<List<String>> none = new ArrayList<>();
            for (int k = 0; k < byActivity.size(); k++) {
                none.add(new ArrayList<String>());
            }
            return ok(createOrders(st, q, q.p("addrId"), new ArrayList<>(byActivity.values()), none, null));
        });
    }

    // ---- helpers

    private static JsonObject cart(Store st, StubServer.Req q, String id) {
        return must(byId(st.cartsOf(q.dealer()), id), "购物车商品");
    }

    /** cartIds sent as one field: a JSON array or a comma-separated list. */
    private static List<String> ids(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new ArrayList<>();
        }
        if (text.trim().startsWith("[")) {
            return strings(new JsonParser().parse(text));
        }
        List<String> out = new ArrayList<>();
        for (String x : text.split(",")) {
            if (!x.trim().isEmpty()) {
                out.add(x.trim());
            }
        }
        return out;
    }

    private static JsonObject amounts(Store st, StubServer.Req q, List<String> cartIds) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        int qty = 0;
        for (String id : cartIds) {
            JsonObject v = st.cartView(cart(st, q, id));
            total = total.add(m(v, "sellPrice").multiply(BigDecimal.valueOf(i(v, "qty"))));
            fee = fee.add(m(v, "purchaseFee").multiply(BigDecimal.valueOf(i(v, "qty"))));
            qty += i(v, "qty");
        }
        JsonObject o = new JsonObject();
        o.add("totalAmount", money(total));
        o.add("totalCommissionAmount", money(fee));
        o.add("totalTransFee", money(BigDecimal.ZERO));
        o.add("totalPreferentialFee", money(BigDecimal.ZERO));
        o.add("totalFactAmount", money(total));
        o.addProperty("totalQty", qty);
        return o;
    }

    private static JsonObject addressPage(Store st, StubServer.Req q) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject ad : st.addressesOf(q.user)) {
            rows.add(Store.addressView(ad));
        }
        return page(rows, q.pi("currPage", 1), q.pi("count", 16));
    }

    /** Checks a real name and an 18-character ID number (with its check digit). */
    static JsonObject identity(String name, String no) {
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError("I0001", "请输入姓名");
        }
        String id = no == null ? "" : no.trim().toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            throw new ApiError("I0002", "身份证号码格式错误");
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) {
            sum += (id.charAt(k) - '0') * w[k];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw new ApiError("I0003", "身份证号码校验失败");
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", name.trim());
        o.addProperty("no", id);
        return o;
    }

    /** Creates one order per group of cart lines (one batch), applying the chosen coupons. */
    private static JsonObject createOrders(Store st, StubServer.Req q, String addressId, List<List<String>> cartGroups,
                                           List<List<String>> couponGroups, String platformCouponId) {
        JsonObject dealer = q.dealer();
        JsonObject address = byId(st.addressesOf(q.user), addressId);
        if (address == null) {
            throw new ApiError("A0002", "请选择收货地址");
        }
        if (cartGroups.isEmpty()) {
            throw new ApiError("C0007", "请选择商品");
        }
        List<JsonObject> used = new ArrayList<>();
        List<JsonObject> newOrders = new ArrayList<>();
        List<JsonObject> lines = new ArrayList<>();
        String batchNo = st.stamp("PC");
        for (int g = 0; g < cartGroups.size(); g++) {
            JsonObject order = st.newOrder(dealer, address, st.now());
            order.addProperty("batchNo", batchNo);
            List<String> commodities = new ArrayList<>();
            for (String id : cartGroups.get(g)) {
                JsonObject c = cart(st, q, id);
                JsonObject p = byId(st.products, s(c, "activityCommodityId"));
                JsonObject item = Store.itemOf(p, s(c, "itemId"));
                if (st.cartAvailability(c) != 0) {
                    throw new ApiError("C0006", p.get("name").getAsString() + " 已失效，请重新选择");
                }
                if (i(c, "qty") > i(item, "stock")) {
                    throw new ApiError("C0002", s(p, "name") + " 库存不足，仅剩" + i(item, "stock") + "件");
                }
                if (i(st.brandOf(st.activityOf(p)), "crossBorder") == 1 && !address.has("identity")) {
                    throw new ApiError("C0008", "跨境商品需要收货人实名认证");
                }
                st.addOrderItem(order, p, item, i(c, "qty"));
                JsonArray its = order.getAsJsonArray("items");
                its.get(its.size() - 1).getAsJsonObject().addProperty("comments", s(c, "comments", ""));
                commodities.add(s(p, "commodityId"));
                lines.add(c);
            }
            BigDecimal sum = m(order, "totalAmount");
            BigDecimal off = BigDecimal.ZERO;
            for (String dcId : g < couponGroups.size() ? couponGroups.get(g) : new ArrayList<String>()) {
                JsonObject dc = usable(st, dealer, dcId, used);
                JsonObject cp = st.couponOf(dc);
                int type = i(cp, "type");
                boolean fits = (type == 1 || type == 2) ? s(cp, "brandId").equals(s(order, "brandId"))
                        : type == 3 && commodities.contains(s(cp, "commodityId"));
                if (!fits) {
                    throw new ApiError("C0102", "优惠券“" + s(cp, "name") + "”不适用于该订单商品");
                }
                if (sum.compareTo(m(cp, "fullAmount")) < 0) {
                    throw new ApiError("C0101", "优惠券“" + s(cp, "name") + "”需满" + i(cp, "fullAmount") + "元可用，当前订单金额" + sum + "元");
                }
                off = off.add(Store.saving(cp, type == 3 ? lineTotal(order, s(cp, "commodityId")) : sum));
                used.add(dc);
                order.getAsJsonArray("couponIds").add(dcId);
            }
            setOff(order, off);
            newOrders.add(order);
        }
        if (platformCouponId != null && !platformCouponId.isEmpty()) {
            JsonObject dc = usable(st, dealer, platformCouponId, used);
            JsonObject cp = st.couponOf(dc);
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject o : newOrders) {
                all = all.add(m(o, "totalAmount"));
            }
            if (i(cp, "type") != 4) {
                throw new ApiError("C0102", "优惠券“" + s(cp, "name") + "”不是平台券");
            }
            if (all.compareTo(m(cp, "fullAmount")) < 0) {
                throw new ApiError("C0101", "优惠券“" + s(cp, "name") + "”需满" + i(cp, "fullAmount") + "元可用，当前订单金额" + all + "元");
            }
            BigDecimal left = Store.saving(cp, all);
            for (JsonObject o : newOrders) {
                BigDecimal take = left.min(m(o, "factAmount"));
                setOff(o, m(o, "preferentialFee").add(take));
                left = left.subtract(take);
            }
            used.add(dc);
            newOrders.get(0).getAsJsonArray("couponIds").add(platformCouponId);
        }
        // all checks passed: take the stock, the coupons and the cart lines
        for (JsonObject o : newOrders) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject item = Store.itemOf(byId(st.products, s(it, "activityCommodityId")), s(it, "itemId"));
                item.addProperty("stock", i(item, "stock") - i(it, "qty"));
            }
            st.orders.add(0, o);
        }
        for (JsonObject dc : used) {
            dc.addProperty("status", 1);
        }
        st.carts.removeAll(lines);
        JsonObject r = new JsonObject();
        r.addProperty("batchNo", batchNo);
        JsonArray orderIds = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : newOrders) {
            orderIds.add(s(o, "uid"));
            total = total.add(m(o, "factAmount"));
        }
        r.add("orderIds", orderIds);
        r.add("totalAmount", money(total));
        r.addProperty("timeLeft", Store.PAY_WINDOW / 1000);
        return r;
    }

    private static BigDecimal lineTotal(JsonObject order, String commodityId) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("items")) {
            if (s(e.getAsJsonObject(), "commodityId").equals(commodityId)) {
                t = t.add(m(e.getAsJsonObject(), "unitPrice").multiply(BigDecimal.valueOf(i(e.getAsJsonObject(), "qty"))));
            }
        }
        return t;
    }

    private static void setOff(JsonObject order, BigDecimal off) {
        BigDecimal capped = off.min(m(order, "totalAmount"));
        order.add("preferentialFee", money(capped));
        order.add("factAmount", money(m(order, "totalAmount").add(m(order, "transFee")).subtract(capped)));
    }

    private static JsonObject usable(Store st, JsonObject dealer, String dcId, List<JsonObject> used) {
        JsonObject dc = byId(st.dealerCoupons, dcId);
        if (dc == null || !s(dc, "dealerId").equals(s(dealer, "uid"))) {
            throw new ApiError("C0103", "优惠券不存在");
        }
        if (st.couponStatus(dc) != 0 || used.contains(dc)) {
            throw new ApiError("C0104", "优惠券“" + s(st.couponOf(dc), "name") + "”已使用或已过期");
        }
        if (st.now() < Store.l(st.couponOf(dc), "start")) {
            throw new ApiError("C0105", "优惠券“" + s(st.couponOf(dc), "name") + "”尚未生效");
        }
        return dc;
    }

    /** The unpaid orders of a batch (or one order); fails when there is nothing left to pay. */
    static List<JsonObject> payable(Store st, JsonObject dealer, String batchNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.batch(dealer, batchNo == null ? "" : batchNo)) {
            if (i(o, "status") == 1 && st.timeLeft(o) > 0) {
                out.add(o);
            }
        }
        if (out.isEmpty()) {
            throw new ApiError("O0001", "订单已支付、已取消或已超时");
        }
        return out;
    }

    static BigDecimal total(List<JsonObject> orders) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            t = t.add(m(o, "factAmount"));
        }
        return t;
    }

    /** Pays a batch from the dealer's balance after checking the encrypted payment password. */
    private static void payWithBalance(Store st, StubServer.Req q, String batchNo, String password, String secretKey) {
        JsonObject dealer = q.dealer();
        List<JsonObject> batch = payable(st, dealer, batchNo);
        JsonElement stored = q.user.get("password");
        if (stored == null || stored.isJsonNull()) {
            throw new ApiError("P0001", "请先设置支付密码");
        }
        if (password == null || secretKey == null || !stored.getAsString().equals(st.decrypt(password, secretKey))) {
            throw new ApiError("P0002", "支付密码错误");
        }
        BigDecimal amount = total(batch);
        if (m(dealer, "balance").compareTo(amount) < 0) {
            throw new ApiError("P0005", "账户余额不足，当前余额" + m(dealer, "balance") + "元");
        }
        StringBuilder codes = new StringBuilder();
        for (JsonObject o : batch) {
            o.addProperty("status", 2);
            o.addProperty("paid", st.now());
            o.addProperty("payMethod", "余额支付");
            codes.append(codes.length() == 0 ? "" : ",").append(s(o, "code"));
        }
        st.book(dealer, "订单支付", "余额支付订单 " + codes, batchNo, BigDecimal.ZERO, amount);
    }

    /** The order string the Alipay SDK is called with (app pay), signed SHA256withRSA. */
    private static String alipayOrderInfo(Store st, String outTradeNo, BigDecimal amount) throws Exception {
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", "2021000000000000");
        p.put("biz_content", "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\"" + amount.setScale(2)
                + "\",\"subject\":\"利售订单\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"timeout_express\":\"15m\"}");
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("notify_url", st.baseUrl + "/payment/alipay/notify");
        p.put("sign_type", "RSA2");
        p.put("timestamp", Store.fmt(st.now()));
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            encoded.append(encoded.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return encoded + "&sign=" + URLEncoder.encode(st.sign(plain.toString()), "UTF-8");
    }

    /** The fields WeChat's PayReq is built from, signed as WeChat Pay signs them (MD5, key last). */
    private static Map<String, String> wechatPrepay(Store st, String outTradeNo, BigDecimal amount) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", WX_APP_ID);
        p.put("partnerid", WX_MCH_ID);
        // The prepay ID comes from the first 24 hex characters of an MD5 of the trade number
        // joined with the amount, so the same batch and amount always give the same ID. WeChat
        // Pay's own prepay IDs are issued by its unified-order API, which this method does not
        // call.
        p.put("prepayid", "wx" + StubServer.md5(outTradeNo + amount).substring(0, 24));
        p.put("noncestr", StubServer.md5(st.digits(16)));
        p.put("timestamp", String.valueOf(st.now() / 1000));
        p.put("package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        p.put("sign", StubServer.md5(sb + "key=" + WX_KEY).toUpperCase());
        return p;
    }
}
