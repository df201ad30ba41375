/*
 * Logs in by SMS, adds one product from each of three shops to the cart, settles them all and
 * checks the pre-order screen's address, per-shop subtotals and total. It then picks a shop
 * coupon, a product coupon and a platform coupon through dialogs whose rows are found by their
 * text, submits, and reads the created order back from the server through CartSteps. The second
 * test declines the product coupon and checks that the order keeps its full price.
 */
package com.dorrevik.lishou.shoppingcart;

import android.view.View;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.ServedAppTest;
import com.dorrevik.lishou.mine.entity.MineOrderItem;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.shoppingcart.CartSteps.addToCart;
import static com.dorrevik.lishou.shoppingcart.CartSteps.dialog;
import static com.dorrevik.lishou.shoppingcart.CartSteps.inRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 24: confirming the cart of three shops with a shop, a product and a platform coupon creates the orders. */
public class OrderJobTest extends ServedAppTest {

    @Test
    public void confirmWithCouponsCreatesTheOrders() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        addToCart("AC101", "G101-1", 2);
        addToCart("AC302", "G302-1", 1);
        addToCart("AC202", "G202-1", 1);
        BeforeCreateOrderActivity order = CartSteps.settleAll(main);
        View screen = order.getWindow().getDecorView();
        List<String> texts = AppTestSupport.visibleTexts(order);
        // The three subtotals, 318.0 + 129.0 + 399.0, add up to the 846.0 total checked below.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张三", "北京市北京市东城区东华门街道88号",
                "兰雅护肤限时特卖", "小计：￥318.0", "萌宝母婴特卖", "小计：￥129.0", "北屿秋冬上新", "小计：￥399.0")));
        TextView total = order.findViewById(R.id.tv_before_create_order_total_price);
        assertEquals("846.0", total.getText().toString());

        // This shop's coupon row is tapped first because it has no coupon, so the screen answers
        // with a toast and opens no dialog.
        click(inRow(screen, "北屿秋冬上新", R.id.ll_before_create_order_select_coupon));
        assertEquals("暂无可用优惠券", toast());
        click(inRow(screen, "兰雅护肤限时特卖", R.id.ll_before_create_order_select_coupon));
        // The dialog's row is found by the coupon's name, and its checkbox is then ticked;
        // confirming closes the dialog.
        click(inRow(dialog(), "兰雅满300减30", R.id.cb_coupon_select));
        click(dialog().findViewById(R.id.tv_coupon_select_confirm));
        click(inRow(screen, "萌宝母婴特卖", R.id.ll_before_create_order_select_product_coupon));
        click(inRow(dialog(), "(萌宝纸尿裤立减20)", R.id.cb_single_coupon_select));
        click(dialog().findViewById(R.id.tv_product_coupon_select_confirm));
        click(order.findViewById(R.id.ll_platform_coupon));
        click(inRow(dialog(), "平台满500减50", R.id.cb_coupon_select));
        click(dialog().findViewById(R.id.tv_coupon_select_confirm));
        texts = AppTestSupport.visibleTexts(order);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("兰雅满300减30", "萌宝纸尿裤立减20", "平台满500减50")));
        // The on-screen total is now 50.0 below the 846.0 subtotal sum.
        assertEquals("796.0", total.getText().toString());

        click(order.findViewById(R.id.ll_before_create_order_settlement));
        texts = AppTestSupport.visibleTexts(order);
        // Submitting opens a payment dialog, and the balance option with its amount must be among
        // its texts.
        assertTrue(texts.toString(), AppTestSupport.find(dialog(), "余额支付(账户余额￥5000.00)") != null);
        // The submitted products leave the server cart, and the test expects exactly one entry to
        // remain.
        assertTrue(CartSteps.serverCart().size() == 1);
        MineOrderItem created = CartSteps.unpaidOrders().get(0);
        // The created order's real amount, 746.0, is the 846.0 subtotal sum less 30 + 20 + 50 from
        // the three coupons.
        assertEquals(746.0, created.getTotalRealAmount(), 0.001);
        assertFalse(AppTestSupport.visibleTexts(order).contains("对公转账"));
    }

    @Test
    public void declinedProductCouponCreatesTheOrder() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        addToCart("AC302", "G302-1", 1);
        BeforeCreateOrderActivity order = CartSteps.settleAll(main);
        click(inRow(order.getWindow().getDecorView(), "萌宝母婴特卖", R.id.ll_before_create_order_select_product_coupon));
        // The dialog's "不使用商品券" row takes the place of a coupon, so 129.0, the subtotal checked in
        // the first test, stays unreduced.
        click(inRow(dialog(), "不使用商品券", R.id.cb_single_coupon_select));
        click(dialog().findViewById(R.id.tv_product_coupon_select_confirm));
        click(order.findViewById(R.id.ll_before_create_order_settlement));
        assertEquals(129.0, CartSteps.unpaidOrders().get(0).getTotalRealAmount(), 0.001);
    }
}
