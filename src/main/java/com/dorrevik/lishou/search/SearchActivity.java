/*
 * Implements a product search screen that first shows recommended tags in a four-column grid and,
 * after a keyword search or a tag tap, shows a paged single-column list of results in the same
 * RecyclerView. Both views share mAdapter and mItems: first-page loads replace mItems and switch
 * the layout manager, while load-more appends to whatever list the last first-page load built. The
 * tagsId and currentPage fields carry paging state between pulls. Product rows talk to this screen
 * through EventBus events, received only between onStart and onStop. These events open a share
 * sheet, which renders a three-, four- or six-image poster into views in the layout and captures
 * it as a bitmap, or a specification sheet that adds an item to the cart.
 */
package com.dorrevik.lishou.search;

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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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
import com.dorrevik.lishou.home.adapter.AddShoppingCartOptionViewBinder;
import com.dorrevik.lishou.home.entity.AddShoppingCartOptionItem;
import com.dorrevik.lishou.home.event.AddShoppingCartSpecificationEvent;
import com.dorrevik.lishou.home.event.ShoppingcartCountEvent;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.mine.event.GetWechatCode;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.search.adapter.SearchDataViewBinder;
import com.dorrevik.lishou.search.adapter.SearchTagViewBinder;
import com.dorrevik.lishou.search.entity.SearchData;
import com.dorrevik.lishou.search.entity.SearchDataItem;
import com.dorrevik.lishou.search.entity.SearchTagItem;
import com.dorrevik.lishou.search.event.AddShoppingcartEvent;
import com.dorrevik.lishou.search.adapter.ForwardBabyEvent;
import com.dorrevik.lishou.search.event.TagSelectEvent;
import com.dorrevik.lishou.search.service.SearchService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on members inherited from BaseAppCompatActivity: the getLayoutId and initView hooks, the
 * mDialog loading dialog handed to observers, and bindToLifecycle, which ties a request to this
 * activity's lifecycle.
 */
public class SearchActivity extends BaseAppCompatActivity {

    @BindView(R.id.abl_shopping_cart)
    AppBarLayout ablShoppingCart;
    @BindView(R.id.tb_shopping_cart)
    Toolbar tbShoppingCart;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.srl_search)
    SmartRefreshLayout srlSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.iv_search_close)
    ImageView ivSearchClose;

    /**
     * One adapter serves four row types (results, tag chips, the no-data row and the end-of-list
     * marker), and the screen switches between the tag view and the result view by swapping the
     * item list and the layout manager.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Replaced with a fresh list by initData and initTagsData, but appended to in place by
     * loadMore, so a later page always lands after the rows of the most recent first-page load.
     */
    private Items mItems;

    //分享 0-宝贝素材 1-三图 2-四图 3-六图
    private int forwardType = 0;

    // 当前页
    private int currentPage = 1;
    // 标签ID
    private String tagsId = "";

    /**
     * Recreated each time the specification sheet opens; it is a field so the asynchronous spec
     * request in initShoppingCartData fills the adapter of the sheet opened most recently.
     */
    private MultiTypeAdapter addShoppingCartAdapter;
    private Items addShoppingCartItems;

    /**
     * A single shared instance, so the contains check in loadMore can keep the end marker from
     * being added twice to one list; a new list from initData starts without it.
     */
    private ListBottomItem listBottomItem = new ListBottomItem("");


    /**
     * Poster for the three-image share: the whole llForwardingThree view is captured as a bitmap
     * once its images load, so whatever is visible inside it at that moment ends up in the shared
     * picture.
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

    /**
     * Four-image poster, filled and captured by forwardFour in the same way as the three-image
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
    @BindView(R.id.intro_four)
    TextView introFour;
    @BindView(R.id.sell_price_four)
    TextView sellPriceFour;
    @BindView(R.id.original_price_four)
    TextView originalPriceFour;

    /**
     * Six-image poster, filled and captured by forwardSix.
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
    @BindView(R.id.intro_six)
    TextView introSix;
    @BindView(R.id.sell_price_six)
    TextView sellPriceSix;
    @BindView(R.id.original_price_six)
    TextView originalPriceSix;

    /**
     * Shop-style block of the three-image poster, shown in place of the plain name, intro and
     * price views when the share is made in shop form.
     */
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

    /**
     * Shop-style block of the four-image poster.
     */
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

    /**
     * Shop-style block of the six-image poster.
     */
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
     * Cancel simply closes the screen; no search state is kept.
     */
    @OnClick(R.id.tv_search_cancel)
    void tvSearchCancelOnclick() {
        finish();
    }

    @OnClick(R.id.iv_search_close)
    void ivSearchCloseOnClick() {
        // Clearing the text also hides the close icon through the text watcher.
        etSearch.setText("");
        // With both tag and keyword empty, a later pull-up makes loadMore return without a request
        // until a new search is made.
        tagsId = "";
        //刷新推荐标签
        initTagsData();
    }

    // 加入购物车商品规格ID
    private String itemId;
    private String spec;


    @Override
    protected int getLayoutId() {
        // Layout resource supplied to the base class through this hook.
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wires every @BindView field and @OnClick handler, so it needs the content view to be in
        // place when it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Order matters only in that all three steps need bound views; initAdapter also starts the
        // tag request, so the tag grid is the first thing loaded.
        super.initView();
        //添加搜索内容改变事件监听
        addSearchInputListener();
        initAdapter();
        initRefresh();
    }

    /**
     * 刷新
     */
    private void initRefresh() {
        //下拉刷新
        srlSearch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down refresh drops any selected tag and searches by the box text alone;
                // with an empty box it sends an empty tag and an empty keyword.
                tagsId = "";
                // Reuses the first-page search, so the list is rebuilt from page 1 rather than
                // refreshed in place.
                initData("", etSearch.getText().toString().trim());
                // The refresh indicator is closed at once, before the response arrives, so it does
                // not track the request.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载更多
        srlSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back on a failure, not on
                // an early return. A successful initData resets it to 1.
                currentPage += 1;
                // Tag and keyword are read at pull time, so if the box text changed since page 1,
                // the next page is fetched for the new text.
                loadMore(currentPage, tagsId, etSearch.getText().toString().trim());
                // Like the refresh, the load-more indicator is closed immediately instead of when
                // loadMore's response comes back.
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Sets up the search box: the keyboard search key runs a keyword search, and a text watcher
     * keeps the clear icon in step with the content.
     */
    private void addSearchInputListener() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; returning false lets the editor continue its
                // default handling of the action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so a box holding only spaces counts as empty and
                    // gets the prompt instead of a request.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        ToastUtils.showShort(R.string.pleaseInputSearchData);
                    } else {
                        //按关键字搜索商品
                        initData("", etSearch.getText().toString().trim());
                    }
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change, including programmatic setText calls such as the one in
                // initTagsData, so the clear icon always follows the box content.
                if (TextUtils.isEmpty(editable)) {
                    ivSearchClose.setVisibility(View.GONE);
                } else {
                    ivSearchClose.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initAdapter() {

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(SearchDataItem.class, new SearchDataViewBinder());
        mAdapter.register(SearchTagItem.class, new SearchTagViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        // All four row types are registered before the adapter is attached; the first item list
        // arrives later from initTagsData.
        rvSearch.setAdapter(mAdapter);

        //初始化搜索标签
        initTagsData();
    }

    /**
     * 按标签或关键字搜索商品（第一页）
     */
    private void initData(String tagId, String keyword) {
        // Always requests page 1, passing the literal 16 as the second argument, and hands mDialog
        // to the scheduler transform and the observer so the loading dialog covers the request.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop-app.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(SearchService.class)
                .getActivityCommoditiesTagIdOrCommodityName(1, Integer.parseInt("16"), tagId, keyword)
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<SearchData>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);

                    }

                    @Override
                    protected void onSuccess(BaseResult<SearchData> result) {
                        // Only result code "0" changes the screen; any other code leaves the
                        // current list, layout and page counter as they were and shows no message.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Switches to a single-column list because the tag view before it uses
                            // a four-column grid.
                            rvSearch.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                            currentPage = 1;
                            // A new list is built instead of clearing the old one, so tag chips,
                            // earlier results and any end marker are all dropped.
                            mItems = new Items();
                            // A null or empty result is shown as one no-data row rather than an
                            // empty list.
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                for (SearchDataItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            } else {
                                mItems.add(new NoDataItem("没搜到内容"));
                            }
                            // A full data-set notify is needed because the adapter now holds a
                            // different list object with possibly different row types.
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                            //隐藏输入法
                            KeyboardUtils.hideSoftInput(SearchActivity.this);
                        }
                    }
                });
    }

    /**
     * Fetches a later page for the current tag or keyword and appends it to mItems, leaving
     * existing rows untouched.
     */
    private void loadMore(int page,String tagId, String keyword) {
        // With no tag and no keyword there is nothing to page through, so no request is made.
        if(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(tagId) ){
            return;
        }
        // No dialog is passed here, so paging happens without the loading dialog that covers
        // first-page loads.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop-app.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(SearchService.class)
                .getActivityCommoditiesTagIdOrCommodityName(page, Integer.parseInt("16"), tagId, keyword)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<SearchData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Undoes the increment made before the call: for example, if page 3 fails
                        // the counter goes back to 2, and the next pull asks for page 3 again.
                        currentPage -= 1;
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<SearchData> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Captured before appending so the insert notification covers only the
                            // new rows.
                            int start = mItems.size();
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                for (SearchDataItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            }else{
                                // An empty page marks the end of the list; the contains check
                                // keeps repeated pulls past the end from adding the shared marker
                                // again.
                                if(!mItems.contains(listBottomItem)){
                                    mItems.add(listBottomItem);
                                }
                            }
                            // Example: with 16 rows and 16 new items this notifies (16, 16); with
                            // an empty page and no marker yet it notifies (16, 1); with the marker
                            // already present the count is 0.
                            mAdapter.notifyItemRangeInserted(start, mItems.size() - start);
                        }
                    }
                });
    }

    /**
     * 推荐标签
     */
    private void initTagsData() {
        // Loads the recommended tags with the loading dialog and, on success, shows them as the
        // screen's tag view.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop-app.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(SearchService.class)
                .getActiveTags()
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<SearchTagItem>>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<SearchTagItem>> result) {
                        // On success the search box is cleared before the list is checked, which
                        // also hides the clear icon; an empty or null tag list then leaves the
                        // current rows and layout manager as they were.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            //清除搜索框
                            etSearch.setText("");
                            if (result.getData() != null && result.getData().size() > 0) {
                                // Four columns for tag chips; initData switches back to a linear
                                // layout when results are shown.
                                rvSearch.setLayoutManager(new GridLayoutManager(SearchActivity.this, 4));
                                mItems = new Items();
                                for (SearchTagItem item : result.getData()) {
                                    mItems.add(item);
                                }
                                mAdapter.setItems(mItems);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 接收标签id
     *
     * @param tagSelectEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TagSelectEvent tagSelectEvent) {
        // Stored so that pull-up paging keeps requesting this tag; the box text is ignored here
        // because an empty keyword is passed to the first-page search.
        tagsId = tagSelectEvent.getTagId();
        //获取商品信息
        initData(tagSelectEvent.getTagId(), "");
    }

    /**
     * 接收分享信息：宝贝素材/三图/四图/六图
     * 用户选择价格类型
     *
     * @param forwardbabyEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ForwardBabyEvent forwardbabyEvent) {
        //查询商品微码
        GetWechatCode getWechatCode = new GetWechatCode();
        // Builds the code request from the event's activity and commodity ids plus the dealer id
        // stored in SPUtils under "DELERID".
        getWechatCode.setActivityId(forwardbabyEvent.getActivityId());
        getWechatCode.setCommodityId(forwardbabyEvent.getCommodityId());
        getWechatCode.setDealerId(SPUtils.getInstance().getString("DELERID"));
        // Fetches a code image path for the product first, because the shop-style posters need it
        // before the share sheet is opened.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop-app.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getWmpCommodityCode(getWechatCode)
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<String>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        // Three outcomes: code "0" with data opens the sheet with a code image
                        // URL, code "0" with null data opens nothing, and any other code opens the
                        // sheet with an empty code URL.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            if (result.getData() != null) {
                                // The returned path is appended to a fixed image host to form the
                                // URL that the shop-style poster loads into its code view.
                                showForwardBabyOption(forwardbabyEvent.getImgs(), forwardbabyEvent.getName(), forwardbabyEvent.getPrePrice(), forwardbabyEvent.getSellPrice(), forwardbabyEvent.getModel(), forwardbabyEvent.getPurchaseFee(), forwardbabyEvent.getCode(), "http://mini.image.shop-app.example/" + result.getData());
                            }
                        } else {
                            // The sheet still opens when the code lookup reports a failure code; a
                            // shop-style poster then loads an empty string into its code view.
                            showForwardBabyOption(forwardbabyEvent.getImgs(), forwardbabyEvent.getName(), forwardbabyEvent.getPrePrice(), forwardbabyEvent.getSellPrice(), forwardbabyEvent.getModel(), forwardbabyEvent.getPurchaseFee(), forwardbabyEvent.getCode(), "");
                        }
                    }
                });

    }

    /**
     * 选择商品规格：添加至购物车
     *
     * @param addShoppingcartEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddShoppingcartEvent addShoppingcartEvent) {
        // The event's quantity is passed as the stock figure that the specification sheet
        // displays.
        showAddShoppingCartOption(addShoppingcartEvent.getCommodityId(), addShoppingcartEvent.getCommodityName(), addShoppingcartEvent.getActivityId(), addShoppingcartEvent.getCommodityImg(), addShoppingcartEvent.getActivityCommodityId(), addShoppingcartEvent.getQty());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddShoppingCartSpecificationEvent addShoppingCartSpecificationEvent) {
        // Each option tap overwrites these fields, so the last selection wins; the Complete button
        // of the specification sheet reads them when it sends the cart request.
        itemId = addShoppingCartSpecificationEvent.getItemId();
        spec = addShoppingCartSpecificationEvent.getSpec();
    }

    /**
     * 展示宝贝素材分享界面
     *
     * @param imgs        图片
     * @param name        名称
     * @param prePrice    原价
     * @param sellPrice   现价
     * @param model       宝贝说明
     * @param purchaseFee 采购费
     */
    private void showForwardBabyOption(List<SearchDataItem.CommodityImagesBean> imgs, String name, BigDecimal prePrice, BigDecimal sellPrice, String model, BigDecimal purchaseFee, String code, String wechatCodeUrl) {
        // A new sheet and new listeners are created on every call, but forwardType is a field and
        // is not reset, so the last chosen share style carries over to the next sheet.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_forward_baby, null);
        bottomSheetDialog.setContentView(dialogView);
        // The share sheet can be dismissed by back or an outside tap, unlike the specification
        // sheet.
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // The sheet is shown before its views are looked up and configured, so the visibility and
        // price settings below apply to an already-visible sheet.
        bottomSheetDialog.show();

        //采购费布局
        LinearLayout llPurchase = bottomSheetDialog.findViewById(R.id.ll_bottom_forward_purchase);
        //加价布局
        LinearLayout llIncreasePrice = bottomSheetDialog.findViewById(R.id.ll_bottom_forward_increase_price);
        //关闭
        ImageView ivClose = bottomSheetDialog.findViewById(R.id.iv_forward_baby_close);
        //宝贝全图
        ImageView ivAllBaby = bottomSheetDialog.findViewById(R.id.iv_all_baby);
        //3张拼图
        ImageView ivThreePuzzles = bottomSheetDialog.findViewById(R.id.iv_three_puzzles);
        //四图拼图
        ImageView ivFourPuzzles = bottomSheetDialog.findViewById(R.id.iv_four_puzzles);
        //六图拼图
        ImageView ivSixPuzzles = bottomSheetDialog.findViewById(R.id.iv_six_puzzles);
        //立即分享
        TextView tvNowForward = bottomSheetDialog.findViewById(R.id.tv_now_forward);
        //输入加价
        EditText tvIncreasePrice = bottomSheetDialog.findViewById(R.id.tv_bottom_forward_increase_price);
        //显示采购费
        TextView tvPurchaseFee = bottomSheetDialog.findViewById(R.id.tv_bottom_forward_purchase_fee);
        //显示现价
        TextView tvPurchasePrice = bottomSheetDialog.findViewById(R.id.tv_bottom_forward_purchase_price);

        //判断采购费是否显示
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            //经销商
            llPurchase.setVisibility(View.VISIBLE);
            //加价
            llIncreasePrice.setVisibility(View.VISIBLE);
        } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            //如果是装修公司
            llPurchase.setVisibility(View.GONE);
            //加价
            llIncreasePrice.setVisibility(View.GONE);
        }
        //判断店铺身份
        if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
            //如果是店铺分享
            llIncreasePrice.setVisibility(View.GONE);
        } else {
            // Because this SHOPSHARE check runs after the dealer-type check, it alone decides the
            // markup row: for example type "02" hides it above, but it becomes visible again here
            // when SHOPSHARE is false.
            llIncreasePrice.setVisibility(View.VISIBLE);
        }

        //显示采购费
        tvPurchaseFee.setText("" + purchaseFee);
        //显示现价
        tvPurchasePrice.setText("" + sellPrice);


        // Image URLs keep the order of imgs, each prefixed with a fixed image host, so the three-,
        // four- and six-image shares take the first three, four or six of them.
        List<String> imgList = new ArrayList<>();
        imgList.clear();
        for (SearchDataItem.CommodityImagesBean imgBean : imgs) {
            imgList.add("http://image.shop-app.example/" + imgBean.getUrl());
        }
        //关闭点击事件
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the sheet leaves forwardType at its last value.
                bottomSheetDialog.dismiss();
            }
        });
        //全部宝贝图片
        ivAllBaby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each style tap redraws all four icons at 80 by 80, exactly one of them in its
                // selected version, and records the choice using the numbering in the forwardType
                // comment.
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivThreePuzzles, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbabyselected, ivAllBaby, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivFourPuzzles, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivSixPuzzles, 80, 80);
                forwardType = 0;
            }
        });
        //3张拼图
        ivThreePuzzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the three-image style, value 1.
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzlesselected, ivThreePuzzles, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivAllBaby, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivFourPuzzles, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivSixPuzzles, 80, 80);
                forwardType = 1;
            }
        });
        //四图拼图
        ivFourPuzzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the four-image style, value 2.
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivThreePuzzles, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivAllBaby, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzlesselected, ivFourPuzzles, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzles, ivSixPuzzles, 80, 80);
                forwardType = 2;
            }
        });
        //六图拼图
        ivSixPuzzles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects the six-image style, value 3.
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.threepuzzles, ivThreePuzzles, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.allbaby, ivAllBaby, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.fourpuzzles, ivFourPuzzles, 80, 80);
                GlideUtil.loadImageSizeDrwable(v.getContext(), R.mipmap.sixpuzzlesselected, ivSixPuzzles, 80, 80);
                forwardType = 3;
            }
        });

        //现在分享点击事件
        tvNowForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty markup field is filled with "0" after the prompt, and the share
                // continues with no markup instead of stopping.
                if (TextUtils.isEmpty(tvIncreasePrice.getText().toString().trim())) {
                    ToastUtils.showShort(R.string.noPriceIncre);
                    tvIncreasePrice.setText("0");
                }

                //复制标题
                StringBuffer intro = new StringBuffer();
                // This buffer is both copied to the clipboard and passed on as the share text, so
                // both carry the same intro and prices.
                intro.append(model);
                intro.append("\n原价：￥" + prePrice);
                // The markup is parsed as a whole number, so the shown price is sell price plus
                // markup plus purchase fee; for example 99.00 + 10 + 5.00 gives 114.00, with
                // BigDecimal keeping two decimals.
                intro.append("\n现价：￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee));
                ClipData clipData = ClipData.newPlainText("", intro);
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard is set before the style switch, so the text is copied even when a
                // style branch below stops for lack of images.
                clipboardManager.setPrimaryClip(clipData);

                // Any forwardType outside 0 to 3 matches no case, so nothing beyond the clipboard
                // copy happens.
                switch (forwardType) {
                    case 0:
                        //宝贝素材
                        List<String> imgAll = new ArrayList<>();
                        imgAll.clear();
                        // The all-images style passes the full URL list to ShareUtil.shareBabyAll
                        // with the same intro text.
                        ShareUtil.shareBabyAll(SearchActivity.this, imgList, "", mDialog, intro);
                        break;
                    case 1:
                        //三图
                        List<String> imgThree = new ArrayList<>();
                        imgThree.clear();
                        try {
                            // subList throws IndexOutOfBoundsException when fewer than three
                            // images exist; the catch shows a prompt and returns before any poster
                            // work starts.
                            imgThree = imgList.subList(0, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        // Dealer type "01" posters show the marked-up special price plus the
                        // original price; every other type shows only the tag price, with an empty
                        // original-price text.
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            //经销商
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                //店铺形式
                                forwardThree(SearchActivity.this, imgThree, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim())).add(purchaseFee)), "￥" + String.valueOf(prePrice), model, code, true, wechatCodeUrl, intro);
                            } else {
                                forwardThree(SearchActivity.this, imgThree, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim())).add(purchaseFee)), "￥" + String.valueOf(prePrice), model, code, false, wechatCodeUrl, intro);
                            }
                        } else {
                            //装修公司
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                // For non-"01" types the price text carries only the tag price and
                                // the markup and purchase fee are not used.
                                forwardThree(SearchActivity.this, imgThree, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", model, code, true, wechatCodeUrl, intro);
                            } else {
                                forwardThree(SearchActivity.this, imgThree, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", model, code, false, wechatCodeUrl, intro);
                            }
                        }
                        break;
                    case 2:
                        //四图
                        List<String> imgFour = new ArrayList<>();
                        imgFour.clear();
                        try {
                            // Needs at least four images, with the same catch-and-return as the
                            // three-image style.
                            imgFour = imgList.subList(0, 4);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        // Price texts follow the same dealer-type and shop rules as the
                        // three-image style.
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            //经销商
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                //店铺形式
                                forwardFour(SearchActivity.this, imgFour, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee), "￥" + String.valueOf(prePrice), model, code, true, wechatCodeUrl, intro);
                            } else {
                                forwardFour(SearchActivity.this, imgFour, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee), "￥" + String.valueOf(prePrice), model, code, false, wechatCodeUrl, intro);
                            }
                        } else {
                            //装修公司
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                forwardFour(SearchActivity.this, imgFour, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", model, code, true, wechatCodeUrl, intro);
                            } else {
                                forwardFour(SearchActivity.this, imgFour, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", model, code, false, wechatCodeUrl, intro);
                            }
                        }
                        break;
                    case 3:
                        //六图
                        List<String> imgSix = new ArrayList<>();
                        imgSix.clear();
                        try {
                            // Needs at least six images; fewer means a prompt and no poster.
                            imgSix = imgList.subList(0, 6);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.noEnoughImg);
                            return;
                        }
                        // Same price and variant rules, applied to the six-image poster.
                        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                            //经销商
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                //店铺形式
                                forwardSix(SearchActivity.this, imgSix, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee), "￥" + String.valueOf(prePrice), model, code, true, wechatCodeUrl, intro);
                            } else {
                                forwardSix(SearchActivity.this, imgSix, mDialog, name, "特价:￥" + sellPrice.add(BigDecimal.valueOf(Integer.parseInt(tvIncreasePrice.getText().toString().trim()))).add(purchaseFee), "￥" + String.valueOf(prePrice), model, code, false, wechatCodeUrl, intro);
                            }
                        } else {
                            //装修公司
                            if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                                forwardSix(SearchActivity.this, imgSix, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", model, code, true, wechatCodeUrl, intro);
                            } else {
                                forwardSix(SearchActivity.this, imgSix, mDialog, name, "吊牌价￥" + String.valueOf(prePrice), "", model, code, false, wechatCodeUrl, intro);
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * 按三图分享
     *
     * @param context
     * @param urls
     * @param dialog
     * @param name
     * @param price
     * @param originalPrice
     * @param intro
     * @param code
     */
    private void forwardThree(Context context, List<String> urls, Dialog dialog, String name, String price, String originalPrice, String intro, String code, boolean isShop, String wmpImg, StringBuffer wechatIntro) {
        //显示加载弹窗
        mDialog.show();
        //判断是否按店铺形式分享
        if (isShop) {
            // Shop form hides the four plain text views and shows the shop block instead, so only
            // one variant is visible when the poster is captured.
            nameThree.setVisibility(View.GONE);
            introThree.setVisibility(View.GONE);
            sellPriceThree.setVisibility(View.GONE);
            originalPriceThree.setVisibility(View.GONE);

            llShopContentThree.setVisibility(View.VISIBLE);
            //显示店铺logo
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoThree, 150, 150);
            //显示店铺名称
            tvShopNameThree.setText(SPUtils.getInstance().getString("SHOPNAME"));
            //显示商品名称
            tvShopProductNameThree.setText(name);
            //显示活动价格
            tvShopProductPriceThree.setText(price);
            //显示原价
            tvShopProductOriPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The market-price prefix is added only in the shop block; the plain variant shows
            // originalPrice exactly as passed, which is empty for non-"01" dealer types.
            tvShopProductOriPriceThree.setText("市场价：" + originalPrice);
            //显示微码
            GlideUtil.loadImageSize(this, wmpImg, ivShopQrCodeThree, 150, 150);
        } else {
            nameThree.setVisibility(View.VISIBLE);
            introThree.setVisibility(View.VISIBLE);
            sellPriceThree.setVisibility(View.VISIBLE);
            originalPriceThree.setVisibility(View.VISIBLE);

            // Hiding the shop block keeps a previous shop-form share from showing through in a
            // plain-form poster.
            llShopContentThree.setVisibility(View.GONE);

            nameThree.setText(name);
            introThree.setText(intro);
            sellPriceThree.setText(price);
            // Strike-through is set on the paint each time; the flags value replaces the paint's
            // earlier flags, keeping anti-aliasing on.
            originalPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceThree.setText(originalPrice);
        }

        // One set of options is shared by all three loads: center-cropped, sized to 400 by 400,
        // white while loading or on error, and cached on disk.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The images load one after another, each started from the previous one's ready callback,
        // so the capture runs only after the last image is ready.
        Glide.with(this).load(urls.get(0)).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Any failed image dismisses the loading dialog and ends the chain, so no share
                // happens; returning false still lets Glide show the white error drawable.
                mDialog.dismiss();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Glide.with(imgTwoThree).load(urls.get(1)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgThreeThree).load(urls.get(2)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mDialog.dismiss();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The ready callback runs before Glide sets the drawable on the
                                // view, so the capture is posted 300 ms later on a main-thread
                                // Handler to give the last image time to appear.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.dismiss();
                                        // Captures the whole poster layout as drawn at that moment
                                        // and shares it with the intro text.
                                        ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingThree), wechatIntro);
                                    }
                                }, 300);
                                // Returning false lets Glide put the drawable into imgThreeThree
                                // as normal.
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
     * 按四图分享
     *
     * @param context
     * @param urls
     * @param dialog
     * @param name
     * @param price
     * @param originalPrice
     * @param intro
     * @param code
     */
    private void forwardFour(Context context, List<String> urls, Dialog dialog, String name, String price, String originalPrice, String intro, String code, boolean isShop, String wmpImg, StringBuffer wechatIntro) {
        //显示加载弹窗
        mDialog.show();

        //判断是否按店铺形式分享
        if (isShop) {
            // Four-image version of the shop-form switch: the plain views are hidden and the shop
            // block shown.
            nameFour.setVisibility(View.GONE);
            introFour.setVisibility(View.GONE);
            sellPriceFour.setVisibility(View.GONE);
            originalPriceFour.setVisibility(View.GONE);

            llShopContentFour.setVisibility(View.VISIBLE);
            //显示店铺logo
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoFour, 150, 150);
            //显示店铺名称
            tvShopNameFour.setText(SPUtils.getInstance().getString("SHOPNAME"));
            //显示商品名称
            tvShopProductNameFour.setText(name);
            //显示活动价格
            tvShopProductPriceFour.setText(price);
            //显示原价
            tvShopProductOriPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Market-price prefix only in the shop block.
            tvShopProductOriPriceFour.setText("市场价：" + originalPrice);
            //显示微码
            GlideUtil.loadImageSize(this, wmpImg, ivShopQrCodeFour, 150, 150);
        } else {
            nameFour.setVisibility(View.VISIBLE);
            introFour.setVisibility(View.VISIBLE);
            sellPriceFour.setVisibility(View.VISIBLE);
            originalPriceFour.setVisibility(View.VISIBLE);

            // Hides the shop block left over from an earlier shop-form share.
            llShopContentFour.setVisibility(View.GONE);

            nameFour.setText(name);
            introFour.setText(intro);
            sellPriceFour.setText(price);
            originalPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceFour.setText(originalPrice);
        }

        // Same options as the three-image poster.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Four sequential loads; each failure dismisses the dialog and stops the chain, and only
        // the fourth load's success leads to the capture.
        Glide.with(this).load(urls.get(0)).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mDialog.dismiss();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Glide.with(imgTwoFour).load(urls.get(1)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgThreeFour).load(urls.get(2)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mDialog.dismiss();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Glide.with(imgFourFour).load(urls.get(3)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Delay before capture so the fourth image is set on its
                                        // view first.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mDialog.dismiss();
                                                // Shares the captured four-image poster with the
                                                // intro text.
                                                ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingFour), wechatIntro);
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
     * 按六图分享
     *
     * @param context
     * @param urls
     * @param dialog
     * @param name
     * @param price
     * @param originalPrice
     * @param intro
     * @param code
     */
    private void forwardSix(Context context, List<String> urls, Dialog dialog, String name, String price, String originalPrice, String intro, String code, boolean isShop, String wmpImg, StringBuffer wechatIntro) {
        //显示加载弹窗
        mDialog.show();

        //判断是否按店铺形式分享
        if (isShop) {
            // Six-image version of the shop-form switch.
            nameSix.setVisibility(View.GONE);
            introSix.setVisibility(View.GONE);
            sellPriceSix.setVisibility(View.GONE);
            originalPriceSix.setVisibility(View.GONE);

            llShopContentSix.setVisibility(View.VISIBLE);
            //显示店铺logo
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoSix, 150, 150);
            //显示店铺名称
            tvShopNameSix.setText(SPUtils.getInstance().getString("SHOPNAME"));
            //显示商品名称
            tvShopProductNameSix.setText(name);
            //显示活动价格
            tvShopProductPriceSix.setText(price);
            //显示原价
            tvShopProductOriPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Market-price prefix only in the shop block.
            tvShopProductOriPriceSix.setText("市场价：" + originalPrice);
            //显示微码
            GlideUtil.loadImageSize(this, wmpImg, ivShopQrCodeSix, 150, 150);
        } else {
            nameSix.setVisibility(View.VISIBLE);
            introSix.setVisibility(View.VISIBLE);
            sellPriceSix.setVisibility(View.VISIBLE);
            originalPriceSix.setVisibility(View.VISIBLE);

            // Hides the shop block left over from an earlier shop-form share.
            llShopContentSix.setVisibility(View.GONE);

            nameSix.setText(name);
            introSix.setText(intro);
            sellPriceSix.setText(price);
            originalPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceSix.setText(originalPrice);
        }

        // Same options as the other posters.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Six sequential loads nested one inside another; a failure at any depth dismisses the
        // dialog and no share follows.
        Glide.with(this).load(urls.get(0)).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mDialog.dismiss();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Glide.with(imgTwoSix).load(urls.get(1)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgThreeSix).load(urls.get(2)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mDialog.dismiss();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Glide.with(imgFourSix).load(urls.get(3)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        mDialog.dismiss();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Glide.with(imgFiveSix).load(urls.get(4)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                mDialog.dismiss();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Glide.with(imgSixSix).load(urls.get(5)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        mDialog.dismiss();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // Delay before capture so the sixth image is set on
                                                        // its view first.
                                                        Handler handler = new Handler();
                                                        handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mDialog.dismiss();
                                                                // Shares the captured six-image poster with the
                                                                // intro text.
                                                                ShareUtil.share(context, ImageUtils.view2Bitmap(llForwardingSix), wechatIntro);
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
     * 展示规格弹窗
     *
     * @param commodityId
     */
    private void showAddShoppingCartOption(String commodityId, String commodityName, String activityId, String commodityImg, String activityCommodityId, int stock) {
        // A new sheet starts with no option chosen, also after an add that failed.
        itemId = "";
        spec = "";
        // The sheet is not shown here; initShoppingCartData shows it only when the spec request
        // returns code "0", so a failed lookup opens no sheet.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_add_shopping_cart, null);
        bottomSheetDialog.setContentView(dialogView);
        // Neither back nor an outside tap closes this sheet; only the close icon or the result of
        // the cart request dismisses it.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);

        //初始化控件
        //规格列表
        RecyclerView rvSpecification = bottomSheetDialog.findViewById(R.id.rv_add_shopping_cart_specification);
        //规格关闭
        ImageView ivClose = bottomSheetDialog.findViewById(R.id.iv_add_shopping_cart_close);
        //完成
        TextView tvComplete = bottomSheetDialog.findViewById(R.id.tv_complete);
        //数量减少
        ImageView ivSubtractQuantity = bottomSheetDialog.findViewById(R.id.iv_decrement_quantity);
        //数量增加
        ImageView ivAddQuantity = bottomSheetDialog.findViewById(R.id.iv_add_quantity);
        //数量
        TextView tvQuantity = bottomSheetDialog.findViewById(R.id.tv_quantity);
        //库存
        TextView tvStock = bottomSheetDialog.findViewById(R.id.tv_add_shopping_cart_stock);

        //判断库存是否显示
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            //经销商
            tvStock.setVisibility(View.GONE);
        } else {
            // Stock is shown to every dealer type except "01", using the quantity carried by the
            // event.
            tvStock.setText("库存" + stock + "件");
            tvStock.setVisibility(View.VISIBLE);
        }

        // A fresh adapter with a two-column grid is made per sheet, and the spec request fills it
        // once it returns.
        addShoppingCartAdapter = new MultiTypeAdapter();
        addShoppingCartAdapter.register(AddShoppingCartOptionItem.class, new AddShoppingCartOptionViewBinder());
        rvSpecification.setAdapter(addShoppingCartAdapter);
        rvSpecification.setLayoutManager(new GridLayoutManager(this, 2));

        //查询商品规格
        initShoppingCartData(commodityId, bottomSheetDialog);

        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Closing also clears the chosen option, so a spec event from this sheet cannot
                // carry over to the next one.
                itemId = "";
                spec = "";
            }
        });

        //数量减少
        ivSubtractQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never drops below 1; taps at 1 do nothing.
                if (Integer.parseInt(tvQuantity.getText().toString()) > 1) {
                    int qty = Integer.parseInt(tvQuantity.getText().toString()) - 1;
                    tvQuantity.setText(qty + "");
                }
            }
        });

        //数量增加
        ivAddQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one to the displayed quantity, which is the value sent with the
                // cart request.
                int qty = Integer.parseInt(tvQuantity.getText().toString()) + 1;
                tvQuantity.setText(qty + "");
            }
        });

        //完成
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complete needs an option chosen through the specification event; without one it
                // only prompts.
                if (TextUtils.isEmpty(itemId)) {
                    //提示购买规格
                    ToastUtils.showShort(R.string.pleaseSelectSpecification);
                } else {
                    //加入购物车
                    try {
                        // The quantity text is parsed here, and a NumberFormatException from that
                        // parse is caught below. This request has no loading dialog and is not
                        // bound to the lifecycle.
                        RxHttpUtils.getSInstance().baseUrl("https://api.shop-app.example/").addHeaders(HeaderUtil.getHeader())
                                .createSApi(HomeService.class)
                                .saveCart(commodityId, commodityName, commodityImg, activityId, activityCommodityId, itemId, spec, Integer.parseInt(tvQuantity.getText().toString().trim()))
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        // The sheet closes on a network error as well, so the user
                                        // must reopen it to try again.
                                        bottomSheetDialog.dismiss();
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult result) {
                                        // The sheet closes whatever the result code is; only code
                                        // "0" clears the selection and posts the count event,
                                        // while other codes show the server message.
                                        bottomSheetDialog.dismiss();
                                        if ("0".equals(result.getErrMsg().getCode())) {
                                            //重置
                                            itemId = "";
                                            spec = "";
                                            ToastUtils.showShort(R.string.addToShoppingCartSuccess);
                                            // Lets subscribers of ShoppingcartCountEvent refresh
                                            // the cart count after a successful add.
                                            EventBus.getDefault().post(new ShoppingcartCountEvent(""));
                                        } else {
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
     * 查询购物车商品规格
     *
     * @param commodityId
     */
    private void initShoppingCartData(String commodityId, BottomSheetDialog bottomSheetDialog) {
        // Fetches the commodity's options with the loading dialog; on error only a message is
        // shown, and the unshown sheet is never displayed.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop-app.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class)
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
                        // Any code other than "0" leaves the sheet unshown and its list empty.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            //显示弹窗
                            bottomSheetDialog.show();

                            addShoppingCartItems = new Items();
                            //最多显示6条
                            for (int i = 0; i < 6; i++) {
                                try {
                                    addShoppingCartItems.add(result.getData().get(i));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            addShoppingCartAdapter.setItems(addShoppingCartItems);
                            addShoppingCartAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Subscribers run only while the screen is started; events from result rows posted after
        // onStop are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register call in onStart, so each start registers exactly once.
        EventBus.getDefault().unregister(this);
    }
}
