/*
 * Opens the sales figures from the Mine tab and checks the per-period totals the list shows
 * against fixed seeded amounts. sales() adds up the amounts shown in each period's row. Tab 0
 * lists days and tab 1 lists months. The test checks that a pull to refresh replaces the adapter's
 * items and leaves the total unchanged, that tab 3 is empty, and that choosing today as the start
 * date leaves no data. It also checks that the end date picker will not go earlier than that
 * start.
 */
package com.dorrevik.lishou.mine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.pull;
import static com.dorrevik.lishou.AppTestSupport.rowTexts;
import static com.dorrevik.lishou.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** Job 41: the server's sales figures by day and month, for the app and the shop, a chosen period, refresh. */
@RunWith(RobolectricTestRunner.class)
public class SalesPerformanceTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void figuresByPeriodAndRefresh() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_mine_today_sales));
        MineSalesPerformanceActivity sales = next(MineSalesPerformanceActivity.class);
        TabLayout tabs = sales.findViewById(R.id.tl_sales_performance);
        RecyclerView list = sales.findViewById(R.id.rv_sales_performance);
        TextView start = sales.findViewById(R.id.tv_time_start);
        // The end date defaults to today, shown as yyyy/MM/dd with zero padding.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertEquals(today, ((TextView) sales.findViewById(R.id.tv_time_end)).getText().toString());

        // the last seven days: the orders paid 30 to 72 hours ago, one row a day
        List<String> rows = rowTexts(list);
        // The first four row texts are the column headings; the period and amount rows follow
        // them.
        assertEquals(Arrays.asList("销售额", "代购费", "销售额退款", "代购费退款"), rows.subList(0, 4));
        // Day rows match a yyyy-MM-dd pattern. The expected value keeps two decimals, because
        // BigDecimal.equals also compares scale, so 2052.0 would not match.
        assertEquals(new BigDecimal("2052.00"), sales(rows, "\\d{4}-\\d{2}-\\d{2}"));
        // Tab 1 switches to monthly rows, which match yyyy-MM; settle() lets the reload finish
        // before the rows are read.
        tabs.getTabAt(1).select();
        settle();
        assertEquals(new BigDecimal("2528.00"), sales(rowTexts(list), "\\d{4}-\\d{2}"));
        // The current item list is held so that, after the pull to refresh, assertNotSame proves
        // the adapter got a new list and not the same one redrawn.
        List<?> shown = ((MultiTypeAdapter) list.getAdapter()).getItems();
        pull(sales.findViewById(R.id.srl_sales_performance), true);
        assertNotSame(shown, ((MultiTypeAdapter) list.getAdapter()).getItems());
        assertEquals(new BigDecimal("2528.00"), sales(rowTexts(list), "\\d{4}-\\d{2}"));
        tabs.getTabAt(3).select();
        settle();
        // Tab 3 shows only the empty-list placeholder.
        assertEquals(Collections.singletonList("暂无数据"), rowTexts(list));

        // the app's days again, from today only: nothing was paid today
        tabs.getTabAt(0).select();
        settle();
        click(sales.findViewById(R.id.ll_time_start));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Calendar now = Calendar.getInstance();
        // The start label has no zero padding and Calendar.MONTH counts from 0, hence the +1; for
        // example, the fifth day of the third month reads as year/3/5.
        assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH), start.getText().toString().trim());
        assertEquals(Collections.singletonList("暂无数据"), rowTexts(list));
        // the end can't be set before the start
        click(sales.findViewById(R.id.ll_time_end));
        DatePicker end = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // set() leaves the milliseconds untouched, so both sides are divided by 1000 and compared
        // in whole seconds against midnight of today.
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        assertEquals(now.getTimeInMillis() / 1000, end.getMinDate() / 1000);
    }

    /** The sum of the sales column over the rows whose period matches the pattern. */
    private static BigDecimal sales(List<String> rows, String period) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i + 1 < rows.size(); i++) {
            if (rows.get(i).matches(period) && rows.get(i + 1).startsWith("￥")) {
                sum = sum.add(new BigDecimal(rows.get(i + 1).substring(1)));
            }
        }
        return sum;
    }
}
