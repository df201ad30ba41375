/*
 * Connects SiteActivity's view fields and click methods to the views of its layout, and
 * disconnects them again. The constructor looks up every required view by id and casts it to the
 * field's type. For the four ids with click methods it installs a listener that calls the activity
 * method. unbind reverses this by clearing the fields and the listeners; one instance serves one
 * activity, and unbind may run only once.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class SiteActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private SiteActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View llCleanCacheView;

  private View tvLogoutView;

  private View llAppUpdateView;

  private View yinsiView;

  @UiThread
  public SiteActivity_ViewBinding(SiteActivity target) {
    // Uses the window's decor view as root, so the ids are searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiteActivity_ViewBinding(final SiteActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: if the id is missing or the view has another type, Utils throws instead of
    // leaving the field null, using the quoted description in the message.
    target.llPersonalCenter = Utils.findRequiredViewAsType(source, R.id.ll_personal_center, "field 'llPersonalCenter'", LinearLayout.class);
    target.llAddressManager = Utils.findRequiredViewAsType(source, R.id.ll_address_manager, "field 'llAddressManager'", LinearLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // For views with both a field and a click method, the view is found once, cast for the field
    // and stored for unbind before the listener is set.
    view = Utils.findRequiredView(source, R.id.ll_clean_cache, "field 'llCleanCache' and method 'llCleanCacheOnClick'");
    target.llCleanCache = Utils.castView(view, R.id.ll_clean_cache, "field 'llCleanCache'", LinearLayout.class);
    llCleanCacheView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCleanCacheOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'tvLogoutOnClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLogoutOnClick();
      }
    });
    target.llVerified = Utils.findRequiredViewAsType(source, R.id.ll_verified, "field 'llVerified'", LinearLayout.class);
    target.tvModifySettingPassword = Utils.findRequiredViewAsType(source, R.id.tv_modify_setting_password, "field 'tvModifySettingPassword'", TextView.class);
    target.llSettingPassword = Utils.findRequiredViewAsType(source, R.id.ll_setting_password, "field 'llSettingPassword'", LinearLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvGoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_go_update, "field 'tvGoUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_app_update, "field 'llAppUpdate' and method 'llAppUpdateOnClick'");
    target.llAppUpdate = Utils.castView(view, R.id.ll_app_update, "field 'llAppUpdate'", LinearLayout.class);
    llAppUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llAppUpdateOnClick();
      }
    });
    // This id is bound only to a method, so no activity field is set and the view is held only in
    // yinsiView.
    view = Utils.findRequiredView(source, R.id.yinsi, "method 'clickLL'");
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLL();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPersonalCenter = null;
    target.llAddressManager = null;
    target.tvCacheSize = null;
    target.llCleanCache = null;
    target.tvLogout = null;
    target.llVerified = null;
    target.tvModifySettingPassword = null;
    target.llSettingPassword = null;
    target.tvAppVersion = null;
    target.tvGoUpdate = null;
    target.llAppUpdate = null;

    llCleanCacheView.setOnClickListener(null);
    llCleanCacheView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llAppUpdateView.setOnClickListener(null);
    llAppUpdateView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
  }
}
