/*
 * Runs the SMS-code login screen: the user enters a phone number, asks for a code, types it and
 * taps login. tvSenSMSOnclick and textSmsLoginOnclick validate the inputs and then call sendSMS or
 * loginForSms. Those methods send requests through RxHttpUtils with LoginService, tied to the
 * fragment lifecycle, and handle the replies in observer callbacks. A successful code request
 * starts a 60-second countdown on the send button, held in mCountDownTimer so that onDestroyView
 * can stop it. Login results are written to SPUtils keys such as USERID and ISLOGIN, and USERID
 * also goes with the next login request; the flow ends by opening ChooseDealerActivity or
 * MainActivity.
 */
package com.dorrevik.lishou.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.login.entity.WXResult;
import com.dorrevik.lishou.login.service.LoginService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

public class FragmentSMSLogin extends BaseFragment {
    @BindView(R.id.tv_senSMS)
    TextView tvSenSMS;
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.edit_phone_code)
    EditText editPhoneCode;
    @BindView(R.id.tv_disclaimer_agreement)
    TextView tvDisclaimerAgreement;
    @BindView(R.id.text_sms_login)
    TextView textSmsLogin;
    @BindView(R.id.demo)
    CheckBox demo;
    @BindView(R.id.tv_disclaimer_agreement1)
    TextView tvDisclaimerAgreement1;
    /**
     * Set in onCreateView and released in onDestroyView; a second unbind would throw.
     */
    Unbinder unbinder;

    /**
     * Replaced by each successful code request in sendSMS; it is null until the first one.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class returns the view; initView and the click handlers
        // read the bound fields, which stay null until this line.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown timer touches tvSenSMS, so it stops before the bound fields are cleared.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        unbinder.unbind();
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_sms_login;
    }

    @Override
    protected void initView() {
        // Only restyles the login button; textSmsLoginOnclick checks just that the code is not
        // blank, so a shorter code can still be submitted.
        editPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Four or more characters switch to the active look: "123" keeps the greyed style,
                // and "1234" gives the white-text button. The check runs on every edit, so
                // deleting back to three characters reverts the style.
                if (editable.length() > 3) {
                    textSmsLogin.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_wechat_login));
                    textSmsLogin.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

                } else {
                    textSmsLogin.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_sms_login_uninput_code));
                    textSmsLogin.setTextColor(ContextCompat.getColor(getActivity(), R.color.uninputCode));
                }
            }

        });
    }

    /**
     * 上传设备token，成功后进入主页
     */
    private void setDeviceToken(final BaseResult<WXResult> baseResult) {
        // Any stored value under device_token_status counts, so after one successful upload or
        // full login this returns without a request.
        if ((Boolean) SPUtils.getInstance().contains("device_token_status")) {
            return;
        }
        String device_token = SPUtils.getInstance().getString("device_token");
        // Without a stored device token no request is made and nothing else happens.
        if (StringUtils.isEmpty(device_token))
            return;
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(LoginService.class)
                .setDeviveToken(device_token, 2)
                .compose(Transformer.<BaseResult<String>>switchSchedulers())
                .compose(this.<BaseResult<String>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<String> baseResult) {
                        mDialog.dismiss();
                        // A code of "0" marks the upload as accepted; any other code shows the
                        // server message and leaves the status unset, so a later call tries again.
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            //上传token成功
                            SPUtils.getInstance().put("device_token_status", "1", true);
                            // Finishing every activity before starting MainActivity leaves it as
                            // the only screen, so pressing back does not return to login.
                            ActivityUtils.finishAllActivities();
                            ActivityUtils.startActivity(new Intent().setClass(getActivity(), MainActivity.class));

                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Logs in with the phone, the code and the stored USERID, then sorts the reply into three
     * outcomes by the result code, the user's mobile and the dealer record.
     */
    private void loginForSms(String mobile, String code, String userId) {
        // The dialog is dismissed in onError, on the register branch and on the failure branch.
        // The full-login branch does not dismiss it.
        mDialog.show();
        RxHttpUtils.createApi(LoginService.class)
                .loginForMobile(mobile, code, userId)
                .compose(Transformer.<BaseResult<WXResult>>switchSchedulers())
                .compose(this.<BaseResult<WXResult>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<WXResult>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<WXResult> baseResult) {
                        // Register branch: code "0", a non-empty user mobile and no dealer. The &&
                        // chain stops at the first false test, so getData() is read only once the
                        // code is "0".
                        if ("0".equals(baseResult.getErrMsg().getCode()) && !TextUtils.isEmpty(baseResult.getData().getUser().getMobile()) && baseResult.getData().getDealer() == null) {//注册
                            mDialog.dismiss();
                            ToastUtils.showShort(R.string.pleaseRegistDealer);
                            ActivityUtils.startActivity(new Intent().setClass(getActivity(), ChooseDealerActivity.class));
                            SPUtils.getInstance().put("USERID", baseResult.getData().getUser().getUid());
                        } else if ("0".equals(baseResult.getErrMsg().getCode()) && !TextUtils.isEmpty(baseResult.getData().getUser().getMobile()) && baseResult.getData().getDealer() != null && !TextUtils.isEmpty(baseResult.getData().getDealer().getUserId())) {//登录成功

                            // Full-login branch: this one also needs a dealer with a non-empty
                            // userId. A code of "0" with a dealer whose userId is empty matches
                            // neither branch and falls to the failure case below.
                            ToastUtils.showShort(R.string.login_success);
                            // Stores the user and dealer ids, the dealer code, the role code, the
                            // mobile and the wx value, then sets ISLOGIN to true.
                            SPUtils.getInstance().put("USERID", baseResult.getData().getUser().getUid());
                            SPUtils.getInstance().put("DELERCODE", baseResult.getData().getDealer().getCode());
                            SPUtils.getInstance().put("MOBILE", baseResult.getData().getUser().getMobile());
                            SPUtils.getInstance().put("ISLOGIN", true);
                            SPUtils.getInstance().put("DELERTYPE", baseResult.getData().getDealerRole().getCode());
                            SPUtils.getInstance().put("KWX", baseResult.getData().getUser().getWx());
                            SPUtils.getInstance().put("DELERID", baseResult.getData().getDealer().getUid());
                            // Marking device_token_status here makes setDeviceToken return early
                            // afterwards.
                            SPUtils.getInstance().put("device_token_status", "1", true);
                            // Clears the back stack before opening MainActivity.
                            ActivityUtils.finishAllActivities();
                            ActivityUtils.startActivity(new Intent().setClass(getActivity(), MainActivity.class));
                        } else {
                            // Failure branch: shows the server message and removes USERID, so the
                            // next login attempt does not send the previous id.
                            mDialog.dismiss();
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                            SPUtils.getInstance().remove("USERID");
                        }
                    }
                });
    }

    /**
     * Requests a verification code for the number; mDialog is handed to both the scheduler
     * transformer and the observer.
     */
    private void sendSMS(String number) {
        RxHttpUtils.createApi(LoginService.class)
                .getRegistrationCode(number)
                .compose(Transformer.<BaseResult>switchSchedulers(mDialog))
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {

                        // Only code "0" starts the countdown; other codes show the server message
                        // and leave the button as it is.
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            ToastUtils.showShort(R.string.codeSuccessfully);
                            // Runs for 60000 ms with a tick every 1000 ms; the button stays
                            // disabled while it runs, so no new request can come from it until
                            // onFinish.
                            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The timer is cancelled in onDestroyView. Exceptions from the
                                    // view during ticks are printed rather than thrown.
                                    try {
                                        tvSenSMS.setEnabled(false);
                                        // Integer division drops the remainder: 42500 ms left
                                        // shows "42s", and 999 ms shows "0s".
                                        tvSenSMS.setText(millisUntilFinished / 1000 + "s");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    try {
                                        // Re-enables the button and restores its label so that a
                                        // new code can be requested.
                                        tvSenSMS.setEnabled(true);
                                        tvSenSMS.setText(R.string.sendVerificationCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * This screen has no refresh behaviour.
     */
    @Override
    protected void initRefresh() {

    }

    /**
     * This screen has no tabs.
     */
    @Override
    protected void initTab() {

    }

    /**
     * Validates in order and stops at the first failure with a toast: phone not blank, phone
     * passes RegexUtils.isMobileSimple, code not blank, privacy checkbox ticked. Each check trims
     * the text first, so "  " counts as empty.
     */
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
        if (!demo.isChecked()) {
            ToastUtils.showShort("请勾选隐私协议");
            return;
        }
        // The stored USERID goes with the request, and the three statistics events are recorded
        // right after the request starts, before any reply arrives.
        loginForSms(editPhoneNumber.getText().toString().trim(),
                editPhoneCode.getText().toString().trim(), SPUtils.getInstance().getString("USERID"));
        MobclickAgentUtil.clickStatistics(getActivity(), "SMS_registration_process");
        MobclickAgentUtil.clickStatistics(getActivity(), "Phone_verification");
        MobclickAgentUtil.clickStatistics(getActivity(), "SMS_registration");
    }

    /**
     * Applies only the two phone checks; the privacy checkbox is not required to request a code.
     */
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
        // Records the same three statistics events as the login click.
        sendSMS(editPhoneNumber.getText().toString().trim());
        MobclickAgentUtil.clickStatistics(getActivity(), "SMS_registration_process");
        MobclickAgentUtil.clickStatistics(getActivity(), "Phone_verification");
        MobclickAgentUtil.clickStatistics(getActivity(), "SMS_registration");
    }

    /**
     * Both agreement links open DisclaimerAgreementActivity and differ only in the DEMO extra: "0"
     * here, and "1" for tv_disclaimer_agreement1.
     */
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
