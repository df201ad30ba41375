/*
 * Connects ShopQrCodeActivity's annotated fields to the logo, name, QR image, card and three
 * action icons, and sends taps on the two share icons and the download icon to the activity's
 * matching handlers. The constructor fills the fields by ID and keeps each clickable view in its
 * own field. unbind nulls the activity's fields, detaches all three listeners and can succeed only
 * once.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ShopQrCodeActivity_ViewBinding implements Unbinder {
  private ShopQrCodeActivity target;

  /**
   * view2131231076, view2131231075 and view2131231068 hold the two share views and the download
   * view, so unbind can remove their listeners after the activity's own fields are cleared.
   */
  private View view2131231076;

  private View view2131231075;

  private View view2131231068;

  @UiThread
  public ShopQrCodeActivity_ViewBinding(ShopQrCodeActivity target) {
    // Without an explicit root the decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopQrCodeActivity_ViewBinding(final ShopQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing from the source hierarchy or the view has
    // the wrong type, so a mismatched layout fails here at bind time.
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivShopQrCode = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code, "field 'ivShopQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_share_wechat, "field 'ivShopShareWechat' and method 'ivShopShareWechatOnClick'");
    target.ivShopShareWechat = Utils.castView(view, R.id.iv_shop_share_wechat, "field 'ivShopShareWechat'", ImageView.class);
    view2131231076 = view;
    // Each anonymous listener captures target, so the view keeps the activity reachable until
    // unbind detaches it. Debouncing drops quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivShopShareWechatOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_share_friends, "field 'ivShopShareFriends' and method 'ivShopShareFriendsOnClick'");
    target.ivShopShareFriends = Utils.castView(view, R.id.iv_shop_share_friends, "field 'ivShopShareFriends'", ImageView.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivShopShareFriendsOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_download, "field 'ivShopDownload' and method 'ivShopDownloadOnClick'");
    target.ivShopDownload = Utils.castView(view, R.id.iv_shop_download, "field 'ivShopDownload'", ImageView.class);
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivShopDownloadOnClick();
      }
    });
    target.cdShop = Utils.findRequiredViewAsType(source, R.id.cd_shop, "field 'cdShop'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopQrCodeActivity target = this.target;
    // target is nulled right after this check, so a repeat unbind throws here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopLogo = null;
    target.tvShopName = null;
    target.ivShopQrCode = null;
    target.ivShopShareWechat = null;
    target.ivShopShareFriends = null;
    target.ivShopDownload = null;
    target.cdShop = null;

    // Listeners are removed explicitly because nulling the fields alone would leave each view
    // holding a listener that still references the activity.
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
  }
}
