/*
 * Robolectric tests of the fast-forward screen, reached by logging in and tapping the main
 * screen's centre button. setUp prepares the phone first, and each test then builds its own screen
 * through open. Settings are changed on the bottom sheet that openSettings returns. Results are
 * read from toasts, the clipboard and the started chooser intent, and shared pictures must be
 * non-empty files on disk.
 */
package com.dorrevik.lishou.fastforwarding;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.row;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: fast forwarding, from MainActivity's centre button. */
@RunWith(RobolectricTestRunner.class)
public class FastForwardingTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.preparePhone();
    }

    @Test
    public void forwardsTheProductsPicturesWithTheMarkup() {
        FastForwardingActivity screen = open();
        List<String> texts = AppTestSupport.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("兰雅", "北屿", "兰雅水润保湿面霜", "LY-M50")));

        Dialog sheet = openSettings(screen);
        sheet.findViewById(R.id.cb_all_site).performClick();
        ((EditText) sheet.findViewById(R.id.tv_bottom_forward_site_increase_price)).setText("10");
        // The save has to succeed before forwarding, because the forwarded caption is expected to
        // include the saved markup.
        click(sheet.findViewById(R.id.tv_now_site_forward));
        assertEquals(screen.getString(R.string.saveSuccess), toast());
        // Forwarding comes after the save, so the caption below already carries the markup.
        click(screen.findViewById(R.id.tv_fast_forward_now_forward));

        // the first product of 兰雅: sell price 179 + markup 10
        String caption = "LY-M50\n原价：￥298.00\n现价：￥189.00";
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(caption, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = AppTestSupport.awaitStart();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(caption, share.getStringExtra("Kdescription"));
        List<Uri> pictures = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Five pictures are expected, and each Uri must point at a non-empty file, so the pictures
        // were written before the share started.
        assertEquals(5, pictures.size());
        for (Uri picture : pictures) {
            assertTrue(picture + " not downloaded", new File(picture.getPath()).length() > 0);
        }
    }

    @Test
    public void saysWhatIsMissing() {
        FastForwardingActivity screen = open();

        // On the first product the left arrow has nothing before it, so only the no-more toast is
        // expected.
        click(screen.findViewById(R.id.iv_fast_forward_left));
        assertEquals(screen.getString(R.string.noMore), toast());

        Dialog sheet = openSettings(screen);
        sheet.findViewById(R.id.cb_all_site).performClick();
        // Saving with the whole-site box ticked but no markup typed is refused with a prompt to
        // enter one.
        click(sheet.findViewById(R.id.tv_now_site_forward));
        assertEquals(screen.getString(R.string.pleaseInputIncrePrice), toast());
        // The sheet is closed before the brand list behind it is used.
        sheet.dismiss();

        // 青禾's upcoming activity has no products yet
        RecyclerView brands = screen.findViewById(R.id.rv_fast_forward_brand);
        click(row(brands, 5));
        assertTrue(AppTestSupport.visibleTexts(screen).contains("无数据"));
        // The empty state shows in the list, and forwarding then reports no data instead of
        // starting a share.
        click(screen.findViewById(R.id.tv_fast_forward_now_forward));
        assertEquals(screen.getString(R.string.noData), toast());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        FastForwardingActivity screen = open();
        RecyclerView products = screen.findViewById(R.id.rv_fast_forward_product);
        // Index of the last product row. Binding it is what asks for the next page, so it is bound
        // offline to make that request fail.
        int last = products.getAdapter().getItemCount() - 1;
        AppTestSupport.offline(() -> AppTestSupport.row(products, last));
        assertEquals("网络连接失败，请检查网络", toast());
        // After the failure the right arrow stays enabled, so the user can still move on.
        assertTrue(screen.findViewById(R.id.iv_iv_fast_forward_right).isEnabled());

        // Clears the recorded toasts, so the next assertion can only pass on a toast raised by the
        // second offline run.
        ShadowToast.reset();
        // Binds the top row and then the last row again, so the failed page is requested a second
        // time and fails with the same toast.
        AppTestSupport.offline(() -> {
            AppTestSupport.row(products, 0);
            return AppTestSupport.row(products, last);
        });
        assertEquals("网络连接失败，请检查网络", toast());
    }

    /** Logs in from the app's start and taps the centre button of the bottom bar. */
    private static FastForwardingActivity open() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // the coupon pop-up the home tab opens at start (job 11) is left aside
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.ll_fast_forward));
        // The started-activity queue was emptied before the click, so the activity that next
        // returns is the one the centre button started.
        return AppTestSupport.next(FastForwardingActivity.class);
    }

    /**
     * Taps the settings icon and returns the newest dialog Robolectric recorded, which is the
     * sheet that tap opened.
     */
    private static Dialog openSettings(FastForwardingActivity screen) {
        click(screen.findViewById(R.id.iv_fast_forwarding_site));
        return ShadowDialog.getLatestDialog();
    }
}
