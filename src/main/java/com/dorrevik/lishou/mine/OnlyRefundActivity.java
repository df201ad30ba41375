/*
 * Lets a user apply for a refund on one order item. Product details come from intent extras. A
 * bottom sheet lists refund reasons fetched from a dictionary service. Minus and plus buttons
 * change the quantity and recompute the amount, and a submit button sends the application. The
 * chosen reason comes back through an EventBus RefundTypeSelectEvent, which the activity receives
 * only between onStart and onStop. That event fills the reason views and closes the sheet.
 * tvRefundReasonType holds the reason id, which both gates submission and is the value sent. On
 * success the activity posts sticky refresh events and finishes.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.RefundTypeViewBinder;
import com.dorrevik.lishou.mine.entity.OrderReturnApplySaveParam;
import com.dorrevik.lishou.mine.entity.RefundTypeItem;
import com.dorrevik.lishou.mine.event.RefreshAccountAmountEvent;
import com.dorrevik.lishou.mine.event.RefreshOrderDetailEvent;
import com.dorrevik.lishou.mine.event.RefundTypeSelectEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import java.math.BigDecimal;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlyRefundActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_refund_product_icon)
    ImageView ivRefundProductIcon;
    @BindView(R.id.tv_refund_product_name)
    TextView tvRefundProductName;
    @BindView(R.id.tv_refund_product_specification)
    TextView tvRefundProductSpecification;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.tv_refund_reason_name)
    TextView tvRefundReasonName;
    @BindView(R.id.iv_refund_reduce)
    ImageView ivRefundReduce;
    @BindView(R.id.tv_refund_count)
    TextView tvRefundCount;
    @BindView(R.id.iv_refund_add)
    ImageView ivRefundAdd;
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.et_refund_reason_details)
    EditText etRefundReasonDetails;
    @BindView(R.id.tv_refund_submit)
    TextView tvRefundSubmit;
    @BindView(R.id.tv_refund_reason_type)
    TextView tvRefundReasonType;

    /**
     * A new dialog is created on each tap of the reason row, and onMessageEvent dismisses
     * whichever sheet was created last.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_refund;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initPreData, because initPreData writes into the bound
        // views.
        ButterKnife.bind(this);
        initToolbar();
        initPreData();
    }


    private void initPreData() {
        try {
            // The PRODUCTIMG extra is appended to a fixed image host and loaded at 100 by 100. Any
            // exception from reading the extras or loading the image is caught and printed, so the
            // screen still opens.
            GlideUtil.loadCustRoundCircleImageSize(this, "http://image.shop.example/" + getIntent().getStringExtra("PRODUCTIMG"), ivRefundProductIcon, 100, 100);
            tvRefundProductName.setText(getIntent().getStringExtra("PRODUCTNAME"));
            tvRefundProductSpecification.setText(getIntent().getStringExtra("PRODUCTSPECIFICATION"));
            tvRefundAmount.setText("\uffe5" + getIntent().getDoubleExtra("PRODUCTPRICE", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("\u7533\u8bf7\u9000\u6b3e");
    }


    @OnClick(R.id.ll_refund_reason)
    void llRefundReasonOnClick() {
        // A new dialog, adapter and item list are built on each open, so the reasons are fetched
        // again every time the sheet is shown.
        bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_refund, null);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();

        // Refund reason list loaded from the dictionary service
        RecyclerView rvRefund = bottomSheetDialog.findViewById(R.id.rv_refund);
        TextView tvRefundClose = bottomSheetDialog.findViewById(R.id.tv_refund_close);
        tvRefundClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // The adapter takes two item types: RefundTypeItem rows for the reasons, and a NoDataItem
        // placeholder used when the reply has no entries.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        Items items = new Items();
        multiTypeAdapter.register(RefundTypeItem.class, new RefundTypeViewBinder());
        multiTypeAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvRefund.setAdapter(multiTypeAdapter);
        rvRefund.setLayoutManager(new LinearLayoutManager(this));
        // Asks for the dictionary entries with type code REFUND. bindToLifecycle ties the
        // subscription to the activity's lifecycle, so the request does not outlive the screen.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class).getDictEntryByTypeCode("REFUND", "1")
                .compose(Transformer.<BaseResult<List<RefundTypeItem>>>switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<RefundTypeItem>>>(mDialog) {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<RefundTypeItem>> listBaseResult) {
                        // A code of "0" means success. Any other code only shows the server
                        // message, and the sheet's list is left without items.
                        if ("0".equals(listBaseResult.getErrMsg().getCode())) {
                            // Null or empty data turns into a single NoDataItem, so the sheet
                            // shows a placeholder row instead of an empty list.
                            if (listBaseResult.getData() != null && listBaseResult.getData().size() > 0) {
                                for (RefundTypeItem item : listBaseResult.getData()) {
                                    items.add(item);
                                }
                            } else {
                                items.add(new NoDataItem("\u65e0\u6570\u636e"));
                            }
                            multiTypeAdapter.setItems(items);
                            multiTypeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(listBaseResult.getErrMsg().getMsg());
                        }
                    }
                });

    }

    @OnClick(R.id.iv_refund_reduce)
    void ivRefundReduceOnClick() {
        try {
            // The count never goes below 1. When the displayed count is 1 or less, the tap returns
            // without changing anything.
            if (Integer.parseInt(tvRefundCount.getText().toString()) <= 1) {
                return;
            }
            tvRefundCount.setText(Integer.parseInt(tvRefundCount.getText().toString()) - 1 + "");
            // The amount is the price times the new count, computed with BigDecimal. For example,
            // a price of 19.9 and a count of 3 gives 59.7, while the double product would be
            // 59.699999999999996.
            tvRefundAmount.setText("\uffe5" + BigDecimal.valueOf(getIntent().getDoubleExtra("PRODUCTPRICE", 0)).multiply(BigDecimal.valueOf(Integer.parseInt(tvRefundCount.getText().toString()))).toPlainString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_refund_add)
    void ivRefundAddOnClick() {
        try {
            // The upper limit is the PRODUCTMAXCOUNT extra, which defaults to 0 when absent, and
            // in that case the count can never rise. For example, with a limit of 3, a count of 2
            // becomes 3, and at 3 further taps return.
            if (Integer.parseInt(tvRefundCount.getText().toString()) >= getIntent().getIntExtra("PRODUCTMAXCOUNT", 0)) {
                return;
            }
            tvRefundCount.setText(Integer.parseInt(tvRefundCount.getText().toString()) + 1 + "");
            tvRefundAmount.setText("\uffe5" + BigDecimal.valueOf(getIntent().getDoubleExtra("PRODUCTPRICE", 0)).multiply(BigDecimal.valueOf(Integer.parseInt(tvRefundCount.getText().toString()))).toPlainString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // Submit the refund application
    @OnClick(R.id.tv_refund_submit)
    void tvRefundSubmitOnClick() {
        // The button is disabled before any checks so repeated taps cannot send another
        // application. It is enabled again when validation fails and when the request finishes
        // with either an error or a reply.
        tvRefundSubmit.setEnabled(false);
        // The reason text is filled by onMessageEvent when a reason is chosen. If it is empty,
        // submission stops with a prompt.
        if (TextUtils.isEmpty(tvRefundReasonType.getText().toString().trim())) {
            ToastUtils.showShort("\u8bf7\u9009\u62e9\u9000\u6b3e\u539f\u56e0");
            tvRefundSubmit.setEnabled(true);
            return;
        }
        OrderReturnApplySaveParam saveParam = new OrderReturnApplySaveParam();
        OrderReturnApplySaveParam.UserOrderReturnApply orderReturnApply = new OrderReturnApplySaveParam.UserOrderReturnApply();
        // The type is fixed as REFUND, the same code used to load the reasons. The reason sent is
        // the id from tvRefundReasonType, not the displayed name.
        orderReturnApply.setType("REFUND");
        orderReturnApply.setComments(etRefundReasonDetails.getText().toString().trim());
        orderReturnApply.setReason(tvRefundReasonType.getText().toString().trim());
        // The quantity comes from the count view as adjusted by the minus and plus buttons. The
        // ORDERID extra is sent as the order item id.
        orderReturnApply.setQty(Integer.parseInt(tvRefundCount.getText().toString().trim()));
        orderReturnApply.setOrderItemId(getIntent().getStringExtra("ORDERID"));
        saveParam.setOrderReturnApply(orderReturnApply);
        // Unlike the reason request, this call passes no dialog to the scheduler transformer or to
        // the observer.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class).saveOrderReturnApply(saveParam)
                .compose(Transformer.<BaseResult>switchSchedulers()).compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        tvRefundSubmit.setEnabled(true);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        tvRefundSubmit.setEnabled(true);
                        // On code "0" both refresh events are posted as sticky, so subscribers
                        // that register later still receive them. The activity then closes.
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            ToastUtils.showShort("\u9000\u6b3e\u6210\u529f");
                            EventBus.getDefault().postSticky(new RefreshAccountAmountEvent());
                            EventBus.getDefault().postSticky(new RefreshOrderDetailEvent());
                            finish();
                        } else {
                            // On a failure code, the additional text is shown if it is not empty;
                            // otherwise the error message is shown.
                            if (!TextUtils.isEmpty(baseResult.getAdditional())) {
                                ToastUtils.showShort(baseResult.getAdditional());
                            } else {
                                ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it writes to views. It stores the reason id and name, then
     * closes the current bottom sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefundTypeSelectEvent event) {
        tvRefundReasonType.setText(event.getRefundReasonId());
        tvRefundReasonName.setText(event.getRefundReasonName());
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits reason events to the time the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
