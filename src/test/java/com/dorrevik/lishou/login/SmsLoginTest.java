/*
 * Checks SMS login on the login screen. A known dealer's mobile goes straight to MainActivity, and
 * its account data is stored in SPUtils. Form errors are checked one at a time, in the order the
 * login code tests them: an empty phone, a short phone, a missing code, the unticked privacy box
 * and then a wrong code. After the wrong code nothing is stored and no screen opens.
 */
package com.dorrevik.lishou.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 3: login by SMS (a new mobile goes on to ChooseDealerActivity: ActivationTest). */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    /**
     * Provides the server that sends the SMS codes and knows the dealer accounts.
     */
    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void knownDealerLogsInAndIsStored() {
        // This overload of loginBySms finishes on MainActivity, because this mobile belongs to a
        // known dealer.
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);

        assertTrue(ShadowToast.showedToast(main.getString(R.string.codeSuccessfully)));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.login_success)));
        // An SMS login leaves the WeChat key KWX empty.
        assertEquals("ISLOGIN=true USERID=U1001 MOBILE=13800138000 DELERCODE=100086 DELERID=D1001 DELERTYPE=01 KWX= device_token_status=1",
                AppTestSupport.stored("ISLOGIN", "USERID", "MOBILE", "DELERCODE", "DELERID", "DELERTYPE", "KWX", "device_token_status"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void formMistakesAreToldAndAWrongCodeIsRefused() {
        LoginActivity login = AppTestSupport.openLogin();
        AppTestSupport.click(login.findViewById(R.id.text_sms_login));
        View form = login.findViewById(R.id.contentContainer_login);
        EditText phone = form.findViewById(R.id.edit_phone_number);
        EditText code = form.findViewById(R.id.edit_phone_code);
        View send = form.findViewById(R.id.tv_senSMS);
        View submit = form.findViewById(R.id.text_sms_login);

        AppTestSupport.click(send);
        assertEquals(login.getString(R.string.pleaseInputPhoneNumber), AppTestSupport.toast());
        // A seven-digit number fails the phone format check on submit, before any code is looked
        // at.
        phone.setText("1380013");
        AppTestSupport.click(submit);
        assertEquals(login.getString(R.string.pleaseInputRightPhone), AppTestSupport.toast());
        phone.setText(AppTestSupport.MOBILE);
        AppTestSupport.click(submit);
        assertEquals(login.getString(R.string.pleaseInputVerificationCode), AppTestSupport.toast());
        AppTestSupport.click(send);
        assertEquals(login.getString(R.string.codeSuccessfully), AppTestSupport.toast());
        // After a code is sent, the send button is disabled.
        assertFalse(send.isEnabled());
        // Picks a code that cannot match the server's: 111111 if the server sent 000000, and
        // 000000 otherwise.
        code.setText("000000".equals(AppTestSupport.server().smsCode(AppTestSupport.MOBILE)) ? "111111" : "000000");
        AppTestSupport.click(submit);
        // The privacy box is checked before the code, so the wrong code is not judged yet.
        assertEquals("请勾选隐私协议", AppTestSupport.toast());

        ((CheckBox) form.findViewById(R.id.demo)).setChecked(true);
        AppTestSupport.click(submit);
        // With the box ticked, the server's answer decides, and it refuses the code.
        assertEquals("验证码错误", AppTestSupport.toast());
        // USERID reads as empty, so the failed login stored no account.
        assertEquals("", SPUtils.getInstance().getString("USERID"));
        // No activity was started after the refusal.
        assertNull(AppTestSupport.next());
    }
}
