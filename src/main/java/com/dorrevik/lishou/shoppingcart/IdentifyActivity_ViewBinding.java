/*
 * Connects an IdentifyActivity's view fields and click handlers to the views in a layout tree, and
 * later undoes that link. The constructor finds each required view by id, casts it to its widget
 * type and stores it on the target. The back and submit text views also get click listeners that
 * call the target's matching handler methods. unbind clears those fields and listeners, and can
 * succeed only once per binding.
 */
package com.dorrevik.lishou.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class IdentifyActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; set to null by unbind, which marks the binding as
   * cleared.
   */
  private IdentifyActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View view2131231601;

  private View view2131231603;

  @UiThread
  public IdentifyActivity_ViewBinding(IdentifyActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyActivity_ViewBinding(final IdentifyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.etShoppingCartIdentifyName = Utils.findRequiredViewAsType(source, R.id.et_shopping_cart_identify_name, "field 'etShoppingCartIdentifyName'", EditText.class);
    target.etShoppingCartIdentifyNumber = Utils.findRequiredViewAsType(source, R.id.et_shopping_cart_identify_number, "field 'etShoppingCartIdentifyNumber'", EditText.class);
    target.tvRecipientInformation = Utils.findRequiredViewAsType(source, R.id.tv_recipient_information, "field 'tvRecipientInformation'", TextView.class);
    target.tvRecipientAddress = Utils.findRequiredViewAsType(source, R.id.tv_recipient_address, "field 'tvRecipientAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_identify_back, "field 'tvIdentifyBack' and method 'tvIdentifyBackOnClick'");
    target.tvIdentifyBack = Utils.castView(view, R.id.tv_identify_back, "field 'tvIdentifyBack'", TextView.class);
    view2131231601 = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so the handler
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvIdentifyBackOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identify_submit, "field 'tvIdentifySubmit' and method 'tvIdentifySubmitOnClick'");
    target.tvIdentifySubmit = Utils.castView(view, R.id.tv_identify_submit, "field 'tvIdentifySubmit'", TextView.class);
    view2131231603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvIdentifySubmitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etShoppingCartIdentifyName = null;
    target.etShoppingCartIdentifyNumber = null;
    target.tvRecipientInformation = null;
    target.tvRecipientAddress = null;
    target.tvIdentifyBack = null;
    target.tvIdentifySubmit = null;

    // Removing the listeners drops the anonymous classes' references to the target activity.
    view2131231601.setOnClickListener(null);
    view2131231601 = null;
    view2131231603.setOnClickListener(null);
    view2131231603 = null;
  }
}
