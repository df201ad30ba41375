/*
 * Connects a BulkForwardingActivity's view fields to the views in its layout and wires three
 * clickable views to the activity's onViewClicked. The constructor finds each view by id under a
 * root, casts it to the field's type and assigns it. It fails fast if any view is missing or has
 * the wrong class. The three clicked views are also kept here so unbind can detach their
 * listeners. The layout repeats one group of views for each of the suffixes Three, Four and Six,
 * and each group comes with a matching shop card. unbind may run at most once, and afterwards
 * every bound field on the activity is null.
 */
package com.dorrevik.lishou.bulkforwarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BulkForwardingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null means the bindings are already gone.
   */
  private BulkForwardingActivity target;

  /**
   * Kept only so unbind can remove the click listener. The same view also fills
   * tvBulkForwardNowForward.
   */
  private View nowForwardClickView;

  /**
   * Same role as nowForwardClickView, for the back image.
   */
  private View backClickView;

  /**
   * Same role, for the site image.
   */
  private View siteClickView;

  @UiThread
  public BulkForwardingActivity_ViewBinding(BulkForwardingActivity target) {
    // Uses the window's decor view as the root so every id is searched across the whole activity
    // window. The activity's content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulkForwardingActivity_ViewBinding(final BulkForwardingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView. The
    // quoted string only names the field in that error message.
    target.rvBulkForwarding = Utils.findRequiredViewAsType(source, R.id.rv_bulk_forwarding, "field 'rvBulkForwarding'", RecyclerView.class);
    View view;
    // A plain lookup comes first so the same View can both be cast into the field and receive a
    // listener. The description string names the field and method for the error text only.
    view = Utils.findRequiredView(source, R.id.tv_bulk_forward_now_forward, "field 'tvBulkForwardNowForward' and method 'tvBulkForwardNowForwardOnClick'");
    target.tvBulkForwardNowForward = Utils.castView(view, R.id.tv_bulk_forward_now_forward, "field 'tvBulkForwardNowForward'", TextView.class);
    nowForwardClickView = view;
    // DebouncingOnClickListener drops further clicks until the accepted one has been handled, so a
    // quick double tap forwards only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onViewClicked, so that method has to tell the views
        // apart from v, the clicked view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bulk_forwarding_back, "field 'ivBulkForwardingBack' and method 'ivBulkForwardingBackOnClick'");
    target.ivBulkForwardingBack = Utils.castView(view, R.id.iv_bulk_forwarding_back, "field 'ivBulkForwardingBack'", ImageView.class);
    backClickView = view;
    // Same wiring as the forward button, and it ends in the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBulkForwardingBrandName = Utils.findRequiredViewAsType(source, R.id.tv_bulk_forwarding_brand_name, "field 'tvBulkForwardingBrandName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bulk_forwarding_site, "field 'ivBulkForwardingSite' and method 'ivBulkForwardingSiteOnClick'");
    target.ivBulkForwardingSite = Utils.castView(view, R.id.iv_bulk_forwarding_site, "field 'ivBulkForwardingSite'", ImageView.class);
    siteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like every required lookup here, a missing id or a view that is not a SmartRefreshLayout
    // throws during binding.
    target.srlBulkForwarding = Utils.findRequiredViewAsType(source, R.id.srl_bulk_forwarding, "field 'srlBulkForwarding'", SmartRefreshLayout.class);
    // Three-suffix group: name, intro, selling price, original price, three images and a
    // container. The Four group below has four images and the Six group has six, so each suffix
    // matches its image count.
    target.nameThree = Utils.findRequiredViewAsType(source, R.id.name_three, "field 'nameThree'", TextView.class);
    target.introThree = Utils.findRequiredViewAsType(source, R.id.intro_three, "field 'introThree'", TextView.class);
    target.sellPriceThree = Utils.findRequiredViewAsType(source, R.id.sell_price_three, "field 'sellPriceThree'", TextView.class);
    target.originalPriceThree = Utils.findRequiredViewAsType(source, R.id.original_price_three, "field 'originalPriceThree'", TextView.class);
    target.imgOneThree = Utils.findRequiredViewAsType(source, R.id.img_one_three, "field 'imgOneThree'", ImageView.class);
    target.imgTwoThree = Utils.findRequiredViewAsType(source, R.id.img_two_three, "field 'imgTwoThree'", ImageView.class);
    target.imgThreeThree = Utils.findRequiredViewAsType(source, R.id.img_three_three, "field 'imgThreeThree'", ImageView.class);
    // Container of the three-image group. It is bound like the others and gets no listener here.
    target.llForwardingThree = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_three, "field 'llForwardingThree'", LinearLayout.class);
    target.nameFour = Utils.findRequiredViewAsType(source, R.id.name_four, "field 'nameFour'", TextView.class);
    target.introFour = Utils.findRequiredViewAsType(source, R.id.intro_four, "field 'introFour'", TextView.class);
    target.sellPriceFour = Utils.findRequiredViewAsType(source, R.id.sell_price_four, "field 'sellPriceFour'", TextView.class);
    target.originalPriceFour = Utils.findRequiredViewAsType(source, R.id.original_price_four, "field 'originalPriceFour'", TextView.class);
    target.imgOneFour = Utils.findRequiredViewAsType(source, R.id.img_one_four, "field 'imgOneFour'", ImageView.class);
    target.imgTwoFour = Utils.findRequiredViewAsType(source, R.id.img_two_four, "field 'imgTwoFour'", ImageView.class);
    target.imgThreeFour = Utils.findRequiredViewAsType(source, R.id.img_three_four, "field 'imgThreeFour'", ImageView.class);
    target.imgFourFour = Utils.findRequiredViewAsType(source, R.id.img_four_four, "field 'imgFourFour'", ImageView.class);
    target.llForwardingFour = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_four, "field 'llForwardingFour'", LinearLayout.class);
    target.nameSix = Utils.findRequiredViewAsType(source, R.id.name_six, "field 'nameSix'", TextView.class);
    target.introSix = Utils.findRequiredViewAsType(source, R.id.intro_six, "field 'introSix'", TextView.class);
    target.sellPriceSix = Utils.findRequiredViewAsType(source, R.id.sell_price_six, "field 'sellPriceSix'", TextView.class);
    target.originalPriceSix = Utils.findRequiredViewAsType(source, R.id.original_price_six, "field 'originalPriceSix'", TextView.class);
    target.imgOneSix = Utils.findRequiredViewAsType(source, R.id.img_one_six, "field 'imgOneSix'", ImageView.class);
    target.imgTwoSix = Utils.findRequiredViewAsType(source, R.id.img_two_six, "field 'imgTwoSix'", ImageView.class);
    target.imgThreeSix = Utils.findRequiredViewAsType(source, R.id.img_three_six, "field 'imgThreeSix'", ImageView.class);
    // The images are bound in the order One, Two, Three, Five, Six, Four. The order does not
    // matter because each field is set independently.
    target.imgFiveSix = Utils.findRequiredViewAsType(source, R.id.img_five_six, "field 'imgFiveSix'", ImageView.class);
    target.imgSixSix = Utils.findRequiredViewAsType(source, R.id.img_six_six, "field 'imgSixSix'", ImageView.class);
    target.imgFourSix = Utils.findRequiredViewAsType(source, R.id.img_four_six, "field 'imgFourSix'", ImageView.class);
    target.llForwardingSix = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_six, "field 'llForwardingSix'", LinearLayout.class);
    // Shop card for the Three group: a circular logo, shop name, product name, price, original
    // price, a QR code image and a content container. The same set repeats for Four and Six.
    target.civShopLogoThree = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_three, "field 'civShopLogoThree'", CircleImageView.class);
    target.tvShopNameThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_three, "field 'tvShopNameThree'", TextView.class);
    target.tvShopProductNameThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_three, "field 'tvShopProductNameThree'", TextView.class);
    target.tvShopProductPriceThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_three, "field 'tvShopProductPriceThree'", TextView.class);
    target.tvShopProductOriPriceThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_three, "field 'tvShopProductOriPriceThree'", TextView.class);
    target.ivShopQrCodeThree = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_three, "field 'ivShopQrCodeThree'", ImageView.class);
    target.llShopContentThree = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_three, "field 'llShopContentThree'", LinearLayout.class);
    // Shop card fields for the Four group, with the same kinds of view as the Three card.
    target.civShopLogoFour = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_four, "field 'civShopLogoFour'", CircleImageView.class);
    target.tvShopNameFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_four, "field 'tvShopNameFour'", TextView.class);
    target.tvShopProductNameFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_four, "field 'tvShopProductNameFour'", TextView.class);
    target.tvShopProductPriceFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_four, "field 'tvShopProductPriceFour'", TextView.class);
    target.tvShopProductOriPriceFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_four, "field 'tvShopProductOriPriceFour'", TextView.class);
    target.ivShopQrCodeFour = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_four, "field 'ivShopQrCodeFour'", ImageView.class);
    target.llShopContentFour = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_four, "field 'llShopContentFour'", LinearLayout.class);
    // Shop card fields for the Six group, the last set bound by this constructor.
    target.civShopLogoSix = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_six, "field 'civShopLogoSix'", CircleImageView.class);
    target.tvShopNameSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_six, "field 'tvShopNameSix'", TextView.class);
    target.tvShopProductNameSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_six, "field 'tvShopProductNameSix'", TextView.class);
    target.tvShopProductPriceSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_six, "field 'tvShopProductPriceSix'", TextView.class);
    target.tvShopProductOriPriceSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_six, "field 'tvShopProductOriPriceSix'", TextView.class);
    target.ivShopQrCodeSix = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_six, "field 'ivShopQrCodeSix'", ImageView.class);
    target.llShopContentSix = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_six, "field 'llShopContentSix'", LinearLayout.class);
  }

  /**
   * Nulls every view field so the activity no longer holds its views, then detaches the three
   * click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    BulkForwardingActivity target = this.target;
    // target is nulled right after this check, so calling unbind again throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added to the constructor
    // needs a matching line in this list.
    target.rvBulkForwarding = null;
    target.tvBulkForwardNowForward = null;
    target.ivBulkForwardingBack = null;
    target.tvBulkForwardingBrandName = null;
    target.ivBulkForwardingSite = null;
    target.srlBulkForwarding = null;
    target.nameThree = null;
    target.introThree = null;
    target.sellPriceThree = null;
    target.originalPriceThree = null;
    target.imgOneThree = null;
    target.imgTwoThree = null;
    target.imgThreeThree = null;
    target.llForwardingThree = null;
    target.nameFour = null;
    target.introFour = null;
    target.sellPriceFour = null;
    target.originalPriceFour = null;
    target.imgOneFour = null;
    target.imgTwoFour = null;
    target.imgThreeFour = null;
    target.imgFourFour = null;
    target.llForwardingFour = null;
    target.nameSix = null;
    target.introSix = null;
    target.sellPriceSix = null;
    target.originalPriceSix = null;
    target.imgOneSix = null;
    target.imgTwoSix = null;
    target.imgThreeSix = null;
    target.imgFiveSix = null;
    target.imgSixSix = null;
    target.imgFourSix = null;
    target.llForwardingSix = null;
    target.civShopLogoThree = null;
    target.tvShopNameThree = null;
    target.tvShopProductNameThree = null;
    target.tvShopProductPriceThree = null;
    target.tvShopProductOriPriceThree = null;
    target.ivShopQrCodeThree = null;
    target.llShopContentThree = null;
    target.civShopLogoFour = null;
    target.tvShopNameFour = null;
    target.tvShopProductNameFour = null;
    target.tvShopProductPriceFour = null;
    target.tvShopProductOriPriceFour = null;
    target.ivShopQrCodeFour = null;
    target.llShopContentFour = null;
    target.civShopLogoSix = null;
    target.tvShopNameSix = null;
    target.tvShopProductNameSix = null;
    target.tvShopProductPriceSix = null;
    target.tvShopProductOriPriceSix = null;
    target.ivShopQrCodeSix = null;
    target.llShopContentSix = null;

    // The listeners are reached through the stored views because the activity's own fields were
    // nulled just above. Clearing them means the views no longer hold listeners that capture the
    // activity.
    nowForwardClickView.setOnClickListener(null);
    nowForwardClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    siteClickView.setOnClickListener(null);
    siteClickView = null;
  }
}
