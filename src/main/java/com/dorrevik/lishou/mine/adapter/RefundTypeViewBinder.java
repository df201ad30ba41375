/*
 * Renders each RefundTypeItem as a list row showing its name and a check box. Tapping the check
 * box posts a RefundTypeSelectEvent on the default EventBus carrying the item's uid, name and
 * type, so any subscriber decides what the selection means. The divider line under a row is hidden
 * only for the last item in the adapter.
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
import com.dorrevik.lishou.mine.entity.RefundTypeItem;
import com.dorrevik.lishou.mine.event.RefundTypeSelectEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class RefundTypeViewBinder extends ItemViewBinder<RefundTypeItem, RefundTypeViewBinder.RefundTypeHolder>{


    @NonNull
    @Override
    protected RefundTypeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_refund_type, parent, false);
        return new RefundTypeHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RefundTypeHolder holder, @NonNull final RefundTypeItem item) {
        holder.tvRefundTypeName.setText(item.getName());
        // The listener is replaced on every bind, so a recycled holder always posts the item it
        // was most recently bound to.
        holder.cbRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefundTypeSelectEvent(item.getUid(), item.getName(), item.getType()));
            }
        });
        // With 4 items, the row at position 3 hides its divider and rows 0 to 2 show it. Both
        // branches set visibility explicitly because a recycled holder keeps whatever state it had
        // before.
        if (getAdapter().getItems().size() - 1 == getPosition(holder)) {
            holder.vRefundLine.setVisibility(View.GONE);
        } else {
            holder.vRefundLine.setVisibility(View.VISIBLE);
        }
    }

    static class RefundTypeHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_refund_type_name)
        TextView tvRefundTypeName;
        @BindView(R.id.cb_refund)
        CheckBox cbRefund;
        @BindView(R.id.v_refund_line)
        View vRefundLine;

        public RefundTypeHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, and it must run before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
