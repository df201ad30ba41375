/*
 * Wires LoginActivity's container, tip label and two tab labels to views found under a root view.
 * Taps on the two tabs are routed to textWechatLoginOnclick and textSmsLoginOnclick. The
 * one-argument constructor uses the activity's decor view as the root. Each required view must
 * exist with the expected type, or the lookup fails. unbind clears the fields, removes both click
 * listeners and throws if it is called again.
 */
package com.dorrevik.lishou.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the text_wechat_login label so unbind can detach the listener set on it.
   */
  private View view2131231434;

  /**
   * Holds the text_sms_login label for the same purpose.
   */
  private View view2131231432;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // One local is reused for both clickable views. Each is found, cast into its field, saved into
    // its own view field and given its listener before view is reassigned to the next one.
    View view;
    target.contentContainerLogin = Utils.findRequiredViewAsType(source, R.id.contentContainer_login, "field 'contentContainerLogin'", FrameLayout.class);
    target.textSmsTipMessage = Utils.findRequiredViewAsType(source, R.id.text_sms_tip_message, "field 'textSmsTipMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_wechat_login, "field 'textWechatLogin' and method 'textWechatLoginOnclick'");
    target.textWechatLogin = Utils.castView(view, R.id.text_wechat_login, "field 'textWechatLogin'", TextView.class);
    view2131231434 = view;
    // The debounced listener forwards each accepted tap to textWechatLoginOnclick, which swaps the
    // container's fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textWechatLoginOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_sms_login, "field 'textSmsLogin' and method 'textSmsLoginOnclick'");
    target.textSmsLogin = Utils.castView(view, R.id.text_sms_login, "field 'textSmsLogin'", TextView.class);
    view2131231432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textSmsLoginOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainerLogin = null;
    target.textSmsTipMessage = null;
    target.textWechatLogin = null;
    target.textSmsLogin = null;

    // Listeners are removed through the saved view fields, because the target's label fields were
    // already set to null above.
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
    view2131231432.setOnClickListener(null);
    view2131231432 = null;
  }
}
