/*
 * Renders a SaleBrandList item as a horizontally scrolling grid of sale brand tiles within a
 * multi-type list. Each holder builds one SaleBrandListAdapter at creation and keeps it.
 * onBindViewHolder passes the item's brand list to the holder, which replaces the adapter's data
 * and redraws it.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.CommonBrand;
import com.dorrevik.lishou.home.entity.SaleBrandList;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class SaleBrandListViewBinder extends ItemViewBinder<SaleBrandList, SaleBrandListViewBinder.HottingBrandListHolder> {

    @Override
    @NonNull
    protected HottingBrandListHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sale_brand_list, parent, false);
        return new HottingBrandListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HottingBrandListHolder holder,
                                    @NonNull SaleBrandList post) {
        holder.setPosts(post.mCommonBrands);
        // The outer adapter check throws NullPointerException only after the inner list has
        // already received the new data.
        assertGetAdapterNonNull();
    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    static class HottingBrandListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_sale_brand_list)
        RecyclerView rvSaleBrandList;

        private SaleBrandListAdapter mSaleBrandListAdapter;

        public HottingBrandListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            rvSaleBrandList.setNestedScrollingEnabled(false);

            // With HORIZONTAL orientation, the span count of 3 means three rows, and items fill
            // down each column before moving right. For example, 7 brands take three columns
            // holding 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(),3);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            rvSaleBrandList.setLayoutManager(gridLayoutManager);

            // After a fling, the snap helper brings the tile nearest the center to the center.
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rvSaleBrandList);

            mSaleBrandListAdapter = new SaleBrandListAdapter();
            rvSaleBrandList.setAdapter(mSaleBrandListAdapter);
        }

        private void setPosts(List<CommonBrand> posts) {
            mSaleBrandListAdapter.setPosts(posts);
            // A full refresh is needed because setPosts swaps the list without any per-item
            // notifications.
            mSaleBrandListAdapter.notifyDataSetChanged();
        }
    }
}
