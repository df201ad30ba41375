package com.dorrevik.lishou.view.pictureviewer;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: a 推荐 product's pictures open at the tapped one and page through. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerActivityTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void opensAtTappedPictureAndPagesThrough() throws Exception {
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        AppTestSupport.tab(main.findViewById(R.id.tl_home), 3);
        View product = AppTestSupport.rowWith(main.findViewById(R.id.rv_products_feature), "兰雅水润保湿面霜");
        AppTestSupport.click(product.findViewById(R.id.iv_product_two));

        PictureViewerActivity viewer = AppTestSupport.next(PictureViewerActivity.class);
        TextView indicator = viewer.findViewById(R.id.picture_viewer_indicator);
        ViewPager pager = viewer.findViewById(R.id.picture_viewer_view_pager);
        assertEquals("2/5", indicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        AppTestSupport.settleUntil(() -> picturesShown(pager));

        swipeLeft(pager);
        assertEquals("3/5", indicator.getText().toString());
        assertEquals(2, pager.getCurrentItem());
        AppTestSupport.settleUntil(() -> picturesShown(pager));

        AppTestSupport.click(pager.getChildAt(0));
        assertTrue(viewer.isFinishing());
    }

    /** Whether the pages the pager holds (the one on screen and its neighbours) show their server picture. */
    private static boolean picturesShown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return pager.getChildCount() == 3;
    }

    /** A finger drawn from right to left across most of the pager. */
    private static void swipeLeft(View pager) {
        float y = pager.getHeight() / 2f;
        float[] xs = {pager.getWidth() * 0.9f, pager.getWidth() * 0.8f, pager.getWidth() * 0.5f, pager.getWidth() * 0.1f, pager.getWidth() * 0.1f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(start, start + 20 * i, actions[i], xs[i], y, 0);
            pager.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.settle();
    }
}
