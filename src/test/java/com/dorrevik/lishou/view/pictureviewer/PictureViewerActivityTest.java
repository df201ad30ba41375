/*
 * Logs in, opens home tab 3 and taps the second picture of a product row. It checks that the
 * picture viewer starts on that picture, pages forward with a drag, and closes on a tap. The
 * server rule supplies the product and its five pictures.
 */
package com.dorrevik.lishou.view.pictureviewer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/** Job 50: a 推荐 product's pictures open at the tapped one and page through. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerActivityTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void opensAtTappedPictureAndPagesThrough() throws Exception {
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        AppTestSupport.click(((TabLayout) main.findViewById(R.id.tl_home)).getTabAt(3).view);
        View product = AppTestSupport.rowWith(main.findViewById(R.id.rv_products_feature), "兰雅水润保湿面霜");
        AppTestSupport.click(product.findViewById(R.id.iv_product_two));

        PictureViewerActivity viewer = AppTestSupport.next(PictureViewerActivity.class);
        TextView indicator = viewer.findViewById(R.id.picture_viewer_indicator);
        ViewPager pager = viewer.findViewById(R.id.picture_viewer_view_pager);
        // The second image view, iv_product_two, maps to pager index 1, and the indicator counts
        // from one, so it shows "2/5".
        assertEquals("2/5", indicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // The pictures load in the background, so the test waits until every held page has one.
        AppTestSupport.await("the pictures are shown", () -> picturesShown(pager));

        // A leftward drag of 80% of the pager's width moves one page forward, from index 1 to 2.
        AppTestSupport.drag(pager, -0.8f * pager.getWidth(), 0);
        assertEquals("3/5", indicator.getText().toString());
        assertEquals(2, pager.getCurrentItem());
        AppTestSupport.await("the pictures are shown", () -> picturesShown(pager));

        // Tapping a page view finishes the viewer rather than paging.
        AppTestSupport.click(pager.getChildAt(0));
        assertTrue(viewer.isFinishing());
    }

    /** Whether the pages the pager holds (the one on screen and its neighbours) show their server picture. */
    private static boolean picturesShown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page view is cast to ImageView, and a page with no drawable means its picture
            // has not arrived yet.
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        // With ViewPager's default limit of one page kept on each side, a page at index 1 or 2 of
        // 5 has both neighbours, so three children are expected.
        return pager.getChildCount() == 3;
    }
}
