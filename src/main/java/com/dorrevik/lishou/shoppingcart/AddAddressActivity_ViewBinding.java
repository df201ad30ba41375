/*
 * Connects an AddAddressActivity to the views of its layout. The constructor looks up each
 * required view by id, checks it against the field's declared type and stores it on the activity.
 * It then hangs a debounced click handler on the refresh-address image that calls
 * ivRefreshAddressOnClick. unbind undoes this by nulling every field and detaching that handler,
 * and it may run only once per binding.
 */
package com.dorrevik.lishou.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view, since the matching
   * activity field is nulled before that happens.
   */
  private View ivRefreshAddressView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarBase = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbarBase'", Toolbar.class);
    target.llPleaseChooseAddress = Utils.findRequiredViewAsType(source, R.id.ll_please_choose_address, "field 'llPleaseChooseAddress'", LinearLayout.class);
    target.tvProvinceCity = Utils.findRequiredViewAsType(source, R.id.tv_province_city, "field 'tvProvinceCity'", TextView.class);
    target.etAddAddressReceiver = Utils.findRequiredViewAsType(source, R.id.et_add_address_receiver, "field 'etAddAddressReceiver'", EditText.class);
    target.etAddAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_add_address_phone, "field 'etAddAddressPhone'", EditText.class);
    target.etAddAddressDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_add_address_detail_address, "field 'etAddAddressDetailAddress'", EditText.class);
    target.scAddAddressDefaultAddress = Utils.findRequiredViewAsType(source, R.id.sc_add_address_default_address, "field 'scAddAddressDefaultAddress'", Switch.class);
    target.tvAddAddressSave = Utils.findRequiredViewAsType(source, R.id.tv_add_address_save, "field 'tvAddAddressSave'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    // Fetched as a plain View first because this id needs both a typed field and a listener; the
    // description names both, so a missing view reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.iv_refresh_address, "field 'ivRefreshAddress' and method 'ivRefreshAddressOnClick'");
    target.ivRefreshAddress = Utils.castView(view, R.id.iv_refresh_address, "field 'ivRefreshAddress'", ImageView.class);
    ivRefreshAddressView = view;
    // Debouncing ignores further taps on any debounced view until the current click's main-thread
    // reset runs, so a quick double tap calls ivRefreshAddressOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivRefreshAddressOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.toolbarTitle = null;
    target.toolbarBase = null;
    target.llPleaseChooseAddress = null;
    target.tvProvinceCity = null;
    target.etAddAddressReceiver = null;
    target.etAddAddressPhone = null;
    target.etAddAddressDetailAddress = null;
    target.scAddAddressDefaultAddress = null;
    target.tvAddAddressSave = null;
    target.etAddressDetail = null;
    target.ivRefreshAddress = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    ivRefreshAddressView.setOnClickListener(null);
    ivRefreshAddressView = null;
  }
}
