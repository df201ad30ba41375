/*
 * Sets a payment password for a dealer who has none. The password pad asks for the new password
 * twice: a mismatch sends it back to the first entry, and a match opens the SMS screen. There the
 * code the server holds for this number is typed in. The server's isSetPassword answer is checked
 * before and after, so the test proves the password was stored and not only that the screens moved
 * on.
 */
package com.dorrevik.lishou.orderpay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.ServedAppTest;
import com.dorrevik.lishou.shoppingcart.CartSteps;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;

import org.junit.Test;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.shoppingcart.CartSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 28: a dealer without a payment password sets one from the settings with the SMS code. */
public class PayPasswordJobTest extends ServedAppTest {

    /**
     * Login number of a dealer without a password; also the key for the SMS code read from the
     * server.
     */
    private static final String MOBILE = "13900139000";

    @Test
    public void setWithTheSmsCode() {
        MainActivity main = AppTestSupport.loginBySms(MOBILE);
        // The dealer starts with no payment password.
        assertFalse(CartSteps.api(ShoppingCartService.class).isSetPassword().blockingFirst().getData());
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.iv_mine_site));
        click(AppTestSupport.next().findViewById(R.id.ll_setting_password));
        SettingPasswordInputActivity input = AppTestSupport.next(SettingPasswordInputActivity.class);
        View pad = input.findViewById(R.id.psw_pay_password);
        TextView tip = input.findViewById(R.id.tv_setting_password_tip);
        assertEquals("设置支付密码", tip.getText().toString());
        CartSteps.type(pad, "246810");
        // A full six-digit entry moves the tip on to the repeat step.
        assertEquals("再次输入新密码", tip.getText().toString());
        CartSteps.type(pad, "135790");
        assertEquals(str(R.string.twoPasswordsAreInconsistent), toast());
        // After a mismatch the tip is back at the first step, so both entries start over.
        assertEquals("设置支付密码", tip.getText().toString());
        CartSteps.type(pad, "246810");
        CartSteps.type(pad, "246810");

        SettingPasswordActivity sms = AppTestSupport.next(SettingPasswordActivity.class);
        // The SMS screen shows the login number masked.
        assertTrue(AppTestSupport.visibleTexts(sms).contains("139****9000"));
        View confirm = sms.findViewById(R.id.tv_pay_password_confirm);
        click(confirm);
        // Confirming without a code only shows a toast.
        assertEquals(str(R.string.pleaseInputVerificationCode), toast());
        click(sms.findViewById(R.id.tv_pay_password_get_code));
        assertEquals(str(R.string.codeSuccessfully), toast());
        ((EditText) sms.findViewById(R.id.et_setting_password_code)).setText(server.smsCode(MOBILE));
        // Confirming with the server's code stores the password and closes the screen.
        click(confirm);
        assertEquals(str(R.string.siteSuccess), toast());
        assertTrue(sms.isFinishing());
        assertTrue(CartSteps.api(ShoppingCartService.class).isSetPassword().blockingFirst().getData());
    }
}
