/*
 * Connects a RefundDetailImgHolder to its single image view and releases it again. The constructor
 * finds the view by id and stores it, typed, in the holder, throwing if it is missing. unbind
 * clears the view, and a second unbind throws because the target is already null.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RefundDetailImgViewBinder$RefundDetailImgHolder_ViewBinding implements Unbinder {
  private RefundDetailImgViewBinder.RefundDetailImgHolder target;

  @UiThread
  public RefundDetailImgViewBinder$RefundDetailImgHolder_ViewBinding(
      RefundDetailImgViewBinder.RefundDetailImgHolder target, View source) {
    this.target = target;

    target.ivRefundDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_refund_detail_img, "field 'ivRefundDetailImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailImgViewBinder.RefundDetailImgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefundDetailImg = null;
  }
}
