/*
 * Renders one product line inside an order card's nested list, showing its image, its name and its
 * quantity, and opens the order detail screen when the row is tapped. The batch number is fixed
 * for each binder instance when it is built and goes with every row's tap. The order id comes from
 * each item. The card's holder builds a fresh binder for each order it binds.
 */
package com.dorrevik.lishou.mine.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.OrderDetailActivity;
import com.dorrevik.lishou.mine.entity.MineOrderProductItem;
import com.dorrevik.lishou.utils.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

public class MineOrderProductViewBinder extends ItemViewBinder<MineOrderProductItem, MineOrderProductViewBinder.MineOrderProductHolder> {
    /**
     * The same value is sent with every row this instance binds, because it belongs to the order
     * card rather than to a single product.
     */
    private String batchNo;

    public MineOrderProductViewBinder(String batchNo) {
        this.batchNo = batchNo;
    }

    @NonNull
    @Override
    protected MineOrderProductHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mine_order_product, parent, false);
        return new MineOrderProductHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MineOrderProductHolder holder, @NonNull MineOrderProductItem item) {
        // The image address is a fixed host prefix joined to the item's relative image path. It is
        // requested at 150 by 150 into the rounded image view.
        GlideUtil.loadCustRoundCircleImageSize(holder.ivMineOrderProductImg.getContext(), "http://image.shop.example/" + item.getCommodityImg(), holder.ivMineOrderProductImg, 150, 150);
        holder.tvMineOrderProductName.setText(item.getCommodityName());
        // The quantity is followed by the measure word for pieces, so a qty of 3 shows as "3件".
        holder.tvMineOrderProductCount.setText(item.getQty() + "件");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Both extras use fixed keys: ORDERID holds the item's order id and BATCHNO holds
                // the binder's batch number.
                intent.putExtra("ORDERID", item.getOrderId());
                intent.putExtra("BATCHNO", batchNo);
                intent.setClass(v.getContext(), OrderDetailActivity.class);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    static class MineOrderProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mine_order_product_img)
        ImageView ivMineOrderProductImg;
        @BindView(R.id.tv_mine_order_product_name)
        TextView tvMineOrderProductName;
        @BindView(R.id.tv_mine_order_product_count)
        TextView tvMineOrderProductCount;

        public MineOrderProductHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
