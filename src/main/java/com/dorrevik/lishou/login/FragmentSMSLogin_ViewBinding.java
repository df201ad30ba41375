/*
 * Binds FragmentSMSLogin's seven view fields to the fragment's layout and wires four of them to
 * click methods through debouncing listeners; the two EditTexts and the demo checkbox get fields
 * only. The constructor fails on any id missing from the source view. unbind reverses all of this
 * once and throws on a second call.
 */
package com.dorrevik.lishou.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class FragmentSMSLogin_ViewBinding implements Unbinder {
  private FragmentSMSLogin target;

  /**
   * These four fields keep the views that received listeners, so unbind can detach each one; the
   * fields bound without a listener need no such reference.
   */
  private View view2131231781;

  private View view2131231572;

  private View view2131231432;

  private View view2131231573;

  @UiThread
  public FragmentSMSLogin_ViewBinding(final FragmentSMSLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where one view needs both a field and a click
    // method; findRequiredViewAsType covers the field-only cases.
    view = Utils.findRequiredView(source, R.id.tv_senSMS, "field 'tvSenSMS' and method 'tvSenSMSOnclick'");
    target.tvSenSMS = Utils.castView(view, R.id.tv_senSMS, "field 'tvSenSMS'", TextView.class);
    view2131231781 = view;
    // The debouncing listener ignores a click that arrives before the previous one's handling has
    // been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSenSMSOnclick();
      }
    });
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.editPhoneCode = Utils.findRequiredViewAsType(source, R.id.edit_phone_code, "field 'editPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_disclaimer_agreement, "field 'tvDisclaimerAgreement' and method 'tvDisclaimerAgreementOnclick'");
    target.tvDisclaimerAgreement = Utils.castView(view, R.id.tv_disclaimer_agreement, "field 'tvDisclaimerAgreement'", TextView.class);
    view2131231572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDisclaimerAgreementOnclick();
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
    FragmentSMSLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws instead of
    // nulling the fields again.
    this.target = null;

    target.tvSenSMS = null;
    target.editPhoneNumber = null;
    target.editPhoneCode = null;
    target.tvDisclaimerAgreement = null;
    target.textSmsLogin = null;
    target.demo = null;
    target.tvDisclaimerAgreement1 = null;

    // Removing the listeners drops their hold on the fragment, since each anonymous listener
    // captures target.
    view2131231781.setOnClickListener(null);
    view2131231781 = null;
    view2131231572.setOnClickListener(null);
    view2131231572 = null;
    view2131231432.setOnClickListener(null);
    view2131231432 = null;
    view2131231573.setOnClickListener(null);
    view2131231573 = null;
  }
}
