package com.dorrevik.lishou.home;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;
import com.dorrevik.lishou.view.web.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import cn.iwgang.countdownview.CountdownView;

import static com.dorrevik.lishou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the home tab's banner and its 特卖/热播/预告 lists from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final long HOUR = 3600_000L;

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void listsCountDownAndBannerOpensBrandAndLink() {
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        TabLayout tabs = main.findViewById(R.id.tl_home);
        assertEquals(Arrays.asList("特卖", "2", "热播", "2", "预告", "1", "推荐", "3"), AppTestSupport.visibleTexts(tabs));

        // 特卖: the running sale activities, the cross-border one tagged, no countdown.
        RecyclerView sale = main.findViewById(R.id.rv_sale);
        assertEquals(2, sale.getAdapter().getItemCount());
        assertRow(sale, 0, "萌宝|MENGBAO", "", 0);
        assertEquals(View.GONE, AppTestSupport.row(sale, 0).findViewById(R.id.tv_hot_brand_cross_border).getVisibility());
        assertRow(sale, 1, "澳洲鲜境|OZFRESH", "", 0);
        assertEquals(View.VISIBLE, AppTestSupport.row(sale, 1).findViewById(R.id.tv_hot_brand_cross_border).getVisibility());

        // 热播 counts down to each end (30 h and 10 h after the server's start), 预告 to the start (20 h).
        AppTestSupport.click(tabs.getTabAt(1).view);
        RecyclerView hot = main.findViewById(R.id.rv_hot_brand);
        assertRow(hot, 0, "兰雅|LANYA", "距结束仅剩", 30);
        assertRow(hot, 1, "北屿|NORTHISLE", "距结束仅剩", 10);
        // After the second row, the strip of the recommended hot brands: its second is 北屿's detail.
        RecyclerView strip = AppTestSupport.row(hot, 2).findViewById(R.id.rv_item_hot_brand_recommend_list);
        AppTestSupport.click(AppTestSupport.row(strip, 0).findViewById(R.id.iv_brand_two));
        assertEquals("北屿|NORTHISLE", text(AppTestSupport.next(BrandDetailActivity.class).findViewById(android.R.id.content), R.id.tv_brand_detail_name));
        AppTestSupport.click(tabs.getTabAt(2).view);
        RecyclerView preview = main.findViewById(R.id.rv_preview_venue);
        assertEquals(1, preview.getAdapter().getItemCount());
        assertRow(preview, 0, "森木|SENMU", "距开始仅剩", 20);

        // The first banner page is a brand (type 2): its activity's detail.
        RecyclerView pages = (RecyclerView) ((ViewGroup) main.findViewById(R.id.banner_home)).getChildAt(0);
        AppTestSupport.click(pages.getChildAt(0));
        BrandDetailActivity detail = AppTestSupport.next(BrandDetailActivity.class);
        assertEquals("兰雅|LANYA", text(detail.findViewById(android.R.id.content), R.id.tv_brand_detail_name));
        assertEquals("A1", detail.getIntent().getStringExtra("ACTIVITYID"));

        // The banner turns by itself; its third page is a link (type 1), opened in WebActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(1, pages.getChildCount());
        AppTestSupport.click(pages.getChildAt(0));
        WebActivity web = AppTestSupport.next(WebActivity.class);
        WebView page = web.findViewById(R.id.wv_web);
        assertEquals("http://h5.shop.example/guide.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pullUpAddsOneEndFooterAndPullDownReloads() {
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        TabLayout tabs = main.findViewById(R.id.tl_home);
        AppTestSupport.click(tabs.getTabAt(1).view);
        RecyclerView hot = main.findViewById(R.id.rv_hot_brand);

        assertEquals(3, hot.getAdapter().getItemCount());
        // Pulled up at the end: page 2 is empty, so the list ends with one "没有更多了", however often.
        for (int i = 0; i < 4; i++) {
            AppTestSupport.drag(hot, 0, -300);
        }
        assertEquals(4, hot.getAdapter().getItemCount());
        assertEquals("没有更多了", text(AppTestSupport.row(hot, 3), R.id.tv_message));

        // Pulled down at the top: page 1 again, without the footer.
        for (int i = 0; i < 4; i++) {
            AppTestSupport.drag(hot, 0, 300);
        }
        assertEquals(3, hot.getAdapter().getItemCount());
        assertRow(hot, 1, "北屿|NORTHISLE", "距结束仅剩", 10);
    }

    /** The row's brand, countdown label and countdown (hours left when it started, 0 for none). */
    private static void assertRow(RecyclerView list, int position, String brand, String label, long hours) {
        View row = AppTestSupport.row(list, position);
        assertEquals(brand, text(row, R.id.iv_brand_name));
        assertEquals(label, text(row, R.id.tv_hot_brand_time_type));
        CountdownView countdown = row.findViewById(R.id.cv_brand_countdown);
        if (hours == 0) {
            assertEquals(View.GONE, countdown.getVisibility());
        } else {
            long left = countdown.getRemainTime();
            assertTrue(left + " ms", left <= hours * HOUR && left > hours * HOUR - 10 * 60_000L);
        }
    }
}
