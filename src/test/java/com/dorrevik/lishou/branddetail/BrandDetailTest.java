/*
 * setUp logs in, switches the home tab row to index 1 and opens the first 热播 brand. It keeps the
 * detail and its product list in fields for both tests. The first test reads the header and each
 * product row, including the nested spec list, then the image list and its video. The second test
 * drags the product list to check paging: the end footer when pulling up, and the reload when
 * pulling down.
 */
package com.dorrevik.lishou.branddetail;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.view.videoviewer.VideoViewerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

/** Job 13: a brand activity's detail, its products with their specs, from a 热播 row of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class BrandDetailTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    /**
     * Set again in setUp before each test; the tests only read them.
     */
    private BrandDetailActivity detail;
    private RecyclerView products;

    @Before
    public void setUp() {
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        TabLayout tabs = main.findViewById(R.id.tl_home);
        AppTestSupport.click(tabs.getTabAt(1).view);
        // Row 0 is the brand both tests expect, 兰雅, as the header assert checks.
        AppTestSupport.click(AppTestSupport.row((RecyclerView) main.findViewById(R.id.rv_hot_brand), 0));
        detail = AppTestSupport.next(BrandDetailActivity.class);
        products = detail.findViewById(R.id.rv_brand_detail);
    }

    @Test
    public void productsWithSpecsAndVideoOpensViewer() {
        View screen = detail.findViewById(android.R.id.content);
        // Name, countdown, activity type and product count, in this fixed order, compared as one
        // list.
        assertEquals(Arrays.asList("兰雅|LANYA", "距离结束仅剩：1天", "限时特卖：", "活动商品共：3件"), Arrays.asList(text(screen, R.id.tv_brand_detail_name),
                text(screen, R.id.tv_brand_detail_tip), text(screen, R.id.tv_activity_type_name), text(screen, R.id.tv_activity_amount)));

        assertEquals(3, products.getAdapter().getItemCount());
        // Each expected row holds the name, platform price, original price and purchase fee, then
        // its spec chips in order; the lipstick row is longer because it has three specs.
        String[][] rows = {
                {"兰雅水润保湿面霜", "￥159.00", "￥298.00", "￥20.00", "50ml", "100ml"},
                {"兰雅修护精华液", "￥239.00", "￥428.00", "￥30.00", "30ml", "50ml"},
                {"兰雅丝绒口红", "￥99.00", "￥199.00", "￥15.00", "#01 正红", "#02 豆沙", "#03 枫叶"}};
        for (int i = 0; i < rows.length; i++) {
            View row = AppTestSupport.row(products, i);
            // The four price and name texts come first and the chips are appended after them, so a
            // chip out of order fails the row.
            List<String> shown = new ArrayList<>(Arrays.asList(text(row, R.id.tv_product_name), text(row, R.id.tv_product_platform_price),
                    text(row, R.id.tv_product_original_price), text(row, R.id.tv_purchasing_fee)));
            RecyclerView specs = row.findViewById(R.id.rv_brand_detail_product_specification);
            for (int j = 0; j < specs.getAdapter().getItemCount(); j++) {
                shown.add(text(AppTestSupport.row(specs, j), R.id.tv_brand_detail_specification));
            }
            assertEquals(Arrays.asList(rows[i]), shown);
        }

        // The cream's four pictures and its video, last, with a play mark: the video opens the player.
        RecyclerView images = AppTestSupport.row(products, 0).findViewById(R.id.rv_brand_detail_product_img);
        // 5 = four pictures plus the video at index 4; only index 4 shows the play mark.
        assertEquals(5, images.getAdapter().getItemCount());
        assertEquals(View.GONE, AppTestSupport.row(images, 0).findViewById(R.id.iv_brand_detail_play).getVisibility());
        View video = AppTestSupport.row(images, 4);
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_brand_detail_play).getVisibility());
        AppTestSupport.click(video.findViewById(R.id.iv_brand_detail));
        VideoViewerActivity player = AppTestSupport.next(VideoViewerActivity.class);
        // The player receives the video's address in the "VIDEOURL" extra.
        assertEquals("http://video.shop.example/goods/G101.mp4", player.getIntent().getStringExtra("VIDEOURL"));
    }

    @Test
    public void pullUpAddsOneEndFooterAndPullDownReloads() {
        // Pulled up at the end: page 2 is empty, so the list ends with one "没有更多了", however often.
        for (int i = 0; i < 6; i++) {
            // Six drags of -300 pull past the end several times; 4 = 3 products + 1 footer, so the
            // footer is added only once.
            AppTestSupport.drag(products, 0, -300);
        }
        assertEquals(4, products.getAdapter().getItemCount());
        assertEquals("没有更多了", text(AppTestSupport.row(products, 3), R.id.tv_message));

        // Pulled down at the top: page 1 again, without the footer.
        for (int i = 0; i < 6; i++) {
            // After the pull-down the list is back to 3 rows, with the lipstick at index 2, so
            // page 1 replaced the list instead of being appended to it.
            AppTestSupport.drag(products, 0, 300);
        }
        assertEquals(3, products.getAdapter().getItemCount());
        assertEquals("兰雅丝绒口红", text(AppTestSupport.row(products, 2), R.id.tv_product_name));
    }
}
