/*
 * Collects a payment password in a grid input and acts on it in one of two modes chosen by the
 * ISSETTING intent extra. In payment mode, a completed entry is encrypted through EncryptUtil and
 * sent as a balance payment or a withdrawal request, depending on the BALANCEPAY and WITHDRAW
 * extras. Results are reported with toasts, a dialog and sticky EventBus events. In setting mode
 * the password is typed twice: firstPassword and secondPassword carry the entries between rounds,
 * and a matching pair is passed on to SettingPasswordActivity. A reply with a failure code clears
 * the grid for retyping, while a request error only shows a toast.
 */
package com.dorrevik.lishou.orderpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.WithdrawDeposit;
import com.dorrevik.lishou.mine.event.RefreshAccountAmountEvent;
import com.dorrevik.lishou.mine.event.RefreshWhenWithdrawSuccessEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.orderpay.entity.RsaAndAesResult;
import com.dorrevik.lishou.orderpay.event.WechatPaySuccessEvent;
import com.dorrevik.lishou.shoppingcart.entity.AccountPayRequest;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.EncryptUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingPasswordInputActivity extends BaseAppCompatActivity {

    /**
     * The four views below are assigned by ButterKnife.bind in onCreate and are null until that
     * call.
     */
    @BindView(R.id.iv_close_pay_password)
    ImageView ivClosePayPassword;
    @BindView(R.id.psw_pay_password)
    GridPasswordView pswPayPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_setting_password_tip)
    TextView tvSettingPasswordTip;


    @OnClick(R.id.iv_close_pay_password)
    void ivClosePayPasswordOnClick() {
        finish();
    }

    /**
     * Opens a second copy of this screen in setting mode (ISSETTING true) on top of the current
     * one; this screen is not finished here.
     */
    @OnClick(R.id.tv_forget_password)
    void tvForgetPasswordOnClick() {
        Intent intent = new Intent();
        intent.putExtra("ISSETTING", true);
        intent.setClass(this, SettingPasswordInputActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * First entry in setting mode. An empty or null value means the next completed entry counts as
     * the first one, so resetting it to an empty string restarts the two-round flow.
     */
    private String firstPassword;

    /**
     * Second entry in setting mode, compared with firstPassword once both are filled.
     */
    private String secondPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password_input;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BarUtils.setStatusBarAlpha(this, 0);
        // ISSETTING defaults to false, so a launch without it lands in payment mode with the
        // forget link shown. The listener installed here decides what every completed entry does
        // for the life of this screen.
        boolean isSetting = getIntent().getBooleanExtra("ISSETTING", false);
        if (isSetting) {
            tvSettingPasswordTip.setText("设置支付密码");
            tvForgetPassword.setVisibility(View.GONE);
            addSettingInputListener();
        } else {
            tvSettingPasswordTip.setText("支付密码");
            tvForgetPassword.setVisibility(View.VISIBLE);
            addListener();
        }
    }

    private void addListener() {
        pswPayPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // WITHDRAW and BALANCEPAY are read on each completed entry and checked
                // independently: each true flag sends its own request. With neither flag set, a
                // completed entry does nothing and the digits stay in the grid.
                boolean isWithdraw = getIntent().getBooleanExtra("WITHDRAW", false);
                if (isWithdraw) {
                    withdraw(psw);
                }

                boolean isBalancePay = getIntent().getBooleanExtra("BALANCEPAY", false);
                if (isBalancePay) {
                    payWithBalance(psw);
                }
            }
        });
    }

    /**
     * Pays the batch named by the BATCHNO extra from the account balance. A 200 code posts events,
     * toasts and closes the screen. Any other code clears the grid and toasts the server message.
     * A request error only toasts and leaves the typed digits in place.
     */
    private void payWithBalance(String psw) {
        AccountPayRequest request = new AccountPayRequest();
        request.setBatchNo(getIntent().getStringExtra("BATCHNO"));

        // Only the encrypted password and the encrypted key go into the request; the plain digits
        // are never set on it.
        RsaAndAesResult rsaAndAesResult = EncryptUtil.encryptDataAndKey(psw);
        request.setPassword(rsaAndAesResult.getEncryptedData());
        request.setSecretKey(rsaAndAesResult.getEncryptedKey());

        // Unlike withdraw, this call hands no mDialog to switchSchedulers or to the observer; the
        // stream is bound to this activity's lifecycle.
        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .accountPay(request)
                .compose(Transformer.<BaseCouponResult>switchSchedulers())
                .compose(this.<BaseCouponResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult result) {
                        // Success here is the numeric code 200, not the "0" string code that
                        // withdraw checks. The sticky posts keep the last event of each type, so
                        // subscribers that register later still receive them.
                        if (200 == result.getCode()) {
                            //通知订单支付成功
                            EventBus.getDefault().postSticky(new WechatPaySuccessEvent());

                            //刷新账户金额
                            EventBus.getDefault().postSticky(new RefreshAccountAmountEvent());

                            ToastUtils.showShort(R.string.paySuccess);
                            // Closing is posted 300 ms later through a new Handler, so the screen
                            // stays up briefly after the success toast.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 300);
                        } else {
                            // Clears the grid so a fresh entry can be typed, which fires
                            // onInputFinish again.
                            pswPayPassword.clearPassword();
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests a withdrawal of the WITHDRAWAMOUNT extra, passed as a string, for the dealer id
     * stored under the "DELERID" key in SPUtils. Success is the string code "0" inside
     * getErrMsg().
     */
    private void withdraw(String psw) {
        RsaAndAesResult rsaAndAesResult = EncryptUtil.encryptDataAndKey(psw);

        WithdrawDeposit withdrawDeposit = new WithdrawDeposit();
        withdrawDeposit.setAmount(getIntent().getStringExtra("WITHDRAWAMOUNT"));
        withdrawDeposit.setPassword(rsaAndAesResult.getEncryptedData());
        withdrawDeposit.setSecretKey(rsaAndAesResult.getEncryptedKey());
        withdrawDeposit.setDealerId(SPUtils.getInstance().getString("DELERID"));

        // Here the base class's mDialog is given both to switchSchedulers and to the observer.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .dealerAliWithdrawDeposit(withdrawDeposit)
                .compose(Transformer.<BaseResult>switchSchedulers(mDialog))
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        // A "0" code opens a result dialog instead of finishing at once, so the
                        // screen stays open until the dialog's close button is pressed.
                        if ("0".equals(result.getErrMsg().getCode())) {

                            new MaterialDialog.Builder(SettingPasswordInputActivity.this)
                                    .iconRes(R.mipmap.withdraw_success)
                                    .title(R.string.withdrawalAcceptance)
                                    .content(R.string.withdrawSuccessTip)
                                    .positiveText(R.string.close)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The refresh events are posted only when close is
                                            // pressed, not when the reply arrives. Dismissing the
                                            // dialog any other way skips these posts and leaves
                                            // this screen open.
                                            EventBus.getDefault().postSticky(new RefreshWhenWithdrawSuccessEvent());
                                            EventBus.getDefault().postSticky(new RefreshAccountAmountEvent());
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            pswPayPassword.clearPassword();
                            // A non-empty getAdditional() text takes priority and is shown as a
                            // long toast; otherwise the short message from getErrMsg() is shown.
                            if (!TextUtils.isEmpty(result.getAdditional())) {
                                ToastUtils.showLong(result.getAdditional());
                            } else {
                                ToastUtils.showShort(result.getErrMsg().getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Handles the two-round entry: the first completed entry is stored and the prompt changes, and
     * the second is compared with it. For example, 123456 then 123456 closes this screen and opens
     * SettingPasswordActivity with PAYPASSWORD 123456. Entering 123456 then 654321 instead resets
     * both fields and the prompt, so the next entry counts as the first again.
     */
    private void addSettingInputListener() {
        pswPayPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                if (TextUtils.isEmpty(firstPassword)) {
                    firstPassword = psw;
                    tvSettingPasswordTip.setText("再次输入新密码");
                } else {
                    secondPassword = psw;
                    // firstPassword is already non-empty here, so only an empty second entry fails
                    // this check; it then falls through to the clear below, and firstPassword is
                    // kept.
                    if (!TextUtils.isEmpty(firstPassword) && !TextUtils.isEmpty(secondPassword)) {
                        if (firstPassword.equals(secondPassword)) {
                            // This screen is finished before SettingPasswordActivity starts, so
                            // going back from there does not return to this grid.
                            finish();
                            Intent intent = new Intent();
                            intent.putExtra("PAYPASSWORD", secondPassword);
                            intent.setClass(SettingPasswordInputActivity.this, SettingPasswordActivity.class);
                            ActivityUtils.startActivity(intent);
                        } else {
                            firstPassword = "";
                            secondPassword = "";
                            tvSettingPasswordTip.setText("设置支付密码");
                            ToastUtils.showShort(R.string.twoPasswordsAreInconsistent);
                        }
                    }
                }
                // Runs after every completed entry, whether the pair matched or not, so each round
                // starts on an empty grid.
                pswPayPassword.clearPassword();
            }
        });
    }

}
