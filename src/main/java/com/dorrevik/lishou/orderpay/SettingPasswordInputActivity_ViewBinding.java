/*
 * Connects SettingPasswordInputActivity's annotated fields and click methods to views in its
 * layout. The constructor finds each required view by id, casts it into the matching field, and
 * wires the close and forget-password views to the activity's click methods through debouncing
 * listeners. The two clickable views are kept so unbind can detach their listeners; unbind then
 * clears every bound field and rejects a second call.
 */
package com.dorrevik.lishou.orderpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.dorrevik.lishou.R;

public class SettingPasswordInputActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private SettingPasswordInputActivity target;

  /**
   * The two clickable views are held only so unbind can remove their listeners.
   */
  private View ivClosePayPasswordView;

  private View tvForgetPasswordView;

  @UiThread
  public SettingPasswordInputActivity_ViewBinding(SettingPasswordInputActivity target) {
    // Binds against the window's decor view, so ids are looked up across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordInputActivity_ViewBinding(final SettingPasswordInputActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close_pay_password, "field 'ivClosePayPassword' and method 'ivClosePayPasswordOnClick'");
    target.ivClosePayPassword = Utils.castView(view, R.id.iv_close_pay_password, "field 'ivClosePayPassword'", ImageView.class);
    ivClosePayPasswordView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClosePayPasswordOnClick();
      }
    });
    target.pswPayPassword = Utils.findRequiredViewAsType(source, R.id.psw_pay_password, "field 'pswPayPassword'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'tvForgetPasswordOnClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgetPasswordOnClick();
      }
    });
    target.tvSettingPasswordTip = Utils.findRequiredViewAsType(source, R.id.tv_setting_password_tip, "field 'tvSettingPasswordTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasswordInputActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClosePayPassword = null;
    target.pswPayPassword = null;
    target.tvForgetPassword = null;
    target.tvSettingPasswordTip = null;

    ivClosePayPasswordView.setOnClickListener(null);
    ivClosePayPasswordView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
  }
}
