/*
 * Robolectric tests of the home screen's side drawer. setUp logs in to the home tab and taps the
 * classification icon. It runs a second of frames on the drawer layout and checks that the drawer
 * is open. It stores the activity, drawer and panel in fields that both tests use. One test reads
 * the drawer's four nested brand rows and opens brand details from them. The other checks how Back
 * treats the open drawer.
 */
package com.dorrevik.lishou.home;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: the brand drawer's sale, hot, new and recommended rows from the server. */
@RunWith(RobolectricTestRunner.class)
public class BrandDrawerTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    /**
     * Set afresh by setUp before each test. panel is the drawer child that isDrawerOpen is asked
     * about.
     */
    private MainActivity main;
    private DrawerLayout drawer;
    private View panel;

    @Before
    public void setUp() {
        main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        drawer = main.findViewById(R.id.dl_main);
        panel = main.findViewById(R.id.ll_main_drawer);
        AppTestSupport.click(main.findViewById(R.id.iv_classification_home));
        // Frames run for a second so the open animation can finish before the check below.
        AppTestSupport.frames(drawer, Duration.ofSeconds(1));
        assertTrue(drawer.isDrawerOpen(panel));
    }

    @Test
    public void rowsInOrderAndBrandOpensItsDetail() {
        RecyclerView rows = main.findViewById(R.id.rv_broadcast_brand);
        // Four rows in fixed order: sale, hot, new and recommended. Each row holds its own inner
        // list, with its own list and name view ids, and these ids are passed to brands.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList("萌宝", "澳洲鲜境"), brands(rows, 0, R.id.rv_sale_brand_list, R.id.tv_sale_brand));
        assertEquals(Arrays.asList("兰雅", "北屿"), brands(rows, 1, R.id.rv_hotting_brand_list, R.id.tv_hotting_brand));
        assertEquals(Arrays.asList("北屿"), brands(rows, 2, R.id.rv_newly_established_brand_list, R.id.tv_newly_brand));
        assertEquals(Arrays.asList("兰雅", "北屿", "澳洲鲜境"), brands(rows, 3, R.id.rv_recommend_brand_list, R.id.tv_recommend_brand));

        // 北屿 from the hot row: its running activity, not followed.
        RecyclerView hot = AppTestSupport.row(rows, 1).findViewById(R.id.rv_hotting_brand_list);
        // Position 1 of the hot row's inner list is the second brand listed there.
        AppTestSupport.click(AppTestSupport.row(hot, 1));
        BrandDetailActivity detail = AppTestSupport.next(BrandDetailActivity.class);
        View screen = detail.findViewById(android.R.id.content);
        assertEquals(Arrays.asList("北屿|NORTHISLE", "关注", "发货时间：付款后72小时内发货"), Arrays.asList(text(screen, R.id.tv_brand_detail_name),
                text(screen, R.id.tv_like_brand_detail), text(screen, R.id.tv_delivery_time)));

        // 萌宝 from the sale row: followed.
        RecyclerView sale = AppTestSupport.row(rows, 0).findViewById(R.id.rv_sale_brand_list);
        AppTestSupport.click(AppTestSupport.row(sale, 0));
        screen = AppTestSupport.next(BrandDetailActivity.class).findViewById(android.R.id.content);
        assertEquals(Arrays.asList("萌宝|MENGBAO", "已关注"), Arrays.asList(text(screen, R.id.tv_brand_detail_name), text(screen, R.id.tv_like_brand_detail)));
    }

    @Test
    public void backClosesTheDrawerBeforeItLeaves() {
        // The first Back only closes the drawer: the activity keeps running and no exit-prompt
        // toast appears.
        main.onBackPressed();
        AppTestSupport.frames(drawer, Duration.ofSeconds(1));
        assertFalse(drawer.isDrawerOpen(panel));
        assertFalse(main.isFinishing());
        assertFalse(main.getString(R.string.againBackPressExitApp).equals(AppTestSupport.toast()));

        // With the drawer closed, Back asks to be pressed again before the app exits.
        main.onBackPressed();
        assertEquals(main.getString(R.string.againBackPressExitApp), AppTestSupport.toast());
        assertFalse(main.isFinishing());
    }

    /** The brand names of one drawer row, in its order. */
    private static List<String> brands(RecyclerView rows, int position, int listId, int nameId) {
        RecyclerView list = AppTestSupport.row(rows, position).findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(AppTestSupport.row(list, i), nameId));
        }
        return names;
    }
}
