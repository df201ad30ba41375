/*
 * Binds one tracking entry per row, setting its time and description texts from the item in the
 * logistics-detail layout. The holder keeps no other state, so a reused holder simply has both
 * texts overwritten on each bind.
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
import com.dorrevik.lishou.mine.entity.Kuaidi100Item;

import me.drakeet.multitype.ItemViewBinder;

public class Kuaidi100ViewBinder extends ItemViewBinder<Kuaidi100Item, Kuaidi100ViewBinder.Kuaidi100Holder> {


    @NonNull
    @Override
    protected Kuaidi100ViewBinder.Kuaidi100Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_logistics_detail, parent, false);
        return new Kuaidi100ViewBinder.Kuaidi100Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull Kuaidi100ViewBinder.Kuaidi100Holder holder, @NonNull Kuaidi100Item item) {
        // getContext here is the item's own getter for the entry's text, not an Android Context.
        holder.tvLogisticsDetailTime.setText(item.getTime());
        holder.tvLogisticsDetailData.setText(item.getContext());
    }

    /**
     * Views are filled by ButterKnife.bind in the constructor, through the generated binding
     * class.
     */
    static class Kuaidi100Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_logistics_detail_time)
        TextView tvLogisticsDetailTime;
        @BindView(R.id.tv_logistics_detail_data)
        TextView tvLogisticsDetailData;

        public Kuaidi100Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
