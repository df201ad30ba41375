package com.dorrevik.lishou.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.AddActivityToShop;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/** Steps the shop jobs (42–44) share: the shop's activities, opening the shop, dialogs and list rows. */
final class ShopTestSupport {

    private ShopTestSupport() {
    }

    /**
     * Forgets the EventBus of the test before, as a new start of the app's process does: Robolectric keeps
     * static fields from one test to the next, and screens left open there would still get this test's events.
     */
    static void newProcess() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /** Mine tab › the open-shop icon › 去体验: the shop is opened and its brand management shown. */
    static ShopSettingsActivity openShop(MainActivity main) {
        AppTestSupport.click(main.findViewById(R.id.rb_mine));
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

    /** The shown view with the text, anywhere on the screen. */
    static View viewWithText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text, false);
        assertTrue(text + " is not shown", view != null);
        return view;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text, true);
        assertTrue(text + " is not shown in a list", view != null);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text, boolean inListOnly) {
        if (view.getParent() instanceof RecyclerView) {
            inListOnly = false;
        }
        if (!inListOnly && view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, inListOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
