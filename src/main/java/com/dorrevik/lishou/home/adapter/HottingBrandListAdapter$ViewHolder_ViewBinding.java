/*
 * Connects a HottingBrandListAdapter.ViewHolder to the views of its inflated row. The constructor
 * looks up the logo image and the two text views and assigns them, and unbind sets those fields
 * back to null. The bindings can be cleared only once.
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

public class HottingBrandListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HottingBrandListAdapter.ViewHolder target;

  @UiThread
  public HottingBrandListAdapter$ViewHolder_ViewBinding(HottingBrandListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view has another
    // type, and the quoted field name goes into that message.
    target.ivHottingBrand = Utils.findRequiredViewAsType(source, R.id.iv_hotting_brand, "field 'ivHottingBrand'", ImageView.class);
    target.tvHottingBrand = Utils.findRequiredViewAsType(source, R.id.tv_hotting_brand, "field 'tvHottingBrand'", TextView.class);
    target.tvHottingBrandCrossBorder = Utils.findRequiredViewAsType(source, R.id.tv_hotting_brand_cross_border, "field 'tvHottingBrandCrossBorder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HottingBrandListAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHottingBrand = null;
    target.tvHottingBrand = null;
    target.tvHottingBrandCrossBorder = null;
  }
}
