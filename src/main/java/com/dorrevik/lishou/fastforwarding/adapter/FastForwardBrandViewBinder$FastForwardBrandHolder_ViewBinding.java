/*
 * Wires the three view fields of a brand row holder to views found by id in the row view, and
 * clears them again on unbind. The constructor fills each field through ButterKnife's
 * Utils.findRequiredViewAsType, which fails when a view with that id is missing or has another
 * type. unbind drops the holder reference and then nulls the same three fields.
 */
package com.dorrevik.lishou.fastforwarding.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class FastForwardBrandViewBinder$FastForwardBrandHolder_ViewBinding implements Unbinder {
  private FastForwardBrandViewBinder.FastForwardBrandHolder target;

  @UiThread
  public FastForwardBrandViewBinder$FastForwardBrandHolder_ViewBinding(FastForwardBrandViewBinder.FastForwardBrandHolder target,
      View source) {
    this.target = target;

    target.ivFastForwardBrandImg = Utils.findRequiredViewAsType(source, R.id.iv_fast_forward_brand_img, "field 'ivFastForwardBrandImg'", ImageView.class);
    target.tvFastForwardBrandName = Utils.findRequiredViewAsType(source, R.id.tv_fast_forward_brand_name, "field 'tvFastForwardBrandName'", TextView.class);
    target.llFastForwardBrand = Utils.findRequiredViewAsType(source, R.id.ll_fast_forward_brand, "field 'llFastForwardBrand'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastForwardBrandViewBinder.FastForwardBrandHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFastForwardBrandImg = null;
    target.tvFastForwardBrandName = null;
    target.llFastForwardBrand = null;
  }
}
