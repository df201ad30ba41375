/*
 * Renders BrandDetailProductItem rows for a MultiType adapter: onCreateViewHolder inflates a row
 * and caches its four views, and onBindViewHolder fills them from the item and replaces the row's
 * click listener. The item's checked flag is the selection state; the check box only mirrors it,
 * so rebinding a recycled row shows the right tick.
 */
package com.dorrevik.lishou.bulkforwarding.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.branddetail.entity.BrandDetailProductItem;
import com.dorrevik.lishou.bulkforwarding.event.BulkCheckedEvent;
import com.dorrevik.lishou.utils.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * One checkable product row of BulkForwardingActivity: its first image, name, price and a check
 * mark. A tap flips the item's checked state and posts BulkCheckedEvent, unselect being true when
 * the row was unticked.
 */
public class BulkForwardingViewBinder extends ItemViewBinder<BrandDetailProductItem, BulkForwardingViewBinder.BulkForwardingHolder> {

    @NonNull
    @Override
    protected BulkForwardingHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_bulk_forwarding, parent, false);
        return new BulkForwardingHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BulkForwardingHolder holder, @NonNull final BrandDetailProductItem item) {
        // Prefixes the image host to the first picture's path; with an empty list only the bare
        // prefix is passed to GlideUtil. commodityImages and commodity must be non-null here.
        GlideUtil.loadImage(holder.ivBulkForwardingProduct.getContext(), "http://image.shop.example/" + (item.getCommodityImages().isEmpty() ? "" : item.getCommodityImages().get(0).getUrl()), holder.ivBulkForwardingProduct);
        holder.tvBulkForwardingProductName.setText(item.getCommodity().getName());
        // BigDecimal.toString keeps the scale, so a price of 12.50 shows as ￥12.50.
        holder.tvBulkForwardingProductPrice.setText("￥" + item.getSellPrice());
        holder.cbBulkForwarding.setChecked(item.isChecked());
        // A fresh listener on every bind, so a recycled row always acts on the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: flip, sync the box, then post. After the flip, !isChecked() is
                // true only when the row was just unticked; for example, true to false posts
                // unselect true.
                item.setChecked(!item.isChecked());
                holder.cbBulkForwarding.setChecked(item.isChecked());
                EventBus.getDefault().post(new BulkCheckedEvent(item, !item.isChecked()));
            }
        });
    }

    static class BulkForwardingHolder extends RecyclerView.ViewHolder {
        ImageView ivBulkForwardingProduct;
        TextView tvBulkForwardingProductName;
        TextView tvBulkForwardingProductPrice;
        CheckBox cbBulkForwarding;

        BulkForwardingHolder(@NonNull View itemView) {
            super(itemView);
            ivBulkForwardingProduct = itemView.findViewById(R.id.iv_bulk_forwarding_product);
            tvBulkForwardingProductName = itemView.findViewById(R.id.tv_bulk_forwarding_product_name);
            tvBulkForwardingProductPrice = itemView.findViewById(R.id.tv_bulk_forwarding_product_price);
            cbBulkForwarding = itemView.findViewById(R.id.cb_bulk_forwarding);
        }
    }
}
