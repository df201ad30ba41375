/*
 * Lets the user withdraw part of their balance. It loads the payout account, shown masked, and the
 * withdrawable balance, and it lets the user type an amount or fill in the full balance. The
 * amount is checked against the balance and a fixed range of 100 to 10000, and a valid amount is
 * passed to SettingPasswordInputActivity with a withdraw flag. allEnableAmount is the state shared
 * by the balance reply and both click handlers. While started, the activity listens on EventBus
 * for a sticky RefreshWhenWithdrawSuccessEvent; on receiving it, the activity reloads the balance,
 * clears the sticky event and closes.
 */
package com.dorrevik.lishou.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.event.RefreshWhenWithdrawSuccessEvent;
import com.dorrevik.lishou.mine.event.WithdrawBalance;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.orderpay.SettingPasswordInputActivity;
import com.dorrevik.lishou.utils.HeaderUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseAppCompatActivity {


    @BindView(R.id.tv_withdraw_ali_account)
    TextView tvWithdrawAliAccount;
    @BindView(R.id.et_withdraw_amount)
    EditText etWithdrawAmount;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.tv_withdraw_enable_amount)
    TextView tvWithdrawEnableAmount;
    @BindView(R.id.tv_confirm_withdraw)
    TextView tvConfirmWithdraw;
    /**
     * Stays null until a balance reply with code "0" and isCanWithdraw true. While it is null, the
     * confirm handler rejects every amount as too large.
     */
    private BigDecimal allEnableAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        getAliPay();
        getWithDrawBalance();
        addEditListener();
    }

    private void getWithDrawBalance() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getWithdrawalBalance()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<WithdrawBalance>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<WithdrawBalance> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            if (result.getData().isCanWithdraw()) {
                                // compareTo is used because BigDecimal.equals also compares scale:
                                // "0.00" is not equal to "0" by equals, but compareTo returns 0,
                                // so a zero balance at any scale hides the fill-all button.
                                if (result.getData().getEarned().compareTo(new BigDecimal("0")) == 0) {
                                    tvWithdrawAll.setVisibility(View.GONE);
                                } else {
                                    tvWithdrawAll.setVisibility(View.VISIBLE);
                                }
                                // The balance prints in its BigDecimal string form, keeping the
                                // scale the server sent, such as 250.50.
                                tvWithdrawEnableAmount.setText("可提现金额￥" + result.getData().getEarned());
                                allEnableAmount = result.getData().getEarned();
                            }
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("提现");
    }

    private void addEditListener() {
        etWithdrawAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the confirm handler, this check does not trim, so spaces alone give the
                // complete background.
                if (!TextUtils.isEmpty(s)) {
                    tvConfirmWithdraw.setBackground(ContextCompat.getDrawable(WithdrawActivity.this, R.drawable.shape_add_shopping_cart_complete));
                } else {
                    tvConfirmWithdraw.setBackground(ContextCompat.getDrawable(WithdrawActivity.this, R.drawable.shape_identify_not_complete));
                }
            }
        });
    }

    private void getAliPay() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getUserAliAccount()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            if (result.getData() != null) {
                                // Same masking as the identity number: the first three and last
                                // four characters around four asterisks.
                                tvWithdrawAliAccount.setText("支付宝账户 " + result.getData().toString().substring(0, 3) + "****"
                                        + result.getData().toString().substring(result.getData().toString().length() - 4));
                            }
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_withdraw_all)
    void tvWithdrawAllOnClick() {
        etWithdrawAmount.setText(allEnableAmount + "");
    }

    @OnClick(R.id.tv_confirm_withdraw)
    void tvConfirmWithdrawOnClick() {
        if (TextUtils.isEmpty(etWithdrawAmount.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputWithdrawAmount);
        } else if (allEnableAmount == null || new BigDecimal(etWithdrawAmount.getText().toString().trim()).compareTo(allEnableAmount) == 1) {
            ToastUtils.showShort(R.string.theAmountExceedsTheMaximumAmountOfCash);
        } else if (new BigDecimal(etWithdrawAmount.getText().toString().trim()).compareTo(new BigDecimal(100)) == -1) {
            ToastUtils.showShort(R.string.minimumWithdrawalAmount);
        } else if (new BigDecimal(etWithdrawAmount.getText().toString().trim()).compareTo(new BigDecimal(10000)) == 1) {
            ToastUtils.showShort(R.string.maxWithdrawalAmount);
        } else {
            Intent intent = new Intent();
            // This activity stays open after the handoff; it closes only when the refresh event
            // arrives.
            intent.putExtra("WITHDRAWAMOUNT", etWithdrawAmount.getText().toString().trim());
            intent.putExtra("WITHDRAW", true);
            intent.setClass(WithdrawActivity.this, SettingPasswordInputActivity.class);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * Being sticky, an event posted while this activity was stopped is still delivered when
     * onStart registers it. Removing the sticky copy keeps later registrations from receiving it
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshWhenWithdrawSuccessEvent event) {
        getWithDrawBalance();
        RefreshWhenWithdrawSuccessEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshWhenWithdrawSuccessEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
