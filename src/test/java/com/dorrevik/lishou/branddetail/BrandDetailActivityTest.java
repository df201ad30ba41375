/*
 * Goes from the home tab's second tab to the 兰雅 brand detail, then adds its products to the cart
 * by spec. Tapping 加入购物车 with no chip chosen toasts, and so does choosing an out-of-stock chip.
 * Each add that succeeds raises both the detail's badge and MainActivity's badge. The cart screen
 * opened from the detail must then list the added lines in order. addToCart lets the animation run
 * out before waiting for the save.
 */
package com.dorrevik.lishou.branddetail;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17 from a brand's activity detail: a spec chip, then the product's 加入购物车. */
@RunWith(RobolectricTestRunner.class)
public class BrandDetailActivityTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void addProductsToCartWithSpecChips() throws Exception {
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        AppTestSupport.click(((TabLayout) main.findViewById(R.id.tl_home)).getTabAt(1).view);
        AppTestSupport.click(AppTestSupport.rowWith(main.findViewById(R.id.rv_hot_brand), "兰雅|LANYA"));
        BrandDetailActivity detail = AppTestSupport.next(BrandDetailActivity.class);
        TextView badge = detail.findViewById(R.id.tv_detail_shopping_badge);
        // The detail opens with its cart badge hidden, so the counts asserted below come only from
        // the adds in this test.
        assertEquals(View.GONE, badge.getVisibility());

        // No spec chip has been tapped for the serum, so the add is refused with a toast.
        AppTestSupport.click(product(detail, "兰雅修护精华液").findViewById(R.id.tv_brand_detail_add_to_shopping_cart));
        assertEquals("请选择商品规格", AppTestSupport.toast());
        // The stock check happens on the chip tap itself: the toast follows the chip, before any
        // add.
        AppTestSupport.click(AppTestSupport.find(product(detail, "兰雅丝绒口红"), "#02 豆沙"));
        assertEquals("库存不足", AppTestSupport.toast());

        addToCart(detail, "兰雅水润保湿面霜", "100ml");
        assertEquals("1", badge.getText().toString());
        addToCart(detail, "兰雅丝绒口红", "#03 枫叶");
        assertEquals("2", badge.getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_shoppingcart_badge)).getText().toString());

        AppTestSupport.click(detail.findViewById(R.id.tv_shopping_cart));
        // visibleTexts are joined by the list's toString with ", ", so the contains check also
        // pins the order: the lipstick row comes before the cream row.
        String cart = AppTestSupport.visibleTexts(AppTestSupport.next(ShoppingcartActivity.class)).toString();
        assertTrue(cart, cart.contains("共3件宝贝, 兰雅, 兰雅丝绒口红, #03 枫叶, ￥99.00, 1, 兰雅水润保湿面霜, 100ml, ￥159.00, 1"));
    }

    /**
     * Looks a product row up by its name, not its position.
     */
    private static View product(BrandDetailActivity detail, String name) {
        return AppTestSupport.rowWith(detail.findViewById(R.id.rv_brand_detail), name);
    }

    /** A spec chip, then 加入购物车: the picture flies to the cart (0.8 s) before the cart is saved. */
    private static void addToCart(BrandDetailActivity detail, String name, String spec) {
        AppTestSupport.click(AppTestSupport.find(product(detail, name), spec));
        AppTestSupport.click(product(detail, name).findViewById(R.id.tv_brand_detail_add_to_shopping_cart));
        // One second of frames outlasts the 0.8 s flight, and the cart is saved only after it;
        // settle() then lets the save's reply update the badges.
        AppTestSupport.frames(detail.getWindow().getDecorView(), Duration.ofSeconds(1));
        AppTestSupport.settle();
    }
}
