/*
 * Provides a MultiType row for a HotBrandRecommendedList that shows four brand image views.
 * onCreateViewHolder inflates item_hot_brand_recommended_brand without attaching it to the parent.
 * The holder binds its four ImageView fields through ButterKnife when it is constructed. This
 * binder takes the same item type, HotBrandRecommendedList, as HotBrandRecommendListViewBinder.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.HotBrandRecommendedList;

import me.drakeet.multitype.ItemViewBinder;

public class HotBrandRecommendViewBinder extends ItemViewBinder<HotBrandRecommendedList, HotBrandRecommendViewBinder.HotBrandRecommendedHolder> {

    @NonNull
    @Override
    protected HotBrandRecommendedHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_hot_brand_recommended_brand, parent, false);
        return new HotBrandRecommendedHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HotBrandRecommendedHolder holder, @NonNull HotBrandRecommendedList item) {

    }

    /**
     * The four fields are non-null after construction, because ButterKnife.bind fails if any of
     * the four ids is missing from itemView.
     */
    static class HotBrandRecommendedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_brand_one)
        ImageView ivBrandOne;
        @BindView(R.id.iv_brand_two)
        ImageView ivBrandTwo;
        @BindView(R.id.iv_brand_three)
        ImageView ivBrandThree;
        @BindView(R.id.iv_brand_four)
        ImageView ivBrandFour;

        public HotBrandRecommendedHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
