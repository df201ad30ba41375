/*
 * Wires AccountAmountActivity's six ButterKnife fields to views found by id and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view.
 * Utils.findRequiredViewAsType fails if an id is missing from the layout or the view has another
 * type, and the quoted field name is used in that error.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class AccountAmountActivity_ViewBinding implements Unbinder {
  private AccountAmountActivity target;

  @UiThread
  public AccountAmountActivity_ViewBinding(AccountAmountActivity target) {
    // Uses the whole window's decor view as the search root, so any view in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAmountActivity_ViewBinding(AccountAmountActivity target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so a layout change to a different widget
    // class makes binding fail here.
    target.tvAccountAmountValue = Utils.findRequiredViewAsType(source, R.id.tv_account_amount_value, "field 'tvAccountAmountValue'", TextView.class);
    target.tvCashWithdrawalBalance = Utils.findRequiredViewAsType(source, R.id.tv_cash_withdrawal_balance, "field 'tvCashWithdrawalBalance'", TextView.class);
    target.tvSettlementIncome = Utils.findRequiredViewAsType(source, R.id.tv_settlement_income, "field 'tvSettlementIncome'", TextView.class);
    target.tvPlatformConsumptionBalance = Utils.findRequiredViewAsType(source, R.id.tv_platform_consumption_balance, "field 'tvPlatformConsumptionBalance'", TextView.class);
    target.tvFreezeBalance = Utils.findRequiredViewAsType(source, R.id.tv_freeze_balance, "field 'tvFreezeBalance'", TextView.class);
    target.llAccountAmountWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_account_amount_withdraw, "field 'llAccountAmountWithdraw'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAmountActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, which marks this binding as used.
    this.target = null;

    target.tvAccountAmountValue = null;
    target.tvCashWithdrawalBalance = null;
    target.tvSettlementIncome = null;
    target.tvPlatformConsumptionBalance = null;
    target.tvFreezeBalance = null;
    target.llAccountAmountWithdraw = null;
  }
}
