/*
 * Fills each view field of a ChooseAddressHolder from the view with the matching id under a source
 * view, and empties those fields again on unbind. The constructor looks up eight ids with
 * Utils.findRequiredViewAsType, which rejects a view that is missing or of the wrong class. unbind
 * first clears the stored target and then sets every field back to null. The calls must come in
 * order: construct once, then unbind once, because a second unbind finds no target and throws.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.lishou.R;

public class ChooseAddressViewBinder$ChooseAddressHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set in the constructor and nulled in unbind, and
   * the null is how a repeated unbind is detected.
   */
  private ChooseAddressViewBinder.ChooseAddressHolder target;

  @UiThread
  public ChooseAddressViewBinder$ChooseAddressHolder_ViewBinding(
      ChooseAddressViewBinder.ChooseAddressHolder target, View source) {
    this.target = target;

    // The quoted string names the field, so a failed lookup reports which field had no matching
    // view.
    target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.tv_address_user_name, "field 'tvAddressUserName'", TextView.class);
    target.tvAddressUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_user_phone, "field 'tvAddressUserPhone'", TextView.class);
    target.tvAddressDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_detail_address, "field 'tvAddressDetailAddress'", TextView.class);
    target.tvChooseAddressEdit = Utils.findRequiredViewAsType(source, R.id.tv_choose_address_edit, "field 'tvChooseAddressEdit'", TextView.class);
    target.tvAddressDefault = Utils.findRequiredViewAsType(source, R.id.tv_address_default, "field 'tvAddressDefault'", TextView.class);
    target.ivChooseTrash = Utils.findRequiredViewAsType(source, R.id.iv_choose_trash, "field 'ivChooseTrash'", ImageView.class);
    target.llChooseWrapper = Utils.findRequiredViewAsType(source, R.id.ll_choose_wrapper, "field 'llChooseWrapper'", LinearLayout.class);
    target.slChooseAddress = Utils.findRequiredViewAsType(source, R.id.sl_choose_address, "field 'slChooseAddress'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressViewBinder.ChooseAddressHolder target = this.target;
    // A second unbind lands here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder be kept without also keeping its views.
    target.tvAddressUserName = null;
    target.tvAddressUserPhone = null;
    target.tvAddressDetailAddress = null;
    target.tvChooseAddressEdit = null;
    target.tvAddressDefault = null;
    target.ivChooseTrash = null;
    target.llChooseWrapper = null;
    target.slChooseAddress = null;
  }
}
