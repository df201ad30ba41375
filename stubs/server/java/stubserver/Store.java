// Stand-in of the app's server: its state in memory, seeded from seed.json at each start, with the
// lookups and the reply shapes (the app's entity field names) that several services share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StubServer.ApiError;

/**
 * The server's state. Every record is a JsonObject keyed by "uid"; times are epoch milliseconds
 * (seed keys ending in H are hours from the start), money is BigDecimal.
 */
final class Store {

    static final long HOUR = 3600_000L;
    static final long PAY_WINDOW = 15 * 60_000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.systemDefault());

    final long t0 = System.currentTimeMillis();
    final SecureRandom random = new SecureRandom();
    String baseUrl;

    final List<JsonObject> roles, users, dealers, invitations, categories, brands, activities, products, coupons;
    final List<JsonObject> dealerCoupons, notifications, banners, addresses, orders, refunds, details, shopActivities, cities;
    final List<JsonObject> carts;
    final List<JsonObject> shopProducts = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> loginHistory = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    final List<JsonObject> bankTransfers = new ArrayList<>();
    final JsonObject refundReasons;
    /** The parcel tracking query's account: customer id and key (signs are MD5(param + key + customer)). */
    final JsonObject tracking;
    final Set<String> loggedIn = new HashSet<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    private final PrivateKey rsaKey;
    private int seq = 5000;

    Store(InputStream in) {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        roles = list(seed, "roles");
        users = list(seed, "users");
        dealers = list(seed, "dealers");
        invitations = list(seed, "invitations");
        categories = list(seed, "categories");
        brands = list(seed, "brands");
        activities = list(seed, "activities");
        products = list(seed, "products");
        coupons = list(seed, "coupons");
        dealerCoupons = list(seed, "dealerCoupons");
        carts = list(seed, "carts");
        notifications = list(seed, "notifications");
        banners = list(seed, "banners");
        addresses = list(seed, "addresses");
        orders = new ArrayList<>();
        refunds = new ArrayList<>();
        details = list(seed, "accountDetails");
        shopActivities = list(seed, "shopActivities");
        cities = list(seed, "cities");
        refundReasons = seed.getAsJsonObject("refundReasons");
        tracking = seed.getAsJsonObject("tracking");
        try {
            rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getMimeDecoder().decode(seed.get("rsaPrivateKey").getAsString())));
        } catch (Exception e) {
            throw new IllegalStateException("bad rsaPrivateKey in seed.json", e);
        }
        for (JsonObject p : products) {
            JsonArray items = new JsonArray();
            JsonArray specs = p.getAsJsonArray("items");
            for (int i = 0; i < specs.size(); i++) {
                JsonObject it = new JsonObject();
                it.addProperty("itemId", s(p, "commodityId") + "-" + (i + 1));
                it.addProperty("spec", specs.get(i).getAsJsonArray().get(0).getAsString());
                it.addProperty("stock", specs.get(i).getAsJsonArray().get(1).getAsInt());
                items.add(it);
            }
            p.add("items", items);
            JsonArray imgs = new JsonArray();
            for (int i = 1; i <= i(p, "images"); i++) {
                imgs.add("goods/" + s(p, "commodityId") + "-" + i + ".jpg");
            }
            p.add("images", imgs);
        }
        for (JsonObject u : users) {
            if (!u.has("password")) {
                u.add("password", JsonNull.INSTANCE);
            }
        }
        loggedIn.add(s(users.get(0), "uid"));
        for (JsonObject o : list(seed, "orders")) {
            JsonObject order = newOrder(byId(dealers, s(o, "dealerId")), byId(addresses, s(o, "addrId")), l(o, "created"));
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonArray a = e.getAsJsonArray();
                JsonObject p = byId(products, a.get(0).getAsString());
                addOrderItem(order, p, p.getAsJsonArray("items").get(a.get(1).getAsInt()).getAsJsonObject(), a.get(2).getAsInt());
            }
            order.addProperty("uid", s(o, "uid"));
            for (JsonElement it : order.getAsJsonArray("items")) {
                it.getAsJsonObject().addProperty("orderId", s(o, "uid"));
            }
            for (String k : new String[]{"status", "paid", "delivered", "received", "logistics"}) {
                if (o.has(k)) {
                    order.add(k, o.get(k));
                }
            }
            if (i(order, "status") == 6) {
                order.addProperty("cancelled", l(order, "created") + PAY_WINDOW);
            }
            if (o.has("paid")) {
                order.addProperty("payMethod", "余额支付");
            }
            orders.add(order);
        }
        for (JsonObject r : list(seed, "refunds")) {
            JsonObject order = byId(orders, s(r, "orderId"));
            JsonObject item = order.getAsJsonArray("items").get(i(r, "item")).getAsJsonObject();
            JsonObject refund = newRefund(order, item, s(r, "type"), s(r, "goodsStatus"), s(r, "reason"), i(r, "qty"),
                    m(item, "unitPrice").multiply(BigDecimal.valueOf(i(r, "qty"))), s(r, "comments"), new JsonArray());
            refund.addProperty("uid", s(r, "uid"));
            refund.addProperty("created", l(r, "created"));
            refund.addProperty("status", i(r, "status"));
            refunds.add(refund);
        }
        for (JsonObject da : shopActivities) {
            for (JsonObject p : products) {
                if (s(p, "activityId").equals(s(da, "activityId"))) {
                    JsonObject sp = newShopProduct(da, p);
                    if (da.has("down") && da.getAsJsonArray("down").contains(new JsonPrimitive(s(p, "uid")))) {
                        sp.addProperty("status", 1);
                    }
                }
            }
        }
    }

    // ---- seed reading: deep copies, hour offsets turned into times

    private List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(times(e.getAsJsonObject().deepCopy()));
        }
        return out;
    }

    private JsonObject times(JsonObject o) {
        for (Entry<String, JsonElement> e : new ArrayList<>(o.entrySet())) {
            JsonElement v = e.getValue();
            if (e.getKey().length() > 1 && e.getKey().endsWith("H") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                o.remove(e.getKey());
                o.addProperty(e.getKey().substring(0, e.getKey().length() - 1), t0 + Math.round(v.getAsDouble() * HOUR));
            } else if (v.isJsonObject()) {
                times(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) {
                    if (x.isJsonObject()) {
                        times(x.getAsJsonObject());
                    }
                }
            }
        }
        return o;
    }

    // ---- small accessors

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String s(JsonObject o, String k, String def) {
        String v = s(o, k);
        return v == null ? def : v;
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static BigDecimal m(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO.setScale(2) : e.getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    static JsonPrimitive money(BigDecimal v) {
        return new JsonPrimitive(v.setScale(2, RoundingMode.HALF_UP));
    }

    static JsonObject byId(List<JsonObject> list, String uid) {
        return find(list, "uid", uid);
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    static <T> T must(T v, String what) {
        if (v == null) {
            throw new ApiError("E0404", what + "不存在");
        }
        return v;
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) {
            a.add(e);
        }
        return a;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull() && !x.getAsString().isEmpty()) {
                    out.add(x.getAsString());
                }
            }
        }
        return out;
    }

    /** One page of a list: {records, currPage, count, data}. */
    static JsonObject page(List<? extends JsonElement> all, int currPage, int count) {
        int page = Math.max(1, currPage);
        int size = count <= 0 ? 16 : count;
        JsonArray data = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
            data.add(all.get(k));
        }
        JsonObject o = new JsonObject();
        o.addProperty("records", all.size());
        o.addProperty("currPage", page);
        o.addProperty("count", size);
        o.add("data", data);
        return o;
    }

    long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms) {
        return ms == 0 ? null : TIME.format(Instant.ofEpochMilli(ms));
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    String stamp(String prefix) {
        return prefix + STAMP.format(Instant.ofEpochMilli(now())) + (++seq);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < n; k++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Decrypts a secret sent by the app's EncryptUtil: AES/ECB key under RSA/ECB/PKCS1, both base64. */
    String decrypt(String data, String secretKey) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, rsaKey);
            byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(secretKey));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(aes.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError("P0003", "密码解密失败");
        }
    }

    /** Signs with the server's RSA key (SHA256withRSA, base64), as the pay-authorisation strings are signed. */
    String sign(String text) {
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(rsaKey);
            sig.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sig.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users and dealers

    JsonObject loggedInUser(String token) {
        return loggedIn.contains(token) ? byId(users, token) : null;
    }

    JsonObject dealerOfUser(String userId) {
        return find(dealers, "userId", userId);
    }

    JsonObject userOfDealer(JsonObject dealer) {
        return byId(users, s(dealer, "userId"));
    }

    String seedMobile() {
        return s(users.get(0), "mobile");
    }

    String seedUserId() {
        return s(users.get(0), "uid");
    }

    /** Books a movement of the dealer's balance; the app shows debit as money in (+) and credit as money out (-). */
    void book(JsonObject dealer, String name, String desc, String ref, BigDecimal in, BigDecimal out) {
        dealer.add("balance", money(m(dealer, "balance").add(in).subtract(out)));
        JsonObject d = new JsonObject();
        d.addProperty("dealerId", s(dealer, "uid"));
        d.addProperty("transName", name);
        d.addProperty("descriptions", desc);
        d.addProperty("referenceCode", ref);
        d.addProperty("created", now());
        d.add("debit", money(in));
        d.add("credit", money(out));
        details.add(d);
    }

    // ---- activities and products

    /** 1 = on (hot), 3 = on (sale), 2 = preview (pre-sell window), 0 = over, -1 = not yet shown. */
    int status(JsonObject a) {
        long now = now();
        if (now < l(a, "start")) {
            return now >= l(a, "preSellStart") ? 2 : -1;
        }
        return now < l(a, "end") ? i(a, "kind") : 0;
    }

    boolean running(JsonObject a) {
        int st = status(a);
        return st == 1 || st == 3;
    }

    JsonObject activityOf(JsonObject p) {
        return byId(activities, s(p, "activityId"));
    }

    JsonObject brandOf(JsonObject activity) {
        return byId(brands, s(activity, "brandId"));
    }

    static int stock(JsonObject p) {
        int n = 0;
        for (JsonElement it : p.getAsJsonArray("items")) {
            n += i(it.getAsJsonObject(), "stock");
        }
        return n;
    }

    static JsonObject itemOf(JsonObject p, String itemId) {
        for (JsonElement it : p.getAsJsonArray("items")) {
            if (it.getAsJsonObject().get("itemId").getAsString().equals(itemId)) {
                return it.getAsJsonObject();
            }
        }
        return null;
    }

    boolean follows(JsonObject dealer, String brandId) {
        return dealer != null && strings(dealer.get("follows")).contains(brandId);
    }

    boolean inShop(JsonObject dealer, String activityId) {
        if (dealer == null) {
            return false;
        }
        for (JsonObject da : shopActivities) {
            if (s(da, "dealerId").equals(s(dealer, "uid")) && s(da, "activityId").equals(activityId)) {
                return true;
            }
        }
        return false;
    }

    /** HotBrandItem: one activity row of the home lists. */
    JsonObject hotBrandItem(JsonObject a, JsonObject dealer) {
        JsonObject b = brandOf(a);
        JsonObject o = new JsonObject();
        o.addProperty("activityId", s(a, "uid"));
        o.addProperty("brandId", s(b, "uid"));
        o.addProperty("brandNameCN", s(b, "chName"));
        o.addProperty("brandNameEN", s(b, "enName"));
        o.addProperty("brandLogo", s(b, "logo"));
        o.addProperty("brandBrief", s(b, "brief"));
        o.addProperty("isAttention", follows(dealer, s(b, "uid")) ? 1 : 0);
        o.addProperty("activityName", s(a, "name"));
        o.addProperty("activityContent", s(a, "content"));
        o.addProperty("activityAnnouncement", s(a, "announcement"));
        long to = status(a) == 2 ? l(a, "start") : l(a, "end");
        o.addProperty("countDownDate", Math.max(0, (to - now()) / 1000));
        o.addProperty("activityPicture", s(a, "picture"));
        o.addProperty("deliveryTime", s(a, "deliveryTime"));
        o.addProperty("preSellStart", fmt(l(a, "preSellStart")));
        o.addProperty("preSellEnd", fmt(l(a, "start")));
        o.addProperty("activityStart", fmt(l(a, "start")));
        o.addProperty("activityEnd", fmt(l(a, "end")));
        o.addProperty("crossBorder", i(b, "crossBorder"));
        o.addProperty("inStore", inShop(dealer, s(a, "uid")));
        o.addProperty("activityStatus", status(a));
        return o;
    }

    /** CommonBrand / HotBrandRecommend / FastForwardBrandIem: a brand tile. */
    JsonObject brandTile(JsonObject a) {
        JsonObject b = brandOf(a);
        JsonObject o = new JsonObject();
        o.addProperty("activityId", s(a, "uid"));
        o.addProperty("brandId", s(b, "uid"));
        o.addProperty("brandLogo", s(b, "logo"));
        o.addProperty("brandNameCN", s(b, "chName"));
        o.addProperty("brandNameEN", s(b, "enName"));
        o.addProperty("crossBorder", i(b, "crossBorder"));
        o.addProperty("selected", false);
        return o;
    }

    JsonObject brandView(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(b, "uid"));
        o.addProperty("logo", s(b, "logo"));
        o.addProperty("chName", s(b, "chName"));
        o.addProperty("enName", s(b, "enName"));
        return o;
    }

    /** MineAttentionBrandResult: an activity with its brand, as the brand-detail screen opens it. */
    JsonObject activityAndBrand(JsonObject a, JsonObject dealer) {
        JsonObject act = new JsonObject();
        act.addProperty("uid", s(a, "uid"));
        act.addProperty("name", s(a, "name"));
        act.addProperty("brandId", s(a, "brandId"));
        act.addProperty("picture", s(a, "picture"));
        act.addProperty("activityContent", s(a, "content"));
        act.addProperty("activityAnnouncement", s(a, "announcement"));
        act.addProperty("deliveryTime", s(a, "deliveryTime"));
        act.addProperty("preSellStart", fmt(l(a, "preSellStart")));
        act.addProperty("preSellEnd", fmt(l(a, "start")));
        act.addProperty("activityStart", fmt(l(a, "start")));
        act.addProperty("activityEnd", fmt(l(a, "end")));
        JsonObject o = new JsonObject();
        o.add("activity", act);
        o.add("brand", brandView(brandOf(a)));
        o.addProperty("activityStatus", status(a));
        o.addProperty("isAttention", follows(dealer, s(a, "brandId")) ? 1 : 0);
        return o;
    }

    /** A product of an activity, in the union of the shapes the product lists read. */
    JsonObject productView(JsonObject p) {
        JsonObject a = activityOf(p);
        JsonObject b = brandOf(a);
        JsonObject o = new JsonObject();
        o.addProperty("activityId", s(p, "activityId"));
        o.addProperty("activityCommodityId", s(p, "uid"));
        o.addProperty("commodityId", s(p, "commodityId"));
        o.addProperty("brandId", s(b, "uid"));
        o.add("prePrice", money(m(p, "prePrice")));
        o.add("sellPrice", money(m(p, "sellPrice")));
        o.add("purchaseFee", money(m(p, "purchaseFee")));
        o.addProperty("residualQty", stock(p));
        o.addProperty("forwardCount", i(p, "forwardCount"));
        o.addProperty("crossBorder", i(b, "crossBorder"));
        JsonObject c = new JsonObject();
        c.addProperty("uid", s(p, "commodityId"));
        c.addProperty("name", s(p, "name"));
        c.addProperty("model", s(p, "model"));
        c.addProperty("code", s(p, "code"));
        o.add("commodity", c);
        o.add("brand", brandView(b));
        JsonArray imgs = new JsonArray();
        for (String url : strings(p.get("images"))) {
            JsonObject img = new JsonObject();
            img.addProperty("url", url);
            img.addProperty("video", "");
            imgs.add(img);
        }
        if (b(p, "video")) {
            JsonObject img = new JsonObject();
            img.addProperty("url", "goods/" + s(p, "commodityId") + "-video.jpg");
            img.addProperty("video", "http://video.shop.example/goods/" + s(p, "commodityId") + ".mp4");
            imgs.add(img);
        }
        o.add("commodityImages", imgs);
        o.add("commodityItems", itemsView(p));
        o.addProperty("checked", false);
        return o;
    }

    /** BrandDetailSpecificationItem / AddShoppingCartOptionItem: the specs with their stock. */
    static JsonArray itemsView(JsonObject p) {
        JsonArray items = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("items")) {
            JsonObject it = new JsonObject();
            it.addProperty("itemId", s(e.getAsJsonObject(), "itemId"));
            it.addProperty("spec", s(e.getAsJsonObject(), "spec"));
            it.addProperty("residualQty", i(e.getAsJsonObject(), "stock"));
            it.addProperty("selected", false);
            items.add(it);
        }
        return items;
    }

    List<JsonObject> productsOf(String activityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products) {
            if (s(p, "activityId").equals(activityId)) {
                out.add(p);
            }
        }
        return out;
    }

    // ---- tags

    JsonObject tag(String uid) {
        for (JsonObject c : categories) {
            for (JsonElement t : c.getAsJsonArray("tags")) {
                if (uid.equals(s(t.getAsJsonObject(), "uid"))) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- coupons

    JsonObject couponOf(JsonObject dealerCoupon) {
        return byId(coupons, s(dealerCoupon, "couponId"));
    }

    /** 0 unused, 1 used, 2 expired. */
    int couponStatus(JsonObject dc) {
        int st = i(dc, "status");
        return st == 0 && now() > l(couponOf(dc), "end") ? 2 : st;
    }

    /** ResultCoupon.DiscountCouponsBean and the coupon beans of the order screen. */
    JsonObject couponView(JsonObject dc, BigDecimal base) {
        JsonObject c = couponOf(dc);
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(dc, "uid"));
        o.addProperty("couponId", s(c, "uid"));
        o.addProperty("name", s(c, "name"));
        o.addProperty("type", i(c, "type"));
        o.addProperty("status", couponStatus(dc));
        o.addProperty("fullAmount", i(c, "fullAmount"));
        o.addProperty("subAmount", i(c, "type") == 1 && base != null ? saving(c, base) : (Number) i(c, "subAmount"));
        o.addProperty("discount", c.get("discount").getAsDouble());
        o.addProperty("createTime", fmt(l(c, "start")));
        o.addProperty("updateTime", fmt(l(c, "start")));
        o.addProperty("createUserId", "admin");
        o.addProperty("count", 1000);
        o.addProperty("remainingCount", 500);
        o.addProperty("maxLimit", 1);
        o.addProperty("superimposed", false);
        o.addProperty("newMember", b(c, "collect"));
        o.addProperty("releaseTo", 0);
        o.addProperty("releasePlatform", 0);
        o.addProperty("releaseStartTime", fmt(l(c, "start")));
        o.addProperty("releaseEndTime", fmt(l(c, "end")));
        o.addProperty("expirationStartTime", fmt(l(c, "start")));
        o.addProperty("expirationEndTime", fmt(l(c, "end")));
        o.addProperty("selected", false);
        return o;
    }

    /** What a coupon takes off an amount (type 1 is a discount such as 9.0 = 90 %). */
    static BigDecimal saving(JsonObject c, BigDecimal amount) {
        if (i(c, "type") == 1) {
            BigDecimal rate = BigDecimal.TEN.subtract(c.get("discount").getAsBigDecimal()).divide(BigDecimal.TEN, 4, RoundingMode.HALF_UP);
            return amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        }
        return m(c, "subAmount").min(amount);
    }

    List<JsonObject> couponsOfDealer(JsonObject dealer, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject dc : dealerCoupons) {
            if (s(dc, "dealerId").equals(s(dealer, "uid")) && couponStatus(dc) == status) {
                out.add(dc);
            }
        }
        return out;
    }

    /** ResultCoupon: coupons sorted into the four lists by type. */
    JsonObject resultCoupon(List<JsonObject> dealerCouponList) {
        JsonObject r = new JsonObject();
        String[] names = {"discountCoupons", "fullSubCoupons", "singleCoupons", "platformCoupons"};
        for (String n : names) {
            r.add(n, new JsonArray());
        }
        for (JsonObject dc : dealerCouponList) {
            r.getAsJsonArray(names[i(couponOf(dc), "type") - 1]).add(couponView(dc, null));
        }
        return r;
    }

    // ---- carts

    JsonObject cartView(JsonObject c) {
        JsonObject p = byId(products, s(c, "activityCommodityId"));
        JsonObject a = activityOf(p);
        JsonObject b = brandOf(a);
        JsonObject it = itemOf(p, s(c, "itemId"));
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(c, "uid"));
        o.addProperty("brandId", s(b, "uid"));
        o.addProperty("brandNameCn", s(b, "chName"));
        o.addProperty("brandNameEn", s(b, "enName"));
        o.addProperty("activityId", s(a, "uid"));
        o.addProperty("activityName", s(a, "name"));
        o.addProperty("activityCommodityId", s(p, "uid"));
        o.addProperty("commodityId", s(p, "commodityId"));
        o.addProperty("commodityName", s(p, "name"));
        o.addProperty("commodityImg", strings(p.get("images")).get(0));
        o.addProperty("itemId", s(it, "itemId"));
        o.addProperty("spec", s(it, "spec"));
        o.add("sellPrice", money(m(p, "sellPrice")));
        o.add("purchaseFee", money(m(p, "purchaseFee")));
        o.addProperty("qty", i(c, "qty"));
        o.addProperty("comments", s(c, "comments", ""));
        o.addProperty("residualQty", i(it, "stock"));
        o.addProperty("available", cartAvailability(c));
        o.addProperty("crossBorder", i(b, "crossBorder"));
        o.addProperty("check", false);
        o.addProperty("isCheck", false);
        return o;
    }

    /** 0 can be bought, 1 the activity is not on, 2 out of stock. */
    int cartAvailability(JsonObject c) {
        JsonObject p = byId(products, s(c, "activityCommodityId"));
        if (!running(activityOf(p))) {
            return 1;
        }
        return i(itemOf(p, s(c, "itemId")), "stock") <= 0 ? 2 : 0;
    }

    List<JsonObject> cartsOf(JsonObject dealer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : carts) {
            if (s(c, "dealerId").equals(s(dealer, "uid"))) {
                out.add(c);
            }
        }
        return out;
    }

    // ---- addresses

    static JsonObject addressView(JsonObject ad) {
        JsonObject addr = new JsonObject();
        for (String k : new String[]{"uid", "cityId", "cityName", "addr", "bld", "zip", "contact", "mobile", "isDefault"}) {
            if (ad.has(k)) {
                addr.add(k, ad.get(k));
            }
        }
        JsonObject o = new JsonObject();
        o.add("userAddr", addr);
        if (ad.has("identity") && ad.get("identity").isJsonObject()) {
            o.add("userIdentity", ad.get("identity"));
        }
        return o;
    }

    List<JsonObject> addressesOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : addresses) {
            if (s(ad, "userId").equals(s(user, "uid"))) {
                out.add(ad);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject ad) -> -i(ad, "isDefault")));
        return out;
    }

    // ---- orders

    JsonObject newOrder(JsonObject dealer, JsonObject address, long created) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", id("O"));
        o.addProperty("code", stamp("LS"));
        o.addProperty("dealerId", s(dealer, "uid"));
        o.addProperty("status", 1);
        o.addProperty("created", created);
        JsonObject snap = addressView(address);
        o.add("addr", snap.get("userAddr"));
        if (snap.has("userIdentity")) {
            o.add("identity", snap.get("userIdentity"));
        }
        o.add("items", new JsonArray());
        o.add("couponIds", new JsonArray());
        o.add("totalAmount", money(BigDecimal.ZERO));
        o.add("transFee", money(BigDecimal.ZERO));
        o.add("preferentialFee", money(BigDecimal.ZERO));
        o.add("factAmount", money(BigDecimal.ZERO));
        o.addProperty("batchNo", stamp("PC"));
        return o;
    }

    void addOrderItem(JsonObject order, JsonObject p, JsonObject item, int qty) {
        JsonObject a = activityOf(p);
        JsonObject b = brandOf(a);
        order.addProperty("activityId", s(a, "uid"));
        order.addProperty("brandId", s(b, "uid"));
        JsonObject it = new JsonObject();
        it.addProperty("uid", id("OI"));
        it.addProperty("orderId", s(order, "uid"));
        it.addProperty("activityCommodityId", s(p, "uid"));
        it.addProperty("commodityId", s(p, "commodityId"));
        it.addProperty("itemId", s(item, "itemId"));
        it.addProperty("commodityImg", strings(p.get("images")).get(0));
        it.addProperty("commodityName", s(p, "name"));
        it.addProperty("spec", s(item, "spec"));
        it.add("unitPrice", money(m(p, "sellPrice")));
        it.add("purchaseFee", money(m(p, "purchaseFee")));
        it.addProperty("qty", qty);
        it.addProperty("comments", "");
        it.addProperty("returnQty", 0);
        it.addProperty("status", 0);
        it.addProperty("crossBorder", i(b, "crossBorder"));
        it.addProperty("brandNameCn", s(b, "chName"));
        it.addProperty("brandNameEn", s(b, "enName"));
        order.getAsJsonArray("items").add(it);
        BigDecimal total = m(order, "totalAmount").add(m(it, "unitPrice").multiply(BigDecimal.valueOf(qty)));
        order.add("totalAmount", money(total));
        order.add("factAmount", money(total.add(m(order, "transFee")).subtract(m(order, "preferentialFee"))));
    }

    static int qtyOf(JsonObject order) {
        int n = 0;
        for (JsonElement it : order.getAsJsonArray("items")) {
            n += i(it.getAsJsonObject(), "qty");
        }
        return n;
    }

    List<JsonObject> batch(JsonObject dealer, String batchNoOrOrderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (s(o, "dealerId").equals(s(dealer, "uid"))
                    && (batchNoOrOrderId.equals(s(o, "batchNo")) || batchNoOrOrderId.equals(s(o, "uid")))) {
                out.add(o);
            }
        }
        if (out.isEmpty()) {
            throw new ApiError("O0404", "订单不存在");
        }
        return out;
    }

    long timeLeft(JsonObject order) {
        return i(order, "status") == 1 ? Math.max(0, (l(order, "created") + PAY_WINDOW - now()) / 1000) : 0;
    }

    /** Unpaid orders close when their pay window ends. */
    void tick() {
        for (JsonObject o : orders) {
            if (i(o, "status") == 1 && timeLeft(o) <= 0) {
                cancel(o);
            }
        }
    }

    /** Cancels an unpaid order: stock and coupons come back. */
    void cancel(JsonObject o) {
        o.addProperty("status", 6);
        o.addProperty("cancelled", now());
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = byId(products, s(it, "activityCommodityId"));
            JsonObject item = itemOf(p, s(it, "itemId"));
            item.addProperty("stock", i(item, "stock") + i(it, "qty"));
        }
        for (String dc : strings(o.get("couponIds"))) {
            JsonObject c = byId(dealerCoupons, dc);
            if (c != null) {
                c.addProperty("status", 0);
            }
        }
    }

    /** MineOrderItem. */
    JsonObject orderView(JsonObject o) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", s(o, "uid"));
        order.addProperty("code", s(o, "code"));
        order.addProperty("batchNo", s(o, "batchNo"));
        order.addProperty("status", i(o, "status"));
        order.addProperty("qty", qtyOf(o));
        order.addProperty("transTime", fmt(l(o, "created")));
        order.addProperty("payTime", fmt(l(o, "paid")));
        order.addProperty("deliveryTime", fmt(l(o, "delivered")));
        order.addProperty("receiveTime", fmt(l(o, "received")));
        order.add("totalAmount", money(m(o, "totalAmount")));
        order.add("realAmount", money(m(o, "factAmount")));
        order.addProperty("payMethod", s(o, "payMethod"));
        JsonObject r = new JsonObject();
        r.add("order", order);
        r.add("userAddr", o.get("addr"));
        if (o.has("identity")) {
            r.add("userIdentity", o.get("identity"));
        }
        r.addProperty("timeLeft", timeLeft(o));
        BigDecimal batchTotal = BigDecimal.ZERO;
        for (JsonObject x : orders) {
            if (s(x, "batchNo").equals(s(o, "batchNo")) && i(x, "status") == i(o, "status")) {
                batchTotal = batchTotal.add(m(x, "factAmount"));
            }
        }
        r.add("totalRealAmount", money(batchTotal));
        r.add("orderItems", o.get("items"));
        r.add("orderCostAndQtyVo", costView(o));
        return r;
    }

    /** OrderCostAndQty. */
    static JsonObject costView(JsonObject o) {
        BigDecimal fee = BigDecimal.ZERO;
        for (JsonElement e : o.getAsJsonArray("items")) {
            fee = fee.add(m(e.getAsJsonObject(), "purchaseFee").multiply(BigDecimal.valueOf(i(e.getAsJsonObject(), "qty"))));
        }
        JsonObject c = new JsonObject();
        c.add("totalAmount", money(m(o, "totalAmount")));
        c.add("totalCommissionAmount", money(fee));
        c.add("totalTransFee", money(m(o, "transFee")));
        c.add("totalPreferentialFee", money(m(o, "preferentialFee")));
        c.add("totalFactAmount", money(m(o, "factAmount")));
        c.addProperty("totalQty", qtyOf(o));
        return c;
    }

    /** Finds an order item of the dealer; returns {order, item}. */
    JsonObject[] orderItem(JsonObject dealer, String itemUid) {
        for (JsonObject o : orders) {
            if (!s(o, "dealerId").equals(s(dealer, "uid"))) {
                continue;
            }
            for (JsonElement e : o.getAsJsonArray("items")) {
                if (s(e.getAsJsonObject(), "uid").equals(itemUid)) {
                    return new JsonObject[]{o, e.getAsJsonObject()};
                }
            }
        }
        throw new ApiError("O0404", "订单商品不存在");
    }

    // ---- refunds (after-sales)

    JsonObject newRefund(JsonObject order, JsonObject item, String type, String goodsStatus, String reason, int qty,
                         BigDecimal amount, String comments, JsonArray images) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", id("RF"));
        r.addProperty("code", stamp("TK"));
        r.addProperty("orderId", s(order, "uid"));
        r.addProperty("itemUid", s(item, "uid"));
        r.addProperty("dealerId", s(order, "dealerId"));
        r.addProperty("type", type);
        r.addProperty("goodsStatus", goodsStatus);
        r.addProperty("reason", reason);
        r.addProperty("qty", qty);
        r.add("amount", money(amount));
        r.addProperty("comments", comments);
        r.add("images", images);
        r.addProperty("status", 0);
        r.addProperty("created", now());
        item.addProperty("returnQty", i(item, "returnQty") + qty);
        item.addProperty("status", 1);
        return r;
    }

    String reasonName(String uid) {
        for (Entry<String, JsonElement> e : refundReasons.entrySet()) {
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (s(x.getAsJsonObject(), "uid").equals(uid)) {
                    return s(x.getAsJsonObject(), "name");
                }
            }
        }
        return uid;
    }

    static boolean refundOpen(JsonObject r) {
        int st = i(r, "status");
        return st == 0 || st == 1 || st == 4 || st == 6;
    }

    /** RefundListItem. */
    JsonObject refundListItem(JsonObject r) {
        JsonObject item = orderItemOf(r);
        JsonObject ri = new JsonObject();
        ri.addProperty("orderReturnId", s(r, "uid"));
        ri.addProperty("commodityImg", s(item, "commodityImg"));
        ri.addProperty("commodityName", s(item, "commodityName"));
        ri.addProperty("brandNameCn", s(item, "brandNameCn"));
        ri.addProperty("brandNameEn", s(item, "brandNameEn"));
        ri.addProperty("spec", s(item, "spec"));
        ri.addProperty("qty", i(r, "qty"));
        JsonObject ret = new JsonObject();
        ret.addProperty("uid", s(r, "uid"));
        ret.addProperty("status", i(r, "status"));
        ret.add("amount", money(m(r, "amount")));
        ret.addProperty("createTime", fmt(l(r, "created")));
        JsonObject o = new JsonObject();
        o.add("userOrderReturnItem", ri);
        o.add("userOrderReturn", ret);
        return o;
    }

    JsonObject orderItemOf(JsonObject refund) {
        for (JsonElement e : byId(orders, s(refund, "orderId")).getAsJsonArray("items")) {
            if (s(e.getAsJsonObject(), "uid").equals(s(refund, "itemUid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** OrderReturnAndRefundInfo. */
    JsonObject refundInfo(JsonObject r) {
        JsonObject order = byId(orders, s(r, "orderId"));
        JsonObject item = orderItemOf(r);
        int st = i(r, "status");
        JsonObject ret = new JsonObject();
        ret.addProperty("uid", s(r, "uid"));
        ret.addProperty("code", s(r, "code"));
        ret.addProperty("message", s(r, "message", ""));
        ret.addProperty("createTime", fmt(l(r, "created")));
        ret.add("amount", money(m(r, "amount")));
        ret.addProperty("status", st);
        JsonObject apply = new JsonObject();
        apply.addProperty("uid", s(r, "uid"));
        apply.addProperty("code", s(r, "code"));
        apply.addProperty("status", st);
        apply.addProperty("type", s(r, "type"));
        apply.addProperty("goodsStatus", s(r, "goodsStatus"));
        apply.addProperty("reason", reasonName(s(r, "reason")));
        apply.addProperty("comments", s(r, "comments", ""));
        apply.add("amount", money(m(r, "amount")));
        apply.addProperty("qty", i(r, "qty"));
        apply.addProperty("createTime", fmt(l(r, "created")));
        JsonObject ord = new JsonObject();
        ord.addProperty("uid", s(order, "uid"));
        ord.addProperty("status", i(order, "status"));
        JsonObject o = new JsonObject();
        o.add("orderReturn", ret);
        o.add("orderReturnApply", apply);
        o.add("order", ord);
        o.add("orderItem", item);
        if (r.has("logistics")) {
            o.add("orderReturnLogistics", r.get("logistics"));
        }
        o.add("brandAddr", byId(brands, s(order, "brandId")).get("addr"));
        JsonArray refundDetails = new JsonArray();
        if (st == 2 || st == 3) {
            JsonObject d = new JsonObject();
            d.addProperty("pmName", "账户余额");
            d.add("amount", money(m(r, "amount")));
            refundDetails.add(d);
        }
        o.add("refundDetails", refundDetails);
        JsonArray imgs = new JsonArray();
        for (String key : strings(r.get("images"))) {
            JsonObject img = new JsonObject();
            img.addProperty("img", key);
            imgs.add(img);
        }
        o.add("orderReturnApplyImgs", imgs);
        o.addProperty("canCancel", refundOpen(r));
        int os = i(order, "status");
        o.addProperty("canApply", !refundOpen(r) && i(item, "returnQty") < i(item, "qty") && os >= 2 && os <= 5);
        return o;
    }

    // ---- shop (the dealer's mini-program store)

    JsonObject newShopProduct(JsonObject dealerActivity, JsonObject p) {
        JsonObject sp = new JsonObject();
        sp.addProperty("uid", id("SP"));
        sp.addProperty("dealerActivityId", s(dealerActivity, "uid"));
        sp.addProperty("productId", s(p, "uid"));
        sp.addProperty("status", 0);
        sp.addProperty("top", false);
        sp.addProperty("topTime", 0);
        sp.addProperty("description", "");
        sp.addProperty("count", 0);
        shopProducts.add(sp);
        return sp;
    }

    List<JsonObject> shopProductsOf(String dealerActivityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sp : shopProducts) {
            if (s(sp, "dealerActivityId").equals(dealerActivityId)) {
                out.add(sp);
            }
        }
        return out;
    }
}
