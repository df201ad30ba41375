/*
 * Hosts two login fragments in one container and switches between them when either tab label is
 * tapped. initFragment creates both fragments on create, shows mFragmentWeChatLogin and styles its
 * tab as active. Each click handler restyles the tabs through selectWechat or selectSms, creates
 * its fragment only if the field is null, and replaces the container contents with a slide
 * animation. Pressing back closes every activity.
 */
package com.dorrevik.lishou.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;

public class LoginActivity extends BaseAppCompatActivity {

    @BindView(R.id.contentContainer_login)
    FrameLayout contentContainerLogin;

    @BindView(R.id.text_sms_tip_message)
    TextView textSmsTipMessage;

    @BindView(R.id.text_wechat_login)
    TextView textWechatLogin;

    @OnClick(R.id.text_wechat_login)
    void textWechatLoginOnclick() {

        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        selectWechat();
        if (mFragmentWeChatLogin == null) {
            mFragmentWeChatLogin = new FragmentWeChatLogin();
        }
        // The enter animation here is slide_left_in, while textSmsLoginOnclick uses
        // slide_right_in, so the two fragments come in from opposite sides.
        trx.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_left_out);
        trx.replace(R.id.contentContainer_login, mFragmentWeChatLogin);
        trx.commit();
    }

    @BindView(R.id.text_sms_login)
    TextView textSmsLogin;

    @OnClick(R.id.text_sms_login)
    void textSmsLoginOnclick() {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        selectSms();
        if (mFragmentSMSLogin == null) {
            mFragmentSMSLogin = new FragmentSMSLogin();
        }
        trx.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
        trx.replace(R.id.contentContainer_login, mFragmentSMSLogin);
        trx.commit();
    }

    /**
     * Held across tab switches, so each tap reuses the instance made in initFragment instead of
     * building a new fragment.
     */
    private FragmentWeChatLogin mFragmentWeChatLogin;
    private FragmentSMSLogin mFragmentSMSLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("登录");
        // initFragment calls selectWechat, which writes to the bound tab labels, so it may only
        // run once those fields are bound.
        initFragment();
    }

    private void initFragment() {
        mFragmentWeChatLogin = new FragmentWeChatLogin();
        mFragmentSMSLogin = new FragmentSMSLogin();
        // The first fragment is committed without any custom animation; selectWechat then makes
        // the tab styling match it.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer_login,mFragmentWeChatLogin).commit();
        selectWechat();

    }

    /**
     * selectSms and selectWechat mirror each other: the active tab label turns bold and the other
     * normal, and the tip message shows only on the SMS tab. INVISIBLE rather than GONE keeps the
     * tip's layout space, so the tabs do not shift when switching.
     */
    private void selectSms() {
        textSmsLogin.setTypeface(null, Typeface.BOLD);
        textWechatLogin.setTypeface(null, Typeface.NORMAL);
        textSmsTipMessage.setVisibility(View.VISIBLE);
    }

    private void selectWechat() {
        textSmsLogin.setTypeface(null, Typeface.NORMAL);
        textWechatLogin.setTypeface(null, Typeface.BOLD);
        textSmsTipMessage.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
    @Override
    protected boolean isShowBacking() {
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.finishAllActivities(true);
    }


}
