/*
 * Shows an order confirmation page for the cart ids in the launching intent, then creates the
 * order and takes payment for it. onCreate calls initAddress, which loads the user's addresses and
 * then calls getData; getData builds one list of rows with the chosen address first, one row per
 * order, an optional invalid-cart row, and the response object last for the platform coupon.
 * Coupon choices arrive as EventBus events and are stored by row index in mCouponSelects, and
 * createOrder reads them back by the same index. The batch number of a created order drives a
 * payment sheet that routes to Alipay, WeChat, balance or public transfer. The page receives
 * events only between onStart and onStop.
 */
package com.dorrevik.lishou.shoppingcart;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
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
import com.dorrevik.lishou.mine.MineOrderActivity;
import com.dorrevik.lishou.mine.event.CancelOrderEvent;
import com.dorrevik.lishou.mine.event.RefreshOrderDetailEvent;
import com.dorrevik.lishou.orderpay.SettingPasswordInputActivity;
import com.dorrevik.lishou.orderpay.TransferToPublicActivity;
import com.dorrevik.lishou.orderpay.adapter.OrderPayTypeViewBinder;
import com.dorrevik.lishou.orderpay.entity.OrderPayType;
import com.dorrevik.lishou.orderpay.entity.OrderPayTypeItem;
import com.dorrevik.lishou.orderpay.event.SelectPayTypeEvent;
import com.dorrevik.lishou.orderpay.event.TransferPublicEvent;
import com.dorrevik.lishou.orderpay.event.WechatPaySuccessEvent;
import com.dorrevik.lishou.orderpay.service.OrderPayService;
import com.dorrevik.lishou.shoppingcart.adapter.BeforeCreateOrderActivityViewBinder;
import com.dorrevik.lishou.shoppingcart.adapter.BeforeCreateOrderInvalidProductViewBinder;
import com.dorrevik.lishou.shoppingcart.adapter.CouponViewBinder;
import com.dorrevik.lishou.shoppingcart.adapter.PlatCouponViewBinder;
import com.dorrevik.lishou.shoppingcart.adapter.PlatformCouponViewBinder;
import com.dorrevik.lishou.shoppingcart.adapter.ShoppingCartAddressViewBinder;
import com.dorrevik.lishou.shoppingcart.adapter.SingleCouponViewBinder;
import com.dorrevik.lishou.shoppingcart.entity.AddressData;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponseInvalid;
import com.dorrevik.lishou.shoppingcart.entity.ChooseAddressItem;
import com.dorrevik.lishou.shoppingcart.entity.CouponSelects;
import com.dorrevik.lishou.shoppingcart.entity.CreateOrderReq;
import com.dorrevik.lishou.shoppingcart.entity.CreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.entity.PayRequest;
import com.dorrevik.lishou.shoppingcart.entity.PayResult;
import com.dorrevik.lishou.shoppingcart.entity.PlatformCouponSelect;
import com.dorrevik.lishou.shoppingcart.entity.WechatPayResponse;
import com.dorrevik.lishou.shoppingcart.event.AddressSelectEvent;
import com.dorrevik.lishou.shoppingcart.event.CouponSelectEvent;
import com.dorrevik.lishou.shoppingcart.event.IdentifySuccessEvent;
import com.dorrevik.lishou.shoppingcart.event.OrderCouponSelectEvent;
import com.dorrevik.lishou.shoppingcart.event.OrderPlatformCouponSelectEvent;
import com.dorrevik.lishou.shoppingcart.event.ProductCouponSelectEvent;
import com.dorrevik.lishou.shoppingcart.event.ProductCouponSingleEvent;
import com.dorrevik.lishou.shoppingcart.event.RefreshShoppingCartEvent;
import com.dorrevik.lishou.shoppingcart.event.SelectProductEvent;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单前页面
 */
public class BeforeCreateOrderActivity extends BaseAppCompatActivity {

    @BindView(R.id.abl_before_create_order)
    AppBarLayout ablBeforeCreateOrder;
    @BindView(R.id.rv_before_create_order)
    RecyclerView rvBeforeCreateOrder;
    @BindView(R.id.tv_before_create_order_settlement)
    TextView tvBeforeCreateOrderSettlement;
    @BindView(R.id.tv_before_create_order_total_price)
    TextView tvBeforeCreateOrderTotalPrice;
    @BindView(R.id.ll_before_create_order_settlement)
    LinearLayout llBeforeCreateOrderSettlement;
    @BindView(R.id.ll_before_create_order_total_price)
    LinearLayout llBeforeCreateOrderTotalPrice;
    /**
     * Rows of the main list, replaced on each getData call. Index 0 holds the address, the last
     * index holds the BeforeCreateOrderResponse, and the order rows lie between them. The event
     * handlers index into this list by adapter position.
     */
    private Items mItems;
    /**
     * Cart entries of the loaded orders. getData adds each order's carts to this list, and
     * haveCrossBorder is its only reader.
     */
    private List<BeforeCreateOrderResponse.UserOrdersBean.CartsBean> mShoppingCartProducts = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    private MultiTypeAdapter payAdapter;
    /**
     * Row index of the order whose product coupon sheet was opened last. ProductCouponSingleEvent
     * writes the chosen coupon to this row.
     */
    private int productSelectPosition;
    /**
     * Row index of the order whose order coupon sheet was opened last. OrderCouponSelectEvent
     * writes the chosen coupon to this row.
     */
    private int couponSelectPosition;
    /**
     * Adapter of the product coupon sheet. A new one is created each time that sheet opens.
     */
    private MultiTypeAdapter productCouponAdapter;

    /**
     * Items of the product coupon sheet: the order's single coupons followed by one extra
     * no-coupon entry.
     */
    private Items productCouponItems;

    /**
     * 平台优惠券
     */
    private MultiTypeAdapter platformCouponAdapter;

    /**
     * Platform coupons shown in the platform coupon sheet, or a single no-data row when there are
     * none.
     */
    private Items platformCouponItems;
    /**
     * 整单优惠券
     */
    private MultiTypeAdapter couponAdapter;
    /**
     * Coupons for the current tab of the order coupon sheet, rebuilt by getCouponData on each tab
     * change.
     */
    private Items couponItems;
    /**
     * Pay type rows filled by getPayType before the payment sheet is shown.
     */
    private Items payItems;
    private BeforeCreateOrderActivityViewBinder mBeforeCreateOrderActivityViewBinder;
    /**
     * Confirm button of the payment sheet. showBottomPay sets it, and the SelectPayTypeEvent
     * handler relabels it, so that handler needs the sheet to have been built first.
     */
    private TextView confirm;
    /**
     * Tab last selected in the order coupon sheet: 0 for usable coupons and 1 for unusable
     * coupons.
     */
    private int couponPosition = 0;
    /**
     * Index into the fetched address list. initAddress picks the address at this index, and
     * AddressSelectEvent replaces it.
     */
    private int addressPosition = 0;
    /**
     * Coupon choices keyed by row index in mItems. Both coupon handlers replace an existing entry
     * with the same index, so there is at most one entry per index. Coupon kind 0 comes from a
     * product coupon and kind 1 from an order coupon.
     */
    private List<CouponSelects> mCouponSelects = new ArrayList<>();
    /**
     * Uid of the chosen platform coupon, sent by createOrder. getData resets it to empty.
     */
    private String platformCouponId = "";
    /**
     * True when the selected address came with a user identity. The settle click reads it to
     * decide whether a cross-border order goes straight to createOrder.
     */
    private boolean isAlreadyIdentify;
    /**
     * Total from the last getData. It is kept so a platform coupon is always subtracted from the
     * server total and never from an already discounted total.
     */
    private double totalAmount;
    /**
     * Balance fetched by getPayType before the pay types load. pay compares the displayed total
     * against it.
     */
    private BigDecimal accountAmount;
    private boolean isSetPassword;
    /**
     * The what code of the Message that the Alipay thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Pay type chosen on the payment sheet. It stays null until a SelectPayTypeEvent arrives, and
     * the confirm button refuses to pay while it is null.
     */
    private OrderPayTypeItem mOrderPayTypeItem;
    /**
     * The batch number of the payment sheet shown last.
     */
    private String batchNo;
    /**
     * Address row shown at index 0. It is a blank item when the user has no addresses.
     */
    private ChooseAddressItem mChooseAddressItem;
    /**
     * Uid of the selected address. It is empty when there is none, and the settle click then asks
     * the user to add one.
     */
    private String addrId;
    private BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean mSingleCouponsBean;

    /**
     * This Handler is created with the activity on the main thread, so the Alipay result that
     * goAlipay sends from its worker thread is handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that PayTask.payV2 returned in goAlipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BeforeCreateOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // showDialog posts a sticky cart refresh and offers to close the page or
                        // to open the order list.
                        showDialog();
                    } else {
                        // Any other status finishes the open instances of this activity and shows
                        // the memo text from the result.
                        ActivityUtils.finishActivity(BeforeCreateOrderActivity.class);
                        ToastUtils.showLong(payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        // The main list mixes five row types. Each registration maps a row class to its binder, so
        // any new row type that getData adds must also be registered here.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ChooseAddressItem.class, new ShoppingCartAddressViewBinder());
        mBeforeCreateOrderActivityViewBinder = new BeforeCreateOrderActivityViewBinder();
        mAdapter.register(BeforeCreateOrderResponse.UserOrdersBean.class, mBeforeCreateOrderActivityViewBinder);
        mAdapter.register(BeforeCreateOrderResponseInvalid.class, new BeforeCreateOrderInvalidProductViewBinder());
        // The whole response object is registered as a row type. It is always the last row and
        // shows the platform coupon.
        mAdapter.register(BeforeCreateOrderResponse.class, new PlatformCouponViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvBeforeCreateOrder.setAdapter(mAdapter);
        rvBeforeCreateOrder.setLayoutManager(new LinearLayoutManager(this));
        // Starts the loading chain. initAddress fetches the addresses and only then calls getData,
        // so the order rows appear after the address request succeeds.
        initAddress(addressPosition);
        // throttleFirst keeps only the first click in each one-second window, so a double tap does
        // not submit the order twice.
        RxView.clicks(llBeforeCreateOrderSettlement).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Without an address uid nothing is sent, and only a toast is shown.
                if (TextUtils.isEmpty(addrId)) {
                    ToastUtils.showShort(R.string.pleaseAddAddress);
                } else {
                    // Cart ids from the launching intent. Each one is posted as a sticky
                    // SelectProductEvent with false before the order is created or identity is
                    // requested.
                    ArrayList<String> cartIds = (ArrayList<String>) getIntent().getSerializableExtra("CARTIDS");
                    for (String id : cartIds) {
                        EventBus.getDefault().postSticky(new SelectProductEvent(id, false));
                    }
                    //订单中有跨境商品
                    if (haveCrossBorder()) {
                        //之前已认证
                        if (isAlreadyIdentify) {
                            createOrder(addrId);
                        } else {
                            // The order needs identity first. The address contact, mobile, city
                            // plus street and uid go to IdentifyActivity. Success comes back as
                            // IdentifySuccessEvent, which only reloads the data, so the user taps
                            // settle again to create the order.
                            Intent intent = new Intent();
                            intent.putExtra("CONTACT", mChooseAddressItem.getUserAddr().getContact());
                            intent.putExtra("MOBILE", mChooseAddressItem.getUserAddr().getMobile());
                            intent.putExtra("ADDRESS", mChooseAddressItem.getUserAddr().getCityName() + mChooseAddressItem.getUserAddr().getAddr());
                            intent.putExtra("ADDRESSID", mChooseAddressItem.getUserAddr().getUid());
                            intent.setClass(BeforeCreateOrderActivity.this, IdentifyActivity.class);
                            ActivityUtils.startActivity(intent);
                        }
                    } else {
                        //订单中无跨境商品
                        createOrder(addrId);
                    }
                }
            }
        });
    }

    /**
     * Builds a CreateOrderReq from the address, the platform coupon, and each order row's cart
     * uids and coupon uids, then posts it. On code 200 the cart page is told to refresh and the
     * payment sheet opens for the returned batch number.
     */
    private void createOrder(String addressId) {
        CreateOrderReq createOrderReq = new CreateOrderReq();
        createOrderReq.setAddressId(addressId);
        createOrderReq.setPlatformCouponId(platformCouponId);
        List<CreateOrderReq.ItemsBean> itemsBeansList = new ArrayList<>();
        // Rows 1 through size-2 are the order rows and the invalid-cart row, which is skipped,
        // because row 0 is always the address and the last row is always the response object.
        // The index i is also the position stored in mCouponSelects, so coupons are matched to
        // orders by this shared index.
        for (int i = 1; i < mItems.size() - 1; i++) {
            if (!(mItems.get(i) instanceof BeforeCreateOrderResponse.UserOrdersBean)) {
                continue;
            }
            // Cart uids and coupon uids for this one order row.
            List<String> strings = new ArrayList<>();
            List<String> couponStrings = new ArrayList<>();
            CreateOrderReq.ItemsBean itemsBean = new CreateOrderReq.ItemsBean();
            // The cart uids of this row become the request's cart ids. If reading them throws, the
            // exception is printed and the row is still sent with the uids added so far.
            try {
                for (BeforeCreateOrderResponse.UserOrdersBean.CartsBean cartsBean : ((BeforeCreateOrderResponse.UserOrdersBean) mItems.get(i)).getCarts()) {
                    strings.add(cartsBean.getUid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemsBean.setUserCartIds(strings);
            // Picks the coupons chosen for this row index. Because there is at most one entry per
            // index, each order carries at most one coupon uid. An entry whose coupon uid is null
            // adds nothing, so an order can be sent with an empty coupon list.
            for (CouponSelects couponSelects : mCouponSelects) {
                if (couponSelects.getPostion() == i && couponSelects.getCoupon().getUid() != null) {
                    couponStrings.add(couponSelects.getCoupon().getUid());
                }
            }
            itemsBean.setCouponIds(couponStrings);
            itemsBeansList.add(itemsBean);
        }
        createOrderReq.setItems(itemsBeansList);
        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.store.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .createOrder(createOrderReq)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<CreateOrderResponse>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<CreateOrderResponse> response) {
                        // Only code 200 counts as success. Any other code shows the server message
                        // and leaves the page open.
                        if (200 == response.getCode()) {
                            // Posted as sticky so the cart page receives it when it registers
                            // again.
                            EventBus.getDefault().postSticky(new RefreshShoppingCartEvent());
                            showBottomPay(response.getData().getBatchNo());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens a payment sheet for batchNo. The sheet has a fifteen-minute countdown, a close button
     * that asks before leaving, and a confirm button that pays with the selected type. getPayType
     * shows the sheet only after the balance and the pay types have both loaded.
     */
    @SuppressLint("CheckResult")
    private void showBottomPay(String batchNo) {
        // Stored so the TransferPublicEvent handler can pass the same batch number on.
        this.batchNo = batchNo;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(BeforeCreateOrderActivity.this);
        View orderPayTypeView = LayoutInflater.from(this).inflate(R.layout.bottom_pay, null);
        bottomSheetDialog.setContentView(orderPayTypeView);
        // Neither back nor a touch outside dismisses the sheet. It closes only through the
        // countdown, the leave dialog or the confirm button.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        RecyclerView payRecycler = bottomSheetDialog.findViewById(R.id.rv_pay);
        ImageView close = bottomSheetDialog.findViewById(R.id.iv_pay_close);
        confirm = bottomSheetDialog.findViewById(R.id.tv_pay_confirm);
        CountdownView countdownView = bottomSheetDialog.findViewById(R.id.bottom_pay_countdown);
        // 15 × 60 × 1000 = 900,000 ms, which is fifteen minutes. When the countdown ends, the
        // sheet closes and the activity finishes.
        countdownView.start(15 * 60 * 1000);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                bottomSheetDialog.dismiss();
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before leaving. The negative button finishes the page and dismisses the
                // sheet. The positive callback is empty, so the dialog closes and the sheet stays
                // open for payment.
                new MaterialDialog.Builder(BeforeCreateOrderActivity.this)
                        .title(R.string.orderNotPaid)
                        .content(R.string.backPayTip)
                        .positiveText(R.string.continuePay)
                        .negativeText(R.string.confirmAway)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                                bottomSheetDialog.dismiss();
                            }
                        })
                        .canceledOnTouchOutside(false)
                        .positiveColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.selected))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        })
                        .show();
            }
        });
        // Confirm needs a selected pay type. Once one is set, the sheet is dismissed before pay
        // runs, so a later failure shows a toast with no sheet on screen.
        RxView.clicks(confirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mOrderPayTypeItem != null) {
                    bottomSheetDialog.dismiss();
                    pay(batchNo);
                } else {
                    ToastUtils.showShort(R.string.pleaseSelectPayWay);
                }
            }
        });
        // Each sheet gets a new adapter and a new item list, so pay types from an earlier sheet
        // are not carried over.
        payAdapter = new MultiTypeAdapter();
        payAdapter.register(OrderPayTypeItem.class, new OrderPayTypeViewBinder());
        payRecycler.setAdapter(payAdapter);
        payRecycler.setLayoutManager(new LinearLayoutManager(this));
        payItems = new Items();
        getPayType(payItems, payAdapter, bottomSheetDialog);
    }

    /**
     * Chooses the payment route by substrings of the selected type's name, checked in order. The
     * first match goes to aliPay, the second to wechatPay, and the third to the balance flow. Any
     * other name shows a not-supported toast.
     */
    private void pay(String batchNo) {
        if (mOrderPayTypeItem != null) {
            if (mOrderPayTypeItem.getName().contains("支付宝")) {
                aliPay(batchNo);
            } else if (mOrderPayTypeItem.getName().contains("微信")) {
                wechatPay(batchNo);
            } else if (mOrderPayTypeItem.getName().contains("余额支付")) {
                // The balance flow first asks the server whether a pay password exists.
                RxHttpUtils.getSInstance()
                        .baseUrl("https://m.api.store.example/")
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
                            protected void onSuccess(BaseCouponResult<Boolean> response) {
                                if (200 == response.getCode()) {
                                    isSetPassword = response.getData();
                                    // With no password set, the password screen opens in setting
                                    // mode (ISSETTING), and no payment is made on this page.
                                    if (!isSetPassword) {
                                        Intent intent = new Intent();
                                        intent.putExtra("ISSETTING", true);
                                        intent.setClass(BeforeCreateOrderActivity.this, SettingPasswordInputActivity.class);
                                        ActivityUtils.startActivity(intent);
                                    } else {
                                        // The displayed total already includes any platform
                                        // coupon, and it is compared with the balance from
                                        // getPayType. compareTo returns 1 only when the total is
                                        // larger: a total of 120.50 against a balance of 100 shows
                                        // the insufficient-balance toast, while 100 against 100
                                        // goes on.
                                        BigDecimal totalPrice = new BigDecimal(tvBeforeCreateOrderTotalPrice.getText().toString().trim());
                                        if (totalPrice.compareTo(accountAmount) == 1) {
                                            ToastUtils.showShort(R.string.insufficientBalance);
                                        } else {
                                            // The balance is enough, so the password screen opens
                                            // in payment mode with the batch number, and the
                                            // payment completes there.
                                            Intent intent = new Intent();
                                            intent.putExtra("BALANCEPAY", true);
                                            intent.putExtra("BATCHNO", batchNo);
                                            intent.setClass(BeforeCreateOrderActivity.this, SettingPasswordInputActivity.class);
                                            ActivityUtils.startActivity(intent);
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(response.getMessage());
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
     * Asks the server for WeChat payment parameters for the batch. Gson serializes them back to
     * JSON and hands that JSON to goWechatpay.
     */
    private void wechatPay(String batchNo) {
        PayRequest payRequest = new PayRequest();
        payRequest.setBatchNo(batchNo);
        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.store.example/")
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
                    protected void onSuccess(BaseCouponResult<WechatPayResponse> response) {
                        if (200 == response.getCode()) {
                            goWechatpay(new Gson().toJson(response.getData()));
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Registers the app with the WeChat SDK and sends a PayReq built from the JSON. The key names
     * read here must match the names Gson writes for WechatPayResponse. A missing key throws
     * JSONException, which shows the failure toast and sends nothing. This page learns of a
     * successful payment later through WechatPaySuccessEvent.
     */
    private void goWechatpay(String orderData) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        String appId = "YOUR_WECHAT_APP_ID";
        msgApi.registerApp(appId);
        try {
            JSONObject json = new JSONObject(orderData);

            PayReq request = new PayReq();
            request.appId = json.getString("appId");
            request.partnerId = json.getString("partnerId");
            request.prepayId = json.getString("prepayId");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("pkg");
            request.sign = json.getString("signature");
            request.extData = "app data";
            msgApi.sendReq(request);
        } catch (JSONException e) {
            ToastUtils.showShort(R.string.wechatPayFaild);
            e.printStackTrace();
        }

    }

    /**
     * Fetches the order string for the batch from the server and passes it to goAlipay on success.
     */
    private void aliPay(String batchNo) {
        PayRequest payRequest = new PayRequest();
        payRequest.setBatchNo(batchNo);
        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.store.example/")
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
                    protected void onSuccess(BaseCouponResult<String> response) {
                        if (200 == response.getCode()) {
                            goAlipay(response.getData());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * payV2 waits for the user to finish paying, so it runs on a new thread instead of the UI
     * thread. The result map is sent through mHandler with SDK_PAY_FLAG and is handled on the main
     * thread.
     */
    private void goAlipay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BeforeCreateOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // Logs the raw result map under the tag msp.
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果通过 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs two chained requests. The first fetches the payable balance into accountAmount, and the
     * second fetches the pay types from the other host. The rows are filled and the sheet is shown
     * only when the second request returns code "0". Any failure leaves the sheet hidden, with a
     * toast for request errors and nothing at all for any other code.
     */
    private void getPayType(Items payItems, MultiTypeAdapter payAdapter, BottomSheetDialog bottomSheetDialog) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.store.example/")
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
                    protected void onSuccess(BaseCouponResult<BigDecimal> response) {
                        if (200 == response.getCode()) {
                            // accountAmount must be set before the loops below, because they label
                            // and enable the code "06" type with it.
                            accountAmount = response.getData();
                            RxHttpUtils.getSInstance()
                                    .baseUrl("https://api.store.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(OrderPayService.class)
                                    .getPaymentMethods("1", "20")
                                    .compose(Transformer.<BaseResult<OrderPayType>>switchSchedulers(mDialog))
                                    .compose(bindToLifecycle())
                                    .subscribe(new CommonObserver<BaseResult<OrderPayType>>(mDialog) {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult<OrderPayType> result) {
                                            if ("0".equals(result.getErrMsg().getCode())) {
                                                // When the stored DELERTYPE preference is "01", the
                                                // type whose name equals the public-transfer label
                                                // is left out. With any other value, every returned
                                                // type is listed.
                                                if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                                                    for (OrderPayTypeItem orderPayTypeItem : result.getData().getData()) {
                                                        if (!"对公转账".equals(orderPayTypeItem.getName())) {
                                                            // The code "06" type gets the balance appended to
                                                            // its name. It is enabled only when the balance is
                                                            // at least the FACTAMOUNT extra, that is when
                                                            // compareTo gives 1 or 0. A balance of 50.00 against
                                                            // 49.9 gives 1 and enables it; against 80.0 it gives
                                                            // -1 and disables it. The double goes through its
                                                            // string form, so 49.9 becomes exactly 49.9. A
                                                            // missing extra defaults to 0.00.
                                                            if ("06".equals(orderPayTypeItem.getCode())) {
                                                                orderPayTypeItem.setName(orderPayTypeItem.getName() + "(账户余额￥" + accountAmount.toString() + ")");
                                                                if (accountAmount.compareTo(new BigDecimal("" + getIntent().getDoubleExtra("FACTAMOUNT", 0.00))) == 1 || accountAmount.compareTo(new BigDecimal("" + getIntent().getDoubleExtra("FACTAMOUNT", 0.00))) == 0) {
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
                                                    // Same labelling and enabling as the branch above,
                                                    // without filtering out any type.
                                                    for (OrderPayTypeItem orderPayTypeItem : result.getData().getData()) {
                                                        if ("06".equals(orderPayTypeItem.getCode())) {
                                                            orderPayTypeItem.setName(orderPayTypeItem.getName() + "(账户余额￥" + accountAmount.toString() + ")");
                                                            if (accountAmount.compareTo(new BigDecimal("" + getIntent().getDoubleExtra("FACTAMOUNT", 0.00))) == 1 || accountAmount.compareTo(new BigDecimal("" + getIntent().getDoubleExtra("FACTAMOUNT", 0.00))) == 0) {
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
                                                // The sheet is shown only here, after its rows are
                                                // in place.
                                                payAdapter.setItems(payItems);
                                                payAdapter.notifyDataSetChanged();
                                                bottomSheetDialog.show();
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns true as soon as any collected cart has crossBorder equal to 1. An empty list returns
     * false.
     */
    private boolean haveCrossBorder() {
        for (BeforeCreateOrderResponse.UserOrdersBean.CartsBean cartsBean : mShoppingCartProducts) {
            if (1 == cartsBean.getCrossBorder()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_before_create_order;
    }

    /**
     * Fetches the first page of up to 50 addresses together with their identity. It stores the
     * address at the given index, its uid and its identity flag, then loads the order rows. When
     * the request fails, the waiting dialog is dismissed.
     */
    private void initAddress(int position) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.store.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .getUserAddrAndIdentity("1", "50")
                .compose(Transformer.<BaseResult<AddressData>>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<AddressData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<AddressData> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Each list item is cast to ChooseAddressItem. If position is past the
                            // end, get throws, the exception is printed and getData is not called,
                            // so the page keeps its previous rows.
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                try {
                                    mChooseAddressItem = (ChooseAddressItem) result.getData().getData().get(position);
                                    addrId = ((ChooseAddressItem) result.getData().getData().get(position)).getUserAddr().getUid();
                                    // An address with a non-null identity counts as identified.
                                    isAlreadyIdentify = ((ChooseAddressItem) result.getData().getData().get(position)).getUserIdentity() != null;
                                    ArrayList<String> cartIds = (ArrayList<String>) getIntent().getSerializableExtra("CARTIDS");
                                    getData(cartIds);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With no addresses, a blank address row is still added so that
                                // row 0 stays the address. The empty addrId makes the settle click
                                // ask for an address.
                                addrId = "";
                                mChooseAddressItem = new ChooseAddressItem();
                                ArrayList<String> cartIds = (ArrayList<String>) getIntent().getSerializableExtra("CARTIDS");
                                getData(cartIds);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the pre-order summary for the cart ids and rebuilds every row. mDialog is passed to
     * both the transformer and the observer.
     */
    @SuppressLint("CheckResult")
    private void getData(ArrayList<String> cartIds) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.store.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .beforeCreateOrder(cartIds)
                .compose(Transformer.<BaseCouponResult<BeforeCreateOrderResponse>>switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<BeforeCreateOrderResponse>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<BeforeCreateOrderResponse> result) {
                        if (200 == result.getCode()) {

                            // Coupon choices are keyed by row index, and the rows are about to be
                            // rebuilt. The selections and the platform coupon are therefore reset,
                            // and the total starts again from the server value.
                            totalAmount = result.getData().getTotalAmount();
                            mCouponSelects.clear();
                            platformCouponId = "";
                            // The total is shown as the double's string, for example 199.5 or 0.0,
                            // and read back as a BigDecimal. Settlement is enabled only when the
                            // total is above zero, so a total of 0.0 greys the button out.
                            tvBeforeCreateOrderTotalPrice.setText(result.getData().getTotalAmount() + "");
                            BigDecimal totalPrice = new BigDecimal(tvBeforeCreateOrderTotalPrice.getText().toString().trim());
                            if (totalPrice.compareTo(BigDecimal.ZERO) == 1) {
                                llBeforeCreateOrderSettlement.setEnabled(true);
                                tvBeforeCreateOrderSettlement.setBackgroundColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.selected));
                                tvBeforeCreateOrderSettlement.setTextColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.white));
                            } else {
                                llBeforeCreateOrderSettlement.setEnabled(false);
                                tvBeforeCreateOrderSettlement.setBackgroundColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.unSettlement));
                                tvBeforeCreateOrderSettlement.setTextColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.unSettlementText));
                            }
                            // createOrder and the platform coupon handler depend on this row
                            // order: the address at 0, then the orders, then the optional invalid
                            // carts, then the response itself last.
                            mItems = new Items();
                            mItems.add(mChooseAddressItem);
                            if (result.getData().getUserOrders() != null && result.getData().getUserOrders().size() > 0) {
                                for (BeforeCreateOrderResponse.UserOrdersBean userOrdersBean : result.getData().getUserOrders()) {
                                    mItems.add(userOrdersBean);
                                    mShoppingCartProducts.addAll(userOrdersBean.getCarts());
                                }
                            }
                            if (result.getData().getInvalidCarts() != null && result.getData().getInvalidCarts().size() > 0) {
                                BeforeCreateOrderResponseInvalid beforeCreateOrderResponseInvalid = new BeforeCreateOrderResponseInvalid();
                                beforeCreateOrderResponseInvalid.setInvalidCarts(result.getData().getInvalidCarts());
                                mItems.add(beforeCreateOrderResponseInvalid);
                            }
                            // The response is added as the last row whether or not platform
                            // coupons exist, so the last index always holds it.
                            if (result.getData().getPlatformCoupons() != null && result.getData().getPlatformCoupons().size() > 0) {
                                mItems.add(result.getData());
                            } else {
                                mItems.add(result.getData());
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Sets a white toolbar and the page title in the brand colour.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("确认订单");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onMessageEvent(final ProductCouponSelectEvent event) {
        productSelectPosition = event.getPosition();
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(BeforeCreateOrderActivity.this);
        View orderPayTypeView = LayoutInflater.from(this).inflate(R.layout.bottom_product_coupon_select, null);
        bottomSheetDialog.setContentView(orderPayTypeView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        RecyclerView couponRecycler = bottomSheetDialog.findViewById(R.id.rv_product_coupon_select);
        ImageView close = bottomSheetDialog.findViewById(R.id.iv_product_coupon_select_close);
        TextView confirm = bottomSheetDialog.findViewById(R.id.tv_product_coupon_select_confirm);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        RxView.clicks(confirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                bottomSheetDialog.dismiss();
            }
        });
        productCouponAdapter = new MultiTypeAdapter();
        productCouponAdapter.register(BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean.class, new SingleCouponViewBinder());
        couponRecycler.setAdapter(productCouponAdapter);
        couponRecycler.setLayoutManager(new LinearLayoutManager(this));
        productCouponItems = new Items();
        for (BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean bean : event.getSingleCoupons()) {
            productCouponItems.add(bean);
        }
        // The extra entry is a new bean with only its name set. It is added after the real
        // coupons, so it is always the last item.
        BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean singleCouponsBean = new BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean();
        singleCouponsBean.setName("不使用商品券");
        productCouponItems.add(singleCouponsBean);
        productCouponAdapter.setItems(productCouponItems);
        productCouponAdapter.notifyDataSetChanged();
        bottomSheetDialog.show();
    }

    //选择分单优惠券
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onMessageEvent(final CouponSelectEvent event) {
        couponSelectPosition = event.getPosition();
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(BeforeCreateOrderActivity.this);
        View orderPayTypeView = LayoutInflater.from(this).inflate(R.layout.bottom_coupon_select, null);
        bottomSheetDialog.setContentView(orderPayTypeView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        RecyclerView couponRecycler = bottomSheetDialog.findViewById(R.id.rv_coupon_select);
        TabLayout tabLayout = bottomSheetDialog.findViewById(R.id.tl_coupon_select);
        ImageView close = bottomSheetDialog.findViewById(R.id.iv_coupon_select_close);
        TextView confirm = bottomSheetDialog.findViewById(R.id.tv_coupon_select_confirm);
        tabLayout.addTab(tabLayout.newTab().setText("可用优惠券"));
        tabLayout.addTab(tabLayout.newTab().setText("不可用优惠券"));
        // The tabs are added before this listener is attached, so the automatic selection of the
        // first tab does not call it. Later tab changes re-register the binder with the tab index
        // as its first argument, replacing the earlier binder for that class, and then filter the
        // list again.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        couponPosition = 0;
                        couponAdapter.register(BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean.class, new CouponViewBinder(0, true));
                        couponAdapter.register(NoDataItem.class, new NoDataViewBinder());
                        getCouponData(event.getFullSubCouponsBeanList(), 0);
                        break;
                    case 1:
                        couponPosition = 1;
                        couponAdapter.register(BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean.class, new CouponViewBinder(1, true));
                        couponAdapter.register(NoDataItem.class, new NoDataViewBinder());
                        getCouponData(event.getFullSubCouponsBeanList(), 1);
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
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        RxView.clicks(confirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                bottomSheetDialog.dismiss();
            }
        });
        // The adapter must exist before getCouponData runs, because that method writes into
        // couponAdapter. The first fill uses tab 0.
        couponAdapter = new MultiTypeAdapter();
        couponAdapter.register(BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean.class, new CouponViewBinder(0, true));
        couponAdapter.register(NoDataItem.class, new NoDataViewBinder());
        couponRecycler.setAdapter(couponAdapter);
        couponRecycler.setLayoutManager(new LinearLayoutManager(this));
        getCouponData(event.getFullSubCouponsBeanList(), 0);
        bottomSheetDialog.show();
    }

    /**
     * Rebuilds couponItems from list. Position 1 keeps the unavailable coupons; position 0, or any
     * other value, keeps the available ones. An empty result becomes a single no-data row, so the
     * sheet is never blank.
     */
    private void getCouponData(List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean> list, int position) {
        couponItems = new Items();
        switch (position) {
            case 0:
                for (BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean bean : list) {
                    if (bean.isAvailable()) {
                        couponItems.add(bean);
                    }
                }
                break;
            case 1:
                for (BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean bean : list) {
                    if (!bean.isAvailable()) {
                        couponItems.add(bean);
                    }
                }
                break;
            default:
                for (BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean bean : list) {
                    if (bean.isAvailable()) {
                        couponItems.add(bean);
                    }
                }
                break;
        }
        if (couponItems.size() <= 0) {
            couponItems.add(new NoDataItem("暂无数据"));
        }
        couponAdapter.setItems(couponItems);
        couponAdapter.notifyDataSetChanged();
    }

    //平台优惠券
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onMessageEvent(final PlatformCouponSelect platformCouponSelect) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(BeforeCreateOrderActivity.this);
        View orderPayTypeView = LayoutInflater.from(this).inflate(R.layout.bottom_coupon_select, null);
        bottomSheetDialog.setContentView(orderPayTypeView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        RecyclerView couponRecycler = bottomSheetDialog.findViewById(R.id.rv_coupon_select);
        TabLayout tabLayout = bottomSheetDialog.findViewById(R.id.tl_coupon_select);
        View line = bottomSheetDialog.findViewById(R.id.hl_two);
        ImageView close = bottomSheetDialog.findViewById(R.id.iv_coupon_select_close);
        TextView confirm = bottomSheetDialog.findViewById(R.id.tv_coupon_select_confirm);
        tabLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        RxView.clicks(confirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                bottomSheetDialog.dismiss();
            }
        });
        platformCouponAdapter = new MultiTypeAdapter();
        platformCouponAdapter.register(BeforeCreateOrderResponse.PlatformCouponsBean.class, new PlatCouponViewBinder(0, true));
        platformCouponAdapter.register(NoDataItem.class, new NoDataViewBinder());
        couponRecycler.setAdapter(platformCouponAdapter);
        couponRecycler.setLayoutManager(new LinearLayoutManager(this));
        getPlatformCouponData(platformCouponSelect.getPlatformCoupons());
        bottomSheetDialog.show();
    }

    /**
     * Copies all platform coupons into a new item list, or a single no-data row when the list is
     * empty, and refreshes the sheet.
     */
    private void getPlatformCouponData(List<BeforeCreateOrderResponse.PlatformCouponsBean> list) {
        platformCouponItems = new Items();
        for (BeforeCreateOrderResponse.PlatformCouponsBean bean : list) {
            platformCouponItems.add(bean);
        }
        if (platformCouponItems.size() <= 0) {
            platformCouponItems.add(new NoDataItem("暂无数据"));
        }
        platformCouponAdapter.setItems(platformCouponItems);
        platformCouponAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(AddressSelectEvent addressSelectEvent) {
        addressPosition = addressSelectEvent.getPosition();
        initAddress(addressPosition);
        AddressSelectEvent stickyEvent = EventBus.getDefault().getStickyEvent(AddressSelectEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(IdentifySuccessEvent identifySuccessEvent) {
        // Reloads the address and order data so isAlreadyIdentify reflects the new identity.
        // Subscribed as sticky so it arrives when this page registers again in onStart; the sticky
        // copy is then removed so it does not linger.
        initAddress(addressPosition);
        IdentifySuccessEvent stickyEvent = EventBus.getDefault().getStickyEvent(IdentifySuccessEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectPayTypeEvent selectPayTypeEvent) {
        mOrderPayTypeItem = selectPayTypeEvent.getOrderPayTypeItem();
        if (selectPayTypeEvent.getOrderPayTypeItem().getName().contains("余额支付")) {
            confirm.setText("余额支付 ￥" + tvBeforeCreateOrderTotalPrice.getText().toString());
        } else {
            confirm.setText(selectPayTypeEvent.getOrderPayTypeItem().getName() + " ￥" + tvBeforeCreateOrderTotalPrice.getText().toString());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferPublicEvent event) {
        TransferToPublicActivity.start(this, event.getOrderPayTypeItem(), batchNo,
                new BigDecimal(tvBeforeCreateOrderTotalPrice.getText().toString().trim()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductCouponSingleEvent event) {
        ((BeforeCreateOrderResponse.UserOrdersBean) mItems.get(productSelectPosition)).setProductCouponName(event.getSingleCouponsBean().getName());
        if (mCouponSelects.size() > 0) {
            //查找现在选择的分单位置之前是否有数据
            boolean isAlreadyCoupon = false;
            for (CouponSelects couponSelects : mCouponSelects) {
                if (couponSelects.getPostion() == productSelectPosition) {
                    couponSelects.setCoupon(new CouponSelects.Coupon(0, event.getSingleCouponsBean().getUid()));
                    isAlreadyCoupon = true;
                    break;
                }
            }
            if (!isAlreadyCoupon) {
                CouponSelects couponSelects = new CouponSelects(productSelectPosition,
                        new CouponSelects.Coupon(0, event.getSingleCouponsBean().getUid()));
                mCouponSelects.add(couponSelects);
            }
        } else {
            CouponSelects couponSelects = new CouponSelects(productSelectPosition,
                    new CouponSelects.Coupon(0, event.getSingleCouponsBean().getUid()));
            mCouponSelects.add(couponSelects);
        }
        mAdapter.notifyItemChanged(productSelectPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderCouponSelectEvent event) {
        ((BeforeCreateOrderResponse.UserOrdersBean) mItems.get(couponSelectPosition)).setCouponName(event.getFullSubCouponsBean().getName());
        if (mCouponSelects.size() > 0) {
            //查找现在选择的分单位置之前是否有数据
            boolean isAlreadyCoupon = false;
            for (CouponSelects couponSelects : mCouponSelects) {
                if (couponSelects.getPostion() == couponSelectPosition) {
                    couponSelects.setCoupon(new CouponSelects.Coupon(1, event.getFullSubCouponsBean().getUid()));
                    isAlreadyCoupon = true;
                    break;
                }
            }
            if (!isAlreadyCoupon) {
                CouponSelects couponSelects = new CouponSelects(couponSelectPosition,
                        new CouponSelects.Coupon(1, event.getFullSubCouponsBean().getUid()));
                mCouponSelects.add(couponSelects);
            }
        } else {
            CouponSelects couponSelects = new CouponSelects(couponSelectPosition,
                    new CouponSelects.Coupon(1, event.getFullSubCouponsBean().getUid()));
            mCouponSelects.add(couponSelects);
        }
        mAdapter.notifyItemChanged(couponSelectPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderPlatformCouponSelectEvent event) {
        String totalPrice = BigDecimal.valueOf(totalAmount).subtract(BigDecimal.valueOf(event.getPlatformCouponsBean().getSubAmount())).toString();
        tvBeforeCreateOrderTotalPrice.setText(totalPrice);
        BigDecimal bigDecimal = new BigDecimal(tvBeforeCreateOrderTotalPrice.getText().toString().trim());
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 1) {
            llBeforeCreateOrderSettlement.setEnabled(true);
            tvBeforeCreateOrderSettlement.setBackgroundColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.selected));
            tvBeforeCreateOrderSettlement.setTextColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.white));
        } else {
            llBeforeCreateOrderSettlement.setEnabled(false);
            tvBeforeCreateOrderSettlement.setBackgroundColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.unSettlement));
            tvBeforeCreateOrderSettlement.setTextColor(ContextCompat.getColor(BeforeCreateOrderActivity.this, R.color.unSettlementText));
        }
        // The last row is the response object. Its platform coupon name is set, and the coupon uid
        // is kept for createOrder. If the cast fails, the exception is printed.
        try {
            ((BeforeCreateOrderResponse) mItems.get(mItems.size() - 1)).setPlatformCouponName(event.getPlatformCouponsBean().getName());
            platformCouponId = "";
            platformCouponId = event.getPlatformCouponsBean().getUid();
            mAdapter.notifyItemChanged(mItems.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPaySuccessEvent wechatPaySuccessEvent) {
        showDialog();
        WechatPaySuccessEvent stickyEvent = EventBus.getDefault().getStickyEvent(WechatPaySuccessEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Posts a sticky cart refresh, then shows a success dialog that neither an outside touch nor
     * back can close. The key listener returns true for back, which consumes it. The positive
     * button closes the page through finishAndRefresh, and the negative button goes to the order
     * list through toMianAndOrder.
     */
    private void showDialog() {
        EventBus.getDefault().postSticky(new RefreshShoppingCartEvent());
        new MaterialDialog.Builder(this)
                .title(R.string.paymentSuccessful)
                .positiveText(R.string.confirmClosed)
                .negativeText(R.string.seeMineOrder)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishAndRefresh();
                    }
                })
                .canceledOnTouchOutside(false)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                })
                .positiveColor(ContextCompat.getColor(this, R.color.selected))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        toMianAndOrder();
                    }
                })
                .show();
    }

    /**
     * Posts a refresh event chosen by the SOURCETYPE extra and finishes this page: ORDERLIST posts
     * CancelOrderEvent, ORDERDETAIL posts RefreshOrderDetailEvent, and other values post nothing.
     * With no extra, switch on a null string throws NullPointerException, and the catch block
     * posts a cart refresh instead. MineOrderActivity is started afterwards in every case.
     */
    private void toMianAndOrder() {
        //刷新
        try {
            String type = getIntent().getStringExtra("SOURCETYPE");
            switch (type) {
                case "ORDERLIST":
                    EventBus.getDefault().postSticky(new CancelOrderEvent());
                    finish();
                    break;
                case "ORDERDETAIL":
                    EventBus.getDefault().postSticky(new RefreshOrderDetailEvent());
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } catch (Exception e) {
            EventBus.getDefault().postSticky(new RefreshShoppingCartEvent());
            finish();
            e.printStackTrace();
        }
        ActivityUtils.startActivity(new Intent().setClass(this, MineOrderActivity.class));
    }

    /**
     * Does the same SOURCETYPE handling as toMianAndOrder, including the cart refresh when the
     * extra is missing, but only finishes the page and starts nothing.
     */
    private void finishAndRefresh() {
        //刷新
        try {
            String type = getIntent().getStringExtra("SOURCETYPE");
            switch (type) {
                case "ORDERLIST":
                    EventBus.getDefault().postSticky(new CancelOrderEvent());
                    finish();
                    break;
                case "ORDERDETAIL":
                    EventBus.getDefault().postSticky(new RefreshOrderDetailEvent());
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } catch (Exception e) {
            EventBus.getDefault().postSticky(new RefreshShoppingCartEvent());
            finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribers are registered only while the page is started, so non-sticky events posted
        // while it is stopped are missed. The address, identity and WeChat success handlers are
        // sticky so that they still arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering pairs with the register call in onStart. Sticky events posted after this
        // point wait until the page starts again.
        EventBus.getDefault().unregister(this);
    }
}
