/*
 * Shows one ordered product per row of a multi-type list and offers the refund action that fits
 * the order and the item. The status given at construction picks one of three outcomes: a
 * refund-only button, an after-sales button, or a label with the item's own refund state. The
 * buttons open refund screens and pass the product data as intent extras. Tapping the remark opens
 * an input dialog whose text is sent to the order service; on success the item is updated and its
 * row is rebound through the adapter.
 */
package com.dorrevik.lishou.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.OnlyRefundActivity;
import com.dorrevik.lishou.mine.RefundActivity;
import com.dorrevik.lishou.mine.RefundDetialActivity;
import com.dorrevik.lishou.mine.entity.MineOrderProductItem;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One instance serves every row in the list, so all rows share the same order status.
 */
public class OrderDetailProductViewBinder extends ItemViewBinder<MineOrderProductItem,OrderDetailProductViewBinder.MineOrderProductHolder> {
    /**
     * This is the order-level status. A value of 2 leads to the refund-only button and 3, 4 or 5
     * to after-sales, in each case only while some of the quantity is unreturned. Every other case
     * shows the item's refund state.
     */
    private int status;

    public OrderDetailProductViewBinder(int status) {
        this.status=status;
    }

    @NonNull
    @Override
    protected MineOrderProductHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_order_detail_product,parent,false);
        return new MineOrderProductHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MineOrderProductHolder holder, @NonNull MineOrderProductItem mineOrderProductItem) {
         // The item's image path is appended to the fixed image host and loaded at 150 by 150.
         GlideUtil.loadCustRoundCircleImageSize(holder.ivOrderDetailProductImg.getContext(), "http://image.shop.example/" + mineOrderProductItem.getCommodityImg(), holder.ivOrderDetailProductImg,150,150);
        holder.tvOrderDetailProductName.setText(mineOrderProductItem.getCommodityName());
        holder.tvOrderDetailProductSpecification.setText(mineOrderProductItem.getSpec());
        // The unit price is shown as the getter returns it, after a yuan sign, and the count is
        // followed by the 件 unit.
        holder.tvOrderDetailProductPrice.setText("￥"+mineOrderProductItem.getUnitPrice());
        holder.tvOrderDetailProductCount.setText(mineOrderProductItem.getQty()+"件");
        // A null comment is passed to setText as is, which shows an empty remark.
        holder.tvOrderDetailProductRemarks.setText(mineOrderProductItem.getComments());

        // Refund-only applies while some units are still unreturned. For example, qty 3 with
        // returnQty 1 leaves 2, and PRODUCTMAXCOUNT carries that 2 as the most that can be
        // refunded. With qty 3 and returnQty 3 this branch is skipped and the item's refund state
        // is shown instead.
        if (2==status&&mineOrderProductItem.getReturnQty()<mineOrderProductItem.getQty()){
            holder.tvOrderDetailProductRefund.setVisibility(View.VISIBLE);
            holder.tvOrderDetailProductRefund.setText("退款");
            // Each bind replaces the listener, so a tap always uses the item bound last to this
            // holder.
            holder.tvOrderDetailProductRefund.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("PRODUCTIMG",mineOrderProductItem.getCommodityImg());
                intent.putExtra("PRODUCTNAME", mineOrderProductItem.getCommodityName());
                intent.putExtra("PRODUCTSPECIFICATION", mineOrderProductItem.getSpec());
                intent.putExtra("PRODUCTPRICE", mineOrderProductItem.getUnitPrice());
                intent.putExtra("PRODUCTMAXCOUNT", mineOrderProductItem.getQty()-mineOrderProductItem.getReturnQty());
                // The item's uid travels under the ORDERID key.
                intent.putExtra("ORDERID", mineOrderProductItem.getUid());
                // The view's context only names the target class here; ActivityUtils does the
                // starting.
                intent.setClass(holder.tvOrderDetailProductRefund.getContext(), OnlyRefundActivity.class);
                ActivityUtils.startActivity(intent);
            });
        }else if (3==status&&mineOrderProductItem.getReturnQty()<mineOrderProductItem.getQty()||
                4==status&&mineOrderProductItem.getReturnQty()<mineOrderProductItem.getQty()||
                5==status&&mineOrderProductItem.getReturnQty()<mineOrderProductItem.getQty()){
            // For statuses 3, 4 and 5, after-sales is offered only when crossBorder is not 1. For
            // cross-border items, the view is hidden.
            if (1!=mineOrderProductItem.getCrossBorder()){
                holder.tvOrderDetailProductRefund.setVisibility(View.VISIBLE);
                holder.tvOrderDetailProductRefund.setText("申请售后");
                // Same extras as the refund-only path, but the label reads apply for after-sales
                // and RefundActivity opens.
                holder.tvOrderDetailProductRefund.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("PRODUCTIMG",mineOrderProductItem.getCommodityImg());
                    intent.putExtra("PRODUCTNAME", mineOrderProductItem.getCommodityName());
                    intent.putExtra("PRODUCTSPECIFICATION", mineOrderProductItem.getSpec());
                    intent.putExtra("PRODUCTPRICE", mineOrderProductItem.getUnitPrice());
                    intent.putExtra("PRODUCTMAXCOUNT", mineOrderProductItem.getQty()-mineOrderProductItem.getReturnQty());
                    intent.putExtra("ORDERID", mineOrderProductItem.getUid());
                    intent.setClass(holder.tvOrderDetailProductRefund.getContext(), RefundActivity.class);
                    ActivityUtils.startActivity(intent);
                });
            }else {
                // A gone view takes no taps, so its listener is left as it is.
                holder.tvOrderDetailProductRefund.setVisibility(View.GONE);
            }
        }else {
            // refund state of the item
            holder.tvOrderDetailProductRefund.setOnClickListener(null);
            // The item's own refund status picks the label: -1 failed, 1 in progress, 2 and 3
            // succeeded, 7 and 8 closed. Any other value hides the view. Only status 1 becomes
            // tappable, since the listener was cleared just above.
            switch (mineOrderProductItem.getStatus()){
                case -1:
                    holder.tvOrderDetailProductRefund.setVisibility(View.VISIBLE);
                    holder.tvOrderDetailProductRefund.setText("退款失败");
                    break;
                case 1:
                    holder.tvOrderDetailProductRefund.setVisibility(View.VISIBLE);
                    holder.tvOrderDetailProductRefund.setText("退款中");
                    // Opens the refund detail for this item and passes its uid as the id to look
                    // up.
                    holder.tvOrderDetailProductRefund.setOnClickListener(v -> goRefundDetail(v.getContext(),mineOrderProductItem.getCommodityImg(),mineOrderProductItem.getCommodityName(),mineOrderProductItem.getSpec(),mineOrderProductItem.getUid()));

                    break;
                case 2:
                    holder.tvOrderDetailProductRefund.setVisibility(View.VISIBLE);
                    holder.tvOrderDetailProductRefund.setText("退款成功");
                    break;
                case 3:
                    holder.tvOrderDetailProductRefund.setVisibility(View.VISIBLE);
                    holder.tvOrderDetailProductRefund.setText("退款成功");
                    break;
                case 7:
                    holder.tvOrderDetailProductRefund.setVisibility(View.VISIBLE);
                    holder.tvOrderDetailProductRefund.setText("退款关闭");
                    break;
                case 8:
                    holder.tvOrderDetailProductRefund.setVisibility(View.VISIBLE);
                    holder.tvOrderDetailProductRefund.setText("退款关闭");
                    break;
                default:
                    holder.tvOrderDetailProductRefund.setVisibility(View.GONE);
                    break;
            }
        }

        // The dialog accepts 2 to 30 characters and rejects empty input, and shows the current
        // remark as both hint and prefilled text. The positive-button callback does nothing; the
        // input callback does the work when the dialog is submitted.
        holder.tvOrderDetailProductRemarks.setOnClickListener(v -> new MaterialDialog.Builder(v.getContext())
                .title(R.string.pleaseInputRemark)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        | InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                .inputRange(2, 30)
                .positiveText(R.string.submit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .input(mineOrderProductItem.getComments(), mineOrderProductItem.getComments(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Sends the item uid and the new text to the order service. A failed call
                        // only shows a toast and leaves the item and the row unchanged.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .updateOrderItemComments(mineOrderProductItem.getUid(),input.toString())
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult respones) {
                                        // A code of "0" marks success. Any other code shows the
                                        // server's message and changes nothing.
                                        if ("0".equals(respones.getErrMsg().getCode())){
                                            ToastUtils.showShort(R.string.updateRemarkSuccess);
                                            // Kept in the item, and its row rebound wherever it
                                            // now is, so a recycled holder shows its own remark.
                                            mineOrderProductItem.setComments(input.toString());
                                            getAdapter().notifyItemChanged(getAdapter().getItems().indexOf(mineOrderProductItem));
                                        }else {
                                            ToastUtils.showShort(respones.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                }).show());
    }

    /**
     * ButterKnife fills these fields from the ids in the row layout, and the binder reads them on
     * every bind.
     */
    static class MineOrderProductHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_order_detail_product_img)
        ImageView ivOrderDetailProductImg;
        @BindView(R.id.tv_order_detail_product_name)
        TextView tvOrderDetailProductName;
        @BindView(R.id.tv_order_detail_product_specification)
        TextView tvOrderDetailProductSpecification;
        @BindView(R.id.tv_order_detail_product_price)
        TextView tvOrderDetailProductPrice;
        @BindView(R.id.tv_order_detail_product_count)
        TextView tvOrderDetailProductCount;
        @BindView(R.id.tv_order_detail_product_remarks)
        TextView tvOrderDetailProductRemarks;
        @BindView(R.id.tv_order_detail_product_refund)
        TextView tvOrderDetailProductRefund;
        public MineOrderProductHolder(@NonNull View itemView) {
            super(itemView);
            // This must run before onBindViewHolder touches any field; building holders only in
            // onCreateViewHolder ensures that.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds the extras for the refund detail screen. The spec goes under PRODUCTSPEC and the id
     * under ITEMID, keys that differ from those the refund screens above receive.
     */
    private void goRefundDetail(Context context,String picUrl,String productName,String spec,String refundId){
        Intent intent = new Intent();
        intent.putExtra("PRODUCTIMG",picUrl);
        intent.putExtra("PRODUCTNAME",productName);
        intent.putExtra("PRODUCTSPEC",spec);
        intent.setClass(context,RefundDetialActivity.class);
        intent.putExtra("ITEMID",refundId);
        ActivityUtils.startActivity(intent);
    }
}
