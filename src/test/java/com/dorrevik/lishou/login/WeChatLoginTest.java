/*
 * Checks WeChat login and the phone binding that may follow it. AppTestSupport.weChatAnswers
 * stands in for WeChat's reply to the app's SendAuth request. A null answer means the user
 * cancelled, and any other answer is a code the server maps to a user or finds unknown. A known
 * code logs in at once. An unknown code leads to PhoneBindingActivity, where bind sends an SMS
 * code, reads back the code the server issued and submits it. Binding a new mobile leads on to
 * dealer activation, while binding a known dealer's mobile logs in as that dealer.
 */
package com.dorrevik.lishou.login;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 4 and 5: login by WeChat and binding a phone after it. No WeChat app is installed here, so the test plays
 * WeChat's part: it answers the app's SendAuth request through the SDK's own message channel.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    /**
     * With the privacy box ticked, the only thing that stops the login here is the missing WeChat
     * app.
     */
    @Test
    public void withoutWeChatAppTheButtonSaysSo() {
        LoginActivity login = AppTestSupport.openLogin();
        ((CheckBox) login.findViewById(R.id.demo)).setChecked(true);
        AppTestSupport.click(login.findViewById(R.id.ll_wx_auth_login));
        assertEquals(login.getString(R.string.pleaseInstallWechat), AppTestSupport.toast());
        assertNull(AppTestSupport.next());
    }

    @Test
    public void knownWeChatUserLogsIn() {
        LoginActivity login = AppTestSupport.openLogin();
        // A null answer is a cancelled authorization, so WXEntryActivity closes and no screen
        // follows.
        WXEntryActivity cancelled = AppTestSupport.weChatAnswers(null);
        assertEquals(login.getString(R.string.cancelOperation), AppTestSupport.toast());
        assertTrue(cancelled.isFinishing());
        assertNull(AppTestSupport.next());

        AppTestSupport.weChatAnswers("demo-1002");
        MainActivity main = AppTestSupport.next(MainActivity.class);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.login_success)));
        // KWX is stored as the answered code with a wx- prefix, as it is for new-2 below.
        assertEquals("ISLOGIN=true USERID=U1002 MOBILE=13900139000 DELERCODE=100087 DELERID=D1002 DELERTYPE=02 KWX=wx-demo-1002",
                AppTestSupport.stored("ISLOGIN", "USERID", "MOBILE", "DELERCODE", "DELERID", "DELERTYPE", "KWX"));
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void newWeChatUserBindsANewPhoneThenActivates() {
        AppTestSupport.openLogin();
        // The server does not know this code, so the app asks for a phone to bind.
        AppTestSupport.weChatAnswers("new-1");
        PhoneBindingActivity binding = AppTestSupport.next(PhoneBindingActivity.class);
        assertTrue(ShadowToast.showedToast(binding.getString(R.string.pleaseBindingPhone)));
        EditText phone = binding.findViewById(R.id.edit_phone_number);

        AppTestSupport.click(binding.findViewById(R.id.text_sms_login));
        assertEquals(binding.getString(R.string.pleaseInputPhoneNumber), AppTestSupport.toast());
        // This ten-digit number starting with 2 fails the phone format check when sending a code.
        phone.setText("2380013800");
        AppTestSupport.click(binding.findViewById(R.id.tv_senSMS));
        assertEquals(binding.getString(R.string.pleaseInputRightPhone), AppTestSupport.toast());
        phone.setText("13600136000");
        AppTestSupport.click(binding.findViewById(R.id.text_sms_login));
        assertEquals(binding.getString(R.string.pleaseInputVerificationCode), AppTestSupport.toast());

        // This mobile has no dealer account, so binding it leads to activation. ISLOGIN is stored
        // as false until then.
        bind(binding, "13600136000");
        AppTestSupport.next(ChooseDealerActivity.class);
        assertEquals(binding.getString(R.string.pleaseRegistDealer), AppTestSupport.toast());
        assertEquals("ISLOGIN=false MOBILE=13600136000", AppTestSupport.stored("ISLOGIN", "MOBILE"));
    }

    @Test
    public void newWeChatUserBindsTheDealersPhoneAndLogsIn() {
        AppTestSupport.openLogin();
        AppTestSupport.weChatAnswers("new-2");
        PhoneBindingActivity binding = AppTestSupport.next(PhoneBindingActivity.class);
        // Binding the known dealer's mobile logs in as that dealer, and the dealer is now tied to
        // this WeChat code through KWX.
        bind(binding, AppTestSupport.MOBILE);
        AppTestSupport.next(MainActivity.class);
        assertEquals("ISLOGIN=true USERID=U1001 DELERCODE=100086 KWX=wx-new-2",
                AppTestSupport.stored("ISLOGIN", "USERID", "DELERCODE", "KWX"));
    }

    /**
     * The SMS code is read from the server only after the send button is clicked, because it
     * exists only once it has been sent.
     */
    private void bind(PhoneBindingActivity binding, String mobile) {
        ((EditText) binding.findViewById(R.id.edit_phone_number)).setText(mobile);
        AppTestSupport.click(binding.findViewById(R.id.tv_senSMS));
        ((EditText) binding.findViewById(R.id.edit_phone_code)).setText(AppTestSupport.server().smsCode(mobile));
        AppTestSupport.click(binding.findViewById(R.id.text_sms_login));
    }
}
