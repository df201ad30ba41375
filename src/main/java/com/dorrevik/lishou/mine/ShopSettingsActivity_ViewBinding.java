/*
 * Binds the activity's four layout views into its fields, and unbind clears them once, throwing if
 * called again.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ShopSettingsActivity_ViewBinding implements Unbinder {
  private ShopSettingsActivity target;

  @UiThread
  public ShopSettingsActivity_ViewBinding(ShopSettingsActivity target) {
    // The window's decor view is used as the lookup root, so the search covers the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSettingsActivity_ViewBinding(ShopSettingsActivity target, View source) {
    this.target = target;

    target.flShopSetting = Utils.findRequiredViewAsType(source, R.id.fl_shop_setting, "field 'flShopSetting'", FrameLayout.class);
    target.rbBrandManager = Utils.findRequiredViewAsType(source, R.id.rb_brand_manager, "field 'rbBrandManager'", RadioButton.class);
    target.rbShopSetting = Utils.findRequiredViewAsType(source, R.id.rb_shop_setting, "field 'rbShopSetting'", RadioButton.class);
    target.rgGroupShopSetting = Utils.findRequiredViewAsType(source, R.id.rg_group_shop_setting, "field 'rgGroupShopSetting'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSettingsActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flShopSetting = null;
    target.rbBrandManager = null;
    target.rbShopSetting = null;
    target.rgGroupShopSetting = null;
  }
}
