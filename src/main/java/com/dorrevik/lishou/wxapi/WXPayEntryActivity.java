/*
 * Receives WeChat payment results and closes once a pay result is handled. onCreate passes the
 * intent to the IWXAPI, which calls onResp. A success posts a sticky WechatPaySuccessEvent, so a
 * subscriber that registers later still gets it, then finishes after a short delay. Any other
 * error code also closes BeforeCreateOrderActivity.
 */
package com.dorrevik.lishou.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.orderpay.event.WechatPaySuccessEvent;
import com.dorrevik.lishou.shoppingcart.BeforeCreateOrderActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ToastUtils.showShort("");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only COMMAND_PAY_BY_WX responses are handled; a response of any other type leaves this
        // activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 is BaseResp.ErrCode.ERR_OK; user cancellation and failures both take the else
            // branch.
            if (baseResp.errCode == 0) {
                EventBus.getDefault().postSticky(new WechatPaySuccessEvent());
                ToastUtils.showShort(R.string.paySuccess);
                // finish runs 300 ms later on the main thread instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },300);
            } else {
                // Closing BeforeCreateOrderActivity as well takes the order screen off the stack
                // along with this one.
                ActivityUtils.finishActivity(BeforeCreateOrderActivity.class);
                ToastUtils.showLong(R.string.payFailed);
                finish();
            }
        }

    }
}
