/*
 * Screen for linking a WeChat account. onCreate binds the two views and registers the app with the
 * WeChat SDK, which fills the shared api field. The cancel view closes the activity. The login
 * view first checks that WeChat is installed and that the network is connected, then sends a
 * SendAuth request through that api. This class has no code that receives the reply.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;

public class BindWechatActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_wx_bind_cancel)
    TextView tvWxBindCancel;
    @BindView(R.id.ll_wx_bind_login)
    LinearLayout llWxBindLogin;

    @OnClick(R.id.tv_wx_bind_cancel)
    void tvWxBindCancelOnClick() {
        finish();
    }

    @OnClick(R.id.ll_wx_bind_login)
    void llWxBindLoginOnClick() {
        // api is non-null here only because regToWx ran in onCreate before any click could arrive.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(R.string.pleaseInstallWechat);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.netNotConnected);
            return;
        }
        //发起登录
        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope in the authorisation request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // "login" is not null, so the transaction id is the literal "login" and not a timestamp.
        req.transaction = buildTransaction("login");
        api.sendReq(req);
    }

    /**
     * Returns type unchanged, and falls back to the current time in milliseconds as text only when
     * type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type;
    }

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // The same app id passed to createWXAPI must be registered before sendReq is used.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Null until onCreate calls regToWx. Both click handlers rely on it being set.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills tvWxBindCancel and llWxBindLogin and attaches the two click handlers.
        ButterKnife.bind(this);
        //注册微信
        regToWx();
    }

}
