/*
 * Drives the coupon screen after an SMS login. It reads the unused list, checks the order of its
 * coupon kinds and that the expired 兰雅满200减15 is absent, then switches to the second and third
 * tabs and checks each holds exactly one coupon. Last, it uses the first unused coupon and expects
 * the screen to close with the home radio button checked.
 */
package com.dorrevik.lishou.mine;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.row;
import static com.dorrevik.lishou.AppTestSupport.rowTexts;
import static com.dorrevik.lishou.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 39: my coupons by status, as the server holds them; using one goes to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void couponsByStatusThenUseOne() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_mine_coupon));
        CouponActivity coupons = next(CouponActivity.class);
        TabLayout tabs = coupons.findViewById(R.id.tl_coupon);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon);

        // unused: discount first, then full-sub, single and platform coupons; the expired one is not here
        List<String> unused = rowTexts(list);
        assertEquals(Arrays.asList("9.0折", "满200可用", "萌宝满200享9折"), unused.subList(0, 3));
        // rowTexts gives one flat list of texts, with a row's texts next to each other, as the
        // first three entries show. The positions of these titles therefore compare the rows they
        // belong to.
        int discount = unused.indexOf("萌宝满200享9折");
        int fullSub = unused.indexOf("北屿满2000减200");
        int single = unused.indexOf("萌宝纸尿裤立减20");
        int platform = unused.indexOf("平台满500减50");
        assertTrue(unused.toString(), discount < fullSub && unused.indexOf("兰雅满300减30") < fullSub && fullSub < single && single < platform);
        assertFalse(unused.contains("兰雅满200减15"));

        // settle runs after each tab change so the list is refilled before it is read. Tab index 1
        // holds only 兰雅满300减30, whose row begins with the currency sign and then the amount 30.
        tabs.getTabAt(1).select();
        settle();
        assertEquals(Arrays.asList("￥", "30", "满300可用", "兰雅满300减30"), rowTexts(list).subList(0, 4));
        assertEquals(1, list.getAdapter().getItemCount());
        tabs.getTabAt(2).select();
        settle();
        assertTrue(rowTexts(list).contains("兰雅满200减15"));
        assertEquals(1, list.getAdapter().getItemCount());

        // Back on the first tab, row 0 is the 9.0折 coupon checked above. Tapping its option closes
        // the coupon screen and leaves the main screen on its home tab.
        tabs.getTabAt(0).select();
        settle();
        click(row(list, 0).findViewById(R.id.ll_coupon_option));
        assertTrue(coupons.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
    }
}
