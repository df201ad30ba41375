/*
 * Wires WithdrawActivity's five annotated fields to views found by id under a source view, which
 * defaults to the window's decor view. Clicks on the fill-all button and the confirm button are
 * routed to their handlers through DebouncingOnClickListener. Both clickable views are kept in
 * view2131231855 and view2131231559 so that unbind can detach their listeners. unbind nulls every
 * field and works once; a second call throws IllegalStateException.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View view2131231855;

  private View view2131231559;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout lacking any of these ids fails here instead of leaving
    // a null field.
    target.tvWithdrawAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_ali_account, "field 'tvWithdrawAliAccount'", TextView.class);
    target.etWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'etWithdrawAmount'", EditText.class);
    // One lookup serves both the field and the click listener; the same pattern repeats for the
    // confirm button below.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'tvWithdrawAllOnClick'");
    target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
    view2131231855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvWithdrawAllOnClick();
      }
    });
    target.tvWithdrawEnableAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_enable_amount, "field 'tvWithdrawEnableAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_withdraw, "field 'tvConfirmWithdraw' and method 'tvConfirmWithdrawOnClick'");
    target.tvConfirmWithdraw = Utils.castView(view, R.id.tv_confirm_withdraw, "field 'tvConfirmWithdraw'", TextView.class);
    view2131231559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvConfirmWithdrawOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.tvWithdrawAliAccount = null;
    target.etWithdrawAmount = null;
    target.tvWithdrawAll = null;
    target.tvWithdrawEnableAmount = null;
    target.tvConfirmWithdraw = null;

    // Both listeners are removed before their references are dropped, so neither button calls back
    // into the activity afterward.
    view2131231855.setOnClickListener(null);
    view2131231855 = null;
    view2131231559.setOnClickListener(null);
    view2131231559 = null;
  }
}
