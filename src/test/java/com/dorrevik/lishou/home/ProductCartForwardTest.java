/*
 * Robolectric tests of the add-to-cart and forward sheets opened from product rows on the home
 * screen's fourth tab. openFeatured logs in with a given mobile number and selects that tab.
 * openCartSheet taps a product row's cart button and takes the newest dialog as its sheet, and
 * chip finds a specification inside that sheet. Results are read from toasts, the cart badge and
 * the cart tab's visible texts. For forwarding they come from the clipboard and the chooser
 * intent, whose pictures must be files on disk.
 */
package com.dorrevik.lishou.home;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 17 and 18 from the Home 推荐 tab: a product's 加入购物车 sheet and its 转发宝贝 sheet. */
@RunWith(RobolectricTestRunner.class)
public class ProductCartForwardTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void addProductsToCartFromSheet() throws Exception {
        MainActivity main = openFeatured(AppTestSupport.MOBILE);
        RecyclerView list = main.findViewById(R.id.rv_products_feature);

        Dialog sheet = openCartSheet(list, "兰雅水润保湿面霜");
        // For this login the stock line is hidden. The wholesaler test shows it for another
        // number.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_add_shopping_cart_stock).getVisibility());
        // Completing without a chosen specification is refused with a prompt.
        AppTestSupport.click(sheet.findViewById(R.id.tv_complete));
        assertEquals("请选择商品规格", AppTestSupport.toast());
        AppTestSupport.click(chip(sheet, "100ml"));
        View failing = sheet.findViewById(R.id.tv_complete);
        // With the network off, completing after choosing 100ml fails. The badge later reads 1, so
        // this attempt adds nothing to the cart.
        AppTestSupport.offline(() -> {
            AppTestSupport.click(failing);
            return null;
        });
        // Another product's sheet also asks for a specification, so the choice made on the first
        // sheet does not carry over.
        Dialog other = openCartSheet(list, "鲜境儿童益生菌");
        AppTestSupport.click(other.findViewById(R.id.tv_complete));
        assertEquals("请选择商品规格", AppTestSupport.toast());
        AppTestSupport.click(other.findViewById(R.id.iv_add_shopping_cart_close));

        sheet = openCartSheet(list, "兰雅水润保湿面霜");
        AppTestSupport.click(chip(sheet, "100ml"));
        AppTestSupport.click(sheet.findViewById(R.id.iv_add_quantity));
        AppTestSupport.click(sheet.findViewById(R.id.iv_add_quantity));
        // Quantity trace: the final value of 2 after two increments and one decrement means it
        // started at 1, went to 3, then back to 2.
        AppTestSupport.click(sheet.findViewById(R.id.iv_decrement_quantity));
        assertEquals("2", ((TextView) sheet.findViewById(R.id.tv_quantity)).getText().toString());
        AppTestSupport.click(sheet.findViewById(R.id.tv_complete));
        assertEquals("已加入购物车", AppTestSupport.toast());
        // The badge counts cart lines, not pieces: it reads 1 after this product even though its
        // quantity is 2.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_shoppingcart_badge)).getText().toString());

        sheet = openCartSheet(list, "鲜境儿童益生菌");
        AppTestSupport.click(chip(sheet, "30袋"));
        AppTestSupport.click(sheet.findViewById(R.id.tv_complete));
        // A second product makes a second cart line.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_shoppingcart_badge)).getText().toString());

        AppTestSupport.click(main.findViewById(R.id.rb_shoppingcart));
        String cart = AppTestSupport.visibleTexts(main).toString();
        // 3 pieces in all, 2 of the first product plus 1 of the second. The product added later is
        // listed first.
        assertTrue(cart, cart.contains("共3件宝贝, 澳洲鲜境, 鲜境儿童益生菌, 30袋, ￥159.00, 1, 兰雅, 兰雅水润保湿面霜, 100ml, ￥159.00, 2"));
    }

    @Test
    public void wholesalerSeesTheStock() throws Exception {
        // Logging in with this other number is what makes the stock line appear, here with 42
        // pieces.
        MainActivity main = openFeatured("13900139000");
        Dialog sheet = openCartSheet(main.findViewById(R.id.rv_products_feature), "兰雅水润保湿面霜");
        assertEquals("库存42件", ((TextView) sheet.findViewById(R.id.tv_add_shopping_cart_stock)).getText().toString());
    }

    @Test
    public void forwardProductAsTextAndPictures() throws Exception {
        AppTestSupport.preparePhone();
        MainActivity main = openFeatured(AppTestSupport.MOBILE);
        View row = AppTestSupport.rowWith(main.findViewById(R.id.rv_products_feature), "兰雅水润保湿面霜");
        AppTestSupport.click(row.findViewById(R.id.tv_forward_baby));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet shows the product's purchase price and fee before any markup.
        assertEquals("159.00", ((TextView) sheet.findViewById(R.id.tv_bottom_forward_purchase_price)).getText().toString());
        assertEquals("20.00", ((TextView) sheet.findViewById(R.id.tv_bottom_forward_purchase_fee)).getText().toString());

        // Forwarding with the markup empty goes ahead with no markup. The field is set to 0, and
        // the caption carries the unmarked price of 179.
        AppTestSupport.click(sheet.findViewById(R.id.tv_now_forward));
        assertEquals("未填写加价，按不加价转发", AppTestSupport.toast());
        EditText markup = sheet.findViewById(R.id.tv_bottom_forward_increase_price);
        assertEquals("0", markup.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LY-M50\n原价：￥298.00\n现价：￥179.00", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The default style shares five pictures.
        assertEquals(5, pictures(chooser()).size());

        AppTestSupport.click(sheet.findViewById(R.id.iv_six_puzzles));
        AppTestSupport.click(sheet.findViewById(R.id.tv_now_forward));
        // The six-puzzle style is refused for this product, which shared five pictures above.
        assertEquals("该商品图片数量不足，请选择其他转发样式", AppTestSupport.toast());

        // A markup of 10 lifts 179 to 189 in both the caption and the collage. The three-puzzle
        // style shares a single picture, and the collage view is read from the main screen.
        markup.setText("10");
        AppTestSupport.click(sheet.findViewById(R.id.iv_three_puzzles));
        AppTestSupport.click(sheet.findViewById(R.id.tv_now_forward));
        assertEquals("LY-M50\n原价：￥298.00\n现价：￥189.00", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, pictures(chooser()).size());
        View collage = main.findViewById(R.id.ll_forwarding_three);
        assertEquals("兰雅水润保湿面霜", ((TextView) collage.findViewById(R.id.name_three)).getText().toString());
        assertEquals("特价:￥189.00", ((TextView) collage.findViewById(R.id.sell_price_three)).getText().toString());
        assertEquals("￥298.00", ((TextView) collage.findViewById(R.id.original_price_three)).getText().toString());
    }

    private static MainActivity openFeatured(String mobile) throws Exception {
        MainActivity main = AppTestSupport.loginToHome(mobile);
        AppTestSupport.click(((TabLayout) main.findViewById(R.id.tl_home)).getTabAt(3).view);
        return main;
    }

    private static Dialog openCartSheet(RecyclerView list, String product) {
        AppTestSupport.click(AppTestSupport.rowWith(list, product).findViewById(R.id.tv_add_to_shopping_cart));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Looks the specification up by its text inside the sheet's specification list.
     */
    private static View chip(Dialog sheet, String spec) {
        return AppTestSupport.find(sheet.findViewById(R.id.rv_add_shopping_cart_specification), spec);
    }

    /**
     * Waits for the next started activity through the helper and requires it to be a chooser.
     */
    private static Intent chooser() {
        Intent chooser = AppTestSupport.awaitStart();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser;
    }

    /** The pictures a share chooser hands on, each checked to be a saved file. */
    private static List<Uri> pictures(Intent chooser) {
        List<Uri> pictures = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        for (Uri picture : pictures) {
            assertTrue(picture.toString(), new File(picture.getPath()).length() > 0);
        }
        return pictures;
    }
}
