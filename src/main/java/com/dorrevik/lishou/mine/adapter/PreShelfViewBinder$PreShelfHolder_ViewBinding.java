/*
 * Connects a PreShelfHolder to the six views of a preview row and later releases them. The
 * constructor looks up each id in the source view and stores the typed view in the holder. unbind
 * nulls the same fields and the stored target. ButterKnife.bind in the holder's constructor
 * creates this object, so the field names in both places must agree.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class PreShelfViewBinder$PreShelfHolder_ViewBinding implements Unbinder {
  private PreShelfViewBinder.PreShelfHolder target;

  @UiThread
  public PreShelfViewBinder$PreShelfHolder_ViewBinding(PreShelfViewBinder.PreShelfHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws, and the message names the quoted field.
    target.ivPreShelf = Utils.findRequiredViewAsType(source, R.id.iv_pre_shelf, "field 'ivPreShelf'", ImageView.class);
    target.tvPreShelfName = Utils.findRequiredViewAsType(source, R.id.tv_pre_shelf_name, "field 'tvPreShelfName'", TextView.class);
    target.tvPreShelfProductCount = Utils.findRequiredViewAsType(source, R.id.tv_pre_shelf_product_count, "field 'tvPreShelfProductCount'", TextView.class);
    target.tvPreShelfStatus = Utils.findRequiredViewAsType(source, R.id.tv_pre_shelf_status, "field 'tvPreShelfStatus'", TextView.class);
    target.tvPreShelfOverTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_shelf_over_time, "field 'tvPreShelfOverTime'", TextView.class);
    target.tvPreShelfDelete = Utils.findRequiredViewAsType(source, R.id.tv_pre_shelf_delete, "field 'tvPreShelfDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreShelfViewBinder.PreShelfHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreShelf = null;
    target.tvPreShelfName = null;
    target.tvPreShelfProductCount = null;
    target.tvPreShelfStatus = null;
    target.tvPreShelfOverTime = null;
    target.tvPreShelfDelete = null;
  }
}
