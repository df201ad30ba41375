/*
 * Runs the WeChat login screen. onCreateView binds the views and creates and registers the WeChat
 * API client, and a tap on the login area sends an authorisation request through that client once
 * the checks pass. The agreement links open DisclaimerAgreementActivity the same way as on the SMS
 * screen.
 */
package com.dorrevik.lishou.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

public class FragmentWeChatLogin extends BaseFragment {
    /**
     * Created in regToWx during onCreateView; the login click handler depends on it being set.
     */
    private IWXAPI api;
    @BindView(R.id.ll_wx_auth_login)
    LinearLayout llWxAuthLogin;
    @BindView(R.id.tv_disclaimer_agreement)
    TextView tvDisclaimerAgreement;
    @BindView(R.id.demo)
    CheckBox demo;
    @BindView(R.id.tv_disclaimer_agreement1)
    TextView tvDisclaimerAgreement1;
    Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        regToWx();
        return view;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_wechat_login;
    }

    @Override
    protected void initView() {

    }

    /**
     * Returns the given type unchanged, or the current time in milliseconds as text when it is
     * null; the only call passes "login".
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_wx_auth_login)
    void llWxAuthLoginOnclick() {
        // Checks run in order: WeChat installed, network connected, privacy checkbox ticked. The
        // first failure shows a toast and stops.
        if (!this.api.isWXAppInstalled()) {
            ToastUtils.showShort(R.string.pleaseInstallWechat);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.netNotConnected);
            return;
        }
        if (!demo.isChecked()) {
            ToastUtils.showShort("请勾选隐私协议");
            return;
        }
        // The request asks for the snsapi_userinfo scope, with a fixed state string and the
        // transaction id from buildTransaction.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        req.transaction = this.buildTransaction("login");
        this.api.sendReq(req);
        // Statistics are recorded as soon as the request is sent, whatever its result.
        MobclickAgentUtil.clickStatistics(getActivity(), "WeChat_registration_process");
        MobclickAgentUtil.clickStatistics(getActivity(), "WeChat_registration");
    }

    @Override
    protected void initRefresh() {

    }

    @Override
    protected void initTab() {

    }

    private void regToWx() {
        // The third argument asks the SDK to check the app signature; the same app id is then
        // registered with WeChat.
        this.api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        this.api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick(R.id.tv_disclaimer_agreement)
    void tvDisclaimerAgreementOnclick() {
        Intent i = new Intent();
        i.putExtra("DEMO", "0");
        i.setClass(getActivity(), DisclaimerAgreementActivity.class);
        ActivityUtils.startActivity(i);
    }

    @OnClick(R.id.tv_disclaimer_agreement1)
    void tvDisclaimerAgreement1Onclick() {
        Intent i = new Intent();
        i.putExtra("DEMO", "1");
        i.setClass(getActivity(), DisclaimerAgreementActivity.class);
        ActivityUtils.startActivity(i);
    }
}
