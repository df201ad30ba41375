/*
 * Walks the invitation screen after an SMS login. It reads the remaining-codes header and the code
 * rows, applies for a code, and copies and shares it. It then checks the team tab and the guide,
 * and reopens the screen to see the monthly count drop by one. Sharing is checked through the
 * chooser intent the app starts and the picture file its stream extra points to, since no sharing
 * app answers here.
 */
package com.dorrevik.lishou.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.row;
import static com.dorrevik.lishou.AppTestSupport.rowTexts;
import static com.dorrevik.lishou.AppTestSupport.settle;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: invitation codes (apply, share), the team and the guide. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void applyShareCodeSeeTeamAndGuide() {
        // a phone with its shared storage mounted, where the share picture is written
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_invite_friends));
        InviteActivity invite = next(InviteActivity.class);
        RecyclerView list = invite.findViewById(R.id.rv_invite);
        List<String> rows = rowTexts(list);
        // Row 0 is the header. Stripping every non-digit keeps only the count, so 本月剩余邀请码5个 gives
        // 5, and the final check then expects 本月剩余邀请码4个.
        int left = Integer.parseInt(rows.get(0).replaceAll("\\D", ""));
        assertEquals(Arrays.asList("申请", "4726", "分享", "8351", "分享", "1093", "已激活"), rows.subList(1, rows.size()));

        click(row(list, 0).findViewById(R.id.tv_invite_other_human));
        // The toast reads 申请成功: followed by the new code. Removing that prefix leaves the code
        // itself, which then shows in the list just ahead of a 分享 button and the 4726 code.
        String code = toast().replace("申请成功:", "");
        assertEquals(Arrays.asList(code, "分享", "4726"), rowTexts(list).subList(2, 5));

        click(row(list, 1).findViewById(R.id.tv_invite_other_human));
        assertEquals(invite.getString(R.string.copied), toast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // tv_code_four shows the copied code from its fourth character on, as substring(3) keeps
        // it.
        assertEquals(code.substring(3), ((TextView) invite.findViewById(R.id.tv_code_four)).getText().toString());
        // Letting 300 ms of main-looper time pass runs the delayed share step before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // no sharing app here: the code's chooser is all there is, offering the drawn code as a picture
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        Uri picture = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertTrue(new File(picture.getPath()).length() > 0);

        ((TabLayout) invite.findViewById(R.id.tbl_invite)).getTabAt(1).select();
        // settle lets the team tab load. The team holds one member, 小王, as its only row text.
        settle();
        assertEquals(Arrays.asList("小王"), rowTexts(list));

        // Tapping the background image opens the guide screen.
        click(invite.findViewById(R.id.iv_invite_background));
        next(RaidersActivity.class);

        // Finishing and reopening the screen loads the header again, so it reflects the code
        // applied above.
        invite.finish();
        click(main.findViewById(R.id.ll_invite_friends));
        invite = next(InviteActivity.class);
        assertEquals("本月剩余邀请码" + (left - 1) + "个", rowTexts((RecyclerView) invite.findViewById(R.id.rv_invite)).get(0));
    }
}
