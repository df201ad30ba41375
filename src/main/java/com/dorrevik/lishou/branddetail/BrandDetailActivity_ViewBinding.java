/*
 * Binds the views of a brand detail screen to fields of a BrandDetailActivity, wires two click
 * handlers, and later undoes both. A constructor looks up every view under one root, casts it to
 * its field's type and assigns it to the activity, failing at once if any is absent or of the
 * wrong type. Only the classification image and the brand list text get click listeners, and the
 * views carrying them are kept in this object's own fields. unbind must run at most once after
 * construction; it nulls every activity field, drops those two listeners and clears the stored
 * target.
 */
package com.dorrevik.lishou.branddetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.view.expandtextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BrandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as its flag, so a null here means the
   * bindings are already cleared.
   */
  private BrandDetailActivity target;

  /**
   * Holds the classification image view only so unbind can remove the click listener set on it;
   * the activity field alone would not be enough once it is nulled.
   */
  private View view2131230998;

  /**
   * Holds the brand list text view for the same reason: unbind needs it to detach its click
   * listener after the activity field is cleared.
   */
  private View view2131231523;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's window
   * can be found. The content view must already be set when this runs, or every required lookup
   * below fails.
   */
  @UiThread
  public BrandDetailActivity_ViewBinding(BrandDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works with any root view, not only the window, and fills the target's fields in a fixed order;
   * each lookup is independent of the others, so the order only decides which missing view is
   * reported first.
   */
  @UiThread
  public BrandDetailActivity_ViewBinding(final BrandDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the ID is not under source, and the
    // description string goes into that error message. The view is kept in a local because it is
    // needed three times: for the cast, for the stored field and for the listener.
    view = Utils.findRequiredView(source, R.id.iv_classification_brand_detail, "field 'ivClassificationBrandDetail' and method 'ivClassificationBrandDetailOnclick'");
    // castView checks the view is an ImageView and throws with the field description if it is not,
    // so a layout change that swaps the widget type shows up here rather than later as a
    // ClassCastException.
    target.ivClassificationBrandDetail = Utils.castView(view, R.id.iv_classification_brand_detail, "field 'ivClassificationBrandDetail'", ImageView.class);
    // Stored before the listener is attached so unbind can always reach the same view to detach
    // it.
    view2131230998 = view;
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs the activity's handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps a reference to the activity until unbind removes it.
        target.ivClassificationBrandDetailOnclick();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; it throws the same
    // way as the two-step form above when the view is missing or of another type.
    target.ivLikeIconBrandDetail = Utils.findRequiredViewAsType(source, R.id.iv_like_icon_brand_detail, "field 'ivLikeIconBrandDetail'", ImageView.class);
    target.tvLikeBrandDetail = Utils.findRequiredViewAsType(source, R.id.tv_like_brand_detail, "field 'tvLikeBrandDetail'", TextView.class);
    target.llLikeBrandDetail = Utils.findRequiredViewAsType(source, R.id.ll_like_brand_detail, "field 'llLikeBrandDetail'", LinearLayout.class);
    target.tbBrandDetail = Utils.findRequiredViewAsType(source, R.id.tb_brand_detail, "field 'tbBrandDetail'", Toolbar.class);
    target.ctlBrandDetail = Utils.findRequiredViewAsType(source, R.id.ctl_brand_detail, "field 'ctlBrandDetail'", CollapsingToolbarLayout.class);
    target.ablBrandDetail = Utils.findRequiredViewAsType(source, R.id.abl_brand_detail, "field 'ablBrandDetail'", AppBarLayout.class);
    target.rvBrandDetail = Utils.findRequiredViewAsType(source, R.id.rv_brand_detail, "field 'rvBrandDetail'", RecyclerView.class);
    target.srlBrandDetail = Utils.findRequiredViewAsType(source, R.id.srl_brand_detail, "field 'srlBrandDetail'", SmartRefreshLayout.class);
    target.tvBrandDetailBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_brand_name, "field 'tvBrandDetailBrandName'", TextView.class);
    target.llFloatSheet = Utils.findRequiredViewAsType(source, R.id.ll_float_sheet, "field 'llFloatSheet'", LinearLayout.class);
    target.ivBrandDetailIcon = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail_icon, "field 'ivBrandDetailIcon'", ImageView.class);
    target.tvBrandDetailName = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_name, "field 'tvBrandDetailName'", TextView.class);
    target.tvBrandDetailTip = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_tip, "field 'tvBrandDetailTip'", TextView.class);
    target.llForwardActivity = Utils.findRequiredViewAsType(source, R.id.ll_forward_activity, "field 'llForwardActivity'", LinearLayout.class);
    // The field type is the project's ExpandableTextView, so the layout must declare that exact
    // widget class at this ID for the cast to succeed.
    target.etvBrandDetailActivityIntro = Utils.findRequiredViewAsType(source, R.id.etv_brand_detail_activity_intro, "field 'etvBrandDetailActivityIntro'", ExpandableTextView.class);
    target.tvBrandDetailActivityFullText = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_activity_full_text, "field 'tvBrandDetailActivityFullText'", TextView.class);
    // Second clickable view, bound with the same three steps as the classification image: lookup,
    // cast, then keep the view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_brand_list, "field 'tvBrandList' and method 'tvBrandListOnClick'");
    target.tvBrandList = Utils.castView(view, R.id.tv_brand_list, "field 'tvBrandList'", TextView.class);
    view2131231523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs the activity's brand list handler, again through the debouncing listener, so
        // repeated taps within one handling pass call it once.
        target.tvBrandListOnClick();
      }
    });
    // From here on the views are bound without listeners; any click handling for them has to be
    // set up by the activity itself.
    target.tvBulkForwarding = Utils.findRequiredViewAsType(source, R.id.tv_bulk_forwarding, "field 'tvBulkForwarding'", TextView.class);
    target.tvShoppingCart = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart, "field 'tvShoppingCart'", TextView.class);
    target.tvDetailShoppingBadge = Utils.findRequiredViewAsType(source, R.id.tv_detail_shopping_badge, "field 'tvDetailShoppingBadge'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvUpcomingEvents = Utils.findRequiredViewAsType(source, R.id.tv_upcoming_events, "field 'tvUpcomingEvents'", TextView.class);
    target.ivBrandDetailActivityBackground = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail_activity_background, "field 'ivBrandDetailActivityBackground'", ImageView.class);
    target.ivBrandDetailActivityMongolian = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail_activity_mongolian, "field 'ivBrandDetailActivityMongolian'", ImageView.class);
    target.ivBrandIcon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'ivBrandIcon'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.ivActivityIcon = Utils.findRequiredViewAsType(source, R.id.iv_activity_icon, "field 'ivActivityIcon'", ImageView.class);
    target.tvActivityIntro = Utils.findRequiredViewAsType(source, R.id.tv_activity_intro, "field 'tvActivityIntro'", TextView.class);
    target.tvActivityAmount = Utils.findRequiredViewAsType(source, R.id.tv_activity_amount, "field 'tvActivityAmount'", TextView.class);
    target.tvActivityTypeName = Utils.findRequiredViewAsType(source, R.id.tv_activity_type_name, "field 'tvActivityTypeName'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvActivityTime'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvActivityProductAmount = Utils.findRequiredViewAsType(source, R.id.tv_activity_product_amount, "field 'tvActivityProductAmount'", TextView.class);
    target.ivBrandDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail_share, "field 'ivBrandDetailShare'", ImageView.class);
    target.tvBrandDetailCrossBorder = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail_cross_border, "field 'tvBrandDetailCrossBorder'", TextView.class);
    // The three, four and six groups share one naming pattern but have distinct IDs, so each
    // group's views must all exist in the layout even if only one group is shown at a time.
    target.nameThree = Utils.findRequiredViewAsType(source, R.id.name_three, "field 'nameThree'", TextView.class);
    target.introThree = Utils.findRequiredViewAsType(source, R.id.intro_three, "field 'introThree'", TextView.class);
    target.sellPriceThree = Utils.findRequiredViewAsType(source, R.id.sell_price_three, "field 'sellPriceThree'", TextView.class);
    target.originalPriceThree = Utils.findRequiredViewAsType(source, R.id.original_price_three, "field 'originalPriceThree'", TextView.class);
    target.imgOneThree = Utils.findRequiredViewAsType(source, R.id.img_one_three, "field 'imgOneThree'", ImageView.class);
    target.imgTwoThree = Utils.findRequiredViewAsType(source, R.id.img_two_three, "field 'imgTwoThree'", ImageView.class);
    target.imgThreeThree = Utils.findRequiredViewAsType(source, R.id.img_three_three, "field 'imgThreeThree'", ImageView.class);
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
    // The six group is bound with five and six before four; since each lookup stands alone, this
    // order changes nothing but which absent view would be reported first.
    target.imgFiveSix = Utils.findRequiredViewAsType(source, R.id.img_five_six, "field 'imgFiveSix'", ImageView.class);
    target.imgSixSix = Utils.findRequiredViewAsType(source, R.id.img_six_six, "field 'imgSixSix'", ImageView.class);
    target.imgFourSix = Utils.findRequiredViewAsType(source, R.id.img_four_six, "field 'imgFourSix'", ImageView.class);
    target.llForwardingSix = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_six, "field 'llForwardingSix'", LinearLayout.class);
    target.ivBrandDetailAddCartAnimate = Utils.findRequiredViewAsType(source, R.id.iv_brand_detail_add_cart_animate, "field 'ivBrandDetailAddCartAnimate'", ImageView.class);
    // These shop card groups bind a CircleImageView for the logo, so the layout widget at each
    // logo ID must be that class or the cast throws.
    target.civShopLogoThree = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_three, "field 'civShopLogoThree'", CircleImageView.class);
    target.tvShopNameThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_three, "field 'tvShopNameThree'", TextView.class);
    target.tvShopProductNameThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_three, "field 'tvShopProductNameThree'", TextView.class);
    target.tvShopProductPriceThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_three, "field 'tvShopProductPriceThree'", TextView.class);
    target.tvShopProductOriPriceThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_three, "field 'tvShopProductOriPriceThree'", TextView.class);
    target.ivShopQrCodeThree = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_three, "field 'ivShopQrCodeThree'", ImageView.class);
    target.llShopContentThree = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_three, "field 'llShopContentThree'", LinearLayout.class);
    target.civShopLogoFour = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_four, "field 'civShopLogoFour'", CircleImageView.class);
    target.tvShopNameFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_four, "field 'tvShopNameFour'", TextView.class);
    target.tvShopProductNameFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_four, "field 'tvShopProductNameFour'", TextView.class);
    target.tvShopProductPriceFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_four, "field 'tvShopProductPriceFour'", TextView.class);
    target.tvShopProductOriPriceFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_four, "field 'tvShopProductOriPriceFour'", TextView.class);
    target.ivShopQrCodeFour = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_four, "field 'ivShopQrCodeFour'", ImageView.class);
    target.llShopContentFour = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_four, "field 'llShopContentFour'", LinearLayout.class);
    target.civShopLogoSix = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_six, "field 'civShopLogoSix'", CircleImageView.class);
    target.tvShopNameSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_six, "field 'tvShopNameSix'", TextView.class);
    target.tvShopProductNameSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_six, "field 'tvShopProductNameSix'", TextView.class);
    target.tvShopProductPriceSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_six, "field 'tvShopProductPriceSix'", TextView.class);
    target.tvShopProductOriPriceSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_six, "field 'tvShopProductOriPriceSix'", TextView.class);
    target.ivShopQrCodeSix = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_six, "field 'ivShopQrCodeSix'", ImageView.class);
    target.llShopContentSix = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_six, "field 'llShopContentSix'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one, or the fields and listeners it clears
   * would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    BrandDetailActivity target = this.target;
    // A second call finds the target already cleared and throws, so callers must pair each binding
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the check above catches any later call, even if nulling
    // the fields were to throw partway.
    this.target = null;

    // After this, code in the activity that still reads these fields gets null rather than views
    // from a layout that is going away, so such access fails fast.
    target.ivClassificationBrandDetail = null;
    target.ivLikeIconBrandDetail = null;
    target.tvLikeBrandDetail = null;
    target.llLikeBrandDetail = null;
    target.tbBrandDetail = null;
    target.ctlBrandDetail = null;
    target.ablBrandDetail = null;
    target.rvBrandDetail = null;
    target.srlBrandDetail = null;
    target.tvBrandDetailBrandName = null;
    target.llFloatSheet = null;
    target.ivBrandDetailIcon = null;
    target.tvBrandDetailName = null;
    target.tvBrandDetailTip = null;
    target.llForwardActivity = null;
    target.etvBrandDetailActivityIntro = null;
    target.tvBrandDetailActivityFullText = null;
    target.tvBrandList = null;
    target.tvBulkForwarding = null;
    target.tvShoppingCart = null;
    target.tvDetailShoppingBadge = null;
    target.tvDeliveryTime = null;
    target.tvUpcomingEvents = null;
    target.ivBrandDetailActivityBackground = null;
    target.ivBrandDetailActivityMongolian = null;
    target.ivBrandIcon = null;
    target.tvBrandName = null;
    target.ivActivityIcon = null;
    target.tvActivityIntro = null;
    target.tvActivityAmount = null;
    target.tvActivityTypeName = null;
    target.tvActivityTime = null;
    target.llShare = null;
    target.tvActivityProductAmount = null;
    target.ivBrandDetailShare = null;
    target.tvBrandDetailCrossBorder = null;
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
    target.ivBrandDetailAddCartAnimate = null;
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

    // The listeners are anonymous classes that capture the activity; removing them stops the views
    // from keeping the activity reachable through those listeners.
    view2131230998.setOnClickListener(null);
    // Nulled after detaching so this object keeps no view once unbind returns.
    view2131230998 = null;
    // Same cleanup for the brand list view: listener first, since the field is needed to reach the
    // view.
    view2131231523.setOnClickListener(null);
    view2131231523 = null;
  }
}
