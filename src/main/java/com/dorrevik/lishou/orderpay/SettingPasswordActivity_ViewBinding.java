/*
 * Connects SettingPasswordActivity's phone, confirm, get-code and code-input fields to the views
 * found by id under a source view, which defaults to the decor view. It also sends taps on the
 * confirm and get-code views to their handlers through debouncing listeners; unbind nulls the
 * fields and removes both listeners, and it can run only once.
 */
package com.dorrevik.lishou.orderpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class SettingPasswordActivity_ViewBinding implements Unbinder {
  private SettingPasswordActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach both clickable views after
   * those fields are nulled.
   */
  private View tvPayPasswordConfirmView;

  private View tvPayPasswordGetCodeView;

  @UiThread
  public SettingPasswordActivity_ViewBinding(SettingPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordActivity_ViewBinding(final SettingPasswordActivity target, View source) {
    this.target = target;

    target.tvSettingPasswordPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_password_phone, "field 'tvSettingPasswordPhone'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_pay_password_confirm, "field 'tvPayPasswordConfirm' and method 'tvPayPasswordConfirmOnClick'");
    target.tvPayPasswordConfirm = Utils.castView(view, R.id.tv_pay_password_confirm, "field 'tvPayPasswordConfirm'", TextView.class);
    tvPayPasswordConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPayPasswordConfirmOnClick();
      }
    });
    // The local variable is reused; the confirm view is already saved in tvPayPasswordConfirmView,
    // so overwriting it here loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_pay_password_get_code, "field 'tvPayPasswordGetCode' and method 'tvPayPasswordGetCodeOnClick'");
    target.tvPayPasswordGetCode = Utils.castView(view, R.id.tv_pay_password_get_code, "field 'tvPayPasswordGetCode'", TextView.class);
    tvPayPasswordGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvPayPasswordGetCodeOnClick();
      }
    });
    // Throws with the quoted description if the id is absent or is not an EditText.
    target.etSettingPasswordCode = Utils.findRequiredViewAsType(source, R.id.et_setting_password_code, "field 'etSettingPasswordCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasswordActivity target = this.target;
    // Stops a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingPasswordPhone = null;
    target.tvPayPasswordConfirm = null;
    target.tvPayPasswordGetCode = null;
    target.etSettingPasswordCode = null;

    // Both listeners are removed so neither keeps the captured activity reachable through its
    // view.
    tvPayPasswordConfirmView.setOnClickListener(null);
    tvPayPasswordConfirmView = null;
    tvPayPasswordGetCodeView.setOnClickListener(null);
    tvPayPasswordGetCodeView = null;
  }
}
