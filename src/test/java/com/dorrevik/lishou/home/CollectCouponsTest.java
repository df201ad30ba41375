package com.dorrevik.lishou.home;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import me.drakeet.multitype.MultiTypeAdapter;

import static com.dorrevik.lishou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 11: the coupon pop-up the 推荐 tab opens with the coupons the server hands out. */
@RunWith(RobolectricTestRunner.class)
public class CollectCouponsTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void popUpListsHandedOutCouponsAndUseGoesToHomeTab() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // The dealer has gone to the Mine tab by the time the pop-up comes up.
        AppTestSupport.click(main.findViewById(R.id.rb_mine));
        CollectCouponsActivity popUp = AppTestSupport.next(CollectCouponsActivity.class);

        RecyclerView list = popUp.findViewById(R.id.rv_collect_coupon);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = AppTestSupport.row(list, 0);
        assertEquals(Arrays.asList("鲜境满200减20", "20", "满200可用"), Arrays.asList(text(first, R.id.tv_collect_coupon_use_range),
                text(first, R.id.tv_collect_coupon_price), text(first, R.id.tv_collect_coupon_use_condition)));
        View second = AppTestSupport.row(list, 1);
        assertEquals(Arrays.asList("新人满100减10", "10", "满100可用"), Arrays.asList(text(second, R.id.tv_collect_coupon_use_range),
                text(second, R.id.tv_collect_coupon_price), text(second, R.id.tv_collect_coupon_use_condition)));

        AppTestSupport.click(second.findViewById(R.id.ll_collect_coupon_option));
        assertTrue(popUp.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertTrue(main.findViewById(R.id.tl_home).isShown());
    }

    @Test
    public void refreshWithNothingLeftToHandOutOpensNoPopUp() {
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        TabLayout tabs = main.findViewById(R.id.tl_home);
        AppTestSupport.click(tabs.getTabAt(3).view);
        RecyclerView list = main.findViewById(R.id.rv_products_feature);

        // A pull reloads the labels, the products (a new list of them) and then the coupons: the
        // dealer has them all already, so nothing is handed out and no pop-up opens.
        List<?> shown = ((MultiTypeAdapter) list.getAdapter()).getItems();
        AppTestSupport.drag(list, 0, 300);
        assertNotSame(shown, ((MultiTypeAdapter) list.getAdapter()).getItems());
        assertEquals(4, list.getAdapter().getItemCount());
        assertNull(AppTestSupport.next());
    }
}
