/*
 * Receives the results that the WeChat SDK sends back to the app and acts on them. onCreate hands
 * the launching intent to an IWXAPI, which calls onReq or onResp on this activity. onResp branches
 * on the transaction tag: an "img" share only reports the outcome and closes, while a "login" auth
 * code is exchanged with the server through LoginService.loginForWX. The server's reply then
 * decides whether the user goes to phone binding, to dealer selection or to MainActivity. Login
 * state is kept in SPUtils preferences under keys such as USERID and ISLOGIN. mDialog comes from
 * the base class and is shown on entry.
 */
package com.dorrevik.lishou.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.login.ChooseDealerActivity;
import com.dorrevik.lishou.login.PhoneBindingActivity;
import com.dorrevik.lishou.login.entity.WXResult;
import com.dorrevik.lishou.login.service.LoginService;
import com.dorrevik.lishou.utils.HeaderUtil;

public class WXEntryActivity extends BaseAppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_callback;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument asks the SDK to check the signature of the calling WeChat app;
        // handleIntent reads the result extras from the intent and dispatches them to this
        // activity as the handler.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Toast.makeText(this, baseReq.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Registers the stored device_token with the server at most once: it returns early if
     * device_token_status has already been written, or if no token is saved.
     */
    private void setDeviceToken(BaseResult<WXResult> result) {
        if (SPUtils.getInstance().contains("device_token_status")) {
            return;
        }
        String deviceToken = SPUtils.getInstance().getString("device_token");
        if (StringUtils.isEmpty(deviceToken)) {
            return;
        }

        CommonObserver<BaseResult<String>> callBack = new CommonObserver<BaseResult<String>>() {
            @Override
            protected void onError(String error) {
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(BaseResult<String> response) {
                mDialog.dismiss();
                if ("0".equals(response.getErrMsg().getCode())){
                    // Passing true commits the value synchronously, so the guard at the top of
                    // this method sees it on any later call.
                    SPUtils.getInstance().put("device_token_status", "1", true);
                    // Clearing every activity before opening MainActivity means back cannot return
                    // to the login screens.
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(new Intent().setClass(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    ToastUtils.showShort(response.getErrMsg().getMsg());
                    finish();
                }
            }
        };

        // This request sets its own baseUrl and headers from HeaderUtil, while the login request
        // below uses RxHttpUtils' default setup; bindToLifecycle drops the result if this activity
        // is destroyed first.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(LoginService.class)
                .setDeviveToken(deviceToken, 2)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callBack);
    }


    @Override
    public void onResp(BaseResp resp) {
        mDialog.show();
        // transaction is the tag that was set on the outgoing request, so it tells which kind of
        // call this response belongs to; any other tag just closes the activity.
        if ("img".equals(resp.transaction)) {
            if (BaseResp.ErrCode.ERR_USER_CANCEL == resp.errCode) {
                ToastUtils.showShort(R.string.cancelOperation);
                finish();
            } else if (BaseResp.ErrCode.ERR_OK == resp.errCode) {
                Toast.makeText(this, R.string.shareSuccess, Toast.LENGTH_LONG).show();
                finish();
            } else {
                finish();
            }
        } else if ("login".equals(resp.transaction)) {
            // The cast relies on "login" being used for SendAuth requests; a response of another
            // type with this tag would throw ClassCastException here.
            SendAuth.Resp sendResp = (SendAuth.Resp) resp;
            // An empty code is treated as a cancellation, so denied or aborted authorization
            // closes the activity without calling the server.
            if (TextUtils.isEmpty(sendResp.code)) {
                ToastUtils.showShort(R.string.cancelOperation);
                finish();
            } else {
                // Sends the one-time auth code together with any USERID already saved;
                // SPUtils.getString returns an empty string when the key is absent.
                RxHttpUtils
                        .createApi(LoginService.class)
                        .loginForWX(sendResp.code, SPUtils.getInstance().getString("USERID"))
                        .compose(Transformer.switchSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver<BaseResult<WXResult>>() {
                            @Override
                            protected void onError(String error) {
                                ToastUtils.showShort(error);
                                mDialog.dismiss();
                                finish();
                            }

                            @Override
                            protected void onSuccess(BaseResult<WXResult> response) {
                                // The success branches are ordered by missing data. No mobile
                                // leads to phone binding, and a mobile with no dealer leads to
                                // dealer selection. Only a mobile plus a dealer with a non-empty
                                // userId counts as a full login. Anything else falls to the final
                                // else, including code "0" with a dealer whose userId is empty.
                                if ("0".equals(response.getErrMsg().getCode()) && TextUtils.isEmpty(response.getData().getUser().getMobile())) {
                                    ToastUtils.showShort(R.string.pleaseBindingPhone);
                                    ActivityUtils.startActivity(new Intent().setClass(getApplicationContext(), PhoneBindingActivity.class));
                                    // USERID is kept so that the next loginForWX call sends it as
                                    // its second argument.
                                    SPUtils.getInstance().put("USERID", response.getData().getUser().getUid());
                                    finish();
                                } else if ("0".equals(response.getErrMsg().getCode()) && !TextUtils.isEmpty(response.getData().getUser().getMobile()) && response.getData().getDealer() == null) {
                                    ToastUtils.showShort(R.string.pleaseRegistDealer);
                                    SPUtils.getInstance().put("USERID", response.getData().getUser().getUid());
                                    ActivityUtils.startActivity(new Intent().setClass(getApplicationContext(), ChooseDealerActivity.class));
                                    finish();
                                } else if ("0".equals(response.getErrMsg().getCode()) && !TextUtils.isEmpty(response.getData().getUser().getMobile()) && response.getData().getDealer() != null && !TextUtils.isEmpty(response.getData().getDealer().getUserId())) {
                                    ToastUtils.showShort(R.string.login_success);
                                    SPUtils.getInstance().put("USERID", response.getData().getUser().getUid());
                                    SPUtils.getInstance().put("DELERCODE", response.getData().getDealer().getCode());
                                    SPUtils.getInstance().put("MOBILE", response.getData().getUser().getMobile());
                                    SPUtils.getInstance().put("ISLOGIN", true);
                                    SPUtils.getInstance().put("DELERTYPE", response.getData().getDealerRole().getCode());
                                    SPUtils.getInstance().put("KWX", response.getData().getUser().getWx());
                                    SPUtils.getInstance().put("DELERID", response.getData().getDealer().getUid());
                                    // Committing device_token_status here makes setDeviceToken
                                    // return early for this install from now on.
                                    SPUtils.getInstance().put("device_token_status", "1", true);
                                    // The session values are all written before the stack is
                                    // cleared, so MainActivity starts with them already stored.
                                    ActivityUtils.finishAllActivities();
                                    ActivityUtils.startActivity(new Intent().setClass(getApplicationContext(), MainActivity.class));
                                    finish();
                                } else {
                                    mDialog.dismiss();
                                    // Removing USERID keeps a rejected account id from being sent
                                    // with the next login attempt.
                                    SPUtils.getInstance().remove("USERID");
                                    ToastUtils.showShort(response.getErrMsg().getMsg());
                                    finish();
                                }
                            }
                        });

                }
        } else {
            finish();
        }
    }
}
