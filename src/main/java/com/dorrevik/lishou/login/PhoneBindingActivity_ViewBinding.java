/*
 * Wires a PhoneBindingActivity's phone and code inputs and two text views to its fields, and sends
 * clicks on the two text views to its handler methods. The one-argument constructor searches the
 * activity's window decor view, and the two-argument constructor searches any root view it is
 * given. Views that carry a listener are also kept in this object, so that unbind can detach those
 * listeners after it clears the target's fields. unbind can succeed once per instance.
 */
package com.dorrevik.lishou.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class PhoneBindingActivity_ViewBinding implements Unbinder {
    private PhoneBindingActivity target;

    private View tvSenSMSView;
    private View textSmsLoginView;

    @UiThread
    public PhoneBindingActivity_ViewBinding(PhoneBindingActivity target) {
        // The decor view is the search root, so the activity's layout must already be set when
        // this runs, or the required-view lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneBindingActivity_ViewBinding(final PhoneBindingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different type, and
        // the quoted text names the field in that error.
        target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
        target.editPhoneCode = Utils.findRequiredViewAsType(source, R.id.edit_phone_code, "field 'editPhoneCode'", EditText.class);
        // The view is first found as a plain View because it serves both a field and a click
        // handler; it is then cast for the field and kept for unbind.
        View senSmsView = Utils.findRequiredView(source, R.id.tv_senSMS, "field 'tvSenSMS' and method 'tvSenSMSOnclick'");
        target.tvSenSMS = Utils.castView(senSmsView, R.id.tv_senSMS, "field 'tvSenSMS'", TextView.class);
        tvSenSMSView = senSmsView;
        // DebouncingOnClickListener filters out rapid repeat taps before it calls the activity's
        // handler.
        senSmsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tvSenSMSOnclick();

            }
        });

        View smsLoginView = Utils.findRequiredView(source, R.id.text_sms_login, "field 'textSmsLogin' and method 'textSmsLoginOnclick'");
        target.textSmsLogin = Utils.castView(smsLoginView, R.id.text_sms_login, "field 'textSmsLogin'", TextView.class);
        textSmsLoginView = smsLoginView;
        smsLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.textSmsLoginOnclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneBindingActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPhoneNumber = null;
        target.editPhoneCode = null;
        target.tvSenSMS = null;
        target.textSmsLogin = null;

        // Detaching the listeners stops the anonymous listeners, which hold the activity, from
        // staying reachable through these views.
        tvSenSMSView.setOnClickListener(null);
        tvSenSMSView = null;
        textSmsLoginView.setOnClickListener(null);
        textSmsLoginView = null;
    }
}
