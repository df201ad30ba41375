/*
 * A Robolectric test of the cart tab with lines from three shops and one line from an ended sale.
 * It fills the server cart through the cart endpoint, opens the tab, and then goes through ticking
 * lines, editing counts and remarks, shop and select-all ticks, swipe delete, clearing the dead
 * lines and settling. Totals are read from the screen, and each change is checked against the
 * server cart read back through CartSteps.
 */
package com.dorrevik.lishou.shoppingcart;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.ServedAppTest;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.shoppingcart.CartSteps.addToCart;
import static com.dorrevik.lishou.shoppingcart.CartSteps.inRow;
import static com.dorrevik.lishou.shoppingcart.CartSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the cart tab with lines of three shops and one of an ended sale. */
public class CartJobTest extends ServedAppTest {

    @Test
    public void selectEditDeleteAndSettle() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        addToCart("AC101", "G101-1", 1);
        addToCart("AC103", "G103-3", 1);
        addToCart("AC301", "G301-1", 2);
        // The four lines come from three shops, and one of them belongs to the ended sale, which
        // the tab lists as dead.
        addToCart("AC201", "G201-3", 3);
        View cart = CartSteps.openCart(main);
        List<String> texts = AppTestSupport.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("共5件宝贝", "兰雅", "萌宝", "北屿", "失效的宝贝", "兰雅清透防晒乳", "活动结束")));
        TextView total = main.findViewById(R.id.tv_total_price);
        TextView settle = main.findViewById(R.id.tv_shopping_cart_settlement);
        // Settlement is disabled while nothing is ticked.
        assertFalse(main.findViewById(R.id.ll_shopping_cart_settlement).isEnabled());

        click(inRow(cart, "兰雅水润保湿面霜", R.id.cb_shopping_cart_product));
        // One unit of the face cream is ticked, so the total is its price and settlement counts
        // one unit.
        assertEquals("159.00", total.getText().toString());
        assertEquals("结算(1)", settle.getText().toString());

        View count = inRow(cart, "兰雅水润保湿面霜", R.id.tv_shopping_cart_product_count);
        // Zero is refused, 31 is over stock and 30 is accepted; setting 2 afterwards gives 2 ×
        // 159.00 = 318.00.
        answer(count, "0");
        assertEquals(str(R.string.mustBeGreatZero), toast());
        answer(count, "31");
        assertEquals(str(R.string.inventoryShortage), toast());
        answer(count, "30");
        assertEquals(str(R.string.modifyCoountSuccess), toast());
        answer(count, "2");
        assertEquals(str(R.string.modifyCoountSuccess), toast());
        assertEquals(2, line("兰雅水润保湿面霜").getQty());
        assertEquals("318.00", total.getText().toString());
        answer(inRow(cart, "萌宝有机婴儿奶粉3段", R.id.tv_shopping_cart_product_remarks), "送朋友的");
        assertEquals(str(R.string.addRemarkSuccess), toast());
        assertEquals("送朋友的", line("萌宝有机婴儿奶粉3段").getComments());

        // The coat is already at its stock limit, so plus is refused.
        click(inRow(cart, "北屿双面羊绒大衣", R.id.iv_shopping_cart_product_add));
        assertEquals(str(R.string.inventoryShortage), toast());
        // The lipstick is at a quantity of one, so minus must send no request; equal counts before
        // and after prove that.
        int requests = server.requestCount();
        click(inRow(cart, "兰雅丝绒口红", R.id.iv_shopping_cart_product_reduce));
        assertEquals(requests, server.requestCount());

        // The shop tick selects every line of that shop and adds them to the total.
        click(inRow(cart, "萌宝", R.id.cb_shopping_cart_brand));
        assertEquals("854.00", total.getText().toString());
        click(main.findViewById(R.id.cb_select_all_product));
        assertEquals("4250.00", total.getText().toString());
        assertEquals("结算(8)", settle.getText().toString());

        ((SwipeLayout) inRow(cart, "兰雅丝绒口红", R.id.sl_shopping_cart_product)).open(false);
        click(inRow(cart, "兰雅丝绒口红", R.id.iv_choose_trash));
        assertEquals(str(R.string.deleteSuccess), toast());
        // Deleting a ticked line takes its amount off the total, here 4250.00 − 4151.00 = 99.00,
        // and the badge drops to three lines.
        assertEquals("4151.00", total.getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_shoppingcart_badge)).getText().toString());
        click(inRow(cart, "失效的宝贝", R.id.tv_shopping_cart_brand_invalid_empty));
        // Clearing the dead lines leaves three lines on the server.
        assertEquals(3, CartSteps.serverCart().size());

        click(inRow(cart, "兰雅水润保湿面霜", R.id.cb_shopping_cart_product));
        // Unticking the face cream takes off its 2 × 159.00, so 4151.00 − 318.00 = 3833.00.
        assertEquals("3833.00", total.getText().toString());
        click(main.findViewById(R.id.ll_shopping_cart_settlement));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeforeCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order screen is started with the uids of the ticked lines under CARTIDS; only the
        // milk powder and the coat remain ticked.
        List<?> ids = (List<?>) next.getSerializableExtra("CARTIDS");
        assertEquals(2, ids.size());
        assertTrue(ids.containsAll(Arrays.asList(line("萌宝有机婴儿奶粉3段").getUid(), line("北屿双面羊绒大衣").getUid())));
    }

    /** Taps the view and types the text into the dialog it opens. */
    private static void answer(View tap, String text) {
        // The count and remark views let one tap through per second, so clickAgain waits before
        // tapping.
        CartSteps.clickAgain(tap);
        MaterialDialog dialog = CartSteps.showing(MaterialDialog.class);
        dialog.getInputEditText().setText(text);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /**
     * Finds a line by its name in the cart as the server holds it now, not as the screen shows it.
     */
    private static ShoppingCartProduct line(String name) {
        for (ShoppingCartProduct p : CartSteps.serverCart()) {
            if (name.equals(p.getCommodityName())) {
                return p;
            }
        }
        // A missing line fails the test with its name.
        throw new AssertionError(name + " is not in the cart");
    }
}
