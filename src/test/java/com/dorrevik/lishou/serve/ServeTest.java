/*
 * Robolectric tests of the Serve tab, run against the server rule after an SMS login. One test
 * long-presses the account views in two contact sheets and checks the clipboard and toast, pages
 * the notification list, opens a brand from a notice, and then sees the tab's unread badge drop.
 * The other opens one notice and checks that its dialog shows the title and the text apart.
 */
package com.dorrevik.lishou.serve;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.pull;
import static com.dorrevik.lishou.AppTestSupport.row;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the Serve tab's contact sheets, its unread badge and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class ServeTest {

    /**
     * Supplies the server answers for each test, including the unread count and the notification
     * pages.
     */
    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void contactSheetsCopyTheAccountsAndANotificationOpensItsBrand() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // the coupon pop-up the home tab opens at start (job 11) is left aside
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.rb_serve));
        TextView badge = main.findViewById(R.id.tv_serve_notification_badge);
        // Three notices are unread when the tab is first shown.
        assertEquals("3", badge.getText().toString());

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        click(main.findViewById(R.id.ll_serve_public_no));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.iv_qr_code).performLongClick();
        // A long press copies the account to the clipboard and then shows the toast, because the
        // app it would open is not installed under test.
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
        // The first page holds 16 notices; scrolling to the last row and pulling the refresh
        // layout with false loads one more, for 17.
        assertEquals(16, list.getAdapter().getItemCount());
        row(list, 15);
        pull(notifications.findViewById(R.id.srl_serve_notification), false);
        assertEquals(17, list.getAdapter().getItemCount());
        row(list, 16);
        // The row loaded by the pull is the oldest notice.
        assertTrue(AppTestSupport.visibleTexts(notifications).contains("第1期精选品牌已上线，欢迎选购。"));

        // Row 1 is the sale notice; tapping it opens that brand's detail screen.
        View sale = row(list, 1);
        assertTrue(AppTestSupport.visibleTexts(notifications).contains("兰雅限时特卖开始啦"));
        click(sale);
        BrandDetailActivity brand = AppTestSupport.next(BrandDetailActivity.class);
        assertTrue(AppTestSupport.visibleTexts(brand).contains("兰雅|LANYA"));

        // Leaving the tab and coming back makes it show the badge again, now 2 because one unread
        // notice was opened.
        click(main.findViewById(R.id.rb_home));
        click(main.findViewById(R.id.rb_serve));
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void aNoticeOpensWithItsTitleAboveItsText() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // The coupon screen started at login is dropped, so next() finds the notification screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.rb_serve));
        click(main.findViewById(R.id.ll_serve_notification));
        ServeNotificationActivity notifications = AppTestSupport.next(ServeNotificationActivity.class);
        click(AppTestSupport.rowWith((RecyclerView) notifications.findViewById(R.id.rv_serve_notification), "提现到账通知"));
        // A notice opens as a dialog rather than a screen; its title and content views are read
        // apart.
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("提现到账通知", notice.getTitleView().getText().toString());
        assertEquals("您的提现已到账，请注意查收。", notice.getContentView().getText().toString());
    }
}
