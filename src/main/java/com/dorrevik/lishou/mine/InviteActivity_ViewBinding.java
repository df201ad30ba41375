/*
 * Connects InviteActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the background image to ivInviteBackgroundOnClick. The constructor does every lookup
 * at once, and unbind reverses them and can succeed only once per instance.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the target's own field is nulled
   * separately.
   */
  private View ivInviteBackgroundView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Searches the whole window by using the decor view as the root, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout, naming the field and here
    // the click method in the message, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_invite_background, "field 'ivInviteBackground' and method 'ivInviteBackgroundOnClick'");
    target.ivInviteBackground = Utils.castView(view, R.id.iv_invite_background, "field 'ivInviteBackground'", ImageView.class);
    ivInviteBackgroundView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a burst of taps does
    // not launch RaidersActivity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ivInviteBackgroundOnClick();
      }
    });
    target.tblInvite = Utils.findRequiredViewAsType(source, R.id.tbl_invite, "field 'tblInvite'", TabLayout.class);
    target.tvInviteTip = Utils.findRequiredViewAsType(source, R.id.tv_invite_tip, "field 'tvInviteTip'", TextView.class);
    target.rvInvite = Utils.findRequiredViewAsType(source, R.id.rv_invite, "field 'rvInvite'", RecyclerView.class);
    target.civUserHead = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civUserHead'", CircleImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.llShareCode = Utils.findRequiredViewAsType(source, R.id.ll_share_code, "field 'llShareCode'", LinearLayout.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarBase = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbarBase'", Toolbar.class);
    target.tvCodeOne = Utils.findRequiredViewAsType(source, R.id.tv_code_one, "field 'tvCodeOne'", TextView.class);
    target.tvCodeTwo = Utils.findRequiredViewAsType(source, R.id.tv_code_two, "field 'tvCodeTwo'", TextView.class);
    target.tvCodeThree = Utils.findRequiredViewAsType(source, R.id.tv_code_three, "field 'tvCodeThree'", TextView.class);
    target.tvCodeFour = Utils.findRequiredViewAsType(source, R.id.tv_code_four, "field 'tvCodeFour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call finds it null and throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInviteBackground = null;
    target.tblInvite = null;
    target.tvInviteTip = null;
    target.rvInvite = null;
    target.civUserHead = null;
    target.tvUser = null;
    target.ivQrCode = null;
    target.llShareCode = null;
    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
    target.toolbarBase = null;
    target.tvCodeOne = null;
    target.tvCodeTwo = null;
    target.tvCodeThree = null;
    target.tvCodeFour = null;

    // Removing the listener drops its reference to target, which would otherwise keep the activity
    // reachable from the view.
    ivInviteBackgroundView.setOnClickListener(null);
    ivInviteBackgroundView = null;
  }
}
