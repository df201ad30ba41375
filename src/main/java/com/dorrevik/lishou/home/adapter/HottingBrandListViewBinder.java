/*
 * Renders a HottingBrandList entry as one row that holds a nested, sideways-scrolling grid of
 * brands. Each holder builds its grid layout, snap helper and HottingBrandListAdapter once, when
 * it is created. A bind only hands the entry's mCommonBrands to that adapter and redraws the grid.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.CommonBrand;
import com.dorrevik.lishou.home.entity.HottingBrandList;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HottingBrandListViewBinder extends ItemViewBinder<HottingBrandList, HottingBrandListViewBinder.HottingBrandListHolder> {

    @NonNull
    @Override
    protected HottingBrandListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_hotting_brand_list, parent, false);
        return new HottingBrandListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HottingBrandListHolder holder, @NonNull HottingBrandList post) {
        // Passes the entry's list by reference and redraws the whole inner grid, so a holder
        // reused for another entry replaces every cell.
        holder.setPosts(post.mCommonBrands);
        // A null getAdapter means this binder has no outer adapter. The NullPointerException then
        // comes after the inner list has already been set.
        assertGetAdapterNonNull();
    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    static class HottingBrandListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_hotting_brand_list)
        RecyclerView rvHottingBrandList;

        private HottingBrandListAdapter mHottingBrandListAdapter;

        public HottingBrandListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rvHottingBrandList.setNestedScrollingEnabled(false);
            // With HORIZONTAL orientation the span count 3 means three rows filled column by
            // column: 7 brands give columns of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            rvHottingBrandList.setLayoutManager(layoutManager);

            // After a fling the snap helper settles the grid so that the cell nearest the centre
            // is centred.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(rvHottingBrandList);

            // One adapter per holder, reused across binds, so setPosts only swaps the list.
            mHottingBrandListAdapter = new HottingBrandListAdapter();
            rvHottingBrandList.setAdapter(mHottingBrandListAdapter);
        }

        /**
         * The notify call is required because the adapter's setPosts stores the list without
         * notifying.
         */
        private void setPosts(List<CommonBrand> commonBrandList) {
            mHottingBrandListAdapter.setPosts(commonBrandList);
            mHottingBrandListAdapter.notifyDataSetChanged();
        }
    }

}
