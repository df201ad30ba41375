package com.dorrevik.lishou.mine;

import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 46: binding WeChat from the personal center. No WeChat app is installed here, so the test plays
 * WeChat's part: it answers the app's SendAuth request through the SDK's own message channel.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWechatTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void weChatAnswerBindsItOnTheServer() throws Exception {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        SiteActivity site = openSite(main);
        click(site.findViewById(R.id.ll_personal_center));
        PersonalCenterActivity personal = next(PersonalCenterActivity.class);

        click(personal.findViewById(R.id.ll_bind_wechat));
        BindWechatActivity bind = next(BindWechatActivity.class);
        click(bind.findViewById(R.id.tv_wx_bind_cancel));
        assertTrue(bind.isFinishing());
        click(personal.findViewById(R.id.ll_bind_wechat));
        bind = next(BindWechatActivity.class);
        click(bind.findViewById(R.id.ll_wx_bind_login));
        assertEquals(bind.getString(R.string.pleaseInstallWechat), toast());

        // the user backs out in WeChat: no code, nothing bound
        assertTrue(weChatAnswers(null).isFinishing());
        assertEquals(bind.getString(R.string.cancelOperation), toast());
        assertEquals("", SPUtils.getInstance().getString("KWX"));

        weChatAnswers("lilei");
        main = next(MainActivity.class);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.login_success)));
        assertTrue(personal.isFinishing() && site.isFinishing());
        assertEquals("wx-lilei", SPUtils.getInstance().getString("KWX"));
        assertEquals("U1001", SPUtils.getInstance().getString("USERID"));

        // the server keeps the binding: with no session kept (as after a logout) WeChat alone logs the
        // dealer in, and the row is gone
        SPUtils.getInstance().remove("USERID");
        weChatAnswers("lilei");
        main = next(MainActivity.class);
        assertEquals("U1001", SPUtils.getInstance().getString("USERID"));
        site = openSite(main);
        click(site.findViewById(R.id.ll_personal_center));
        personal = next(PersonalCenterActivity.class);
        assertFalse(personal.findViewById(R.id.ll_bind_wechat).isShown());
    }

    private static SiteActivity openSite(MainActivity main) {
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.iv_mine_site));
        return next(SiteActivity.class);
    }

    /** WeChat's answer to the app's login request: an auth code, or none when the user cancelled. */
    private static WXEntryActivity weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        resp.transaction = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        return next(WXEntryActivity.class);
    }
}
