/*
 * Shows the payment screen for one existing order and pays it by Alipay, WeChat, account balance
 * or a transfer screen. Order details arrive as Intent extras (ORDERID, FACTAMOUNT, address and
 * identity fields). onCreate fills the views from them, asks the server for time left and account
 * balance, and only when time remains loads the payment-method list. The chosen method arrives as
 * a SelectPayTypeEvent and is kept in mOrderPayTypeItem, which the pay button reads to pick a
 * path. Alipay results return through mHandler and WeChat success as a sticky
 * WechatPaySuccessEvent; both end in showDialog, whose buttons post refresh events chosen by the
 * SOURCETYPE extra.
 */
package com.dorrevik.lishou.orderpay;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.entity.WechatResult;
import com.dorrevik.lishou.mine.MineOrderActivity;
import com.dorrevik.lishou.mine.event.CancelOrderEvent;
import com.dorrevik.lishou.mine.event.RefreshOrderDetailEvent;
import com.dorrevik.lishou.orderpay.adapter.OrderPayTypeViewBinder;
import com.dorrevik.lishou.orderpay.entity.OrderPayExpire;
import com.dorrevik.lishou.orderpay.entity.OrderPayType;
import com.dorrevik.lishou.orderpay.entity.OrderPayTypeItem;
import com.dorrevik.lishou.orderpay.entity.ParamUserOrderPay;
import com.dorrevik.lishou.orderpay.event.PasswordSettingSuccessEvent;
import com.dorrevik.lishou.orderpay.event.SelectPayTypeEvent;
import com.dorrevik.lishou.orderpay.event.TransferPublicEvent;
import com.dorrevik.lishou.orderpay.event.WechatPaySuccessEvent;
import com.dorrevik.lishou.orderpay.service.OrderPayService;
import com.dorrevik.lishou.shoppingcart.entity.PayResult;
import com.dorrevik.lishou.shoppingcart.event.RefreshShoppingCartEvent;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单
 */
public class OrderPayActivity extends BaseAppCompatActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call, so initPreData
     * and initAdapter must run after it.
     */
    @BindView(R.id.tv_order_pay_contact)
    TextView tvOrderPayContact;
    @BindView(R.id.tv_order_pay_phone)
    TextView tvOrderPayPhone;
    @BindView(R.id.tv_order_pay_default_address)
    TextView tvOrderPayDefaultAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.ll_order_pay_identify)
    LinearLayout llOrderPayIdentify;
    @BindView(R.id.tv_order_pay_identify_name)
    TextView tvOrderPayIdentifyName;
    @BindView(R.id.tv_order_pay_identify_id)
    TextView tvOrderPayIdentifyId;
    @BindView(R.id.rv_order_pay_type)
    RecyclerView rvOrderPayType;
    @BindView(R.id.ll_order_pay_countdown_tip)
    LinearLayout llOrderPayCountdownTip;
    @BindView(R.id.cv_order_pay_countdown_tip)
    CountdownView cvOrderPayCountdownTip;
    @BindView(R.id.tv_order_pay_count)
    TextView tvOrderPayCount;
    @BindView(R.id.tv_order_pay_amount)
    TextView tvOrderPayAmount;
    @BindView(R.id.tv_order_pay_freight)
    TextView tvOrderPayFreight;
    @BindView(R.id.tv_order_pay_offer)
    TextView tvOrderPayOffer;
    @BindView(R.id.tv_order_pay_payable)    TextView    tvOrderPayPayable;
    ImageView                    ivOrderPayTransferToPublic;
    @BindView(R.id.tv_order_pay_pay)
    TextView tvOrderPayPay;
    /**
     * Balance from the getOrderExpireAndAddr response in initPreData; it stays null until that
     * call succeeds with time left, and the balance-pay check in tvOrderPayPayOnclick compares
     * against it.
     */
    private BigDecimal  accountAmount;
    /**
     * Whether the user has a payment password; set by initPreData and again each time the balance
     * path re-queries the order.
     */
    private boolean     isSetPassword;
    /**
     * Payment-method rows built by getPayType; a new Items list replaces the old one on every
     * successful load.
     */
    private Items mItems;

    //放物品
    private MultiTypeAdapter mAdapter;
    //标识当前选择的支付方式
    private OrderPayTypeItem mOrderPayTypeItem;
    /**
     * Message code that routes the Alipay result map from the worker thread in alipay() into
     * handleMessage.
     */
    private static final int SDK_PAY_FLAG  = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final String BASE_URL = "https://api.shop.example/";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 获取同步返回结果
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The same end point a WeChat payment reaches through
                        // WechatPaySuccessEvent.
                        showDialog();
                    } else {
                        // 非“9000”时提示返回的信息
                        ToastUtils.showLong(payResult.getMemo());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    /**
     * Hides the countdown tip, then shows a modal dialog: the key listener returns true for
     * KEYCODE_BACK so back is consumed, and outside touches don't cancel it, leaving only confirm
     * (finishAndRefresh) or view orders (toMianAndOrder).
     */
    private void showDialog() {
        llOrderPayCountdownTip.setVisibility(View.GONE);
        cvOrderPayCountdownTip.setVisibility(View.GONE);
        new MaterialDialog.Builder(OrderPayActivity.this)
                .title(R.string.paymentSuccessful)
                .positiveText(R.string.confirmClosed)
                .negativeText(R.string.seeMineOrder)
                .onPositive((dialog, which) -> {
                    finishAndRefresh();
                })
                .canceledOnTouchOutside(false)
                .keyListener((DialogInterface dialog, int keyCode, KeyEvent event) ->
                        keyCode == KeyEvent.KEYCODE_BACK)
                .positiveColor(ContextCompat.getColor(this, R.color.selected))
                .onNegative((dialog, which) -> toMianAndOrder())
                .show();
    }

    /**
     * Tells the opening screen to refresh, chosen by the SOURCETYPE extra: ORDERLIST posts
     * CancelOrderEvent, ORDERDETAIL posts RefreshOrderDetailEvent, any other value just finishes.
     * The events are sticky, so a subscriber that registers later still receives them.
     */
    private void finishAndRefresh() {
        try {
            switch (getIntent().getStringExtra("SOURCETYPE")) {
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

    /**
     * Same routing as finishAndRefresh, then opens MineOrderActivity; finish() only schedules
     * destruction, so starting an activity afterwards still works.
     */
    private void toMianAndOrder() {
        try {
            switch (getIntent().getStringExtra("SOURCETYPE")) {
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

    @OnClick(R.id.tv_order_pay_pay)
    void tvOrderPayPayOnclick() {
        MobclickAgentUtil.clickStatistics(this, "Pay");
        MobclickAgentUtil.clickStatistics(this, "shopping_cart");

        // With no method selected only a toast is shown. Otherwise the path is picked by substring
        // of the selected name, checked in the order Alipay, WeChat, balance; the first match wins
        // and any other name gets the payTypeNotUsed toast.
        if (mOrderPayTypeItem != null) {
            if (mOrderPayTypeItem.getName().contains("支付宝")) {
                pay(getIntent().getStringExtra("CARTIDS"), getIntent().getStringExtra("ADDRID"), "支付宝");
            } else if (mOrderPayTypeItem.getName().contains("微信")) {
                pay(getIntent().getStringExtra("CARTIDS"), getIntent().getStringExtra("ADDRID"), "微信");
            } else if (mOrderPayTypeItem.getName().contains("余额支付")) {
                // Balance payment re-queries the order first, so it acts on the current time left
                // and password flag rather than the values loaded at startup.
                RxHttpUtils.getSInstance()
                        .baseUrl(BASE_URL)
                        .addHeaders(HeaderUtil.getHeader())
                        .createSApi(OrderPayService.class)
                        .getOrderExpireAndAddr(getIntent().getStringExtra("ORDERID"))
                        .compose(Transformer.switchSchedulers(mDialog))
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver<BaseResult<OrderPayExpire>>(mDialog) {
                            @Override
                            protected void onError(String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseResult<OrderPayExpire> response) {
                                if ("0".equals(response.getErrMsg().getCode())) {
                                    // Continues only while the order still has time left and the
                                    // response code is "0"; otherwise nothing further happens.
                                    if (response.getData().getTimeLeft() > 0) {
                                        isSetPassword = response.getData().isHasPassword();
                                        // Without a password the user is sent to set one with
                                        // ISSETTING; a PasswordSettingSuccessEvent, when received,
                                        // reloads this screen's data.
                                        if (!isSetPassword) {
                                            Intent intent = new Intent();
                                            intent.putExtra("ISSETTING", true);
                                            intent.setClass(OrderPayActivity.this, SettingPasswordInputActivity.class);
                                            ActivityUtils.startActivity(intent);
                                        } else {
                                            //再判断是否足够支付
                                            if (BigDecimal.valueOf(OrderPayActivity.this.getIntent().getDoubleExtra("FACTAMOUNT", 0.00)).compareTo(accountAmount) == 1) {
                                                ToastUtils.showShort(R.string.insufficientBalance);
                                            } else {
                                                // Passes the order id, the chosen method's uid, code
                                                // and name, and the goods price to the password
                                                // screen with BALANCEPAY set.
                                                Intent intent = new Intent();
                                                intent.putExtra("BALANCEPAY", true);
                                                intent.putExtra("ORDERID", OrderPayActivity.this.getIntent().getStringExtra("ORDERID"));
                                                intent.putExtra("UID",mOrderPayTypeItem.getUid());
                                                intent.putExtra("CODE",mOrderPayTypeItem.getCode());
                                                intent.putExtra("NAME",mOrderPayTypeItem.getName());
                                                intent.putExtra("BABYPRICE", OrderPayActivity.this.getIntent().getDoubleExtra("BABYPRICE", 0.00));

                                                intent.setClass(OrderPayActivity.this, SettingPasswordInputActivity.class);
                                                ActivityUtils.startActivity(intent);
                                            }
                                        }
                                    }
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
     * Builds a request holding one detail for the whole FACTAMOUNT under the selected method, then
     * asks the server for a signed Alipay order string or WeChat prepay data, depending on type.
     * mOrderPayTypeItem must be non-null, which the click handler checks. Without a network
     * connection only a toast is shown.
     */
    private void pay(final String id, final String addrID, String type) {
        if (NetworkUtils.isConnected()) {
            ParamUserOrderPay pay = new ParamUserOrderPay();
            pay.setUserOrderId(getIntent().getStringExtra("ORDERID"));
            List<ParamUserOrderPay.UserOrderPayDetail> list = new ArrayList<>();
            ParamUserOrderPay.UserOrderPayDetail detail = new ParamUserOrderPay.UserOrderPayDetail();
            detail.setPayMethodId(mOrderPayTypeItem.getUid());
            detail.setPayMethodCode(mOrderPayTypeItem.getCode());
            detail.setPayMethodName(mOrderPayTypeItem.getName());
            detail.setRefId(getIntent().getStringExtra("ORDERID"));
            // BigDecimal.valueOf goes through Double.toString, so 88.5 becomes exactly 88.5 rather
            // than the long binary expansion new BigDecimal(double) would give.
            detail.setAmount(BigDecimal.valueOf(getIntent().getDoubleExtra("FACTAMOUNT", 0.00)));
            list.clear();
            list.add(detail);
            pay.setDetails(list);

            // type must be one of the two strings tvOrderPayPayOnclick passes; any other value
            // sends no request.
            if ("支付宝".equals(type)) {
                RxHttpUtils.getSInstance()
                        .baseUrl(BASE_URL)
                        .addHeaders(HeaderUtil.getHeader())
                        .createSApi(OrderPayService.class)
                        .getAliPayAuth(pay)
                        .compose(Transformer.switchSchedulers(mDialog))
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver<BaseResult<String>>(mDialog) {
                            @Override
                            protected void onError(String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseResult<String> response) {
                                if ("0".equals(response.getErrMsg().getCode())) {
                                    // The response data is the order string handed unchanged to
                                    // the Alipay SDK.
                                    OrderPayActivity.this.alipay(response.getData());
                                } else {
                                    ToastUtils.showShort(response.getErrMsg().getMsg());
                                }
                            }
                        });
            } else if ("微信".equals(type)) {
                RxHttpUtils.getSInstance()
                        .baseUrl(BASE_URL)
                        .addHeaders(HeaderUtil.getHeader())
                        .createSApi(OrderPayService.class)
                        .getWxPayAuth(pay)
                        .compose(Transformer.switchSchedulers(mDialog))
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver<BaseResult<WechatResult>>(mDialog) {
                            @Override
                            protected void onError(String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseResult<WechatResult> response) {
                                if ("0".equals(response.getErrMsg().getCode())) {
                                    // The WechatResult is turned back into JSON so wechatpay can
                                    // read its fields by key name.
                                    OrderPayActivity.this.wechatpay(new Gson().toJson(response.getData()));
                                } else {
                                    ToastUtils.showShort(response.getErrMsg().getMsg());
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showShort(R.string.netNotConnected);
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the
     * main thread.
     */
    private void alipay(String orderInfo) {
        final String orderInfos = orderInfo;
        Runnable payRunnable = () -> {
            PayTask payTask = new PayTask(OrderPayActivity.this);
            Map<String, String> resultMap = payTask.payV2(orderInfos, true);
            Log.i("msp", resultMap.toString());

            // The result map travels in msg.obj with what set to SDK_PAY_FLAG, so handleMessage
            // takes the payment branch.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = resultMap;
            mHandler.sendMessage(msg);
        };
        // 在子线程中发起支付，结果通过mHandler回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Registers the app id with the WeChat API before sending a PayReq whose fields come from the
     * server response.
     */
    private void wechatpay(String orderInfos) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
        wxApi.registerApp(WECHAT_APP_ID);

        try {
            // Each getString throws JSONException when its key is missing; the catch only logs, so
            // a request is sent only when all seven keys are present.
            JSONObject json = new JSONObject(orderInfos);

            PayReq req = new PayReq();
            req.appId = json.getString("appId"); //应用APPID
            req.partnerId = json.getString("mchId"); //商户号
            req.prepayId = json.getString("prepayId"); //预支付订单号
            req.nonceStr = json.getString("nonceString"); //随机字符串
            req.timeStamp = json.getString("timestamp"); //时间戳
            req.packageValue = json.getString("pkg");
            req.sign = json.getString("sign"); //签名
            req.extData = "app data"; // optional
            // No payment result comes back from this call; success reaches this screen later as a
            // WechatPaySuccessEvent.
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initPreData, which writes to the bound views.
        ButterKnife.bind(this);

        initToolbar();
        initPreData();
        initAdapter();
    }

    /**
     * mAdapter must exist before getPayType's callback calls setItems on it.
     */
    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(OrderPayTypeItem.class, new OrderPayTypeViewBinder());
        rvOrderPayType.setAdapter(mAdapter);
        rvOrderPayType.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Loads the payment methods, filters them by the DELERTYPE preference and annotates the
     * balance method with accountAmount, which is passed in rather than read from the field.
     */
    private void getPayType(BigDecimal accountAmount) {
        RxHttpUtils.getSInstance()
                .baseUrl(BASE_URL)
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
                    protected void onSuccess(BaseResult<OrderPayType> response) {
                        if ("0".equals(response.getErrMsg().getCode())) {
                            mItems = new Items();
                            //该类型下不显示对公转账
                            if("01".equals(SPUtils.getInstance().getString("DELERTYPE"))){
                                for (OrderPayTypeItem item : response.getData().getData()) {
                                    if(!"对公转账".equals(item.getName())){
                                        // Items with code "06" get the balance appended to their
                                        // name and are enabled only when it covers FACTAMOUNT:
                                        // balance 50.00 against 50.0 compares 0, since compareTo
                                        // ignores scale, and is enabled; 49.99 compares -1 and is
                                        // disabled. Other items are added unchanged.
                                        if("06".equals(item.getCode())){
                                            item.setName(item.getName() + "(账户余额￥" + accountAmount.toString() + ")");
                                            //余额是否足以支付
                                            if (accountAmount.compareTo(new BigDecimal(""+getIntent().getDoubleExtra("FACTAMOUNT", 0.00))) == 1 || accountAmount.compareTo(new BigDecimal(""+getIntent().getDoubleExtra("FACTAMOUNT", 0.00))) == 0) {
                                                item.setEnable(true);
                                            }else {
                                                item.setEnable(false);
                                            }
                                            mItems.add(item);
                                        }else {
                                            mItems.add(item);
                                        }
                                    }
                                }
                            }else {
                                // Same annotation and enabling rule as above, without the name
                                // filter.
                                for (OrderPayTypeItem item : response.getData().getData()) {
                                    if("06".equals(item.getCode())){
                                        item.setName(item.getName() + "(账户余额￥" + accountAmount.toString() + ")");
                                        //余额是否足以支付
                                        if (accountAmount.compareTo(new BigDecimal(""+getIntent().getDoubleExtra("FACTAMOUNT", 0.00))) == 1 || accountAmount.compareTo(new BigDecimal(""+getIntent().getDoubleExtra("FACTAMOUNT", 0.00))) == 0) {
                                            item.setEnable(true);
                                        }else {
                                            item.setEnable(false);
                                        }
                                        mItems.add(item);
                                    }else {
                                        mItems.add(item);
                                    }
                                }
                            }

                            // Replaces the adapter's list and redraws all rows.
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Fills the address, identity and amount views from extras, then queries time left and
     * balance. It runs again on PasswordSettingSuccessEvent, which restarts the countdown and
     * reloads the method list.
     */
    private void initPreData() {
        // Posted non-sticky, so only subscribers registered at this moment receive it.
        EventBus.getDefault().post(new RefreshShoppingCartEvent());

        tvOrderPayContact.setText(getIntent().getStringExtra("CONTACT"));
        tvOrderPayPhone.setText(getIntent().getStringExtra("MOBILE"));
        tvAddressDetail.setText(getIntent().getStringExtra("ADDRESS"));
        // An ISDEFAULT value of 1 shows the default-address label; a missing extra defaults to 0
        // and hides it.
        if (1 == getIntent().getIntExtra("ISDEFAULT", 0)) {
            tvOrderPayDefaultAddress.setVisibility(View.VISIBLE);
        } else {
            tvOrderPayDefaultAddress.setVisibility(View.GONE);
        }

        try {
            if (TextUtils.isEmpty(getIntent().getStringExtra("IDENTIFYNAME"))) {
                llOrderPayIdentify.setVisibility(View.GONE);
            } else {
                llOrderPayIdentify.setVisibility(View.VISIBLE);
                // Only the last character of the name is shown: "ABC" becomes "已实名：**C".
                tvOrderPayIdentifyName.setText("已实名：**" + getIntent().getStringExtra("IDENTIFYNAME").substring(getIntent().getStringExtra("IDENTIFYNAME").length() - 1));

                // Keeps the first three and last four characters: "123456789012345678" becomes
                // "123****5678".
                tvOrderPayIdentifyId.setText(getIntent().getStringExtra("IDENTIFYNO").substring(0, 3) + "****" +
                        getIntent().getStringExtra("IDENTIFYNO").substring(getIntent().getStringExtra("IDENTIFYNO").length() - 4));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Amounts print through Double.toString, so 88.5 shows as ￥88.5 and 100 as ￥100.0.
        tvOrderPayCount.setText("" + getIntent().getIntExtra("BABYCOUNT", 0));
        tvOrderPayAmount.setText("￥" + getIntent().getDoubleExtra("BABYPRICE", 0.00));
        tvOrderPayFreight.setText("￥" + getIntent().getDoubleExtra("FREIGHTPRICE", 0.00));
        tvOrderPayOffer.setText("￥" + getIntent().getDoubleExtra("PREFERENTFEE", 0.00));
        tvOrderPayPayable.setText("￥" + getIntent().getDoubleExtra("FACTAMOUNT", 0.00));

        RxHttpUtils.getSInstance()
                .baseUrl(BASE_URL)
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(OrderPayService.class)
                .getOrderExpireAndAddr(getIntent().getStringExtra("ORDERID"))
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<OrderPayExpire>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<OrderPayExpire> response) {
                        if ("0".equals(response.getErrMsg().getCode())) {
                            // timeLeft is multiplied by 1000 for CountdownView: 900 becomes
                            // 900000, a fifteen-minute countdown, and the activity finishes when
                            // it ends.
                            if (response.getData().getTimeLeft()>0) {
                                llOrderPayCountdownTip.setVisibility(View.VISIBLE);
                                cvOrderPayCountdownTip.setVisibility(View.VISIBLE);
                                cvOrderPayCountdownTip.start(response.getData().getTimeLeft() * 1000);
                                cvOrderPayCountdownTip.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                    @Override
                                    public void onEnd(CountdownView cv) {
                                        OrderPayActivity.this.finish();
                                    }
                                });
                                // Methods load only when time remains, so an expired order shows
                                // an empty list; the balance goes straight to getPayType and is
                                // also kept for the pay button's check.
                                getPayType(response.getData().getAccountAmount());
                                OrderPayActivity.this.accountAmount = response.getData().getAccountAmount();
                                OrderPayActivity.this.isSetPassword = response.getData().isHasPassword();
                            }else {
                                llOrderPayCountdownTip.setVisibility(View.GONE);
                                cvOrderPayCountdownTip.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("支付");
    }

    /**
     * Stores the chosen method for the pay button and shows it with the amount: a balance method
     * with FACTAMOUNT 88.5 reads "余额支付 ￥88.5", dropping the balance suffix that getPayType added
     * to the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectPayTypeEvent event) {
        mOrderPayTypeItem = event.getOrderPayTypeItem();
        if (event.getOrderPayTypeItem().getName().contains("余额支付")) {
            tvOrderPayPay.setText("余额支付 ￥"+getIntent().getDoubleExtra("FACTAMOUNT", 0.00));
        } else {
            tvOrderPayPay.setText(event.getOrderPayTypeItem().getName() +" ￥"+getIntent().getDoubleExtra("FACTAMOUNT", 0.00));
        }
    }

    /**
     * Reloading refreshes isSetPassword and accountAmount after a password is set; it also reposts
     * RefreshShoppingCartEvent and restarts the countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PasswordSettingSuccessEvent event) {
        initPreData();
    }

    /**
     * Sticky, so an event posted while this activity was stopped and unregistered is still
     * delivered when onStart registers again; removing it afterwards keeps it from firing on the
     * next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPaySuccessEvent event) {
        showDialog();
        WechatPaySuccessEvent stickyEvent = EventBus.getDefault().getStickyEvent(WechatPaySuccessEvent.class);
        //Better check that an event was actually posted before
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Builds the same single-detail request as pay(), taking the method from the event instead of
     * mOrderPayTypeItem, and sends it serialized to TransferToPublicActivity with the order id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TransferPublicEvent event) {
        ParamUserOrderPay pay = new ParamUserOrderPay();
        pay.setUserOrderId(getIntent().getStringExtra("ORDERID"));
        List<ParamUserOrderPay.UserOrderPayDetail> list = new ArrayList<>();
        ParamUserOrderPay.UserOrderPayDetail detail = new ParamUserOrderPay.UserOrderPayDetail();
        detail.setPayMethodId(event.getOrderPayTypeItem().getUid());
        detail.setPayMethodCode(event.getOrderPayTypeItem().getCode());
        detail.setPayMethodName(event.getOrderPayTypeItem().getName());
        detail.setRefId(getIntent().getStringExtra("ORDERID"));
        detail.setAmount(BigDecimal.valueOf(getIntent().getDoubleExtra("FACTAMOUNT", 0.00)));
        list.clear();
        list.add(detail);
        pay.setDetails(list);
        Intent intent = new Intent();
        intent.setClass(OrderPayActivity.this, TransferToPublicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAMUSERORDERPAY", pay);
        intent.putExtras(bundle);
        intent.putExtra("ORDERID", getIntent().getStringExtra("ORDERID"));
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(OrderPayActivity.this)
                .title(R.string.orderNotPaid)
                .content(R.string.backPayTip)
                .positiveText(R.string.continuePay)
                .negativeText(R.string.confirmAway)
                .onNegative((dialog, which) -> OrderPayActivity.this.finish())
                .canceledOnTouchOutside(false)
                .positiveColor(ContextCompat.getColor(this, R.color.selected))
                .onPositive((dialog, which) -> {

                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
