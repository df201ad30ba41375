/*
 * Checks the guide shown on the first launch. MainActivity sends a first-time user to a three-page
 * pager. The skip button stores the first-open flag, finishes the guide and opens login.
 */
package com.dorrevik.lishou.login;

import android.support.v4.view.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: the first-open guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void skipStoresFirstOpenAndOpensLogin() {
        // No first-open flag is stored yet, so MainActivity hands over to the guide.
        AppTestSupport.launch(MainActivity.class);
        GuideActivity guide = AppTestSupport.next(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Lets the page change finish before the skip button is clicked.
        AppTestSupport.settle();

        AppTestSupport.click(guide.findViewById(R.id.tv_jump_over));
        // With this flag set, later launches do not show the guide again.
        assertTrue(SPUtils.getInstance().getBoolean("ISNOTFIRSTOPEN"));
        assertTrue(guide.isFinishing());
        AppTestSupport.next(LoginActivity.class);
    }
}
