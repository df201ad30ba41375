/*
 * Shows the featured-products list for tab index 3 as a label header row followed by product rows.
 * It loads them in two chained requests, tags first and then products, and caches each reply on
 * disk so the copy can be shown when the device is offline. After the products appear it requests
 * coupons, which may open a coupon screen. EventBus events drive refresh, the load-more footer,
 * scroll-to-top, the add-to-cart sheet and the forward sheet; the fragment receives them only
 * between onStart and onStop. The add-to-cart sheet reads the option the user chose from itemId
 * and spec, which an AddShoppingCartSpecificationEvent fills in.
 */
package com.dorrevik.lishou.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.base.ListBottomItem;
import com.dorrevik.lishou.base.ListBottomViewBinder;
import com.dorrevik.lishou.home.adapter.AddShoppingCartOptionViewBinder;
import com.dorrevik.lishou.home.adapter.ProductsFeatureLabelViewBinder;
import com.dorrevik.lishou.home.adapter.ProductsFeatureViewBinder;
import com.dorrevik.lishou.home.entity.AddShoppingCartOptionItem;
import com.dorrevik.lishou.home.entity.ProductsFeatureItem;
import com.dorrevik.lishou.home.entity.ProductsFeatureLabel;
import com.dorrevik.lishou.home.entity.ProductsFeatureLabelItem;
import com.dorrevik.lishou.home.event.AddShoppingCartSpecificationEvent;
import com.dorrevik.lishou.home.event.AddShoppingcartEvent;
import com.dorrevik.lishou.home.event.ForwardBabyEvent;
import com.dorrevik.lishou.home.event.ForwardEvent;
import com.dorrevik.lishou.home.event.GoToTopEvent;
import com.dorrevik.lishou.home.event.RefreshEvent;
import com.dorrevik.lishou.home.event.RefreshLoadMoreEvent;
import com.dorrevik.lishou.home.event.ShoppingcartCountEvent;
import com.dorrevik.lishou.home.event.ShowGoTopButtonEvent;
import com.dorrevik.lishou.home.event.TabTipCountEvent;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.mine.entity.ResultCoupon;
import com.dorrevik.lishou.mine.event.GetWechatCode;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.shoppingcart.event.RefreshShoppingCartEvent;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品精选
 */

public class ProductsFeaturedFragment extends BaseFragment {
    /**
     * Bound by ButterKnife in onCreateView and only usable after that. It holds the label header,
     * the product rows, a no-data row and the footer row.
     */
    @BindView(R.id.rv_products_feature)
    RecyclerView rvProductsFeature;
    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created once in initAdapter. Its view binders are registered later, in the tag callbacks,
     * because the label binder needs the tag list.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Rebuilt in each tag callback with the label as its first element, then initData appends
     * products to it, so initData must run only after this list exists.
     */
    private Items mItems;
    /**
     * Replaced each time the add-to-cart sheet opens, so it always belongs to the sheet that is
     * showing.
     */
    private MultiTypeAdapter addShoppingCartAdapter;
    private Items addShoppingCartItems;
    /**
     * The chosen cart option, written by AddShoppingCartSpecificationEvent. It is cleared when a
     * cart sheet opens, when the sheet is closed and after a successful add. An empty value stops
     * the complete button from sending anything.
     */
    private String itemId;
    private String spec;
    /**
     * Image layout picked in the forward sheet: 0 all images, 1 three, 2 four, 3 six. It is a
     * field, and showForwardBabyOption does not reset it.
     */
    private int forwardType = 0;
    /**
     * A single shared instance, so the contains check in the load-more handler finds it and the
     * footer is added at most once per item list.
     */
    private ListBottomItem listBottomItem = new ListBottomItem("");

    /**
     * Layout for this fragment; onCreateView then binds the views of the view returned by the base
     * class.
     */
    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_products_feature;
    }

    @Override
    protected void initView() {
        // The loading dialog stays up until products are shown, either from the network here or
        // from the cache when offline, or until a request fails.
        mDialog.show();
        // Starts the tag request chain; nothing appears in the list until one of its callbacks
        // attaches the adapter.
        initAdapter();
    }

    /**
     * Only creates the adapter here; registering binders and attaching the adapter to the
     * RecyclerView wait for the tag data.
     */
    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        initTag();
    }

    /**
     * 标签及键值数据
     */
    private void initTag() {
        List<String> list = new ArrayList<>();
        list.add("");

        // Fetches the dealer's tags. bindToLifecycle ties the subscription to the fragment's
        // lifecycle, so the callbacks stop arriving once that lifecycle ends.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class)
                .getTagsByDealerId()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<ProductsFeatureLabelItem>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Any request error shows its message and closes the loading dialog before
                        // the offline check below.
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                        // The cached copy is used only when the device has no network connection.
                        // Any other error just shows the toast and closes the dialog.
                        if (!NetworkUtils.isConnected()) {
                            try {
                                mDialog.dismiss();
                                // Reads the copy that onSuccess stored under the same key. If
                                // nothing was ever cached, the result is null, getData throws, and
                                // the catch below only logs it, so the list stays empty.
                                BaseResult<List<ProductsFeatureLabelItem>> result = (BaseResult<List<ProductsFeatureLabelItem>>)
                                        CacheDiskUtils.getInstance().getSerializable("PRODUCTSFEATURELABELITEM");
                                // Four row types are registered. The label binder gets the tag
                                // list so it can render the tags.
                                mAdapter.register(ProductsFeatureItem.class, new ProductsFeatureViewBinder());
                                mAdapter.register(ProductsFeatureLabel.class, new ProductsFeatureLabelViewBinder(result.getData()));
                                mAdapter.register(NoDataItem.class, new NoDataViewBinder());
                                mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
                                rvProductsFeature.setAdapter(mAdapter);
                                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                rvProductsFeature.setLayoutManager(linearLayoutManager);
                                // Clearing first keeps each refresh from stacking another listener
                                // that would post its own go-top events.
                                rvProductsFeature.clearOnScrollListeners();
                                rvProductsFeature.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                    }

                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        // 0 is the idle scroll state, so this runs once each time
                                        // scrolling stops. A first visible row above 1 shows the
                                        // go-top button, for example row 2 shows it and row 1
                                        // hides it. Only the hide event is posted as sticky, so a
                                        // subscriber that registers later still gets it.
                                        if (newState == 0) {
                                            if (linearLayoutManager.findFirstVisibleItemPosition() > 1) {
                                                EventBus.getDefault().post(new ShowGoTopButtonEvent(true));
                                            } else {
                                                EventBus.getDefault().postSticky(new ShowGoTopButtonEvent(false));
                                            }
                                        }
                                    }
                                });
                                // A new list replaces the old one, so a refresh drops old products
                                // and the footer. The label goes in first and initData appends
                                // after it.
                                mItems = new Items();
                                ProductsFeatureLabel label = new ProductsFeatureLabel();
                                label.setData(result.getData());
                                mItems.add(label);
                                initData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<ProductsFeatureLabelItem>> result) {
                        // Only an error code of "0" counts as success. The whole reply is cached
                        // for the offline branch in onError.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            CacheDiskUtils.getInstance().put("PRODUCTSFEATURELABELITEM", result);
                            mAdapter.register(ProductsFeatureItem.class, new ProductsFeatureViewBinder());
                            mAdapter.register(ProductsFeatureLabel.class, new ProductsFeatureLabelViewBinder(result.getData()));
                            mAdapter.register(NoDataItem.class, new NoDataViewBinder());
                            mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
                            // Same adapter, layout and scroll setup as the offline branch, but fed
                            // from the fresh reply.
                            rvProductsFeature.setAdapter(mAdapter);
                            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            rvProductsFeature.setLayoutManager(linearLayoutManager);
                            rvProductsFeature.clearOnScrollListeners();
                            rvProductsFeature.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                }

                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                    if (newState == 0) {
                                        if (linearLayoutManager.findFirstVisibleItemPosition() > 1) {
                                            EventBus.getDefault().post(new ShowGoTopButtonEvent(true));
                                        } else {
                                            EventBus.getDefault().postSticky(new ShowGoTopButtonEvent(false));
                                        }
                                    }
                                }
                            });
                            mItems = new Items();
                            ProductsFeatureLabel label = new ProductsFeatureLabel();
                            label.setData(result.getData());
                            mItems.add(label);
                            initData();
                        } else {
                            // Any other code only closes the dialog. On a first load the adapter
                            // is then never attached, and on a refresh the current rows stay.
                            mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 优惠劵数据
     */
    private void getCouponData() {
        // Runs only after products have been shown, online or from cache, so each refresh can open
        // the coupon screen again.
        RxHttpUtils.getSInstance().baseUrl("https://m.api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class)
                .collectCoupons()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<ResultCoupon>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<ResultCoupon> result) {
                        // Coupon replies use a numeric code of 200, not the string code "0" that
                        // the other replies here use.
                        if (200 == result.getCode()) {
                            if (null != result.getData()) {
                                boolean isShow = false;
                                // True if at least one of the four coupon lists is non-null and
                                // has at least one entry. For example, an empty discount list with
                                // two full-subtraction coupons still opens the screen.
                                if ((null != result.getData().getDiscountCoupons() && 0 < result.getData().getDiscountCoupons().size()) || (null != result.getData().getFullSubCoupons() && 0 < result.getData().getFullSubCoupons().size()) || (null != result.getData().getSingleCoupons() && 0 < result.getData().getSingleCoupons().size()) || (null != result.getData().getPlatformCoupons() && 0 < result.getData().getPlatformCoupons().size())) {
                                    isShow = true;
                                }
                                if (isShow) {
                                    // The whole reply travels to CollectCouponsActivity under the
                                    // COUPONS extra. If no coupon list has entries, nothing opens
                                    // and nothing is shown.
                                    Intent intent = new Intent();
                                    intent.putExtra("COUPONS", result);
                                    intent.setClass(getActivity(), CollectCouponsActivity.class);
                                    ActivityUtils.startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });

    }

    /**
     * 商品数据
     */
    private void initData() {
        // This one-element list is the argument of the product request.
        List<String> list = new ArrayList<>();
        list.add("");
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class)
                .getRecommendCommodities(list)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<ProductsFeatureItem>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Same error handling as in initTag: toast, close the dialog, and fall
                        // back to the cache only when there is no connection.
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                        if (!NetworkUtils.isConnected()) {
                            try {
                                mDialog.dismiss();
                                BaseResult<List<ProductsFeatureItem>> result = (BaseResult<List<ProductsFeatureItem>>)
                                        CacheDiskUtils.getInstance().getSerializable("PRODUCTSFEATUREITEM");
                                if (0 < result.getData().size()) {
                                    // Sticky, so the tab bar gets the latest product count for tab
                                    // index 3 even if it registers later.
                                    EventBus.getDefault().postSticky(new TabTipCountEvent(result.getData().size(), 3));
                                }
                                if (null != result.getData() && 0 < result.getData().size()) {
                                    for (ProductsFeatureItem item : result.getData()) {
                                        // Appends after the label row that initTag put first.
                                        mItems.add(item);
                                    }
                                } else {
                                    // An empty product list shows a single no-data row instead.
                                    NoDataItem noDataItem = new NoDataItem("暂无数据");
                                    mItems.add(noDataItem);
                                }

                                // The adapter gets the same list object that was filled above,
                                // then a full redraw. The coupon request follows even in this
                                // offline branch.
                                mAdapter.setItems(mItems);
                                mAdapter.notifyDataSetChanged();
                                getCouponData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<ProductsFeatureItem>> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Cached only after the "0" check, so the offline branch never shows a
                            // failed reply.
                            CacheDiskUtils.getInstance().put("PRODUCTSFEATUREITEM", result);
                            // The tab count is posted only for a non-empty list; an empty list
                            // leaves the earlier sticky count in place.
                            if (null != result.getData() && 0 < result.getData().size()) {
                                EventBus.getDefault().postSticky(new TabTipCountEvent(result.getData().size(), 3));
                            }
                            if (null != result.getData() && 0 < result.getData().size()) {
                                for (ProductsFeatureItem item : result.getData()) {
                                    mItems.add(item);
                                }
                            } else {
                                NoDataItem noDataItem = new NoDataItem("暂无数据");
                                mItems.add(noDataItem);
                            }

                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                            // The loading dialog closes only after the rows are set.
                            mDialog.dismiss();
                            getCouponData();
                        } else {
                            // A non-"0" code closes the dialog and leaves whatever rows were
                            // already there.
                            mDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view; binding here makes rvProductsFeature usable.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    /**
     * 商品加入购物车
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddShoppingcartEvent event) {
        // Opens the cart sheet for the product in the event; qty is used only for the stock label.
        showAddShoppingCartOption(event.getCommodityId(), event.getCommodityName(), event.getActivityId(), event.getCommodityImg(), event.getActivityCommodityId(), event.getQty());
    }

    /**
     * 转发宝贝
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForwardBabyEvent event) {
        // The request body combines the event's activity and commodity ids with the dealer id
        // stored under DELERID.
        GetWechatCode getWechatCode = new GetWechatCode();
        getWechatCode.setActivityId(event.getActivityId());
        getWechatCode.setCommodityId(event.getCommodityId());
        getWechatCode.setDealerId(SPUtils.getInstance().getString("DELERID"));
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                .getWmpCommodityCode(getWechatCode)
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<String>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        // On a request error only the message is shown, and no forward sheet
                        // opens.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        // With code "0" and a non-null path, the sheet gets a full image address
                        // built by prefixing the returned path. With code "0" and null data, no
                        // sheet opens.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            if (null != result.getData()) {
                                showForwardBabyOption(event.getImgs(), event.getName(), event.getPrePrice(), event.getSellPrice(), event.getModel(), event.getPurchaseFee(), event.getCode(), "http://mini.image.shop.example/" + result.getData());
                            }
                        } else {
                            // Any other code still opens the sheet, with an empty address.
                            showForwardBabyOption(event.getImgs(), event.getName(), event.getPrePrice(), event.getSellPrice(), event.getModel(), event.getPurchaseFee(), event.getCode(), "");
                        }
                    }
                });

    }

    /**
     * 上拉加载更多
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshLoadMoreEvent event) {
        // Only events for tab index 3 are handled here; events for other tabs stay sticky for
        // their own subscribers.
        if (3 == event.getSelectPosition()) {
            // Adds the footer row only, without loading more data. With a label and 10 products,
            // size is 12 after the add and the footer is inserted at index 11.
            if (!mItems.contains(listBottomItem)) {
                mItems.add(listBottomItem);
                mAdapter.notifyItemInserted(mItems.size() - 1);
            }
            // Sticky delivery also hands over an event posted before registering. Removing it here
            // stops it from being delivered again at the next onStart.
            RefreshLoadMoreEvent refreshLoadMoreEvent = EventBus.getDefault().getStickyEvent(RefreshLoadMoreEvent.class);
            if (null != refreshLoadMoreEvent) {
                EventBus.getDefault().removeStickyEvent(refreshLoadMoreEvent);
            }
        }
    }

    /**
     * 下拉刷新
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // A refresh re-runs the whole tag-then-products chain, which replaces mItems.
        if (3 == event.getSelectPosition()) {
            initTag();
            // Same sticky removal as in the load-more handler, so one refresh is not replayed on
            // the next registration.
            RefreshEvent refreshEvent = EventBus.getDefault().getStickyEvent(RefreshEvent.class);
            if (null != refreshEvent) {
                EventBus.getDefault().removeStickyEvent(refreshEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddShoppingCartSpecificationEvent event) {
        // The latest event wins; the complete button reads these two fields when tapped.
        itemId = event.getItemId();
        spec = event.getSpec();
    }

    /**
     * 转发宝贝
     *
     * @param wechatCodeUrl
     */
    private void showForwardBabyOption(List<ProductsFeatureItem.CommodityImagesBean> imgs, String name, BigDecimal prePrice, BigDecimal sellPrice, String model, BigDecimal purchaseFee, String code, String wechatCodeUrl) {
        // The sheet is shown before its views are looked up; it closes on back or on a tap
        // outside.
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_forward_baby, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final LinearLayout llPurchase = (LinearLayout) dialog.findViewById(R.id.ll_bottom_forward_purchase);
        final LinearLayout llIncreasePrice = (LinearLayout) dialog.findViewById(R.id.ll_bottom_forward_increase_price);
        ImageView close = (ImageView) dialog.findViewById(R.id.iv_forward_baby_close);
        ImageView imageViewForwardAll = (ImageView) dialog.findViewById(R.id.iv_all_baby);
        ImageView imageViewForwardThree = (ImageView) dialog.findViewById(R.id.iv_three_puzzles);
        ImageView imageViewForwardFour = (ImageView) dialog.findViewById(R.id.iv_four_puzzles);
        ImageView imageViewForwardSix = (ImageView) dialog.findViewById(R.id.iv_six_puzzles);
        TextView tvForward = (TextView) dialog.findViewById(R.id.tv_now_forward);
        final EditText tvIncreasePrice = (EditText) dialog.findViewById(R.id.tv_bottom_forward_increase_price);
        TextView tvPurchase = (TextView) dialog.findViewById(R.id.tv_bottom_forward_purchase_fee);
        TextView tvShow = (TextView) dialog.findViewById(R.id.tv_bottom_forward_purchase_price);
        // DELERTYPE 01 shows both the purchase-fee row and the price-increase row, 02 hides both,
        // and any other value leaves the layout's own visibility.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            llPurchase.setVisibility(View.VISIBLE);
            llIncreasePrice.setVisibility(View.VISIBLE);
        } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            llPurchase.setVisibility(View.GONE);
            llIncreasePrice.setVisibility(View.GONE);
        }
        // This runs after the type check and overrides it for the increase row. With type 02 and
        // SHOPSHARE false, the row becomes visible again.
        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
            llIncreasePrice.setVisibility(View.GONE);
        } else {
            llIncreasePrice.setVisibility(View.VISIBLE);
        }
        // Shows the values through BigDecimal's toString.
        tvPurchase.setText("" + purchaseFee);
        tvShow.setText("" + sellPrice);
        // Full image addresses in the order of imgs. The share branches below take their first
        // three, four or six from this list.
        final List<String> list = new ArrayList<>();
        list.clear();
        for (ProductsFeatureItem.CommodityImagesBean imagesBean : imgs) {
            list.add("http://image.shop.example/" + imagesBean.getUrl());
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each of the four thumbnails works the same way: the tapped one gets its selected
        // drawable and the other three their normal ones, all at 180 by 180, and forwardType
        // records the choice.
        imageViewForwardAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtil.clickStatistics(v.getContext(), "Forward_baby");
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, imageViewForwardThree, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbabyselected, imageViewForwardAll, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, imageViewForwardFour, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, imageViewForwardSix, 180, 180);
                forwardType = 0;
            }
        });
        // Selects three images, forwardType 1.
        imageViewForwardThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtil.clickStatistics(v.getContext(), "Forward_baby");
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzlesselected, imageViewForwardThree, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, imageViewForwardAll, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, imageViewForwardFour, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, imageViewForwardSix, 180, 180);
                forwardType = 1;
            }
        });
        // Selects four images, forwardType 2.
        imageViewForwardFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtil.clickStatistics(v.getContext(), "Forward_baby");
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, imageViewForwardThree, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, imageViewForwardAll, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzlesselected, imageViewForwardFour, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, imageViewForwardSix, 180, 180);
                forwardType = 2;
            }
        });
        // Selects six images, forwardType 3.
        imageViewForwardSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtil.clickStatistics(v.getContext(), "Forward_baby");
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, imageViewForwardThree, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, imageViewForwardAll, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, imageViewForwardFour, 180, 180);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzlesselected, imageViewForwardSix, 180, 180);
                forwardType = 3;
            }
        });
        tvForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtil.clickStatistics(v.getContext(), "Forward_baby");
                // An empty increase field is set to 0 after the toast, so the parse below reads 0.
                // The field is parsed as a whole number.
                if (TextUtils.isEmpty(tvIncreasePrice.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.noPriceIncre);
                    tvIncreasePrice.setText("0");
                }
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(model);
                stringBuffer.append("\n原价：￥" + prePrice);
                // The current price is the sell price plus the increase plus the purchase fee. For
                // example, 99.00 plus 10 plus 5.50 gives 114.50.
                stringBuffer.append("\n现价：￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee));
                // The text is copied to the clipboard before the switch, so it is copied even when
                // a branch below returns for having too few images.
                ClipData clipData = ClipData.newPlainText("", stringBuffer);
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(clipData);
                switch (forwardType) {
                    case 0:
                        // Shares every image together with the text.
                        ShareUtil.shareBabyAll(getActivity(), list, "", mDialog, stringBuffer);
                        break;
                    case 1:
                        List<String> list1;
                        try {
                            list1 = new ArrayList<>();
                            list1.clear();
                            // subList throws when the list has fewer than three images, for
                            // example two, which shows the not-enough-images toast and stops. On
                            // success list1 is a view of list, not a copy.
                            list1 = list.subList(0, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        // Type 01 sends the special price, computed as in the clipboard text, and
                        // the original price. Any other type sends only the tag price, with an
                        // empty second price. The event is sticky, so a subscriber that registers
                        // later still receives it.
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            EventBus.getDefault().postSticky(new ForwardEvent("1", getActivity(), list1, mDialog, name, "特价:￥" + (sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee)), "￥" + prePrice, model, code, wechatCodeUrl, stringBuffer));
                        } else {
                            EventBus.getDefault().postSticky(new ForwardEvent("1", getActivity(), list1, mDialog, name, "吊牌价￥" + prePrice, "", model, code, wechatCodeUrl, stringBuffer));
                        }
                        break;
                    case 2:
                        List<String> list2;
                        try {
                            list2 = new ArrayList<>();
                            list2.clear();
                            // Same as the three-image branch, but needs at least four images and
                            // posts type "2".
                            list2 = list.subList(0, 4);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            EventBus.getDefault().postSticky(new ForwardEvent("2", getActivity(), list2, mDialog, name, "特价:￥" + (sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee)), "￥" + prePrice, model, code, wechatCodeUrl, stringBuffer));
                        } else {
                            EventBus.getDefault().postSticky(new ForwardEvent("2", getActivity(), list2, mDialog, name, "吊牌价￥" + prePrice, "", model, code, wechatCodeUrl, stringBuffer));
                        }
                        break;
                    case 3:
                        List<String> list3;
                        try {
                            list3 = new ArrayList<>();
                            list3.clear();
                            // Same again with at least six images and type "3".
                            list3 = list.subList(0, 6);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            EventBus.getDefault().postSticky(new ForwardEvent("3", getActivity(), list3, mDialog, name, "特价:￥" + (sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee)), "￥" + prePrice, model, code, wechatCodeUrl, stringBuffer));
                        } else {
                            EventBus.getDefault().postSticky(new ForwardEvent("3", getActivity(), list3, mDialog, name, "吊牌价￥" + prePrice, "", model, code, wechatCodeUrl, stringBuffer));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 加入购物车窗口
     */
    private void showAddShoppingCartOption(String commodityId, String commodityName, String activityId, String commodityImg, String activityCommodityId, int qty) {
        // Each opening is counted under the add_to_Shopping_Cart statistic.
        MobclickAgentUtil.clickStatistics(getActivity(), "add_to_Shopping_Cart");
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        // A new sheet starts with no option chosen, also after an add that failed.
        itemId = "";
        spec = "";
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_add_shopping_cart, null);
        dialog.setContentView(contentView);
        // The sheet can't be cancelled by back or by an outside tap; only the close button or a
        // finished add request dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.rv_add_shopping_cart_specification);
        ImageView close = (ImageView) dialog.findViewById(R.id.iv_add_shopping_cart_close);
        TextView complete = (TextView) dialog.findViewById(R.id.tv_complete);
        final ImageView decrementQuantity = (ImageView) dialog.findViewById(R.id.iv_decrement_quantity);
        final ImageView addQuantity = (ImageView) dialog.findViewById(R.id.iv_add_quantity);
        final TextView quantity = (TextView) dialog.findViewById(R.id.tv_quantity);
        TextView tvStock = (TextView) dialog.findViewById(R.id.tv_add_shopping_cart_stock);
        // Type 01 hides the stock label; any other type shows the qty passed in.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            tvStock.setVisibility(View.GONE);
        } else {
            tvStock.setText("库存" + qty + "件");
            tvStock.setVisibility(View.VISIBLE);
        }
        addShoppingCartAdapter = new MultiTypeAdapter();
        addShoppingCartAdapter.register(AddShoppingCartOptionItem.class, new AddShoppingCartOptionViewBinder());
        rv.setAdapter(addShoppingCartAdapter);
        // Options appear in a two-column grid.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The sheet is not shown here. initShoppingCartData shows it only when the options load
        // with code "0", so after an error or another code the user sees only a toast or nothing.
        initShoppingCartData(commodityId, dialog);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing clears the chosen option along with the sheet.
                itemId = "";
                spec = "";
            }
        });
        decrementQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                // The count never drops below 1: 3 becomes 2, while 1 stays 1.
                if (1 < Integer.parseInt(quantity.getText().toString())) {
                    count = Integer.parseInt(quantity.getText().toString()) - 1;
                    quantity.setText("" + count);
                }
            }
        });
        addQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one each tap, with no upper limit, not even the stock count.
                int count = Integer.parseInt(quantity.getText().toString()) + 1;
                quantity.setText("" + count);
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty itemId means no option has been chosen, so no request is sent.
                if (TextUtils.isEmpty(itemId)) {
                    ToastUtils.showShort(R.string.pleaseSelectSpecification);
                } else {
                    try {
                        // Sends the product fields, the chosen option and the quantity. A quantity
                        // that can't be parsed lands in the NumberFormatException handler below.
                        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class).saveCart(commodityId, commodityName, commodityImg, activityId, activityCommodityId, itemId, spec, Integer.parseInt(quantity.getText().toString().trim()))
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        // An error closes the sheet but keeps itemId and spec; the
                                        // next opening clears them.
                                        dialog.dismiss();
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult result) {
                                        dialog.dismiss();
                                        // Success clears the selection and posts two non-sticky
                                        // events, so only subscribers registered at that moment
                                        // update the cart count and the cart list.
                                        if ("0".equals(result.getErrMsg().getCode())) {
                                            itemId = "";
                                            spec = "";
                                            ToastUtils.showShort(R.string.addToShoppingCartSuccess);
                                            EventBus.getDefault().post(new ShoppingcartCountEvent(""));
                                            EventBus.getDefault().post(new RefreshShoppingCartEvent());
                                        } else {
                                            // Any other code shows the server's message.
                                            ToastUtils.showShort(result.getErrMsg().getMsg());
                                        }

                                    }
                                });
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(R.string.error);
                    }
                }
            }
        });
    }

    /**
     * 根据商品ID获取当前商品对应购物车信息
     *
     * @param commodityId
     * @param dialog
     */
    private void initShoppingCartData(String commodityId, BottomSheetDialog dialog) {
        // Loads the options for this commodity with the loading dialog passed to the scheduler and
        // the observer.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class)
                .getCommodityItemAndQty(commodityId)
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<AddShoppingCartOptionItem>>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<AddShoppingCartOptionItem>> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // The sheet appears only with a code "0" reply and before its options
                            // are filled.
                            dialog.show();
                            addShoppingCartItems = new Items();
                            // at most six options; stops at the end of the list
                            for (int i = 0; i < 6; i++) {
                                try {
                                    // A short list ends the loop on the first index past its end.
                                    // For example, four options add indices 0 to 3, and index 4
                                    // throws and breaks.
                                    addShoppingCartItems.add(result.getData().get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            // The new list replaces any options from an earlier sheet.
                            addShoppingCartAdapter.setItems(addShoppingCartItems);
                            addShoppingCartAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 返回顶部
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoToTopEvent event) {
        // Only a go-top request for tab index 3 scrolls this list, with animation, back to the
        // label row.
        if (3 == event.getSelectTab()) {
            rvProductsFeature.smoothScrollToPosition(0);
        }
    }

    /**
     * Left empty; tab setup isn't needed by this fragment.
     */
    @Override
    protected void initTab() {

    }

    /**
     * Left empty; refreshes arrive as RefreshEvent instead.
     */
    @Override
    protected void initRefresh() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Events posted while stopped are missed, except the sticky refresh and load-more events,
        // which are delivered here on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the register in onStart, so the fragment is registered at
        // most once while started.
        EventBus.getDefault().unregister(this);
    }
}
