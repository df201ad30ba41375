/*
 * Binds one shipment per row, showing the carrier name and tracking number, the total quantity,
 * and a horizontal nested list of the shipment's products. Each holder builds its own
 * MultiTypeAdapter, registered for product items, once in its constructor. Every bind then
 * replaces that adapter's items with a fresh copy of the shipment's list. Tapping a row posts a
 * SeeLogisticsDetailEvent carrying the whole item on the default EventBus, leaving what happens
 * next to its subscribers.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.LogisticsItem;
import com.dorrevik.lishou.mine.entity.LogisticsProductItem;
import com.dorrevik.lishou.mine.event.SeeLogisticsDetailEvent;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class LogisticsViewBinder extends ItemViewBinder<LogisticsItem, LogisticsViewBinder.LogisticsHolder> {

    @NonNull
    @Override
    protected LogisticsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_logistics, parent, false);
        return new LogisticsViewBinder.LogisticsHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull LogisticsHolder holder, @NonNull final LogisticsItem item) {
        // Name and number are joined by a colon and a space, so "A" and "123" give "A: 123".
        holder.tvLogisticsOrder.setText(item.getLogisticsName() + ": " + item.getTrackingNumber());
        // Quantity 3 gives "共3件商品".
        holder.tvLogisticsAmount.setText("共" + item.getQty() + "件商品");
        holder.initData(item.getDeliveryDetails());
        // Each bind sets a new listener that replaces the old one, so a reused holder posts the
        // item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeLogisticsDetailEvent(item));
            }
        });
    }

    static class LogisticsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_logistics_status)
        TextView tvLogisticsStatus;
        @BindView(R.id.tv_logistics_order)
        TextView tvLogisticsOrder;
        @BindView(R.id.tv_logistics_amount)
        TextView tvLogisticsAmount;
        @BindView(R.id.rv_logistics)
        RecyclerView rvLogistics;
        /**
         * Each holder has its own adapter, so the nested lists of different rows never share
         * items.
         */
        private MultiTypeAdapter mProductAdapter;
        private Items mProductItems;

        /**
         * Order matters here: ButterKnife.bind must fill rvLogistics before the adapter and the
         * horizontal layout manager are attached.
         */
        public LogisticsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mProductAdapter = new MultiTypeAdapter();
            mProductAdapter.register(LogisticsProductItem.class, new LogisticsProductViewBinder());

            rvLogistics.setAdapter(mProductAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvLogistics.setLayoutManager(linearLayoutManager);
        }

        public void initData(List<LogisticsProductItem> productItems) {
            // A new Items list is built each time instead of clearing the adapter's old one. An
            // empty product list leaves the nested row empty, and a null list throws in the loop
            // below.
            mProductItems = new Items();
            for (LogisticsProductItem logisticsProductItem : productItems) {
                mProductItems.add(logisticsProductItem);
            }
            mProductAdapter.setItems(mProductItems);
            // The whole list was swapped, so a full refresh is used rather than item-level
            // notifications.
            mProductAdapter.notifyDataSetChanged();
        }
    }
}
