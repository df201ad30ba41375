/*
 * Binds product thumbnails inside a shipment's horizontal list. It loads the image through
 * GlideUtil.loadRoundCircleImage and shows the quantity with a "件" suffix. The image address is a
 * fixed host prefix joined directly to the item's image path, so the item must carry a path
 * relative to that host.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.LogisticsProductItem;
import com.dorrevik.lishou.utils.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

public class LogisticsProductViewBinder extends ItemViewBinder<LogisticsProductItem, LogisticsProductViewBinder.LogisticsProductHolder> {

    @NonNull
    @Override
    protected LogisticsProductViewBinder.LogisticsProductHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_logistics_product, parent, false);
        return new LogisticsProductViewBinder.LogisticsProductHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull LogisticsProductHolder holder, @NonNull LogisticsProductItem item) {
        // The path is appended with no separator check, so a path starting with a slash would
        // produce a double slash after the prefix.
        GlideUtil.loadRoundCircleImage(holder.ivLogisticsProduct.getContext(), "http://image.shop.example/"+item.getCommodityImg(), holder.ivLogisticsProduct);
        // Quantity 2 is shown as "2件".
        holder.tvLogisticsProductAmount.setText(item.getQty() + "件");
    }


    static class LogisticsProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logistics_product)
        ImageView ivLogisticsProduct;
        @BindView(R.id.tv_logistics_product_amount)
        TextView tvLogisticsProductAmount;

        public LogisticsProductHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs once per holder, and binds never reset it. An alpha of 100 out of 255 makes the
            // background about 39% opaque. The layout must give this view a background, or this
            // call fails.
            tvLogisticsProductAmount.getBackground().setAlpha(100);//0~255透明度值
        }
    }
}
