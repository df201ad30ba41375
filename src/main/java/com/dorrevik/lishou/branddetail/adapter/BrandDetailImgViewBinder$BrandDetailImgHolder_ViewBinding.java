/*
 * Looks up the two image views of an image-row holder in its inflated item view, assigns them to
 * the holder's fields, and clears those fields again on unbind. Each lookup throws if the id is
 * missing from the view tree or the view has the wrong type.
 */
package com.dorrevik.lishou.branddetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BrandDetailImgViewBinder$BrandDetailImgHolder_ViewBinding implements Unbinder {
  private BrandDetailImgViewBinder.BrandDetailImgHolder target;

  @UiThread
  public BrandDetailImgViewBinder$BrandDetailImgHolder_ViewBinding(
      BrandDetailImgViewBinder.BrandDetailImgHolder target, View source) {
    this.target = target;

    target.ivBrandDetail = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail, "field 'ivBrandDetail'", ImageView.class);
    target.ivBrandDetailPlay = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail_play, "field 'ivBrandDetailPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDetailImgViewBinder.BrandDetailImgHolder target = this.target;
    // Unbinding may happen only once per binding. A second call finds the target already nulled
    // and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBrandDetail = null;
    target.ivBrandDetailPlay = null;
  }
}
