/*
 * Opens bulk forwarding from the 预告 list and checks the product counter, the site settings sheet
 * with its markup, and the share chooser with its drawn pictures. A second test checks each
 * refusal: too many products, none, and an empty markup. Products toggle on each tap, and the
 * counter shows ticked over limit. open() walks the app from login to the screen each time.
 * openSettings() returns the sheet as a Dialog.
 */
package com.dorrevik.lishou.bulkforwarding;

import android.app.Dialog;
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
import com.dorrevik.lishou.branddetail.BrandDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.row;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: bulk forwarding, from a brand detail's 批量转发 (森木's upcoming activity, ten products). */
@RunWith(RobolectricTestRunner.class)
public class BulkForwardingTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.preparePhone();
    }

    @Test
    public void forwardsOnePictureForEachTickedProduct() {
        BulkForwardingActivity screen = open();
        RecyclerView products = screen.findViewById(R.id.rv_bulk_forwarding);
        TextView forward = screen.findViewById(R.id.tv_bulk_forward_now_forward);
        // The screen opens with nine of the ten products ticked, which is the limit.
        assertEquals("已选择：9/9张", forward.getText().toString());

        // Unticking row 0 and then ticking row 9 swaps one product for another, so the count stays
        // at 9.
        click(row(products, 0));
        click(row(products, 9));
        assertEquals("已选择：9/9张", forward.getText().toString());
        Dialog sheet = openSettings(screen);
        // Ticks all sites and sets a markup of 10; saving then toasts saveSuccess.
        sheet.findViewById(R.id.cb_all_site).performClick();
        ((EditText) sheet.findViewById(R.id.tv_bottom_forward_site_increase_price)).setText("10");
        click(sheet.findViewById(R.id.tv_now_site_forward));
        assertEquals(screen.getString(R.string.saveSuccess), toast());
        click(forward);

        // The chooser wraps a send intent whose EXTRA_STREAM lists one picture per ticked product.
        Intent chooser = AppTestSupport.awaitStart();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        List<Uri> pictures = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each picture must be a file that was actually written, not just a listed Uri.
        assertEquals(9, pictures.size());
        for (Uri picture : pictures) {
            assertTrue(picture + " not drawn", new File(picture.getPath()).length() > 0);
        }
        // the last picture drawn is the product ticked last: sell price 79 + markup 10 + purchase fee 10
        assertEquals("森木陶瓷保鲜盒", ((TextView) screen.findViewById(R.id.name_three)).getText().toString());
        assertEquals("特价:￥99.00", ((TextView) screen.findViewById(R.id.sell_price_three)).getText().toString());
    }

    @Test
    public void refusesTooManyOrNoProductsAndAnEmptyMarkup() {
        BulkForwardingActivity screen = open();
        RecyclerView products = screen.findViewById(R.id.rv_bulk_forwarding);
        View forward = screen.findViewById(R.id.tv_bulk_forward_now_forward);

        // Ticking row 9 on top of the nine makes 10, over the limit, so forwarding is refused.
        click(row(products, 9));
        click(forward);
        assertEquals(screen.getString(R.string.maximumNumber), toast());

        // Row 9 is unticked by the last tap and rows 0 to 8 by the others, leaving 0 ticked, so
        // the next forward is refused for having nothing chosen.
        for (int i = 0; i < 10; i++) {
            click(row(products, i));
        }
        click(forward);
        assertEquals(screen.getString(R.string.pleaseSelectedProduct), toast());

        Dialog sheet = openSettings(screen);
        // All sites ticked but the markup left empty: saving must be refused.
        sheet.findViewById(R.id.cb_all_site).performClick();
        click(sheet.findViewById(R.id.tv_now_site_forward));
        assertEquals(screen.getString(R.string.pleaseInputIncrePrice), toast());
    }

    /** Logs in from the app's start, opens 森木 from the home tab's 预告 list and taps 批量转发. */
    private static BulkForwardingActivity open() {
        // Logs in from the app's start by SMS to reach MainActivity on the home tab.
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // the coupon pop-up the home tab opens at start (job 11) is left aside
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((TabLayout) main.findViewById(R.id.tl_home)).getTabAt(2).select();
        // settle() after selecting tab 2 lets the preview list load; getChildAt(0) is then its
        // first laid-out row.
        AppTestSupport.settle();
        click(((RecyclerView) main.findViewById(R.id.rv_preview_venue)).getChildAt(0));
        BrandDetailActivity detail = AppTestSupport.next(BrandDetailActivity.class);
        click(detail.findViewById(R.id.tv_bulk_forwarding));
        return AppTestSupport.next(BulkForwardingActivity.class);
    }

    /**
     * The site icon opens a sheet, and the newest dialog Robolectric saw is taken to be that
     * sheet.
     */
    private static Dialog openSettings(BulkForwardingActivity screen) {
        click(screen.findViewById(R.id.iv_bulk_forwarding_site));
        return ShadowDialog.getLatestDialog();
    }
}
