/*
 * Lists refund status choices in the same item_refund_type row layout as the service list. Each
 * row shows its item's message, and a check box tap posts RefundStatusSelectEvent carrying the
 * item's code, message and dict entries on the default EventBus. Only the last row hides its
 * divider.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.RefundStatusItem;
import com.dorrevik.lishou.mine.event.RefundStatusSelectEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * description:退款状态
 */

public class RefundStatusViewBinder extends ItemViewBinder<RefundStatusItem, RefundStatusViewBinder.RefundStatusHolder> {
    @NonNull
    @Override
    protected RefundStatusHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_refund_type, parent, false);
        return new RefundStatusHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RefundStatusHolder holder, @NonNull final RefundStatusItem item) {
        holder.tvRefundTypeName.setText(item.getMsg());
        holder.cbRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the service row's event, this one also carries getDictEntries from the
                // tapped item.
                EventBus.getDefault().post(new RefundStatusSelectEvent(item.getCode(),item.getMsg(),item.getDictEntries()));
            }
        });
        // With four items, only position 3 equals size minus one and hides the divider. Every
        // other row sets it visible again, which matters once views are recycled.
        if(getAdapter().getItems().size()-1 == getPosition(holder)){
            holder.vRefundLine.setVisibility(View.GONE);
        }else{
            holder.vRefundLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the three row views, filled by ButterKnife through the matching binding class when the
     * holder is built.
     */
    static class RefundStatusHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_refund_type_name)
        TextView tvRefundTypeName;
        @BindView(R.id.cb_refund)
        CheckBox cbRefund;
        @BindView(R.id.v_refund_line)
        View vRefundLine;

        public RefundStatusHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
