package com.dorrevik.lishou.serve;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the Serve tab's contact sheets, its unread badge and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class ServeTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void contactSheetsCopyTheAccountsAndANotificationOpensItsBrand() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // the coupon pop-up the home tab opens at start (job 11) is left aside
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.rb_serve));
        TextView badge = main.findViewById(R.id.tv_serve_notification_badge);
        assertEquals("3", badge.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        click(main.findViewById(R.id.ll_serve_public_no));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.iv_qr_code).performLongClick();
        assertEquals("利售", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.noWechatInstall), toast());
        sheet.dismiss();
        click(main.findViewById(R.id.ll_serve_contact_service));
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("客服电话：021-55550100", ((TextView) sheet.findViewById(R.id.tv_lishou_phone)).getText().toString());
        sheet.findViewById(R.id.tv_lishou_public_no).performLongClick();
        assertEquals("kefu-example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.noWechatInstall), toast());
        sheet.dismiss();

        click(main.findViewById(R.id.ll_serve_notification));
        ServeNotificationActivity notifications = AppTestSupport.next(ServeNotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rv_serve_notification);
        assertEquals(16, list.getAdapter().getItemCount());
        pullUpAtTheEnd(notifications.findViewById(R.id.srl_serve_notification), list);
        assertEquals(17, list.getAdapter().getItemCount());
        list.scrollToPosition(16);
        AppTestSupport.settle();
        assertTrue(AppTestSupport.visibleTexts(notifications).contains("第1期精选品牌已上线，欢迎选购。"));

        list.scrollToPosition(0);
        AppTestSupport.settle();
        View sale = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(AppTestSupport.visibleTexts(notifications).contains("兰雅限时特卖开始啦"));
        click(sale);
        BrandDetailActivity brand = AppTestSupport.next(BrandDetailActivity.class);
        assertTrue(AppTestSupport.visibleTexts(brand).contains("兰雅|LANYA"));

        click(main.findViewById(R.id.rb_home));
        click(main.findViewById(R.id.rb_serve));
        assertEquals("2", badge.getText().toString());
    }

    /** Scrolls the list to its end and drags the refresh layout up past its trigger, as a finger does. */
    private static void pullUpAtTheEnd(View layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.settle();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        float step = 40 * layout.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y - 10 * step, 0));
        AppTestSupport.settle();
    }
}
