/*
 * Connects ServeFragment's annotated fields to views in the given hierarchy and attaches the two
 * clickable rows to the fragment's handler methods through debouncing click listeners. unbind
 * undoes this by nulling each field and removing both listeners, and it can run only once per
 * instance.
 */
package com.dorrevik.lishou.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

public class ServeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so a second unbind is detected.
   */
  private ServeFragment target;

  /**
   * The two rows that have listeners are kept so unbind can remove those listeners.
   */
  private View view2131231176;

  private View view2131231174;

  @UiThread
  public ServeFragment_ViewBinding(final ServeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description goes into that error message.
    target.tbServe = Utils.findRequiredViewAsType(source, R.id.tb_serve, "field 'tbServe'", Toolbar.class);
    target.ablServe = Utils.findRequiredViewAsType(source, R.id.abl_serve, "field 'ablServe'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_serve_public_no, "field 'llServePublicNo' and method 'llServePublicNoOnclick'");
    target.llServePublicNo = Utils.castView(view, R.id.ll_serve_public_no, "field 'llServePublicNo'", LinearLayout.class);
    view2131231176 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment method, so
    // a double tap opens one sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.llServePublicNoOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_serve_contact_service, "field 'llServeContactService' and method 'llServeContactServiceOnClick'");
    target.llServeContactService = Utils.castView(view, R.id.ll_serve_contact_service, "field 'llServeContactService'", LinearLayout.class);
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.llServeContactServiceOnClick();
      }
    });
    target.srlServe = Utils.findRequiredViewAsType(source, R.id.srl_serve, "field 'srlServe'", SmartRefreshLayout.class);
    target.tvServeNotificationBadge = Utils.findRequiredViewAsType(source, R.id.tv_serve_notification_badge, "field 'tvServeNotificationBadge'", TextView.class);
    target.llServeNotification = Utils.findRequiredViewAsType(source, R.id.ll_serve_notification, "field 'llServeNotification'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbServe = null;
    target.ablServe = null;
    target.llServePublicNo = null;
    target.llServeContactService = null;
    target.srlServe = null;
    target.tvServeNotificationBadge = null;
    target.llServeNotification = null;

    // Removing the listeners stops the views from keeping references to the fragment after unbind.
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
  }
}
