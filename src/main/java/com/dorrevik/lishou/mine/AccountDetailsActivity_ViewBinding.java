/*
 * Wires AccountDetailsActivity's RecyclerView and SmartRefreshLayout fields to views found by id,
 * and clears them on unbind. The one-argument constructor searches the window's decor view.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
  private AccountDetailsActivity target;

  @UiThread
  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target, View source) {
    this.target = target;

    target.rvAccountDetail = Utils.findRequiredViewAsType(source, R.id.rv_account_detail, "field 'rvAccountDetail'", RecyclerView.class);
    target.srlAccountDetail = Utils.findRequiredViewAsType(source, R.id.srl_account_detail, "field 'srlAccountDetail'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailsActivity target = this.target;
    // Calling unbind twice throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccountDetail = null;
    target.srlAccountDetail = null;
  }
}
