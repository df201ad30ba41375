/*
 * Attaches a NoDataHolder's two text views to the views of its row layout and detaches them again.
 * The constructor must run before unbind, and unbind can succeed only once per binding.
 */
package com.dorrevik.lishou.view.nodata.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class NoDataViewBinder$NoDataHolder_ViewBinding implements Unbinder {
  private NoDataViewBinder.NoDataHolder target;

  @UiThread
  public NoDataViewBinder$NoDataHolder_ViewBinding(NoDataViewBinder.NoDataHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so
    // item_no_data must contain both views.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvNoDataOption = Utils.findRequiredViewAsType(source, R.id.tv_no_data_option, "field 'tvNoDataOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDataViewBinder.NoDataHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.tvNoDataOption = null;
  }
}
