/*
 * Shows the dealer's orders in a tabbed list that loads 16 at a time, and lets the user pay for an
 * order batch. The status code of the current tab is kept in currentPosition. initData and
 * initRefundData replace the list with page 1, and pull-up calls loadMore or loadRefundMore to
 * append the next page through the shared mItems and mAdapter. A sticky MineOrderPayEvent opens a
 * bottom payment sheet whose method list is built from two chained requests. SelectPayTypeEvent
 * records the chosen method, and confirm routes pay() to Alipay, WeChat or balance payment.
 * EventBus is registered only from onStart to onStop, so sticky events posted while stopped are
 * delivered on the next start.
 */
package com.dorrevik.lishou.mine;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.base.ListBottomItem;
import com.dorrevik.lishou.base.ListBottomViewBinder;
import com.dorrevik.lishou.mine.adapter.MineOrderViewBinder;
import com.dorrevik.lishou.mine.adapter.RefundListViewBinder;
import com.dorrevik.lishou.mine.entity.MineOrderData;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.dorrevik.lishou.mine.entity.RefundItem;
import com.dorrevik.lishou.mine.entity.RefundListItem;
import com.dorrevik.lishou.mine.event.CancelOrderEvent;
import com.dorrevik.lishou.mine.event.MineOrderPayEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.orderpay.SettingPasswordInputActivity;
import com.dorrevik.lishou.orderpay.TransferToPublicActivity;
import com.dorrevik.lishou.orderpay.adapter.OrderPayTypeViewBinder;
import com.dorrevik.lishou.orderpay.entity.OrderPayType;
import com.dorrevik.lishou.orderpay.entity.OrderPayTypeItem;
import com.dorrevik.lishou.orderpay.event.SelectPayTypeEvent;
import com.dorrevik.lishou.orderpay.event.TransferPublicEvent;
import com.dorrevik.lishou.orderpay.event.WechatPaySuccessEvent;
import com.dorrevik.lishou.orderpay.service.OrderPayService;
import com.dorrevik.lishou.shoppingcart.entity.PayRequest;
import com.dorrevik.lishou.shoppingcart.entity.PayResult;
import com.dorrevik.lishou.shoppingcart.entity.WechatPayResponse;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineOrderActivity extends BaseAppCompatActivity {

    /**
     * Holds seven tabs built in initTab; a tab's index is not the status code sent to the server,
     * and initSelect converts between them.
     */
    @BindView(R.id.tl_mine_order)
    TabLayout tlMineOrder;
    @BindView(R.id.rv_mine_order)
    RecyclerView rvMineOrder;
    @BindView(R.id.srl_mine_order)
    SmartRefreshLayout srlMineOrder;
    /**
     * Page number of the last page appended. A full reload resets it to 1 on success, and a
     * load-more request increments it before sending and decrements it again on failure.
     */
    private int currentPage = 1;
    /**
     * Server status code of the list on screen, not the tab index: -1 is every order, 1, 2, 4, 5
     * and 6 are order statuses, and 7 switches to the refund list. For example, tab 3 stores 4.
     */
    private int currentPosition = -1;
    /**
     * The message "what" tag that the Alipay worker thread uses to hand its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Confirm button of the most recently shown payment sheet; the SelectPayTypeEvent handler
     * rewrites its text, and it stays null until a sheet has been built.
     */
    private TextView confirm;
    /**
     * Payable balance fetched by getPayType before the sheet appears; balance payment in pay()
     * compares the batch amount against it.
     */
    private BigDecimal accountAmount;
    /**
     * Amount of the batch being paid, taken from MineOrderPayEvent; it is shown on the confirm
     * button and passed to balance and transfer payment.
     */
    private double amount;
    /**
     * The batch number of the payment sheet shown last.
     */
    private String batchNo;

    /**
     * One shared end-of-list marker; reusing a single instance lets the load-more callbacks find
     * it with contains() and avoid appending it twice.
     */
    private ListBottomItem listBottomItem = new ListBottomItem("");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, so tlMineOrder, rvMineOrder and srlMineOrder are null before
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The adapter is set up before the first load because every load callback writes into
        // mAdapter and mItems.
        super.initView();

        initToolbar();

        initReFresh();

        initAdapter();

        // The POSITION extra uses status codes like currentPosition, not tab indexes. If it is
        // absent, initTab gets 0 (tab 0) while the data load and currentPosition get -1 (all
        // orders). If it is 7, tab 6 is selected and refunds are loaded instead.
        initTab(getIntent().getIntExtra("POSITION", 0));
        if (7 != getIntent().getIntExtra("POSITION", 0)) {
            initData(getIntent().getIntExtra("POSITION", -1));
            currentPosition = getIntent().getIntExtra("POSITION", -1);
        } else {
            initRefundData();
            currentPosition = getIntent().getIntExtra("POSITION", -1);
        }

    }

    /**
     * Pull-down reloads page 1 for the current status, and pull-up appends the next page. Both
     * indicators are closed as soon as the request is issued, not when its response arrives.
     */
    private void initReFresh() {
        srlMineOrder.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (7 != currentPosition) {
                    // Re-highlights the tab that matches currentPosition; initSelect does this 100
                    // ms later rather than immediately.
                    initSelect(currentPosition);
                    initData(currentPosition);
                } else {
                    initRefundData();
                }
                refreshLayout.finishRefresh();
            }
        });

        srlMineOrder.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is bumped before the request; both load-more error callbacks decrement
                // it again, so the next pull asks for the same page.
                currentPage++;
                if (7 != currentPosition) {
                    loadMore(currentPage, currentPosition);
                } else {
                    loadRefundMore(currentPage);
                }
                refreshlayout.finishLoadMore();
            }
        });
    }

    /**
     * Appends one page of refund entries, 16 per page. An empty page appends the end marker
     * instead, at most once, and mDialog is handed to the transformer and observer rather than
     * shown here.
     */
    private void loadRefundMore(int page) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getOrderReturnInfo(String.valueOf(page), "16")
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<RefundItem>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        // Reverts the increment made in onLoadMore, so a failed page can be
                        // requested again.
                        currentPage--;
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<RefundItem> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Records the old size so only the appended rows are announced. For
                            // example, 16 existing rows plus 16 new ones notify range (16, 16),
                            // and an empty page whose marker is already present notifies a count
                            // of 0.
                            int start = mItems.size();
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                for (RefundListItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            } else {
                                if (!mItems.contains(listBottomItem)) {
                                    mItems.add(listBottomItem);
                                }
                            }
                            mAdapter.notifyItemRangeInserted(start, mItems.size() - start);
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Renders four item types: orders, refund entries, the no-data placeholder and the end marker.
     * Reloads assign a new Items instance, so they must pass it to setItems again.
     */
    private MultiTypeAdapter mAdapter;

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(MineOrderItem.class, new MineOrderViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        mAdapter.register(RefundListItem.class, new RefundListViewBinder());
        mAdapter.setItems(mItems);
        rvMineOrder.setAdapter(mAdapter);
        rvMineOrder.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Adds the seven tabs in a fixed order, then selects the starting one. initSelect acts 100 ms
     * later, after the listener below is attached, so that selection reaches onTabSelected.
     */
    private void initTab(int position) {
        tlMineOrder.addTab(tlMineOrder.newTab().setText("全部"));
        tlMineOrder.addTab(tlMineOrder.newTab().setText("待付款"));
        tlMineOrder.addTab(tlMineOrder.newTab().setText("待发货"));
        tlMineOrder.addTab(tlMineOrder.newTab().setText("待收货"));
        tlMineOrder.addTab(tlMineOrder.newTab().setText("已完成"));
        tlMineOrder.addTab(tlMineOrder.newTab().setText("已取消"));
        tlMineOrder.addTab(tlMineOrder.newTab().setText("退款售后"));
        initSelect(position);
        tlMineOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab index -> order status; -1 loads all orders, 7 loads refunds
                switch (tab.getPosition()) {
                    case 0:
                        currentPosition = -1;
                        initData(-1);
                        break;
                    case 1:
                        currentPosition = 1;
                        initData(1);
                        break;
                    case 2:
                        currentPosition = 2;
                        initData(2);
                        break;
                    // From tab 3 onward the status code is the tab index plus one; no tab sends
                    // status 3, and tab 6 maps to the refund marker 7.
                    case 3:
                        currentPosition = 4;
                        initData(4);
                        break;
                    case 4:
                        currentPosition = 5;
                        initData(5);
                        break;
                    case 5:
                        currentPosition = 6;
                        initData(6);
                        break;
                    case 6:
                        currentPosition = 7;
                        initRefundData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Always fetches refund page 1 and replaces the whole list, putting a no-data placeholder in
     * its place when the page is empty. If the server returns a non-"0" code, only a toast is
     * shown and the old list stays.
     */
    private void initRefundData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getOrderReturnInfo("1", "16")
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<RefundItem>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<RefundItem> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // currentPage is reset only after a successful response, so a failed
                            // reload keeps the previous paging state.
                            currentPage = 1;
                            // A fresh list replaces the old one rather than clearing it, which is
                            // why it is passed to setItems again below.
                            mItems = new Items();
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                for (RefundListItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            } else {
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    private void initSelect(int position) {
        // The Handler is created on the calling main thread, so the selection runs there 100 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reverses the tab-to-status mapping in initTab. Statuses 4, 5 and 6 map to tabs
                // 3, 4 and 5, -1 maps to tab 0, 7 maps to tab 6, and 1 or 2 map to tabs with the
                // same index.
                if (4 == position || 5 == position || 6 == position) {
                    tlMineOrder.getTabAt(position - 1).select();
                } else if (-1 == position) {
                    tlMineOrder.getTabAt(position + 1).select();
                } else if (7 == position) {
                    tlMineOrder.getTabAt(6).select();
                } else {
                    tlMineOrder.getTabAt(position).select();
                }
            }
        }, 100);
    }

    /**
     * The list currently given to mAdapter; load-more calls append to whichever instance the last
     * reload installed.
     */
    private Items mItems = new Items();

    /**
     * Loads page 1 of orders for one status and replaces the list. Unlike the refund loader it
     * shows mDialog itself and dismisses it on each path of both callbacks.
     */
    private void initData(int position) {
        mDialog.show();
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getOrdersByDealerId(position == -1 ? null : (byte) position, "1", "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<MineOrderData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<MineOrderData> result) {
                        // Only the "0" code counts as success; other codes show the server message
                        // and leave the list as it was.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            currentPage = 1;
                            mItems = new Items();
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                for (MineOrderItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            } else {
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                            mDialog.dismiss();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                            mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Appends the next order page for the given status, using the same end-marker and range-notify
     * logic as loadRefundMore, but without a loading dialog.
     */
    private void loadMore(int page, int position) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getOrdersByDealerId(position == -1 ? null : (byte) position, String.valueOf(page), "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<MineOrderData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Reverts the increment made in onLoadMore, so the same page is retried on
                        // the next pull-up.
                        currentPage--;
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<MineOrderData> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            int start = mItems.size();
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                for (MineOrderItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            } else {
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
     * Styles the toolbar and shows a search icon that opens SearchOrderActivity.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        getToolbarTitle().setTextColor(ContextCompat.
                getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("我的订单");
        getToolBarRightImageView().setVisibility(View.VISIBLE);
        getToolBarRightImageView().setImageResource(R.mipmap.order_search);
        getToolBarRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent().setClass(v.getContext(), SearchOrderActivity.class));
            }
        });

    }

    /**
     * Adapter and items of the payment-method list; a new pair is created each time a sheet is
     * built.
     */
    private MultiTypeAdapter payAdapter;
    private Items payItems;

    /**
     * Stores the batch number, then builds a sheet that back presses and outside touches cannot
     * dismiss, so only the close icon or confirm closes it. The tip pulses and the countdown is
     * hidden, and the sheet is shown only once getPayType's second request succeeds.
     */
    @SuppressLint("CheckResult")
    private void showBottomPay(final String data) {
        batchNo = data;
        final BottomSheetDialog bottomSheetDialog =
                new BottomSheetDialog(MineOrderActivity.this);
        bottomSheetDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.bottom_pay, null));
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        RecyclerView payRecyclerView = (RecyclerView)
                bottomSheetDialog.findViewById(R.id.rv_pay);
        ImageView close = (ImageView)
                bottomSheetDialog.findViewById(R.id.iv_pay_close);
        confirm = bottomSheetDialog.findViewById(R.id.tv_pay_confirm);
        TextView tip = bottomSheetDialog.findViewById(R.id.tv_bottom_pay_tip);
        tip.setVisibility(View.VISIBLE);
        // A repeat count of -1 with REVERSE mode makes the fade run forward and back without end.
        YoYo.with(Techniques.FadeIn).repeat(-1).repeatMode(ValueAnimator.REVERSE).playOn(tip);
        CountdownView mCvCountdownView = bottomSheetDialog.findViewById(R.id.bottom_pay_countdown);
        mCvCountdownView.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // throttleFirst ignores further taps for one second after the first, so a double tap
        // cannot start two payments.
        RxView.clicks(confirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A method must already have been chosen through SelectPayTypeEvent;
                        // otherwise the sheet stays open and a toast asks for a selection.
                        if (mOrderPayTypeItem != null) {
                            bottomSheetDialog.dismiss();
                            pay(data);
                        } else {
                            ToastUtils.showShort(R.string.pleaseSelectPayWay);
                        }
                    }
                });

        payAdapter = new MultiTypeAdapter();
        payAdapter.register(OrderPayTypeItem.class, new OrderPayTypeViewBinder());
        payRecyclerView.setAdapter(payAdapter);
        payRecyclerView.setLayoutManager(new LinearLayoutManager(MineOrderActivity.this));
        payItems = new Items();
        getPayType(payItems, payAdapter, bottomSheetDialog);

    }

    /**
     * Last answer from the server on whether a payment password exists; it is set in pay() before
     * being read.
     */
    private boolean isSetPassword;

    /**
     * Fetches the payable balance first, where success means code 200, then page 1 of up to 20
     * payment methods, where success means code "0". The second request starts only after the
     * first succeeds, so accountAmount is set before any method row is built, and any failure
     * leaves the sheet unshown.
     */
    private void getPayType(final Items payItems, final MultiTypeAdapter payAdapter, final BottomSheetDialog bottomSheetDialog) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .getPayableBalance()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<BigDecimal>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<BigDecimal> result) {
                        if (200 == result.getCode()) {
                            accountAmount = result.getData();
                            RxHttpUtils.getSInstance()
                                    .baseUrl("https://api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(OrderPayService.class)
                                    .getPaymentMethods("1", "20")
                                    .compose(Transformer.switchSchedulers(mDialog))
                                    .compose(bindToLifecycle())
                                    .subscribe(new CommonObserver<BaseResult<OrderPayType>>(mDialog) {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult<OrderPayType> result) {
                                            if ("0".equals(result.getErrMsg().getCode())) {
                                                // When the stored DELERTYPE is "01", the method
                                                // whose name equals the public-transfer label is
                                                // dropped; every other dealer type keeps all
                                                // methods.
                                                if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                                                    for (OrderPayTypeItem orderPayTypeItem : result.getData().getData()) {
                                                        if (!"对公转账".equals(orderPayTypeItem.getName())) {
                                                            // The method with code "06" gets the balance
                                                            // appended to its label and is enabled only when the
                                                            // balance is at least the FACTAMOUNT extra. For
                                                            // example, a balance of 100.00 against 120.0
                                                            // compares -1, so the row is disabled.
                                                            if ("06".equals(orderPayTypeItem.getCode())) {
                                                                orderPayTypeItem.setName(orderPayTypeItem.getName() + "(账户余额￥" + accountAmount.toString() + ")");
                                                                // The double is turned into text before BigDecimal,
                                                                // so 120.0 becomes "120.0". The two compareTo checks
                                                                // together mean greater than or equal.
                                                                if (accountAmount.compareTo(new BigDecimal("" + getIntent().getDoubleExtra("FACTAMOUNT", 0))) == 1
                                                                        || accountAmount.compareTo(new BigDecimal("" + getIntent().getDoubleExtra("FACTAMOUNT", 0))) == 0) {
                                                                    orderPayTypeItem.setEnable(true);
                                                                } else {
                                                                    orderPayTypeItem.setEnable(false);
                                                                }
                                                                payItems.add(orderPayTypeItem);
                                                            } else {
                                                                payItems.add(orderPayTypeItem);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    for (OrderPayTypeItem orderPayTypeItem : result.getData().getData()) {
                                                        if ("06".equals(orderPayTypeItem.getCode())) {
                                                            orderPayTypeItem.setName(orderPayTypeItem.getName() + "(账户余额￥" + accountAmount.toString() + ")");
                                                            if (accountAmount.compareTo(new BigDecimal("" + getIntent().getDoubleExtra("FACTAMOUNT", 0))) == 1
                                                                    || accountAmount.compareTo(new BigDecimal("" + getIntent().getDoubleExtra("FACTAMOUNT", 0))) == 0) {
                                                                orderPayTypeItem.setEnable(true);
                                                            } else {
                                                                orderPayTypeItem.setEnable(false);
                                                            }
                                                            payItems.add(orderPayTypeItem);
                                                        } else {
                                                            payItems.add(orderPayTypeItem);
                                                        }
                                                    }
                                                }
                                                // Only after the list is filled does the sheet
                                                // appear, so the user never sees an empty method
                                                // list from a successful load.
                                                payAdapter.setItems(payItems);
                                                payAdapter.notifyDataSetChanged();
                                                bottomSheetDialog.show();
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * The method chosen in the sheet, set by SelectPayTypeEvent; null means nothing has been
     * chosen.
     */
    private OrderPayTypeItem mOrderPayTypeItem;

    /**
     * Asks the server for WeChat prepay parameters for the batch; on code 200 the response object
     * is converted to JSON and handed to goWechatpay.
     */
    private void wechatPay(String batchNo) {
        PayRequest payRequest = new PayRequest();
        payRequest.setBatchNo(batchNo);
        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .wechatPay(payRequest)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<WechatPayResponse>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<WechatPayResponse> result) {
                        if (200 == result.getCode()) {
                            goWechatpay(new Gson().toJson(result.getData()));
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });

    }

    /**
     * Reads the prepay fields back by key from the Gson JSON of WechatPayResponse, so these keys
     * must match that class's serialized field names. A missing key throws JSONException, which
     * ends in a failure toast without sending any request.
     */
    private void goWechatpay(String json) {
        IWXAPI api = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        try {
            JSONObject object = new JSONObject(json);
            PayReq req = new PayReq();
            req.appId = object.getString("appId");

            req.partnerId = object.getString("partnerId");
            req.prepayId = object.getString("prepayId");
            req.nonceStr = object.getString("noncestr");
            req.timeStamp = object.getString("timestamp");
            req.packageValue = object.getString("pkg");
            req.sign = object.getString("signature");
            req.extData = "app data";
            api.sendReq(req);
        } catch (JSONException e) {
            ToastUtils.showShort(R.string.wechatPayFaild);
            e.printStackTrace();
        }
    }

    /**
     * Requests a signed Alipay order string for the batch; on code 200 it is passed unchanged to
     * goAlipay.
     */
    private void aliPay(String batchNo) {

        PayRequest payRequest = new PayRequest();

        payRequest.setBatchNo(batchNo);

        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .alipay(payRequest)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<String> result) {
                        if (200 == result.getCode()) {
                            goAlipay(result.getData());
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });


    }

    /**
     * Receives the Alipay result on the main thread. Status "9000" shows a success toast and
     * reuses the CancelOrderEvent handler to jump back to the all-orders tab and reload; any other
     * status shows the memo from the result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MineOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        onMessageEvent(new CancelOrderEvent());

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtils.showLong(payResult.getMemo());
                    }
                    break;
                }
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted to mHandler under SDK_PAY_FLAG, because the toast and list reload must run on the
     * main thread.
     */
    private void goAlipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MineOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Chooses the payment channel by a substring in the method's display name, not by its code.
     * Balance payment first asks the server whether a payment password exists; if not, it opens
     * password setup with ISSETTING. Otherwise it opens password entry with BALANCEPAY and BATCHNO
     * when the balance covers the amount. Any other name only shows a not-supported toast.
     */
    private void pay(String data) {
        if (mOrderPayTypeItem != null) {
            if (mOrderPayTypeItem.getName().contains("支付宝")) {
                aliPay(data);
            } else if (mOrderPayTypeItem.getName().contains("微信")) {
                wechatPay(data);
            } else if (mOrderPayTypeItem.getName().contains("余额支付")) {
                RxHttpUtils.getSInstance()
                        .baseUrl("https://m.api.shop.example/")
                        .addHeaders(HeaderUtil.getHeader())
                        .createSApi(ShoppingCartService.class)
                        .isSetPassword()
                        .compose(Transformer.switchSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver<BaseCouponResult<Boolean>>() {
                            @Override
                            protected void onError(String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseCouponResult<Boolean> result) {
                                if (200 == result.getCode()) {
                                    isSetPassword = result.getData();
                                    if (!isSetPassword) {
                                        Intent intent = new Intent();
                                        intent.putExtra("ISSETTING", true);
                                        intent.setClass(MineOrderActivity.this, SettingPasswordInputActivity.class);
                                        ActivityUtils.startActivity(intent);
                                    } else {
                                        // Blocks only when the amount is strictly greater than the
                                        // balance. For example, 50.0 against 49.99 compares 1 and
                                        // is refused, while 50.0 against 50.00 compares 0 and
                                        // proceeds.
                                        if (BigDecimal.valueOf(amount).compareTo(accountAmount) == 1) {
                                            ToastUtils.showShort(R.string.insufficientBalance);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("BALANCEPAY", true);
                                            intent.putExtra("BATCHNO", data);
                                            intent.setClass(MineOrderActivity.this, SettingPasswordInputActivity.class);
                                            ActivityUtils.startActivity(intent);
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(result.getMessage());
                                }
                            }
                        });
            } else {
                ToastUtils.showShort(R.string.payTypeNotUsed);
            }
        } else {
            ToastUtils.showShort(R.string.pleaseSelectPayWay);
        }
    }

    /**
     * Remembers the chosen method and relabels confirm with the batch amount. The balance method
     * is shown under its short label, leaving out the balance suffix that getPayType added to its
     * name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectPayTypeEvent event) {
        mOrderPayTypeItem = event.getOrderPayTypeItem();
        if (event.getOrderPayTypeItem().getName().contains("余额支付")) {
            confirm.setText("余额支付" + " ￥" + amount);
        } else {
            confirm.setText(event.getOrderPayTypeItem().getName() + " ￥" + amount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferPublicEvent event) {
        // Opens the transfer screen with the batch number of the last sheet shown and the current
        // amount.
        TransferToPublicActivity.start(this, event.getOrderPayTypeItem(), batchNo, BigDecimal.valueOf(amount));
    }

    /**
     * Sticky delivery lets a WeChat success posted while this activity was stopped reach it when
     * onStart registers again. The sticky copy is then removed so it is not replayed on a later
     * start, and the list reloads through the CancelOrderEvent handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPaySuccessEvent event) {
        onMessageEvent(new CancelOrderEvent());
        WechatPaySuccessEvent stickyEvent = EventBus.getDefault().getStickyEvent(WechatPaySuccessEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineOrderPayEvent event) {
        // Removing the sticky event first means each pay request opens only one sheet, even across
        // later restarts.
        EventBus.getDefault().removeStickyEvent(event);
        showBottomPay(event.getBatchNo());
        // amount is set after showBottomPay returns, but the sheet appears only after two network
        // responses, and confirm is relabelled only on a later selection, so the amount is in
        // place by then.
        amount = event.getAmount();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancelOrderEvent event) {
        // Consumes any sticky copy, then returns to the all-orders tab and reloads page 1; the
        // Alipay and WeChat success paths also call it directly.
        EventBus.getDefault().removeStickyEvent(event);
        tlMineOrder.getTabAt(0).select();
        initData(-1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky pay, cancel or WeChat events at once, so
        // their handlers may run before the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, non-sticky events such as payment-method selection are not received until
        // the next onStart.
        EventBus.getDefault().unregister(this);
    }
}
