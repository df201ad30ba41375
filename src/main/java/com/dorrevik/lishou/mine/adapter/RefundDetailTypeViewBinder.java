/*
 * Shows one refund detail entry as a row of two texts. It inflates item_refund_detail_type and
 * wraps it in a holder whose fields ButterKnife fills through the matching binding class. On each
 * bind it writes the bean's getPmName and getAmount values into those fields.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.OrderReturnAndRefundInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * description:退款类型 付款-金额
 */

public class RefundDetailTypeViewBinder extends ItemViewBinder<OrderReturnAndRefundInfo.RefundDetailsBean, RefundDetailTypeViewBinder.RefundDetailTypeHolder> {
    @NonNull
    @Override
    protected RefundDetailTypeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_refund_detail_type, parent, false);
        return new RefundDetailTypeHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RefundDetailTypeHolder holder, @NonNull OrderReturnAndRefundInfo.RefundDetailsBean item) {
        // The getPmName text follows a fixed prefix. The amount follows a currency sign and a
        // space, so an amount of 12.5 shows as that sign, a space and 12.5, printed exactly as the
        // value converts to text.
        holder.tvRefundDetailType.setText("退回"+item.getPmName());
        holder.tvRefundDetailAmount.setText("￥ "+item.getAmount());
    }

    static class RefundDetailTypeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_refund_detail_type)
        TextView tvRefundDetailType;
        @BindView(R.id.tv_refund_detail_amount)
        TextView tvRefundDetailAmount;

        public RefundDetailTypeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
