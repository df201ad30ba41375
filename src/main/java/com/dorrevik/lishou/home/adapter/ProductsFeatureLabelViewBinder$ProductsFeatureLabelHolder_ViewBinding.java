/*
 * Connects the nine TextView fields of a ProductsFeatureLabelHolder (the modify button and eight
 * label slots) to views inside a root, and later disconnects them. The constructor looks each one
 * up by resource id and stores it. unbind drops the holder reference, then nulls every field, and
 * a second call throws.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ProductsFeatureLabelViewBinder$ProductsFeatureLabelHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private ProductsFeatureLabelViewBinder.ProductsFeatureLabelHolder target;

  @UiThread
  public ProductsFeatureLabelViewBinder$ProductsFeatureLabelHolder_ViewBinding(
      ProductsFeatureLabelViewBinder.ProductsFeatureLabelHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from source or its view is not a TextView; the quoted text names
    // the field in that message.
    target.tvLabelModify = Utils.findRequiredViewAsType(source, R.id.tv_label_modify, "field 'tvLabelModify'", TextView.class);
    target.tvProductLabelOne = Utils.findRequiredViewAsType(source, R.id.tv_product_label_one, "field 'tvProductLabelOne'", TextView.class);
    target.tvProductLabelTwo = Utils.findRequiredViewAsType(source, R.id.tv_product_label_two, "field 'tvProductLabelTwo'", TextView.class);
    target.tvProductLabelThree = Utils.findRequiredViewAsType(source, R.id.tv_product_label_three, "field 'tvProductLabelThree'", TextView.class);
    target.tvProductLabelFour = Utils.findRequiredViewAsType(source, R.id.tv_product_label_four, "field 'tvProductLabelFour'", TextView.class);
    target.tvProductLabelFive = Utils.findRequiredViewAsType(source, R.id.tv_product_label_five, "field 'tvProductLabelFive'", TextView.class);
    target.tvProductLabelSix = Utils.findRequiredViewAsType(source, R.id.tv_product_label_six, "field 'tvProductLabelSix'", TextView.class);
    target.tvProductLabelSeven = Utils.findRequiredViewAsType(source, R.id.tv_product_label_seven, "field 'tvProductLabelSeven'", TextView.class);
    target.tvProductLabelEight = Utils.findRequiredViewAsType(source, R.id.tv_product_label_eight, "field 'tvProductLabelEight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsFeatureLabelViewBinder.ProductsFeatureLabelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call fails at the check above instead of nulling the fields again.
    this.target = null;

    target.tvLabelModify = null;
    target.tvProductLabelOne = null;
    target.tvProductLabelTwo = null;
    target.tvProductLabelThree = null;
    target.tvProductLabelFour = null;
    target.tvProductLabelFive = null;
    target.tvProductLabelSix = null;
    target.tvProductLabelSeven = null;
    target.tvProductLabelEight = null;
  }
}
