/*
 * Connects TransferToPublicActivity's three input fields and its submit button to views in its
 * layout, looking each up by id and casting it to the declared type. The submit view is wired to
 * tvTransferSubmitOnClick through a debouncing listener and kept so unbind can detach that
 * listener. unbind then clears every bound field and rejects a second call.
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

public class TransferToPublicActivity_ViewBinding implements Unbinder {
  private TransferToPublicActivity target;

  /**
   * Held only so unbind can remove the submit click listener.
   */
  private View tvTransferSubmitView;

  @UiThread
  public TransferToPublicActivity_ViewBinding(TransferToPublicActivity target) {
    // Binds against the window's decor view, so ids are looked up across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferToPublicActivity_ViewBinding(final TransferToPublicActivity target,
      View source) {
    this.target = target;

    View view;
    // The EditTexts need no listener, so each is found and cast in one step; a missing id or a
    // wrong view type throws at bind time.
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
    target.etAccountContact = Utils.findRequiredViewAsType(source, R.id.et_account_contact, "field 'etAccountContact'", EditText.class);
    target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_transfer_submit, "field 'tvTransferSubmit' and method 'tvTransferSubmitOnClick'");
    target.tvTransferSubmit = Utils.castView(view, R.id.tv_transfer_submit, "field 'tvTransferSubmit'", TextView.class);
    tvTransferSubmitView = view;
    // Drops clicks that arrive in quick succession, so a double tap on submit runs validation
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTransferSubmitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferToPublicActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccountName = null;
    target.etAccountContact = null;
    target.etAccountPhone = null;
    target.tvTransferSubmit = null;

    tvTransferSubmitView.setOnClickListener(null);
    tvTransferSubmitView = null;
  }
}
