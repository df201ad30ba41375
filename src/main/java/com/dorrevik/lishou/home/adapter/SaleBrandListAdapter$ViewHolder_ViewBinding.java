/*
 * Fills the three view fields of SaleBrandListAdapter.ViewHolder (logo image, cross-border label,
 * brand name) from the row view. Construction throws if any of the three ids is missing or has the
 * wrong type.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class SaleBrandListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaleBrandListAdapter.ViewHolder target;

  @UiThread
  public SaleBrandListAdapter$ViewHolder_ViewBinding(SaleBrandListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSaleBrand = Utils.findRequiredViewAsType(source, R.id.iv_sale_brand, "field 'ivSaleBrand'", ImageView.class);
    target.tvSaleBrandCrossBorder = Utils.findRequiredViewAsType(source, R.id.tv_sale_brand_cross_border, "field 'tvSaleBrandCrossBorder'", TextView.class);
    target.tvSaleBrand = Utils.findRequiredViewAsType(source, R.id.tv_sale_brand, "field 'tvSaleBrand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleBrandListAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, since the first call cleared target. The three fields are then
    // nulled so the holder no longer references the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSaleBrand = null;
    target.tvSaleBrandCrossBorder = null;
    target.tvSaleBrand = null;
  }
}
