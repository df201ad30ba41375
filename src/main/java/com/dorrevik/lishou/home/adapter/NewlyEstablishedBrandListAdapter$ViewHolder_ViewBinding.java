/*
 * Connects a NewlyEstablishedBrandListAdapter.ViewHolder to its row's logo image and two text
 * views, and sets them back to null on unbind. A binding can be cleared only once.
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

public class NewlyEstablishedBrandListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewlyEstablishedBrandListAdapter.ViewHolder target;

  @UiThread
  public NewlyEstablishedBrandListAdapter$ViewHolder_ViewBinding(
      NewlyEstablishedBrandListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has the wrong type, and the quoted
    // field name appears in the exception message.
    target.ivNewlyBrand = Utils.findRequiredViewAsType(source, R.id.iv_newly_brand, "field 'ivNewlyBrand'", ImageView.class);
    target.tvNewlyBrand = Utils.findRequiredViewAsType(source, R.id.tv_newly_brand, "field 'tvNewlyBrand'", TextView.class);
    target.tvNewlyBrandCrossBorder = Utils.findRequiredViewAsType(source, R.id.tv_newly_brand_cross_border, "field 'tvNewlyBrandCrossBorder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewlyEstablishedBrandListAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so the second call is refused with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNewlyBrand = null;
    target.tvNewlyBrand = null;
    target.tvNewlyBrandCrossBorder = null;
  }
}
