package com.dorrevik.lishou.mine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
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
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

/**
 * What the tests of the shop jobs (42–44) share: a new phone and server for each test, the shop's activities,
 * opening the shop, dialogs and list rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
abstract class ShopTestSupport {

    /**
     * A phone for a new test: the app's process starts afresh (Robolectric keeps static fields from one test
     * to the next, so the EventBus of the test before, with the screens left open there, is forgotten), its
     * storage is mounted, and the server starts from its seed.
     */
    @Before
    public void start() throws IOException {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppTestSupport.startServer();
    }

    @After
    public void stop() {
        AppTestSupport.stopServer();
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
