/*
 * Connects the product row holder's three view fields to views found by id under a source view,
 * and clears them again on unbind. The constructor looks up each required view and casts it to the
 * field's type. unbind works only once: it takes the target and clears it before nulling the
 * fields, so a second call finds no target and throws IllegalStateException.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class MineOrderProductViewBinder$MineOrderProductHolder_ViewBinding implements Unbinder {
  private MineOrderProductViewBinder.MineOrderProductHolder target;

  @UiThread
  public MineOrderProductViewBinder$MineOrderProductHolder_ViewBinding(MineOrderProductViewBinder.MineOrderProductHolder target,
      View source) {
    this.target = target;

    target.ivMineOrderProductImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_order_product_img, "field 'ivMineOrderProductImg'", ImageView.class);
    target.tvMineOrderProductName = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_product_name, "field 'tvMineOrderProductName'", TextView.class);
    target.tvMineOrderProductCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_product_count, "field 'tvMineOrderProductCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderProductViewBinder.MineOrderProductHolder target = this.target;
    // Because the stored target is nulled before the fields are cleared, a repeated unbind call
    // fails here instead of quietly clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMineOrderProductImg = null;
    target.tvMineOrderProductName = null;
    target.tvMineOrderProductCount = null;
  }
}
