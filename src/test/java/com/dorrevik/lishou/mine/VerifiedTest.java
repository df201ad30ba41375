/*
 * Checks real-name verification and the Alipay account entry on one screen. Each save reports the
 * first field that is still missing or wrong. A valid 18-character ID verifies the name and locks
 * both ID fields, after which the account is checked and saved. Reopening the screen from settings
 * shows both values read back, so they outlived the closed screen.
 */
package com.dorrevik.lishou.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 38: real-name verification, then the Alipay account, both kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class VerifiedTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void verifyThenSaveAlipayAccount() throws Exception {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.iv_mine_site));
        SiteActivity site = next(SiteActivity.class);
        click(site.findViewById(R.id.ll_verified));
        VerifiedActivity verified = next(VerifiedActivity.class);

        assertEquals(site.getString(R.string.pleaseInputName), save(verified));
        type(verified, R.id.et_identify_name, "李雷");
        assertEquals(site.getString(R.string.pleaseInputID), save(verified));
        type(verified, R.id.et_identify_number, "1101011990030712");
        // Sixteen characters are refused as a wrong ID; the eighteen-character number below
        // passes.
        assertEquals(site.getString(R.string.idIsError), save(verified));
        type(verified, R.id.et_identify_number, "110101199003071233");
        // verified, but no Alipay account typed yet
        assertEquals(site.getString(R.string.pleaseInputAliAccount), save(verified));
        // One tap showed the verification toast and then the missing-account one; toast() returns
        // only the latest, so showedToast is needed to find the earlier one.
        assertTrue(ShadowToast.showedToast("认证成功"));
        EditText name = verified.findViewById(R.id.et_identify_name);
        EditText number = verified.findViewById(R.id.et_identify_number);
        assertFalse(name.isEnabled() || number.isEnabled());
        // Only the first three and last four characters of the ID stay readable.
        assertEquals("110****1233", number.getText().toString());
        assertFalse(verified.findViewById(R.id.tv_identify_save).isShown());

        type(verified, R.id.et_alipay_account, "lilei");
        // An account that is neither a phone number nor an e-mail is refused, and the screen stays
        // open.
        assertEquals("请输入正确的支付宝账户（手机号或邮箱）", save(verified));
        assertFalse(verified.isFinishing());
        type(verified, R.id.et_alipay_account, "lilei@example.com");
        assertEquals(site.getString(R.string.saveSuccess), save(verified));
        // A successful save closes the screen.
        assertTrue(verified.isFinishing());

        Thread.sleep(1000); // the entry takes one tap a second
        click(site.findViewById(R.id.ll_verified));
        verified = next(VerifiedActivity.class);
        // Both saved values come back when the screen opens again.
        assertEquals("李雷", ((TextView) verified.findViewById(R.id.et_identify_name)).getText().toString());
        assertEquals("lilei@example.com", ((TextView) verified.findViewById(R.id.et_alipay_account)).getText().toString());
    }

    /**
     * Taps save and returns the latest toast.
     */
    private static String save(VerifiedActivity verified) {
        click(verified.findViewById(R.id.tv_identify_save));
        return toast();
    }

    private static void type(VerifiedActivity verified, int id, String text) {
        ((EditText) verified.findViewById(id)).setText(text);
    }
}
