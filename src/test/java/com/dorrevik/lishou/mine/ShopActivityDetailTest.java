/*
 * Covers one shop activity's product list. Both tests open it from the shop's brand list, reach
 * products through row(), and read the list back through names(), which collects the product names
 * of the rows currently laid out. The first test goes through the viewers, the introduction
 * editor, the share card, search and batch pin and take-down on one shelf; it then moves and
 * deletes a product on a second shelf. The second test checks that a tick made on the on-sale tab
 * is not applied by the batch action on the sold-out tab. Server state is changed and read through
 * ShopTestSupport.shopApi() as well as through the screens.
 */
package com.dorrevik.lishou.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.view.pictureviewer.PictureViewerActivity;
import com.dorrevik.lishou.view.videoviewer.VideoViewerActivity;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.mine.ShopTestSupport.press;
import static com.dorrevik.lishou.mine.ShopTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 43: the products of a shop activity: search, viewers, edit the introduction, share card, batch changes, delete. */
public class ShopActivityDetailTest extends ShopTestSupport {

    @Test
    public void manageProductsOfShopActivity() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // Product A1 is added to the shop before it is opened, so the first shelf shows three
        // products on sale.
        ShopTestSupport.addToShop("A1");
        ShopTestSupport.toMine(main);
        ShopSettingsActivity shop = ShopTestSupport.openShop(main);
        AppTestSupport.click(row(shop.findViewById(R.id.rv_brand_manager), "兰雅|LANYA"));
        ShopActivityDetailActivity detail = AppTestSupport.next(ShopActivityDetailActivity.class);
        assertTrue(AppTestSupport.visibleTexts(detail).containsAll(Arrays.asList("兰雅 · 兰雅护肤限时特卖", "热卖【3】",
                "兰雅水润保湿面霜", "兰雅修护精华液", "兰雅丝绒口红", "进货价：239.0", "建议代购费：30.0")));

        // the video and the pictures open in their viewers
        AppTestSupport.click(row(detail.rvActivityProduct, "兰雅水润保湿面霜").findViewById(R.id.iv_activity_product_play));
        assertEquals("http://video.shop.example/goods/G101.mp4",
                AppTestSupport.next(VideoViewerActivity.class).getIntent().getStringExtra("VIDEOURL"));
        AppTestSupport.click(row(detail.rvActivityProduct, "兰雅修护精华液").findViewById(R.id.tv_edit));
        ShopPoductEditActivity edit = AppTestSupport.next(ShopPoductEditActivity.class);
        RecyclerView images = edit.findViewById(R.id.rv_shop_product_edit_img);
        // The edit screen lists six images; tapping the third, at index 2, opens the picture
        // viewer at that position with the whole list.
        assertEquals(6, images.getAdapter().getItemCount());
        AppTestSupport.click(images.getChildAt(2).findViewById(R.id.iv_shop_product));
        Intent viewer = AppTestSupport.next(PictureViewerActivity.class).getIntent();
        assertEquals(2, viewer.getIntExtra("POSITION", -1));
        assertEquals("goods/G102-3.jpg", viewer.getStringArrayListExtra("IMAGES").get(2));

        // the introduction: empty is refused, a text is kept by the server
        EditText intro = edit.findViewById(R.id.et_shop_product_intro);
        // An introduction of only spaces is refused with a toast, and the screen stays open.
        intro.setText("  ");
        AppTestSupport.click(edit.findViewById(R.id.tv_shop_product_edit_complete));
        assertEquals(edit.getString(R.string.pleaseInputProductIntro), AppTestSupport.toast());
        intro.setText("敏感肌也能用的修护精华");
        AppTestSupport.click(edit.findViewById(R.id.tv_shop_product_edit_complete));
        assertEquals(edit.getString(R.string.successOpera), AppTestSupport.toast());
        assertTrue(edit.isFinishing());
        // The server's product detail, looked up with the edit screen's UID extra, must now hold
        // the new description.
        assertEquals("敏感肌也能用的修护精华", ShopTestSupport.shopApi().getShopProductDetail(edit.getIntent().getStringExtra("UID"))
                .blockingFirst().getData().getDescription());

        // 转发: the share card needs the shop's name, announcement, WeChat and phone
        AppTestSupport.click(row(detail.rvActivityProduct, "兰雅丝绒口红").findViewById(R.id.tv_share));
        // The first share tap is refused because the shop has no name, announcement, WeChat or
        // phone yet; these are then set directly through the API.
        assertEquals(detail.getString(R.string.pleaseCompleteShopData), AppTestSupport.toast());
        ShopTestSupport.shopApi().changeStoreName("小雅的店").blockingFirst();
        ShopTestSupport.shopApi().setStoreAnnouncement("每日上新，正品保障").blockingFirst();
        ShopTestSupport.shopApi().setStoreWx("xiaoya_2024").blockingFirst();
        ShopTestSupport.shopApi().setStoreMobile("13800138000").blockingFirst();
        ShopTestSupport.afterTapGuard();
        AppTestSupport.click(row(detail.rvActivityProduct, "兰雅丝绒口红").findViewById(R.id.tv_share));
        // The second tap builds the share card from the product and the new shop name, then opens
        // a chooser.
        Intent chooser = AppTestSupport.awaitStart();
        View card = detail.findViewById(R.id.ll_share_product);
        assertEquals(Arrays.asList("兰雅丝绒口红", "￥114.0", "市场价 ￥199.0", "小雅的店"), Arrays.asList(
                text(card, R.id.tv_share_product_product_name), text(card, R.id.tv_share_product_price),
                text(card, R.id.tv_share_product_market_price), text(card, R.id.tv_share_product_shop_name)));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        List<Uri> shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The chooser's inner intent carries the card as an image stream, and the file it points
        // to must not be empty.
        assertTrue(new File(shared.get(0).getPath()).length() > 0);

        // search by name; an empty search is refused
        EditText search = detail.findViewById(R.id.et_search_activity_product);
        // Searching with an empty box gives the refusal toast, and nothing is searched.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(detail.getString(R.string.pleaseInputSearchData), AppTestSupport.toast());
        search.setText("精华");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
        assertEquals(Arrays.asList("兰雅修护精华液"), names(detail));
        // Closing the search brings back the full list that the batch steps below rely on.
        AppTestSupport.click(detail.findViewById(R.id.iv_search_order_close));

        // 批量管理: a batch action with nothing ticked is refused; 置顶 the lipstick, then 下架 all but it
        AppTestSupport.click(detail.getSubTitle());
        AppTestSupport.click(detail.tvActivityProductTopping);
        // A batch pin with nothing ticked is refused.
        assertEquals(detail.getString(R.string.pleaseSelectProduct), AppTestSupport.toast());
        AppTestSupport.click(detail.getSubTitle());
        AppTestSupport.click(row(detail.rvActivityProduct, "兰雅丝绒口红").findViewById(R.id.cb_activity_product));
        AppTestSupport.click(detail.tvActivityProductTopping);
        // Pinning the ticked lipstick moves it to the top, and the other two keep their order.
        assertEquals(Arrays.asList("兰雅丝绒口红", "兰雅水润保湿面霜", "兰雅修护精华液"), names(detail));
        AppTestSupport.click(detail.getSubTitle());
        // The result that follows requires this box to tick every row, so unticking the lipstick
        // leaves the other two for the take-down.
        AppTestSupport.click(detail.cbActivityProduct);
        AppTestSupport.click(row(detail.rvActivityProduct, "兰雅丝绒口红").findViewById(R.id.cb_activity_product));
        AppTestSupport.click(detail.tvActivityProductObtained);
        assertEquals(Arrays.asList("兰雅丝绒口红"), names(detail));
        detail.tlShopActivity.getTabAt(1).select();
        AppTestSupport.settle();
        assertEquals(Arrays.asList("兰雅水润保湿面霜", "兰雅修护精华液"), names(detail));
        // The taken-down tab's title counts its products: two.
        assertEquals("下架【2】", String.valueOf(detail.tlShopActivity.getTabAt(1).getText()));

        // the seed's 萌宝 shelf: its building blocks are taken down and sold out; 上架 moves them to 售罄, where they are deleted
        detail.finish();
        AppTestSupport.click(row(shop.findViewById(R.id.rv_brand_manager), "萌宝|MENGBAO"));
        detail = AppTestSupport.next(ShopActivityDetailActivity.class);
        detail.tlShopActivity.getTabAt(1).select();
        AppTestSupport.settle();
        // On the second shelf's taken-down tab, this row button moves the building blocks off the
        // tab; the next tab shows them.
        AppTestSupport.click(row(detail.rvActivityProduct, "萌宝益智积木桶").findViewById(R.id.tv_topping));
        assertFalse(names(detail).contains("萌宝益智积木桶"));
        detail.tlShopActivity.getTabAt(2).select();
        AppTestSupport.settle();
        AppTestSupport.click(row(detail.rvActivityProduct, "萌宝益智积木桶").findViewById(R.id.tv_share));
        // On the sold-out tab this row button asks for confirmation, and the positive action
        // deletes the product, leaving the tab empty.
        press(DialogAction.POSITIVE);
        assertTrue(AppTestSupport.visibleTexts(detail).contains("暂无数据"));
        // After the delete, only the on-sale tab title keeps a count.
        assertEquals(Arrays.asList("热卖【2】", "下架", "售罄"), Arrays.asList(String.valueOf(detail.tlShopActivity.getTabAt(0).getText()),
                String.valueOf(detail.tlShopActivity.getTabAt(1).getText()), String.valueOf(detail.tlShopActivity.getTabAt(2).getText())));
    }

    @Test
    public void batchDeleteOnSoldOutDeletesOnlyWhatIsTickedThere() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        ShopTestSupport.toMine(main);
        ShopSettingsActivity shop = ShopTestSupport.openShop(main);
        AppTestSupport.click(row(shop.findViewById(R.id.rv_brand_manager), "萌宝|MENGBAO"));
        ShopActivityDetailActivity detail = AppTestSupport.next(ShopActivityDetailActivity.class);
        List<String> onSale = names(detail);
        AppTestSupport.click(detail.getSubTitle());
        AppTestSupport.click(row(detail.rvActivityProduct, onSale.get(0)).findViewById(R.id.cb_activity_product));
        detail.tlShopActivity.getTabAt(1).select();
        AppTestSupport.settle();
        AppTestSupport.click(row(detail.rvActivityProduct, "萌宝益智积木桶").findViewById(R.id.tv_topping));
        detail.tlShopActivity.getTabAt(2).select();
        AppTestSupport.settle();
        AppTestSupport.click(detail.getSubTitle());
        AppTestSupport.click(row(detail.rvActivityProduct, "萌宝益智积木桶").findViewById(R.id.cb_activity_product));
        AppTestSupport.click(detail.tvActivityProductObtained);
        assertTrue(AppTestSupport.visibleTexts(detail).contains("暂无数据"));
        detail.tlShopActivity.getTabAt(0).select();
        AppTestSupport.settle();
        assertEquals(onSale, names(detail));
    }

    /** The product names the list shows, top to bottom. */
    private static List<String> names(ShopActivityDetailActivity detail) {
        List<String> names = new java.util.ArrayList<>();
        RecyclerView list = detail.findViewById(R.id.rv_activity_product);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_activity_product_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
