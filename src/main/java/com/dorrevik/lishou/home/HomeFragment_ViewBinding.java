/*
 * Connects a home fragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view in the given root, checks its type, and writes it into
 * the matching field of the fragment. Three of those views also get click listeners that call
 * fragment methods, and the binding keeps those three views so it can detach their listeners. A
 * call to unbind clears every fragment field and listener, and the binding allows exactly one such
 * call after construction.
 */
package com.dorrevik.lishou.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.view.banner.BannerLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds one fragment instance to one view hierarchy; create a new instance for each freshly
 * inflated layout rather than reusing this one.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the guard against running twice, so
   * it must be nulled before anything else is cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener attached to the search text field; views
   * bound without a handler are not kept here.
   */
  private View view2131230872;

  /**
   * Same role as the other held view, for the listener that forwards clicks to
   * ivClassificationHomeOnclick.
   */
  private View view2131230999;

  /**
   * Same role again, for the listener that forwards clicks to llFloatButtonOnClick.
   */
  private View view2131231131;

  /**
   * Must run on the UI thread with a source whose hierarchy contains every listed id;
   * ButterKnife's lookup helpers throw, naming the field from the description string, if a view is
   * missing or of the wrong type, so the fragment is never left with a null field here.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, since the same object is cast,
    // stored and given a handler.
    View view;
    // The description mentions both the field and the method, so a missing view reports both
    // usages in the exception message.
    view = Utils.findRequiredView(source, R.id.iv_classification_home, "field 'ivClassificationHome' and method 'ivClassificationHomeOnclick'");
    // castView checks the found view against ImageView before the assignment, so a layout change
    // to another widget type fails here rather than later in the fragment.
    target.ivClassificationHome = Utils.castView(view, R.id.iv_classification_home, "field 'ivClassificationHome'", ImageView.class);
    // Stored so unbind can clear this listener; without it the view would keep calling into the
    // fragment after unbinding.
    view2131230999 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so the handler runs once per burst
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter, not this.target, so the call does not
        // depend on the field that unbind nulls; it keeps working until unbind removes the
        // listener.
        target.ivClassificationHomeOnclick();
      }
    });
    // Views with no handler need only a typed lookup and no stored reference.
    target.ivSearchHome = Utils.findRequiredViewAsType(source, R.id.iv_search_home, "field 'ivSearchHome'", ImageView.class);
    target.tbHome = Utils.findRequiredViewAsType(source, R.id.tb_home, "field 'tbHome'", Toolbar.class);
    target.ctlHome = Utils.findRequiredViewAsType(source, R.id.ctl_home, "field 'ctlHome'", CollapsingToolbarLayout.class);
    target.tlHome = Utils.findRequiredViewAsType(source, R.id.tl_home, "field 'tlHome'", TabLayout.class);
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SmartRefreshLayout.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", BannerLayout.class);
    target.ablHome = Utils.findRequiredViewAsType(source, R.id.abl_home, "field 'ablHome'", AppBarLayout.class);
    target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_home, "field 'flHome'", FrameLayout.class);
    // Second view that gets both a field and a handler; same lookup, cast, store and listener
    // sequence as the classification icon.
    view = Utils.findRequiredView(source, R.id.et_home_search, "field 'etHomeSearch' and method 'etHomeSearchOnClick'");
    target.etHomeSearch = Utils.castView(view, R.id.et_home_search, "field 'etHomeSearch'", EditText.class);
    view2131230872 = view;
    // Opening the search is driven by clicks on the text field itself, routed to
    // etHomeSearchOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.etHomeSearchOnClick();
      }
    });
    // The search container and search row are bound as plain fields with no handler.
    target.flHomeSearch = Utils.findRequiredViewAsType(source, R.id.fl_home_search, "field 'flHomeSearch'", FrameLayout.class);
    target.llSearchHome = Utils.findRequiredViewAsType(source, R.id.ll_search_home, "field 'llSearchHome'", LinearLayout.class);
    // Third and last view with a click handler; its listener goes to llFloatButtonOnClick.
    view = Utils.findRequiredView(source, R.id.ll_float_button, "field 'llFloatButton' and method 'llFloatButtonOnClick'");
    target.llFloatButton = Utils.castView(view, R.id.ll_float_button, "field 'llFloatButton'", LinearLayout.class);
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llFloatButtonOnClick();
      }
    });
    // Product card views come in groups suffixed Three, Four and Six; each group has a name,
    // intro, sell price, original price, a row of images and a forwarding row.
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
    // The Four group binds four images, one more than the Three group.
    target.imgOneFour = Utils.findRequiredViewAsType(source, R.id.img_one_four, "field 'imgOneFour'", ImageView.class);
    target.imgTwoFour = Utils.findRequiredViewAsType(source, R.id.img_two_four, "field 'imgTwoFour'", ImageView.class);
    target.imgThreeFour = Utils.findRequiredViewAsType(source, R.id.img_three_four, "field 'imgThreeFour'", ImageView.class);
    target.imgFourFour = Utils.findRequiredViewAsType(source, R.id.img_four_four, "field 'imgFourFour'", ImageView.class);
    target.llForwardingFour = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_four, "field 'llForwardingFour'", LinearLayout.class);
    target.nameSix = Utils.findRequiredViewAsType(source, R.id.name_six, "field 'nameSix'", TextView.class);
    target.introSix = Utils.findRequiredViewAsType(source, R.id.intro_six, "field 'introSix'", TextView.class);
    target.sellPriceSix = Utils.findRequiredViewAsType(source, R.id.sell_price_six, "field 'sellPriceSix'", TextView.class);
    target.originalPriceSix = Utils.findRequiredViewAsType(source, R.id.original_price_six, "field 'originalPriceSix'", TextView.class);
    // The Six group binds six images; they are looked up in the order one, two, three, five, six,
    // four, and unbind clears them in that same order.
    target.imgOneSix = Utils.findRequiredViewAsType(source, R.id.img_one_six, "field 'imgOneSix'", ImageView.class);
    target.imgTwoSix = Utils.findRequiredViewAsType(source, R.id.img_two_six, "field 'imgTwoSix'", ImageView.class);
    target.imgThreeSix = Utils.findRequiredViewAsType(source, R.id.img_three_six, "field 'imgThreeSix'", ImageView.class);
    target.imgFiveSix = Utils.findRequiredViewAsType(source, R.id.img_five_six, "field 'imgFiveSix'", ImageView.class);
    target.imgSixSix = Utils.findRequiredViewAsType(source, R.id.img_six_six, "field 'imgSixSix'", ImageView.class);
    target.imgFourSix = Utils.findRequiredViewAsType(source, R.id.img_four_six, "field 'imgFourSix'", ImageView.class);
    target.llForwardingSix = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_six, "field 'llForwardingSix'", LinearLayout.class);
    // Shop card views also come in Three, Four and Six groups, each with a circular logo, shop
    // name, product name, price, original price, QR code image and content container.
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

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the fields are still cleared
    // through the local.
    HomeFragment target = this.target;
    // A second call, or a call after a failed clear, throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing so a repeat call hits the guard above.
    this.target = null;

    // Every field set in the constructor is cleared, so the fragment stops referencing views from
    // a hierarchy that may already be destroyed; code that reads these fields afterwards gets
    // null.
    target.ivClassificationHome = null;
    target.ivSearchHome = null;
    target.tbHome = null;
    target.ctlHome = null;
    target.tlHome = null;
    target.srlHome = null;
    target.bannerHome = null;
    target.ablHome = null;
    target.flHome = null;
    target.etHomeSearch = null;
    target.flHomeSearch = null;
    target.llSearchHome = null;
    target.llFloatButton = null;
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

    // The listeners capture the fragment; removing them lets the views stop calling fragment
    // methods. Each held reference is then dropped so the binding keeps no views alive.
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131231131.setOnClickListener(null);
    view2131231131 = null;
  }
}
