/*
 * Checks following brands from the home hot-brand list and from the brand detail screen, and
 * checks the 我的关注 list. setUp logs in to home before each test and keeps MainActivity in main,
 * which openAttention uses to go through the mine tab. The first test follows a brand, finds it
 * listed, unfollows it from its detail screen and sees the home list show it unfollowed after a
 * refresh. The second test swipes a followed row to show its trash button. It cancels the unfollow
 * dialog and then confirms it, checking the list and the server each time. rows flattens each row
 * into its name and its activity state.
 */
package com.dorrevik.lishou.mine;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: following and unfollowing brands, and the followed ones in 我的关注. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {

    /**
     * Each test starts from the server's data, which has two brands followed already.
     */
    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    /**
     * Set by setUp before every test, and used by both tests and by openAttention.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
    }

    @Test
    public void followFromHomeListsInAttentionAndUnfollowFromDetail() {
        TabLayout tabs = main.findViewById(R.id.tl_home);
        // The tab at index 1 holds the hot-brand list.
        AppTestSupport.click(tabs.getTabAt(1).view);
        RecyclerView hot = main.findViewById(R.id.rv_hot_brand);
        View row = AppTestSupport.row(hot, 1);
        assertEquals("关注", text(row, R.id.tv_like));
        AppTestSupport.click(row.findViewById(R.id.ll_like));
        assertEquals("关注成功", AppTestSupport.toast());
        // The same row's label switches after the follow succeeds, without reloading the list.
        assertEquals("已关注", text(row, R.id.tv_like));

        // 我的关注: the two brands followed before and 北屿, each with its activity's state.
        RecyclerView followed = openAttention();
        // The brand just followed comes third, after the two that were followed before.
        assertEquals(Arrays.asList("兰雅|LANYA", "活动中", "萌宝|MENGBAO", "特卖中", "北屿|NORTHISLE", "活动中"), rows(followed));

        // 北屿's detail, opened from there, unfollows it.
        AppTestSupport.click(AppTestSupport.row(followed, 2));
        View screen = AppTestSupport.next(BrandDetailActivity.class).findViewById(android.R.id.content);
        assertEquals("已关注", text(screen, R.id.tv_like_brand_detail));
        AppTestSupport.click(screen.findViewById(R.id.ll_like_brand_detail));
        assertEquals("已取消关注", AppTestSupport.toast());
        assertEquals("关注", text(screen, R.id.tv_like_brand_detail));

        // The home list, pulled down, has it unfollowed again.
        AppTestSupport.click(main.findViewById(R.id.rb_home));
        // Three downward drags of the list give the pull-to-refresh that reloads it from the
        // server.
        for (int i = 0; i < 3; i++) {
            AppTestSupport.drag(hot, 0, 300);
        }
        // The refreshed row shows the brand as not followed again.
        assertEquals("关注", text(AppTestSupport.row(hot, 1), R.id.tv_like));
    }

    @Test
    public void swipedRowOpensNothingAndTrashUnfollowsOnlyWhenAgreed() throws Exception {
        RecyclerView followed = openAttention();
        View row = AppTestSupport.row(followed, 0);
        // A drag of 250 pixels to the left slides the row open to show its trash button.
        AppTestSupport.drag(row, -250, 0);
        assertTrue(row.findViewById(R.id.iv_choose_trash).getGlobalVisibleRect(new Rect()));
        // A tap on the slid-open row opens no brand screen.
        AppTestSupport.click(row);
        assertNull(AppTestSupport.next());

        AppTestSupport.click(row.findViewById(R.id.iv_choose_trash));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消关注该品牌吗？", dialog.getTitleView().getText().toString());
        AppTestSupport.click(dialog.getActionButton(DialogAction.NEGATIVE));
        // Cancelling leaves both followed brands in the list.
        assertEquals(2, followed.getAdapter().getItemCount());

        AppTestSupport.click(row.findViewById(R.id.iv_choose_trash));
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.click(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals("已取消关注", AppTestSupport.toast());
        // Confirming removes the first brand, leaving only the second one.
        assertEquals(Arrays.asList("萌宝|MENGBAO", "特卖中"), rows(followed));

        // Opened again (after the second its entry ignores repeated taps in), the server lists 萌宝 alone.
        Thread.sleep(1000);
        // The list loaded from the server again matches the one already shown, so the unfollow
        // reached the server.
        assertEquals(Arrays.asList("萌宝|MENGBAO", "特卖中"), rows(openAttention()));
    }

    /**
     * Goes through the mine tab each time, so the attention screen always loads a fresh list.
     */
    private RecyclerView openAttention() {
        AppTestSupport.click(main.findViewById(R.id.rb_mine));
        AppTestSupport.click(main.findViewById(R.id.ll_mine_like));
        return AppTestSupport.next(AttentionActivity.class).findViewById(R.id.rv_attention);
    }

    /** Each row's brand and state. */
    private static List<String> rows(RecyclerView list) {
        // Two texts per row, in row order: first the brand name, then its state.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(list, i);
            texts.add(text(row, R.id.tv_attention_name));
            texts.add(text(row, R.id.tv_attention_status));
        }
        return texts;
    }
}
