/*
 * Renders one product row of a MultiType list: the name, the model text, three prices and a grid
 * of up to six images. onCreateViewHolder inflates the row, and the holder binds its views and
 * builds its own nested image adapter once. onBindViewHolder reads the stored "DELERTYPE"
 * preference to show or hide the llFastForwardPurse block, fills the texts, and calls initData to
 * replace the nested grid's items. Holders are marked not recyclable, so a holder is not put back
 * into the pool for reuse by another row.
 */
package com.dorrevik.lishou.fastforwarding.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.branddetail.adapter.BrandDetailImgViewBinder;
import com.dorrevik.lishou.branddetail.entity.BrandDetailImgItem;
import com.dorrevik.lishou.branddetail.entity.BrandDetailSpecificationItem;
import com.dorrevik.lishou.fastforwarding.entity.FastForwardProductIem;
import com.dorrevik.lishou.utils.GridSpacingItemDecoration;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FastForwardProductViewBinder extends ItemViewBinder<FastForwardProductIem, FastForwardProductViewBinder.FastForwardProductHolder> {
    @NonNull
    @Override
    protected FastForwardProductHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_fast_forward_product, parent, false);
        return new FastForwardProductViewBinder.FastForwardProductHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull FastForwardProductHolder holder, @NonNull FastForwardProductIem item) {
        // "01" shows the llFastForwardPurse block and "02" hides it. Any other stored value leaves
        // its visibility as it already was.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            holder.llFastForwardPurse.setVisibility(View.VISIBLE);
        } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            holder.llFastForwardPurse.setVisibility(View.GONE);
        }

        holder.tvFastFrowardProductName.setText(item.getCommodity().getName());
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        holder.tvFastFrowardProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG );
        // Each price is the currency sign followed by the getter's value joined as text, with no
        // number formatting.
        holder.tvFastFrowardProductOriginalPrice.setText("￥" + item.getPrePrice());
        holder.tvFastFrowardProductPlatformPrice.setText("￥" + item.getSellPrice());
        holder.tvFastFrowardPurchasingFee.setText("￥" + item.getPurchaseFee());
        // A new three-column GridLayoutManager is set on every bind and replaces the earlier one.
        // The spacing decoration added in the constructor also assumes three columns.
        holder.rvFastFrowardProductImg.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        holder.initData(item.getCommodityImages(), item.getCommodityItems());
        holder.tvFastFrowardProductIntro.setText(item.getCommodity().getModel());
    }

    static class FastForwardProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_fast_froward_product_name)
        TextView tvFastFrowardProductName;
        @BindView(R.id.tv_fast_froward_product_platform_price)
        TextView tvFastFrowardProductPlatformPrice;
        @BindView(R.id.tv_fast_froward_product_original_price)
        TextView tvFastFrowardProductOriginalPrice;
        @BindView(R.id.tv_fast_froward_purchasing_fee)
        TextView tvFastFrowardPurchasingFee;
        @BindView(R.id.rv_fast_froward_product_img)
        RecyclerView rvFastFrowardProductImg;
        @BindView(R.id.tv_fast_froward_product_intro)
        TextView tvFastFrowardProductIntro;
        @BindView(R.id.ll_fast_forward_purse)
        LinearLayout llFastForwardPurse;
        /**
         * The nested adapter for the image grid is created once per holder in the constructor and
         * refilled by initData.
         */
        private MultiTypeAdapter mImgAdapter;
        private Items mImgItems;

        public FastForwardProductHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgAdapter = new MultiTypeAdapter();
            mImgAdapter.register(BrandDetailImgItem.class, new BrandDetailImgViewBinder());
            rvFastFrowardProductImg.setAdapter(mImgAdapter);
            // The decoration uses 3 columns and a spacing of 10. It is added once here rather than
            // on each bind, so the spacing does not stack up.
            rvFastFrowardProductImg.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
            // Keeps this holder out of RecyclerView's reuse pool, so its nested adapter and grid
            // are never handed to another product.
            setIsRecyclable(false);
        }

        protected void initData(List<BrandDetailImgItem> imgItems, List<BrandDetailSpecificationItem> specificationItems) {
            // A fresh list on each call ensures that images from an earlier bind never remain.
            mImgItems = new Items();

            // Show at most six images; stops at the first one that can't be read
            try {
                // With ten images, only indices 0 to 5 are copied. With four, get(4) throws and
                // the four already added are kept. A null list throws at once and leaves the grid
                // empty.
                for (int i = 0; i < 6; i++) {
                        mImgItems.add(imgItems.get(i));
                }
            }catch (Exception e) {
                e.printStackTrace();
            }


            // setItems alone does not redraw, so notifyDataSetChanged makes the grid show the new
            // list.
            mImgAdapter.setItems(mImgItems);
            mImgAdapter.notifyDataSetChanged();
        }
    }
}
