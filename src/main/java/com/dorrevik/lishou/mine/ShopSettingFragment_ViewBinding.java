/*
 * Wires the shop settings fragment to its layout: the constructor looks up thirteen views in the
 * given root, stores each in a field of the fragment, and hangs a debounced click listener on nine
 * of them that calls the matching fragment handler. The nine clickable views are also kept in this
 * object so that unbind can detach their listeners, while the four plain text views get neither a
 * listener nor an extra field. Those fragment fields stay unset until the constructor runs, and
 * unbind may run only once, after which every field it bound is null again.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopSettingFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, which also marks the
   * binding as spent.
   */
  private ShopSettingFragment target;

  /**
   * Each view field like this one keeps a view that received a click listener, so unbind can
   * remove that listener later.
   */
  private View view2131230806;

  private View view2131231184;

  private View view2131231185;

  private View view2131230881;

  private View view2131231188;

  private View view2131231186;

  private View view2131231071;

  private View view2131231187;

  private View view2131231344;

  /**
   * Each required lookup throws if the id is missing from source, with the quoted description
   * naming the field in the message, so a layout lacking any of these views fails here instead of
   * leaving a null field. The target parameter is final because the anonymous listeners read it.
   */
  @UiThread
  public ShopSettingFragment_ViewBinding(final ShopSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_shop_logo, "field 'civShopLogo' and method 'ivShopLogoOnClick'");
    target.civShopLogo = Utils.castView(view, R.id.civ_shop_logo, "field 'civShopLogo'", CircleImageView.class);
    view2131230806 = view;
    // The debouncing listener ignores further clicks that arrive before its re-enable step runs on
    // the next main-loop pass, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivShopLogoOnClick();
      }
    });
    // The logo image and the row around it are bound separately and call different handlers.
    view = Utils.findRequiredView(source, R.id.ll_shop_logo, "field 'llShopLogo' and method 'llShopLogoOnClick'");
    target.llShopLogo = Utils.castView(view, R.id.ll_shop_logo, "field 'llShopLogo'", LinearLayout.class);
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llShopLogoOnClick();
      }
    });
    // Text views are only looked up and cast; they get no listener, so nothing for them is stored
    // in this object.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_name, "field 'llShopName' and method 'llShopNameOnClick'");
    target.llShopName = Utils.castView(view, R.id.ll_shop_name, "field 'llShopName'", LinearLayout.class);
    view2131231185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llShopNameOnClick();
      }
    });
    target.tvShopAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_shop_announcement, "field 'tvShopAnnouncement'", TextView.class);
    // The announcement EditText gets a click handler on top of its normal text input.
    view = Utils.findRequiredView(source, R.id.et_shop_announcement, "field 'etShopAnnouncement' and method 'etShopAnnouncementOnClick'");
    target.etShopAnnouncement = Utils.castView(view, R.id.et_shop_announcement, "field 'etShopAnnouncement'", EditText.class);
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etShopAnnouncementOnClick();
      }
    });
    target.tvShopWechat = Utils.findRequiredViewAsType(source, R.id.tv_shop_wechat, "field 'tvShopWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_wechat, "field 'llShopWechat' and method 'llShopWechatOnClick'");
    target.llShopWechat = Utils.castView(view, R.id.ll_shop_wechat, "field 'llShopWechat'", LinearLayout.class);
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llShopWechatOnClick();
      }
    });
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_phone, "field 'llShopPhone' and method 'llShopPhoneOnClick'");
    target.llShopPhone = Utils.castView(view, R.id.ll_shop_phone, "field 'llShopPhone'", LinearLayout.class);
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llShopPhoneOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_qr_code, "field 'ivShopQrCode' and method 'ivShopQrCodeOnClick'");
    target.ivShopQrCode = Utils.castView(view, R.id.iv_shop_qr_code, "field 'ivShopQrCode'", ImageView.class);
    view2131231071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivShopQrCodeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_qr_code, "field 'llShopQrCode' and method 'llShopQrCodeOnClick'");
    target.llShopQrCode = Utils.castView(view, R.id.ll_shop_qr_code, "field 'llShopQrCode'", LinearLayout.class);
    view2131231187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llShopQrCodeOnClick();
      }
    });
    // The listener is attached as a click listener, not a checked-change listener, and a Switch
    // flips its own checked state before its click listener runs, so the handler sees the new
    // state.
    view = Utils.findRequiredView(source, R.id.sc_shop_share_qr_code, "field 'scShopShareQrCode' and method 'scShopShareQrCodeOnClick'");
    target.scShopShareQrCode = Utils.castView(view, R.id.sc_shop_share_qr_code, "field 'scShopShareQrCode'", Switch.class);
    view2131231344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scShopShareQrCodeOnClick();
      }
    });
  }

  /**
   * Detaches the binding by clearing the fragment's view fields and the click listeners, so
   * neither the views nor the listeners, which capture the fragment, keep anything reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopSettingFragment target = this.target;
    // A second call finds target null and throws, so unbind is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civShopLogo = null;
    target.llShopLogo = null;
    target.tvShopName = null;
    target.llShopName = null;
    target.tvShopAnnouncement = null;
    target.etShopAnnouncement = null;
    target.tvShopWechat = null;
    target.llShopWechat = null;
    target.tvShopPhone = null;
    target.llShopPhone = null;
    target.ivShopQrCode = null;
    target.llShopQrCode = null;
    target.scShopShareQrCode = null;

    // Listeners are removed before the stored views are dropped; the anonymous listeners hold the
    // fragment, so leaving them on the views would keep it reachable from the view tree.
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    view2131231185.setOnClickListener(null);
    view2131231185 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;
    view2131231071.setOnClickListener(null);
    view2131231071 = null;
    view2131231187.setOnClickListener(null);
    view2131231187 = null;
    view2131231344.setOnClickListener(null);
    view2131231344 = null;
  }
}
