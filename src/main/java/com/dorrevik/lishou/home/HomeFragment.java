/*
 * Builds the home screen: a collapsing app bar with a banner and two search entries, four tab
 * fragments sharing one container, and three hidden share posters that are filled with product
 * images and captured as bitmaps. initFragment calls getTabAt(selectTab).select(), so initTab must
 * add the tabs before initView runs. The selectTab field is the shared state. The tab listener
 * writes it, and the float button, pull-to-refresh and load-more send it in EventBus events so the
 * matching child list can react. Sticky events arrive only between onStart and onStop and toggle
 * the top button, set tab badges, rebuild the tabs after labels are chosen, or start a share; each
 * handler then removes its sticky event.
 */
package com.dorrevik.lishou.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;
import com.dorrevik.lishou.home.entity.Carousel;
import com.dorrevik.lishou.home.event.ForwardEvent;
import com.dorrevik.lishou.home.event.GoToTopEvent;
import com.dorrevik.lishou.home.event.OpenDrawerEvent;
import com.dorrevik.lishou.home.event.RefreshEvent;
import com.dorrevik.lishou.home.event.RefreshLoadMoreEvent;
import com.dorrevik.lishou.home.event.ShowGoTopButtonEvent;
import com.dorrevik.lishou.home.event.TabTipCountEvent;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.login.event.ChooseLabelCompleteEvent;
import com.dorrevik.lishou.mine.entity.MineAttentionBrandResult;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.search.SearchActivity;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.banner.BannerLayout;
import com.dorrevik.lishou.view.banner.WebBannerAdapter;
import com.dorrevik.lishou.view.web.WebActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.abl_home)
    AppBarLayout ablHome;
    @BindView(R.id.tl_home)
    TabLayout tlHome;
    @BindView(R.id.fl_home)
    FrameLayout flHome;
    /**
     * The banner gets its adapter from initBannerData, and only at a moment when it is not already
     * auto-playing.
     */
    @BindView(R.id.banner_home)
    BannerLayout bannerHome;
    /**
     * Pull-to-refresh container. initRefresh attaches its refresh and load-more listeners.
     */
    @BindView(R.id.srl_home)
    SmartRefreshLayout srlHome;
    @BindView(R.id.tb_home)
    Toolbar tbHome;
    @BindView(R.id.iv_classification_home)
    ImageView ivClassificationHome;
    /**
     * Search field shown in the toolbar once the app bar is fully collapsed. Tapping it opens
     * SearchActivity rather than taking input here.
     */
    @BindView(R.id.et_home_search)
    EditText etHomeSearch;
    @BindView(R.id.fl_home_search)
    FrameLayout flHomeSearch;
    /**
     * Scroll-to-top button. Only ShowGoTopButtonEvent changes its visibility, and a click posts
     * GoToTopEvent for the current tab.
     */
    @BindView(R.id.ll_float_button)
    LinearLayout llFloatButton;
    /**
     * Search row and icon shown while the app bar is not fully collapsed. addAppBarOffsetListener
     * swaps it with flHomeSearch.
     */
    @BindView(R.id.ll_search_home)
    LinearLayout llSearchHome;
    @BindView(R.id.iv_search_home)
    ImageView ivSearchHome;
    @BindView(R.id.ctl_home)
    CollapsingToolbarLayout ctlHome;
    /**
     * From here to the end of the list are three share posters, one for each image count: three,
     * four and six. Each poster has a plain block (name, intro, sell price, original price) and a
     * shop block (logo, shop name, product name, price, original price, QR code). The forward
     * methods show one block, hide the other, and capture the poster's ll_forwarding_* layout.
     */
    @BindView(R.id.ll_forwarding_three)
    LinearLayout llForwardingThree;
    @BindView(R.id.name_three)
    TextView nameThree;
    @BindView(R.id.intro_three)
    TextView introThree;
    @BindView(R.id.sell_price_three)
    TextView sellPriceThree;
    @BindView(R.id.original_price_three)
    TextView originalPriceThree;
    @BindView(R.id.img_one_three)
    ImageView imgOneThree;
    @BindView(R.id.img_two_three)
    ImageView imgTwoThree;
    @BindView(R.id.img_three_three)
    ImageView imgThreeThree;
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
    @BindView(R.id.ll_shop_content_three)
    LinearLayout llShopContentThree;
    /**
     * Views of the four-image poster. Its fourth image, imgFourFour, is declared further down with
     * the extra six-image slots.
     */
    @BindView(R.id.img_one_four)
    ImageView imgOneFour;
    @BindView(R.id.name_four)
    TextView nameFour;
    @BindView(R.id.intro_four)
    TextView introFour;
    @BindView(R.id.sell_price_four)
    TextView sellPriceFour;
    @BindView(R.id.original_price_four)
    TextView originalPriceFour;
    @BindView(R.id.img_two_four)
    ImageView imgTwoFour;
    @BindView(R.id.img_three_four)
    ImageView imgThreeFour;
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
    @BindView(R.id.ll_shop_content_four)
    LinearLayout llShopContentFour;
    /**
     * Views of the six-image poster. Its fourth to sixth images follow in the next group.
     */
    @BindView(R.id.img_one_six)
    ImageView imgOneSix;
    @BindView(R.id.name_six)
    TextView nameSix;
    @BindView(R.id.intro_six)
    TextView introSix;
    @BindView(R.id.sell_price_six)
    TextView sellPriceSix;
    @BindView(R.id.original_price_six)
    TextView originalPriceSix;
    @BindView(R.id.img_two_six)
    ImageView imgTwoSix;
    @BindView(R.id.img_three_six)
    ImageView imgThreeSix;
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
    @BindView(R.id.ll_shop_content_six)
    LinearLayout llShopContentSix;
    /**
     * Extra image slots: the last of the four-image poster and the last three of the six-image
     * poster. They are loaded last in their Glide chains, so a failure earlier in the chain leaves
     * them as they were.
     */
    @BindView(R.id.img_four_four)
    ImageView imgFourFour;
    @BindView(R.id.img_four_six)
    ImageView imgFourSix;
    @BindView(R.id.img_five_six)
    ImageView imgFiveSix;
    @BindView(R.id.img_six_six)
    ImageView imgSixSix;
    /**
     * Root layouts that forwardFour and forwardSix turn into bitmaps with view2Bitmap.
     * llForwardingThree plays the same role for three images.
     */
    @BindView(R.id.ll_forwarding_four)
    LinearLayout llForwardingFour;
    @BindView(R.id.ll_forwarding_six)
    LinearLayout llForwardingSix;
    /**
     * Child fragments for the four tabs, created in initFragment and shown or hidden by the tab
     * listener. They are added to the activity's fragment manager, not a child manager, so the
     * ChooseLabelCompleteEvent handler removes them through that same manager.
     */
    private ProductsFeaturedFragment mProductsFeaturedFragment;
    private HotBrandFragment mHotBrandFragment;
    private PreviewVenueFragment mPreviewVenueFragment;
    /**
     * Index of the visible tab, 0 to 3, matching SaleFragment, HotBrandFragment,
     * PreviewVenueFragment and ProductsFeaturedFragment, the order of both the tabs and the
     * fragment list. It starts at 0 and only the tab listener changes it. initFragment shows the
     * fragment at this index first, and GoToTopEvent, RefreshEvent and RefreshLoadMoreEvent carry
     * it.
     */
    private int selectTab = 0;
    private SaleFragment mSaleFragment;

    Unbinder unbinder;

    /**
     * BaseFragment inflates the layout returned here, and the ButterKnife fields above are looked
     * up in it.
     */
    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_home;
    }

    /**
     * The event carries selectTab, so each subscriber can tell whether the scroll-to-top request
     * is for its own list.
     */
    @OnClick(R.id.ll_float_button)
    void llFloatButtonOnClick() {
        EventBus.getDefault().post(new GoToTopEvent(selectTab));
    }

    /**
     * Records the two click statistics, then opens SearchActivity. The search icon in the expanded
     * row does the same through addListener, but with a one-second throttle that this click does
     * not have.
     */
    @OnClick(R.id.et_home_search)
    void etHomeSearchOnClick() {
        MobclickAgentUtil.clickStatistics(getActivity(), "Home");
        MobclickAgentUtil.clickStatistics(getActivity(), "Search_query");
        ActivityUtils.startActivity(new Intent().setClass(getActivity(), SearchActivity.class));
    }

    /**
     * Records two click statistics and posts OpenDrawerEvent. Opening the drawer is left to
     * whoever subscribes to that event.
     */
    @OnClick(R.id.iv_classification_home)
    void ivClassificationHomeOnclick() {
        MobclickAgentUtil.clickStatistics(getActivity(), "View_brand_list");
        MobclickAgentUtil.clickStatistics(getActivity(), "Home");
        EventBus.getDefault().post(new OpenDrawerEvent());
    }

    /**
     * The order matters here. initFragment selects the tab at selectTab and adds the fragments,
     * and only then are the app bar listener, the banner request and the throttled search click
     * set up. The tabs must already exist when this runs, because getTabAt returns null for a
     * missing index.
     */
    @Override
    protected void initView() {
        initFragment();
        addAppBarOffsetListener();
        initBannerData();
        addListener();
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept. The
     * subscription lasts as long as the search icon emits clicks.
     */
    @SuppressLint("CheckResult")
    private void addListener() {
        // throttleFirst lets the first click through and drops further clicks for one second. For
        // example, taps at 0 ms and 400 ms open one SearchActivity, and a tap at 1200 ms opens
        // another.
        RxView.clicks(ivSearchHome)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object clickEvent) throws Exception {
                        MobclickAgentUtil.clickStatistics(getActivity(), "Home");
                        MobclickAgentUtil.clickStatistics(getActivity(), "Search_query");
                        ActivityUtils.startActivity(new Intent().setClass(getActivity(), SearchActivity.class));
                    }
                });
    }

    /**
     * Loads the banner pictures. When the code is "0", the whole response is cached on disk under
     * "HEADPIC", each picSrc gets the image host prefixed to make a URL, and a WebBannerAdapter is
     * installed. onError can rebuild the same banner from that cached response. initView calls
     * this method, and so does each pull-to-refresh. Unlike toBrandDetail, this request is also
     * composed with bindToLifecycle() from the base class.
     */
    private void initBannerData() {
        //1:链接跳转;2:品牌跳转
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.mall.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class)
                .getMobileHeadPic()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<Carousel>>>() {
                    // Every failure shows its message as a toast. The cached banner is tried only
                    // after that, and only when NetworkUtils reports no connection.
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        // The cache is used only when there is no network. For any other
                        // error, only the toast is shown and the banner stays unchanged.
                        if (!NetworkUtils.isConnected()) {
                            try {
                                // The unchecked cast expects "HEADPIC" to hold what onSuccess
                                // stored. If nothing was ever cached, getSerializable returns
                                // null, result.getData() throws, and the catch below swallows it,
                                // so the banner stays empty.
                                BaseResult<List<Carousel>> result = (BaseResult<List<Carousel>>) CacheDiskUtils.getInstance().getSerializable("HEADPIC");
                                List<String> imgUrls = new ArrayList<>();
                                for (Carousel carousel : result.getData()) {
                                    // picSrc is joined to the image host with no separator added,
                                    // so it has to carry its own path.
                                    imgUrls.add("http://image.mall.example/" + carousel.getPicSrc());
                                }
                                // Adapter positions follow imgUrls, which follow result.getData()
                                // one to one. The position passed to the click callback therefore
                                // indexes the same Carousel.
                                WebBannerAdapter webBannerAdapter = new WebBannerAdapter(getActivity(), imgUrls);
                                webBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // On this cached path only type 2 reacts to a click; a
                                        // type 1 item does nothing.
                                        if (2 == result.getData().get(position).getType()) {
                                            //跳转到详情页
                                            toBrandDetail(position, result);
                                        }
                                    }
                                });
                                // Same guard as in onSuccess: while the banner is playing, the
                                // existing adapter and its click targets stay in place.
                                if (!bannerHome.isPlaying()) {
                                    bannerHome.setAdapter(webBannerAdapter);
                                    bannerHome.setAutoPlaying(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<Carousel>> result) {
                        // "0" means success. Any other code is dropped without a toast, so nothing
                        // is cached or shown.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // The response is cached before the adapter is built. The cache
                            // therefore holds the newest successful response even when the playing
                            // guard below keeps the old adapter on screen.
                            CacheDiskUtils.getInstance().put("HEADPIC", result);
                            //加载网址
                            List<String> imgUrls = new ArrayList<>();
                            for (Carousel carousel : result.getData()) {
                                imgUrls.add("http://image.mall.example/" + carousel.getPicSrc());
                            }
                            WebBannerAdapter webBannerAdapter = new WebBannerAdapter(getActivity(), imgUrls);
                            webBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (2 == result.getData().get(position).getType()) {
                                        //跳转到详情页
                                        toBrandDetail(position, result);
                                    } else if (1 == result.getData().get(position).getType()) {
                                        // Type 1 opens WebActivity and passes the carousel's
                                        // clickUrl as the "URL" extra.
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), WebActivity.class);
                                        intent.putExtra("URL", result.getData().get(position).getClickUrl());
                                        ActivityUtils.startActivity(intent);
                                    }
                                }
                            });
                            // The adapter is set only while the banner is not auto-playing. After
                            // the first adapter starts playing, a refresh still caches new data,
                            // but the pictures and click targets on screen stay those of the
                            // adapter already set.
                            if (!bannerHome.isPlaying()) {
                                bannerHome.setAdapter(webBannerAdapter);
                                bannerHome.setAutoPlaying(true);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches activity and brand details for the carousel at position and opens
     * BrandDetailActivity with them. position must be a valid index into result.getData(). The
     * inner onSuccess parameter is also named result and hides this one, so every result inside it
     * is the brand response.
     */
    private void toBrandDetail(int position, BaseResult<List<Carousel>> result) {
        //获取品牌信息
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.mall.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getActivityAndBrand(result.getData().get(position).getActivityId())
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseResult<MineAttentionBrandResult>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed lookup only shows a toast, and the user stays on the home
                        // screen.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<MineAttentionBrandResult> result) {
                        // BrandDetailActivity opens only when the code is "0"; any other code does
                        // nothing.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            Intent intent = new Intent();
                            intent.putExtra("ACTIVITYID", result.getData().getActivity().getUid());
                            intent.putExtra("ACTIVITYPICTURE", result.getData().getActivity().getPicture());
                            intent.putExtra("BRANDICON", result.getData().getBrand().getLogo());
                            // chName and enName are joined with "|" into one extra. For example,
                            // "A" and "B" give "A|B".
                            intent.putExtra("BRANDNAME", result.getData().getBrand().getChName() + "|" + result.getData().getBrand().getEnName());
                            // An activityStatus of 1 sends activityEnd as BRANDTIP; every other
                            // status sends preSellEnd. The same status also goes out as
                            // ACTIVITYTYPE.
                            if (1 == result.getData().getActivityStatus()) {
                                intent.putExtra("BRANDTIP", result.getData().getActivity().getActivityEnd());
                            } else {
                                intent.putExtra("BRANDTIP", result.getData().getActivity().getPreSellEnd());
                            }
                            intent.putExtra("ACTIVITYINTRO", result.getData().getActivity().getActivityContent());
                            // This path always sends ATTENTION as 1.
                            intent.putExtra("ATTENTION", 1);
                            intent.putExtra("BRANDID", result.getData().getActivity().getBrandId());
                            intent.putExtra("ACTIVITYTYPE", result.getData().getActivityStatus());
                            intent.putExtra("ANNOUNCEMENT", result.getData().getActivity().getActivityAnnouncement());
                            intent.putExtra("DELIVERY", result.getData().getActivity().getDeliveryTime());
                            intent.setClass(getActivity(), BrandDetailActivity.class);
                            ActivityUtils.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Creates new instances of all four tab fragments every time it runs, replacing the ones held
     * in the fields. The fragment handler for ChooseLabelCompleteEvent relies on this after it
     * removes the old ones.
     */
    private void initFragment() {
        mSaleFragment = new SaleFragment();
        mHotBrandFragment = new HotBrandFragment();
        mPreviewVenueFragment = new PreviewVenueFragment();
        mProductsFeaturedFragment = new ProductsFeaturedFragment();

        // getTabAt returns null unless initTab has already added the tabs. select() fires
        // onTabSelected only when this tab is not already the selected one; otherwise it goes to
        // the empty onTabReselected.
        tlHome.getTabAt(selectTab).select();

        List<Fragment> fragments = new ArrayList<>();
        fragments.clear();
        fragments.add(mSaleFragment);
        fragments.add(mHotBrandFragment);
        fragments.add(mPreviewVenueFragment);
        fragments.add(mProductsFeaturedFragment);
        // FragmentUtils.add puts all four fragments into fl_home and shows only the one at index
        // selectTab. The list order above is what the tab positions and selectTab refer to.
        FragmentUtils.add(getActivity().getSupportFragmentManager(), fragments, R.id.fl_home, selectTab);
    }

    /**
     * Switches the toolbar between three looks as the app bar scrolls. verticalOffset is 0 when
     * the bar is fully expanded and reaches minus getTotalScrollRange() when it is fully
     * collapsed.
     */
    private void addAppBarOffsetListener() {
        ablHome.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarLayout.getTotalScrollRange();
                // When fully expanded, the toolbar is transparent, the search row shows and the
                // toolbar search field is hidden.
                if (verticalOffset == 0) {
                    // AppBarLayout处于展开状态
                    tbHome.setBackgroundColor(0x00000000);
                    flHomeSearch.setVisibility(View.GONE);
                    llSearchHome.setVisibility(View.VISIBLE);
                } else if (-verticalOffset == appBarLayout.getTotalScrollRange()) {
                    // AppBarLayout处于折叠状态
                    flHomeSearch.setVisibility(View.VISIBLE);
                    llSearchHome.setVisibility(View.GONE);
                    tbHome.setBackgroundColor(
                            ContextCompat.getColor(getContext(), R.color.selected));
                } else {
                    // Between the two ends, the search row stays and the selected color fades in
                    // with the scroll fraction: alpha is -verticalOffset divided by the range,
                    // times 255, then cast to int. With a range of 300 and an offset of -150 that
                    // is 127.5, cut to 127; near full collapse it nears 255.
                    llSearchHome.setVisibility(View.VISIBLE);
                    flHomeSearch.setVisibility(View.GONE);
                    tbHome.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.selected));
                    tbHome.getBackground().setAlpha(((int) ((-verticalOffset) / (double) appBarLayout.getTotalScrollRange() * 255)));
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads the banner and asks the current tab's list to refresh, while
     * load-more only asks the list to load more. Both events are posted sticky, so the newest one
     * stays on the bus for a subscriber that registers later, until someone removes it.
     */
    @Override
    protected void initRefresh() {
        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initBannerData();
                EventBus.getDefault().postSticky(new RefreshEvent(selectTab));
                // finishRefresh is called right after posting, so the header closes without
                // waiting for the banner request or the list's reload.
                refreshlayout.finishRefresh();
            }
        });
        srlHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                EventBus.getDefault().postSticky(new RefreshLoadMoreEvent(selectTab));
                // Load-more closes right away in the same way; any new items come from the child
                // fragment that handles the event.
                refreshlayout.finishLoadMore();
            }
        });
    }

    /**
     * Adds the four tabs in the order expected by the fragment list and the switch below, then
     * attaches the selection listener. The first addTab makes tab 0 selected before the listener
     * exists, so no selection callback fires for it.
     */
    @Override
    protected void initTab() {
        tlHome.addTab(tlHome.newTab().setText("特卖"));
        tlHome.addTab(tlHome.newTab().setText("热播"));
        tlHome.addTab(tlHome.newTab().setText("预告"));
        tlHome.addTab(tlHome.newTab().setText("推荐"));
        // The indicator is sized to the tab's content rather than the whole tab width.
        tlHome.setTabIndicatorFullWidth(false);
        addTabListener();
    }

    private void addTabListener() {
        // On each selection the listener records statistics, shows that tab's fragment, hides the
        // other three, and stores the position in selectTab. The null checks build a fragment only
        // when its field is empty; initFragment normally fills all four beforehand.
        tlHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MobclickAgentUtil.clickStatistics(getActivity(), "Home");
                switch (tab.getPosition()) {
                    case 0:
                        //特卖
                        MobclickAgentUtil.clickStatistics(getActivity(), "Select_activity");
                        if (null == mSaleFragment) {
                            mSaleFragment = new SaleFragment();
                        }
                        // showHide shows the first fragment and hides each fragment in the array;
                        // the order inside the array does not matter.
                        FragmentUtils.showHide(mSaleFragment, new Fragment[]{mHotBrandFragment, mProductsFeaturedFragment, mPreviewVenueFragment});
                        selectTab = 0;
                        break;
                    case 1:
                        //热播
                        MobclickAgentUtil.clickStatistics(getActivity(), "Select_activity");
                        if (null == mHotBrandFragment) {
                            mHotBrandFragment = new HotBrandFragment();
                        }
                        FragmentUtils.showHide(mHotBrandFragment, new Fragment[]{mProductsFeaturedFragment, mPreviewVenueFragment, mSaleFragment});
                        selectTab = 1;
                        break;
                    case 2:
                        //预告
                        MobclickAgentUtil.clickStatistics(getActivity(), "Select_activity");
                        if (null == mPreviewVenueFragment) {
                            mPreviewVenueFragment = new PreviewVenueFragment();
                        }

                        FragmentUtils.showHide(mPreviewVenueFragment, new Fragment[]{mHotBrandFragment, mProductsFeaturedFragment, mSaleFragment});
                        selectTab = 2;
                        break;
                    case 3:
                        //推荐
                        MobclickAgentUtil.clickStatistics(getActivity(), "Choose_recommendation");
                        if (null == mProductsFeaturedFragment) {
                            mProductsFeaturedFragment = new ProductsFeaturedFragment();
                        }
                        FragmentUtils.showHide(mProductsFeaturedFragment, new Fragment[]{mHotBrandFragment, mPreviewVenueFragment, mSaleFragment});
                        selectTab = 3;
                        break;
                    default:
                        break;
                }
            }

            // Unselect and reselect are empty, so tapping the current tab again neither scrolls
            // nor refreshes.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * ButterKnife binds the fields to the view returned by BaseFragment's onCreateView and keeps
     * the Unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after super.onDestroyView and nulls every bound view field.
        unbinder.unbind();
    }

    /**
     * Runs once the label choice is done. The sticky copy is removed first so it is not delivered
     * again on the next register in onStart. commitAllowingStateLoss lets the removal go through
     * even after the activity has saved its state, but then the removal is not part of that saved
     * state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseLabelCompleteEvent event) {
        ChooseLabelCompleteEvent stickyEvent = EventBus.getDefault().getStickyEvent(ChooseLabelCompleteEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // initView runs again in full. The four tab fragments are removed and recreated, the app
        // bar and search listeners are added again, and the banner is reloaded.
        getActivity().getSupportFragmentManager().beginTransaction().remove(mSaleFragment).remove(mHotBrandFragment)
                .remove(mPreviewVenueFragment).remove(mProductsFeaturedFragment).commitAllowingStateLoss();
        initView();
    }

    /**
     * 显示返回顶部按钮
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowGoTopButtonEvent event) {
        if (event.isShow()) {
            llFloatButton.setVisibility(View.VISIBLE);
        } else {
            llFloatButton.setVisibility(View.GONE);
        }
        ShowGoTopButtonEvent stickyEvent = EventBus.getDefault().getStickyEvent(ShowGoTopButtonEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * 转发多张图片
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForwardEvent event) {
        // Picks a poster by event type: "1" uses three images, "2" four and "3" six. Any other
        // type shares nothing but still clears the sticky event. mDialog is inherited from
        // BaseFragment; the forward method shows it and the Glide chain dismisses it.
        switch (event.getType()) {
            case "1":
                // The SHOPSHARE preference, which reads false when unset, picks the shop template.
                // The two branches differ only in the isOpen argument.
                if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                    forwardThree(getActivity(), event.getUrls(), mDialog, event.getName(), event.getPrice(), event.getOriginalPrice(), event.getIntro(), event.getCode(), true, event.getWechatCodeUrl(), event.getWechatIntro());
                } else {
                    forwardThree(getActivity(), event.getUrls(), mDialog, event.getName(), event.getPrice(), event.getOriginalPrice(), event.getIntro(), event.getCode(), false, event.getWechatCodeUrl(), event.getWechatIntro());
                }
                break;
            case "2":
                if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                    forwardFour(getActivity(), event.getUrls(), mDialog, event.getName(), event.getPrice(), event.getOriginalPrice(), event.getIntro(), event.getCode(), true, event.getWechatCodeUrl(), event.getWechatIntro());
                } else {
                    forwardFour(getActivity(), event.getUrls(), mDialog, event.getName(), event.getPrice(), event.getOriginalPrice(), event.getIntro(), event.getCode(), false, event.getWechatCodeUrl(), event.getWechatIntro());
                }
                break;
            case "3":
                if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                    forwardSix(getActivity(), event.getUrls(), mDialog, event.getName(), event.getPrice(), event.getOriginalPrice(), event.getIntro(), event.getCode(), true, event.getWechatCodeUrl(), event.getWechatIntro());
                } else {
                    forwardSix(getActivity(), event.getUrls(), mDialog, event.getName(), event.getPrice(), event.getOriginalPrice(), event.getIntro(), event.getCode(), false, event.getWechatCodeUrl(), event.getWechatIntro());
                }
                break;
            default:
                break;
        }
        // Removing the sticky copy after handling stops the same share from running again when the
        // fragment comes back to onStart.
        ForwardEvent stickyEvent = EventBus.getDefault().getStickyEvent(ForwardEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * 转发3张
     */
    private void forwardThree(Context context, List<String> urls, Dialog dialog, String name, String sellPrice, String oriPrice, String intro, String code, boolean isOpen, String qrCodeUrl, StringBuffer wechatContent) {
        dialog.show();
        // Shop template: the plain texts are hidden and intro is not shown at all. The shop block
        // gets the logo and name saved under SHOPLOGO and SHOPNAME, the product name and prices,
        // and the QR image, with both images loaded at 150 by 150.
        if (isOpen) {
            //打开分享模版
            nameThree.setVisibility(View.GONE);
            introThree.setVisibility(View.GONE);
            sellPriceThree.setVisibility(View.GONE);
            originalPriceThree.setVisibility(View.GONE);
            llShopContentThree.setVisibility(View.VISIBLE);

            GlideUtil.loadImageSize(getActivity(), SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoThree, 150, 150);
            //设置名称
            tvShopNameThree.setText(SPUtils.getInstance().getString("SHOPNAME"));
            //设置商品名称
            tvShopProductNameThree.setText(name);
            //设置商品折扣价格
            tvShopProductPriceThree.setText(sellPrice);
            //设置商品原价
            tvShopProductOriPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Only the shop template puts the label before the original price; the plain template
            // shows the bare value.
            tvShopProductOriPriceThree.setText("市场价：" + oriPrice);
            //设置二维码
            GlideUtil.loadImageSize(getActivity(), qrCodeUrl, ivShopQrCodeThree, 150, 150);
        } else {
            // Plain template: name, intro, sell price and crossed-out original price are shown,
            // and the shop block is hidden.
            nameThree.setVisibility(View.VISIBLE);
            introThree.setVisibility(View.VISIBLE);
            sellPriceThree.setVisibility(View.VISIBLE);
            originalPriceThree.setVisibility(View.VISIBLE);
            llShopContentThree.setVisibility(View.GONE);

            nameThree.setText(name);
            introThree.setText(intro);
            sellPriceThree.setText(sellPrice);
            // setFlags replaces every paint flag with strike-through plus anti-alias, so the
            // original price is drawn crossed out.
            originalPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceThree.setText(oriPrice);
        }
        // Options shared by every image in the chain: center-cropped to a fixed 400 by 400, white
        // while loading and on error, with DiskCacheStrategy.ALL caching both the source and the
        // transformed image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Same chain as forwardSix, but with three images. urls needs at least three entries, and
        // a failed load stops the chain and closes the dialog.
        Glide.with(this)
                .load(urls.get(0))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    // Returning false leaves the rest to Glide, which shows the white error color.
                    // The dialog closes here, and the following images are never requested.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    // This listener runs before Glide puts the drawable into its view. Returning
                    // false lets Glide then set it as usual, while the next load starts from here.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoThree)
                                .load(urls.get(1))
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
                                                .load(urls.get(2))
                                                .apply(options)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // onResourceReady fires before the third drawable is
                                                        // set into its view, so the capture waits 300 ms to
                                                        // run after it is there. Glide calls its listeners
                                                        // on the main thread, so this Handler posts back to
                                                        // that thread, where dismiss and view2Bitmap run.
                                                        new Handler().postDelayed(new Runnable() {
                                                            public void run() {
                                                                mDialog.dismiss();
                                                                // The whole poster, texts and images together,
                                                                // becomes one bitmap, which is passed to
                                                                // ShareUtil.share with wechatContent.
                                                                ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingThree), wechatContent);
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
     * 转发4张
     */
    private void forwardFour(Context context, List<String> urls, Dialog dialog, String name, String sellPrice, String oriPrice, String intro, String code, boolean isOpen, String qrCodeUrl, StringBuffer wechatContent) {
        dialog.show();
        if (isOpen) {
            //打开分享模版
            nameFour.setVisibility(View.GONE);
            introFour.setVisibility(View.GONE);
            sellPriceFour.setVisibility(View.GONE);
            originalPriceFour.setVisibility(View.GONE);
            llShopContentFour.setVisibility(View.VISIBLE);

            GlideUtil.loadImageSize(getActivity(), SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoFour, 150, 150);
            //设置名称
            tvShopNameFour.setText(SPUtils.getInstance().getString("SHOPNAME"));
            //设置商品名称
            tvShopProductNameFour.setText(name);
            //设置商品折扣价格
            tvShopProductPriceFour.setText(sellPrice);
            //设置商品原价
            tvShopProductOriPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvShopProductOriPriceFour.setText("市场价：" + oriPrice);
            //设置二维码
            GlideUtil.loadImageSize(getActivity(), qrCodeUrl, ivShopQrCodeFour, 150, 150);
        } else {
            nameFour.setVisibility(View.VISIBLE);
            introFour.setVisibility(View.VISIBLE);
            sellPriceFour.setVisibility(View.VISIBLE);
            originalPriceFour.setVisibility(View.VISIBLE);
            llShopContentFour.setVisibility(View.GONE);

            nameFour.setText(name);
            introFour.setText(intro);
            sellPriceFour.setText(sellPrice);
            // Same strike-through flags as the three-image poster, applied here to the plain
            // original price.
            originalPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceFour.setText(oriPrice);
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Same chain as forwardSix, but with four images. urls needs at least four entries, and a
        // failed load stops the chain and closes the dialog.
        Glide.with(this)
                .load(urls.get(0))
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
                                .load(urls.get(1))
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
                                                .load(urls.get(2))
                                                .apply(options)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // This fourth link is what the four-image poster
                                                        // adds to the three-image chain; the share waits
                                                        // until its onResourceReady.
                                                        Glide.with(imgFourFour)
                                                                .load(urls.get(3))
                                                                .apply(options)
                                                                .listener(new RequestListener<Drawable>() {
                                                                    @Override
                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                        mDialog.dismiss();
                                                                        return false;
                                                                    }

                                                                    @Override
                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                        // Same 300 ms wait as forwardThree, so the fourth
                                                                        // drawable is in its view before llForwardingFour is
                                                                        // captured.
                                                                        new Handler().postDelayed(new Runnable() {
                                                                            public void run() {
                                                                                mDialog.dismiss();
                                                                                ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingFour), wechatContent);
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
     * 转发6张
     */
    private void forwardSix(Context context, List<String> urls, Dialog dialog, String name, String sellPrice, String oriPrice, String intro, String code, boolean isOpen, String qrCodeUrl, StringBuffer wechatContent) {
        this.mDialog.show();
        if (isOpen) {
            //打开分享模版
            nameSix.setVisibility(View.GONE);
            introSix.setVisibility(View.GONE);
            sellPriceSix.setVisibility(View.GONE);
            originalPriceSix.setVisibility(View.GONE);
            llShopContentSix.setVisibility(View.VISIBLE);

            GlideUtil.loadImageSize(getActivity(), SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoSix, 150, 150);
            //设置名称
            tvShopNameSix.setText(SPUtils.getInstance().getString("SHOPNAME"));
            //设置商品名称
            tvShopProductNameSix.setText(name);
            //设置商品折扣价格
            tvShopProductPriceSix.setText(sellPrice);
            //设置商品原价
            tvShopProductOriPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvShopProductOriPriceSix.setText("市场价：" + oriPrice);
            //设置二维码
            GlideUtil.loadImageSize(getActivity(), qrCodeUrl, ivShopQrCodeSix, 150, 150);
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
            originalPriceSix.setText(oriPrice);
        }

        // Same crop, size, placeholder and caching settings as the other two posters, so all three
        // render alike.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Images load one after another. Each load starts only in the previous image's
        // onResourceReady, and the share happens after the sixth. If any load fails, the chain
        // stops there, so the dialog closes and nothing is shared. urls needs at least six
        // entries; a shorter list throws when the missing index is reached.
        Glide.with(this)
                .load(urls.get(0))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    // A failure at any of the six steps closes the dialog, and the posters'
                    // remaining image views are not reloaded.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoSix)
                                .load(urls.get(1))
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
                                                .load(urls.get(2))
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
                                                                .load(urls.get(3))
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
                                                                                .load(urls.get(4))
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
                                                                                                .load(urls.get(5))
                                                                                                .apply(options)
                                                                                                .listener(new RequestListener<Drawable>() {
                                                                                                    @Override
                                                                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                                                        mDialog.dismiss();
                                                                                                        return false;
                                                                                                    }

                                                                                                    @Override
                                                                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                                                        // The capture starts only 300 ms after the sixth
                                                                                                        // image is ready, so all six drawables are in place
                                                                                                        // before the poster becomes a bitmap.
                                                                                                        new Handler().postDelayed(new Runnable() {
                                                                                                            public void run() {
                                                                                                                mDialog.dismiss();
                                                                                                                ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingSix), wechatContent);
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
     * 显示标签数量
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabTipCountEvent event) {
        switch (event.getTabPosition()) {
            case 0:
                // Each event inflates a new custom view for the tab, so the badge shows only the
                // latest count and never adds to an earlier one.
                tlHome.getTabAt(event.getTabPosition()).setCustomView(R.layout.item_tab);
                ((TextView) tlHome.getTabAt(event.getTabPosition()).getCustomView().findViewById(R.id.tv_tab_title)).setText("特卖");
                ((TextView) tlHome.getTabAt(event.getTabPosition()).getCustomView().findViewById(R.id.tv_tab_badge)).setText(event.getRecords() + "");
                break;
            case 1:
                tlHome.getTabAt(event.getTabPosition()).setCustomView(R.layout.item_tab);
                ((TextView) tlHome.getTabAt(event.getTabPosition()).getCustomView().findViewById(R.id.tv_tab_title)).setText("热播");
                ((TextView) tlHome.getTabAt(event.getTabPosition()).getCustomView().findViewById(R.id.tv_tab_badge)).setText(event.getRecords() + "");
                break;
            case 2:
                tlHome.getTabAt(event.getTabPosition()).setCustomView(R.layout.item_tab);
                ((TextView) tlHome.getTabAt(event.getTabPosition()).getCustomView().findViewById(R.id.tv_tab_title)).setText("预告");
                ((TextView) tlHome.getTabAt(event.getTabPosition()).getCustomView().findViewById(R.id.tv_tab_badge)).setText(event.getRecords() + "");
                break;
            case 3:
                tlHome.getTabAt(event.getTabPosition()).setCustomView(R.layout.item_tab);
                ((TextView) tlHome.getTabAt(event.getTabPosition()).getCustomView().findViewById(R.id.tv_tab_title)).setText("推荐");
                ((TextView) tlHome.getTabAt(event.getTabPosition()).getCustomView().findViewById(R.id.tv_tab_badge)).setText(event.getRecords() + "");
                break;
            default:
                break;
        }
        // The sticky copy is removed so an old count is not redrawn when the fragment registers
        // again.
        TabTipCountEvent stickyEvent = EventBus.getDefault().getStickyEvent(TabTipCountEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Registering in onStart and unregistering in onStop limits delivery to the started state.
     * Sticky events posted meanwhile arrive on the next register, which is why each handler
     * removes its sticky copy.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, non-sticky events such as a plain post are missed; only sticky ones wait
        // until onStart.
        EventBus.getDefault().unregister(this);
    }
}
