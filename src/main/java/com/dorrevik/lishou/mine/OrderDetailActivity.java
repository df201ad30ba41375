/*
 * Loads one order, picked by the ORDERID intent extra, and fills the order detail screen:
 * recipient, masked phone and identity number, price totals, the product list, and two action
 * buttons chosen by the order's status. For an unpaid order, the second button builds a bottom
 * payment sheet. The sheet is shown only after two chained requests return the account balance and
 * then the payment methods. The chosen method arrives as a SelectPayTypeEvent, and confirming
 * hands the batch number to pay, which goes to Alipay, WeChat Pay or balance payment. The fields
 * amount, accountAmount, batchNo, confirm and mOrderPayTypeItem carry state between the sheet, the
 * EventBus handlers and pay, and EventBus delivers only between onStart and onStop.
 */
package com.dorrevik.lishou.mine;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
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
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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
import com.dorrevik.lishou.mine.adapter.OrderDetailProductViewBinder;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.dorrevik.lishou.mine.entity.MineOrderProductItem;
import com.dorrevik.lishou.mine.event.CancelOrderEvent;
import com.dorrevik.lishou.mine.event.RefreshOrderDetailEvent;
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

public class OrderDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.ll_order_detail_identify)
    LinearLayout llOrderDetailIdentify;
    @BindView(R.id.tv_order_detail_name)
    TextView tvOrderDetailName;
    @BindView(R.id.tv_order_detail_phone)
    TextView tvOrderDetailPhone;
    @BindView(R.id.tv_order_detail_address_default)
    TextView tvOrderDetailAddressDefault;
    @BindView(R.id.tv_order_detail_address)
    TextView tvOrderDetailAddress;
    @BindView(R.id.tv_order_detail_identify_name)
    TextView tvOrderDetailIdentifyName;
    @BindView(R.id.tv_order_detail_identify_id)
    TextView tvOrderDetailIdentifyId;
    @BindView(R.id.rv_order_detail_product)
    RecyclerView rvOrderDetailProduct;
    @BindView(R.id.tv_order_detail_all_price)
    TextView tvOrderDetailAllPrice;
    @BindView(R.id.tv_order_detail_freight)
    TextView tvOrderDetailFreight;
    @BindView(R.id.tv_order_detail_offer_price)
    TextView tvOrderDetailOfferPrice;
    @BindView(R.id.tv_order_detail_actual_price)
    TextView tvOrderDetailActualPrice;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_order_detail_status)
    TextView tvOrderDetailStatus;
    @BindView(R.id.cv_order_detail_countdown)
    CountdownView cvOrderDetailCountdown;
    @BindView(R.id.tv_order_detail_confirm_receipt)
    TextView tvOrderDetailConfirmReceipt;
    @BindView(R.id.tv_order_detail_brand_name)
    TextView tvOrderDetailBrandName;
    @BindView(R.id.tv_order_detail_option_one)
    TextView tvOrderDetailOptionOne;
    @BindView(R.id.tv_order_detail_option_two)
    TextView tvOrderDetailOptionTwo;
    @BindView(R.id.ll_order_detail_option_two)
    LinearLayout llOrderDetailOptionTwo;
    @BindView(R.id.tv_copy_order_no)
    TextView tvCopyOrderNo;
    @BindView(R.id.ll_order_detail_countdown_tip)
    LinearLayout llOrderDetailCountdownTip;
    @BindView(R.id.cv_order_detail_countdown_tip)
    CountdownView cvOrderDetailCountdownTip;
    /**
     * Replaced with a new adapter on every successful load by initAdapter, so the product binder
     * always matches the status of the latest response.
     */
    private MultiTypeAdapter mAdapter;
    private Items mItems;
    /**
     * The last method picked through SelectPayTypeEvent; null until one is picked. It is not
     * cleared when a sheet closes, so a later sheet starts with the earlier choice. Both the
     * confirm tap and pay check it for null.
     */
    private OrderPayTypeItem mOrderPayTypeItem;
    /**
     * Rebuilt each time showBottomPay runs, so reopening the sheet lists the fetched methods
     * afresh instead of appending to the old list.
     */
    private MultiTypeAdapter payAdapter;
    private Items payItems;
    /**
     * The answer of the last isSetPassword request; it chooses between opening password setup and
     * going on with balance payment.
     */
    private boolean isSetPassword;
    /**
     * Set by getPayType from the balance request before the methods request starts; read to label
     * and enable the balance method and again in pay for the sufficiency check. It is null until
     * the first balance response arrives.
     */
    private BigDecimal accountAmount;

    /**
     * Tags the message that goAlipay posts, so handleMessage can tell the Alipay result apart from
     * any other message.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The order's total real amount, copied when the pay button is tapped. It feeds the confirm
     * label, the balance check in pay and the transfer screen. It stays 0 until that tap.
     */
    private double amount;
    /**
     * The batch number of the payment sheet shown last.
     */
    private String batchNo;
    /**
     * The confirm view of the sheet built most recently by showBottomPay; the SelectPayTypeEvent
     * handler relabels it, so that event needs a sheet to have been built first.
     */
    private TextView confirm;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the main looper. The Alipay worker thread posts here, and the toast and finish then run on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in goAlipay; PayResult supplies
                    // the status and memo that the branch below reads.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        OrderDetailActivity.this.finish();
                    } else {
                        // Any status other than 9000 leaves the screen open and shows the memo, so
                        // the user can pay again from the same button.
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
    protected void initView() {
        super.initView();
        initToolbar();
        iniData(getIntent().getStringExtra("ORDERID"));
        // Turns off nested scrolling so the product list does not run its own nested scroll inside
        // its scrolling parent.
        rvOrderDetailProduct.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the content view; every method here that touches those
        // views depends on this having run.
        ButterKnife.bind(this);
    }

    /**
     * Builds a fresh adapter whose product binder is given the order status, so rows can render
     * per status. onSuccess calls this first and only sets the items at its end.
     */
    private void initAdapter(int status) {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(MineOrderProductItem.class, new OrderDetailProductViewBinder(status));
        rvOrderDetailProduct.setAdapter(mAdapter);
        rvOrderDetailProduct.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fetches the order and builds the screen only when errMsg code is "0". Any other code leaves
     * the views unchanged and shows no toast; a transport error shows errorMsg. The click
     * listeners set below capture this response, so they act on the data of the load that set them
     * until a reload replaces them.
     */
    private void iniData(String orderid) {
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getOrderInfo(orderid)
                .compose(Transformer.<BaseResult<MineOrderItem>>switchSchedulers(mDialog))
                .compose(this.<BaseResult<MineOrderItem>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<MineOrderItem>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<MineOrderItem> mineOrderItemBaseResult) {
                        if ("0".equals(mineOrderItemBaseResult.getErrMsg().getCode())) {
                            initAdapter(mineOrderItemBaseResult.getData().getOrder().getStatus());
                            // Each known status sets the two buttons' visibility, labels and click
                            // handlers, and the status text: 1 awaiting payment, 2 awaiting
                            // shipment, 3 partly shipped, 4 on the way, 5 completed, 6 cancelled,
                            // 7 public transfer awaiting confirmation, 8 confirmed. A status
                            // outside 1 to 8 leaves the buttons and status text as the layout or
                            // an earlier load left them.
                            switch (mineOrderItemBaseResult.getData().getOrder().getStatus()){
                                case 1:
                                    // timeLeft is read as seconds and turned into milliseconds for
                                    // the countdowns. For example, 900 becomes 900,000 ms, which
                                    // counts down 15 minutes. Cancel, pay and both countdowns
                                    // appear only while time remains.
                                    if(mineOrderItemBaseResult.getData().getTimeLeft()>0){
                                        tvOrderDetailOptionOne.setVisibility(View.VISIBLE);
                                        llOrderDetailOptionTwo.setVisibility(View.VISIBLE);
                                        tvOrderDetailOptionOne.setText("取消订单");
                                        tvOrderDetailOptionTwo.setText("付款");
                                        cvOrderDetailCountdown.setVisibility(View.VISIBLE);
                                        llOrderDetailCountdownTip.setVisibility(View.VISIBLE);
                                        cvOrderDetailCountdown.start(mineOrderItemBaseResult.getData().getTimeLeft()*1000);
                                        cvOrderDetailCountdownTip.start(mineOrderItemBaseResult.getData().getTimeLeft()*1000);
                                        // When the main countdown reaches zero, it hides the
                                        // countdown and both buttons without reloading, so an
                                        // expired order can no longer be cancelled or paid from
                                        // this screen. The status text stays as it was.
                                        cvOrderDetailCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                            @Override
                                            public void onEnd(CountdownView cv) {
                                                cvOrderDetailCountdown.setVisibility(View.GONE);
                                                tvOrderDetailOptionOne.setVisibility(View.GONE);
                                                llOrderDetailOptionTwo.setVisibility(View.GONE);
                                            }
                                        });
                                        cvOrderDetailCountdownTip.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                            @Override
                                            public void onEnd(CountdownView cv) {
                                                llOrderDetailCountdownTip.setVisibility(View.GONE);
                                            }
                                        });
                                    }else{
                                        // With no time left, the countdowns and both actions are
                                        // hidden at once.
                                        llOrderDetailCountdownTip.setVisibility(View.GONE);
                                        cvOrderDetailCountdown.setVisibility(View.GONE);
                                        tvOrderDetailOptionOne.setVisibility(View.GONE);
                                        llOrderDetailOptionTwo.setVisibility(View.GONE);
                                    }

                                    // Both listeners are set even when the buttons are hidden.
                                    // Cancel passes the BATCHNO extra, not the order uid. Option
                                    // "0" makes cancelOrder ask for confirmation and then call the
                                    // cancel endpoint.
                                    tvOrderDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelOrder("0", getIntent().getStringExtra("BATCHNO"));
                                        }
                                    });
                                    llOrderDetailOptionTwo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showBottomPay(getIntent().getStringExtra("BATCHNO"));
                                            // amount is set just after showBottomPay returns. The
                                            // sheet only appears once its two requests complete,
                                            // so amount is in place before any method can be
                                            // picked or confirmed.
                                            amount=mineOrderItemBaseResult.getData().getTotalRealAmount();
                                        }
                                    });
                                    tvOrderDetailStatus.setText("待支付");
                                    break;
                                case 2:
                                    // Nothing can be done while waiting for shipment, so both
                                    // actions are hidden.
                                    tvOrderDetailOptionOne.setVisibility(View.GONE);
                                    llOrderDetailOptionTwo.setVisibility(View.GONE);
                                    tvOrderDetailStatus.setText("待发货");
                                    break;
                                case 3:
                                    tvOrderDetailOptionOne.setVisibility(View.VISIBLE);
                                    llOrderDetailOptionTwo.setVisibility(View.VISIBLE);
                                    tvOrderDetailOptionOne.setText("查看物流");
                                    tvOrderDetailOptionTwo.setText("确认收货");
                                    // Opens the logistics screen with the order uid under ORDERID
                                    // and the order quantity under ALLAMOUNT.
                                    tvOrderDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent=new Intent();
                                            intent.setClass(v.getContext(),LogisticsSeeActivity.class);
                                            intent.putExtra("ORDERID",mineOrderItemBaseResult.getData().getOrder().getUid());
                                            intent.putExtra("ALLAMOUNT",mineOrderItemBaseResult.getData().getOrder().getQty());
                                            ActivityUtils.startActivity(intent);
                                        }
                                    });
                                    // Asks for confirmation here, then calls cancelOrder with
                                    // option "1". That path skips cancelOrder's own dialog and
                                    // calls cancelOrConfirmOrder at once; on success it hides this
                                    // button.
                                    llOrderDetailOptionTwo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new MaterialDialog.Builder(v.getContext())
                                                    .content(R.string.confirmReceipt)
                                                    .positiveText(R.string.confirm)
                                                    .negativeText(R.string.cancel)
                                                    .positiveColor(ContextCompat.getColor(v.getContext(),R.color.selected))
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            cancelOrder("1",mineOrderItemBaseResult.getData().getOrder().getUid());
                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                                    tvOrderDetailStatus.setText("部分发货");
                                    break;
                                case 4:
                                    // Same two actions as status 3, plus a line showing how long
                                    // remains until the order is marked received automatically.
                                    tvOrderDetailOptionOne.setVisibility(View.VISIBLE);
                                    llOrderDetailOptionTwo.setVisibility(View.VISIBLE);
                                    tvOrderDetailOptionOne.setText("查看物流");
                                    tvOrderDetailOptionTwo.setText("确认收货");
                                    tvOrderDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent=new Intent();
                                            intent.setClass(v.getContext(),LogisticsSeeActivity.class);
                                            intent.putExtra("ORDERID",mineOrderItemBaseResult.getData().getOrder().getUid());
                                            intent.putExtra("ALLAMOUNT",mineOrderItemBaseResult.getData().getOrder().getQty());
                                            ActivityUtils.startActivity(intent);
                                        }
                                    });
                                    llOrderDetailOptionTwo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            new MaterialDialog.Builder(v.getContext())
                                                    .content(R.string.confirmReceipt)
                                                    .positiveText(R.string.confirm)
                                                    .negativeText(R.string.cancel)
                                                    .positiveColor(ContextCompat.getColor(v.getContext(),R.color.selected))
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            cancelOrder("1",mineOrderItemBaseResult.getData().getOrder().getUid());
                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                                    tvOrderDetailConfirmReceipt.setVisibility(View.VISIBLE);
                                    // 发货时间加10天为自动收货时间
                                    tvOrderDetailConfirmReceipt.setText("还剩"+ TimeUtils.getFitTimeSpan(new BigDecimal(TimeUtils.string2Millis(mineOrderItemBaseResult.getData().getOrder().getDeliveryTime())).add(new BigDecimal(10 * 24 * 60 * 60 * 1000)).longValue(), TimeUtils.getNowMills(), 2) + "自动收货");
                                    tvOrderDetailStatus.setText("宝贝在路上啦");
                                    break;
                                case 5:
                                    // A completed order keeps only the logistics action.
                                    tvOrderDetailOptionOne.setVisibility(View.VISIBLE);
                                    llOrderDetailOptionTwo.setVisibility(View.GONE);
                                    tvOrderDetailOptionOne.setText("查看物流");
                                    tvOrderDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent=new Intent();
                                            intent.setClass(v.getContext(),LogisticsSeeActivity.class);
                                            intent.putExtra("ORDERID",mineOrderItemBaseResult.getData().getOrder().getUid());
                                            intent.putExtra("ALLAMOUNT",mineOrderItemBaseResult.getData().getOrder().getQty());
                                            ActivityUtils.startActivity(intent);
                                        }
                                    });
                                    tvOrderDetailStatus.setText("已完成");
                                    break;
                                case 6:
                                    // A cancelled order shows no actions.
                                    tvOrderDetailOptionOne.setVisibility(View.GONE);
                                    llOrderDetailOptionTwo.setVisibility(View.GONE);
                                    tvOrderDetailOptionOne.setText("删除订单");
                                    tvOrderDetailStatus.setText("已取消");
                                    break;
                                case 7:
                                    // The single button serves as a status label. The empty
                                    // listener replaces whatever handler an earlier load set on
                                    // it.
                                    tvOrderDetailOptionOne.setVisibility(View.VISIBLE);
                                    llOrderDetailOptionTwo.setVisibility(View.GONE);
                                    tvOrderDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    tvOrderDetailOptionOne.setText("对公转账待确认中");
                                    tvOrderDetailStatus.setText("对公转账待确认中");
                                    break;
                                case 8:
                                    // Same layout as status 7: a label button whose empty listener
                                    // clears any earlier handler.
                                    tvOrderDetailOptionOne.setVisibility(View.VISIBLE);
                                    llOrderDetailOptionTwo.setVisibility(View.GONE);
                                    tvOrderDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    tvOrderDetailOptionOne.setText("已确认");
                                    tvOrderDetailStatus.setText("已确认");
                                    break;
                            }
                            // Everything from here on is filled for every status.
                            tvOrderDetailName.setText(mineOrderItemBaseResult.getData().getUserAddr().getContact());
                            // Keeps the first three and last four characters, so "13812345678"
                            // shows as "138****5678". This line is outside any try block and needs
                            // a mobile number of at least four characters.
                            tvOrderDetailPhone.setText(mineOrderItemBaseResult.getData().getUserAddr().getMobile().substring(0,3)+"****"+mineOrderItemBaseResult.getData().getUserAddr().getMobile().substring(mineOrderItemBaseResult.getData().getUserAddr().getMobile().length()-4));
                            // An isDefault of 1 is what shows the default-address badge.
                            if (mineOrderItemBaseResult.getData().getUserAddr().getIsDefault() == 1) {
                                tvOrderDetailAddressDefault.setVisibility(View.VISIBLE);
                            } else {
                                tvOrderDetailAddressDefault.setVisibility(View.GONE);
                            }
                            // A null part of the response, or an empty orderItems list at get(0),
                            // throws here and is only printed. Views set before the failing line
                            // show new values, while later views in this block keep their previous
                            // text.
                            try {
                                tvOrderDetailAddress.setText(mineOrderItemBaseResult.getData().getUserAddr().getCityName() + mineOrderItemBaseResult.getData().getUserAddr().getAddr());
                                // The brand shown comes from the first product only.
                                tvOrderDetailBrandName.setText(mineOrderItemBaseResult.getData().getOrderItems().get(0).getBrandNameCn());
                                // The four totals are shown as returned by the server, each
                                // prefixed with the yuan sign.
                                tvOrderDetailAllPrice.setText("￥" + mineOrderItemBaseResult.getData().getOrderCostAndQtyVo().getTotalAmount());
                                tvOrderDetailFreight.setText("￥"+mineOrderItemBaseResult.getData().getOrderCostAndQtyVo().getTotalTransFee());
                                tvOrderDetailOfferPrice.setText("￥"+mineOrderItemBaseResult.getData().getOrderCostAndQtyVo().getTotalPreferentialFee());
                                tvOrderDetailActualPrice.setText("￥"+mineOrderItemBaseResult.getData().getOrderCostAndQtyVo().getTotalFactAmount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // TextUtils.isEmpty treats a null name as empty, so the identity
                                // row is hidden for a null or empty name. A null identity object
                                // throws and is caught below.
                                if (TextUtils.isEmpty(mineOrderItemBaseResult.getData().getUserIdentity().getName())) {
                                    llOrderDetailIdentify.setVisibility(View.GONE);
                                } else {
                                    llOrderDetailIdentify.setVisibility(View.VISIBLE);
                                    // Shows only the last character after two stars, so a name of
                                    // "Lin" reads "**n".
                                    tvOrderDetailIdentifyName.setText("已实名："+"**"+mineOrderItemBaseResult.getData().getUserIdentity().getName().substring(mineOrderItemBaseResult.getData().getUserIdentity().getName().length()-1));
                                    // The ID number uses the same 3-plus-4 mask as the phone. A
                                    // number too short for it throws and is caught, leaving the
                                    // row partly filled.
                                    tvOrderDetailIdentifyId.setText(mineOrderItemBaseResult.getData().getUserIdentity().getNo().substring(0,3)+"****"+mineOrderItemBaseResult.getData().getUserIdentity().getNo().substring(mineOrderItemBaseResult.getData().getUserIdentity().getNo().length()-4));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tvOrderNo.setText("订单编号："+mineOrderItemBaseResult.getData().getOrder().getCode());
                            tvOrderTime.setText("下单时间："+mineOrderItemBaseResult.getData().getOrder().getTransTime());
                            tvCopyOrderNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Copies the order code as plain text to the system clipboard.
                                    ClipData clipData = ClipData.newPlainText("", mineOrderItemBaseResult.getData().getOrder().getCode());
                                    ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 将ClipData内容放到系统剪贴板里。
                                    clipboardManager.setPrimaryClip(clipData);
                                    ToastUtils.showShort(R.string.copied);
                                }
                            });
                            // The list is rebuilt from the response on every load and set on the
                            // adapter that initAdapter just created, followed by a full refresh.
                            mItems = new Items();
                            for (MineOrderProductItem mineOrderProductItem : mineOrderItemBaseResult.getData().getOrderItems()) {
                                mItems.add(mineOrderProductItem);
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Option "0" asks first, then calls cancelOrder(id), whose result counts as success on code
     * 200. Any other option calls cancelOrConfirmOrder(option, id) straight away on the other
     * host, and that result counts as success when errMsg code is "0". On success, both paths post
     * a sticky CancelOrderEvent, so a subscriber that registers later still receives it.
     */
    private void cancelOrder(String option, String id) {
        if ("0".equals(option)){
            new  MaterialDialog.Builder(this)
                    .content(R.string.confirmCancelOrder)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            RxHttpUtils
                                    .getSInstance()
                                    .baseUrl("https://m.api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(MineOrderService.class)
                                    .cancelOrder(id)
                                    .compose(Transformer.<BaseCouponResult>switchSchedulers(mDialog))
                                    .compose(OrderDetailActivity.this.<BaseCouponResult>bindToLifecycle())
                                    .subscribe(new CommonObserver<BaseCouponResult>(mDialog) {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseCouponResult baseCouponResult) {
                                            if (200 == baseCouponResult.getCode()) {
                                                ToastUtils.showShort(baseCouponResult.getMessage());
                                                EventBus.getDefault().postSticky(new CancelOrderEvent());
                                                // This branch is only reached with option "0", so a
                                                // successful cancel always closes the screen.
                                                if ("0".equals(option)){
                                                   OrderDetailActivity.this.finish();
                                                }else if ("1".equals(option)){
                                                    llOrderDetailOptionTwo.setVisibility(View.GONE);
                                                }
                                            } else {
                                                ToastUtils.showShort(baseCouponResult.getMessage());
                                            }
                                        }
                                    });
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .keyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    })
                    .positiveColor(ContextCompat.getColor(this, R.color.selected))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }else{
            RxHttpUtils
                    .getSInstance()
                    .baseUrl("https://api.shop.example/")
                    .addHeaders(HeaderUtil.getHeader())
                    .createSApi(MineOrderService.class)
                    .cancelOrConfirmOrder(option, id)
                    .compose(Transformer.<BaseResult>switchSchedulers(mDialog))
                    .compose(this.<BaseResult>bindToLifecycle())
                    .subscribe(new CommonObserver<BaseResult>(mDialog) {
                        @Override
                        protected void onError(String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                        }

                        @Override
                        protected void onSuccess(BaseResult baseResult) {
                            if ("0".equals(baseResult.getErrMsg().getCode())) {
                                ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                EventBus.getDefault().postSticky(new CancelOrderEvent());
                                // Option is never "0" on this path, so success either hides the
                                // confirm-receipt button for "1" or, for any other option, only
                                // toasts and posts the event.
                                if ("0".equals(option)){
                                    OrderDetailActivity.this.finish();
                                }else if ("1".equals(option)){
                                    llOrderDetailOptionTwo.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                            }
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void showBottomPay(String data) {
        batchNo = data;
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_pay, null);
        bottomSheetDialog.setContentView(view);
        // 设置不可取消
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        RecyclerView payList = bottomSheetDialog.findViewById(R.id.rv_pay);
        ImageView rvBottomPayClose = bottomSheetDialog.findViewById(R.id.iv_pay_close);
        confirm = bottomSheetDialog.findViewById(R.id.tv_pay_confirm);
        TextView tip= bottomSheetDialog.findViewById(R.id.tv_bottom_pay_tip);
        tip.setVisibility(View.VISIBLE);
        // repeat(-1) loops the fade without end, and REVERSE makes each pass run backwards, so the
        // tip keeps pulsing.
        YoYo.with(Techniques.FadeIn).repeat(-1).repeatMode(ValueAnimator.REVERSE).playOn(tip);
        CountdownView countdownView = bottomSheetDialog.findViewById(R.id.bottom_pay_countdown);
        // The sheet layout's own countdown is not used on this screen.
        countdownView.setVisibility(View.GONE);
        rvBottomPayClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // quick double tap cannot start two payments. With no method chosen, the sheet stays open
        // and shows a prompt.
        RxView.clicks(confirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mOrderPayTypeItem != null) {
                            bottomSheetDialog.dismiss();
                            pay(data);
                        } else {
                            ToastUtils.showShort(R.string.pleaseSelectPayWay);
                        }
                    }
                });

        // The pay type binder lists the methods; picking one is reported back through
        // SelectPayTypeEvent.
        payAdapter = new MultiTypeAdapter();
        payAdapter.register(OrderPayTypeItem.class, new OrderPayTypeViewBinder());
        payList.setAdapter(payAdapter);
        payList.setLayoutManager(new LinearLayoutManager(this));
        payItems = new Items();
        getPayType(payItems, payAdapter, bottomSheetDialog);
    }

    /**
     * Chains two requests: the balance first, then the payment methods. The sheet is shown only if
     * the balance returns code 200 and the methods return errMsg code "0". A transport error or a
     * non-200 balance shows a toast, while a methods code other than "0" leaves the sheet hidden
     * without any message.
     */
    private void getPayType(Items items, MultiTypeAdapter adapter, BottomSheetDialog bottomSheetDialog) {
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://m.api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .getPayableBalance()
                .compose(Transformer.<BaseCouponResult<BigDecimal>>switchSchedulers())
                .compose(this.<BaseCouponResult<BigDecimal>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<BigDecimal>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<BigDecimal> baseCouponResult) {
                        if (200 == baseCouponResult.getCode()) {
                            // Stored before the methods request starts, because the method loop
                            // needs it to label and enable the balance method.
                            accountAmount = baseCouponResult.getData();
                            RxHttpUtils
                                    .getSInstance()
                                    .baseUrl("https://api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(OrderPayService.class)
                                    .getPaymentMethods("1", "20")
                                    .compose(Transformer.<BaseResult<OrderPayType>>switchSchedulers(mDialog))
                                    .compose(OrderDetailActivity.this.<BaseResult<OrderPayType>>bindToLifecycle())
                                    .subscribe(new CommonObserver<BaseResult<OrderPayType>>(mDialog) {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult<OrderPayType> orderPayTypeBaseResult) {
                                            if ("0".equals(orderPayTypeBaseResult.getErrMsg().getCode())) {
                                                // When the stored DELERTYPE is "01", the method
                                                // named 对公转账 (public transfer) is left out.
                                                // Otherwise every returned method is listed.
                                                if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))){
                                                    for (OrderPayTypeItem orderPayTypeItem : orderPayTypeBaseResult.getData().getData()) {
                                                        if(!"对公转账".equals(orderPayTypeItem.getName())){
                                                            // The method with code "06" gets the balance
                                                            // appended to its name. It is enabled only when the
                                                            // balance is at least FACTAMOUNT: with a balance of
                                                            // 120.00 and FACTAMOUNT 99.5, compareTo gives 1 and
                                                            // it is enabled; with 80.00, compareTo gives -1 and
                                                            // it is disabled. A missing extra defaults to 0.0,
                                                            // which enables it for any non-negative balance.
                                                            if ("06".equals(orderPayTypeItem.getCode())) {
                                                                orderPayTypeItem.setName(orderPayTypeItem.getName() + "(账户余额￥" + accountAmount.toString() + ")");
                                                                if (accountAmount.compareTo(new BigDecimal(getIntent().getDoubleExtra("FACTAMOUNT",0.00)+"")) == 1 || accountAmount.compareTo(new BigDecimal(getIntent().getDoubleExtra("FACTAMOUNT",0.00)+"")) == 0) {
                                                                    orderPayTypeItem.setEnable(true);
                                                                } else {
                                                                    orderPayTypeItem.setEnable(false);
                                                                }
                                                                items.add(orderPayTypeItem);
                                                            } else {
                                                                items.add(orderPayTypeItem);
                                                            }
                                                        }
                                                    }
                                                }else {
                                                    for (OrderPayTypeItem orderPayTypeItem : orderPayTypeBaseResult.getData().getData()) {
                                                        // Same labelling and enabling rule as above, applied
                                                        // to the full, unfiltered list.
                                                        if ("06".equals(orderPayTypeItem.getCode())) {
                                                            orderPayTypeItem.setName(orderPayTypeItem.getName() + "(账户余额￥" + accountAmount.toString() + ")");
                                                            if (accountAmount.compareTo(new BigDecimal(getIntent().getDoubleExtra("FACTAMOUNT",0.00)+"")) == 1 || accountAmount.compareTo(new BigDecimal(getIntent().getDoubleExtra("FACTAMOUNT",0.00)+"")) == 0) {
                                                                orderPayTypeItem.setEnable(true);
                                                            } else {
                                                                orderPayTypeItem.setEnable(false);
                                                            }
                                                            items.add(orderPayTypeItem);
                                                        } else {
                                                            items.add(orderPayTypeItem);
                                                        }
                                                    }
                                                }
                                                // The sheet is shown only now, after its list is
                                                // complete.
                                                adapter.setItems(items);
                                                adapter.notifyDataSetChanged();
                                                bottomSheetDialog.show();
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(baseCouponResult.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests WeChat prepay data for the batch. Only code 200 goes on, with the data turned back
     * into JSON for goWechatpay.
     */
    private void wechatPay(String data) {
        PayRequest payRequest = new PayRequest();
        payRequest.setBatchNo(data);
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://m.api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .wechatPay(payRequest)
                .compose(Transformer.<BaseCouponResult<WechatPayResponse>>switchSchedulers())
                .compose(this.<BaseCouponResult<WechatPayResponse>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<WechatPayResponse>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<WechatPayResponse> baseCouponResult) {
                        if (200 == baseCouponResult.getCode()) {
                            goWechatpay(new Gson().toJson(baseCouponResult.getData()));
                        } else {
                            ToastUtils.showShort(baseCouponResult.getMessage());
                        }
                    }
                });
    }

    private void goWechatpay(String json) {
        // The same app id string is used to create and to register the API before sending the
        // request.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // The JSON keys must match the names Gson writes for WechatPayResponse. A missing key
            // throws JSONException, which shows the WeChat failure toast and sends nothing. The
            // activity closes later, on a WechatPaySuccessEvent.
            JSONObject object = new JSONObject(json);
            PayReq request = new PayReq();
            request.appId = object.getString("appId");
            request.partnerId = object.getString("partnerId");
            request.prepayId = object.getString("prepayId");
            request.nonceStr = object.getString("noncestr");
            request.timeStamp = object.getString("timestamp");
            request.packageValue = object.getString("pkg");
            request.sign = object.getString("signature");
            request.extData = "app data";

            api.sendReq(request);
        } catch (JSONException e) {
            ToastUtils.showShort(R.string.wechatPayFaild);
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the Alipay order string for the batch; on code 200 the data is passed
     * unchanged to goAlipay.
     */
    private void aliPay(String data) {
        PayRequest payRequest = new PayRequest();
        payRequest.setBatchNo(data);
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://m.api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .alipay(payRequest)
                .compose(Transformer.<BaseCouponResult<String>>switchSchedulers())
                .compose(this.<BaseCouponResult<String>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<String> stringBaseCouponResult) {
                        if (200 == stringBaseCouponResult.getCode()) {
                            goAlipay(stringBaseCouponResult.getData());
                        } else {
                            ToastUtils.showShort(stringBaseCouponResult.getMessage());
                        }
                    }
                });
    }

    private void goAlipay(String data) {
        final String orderInfo = data;

        // payV2 blocks until the payment flow ends, so it runs on a new thread. The result map
        // goes back through mHandler, because the toast and finish that follow must run on the
        // main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Chooses the channel by checking the method name for 支付宝 (Alipay), then 微信 (WeChat), then
     * 余额支付 (balance payment), in that order; the first match wins. A name with none of them only
     * shows the not-usable toast.
     */
    private void pay(String data) {
        if (mOrderPayTypeItem != null) {
            if (mOrderPayTypeItem.getName().contains("支付宝")) {
                aliPay(data);
            } else if (mOrderPayTypeItem.getName().contains("微信")) {
                wechatPay(data);
            } else if (mOrderPayTypeItem.getName().contains("余额支付")) {
                RxHttpUtils
                        .getSInstance()
                        .baseUrl("https://m.api.shop.example/")
                        .addHeaders(HeaderUtil.getHeader())
                        .createSApi(ShoppingCartService.class)
                        .isSetPassword()
                        .compose(Transformer.<BaseCouponResult<Boolean>>switchSchedulers())
                        .compose(this.<BaseCouponResult<Boolean>>bindToLifecycle())
                        .subscribe(new CommonObserver<BaseCouponResult<Boolean>>() {
                            @Override
                            protected void onError(String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseCouponResult<Boolean> booleanBaseCouponResult) {
                                if (200 == booleanBaseCouponResult.getCode()) {
                                    isSetPassword = booleanBaseCouponResult.getData();
                                    // Without a payment password, the password screen opens with
                                    // ISSETTING, and balance payment does not go on from here.
                                    if (!isSetPassword) {
                                        Intent intent = new Intent();
                                        intent.putExtra("ISSETTING", true);
                                        intent.setClass(OrderDetailActivity.this, SettingPasswordInputActivity.class);
                                        ActivityUtils.startActivity(intent);
                                    } else {
                                        // The pay is refused only when the amount is greater than
                                        // the balance: with amount 150.0 and a balance of 120.00,
                                        // compareTo gives 1 and the insufficient toast shows,
                                        // while an exactly equal balance goes on to the password
                                        // screen with BALANCEPAY and the batch number.
                                        if (BigDecimal.valueOf(amount).compareTo(accountAmount) == 1) {
                                            ToastUtils.showShort(R.string.insufficientBalance);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("BALANCEPAY", true);
                                            intent.putExtra("BATCHNO", data);
                                            intent.setClass(OrderDetailActivity.this, SettingPasswordInputActivity.class);
                                            ActivityUtils.startActivity(intent);
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(booleanBaseCouponResult.getMessage());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(@NonNull SelectPayTypeEvent selectPayTypeEvent) {
        mOrderPayTypeItem = selectPayTypeEvent.getOrderPayTypeItem();
        if (selectPayTypeEvent.getOrderPayTypeItem().getName().contains("余额支付")) {
            confirm.setText("余额支付 ￥" + amount);
        } else {
            confirm.setText(selectPayTypeEvent.getOrderPayTypeItem().getName() + " ￥" + amount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(@NonNull TransferPublicEvent transferPublicEvent) {
        // Opens the public transfer screen with the transfer method, the batchNo saved by the last
        // showBottomPay, and amount as a BigDecimal.
        TransferToPublicActivity.start(this, transferPublicEvent.getOrderPayTypeItem(), batchNo, BigDecimal.valueOf(amount));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(@NonNull WechatPaySuccessEvent wechatpayEvent) {
        OrderDetailActivity.this.finish();
        WechatPaySuccessEvent wechatPaySuccessEvent = EventBus.getDefault().getStickyEvent(WechatPaySuccessEvent.class);
        if (wechatPaySuccessEvent != null) {
            EventBus.getDefault().removeStickyEvent(wechatPaySuccessEvent);
        }
    }

    private void initToolbar() {
        // Sets the toolbar from BaseAppCompatActivity to a white background with a brand-colored
        // title.
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("订单详情");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(@NonNull RefreshOrderDetailEvent refreshOrderDetailEvent) {
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the visible
        // period. Sticky events held by EventBus are delivered on each registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // The layout that the @BindView ids above refer to.
        return R.layout.activity_order_detail;
    }
}
