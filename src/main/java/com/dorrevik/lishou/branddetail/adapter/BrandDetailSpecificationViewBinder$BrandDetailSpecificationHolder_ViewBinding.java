/*
 * Binds the holder's single specification TextView to the view with id
 * tv_brand_detail_specification under a given root, and clears that field again on unbind. The
 * lookup in the constructor fails at once if the id is missing or the view is not a TextView.
 */
package com.dorrevik.lishou.branddetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BrandDetailSpecificationViewBinder$BrandDetailSpecificationHolder_ViewBinding implements Unbinder {
  private BrandDetailSpecificationViewBinder.BrandDetailSpecificationHolder target;

  @UiThread
  public BrandDetailSpecificationViewBinder$BrandDetailSpecificationHolder_ViewBinding(BrandDetailSpecificationViewBinder.BrandDetailSpecificationHolder target,
      View source) {
    this.target = target;

    target.tvBrandDetailSpecification = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_specification, "field 'tvBrandDetailSpecification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDetailSpecificationViewBinder.BrandDetailSpecificationHolder target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBrandDetailSpecification = null;
  }
}
