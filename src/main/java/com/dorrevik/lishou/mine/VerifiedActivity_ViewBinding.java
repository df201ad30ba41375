/*
 * Wires VerifiedActivity's annotated fields to views found by id under a source view, which
 * defaults to the window's decor view. Clicks on the save button are routed to
 * tvIdentifySaveOnClick through a DebouncingOnClickListener. The save button's view is kept in
 * view2131231602 so that unbind can detach its listener. unbind nulls every field and works once;
 * a second call throws IllegalStateException.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  private View view2131231602;

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    // The decor view holds the whole window content, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(final VerifiedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, so a layout lacking any of these ids fails here rather than
    // leaving a null field.
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarBase = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbarBase'", Toolbar.class);
    target.etIdentifyName = Utils.findRequiredViewAsType(source, R.id.et_identify_name, "field 'etIdentifyName'", EditText.class);
    target.etIdentifyNumber = Utils.findRequiredViewAsType(source, R.id.et_identify_number, "field 'etIdentifyNumber'", EditText.class);
    // One lookup serves both the field and the click listener, so the same view is cast, stored
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_identify_save, "field 'tvIdentifySave' and method 'tvIdentifySaveOnClick'");
    target.tvIdentifySave = Utils.castView(view, R.id.tv_identify_save, "field 'tvIdentifySave'", TextView.class);
    view2131231602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvIdentifySaveOnClick();
      }
    });
    target.tvIdentifyTip = Utils.findRequiredViewAsType(source, R.id.tv_identify_tip, "field 'tvIdentifyTip'", TextView.class);
    target.tvAlipayTip = Utils.findRequiredViewAsType(source, R.id.tv_alipay_tip, "field 'tvAlipayTip'", TextView.class);
    target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
    target.toolbarBase = null;
    target.etIdentifyName = null;
    target.etIdentifyNumber = null;
    target.tvIdentifySave = null;
    target.tvIdentifyTip = null;
    target.tvAlipayTip = null;
    target.etAlipayAccount = null;

    // The listener is removed before the reference is dropped, so the button no longer calls back
    // into the activity.
    view2131231602.setOnClickListener(null);
    view2131231602 = null;
  }
}
