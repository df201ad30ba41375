/*
 * Attaches the refund picture and its close icon to their holder fields by id. unbind drops the
 * holder first and then nulls both fields, so the row no longer keeps those views.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RefundImgViewBinder$RefundImgHolder_ViewBinding implements Unbinder {
  private RefundImgViewBinder.RefundImgHolder target;

  @UiThread
  public RefundImgViewBinder$RefundImgHolder_ViewBinding(RefundImgViewBinder.RefundImgHolder target, View source) {
    this.target = target;

    target.ivRefundImg = Utils.findRequiredViewAsType(source, R.id.iv_refund_img, "field 'ivRefundImg'", ImageView.class);
    target.ivRefundCloseImg = Utils.findRequiredViewAsType(source, R.id.iv_refund_close_img, "field 'ivRefundCloseImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundImgViewBinder.RefundImgHolder target = this.target;
    // Only the first unbind succeeds; any later call hits this check because the stored holder was
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefundImg = null;
    target.ivRefundCloseImg = null;
  }
}
