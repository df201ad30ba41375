// Stand-in of the app's server: MineOrderService's orders, after-sales, coupons, uploads, account,
// withdrawals, real name, profile, invitations, team and feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Store.byId;
import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.m;
import static stubserver.Store.money;
import static stubserver.Store.must;
import static stubserver.Store.page;
import static stubserver.Store.s;
import static stubserver.StubServer.ApiError;
import static stubserver.StubServer.cReply;
import static stubserver.StubServer.cok;
import static stubserver.StubServer.ok;

final class MineApi {

    private static final String OSS_ENDPOINT = "http://oss.shop.example";

    private MineApi() {
    }

    static void register(StubServer srv) {
        Store st = srv.store;

        // ---- orders

        srv.on("POST", "order/getOrdersByDealerId", q -> {
            String status = q.p("status", "");
            String word = q.p("queryParam", "").trim();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject o : ordersOf(st, q.dealer())) {
                if ((status.isEmpty() || String.valueOf(i(o, "status")).equals(status)) && (word.isEmpty() || matches(o, word))) {
                    rows.add(st.orderView(o));
                }
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        srv.on("POST", "order/getOrderInfo", q -> ok(st.orderView(order(st, q, q.p("orderId")))));

        srv.on("POST", "order/getOrderCostAndQty", q -> ok(Store.costView(order(st, q, q.p("orderId")))));

        srv.on("POST", "order/getOrderStatusCount", q -> {
            Map<Integer, Integer> counts = new TreeMap<>();
            for (JsonObject o : ordersOf(st, q.dealer())) {
                counts.merge(i(o, "status"), 1, Integer::sum);
            }
            int refunding = 0;
            for (JsonObject r : st.refunds) {
                refunding += s(r, "dealerId").equals(s(q.dealer, "uid")) && Store.refundOpen(r) ? 1 : 0;
            }
            if (refunding > 0) {
                counts.put(7, counts.getOrDefault(7, 0) + refunding);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("status", e.getKey());
                c.addProperty("count", e.getValue());
                out.add(c);
            }
            return ok(out);
        });

        srv.coupon("PUT", "mobile/orders/cancel/{id}", q -> {
            int n = 0;
            for (JsonObject o : st.batch(q.dealer(), q.vars.get("id"))) {
                if (i(o, "status") == 1) {
                    st.cancel(o);
                    n++;
                }
            }
            if (n == 0) {
                return cReply(400, "订单已支付或已取消，无法取消", null);
            }
            return cReply(200, "订单已取消", null);
        });

        srv.on("POST", "order/cancelOrConfirmOrder", q -> {
            JsonObject o = order(st, q, q.p("orderId"));
            String flag = q.p("flag", "");
            if ("1".equals(flag)) {
                if (i(o, "status") != 3 && i(o, "status") != 4) {
                    throw new ApiError("O0002", "订单未发货，无法确认收货");
                }
                o.addProperty("status", 5);
                o.addProperty("received", st.now());
            } else if ("0".equals(flag)) {
                if (i(o, "status") != 1) {
                    throw new ApiError("O0003", "订单已支付或已取消，无法取消");
                }
                st.cancel(o);
            } else {
                throw new ApiError("O0004", "不支持的操作");
            }
            return ok(null);
        });

        srv.on("POST", "order/updateOrderItemComments", q -> {
            String comments = q.p("comments", "").trim();
            if (comments.length() < 2 || comments.length() > 30) {
                throw new ApiError("O0005", "备注须为2到30个字");
            }
            st.orderItem(q.dealer(), q.p("orderItemId"))[1].addProperty("comments", comments);
            return ok(null);
        });

        srv.on("POST", "stock/getLogisticsAndDeliveriesByOrderId", q -> {
            JsonObject o = order(st, q, q.p("orderId"));
            JsonArray out = new JsonArray();
            JsonArray items = o.getAsJsonArray("items");
            for (JsonElement e : o.has("logistics") ? o.getAsJsonArray("logistics") : new JsonArray()) {
                JsonArray shipped = new JsonArray();
                int qty = 0;
                for (int k = 0; k < (i(o, "status") == 3 ? 1 : items.size()); k++) {
                    JsonObject it = items.get(k).getAsJsonObject();
                    JsonObject d = new JsonObject();
                    d.addProperty("commodityImg", s(it, "commodityImg"));
                    d.addProperty("commodityName", s(it, "commodityName"));
                    d.addProperty("spec", s(it, "spec"));
                    d.addProperty("qty", i(it, "qty"));
                    qty += i(it, "qty");
                    shipped.add(d);
                }
                JsonObject lg = new JsonObject();
                lg.addProperty("logisticsName", s(e.getAsJsonObject(), "company"));
                lg.addProperty("trackingNumber", s(e.getAsJsonObject(), "no"));
                lg.addProperty("qty", qty);
                lg.add("deliveryDetails", shipped);
                out.add(lg);
            }
            return ok(out);
        });

        srv.on("POST", "poll/query.do", q -> {
            String customer = q.p("customer", "");
            if (!customer.equals(s(st.tracking, "customer"))
                    || !StubServer.md5(q.p("param", "") + s(st.tracking, "key") + customer).equalsIgnoreCase(q.p("sign", ""))) {
                return noTrace("400", "签名验证失败");
            }
            JsonElement param = new JsonParser().parse(q.p("param", "{}"));
            String num = param.isJsonObject() ? s(param.getAsJsonObject(), "num") : null;
            for (JsonObject o : ordersOf(st, q.dealer())) {
                for (JsonElement e : o.has("logistics") ? o.getAsJsonArray("logistics") : new JsonArray()) {
                    if (s(e.getAsJsonObject(), "no").equals(num)) {
                        return trace(st, o, e.getAsJsonObject());
                    }
                }
            }
            return noTrace("500", "查询无结果，请隔段时间再查");
        });

        // ---- after-sales

        srv.on("POST", "order/getOrderReturnInfo", q -> {
            List<JsonObject> mine = refundsOf(st, q.dealer());
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject r : mine) {
                rows.add(st.refundListItem(r));
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        srv.on("POST", "system/getDictEntryByTypeCode", q -> {
            JsonElement list = st.refundReasons.get(q.p("dictTypeCode", ""));
            return ok(list == null ? new JsonArray() : list);
        });

        srv.on("POST", "order/applyAfterSalesPageData", q -> {
            JsonArray types = new JsonArray();
            types.add(pair("REFUND", "仅退款"));
            types.add(pair("RETURN_REFUND", "退货退款"));
            JsonArray goods = new JsonArray();
            JsonObject g0 = pair("0", "未收到货");
            g0.add("dictEntries", st.refundReasons.get("goods0"));
            JsonObject g1 = pair("1", "已收到货");
            g1.add("dictEntries", st.refundReasons.get("goods1"));
            goods.add(g0);
            goods.add(g1);
            JsonObject o = new JsonObject();
            o.add("type", types);
            o.add("goodsStatus", goods);
            return ok(o);
        });

        srv.on("POST", "order/saveOrderReturnApply", q -> {
            JsonObject apply = q.json().has("orderReturnApply") ? q.json().getAsJsonObject("orderReturnApply") : new JsonObject();
            JsonObject[] oi = st.orderItem(q.dealer(), s(apply, "orderItemId"));
            if (i(oi[0], "status") != 2) {
                throw new ApiError("R0001", "订单已发货，请申请售后");
            }
            String reason = s(apply, "reason", "");
            if (!contains(st.refundReasons.getAsJsonArray("REFUND"), reason)) {
                throw new ApiError("R0002", "请选择退款原因");
            }
            int qty = i(apply, "qty");
            checkQty(oi[1], qty);
            BigDecimal amount = m(oi[1], "unitPrice").multiply(BigDecimal.valueOf(qty));
            JsonObject r = st.newRefund(oi[0], oi[1], "REFUND", "0", reason, qty, amount, s(apply, "comments", ""), new JsonArray());
            st.refunds.add(0, r);
            // not shipped yet: the refund goes back to the balance at once
            r.addProperty("status", 2);
            oi[1].addProperty("status", 2);
            st.book(q.dealer, "退款", "订单 " + s(oi[0], "code") + " 仅退款", s(r, "code"), amount, BigDecimal.ZERO);
            returnStock(st, oi[1], qty);
            boolean all = true;
            for (JsonElement e : oi[0].getAsJsonArray("items")) {
                all &= i(e.getAsJsonObject(), "returnQty") >= i(e.getAsJsonObject(), "qty");
            }
            if (all) {
                oi[0].addProperty("status", 6);
                oi[0].addProperty("cancelled", st.now());
            }
            return ok(null);
        });

        srv.on("POST", "order/applyAfterSales", q -> {
            JsonObject body = q.json();
            JsonObject apply = body.has("orderReturnApply") ? body.getAsJsonObject("orderReturnApply") : new JsonObject();
            JsonObject[] oi = st.orderItem(q.dealer(), s(apply, "orderItemId"));
            int os = i(oi[0], "status");
            if (os < 3 || os > 5) {
                throw new ApiError("R0003", "该订单当前不能申请售后");
            }
            if (i(oi[1], "crossBorder") == 1) {
                throw new ApiError("R0004", "跨境商品不支持售后");
            }
            String type = s(apply, "type", "");
            if (!type.equals("REFUND") && !type.equals("RETURN_REFUND")) {
                throw new ApiError("R0005", "请选择服务类型");
            }
            String goods = s(apply, "goodsStatus", "");
            JsonArray reasons = st.refundReasons.getAsJsonArray("goods" + goods);
            if (reasons == null) {
                throw new ApiError("R0006", "请选择货物状态");
            }
            String reason = s(apply, "reason", "");
            JsonObject why = byId(toList(reasons), reason);
            if (why == null) {
                throw new ApiError("R0002", "请选择退款原因");
            }
            JsonArray images = body.has("images") && body.get("images").isJsonArray() ? body.getAsJsonArray("images") : new JsonArray();
            if ("1".equals(s(why, "type")) && images.size() == 0) {
                throw new ApiError("R0007", "请上传凭证图片");
            }
            int qty = i(apply, "qty");
            checkQty(oi[1], qty);
            BigDecimal max = m(oi[1], "unitPrice").multiply(BigDecimal.valueOf(qty));
            BigDecimal amount = m(apply, "amount");
            if (amount.signum() <= 0 || amount.compareTo(max) > 0) {
                throw new ApiError("R0008", "退款金额须大于0且不超过" + max + "元");
            }
            st.refunds.add(0, st.newRefund(oi[0], oi[1], type, goods, reason, qty, amount, s(apply, "comments", ""), images));
            return ok(null);
        });

        srv.on("POST", "order/cancelOrderReturnApply", q -> {
            JsonObject r = refund(st, q, q.p("orderReturnApplyId"));
            if (!Store.refundOpen(r)) {
                throw new ApiError("R0009", "该申请已处理，无法撤销");
            }
            r.addProperty("status", 7);
            JsonObject item = st.orderItemOf(r);
            item.addProperty("returnQty", i(item, "returnQty") - i(r, "qty"));
            item.addProperty("status", 7);
            return ok(null);
        });

        srv.on("POST", "order/createOrderReturnLogistics", q -> {
            JsonObject body = q.json();
            JsonObject r = refund(st, q, s(body, "orderReturnId"));
            if (i(r, "status") != 6) {
                throw new ApiError("R0010", "当前状态无需填写退货物流");
            }
            if (s(body, "company", "").trim().isEmpty() || s(body, "no", "").trim().isEmpty()) {
                throw new ApiError("R0011", "请填写物流公司和快递单号");
            }
            JsonObject lg = new JsonObject();
            lg.addProperty("company", s(body, "company").trim());
            lg.addProperty("no", s(body, "no").trim());
            r.add("logistics", lg);
            r.addProperty("status", 4);
            return ok(null);
        });

        srv.on("POST", "order/getOrderReturnAndRefundInfo", q -> {
            String id = q.p("id", "");
            JsonObject r;
            if ("2".equals(q.p("flag"))) {
                r = null;
                for (JsonObject x : refundsOf(st, q.dealer())) {
                    if (r == null && s(x, "itemUid").equals(id)) {
                        r = x;
                    }
                }
                must(r, "售后申请");
            } else {
                r = refund(st, q, id);
            }
            return ok(st.refundInfo(r));
        });

        // ---- coupons and uploads

        srv.coupon("GET", "mobile/coupons", q -> cok(st.resultCoupon(st.couponsOfDealer(q.dealer(), q.pi("status", 0)))));

        srv.on("POST", "oss/getOssInfo", q -> {
            String account = q.p("accountId", "");
            if (!account.isEmpty() && !account.equals(s(q.user, "uid"))) {
                throw new ApiError("F0001", "账号不匹配");
            }
            JsonObject cfg = new JsonObject();
            // A host name that resolves nowhere, reached through the HTTP proxy (this server) like the
            // app's image hosts: the OSS SDK sends an IP endpoint (and, on Robolectric, any name that
            // resolves) a null Host header, and takes any other name for the bucket's own domain.
            cfg.addProperty("endPoint", OSS_ENDPOINT);
            cfg.addProperty("bucket", StubServer.BUCKET);
            cfg.addProperty("code", q.p("code", ""));
            JsonObject token = new JsonObject();
            // The access key, secret and security token are built from random digits and their MD5
            // hashes. They are not credentials issued by the cloud's token service, so a real OSS
            // bucket would reject anything signed with them.
            token.addProperty("accessKeyId", "STS.stub" + st.digits(8));
            token.addProperty("accessKeySecret", StubServer.md5(st.digits(12)));
            token.addProperty("securityToken", StubServer.md5(st.digits(12)) + StubServer.md5(st.digits(12)));
            token.addProperty("expiration", Store.fmt(st.now() + Store.HOUR));
            JsonObject o = new JsonObject();
            o.add("ossCfg", cfg);
            o.add("ossToken", token);
            return ok(o);
        });

        // ---- account and withdrawals

        srv.on("POST", "payment/getAccountAmount", q -> {
            BigDecimal[] today = sales(st, q.dealer(), startOfDay(st.now()));
            JsonObject o = new JsonObject();
            o.add("accountAmount", money(m(q.dealer, "balance")));
            o.add("todaySales", money(today[0]));
            o.add("todayCommissions", money(today[1]));
            return ok(o);
        });

        srv.on("POST", "order/getDealerSaleAndCommission", q -> {
            BigDecimal[] today = sales(st, q.dealer(), startOfDay(st.now()));
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            BigDecimal[] month = sales(st, q.dealer, first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            JsonObject o = new JsonObject();
            o.add("todaySales", money(today[0]));
            o.add("todayCommissions", money(today[1]));
            o.add("currentMonthSales", money(month[0]));
            o.add("currentMonthCommissions", money(month[1]));
            return ok(o);
        });

        srv.on("POST", "payment/getAccountInfo", q -> {
            JsonObject d = q.dealer();
            JsonObject o = new JsonObject();
            o.add("earned", money(m(d, "balance")));
            o.add("unEarned", money(m(d, "unEarned")));
            o.add("lose", money(m(d, "lose")));
            o.add("freeze", money(m(d, "freeze")));
            return ok(o);
        });

        srv.on("POST", "payment/getWithdrawalBalance", q -> {
            JsonObject o = new JsonObject();
            o.add("earned", money(m(q.dealer(), "balance")));
            o.addProperty("canWithdraw", true);
            o.addProperty("minAmount", 100);
            o.addProperty("maxAmount", 10000);
            return ok(o);
        });

        srv.on("POST", "payment/dealerAccountDetail", q -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject d : st.details) {
                if (s(d, "dealerId").equals(s(q.dealer(), "uid"))) {
                    mine.add(d);
                }
            }
            mine.sort(Comparator.comparingLong((JsonObject d) -> -l(d, "created")));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject d : mine) {
                JsonObject o = new JsonObject();
                o.addProperty("transName", s(d, "transName"));
                o.addProperty("descriptions", s(d, "descriptions"));
                o.addProperty("referenceCode", s(d, "referenceCode"));
                o.addProperty("transTime", Store.fmt(l(d, "created")));
                o.add("debit", money(m(d, "debit")));
                o.add("credit", money(m(d, "credit")));
                rows.add(o);
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });

        srv.on("POST", "payment/dealerAliWithdrawDeposit", q -> {
            JsonObject body = q.json();
            JsonObject d = q.dealer();
            if (!s(body, "dealerId", s(d, "uid")).equals(s(d, "uid"))) {
                throw new ApiError("W0001", "经销商不匹配");
            }
            if (s(q.user, "aliAccount", "").isEmpty()) {
                throw new ApiError("W0002", "请先绑定支付宝账户");
            }
            JsonElement stored = q.user.get("password");
            if (stored == null || stored.isJsonNull()) {
                throw new ApiError("P0001", "请先设置支付密码");
            }
            if (!stored.getAsString().equals(st.decrypt(s(body, "password", ""), s(body, "secretKey", "")))) {
                throw new ApiError("P0002", "支付密码错误");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(s(body, "amount", "").trim()).setScale(2, java.math.RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new ApiError("W0003", "请输入提现金额");
            }
            if (amount.compareTo(new BigDecimal(100)) < 0 || amount.compareTo(new BigDecimal(10000)) > 0) {
                throw new ApiError("W0004", "单次提现金额须在100到10000元之间");
            }
            if (amount.compareTo(m(d, "balance")) > 0) {
                throw new ApiError("W0005", "提现金额超过可提现余额" + m(d, "balance") + "元");
            }
            d.add("freeze", money(m(d, "freeze").add(amount)));
            String ali = s(q.user, "aliAccount");
            st.book(d, "提现", "提现到支付宝 " + ali.substring(0, Math.min(3, ali.length())) + "****", st.stamp("TX"), BigDecimal.ZERO, amount);
            return ok(null);
        });

        srv.on("POST", "payment/getDealerPerformances", q -> ok(performances(st, q.dealer(), q.json())));

        srv.on("POST", "payment/saveBankTransfer", q -> {
            JsonObject body = q.json();
            JsonObject tr = body.has("paymentBankTransfer") ? body.getAsJsonObject("paymentBankTransfer") : new JsonObject();
            if (s(tr, "account", "").isEmpty() || s(tr, "contacts", "").isEmpty() || !s(tr, "mobile", "").matches("1\\d{10}")) {
                throw new ApiError("B0001", "请填写完整的转账信息");
            }
            for (JsonObject o : CartApi.payable(st, q.dealer(), s(body, "userOrderId", ""))) {
                o.addProperty("status", 7);
                o.addProperty("payMethod", "对公转账");
            }
            JsonObject rec = body.deepCopy();
            rec.addProperty("dealerId", s(q.dealer, "uid"));
            rec.addProperty("created", st.now());
            st.bankTransfers.add(rec);
            return ok(null);
        });

        // ---- real name and Alipay account

        srv.on("POST", "usr/getUserIdentity", q -> ok(q.user.has("identity") ? q.user.get("identity") : null));

        srv.on("POST", "usr/userAuthentication", q -> {
            if (q.user.has("identity")) {
                throw new ApiError("I0004", "已完成实名认证");
            }
            q.user.add("identity", CartApi.identity(q.p("name"), q.p("no")));
            return ok(null);
        });

        srv.on("POST", "usr/getUserAliAccount", q -> ok(s(q.user, "aliAccount")));

        srv.on("POST", "usr/saveOrUpdateAliAccount", q -> {
            String account = q.p("accountNumber", "").trim();
            if (!q.user.has("identity")) {
                throw new ApiError("I0005", "请先完成实名认证");
            }
            if (!account.matches("1\\d{10}") && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError("W0006", "请输入正确的支付宝账户（手机号或邮箱）");
            }
            q.user.addProperty("aliAccount", account);
            return ok(null);
        });

        // ---- profile

        srv.on("POST", "usr/getUserProfile", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("uid", s(q.user, "uid"));
            o.addProperty("mobile", s(q.user, "mobile", ""));
            o.addProperty("nickName", s(q.user, "nickName", ""));
            o.addProperty("avatar", s(q.user, "avatar", ""));
            return ok(o);
        });

        srv.on("POST", "usr/updateUserProfileNickName", q -> {
            String name = q.p("nickName", "").trim();
            if (name.length() < 2 || name.length() > 30) {
                throw new ApiError("U0006", "昵称须为2到30个字");
            }
            q.user.addProperty("nickName", name);
            return ok(null);
        });

        srv.on("POST", "usr/updateUserProfileAvatar", q -> {
            String avatar = q.p("avatar", "").trim();
            if (avatar.isEmpty()) {
                throw new ApiError("U0007", "请上传头像");
            }
            q.user.addProperty("avatar", avatar);
            return ok(null);
        });

        srv.on("POST", "data/saveFeedback", q -> {
            JsonObject body = q.json();
            if (s(body, "content", "").trim().isEmpty()) {
                throw new ApiError("F0002", "请输入反馈内容");
            }
            JsonObject f = body.deepCopy();
            f.addProperty("uid", st.id("FB"));
            f.addProperty("userId", s(q.user, "uid"));
            f.addProperty("created", st.now());
            st.feedbacks.add(f);
            return ok(null);
        });

        // ---- invitations and team

        srv.on("POST", "dl/getInvitationAndAvailableCount", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("availableCount", available(st, q.dealer()));
            return ok(o);
        });

        srv.on("POST", "dl/getInvitationByDealerId", q -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : st.invitations) {
                if (s(c, "dealerId").equals(s(q.dealer(), "uid"))) {
                    mine.add(c);
                }
            }
            mine.sort(Comparator.comparingLong((JsonObject c) -> -l(c, "created")));
            JsonArray out = new JsonArray();
            for (JsonObject c : mine) {
                JsonObject o = new JsonObject();
                o.addProperty("code", s(c, "code"));
                o.addProperty("status", i(c, "status"));
                o.addProperty("createTime", Store.fmt(l(c, "created")));
                out.add(o);
            }
            return ok(out);
        });

        srv.on("POST", "dl/applyInvitationCode", q -> {
            if (available(st, q.dealer()) <= 0) {
                throw new ApiError("V0001", "本月邀请码已用完");
            }
            String code;
            do {
                code = String.valueOf(1000 + st.random.nextInt(9000));
            } while (Store.find(st.invitations, "code", code) != null);
            JsonObject c = new JsonObject();
            c.addProperty("code", code);
            c.addProperty("dealerId", s(q.dealer, "uid"));
            c.addProperty("status", 0);
            c.addProperty("created", st.now());
            st.invitations.add(c);
            return ok(code);
        });

        srv.on("POST", "dl/getTeamsByDealerId", q -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject d : st.dealers) {
                if (s(q.dealer(), "uid").equals(s(d, "invitedBy"))) {
                    JsonObject u = st.userOfDealer(d);
                    String mobile = s(u, "mobile", "");
                    JsonObject profile = new JsonObject();
                    profile.addProperty("avatar", s(u, "avatar", ""));
                    profile.addProperty("nickName", !s(u, "nickName", "").isEmpty() ? s(u, "nickName")
                            : mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : s(d, "code"));
                    JsonObject o = new JsonObject();
                    o.add("userProfile", profile);
                    o.addProperty("dealerCode", s(d, "code"));
                    o.addProperty("createTime", Store.fmt(l(d, "created")));
                    rows.add(o);
                }
            }
            return ok(page(rows, q.pi("currPage", 1), q.pi("count", 16)));
        });
    }

    // ---- helpers

    static List<JsonObject> ordersOf(Store st, JsonObject dealer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.orders) {
            if (s(o, "dealerId").equals(s(dealer, "uid"))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> -l(o, "created")));
        return out;
    }

    private static JsonObject order(Store st, StubServer.Req q, String id) {
        return must(byId(ordersOf(st, q.dealer()), id), "订单");
    }

    private static boolean matches(JsonObject o, String word) {
        StringBuilder text = new StringBuilder(s(o, "code")).append(' ').append(s(o, "batchNo"));
        JsonObject addr = o.getAsJsonObject("addr");
        text.append(' ').append(s(addr, "contact")).append(' ').append(s(addr, "mobile"));
        for (JsonElement e : o.getAsJsonArray("items")) {
            text.append(' ').append(s(e.getAsJsonObject(), "commodityName")).append(' ').append(s(e.getAsJsonObject(), "brandNameCn"));
        }
        return text.toString().toLowerCase().contains(word.toLowerCase());
    }

    private static List<JsonObject> refundsOf(Store st, JsonObject dealer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.refunds) {
            if (s(r, "dealerId").equals(s(dealer, "uid"))) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> -l(r, "created")));
        return out;
    }

    private static JsonObject refund(Store st, StubServer.Req q, String id) {
        return must(byId(refundsOf(st, q.dealer()), id), "售后申请");
    }

    private static void checkQty(JsonObject item, int qty) {
        int left = i(item, "qty") - i(item, "returnQty");
        if (qty < 1 || qty > left) {
            throw new ApiError("R0012", "退款数量须在1到" + left + "件之间");
        }
    }

    private static void returnStock(Store st, JsonObject orderItem, int qty) {
        JsonObject p = byId(st.products, s(orderItem, "activityCommodityId"));
        JsonObject item = Store.itemOf(p, s(orderItem, "itemId"));
        item.addProperty("stock", i(item, "stock") + qty);
    }

    private static JsonObject pair(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static boolean contains(JsonArray reasons, String uid) {
        return byId(toList(reasons), uid) != null;
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static int available(Store st, JsonObject dealer) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        long since = first.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int used = 0;
        for (JsonObject c : st.invitations) {
            if (s(c, "dealerId").equals(s(dealer, "uid")) && l(c, "created") >= since) {
                used++;
            }
        }
        return Math.max(0, i(dealer, "inviteQuota") - used);
    }

    static long startOfDay(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Sales (paid amounts) and purchase fees of the dealer's orders paid since a time. */
    private static BigDecimal[] sales(Store st, JsonObject dealer, long since) {
        BigDecimal sale = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        for (JsonObject o : ordersOf(st, dealer)) {
            if (l(o, "paid") >= since && i(o, "status") != 1 && i(o, "status") != 7) {
                sale = sale.add(m(o, "factAmount"));
                fee = fee.add(m(Store.costView(o), "totalCommissionAmount"));
            }
        }
        return new BigDecimal[]{sale, fee};
    }

    /** Day or month bills of the app orders (storeType 1); the mini-program store (2) has sold nothing here. */
    private static JsonArray performances(Store st, JsonObject dealer, JsonObject param) {
        boolean month = i(param, "billType") == 2;
        long from = parseMillis(s(param, "transTimeStart"), 0);
        long to = parseMillis(s(param, "transTimeEnd"), Long.MAX_VALUE - 86_400_000L) + 86_400_000L;
        DateTimeFormatter f = DateTimeFormatter.ofPattern(month ? "yyyy-MM" : "yyyy-MM-dd").withZone(ZoneId.systemDefault());
        Map<String, BigDecimal[]> rows = new TreeMap<>(Comparator.reverseOrder());
        if (i(param, "storeType") != 2) {
            for (JsonObject o : ordersOf(st, dealer)) {
                long paid = l(o, "paid");
                if (paid == 0 || paid < from || paid >= to || i(o, "status") == 7) {
                    continue;
                }
                BigDecimal[] r = rows.computeIfAbsent(f.format(Instant.ofEpochMilli(paid)), k -> zeros());
                r[0] = r[0].add(m(o, "factAmount"));
                r[1] = r[1].add(m(Store.costView(o), "totalCommissionAmount"));
            }
            for (JsonObject rf : st.refunds) {
                JsonObject o = byId(st.orders, s(rf, "orderId"));
                int status = i(rf, "status");
                if (!s(o, "dealerId").equals(s(dealer, "uid")) || (status != 2 && status != 3) || l(rf, "created") < from || l(rf, "created") >= to) {
                    continue;
                }
                BigDecimal[] r = rows.computeIfAbsent(f.format(Instant.ofEpochMilli(l(rf, "created"))), k -> zeros());
                r[2] = r[2].add(m(rf, "amount"));
                r[3] = r[3].add(m(st.orderItemOf(rf), "purchaseFee").multiply(BigDecimal.valueOf(i(rf, "qty"))));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, BigDecimal[]> e : rows.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("transTime", e.getKey());
            o.addProperty("sale", e.getValue()[0].setScale(2).toPlainString());
            o.addProperty("commission", e.getValue()[1].setScale(2).toPlainString());
            o.addProperty("returnSale", e.getValue()[2].setScale(2).toPlainString());
            o.addProperty("returnCommission", e.getValue()[3].setScale(2).toPlainString());
            out.add(o);
        }
        return out;
    }

    private static BigDecimal[] zeros() {
        return new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
    }

    private static long parseMillis(String v, long def) {
        try {
            return Long.parseLong(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The tracking query's failure reply: no steps. */
    private static JsonObject noTrace(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("result", false);
        r.addProperty("returnCode", code);
        r.addProperty("message", message);
        return r;
    }

    /** KuaiDi100Result: the trace of a parcel, from its dispatch time. */
    private static JsonObject trace(Store st, JsonObject order, JsonObject lg) {
        long sent = l(order, "delivered");
        String[] steps = {"快件已被 " + s(lg, "company") + " 揽收", "快件已发往转运中心", "快件到达目的地城市，正在派送", "快件已签收，感谢使用" + s(lg, "company")};
        // The trace steps are made up from the order's own times: dispatch, 8 and 30 hours after
        // dispatch, and receipt. A real tracking service would report the carrier's actual scans
        // instead. Steps with no time yet, or a time later than now, are left out.
        long[] at = {sent, sent + 8 * Store.HOUR, sent + 30 * Store.HOUR, l(order, "received")};
        JsonArray data = new JsonArray();
        for (int k = steps.length - 1; k >= 0; k--) {
            if (at[k] != 0 && at[k] <= st.now()) {
                JsonObject x = new JsonObject();
                x.addProperty("time", Store.fmt(at[k]));
                x.addProperty("ftime", Store.fmt(at[k]));
                x.addProperty("context", steps[k]);
                data.add(x);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("message", "ok");
        r.addProperty("nu", s(lg, "no"));
        r.addProperty("com", s(lg, "company"));
        r.addProperty("status", "200");
        r.addProperty("state", l(order, "received") != 0 ? "3" : "0");
        r.addProperty("ischeck", l(order, "received") != 0 ? "1" : "0");
        r.add("data", data);
        return r;
    }
}
