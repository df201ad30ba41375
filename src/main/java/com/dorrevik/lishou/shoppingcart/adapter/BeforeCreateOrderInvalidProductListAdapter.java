/*
 * Shows the cart items that the pre-order response marks as invalid, one row per InvalidCartsBean,
 * using the row layout shared with the valid list. The list is handed in through setPosts and kept
 * by reference, and the caller notifies the adapter afterwards; the holder in
 * BeforeCreateOrderInvalidProductViewBinder does this. Binding fills image, name, price and
 * quantity from the item at the position. The specification line always shows one fixed message,
 * and the remarks row is hidden.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.utils.GlideUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BeforeCreateOrderInvalidProductListAdapter extends RecyclerView.Adapter<BeforeCreateOrderInvalidProductListAdapter.ViewHolder> {


    /**
     * This starts as null, so setPosts must run before the RecyclerView asks for getItemCount, or
     * the size() call throws.
     */
    private List<BeforeCreateOrderResponse.InvalidCartsBean> mCartsBeans;

    /**
     * Stores the caller's list itself and triggers no refresh, so changes appear only after a
     * notify call.
     */
    public void setPosts(@NonNull List<BeforeCreateOrderResponse.InvalidCartsBean> cartsBeans) {
        mCartsBeans = cartsBeans;
    }

    @NonNull
    @Override
    public BeforeCreateOrderInvalidProductListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_before_create_order_product, parent, false);
        return new BeforeCreateOrderInvalidProductListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BeforeCreateOrderInvalidProductListAdapter.ViewHolder holder, final int position) {
        // The image URL is the fixed host prefix followed by the item's image path, and the image
        // is loaded with all four corners rounded.
        GlideUtil.loadCustRoundCircleImage(holder.ivBeforeCreateOrderProductIcon.getContext(), "http://image.shop.example/" + mCartsBeans.get(position).getCommodityImg(), holder.ivBeforeCreateOrderProductIcon, RoundedCornersTransformation.CornerType.ALL);
        // An empty name clears the view's text.
        if (!TextUtils.isEmpty(mCartsBeans.get(position).getCommodityName())) {
            holder.tvBeforeCreateOrderProductName.setText(mCartsBeans.get(position).getCommodityName());
        } else {
            holder.tvBeforeCreateOrderProductName.setText("");
        }
        // Every invalid row shows this same fixed text instead of a per-item specification.
        holder.tvBeforeCreateOrderProductSpecification.setText("购买数量超过了限购数，可是是库存不足");
        holder.tvBeforeCreateOrderProductPrice.setText("￥" + mCartsBeans.get(position).getSellPrice());
        // Quantity gets a "*" prefix, so qty 3 shows "*3"; the valid list uses "x" instead.
        holder.tvBeforeCreateOrderProductAmount.setText("*" + mCartsBeans.get(position).getQty());
        // Remarks are never shown for invalid items. GONE removes the row from the layout rather
        // than leaving a blank gap.
        holder.llBeforeCreateOrderProductRemarks.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return mCartsBeans.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        @BindView(R.id.iv_before_create_order_product_icon)
        ImageView ivBeforeCreateOrderProductIcon;
        @BindView(R.id.tv_before_create_order_product_name)
        TextView tvBeforeCreateOrderProductName;
        @BindView(R.id.tv_before_create_order_product_specification)
        TextView tvBeforeCreateOrderProductSpecification;
        @BindView(R.id.tv_before_create_order_product_price)
        TextView tvBeforeCreateOrderProductPrice;
        @BindView(R.id.tv_before_create_order_product_amount)
        TextView tvBeforeCreateOrderProductAmount;
        @BindView(R.id.tv_before_create_order_product_remarks)
        TextView tvBeforeCreateOrderProductRemarks;
        @BindView(R.id.ll_before_create_order_product_remarks)
        LinearLayout llBeforeCreateOrderProductRemarks;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
