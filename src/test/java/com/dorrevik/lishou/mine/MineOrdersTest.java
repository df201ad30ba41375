package com.dorrevik.lishou.mine;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.ListBottomItem;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.post;
import static com.dorrevik.lishou.AppTestSupport.settle;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 29–33: the Mine tab, my orders, order detail, order search and logistics, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineOrdersTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshEventBus();
        AppTestSupport.startServer();
        main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        AppTestSupport.dropStarted();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** Job 29: the dealer's name and code, balance and today's figures, and the order badges per status. */
    @Test
    public void mineTabShowsFiguresAndOrderCounts() throws Exception {
        makeUnpaidOrders(2);
        click(main.findViewById(R.id.rb_mine));

        List<String> texts = visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("利售小店主", "代购编号：100086", "￥5000.00", "今日代购费")));
        assertEquals("3", text(R.id.tv_order_badge_one));
        assertEquals("1", text(R.id.tv_order_badge_two));
        assertEquals("1", text(R.id.tv_order_badge_three));
        assertEquals("1", text(R.id.tv_order_badge_four));
        assertTrue(main.findViewById(R.id.ll_personal_account).isShown());
    }

    /** Job 30: 待付款 pages by 16; cancelling one and confirming receipt of another change the server and the lists. */
    @Test
    public void myOrdersPageCancelAndConfirmReceipt() throws Exception {
        makeUnpaidOrders(17);
        MineOrderActivity orders = openOrders(R.id.ll_pending_payment);
        TabLayout tabs = orders.findViewById(R.id.tl_mine_order);
        RecyclerView list = orders.findViewById(R.id.rv_mine_order);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(16, list.getAdapter().getItemCount());
        pullUp(orders);
        assertEquals(18, list.getAdapter().getItemCount());
        pullUp(orders);
        assertEquals(19, list.getAdapter().getItemCount());
        assertTrue(items(list).get(18) instanceof ListBottomItem);

        MineOrderItem first = (MineOrderItem) items(list).get(0);
        list.scrollToPosition(0);
        settle();
        click(card(list, 0).findViewById(R.id.tv_mine_order_option_one));
        dialogButton(DialogAction.NEGATIVE);
        assertEquals(1, order(first.getOrder().getUid()).get("status").getAsInt());
        click(card(list, 0).findViewById(R.id.tv_mine_order_option_one));
        dialogButton(DialogAction.POSITIVE);
        assertEquals("操作成功", toast());
        assertEquals(6, order(first.getOrder().getUid()).get("status").getAsInt());
        assertEquals(0, tabs.getSelectedTabPosition());

        tabs.getTabAt(3).select();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("待收货", ((TextView) card(list, 0).findViewById(R.id.tv_mine_order_status)).getText().toString());
        click(card(list, 0).findViewById(R.id.ll_mine_order_option_two));
        dialogButton(DialogAction.POSITIVE);
        assertEquals(5, order("O3").get("status").getAsInt());
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.getTabAt(3).select();
        settle();
        assertEquals("[暂无数据]", String.valueOf(visibleTexts(orders).subList(visibleTexts(orders).size() - 1, visibleTexts(orders).size())));

        orders.finish();
        click(main.findViewById(R.id.rb_home));
        click(main.findViewById(R.id.rb_mine));
        assertEquals("17", text(R.id.tv_order_badge_one));
        assertEquals("2", text(R.id.tv_order_badge_four));
        assertTrue(!main.findViewById(R.id.tv_order_badge_three).isShown());
    }

    /**
     * Job 31: an order's products, amounts and address; a remark (2 to 30 characters); cancelling it;
     * confirming receipt of another; and the refund entry each status gives its products.
     */
    @Test
    public void orderDetailRemarkCancelConfirmAndRefundEntries() throws Exception {
        MineOrderActivity orders = openOrders(R.id.ll_see_all_order);
        RecyclerView list = orders.findViewById(R.id.rv_mine_order);
        assertEquals(6, list.getAdapter().getItemCount());

        OrderDetailActivity detail = openCard(list, 0, OrderDetailActivity.class);
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("待支付", "张三", "138****8000",
                "北京市北京市东城区东华门街道88号", "已实名：**三", "兰雅水润保湿面霜", "兰雅修护精华液", "￥637.0", "￥0")));
        RecyclerView products = detail.findViewById(R.id.rv_order_detail_product);
        click(card(products, 1).findViewById(R.id.tv_order_detail_product_remarks));
        MaterialDialog remark = (MaterialDialog) ShadowDialog.getLatestDialog();
        remark.getInputEditText().setText("急");
        assertTrue(!remark.getActionButton(DialogAction.POSITIVE).isEnabled());
        remark.getInputEditText().setText("请尽快发货");
        click(remark.getActionButton(DialogAction.POSITIVE));
        assertEquals("备注修改成功", toast());
        assertEquals("请尽快发货", post("order/getOrderInfo", "orderId", "O1").getAsJsonObject("data")
                .getAsJsonArray("orderItems").get(1).getAsJsonObject().get("comments").getAsString());
        click(detail.findViewById(R.id.tv_order_detail_option_one));
        dialogButton(DialogAction.POSITIVE);
        assertEquals("订单已取消", toast());
        assertTrue(detail.isFinishing());
        assertEquals(6, order("O1").get("status").getAsInt());

        String[] entries = {null, "退款", null, "退款中", null, "申请售后"};
        for (int k = 1; k < entries.length; k++) {
            detail = openCard(list, k, OrderDetailActivity.class);
            View entry = card(detail.findViewById(R.id.rv_order_detail_product), 0).findViewById(R.id.tv_order_detail_product_refund);
            assertEquals(entries[k] != null, entry.isShown());
            if (entries[k] != null) {
                assertEquals(entries[k], ((TextView) entry).getText().toString());
            }
            if (k == 2) {
                assertEquals("部分发货", ((TextView) detail.findViewById(R.id.tv_order_detail_status)).getText().toString());
                click(detail.findViewById(R.id.ll_order_detail_option_two));
                dialogButton(DialogAction.POSITIVE);
                assertTrue(!detail.findViewById(R.id.ll_order_detail_option_two).isShown());
                assertEquals(5, order("O6").get("status").getAsInt());
            }
        }
        click(card(detail.findViewById(R.id.rv_order_detail_product), 0).findViewById(R.id.tv_order_detail_product_refund));
        next(RefundActivity.class);
    }

    /**
     * Job 32: searching needs text; a word finds the orders whose products, brand or receiver hold it;
     * 付款 on a result opens the order list's pay sheet for that order, as 付款 in the list does.
     */
    @Test
    public void searchOrdersAndPayFromResult() throws Exception {
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_see_all_order));
        ActivityController<MineOrderActivity> ordersScreen = controller(MineOrderActivity.class);
        MineOrderActivity orders = ordersScreen.get();
        click(orders.findViewById(R.id.toolbar_right_img));
        SearchOrderActivity search = next(SearchOrderActivity.class);
        ordersScreen.pause().stop();
        EditText word = search.findViewById(R.id.et_search_order);
        RecyclerView found = search.findViewById(R.id.rv_search_order);
        word.setText("  ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        searchFor(word, "不存在的商品");
        assertTrue(visibleTexts(search).contains("暂无数据"));
        searchFor(word, "兰雅");
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("待支付", ((TextView) card(found, 0).findViewById(R.id.tv_mine_order_status)).getText().toString());
        assertEquals("已取消", ((TextView) card(found, 1).findViewById(R.id.tv_mine_order_status)).getText().toString());

        click(card(found, 0).findViewById(R.id.ll_mine_order_option_two));
        assertTrue(search.isFinishing());
        ordersScreen.start().resume();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        RecyclerView methods = sheet.findViewById(R.id.rv_pay);
        assertEquals(3, methods.getAdapter().getItemCount());
        click(card(methods, 2).findViewById(R.id.cb_order_pay));
        assertEquals("余额支付 ￥637.0", ((TextView) sheet.findViewById(R.id.tv_pay_confirm)).getText().toString());
    }

    /** Job 33: an order's deliveries with their products, and a delivery's tracking steps from the tracking query. */
    @Test
    public void logisticsListsDeliveriesAndTheirSteps() throws Exception {
        MineOrderActivity orders = openOrders(R.id.ll_see_all_order);
        RecyclerView list = orders.findViewById(R.id.rv_mine_order);
        String[][] expected = {
                {"共3件商品，分1个包裹发出", "EMS: EM1122334455", "共1件商品", "快件到达目的地城市，正在派送"},
                {"共1件商品，分1个包裹发出", "顺丰速运: SF1234567890", "共1件商品", "快件到达目的地城市，正在派送"},
                {"共4件商品，分1个包裹发出", "中通快递: ZT9876543210", "共4件商品", "快件已签收，感谢使用中通快递"}};
        int[] cards = {2, 3, 5};
        for (int k = 0; k < cards.length; k++) {
            list.scrollToPosition(cards[k]);
            settle();
            click(card(list, cards[k]).findViewById(R.id.tv_mine_order_option_one));
            LogisticsSeeActivity logistics = next(LogisticsSeeActivity.class);
            assertTrue(visibleTexts(logistics).containsAll(java.util.Arrays.asList(expected[k]).subList(0, 3)));
            RecyclerView deliveries = logistics.findViewById(R.id.rv_logistics_see);
            click(card(deliveries, 0));
            List<String> steps = visibleTexts(logistics);
            assertTrue(steps.toString(), steps.contains(expected[k][1]) && steps.contains(expected[k][3]) && !deliveries.isShown());
            logistics.onBackPressed();
            assertTrue(deliveries.isShown() && !logistics.isFinishing());
        }
    }

    // ---- helpers

    /** From the Mine tab, an order row opens My orders; the tab it asks for is selected 100 ms later. */
    private MineOrderActivity openOrders(int row) {
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(row));
        MineOrderActivity orders = next(MineOrderActivity.class);
        idle(150);
        return orders;
    }

    private static <T extends android.app.Activity> T openCard(RecyclerView list, int position, Class<T> screen) {
        list.scrollToPosition(position);
        settle();
        click(card(list, position));
        return next(screen);
    }

    /** Opens the screen the app asked for, keeping its lifecycle in the test's hands. */
    private static <T extends android.app.Activity> ActivityController<T> controller(Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        return c;
    }

    private static void searchFor(EditText word, String text) {
        word.setText(text);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Unpaid orders as the cart's settle makes them: one 萌宝 milk powder each. */
    private static void makeUnpaidOrders(int count) throws IOException {
        for (int k = 0; k < count; k++) {
            post("cart/saveCart", "activityCommodityId", "AC301", "itemId", "G301-1", "qty", "1");
            String cart = post("cart/getCartsByDealerId").getAsJsonArray("data").get(0).getAsJsonObject().get("uid").getAsString();
            assertEquals("0", post("order/createOrder", "cartIds", cart, "addrId", "AD1").getAsJsonObject("errMsg").get("code").getAsString());
        }
    }

    private static JsonObject order(String uid) throws IOException {
        return post("order/getOrderInfo", "orderId", uid).getAsJsonObject("data").getAsJsonObject("order");
    }

    private String text(int id) {
        View view = main.findViewById(id);
        assertTrue(view.isShown());
        return ((TextView) view).getText().toString();
    }

    private static List<?> items(RecyclerView list) {
        return ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private static View card(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void dialogButton(DialogAction which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(((MaterialDialog) dialog).getActionButton(which));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Pulls the list up past its end, as a finger does to load the next page. */
    private static void pullUp(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_mine_order);
        View layout = screen.findViewById(R.id.srl_mine_order);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        long t = SystemClock.uptimeMillis();
        float[] path = {y, y - 40, y - 300, y - 600};
        for (int k = 0; k < path.length; k++) {
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == path.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, action, x, path[k], 0));
        }
        idle(400);
    }
}
