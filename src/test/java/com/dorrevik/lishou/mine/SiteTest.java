/*
 * Checks the settings screen against the app's disk cache and stored login. The cache size label
 * is compared with CacheDiskUtils once the home tab has filled the cache. Clearing goes through a
 * confirm dialog and must empty both the label and the cache. Logout is tried first cancelled,
 * then confirmed. The answer helper asserts which dialog is on top by its title before pressing,
 * so a wrong dialog fails at once instead of having its button pressed.
 */
package com.dorrevik.lishou.mine;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.settle;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 49: settings show the cache size and the version, clear the cache, and log out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void cacheVersionAndLogout() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        // the home tab has cached its banner and lists by now
        long cached = CacheDiskUtils.getInstance().getCacheSize();
        // A zero size here would make the later 0KB check prove nothing.
        assertTrue(cached > 0);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.iv_mine_site));
        SiteActivity site = next(SiteActivity.class);
        TextView size = site.findViewById(R.id.tv_cache_size);
        // Integer division by 1024 rounds down, so 5000 bytes would show as 4KB.
        assertEquals(cached / 1024 + "KB", size.getText().toString());
        assertEquals("App版本1.0", ((TextView) site.findViewById(R.id.tv_go_update)).getText().toString());
        click(site.findViewById(R.id.ll_app_update));
        assertEquals("已是最新版本！", toast());

        click(site.findViewById(R.id.ll_clean_cache));
        answer(site, R.string.sureClearCache, DialogAction.POSITIVE);
        assertEquals(site.getString(R.string.clearSuccess), toast());
        // The label is rewritten on the open screen, without reopening settings.
        assertEquals("0KB", size.getText().toString());
        assertEquals(0, CacheDiskUtils.getInstance().getCacheSize());

        // a second thought keeps the session
        click(site.findViewById(R.id.tv_logout));
        answer(site, R.string.sureLogout, DialogAction.NEGATIVE);
        // Cancelling leaves the screen open and ISLOGIN still set.
        assertFalse(site.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("ISLOGIN"));

        click(site.findViewById(R.id.tv_logout));
        answer(site, R.string.sureLogout, DialogAction.POSITIVE);
        next(LoginActivity.class);
        // Confirming finishes both the settings screen and the main screen, not only the one on
        // top.
        assertTrue(site.isFinishing() && main.isFinishing());
        for (String key : new String[]{"device_token_status", "USERID", "MOBILE", "DELERCODE", "ISLOGIN", "DELERTYPE", "KWX"}) {
            // Each key must be removed, not merely emptied; the key is the assertion message, so a
            // failure names it.
            assertFalse(key, SPUtils.getInstance().contains(key));
        }
        // the guide is not shown again, and the next start asks for a login
        AppTestSupport.launch(MainActivity.class);
        // Once those keys are gone, a fresh launch of the main screen lands on login.
        next(LoginActivity.class);
    }

    /**
     * Asserts that the topmost dialog's title equals the given string resource, presses the given
     * action, then settles before the caller checks the toast or screens that follow.
     */
    private static void answer(SiteActivity site, int title, DialogAction action) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(site.getString(title), dialog.getTitleView().getText().toString());
        dialog.getActionButton(action).performClick();
        settle();
    }
}
