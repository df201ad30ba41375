/*
 * Copies the time and text views of a logistics-detail holder into its fields when the binding is
 * built, and nulls them on unbind. A missing or mistyped view id makes the constructor throw with
 * the field name. Unbind drops its target first, so calling it a second time throws instead of
 * running again.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class Kuaidi100ViewBinder$Kuaidi100Holder_ViewBinding implements Unbinder {
  private Kuaidi100ViewBinder.Kuaidi100Holder target;

  @UiThread
  public Kuaidi100ViewBinder$Kuaidi100Holder_ViewBinding(Kuaidi100ViewBinder.Kuaidi100Holder target,
      View source) {
    this.target = target;

    target.tvLogisticsDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_detail_time, "field 'tvLogisticsDetailTime'", TextView.class);
    target.tvLogisticsDetailData = Utils.findRequiredViewAsType(source, R.id.tv_logistics_detail_data, "field 'tvLogisticsDetailData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Kuaidi100ViewBinder.Kuaidi100Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogisticsDetailTime = null;
    target.tvLogisticsDetailData = null;
  }
}
