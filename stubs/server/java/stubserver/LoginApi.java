// Stand-in of the app's server: LoginService (SMS and WeChat login, dealer activation, labels).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

import static stubserver.Store.byId;
import static stubserver.Store.find;
import static stubserver.Store.s;
import static stubserver.StubServer.ApiError;
import static stubserver.StubServer.ok;

final class LoginApi {

    private LoginApi() {
    }

    static void register(StubServer srv) {
        Store st = srv.store;

        srv.open("POST", "usr/getRegistrationCode", q -> {
            String mobile = mobile(q.p("mobile"));
            sendSms(st, mobile);
            return ok(null);
        });

        srv.open("POST", "usr/mobile", q -> {
            String mobile = mobile(q.p("mobile"));
            checkSms(st, mobile, q.p("smsCode"));
            JsonObject user = find(st.users, "mobile", mobile);
            JsonObject caller = byId(st.users, q.p("userId"));
            if (caller != null && caller != user && s(caller, "mobile", "").isEmpty()) {
                // a WeChat user binds this phone: joins the account of the phone if there is one
                if (user == null) {
                    caller.addProperty("mobile", mobile);
                    user = caller;
                } else {
                    if (s(user, "wx", "").isEmpty()) {
                        user.addProperty("wx", s(caller, "wx", ""));
                    }
                    st.users.remove(caller);
                    st.loggedIn.remove(s(caller, "uid"));
                }
            }
            if (user == null) {
                user = newUser(st, mobile, "");
            }
            return ok(login(st, user));
        });

        srv.open("POST", "usr/wx", q -> {
            String code = q.p("code", "");
            if (code.isEmpty()) {
                throw new ApiError("U0003", "微信授权失败");
            }
            // the authorisation code stands for the WeChat account here
            String wx = "wx-" + code;
            JsonObject user = find(st.users, "wx", wx);
            JsonObject caller = byId(st.users, q.p("userId"));
            if (caller != null && st.loggedIn.contains(s(caller, "uid")) && s(caller, "wx", "").isEmpty()) {
                if (user != null && user != caller) {
                    if (!s(user, "mobile", "").isEmpty()) {
                        throw new ApiError("U0004", "该微信已绑定其他账号");
                    }
                    st.users.remove(user);
                }
                caller.addProperty("wx", wx);
                user = caller;
            }
            if (user == null) {
                user = newUser(st, "", wx);
            }
            return ok(login(st, user));
        });

        srv.open("POST", "usr/getDealerRoles", q -> ok(Store.arr(st.roles)));

        srv.open("POST", "dl/createDealer", q -> {
            JsonObject user = q.user != null ? q.user : byId(st.users, q.p("userId"));
            if (user == null || !st.loggedIn.contains(s(user, "uid")) || s(user, "mobile", "").isEmpty()) {
                throw new ApiError("401", "登录已失效，请重新登录");
            }
            if (st.dealerOfUser(s(user, "uid")) != null) {
                throw new ApiError("D0002", "该账户已激活");
            }
            JsonObject role = byId(st.roles, q.p("dealerRoleId"));
            if (role == null) {
                throw new ApiError("D0003", "请选择经销商类型");
            }
            JsonObject code = find(st.invitations, "code", q.p("invitation", "").trim());
            if (code == null || Store.i(code, "status") != 0) {
                throw new ApiError("D0004", "邀请码无效或已被使用");
            }
            JsonObject d = new JsonObject();
            d.addProperty("uid", st.id("D"));
            d.addProperty("userId", s(user, "uid"));
            d.addProperty("code", String.valueOf(100086 + st.dealers.size()));
            d.addProperty("roleId", s(role, "uid"));
            d.add("balance", Store.money(BigDecimal.ZERO));
            d.add("unEarned", Store.money(BigDecimal.ZERO));
            d.add("lose", Store.money(BigDecimal.ZERO));
            d.add("freeze", Store.money(BigDecimal.ZERO));
            d.add("tags", new JsonArray());
            d.add("follows", new JsonArray());
            d.addProperty("inviteQuota", 5);
            d.addProperty("invitedBy", s(code, "dealerId"));
            d.addProperty("created", st.now());
            JsonObject store = new JsonObject();
            for (String k : new String[]{"storeName", "logo", "announcement", "wx", "mobile", "image"}) {
                store.addProperty(k, "");
            }
            store.addProperty("status", 0);
            store.addProperty("setting", 0);
            d.add("store", store);
            st.dealers.add(d);
            code.addProperty("status", 1);
            code.addProperty("usedBy", s(d, "uid"));
            return ok(wxResult(st, user));
        });

        srv.on("POST", "usr/saveDeviceToken", q -> {
            q.user.addProperty("deviceToken", q.p("deviceToken", ""));
            q.user.addProperty("device", q.pi("device", 0));
            return ok(q.p("deviceToken", ""));
        });

        srv.on("POST", "dl/setDealerTags", q -> {
            JsonObject dealer = q.dealer();
            JsonArray tags = new JsonArray();
            JsonElement sent = new JsonParser().parse(q.p("tags", "[]"));
            for (JsonElement t : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                if (st.tag(t.getAsString()) == null) {
                    throw new ApiError("T0001", "标签不存在");
                }
                if (!tags.contains(t)) {
                    tags.add(t);
                }
            }
            if (tags.size() == 0) {
                throw new ApiError("T0002", "请至少选择一个标签");
            }
            dealer.add("tags", tags);
            return ok(null);
        });

        srv.on("POST", "data/getAllEnabledCategoryAndTags", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.categories) {
                JsonObject cat = c.deepCopy();
                for (JsonElement t : cat.getAsJsonArray("tags")) {
                    t.getAsJsonObject().addProperty("selected", false);
                }
                out.add(cat);
            }
            return ok(out);
        });
    }

    static String mobile(String m) {
        if (m == null || !m.trim().matches("1\\d{10}")) {
            throw new ApiError("U0001", "请输入正确的手机号");
        }
        return m.trim();
    }

    /** "Sends" a 6-digit code: it is printed on the server's console. */
    static void sendSms(Store st, String mobile) {
        String code = st.digits(6);
        st.smsCodes.put(mobile, code);
        st.lastSms.put(mobile, code);
        System.out.println("[stub server] SMS code for " + mobile + ": " + code);
    }

    static void checkSms(Store st, String mobile, String code) {
        String sent = st.smsCodes.get(mobile);
        if (sent == null || code == null || !sent.equals(code.trim())) {
            throw new ApiError("U0002", "验证码错误");
        }
        st.smsCodes.remove(mobile);
    }

    private static JsonObject newUser(Store st, String mobile, String wx) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", st.id("U"));
        u.addProperty("mobile", mobile);
        u.addProperty("wx", wx);
        u.addProperty("nickName", "");
        u.addProperty("avatar", "");
        u.add("password", JsonNull.INSTANCE);
        u.addProperty("created", st.now());
        st.users.add(u);
        return u;
    }

    private static JsonObject login(Store st, JsonObject user) {
        st.loggedIn.add(s(user, "uid"));
        JsonObject h = new JsonObject();
        h.addProperty("userId", s(user, "uid"));
        h.addProperty("time", st.now());
        st.loginHistory.add(h);
        return wxResult(st, user);
    }

    /** WXResult: the user, and the dealer with its role once there is one. */
    static JsonObject wxResult(Store st, JsonObject user) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"uid", "mobile", "wx", "nickName", "avatar"}) {
            u.addProperty(k, s(user, k, ""));
        }
        JsonObject r = new JsonObject();
        r.add("user", u);
        JsonObject dealer = st.dealerOfUser(s(user, "uid"));
        if (dealer != null) {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"uid", "userId", "code", "roleId"}) {
                d.addProperty(k, s(dealer, k));
            }
            r.add("dealer", d);
            r.add("dealerRole", byId(st.roles, s(dealer, "roleId")));
        }
        r.addProperty("hasPassword", !user.get("password").isJsonNull());
        return r;
    }
}
