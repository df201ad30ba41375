/*
 * Resolves the four brand images of a hot-brand item into
 * HotBrandRecommendViewBinder.HotBrandRecommendedHolder, and later releases them. The constructor
 * looks each ImageView up by id in source. A missing view, or one of another class, makes
 * ButterKnife throw an exception naming the field from the description string. unbind() nulls the
 * four fields and the stored target, and a second call throws IllegalStateException, so each
 * binding is released only once.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class HotBrandRecommendViewBinder$HotBrandRecommendedHolder_ViewBinding implements Unbinder {
  private HotBrandRecommendViewBinder.HotBrandRecommendedHolder target;

  @UiThread
  public HotBrandRecommendViewBinder$HotBrandRecommendedHolder_ViewBinding(
      HotBrandRecommendViewBinder.HotBrandRecommendedHolder target, View source) {
    this.target = target;

    target.ivBrandOne = Utils.findRequiredViewAsType(source, R.id.iv_brand_one, "field 'ivBrandOne'", ImageView.class);
    target.ivBrandTwo = Utils.findRequiredViewAsType(source, R.id.iv_brand_two, "field 'ivBrandTwo'", ImageView.class);
    target.ivBrandThree = Utils.findRequiredViewAsType(source, R.id.iv_brand_three, "field 'ivBrandThree'", ImageView.class);
    target.ivBrandFour = Utils.findRequiredViewAsType(source, R.id.iv_brand_four, "field 'ivBrandFour'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotBrandRecommendViewBinder.HotBrandRecommendedHolder target = this.target;
    // The check relies on target being nulled on the next line, so only the first unbind() gets
    // past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBrandOne = null;
    target.ivBrandTwo = null;
    target.ivBrandThree = null;
    target.ivBrandFour = null;
  }
}
