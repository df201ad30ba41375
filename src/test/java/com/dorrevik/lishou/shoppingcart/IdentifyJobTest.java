/*
 * A Robolectric test of a cross-border order sent to an address that has no real name. Submitting
 * the order opens the identity screen first; its checks for name, number and format are passed one
 * at a time, and the order then goes on to payment. The test reads the saved identity back from
 * the server's address list and from the new unpaid order.
 */
package com.dorrevik.lishou.shoppingcart;

import android.view.View;
import android.widget.EditText;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.ServedAppTest;

import org.junit.Test;

import java.util.Arrays;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.shoppingcart.CartSteps.inRow;
import static com.dorrevik.lishou.shoppingcart.CartSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 26: a cross-border order to an address without a real name asks for one first. */
public class IdentifyJobTest extends ServedAppTest {

    @Test
    public void realNameIsKeptAndTheOrderGoesThrough() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // One cross-border product is settled together with an ordinary one.
        CartSteps.addToCart("AC401", "G401-1", 1);
        CartSteps.addToCart("AC101", "G101-1", 1);
        BeforeCreateOrderActivity order = CartSteps.settleAll(main);
        click(order.findViewById(R.id.ll_go_add_address));
        // The address picked here is one without a real name, so the submit below goes to the
        // identity screen instead of payment.
        click(inRow(AppTestSupport.next(ChooseAddressActivity.class).getWindow().getDecorView(), "李四", R.id.sl_choose_address));
        View submit = order.findViewById(R.id.ll_before_create_order_settlement);
        click(submit);

        IdentifyActivity identify = AppTestSupport.next(IdentifyActivity.class);
        assertTrue(AppTestSupport.visibleTexts(identify).containsAll(Arrays.asList("收货人信息：李四 13912345678", "上海市上海市徐汇区漕溪北路100号")));
        View send = identify.findViewById(R.id.tv_identify_submit);
        EditText name = identify.findViewById(R.id.et_shopping_cart_identify_name);
        EditText number = identify.findViewById(R.id.et_shopping_cart_identify_number);
        click(send);
        assertEquals(str(R.string.pleaseInputName), toast());
        name.setText("李四");
        click(send);
        assertEquals(str(R.string.pleaseInputID), toast());
        // A number one digit short is rejected as malformed; the full number below is accepted.
        number.setText("31010419850715001");
        click(send);
        assertEquals(str(R.string.idIsError), toast());
        number.setText("310104198507150017");
        click(send);
        assertEquals("认证成功", toast());
        // A success closes the identity screen and returns to the order.
        assertTrue(identify.isFinishing());
        // The identity is saved on the address, which is second in the server list.
        assertEquals("310104198507150017", CartSteps.addresses().get(1).getUserIdentity().getNo());
        // The order screen shows the name masked except for its last character.
        assertTrue(AppTestSupport.visibleTexts(order).contains("已实名：**四"));

        // The submit button lets one tap through per second, so clickAgain waits before tapping.
        CartSteps.clickAgain(submit);
        assertTrue(AppTestSupport.find(CartSteps.dialog(), "微信支付") != null);
        // The new unpaid order carries the same identity number as the address.
        assertEquals("310104198507150017", CartSteps.unpaidOrders().get(0).getUserIdentity().getNo());
    }
}
