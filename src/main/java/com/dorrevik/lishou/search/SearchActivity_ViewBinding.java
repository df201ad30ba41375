/*
 * Connects a SearchActivity to its view hierarchy. The constructor finds each required view by
 * resource id, casts it to the field's type and stores it in the activity. It also gives the close
 * icon and the cancel text debounced click listeners that call back into the activity. unbind
 * reverses this a single time: it nulls every field it set and detaches both listeners. Build this
 * on the UI thread after the activity's layout is in place, and call unbind no more than once,
 * because a second call throws.
 */
package com.dorrevik.lishou.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder so the caller can keep this object and later release every binding through
 * one unbind call.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private SearchActivity target;

  /**
   * Keeps the close icon view so unbind can remove the click listener attached to it.
   */
  private View view2131231060;

  /**
   * Keeps the cancel text view so unbind can remove the click listener attached to it.
   */
  private View view2131231778;

  /**
   * Binds against the window's decor view, so lookups search the whole window hierarchy. The
   * activity's content must already be set, or the first required lookup throws.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. All lookups below are required, so a missing or
   * wrongly typed view aborts construction with an exception, and fields bound before that point
   * stay set.
   */
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Temporary reused for the two views that need both a typed field and a click listener.
    View view;
    // Throws if the id has no view under source or the view is not an EditText. The quoted text is
    // used only in that error message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Fetched untyped first so the same View instance can be cast for the field, kept for unbind
    // and given a listener. The description names both the field and the handler so an error
    // points at either.
    view = Utils.findRequiredView(source, R.id.iv_search_close, "field 'ivSearchClose' and method 'ivSearchCloseOnClick'");
    target.ivSearchClose = Utils.castView(view, R.id.iv_search_close, "field 'ivSearchClose'", ImageView.class);
    view2131231060 = view;
    // Debouncing suppresses a repeat click that arrives before the current click has been handled,
    // so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls straight into the activity, so the handler must be reachable from this package.
        target.ivSearchCloseOnClick();
      }
    });
    // Same pattern as the close icon: typed field, kept reference for unbind, then a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'tvSearchCancelOnclick'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    view2131231778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs the cancel handler on the activity. The listener captures target, which is why
        // unbind must detach it.
        target.tvSearchCancelOnclick();
      }
    });
    // The views from here on get fields only and no listeners, so unbind needs no stored reference
    // for them.
    target.tbShoppingCart = Utils.findRequiredViewAsType(source, R.id.tb_shopping_cart, "field 'tbShoppingCart'", Toolbar.class);
    target.ablShoppingCart = Utils.findRequiredViewAsType(source, R.id.abl_shopping_cart, "field 'ablShoppingCart'", AppBarLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.srlSearch = Utils.findRequiredViewAsType(source, R.id.srl_search, "field 'srlSearch'", SmartRefreshLayout.class);
    // First set of groups, suffixed Three, Four and Six. Each has a name, an intro, a sell price,
    // an original price, a number of ImageViews equal to its suffix (three, four and six) and a
    // LinearLayout container.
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
    // The six images are looked up as One, Two, Three, Five, Six, Four. Each lookup is
    // independent, so this order changes nothing.
    target.imgFiveSix = Utils.findRequiredViewAsType(source, R.id.img_five_six, "field 'imgFiveSix'", ImageView.class);
    target.imgSixSix = Utils.findRequiredViewAsType(source, R.id.img_six_six, "field 'imgSixSix'", ImageView.class);
    target.imgFourSix = Utils.findRequiredViewAsType(source, R.id.img_four_six, "field 'imgFourSix'", ImageView.class);
    target.llForwardingSix = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_six, "field 'llForwardingSix'", LinearLayout.class);
    // Second set of groups, again suffixed Three, Four and Six. Each has a circular logo, a shop
    // name, a product name, a price, an original price, a QR code image and a LinearLayout
    // container.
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
   * Must run on a bound instance. It clears the activity's view fields and the listeners so the
   * views and the activity stop referencing each other through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind already ran, so the second call fails here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object no longer holds the activity, even though the local
    // copy is still used below.
    this.target = null;

    // After this, any activity code that reads these fields gets null. Handlers that might run
    // later need their own null checks.
    target.etSearch = null;
    target.ivSearchClose = null;
    target.tvSearchCancel = null;
    target.tbShoppingCart = null;
    target.ablShoppingCart = null;
    target.rvSearch = null;
    target.srlSearch = null;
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

    // Each listener captures target. Removing them breaks the view-to-listener-to-activity chain,
    // and nulling the stored views drops this object's last hold on them.
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231778.setOnClickListener(null);
    view2131231778 = null;
  }
}
