/*
 * Fills the four TextView fields of an account-detail row holder from its item view, and clears
 * them again on unbind. Each lookup must find a TextView with the given id. Unbinding a second
 * time throws.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class AccountDetailViewBinder$AccountDetailHolder_ViewBinding implements Unbinder {
  private AccountDetailViewBinder.AccountDetailHolder target;

  @UiThread
  public AccountDetailViewBinder$AccountDetailHolder_ViewBinding(
      AccountDetailViewBinder.AccountDetailHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted field name appears in
    // that error.
    target.tvAccountDetailType = Utils.findRequiredViewAsType(source, R.id.tv_account_detail_type, "field 'tvAccountDetailType'", TextView.class);
    target.tvAccountDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_account_detail_price, "field 'tvAccountDetailPrice'", TextView.class);
    target.tvAccountDetailTypeDetail = Utils.findRequiredViewAsType(source, R.id.tv_account_detail_type_detail, "field 'tvAccountDetailTypeDetail'", TextView.class);
    target.tvAccountDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_account_detail_time, "field 'tvAccountDetailTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the holder's fields be cleared after this.target is nulled.
    AccountDetailViewBinder.AccountDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountDetailType = null;
    target.tvAccountDetailPrice = null;
    target.tvAccountDetailTypeDetail = null;
    target.tvAccountDetailTime = null;
  }
}
