/*
 * Shows one refund or return application. onCreate binds the views and sets up two lists.
 * initPreData fills the product header at once from Intent extras, while initData fetches the full
 * record and, in its success callback, switches on the application status to choose the visible
 * panels, the status text and what the two action buttons do. The buttons lead to three
 * follow-ups: cancelApply withdraws the application after a confirmation dialog, the re-apply
 * handlers open RefundActivity or OnlyRefundActivity with the item's remaining quantity, and
 * addRefundAddress posts the return shipment's courier and tracking number. initData stores the
 * return record's uid in orderReturnId, which addRefundAddress falls back on; cancelApply and
 * addRefundAddress close the screen when the server answers with code "0".
 */
package com.dorrevik.lishou.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.RefundDetailImgViewBinder;
import com.dorrevik.lishou.mine.adapter.RefundDetailTypeViewBinder;
import com.dorrevik.lishou.mine.entity.OrderReturnAndRefundInfo;
import com.dorrevik.lishou.mine.event.OpenServePageEvent;
import com.dorrevik.lishou.mine.event.UserOrderReturnLogistics;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 退款详情
 */
public class RefundDetialActivity extends BaseAppCompatActivity {
    /**
     * Summary lines of the application: its code, reason, apply time and explanation. All four are
     * filled only after a successful fetch, each with a Chinese label prefix added in initData.
     */
    @BindView(R.id.tv_refund_detail_code)
    TextView tvRefundDetailCode;
    @BindView(R.id.tv_refund_detail_reason)
    TextView tvRefundDetailReason;
    @BindView(R.id.tv_refund_detail_other_time)
    TextView tvRefundDetailOtherTime;
    @BindView(R.id.tv_refund_detail_intro)
    TextView tvRefundDetailIntro;
    /**
     * Grid of the application's uploaded images, fed by mAdapter from mItems with four cells per
     * row.
     */
    @BindView(R.id.rv_refund_detail)
    RecyclerView rvRefundDetail;
    /**
     * The two action buttons. Every handled status sets option one's visibility and click listener
     * again. Option two is hidden in every branch except status 6, where it becomes the logistics
     * submit button.
     */
    @BindView(R.id.tv_refund_detail_option_two)
    TextView tvRefundDetailOptionTwo;
    @BindView(R.id.tv_refund_detail_option_one)
    TextView tvRefundDetailOptionOne;
    /**
     * Product header. initPreData fills the picture, name and spec from Intent extras before the
     * network result arrives, so they show even when the fetch fails.
     */
    @BindView(R.id.iv_refund_detail_product_logo)
    ImageView ivRefundDetailProductLogo;
    @BindView(R.id.tv_refund_detail_product_name)
    TextView tvRefundDetailProductName;
    @BindView(R.id.tv_refund_detail_product_spec)
    TextView tvRefundDetailProductSpec;
    /**
     * Time and amount of the return record, read from getOrderReturn rather than from the
     * application, and written after the status switch for every status.
     */
    @BindView(R.id.tv_refund_detail_time)
    TextView tvRefundDetailTime;
    @BindView(R.id.tv_refund_detail_amount)
    TextView tvRefundDetailAmount;
    /**
     * Status line. Its text is chosen by the status switch; an unlisted status leaves it at the
     * layout default.
     */
    @BindView(R.id.tv_refund_detail_status)
    TextView tvRefundDetailStatus;
    @BindView(R.id.tv_refund_detail_contact_server)
    TextView tvRefundDetailContactServer;
    /**
     * Containers toggled per status: the only-refund block, the after-sale block and the return
     * address panel with the courier inputs. Only statuses 4 and 6 make the address panel visible.
     */
    @BindView(R.id.ll_only_refund)
    LinearLayout llOnlyRefund;
    @BindView(R.id.ll_after_sale)
    LinearLayout llAfterSale;
    @BindView(R.id.ll_after_sale_address)
    LinearLayout llAfterSaleAddress;
    /**
     * Refusal panel. Only status 8 makes it visible, and no other branch touches it, so otherwise
     * it keeps the visibility set in the layout.
     */
    @BindView(R.id.ll_after_sale_refuse)
    LinearLayout llAfterSaleRefuse;
    /**
     * Amount line of the application itself, shown next to tvRefundDetailAmount, which holds the
     * return record's amount.
     */
    @BindView(R.id.tv_refund_detail_other_amount)
    TextView tvRefundDetailOtherAmount;
    /**
     * Vertical list of refund detail rows, one RefundDetailsBean per row, fed by
     * mRefundTypeAdapter.
     */
    @BindView(R.id.rv_refund_detail_type)
    RecyclerView rvRefundDetailType;
    /**
     * mAdapter and mItems back the image grid. Each successful load builds a fresh Items, hands it
     * to the adapter and then calls notifyDataSetChanged.
     */
    private MultiTypeAdapter mAdapter;
    private Items mItems;
    /**
     * Same pairing for the refund detail rows. The list is rebuilt inside its own try block, so a
     * missing detail list does not stop the rest of the rendering.
     */
    private MultiTypeAdapter mRefundTypeAdapter;
    private Items mRefundTypeItems;
    /**
     * Courier company and tracking number inputs. When the server already holds logistics data,
     * the field is filled and disabled; otherwise it stays editable. addRefundAddress reads both
     * values trimmed.
     */
    @BindView(R.id.et_after_sale_address_company)
    EditText etAfterSaleAddressCompany;
    @BindView(R.id.et_after_sale_address_code)
    EditText etAfterSaleAddressCode;
    /**
     * Return address, recipient and phone of the brand, filled from getBrandAddr only in status 6.
     */
    @BindView(R.id.tv_after_sale_address)
    TextView tvAfterSaleAddress;
    @BindView(R.id.tv_after_sale_contact)
    TextView tvAfterSaleContact;
    @BindView(R.id.tv_after_sale_mobile)
    TextView tvAfterSaleMobile;
    /**
     * Refusal reason and return code lines, filled only in status 8 from the return record's
     * message and code.
     */
    @BindView(R.id.tv_after_sale_refuse_reason)
    TextView tvAfterSaleRefuseReason;
    @BindView(R.id.tv_after_sale_refuse_express)
    TextView tvAfterSaleRefuseExpress;
    /**
     * In status 6 a tap copies the brand's mobile number to the system clipboard.
     */
    @BindView(R.id.tv_copy_after_sale_mobile)
    TextView tvCopyAfterSaleMobile;
    /**
     * Uid of the return record, taken from the fetch result before the status switch runs.
     * addRefundAddress uses it when the ORDERREFUNDID extra is empty. It stays null until a load
     * succeeds.
     */
    private String orderReturnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this);

        // MultiTypeAdapter chooses a binder by the class of each item, so only
        // OrderReturnApplyImgsBean items can be shown in this grid.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(OrderReturnAndRefundInfo.OrderReturnApplyImgsBean.class, new RefundDetailImgViewBinder());
        rvRefundDetail.setAdapter(mAdapter);
        // Four images per row; more images wrap onto further rows.
        rvRefundDetail.setLayoutManager(new GridLayoutManager(this, 4));

        mRefundTypeAdapter = new MultiTypeAdapter();
        // Detail rows are matched to RefundDetailTypeViewBinder by their RefundDetailsBean class.
        mRefundTypeAdapter.register(OrderReturnAndRefundInfo.RefundDetailsBean.class, new RefundDetailTypeViewBinder());
        rvRefundDetailType.setAdapter(mRefundTypeAdapter);
        rvRefundDetailType.setLayoutManager(new LinearLayoutManager(this));


        // The toolbar comes first. The header from the extras follows, so the product shows at
        // once, and the network load that fills the rest comes last.
        initToolbar();
        initPreData();
        initData();
    }

    /**
     * The PRODUCTIMG extra is a path appended to a fixed image host and loaded with rounded
     * corners at 100 by 100. Any exception is printed, and the lines after the failing one are
     * skipped, so those views keep their layout defaults.
     */
    private void initPreData() {
        try {
            GlideUtil.loadCustRoundCircleImageSize(this, "http://image.shop.example/" + getIntent().getStringExtra("PRODUCTIMG"), ivRefundDetailProductLogo, 100, 100);
            tvRefundDetailProductName.setText(getIntent().getStringExtra("PRODUCTNAME"));
            tvRefundDetailProductSpec.setText(getIntent().getStringExtra("PRODUCTSPEC"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Query type and id come from the extras. A nonempty ITEMID gives the call ("2", ITEMID);
        // otherwise it is ("1", ORDERREFUNDID). For example, ITEMID "a1" gives ("2", "a1"), and no
        // ITEMID with ORDERREFUNDID "r7" gives ("1", "r7"). TextUtils.isEmpty treats null and ""
        // the same, so a missing extra counts as empty. mDialog goes to both the scheduler
        // transformer and the observer.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                .getOrderReturnAndRefundInfo(TextUtils.isEmpty(getIntent().getStringExtra("ITEMID")) ? "1" : "2", !TextUtils.isEmpty(getIntent().getStringExtra("ITEMID")) ? getIntent().getStringExtra("ITEMID") : getIntent().getStringExtra("ORDERREFUNDID"))
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<OrderReturnAndRefundInfo>>(mDialog) {
                    // Failures reported by CommonObserver arrive as a message string and are only
                    // toasted. The screen keeps the header from the extras, and its lists stay
                    // empty.
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<OrderReturnAndRefundInfo> orderReturnAndRefundInfoBaseResult) {
                        // A response counts as success only when its error code equals the string
                        // "0". Any other code falls to the else branch, which toasts the server's
                        // message and renders nothing.
                        if ("0".equals(orderReturnAndRefundInfoBaseResult.getErrMsg().getCode())) {
                            // Closes this screen and any open OrderDetailActivity, then posts
                            // OpenServePageEvent for a subscriber elsewhere to act on. The
                            // listener is set before rendering, so it exists on every successful load.
                            tvRefundDetailContactServer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    ActivityUtils.finishActivity(OrderDetailActivity.class);
                                    EventBus.getDefault().post(new OpenServePageEvent());
                                }
                            });
                            // The whole render runs in one try block. A null nested object, such
                            // as the order, item, application, return record or brand address,
                            // throws; the stack is printed, "数据加载失败" ("data load failed") is
                            // toasted, and every field after the failing line stays unset.
                            try {
                                // Stored before the switch, so the status 6 submit button created
                                // below always has an id to fall back on when the ORDERREFUNDID
                                // extra is empty.
                                orderReturnId = orderReturnAndRefundInfoBaseResult.getData().getOrderReturn().getUid();
                                // The application status picks the layout. There is no default
                                // branch, so an unlisted status leaves panels, status text and
                                // buttons as they were, and only the shared fields after the
                                // switch are filled.
                                switch (orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getStatus()) {
                                    // Status 0, pending platform handling: only-refund layout, no
                                    // second button, and option one shows "撤销申请" (withdraw
                                    // application) only when the server reports isCanCancel.
                                    case 0:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("待处理，等待平台处理");
                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanCancel()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("撤销申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);

                                        // The listener is attached even when the button is hidden,
                                        // but it can only fire once the button is visible. The
                                        // withdrawal goes through cancelApply's confirmation
                                        // dialog, using the application's uid.
                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelApply(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getUid());
                                            }
                                        });
                                        break;
                                    // Status 2, refund-only succeeded: option one offers "再次申请"
                                    // (apply again) when isCanApply is true, with the re-apply
                                    // routing below.
                                    case 2:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("仅退款退款成功");
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);

                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanApply()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("再次申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }

                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Re-apply routing depends on the order status and
                                                // the remaining quantity. Order status 2 with
                                                // returnQty < qty opens OnlyRefundActivity. Order
                                                // status 3, 4 or 5 with returnQty < qty opens
                                                // RefundActivity. Anything else does nothing.
                                                // Example with qty 3 and returnQty 1: order status 2
                                                // opens OnlyRefundActivity with a max count of 2,
                                                // and order status 4 opens RefundActivity. Order
                                                // status 1, or returnQty 3, opens no screen.
                                                if (!(2 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                    if ((3 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (4 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (5 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                        // These extras are meant for the started screen. The
                                                        // spec key here is PRODUCTSPECIFICATION, not the
                                                        // PRODUCTSPEC that this screen reads in initPreData.
                                                        Intent intent = new Intent();
                                                        intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                        intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                        intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                        intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                        // The maximum count is qty minus returnQty, for
                                                        // example 5 − 2 = 3. This branch runs only when
                                                        // returnQty < qty, so the value is at least 1.
                                                        intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                        // ORDERID carries the order item's uid, not the
                                                        // order's uid.
                                                        intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                        intent.setClass(tvRefundDetailOptionOne.getContext(), RefundActivity.class);
                                                        ActivityUtils.startActivity(intent);
                                                    }
                                                } else {
                                                    // Refund-only path, reached only when the order
                                                    // status is 2 and units remain. It carries the same
                                                    // extras as the branch above but targets
                                                    // OnlyRefundActivity.
                                                    Intent intent = new Intent();
                                                    intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                    intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                    intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                    intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                    intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                    intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                    intent.setClass(tvRefundDetailOptionOne.getContext(), OnlyRefundActivity.class);
                                                    ActivityUtils.startActivity(intent);
                                                }
                                            }
                                        });
                                        // This check runs after isCanApply set the visibility, so
                                        // once every unit has been returned the button hides even
                                        // if the server allows a new application. Example: qty 2
                                        // and returnQty 2 hide it.
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() == (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Status 1, processing: the same withdraw option as status 0,
                                    // governed by isCanCancel, with the second button hidden.
                                    case 1:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("正在处理");
                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanCancel()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("撤销申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);

                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelApply(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getUid());
                                            }
                                        });
                                        tvRefundDetailOptionTwo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                        break;
                                    // Status -1, refund failed: the same re-apply button, routing
                                    // and full-return hiding as status 2.
                                    case -1:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("退款失败");
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);

                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanApply()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("再次申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }

                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same routing as in status 2: order status 2 leads
                                                // to OnlyRefundActivity, order status 3, 4 or 5
                                                // leads to RefundActivity, and units must remain in
                                                // both cases.
                                                if (!(2 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                    if ((3 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (4 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (5 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                        intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                        intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                        intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                        intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                        intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                        intent.setClass(tvRefundDetailOptionOne.getContext(), RefundActivity.class);
                                                        ActivityUtils.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                    intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                    intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                    intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                    intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                    intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                    intent.setClass(tvRefundDetailOptionOne.getContext(), OnlyRefundActivity.class);
                                                    ActivityUtils.startActivity(intent);
                                                }
                                            }
                                        });
                                        // Hides re-apply once returnQty equals qty, overriding
                                        // isCanApply.
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() == (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Status 3, return and refund succeeded: the same re-apply
                                    // setup, routing and full-return hiding as status 2.
                                    case 3:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("退款退货成功");
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);

                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanApply()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("再次申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }

                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!(2 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                    if ((3 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (4 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (5 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                        intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                        intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                        intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                        intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                        intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                        intent.setClass(tvRefundDetailOptionOne.getContext(), RefundActivity.class);
                                                        ActivityUtils.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                    intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                    intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                    intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                    intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                    intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                    intent.setClass(tvRefundDetailOptionOne.getContext(), OnlyRefundActivity.class);
                                                    ActivityUtils.startActivity(intent);
                                                }
                                            }
                                        });
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() == (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Status 4, awaiting return: shows the address panel and, when
                                    // isCanCancel is true, the withdraw option. The only-refund
                                    // and after-sale containers are not touched here and keep
                                    // their current visibility.
                                    case 4:
                                        tvRefundDetailStatus.setText("等待退货中");
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);
                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanCancel()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("撤销申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }

                                        llAfterSaleAddress.setVisibility(View.VISIBLE);

                                        // Once the server holds a courier company or tracking
                                        // number, that field is filled and locked and option one
                                        // is hidden. Either value alone is enough to remove the
                                        // withdraw option. An empty value leaves its field
                                        // editable.
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics() != null) {
                                            if (!TextUtils.isEmpty(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics().getCompany())) {
                                                etAfterSaleAddressCompany.setEnabled(false);
                                                etAfterSaleAddressCompany.setText(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics().getCompany());
                                                tvRefundDetailOptionOne.setVisibility(View.GONE);
                                            } else {
                                                etAfterSaleAddressCompany.setEnabled(true);
                                            }
                                            if (!TextUtils.isEmpty(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics().getNo())) {
                                                etAfterSaleAddressCode.setEnabled(false);
                                                tvRefundDetailOptionOne.setVisibility(View.GONE);
                                                etAfterSaleAddressCode.setText(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics().getNo());
                                            } else {
                                                etAfterSaleAddressCode.setEnabled(true);
                                            }
                                        }
                                        // Same withdrawal through cancelApply, which takes effect
                                        // only while option one is still visible.
                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelApply(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getUid());
                                            }
                                        });
                                        break;
                                    // Status 5, refund-only approved: the same re-apply setup,
                                    // routing and full-return hiding as status 2.
                                    case 5:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("同意只退款");
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);

                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanApply()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("再次申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }

                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same order-status and remaining-quantity routing
                                                // as in the other re-apply handlers.
                                                if (!(2 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                    if ((3 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (4 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (5 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                        intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                        intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                        intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                        intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                        intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                        intent.setClass(tvRefundDetailOptionOne.getContext(), RefundActivity.class);
                                                        ActivityUtils.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                    intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                    intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                    intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                    intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                    intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                    intent.setClass(tvRefundDetailOptionOne.getContext(), OnlyRefundActivity.class);
                                                    ActivityUtils.startActivity(intent);
                                                }
                                            }
                                        });
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() == (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Status 6, return and refund approved: option two becomes
                                    // "提交" (submit) and is visible only while the server has no
                                    // logistics record. Option one offers withdrawal according to
                                    // isCanCancel.
                                    case 6:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("同意退款退货");
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);
                                        // A logistics record that exists but has an empty company
                                        // and number still hides the submit button, because only
                                        // null counts as missing here.
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics() == null) {
                                            tvRefundDetailOptionTwo.setVisibility(View.VISIBLE);
                                        } else {
                                            tvRefundDetailOptionTwo.setVisibility(View.GONE);
                                        }
                                        tvRefundDetailOptionTwo.setText("提交");

                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanCancel()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("撤销申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }


                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelApply(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getUid());
                                            }
                                        });

                                        // Submit checks the inputs in order. An empty trimmed
                                        // company toasts pleaseInputCompany and stops; an empty
                                        // trimmed tracking number toasts pleaseInputExpressCode
                                        // and stops. Only when both are non-empty is
                                        // addRefundAddress called. Whitespace-only input counts as
                                        // empty because of the trim.
                                        tvRefundDetailOptionTwo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (TextUtils.isEmpty(etAfterSaleAddressCompany.getText().toString().trim())) {
                                                    ToastUtils.showShort(R.string.pleaseInputCompany);
                                                } else {
                                                    if (TextUtils.isEmpty(etAfterSaleAddressCode.getText().toString().trim())) {
                                                        ToastUtils.showShort(R.string.pleaseInputExpressCode);
                                                    } else {
                                                        addRefundAddress();
                                                    }
                                                }
                                            }
                                        });

                                        // These lines set this status's final layout: the
                                        // after-sale and address panels are shown and the
                                        // only-refund block is hidden.
                                        llOnlyRefund.setVisibility(View.GONE);
                                        llAfterSale.setVisibility(View.VISIBLE);
                                        llAfterSaleAddress.setVisibility(View.VISIBLE);

                                        // Locks fields the same way as status 4, except that
                                        // option one keeps the visibility chosen by isCanCancel,
                                        // so withdrawal stays possible after shipment data exists.
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics() != null) {
                                            if (!TextUtils.isEmpty(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics().getCompany())) {
                                                etAfterSaleAddressCompany.setEnabled(false);
                                                etAfterSaleAddressCompany.setText(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics().getCompany());
                                            } else {
                                                etAfterSaleAddressCompany.setEnabled(true);
                                            }
                                            if (!TextUtils.isEmpty(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics().getNo())) {
                                                etAfterSaleAddressCode.setEnabled(false);
                                                etAfterSaleAddressCode.setText(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnLogistics().getNo());
                                            } else {
                                                etAfterSaleAddressCode.setEnabled(true);
                                            }
                                        }

                                        // Brand return address, recipient and phone, prefixed with
                                        // 退货地址 (return address), 收件人 (recipient) and 电话 (phone).
                                        tvAfterSaleAddress.setText("退货地址：" + orderReturnAndRefundInfoBaseResult.getData().getBrandAddr().getAddress());
                                        tvAfterSaleContact.setText("收件人：" + orderReturnAndRefundInfoBaseResult.getData().getBrandAddr().getContact());
                                        tvAfterSaleMobile.setText("电话：" + orderReturnAndRefundInfoBaseResult.getData().getBrandAddr().getMobile());
                                        tvCopyAfterSaleMobile.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Copies the brand mobile as plain text into the
                                                // system clipboard and toasts the copied string
                                                // resource.
                                                ClipData clipData = ClipData.newPlainText("", orderReturnAndRefundInfoBaseResult.getData().getBrandAddr().getMobile());
                                                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                                clipboardManager.setPrimaryClip(clipData);
                                                ToastUtils.showShort(R.string.copied);
                                            }
                                        });

                                        // Sets option one's listener again with the same withdraw
                                        // action, so it stays the final listener for this status.
                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelApply(orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getUid());
                                            }
                                        });
                                        break;
                                    // Status 7, application cancelled: the same re-apply setup,
                                    // routing and full-return hiding as status 2.
                                    case 7:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("取消申请");
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);
                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanApply()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("再次申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }

                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Same routing: order status 2 leads to the
                                                // refund-only screen, order status 3, 4 or 5 to the
                                                // return screen, and in both cases only while
                                                // returnQty < qty.
                                                if (!(2 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                    if ((3 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (4 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (5 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                        intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                        intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                        intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                        intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                        intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                        intent.setClass(tvRefundDetailOptionOne.getContext(), RefundActivity.class);
                                                        ActivityUtils.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                    intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                    intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                    intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                    intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                    intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                    intent.setClass(tvRefundDetailOptionOne.getContext(), OnlyRefundActivity.class);
                                                    ActivityUtils.startActivity(intent);
                                                }
                                            }
                                        });
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() == (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Status 8, application rejected: shows the refusal panel and
                                    // re-apply, with the same routing and full-return hiding as
                                    // status 2.
                                    case 8:
                                        llOnlyRefund.setVisibility(View.VISIBLE);
                                        llAfterSale.setVisibility(View.GONE);
                                        llAfterSaleAddress.setVisibility(View.GONE);

                                        tvRefundDetailStatus.setText("拒绝申请");
                                        tvRefundDetailOptionTwo.setVisibility(View.GONE);
                                        llAfterSaleRefuse.setVisibility(View.VISIBLE);
                                        if (orderReturnAndRefundInfoBaseResult.getData().isCanApply()){
                                            tvRefundDetailOptionOne.setVisibility(View.VISIBLE);
                                            tvRefundDetailOptionOne.setText("再次申请");
                                        }else{
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }

                                        tvRefundDetailOptionOne.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!(2 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                    if ((3 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (4 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())
                                                            || (5 == orderReturnAndRefundInfoBaseResult.getData().getOrder().getStatus() && orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() < orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                        intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                        intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                        intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                        intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                        intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                        intent.setClass(tvRefundDetailOptionOne.getContext(), RefundActivity.class);
                                                        ActivityUtils.startActivity(intent);
                                                    }
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("PRODUCTIMG", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityImg());
                                                    intent.putExtra("PRODUCTNAME", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getCommodityName());
                                                    intent.putExtra("PRODUCTSPECIFICATION", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getSpec());
                                                    intent.putExtra("PRODUCTPRICE", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUnitPrice());
                                                    intent.putExtra("PRODUCTMAXCOUNT", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty() - orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty());
                                                    intent.putExtra("ORDERID", orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getUid());
                                                    intent.setClass(tvRefundDetailOptionOne.getContext(), OnlyRefundActivity.class);
                                                    ActivityUtils.startActivity(intent);
                                                }
                                            }
                                        });
                                        if (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getReturnQty() == (orderReturnAndRefundInfoBaseResult.getData().getOrderItem().getQty())) {
                                            tvRefundDetailOptionOne.setVisibility(View.GONE);
                                        }
                                        // Refusal reason and return code come from the return
                                        // record, prefixed with 平台拒绝 (platform rejected) and 退货单号
                                        // (return number).
                                        tvAfterSaleRefuseReason.setText("平台拒绝：" + orderReturnAndRefundInfoBaseResult.getData().getOrderReturn().getMessage());
                                        tvAfterSaleRefuseExpress.setText("退货单号：" + orderReturnAndRefundInfoBaseResult.getData().getOrderReturn().getCode());
                                        break;
                                }

                                // Shared fields after the switch are filled for every status,
                                // including unlisted ones. The time is shown as the server's
                                // string, and the amount gets a ￥ prefix.
                                tvRefundDetailTime.setText(orderReturnAndRefundInfoBaseResult.getData().getOrderReturn().getCreateTime());
                                tvRefundDetailAmount.setText("￥ " + orderReturnAndRefundInfoBaseResult.getData().getOrderReturn().getAmount());
                                // This loop has its own try block. A null detail list throws
                                // before setItems, so the adapter keeps its previous items, the
                                // stack is printed, and rendering carries on with the reason and
                                // images.
                                try {
                                    mRefundTypeItems = new Items();
                                    for (OrderReturnAndRefundInfo.RefundDetailsBean bean : orderReturnAndRefundInfoBaseResult.getData().getRefundDetails()) {
                                        mRefundTypeItems.add(bean);
                                    }
                                    mRefundTypeAdapter.setItems(mRefundTypeItems);
                                    mRefundTypeAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Application fields with Chinese prefixes: reason, amount, apply
                                // time and refund code.
                                tvRefundDetailReason.setText("退款原因：" + orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getReason());
                                tvRefundDetailOtherAmount.setText("退款金额：￥" + orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getAmount());
                                tvRefundDetailOtherTime.setText("申请时间：" + orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getCreateTime());
                                tvRefundDetailCode.setText("退款编号：" + orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getCode());
                                // The explanation is replaced only when comments is non-null;
                                // otherwise the layout text stays.
                                if (orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getComments() != null) {
                                    tvRefundDetailIntro.setText("说明：" + orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApply().getComments());
                                }
                                //图片
                                mItems = new Items();
                                // Unlike the refund-details loop, this has no try of its own. A
                                // null image list goes to the outer catch.
                                for (OrderReturnAndRefundInfo.OrderReturnApplyImgsBean bean : orderReturnAndRefundInfoBaseResult.getData().getOrderReturnApplyImgs()) {
                                    mItems.add(bean);
                                }
                                mAdapter.setItems(mItems);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("数据加载失败");
                            }
                        } else {
                            // The server replied but with a non-"0" code, so its message is
                            // toasted and the screen stays as filled from the extras.
                            ToastUtils.showShort(orderReturnAndRefundInfoBaseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Asks for confirmation first. Only the positive button sends cancelOrderReturnApply with the
     * given uid. Code "0" toasts "撤销成功" (withdrawn) and finishes the screen; any other code toasts
     * the server message. Unlike initData and addRefundAddress, this call passes no mDialog to the
     * scheduler transformer or the observer.
     */
    private void cancelApply(String uid) {
        new MaterialDialog.Builder(this)
                .content(R.string.cancelApplyTip)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The request is built only inside the positive callback, so dismissing
                        // the dialog sends nothing.
                        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                                .cancelOrderReturnApply(uid)
                                .compose(Transformer.switchSchedulers())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        // Closing the screen on success means the stale status is
                                        // never shown again in this activity.
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            ToastUtils.showShort("撤销成功");
                                            finish();
                                        }else{
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Builds the request body from the trimmed inputs. The return id is the ORDERREFUNDID extra
     * when it is non-empty, otherwise the orderReturnId saved by initData. Its only caller is the
     * status 6 submit button, after both inputs have been checked as non-empty.
     */
    private void addRefundAddress() {
        UserOrderReturnLogistics userOrderReturnLogistics = new UserOrderReturnLogistics();
        userOrderReturnLogistics.setCompany(etAfterSaleAddressCompany.getText().toString().trim());
        userOrderReturnLogistics.setNo(etAfterSaleAddressCode.getText().toString().trim());
        userOrderReturnLogistics.setOrderReturnId(!TextUtils.isEmpty(getIntent().getStringExtra("ORDERREFUNDID")) ? getIntent().getStringExtra("ORDERREFUNDID") : orderReturnId);
        // Posts the logistics with mDialog passed to both the transformer and the observer. Code
        // "0" toasts submitSuccess and finishes the screen; any other code toasts the server
        // message.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                .createOrderReturnLogistics(userOrderReturnLogistics)
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            ToastUtils.showShort(R.string.submitSuccess);
                            finish();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Toolbar from the base class getters: background colour, brand-coloured title and the text
     * "退款详情" (refund details).
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("退款详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }
}
