/*
 * Copies the three row views of an invite-code holder into its fields when the binding is built,
 * and clears them again on unbind. The constructor looks up each view by id in the source view and
 * casts it to the field's type. Unbind nulls the target reference first, so it can run only once.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteCodeViewBinder$InviteCodeHolder_ViewBinding implements Unbinder {
  private InviteCodeViewBinder.InviteCodeHolder target;

  @UiThread
  public InviteCodeViewBinder$InviteCodeHolder_ViewBinding(InviteCodeViewBinder.InviteCodeHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.tvInviteOtherHuman = Utils.findRequiredViewAsType(source, R.id.tv_invite_other_human, "field 'tvInviteOtherHuman'", TextView.class);
    target.civInviteUserHead = Utils.findRequiredViewAsType(source, R.id.civ_invite_user_head, "field 'civInviteUserHead'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeViewBinder.InviteCodeHolder target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteCode = null;
    target.tvInviteOtherHuman = null;
    target.civInviteUserHead = null;
  }
}
