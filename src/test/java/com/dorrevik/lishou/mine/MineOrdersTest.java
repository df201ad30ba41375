/*
 * Runs the Mine tab and its order screens end to end, each test logged in by SMS in setUp. Tests
 * drive screens by clicks and check both the UI and the server's records by posting queries
 * directly. The helpers open screens, pick rows in bottom-sheet choices and answer MaterialDialog
 * buttons. They also create unpaid orders through the cart and order endpoints and read an order's
 * status. openOrders waits out the delayed tab choice, and controller keeps one screen's lifecycle
 * in the test's hands so search can cover and uncover it.
 */
package com.dorrevik.lishou.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.ListBottomItem;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import me.drakeet.multitype.MultiTypeAdapter;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.post;
import static com.dorrevik.lishou.AppTestSupport.pull;
import static com.dorrevik.lishou.AppTestSupport.row;
import static com.dorrevik.lishou.AppTestSupport.settle;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 29–36 from the app's start, logged in by SMS: the Mine tab, my orders, order detail, order search,
 * logistics, refund only, after-sales and the refund list, against the stand-in server's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MineOrdersTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    /**
     * Set in setUp before each test. openOrders, the Mine-tab taps and the text helper all read
     * from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
    }

    /** Job 29: the dealer's name and code, balance and today's figures, and the order badges per status. */
    @Test
    public void mineTabShowsFiguresAndOrderCounts() throws Exception {
        // Two new unpaid orders are made before the tab is shown. The first badge reads 3, so one
        // unpaid order already exists. The other three badges each count one order.
        makeUnpaidOrders(2);
        click(main.findViewById(R.id.rb_mine));

        List<String> texts = visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("利售小店主", "代购编号：100086", "￥5000.00", "今日代购费")));
        assertEquals("3", text(R.id.tv_order_badge_one));
        assertEquals("1", text(R.id.tv_order_badge_two));
        assertEquals("1", text(R.id.tv_order_badge_three));
        assertEquals("1", text(R.id.tv_order_badge_four));
        assertTrue(main.findViewById(R.id.ll_personal_account).isShown());
    }

    /** Job 30: 待付款 pages by 16; cancelling one and confirming receipt of another change the server and the lists. */
    @Test
    public void myOrdersPageCancelAndConfirmReceipt() throws Exception {
        // Seventeen new orders plus the existing one make 18 in 待付款. The first page shows 16, the
        // first load-more brings it to 18, and the second adds only a ListBottomItem end marker,
        // giving 19.
        makeUnpaidOrders(17);
        MineOrderActivity orders = openOrders(R.id.ll_pending_payment);
        TabLayout tabs = orders.findViewById(R.id.tl_mine_order);
        RecyclerView list = orders.findViewById(R.id.rv_mine_order);
        // Opening from the pending-payment entry selects tab index 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(16, list.getAdapter().getItemCount());
        loadMore(orders);
        assertEquals(18, list.getAdapter().getItemCount());
        loadMore(orders);
        assertEquals(19, list.getAdapter().getItemCount());
        assertTrue(items(list).get(18) instanceof ListBottomItem);

        // The first unpaid order is kept so its server status can be checked after each dialog
        // answer.
        MineOrderItem first = (MineOrderItem) items(list).get(0);
        click(row(list, 0).findViewById(R.id.tv_mine_order_option_one));
        // The negative button leaves the status at 1. The positive one cancels the order, moving
        // it to 6 with an 操作成功 toast, and switches the list to tab 0.
        dialogButton(DialogAction.NEGATIVE);
        assertEquals(1, order(first.getOrder().getUid()).get("status").getAsInt());
        click(row(list, 0).findViewById(R.id.tv_mine_order_option_one));
        dialogButton(DialogAction.POSITIVE);
        assertEquals("操作成功", toast());
        assertEquals(6, order(first.getOrder().getUid()).get("status").getAsInt());
        assertEquals(0, tabs.getSelectedTabPosition());

        // Tab 3 holds one order, shown as 待收货. Confirming its receipt sets server order O3 to 5,
        // switches back to tab 0 and leaves tab 3 showing 暂无数据.
        tabs.getTabAt(3).select();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("待收货", ((TextView) row(list, 0).findViewById(R.id.tv_mine_order_status)).getText().toString());
        click(row(list, 0).findViewById(R.id.ll_mine_order_option_two));
        dialogButton(DialogAction.POSITIVE);
        assertEquals(5, order("O3").get("status").getAsInt());
        assertEquals(0, tabs.getSelectedTabPosition());
        tabs.getTabAt(3).select();
        settle();
        assertTrue(visibleTexts(orders).contains("暂无数据"));

        // Leaving and re-entering the Mine tab refreshes the badges. The first drops from 18 to 17
        // after one cancel. O3's confirmed receipt moves the fourth badge from 1 to 2 and leaves
        // the third hidden.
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
        // All orders shows the server's six orders. Card 0 is O1, whose remark and status are
        // checked below.
        MineOrderActivity orders = openOrders(R.id.ll_see_all_order);
        RecyclerView list = orders.findViewById(R.id.rv_mine_order);
        assertEquals(6, list.getAdapter().getItemCount());

        OrderDetailActivity detail = openCard(list, 0, OrderDetailActivity.class);
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待支付", "张三", "138****8000",
                "北京市北京市东城区东华门街道88号", "已实名：**三", "兰雅水润保湿面霜", "兰雅修护精华液", "￥637.0", "￥0")));
        RecyclerView products = detail.findViewById(R.id.rv_order_detail_product);
        // The remark dialog keeps its positive button disabled for one character, since two to 30
        // are needed. 请尽快发货 is five, so it is accepted.
        click(row(products, 1).findViewById(R.id.tv_order_detail_product_remarks));
        MaterialDialog remark = (MaterialDialog) ShadowDialog.getLatestDialog();
        remark.getInputEditText().setText("急");
        assertTrue(!remark.getActionButton(DialogAction.POSITIVE).isEnabled());
        remark.getInputEditText().setText("请尽快发货");
        click(remark.getActionButton(DialogAction.POSITIVE));
        assertEquals("备注修改成功", toast());
        // The row is told it changed so it rebinds with the new remark before it is read. The
        // server copy is read back from order/getOrderInfo for O1's second item.
        products.getAdapter().notifyItemChanged(1);
        assertEquals("请尽快发货", AppTestSupport.text(row(products, 1), R.id.tv_order_detail_product_remarks));
        assertEquals("请尽快发货", post("order/getOrderInfo", "orderId", "O1").getAsJsonObject("data")
                .getAsJsonArray("orderItems").get(1).getAsJsonObject().get("comments").getAsString());
        // Cancelling from the detail shows 订单已取消, finishes the detail and sets O1 to 6, the same
        // status a cancel from the list gives.
        click(detail.findViewById(R.id.tv_order_detail_option_one));
        dialogButton(DialogAction.POSITIVE);
        assertEquals("订单已取消", toast());
        assertTrue(detail.isFinishing());
        assertEquals(6, order("O1").get("status").getAsInt());

        // Expected refund-entry text of the first product per card. A null entry means the entry
        // is hidden. Index 0 is never used since the loop starts at 1.
        String[] entries = {null, "退款", null, "退款中", null, "申请售后"};
        for (int k = 1; k < entries.length; k++) {
            detail = openCard(list, k, OrderDetailActivity.class);
            View entry = row(detail.findViewById(R.id.rv_order_detail_product), 0).findViewById(R.id.tv_order_detail_product_refund);
            assertEquals(entries[k] != null, entry.isShown());
            if (entries[k] != null) {
                assertEquals(entries[k], ((TextView) entry).getText().toString());
            }
            // Card 2 reads 部分发货. Confirming its receipt hides that option and sets server order O6
            // to 5.
            if (k == 2) {
                assertEquals("部分发货", ((TextView) detail.findViewById(R.id.tv_order_detail_status)).getText().toString());
                click(detail.findViewById(R.id.ll_order_detail_option_two));
                dialogButton(DialogAction.POSITIVE);
                assertTrue(!detail.findViewById(R.id.ll_order_detail_option_two).isShown());
                assertEquals(5, order("O6").get("status").getAsInt());
            }
        }
        // After the loop, detail holds card 5, whose 申请售后 entry opens the after-sales screen.
        click(row(detail.findViewById(R.id.rv_order_detail_product), 0).findViewById(R.id.tv_order_detail_product_refund));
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
        // The orders screen is built through controller, not next, so it can be paused and stopped
        // while search is in front. It is then started and resumed to show the pay sheet.
        ActivityController<MineOrderActivity> ordersScreen = controller(MineOrderActivity.class);
        MineOrderActivity orders = ordersScreen.get();
        click(orders.findViewById(R.id.toolbar_right_img));
        SearchOrderActivity search = next(SearchOrderActivity.class);
        ordersScreen.pause().stop();
        EditText word = search.findViewById(R.id.et_search_order);
        RecyclerView found = search.findViewById(R.id.rv_search_order);
        // Text of only spaces is refused with 请输入搜索内容, and no search is made.
        word.setText("  ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        searchFor(word, "不存在的商品");
        assertTrue(visibleTexts(search).contains("暂无数据"));
        // 兰雅 matches two orders: the unpaid one first, then the cancelled one.
        searchFor(word, "兰雅");
        assertEquals(2, found.getAdapter().getItemCount());
        assertEquals("待支付", ((TextView) row(found, 0).findViewById(R.id.tv_mine_order_status)).getText().toString());
        assertEquals("已取消", ((TextView) row(found, 1).findViewById(R.id.tv_mine_order_status)).getText().toString());

        // Paying from a result finishes search. Once the orders screen resumes and settles, its
        // newest dialog is a showing bottom pay sheet with three methods.
        click(row(found, 0).findViewById(R.id.ll_mine_order_option_two));
        assertTrue(search.isFinishing());
        ordersScreen.start().resume();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        RecyclerView methods = sheet.findViewById(R.id.rv_pay);
        assertEquals(3, methods.getAdapter().getItemCount());
        // Ticking the third method, balance, puts its name and the order total ￥637.0 on the
        // confirm button.
        click(row(methods, 2).findViewById(R.id.cb_order_pay));
        assertEquals("余额支付 ￥637.0", ((TextView) sheet.findViewById(R.id.tv_pay_confirm)).getText().toString());
    }

    /** Job 33: an order's deliveries with their products, and a delivery's tracking steps from the tracking query. */
    @Test
    public void logisticsListsDeliveriesAndTheirSteps() throws Exception {
        MineOrderActivity orders = openOrders(R.id.ll_see_all_order);
        RecyclerView list = orders.findViewById(R.id.rv_mine_order);
        // Per card, in order: the delivery summary, the courier and its number, the product count,
        // and the last tracking step. All of the first three are on the screen as it opens. The
        // courier line and the step show once a delivery is opened.
        String[][] expected = {
                {"共3件商品，分1个包裹发出", "EMS: EM1122334455", "共1件商品", "快件到达目的地城市，正在派送"},
                {"共1件商品，分1个包裹发出", "顺丰速运: SF1234567890", "共1件商品", "快件到达目的地城市，正在派送"},
                {"共4件商品，分1个包裹发出", "中通快递: ZT9876543210", "共4件商品", "快件已签收，感谢使用中通快递"}};
        // Order-list cards 2, 3 and 5 are the ones with deliveries.
        int[] cards = {2, 3, 5};
        for (int k = 0; k < cards.length; k++) {
            click(row(list, cards[k]).findViewById(R.id.tv_mine_order_option_one));
            LogisticsSeeActivity logistics = next(LogisticsSeeActivity.class);
            assertTrue(visibleTexts(logistics).containsAll(Arrays.asList(expected[k]).subList(0, 3)));
            RecyclerView deliveries = logistics.findViewById(R.id.rv_logistics_see);
            click(row(deliveries, 0));
            List<String> steps = visibleTexts(logistics);
            // Opening a delivery hides the delivery list and shows its steps.
            assertTrue(steps.toString(), steps.contains(expected[k][1]) && steps.contains(expected[k][3]) && !deliveries.isShown());
            // Back closes the steps and shows the deliveries again, without finishing the screen.
            logistics.onBackPressed();
            assertTrue(deliveries.isShown() && !logistics.isFinishing());
        }
    }

    /** Job 34: refund only on an unshipped order: a reason is needed; the amount follows the quantity; the balance takes it. */
    @Test
    public void refundOnlyNeedsReasonAndPaysBack() throws Exception {
        MineOrderActivity orders = openOrders(R.id.ll_see_all_order);
        // Card 1 is the unshipped order O2, whose first product offers 退款.
        OrderDetailActivity detail = openCard(orders.findViewById(R.id.rv_mine_order), 1, OrderDetailActivity.class);
        RecyclerView products = detail.findViewById(R.id.rv_order_detail_product);
        click(row(products, 0).findViewById(R.id.tv_order_detail_product_refund));
        OnlyRefundActivity refund = next(OnlyRefundActivity.class);
        // Submitting before a reason is chosen is refused with 请选择退款原因.
        click(refund.findViewById(R.id.tv_refund_submit));
        assertEquals("请选择退款原因", toast());

        pick(refund, R.id.ll_refund_reason, 0);
        assertEquals("拍错/多拍/不想要", ((TextView) refund.findViewById(R.id.tv_refund_reason_name)).getText().toString());
        // Two taps on add give a quantity of 2 and ￥536.0, so one unit refunds ￥268.0. The refund
        // goes to the balance, raising ￥5000.00 to ￥5536.00.
        click(refund.findViewById(R.id.iv_refund_add));
        click(refund.findViewById(R.id.iv_refund_add));
        assertEquals("2", ((TextView) refund.findViewById(R.id.tv_refund_count)).getText().toString());
        assertEquals("￥536.0", ((TextView) refund.findViewById(R.id.tv_refund_amount)).getText().toString());
        ((EditText) refund.findViewById(R.id.et_refund_reason_details)).setText("买多了");
        click(refund.findViewById(R.id.tv_refund_submit));
        assertEquals("退款成功", toast());
        assertTrue(refund.isFinishing());

        // O2 ends at status 6, and the still-open detail's entry now reads 退款成功.
        assertEquals(6, order("O2").get("status").getAsInt());
        assertEquals("退款成功", ((TextView) row(products, 0).findViewById(R.id.tv_order_detail_product_refund)).getText().toString());
        assertEquals("￥5536.00", text(R.id.tv_mine_account_balance_value));
    }

    /**
     * Job 35: after-sales on a received order: the service type, goods status and reason it checks in
     * turn, a photo its reason asks for (picked, cropped and put on the server's OSS), the amount cap.
     */
    @Test
    public void afterSalesWithPhotoUploadedToOss() throws Exception {
        MineOrderActivity orders = openOrders(R.id.ll_see_all_order);
        // Card 5 is the received order whose entry reads 申请售后.
        OrderDetailActivity detail = openCard(orders.findViewById(R.id.rv_mine_order), 5, OrderDetailActivity.class);
        View entry = row(detail.findViewById(R.id.rv_order_detail_product), 0).findViewById(R.id.tv_order_detail_product_refund);
        click(entry);
        // Opened inside AppTestSupport.offline, the screen's service-type sheet has no rows. It is
        // finished and the entry is tapped again with the server reachable.
        RefundActivity unloaded = AppTestSupport.offline(() -> next(RefundActivity.class));
        click(unloaded.findViewById(R.id.ll_refund_serve));
        assertEquals(0, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_refund)).getAdapter().getItemCount());
        unloaded.finish();
        click(entry);
        RefundActivity refund = next(RefundActivity.class);
        View submit = refund.findViewById(R.id.tv_refund_submit);
        // Submit checks in a fixed order: service type, goods status, reason, then a voucher
        // photo. The reason row itself refuses with 请先选择货物状态 until a goods status is chosen.
        click(submit);
        assertEquals("请选择服务类型", toast());
        pick(refund, R.id.ll_refund_serve, 1);
        click(submit);
        assertEquals("请选择货物状态", toast());
        click(refund.findViewById(R.id.ll_refund_reason));
        assertEquals("请先选择货物状态", toast());
        pick(refund, R.id.ll_refund_goods, 1);
        click(submit);
        assertEquals("请选择退款原因", toast());
        pick(refund, R.id.ll_refund_reason, 0);
        click(submit);
        assertEquals("请上传凭证图片", toast());
        EditText amount = refund.findViewById(R.id.et_refund_amount);
        // An amount above the refundable amount is replaced with 129.0 and shown with a toast.
        // Keyed amounts such as 12 or .5 are kept as typed.
        amount.setText("300");
        assertEquals("退款金额不能超过可退金额", toast());
        assertEquals("129.0", amount.getText().toString());
        amount.setText("");
        // type adds key by key at the cursor, so the field sees each keystroke, as from a
        // keyboard, rather than one setText.
        type(amount, "12");
        assertEquals("12", amount.getText().toString());
        amount.setText("");
        type(amount, ".5");
        assertEquals(".5", amount.getText().toString());
        amount.setText("129.0");

        RecyclerView photos = refund.findViewById(R.id.rv_refund_img);
        // Records the thread of each photo-row insert. The test then checks that the only insert
        // happened on the main looper's thread.
        List<Thread> addedOn = new ArrayList<>();
        photos.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                addedOn.add(Thread.currentThread());
            }
        });
        // Tapping the cell at position 0 starts the crop screen for a result. Its intent is kept
        // so the crop result can be handed back to the refund screen.
        click(row(photos, 0));
        Intent toCrop = shadowOf(refund).peekNextStartedActivityForResult().intent;
        CropImageActivity crop = next(CropImageActivity.class);
        // The crop screen asks for a picture with ACTION_GET_CONTENT. The test answers with the
        // PNG from photo(), confirms with 确定 and gives the crop screen's result code and intent to
        // the refund screen.
        Intent pickImage = shadowOf(crop).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pickImage.getAction());
        shadowOf(crop).receiveResult(pickImage, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        click(AppTestSupport.button(crop, "确定"));
        shadowOf(refund).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Settles up to 100 times, stopping as soon as a second photo item is there, since the
        // upload may take several passes.
        for (int k = 0; k < 100 && photos.getAdapter().getItemCount() < 2; k++) {
            settle();
        }
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), addedOn);
        // Item 1 is the key the upload produced. Fetching baseUrl plus lishou-stub/ plus the key,
        // with no proxy, must return exactly the cropped file's bytes.
        String key = (String) items(photos).get(1);
        assertTrue(key, key.endsWith(".png"));
        File cropped = new File(CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri().getPath());
        try (InputStream kept = new URL(AppTestSupport.server().baseUrl() + "lishou-stub/" + key).openConnection(Proxy.NO_PROXY).getInputStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), AppTestSupport.readAll(kept));
        }

        // An empty amount is refused with 请输入退款金额. With 129.0 the submit succeeds, and the
        // application is read back by the uid of the first return on page 1, 16 per page.
        amount.setText("");
        click(submit);
        assertEquals("请输入退款金额", toast());
        amount.setText("129.0");
        click(submit);
        assertEquals("提交成功", toast());
        assertTrue(refund.isFinishing());
        JsonObject filed = post("order/getOrderReturnAndRefundInfo", "flag", "1",
                "id", post("order/getOrderReturnInfo", "currPage", "1", "count", "16").getAsJsonObject("data").getAsJsonArray("data")
                        .get(0).getAsJsonObject().getAsJsonObject("userOrderReturn").get("uid").getAsString()).getAsJsonObject("data");
        // Service row 1 is stored as RETURN_REFUND. The amount is kept with two decimals, and the
        // first voucher image is the uploaded key.
        assertEquals("RETURN_REFUND", filed.getAsJsonObject("orderReturnApply").get("type").getAsString());
        assertEquals("129.00", filed.getAsJsonObject("orderReturnApply").get("amount").getAsString());
        assertEquals(key, filed.getAsJsonArray("orderReturnApplyImgs").get(0).getAsJsonObject().get("img").getAsString());
    }

    /**
     * Job 36: the refund list; a return the platform agreed to takes the courier and tracking number
     * (both needed); an open application can be withdrawn; 联系客服 goes to the Serve tab.
     */
    @Test
    public void refundListDetailReturnLogisticsAndWithdraw() throws Exception {
        // The refund entry opens My orders on tab 6 with two applications. In the list, row 0
        // reads as waiting for the platform.
        MineOrderActivity orders = openOrders(R.id.ll_refund);
        RecyclerView list = orders.findViewById(R.id.rv_mine_order);
        assertEquals(6, ((TabLayout) orders.findViewById(R.id.tl_mine_order)).getSelectedTabPosition());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("待处理,等待平台处理", ((TextView) row(list, 0).findViewById(R.id.tv_refund_list_reason)).getText().toString());

        // Row 1 is RF1, a return the platform agreed to. Send needs the courier, then the tracking
        // number, and each missing one gets its own toast. A successful send sets RF1 to 4 and
        // stores SF5550001.
        click(row(list, 1).findViewById(R.id.refund_list_see_detail));
        RefundDetialActivity detail = next(RefundDetialActivity.class);
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("同意退款退货", "退货地址：广州市白云区萌宝物流中心", "退款原因：商品破损/污渍")));
        click(detail.findViewById(R.id.tv_copy_after_sale_mobile));
        assertEquals("已复制到剪贴板", toast());
        View send = detail.findViewById(R.id.tv_refund_detail_option_two);
        click(send);
        assertEquals("请输入快递公司", toast());
        ((EditText) detail.findViewById(R.id.et_after_sale_address_company)).setText("顺丰速运");
        click(send);
        assertEquals("请输入快递单号", toast());
        ((EditText) detail.findViewById(R.id.et_after_sale_address_code)).setText("SF5550001");
        click(send);
        assertEquals("提交成功", toast());
        assertTrue(detail.isFinishing());
        JsonObject rf1 = post("order/getOrderReturnAndRefundInfo", "flag", "1", "id", "RF1").getAsJsonObject("data");
        assertEquals(4, rf1.getAsJsonObject("orderReturn").get("status").getAsInt());
        assertEquals("SF5550001", rf1.getAsJsonObject("orderReturnLogistics").get("no").getAsString());

        // Row 0 is RF2. The detail's status uses a full-width comma where the list row uses an
        // ASCII one. Withdrawing it after confirming sets it to 7.
        click(row(list, 0).findViewById(R.id.refund_list_see_detail));
        detail = next(RefundDetialActivity.class);
        assertEquals("待处理，等待平台处理", ((TextView) detail.findViewById(R.id.tv_refund_detail_status)).getText().toString());
        click(detail.findViewById(R.id.tv_refund_detail_option_one));
        dialogButton(DialogAction.POSITIVE);
        assertEquals("撤销成功", toast());
        assertEquals(7, post("order/getOrderReturnAndRefundInfo", "flag", "1", "id", "RF2").getAsJsonObject("data")
                .getAsJsonObject("orderReturn").get("status").getAsInt());

        // Row 1 now reads 等待退货中. 联系客服 finishes both the detail and the orders screen, and the main
        // screen's Serve tab becomes checked.
        click(row(list, 1).findViewById(R.id.refund_list_see_detail));
        detail = next(RefundDetialActivity.class);
        assertEquals("等待退货中", ((TextView) detail.findViewById(R.id.tv_refund_detail_status)).getText().toString());
        click(detail.findViewById(R.id.tv_refund_detail_contact_server));
        assertTrue(detail.isFinishing() && orders.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_serve)).isChecked());
    }

    // ---- helpers

    /** From the Mine tab, an order row opens My orders; the tab it asks for is selected 100 ms later. */
    private MineOrderActivity openOrders(int row) {
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(row));
        MineOrderActivity orders = next(MineOrderActivity.class);
        // Waiting 150 ms of main-looper time passes the 100 ms delay, so the chosen tab is
        // selected before the test reads it.
        idle(150);
        return orders;
    }

    /**
     * Taps the whole row and returns the screen it opened, typed as the caller asks.
     */
    private static <T extends Activity> T openCard(RecyclerView list, int position, Class<T> screen) {
        click(row(list, position));
        return next(screen);
    }

    /** Opens the screen the app asked for, keeping its lifecycle in the test's hands. */
    private static <T extends Activity> ActivityController<T> controller(Class<T> screen) {
        // Builds the activity from the app's next started intent, so it gets the same extras, then
        // runs it to resumed and settles.
        ActivityController<T> c = Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        return c;
    }

    /** Opens a choice sheet of the refund screens and ticks one of its rows. */
    private static void pick(Activity screen, int row, int position) {
        click(screen.findViewById(row));
        // Keeps the last BottomSheetDialog among the shown dialogs, passing over other kinds.
        // Ticking a row must close that sheet.
        Dialog sheet = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            sheet = shown instanceof BottomSheetDialog ? shown : sheet;
        }
        click(row(sheet.findViewById(R.id.rv_refund), position).findViewById(R.id.cb_refund));
        assertTrue(!sheet.isShowing());
    }

    /** A picture as a phone's gallery holds one: a small PNG file. */
    private static File photo() throws IOException {
        // A 64 by 48 RGB image with one coloured pixel, written by ImageIO as gallery.png in the
        // app's cache dir.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF8800);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Types the keys one at a time where the cursor is, as a keyboard does. */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Each key goes in at the current cursor end.
            field.getText().insert(field.getSelectionEnd(), String.valueOf(key));
        }
    }

    private static void searchFor(EditText word, String text) {
        // The search runs from the editor action, as the keyboard's search key sends it, and
        // settle lets the results load.
        word.setText(text);
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Unpaid orders as the cart's settle makes them: one 萌宝 milk powder each. */
    private static void makeUnpaidOrders(int count) throws IOException {
        // Each pass adds one AC301 item G301-1 to the cart, takes the first cart row's uid and
        // orders it to address AD1. errMsg code "0" must come back. The first cart row is expected
        // to be the one just added.
        for (int k = 0; k < count; k++) {
            post("cart/saveCart", "activityCommodityId", "AC301", "itemId", "G301-1", "qty", "1");
            String cart = post("cart/getCartsByDealerId").getAsJsonArray("data").get(0).getAsJsonObject().get("uid").getAsString();
            assertEquals("0", post("order/createOrder", "cartIds", cart, "addrId", "AD1").getAsJsonObject("errMsg").get("code").getAsString());
        }
    }

    private static JsonObject order(String uid) throws IOException {
        // Returns the order object from order/getOrderInfo; tests read its status field.
        return post("order/getOrderInfo", "orderId", uid).getAsJsonObject("data").getAsJsonObject("order");
    }

    private String text(int id) {
        View view = main.findViewById(id);
        // Fails if the view is hidden, so badge text is read only when the badge shows. Hidden
        // badges are checked with isShown instead.
        assertTrue(view.isShown());
        return ((TextView) view).getText().toString();
    }

    private static List<?> items(RecyclerView list) {
        // The lists here use MultiTypeAdapter. getItems gives its models, including ListBottomItem
        // markers and photo keys.
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    private static void dialogButton(DialogAction which) {
        // Clicks a button of the newest dialog, which must be showing and be a MaterialDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(((MaterialDialog) dialog).getActionButton(which));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Scrolls My orders to its end and pulls it up, as a finger does to load the next page. */
    private static void loadMore(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_mine_order);
        // Asking for the last row first brings the list to its end. pull on srl_mine_order with
        // false then asks for the next page.
        row(list, list.getAdapter().getItemCount() - 1);
        pull(screen.findViewById(R.id.srl_mine_order), false);
    }
}
