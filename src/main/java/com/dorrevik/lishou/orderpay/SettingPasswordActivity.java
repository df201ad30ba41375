/*
 * Confirms a payment password that arrives in the launching intent under "PAYPASSWORD", using an
 * SMS code the user requests on this screen. onCreate binds the views, asks for the user profile
 * to show a masked phone number, styles the toolbar and watches the code field so the confirm
 * button's background tracks whether a code has been typed. The get-code tap sends the SMS request
 * and on success starts a 60-second countdown on that button. The confirm tap encrypts the
 * password, sends it with the code, and on success posts PasswordSettingSuccessEvent and closes.
 * Every request is composed with bindToLifecycle from the base activity.
 */
package com.dorrevik.lishou.orderpay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.event.PersonalData;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.orderpay.entity.RsaAndAesResult;
import com.dorrevik.lishou.orderpay.entity.SettingPassword;
import com.dorrevik.lishou.orderpay.event.PasswordSettingSuccessEvent;
import com.dorrevik.lishou.orderpay.service.OrderPayService;
import com.dorrevik.lishou.utils.EncryptUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingPasswordActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_setting_password_phone)
    TextView tvSettingPasswordPhone;
    @BindView(R.id.tv_pay_password_confirm)
    TextView tvPayPasswordConfirm;
    @BindView(R.id.tv_pay_password_get_code)
    TextView tvPayPasswordGetCode;
    @BindView(R.id.et_setting_password_code)
    EditText etSettingPasswordCode;

    /**
     * Null until a code request succeeds; onDestroy cancels it only when it has been set.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * 获取验证码
     */
    @OnClick(R.id.tv_pay_password_get_code)
    void tvPayPasswordGetCodeOnClick() {
        // Disabled while the request is in flight so repeated taps cannot send duplicate SMS
        // requests; both onError and onSuccess turn it back on.
        tvPayPasswordGetCode.setEnabled(false);

        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(OrderPayService.class)
                .getIdentitySmsCode()
                .compose(Transformer.<BaseResult>switchSchedulers(mDialog))
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        tvPayPasswordGetCode.setEnabled(true);
                    }

                    @Override
                    protected void onSuccess(BaseResult response) {
                        // Enabled again here even on success, but the countdown's first onTick
                        // disables it once more for the rest of the 60 seconds.
                        tvPayPasswordGetCode.setEnabled(true);
                        // A call counts as successful only when the body's code is the string "0";
                        // any other code shows the server's own message and starts no countdown.
                        if ("0".equals(response.getErrMsg().getCode())) {
                            ToastUtils.showShort(R.string.codeSuccessfully);
                            // Runs for 60,000 ms with a tick every 1,000 ms, so the button counts
                            // down about 60 times before onFinish.
                            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The timer is cancelled in onDestroy. The try blocks catch
                                    // anything they throw.
                                    try {
                                        tvPayPasswordGetCode.setEnabled(false);
                                        // Integer division drops the fraction, e.g. 59,400 ms left
                                        // becomes 59 and the button reads "59s".
                                        tvPayPasswordGetCode.setText(millisUntilFinished / 1000 + "s");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        // Restores the button's label and lets the user ask for a
                                        // new code.
                                        tvPayPasswordGetCode.setEnabled(true);
                                        tvPayPasswordGetCode.setText(R.string.sendVerificationCode);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }.start();
                        } else {
                            ToastUtils.showShort(response.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * 确认
     */
    @OnClick(R.id.tv_pay_password_confirm)
    void tvPayPasswordConfirmOnClick(){
        // Trimmed so a code made only of spaces counts as empty and no request is sent.
        if(TextUtils.isEmpty(etSettingPasswordCode.getText().toString().trim())){
            ToastUtils.showShort(R.string.pleaseInputVerificationCode);
            return;
        }
        // Checked before any encryption, because without the extra there is nothing to submit.
        if(TextUtils.isEmpty(getIntent().getStringExtra("PAYPASSWORD"))){
            ToastUtils.showShort(R.string.lossOfParameters);
            return;
        }
        SettingPassword settingPassword = new SettingPassword();
        settingPassword.setSmsCode(etSettingPasswordCode.getText().toString().trim());

        // The result carries two values, the encrypted password and an encrypted key, which go
        // into the request as password and secretKey.
        RsaAndAesResult encryptDataAndKey = EncryptUtil.encryptDataAndKey(getIntent().getStringExtra("PAYPASSWORD"));

        settingPassword.setPassword(encryptDataAndKey.getEncryptedData());
        settingPassword.setSecretKey(encryptDataAndKey.getEncryptedKey());

        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(OrderPayService.class)
                .setUserPassword(settingPassword)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult response) {
                        if ("0".equals(response.getErrMsg().getCode())) {
                            ToastUtils.showShort(R.string.siteSuccess);
                            // Other screens subscribed to this event learn that the password is
                            // set, and finish then closes this screen.
                            EventBus.getDefault().post(new PasswordSettingSuccessEvent());
                            finish();
                        } else {
                            ToastUtils.showShort(response.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getPerSonData and addInputListener, since both use the bound views.
        ButterKnife.bind(this);

        getPerSonData();

        initToolbar();

        addInputListener();
    }

    private void addInputListener(){
        etSettingPasswordCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is not trimmed here, so spaces alone give the completed background even
                // though confirm will still reject them.
                if(!TextUtils.isEmpty(s.toString())){
                    tvPayPasswordConfirm.setBackground(ContextCompat.getDrawable(SettingPasswordActivity.this,R.drawable.shape_add_shopping_cart_complete));
                }else{
                    tvPayPasswordConfirm.setBackground(ContextCompat.getDrawable(SettingPasswordActivity.this,R.drawable.shape_identify_not_complete));
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getPerSonData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getUserProfile()
                .compose(Transformer.<BaseResult<PersonalData>>switchSchedulers(mDialog))
                .compose(this.<BaseResult<PersonalData>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<PersonalData>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<PersonalData> response) {
                        if ("0".equals(response.getErrMsg().getCode())) {
                            // A mobile shorter than four characters makes a substring call throw;
                            // the catch only prints it, and the phone view keeps its old text.
                            try {
                                if(!TextUtils.isEmpty(response.getData().getMobile())){
                                    // Keeps the first three and last four characters, e.g.
                                    // "12345678901" shows as "123****8901".
                                    tvSettingPasswordPhone.setText(response.getData().getMobile().substring(0,3) + "****" + response.getData().getMobile().substring(response.getData().getMobile().length() - 4));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtils.showShort(response.getErrMsg().getMsg());
                        }
                    }
                });
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this,R.color.commonBrandColor));
        getToolbarTitle().setText("支付密码");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password;
    }
}
