/*
 * Shows a brand's products in a snapping horizontal carousel and forwards the product on screen as
 * an image collage plus copied price text. Brands load first and the first brand's products fill
 * the carousel; a brand event replaces them, and scrolling to the last row fetches further pages
 * of 16. The arrows, the scroll listener and the page loaders all keep startItem and
 * mFastForwardProductIem pointing at the same row of mFastForwardProductIems, which must stay in
 * step with the rows of mProductItems. Tapping forward asks the server for a code image path,
 * copies a price text to the clipboard, then either shares every image or fills one of three
 * collage layouts, waits for its images, captures it as a bitmap and shares that. forwardType and
 * increPrice, set by the picture buttons and the bottom sheet, choose the layout and the markup
 * added to the price.
 */
package com.dorrevik.lishou.fastforwarding;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.entity.BrandDetailImgItem;
import com.dorrevik.lishou.fastforwarding.adapter.FastForwardBrandViewBinder;
import com.dorrevik.lishou.fastforwarding.adapter.FastForwardProductViewBinder;
import com.dorrevik.lishou.fastforwarding.entity.BrandDetail;
import com.dorrevik.lishou.fastforwarding.entity.FastForwardBrandIem;
import com.dorrevik.lishou.fastforwarding.entity.FastForwardProductIem;
import com.dorrevik.lishou.fastforwarding.event.BrandSelectEvent;
import com.dorrevik.lishou.fastforwarding.service.FastForwardService;
import com.dorrevik.lishou.mine.event.GetWechatCode;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One activity holds the whole flow: the brand and product lists, the arrow navigation, the
 * forwarding settings sheet and three hidden collage layouts that are filled and captured only
 * when a product is forwarded.
 */
public class FastForwardingActivity extends BaseAppCompatActivity {

    /**
     * Views below are bound by ButterKnife.bind in onCreate, so none of them may be touched before
     * that call returns.
     */
    @BindView(R.id.iv_fast_forward_left)
    ImageView ivFastForwardLeft;
    @BindView(R.id.iv_iv_fast_forward_right)
    ImageView ivIvFastForwardRight;
    @BindView(R.id.tv_fast_forward_now_forward)
    TextView tvFastForwardNowForward;
    @BindView(R.id.rv_fast_forward_brand)
    RecyclerView rvFastForwardBrand;
    @BindView(R.id.rv_fast_forward_product)
    RecyclerView rvFastForwardProduct;
    @BindView(R.id.tv_fast_forward_all_baby)
    TextView tvFastForwardAllBaby;
    @BindView(R.id.tv_fast_forward_three_puzzles)
    TextView tvFastForwardThreePuzzles;
    @BindView(R.id.tv_fast_forward_four_puzzles)
    TextView tvFastForwardFourPuzzles;
    @BindView(R.id.tv_fast_forward_six_puzzles)
    TextView tvFastForwardSixPuzzles;
    @BindView(R.id.iv_fast_forward_all_baby)
    ImageView ivFastForwardAllBaby;
    @BindView(R.id.iv_fast_forward_three_puzzles)
    ImageView ivFastForwardThreePuzzles;
    @BindView(R.id.iv_fast_forward_four_puzzles)
    ImageView ivFastForwardFourPuzzles;
    @BindView(R.id.iv_fast_forward_six_puzzles)
    ImageView ivFastForwardSixPuzzles;
    @BindView(R.id.iv_fast_forwarding_close)
    ImageView ivFastForwardingClose;
    @BindView(R.id.iv_fast_forwarding_site)
    ImageView ivFastForwardingSite;
    /**
     * Root of the three-image collage; forwardThree fills its images and texts and captures this
     * whole layout as the shared bitmap, so anything placed inside it ends up in the picture.
     */
    @BindView(R.id.ll_forwarding_three)
    LinearLayout llForwardingThree;
    @BindView(R.id.img_one_three)
    ImageView imgOneThree;
    @BindView(R.id.img_two_three)
    ImageView imgTwoThree;
    @BindView(R.id.img_three_three)
    ImageView imgThreeThree;
    @BindView(R.id.name_three)
    TextView nameThree;
    @BindView(R.id.sell_price_three)
    TextView sellPriceThree;
    @BindView(R.id.original_price_three)
    TextView originalPriceThree;
    @BindView(R.id.intro_three)
    TextView introThree;
    /**
     * Root of the four-image collage, captured by forwardFour in the same way as the three-image
     * one.
     */
    @BindView(R.id.ll_forwarding_four)
    LinearLayout llForwardingFour;
    @BindView(R.id.img_one_four)
    ImageView imgOneFour;
    @BindView(R.id.img_two_four)
    ImageView imgTwoFour;
    @BindView(R.id.img_three_four)
    ImageView imgThreeFour;
    @BindView(R.id.img_four_four)
    ImageView imgFourFour;
    @BindView(R.id.name_four)
    TextView nameFour;
    @BindView(R.id.sell_price_four)
    TextView sellPriceFour;
    @BindView(R.id.original_price_four)
    TextView originalPriceFour;
    @BindView(R.id.intro_four)
    TextView introFour;
    /**
     * Root of the six-image collage, captured by forwardSix once all six product images have been
     * loaded into it.
     */
    @BindView(R.id.ll_forwarding_six)
    LinearLayout llForwardingSix;
    @BindView(R.id.img_one_six)
    ImageView imgOneSix;
    @BindView(R.id.img_two_six)
    ImageView imgTwoSix;
    @BindView(R.id.img_three_six)
    ImageView imgThreeSix;
    @BindView(R.id.img_four_six)
    ImageView imgFourSix;
    @BindView(R.id.img_five_six)
    ImageView imgFiveSix;
    @BindView(R.id.img_six_six)
    ImageView imgSixSix;
    @BindView(R.id.name_six)
    TextView nameSix;
    @BindView(R.id.sell_price_six)
    TextView sellPriceSix;
    @BindView(R.id.original_price_six)
    TextView originalPriceSix;
    @BindView(R.id.intro_six)
    TextView introSix;
    /**
     * The four "shop" views below are shown only when the fenxiao argument of forwardFour is true,
     * replacing the plain name, intro and price texts with a shop logo, shop name, prices and the
     * code image.
     */
    @BindView(R.id.iv_shop_qr_code_four)
    ImageView ivShopQrCodeFour;
    @BindView(R.id.tv_shop_product_name_four)
    TextView tvShopProductNameFour;
    @BindView(R.id.tv_shop_product_price_four)
    TextView tvShopProductPriceFour;
    @BindView(R.id.tv_shop_product_ori_price_four)
    TextView tvShopProductOriPriceFour;
    @BindView(R.id.civ_shop_logo_four)
    CircleImageView civShopLogoFour;
    @BindView(R.id.tv_shop_name_four)
    TextView tvShopNameFour;
    /**
     * Shop block of the four-image collage; forwardFour makes exactly one of this block or the
     * plain texts visible on each call.
     */
    @BindView(R.id.ll_shop_content_four)
    LinearLayout llShopContentFour;
    @BindView(R.id.iv_shop_qr_code_three)
    ImageView ivShopQrCodeThree;
    @BindView(R.id.tv_shop_product_name_three)
    TextView tvShopProductNameThree;
    @BindView(R.id.tv_shop_product_price_three)
    TextView tvShopProductPriceThree;
    @BindView(R.id.tv_shop_product_ori_price_three)
    TextView tvShopProductOriPriceThree;
    @BindView(R.id.civ_shop_logo_three)
    CircleImageView civShopLogoThree;
    @BindView(R.id.tv_shop_name_three)
    TextView tvShopNameThree;
    @BindView(R.id.ll_shop_content_three)
    LinearLayout llShopContentThree;
    @BindView(R.id.iv_shop_qr_code_six)
    ImageView ivShopQrCodeSix;
    @BindView(R.id.tv_shop_product_name_six)
    TextView tvShopProductNameSix;
    @BindView(R.id.tv_shop_product_price_six)
    TextView tvShopProductPriceSix;
    @BindView(R.id.tv_shop_product_ori_price_six)
    TextView tvShopProductOriPriceSix;
    @BindView(R.id.civ_shop_logo_six)
    CircleImageView civShopLogoSix;
    @BindView(R.id.tv_shop_name_six)
    TextView tvShopNameSix;
    @BindView(R.id.ll_shop_content_six)
    LinearLayout llShopContentSix;
    /**
     * Brand rows for mAdapter, rebuilt from scratch on every successful brand response in
     * initData.
     */
    private Items mItems;
    private MultiTypeAdapter mAdapter;
    /**
     * Adapter for the product carousel; its rows come from mProductItems, either products or a
     * single NoDataItem.
     */
    private MultiTypeAdapter mProductAdapter;
    /**
     * Rows of the product carousel; created only in initProduct, so loadMore, which reads its
     * size, depends on a successful initProduct having run first.
     */
    private Items mProductItems;

    /**
     * Index of the product currently targeted by the arrows and the share button; moved by the
     * arrow handlers, by the scroll listener when scrolling stops, and reset to 0 by initProduct.
     */
    private int startItem = 0;
    /**
     * Chosen share layout: 0 shares all images, 1 the three-image collage, 2 the four-image
     * collage, 3 the six-image collage; read only by the switch in the forward handler.
     */
    private int forwardType = 0;

    /**
     * Product that the forward button shares; null means there is nothing to share and the handler
     * only shows a no-data toast.
     */
    private FastForwardProductIem mFastForwardProductIem;
    /**
     * Product data in carousel order; index i here must be the product at row i of mProductItems,
     * because positions from the list and from startItem are used directly as indexes into this
     * list.
     */
    private List<FastForwardProductIem> mFastForwardProductIems = new ArrayList<>();
    /**
     * Row count of the product carousel, refreshed on every onScrolled call; the idle-state arrow
     * logic compares against it.
     */
    private int itemCount;
    /**
     * Last completely visible row, refreshed on every onScrolled call and compared with itemCount
     * - 1 to detect the end of the list.
     */
    private int lastPosition;
    /**
     * Row count at which the last page request was made; a new request fires only when the count
     * has changed, so one end-of-list position asks for a page once. Example: 16 rows, user
     * reaches row 15, page 2 is asked for and this becomes 16; staying at row 15 asks nothing more
     * until new rows arrive.
     */
    private int lastItemCount;
    /**
     * Number of rows in mProductItems after the latest load; the right arrow stops at productCount
     * - 1.
     */
    private int productCount;
    /**
     * Last product page requested for the current brand; initProduct sets it to 1 and pageFailed
     * steps it back when a page request fails.
     */
    private int currentPage = 1;
    /**
     * Brand whose products are shown, passed to loadMore for later pages; set right after
     * initProduct is started, from initData or from a brand event.
     */
    private String brandId;
    /**
     * Whole-number markup added to the selling price in the shared text and the "01" dealer
     * collages; 0 when the sheet's checkbox is checked on saving, and kept unchanged when the
     * sheet is closed without saving.
     */
    private int increPrice;

    @OnClick(R.id.iv_fast_forwarding_close)
    void ivFastForwardingCloseOnclick() {
        // Close button ends the activity; nothing is saved here.
        finish();
    }

    @OnClick(R.id.iv_fast_forward_left)
    void ivFastForwardLeftOnclick() {
        // Moves one product left. Example: startItem 3 becomes 2, the carousel scrolls to row 2,
        // that product becomes the share target and the right arrow is shown again. At startItem 0
        // nothing moves; a toast is shown and the left arrow is hidden.
        MobclickAgentUtil.clickStatistics(this, "Select_product");
        if (startItem > 0) {
            startItem--;
            rvFastForwardProduct.smoothScrollToPosition(startItem);
            mFastForwardProductIem = mFastForwardProductIems.get(startItem);
            ivIvFastForwardRight.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShort(R.string.noMore);
            ivFastForwardLeft.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_iv_fast_forward_right)
    void ivIvFastForwardRightOnclick() {
        // Moves one product right, bounded by productCount - 1. Example: with 16 rows, startItem
        // 14 becomes 15 and scrolls there; at 15 the tap does nothing and shows no toast. The
        // right arrow is disabled while loadMore waits, so this never steps past rows not yet
        // loaded.
        MobclickAgentUtil.clickStatistics(this, "Select_product");
        if (startItem < (productCount - 1)) {
            startItem++;
            rvFastForwardProduct.smoothScrollToPosition(startItem);
            mFastForwardProductIem = mFastForwardProductIems.get(startItem);
            ivFastForwardLeft.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.iv_fast_forward_all_baby)
    void ivFastForwardAllBabyOnclick() {
        // The four picture buttons share one pattern: each reloads all four icons at 180 by 180,
        // the tapped one with its "selected" image and the rest with plain images, so exactly one
        // looks chosen, then sets forwardType. This one selects 0, sharing every image. Each tap
        // also records two statistics events.
        MobclickAgentUtil.clickStatistics(this, "Picture_selection");
        MobclickAgentUtil.clickStatistics(this, "Forwarding_settings");
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.threepuzzles, ivFastForwardThreePuzzles, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.allbabyselected, ivFastForwardAllBaby, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.fourpuzzles, ivFastForwardFourPuzzles, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.sixpuzzles, ivFastForwardSixPuzzles, 180, 180);
        forwardType = 0;
    }

    @OnClick(R.id.iv_fast_forward_three_puzzles)
    void ivFastForwardThreePuzzlesOnclick() {
        // Selects forwardType 1, the three-image collage, and highlights only the three-puzzle
        // icon.
        MobclickAgentUtil.clickStatistics(this, "Picture_selection");
        MobclickAgentUtil.clickStatistics(this, "Forwarding_settings");
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.threepuzzlesselected, ivFastForwardThreePuzzles, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.allbaby, ivFastForwardAllBaby, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.fourpuzzles, ivFastForwardFourPuzzles, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.sixpuzzles, ivFastForwardSixPuzzles, 180, 180);
        forwardType = 1;
    }

    @OnClick(R.id.iv_fast_forward_four_puzzles)
    void ivFastForwardFourPuzzlesOnclick() {
        // Selects forwardType 2, the four-image collage, and highlights only the four-puzzle icon.
        MobclickAgentUtil.clickStatistics(this, "Picture_selection");
        MobclickAgentUtil.clickStatistics(this, "Forwarding_settings");
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.threepuzzles, ivFastForwardThreePuzzles, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.allbaby, ivFastForwardAllBaby, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.fourpuzzlesselected, ivFastForwardFourPuzzles, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.sixpuzzles, ivFastForwardSixPuzzles, 180, 180);
        forwardType = 2;
    }

    @OnClick(R.id.iv_fast_forward_six_puzzles)
    void ivFastForwardSixPuzzlesOnclick() {
        // Selects forwardType 3, the six-image collage, and highlights only the six-puzzle icon.
        MobclickAgentUtil.clickStatistics(this, "Picture_selection");
        MobclickAgentUtil.clickStatistics(this, "Forwarding_settings");
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.threepuzzles, ivFastForwardThreePuzzles, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.allbaby, ivFastForwardAllBaby, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.fourpuzzles, ivFastForwardFourPuzzles, 180, 180);
        GlideUtil.loadImageSizeDrwable(this, R.mipmap.sixpuzzlesselected, ivFastForwardSixPuzzles, 180, 180);
        forwardType = 3;
    }

    @OnClick(R.id.iv_fast_forwarding_site)
    void ivFastForwardingSiteOnClick() {
        // Opens a new bottom sheet on every tap with the same layout choices as the main screen
        // plus a markup field. Picks made in the sheet take effect at once through forwardType;
        // increPrice changes only when the sheet's save button passes its check.
        MobclickAgentUtil.clickStatistics(this, "Forward_baby");
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.bottom_forward_baby_site, null));
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        // Views are looked up after show(), from the dialog's own content; these are sheet views,
        // separate from the ButterKnife-bound fields.
        LinearLayout llAllSite = (LinearLayout) bottomSheetDialog.findViewById(R.id.ll_all_site);
        LinearLayout llIncre = (LinearLayout) bottomSheetDialog.findViewById(R.id.ll_bottom_forward_site_increase_price);
        ImageView ivForwardSiteClose = (ImageView) bottomSheetDialog.findViewById(R.id.iv_forward_site_baby_close);
        ImageView ivForwardAll = (ImageView) bottomSheetDialog.findViewById(R.id.iv_all_site_baby);
        ImageView ivForwardThree = (ImageView) bottomSheetDialog.findViewById(R.id.iv_three_site_puzzles);
        ImageView ivForwardFour = (ImageView) bottomSheetDialog.findViewById(R.id.iv_four_site_puzzles);
        ImageView ivForwardSix = (ImageView) bottomSheetDialog.findViewById(R.id.iv_six_site_puzzles);
        TextView tvNowSiteForward = (TextView) bottomSheetDialog.findViewById(R.id.tv_now_site_forward);
        EditText etForwardIncre = (EditText) bottomSheetDialog.findViewById(R.id.tv_bottom_forward_site_increase_price);
        CheckBox cbAllSite = (CheckBox) bottomSheetDialog.findViewById(R.id.cb_all_site);

        // Row visibility depends on the stored dealer type and then on the SHOPSHARE flag; the
        // SHOPSHARE check runs second and sets both rows again, so its result is the one left on
        // screen.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            llAllSite.setVisibility(View.VISIBLE);
            llIncre.setVisibility(View.VISIBLE);
        } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            llAllSite.setVisibility(View.GONE);
            llIncre.setVisibility(View.GONE);
        }

        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
            llAllSite.setVisibility(View.GONE);
            llIncre.setVisibility(View.GONE);
        } else {
            llAllSite.setVisibility(View.VISIBLE);
            llIncre.setVisibility(View.VISIBLE);
        }


        // Each new sheet starts with the checkbox checked and the markup field empty, whatever
        // increPrice was saved before.
        cbAllSite.setChecked(true);

        cbAllSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the box clears any typed markup, so "checked" and "markup typed" do not
                // show together; unchecking leaves the field as it is.
                if (cbAllSite.isChecked()) {
                    cbAllSite.setChecked(true);
                    etForwardIncre.setText("");
                } else {
                    cbAllSite.setChecked(false);
                }
            }
        });

        // Typing any non-empty markup unchecks the box. Clearing the field from the checkbox
        // listener also fires this watcher, but with empty text, so the box it just checked is not
        // unchecked again.
        etForwardIncre.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    cbAllSite.setChecked(false);
                }
            }
        });

        ivForwardSiteClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        // Each sheet layout button highlights its own icon in the sheet, sets forwardType, then
        // calls the matching main-screen handler, which highlights the same choice there and
        // records the statistics events, so both sets of icons stay in step.
        ivForwardAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivForwardThree, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbabyselected, ivForwardAll, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivForwardFour, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivForwardSix, 180, 180);
                forwardType = 0;
                ivFastForwardAllBabyOnclick();
            }
        });
        // Same pattern for the three-image collage: sheet icon highlighted, forwardType 1,
        // main-screen icons updated through the activity handler.
        ivForwardThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzlesselected, ivForwardThree, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivForwardAll, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivForwardFour, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivForwardSix, 180, 180);
                forwardType = 1;
                ivFastForwardThreePuzzlesOnclick();
            }
        });
        // Same pattern for the four-image collage with forwardType 2.
        ivForwardFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivForwardThree, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivForwardAll, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzlesselected, ivForwardFour, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivForwardSix, 180, 180);
                forwardType = 2;
                ivFastForwardFourPuzzlesOnclick();
            }
        });
        // Same pattern for the six-image collage with forwardType 3.
        ivForwardSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivForwardThree, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivForwardAll, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivForwardFour, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzlesselected, ivForwardSix, 180, 180);
                forwardType = 3;
                ivFastForwardSixPuzzlesOnclick();
            }
        });
        tvNowSiteForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs either the checkbox checked or some markup typed; with neither,
                // only a prompt is shown and the sheet stays open.
                if (!cbAllSite.isChecked() && TextUtils.isEmpty(etForwardIncre.getText().toString())) {
                    ToastUtils.showShort(R.string.pleaseInputIncrePrice);
                } else {
                    ToastUtils.showShort(R.string.saveSuccess);
                    // Checked means no markup, so increPrice becomes 0. Otherwise the trimmed text
                    // is parsed as a whole number: " 12 " gives 12, later added to the selling
                    // price.
                    if (cbAllSite.isChecked()) {
                        increPrice = 0;
                    } else {
                        increPrice = Integer.parseInt(etForwardIncre.getText().toString().trim());
                    }
                    bottomSheetDialog.dismiss();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void addListener() {

        MobclickAgentUtil.clickStatistics(this, "Forward_now");
        // Forward button, throttled so only the first click in each one-second window runs; extra
        // taps in that second start no second request or share.
        RxView.clicks(tvFastForwardNowForward)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // The share target comes from the arrows or the scroll listener; it stays
                        // null when the brand had no products, and then only a toast is shown.
                        if (null != mFastForwardProductIem) {

                            // Request body for the code image: activity and commodity of the
                            // product on screen, plus the dealer id stored under "DELERID".
                            GetWechatCode mGetWechatCode = new GetWechatCode();
                            mGetWechatCode.setActivityId(mFastForwardProductIem.getActivityId());
                            mGetWechatCode.setCommodityId(mFastForwardProductIem.getCommodity().getUid());
                            mGetWechatCode.setDealerId(SPUtils.getInstance().getString("DELERID"));
                            RxHttpUtils
                                    .getSInstance()
                                    .baseUrl("https://api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(MineOrderService.class)
                                    .getWmpCommodityCode(mGetWechatCode)
                                    .compose(Transformer.<BaseResult<String>>switchSchedulers(mDialog))
                                    .compose(bindToLifecycle())
                                    .subscribe(new CommonObserver<BaseResult<String>>() {
                                        @Override
                                        protected void onError(String e) {
                                            ToastUtils.showShort(e);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult<String> data) {
                                            // Left empty when the server returns no path, so the
                                            // shop collages get an empty address for the code
                                            // image.
                                            String qrCodeUrl = "";
                                            if (null != data.getData()) {
                                                qrCodeUrl = "http://mini.image.shop.example/" + data.getData();
                                            }

                                            // Full image addresses in the product's own order; the
                                            // collages use the first 3, 4 or 6 of them, so that
                                            // order decides which pictures appear.
                                            List<String> imgUrls = new ArrayList<>();
                                            imgUrls.clear();
                                            for (BrandDetailImgItem img : mFastForwardProductIem.getCommodityImages()) {
                                                imgUrls.add("http://image.shop.example/" + img.getUrl());
                                            }

                                            // Text shared with the images and copied to the
                                            // clipboard: the model, the pre-price line, then the
                                            // current price line. Current price is sell price +
                                            // increPrice + purchase fee. Example: sell 99.00,
                                            // increPrice 10 and fee 5.00 give 114.00, keeping two
                                            // decimals because BigDecimal addition keeps the
                                            // larger scale.
                                            StringBuffer wechatIntro = new StringBuffer();
                                            wechatIntro.append(mFastForwardProductIem.getCommodity().getModel());
                                            wechatIntro.append("\n原价：￥" + mFastForwardProductIem.getPrePrice());
                                            wechatIntro.append("\n现价：￥" + mFastForwardProductIem.getSellPrice().add(BigDecimal.valueOf(increPrice)).add(mFastForwardProductIem.getPurchaseFee()));
                                            // The text goes to the clipboard before any sharing
                                            // starts, so it is available to paste whichever layout
                                            // is chosen.
                                            ClipData mClipData = ClipData.newPlainText("", wechatIntro);
                                            // 将ClipData内容放到系统剪贴板里。
                                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                            cm.setPrimaryClip(mClipData);

                                            // forwardType picks the share form; a value outside 0
                                            // to 3 shares nothing, though the clipboard text has
                                            // already been set.
                                            switch (forwardType) {

                                                case 0:
                                                    // Shares every image address with the intro text;
                                                    // unlike the collage cases, no bitmap is built and
                                                    // no minimum image count is checked.
                                                    List<String> imgStrings = new ArrayList<>();
                                                    imgStrings.clear();
                                                    ShareUtil.shareBabyAll(FastForwardingActivity.this, imgUrls, "", mDialog, wechatIntro);
                                                    break;
                                                case 1:
                                                    List<String> imgThreeStrings = new ArrayList<>();
                                                    // subList throws when the product has fewer images
                                                    // than the layout needs. Example: with 2 images
                                                    // subList(0, 3) throws, the dialog is dismissed, a
                                                    // "not enough images" toast is shown and the handler
                                                    // returns without sharing.
                                                    try {
                                                        imgThreeStrings.clear();
                                                        imgThreeStrings = imgUrls.subList(0, 3);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        mDialog.dismiss();
                                                        ToastUtils.showShort(R.string.noEnoughImg);
                                                        return;
                                                    }

                                                    // Dealer type "01" shows a special price of sell
                                                    // price + increPrice + purchase fee next to the
                                                    // pre-price; any other type shows only the pre-price
                                                    // as a tag price, with an empty second price.
                                                    // SHOPSHARE only switches on the shop block through
                                                    // the fenxiao argument.
                                                    if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                                                        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                                            forwardThree(FastForwardingActivity.this, imgThreeStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "特价:￥" + mFastForwardProductIem.getSellPrice().add(BigDecimal.valueOf(increPrice)).add(mFastForwardProductIem.getPurchaseFee()),
                                                                    "￥" + mFastForwardProductIem.getPrePrice(), mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    true,
                                                                    qrCodeUrl, wechatIntro);
                                                        } else {
                                                            forwardThree(FastForwardingActivity.this, imgThreeStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "特价:￥" + mFastForwardProductIem.getSellPrice().add(BigDecimal.valueOf(increPrice)).add(mFastForwardProductIem.getPurchaseFee()),
                                                                    "￥" + mFastForwardProductIem.getPrePrice(), mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    false,
                                                                    qrCodeUrl, wechatIntro);
                                                        }
                                                    } else {
                                                        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                                            forwardThree(FastForwardingActivity.this, imgThreeStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "吊牌价￥" + mFastForwardProductIem.getPrePrice(),
                                                                    "", mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    true,
                                                                    qrCodeUrl, wechatIntro);
                                                        } else {
                                                            forwardThree(FastForwardingActivity.this, imgThreeStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "吊牌价￥" + mFastForwardProductIem.getPrePrice(),
                                                                    "", mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    false,
                                                                    qrCodeUrl, wechatIntro);
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    // Same flow as the three-image case with the first
                                                    // four image addresses and forwardFour.
                                                    List<String> imgFourStrings = new ArrayList<>();
                                                    try {
                                                        imgFourStrings.clear();
                                                        imgFourStrings = imgUrls.subList(0, 4);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        mDialog.dismiss();
                                                        ToastUtils.showShort(R.string.noEnoughImg);
                                                        return;
                                                    }

                                                    if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                                                        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                                            forwardFour(FastForwardingActivity.this, imgFourStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "特价:￥" + mFastForwardProductIem.getSellPrice().add(BigDecimal.valueOf(increPrice)).add(mFastForwardProductIem.getPurchaseFee()),
                                                                    "￥" + mFastForwardProductIem.getPrePrice(), mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    true,
                                                                    qrCodeUrl, wechatIntro);
                                                        } else {
                                                            forwardFour(FastForwardingActivity.this, imgFourStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "特价:￥" + mFastForwardProductIem.getSellPrice().add(BigDecimal.valueOf(increPrice)).add(mFastForwardProductIem.getPurchaseFee()),
                                                                    "￥" + mFastForwardProductIem.getPrePrice(), mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    false,
                                                                    qrCodeUrl, wechatIntro);
                                                        }
                                                    } else {
                                                        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                                            forwardFour(FastForwardingActivity.this, imgFourStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "吊牌价￥" + mFastForwardProductIem.getPrePrice(),
                                                                    "", mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    true,
                                                                    qrCodeUrl, wechatIntro);
                                                        } else {
                                                            forwardFour(FastForwardingActivity.this, imgFourStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "吊牌价￥" + mFastForwardProductIem.getPrePrice(),
                                                                    "", mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    false,
                                                                    qrCodeUrl, wechatIntro);
                                                        }
                                                    }
                                                    break;
                                                case 3:
                                                    // Same flow with the first six image addresses and
                                                    // forwardSix; a product with five images stops at
                                                    // the subList call.
                                                    List<String> imgSixStrings = new ArrayList<>();
                                                    try {
                                                        imgSixStrings.clear();
                                                        imgSixStrings = imgUrls.subList(0, 6);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        mDialog.dismiss();
                                                        ToastUtils.showShort(R.string.noEnoughImg);
                                                        return;
                                                    }

                                                    if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                                                        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                                            forwardSix(FastForwardingActivity.this, imgSixStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "特价:￥" + mFastForwardProductIem.getSellPrice().add(BigDecimal.valueOf(increPrice)).add(mFastForwardProductIem.getPurchaseFee()),
                                                                    "￥" + mFastForwardProductIem.getPrePrice(), mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    true,
                                                                    qrCodeUrl, wechatIntro);
                                                        } else {
                                                            forwardSix(FastForwardingActivity.this, imgSixStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "特价:￥" + mFastForwardProductIem.getSellPrice().add(BigDecimal.valueOf(increPrice)).add(mFastForwardProductIem.getPurchaseFee()),
                                                                    "￥" + mFastForwardProductIem.getPrePrice(), mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    false,
                                                                    qrCodeUrl, wechatIntro);
                                                        }
                                                    } else {
                                                        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                                            forwardSix(FastForwardingActivity.this, imgSixStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "吊牌价￥" + mFastForwardProductIem.getPrePrice(),
                                                                    "", mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    true,
                                                                    qrCodeUrl, wechatIntro);
                                                        } else {
                                                            forwardSix(FastForwardingActivity.this, imgSixStrings, mDialog,
                                                                    mFastForwardProductIem.getCommodity().getName(), "吊牌价￥" + mFastForwardProductIem.getPrePrice(),
                                                                    "", mFastForwardProductIem.getCommodity().getModel(),
                                                                    mFastForwardProductIem.getCommodity().getCode(),
                                                                    false,
                                                                    qrCodeUrl, wechatIntro);
                                                        }
                                                    }
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            // Reached when no product has been loaded or the brand had none.
                            ToastUtils.showShort(R.string.noData);
                        }
                    }
                });
    }


    /**
     * Fills the three-image collage and shares it as a bitmap. mDialog is shown here and dismissed
     * either when an image fails or just before sharing. intro is shown only in the plain layout,
     * and the shop layout prefixes originalprice with a market price label.
     */
    private void forwardThree(Context context, List<String> x, Dialog mDialog, String name, String sellPrice, String originalprice, String intro, String code, boolean fenxiao, String wxMiniCode, StringBuffer wechatIntro) {
        mDialog.show();
        // fenxiao true shows the shop block with logo, shop name, name, prices and code image, and
        // hides the plain texts; false does the reverse. Both branches set every visibility, so a
        // layout reused from an earlier share is fully reset.
        if (fenxiao) {
            nameThree.setVisibility(View.GONE);
            introThree.setVisibility(View.GONE);
            sellPriceThree.setVisibility(View.GONE);
            originalPriceThree.setVisibility(View.GONE);
            llShopContentThree.setVisibility(View.VISIBLE);
            // Logo and code image load on their own through GlideUtil; the image chain below waits
            // only for the product images.
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoThree, 150, 150);
            tvShopNameThree.setText(SPUtils.getInstance().getString("SHOPNAME"));
            tvShopProductNameThree.setText(name);
            tvShopProductPriceThree.setText(sellPrice);
            // setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing,
            // so the original price is drawn crossed out.
            tvShopProductOriPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvShopProductOriPriceThree.setText("市场价：" + originalprice);
            GlideUtil.loadImageSize(this, wxMiniCode, ivShopQrCodeThree, 150, 150);
        } else {
            nameThree.setVisibility(View.VISIBLE);
            introThree.setVisibility(View.VISIBLE);
            sellPriceThree.setVisibility(View.VISIBLE);
            originalPriceThree.setVisibility(View.VISIBLE);
            llShopContentThree.setVisibility(View.GONE);
            nameThree.setText(name);
            introThree.setText(intro);
            sellPriceThree.setText(sellPrice);
            originalPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceThree.setText(originalprice);
        }
        // Shared by every image of the chain: centre-cropped to 400 by 400, white while loading or
        // on error, cached on disk in both source and resized forms.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Images load one after another; once the last is ready the layout is captured and shared.
        Glide.with(this)
                .load(x.get(0))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    // A failed image stops the chain, so no bitmap is captured or shared; the
                    // dialog is closed so the screen is not left blocked. Returning false lets
                    // Glide still put the white error drawable into the view.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The second image is requested only after the first is ready, and so on,
                        // so reaching the innermost callback means every product image of the
                        // collage has loaded.
                        Glide.with(imgTwoThree)
                                .load(x.get(1))
                                .apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Glide.with(imgThreeThree)
                                                .load(x.get(2))
                                                .apply(options)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                                        // onResourceReady runs before Glide puts the last
                                                        // drawable into its view, because returning false
                                                        // leaves that to the target; waiting 300 ms lets the
                                                        // view show it and be drawn before the layout is
                                                        // captured.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mDialog.dismiss();
                                                                // view2Bitmap draws the whole collage layout,
                                                                // including the texts and shop block set above, into
                                                                // one bitmap, which is shared together with the
                                                                // intro text.
                                                                ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingThree), wechatIntro);
                                                            }
                                                        }, 300);

                                                        return false;
                                                    }
                                                })
                                                .into(imgThreeThree);
                                        return false;
                                    }
                                })
                                .into(imgTwoThree);
                        return false;
                    }
                })
                .into(imgOneThree);
    }

    /**
     * Four-image version of forwardThree: same visibility rules, same price labels, same image
     * options and the same chain, one step longer.
     */
    private void forwardFour(Context context, List<String> x, Dialog mDialog, String name, String sellPrice, String originalprice, String intro, String code, boolean fenxiao, String wxMiniCode, StringBuffer wechatIntro) {
        mDialog.show();
        if (fenxiao) {
            nameFour.setVisibility(View.GONE);
            introFour.setVisibility(View.GONE);
            sellPriceFour.setVisibility(View.GONE);
            originalPriceFour.setVisibility(View.GONE);
            llShopContentFour.setVisibility(View.VISIBLE);
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoFour, 150, 150);
            tvShopNameFour.setText(SPUtils.getInstance().getString("SHOPNAME"));
            tvShopProductNameFour.setText(name);
            tvShopProductPriceFour.setText(sellPrice);
            tvShopProductOriPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvShopProductOriPriceFour.setText("市场价：" + originalprice);
            GlideUtil.loadImageSize(this, wxMiniCode, ivShopQrCodeFour, 150, 150);
        } else {
            nameFour.setVisibility(View.VISIBLE);
            introFour.setVisibility(View.VISIBLE);
            sellPriceFour.setVisibility(View.VISIBLE);
            originalPriceFour.setVisibility(View.VISIBLE);
            llShopContentFour.setVisibility(View.GONE);
            nameFour.setText(name);
            introFour.setText(intro);
            sellPriceFour.setText(sellPrice);
            originalPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceFour.setText(originalprice);
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(this)
                .load(x.get(0))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoFour)
                                .load(x.get(1))
                                .apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Glide.with(imgThreeFour)
                                                .load(x.get(2))
                                                .apply(options)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // Fourth and last product image; its readiness
                                                        // triggers the delayed capture of llForwardingFour.
                                                        Glide.with(imgFourFour)
                                                                .load(x.get(3))
                                                                .apply(options)
                                                                .listener(new RequestListener<Drawable>() {
                                                                    @Override
                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                        mDialog.dismiss();
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                                                        // Same 300 ms wait as in forwardThree before
                                                                        // capturing, so the fourth image is in its view when
                                                                        // the layout is drawn.
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                mDialog.dismiss();
                                                                                ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingFour), wechatIntro);
                                                                            }
                                                                        }, 300);
                                                                        return false;
                                                                    }
                                                                })
                                                                .into(imgFourFour);
                                                        return false;
                                                    }
                                                })
                                                .into(imgThreeFour);
                                        return false;
                                    }
                                })
                                .into(imgTwoFour);
                        return false;
                    }
                })
                .into(imgOneFour);
    }

    /**
     * Six-image version of forwardThree: the chain loads x.get(0) to x.get(5) into the six image
     * views in order, and only the sixth image's readiness leads to capture and share.
     */
    private void forwardSix(Context context, List<String> x, Dialog mDialog, String name, String sellPrice, String originalprice, String intro, String code, boolean fenxiao, String wxMiniCode, StringBuffer wechatIntro) {
        mDialog.show();
        if (fenxiao) {
            nameSix.setVisibility(View.GONE);
            introSix.setVisibility(View.GONE);
            sellPriceSix.setVisibility(View.GONE);
            originalPriceSix.setVisibility(View.GONE);
            llShopContentSix.setVisibility(View.VISIBLE);
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoSix, 150, 150);
            tvShopNameSix.setText(SPUtils.getInstance().getString("SHOPNAME"));
            tvShopProductNameSix.setText(name);
            tvShopProductPriceSix.setText(sellPrice);
            tvShopProductOriPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvShopProductOriPriceSix.setText("市场价：" + originalprice);
            GlideUtil.loadImageSize(this, wxMiniCode, ivShopQrCodeSix, 150, 150);
        } else {
            nameSix.setVisibility(View.VISIBLE);
            introSix.setVisibility(View.VISIBLE);
            sellPriceSix.setVisibility(View.VISIBLE);
            originalPriceSix.setVisibility(View.VISIBLE);
            llShopContentSix.setVisibility(View.GONE);
            nameSix.setText(name);
            introSix.setText(intro);
            sellPriceSix.setText(sellPrice);
            originalPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceSix.setText(originalprice);
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(this)
                .load(x.get(0))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Any failure among the six loads ends the chain here or in the matching
                        // callback below, dismissing the dialog without sharing.
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoSix)
                                .load(x.get(1))
                                .apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Glide.with(imgThreeSix)
                                                .load(x.get(2))
                                                .apply(options)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        Glide.with(imgFourSix)
                                                                .load(x.get(3))
                                                                .apply(options)
                                                                .listener(new RequestListener<Drawable>() {
                                                                    @Override
                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                        mDialog.dismiss();
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                        Glide.with(imgFiveSix)
                                                                                .load(x.get(4))
                                                                                .apply(options)
                                                                                .listener(new RequestListener<Drawable>() {
                                                                                    @Override
                                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                                        mDialog.dismiss();
                                                                                        return false;
                                                                                    }

                                                                                    @Override
                                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                                                                        Glide.with(imgSixSix)
                                                                                                .load(x.get(5))
                                                                                                .apply(options)
                                                                                                .listener(new RequestListener<Drawable>() {
                                                                                                    @Override
                                                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                                                        mDialog.dismiss();
                                                                                                        return false;
                                                                                                    }

                                                                                                    @Override
                                                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                                                        // Same 300 ms wait before llForwardingSix is
                                                                                                        // captured and shared with the intro text.
                                                                                                        new Handler().postDelayed(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                mDialog.dismiss();
                                                                                                                ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingSix), wechatIntro);
                                                                                                            }
                                                                                                        }, 300);
                                                                                                        return false;
                                                                                                    }
                                                                                                })
                                                                                                .into(imgSixSix);

                                                                                        return false;
                                                                                    }
                                                                                })
                                                                                .into(imgFiveSix);
                                                                        return false;
                                                                    }
                                                                })
                                                                .into(imgFourSix);
                                                        return false;
                                                    }
                                                })
                                                .into(imgThreeSix);
                                        return false;
                                    }
                                })
                                .into(imgTwoSix);
                        return false;
                    }
                })
                .into(imgOneSix);
    }

    @Override
    protected boolean isShowPermissions() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_forwarding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, since the arrow backgrounds and both lists are used right
        // after.
        ButterKnife.bind(this);
        // Alpha 100 out of 255, about 39 percent, makes the arrow backgrounds see-through over the
        // carousel.
        ivFastForwardLeft.getBackground().setAlpha(100);
        ivIvFastForwardRight.getBackground().setAlpha(100);
        // Adapters and listeners are set up before the first request goes out in initData, so
        // responses always find them ready.
        initAdapter();
        addListener();
    }

    private void initAdapter() {
        // Snapping makes each swipe settle on one product, so the first visible row after
        // scrolling stops is the product on screen.
        new PagerSnapHelper().attachToRecyclerView(rvFastForwardProduct);
        mAdapter = new MultiTypeAdapter();
        // Both adapters accept a NoDataItem, so an empty response can still be shown as a row.
        mAdapter.register(FastForwardBrandIem.class, new FastForwardBrandViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());

        mProductAdapter = new MultiTypeAdapter();
        mProductAdapter.register(FastForwardProductIem.class, new FastForwardProductViewBinder());
        mProductAdapter.register(NoDataItem.class, new NoDataViewBinder());

        rvFastForwardBrand.setAdapter(mAdapter);
        rvFastForwardProduct.setAdapter(mProductAdapter);

        LinearLayoutManager linearLayoutBrand = new LinearLayoutManager(this);
        linearLayoutBrand.setOrientation(LinearLayoutManager.HORIZONTAL);

        final LinearLayoutManager linearLayoutProduct = new LinearLayoutManager(this);
        linearLayoutProduct.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvFastForwardBrand.setLayoutManager(linearLayoutBrand);
        rvFastForwardProduct.setLayoutManager(linearLayoutProduct);

        // Keeps the share target on the product left on screen and fetches the next page when the
        // end of the list is reached.
        rvFastForwardProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            // Read only when scrolling has stopped, after the snap has settled, so
                            // a swipe in progress does not change the share target.
                            startItem = linearLayoutProduct.findFirstVisibleItemPosition();
                            mFastForwardProductIem = mFastForwardProductIems.get(startItem);
                            int endItem = linearLayoutProduct.findLastVisibleItemPosition();
                            // Arrow visibility on stop. Example with 16 rows: ending on row 15
                            // hides the right arrow, ending on row 0 hides the left arrow, and any
                            // other row shows both.
                            if (endItem == itemCount - 1) {
                                ivIvFastForwardRight.setVisibility(View.GONE);

                            } else if (endItem == 0) {
                                ivFastForwardLeft.setVisibility(View.GONE);
                            } else {
                                ivFastForwardLeft.setVisibility(View.VISIBLE);
                                ivIvFastForwardRight.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so itemCount and lastPosition always reflect the
                // current list before the idle handler reads itemCount.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    itemCount = linearLayoutProduct.getItemCount();
                    lastPosition = linearLayoutProduct.findLastCompletelyVisibleItemPosition();
                    // Reached the last item of a newly grown list: load the next page
                    if (lastItemCount != itemCount && lastPosition == itemCount - 1) {
                        // Recorded before the request starts, so later scroll steps at the same
                        // last row do not request the same page again; pageFailed resets it to
                        // allow a retry.
                        lastItemCount = itemCount;
                        currentPage++;
                        loadMore(brandId, currentPage);
                    }
                } else {
                    Log.e("OnLoadMoreListener", "The OnLoadMoreListener only support LinearLayoutManager");
                }
            }
        });

        initData();
    }


    /**
     * Fetches every brand that has activities; on a "0" code the brand list is rebuilt and the
     * first brand's products are loaded. An empty or null list leaves the product carousel as it
     * was.
     */
    protected void initData() {

        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(FastForwardService.class)
                .getAllActivityBrand()
                .compose(Transformer.<BaseResult<List<FastForwardBrandIem>>>switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<FastForwardBrandIem>>>(mDialog) {
                    @Override
                    protected void onError(String e) {
                        ToastUtils.showShort(e);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<FastForwardBrandIem>> data) {
                        // "0" in the error code is the only success case; any other code shows
                        // nothing and requests no products.
                        if ("0".equals(data.getErrMsg().getCode())) {
                            mItems = new Items();
                            if (null != data.getData() && data.getData().size() > 0) {
                                for (FastForwardBrandIem brand : data.getData()) {
                                    mItems.add(brand);
                                    // The adapter gets the same Items object each time through the
                                    // loop and is refreshed, so after the loop it shows every
                                    // brand.
                                    mAdapter.setItems(mItems);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // The first brand in the response is the one shown at start;
                                // brandId is set right after the request starts, before its answer
                                // arrives, so loadMore always uses that brand.
                                initProduct(data.getData().get(0).getBrandId());
                                brandId = data.getData().get(0).getBrandId();
                            }
                        }
                    }
                });
    }

    protected void loadMore(String brandId, int currentPage) {
        // Disabled while a page loads, so taps cannot step past rows not yet loaded. It is enabled
        // again once the answer arrives; a failed page is asked for again at the next scroll to
        // the last row.
        ivIvFastForwardRight.setEnabled(false);
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(FastForwardService.class)
                .getEnabledActivitiesByBrandId(brandId, String.valueOf(currentPage), "16")
                .compose(Transformer.<BaseResult<BrandDetail>>switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<BrandDetail>>(mDialog) {
                    @Override
                    protected void onError(String e) {
                        ToastUtils.showShort(e);
                        // currentPage here is loadMore's own parameter, the page asked for, not
                        // the field, so pageFailed can tell whether a newer request has replaced
                        // this one.
                        pageFailed(currentPage);
                    }

                    @Override
                    protected void onSuccess(BaseResult<BrandDetail> data) {
                        if ("0".equals(data.getErrMsg().getCode())) {
                            // New rows start at the old size. Example: 16 rows, page 2 brings 16
                            // more, so rows 16 to 31 are reported as inserted and the rows already
                            // on screen are not rebound.
                            int insertStart = mProductItems.size();
                            if (null != data.getData().getData() && data.getData().getData().size() > 0) {
                                // The new products are appended in the same order as the rows
                                // added below, keeping list index and row position the same.
                                if (null != mFastForwardProductIems) {
                                    mFastForwardProductIems.addAll(data.getData().getData());
                                }
                                // startItem is left unchanged, and so is the share target: the
                                // row on screen.
                                mFastForwardProductIem = mFastForwardProductIems.get(startItem);
                                for (FastForwardProductIem product : data.getData().getData()) {
                                    mProductItems.add(product);
                                }
                                // An empty page hides the right arrow; lastItemCount still equals
                                // the row count, so no further page is requested until the brand
                                // is reloaded.
                                ivIvFastForwardRight.setVisibility(View.VISIBLE);
                            } else {
                                ivIvFastForwardRight.setVisibility(View.GONE);
                            }
                            ivIvFastForwardRight.setEnabled(true);
                            // The right arrow's limit grows with the list, letting it step into
                            // the rows just added.
                            productCount = mProductItems.size();
                            mProductAdapter.notifyItemRangeInserted(insertStart, mProductItems.size() - insertStart);
                        } else {
                            pageFailed(currentPage);
                        }
                    }
                });
    }


    /**
     * Enables the right arrow again and, unless another brand or page has been asked for since,
     * steps back to the page before the failed one, so the next scroll to the last row asks again.
     */
    private void pageFailed(int page) {
        ivIvFastForwardRight.setEnabled(true);
        // Only the latest request is undone. Example: page 3 fails while currentPage is 3, so
        // currentPage goes back to 2 and lastItemCount to 0, and the next scroll to the last row
        // asks for page 3 again. If initProduct has since reset currentPage to 1, nothing changes.
        if (currentPage == page) {
            currentPage = page - 1;
            lastItemCount = 0;
        }
    }

    /**
     * Loads page 1 (16 items) of a brand's products and replaces the carousel contents; called at
     * start and on every brand event. On a non-"0" code or an error, the old rows and paging state
     * stay as they were.
     */
    private void initProduct(String id) {
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(FastForwardService.class)
                .getEnabledActivitiesByBrandId(id, "1", "16")
                .compose(Transformer.<BaseResult<BrandDetail>>switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<BrandDetail>>(mDialog) {
                    @Override
                    protected void onError(String e) {
                        ToastUtils.showShort(e);
                    }

                    @Override
                    protected void onSuccess(BaseResult<BrandDetail> data) {
                        if ("0".equals(data.getErrMsg().getCode())) {
                            // Paging state is reset only when the answer arrives, so a slow reply
                            // for one brand resets state after another brand's loadMore may have
                            // started.
                            mProductItems = new Items();
                            currentPage = 1;
                            itemCount = 0;
                            lastPosition = 0;
                            lastItemCount = 0;
                            startItem = 0;
                            // The old product list is cleared before being replaced; with no
                            // products it stays empty while the carousel shows a single no-data
                            // row.
                            mFastForwardProductIems.clear();
                            if (null != data.getData().getData() && data.getData().getData().size() > 0) {
                                // The response list itself becomes the product list, so later
                                // pages from loadMore are appended into it.
                                mFastForwardProductIems = data.getData().getData();
                                mFastForwardProductIem = data.getData().getData().get(0);
                                for (FastForwardProductIem product : data.getData().getData()) {
                                    mProductItems.add(product);
                                }

                            } else {
                                // Clearing the share target makes the forward button show its
                                // no-data toast instead of sharing a product from another brand.
                                mFastForwardProductIem = null;
                                mProductItems.add(new NoDataItem("无数据"));
                            }

                            // One row or fewer, including the no-data row, leaves nothing to step
                            // to, so both arrows are hidden.
                            if (mProductItems.size() <= 1) {
                                ivFastForwardLeft.setVisibility(View.GONE);
                                ivIvFastForwardRight.setVisibility(View.GONE);
                            } else {
                                ivFastForwardLeft.setVisibility(View.VISIBLE);
                                ivIvFastForwardRight.setVisibility(View.VISIBLE);
                            }
                            productCount = mProductItems.size();
                            // setItems with a new Items object and a full refresh; unlike
                            // loadMore, this replaces every row rather than inserting a range.
                            mProductAdapter.setItems(mProductItems);
                            mProductAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Runs on the main thread, which lets initProduct's callers touch views; switching brands
     * restarts paging from page 1 once the first page arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BrandSelectEvent event) {
        initProduct(event.getBrandId());
        brandId = event.getBrandId();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Brand events are received only between onStart and onStop; the pair keeps registration
        // single, since EventBus refuses to register the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, brand events posted while the activity is stopped are not delivered here.
        EventBus.getDefault().unregister(this);
    }

}
