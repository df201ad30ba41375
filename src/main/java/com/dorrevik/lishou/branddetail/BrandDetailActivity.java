/*
 * Shows one brand sale activity: a collapsing header filled at once from the launching Intent's
 * extras, a paged product list loaded from the shop API, and actions to follow the brand, share
 * the activity, forward a product as an image poster and add a product to the cart. onCreate binds
 * views, builds the MultiTypeAdapter, wires refresh, load-more and the app-bar fade, then getData
 * fills the header and requests page 1; loadMore appends later pages, counted in currentPage.
 * Incoming EventBus events drive the product actions: a spec event stores itemId and spec, which a
 * later add-to-cart event needs, and a forward event opens a bottom sheet whose choice, kept in
 * forwardType, picks an all-image share or a three-, four- or six-image poster. The poster methods
 * load their images one after another with Glide before capturing the layout as a bitmap for
 * ShareUtil.
 */
package com.dorrevik.lishou.branddetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.base.ListBottomItem;
import com.dorrevik.lishou.base.ListBottomViewBinder;
import com.dorrevik.lishou.branddetail.adapter.BrandDetailProductViewBinder;
import com.dorrevik.lishou.branddetail.entity.BrandDetail;
import com.dorrevik.lishou.branddetail.entity.BrandDetailImgItem;
import com.dorrevik.lishou.branddetail.entity.BrandDetailProductItem;
import com.dorrevik.lishou.branddetail.event.AddShoppingCartEvent;
import com.dorrevik.lishou.branddetail.event.AddShoppingCartSpecificationBrandDetailEvent;
import com.dorrevik.lishou.branddetail.event.DetailShoppingCartCountEvent;
import com.dorrevik.lishou.branddetail.event.ProductForwardEvent;
import com.dorrevik.lishou.branddetail.event.SeeBrandListEvent;
import com.dorrevik.lishou.branddetail.service.BrandDetailService;
import com.dorrevik.lishou.bulkforwarding.BulkForwardingActivity;
import com.dorrevik.lishou.home.event.ShareH5;
import com.dorrevik.lishou.home.event.ShareH5Request;
import com.dorrevik.lishou.home.event.ShoppingcartCountEvent;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.mine.event.GetWechatCode;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.expandtextview.ExpandableTextView;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All inputs come from Intent extras such as ACTIVITYID, BRANDID, BRANDNAME, ACTIVITYTYPE and
 * BRANDTIP, read each time they are needed rather than copied into fields. An absent string extra
 * comes back null, and where it is concatenated into text it shows as the word null.
 */
public class BrandDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.ll_float_sheet)
    LinearLayout llFloatSheet;
    @BindView(R.id.tv_bulk_forwarding)
    TextView tvBulkForwarding;
    @BindView(R.id.srl_brand_detail)
    SmartRefreshLayout srlBrandDetail;
    @BindView(R.id.abl_brand_detail)
    AppBarLayout ablBrandDetail;
    @BindView(R.id.ctl_brand_detail)
    CollapsingToolbarLayout ctlBrandDetail;
    @BindView(R.id.iv_brand_detail_activity_background)
    ImageView ivBrandDetailActivityBackground;
    @BindView(R.id.iv_brand_detail_icon)
    ImageView ivBrandDetailIcon;
    @BindView(R.id.tv_brand_detail_name)
    TextView tvBrandDetailName;
    @BindView(R.id.tv_brand_detail_cross_border)
    TextView tvBrandDetailCrossBorder;
    @BindView(R.id.tv_brand_detail_tip)
    TextView tvBrandDetailTip;
    @BindView(R.id.iv_brand_detail_activity_mongolian)
    ImageView ivBrandDetailActivityMongolian;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_upcoming_events)
    TextView tvUpcomingEvents;
    @BindView(R.id.etv_brand_detail_activity_intro)
    ExpandableTextView etvBrandDetailActivityIntro;
    @BindView(R.id.tv_brand_detail_activity_full_text)
    TextView tvBrandDetailActivityFullText;
    @BindView(R.id.iv_activity_icon)
    ImageView ivActivityIcon;
    @BindView(R.id.iv_brand_icon)
    ImageView ivBrandIcon;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_activity_type_name)
    TextView tvActivityTypeName;
    @BindView(R.id.tv_activity_time)
    TextView tvActivityTime;
    @BindView(R.id.tv_activity_intro)
    TextView tvActivityIntro;
    @BindView(R.id.ll_forward_activity)
    LinearLayout llForwardActivity;
    @BindView(R.id.tv_brand_list)
    TextView tvBrandList;
    @BindView(R.id.tv_activity_amount)
    TextView tvActivityAmount;
    @BindView(R.id.tv_activity_product_amount)
    TextView tvActivityProductAmount;
    @BindView(R.id.rv_brand_detail)
    RecyclerView rvBrandDetail;
    @BindView(R.id.tb_brand_detail)
    Toolbar tbBrandDetail;
    @BindView(R.id.iv_classification_brand_detail)
    ImageView ivClassificationBrandDetail;
    @BindView(R.id.tv_brand_detail_brand_name)
    TextView tvBrandDetailBrandName;
    @BindView(R.id.iv_brand_detail_share)
    ImageView ivBrandDetailShare;
    @BindView(R.id.ll_like_brand_detail)
    LinearLayout llLikeBrandDetail;
    @BindView(R.id.iv_like_icon_brand_detail)
    ImageView ivLikeIconBrandDetail;
    @BindView(R.id.tv_like_brand_detail)
    TextView tvLikeBrandDetail;
    @BindView(R.id.tv_detail_shopping_badge)
    TextView tvDetailShoppingBadge;
    @BindView(R.id.tv_shopping_cart)
    TextView tvShoppingCart;
    @BindView(R.id.iv_brand_detail_add_cart_animate)
    ImageView ivBrandDetailAddCartAnimate;
    /**
     * llShare is the region drawn into a bitmap by ImageUtils.view2Bitmap when the whole activity
     * is shared from the markup dialog.
     */
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * The three poster blocks (three, four and six images) are filled by forwardThree, forwardFour
     * and forwardSix and then captured as bitmaps. Each holds a plain text part and a shop part
     * with logo and QR image, and only one of the two is made visible per share.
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
    @BindView(R.id.intro_three)
    TextView introThree;
    @BindView(R.id.sell_price_three)
    TextView sellPriceThree;
    @BindView(R.id.original_price_three)
    TextView originalPriceThree;
    @BindView(R.id.ll_shop_content_three)
    LinearLayout llShopContentThree;
    @BindView(R.id.civ_shop_logo_three)
    CircleImageView civShopLogoThree;
    @BindView(R.id.tv_shop_name_three)
    TextView tvShopNameThree;
    @BindView(R.id.tv_shop_product_name_three)
    TextView tvShopProductNameThree;
    @BindView(R.id.tv_shop_product_price_three)
    TextView tvShopProductPriceThree;
    @BindView(R.id.tv_shop_product_ori_price_three)
    TextView tvShopProductOriPriceThree;
    @BindView(R.id.iv_shop_qr_code_three)
    ImageView ivShopQrCodeThree;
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
    @BindView(R.id.intro_four)
    TextView introFour;
    @BindView(R.id.sell_price_four)
    TextView sellPriceFour;
    @BindView(R.id.original_price_four)
    TextView originalPriceFour;
    @BindView(R.id.ll_shop_content_four)
    LinearLayout llShopContentFour;
    @BindView(R.id.civ_shop_logo_four)
    CircleImageView civShopLogoFour;
    @BindView(R.id.tv_shop_name_four)
    TextView tvShopNameFour;
    @BindView(R.id.tv_shop_product_name_four)
    TextView tvShopProductNameFour;
    @BindView(R.id.tv_shop_product_price_four)
    TextView tvShopProductPriceFour;
    @BindView(R.id.tv_shop_product_ori_price_four)
    TextView tvShopProductOriPriceFour;
    @BindView(R.id.iv_shop_qr_code_four)
    ImageView ivShopQrCodeFour;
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
    @BindView(R.id.intro_six)
    TextView introSix;
    @BindView(R.id.sell_price_six)
    TextView sellPriceSix;
    @BindView(R.id.original_price_six)
    TextView originalPriceSix;
    @BindView(R.id.ll_shop_content_six)
    LinearLayout llShopContentSix;
    @BindView(R.id.civ_shop_logo_six)
    CircleImageView civShopLogoSix;
    @BindView(R.id.tv_shop_name_six)
    TextView tvShopNameSix;
    @BindView(R.id.tv_shop_product_name_six)
    TextView tvShopProductNameSix;
    @BindView(R.id.tv_shop_product_price_six)
    TextView tvShopProductPriceSix;
    @BindView(R.id.tv_shop_product_ori_price_six)
    TextView tvShopProductOriPriceSix;
    @BindView(R.id.iv_shop_qr_code_six)
    ImageView ivShopQrCodeSix;

    /**
     * Backing list of the RecyclerView adapter. initData swaps in a new Items object on each
     * successful first-page load and hands it to mAdapter, while loadMore appends to whichever
     * list is current, so the field and the adapter always point at the same list.
     */
    private Items mItems = new Items();
    private Items addShoppingCartItems;
    private MultiTypeAdapter mAdapter;
    private MultiTypeAdapter addShoppingCartAdapter;
    /**
     * Last page requested for the product list: initData resets it to 1, onLoadMore raises it
     * before calling loadMore, and loadMore's error path can lower it again so a failed page is
     * asked for once more.
     */
    private int currentPage = 1;
    //商品规格
    private String itemId, spec;

    /***
     * 标签转发（默认全部转发）
     */
    private int forwardType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_detail;
    }

    @Override
    protected boolean isShowPermissions() {
        return true;
    }

    /**
     * Order matters here: ButterKnife.bind comes first because every later step reads bound views,
     * and initAdapter must run before getData because initData's callback calls mAdapter.
     * initRefresh and addAppBarOffsetListener only register listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Drawable alpha uses the 0 to 255 scale, so 120 leaves the floating bar's background
        // about 47% opaque and 100 leaves the header shade about 39% opaque.
        llFloatSheet.getBackground().setAlpha(120);
        ivBrandDetailActivityMongolian.getBackground().setAlpha(100);
        initV();
        initAdapter();
        initRefresh();
        addAppBarOffsetListener();
        // ATTENTION is read once; 0 or an absent extra shows the follow state, any other number
        // the followed state.
        initAttention(getIntent().getIntExtra("ATTENTION", 0));
        getData();
        addListener();
    }

    @SuppressLint("CheckResult")
    private void addListener() {
        // Each of these taps uses throttleFirst(1, SECONDS): the first click passes and further
        // clicks on the same view within the next second are dropped, so a double tap cannot open
        // two screens or send two follow requests.
        RxView.clicks(tvBulkForwarding)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent();
                    // The bulk-forwarding screen receives the same ACTIVITYID and BRANDNAME extras
                    // this activity was started with.
                    intent.putExtra("ACTIVITYID", getIntent().getStringExtra("ACTIVITYID"));
                    intent.putExtra("BRANDNAME", getIntent().getStringExtra("BRANDNAME"));
                    intent.setClass(BrandDetailActivity.this, BulkForwardingActivity.class);
                    ActivityUtils.startActivity(intent);
                });
        RxView.clicks(tvShoppingCart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent();
                    intent.putExtra("ISBRANDDETAILCOME", true);
                    intent.setClass(BrandDetailActivity.this, ShoppingcartActivity.class);
                    ActivityUtils.startActivity(intent);
                });
        RxView.clicks(llLikeBrandDetail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    MobclickAgentUtil.clickStatistics(BrandDetailActivity.this, "Focus_on_activities");
                    // The follow flag is derived from the button label, not from stored state:
                    // label 关注 (not yet followed) sends "1", any other label sends "0", together
                    // with the BRANDID extra.
                    RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").
                            addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class)
                            .attentionOrNo("关注".equals(tvLikeBrandDetail.getText().toString()) ? "1" : "0"
                                    , getIntent().getStringExtra("BRANDID"))
                            .compose(Transformer.switchSchedulers(mDialog))
                            .compose(bindToLifecycle())
                            .subscribe(new CommonObserver<BaseResult>(mDialog) {
                                @Override
                                protected void onError(String errorMsg) {
                                    ToastUtils.showShort(errorMsg);
                                }

                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                protected void onSuccess(BaseResult commodityCodeBaseResult) {
                                    // Only server code "0" counts as success; any other code shows
                                    // the server message and leaves the button untouched.
                                    if ("0".equals(commodityCodeBaseResult.getErrMsg().getCode())) {
                                        // The label is read again after the round trip to decide
                                        // which way to flip. Both branches set the same four
                                        // properties as initAttention, so the two places must be
                                        // changed together or the button can show mixed states.
                                        if ("关注".equals(tvLikeBrandDetail.getText().toString())) {
                                            YoYo.with(Techniques.FadeInRight).duration(300).playOn(llLikeBrandDetail);
                                            ToastUtils.showShort(R.string.likeSuccess);
                                            llLikeBrandDetail.setBackgroundResource(R.drawable.shape_unlike);
                                            tvLikeBrandDetail.setText("已关注");
                                            ivLikeIconBrandDetail.setVisibility(View.GONE);
                                            tvLikeBrandDetail.setTextColor(ContextCompat.getColor(llLikeBrandDetail.getContext(), R.color.unlikeColor));
                                        } else {
                                            YoYo.with(Techniques.FadeInRight).duration(300).playOn(llLikeBrandDetail);
                                            ToastUtils.showShort(R.string.unLikeSuccess);
                                            llLikeBrandDetail.setBackgroundResource(R.drawable.shape_like);
                                            tvLikeBrandDetail.setText("关注");
                                            ivLikeIconBrandDetail.setVisibility(View.VISIBLE);
                                            tvLikeBrandDetail.setTextColor(ContextCompat.getColor(llLikeBrandDetail.getContext(), R.color.white));
                                        }
                                    } else {
                                        ToastUtils.showShort(commodityCodeBaseResult.getErrMsg().getMsg());
                                    }
                                }
                            });
                });
    }

    @OnClick(R.id.iv_classification_brand_detail)
    void ivClassificationBrandDetailOnclick() {
        finish();
    }

    @OnClick(R.id.tv_brand_list)
    void tvBrandListOnClick() {
        // The event is posted sticky, so a subscriber that registers after this screen has
        // finished still receives it.
        EventBus.getDefault().postSticky(new SeeBrandListEvent());
        finish();
    }

    /**
     * Runs at start and on each pull-to-refresh. initPreviousData is synchronous, so the header is
     * filled from extras before initData's request even starts; the inherited mDialog shown here
     * is dismissed in initData's callbacks.
     */
    protected void getData() {
        mDialog.show();
        initPreviousData();
        initData();
    }

    private void initRefresh() {
        srlBrandDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called right after the request has only been started, so the
                // pull indicator closes at once and the progress dialog from getData stands for
                // the real wait.
                getData();
                refreshLayout.finishRefresh();
            }
        });

        srlBrandDetail.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter is raised before the request. Example: after page 1 it becomes
                // 2 and page "2" is requested; if that request errors, loadMore sets it back to 1.
                // finishLoadMore likewise closes the footer before the answer arrives.
                currentPage = currentPage + 1;
                loadMore(currentPage);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initV() {
        // getLineCount is 0 until the view has been laid out, so the check is posted to run after
        // layout, by which time initPreviousData has set the intro text. The full-text toggle
        // appears only when the intro needs more than one line.
        etvBrandDetailActivityIntro.post(new Runnable() {
            @Override
            public void run() {
                if (etvBrandDetailActivityIntro.getLineCount() > 1) {
                    tvBrandDetailActivityFullText.setVisibility(View.VISIBLE);
                } else {
                    tvBrandDetailActivityFullText.setVisibility(View.GONE);
                }
            }
        });
        tvBrandDetailActivityFullText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's label follows the view's own expanded state: a collapsed intro
                // offers full text, an expanded one offers collapse.
                if (etvBrandDetailActivityIntro.isExpanded()) {
                    etvBrandDetailActivityIntro.collapse();
                    tvBrandDetailActivityFullText.setText(R.string.full_text);
                } else {
                    etvBrandDetailActivityIntro.expand();
                    tvBrandDetailActivityFullText.setText(R.string.collapse);
                }
            }
        });

        // Sharing the activity first asks for a price markup. Input is digits only through
        // TYPE_CLASS_NUMBER, at most 5 characters through inputRange(0, 5), and may be empty
        // because allowEmptyInput is true; the work happens in the input callback, which
        // MaterialDialog calls when the positive button is pressed.
        RxView.clicks(llForwardActivity)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> new MaterialDialog.Builder(llForwardActivity.getContext())
                        .content(R.string.shareActivityAddPrice)
                        .contentGravity(GravityEnum.CENTER)
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(0, 5)
                        .positiveText(R.string.goShare)
                        .positiveColor(ContextCompat.getColor(llForwardActivity.getContext(), R.color.selected))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        }).input("建议代购费上加价", "", true, new MaterialDialog.InputCallback() {

                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // The request carries the ACTIVITYID extra and the markup. Example: input
                        // "15" sends raise price 15.0, while an empty input sends 0.
                        ShareH5Request requestBean = new ShareH5Request();
                        requestBean.setActivityId(getIntent().getStringExtra("ACTIVITYID"));
                        if (!TextUtils.isEmpty(input.toString())) {
                            requestBean.setRaisePrice(Double.parseDouble(input.toString()));
                        } else {
                            requestBean.setRaisePrice(0);
                        }
                        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").
                                addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class)
                                .shareH5Activity(requestBean)
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult<ShareH5>>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult<ShareH5> shareH5BaseResult) {
                                        // On code "0" the activity name wrapped in 【】 plus the
                                        // returned path is copied to the clipboard and shared with
                                        // a bitmap of llShare; any other code only shows the
                                        // server message.
                                        if ("0".equals(shareH5BaseResult.getErrMsg().getCode())) {
                                            MobclickAgentUtil.clickStatistics(BrandDetailActivity.this, "Forwarding_activity");
                                            // 将文本内容放到系统剪贴板里。  
                                            ClipData cd = ClipData.newPlainText("", "【" + tvBrandDetailName.getText().toString() + "】\n" + shareH5BaseResult.getData().getPath());
                                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            cm.setPrimaryClip(cd);
                                            // view2Bitmap draws llShare as it currently is on
                                            // screen, so the picture shows whatever header getData
                                            // last filled in.
                                            ShareUtil.shareActivity(BrandDetailActivity.this, ImageUtils.view2Bitmap(llShare),
                                                    new StringBuffer().append("【" + tvBrandDetailName.getText().toString() + "】\n").append(shareH5BaseResult.getData().getPath()));
                                        } else {
                                            ToastUtils.showShort(shareH5BaseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                }).show());
    }

    /**
     * 0 means not followed: white 关注 label with the like icon on the like shape. Any other value
     * means followed: 已关注 in the unlike color with the icon hidden.
     */
    private void initAttention(int i) {
        if (i == 0) {
            llLikeBrandDetail.setBackgroundResource(R.drawable.shape_like);
            tvLikeBrandDetail.setText("关注");
            ivLikeIconBrandDetail.setVisibility(View.VISIBLE);
            tvLikeBrandDetail.setTextColor(ContextCompat.getColor(llLikeBrandDetail.getContext(), R.color.white));
        } else {
            llLikeBrandDetail.setBackgroundResource(R.drawable.shape_unlike);
            tvLikeBrandDetail.setText("已关注");
            ivLikeIconBrandDetail.setVisibility(View.GONE);
            tvLikeBrandDetail.setTextColor(ContextCompat.getColor(llLikeBrandDetail.getContext(), R.color.unlikeColor));
        }
    }

    private void initPreviousData() {
        // The outer try logs any exception and stops there, leaving every later header field as
        // the layout had it, so one bad extra can blank the rest of the header.
        try {
            // Image extras hold paths that are appended to the image host. The background uses the
            // SizeBlur variant at 800 by 400, while the card icon further down uses the plain Size
            // variant at the same size.
            GlideUtil.loadCustRoundCircleImageSizeBlur(this, "http://image.shop.example/" + getIntent().getStringExtra("ACTIVITYPICTURE"), ivBrandDetailActivityBackground, 800, 400, 20);
            GlideUtil.loadCustRoundCircleImage(this, "http://image.shop.example/" + getIntent().getStringExtra("BRANDICON"), ivBrandDetailIcon, RoundedCornersTransformation.CornerType.ALL);
            tvBrandDetailName.setText(getIntent().getStringExtra("BRANDNAME"));
            // CROSSBORDER must equal exactly 1 to show the cross-border tag; an absent extra
            // defaults to 0 and hides it.
            if (1 == getIntent().getIntExtra("CROSSBORDER", 0)) {
                tvBrandDetailCrossBorder.setVisibility(View.VISIBLE);
            } else {
                tvBrandDetailCrossBorder.setVisibility(View.GONE);
            }
            // The countdown tip shows only while ISSALE is false or absent. Type 1 counts down to
            // the end, type 2 to the start, and any other type hides the tip again.
            if (!getIntent().getBooleanExtra("ISSALE", false)) {
                tvBrandDetailTip.setVisibility(View.VISIBLE);
                // The inner try logs any exception from the time handling and lets the rest of the
                // header continue.
                try {
                    if (1 == getIntent().getIntExtra("ACTIVITYTYPE", 0)) {
                        // Unit 1 is the library's millisecond constant, so the span is BRANDTIP
                        // minus now in ms, parsed with the default yyyy-MM-dd HH:mm:ss pattern.
                        // Spans of at least TimeConstants.DAY use precision 1, shorter ones
                        // precision 3. Example: 30 hours ahead is 108,000,000 ms, above
                        // 86,400,000, so only the largest unit shows; 5 hours ahead shows up to
                        // three units.
                        if (TimeUtils.getTimeSpanByNow(getIntent().getStringExtra("BRANDTIP"), 1) >= TimeConstants.DAY) {
                            tvBrandDetailTip.setText("距离结束仅剩：" + TimeUtils.getFitTimeSpanByNow(getIntent().getStringExtra("BRANDTIP"), 1));
                        } else {
                            tvBrandDetailTip.setText("距离结束仅剩：" + TimeUtils.getFitTimeSpanByNow(getIntent().getStringExtra("BRANDTIP"), 3));
                        }
                    } else if (2 == getIntent().getIntExtra("ACTIVITYTYPE", 0)) {
                        if (TimeUtils.getTimeSpanByNow(getIntent().getStringExtra("BRANDTIP"), 1) >= TimeConstants.DAY) {
                            tvBrandDetailTip.setText("距离开始仅剩：" + TimeUtils.getFitTimeSpanByNow(getIntent().getStringExtra("BRANDTIP"), 1));
                        } else {
                            tvBrandDetailTip.setText("距离开始仅剩：" + TimeUtils.getFitTimeSpanByNow(getIntent().getStringExtra("BRANDTIP"), 3));
                        }
                    } else {
                        tvBrandDetailTip.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                tvBrandDetailTip.setVisibility(View.GONE);
            }

            // DELIVERY and ANNOUNCEMENT are concatenated as they are, so an absent extra shows
            // null after the prefix.
            tvDeliveryTime.setText("发货时间：" + getIntent().getStringExtra("DELIVERY"));
            tvUpcomingEvents.setText("活动公告：" + getIntent().getStringExtra("ANNOUNCEMENT"));
            etvBrandDetailActivityIntro.setText(getIntent().getStringExtra("ACTIVITYINTRO"));
            GlideUtil.loadCustRoundCircleImageSize(this, "http://image.shop.example/" + getIntent().getStringExtra("ACTIVITYPICTURE"), ivActivityIcon, 800, 400);
            GlideUtil.loadCustRoundCircleImage(this, "http://image.shop.example/" + getIntent().getStringExtra("BRANDICON"), ivBrandIcon, RoundedCornersTransformation.CornerType.ALL);
            tvBrandName.setText(getIntent().getStringExtra("BRANDNAME"));
            // The card's type line mirrors the tip: type 1 shows BRANDTIP followed by 结束, type 2
            // shows it followed by 开始, and any other type shows an on-sale label with the time
            // hidden.
            try {
                if (1 == getIntent().getIntExtra("ACTIVITYTYPE", 0)) {
                    tvActivityTypeName.setVisibility(View.VISIBLE);
                    tvActivityTime.setVisibility(View.VISIBLE);
                    tvActivityTypeName.setText("限时特卖：");
                    tvActivityTime.setText(getIntent().getStringExtra("BRANDTIP") + "结束");
                } else if (2 == getIntent().getIntExtra("ACTIVITYTYPE", 0)) {
                    tvActivityTypeName.setVisibility(View.VISIBLE);
                    tvActivityTime.setVisibility(View.VISIBLE);
                    tvActivityTypeName.setText("即将开抢：");
                    tvActivityTime.setText(getIntent().getStringExtra("BRANDTIP") + "开始");
                } else {
                    tvActivityTypeName.setVisibility(View.VISIBLE);
                    tvActivityTypeName.setText("正在特卖中...");
                    tvActivityTime.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvActivityIntro.setText(getIntent().getStringExtra("ACTIVITYINTRO"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three row types share one list: product rows, a no-data row when page 1 comes back empty,
     * and the single footer row loadMore adds when a later page comes back empty. The product
     * binder is built with ACTIVITYTYPE, read once here.
     */
    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(BrandDetailProductItem.class, new BrandDetailProductViewBinder(getIntent().getIntExtra("ACTIVITYTYPE", 0)));
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        // The adapter starts on the empty mItems; initData later replaces both the list and the
        // adapter's items.
        mAdapter.setItems(mItems);
        rvBrandDetail.setAdapter(mAdapter);
        rvBrandDetail.setLayoutManager(new LinearLayoutManager(this));
    }

    private void addAppBarOffsetListener() {
        ablBrandDetail.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar fades from transparent to white as the header collapses;
                // verticalOffset runs from 0 when expanded down to minus the total scroll range
                // when fully collapsed.
                int totalScrollRange = appBarLayout.getTotalScrollRange();//收缩完整的距离
                // Offset 0 is the fully expanded header: transparent toolbar, white icons at full
                // alpha, and an empty title so the brand name appears only in the header itself.
                if (verticalOffset == 0) {//展开
                    tbBrandDetail.setBackgroundColor(0);
                    ivClassificationBrandDetail.setAlpha(255);
                    ivClassificationBrandDetail.setColorFilter(ContextCompat.getColor(BrandDetailActivity.this, R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    tvBrandDetailBrandName.setText("");
                    ivBrandDetailShare.setAlpha(255);
                    ivBrandDetailShare.setColorFilter(ContextCompat.getColor(BrandDetailActivity.this, R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
                } else if (-verticalOffset == appBarLayout.getTotalScrollRange()) {//收缩
                    // Fully collapsed: white toolbar, icons tinted with the brand color, and the
                    // brand name copied into the toolbar title.
                    tbBrandDetail.setBackgroundColor(ContextCompat.getColor(BrandDetailActivity.this, R.color.white));
                    ivClassificationBrandDetail.setColorFilter(ContextCompat.getColor(BrandDetailActivity.this, R.color.commonBrandColor), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    tvBrandDetailBrandName.setText(tvBrandDetailName.getText().toString());
                    ivBrandDetailShare.setColorFilter(ContextCompat.getColor(BrandDetailActivity.this, R.color.commonBrandColor), android.graphics.PorterDuff.Mode.SRC_ATOP);
                } else {
                    int abs = -verticalOffset;
                    // The white background is reapplied on every intermediate offset before its
                    // alpha is set just below.
                    tbBrandDetail.setBackgroundColor(ContextCompat.getColor(BrandDetailActivity.this, R.color.white));
                    // Alpha is the collapsed fraction scaled to 255. Example: range 300 and offset
                    // -150 give abs 150, then 150 / 300 * 255 = 127.5, cast to 127, which is
                    // applied to the toolbar background, back icon, title and share icon alike.
                    int a = (int) (abs / (double) appBarLayout.getTotalScrollRange() * 255);
                    tbBrandDetail.getBackground().setAlpha(a);
                    ivClassificationBrandDetail.setAlpha(a);
                    tvBrandDetailBrandName.setAlpha(a);
                    ivBrandDetailShare.setAlpha(a);
                }
            }
        });
    }

    protected void initData() {
        // Loads page 1 for the ACTIVITYID extra, with the same fixed "16" argument loadMore sends.
        // The dialog shown by getData is dismissed on error, on a non-"0" code and after a
        // successful rebuild.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).
                createSApi(BrandDetailService.class)
                .getEnabledActivityCommodities(getIntent().getStringExtra("ACTIVITYID"), "1", "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<BrandDetail>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        BrandDetailActivity.this.mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<BrandDetail> commodityCodeBaseResult) {
                        if ("0".equals(commodityCodeBaseResult.getErrMsg().getCode())) {
                            try {
                                // records is the total product count, shown in two places; a
                                // failure here is only logged and does not stop the list update.
                                tvActivityAmount.setText("活动商品共：" + commodityCodeBaseResult.getData().getRecords() + "件");
                                tvActivityProductAmount.setText(commodityCodeBaseResult.getData().getRecords() + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A successful first page resets paging so the next load-more asks for
                            // page 2, and a fresh Items drops rows from earlier pages and any
                            // footer.
                            currentPage = 1;
                            mItems = new Items();
                            if (commodityCodeBaseResult.getData().getData() != null && commodityCodeBaseResult.getData().getData().size() > 0) {
                                for (BrandDetailProductItem brandDetailProductItem : commodityCodeBaseResult.getData().getData()) {
                                    mItems.add(brandDetailProductItem);
                                }
                            } else {
                                // A null or empty product list shows a single no-data row instead.
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            // The list object itself has changed, so it is handed to the adapter
                            // again and the whole list is redrawn.
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                            BrandDetailActivity.this.mDialog.dismiss();
                        } else {
                            // On a non-"0" code the current list stays as it was and no message is
                            // shown.
                            BrandDetailActivity.this.mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field: currentPage here is the page this call asked for, while
     * BrandDetailActivity.this.currentPage is the latest page requested.
     */
    protected void loadMore(int currentPage) {
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).
                createSApi(BrandDetailService.class)
                .getEnabledActivityCommodities(getIntent().getStringExtra("ACTIVITYID"), String.valueOf(currentPage), "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<BrandDetail>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        // The field is lowered only if no newer page was requested meanwhile.
                        // Example: page 3 fails while the field is still 3, so it becomes 2 and
                        // the next pull asks for page 3 again; if the user had already moved on to
                        // page 4, the field stays 4.
                        if (BrandDetailActivity.this.currentPage == currentPage) {
                            BrandDetailActivity.this.currentPage = currentPage - 1;
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResult<BrandDetail> commodityCodeBaseResult) {
                        if ("0".equals(commodityCodeBaseResult.getErrMsg().getCode())) {
                            // start holds the old size so only new rows are announced. Example: 16
                            // rows followed by a page of 16 gives notifyItemRangeInserted(16, 16).
                            // A non-"0" code changes nothing and leaves currentPage raised.
                            int start = mItems.size();
                            if (commodityCodeBaseResult.getData().getData() != null && commodityCodeBaseResult.getData().getData().size() > 0) {
                                for (BrandDetailProductItem brandDetailProductItem : commodityCodeBaseResult.getData().getData()) {
                                    mItems.add(brandDetailProductItem);
                                }
                            } else {
                                // An empty page marks the end of the list; the one listBottomItem
                                // instance is added at most once. Example: an empty page after 32
                                // rows adds the footer and inserts range (32, 1); a second empty
                                // page inserts range (33, 0).
                                if (!mItems.contains(listBottomItem)) {
                                    mItems.add(listBottomItem);
                                }
                            }
                            mAdapter.notifyItemRangeInserted(start, mItems.size() - start);
                        }
                    }
                });
    }

    /**
     * One shared footer instance with an empty label, so mItems.contains always finds it once
     * added. A refresh builds a new Items without it, so it can be added again after the next end
     * of list.
     */
    private ListBottomItem listBottomItem = new ListBottomItem("");

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductForwardEvent productForwardEvent) {
        MobclickAgentUtil.clickStatistics(this, "Forward_baby");
        // Forwarding a product first asks the server for a code image for this activity, this
        // commodity and the dealer id stored under DELERID, then opens the forward sheet.
        GetWechatCode codeBaseCode = new GetWechatCode();
        codeBaseCode.setActivityId(productForwardEvent.getActivityId());
        codeBaseCode.setCommodityId(productForwardEvent.getCommodityId());
        codeBaseCode.setDealerId(SPUtils.getInstance().getString("DELERID"));
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).
                createSApi(MineOrderService.class).getWmpCommodityCode(codeBaseCode)
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<String>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<String> commodityCodeBaseResult) {
                        if ("0".equals(commodityCodeBaseResult.getErrMsg().getCode())) {
                            // With code "0" the sheet opens only when data is non-null, using the
                            // returned path on the mini image host as the QR image; code "0" with
                            // null data opens nothing.
                            if (commodityCodeBaseResult.getData() != null) {
                                // Arguments follow the callee's parameter order, so getModel fills
                                // the parameter named code and getCode fills commonCode.
                                showForwardBabyOption(productForwardEvent.getBrandDetailImgItems(), productForwardEvent.getName(), productForwardEvent.getPrePrice(),
                                        productForwardEvent.getSellPrice(), productForwardEvent.getModel(),
                                        productForwardEvent.getPurchaseFee(), productForwardEvent.getCode(), "http://mini.image.shop.example/" + commodityCodeBaseResult.getData());
                            }
                        } else {
                            // Any other code still opens the sheet, with an empty QR url; onError
                            // only shows the message and opens nothing.
                            showForwardBabyOption(productForwardEvent.getBrandDetailImgItems(), productForwardEvent.getName(), productForwardEvent.getPrePrice(),
                                    productForwardEvent.getSellPrice(), productForwardEvent.getModel(),
                                    productForwardEvent.getPurchaseFee(), productForwardEvent.getCode(), "");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddShoppingCartEvent addShoppingCartEvent) {
        // Starts the add-to-cart flow with the product's ids, name and images; addShoppingCart
        // goes ahead only if a spec event has already set itemId.
        MobclickAgentUtil.clickStatistics(this, "add_to_Shopping_Cart");
        addShoppingCart(addShoppingCartEvent.getCommodityId(), addShoppingCartEvent.getCommodityName()
                , addShoppingCartEvent.getActivityId(), addShoppingCartEvent.getCommodityImg()
                , addShoppingCartEvent.getActivityCommodityId(), addShoppingCartEvent.getFirstImg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddShoppingCartSpecificationBrandDetailEvent addShoppingCartSpecificationBrandDetailEvent) {
        // Stores the chosen item id and spec text for the next add-to-cart event; a later spec
        // event simply overwrites them, and a successful save clears both.
        itemId = addShoppingCartSpecificationBrandDetailEvent.getItemId();
        spec = addShoppingCartSpecificationBrandDetailEvent.getSpec();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DetailShoppingCartCountEvent detailShoppingCartCountEvent) {
        // Sticky delivery hands the most recently posted count to this method as soon as onStart
        // registers, so the badge is current each time the screen returns. Only the exact string
        // "0" hides the badge; any other string, even an empty one, is shown.
        if ("0".equals(detailShoppingCartCountEvent.getCount())) {
            tvDetailShoppingBadge.setVisibility(View.GONE);
        } else {
            tvDetailShoppingBadge.setVisibility(View.VISIBLE);
            tvDetailShoppingBadge.setText(detailShoppingCartCountEvent.getCount());
        }
    }

    /**
     * Builds the forward bottom sheet. As the event handler calls it, code carries the product
     * model, commonCode the product code, purchaseFee is added to the shown price when forwarding,
     * and wechatCodeUrl is the QR image url, possibly empty.
     */
    private void showForwardBabyOption(List<BrandDetailImgItem> path, String name, BigDecimal prePrice, BigDecimal sellPrice, String code, BigDecimal purchaseFee, String commonCode, String wechatCodeUrl) {
        //建立bottomSheetDialog实例
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(BrandDetailActivity.this);
        View bottomView = LayoutInflater.from(BrandDetailActivity.this).inflate(R.layout.bottom_forward_baby, null);
        //设置view
        bottomSheetDialog.setContentView(bottomView);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        LinearLayout llPurchase = bottomSheetDialog.findViewById(R.id.ll_bottom_forward_purchase);
        LinearLayout llIncreasePrice = bottomSheetDialog.findViewById(R.id.ll_bottom_forward_increase_price);
        ImageView ivCloseForward = bottomSheetDialog.findViewById(R.id.iv_forward_baby_close);
        ImageView ivAllPuzzles = bottomSheetDialog.findViewById(R.id.iv_all_baby);
        ImageView ivThreePuzzles = bottomSheetDialog.findViewById(R.id.iv_three_puzzles);
        ImageView ivFourPuzzles = bottomSheetDialog.findViewById(R.id.iv_four_puzzles);
        ImageView ivSixPuzzles = bottomSheetDialog.findViewById(R.id.iv_six_puzzles);
        TextView tvForward = (TextView) bottomSheetDialog.findViewById(R.id.tv_now_forward);
        EditText tvIncreasePrice = (EditText) bottomSheetDialog.findViewById(R.id.tv_bottom_forward_increase_price);
        TextView tvPurchaseFee = (TextView) bottomSheetDialog.findViewById(R.id.tv_bottom_forward_purchase_fee);
        TextView tvPurchasePrice = (TextView) bottomSheetDialog.findViewById(R.id.tv_bottom_forward_purchase_price);
        // DELERTYPE "01" shows the purchase and markup rows, "02" hides both, and any other value
        // keeps the layout defaults. SHOPSHARE then decides the markup row alone, overriding that
        // choice. Example: "02" with SHOPSHARE false ends with the purchase row hidden but the
        // markup row shown.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            llPurchase.setVisibility(View.VISIBLE);
            llIncreasePrice.setVisibility(View.VISIBLE);
        } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            llPurchase.setVisibility(View.GONE);
            llIncreasePrice.setVisibility(View.GONE);
        }
        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
            llIncreasePrice.setVisibility(View.GONE);
        } else {
            llIncreasePrice.setVisibility(View.VISIBLE);
        }
        // Fee and price are shown as given here; the markup is added only when forwarding.
        tvPurchaseFee.setText(purchaseFee + "");
        tvPurchasePrice.setText(sellPrice + "");
        // Full image urls on the image host, in the event's order; the poster methods take the
        // first 3, 4 or 6 of them.
        final List<String> forwardImgs = new ArrayList<>();
        forwardImgs.clear();
        for (BrandDetailImgItem brandDetailImgItem : path) {
            forwardImgs.add("http://image.shop.example/" + brandDetailImgItem.getUrl());
        }

        ivCloseForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // The four puzzle buttons act as one radio group: each click loads its own selected icon,
        // resets the other three to their normal icons at 180 by 180, and sets forwardType to 0
        // (all images), 1 (three), 2 (four) or 3 (six). forwardType is an activity field, so it
        // keeps the last choice when the sheet is opened again, whatever the icons show.
        ivAllPuzzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivThreePuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbabyselected, ivAllPuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivFourPuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivSixPuzzles, 180, 180);
                forwardType = 0;
            }
        });

        ivThreePuzzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzlesselected, ivThreePuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivAllPuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivFourPuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivSixPuzzles, 180, 180);
                forwardType = 1;
            }
        });

        ivFourPuzzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivThreePuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivAllPuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzlesselected, ivFourPuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivSixPuzzles, 180, 180);
                forwardType = 2;
            }
        });
        ivSixPuzzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivThreePuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivAllPuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivFourPuzzles, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzlesselected, ivSixPuzzles, 180, 180);
                forwardType = 3;
            }
        });

        tvForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty markup counts as zero: the user is told, and the field is set to "0"
                // before it is parsed below.
                if (TextUtils.isEmpty(tvIncreasePrice.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.noPriceIncre);
                    tvIncreasePrice.setText("0");
                }
                // Clipboard text is the model line, the original price, then the current price.
                final StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(code);
                stringBuffer.append("\n原价：￥" + String.valueOf(prePrice));
                // Current price is sellPrice plus markup plus purchaseFee. Example: sell 99.00,
                // markup "10" and fee 5.00 give 114.00, since BigDecimal addition keeps the larger
                // scale.
                stringBuffer.append("\n现价：￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee));
                // 将文本内容放到系统剪贴板里。
                ClipData cd = ClipData.newPlainText("", stringBuffer);
                // The text is copied before the layout choice, so it is on the clipboard even when
                // a poster case returns early for lack of images.
                ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(cd);
                // forwardType selects the share: 0 shares every image url with the text, 1 to 3
                // build a 3-, 4- or 6-image poster.
                switch (forwardType) {
                    case 0:
                        List<String> list = new ArrayList<>();
                        list.clear();
                        // Case 0 passes the whole url list, however many images there are.
                        ShareUtil.shareBabyAll(BrandDetailActivity.this, forwardImgs, "", mDialog, stringBuffer);
                        break;
                    case 1:
                        List<String> three = new ArrayList<>();
                        try {
                            three.clear();
                            // subList throws IndexOutOfBoundsException when there are fewer than 3
                            // urls; the catch shows the not-enough-images toast and returns
                            // without sharing. The returned list is a view backed by forwardImgs.
                            three = forwardImgs.subList(0, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        // Dealer type "01" passes the marked-up price as 特价 in the slot named
                        // prePrice and the original price in the slot named sellPrice; any other
                        // type passes only the tag price 吊牌价 and an empty second slot. SHOPSHARE
                        // becomes isShopContent, which picks the shop layout with logo and QR
                        // code.
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                forwardThree(BrandDetailActivity.this, three, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee).toString(), "￥" + String.valueOf(prePrice), code, commonCode, true, wechatCodeUrl, stringBuffer);
                            } else {
                                forwardThree(BrandDetailActivity.this, three, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee).toString(), "￥" + String.valueOf(prePrice), code, commonCode, false, wechatCodeUrl, stringBuffer);
                            }
                        } else {
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                forwardThree(BrandDetailActivity.this, three, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", code, commonCode, true, wechatCodeUrl, stringBuffer);
                            } else {
                                forwardThree(BrandDetailActivity.this, three, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", code, commonCode, false, wechatCodeUrl, stringBuffer);
                            }
                        }
                        break;
                    case 2:
                        List<String> four = new ArrayList<>();
                        try {
                            four.clear();
                            four = forwardImgs.subList(0, 4);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                forwardFour(BrandDetailActivity.this, four, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee).toString(), "￥" + String.valueOf(prePrice), code, commonCode, true, wechatCodeUrl, stringBuffer);
                            } else {
                                forwardFour(BrandDetailActivity.this, four, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee).toString(), "￥" + String.valueOf(prePrice), code, commonCode, false, wechatCodeUrl, stringBuffer);
                            }
                        } else {
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                forwardFour(BrandDetailActivity.this, four, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", code, commonCode, true, wechatCodeUrl, stringBuffer);
                            } else {
                                forwardFour(BrandDetailActivity.this, four, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", code, commonCode, false, wechatCodeUrl, stringBuffer);
                            }
                        }
                        break;
                    case 3:
                        List<String> six = new ArrayList<>();
                        try {
                            six.clear();
                            six = forwardImgs.subList(0, 6);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                forwardSix(BrandDetailActivity.this, six, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee).toString(), "￥" + String.valueOf(prePrice), code, commonCode, true, wechatCodeUrl, stringBuffer);
                            } else {
                                forwardSix(BrandDetailActivity.this, six, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee).toString(), "￥" + String.valueOf(prePrice), code, commonCode, false, wechatCodeUrl, stringBuffer);
                            }
                        } else {
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                forwardSix(BrandDetailActivity.this, six, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", code, commonCode, true, wechatCodeUrl, stringBuffer);
                            } else {
                                forwardSix(BrandDetailActivity.this, six, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", code, commonCode, false, wechatCodeUrl, stringBuffer);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Fills the three-image poster and shares it once every image has loaded. The Dialog parameter
     * shadows the field: this.mDialog is shown here and the parameter is dismissed in the
     * callbacks, and callers pass that same field. prePrice lands in the headline price view and
     * sellPrice in the struck-through one.
     */
    private void forwardThree(Context mContext, List<String> urlList, Dialog mDialog, String name, String prePrice, String sellPrice, String code, String commonCode, boolean isShopContent, String wechatCode, StringBuffer stringBuffer) {
        // The dialog stays up until a load fails or the delayed capture runs.
        this.mDialog.show();
        // Shop mode hides the plain text views and shows the shop block with the logo and name
        // from SPUtils and the QR image from wechatCode; plain mode does the reverse.
        if (isShopContent) {
            nameThree.setVisibility(View.GONE);
            introThree.setVisibility(View.GONE);
            sellPriceThree.setVisibility(View.GONE);
            originalPriceThree.setVisibility(View.GONE);
            llShopContentThree.setVisibility(View.VISIBLE);
            GlideUtil.loadImageSize(BrandDetailActivity.this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoThree, 150, 150);
            tvShopNameThree.setText(SPUtils.getInstance().getString("SHOPNAME"));
            tvShopProductNameThree.setText(name);
            tvShopProductPriceThree.setText(prePrice);
            // setFlags replaces all paint flags with strike-through plus anti-alias, drawing a
            // line through the market price.
            tvShopProductOriPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
            tvShopProductOriPriceThree.setText("市场价：" + sellPrice);
            GlideUtil.loadImageSize(BrandDetailActivity.this, wechatCode, ivShopQrCodeThree, 150, 150);
        } else {
            nameThree.setVisibility(View.VISIBLE);
            introThree.setVisibility(View.VISIBLE);
            sellPriceThree.setVisibility(View.VISIBLE);
            originalPriceThree.setVisibility(View.VISIBLE);
            llShopContentThree.setVisibility(View.GONE);
            nameThree.setText(name);
            introThree.setText(code);
            sellPriceThree.setText(prePrice);
            originalPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
            originalPriceThree.setText(sellPrice);
        }

        // Shared options for every load: center-crop to 400 by 400, white placeholder and error
        // color, and disk caching of all forms.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Images load one after another: each onResourceReady starts the next load, so the share
        // happens only after the last image is ready. Any failure dismisses the dialog and ends
        // the chain with no share; returning false lets Glide still place the error color in the
        // view.
        Glide.with(this).load(urlList.get(0)).apply(options).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoThree).load(urlList.get(1)).apply(options).
                                listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Glide.with(imgThreeThree).load(urlList.get(2)).apply(options).
                                                listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // Glide calls this listener before it sets the
                                                        // drawable into imgThreeThree, since returning false
                                                        // lets the target proceed, so the capture waits 300
                                                        // ms for the last image to be drawn; then the dialog
                                                        // closes, the poster is drawn into a bitmap and
                                                        // shared with the text.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mDialog.dismiss();
                                                                Bitmap bitmap = ImageUtils.view2Bitmap(llForwardingThree);
                                                                ShareUtil.share(mContext, bitmap, stringBuffer);
                                                            }
                                                        }, 300);
                                                        return false;
                                                    }
                                                }).into(imgThreeThree);
                                        return false;
                                    }
                                }).into(imgTwoThree);
                        return false;
                    }
                }).into(imgOneThree);
    }

    /**
     * Same flow as forwardThree with four image views and llForwardingFour; the caller's
     * subList(0, 4) gives exactly the 4 urls read below.
     */
    private void forwardFour(Context mContext, List<String> urlList, Dialog mDialog, String name, String prePrice, String sellPrice, String code, String commonCode, boolean isShopContent, String wechatCode, StringBuffer stringBuffer) {
        this.mDialog.show();
        if (isShopContent) {
            nameFour.setVisibility(View.GONE);
            introFour.setVisibility(View.GONE);
            sellPriceFour.setVisibility(View.GONE);
            originalPriceFour.setVisibility(View.GONE);
            llShopContentFour.setVisibility(View.VISIBLE);
            GlideUtil.loadImageSize(BrandDetailActivity.this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoFour, 150, 150);
            tvShopNameFour.setText(SPUtils.getInstance().getString("SHOPNAME"));
            tvShopProductNameFour.setText(name);
            tvShopProductPriceFour.setText(prePrice);
            tvShopProductOriPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
            tvShopProductOriPriceFour.setText("市场价：" + sellPrice);
            GlideUtil.loadImageSize(BrandDetailActivity.this, wechatCode, ivShopQrCodeFour, 150, 150);
        } else {
            nameFour.setVisibility(View.VISIBLE);
            introFour.setVisibility(View.VISIBLE);
            sellPriceFour.setVisibility(View.VISIBLE);
            originalPriceFour.setVisibility(View.VISIBLE);
            llShopContentFour.setVisibility(View.GONE);
            nameFour.setText(name);
            introFour.setText(code);
            sellPriceFour.setText(prePrice);
            originalPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
            originalPriceFour.setText(sellPrice);
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        // Chained loads for indexes 0 to 3; a failure at any step dismisses the dialog and shares
        // nothing.
        Glide.with(this).load(urlList.get(0)).apply(options).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoFour).load(urlList.get(1)).apply(options).
                                listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Glide.with(imgThreeFour).load(urlList.get(2)).apply(options).
                                                listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        Glide.with(imgFourFour).load(urlList.get(3)).apply(options).
                                                                listener(new RequestListener<Drawable>() {
                                                                    @Override
                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                        mDialog.dismiss();
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                        // After the fourth image, the same 300 ms wait lets
                                                                        // it be drawn before llForwardingFour is captured
                                                                        // and shared.
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                mDialog.dismiss();
                                                                                Bitmap bitmap = ImageUtils.view2Bitmap(llForwardingFour);
                                                                                ShareUtil.share(mContext, bitmap, stringBuffer);
                                                                            }
                                                                        }, 300);
                                                                        return false;
                                                                    }
                                                                }).into(imgFourFour);
                                                        return false;
                                                    }
                                                }).into(imgThreeFour);
                                        return false;
                                    }
                                }).into(imgTwoFour);
                        return false;
                    }
                }).into(imgOneFour);
    }

    /**
     * Six-image form of forwardThree that captures llForwardingSix; the caller's subList(0, 6)
     * gives exactly 6 urls.
     */
    private void forwardSix(Context mContext, List<String> urlList, Dialog mDialog, String name, String prePrice, String sellPrice, String code, String commonCode, boolean isShopContent, String wechatCode, StringBuffer stringBuffer) {
        this.mDialog.show();
        if (isShopContent) {
            nameSix.setVisibility(View.GONE);
            introSix.setVisibility(View.GONE);
            sellPriceSix.setVisibility(View.GONE);
            originalPriceSix.setVisibility(View.GONE);
            llShopContentSix.setVisibility(View.VISIBLE);
            GlideUtil.loadImageSize(BrandDetailActivity.this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoSix, 150, 150);
            tvShopNameSix.setText(SPUtils.getInstance().getString("SHOPNAME"));
            tvShopProductNameSix.setText(name);
            tvShopProductPriceSix.setText(prePrice);
            tvShopProductOriPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
            tvShopProductOriPriceSix.setText("市场价：" + sellPrice);
            GlideUtil.loadImageSize(BrandDetailActivity.this, wechatCode, ivShopQrCodeSix, 150, 150);
        } else {
            nameSix.setVisibility(View.VISIBLE);
            introSix.setVisibility(View.VISIBLE);
            sellPriceSix.setVisibility(View.VISIBLE);
            originalPriceSix.setVisibility(View.VISIBLE);
            llShopContentSix.setVisibility(View.GONE);
            nameSix.setText(name);
            introSix.setText(code);
            sellPriceSix.setText(prePrice);
            originalPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
            originalPriceSix.setText(sellPrice);
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Six nested loads, indexes 0 through 5; each waits for the one before it, so the total
        // wait is the sum of all six.
        Glide.with(this).load(urlList.get(0)).apply(options).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoSix).load(urlList.get(1)).apply(options).
                                listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Glide.with(imgThreeSix).load(urlList.get(2)).apply(options).
                                                listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        Glide.with(imgFourSix).load(urlList.get(3)).apply(options).
                                                                listener(new RequestListener<Drawable>() {
                                                                    @Override
                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                        mDialog.dismiss();
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                        Glide.with(imgFiveSix).load(urlList.get(4)).apply(options).
                                                                                listener(new RequestListener<Drawable>() {
                                                                                    @Override
                                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                                        mDialog.dismiss();
                                                                                        return false;
                                                                                    }

                                                                                    @Override
                                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                                        Glide.with(imgSixSix).load(urlList.get(5)).apply(options).
                                                                                                listener(new RequestListener<Drawable>() {
                                                                                                    @Override
                                                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                                                        mDialog.dismiss();
                                                                                                        return false;
                                                                                                    }

                                                                                                    @Override
                                                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                                                        // Same 300 ms delay before capture as the other
                                                                                                        // poster methods.
                                                                                                        new Handler().postDelayed(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                mDialog.dismiss();
                                                                                                                Bitmap bitmap = ImageUtils.view2Bitmap(llForwardingSix);
                                                                                                                ShareUtil.share(mContext, bitmap, stringBuffer);
                                                                                                            }
                                                                                                        }, 300);
                                                                                                        return false;
                                                                                                    }
                                                                                                }).into(imgSixSix);
                                                                                        return false;
                                                                                    }
                                                                                }).into(imgFiveSix);
                                                                        return false;
                                                                    }
                                                                }).into(imgFourSix);
                                                        return false;
                                                    }
                                                }).into(imgThreeSix);
                                        return false;
                                    }
                                }).into(imgTwoSix);
                        return false;
                    }
                }).into(imgOneSix);
    }

    /**
     * Adds one unit of the selected spec to the cart after a fly-to-cart animation; without a
     * stored itemId it only asks the user to choose a spec.
     */
    private void addShoppingCart(String commodityId, String commodityName, String activityId, String
            commodityImg, String activityCommodityId, String firstImg) {
        // TextUtils.isEmpty treats null and "" alike, so both a never-set itemId and the "" left
        // after a successful save block the add.
        if (TextUtils.isEmpty(itemId)) {
            ToastUtils.showShort(R.string.pleaseSelectSpecification);
        } else {
            // The thumbnail is made visible and loaded with the product's first image in the small
            // style at 50 by 50 before it moves.
            ivBrandDetailAddCartAnimate.setVisibility(View.VISIBLE);
            GlideUtil.loadCustRoundCircleImageSize(this, "http://image.shop.example/" + firstImg + "?x-oss-process=style/small", ivBrandDetailAddCartAnimate, 50, 50);
            // Vertical travel is the distance from the thumbnail to the floating bar less two
            // thumbnail heights. Example: bar top 1800, thumbnail top 1000 and height 50 give 1800
            // - 1000 - 100 = 700 px down, while both scales shrink from 1 to 0.
            ObjectAnimator translationY = ObjectAnimator.ofFloat(ivBrandDetailAddCartAnimate, "translationY",
                    0f, llFloatSheet.getTop() - ivBrandDetailAddCartAnimate.getTop() - ivBrandDetailAddCartAnimate.getHeight() * 2);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ivBrandDetailAddCartAnimate, "scaleY",
                    1.0f, 0.0f);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ivBrandDetailAddCartAnimate, "scaleX",
                    1.0f, 0.0f);
            // The cart label tilts to -30 degrees and back, started only when the flight ends,
            // with ObjectAnimator's default 300 ms duration.
            ObjectAnimator objectAnimatorRotation = ObjectAnimator.ofFloat(tvShoppingCart, "rotation",
                    0.0f, -30.0f, 0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            // Move and both scales run together for 800 ms; the listener is added right after
            // start but still gets the end callback, which arrives on a later frame.
            animatorSet.play(translationY).with(scaleYAnimator).with(scaleXAnimator);
            animatorSet.setDuration(800);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // onAnimationEnd also fires after a cancel, so the save is sent whenever the
                    // set stops. itemId and spec are read now, 800 ms after the tap, so a spec
                    // event arriving during the flight changes what is saved.
                    objectAnimatorRotation.start();
                    try {
                        // saveCart sends quantity 1 with the stored itemId and spec.
                        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").
                                addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class)
                                .saveCart(commodityId, commodityName, commodityImg, activityId, activityCommodityId, itemId, spec, 1)
                                .compose(Transformer.switchSchedulers())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonObserver<BaseResult>() {

                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult commodityCodeBaseResult) {
                                        if ("0".equals(commodityCodeBaseResult.getErrMsg().getCode())) {
                                            // On success the selection is cleared so the next add
                                            // needs a new spec event, and ShoppingcartCountEvent
                                            // is posted with an empty string.
                                            itemId = "";
                                            spec = "";
                                            EventBus.getDefault().post(new ShoppingcartCountEvent(""));
                                        } else {
                                            ToastUtils.showShort(commodityCodeBaseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(R.string.error);
                    }
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so product, cart and spec events reach this screen
        // only while it is visible; plain events posted while stopped are lost, while the sticky
        // cart count is handed over again on the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with onStart; without it the next onStart would register the
        // same object twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }

}
