/*
 * Verifies a phone number by text-message code and logs the user in with it. Tapping tv_senSMS
 * validates the number and calls sendSMS, which starts a 60-second countdown on that label when
 * the reply code is "0". Tapping text_sms_login validates the number and code, then calls
 * loginForSms with the stored USERID. The login reply picks one of three outcomes: dealer
 * selection; full login, which saves user and dealer values to shared preferences and then calls
 * setDeviceToken; or removing USERID and closing. A text watcher restyles the login label once the
 * code is longer than three characters, and onDestroy cancels the countdown.
 */
package com.dorrevik.lishou.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.login.entity.WXResult;
import com.dorrevik.lishou.login.service.LoginService;
import com.dorrevik.lishou.utils.HeaderUtil;

public class PhoneBindingActivity extends BaseAppCompatActivity {
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.edit_phone_code)
    EditText editPhoneCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_binding;
    }

    @Override
    protected boolean isShowBacking() {
        return true;
    }

    @BindView(R.id.text_sms_login)
    TextView textSmsLogin;

    @BindView(R.id.tv_senSMS)
    TextView tvSenSMS;

    /**
     * Created only after a successful send and held so onDestroy can cancel it; the label stays
     * disabled while it ticks, so another send is possible only after onFinish.
     */
    private CountDownTimer mCountDownTimer;

    @OnClick(R.id.tv_senSMS)
    void tvSenSMSOnclick() {
        if (TextUtils.isEmpty(editPhoneNumber.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputPhoneNumber);
            return;
        }
        if (!RegexUtils.isMobileSimple(editPhoneNumber.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputRightPhone);
            return;
        }
        sendSMS(editPhoneNumber.getText().toString().trim());
    }

    @OnClick(R.id.text_sms_login)
    void textSmsLoginOnclick() {
        if (TextUtils.isEmpty(editPhoneNumber.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputPhoneNumber);
            return;
        }
        if (!RegexUtils.isMobileSimple(editPhoneNumber.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputRightPhone);
            return;
        }
        if (TextUtils.isEmpty(editPhoneCode.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputVerificationCode);
            return;
        }
        loginForSms(editPhoneNumber.getText().toString().trim(), editPhoneCode.getText().toString().trim(),SPUtils.getInstance().getString("USERID"));
    }

    /**
     * 登陆接口
     *
     * @param phoneNum
     * @param code
     * @param userId
     */
    private void loginForSms(String phoneNum, String code, String userId) {
        RxHttpUtils
                .createApi(LoginService.class)
                .loginForMobile(phoneNum, code, userId)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<WXResult>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<WXResult> userinfoTest) {
                        // Code "0" with a non-empty mobile and no dealer goes to
                        // ChooseDealerActivity and stores only USERID and MOBILE. Code "0" with a
                        // non-empty mobile and a dealer whose userId is non-empty counts as a full
                        // login. Anything else, including a dealer with an empty userId, falls to
                        // the last branch.
                        if ("0".equals(userinfoTest.getErrMsg().getCode()) && !TextUtils.isEmpty(userinfoTest.getData().getUser().getMobile()) && userinfoTest.getData().getDealer() == null) {
                            ToastUtils.showShort(R.string.pleaseRegistDealer);
                            ActivityUtils.startActivity(new Intent().setClass(PhoneBindingActivity.this, ChooseDealerActivity.class));
                            SPUtils.getInstance().put("USERID", userinfoTest.getData().getUser().getUid());
                            SPUtils.getInstance().put("MOBILE", userinfoTest.getData().getUser().getMobile());
                        } else if ("0".equals(userinfoTest.getErrMsg().getCode()) && !TextUtils.isEmpty(userinfoTest.getData().getUser().getMobile()) && userinfoTest.getData().getDealer() != null && !TextUtils.isEmpty(userinfoTest.getData().getDealer().getUserId())) {
                            ToastUtils.showShort(R.string.login_success);
                            ActivityUtils.startActivity(new Intent().setClass(PhoneBindingActivity.this, MainActivity.class));
                            SPUtils.getInstance().put("USERID", userinfoTest.getData().getUser().getUid());
                            SPUtils.getInstance().put("DELERCODE", userinfoTest.getData().getDealer().getCode());
                            SPUtils.getInstance().put("MOBILE", userinfoTest.getData().getUser().getMobile());
                            // ISLOGIN is written only in this branch; the dealer-selection branch
                            // leaves it unset.
                            SPUtils.getInstance().put("ISLOGIN", true);
                            SPUtils.getInstance().put("DELERTYPE", userinfoTest.getData().getDealerRole().getCode());
                            SPUtils.getInstance().put("KWX", userinfoTest.getData().getUser().getWx());
                            SPUtils.getInstance().put("DELERID", userinfoTest.getData().getDealer().getUid());
                            // Called after MainActivity has already been started above, so the
                            // token upload runs alongside the new screen.
                            setDeviceToken(userinfoTest);
                        } else {
                            // Dropping USERID means the next login attempt sends the key's stored
                            // default instead of a rejected id.
                            SPUtils.getInstance().remove("USERID");
                            ToastUtils.showShort(userinfoTest.getErrMsg().getMsg());
                            finish();
                        }
                    }
                });
    }

    /**
     * Uploads the stored device_token at most once per successful upload. Its presence check on
     * device_token_status returns early, and that key is written only when the upload reply code
     * is "0"; an empty token also returns early. On success the status is committed synchronously
     * (the third argument true) before every activity is closed and MainActivity is opened again.
     * On a non-zero code the message is shown and this screen closes; network errors only show a
     * toast.
     */
    private void setDeviceToken(BaseResult<WXResult> userinfoTest) {
        Boolean isHaveDeviceToken = SPUtils.getInstance().contains("device_token_status");
        if (isHaveDeviceToken) {
            return;
        }
        String deviceToken = SPUtils.getInstance().getString("device_token");
        if (StringUtils.isEmpty(deviceToken)) {
            return;
        }
        CommonObserver<BaseResult<String>> observer = new CommonObserver<BaseResult<String>>() {
            @Override
            protected void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            protected void onSuccess(BaseResult<String> res) {
                if ("0".equals(res.getErrMsg().getCode())) {
                    SPUtils.getInstance().put("device_token_status", "1", true);
                    ActivityUtils.finishAllActivities();
                    ActivityUtils.startActivity(new Intent().setClass(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    ToastUtils.showShort(res.getErrMsg().getMsg());
                    finish();
                }

            }
        };
        // Unlike the other two requests in this class, this one goes through getSInstance with its
        // own base address and the headers from HeaderUtil.
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(LoginService.class)
                .setDeviveToken(deviceToken, 2)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * 发送短信接口
     *
     * @param phoneNum
     */
    private void sendSMS(String phoneNum) {
        RxHttpUtils
                .createApi(LoginService.class)
                .getRegistrationCode(phoneNum)
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult userinfoTest) {
                        // Only errMsg code "0" counts as sent; any other code shows the server's
                        // message and starts no countdown.
                        if ("0".equals(userinfoTest.getErrMsg().getCode())) {
                            ToastUtils.showShort(R.string.codeSuccessfully);
                            // Sixty seconds with one-second ticks. The label shows the remaining
                            // whole seconds by integer division, e.g. 59500 ms left shows "59s",
                            // and stays disabled until onFinish re-enables it and restores the
                            // send text.
                            mCountDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The timer is cancelled when the activity is destroyed.
                                    // Exceptions from the view during ticks are printed rather
                                    // than thrown.
                                    try {
                                        tvSenSMS.setEnabled(false);
                                        tvSenSMS.setText(millisUntilFinished / 1000 + "s");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        tvSenSMS.setEnabled(true);
                                        tvSenSMS.setText(R.string.sendVerificationCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            ToastUtils.showShort(userinfoTest.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("手机验证");
        // Only afterTextChanged acts. Four or more characters (length > 3) give text_sms_login the
        // shape_wechat_login background with white text; shorter input, including a cleared field,
        // brings back the uninput style. This only restyles the label: textSmsLoginOnclick still
        // checks only that the code is non-empty.
        editPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 3) {
                    textSmsLogin.setBackground(ContextCompat.getDrawable(PhoneBindingActivity.this, R.drawable.shape_wechat_login));
                    textSmsLogin.setTextColor(ContextCompat.getColor(PhoneBindingActivity.this, R.color.white));
                } else {
                    textSmsLogin.setBackground(ContextCompat.getDrawable(PhoneBindingActivity.this, R.drawable.shape_sms_login_uninput_code));
                    textSmsLogin.setTextColor(ContextCompat.getColor(PhoneBindingActivity.this, R.color.uninputCode));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops later ticks from touching tvSenSMS; the null
        // check covers screens where no code was ever sent successfully.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected boolean showWhiteBackIcon() {
        return true;
    }
}
