/*
 * Binds BindWechatActivity's cancel text and login row, and routes their clicks to the activity's
 * two handler methods through debouncing listeners. It keeps each clicked view in a field so that
 * unbind() can detach the listeners and drop every reference it set. After unbind, the activity's
 * fields are null and the views no longer call back.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BindWechatActivity_ViewBinding implements Unbinder {
  private BindWechatActivity target;

  /**
   * Holds the cancel view so that unbind can remove its listener. Names of this form repeat the
   * numeric view id.
   */
  private View view2131231857;

  private View view2131231203;

  @UiThread
  public BindWechatActivity_ViewBinding(BindWechatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWechatActivity_ViewBinding(final BindWechatActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source. The text names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_wx_bind_cancel, "field 'tvWxBindCancel' and method 'tvWxBindCancelOnClick'");
    target.tvWxBindCancel = Utils.castView(view, R.id.tv_wx_bind_cancel, "field 'tvWxBindCancel'", TextView.class);
    view2131231857 = view;
    // The debouncing base class drops a click that arrives right after another, so finish or
    // sendReq is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvWxBindCancelOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_bind_login, "field 'llWxBindLogin' and method 'llWxBindLoginOnClick'");
    target.llWxBindLogin = Utils.castView(view, R.id.ll_wx_bind_login, "field 'llWxBindLogin'", LinearLayout.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llWxBindLoginOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWechatActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWxBindCancel = null;
    target.llWxBindLogin = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    view2131231857.setOnClickListener(null);
    view2131231857 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
  }
}
