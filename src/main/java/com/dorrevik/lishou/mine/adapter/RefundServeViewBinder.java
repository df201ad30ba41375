/*
 * Lists refund service choices in the item_refund_type row. Each row shows its item's message, and
 * a tap on its check box posts RefundServeSelectEvent with the item's code and message on the
 * default EventBus. The divider under the row is hidden on the last row only.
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
import com.dorrevik.lishou.mine.entity.RefundServeItem;
import com.dorrevik.lishou.mine.event.RefundServeSelectEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * description:退款退货
 */

public class RefundServeViewBinder extends ItemViewBinder<RefundServeItem, RefundServeViewBinder.RefundServeHolder> {
    @NonNull
    @Override
    protected RefundServeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_refund_type, parent, false);
        return new RefundServeHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RefundServeHolder holder, @NonNull final RefundServeItem item) {
        holder.tvRefundTypeName.setText(item.getMsg());
        // Rebinding a recycled row replaces this listener, so a tap reports the item currently
        // shown.
        holder.cbRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefundServeSelectEvent(item.getCode(),item.getMsg()));
            }
        });
        // Compares the holder's position with the last index: with three items, position 2 hides
        // the divider while positions 0 and 1 show it. The visible branch is needed so a recycled
        // last row gets its divider back.
        if(getAdapter().getItems().size()-1 == getPosition(holder)){
           holder.vRefundLine.setVisibility(View.GONE);
        }else{
            holder.vRefundLine.setVisibility(View.VISIBLE);
        }
    }

    static class RefundServeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_refund_type_name)
        TextView tvRefundTypeName;
        @BindView(R.id.cb_refund)
        CheckBox cbRefund;
        @BindView(R.id.v_refund_line)
        View vRefundLine;

        public RefundServeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
