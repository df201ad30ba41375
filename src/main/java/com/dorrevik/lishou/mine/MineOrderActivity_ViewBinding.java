/*
 * Binds the tab strip, order list and refresh layout of MineOrderActivity to its fields and clears
 * them again on unbind, following the same rules as the fragment binding: lookups must succeed,
 * and unbind runs once.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

public class MineOrderActivity_ViewBinding implements Unbinder {
  private MineOrderActivity target;

  @UiThread
  public MineOrderActivity_ViewBinding(MineOrderActivity target) {
    // The one-argument form searches the window's decor view, so it can only be used after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderActivity_ViewBinding(MineOrderActivity target, View source) {
    this.target = target;

    target.tlMineOrder = Utils.findRequiredViewAsType(source, R.id.tl_mine_order, "field 'tlMineOrder'", TabLayout.class);
    target.rvMineOrder = Utils.findRequiredViewAsType(source, R.id.rv_mine_order, "field 'rvMineOrder'", RecyclerView.class);
    target.srlMineOrder = Utils.findRequiredViewAsType(source, R.id.srl_mine_order, "field 'srlMineOrder'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlMineOrder = null;
    target.rvMineOrder = null;
    target.srlMineOrder = null;
  }
}
