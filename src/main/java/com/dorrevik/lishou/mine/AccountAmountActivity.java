/*
 * Shows the dealer's account balance. The total is passed in through the "ACCOUNTAMOUNT" intent
 * extra, and the four-part breakdown is fetched from MineOrderService.getAccountInfo. Tapping the
 * withdraw row asks getUserAliAccount whether an account is on file, then opens WithdrawActivity
 * if there is one and VerifiedActivity if not. The toolbar subtitle opens AccountDetailsActivity.
 * Leaving by back press posts a sticky RefreshAccountAmountEvent so that earlier screens can
 * reload the balance.
 */
package com.dorrevik.lishou.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.AccountInfo;
import com.dorrevik.lishou.mine.event.RefreshAccountAmountEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户金额
 */
public class AccountAmountActivity extends BaseAppCompatActivity {
    /**
     * These package-private fields are filled by ButterKnife.bind in onCreate and set back to null
     * by the binding's unbind.
     */
    @BindView(R.id.tv_account_amount_value)
    TextView tvAccountAmountValue;
    @BindView(R.id.tv_cash_withdrawal_balance)
    TextView tvCashWithdrawalBalance;
    @BindView(R.id.tv_settlement_income)
    TextView tvSettlementIncome;
    @BindView(R.id.tv_platform_consumption_balance)
    TextView tvPlatformConsumptionBalance;
    @BindView(R.id.tv_freeze_balance)
    TextView tvFreezeBalance;
    @BindView(R.id.ll_account_amount_withdraw)
    LinearLayout llAccountAmountWithdraw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        // getData only subscribes here; the breakdown TextViews are filled later, when the
        // response arrives on the scheduler set by switchSchedulers.
        getData();
        addListener();
        // The total comes from the launching intent, not the network. If the extra is absent, the
        // TextView is given null and shows empty text.
        tvAccountAmountValue.setText(getIntent().getStringExtra("ACCOUNTAMOUNT"));
    }

    /**
     * 设置监听
     */
    @SuppressLint("CheckResult")
    private void addListener() {
        // throttleFirst lets only the first click in each one-second window through. For example,
        // taps at 0 ms and 400 ms send one request, and a tap at 1200 ms sends a second.
        RxView.clicks(llAccountAmountWithdraw)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        goWithdrawOrVerify();
                    }
                });
    }

    /**
     * 获取账户信息
     */
    private void getData() {
        // No dialog is passed here, so the load runs without the mDialog the withdraw check uses.
        // bindToLifecycle ties the request to the activity's lifecycle so callbacks stop with it.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop-service.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getAccountInfo()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<AccountInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<AccountInfo> result) {
                        // A code of "0" is success. Any other code shows the server's message and
                        // leaves the four fields unchanged.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // 可提现余额
                            tvCashWithdrawalBalance.setText(result.getData().getEarned().toString());
                            // 结算收益
                            tvSettlementIncome.setText(result.getData().getUnEarned().toString());
                            // 平台消费余额
                            tvPlatformConsumptionBalance.setText(result.getData().getLose().toString());
                            // 冻结余额
                            tvFreezeBalance.setText(result.getData().getFreeze().toString());
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getSubTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("账户余额");
        getSubTitle().setText("明细");
        // The subtitle acts as a link to the transaction list, AccountDetailsActivity.
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent().setClass(v.getContext(), AccountDetailsActivity.class));
            }
        });
    }

    /**
     * 查认证或者提现
     */
    private void goWithdrawOrVerify() {
        // The base class's mDialog is handed to both the transformer and the observer for this
        // request, unlike getData.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop-service.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getUserAliAccount()
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {

                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Non-null data means an account is on file, so the user goes to
                            // withdraw. Null data shows a prompt toast and sends the user to
                            // VerifiedActivity instead.
                            if (result.getData() != null) {
                                ActivityUtils.startActivity(new Intent()
                                        .setClass(AccountAmountActivity.this, WithdrawActivity.class));
                            } else {
                                ToastUtils.showShort(R.string.pleaseFillInYourAlipayAccount);
                                ActivityUtils.startActivity(new Intent()
                                        .setClass(AccountAmountActivity.this, VerifiedActivity.class));
                            }
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * 返回时通知刷新账户余额
     */
    @Override
    public void onBackPressed() {
        // The event is sticky, so EventBus keeps it and delivers it to sticky subscribers that
        // register later. Only this back-press path posts it.
        super.onBackPressed();
        EventBus.getDefault().postSticky(new RefreshAccountAmountEvent());
    }
}
