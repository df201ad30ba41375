/*
 * Connects an AddShoppingCartOptionHolder to its layout by setting tvProductSpecification to the
 * R.id.tv_product_specification TextView in the row view. The lookup fails when that view is
 * missing or is not a TextView. unbind nulls that field and the stored holder, and because the
 * holder is then null, a second call throws IllegalStateException.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class AddShoppingCartOptionViewBinder$AddShoppingCartOptionHolder_ViewBinding implements Unbinder {
  private AddShoppingCartOptionViewBinder.AddShoppingCartOptionHolder target;

  @UiThread
  public AddShoppingCartOptionViewBinder$AddShoppingCartOptionHolder_ViewBinding(AddShoppingCartOptionViewBinder.AddShoppingCartOptionHolder target,
      View source) {
    this.target = target;

    target.tvProductSpecification = Utils.findRequiredViewAsType(source, R.id.tv_product_specification, "field 'tvProductSpecification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShoppingCartOptionViewBinder.AddShoppingCartOptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductSpecification = null;
  }
}
