/*
 * Wires FastForwardingActivity to its view tree with ButterKnife helpers: the constructor finds
 * each view by id under source, type-checks it, stores it in the activity's matching field, and
 * gives eight image views debounced click listeners that call the activity's handler methods;
 * unbind undoes all of it. Each lookup fails fast, so a layout change that drops or retypes an id
 * stops binding with an exception naming the field rather than leaving a null. Each instance binds
 * once and unbinds once: target is the shared state both methods check and clear, so the order is
 * construct, use, then a single unbind.
 */
package com.dorrevik.lishou.fastforwarding;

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

import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views and the eight click handlers of FastForwardingActivity (its layout
 * activity_fast_forwarding with the share cards it includes). Every lookup is required.
 */
public class FastForwardingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set by the constructor and nulled by unbind; its null state is the
   * only guard against unbinding twice.
   */
  private FastForwardingActivity target;

  /**
   * closeClickView and the seven fields after it hold the eight views that got click listeners, so
   * unbind can detach them; they are written only in the constructor and are never null between
   * construction and unbind.
   */
  private View closeClickView;

  private View leftClickView;

  private View rightClickView;

  private View allBabyClickView;

  private View threePuzzlesClickView;

  private View fourPuzzlesClickView;

  private View sixPuzzlesClickView;

  private View siteClickView;

  /**
   * Convenience form that searches the activity's whole window through its decor view;
   * setContentView must have run first, otherwise the required lookups find nothing and throw.
   * Everything else is delegated to the two-argument constructor.
   */
  @UiThread
  public FastForwardingActivity_ViewBinding(FastForwardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the activity's fields directly, so they must be visible from this package and not
   * private; source must contain every id listed below, including the views of all three share
   * cards.
   */
  @UiThread
  public FastForwardingActivity_ViewBinding(final FastForwardingActivity target, View source) {
    this.target = target;

    // Scratch variable reused by each view that has both a field and a click handler: it is found
    // once, cast into the field, remembered in its click-view field, and only then given its
    // listener.
    View view;
    // Throws IllegalStateException, with the quoted description naming the field and handler, when
    // no view with this id exists under source.
    view = Utils.findRequiredView(source, R.id.iv_fast_forward_left, "field 'ivFastForwardLeft' and method 'ivFastForwardLeftOnclick'");
    // Checks the found view against ImageView and throws IllegalStateException naming the field
    // when the class does not match, instead of failing later with a ClassCastException.
    target.ivFastForwardLeft = Utils.castView(view, R.id.iv_fast_forward_left, "field 'ivFastForwardLeft'", ImageView.class);
    leftClickView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances: after a click it
    // ignores clicks on any debounced view until the main thread posts the flag back, so a fast
    // double tap, or two buttons hit together, reaches only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handlers take no arguments, so the clicked view p0 is dropped; renaming a handler in
        // the activity must be matched here.
        target.ivFastForwardLeftOnclick();
      }
    });
    // Same find, cast, remember and listen sequence for ivIvFastForwardRight, whose id and field
    // names are used as declared.
    view = Utils.findRequiredView(source, R.id.iv_iv_fast_forward_right, "field 'ivIvFastForwardRight' and method 'ivIvFastForwardRightOnclick'");
    target.ivIvFastForwardRight = Utils.castView(view, R.id.iv_iv_fast_forward_right, "field 'ivIvFastForwardRight'", ImageView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivIvFastForwardRightOnclick();
      }
    });
    // Views without a handler use findRequiredViewAsType, which does the lookup and type check in
    // one call and throws the same way when the id is missing or the type differs.
    target.tvFastForwardNowForward = Utils.findRequiredViewAsType(source, R.id.tv_fast_forward_now_forward, "field 'tvFastForwardNowForward'", TextView.class);
    // Only the RecyclerView references are bound; adapters and layout managers are not set here
    // and must come from the activity.
    target.rvFastForwardBrand = Utils.findRequiredViewAsType(source, R.id.rv_fast_forward_brand, "field 'rvFastForwardBrand'", RecyclerView.class);
    target.rvFastForwardProduct = Utils.findRequiredViewAsType(source, R.id.rv_fast_forward_product, "field 'rvFastForwardProduct'", RecyclerView.class);
    // The four text views matching the four option images bound next; the texts get no click
    // listener, so only the images react to taps.
    target.tvFastForwardAllBaby = Utils.findRequiredViewAsType(source, R.id.tv_fast_forward_all_baby, "field 'tvFastForwardAllBaby'", TextView.class);
    target.tvFastForwardThreePuzzles = Utils.findRequiredViewAsType(source, R.id.tv_fast_forward_three_puzzles, "field 'tvFastForwardThreePuzzles'", TextView.class);
    target.tvFastForwardFourPuzzles = Utils.findRequiredViewAsType(source, R.id.tv_fast_forward_four_puzzles, "field 'tvFastForwardFourPuzzles'", TextView.class);
    target.tvFastForwardSixPuzzles = Utils.findRequiredViewAsType(source, R.id.tv_fast_forward_six_puzzles, "field 'tvFastForwardSixPuzzles'", TextView.class);
    // First of four option images, each bound with the same sequence as the left view and its own
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_fast_forward_all_baby, "field 'ivFastForwardAllBaby' and method 'ivFastForwardAllBabyOnclick'");
    target.ivFastForwardAllBaby = Utils.castView(view, R.id.iv_fast_forward_all_baby, "field 'ivFastForwardAllBaby'", ImageView.class);
    allBabyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFastForwardAllBabyOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fast_forward_three_puzzles, "field 'ivFastForwardThreePuzzles' and method 'ivFastForwardThreePuzzlesOnclick'");
    target.ivFastForwardThreePuzzles = Utils.castView(view, R.id.iv_fast_forward_three_puzzles, "field 'ivFastForwardThreePuzzles'", ImageView.class);
    threePuzzlesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFastForwardThreePuzzlesOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fast_forward_four_puzzles, "field 'ivFastForwardFourPuzzles' and method 'ivFastForwardFourPuzzlesOnclick'");
    target.ivFastForwardFourPuzzles = Utils.castView(view, R.id.iv_fast_forward_four_puzzles, "field 'ivFastForwardFourPuzzles'", ImageView.class);
    fourPuzzlesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFastForwardFourPuzzlesOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fast_forward_six_puzzles, "field 'ivFastForwardSixPuzzles' and method 'ivFastForwardSixPuzzlesOnclick'");
    target.ivFastForwardSixPuzzles = Utils.castView(view, R.id.iv_fast_forward_six_puzzles, "field 'ivFastForwardSixPuzzles'", ImageView.class);
    sixPuzzlesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFastForwardSixPuzzlesOnclick();
      }
    });
    // The close view's listener is attached after the option images, yet unbind detaches it first;
    // the order of detaching has no effect.
    view = Utils.findRequiredView(source, R.id.iv_fast_forwarding_close, "field 'ivFastForwardingClose' and method 'ivFastForwardingCloseOnclick'");
    target.ivFastForwardingClose = Utils.castView(view, R.id.iv_fast_forwarding_close, "field 'ivFastForwardingClose'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFastForwardingCloseOnclick();
      }
    });
    // Eighth and last click view; its handler is spelled OnClick with a capital C, unlike the
    // other seven Onclick handlers.
    view = Utils.findRequiredView(source, R.id.iv_fast_forwarding_site, "field 'ivFastForwardingSite' and method 'ivFastForwardingSiteOnClick'");
    target.ivFastForwardingSite = Utils.castView(view, R.id.iv_fast_forwarding_site, "field 'ivFastForwardingSite'", ImageView.class);
    siteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivFastForwardingSiteOnClick();
      }
    });
    // Share card for the three-picture layout: its LinearLayout container, exactly three image
    // views, then name, sell price, original price and intro texts; the four- and six-picture
    // cards below repeat this shape with four and six images.
    target.llForwardingThree = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_three, "field 'llForwardingThree'", LinearLayout.class);
    target.imgOneThree = Utils.findRequiredViewAsType(source, R.id.img_one_three, "field 'imgOneThree'", ImageView.class);
    target.imgTwoThree = Utils.findRequiredViewAsType(source, R.id.img_two_three, "field 'imgTwoThree'", ImageView.class);
    target.imgThreeThree = Utils.findRequiredViewAsType(source, R.id.img_three_three, "field 'imgThreeThree'", ImageView.class);
    target.nameThree = Utils.findRequiredViewAsType(source, R.id.name_three, "field 'nameThree'", TextView.class);
    target.sellPriceThree = Utils.findRequiredViewAsType(source, R.id.sell_price_three, "field 'sellPriceThree'", TextView.class);
    target.originalPriceThree = Utils.findRequiredViewAsType(source, R.id.original_price_three, "field 'originalPriceThree'", TextView.class);
    target.introThree = Utils.findRequiredViewAsType(source, R.id.intro_three, "field 'introThree'", TextView.class);
    target.llForwardingFour = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_four, "field 'llForwardingFour'", LinearLayout.class);
    target.imgOneFour = Utils.findRequiredViewAsType(source, R.id.img_one_four, "field 'imgOneFour'", ImageView.class);
    target.imgTwoFour = Utils.findRequiredViewAsType(source, R.id.img_two_four, "field 'imgTwoFour'", ImageView.class);
    target.imgThreeFour = Utils.findRequiredViewAsType(source, R.id.img_three_four, "field 'imgThreeFour'", ImageView.class);
    target.imgFourFour = Utils.findRequiredViewAsType(source, R.id.img_four_four, "field 'imgFourFour'", ImageView.class);
    target.nameFour = Utils.findRequiredViewAsType(source, R.id.name_four, "field 'nameFour'", TextView.class);
    target.sellPriceFour = Utils.findRequiredViewAsType(source, R.id.sell_price_four, "field 'sellPriceFour'", TextView.class);
    target.originalPriceFour = Utils.findRequiredViewAsType(source, R.id.original_price_four, "field 'originalPriceFour'", TextView.class);
    target.introFour = Utils.findRequiredViewAsType(source, R.id.intro_four, "field 'introFour'", TextView.class);
    target.llForwardingSix = Utils.findRequiredViewAsType(source, R.id.ll_forwarding_six, "field 'llForwardingSix'", LinearLayout.class);
    target.imgOneSix = Utils.findRequiredViewAsType(source, R.id.img_one_six, "field 'imgOneSix'", ImageView.class);
    target.imgTwoSix = Utils.findRequiredViewAsType(source, R.id.img_two_six, "field 'imgTwoSix'", ImageView.class);
    target.imgThreeSix = Utils.findRequiredViewAsType(source, R.id.img_three_six, "field 'imgThreeSix'", ImageView.class);
    target.imgFourSix = Utils.findRequiredViewAsType(source, R.id.img_four_six, "field 'imgFourSix'", ImageView.class);
    target.imgFiveSix = Utils.findRequiredViewAsType(source, R.id.img_five_six, "field 'imgFiveSix'", ImageView.class);
    target.imgSixSix = Utils.findRequiredViewAsType(source, R.id.img_six_six, "field 'imgSixSix'", ImageView.class);
    target.nameSix = Utils.findRequiredViewAsType(source, R.id.name_six, "field 'nameSix'", TextView.class);
    target.sellPriceSix = Utils.findRequiredViewAsType(source, R.id.sell_price_six, "field 'sellPriceSix'", TextView.class);
    target.originalPriceSix = Utils.findRequiredViewAsType(source, R.id.original_price_six, "field 'originalPriceSix'", TextView.class);
    target.introSix = Utils.findRequiredViewAsType(source, R.id.intro_six, "field 'introSix'", TextView.class);
    // Shop footer of each card, bound in the order four, three, six: QR code image, product name,
    // price and original price texts, round shop logo as CircleImageView, shop name and the
    // LinearLayout around them. A card missing any of these seven views fails the whole binding.
    target.ivShopQrCodeFour = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_four, "field 'ivShopQrCodeFour'", ImageView.class);
    target.tvShopProductNameFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_four, "field 'tvShopProductNameFour'", TextView.class);
    target.tvShopProductPriceFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_four, "field 'tvShopProductPriceFour'", TextView.class);
    target.tvShopProductOriPriceFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_four, "field 'tvShopProductOriPriceFour'", TextView.class);
    target.civShopLogoFour = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_four, "field 'civShopLogoFour'", CircleImageView.class);
    target.tvShopNameFour = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_four, "field 'tvShopNameFour'", TextView.class);
    target.llShopContentFour = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_four, "field 'llShopContentFour'", LinearLayout.class);
    target.ivShopQrCodeThree = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_three, "field 'ivShopQrCodeThree'", ImageView.class);
    target.tvShopProductNameThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_three, "field 'tvShopProductNameThree'", TextView.class);
    target.tvShopProductPriceThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_three, "field 'tvShopProductPriceThree'", TextView.class);
    target.tvShopProductOriPriceThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_three, "field 'tvShopProductOriPriceThree'", TextView.class);
    target.civShopLogoThree = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_three, "field 'civShopLogoThree'", CircleImageView.class);
    target.tvShopNameThree = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_three, "field 'tvShopNameThree'", TextView.class);
    target.llShopContentThree = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_three, "field 'llShopContentThree'", LinearLayout.class);
    target.ivShopQrCodeSix = Utils.findRequiredViewAsType(source, R.id.iv_shop_qr_code_six, "field 'ivShopQrCodeSix'", ImageView.class);
    target.tvShopProductNameSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_name_six, "field 'tvShopProductNameSix'", TextView.class);
    target.tvShopProductPriceSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_price_six, "field 'tvShopProductPriceSix'", TextView.class);
    target.tvShopProductOriPriceSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_ori_price_six, "field 'tvShopProductOriPriceSix'", TextView.class);
    target.civShopLogoSix = Utils.findRequiredViewAsType(source, R.id.civ_shop_logo_six, "field 'civShopLogoSix'", CircleImageView.class);
    target.tvShopNameSix = Utils.findRequiredViewAsType(source, R.id.tv_shop_name_six, "field 'tvShopNameSix'", TextView.class);
    target.llShopContentSix = Utils.findRequiredViewAsType(source, R.id.ll_shop_content_six, "field 'llShopContentSix'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes target into a local and nulls the field before anything else, so the binding counts as
    // spent even if a later step throws, and a repeat call fails at the null check rather than
    // half-clearing.
    FastForwardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity stops holding views of a torn-down
    // layout; any handler or callback that touches one of these fields after unbind gets null.
    target.ivFastForwardLeft = null;
    target.ivIvFastForwardRight = null;
    target.tvFastForwardNowForward = null;
    target.rvFastForwardBrand = null;
    target.rvFastForwardProduct = null;
    target.tvFastForwardAllBaby = null;
    target.tvFastForwardThreePuzzles = null;
    target.tvFastForwardFourPuzzles = null;
    target.tvFastForwardSixPuzzles = null;
    target.ivFastForwardAllBaby = null;
    target.ivFastForwardThreePuzzles = null;
    target.ivFastForwardFourPuzzles = null;
    target.ivFastForwardSixPuzzles = null;
    target.ivFastForwardingClose = null;
    target.ivFastForwardingSite = null;
    target.llForwardingThree = null;
    target.imgOneThree = null;
    target.imgTwoThree = null;
    target.imgThreeThree = null;
    target.nameThree = null;
    target.sellPriceThree = null;
    target.originalPriceThree = null;
    target.introThree = null;
    target.llForwardingFour = null;
    target.imgOneFour = null;
    target.imgTwoFour = null;
    target.imgThreeFour = null;
    target.imgFourFour = null;
    target.nameFour = null;
    target.sellPriceFour = null;
    target.originalPriceFour = null;
    target.introFour = null;
    target.llForwardingSix = null;
    target.imgOneSix = null;
    target.imgTwoSix = null;
    target.imgThreeSix = null;
    target.imgFourSix = null;
    target.imgFiveSix = null;
    target.imgSixSix = null;
    target.nameSix = null;
    target.sellPriceSix = null;
    target.originalPriceSix = null;
    target.introSix = null;
    target.ivShopQrCodeFour = null;
    target.tvShopProductNameFour = null;
    target.tvShopProductPriceFour = null;
    target.tvShopProductOriPriceFour = null;
    target.civShopLogoFour = null;
    target.tvShopNameFour = null;
    target.llShopContentFour = null;
    target.ivShopQrCodeThree = null;
    target.tvShopProductNameThree = null;
    target.tvShopProductPriceThree = null;
    target.tvShopProductOriPriceThree = null;
    target.civShopLogoThree = null;
    target.tvShopNameThree = null;
    target.llShopContentThree = null;
    target.ivShopQrCodeSix = null;
    target.tvShopProductNameSix = null;
    target.tvShopProductPriceSix = null;
    target.tvShopProductOriPriceSix = null;
    target.civShopLogoSix = null;
    target.tvShopNameSix = null;
    target.llShopContentSix = null;

    // Detaches each listener before dropping the view reference; each listener captured target, so
    // a view that outlived the activity would otherwise keep the activity reachable. The eight
    // fields are non-null here, having been set by the constructor.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    allBabyClickView.setOnClickListener(null);
    allBabyClickView = null;
    threePuzzlesClickView.setOnClickListener(null);
    threePuzzlesClickView = null;
    fourPuzzlesClickView.setOnClickListener(null);
    fourPuzzlesClickView = null;
    sixPuzzlesClickView.setOnClickListener(null);
    sixPuzzlesClickView = null;
    siteClickView.setOnClickListener(null);
    siteClickView = null;
  }
}
