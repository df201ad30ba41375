/*
 * Copies the head image and name views of an invite-human holder into its fields when the binding
 * is built, and nulls them on unbind. A lookup throws, naming the field, when a view id is missing
 * or the view has another type. Unbind clears the target reference first, so a second call throws
 * instead of clearing twice.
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

public class InviteHumanViewBinder$InviteHumanHolder_ViewBinding implements Unbinder {
  private InviteHumanViewBinder.InviteHumanHolder target;

  @UiThread
  public InviteHumanViewBinder$InviteHumanHolder_ViewBinding(InviteHumanViewBinder.InviteHumanHolder target,
      View source) {
    this.target = target;

    target.civInviteHumanHead = Utils.findRequiredViewAsType(source, R.id.civ_invite_human_head, "field 'civInviteHumanHead'", CircleImageView.class);
    target.tvInviteHumanName = Utils.findRequiredViewAsType(source, R.id.tv_invite_human_name, "field 'tvInviteHumanName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteHumanViewBinder.InviteHumanHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civInviteHumanHead = null;
    target.tvInviteHumanName = null;
  }
}
