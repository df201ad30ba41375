package com.dorrevik.lishou.mine;


import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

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
        assertTrue(AppTestSupport.weChatAnswers(null).isFinishing());
        assertEquals(bind.getString(R.string.cancelOperation), toast());
        assertEquals("", SPUtils.getInstance().getString("KWX"));

        AppTestSupport.weChatAnswers("lilei");
        main = next(MainActivity.class);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.login_success)));
        assertTrue(personal.isFinishing() && site.isFinishing());
        assertEquals("wx-lilei", SPUtils.getInstance().getString("KWX"));
        assertEquals("U1001", SPUtils.getInstance().getString("USERID"));

        // the server keeps the binding: with no session kept (as after a logout) WeChat alone logs the
        // dealer in, and the row is gone
        SPUtils.getInstance().remove("USERID");
        AppTestSupport.weChatAnswers("lilei");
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
}
