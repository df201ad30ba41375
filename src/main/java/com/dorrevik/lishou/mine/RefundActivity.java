/*
 * Collects an after-sales request for one order item and posts it to the shop API. Product
 * details, unit price and maximum count arrive as intent extras. The service-type, goods-status
 * and reason lists come from a page-data request that initData stores in mRefundTypeData. Each
 * list is offered in a bottom sheet, and the chosen entry comes back through an EventBus handler
 * that writes a code and a label into a pair of TextViews. Photos pass through a crop screen, then
 * an STS-token request, then an OSS upload whose object key is appended to mItems after a leading
 * empty placeholder. Submit reads the codes, count, amount and non-empty keys back from those
 * views and that list.
 */
package com.dorrevik.lishou.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.RefundImgViewBinder;
import com.dorrevik.lishou.mine.adapter.RefundServeViewBinder;
import com.dorrevik.lishou.mine.adapter.RefundStatusViewBinder;
import com.dorrevik.lishou.mine.adapter.RefundTypeViewBinder;
import com.dorrevik.lishou.mine.entity.OSSResult;
import com.dorrevik.lishou.mine.entity.OrderReturnApplySaveParamRefund;
import com.dorrevik.lishou.mine.entity.RefundServeItem;
import com.dorrevik.lishou.mine.entity.RefundStatusItem;
import com.dorrevik.lishou.mine.entity.RefundTypeData;
import com.dorrevik.lishou.mine.entity.RefundTypeItem;
import com.dorrevik.lishou.mine.event.AddRefundImgEvent;
import com.dorrevik.lishou.mine.event.RefreshOrderDetailEvent;
import com.dorrevik.lishou.mine.event.RefundServeSelectEvent;
import com.dorrevik.lishou.mine.event.RefundStatusSelectEvent;
import com.dorrevik.lishou.mine.event.RefundTypeSelectEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefundActivity extends BaseAppCompatActivity {

    /**
     * Holds the most recently opened selection sheet. Each of the three openers replaces it, and
     * every selection handler dismisses whichever sheet it holds at that moment.
     */
    private BottomSheetDialog bottomSheetDialog;
    @BindView(R.id.ll_refund_serve)
    LinearLayout llRefundServe;
    @BindView(R.id.tv_refund_serve_type)
    TextView tvRefundServeType;
    @BindView(R.id.tv_refund_serve_name)
    TextView tvRefundServeName;
    @BindView(R.id.ll_refund_goods)
    LinearLayout llRefundGoods;
    @BindView(R.id.tv_refund_goods_type)
    TextView tvRefundGoodsType;
    @BindView(R.id.tv_refund_goods_name)
    TextView tvRefundGoodsName;
    @BindView(R.id.iv_refund_product_icon)
    ImageView ivRefundProductIcon;
    @BindView(R.id.tv_refund_product_name)
    TextView tvRefundProductName;
    @BindView(R.id.tv_refund_product_specification)
    TextView tvRefundProductSpecification;
    @BindView(R.id.iv_refund_reduce)
    ImageView ivRefundReduce;
    @BindView(R.id.tv_refund_count)
    TextView tvRefundCount;
    @BindView(R.id.iv_refund_add)
    ImageView ivRefundAdd;
    @BindView(R.id.ll_refund_reason)
    LinearLayout llRefundReason;
    @BindView(R.id.tv_refund_reason_type)
    TextView tvRefundReasonType;
    @BindView(R.id.tv_refund_reason_name)
    TextView tvRefundReasonName;
    @BindView(R.id.et_refund_reason_details)
    EditText etRefundReasonDetails;
    @BindView(R.id.et_refund_amount)
    EditText etRefundAmount;
    @BindView(R.id.rv_refund_img)
    RecyclerView rvRefundImg;
    @BindView(R.id.tv_refund_submit)
    TextView tvRefundSubmit;

    /**
     * Lookup lists for the three sheets. It stays null until initData's request succeeds with code
     * "0"; on a failed request it is never filled.
     */
    private RefundTypeData mRefundTypeData;
    /**
     * Adapter for the four-column image grid, registered for String items only, so every entry in
     * mItems is a String.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Index 0 holds the empty-string placeholder added in onCreate, and uploaded OSS object keys
     * are appended after it, so size() is one more than the number of uploaded images.
     */
    private Items mItems;
    /**
     * Type flag taken from the last chosen refund reason. When it is "1", submit requires at least
     * one uploaded image.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    /**
     * Opens the service-type sheet listing mRefundTypeData.getType(). The RefundServeSelectEvent
     * handler then fills the service fields and dismisses the sheet.
     */
    @OnClick(R.id.ll_refund_serve)
    void llRefundServeOnClick() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_refund, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.rv_refund);
        TextView closeView = bottomSheetDialog.findViewById(R.id.tv_refund_close);
        TextView titleView = bottomSheetDialog.findViewById(R.id.tv_bottom_refund_type);
        titleView.setText("服务类型");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // Each opening builds a new adapter and item list, so nothing carries over from an earlier
        // sheet.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.register(RefundServeItem.class, new RefundServeViewBinder());
        adapter.register(NoDataItem.class, new NoDataViewBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Until initData has loaded mRefundTypeData, the sheet opens empty.
        if (null == mRefundTypeData) {
            return;
        }
        for (RefundServeItem refundServeItem : mRefundTypeData.getType()) {
            items.add(refundServeItem);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the goods-status sheet listing getGoodsStatus(). The code chosen here is later the key
     * that llRefundReasonOnClick uses to find the matching reasons.
     */
    @OnClick(R.id.ll_refund_goods)
    void llRefundGoodsOnClick() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_refund, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.rv_refund);
        TextView closeView = bottomSheetDialog.findViewById(R.id.tv_refund_close);
        TextView titleView = bottomSheetDialog.findViewById(R.id.tv_bottom_refund_type);
        titleView.setText("货物状态");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.register(RefundStatusItem.class, new RefundStatusViewBinder());
        adapter.register(NoDataItem.class, new NoDataViewBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // As in the service type sheet, it opens empty until mRefundTypeData is loaded.
        if (null == mRefundTypeData) {
            return;
        }
        for (RefundStatusItem refundStatusItem : mRefundTypeData.getGoodsStatus()) {
            items.add(refundStatusItem);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks run in a fixed order: service type, goods status, reason, then images when type is
     * "1", then amount. The first failing check shows its toast and returns before any request is
     * built.
     */
    @OnClick(R.id.tv_refund_submit)
    void tvRefundSubmitOnClick() {
        if (TextUtils.isEmpty(tvRefundServeType.getText().toString().trim())) {
            ToastUtils.showShort("请选择服务类型");
            return;
        }
        if (TextUtils.isEmpty(tvRefundGoodsType.getText().toString().trim())) {
            ToastUtils.showShort("请选择货物状态");
            return;
        }
        if (TextUtils.isEmpty(tvRefundReasonType.getText().toString().trim())) {
            ToastUtils.showShort("请选择退款原因");
            return;
        }
        if (!TextUtils.isEmpty(type) && "1".equals(type)) {

            // mItems counts the placeholder, so a size of 1 means no image has been uploaded yet,
            // and a size above 9 is rejected.
            if (mItems.size() < 2) {
                ToastUtils.showShort(R.string.pleaseUploadImg);
                return;
            }

            if (mItems.size() > 9) {
                ToastUtils.showShort(R.string.maxImgSize);
                return;
            }

        }
        // A lone "." would make new BigDecimal below throw NumberFormatException, so it is turned
        // away here just like empty text.
        if (TextUtils.isEmpty(etRefundAmount.getText().toString().trim()) || ".".equals(etRefundAmount.getText().toString().trim())) {
            ToastUtils.showShort("请输入退款金额");
            return;
        }
        OrderReturnApplySaveParamRefund orderReturnApplySaveParamRefund = new OrderReturnApplySaveParamRefund();
        OrderReturnApplySaveParamRefund.UserOrderReturnApply userOrderReturnApply = new OrderReturnApplySaveParamRefund.UserOrderReturnApply();
        // The request carries the codes that the event handlers put in the *Type TextViews, not
        // the labels shown in the *Name views.
        userOrderReturnApply.setType(tvRefundServeType.getText().toString().trim());
        userOrderReturnApply.setComments(etRefundReasonDetails.getText().toString().trim());
        userOrderReturnApply.setReason(tvRefundReasonType.getText().toString().trim());
        // Quantity and amount are parsed from their text fields. The amount text has already been
        // checked above and capped by the watcher in addEditListener.
        userOrderReturnApply.setQty(Integer.parseInt(tvRefundCount.getText().toString().trim()));
        // The ORDERID extra is sent as the order item id.
        userOrderReturnApply.setOrderItemId(getIntent().getStringExtra("ORDERID"));
        userOrderReturnApply.setAmount(new BigDecimal(etRefundAmount.getText().toString().trim()));
        userOrderReturnApply.setGoodsStatus(tvRefundGoodsType.getText().toString().trim());
        orderReturnApplySaveParamRefund.setOrderReturnApply(userOrderReturnApply);

        try {
            List<String> file = new ArrayList<>();
            file.clear();
            // Empty strings are skipped, which drops the placeholder. For example, ["", "a.png",
            // "b.png"] sends two images.
            for (Object o : mItems) {
                String path = (String) o;
                if (!TextUtils.isEmpty(path)) {
                    file.add(path);
                }
            }
            orderReturnApplySaveParamRefund.setImages(file.toArray(new String[file.size()]));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Posts the request. bindToLifecycle ties the subscription to this activity, so a reply
        // that arrives after it is gone is not delivered.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .applyAfterSales(orderReturnApplySaveParamRefund)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        // On code "0", the sticky RefreshOrderDetailEvent stays on the bus for a
                        // subscriber that registers later, and then this screen closes.
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            ToastUtils.showShort("提交成功");
                            EventBus.getDefault().postSticky(new RefreshOrderDetailEvent());
                            finish();
                        } else {
                            // On any other code, the server's additional text takes precedence
                            // over the error message when it is present.
                            if (TextUtils.isEmpty(baseResult.getAdditional())) {
                                ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                            } else {
                                ToastUtils.showShort(baseResult.getAdditional());
                            }
                        }
                    }
                });
    }

    /**
     * Lowers the count but never below 1. A count of 1 returns unchanged, and the amount is left
     * as it is.
     */
    @OnClick(R.id.iv_refund_reduce)
    void ivRefundReduceOnClick() {
        try {
            if (Integer.parseInt(tvRefundCount.getText().toString()) <= 1) {
                return;
            }
            tvRefundCount.setText((Integer.parseInt(tvRefundCount.getText().toString()) - 1) + "");
            // The amount follows the count as price times count, computed in BigDecimal. For
            // example, 2.5 × 3 gives "7.5". Setting the text also runs the cap watcher.
            etRefundAmount.setText(BigDecimal.valueOf(getIntent().getDoubleExtra("PRODUCTPRICE", 0)).multiply(BigDecimal.valueOf(Integer.parseInt(tvRefundCount.getText().toString()))).toPlainString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_refund_add)
    void ivRefundAddOnClick() {
        try {
            // The ceiling is PRODUCTMAXCOUNT. If that extra is missing it defaults to 0, and every
            // count is at or above 0, so the add button then changes nothing.
            if (Integer.parseInt(tvRefundCount.getText().toString()) >= getIntent().getIntExtra("PRODUCTMAXCOUNT", 0)) {
                return;
            }
            tvRefundCount.setText((Integer.parseInt(tvRefundCount.getText().toString()) + 1) + "");
            // Same recomputation as in the decrement. For example, price 4 with the count going
            // from 1 to 2 gives BigDecimal 4.0 × 2, written as "8.0".
            etRefundAmount.setText(BigDecimal.valueOf(getIntent().getDoubleExtra("PRODUCTPRICE", 0)).multiply(BigDecimal.valueOf(Integer.parseInt(tvRefundCount.getText().toString()))).toPlainString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reasons are nested under each goods-status entry, so this sheet opens only once a goods
     * status is chosen. Otherwise it shows a toast instead.
     */
    @OnClick(R.id.ll_refund_reason)
    void llRefundReasonOnClick() {
        if (!TextUtils.isEmpty(tvRefundGoodsType.getText().toString().trim())) {
            bottomSheetDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_refund, null);
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.setCancelable(true);
            bottomSheetDialog.setCanceledOnTouchOutside(true);
            bottomSheetDialog.show();
            RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.rv_refund);
            TextView closeView = bottomSheetDialog.findViewById(R.id.tv_refund_close);
            TextView titleView = bottomSheetDialog.findViewById(R.id.tv_bottom_refund_type);
            titleView.setText("退款原因");
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            Items items = new Items();
            adapter.register(RefundTypeItem.class, new RefundTypeViewBinder());
            adapter.register(NoDataItem.class, new NoDataViewBinder());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Only the entry whose code equals the chosen goods code contributes its dictEntries.
            // If no entry matches, the sheet shows an empty list.
            for (RefundStatusItem refundStatusItem : mRefundTypeData.getGoodsStatus()) {
                if (refundStatusItem.getCode().equals(tvRefundGoodsType.getText().toString().trim())) {
                    for (RefundTypeItem refundTypeItem : refundStatusItem.getDictEntries()) {
                        items.add(refundTypeItem);
                    }
                }
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(R.string.pleaseSelectGoodsStatus);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any bound view is used in the steps below.
        ButterKnife.bind(this);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(String.class, new RefundImgViewBinder());
        rvRefundImg.setAdapter(mAdapter);
        rvRefundImg.setLayoutManager(new GridLayoutManager(this, 4));
        mItems = new Items();
        // The placeholder is drawn by RefundImgViewBinder like any other String, but submit
        // filters it out because it is empty.
        mItems.add("");
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
        // Order matters here. initPreData writes the starting amount before addEditListener
        // attaches the cap watcher, so that first value is not checked. initData is asynchronous,
        // so the sheets can be opened before its data has arrived.
        initToolbar();
        initPreData();
        initData();
        addEditListener();
    }

    /**
     * 退款金额不能超过单价乘以最大数量
     */
    private void addEditListener() {
        // Caps the amount at unit price times PRODUCTMAXCOUNT. For example, price 2.5 and maximum
        // 3 give 7.5; typing 8 shows the toast and resets the field to the one-unit price "2.5".
        etRefundAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The extras are read again on every change, so the limit always follows the
                // intent's current values.
                int ProductMaxCount = getIntent().getIntExtra("PRODUCTMAXCOUNT", 0);
                double price = getIntent().getDoubleExtra("PRODUCTPRICE", 0);

                //比较大小
                BigDecimal limitPrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(ProductMaxCount));
                // Empty input, or a lone point, is left alone and returns before the listener is
                // removed, so the watcher stays attached.
                if (TextUtils.isEmpty(s.toString().trim()) || ".".equals(s.toString().trim())) {
                    return;
                }
                // Detaching first keeps the setText calls below from firing afterTextChanged again
                // and recursing. The watcher is attached again at the end.
                etRefundAmount.removeTextChangedListener(this);
                // compareTo returns -1 only when the limit is smaller than the entry, so an amount
                // exactly equal to the limit, such as 7.5 in the example, is accepted.
                if (limitPrice.compareTo(new BigDecimal(s.toString().trim())) == -1) {
                    ToastUtils.showShort(R.string.moreMaxPrice);
                    // The reset value is the unit price formatted from a double, so 2.5 becomes
                    // "2.5" and 3 becomes "3.0".
                    etRefundAmount.setText(getIntent().getDoubleExtra("PRODUCTPRICE", 0) + "");
                } else {
                    // Rewriting the trimmed text removes leading and trailing spaces from what was
                    // typed.
                    etRefundAmount.setText(s.toString().trim() + "");
                }
                // setText puts the cursor back at the start, so it is moved to the end again for
                // the next keystroke.
                etRefundAmount.setSelection(etRefundAmount.getText().length());
                etRefundAmount.addTextChangedListener(this);
            }
        });
    }

    /**
     * Loads the lists behind all three sheets. On an error or a non-"0" code, only a toast is
     * shown and mRefundTypeData keeps its previous value.
     */
    private void initData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .applyAfterSalesPageData()
                .compose(Transformer.<BaseResult<RefundTypeData>>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<RefundTypeData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<RefundTypeData> refundTypeDataBaseResult) {
                        if ("0".equals(refundTypeDataBaseResult.getErrMsg().getCode())) {
                            mRefundTypeData = refundTypeDataBaseResult.getData();
                        } else {
                            ToastUtils.showShort(refundTypeDataBaseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Fills the product row from intent extras: the image from the image host plus PRODUCTIMG,
     * then the name and specification. Any exception is only printed, so a failed step leaves the
     * later fields unset.
     */
    private void initPreData() {
        try {
            GlideUtil.loadCustRoundCircleImageSize(this,
                    "http://image.shop.example/" + getIntent().getStringExtra("PRODUCTIMG"), ivRefundProductIcon, 100, 100);
            tvRefundProductName.setText(getIntent().getStringExtra("PRODUCTNAME"));
            tvRefundProductSpecification.setText(getIntent().getStringExtra("PRODUCTSPECIFICATION"));
            // Seeds the amount with the price of one unit. With the PRODUCTPRICE extra missing,
            // this writes "0.0".
            etRefundAmount.setText(getIntent().getDoubleExtra("PRODUCTPRICE", 0) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("申请售后");
    }

    /**
     * Stores the reason code and label, and takes the event's type as the image-requirement flag.
     * A later reason choice overwrites all three.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefundTypeSelectEvent refundTypeSelectEvent) {
        tvRefundReasonType.setText(refundTypeSelectEvent.getRefundReasonId());
        tvRefundReasonName.setText(refundTypeSelectEvent.getRefundReasonName());
        type = refundTypeSelectEvent.getType();
        bottomSheetDialog.dismiss();
    }

    /**
     * Stores the service-type code that submit sends, and the label shown beside it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefundServeSelectEvent refundServeSelectEvent) {
        tvRefundServeType.setText(refundServeSelectEvent.getCode());
        tvRefundServeName.setText(refundServeSelectEvent.getMsg());
        bottomSheetDialog.dismiss();
    }

    /**
     * Stores the goods-status code that both submit and the reason sheet rely on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefundStatusSelectEvent refundStatusSelectEvent) {
        tvRefundGoodsType.setText(refundStatusSelectEvent.getCode());
        tvRefundGoodsName.setText(refundStatusSelectEvent.getMsg());
        bottomSheetDialog.dismiss();
    }

    /**
     * Handles a request to add an image: when mItems holds more than 9 entries it shows a toast;
     * otherwise it opens the crop screen with guidelines, whose result returns to
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddRefundImgEvent addRefundImgEvent) {

        if (mItems.size() > 9) {
            ToastUtils.showShort(R.string.maxImgSize);
            return;
        }
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the crop request code is handled. Any result other than success or the crop error
        // code, such as a cancel, does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped file's path starts the chain of token request, then upload, then
                // list append.
                getOssInfo(new File(resultUri.getPath()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // An error result shows a toast, and no upload happens.
                result.getError();
                ToastUtils.showShort("图片裁剪失败");
            }
        }
    }

    /**
     * Every image triggers its own token request and builds a new OSSClient. The "04" value and
     * the stored USERID are passed through as given.
     */
    private void getOssInfo(final File file) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getOssInfo("04", SPUtils.getInstance().getString("USERID"))
                .compose(Transformer.<BaseResult<OSSResult>>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<OSSResult>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<OSSResult> bannerPhotoEntityBaseResult) {
                        if ("0".equals(bannerPhotoEntityBaseResult.getErrMsg().getCode())) {
                            // The endpoint and the STS key triple come from the response's OssCfg
                            // and OssToken parts. The bucket comes from OssCfg as well and is
                            // passed on to uploadImg.
                            String endpoint = bannerPhotoEntityBaseResult.getData().getOssCfg().getEndPoint();
                            String accessKeyId = bannerPhotoEntityBaseResult.getData().getOssToken().getAccessKeyId();
                            String accessKeySecret = bannerPhotoEntityBaseResult.getData().getOssToken().getAccessKeySecret();
                            String securityToken = bannerPhotoEntityBaseResult.getData().getOssToken().getSecurityToken();
                            ClientConfiguration conf = new ClientConfiguration();
                            //连接超时，15秒
                            conf.setConnectionTimeout(15 * 1000);
                            //socket超时，15秒
                            conf.setSocketTimeout(15 * 1000);
                            //最大并发请求数，5个
                            conf.setMaxConcurrentRequest(5);
                            //失败后重试次数，2次
                            conf.setMaxErrorRetry(2);
                            // Turns on the OSS SDK's own logging before the client is built.
                            OSSLog.enableLog();
                            //获取临时OSSClient
                            OSS oss = new OSSClient(getApplicationContext(), endpoint, new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), conf);
                            uploadImg(oss, bannerPhotoEntityBaseResult.getData().getOssCfg().getBucket(), file);
                        } else {
                            ToastUtils.showShort(bannerPhotoEntityBaseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    private void uploadImg(OSS oss, String bucketName, File file) {
        // The object key is a random UUID with a ".png" suffix, so two uploads do not share a key.
        // The file is read from its local path.
        PutObjectRequest put = new PutObjectRequest(bucketName, UUID.randomUUID().toString() + ".png", file.getPath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // asyncPutObject returns at once. Success or failure is reported later through this
        // callback.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The new key goes after the placeholder and becomes one of the images sent on
                // submit. The upload answers on its own thread, so the list changes on the main
                // thread.
                runOnUiThread(() -> {
                    rvRefundImg.setHasFixedSize(true);
                    mItems.add(request.getObjectKey());
                    // The key was appended at the end of the list, so the inserted position is the
                    // last index.
                    mAdapter.notifyItemInserted(mItems.size() - 1);
                });
            }

            // On failure nothing is added to the list. The error is logged and a toast is shown.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                ToastUtils.showShort("上传失败");
                // Either exception may be null, so each one is checked before it is used.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while the activity is started. While another screen, such as
        // the crop screen, covers this one, the events are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the registration in onStart, so each start registers this
        // activity once.
        EventBus.getDefault().unregister(this);
    }
}
