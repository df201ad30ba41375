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
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.shoppingcart.CartSteps.addToCart;
import static com.dorrevik.lishou.shoppingcart.CartSteps.inRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the cart tab with lines of three shops and one of an ended sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CartJobTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.newEventBus();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void selectEditDeleteAndSettle() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        addToCart("AC101", "G101-1", 1);
        addToCart("AC103", "G103-3", 1);
        addToCart("AC301", "G301-1", 2);
        addToCart("AC201", "G201-3", 3);
        View cart = CartSteps.openCart(main);
        List<String> texts = AppTestSupport.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("共5件宝贝", "兰雅", "萌宝", "北屿", "失效的宝贝", "兰雅清透防晒乳", "活动结束")));
        TextView total = main.findViewById(R.id.tv_total_price);
        TextView settle = main.findViewById(R.id.tv_shopping_cart_settlement);
        assertFalse(main.findViewById(R.id.ll_shopping_cart_settlement).isEnabled());

        click(inRow(cart, "兰雅水润保湿面霜", R.id.cb_shopping_cart_product));
        assertEquals("159.00", total.getText().toString());
        assertEquals("结算(1)", settle.getText().toString());

        View count = inRow(cart, "兰雅水润保湿面霜", R.id.tv_shopping_cart_product_count);
        typeQuantity(count, "0");
        assertEquals("数量必须大于0", toast());
        typeQuantity(count, "30");
        assertEquals("库存不足", toast());
        typeQuantity(count, "2");
        assertEquals("数量修改成功", toast());
        assertEquals(2, line("兰雅水润保湿面霜").getQty());
        assertEquals("318.00", total.getText().toString());

        click(inRow(cart, "北屿双面羊绒大衣", R.id.iv_shopping_cart_product_add));
        assertEquals("库存不足", toast());
        int requests = server.requestCount();
        click(inRow(cart, "兰雅丝绒口红", R.id.iv_shopping_cart_product_reduce));
        assertEquals(requests, server.requestCount());

        click(inRow(cart, "萌宝", R.id.cb_shopping_cart_brand));
        assertEquals("854.00", total.getText().toString());
        click(main.findViewById(R.id.cb_select_all_product));
        assertEquals("4250.00", total.getText().toString());
        assertEquals("结算(8)", settle.getText().toString());

        ((SwipeLayout) inRow(cart, "兰雅丝绒口红", R.id.sl_shopping_cart_product)).open(false);
        click(inRow(cart, "兰雅丝绒口红", R.id.iv_choose_trash));
        assertEquals("删除成功", toast());
        assertEquals("4151.00", total.getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_shoppingcart_badge)).getText().toString());
        click(inRow(cart, "失效的宝贝", R.id.tv_shopping_cart_brand_invalid_empty));
        assertEquals(3, CartSteps.serverCart().size());

        click(inRow(cart, "兰雅水润保湿面霜", R.id.cb_shopping_cart_product));
        assertEquals("3833.00", total.getText().toString());
        click(main.findViewById(R.id.ll_shopping_cart_settlement));
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeforeCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        List<String> ids = new ArrayList<>();
        ids.add(line("萌宝有机婴儿奶粉3段").getUid());
        ids.add(line("北屿双面羊绒大衣").getUid());
        assertEquals(ids.size(), ((List<?>) next.getSerializableExtra("CARTIDS")).size());
        assertTrue(((List<?>) next.getSerializableExtra("CARTIDS")).containsAll(ids));
    }

    /** Taps the quantity and types a number into the dialog it opens. */
    private static void typeQuantity(View count, String number) {
        CartSteps.clickAgain(count);
        MaterialDialog dialog = CartSteps.showing(MaterialDialog.class);
        dialog.getInputEditText().setText(number);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static ShoppingCartProduct line(String name) {
        for (ShoppingCartProduct p : CartSteps.serverCart()) {
            if (name.equals(p.getCommodityName())) {
                return p;
            }
        }
        throw new AssertionError(name + " is not in the cart");
    }
}
