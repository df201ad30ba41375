/*
 * Drives the shop job end to end. A dealer logged in by SMS has three more activities put in the
 * shop through the app's own service. The dealer first declines and then accepts opening the shop
 * from the Mine tab, and the test checks the brand list the shop screen shows. It then tops one
 * brand, takes another off shelf after a cancelled first try, and deletes the coming brand from
 * the pre-shelf screen. The inherited setup prepares the phone before each run, and the test
 * pauses past the one-second tap guard whenever the same button must be tapped twice.
 */
package com.dorrevik.lishou.mine;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.mine.ShopTestSupport.press;
import static com.dorrevik.lishou.mine.ShopTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 42: open my shop from the Mine tab, manage the shop's brands, and its pre-shelf activities. */
public class ShopSettingsTest extends ShopTestSupport {

    @Test
    public void openShopManageBrandsAndPreShelf() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // the seed's shop holds 萌宝 (put in two days ago); today 兰雅, 澳洲鲜境 and the coming 森木 are added
        for (String activity : new String[]{"A1", "A4", "A5"}) {
            // Each call blocks until the server has answered, so all three activities are in place
            // before any screen loads.
            ShopTestSupport.addToShop(activity);
        }

        // the shop is not opened yet: 取消 on the question leaves it so
        ShopTestSupport.toMine(main);
        AppTestSupport.click(main.findViewById(R.id.iv_mine_open_shop));
        press(DialogAction.NEGATIVE);
        // Cancelling leaves the stored flag false; openShop then taps the same icon a second time.
        assertFalse(SPUtils.getInstance().getBoolean("ACTIVATION_SHOP"));
        // Without this pause the second tap on the open-shop icon would fall within the one-second
        // repeat guard and bring up no dialog.
        ShopTestSupport.afterTapGuard();
        ShopSettingsActivity shop = ShopTestSupport.openShop(main);
        assertTrue(SPUtils.getInstance().getBoolean("ACTIVATION_SHOP"));

        List<String> texts = AppTestSupport.visibleTexts(shop);
        // The coming brand must be the fourth visible text, ahead of the brands already on sale.
        assertEquals("森木|SENMU", texts.get(3));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("预售中", "澳洲鲜境|OZFRESH", "特卖中", "兰雅|LANYA",
                "萌宝|MENGBAO", "下架1件", "售罄0件")));
        // The texts are joined with commas, and the pattern requires a start time followed by 开始,
        // later a 距结束仅剩N天 countdown, and right after it an end time followed by 结束. Both times are
        // written as two digits, a hyphen, two digits, a space and hours:minutes.
        assertTrue(texts.toString(), String.join(",", texts).matches(".*,\\d\\d-\\d\\d \\d\\d:\\d\\d开始,.*,距结束仅剩\\d天,\\d\\d-\\d\\d \\d\\d:\\d\\d结束,.*"));

        AppTestSupport.click(row(shop.findViewById(R.id.rv_brand_manager), "萌宝|MENGBAO").findViewById(R.id.tv_brand_manager_topping));
        // findViewById returns the first match in the view tree, so this reads the top row's name:
        // topping moved 萌宝 there.
        assertEquals("萌宝|MENGBAO", ((TextView) shop.findViewById(R.id.tv_brand_manager_name)).getText().toString());

        // 下架 asks first: 取消 keeps the brand, 确定 takes it off
        AppTestSupport.click(row(shop.findViewById(R.id.rv_brand_manager), "兰雅|LANYA").findViewById(R.id.tv_brand_manager_obtained));
        // The first tap only asks, and the dialog carries the off-shelf warning.
        assertEquals(shop.getString(R.string.sureObtainedActivityTip), ShopTestSupport.dialogContent());
        press(DialogAction.NEGATIVE);
        // The same off-shelf button is tapped again next, so the guard wait comes first.
        ShopTestSupport.afterTapGuard();
        AppTestSupport.click(row(shop.findViewById(R.id.rv_brand_manager), "兰雅|LANYA").findViewById(R.id.tv_brand_manager_obtained));
        press(DialogAction.POSITIVE);
        // Only the confirmed second tap removes the brand from the list.
        assertFalse(AppTestSupport.visibleTexts(shop).contains("兰雅|LANYA"));

        AppTestSupport.click(shop.getSubTitle());
        PreShelfActivity preShelf = AppTestSupport.next(PreShelfActivity.class);
        AppTestSupport.click(preShelf.getToolbarTitle());
        assertEquals(preShelf.getString(R.string.preShelfTip), ShopTestSupport.dialogContent());
        // The tip dialog is dismissed directly so the list beneath it can be read.
        ShadowDialog.getLatestDialog().dismiss();
        texts = AppTestSupport.visibleTexts(preShelf);
        assertTrue(texts.toString(), texts.contains("森木|SENMU") && texts.contains("预告中"));
        AppTestSupport.click(row(preShelf.findViewById(R.id.rv_pre_shelf), "森木|SENMU").findViewById(R.id.tv_pre_shelf_delete));
        press(DialogAction.POSITIVE);
        texts = AppTestSupport.visibleTexts(preShelf);
        // With its only coming brand deleted, the list shows its empty state.
        assertTrue(texts.toString(), texts.contains("暂无推荐") && texts.contains("去关注品牌"));
        // The shop screen underneath no longer lists the deleted brand either.
        assertFalse(AppTestSupport.visibleTexts(shop).contains("森木|SENMU"));
    }
}
