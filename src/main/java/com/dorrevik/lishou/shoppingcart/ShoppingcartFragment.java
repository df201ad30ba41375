/*
 * Shows the shopping cart as brand groups plus one group of unavailable products, tracks which
 * products are selected, and keeps the selected total and quantity as text in two TextViews.
 * initView wires the select-all box, back arrow, price watcher, adapter and settlement click, and
 * initAdapter starts initData. initData fetches the cart, groups it, and replays the selection
 * stored in the disk cache under "SELECTPRODUCT" through the TotalPriceEvent handler. That handler
 * adds to the displayed numbers and fills cartIds, whose values are handed to the order page.
 * Reload and selection events arrive over EventBus only between onStart and onStop.
 */
package com.dorrevik.lishou.shoppingcart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.ShoppingcartActivity;
import com.dorrevik.lishou.branddetail.event.DetailShoppingCartCountEvent;
import com.dorrevik.lishou.home.event.ShoppingcartCountEvent;
import com.dorrevik.lishou.shoppingcart.adapter.ShoppingCartBrandInvalidViewBinder;
import com.dorrevik.lishou.shoppingcart.adapter.ShoppingCartBrandViewBinder;
import com.dorrevik.lishou.shoppingcart.entity.SelectProductList;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartBrandInvalidList;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartBrandList;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.event.HideShoppingcartPayEvent;
import com.dorrevik.lishou.shoppingcart.event.RefreshShoppingCartEvent;
import com.dorrevik.lishou.shoppingcart.event.RefreshShoppingcartNoActivityEvent;
import com.dorrevik.lishou.shoppingcart.event.SelectProductEvent;
import com.dorrevik.lishou.shoppingcart.event.ShoppingCartAllSelectedEvent;
import com.dorrevik.lishou.shoppingcart.event.ShoppingCartUnselectedEvent;
import com.dorrevik.lishou.shoppingcart.event.TotalPriceEvent;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：购物车Fragment
 */


public class ShoppingcartFragment extends BaseFragment {
    /**
     * Settlement button: the price watcher enables it only while the total is above zero, and
     * addListener throttles its clicks.
     */
    @BindView(R.id.ll_shopping_cart_settlement)
    LinearLayout llShoppingCartSettlement;
    @BindView(R.id.srl_shopping_cart)
    SmartRefreshLayout srlShoppingCart;
    /**
     * Bottom pay bar, hidden whenever the server returns a null or empty product list.
     */
    @BindView(R.id.ll_shopping_cart_pay)
    LinearLayout llShoppingCartPay;
    @BindView(R.id.rv_shopping_cart)
    RecyclerView rvShoppingCart;
    @BindView(R.id.tv_shopping_cart_settlement)
    TextView tvShoppingCartSettlement;
    @BindView(R.id.abl_shopping_cart)
    AppBarLayout ablShoppingCart;
    @BindView(R.id.tb_shopping_cart)
    Toolbar tbShoppingCart;
    @BindView(R.id.iv_shopping_cart_back)
    ImageView ivShoppingCartBack;
    /**
     * Shows "共N件宝贝", where N counts every returned product, unavailable ones included;
     * DetailShoppingCartCountEvent can also overwrite it.
     */
    @BindView(R.id.tv_shopping_cart_baby_count)
    TextView tvShoppingCartBabyCount;
    /**
     * Holds the selected quantity as plain integer text; the TotalPriceEvent handler parses it
     * back with Integer.parseInt before adding or subtracting.
     */
    @BindView(R.id.tv_shopping_cart_all_count)
    TextView tvShoppingCartAllCount;
    @BindView(R.id.cb_select_all_product)
    CheckBox cbSelectAllProduct;
    /**
     * Holds the selected total as decimal text and is itself the running sum: the watcher parses
     * it with BigDecimal and the TotalPriceEvent handler with Double, so only numeric text may be
     * set here.
     */
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    Unbinder unbinder;

    private Items mItems;
    private MultiTypeAdapter mAdapter;
    /**
     * Set by any select-all click and cleared when the fragment is hidden; while true, initData
     * forces every available product into or out of the stored selection according to isSelectAll.
     */
    private boolean clickCheckbox;
    /**
     * Last choice made on the select-all box, passed to every reload.
     */
    private boolean isSelectedAll;
    /**
     * Used as a set of selected cart uids (each key maps to itself); its values become the list
     * sent to the order page.
     */
    private Map<String, String> cartIds;
    private List<ShoppingCartProduct> mShoppingCartProducts = new ArrayList<>(); //选中的商品列表
    /**
     * Persisted selection of product uids. It is reloaded from the disk cache on each successful
     * response and written back after every SelectProductEvent, so a selection outlives reloads
     * while cartIds is rebuilt from it.
     */
    private SelectProductList mSelectProducts;

    /**
     * Products whose getAvailable() is not 0; rebuilt on each successful response and shown as one
     * trailing group.
     */
    private List<ShoppingCartProduct> listInvalid; //失效的宝贝

    @OnClick(R.id.iv_shopping_cart_back)
    void ivShoppingCartBackOnclick() {
        // Closes the hosting activity; the arrow is visible only when that activity was started
        // with ISBRANDDETAILCOME set to true.
        getActivity().finish();
    }

    /**
     * 将选中的购物车id传给下单确认页
     */
    private void getOrderAmount() {
        // Copies the values of cartIds into an ArrayList so the ids can travel in the intent as a
        // Serializable; their order follows HashMap iteration, not the on-screen order.
        List<String> listIds = new ArrayList<>();
        listIds.clear();
        for (String value : cartIds.values()) {
            listIds.add(value);
        }
        Intent intent = new Intent();
        intent.putExtra("CARTIDS", (Serializable) listIds);
        intent.setClass(getActivity(), BeforeCreateOrderActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Only pull-to-refresh is used; the cart is never paged.
        srlShoppingCart.setEnableLoadMore(false); // 禁止上拉加载
        // Select-all does not toggle rows locally: it records the mode and reloads the whole cart,
        // and the response then adds or removes every available product from the stored selection.
        cbSelectAllProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records a click statistic under the tag "Select_all_products" before acting.
                MobclickAgentUtil.clickStatistics(view.getContext(), "Select_all_products");
                if (cbSelectAllProduct.isChecked()) {
                    clickCheckbox = true;
                    isSelectedAll = true;
                    initData(isSelectedAll);
                    tvTotalPrice.setText("0");
                    tvShoppingCartAllCount.setText("0");
                } else {
                    clickCheckbox = true;
                    isSelectedAll = false;
                    initData(isSelectedAll);
                    tvTotalPrice.setText("0");
                    tvShoppingCartAllCount.setText("0");
                }
            }
        });

        // As a tab the arrow is hidden; opened with ISBRANDDETAILCOME it is shown and tinted white
        // so it stays visible on the toolbar.
        if (getActivity().getIntent().getBooleanExtra("ISBRANDDETAILCOME", false)) {
            ivShoppingCartBack.setVisibility(View.VISIBLE);
            ivShoppingCartBack.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        } else {
            ivShoppingCartBack.setVisibility(View.GONE);
        }
        //总价格监听
        priceChangeListener();
        initAdapter();
        addListener();
        cartIds = new HashMap<>();
    }

    /**
     * 添加监听的方法
     **/
    @SuppressLint("CheckResult")
    private void addListener() {
        //结算
        RxView.clicks(llShoppingCartSettlement).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // throttleFirst lets through one click per second, so a double tap opens the order
                // page once; with no selected id a toast asks the user to pick a product.
                MobclickAgentUtil.clickStatistics(getActivity(), "Settlement_goods");
                MobclickAgentUtil.clickStatistics(getActivity(), "shopping_cart");
                if (cartIds.size() > 0) {
                    getOrderAmount();
                } else {
                    ToastUtils.showShort(R.string.pleaseSelectProduct);
                }
            }
        });
    }

    /**
     * 总价格的监听
     */
    private void priceChangeListener() {
        tvTotalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every setText, including the "0" resets; compareTo returning 1 means
                // strictly above zero. For example "0" greys the button out and "12.50" enables it
                // with the selected colours.
                BigDecimal bdOne = new BigDecimal(s.toString());
                if (bdOne.compareTo(BigDecimal.ZERO) == 1) {
                    llShoppingCartSettlement.setEnabled(true);
                    tvShoppingCartSettlement.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.selected));
                    tvShoppingCartSettlement.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    llShoppingCartSettlement.setEnabled(false);
                    tvShoppingCartSettlement.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.unSettlement));
                    tvShoppingCartSettlement.setTextColor(ContextCompat.getColor(getActivity(), R.color.unSettlementText));
                }
            }
        });
    }

    /**
     * 商品列表Adapter
     */
    private void initAdapter() {
        try {
            // A fresh adapter is built on every call, so a pull-to-refresh replaces the old one
            // and its items entirely.
            mAdapter = new MultiTypeAdapter();
            mAdapter.register(ShoppingCartBrandList.class, new ShoppingCartBrandViewBinder());
            mAdapter.register(ShoppingCartBrandInvalidList.class, new ShoppingCartBrandInvalidViewBinder());
            mAdapter.register(NoDataItem.class, new NoDataViewBinder());
            rvShoppingCart.setAdapter(mAdapter);
            rvShoppingCart.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The loading dialog from the base class is shown here and dismissed in either
            // initData callback.
            mDialog.show();
            initData(isSelectedAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取购物车列表的数据
     */
    protected void initData(boolean isSelectAll) {
        // The display is zeroed before the request because the response rebuilds total and count
        // by adding each stored-selected product again; without the reset a reload would double
        // them.
        tvTotalPrice.setText("0");
        tvShoppingCartAllCount.setText("0");
        tvShoppingCartSettlement.setText("结算");
        cbSelectAllProduct.setChecked(false);
        // Request headers come from HeaderUtil; after the scheduler switch, the subscription is
        // tied to the fragment's lifecycle.
        RxHttpUtils.getSInstance().baseUrl("https://api.vendor.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .getCartsByDealerId()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<ShoppingCartProduct>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<ShoppingCartProduct>> data) {

                        try {
                            // Only result code "0" is processed; any other code leaves the list
                            // untouched, but the dialog is still dismissed below.
                            if ("0".equals(data.getErrMsg().getCode())) {
                                List<String> listId = new ArrayList<>();
                                listId.clear();
                                // Sums sellPrice × qty over every available product, selected or
                                // not; for example 10.00 × 2 plus 5.50 × 1 gives 25.50. It is
                                // displayed only through totalPrice().
                                BigDecimal totalPrice = new BigDecimal(0);
                                listInvalid = new ArrayList<>();
                                listInvalid.clear();
                                if (data.getData() == null || data.getData().size() == 0) {
                                    llShoppingCartPay.setVisibility(View.GONE);
                                } else {
                                    llShoppingCartPay.setVisibility(View.VISIBLE);
                                }
                                if (CacheDiskUtils.getInstance().getSerializable("SELECTPRODUCT") == null) {
                                    mSelectProducts = new SelectProductList();
                                } else {
                                    mSelectProducts = (SelectProductList) CacheDiskUtils.getInstance().getSerializable("SELECTPRODUCT");
                                }
                                // Counts available products that arrive with isCheck already true;
                                // this count is later compared with the stored selection to decide
                                // whether to tick select-all.
                                int num = 0;
                                // A null product list is treated as empty, so the loop and
                                // grouping still run.
                                List<ShoppingCartProduct> products = data.getData() == null ? new ArrayList<ShoppingCartProduct>() : data.getData();
                                for (ShoppingCartProduct product : products) {
                                    // getAvailable() == 0 marks a product listed under its brand;
                                    // any other value sends it to the unavailable group.
                                    if (product.getAvailable() == 0) {
                                        //统计被选中的商品个数
                                        if (product.isCheck)
                                            num++;
                                        totalPrice = totalPrice.add(product.getSellPrice().multiply(BigDecimal.valueOf(product.getQty())));
                                        // Distinct brand ids in first-seen order, which fixes the
                                        // order of the brand groups. Each unavailable product adds
                                        // the placeholder "失效的宝贝" with no duplicate check, so the
                                        // placeholder may appear several times.
                                        if (!listId.contains(product.getBrandId())) {
                                            listId.add(product.getBrandId());
                                        }
                                        // The SelectProductEvent handler is called directly, not
                                        // through EventBus; each call updates mSelectProducts and
                                        // writes it to disk. Select-all adds only uids not yet
                                        // stored, and deselect-all removes only uids that are
                                        // stored.
                                        if (clickCheckbox) {
                                            if (isSelectAll){
                                                if (!mSelectProducts.getSelectPoducts().contains(product.getUid()))
                                                    //选中状态的效验
                                                    onMessageEvent(new SelectProductEvent(product.getUid(), true));
                                            } else {
                                                if (mSelectProducts.getSelectPoducts().contains(product.getUid()))
                                                    //选中状态的效验
                                                    onMessageEvent(new SelectProductEvent(product.getUid(), false));
                                            }
                                        }
                                    } else {
                                        listId.add("失效的宝贝");
                                        listInvalid.add(product);
                                    }
                                }
                                //更新宝贝数量
                                if (data != null && data.getData() != null && data.getData().size() > 0) {
                                    // The count includes unavailable products because it uses the
                                    // full returned list.
                                    tvShoppingCartBabyCount.setText("共" + data.getData().size() + "件宝贝");
                                } else {
                                    tvShoppingCartBabyCount.setText("");
                                }

                                //获取listId后（品牌的分类）
                                if (mSelectProducts.getSelectPoducts().size() == 0)
                                    totalPrice(totalPrice, isSelectAll);
                                mItems = new Items();
                                if (listId.size() > 0) {
                                    // Builds one group per entry in listId by scanning every
                                    // product again. An available product of that brand whose uid
                                    // is stored as selected is checked and replayed as a
                                    // TotalPriceEvent; for example qty 3 at 4.00 adds 12.00 to the
                                    // total and 3 to the count, and its uid is put into cartIds.
                                    for (int i = 0; i < listId.size(); i++) {
                                        List<ShoppingCartProduct> items = new ArrayList<ShoppingCartProduct>();
                                        for (ShoppingCartProduct product : data.getData()) {
                                            //全选操作的时候忽略失效
                                            if (product.getAvailable() == 0) {
                                                if (product.getBrandId().equals(listId.get(i))) {
                                                    //根据已选中的商品,勾选对应的商品
                                                    try {
                                                        for (String id : mSelectProducts.getSelectPoducts()) {
                                                            if (id.equals(product.getUid())) {
                                                                product.setCheck(true);
                                                                onMessageEvent(new TotalPriceEvent(true, product.getUid(), product.getSellPrice().multiply(BigDecimal.valueOf(product.getQty())), product));
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    items.add(product);
                                                }
                                            } else {
                                                try {
                                                    for (String id : mSelectProducts.getSelectPoducts()) {
                                                        if (id.equals(product.getUid())) {
                                                            // An invalid product that is still in the stored
                                                            // selection is taken out of cartIds without changing
                                                            // the total or count. This loop runs once for every
                                                            // entry in listId.
                                                            cartIds.remove(product.getUid());
                                                            mShoppingCartProducts.remove(product);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Runs for every product on every brand pass. In
                                            // select-all mode each available uid is put into
                                            // cartIds, and repeats still leave one key per uid. In
                                            // deselect mode any available product empties cartIds
                                            // and the product list.
                                            if (clickCheckbox) {
                                                if (isSelectAll && product.getAvailable() == 0) {
                                                    cartIds.put(product.getUid(), product.getUid());
                                                    mShoppingCartProducts.add(product);
                                                } else if (!isSelectAll && product.getAvailable() == 0) {
                                                    cartIds.clear();
                                                    mShoppingCartProducts.clear();
                                                }
                                            }
                                        }
                                        // For a placeholder entry items stays empty, so get(0)
                                        // throws and the catch skips it. Only real brand ids yield
                                        // a ShoppingCartBrandList, titled with the first product's
                                        // Chinese brand name and carrying the select-all mode.
                                        try {
                                            mItems.add(new ShoppingCartBrandList(items, items.get(0).getBrandNameCn(), isSelectAll));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Select-all is ticked only when both counts are non-zero and
                                    // equal; for example 3 pre-checked products against 3 stored
                                    // uids ticks it, while 3 against 4 leaves it clear.
                                    if (num != 0 && mSelectProducts.getSelectPoducts().size() != 0 && num == mSelectProducts.getSelectPoducts().size())
                                        cbSelectAllProduct.setChecked(true);
                                    //将失效的宝贝做成一项
                                    if (listInvalid != null && listInvalid.size() > 0)
                                        mItems.add(new ShoppingCartBrandInvalidList(listInvalid, "失效的宝贝"));
                                } else {
                                    // listId is empty only when no product was returned at all,
                                    // since every product adds an entry, so a single "no items"
                                    // row is shown.
                                    mItems.add(new NoDataItem("购物车内暂无宝贝"));
                                }
                                // Each branch above leaves at least one item in mItems, so get(0)
                                // reaches an element; the adapter then receives the new list and
                                // redraws in full.
                                if (mItems.get(0).toString() != null) {
                                    mAdapter.setItems(mItems);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            // Reached for every result code, so the dialog closes even when the
                            // code is not "0".
                            mDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 显示总价格,未全选时清零总价格和数量
     */
    private void totalPrice(BigDecimal totalPrice, boolean isSelectAll) {
        // Select-all mode shows the sum as it is, for example "25.50"; any other mode resets both
        // total and count to "0".
        if (isSelectAll) {
            tvTotalPrice.setText(totalPrice + "");
        } else {
            tvTotalPrice.setText("0");
            tvShoppingCartAllCount.setText("0");
        }
    }

    /**
     * 下拉刷新的初始化方法
     */
    @Override
    protected void initRefresh() {
        try {
            // Rebuilds the adapter and reloads; the refresh header closes at once, while the
            // loading dialog covers the request.
            srlShoppingCart.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    initAdapter();
                    refreshLayout.finishRefresh();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化布局的方法,并绑定UI
     *
     * @return 当前界面的布局view
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view produced by the base class; the Unbinder is kept
        // so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 解绑的方法
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class has torn down its view.
        unbinder.unbind();
    }

    /**
     * 实时更新总价格和商品的总数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TotalPriceEvent event) {
        // The event price is added whether isAdd is true or false; via Double, starting from "0"
        // and adding 12.00 yields "12.00".
        BigDecimal totalPrice = BigDecimal.valueOf(Double.parseDouble(tvTotalPrice.getText().toString())).add(event.getPrice());
        tvTotalPrice.setText(totalPrice + "");
        //计算加入购物车商品的数量
        try {
            // Adds or subtracts the product's qty, for example "2" with qty 3 becomes "5" on add;
            // a non-integer text is caught and leaves the count unchanged.
            if (event.isAdd())
                tvShoppingCartAllCount.setText((Integer.parseInt(tvShoppingCartAllCount.getText().toString()) + event.getShoppingCartProduct().getQty()) + "");
            else
                tvShoppingCartAllCount.setText((Integer.parseInt(tvShoppingCartAllCount.getText().toString()) - event.getShoppingCartProduct().getQty()) + "");
            // The button label shows the count when it is non-zero, for example "结算(5)", and plain
            // "结算" at zero.
            if (!"0".equals(tvShoppingCartAllCount.getText().toString()))
                tvShoppingCartSettlement.setText("结算(" + tvShoppingCartAllCount.getText().toString() + ")");
            else
                tvShoppingCartSettlement.setText("结算");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {

            // Kept in its own try so the selected-id bookkeeping still happens when the count text
            // fails to parse.
            if (event.isAdd()) {
                cartIds.put(event.getCardId(), event.getCardId());
                mShoppingCartProducts.add(event.getShoppingCartProduct());
            } else {
                cartIds.remove(event.getCardId());
                mShoppingCartProducts.remove(event.getShoppingCartProduct());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both posted events and direct calls from initData. After updating the uid, it
     * removes any sticky copy so the event is not delivered again on the next registration, then
     * writes the whole selection to disk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectProductEvent event) {
        if (event.isSelected()) {
            mSelectProducts.getSelectPoducts().add(event.getUid());
        } else {
            mSelectProducts.getSelectPoducts().remove(event.getUid());
        }
        //取出sticky事件
        SelectProductEvent stickyEvent = EventBus.getDefault().getStickyEvent(SelectProductEvent.class);
        if (stickyEvent != null) {
            // 移除该sticky事件
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        CacheDiskUtils.getInstance().put("SELECTPRODUCT", mSelectProducts);
    }

    /**
     * 刷新购物车
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshShoppingCartEvent event) {
        // Starts a reload and clears the selected ids; the response refills them from the stored
        // selection. It also posts a cart-count event with an empty value.
        initData(isSelectedAll);
        cartIds.clear();
        mShoppingCartProducts.clear();
        EventBus.getDefault().post(new ShoppingcartCountEvent(""));
        //取出sticky事件
        RefreshShoppingCartEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshShoppingCartEvent.class);
        if (stickyEvent != null) {
            // 移除该sticky事件
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // Compared by simple class name: when hosted in ShoppingcartActivity, a sticky refresh
        // event is posted so the fragment inside MainActivity reloads when it next registers.
        if (getActivity().getClass().getSimpleName().equals(ShoppingcartActivity.class.getSimpleName())) {
            //发送sticky事件,通知MainActivity中的购物车刷新
            RefreshShoppingcartNoActivityEvent finshEvent = new RefreshShoppingcartNoActivityEvent();
            EventBus.getDefault().postSticky(finshEvent);
        }
    }

    /**
     * 在MainActivity中时刷新ShoppingcartFragment
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshShoppingcartNoActivityEvent event) {
        // Only the instance hosted in MainActivity reloads and consumes the sticky event; other
        // hosts leave it pending for that instance.
        if (getActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
            initData(isSelectedAll);
            cartIds.clear();
            mShoppingCartProducts.clear();

            //取出sticky事件
            RefreshShoppingcartNoActivityEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshShoppingcartNoActivityEvent.class);
            if (stickyEvent != null) {
                // 移除该sticky事件
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }


    /**
     * 取消全选框的勾选
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingCartUnselectedEvent event) {
        // Only unticks the box; the mode, selection and totals are unchanged.
        cbSelectAllProduct.setChecked(false);
    }

    /**
     * 勾选全选框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingCartAllSelectedEvent event) {
        // Only ticks the box; nothing is reloaded and isSelectedAll stays as it was.
        cbSelectAllProduct.setChecked(true);
    }

    /**
     * 重新加载购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HideShoppingcartPayEvent event) {
        // Reloads the cart and clears the selected ids, which the response rebuilds from the
        // stored selection.
        initData(isSelectedAll);
        cartIds.clear();
        mShoppingCartProducts.clear();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DetailShoppingCartCountEvent event) {
        // This sticky event is never removed, so every registration receives the last one posted;
        // "0" clears the label.
        if ("0".equals(event.getCountInvalid()))
            tvShoppingCartBabyCount.setText("");
        else
            tvShoppingCartBabyCount.setText("共" + event.getCountInvalid() + "件宝贝");
    }


    @Override
    protected void initTab() {

    }

    @Override
    protected int setLayoutResourceId() {
        // Layout that holds every view bound above.
        return R.layout.fragment_shoppingcart;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding drops the select-all mode, so the next reload applies only the stored selection;
        // showing reloads and clears the selected ids.
        if (hidden) {
            clickCheckbox = false;
            isSelectedAll = false;
            cbSelectAllProduct.setChecked(false);
        } else {
            initData(isSelectedAll);
            cartIds.clear();
            mShoppingCartProducts.clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means sticky events posted while stopped are delivered here as
        // soon as the fragment starts.
        EventBus.getDefault().register(ShoppingcartFragment.this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with onStart, so no event reaches this fragment while it
        // is stopped.
        EventBus.getDefault().unregister(ShoppingcartFragment.this);
    }
}
