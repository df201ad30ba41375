/*
 * Binds FragmentWeChatLogin's four view fields and wires three of them, the login area and both
 * agreement links, to their click methods through debouncing listeners; the demo checkbox gets a
 * field only. unbind undoes this once and throws if called again.
 */
package com.dorrevik.lishou.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class FragmentWeChatLogin_ViewBinding implements Unbinder {
  private FragmentWeChatLogin target;

  /**
   * Held only so unbind can remove the listener from the same view.
   */
  private View view2131231202;

  /**
   * The agreement links use the same ids as on the SMS screen, so these fields share names with
   * that binding.
   */
  private View view2131231572;

  private View view2131231573;

  @UiThread
  public FragmentWeChatLogin_ViewBinding(final FragmentWeChatLogin target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_wx_auth_login, "field 'llWxAuthLogin' and method 'llWxAuthLoginOnclick'");
    target.llWxAuthLogin = Utils.castView(view, R.id.ll_wx_auth_login, "field 'llWxAuthLogin'", LinearLayout.class);
    view2131231202 = view;
    // Same debouncing as the other listeners: a click that lands before the previous one is
    // released on the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llWxAuthLoginOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disclaimer_agreement, "field 'tvDisclaimerAgreement' and method 'tvDisclaimerAgreementOnclick'");
    target.tvDisclaimerAgreement = Utils.castView(view, R.id.tv_disclaimer_agreement, "field 'tvDisclaimerAgreement'", TextView.class);
    view2131231572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDisclaimerAgreementOnclick();
      }
    });
    target.demo = Utils.findRequiredViewAsType(source, R.id.demo, "field 'demo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_disclaimer_agreement1, "field 'tvDisclaimerAgreement1' and method 'tvDisclaimerAgreement1Onclick'");
    target.tvDisclaimerAgreement1 = Utils.castView(view, R.id.tv_disclaimer_agreement1, "field 'tvDisclaimerAgreement1'", TextView.class);
    view2131231573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDisclaimerAgreement1Onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWeChatLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeat call fail at the check above.
    this.target = null;

    target.llWxAuthLogin = null;
    target.tvDisclaimerAgreement = null;
    target.demo = null;
    target.tvDisclaimerAgreement1 = null;

    // Detaching the listeners drops their captured reference to the fragment.
    view2131231202.setOnClickListener(null);
    view2131231202 = null;
    view2131231572.setOnClickListener(null);
    view2131231572 = null;
    view2131231573.setOnClickListener(null);
    view2131231573 = null;
  }
}
