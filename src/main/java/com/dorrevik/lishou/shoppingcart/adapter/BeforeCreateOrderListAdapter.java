/*
 * Shows the valid cart items of one user order before the order is created, one row per CartsBean.
 * It uses the item_before_create_order_product layout that the invalid-item list also uses. The
 * list arrives by reference through setPosts, and the caller must notify the adapter afterwards.
 * Each bind reads the item at the given position and fills image, name, specification, price,
 * quantity and remarks from it.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.utils.GlideUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BeforeCreateOrderListAdapter extends RecyclerView.Adapter<BeforeCreateOrderListAdapter.ViewHolder> {


    /**
     * This stays null until setPosts runs, and both getItemCount and onBindViewHolder read it
     * without a null check.
     */
    private List<BeforeCreateOrderResponse.UserOrdersBean.CartsBean> mCartsBeans;

    /**
     * Keeps the given list rather than a copy and triggers no refresh by itself.
     */
    public void setPosts(@NonNull List<BeforeCreateOrderResponse.UserOrdersBean.CartsBean> cartsBeans) {
        mCartsBeans = cartsBeans;
    }

    @NonNull
    @Override
    public BeforeCreateOrderListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_before_create_order_product, parent, false);
        return new BeforeCreateOrderListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BeforeCreateOrderListAdapter.ViewHolder holder, int position) {
        // The URL is the fixed image host followed by the item's image path, and all four corners
        // of the image are rounded.
        GlideUtil.loadCustRoundCircleImage(holder.ivBeforeCreateOrderProductIcon.getContext(), "http://image.shop.example/" + mCartsBeans.get(position).getCommodityImg(), holder.ivBeforeCreateOrderProductIcon, RoundedCornersTransformation.CornerType.ALL);
        // An empty name below leaves the view's current text as it is; an empty spec or remarks clears it.
        if (!TextUtils.isEmpty(mCartsBeans.get(position).getCommodityName())) {
            holder.tvBeforeCreateOrderProductName.setText(mCartsBeans.get(position).getCommodityName());
        }
        if (!TextUtils.isEmpty(mCartsBeans.get(position).getSpec())) {
            holder.tvBeforeCreateOrderProductSpecification.setText(mCartsBeans.get(position).getSpec());
        } else {
            holder.tvBeforeCreateOrderProductSpecification.setText("");
        }
        // Price is the currency sign followed by the value as returned, so 12.5 shows "￥12.5".
        holder.tvBeforeCreateOrderProductPrice.setText("￥" + mCartsBeans.get(position).getSellPrice());
        // Quantity gets an "x" prefix, so qty 2 shows "x2".
        holder.tvBeforeCreateOrderProductAmount.setText("x" + mCartsBeans.get(position).getQty());
        // Remarks come from the item's comments. This adapter never changes the remarks row's
        // visibility, whereas the invalid list hides that row.
        if (!TextUtils.isEmpty(mCartsBeans.get(position).getComments())) {
            holder.tvBeforeCreateOrderProductRemarks.setText(mCartsBeans.get(position).getComments());
        } else {
            holder.tvBeforeCreateOrderProductRemarks.setText("");
        }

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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }
    }
}
