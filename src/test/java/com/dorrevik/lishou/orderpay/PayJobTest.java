/*
 * Runs the order payment sheet against the served test back end. Orders of two shops are paid from
 * the balance with the payment password, by WeChat through a hand-built reply to the app's pay
 * entry, and by Alipay, which leaves the order unpaid. Other tests cover a balance below the
 * total, the question asked on closing the sheet, and the bank-transfer path offered to the
 * wholesaler login. The two private helpers log in and submit the order each test starts from.
 * CartSteps reads the shown sheet, chooses its rows and asks the server for the balance and the
 * unpaid orders.
 */
package com.dorrevik.lishou.orderpay;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.ServedAppTest;
import com.dorrevik.lishou.mine.MineOrderActivity;
import com.dorrevik.lishou.mine.OrderDetailActivity;
import com.dorrevik.lishou.shoppingcart.BeforeCreateOrderActivity;
import com.dorrevik.lishou.shoppingcart.CartSteps;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.shoppingcart.CartSteps.addToCart;
import static com.dorrevik.lishou.shoppingcart.CartSteps.choose;
import static com.dorrevik.lishou.shoppingcart.CartSteps.dialog;
import static com.dorrevik.lishou.shoppingcart.CartSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 27: paying a new order of two shops from the balance, by WeChat and by Alipay, and the mistakes. */
public class PayJobTest extends ServedAppTest {

    @Test
    public void balancePaysWithThePaymentPassword() {
        BeforeCreateOrderActivity order = orderOfTwoShops();
        TextView confirm = dialog().findViewById(R.id.tv_pay_confirm);
        click(confirm);
        // Confirming before any pay way is chosen only shows a toast.
        assertEquals(str(R.string.pleaseSelectPayWay), toast());
        choose("余额支付(账户余额￥5000.00)");
        // The button carries the order total: 268 + 99 = 367.
        assertEquals("余额支付 ￥367.0", confirm.getText().toString());
        CartSteps.clickAgain(confirm);

        View pad = AppTestSupport.next(SettingPasswordInputActivity.class).findViewById(R.id.psw_pay_password);
        CartSteps.type(pad, "111111");
        // A wrong password is refused with a toast, and the same pad takes the next try.
        assertEquals("支付密码错误", toast());
        CartSteps.type(pad, "123456");
        assertEquals(str(R.string.paySuccess), toast());
        // The balance drops by exactly the total: 5000.00 − 367 = 4633.00.
        assertEquals(new BigDecimal("4633.00"), CartSteps.api(ShoppingCartService.class).getPayableBalance().blockingFirst().getData());
        assertEquals(1, CartSteps.unpaidOrders().size());

        MaterialDialog done = CartSteps.showing(MaterialDialog.class);
        assertEquals(str(R.string.paymentSuccessful), done.getTitleView().getText().toString());
        // The negative button of the success dialog finishes the order screen and opens the order
        // list.
        click(done.getActionButton(DialogAction.NEGATIVE));
        assertTrue(order.isFinishing());
        AppTestSupport.next(MineOrderActivity.class);
    }

    @Test
    public void balanceBelowTheTotalIsRefused() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // Four of the first and six of the second come to 5470, above the 5000.00 balance.
        addToCart("AC201", "G201-1", 4);
        addToCart("AC401", "G401-1", 6);
        CartSteps.order(main);
        choose("余额支付(账户余额￥5000.00)");
        // With too little balance the confirm opens no password screen, and the toast gives the
        // reason.
        CartSteps.tapOpensNothing(dialog().findViewById(R.id.tv_pay_confirm));
        assertEquals(str(R.string.insufficientBalance), toast());
        // The order stays unpaid at its full 5470.
        assertEquals(5470.0, CartSteps.unpaidOrders().get(0).getTotalRealAmount(), 0.001);
    }

    @Test
    public void closingAsksAndTransferToPublicIsNotPaidFromTheSheet() {
        wholesalerOrder();
        View sheet = dialog();
        // Closing the sheet asks first.
        click(sheet.findViewById(R.id.iv_pay_close));
        MaterialDialog leave = CartSteps.showing(MaterialDialog.class);
        assertEquals(str(R.string.orderNotPaid), leave.getTitleView().getText().toString());
        // Here the positive answer keeps the sheet open.
        click(leave.getActionButton(DialogAction.POSITIVE));
        assertTrue(sheet.isShown());
        choose("对公转账");
        click(dialog().findViewById(R.id.tv_pay_confirm));
        // 对公转账 cannot be confirmed from the sheet; the next test reaches it through the row's
        // arrow.
        assertEquals(str(R.string.payTypeNotUsed), toast());
    }

    /** The transfer row's arrow opens the bank transfer, which the order detail then shows. */
    @Test
    public void bankTransferAwaitsConfirmation() {
        wholesalerOrder();
        click(CartSteps.inRow(dialog(), "对公转账", R.id.iv_order_pay_go));
        TransferToPublicActivity transfer = AppTestSupport.next(TransferToPublicActivity.class);
        View submit = transfer.findViewById(R.id.tv_transfer_submit);
        ((EditText) transfer.findViewById(R.id.et_account_name)).setText("上海王记贸易有限公司");
        click(submit);
        // The account name alone is not enough; the contact is checked next.
        assertEquals(str(R.string.pleaseInputContact), toast());
        ((EditText) transfer.findViewById(R.id.et_account_contact)).setText("王小明");
        ((EditText) transfer.findViewById(R.id.et_account_phone)).setText("1390013900");
        click(submit);
        // A ten-digit phone fails the phone check.
        assertEquals(str(R.string.pleaseInputRightPhone), toast());
        ((EditText) transfer.findViewById(R.id.et_account_phone)).setText("13900139000");
        click(submit);
        // A confirm dialog comes before the transfer is sent.
        click(CartSteps.showing(MaterialDialog.class).getActionButton(DialogAction.POSITIVE));
        assertEquals(str(R.string.toPublicSuccess), toast());

        // After the transfer the app is back on the main screen.
        MainActivity main = AppTestSupport.next(MainActivity.class);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_see_all_order));
        MineOrderActivity orders = AppTestSupport.next(MineOrderActivity.class);
        click(AppTestSupport.row(orders.findViewById(R.id.rv_mine_order), 0));
        OrderDetailActivity detail = AppTestSupport.next(OrderDetailActivity.class);
        // The first order in the list shows the transfer waiting for confirmation.
        assertEquals("对公转账待确认中", AppTestSupport.text(detail.getWindow().getDecorView(), R.id.tv_order_detail_status));
        // server is inherited from ServedAppTest; it holds the submitted transfer, including the
        // phone typed above and the pay method code of its first detail.
        JsonObject kept = server.bankTransfers().get(0);
        assertEquals("13900139000", kept.getAsJsonObject("paymentBankTransfer").get("mobile").getAsString());
        assertEquals("07", kept.getAsJsonArray("details").get(0).getAsJsonObject().get("payMethodCode").getAsString());
    }

    @Test
    public void weChatAnswersThroughItsPayEntry() {
        BeforeCreateOrderActivity order = orderOfTwoShops();
        choose("微信支付");
        // The confirm tap opens no screen in the app; the WeChat side is answered by hand below.
        CartSteps.tapOpensNothing(dialog().findViewById(R.id.tv_pay_confirm));

        // errCode 0 is WeChat's success code. The response is written into a bundle and sent
        // through the SDK's MMessageActV2 to the app's WXPayEntryActivity.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = answer;
        MMessageActV2.send(app, args);
        // The entry screen must start and report success, after which the success dialog shows.
        AppTestSupport.next(WXPayEntryActivity.class);
        assertEquals(str(R.string.paySuccess), toast());
        MaterialDialog done = CartSteps.showing(MaterialDialog.class);
        assertEquals(str(R.string.paymentSuccessful), done.getTitleView().getText().toString());
        // The positive button also finishes the order screen.
        click(done.getActionButton(DialogAction.POSITIVE));
        assertTrue(order.isFinishing());
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() {
        BeforeCreateOrderActivity order = orderOfTwoShops();
        choose("支付宝");
        click(dialog().findViewById(R.id.tv_pay_confirm));
        // Waits for the order screen to finish after the Alipay attempt.
        AppTestSupport.await("Alipay answered", order::isFinishing);
        assertEquals("支付宝支付不可用，未支付，没有发生付款", toast());
        // The order is still unpaid at its full 367.
        assertEquals(367.0, CartSteps.unpaidOrders().get(0).getTotalRealAmount(), 0.001);
    }

    /** Logs in as the wholesaler, who is offered 对公转账, and submits an order of two shops. */
    private static void wholesalerOrder() {
        MainActivity main = AppTestSupport.loginBySms("13900139000");
        // Saves a delivery address through the cart service and waits for the reply before
        // anything is added to the cart.
        CartSteps.api(ShoppingCartService.class).saveUserAddr("", 110101, "北京市/北京市/东城区", "东华门街道1号", "", "", "王小明",
                "13900139000", (byte) 1).blockingFirst();
        addToCart("AC202", "G202-1", 1);
        addToCart("AC302", "G302-1", 1);
        CartSteps.order(main);
    }

    /** Logs in, puts a product of two shops in the cart and submits it: 268 + 99. */
    private static BeforeCreateOrderActivity orderOfTwoShops() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        addToCart("AC301", "G301-1", 1);
        addToCart("AC103", "G103-1", 1);
        // Returns the order screen that the submitted cart opened.
        return CartSteps.order(main);
    }
}
