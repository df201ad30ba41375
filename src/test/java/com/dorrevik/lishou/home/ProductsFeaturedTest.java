/*
 * Checks the home 推荐 tab as two accounts see it, each logged in against the test server that the
 * rule provides. Both tests open the tab through openRecommended and read rows by adapter
 * position. Position 0 holds the label row and the product cards follow it. The dealer account
 * sees only products tagged with its two labels, each card with a purchase-fee block. The
 * wholesaler account has no labels and sees every running product without that block.
 */
package com.dorrevik.lishou.home;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dorrevik.lishou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

/** Job 10: the 推荐 tab's labels and recommended products, priced as the dealer's type shows them. */
@RunWith(RobolectricTestRunner.class)
public class ProductsFeaturedTest {

    /**
     * Each test gets the server this rule sets up, so the labels and products it serves start from
     * the same data in both tests.
     */
    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void dealerSeesProductsOfHisLabelsWithPurchaseFee() {
        RecyclerView list = openRecommended(AppTestSupport.MOBILE);

        // The dealer's two labels in the first two of the eight places, then the running products
        // tagged with either of them.
        View labels = AppTestSupport.row(list, 0);
        // The label row has places for up to eight labels, and this dealer has two, so it fills
        // the first two.
        assertEquals(Arrays.asList("面霜", "奶粉"), Arrays.asList(text(labels, R.id.tv_product_label_one), text(labels, R.id.tv_product_label_two)));
        // A third place with no label is hidden but keeps its space, so the check is INVISIBLE and
        // not GONE.
        assertEquals(View.INVISIBLE, labels.findViewById(R.id.tv_product_label_three).getVisibility());
        // The four rows are the label row plus the three product cards below.
        assertEquals(4, list.getAdapter().getItemCount());
        String[][] cards = {
                {"兰雅水润保湿面霜", "￥159.00", "￥298.00", "20.00"},
                {"萌宝有机婴儿奶粉3段", "￥268.00", "￥358.00", "25.00"},
                {"鲜境儿童益生菌", "￥159.00", "￥259.00", "20.00"}};
        // The adapter position is i + 1 because the label row takes position 0.
        for (int i = 0; i < cards.length; i++) {
            View card = AppTestSupport.row(list, i + 1);
            assertEquals(Arrays.asList(cards[i]), Arrays.asList(text(card, R.id.tv_product_name), text(card, R.id.tv_product_price),
                    text(card, R.id.tv_product_original_price), text(card, R.id.tv_product_purchasing_price)));
            // This dealer's cards show the purchase-fee block holding the fourth value in each row
            // of cards.
            assertEquals(View.VISIBLE, card.findViewById(R.id.ll_product_purchase).getVisibility());
        }
    }

    @Test
    public void wholesalerWithoutLabelsSeesAllRunningProductsWithoutPurchaseFee() {
        // This mobile is the one the WeChat test stores with DELERTYPE 02.
        RecyclerView list = openRecommended("13900139000");

        // The label row is still at position 0, but its first place is hidden because this account
        // has no labels.
        assertEquals(View.INVISIBLE, AppTestSupport.row(list, 0).findViewById(R.id.tv_product_label_one).getVisibility());
        // The label row plus twelve running products gives 13.
        assertEquals(13, list.getAdapter().getItemCount());
        // Position 4 is the fourth product card, since the label row comes first.
        View card = AppTestSupport.row(list, 4);
        assertEquals(Arrays.asList("北屿双面羊绒大衣", "￥1099.00", "￥1899.00"),
                Arrays.asList(text(card, R.id.tv_product_name), text(card, R.id.tv_product_price), text(card, R.id.tv_product_original_price)));
        // For this account the purchase-fee block is GONE, so the card has no room left for it.
        assertEquals(View.GONE, card.findViewById(R.id.ll_product_purchase).getVisibility());
    }

    /**
     * The tab at index 3 is 推荐. Its list is looked up only after the click, once that tab's view
     * has been shown.
     */
    private static RecyclerView openRecommended(String mobile) {
        MainActivity main = AppTestSupport.loginToHome(mobile);
        TabLayout tabs = main.findViewById(R.id.tl_home);
        AppTestSupport.click(tabs.getTabAt(3).view);
        return main.findViewById(R.id.rv_products_feature);
    }
}
