package com.dorrevik.lishou.mine;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.ServedAppTest;
import com.dorrevik.lishou.home.CollectCouponsActivity;
import com.dorrevik.lishou.home.entity.AddActivityToShop;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * What the tests of the shop jobs (42–44) share: a phone with its storage, the shop's activities, opening the
 * shop, dialogs and list rows.
 */
abstract class ShopTestSupport extends ServedAppTest {

    @Before
    public void prepareThePhone() throws Exception {
        AppTestSupport.preparePhone();
    }

    /** Puts an activity in the logged-in dealer's shop through the app's own "add to my shop" call. */
    static void addToShop(String activityId) {
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class).addActivityToShop(new AddActivityToShop(activityId)).blockingFirst();
    }

    /** The shop part of the app's own service, as the logged-in dealer calls it. */
    static MineOrderService shopApi() {
        return RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class);
    }

    /** After the login: closes the coupon pop-up the home tab opens, and goes to the Mine tab. */
    static void toMine(MainActivity main) {
        AppTestSupport.click(AppTestSupport.next(CollectCouponsActivity.class).findViewById(R.id.iv_collect_coupon_close));
        AppTestSupport.click(main.findViewById(R.id.rb_mine));
    }

    /** Mine tab › the open-shop icon › 去体验: the shop is opened and its brand management shown. */
    static ShopSettingsActivity openShop(MainActivity main) {
        AppTestSupport.click(main.findViewById(R.id.iv_mine_open_shop));
        press(DialogAction.POSITIVE);
        return AppTestSupport.next(ShopSettingsActivity.class);
    }

    /** Presses a button of the dialog on top. */
    static void press(DialogAction action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        AppTestSupport.click(((MaterialDialog) dialog).getActionButton(action));
    }

    /** The text of the dialog on top. */
    static String dialogContent() {
        return String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText());
    }

    /** The row of the list (a RecyclerView, or one holding others) that shows the text. */
    static View row(View list, String text) {
        View view = AppTestSupport.find(list, text);
        assertTrue(text + " is not shown", view != null);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits out the one-second guard the screens put on repeated taps of one button. */
    static void afterTapGuard() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
