/*
 * Robolectric tests that drive the product search screen, which is opened from the home tab's
 * search icon. One test checks the tag list, a tag search, a keyword search, a search with no hits
 * and a blank search. The other adds products found by a keyword into the cart through the spec
 * sheet, then checks the main screen's cart badge and cart tab. The setup method logs in and
 * stores both screens in fields, and every helper reads its views through those two fields.
 */
package com.dorrevik.lishou.search;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 19 (search products by keyword and by tag) and job 17 from the search results. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The main screen after login; it holds the cart badge and the cart tab that the second test
     * checks.
     */
    private MainActivity main;
    /**
     * The search screen the setup opens; each helper below looks up its views here.
     */
    private SearchActivity search;

    /**
     * A JUnit rule, so each test method gets the server answers that the screens load from.
     */
    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    /**
     * Order matters here: login must finish before the home icon exists, and the search screen is
     * taken as the next started activity only after that tap.
     */
    @Before
    public void openSearch() throws Exception {
        main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        AppTestSupport.click(main.findViewById(R.id.iv_search_home));
        search = AppTestSupport.next(SearchActivity.class);
    }

    @Test
    public void searchByTagAndKeyword() throws Exception {
        // Because results keeps the asked order, this equality shows every one of the twelve tags
        // is listed.
        assertEquals(Arrays.asList("面霜", "精华", "口红", "外套", "连衣裙", "运动鞋", "奶粉", "纸尿裤", "玩具", "保健品", "床品", "厨具"),
                results("面霜", "精华", "口红", "外套", "连衣裙", "运动鞋", "奶粉", "纸尿裤", "玩具", "保健品", "床品", "厨具"));
        AppTestSupport.click(AppTestSupport.rowWith(list(), "保健品"));
        // The fourth name is asked for too, so the equality also proves that a product outside
        // this tag is filtered out.
        assertEquals(Arrays.asList("鲜境深海鱼油胶囊", "鲜境复合维生素", "鲜境儿童益生菌"), results("鲜境深海鱼油胶囊", "鲜境复合维生素", "鲜境儿童益生菌", "萌宝有机婴儿奶粉3段"));

        searchFor("兰雅");
        // The last two names share the keyword or the list, and asking for them proves they are
        // not shown for this query.
        assertEquals(Arrays.asList("兰雅水润保湿面霜", "兰雅修护精华液", "兰雅丝绒口红"), results("兰雅水润保湿面霜", "兰雅修护精华液", "兰雅丝绒口红", "兰雅清透防晒乳", "鲜境儿童益生菌"));
        searchFor("不存在的宝贝");
        assertNotNull(AppTestSupport.rowWith(list(), "没搜到内容"));

        // A blank query is refused with a toast, and the list keeps its empty-result row from the
        // search before.
        searchFor("");
        assertEquals("请输入搜索内容", AppTestSupport.toast());
        assertNotNull(AppTestSupport.rowWith(list(), "没搜到内容"));
    }

    @Test
    public void addFoundProductsToCart() throws Exception {
        searchFor("兰雅");
        Dialog sheet = openCartSheet("兰雅丝绒口红");
        // A sold-out spec answers with a toast and is not selected, which is why the next tap on
        // complete still asks for a spec.
        AppTestSupport.click(AppTestSupport.find(sheet.findViewById(R.id.rv_add_shopping_cart_specification), "#02 豆沙"));
        assertEquals("库存不足", AppTestSupport.toast());
        AppTestSupport.click(sheet.findViewById(R.id.tv_complete));
        assertEquals("请选择商品规格", AppTestSupport.toast());
        addToCart(sheet, "#03 枫叶", 1);
        assertEquals("已加入购物车", AppTestSupport.toast());

        // Asking for three of a spec that has two left is refused, and the toast names the count
        // that remains.
        addToCart(openCartSheet("兰雅修护精华液"), "50ml", 3);
        assertEquals("库存不足，仅剩2件", AppTestSupport.toast());
        // A fresh sheet for the same product starts with no spec chosen, even though one was
        // bought a moment ago.
        Dialog other = openCartSheet("兰雅丝绒口红");
        AppTestSupport.click(other.findViewById(R.id.tv_complete));
        assertEquals("请选择商品规格", AppTestSupport.toast());
        AppTestSupport.click(other.findViewById(R.id.iv_add_shopping_cart_close));
        Thread.sleep(1000);
        addToCart(openCartSheet("兰雅修护精华液"), "50ml", 2);
        assertEquals("已加入购物车", AppTestSupport.toast());

        // The badge counts cart lines, not units: two products are added, so it shows 2 even
        // though three units were bought.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_shoppingcart_badge)).getText().toString());
        AppTestSupport.click(search.findViewById(R.id.tv_search_cancel));
        AppTestSupport.click(main.findViewById(R.id.rb_shoppingcart));
        String cart = AppTestSupport.visibleTexts(main).toString();
        // The visible texts are joined in screen order, so this substring also checks the order
        // and the adjacency of shop, name, spec, price and count.
        assertTrue(cart, cart.contains("共3件宝贝, 兰雅, 兰雅修护精华液, 50ml, ￥239.00, 2, 兰雅丝绒口红, #03 枫叶, ￥99.00, 1"));
    }

    private RecyclerView list() {
        return search.findViewById(R.id.rv_search);
    }

    private void searchFor(String keyword) {
        // Setting the text and firing the search action is what the keyboard's search key would
        // do; the text alone starts no search.
        EditText box = search.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
    }

    /** Which of these texts the result list shows, in the order asked. */
    private List<String> results(String... texts) {
        // Each text is kept only when some row shows it, so a missing text drops out instead of
        // failing the test.
        List<String> found = new ArrayList<>();
        for (String text : texts) {
            if (AppTestSupport.rowWith(list(), text) != null) {
                found.add(text);
            }
        }
        return found;
    }

    /** Picks the spec in the open sheet, raises the quantity to qty and taps 完成. */
    private static void addToCart(Dialog sheet, String spec, int qty) {
        // The sheet starts at a quantity of one, so it takes qty minus one taps on plus; for qty 3
        // that is two taps.
        AppTestSupport.click(AppTestSupport.find(sheet.findViewById(R.id.rv_add_shopping_cart_specification), spec));
        for (int i = 1; i < qty; i++) {
            AppTestSupport.click(sheet.findViewById(R.id.iv_add_quantity));
        }
        AppTestSupport.click(sheet.findViewById(R.id.tv_complete));
    }

    private Dialog openCartSheet(String product) {
        // The row must be in the list, or rowWith gives null and this fails; the newest dialog is
        // then the sheet that the tap opened.
        AppTestSupport.click(AppTestSupport.rowWith(list(), product).findViewById(R.id.tv_add_to_shopping_cart));
        return ShadowDialog.getLatestDialog();
    }
}
