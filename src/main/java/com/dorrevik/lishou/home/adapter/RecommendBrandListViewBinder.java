/*
 * Renders a RecommendBrandList item as a horizontally scrolling, snapping row of brands inside a
 * multi-type list. onCreateViewHolder inflates the row and builds a holder that owns its own
 * RecommendBrandListAdapter. onBindViewHolder hands the item's brand list to that holder, which
 * swaps it into the inner adapter and redraws it. Each holder keeps one inner adapter for its
 * lifetime, so a recycled holder reuses that adapter with new data.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dorrevik.lishou.home.entity.RecommendBrandList;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class RecommendBrandListViewBinder extends ItemViewBinder<RecommendBrandList, RecommendBrandListViewBinder.NewlyBrandListHolder> {

    @Override
    @NonNull
    protected NewlyBrandListHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recommend_brand_list, parent, false);
        return new NewlyBrandListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewlyBrandListHolder holder,
                                    @NonNull RecommendBrandList post) {
        holder.setPosts(post.mCommonBrands);
        // The check runs after the data is set, so a missing outer adapter still throws
        // NullPointerException, but only once the inner list has already been updated.
        assertGetAdapterNonNull();
    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    static class NewlyBrandListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_recommend_brand_list)
        RecyclerView rvRecommendBrandList;

        private RecommendBrandListAdapter mRecommendBrandListAdapter;

        public NewlyBrandListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Turning off nested scrolling keeps this inner list out of its parent's nested scroll
            // handling.
            rvRecommendBrandList.setNestedScrollingEnabled(false);

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRecommendBrandList.setLayoutManager(layoutManager);

            // LinearSnapHelper settles each fling so that the item nearest the center comes to
            // rest centered.
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rvRecommendBrandList);

            mRecommendBrandListAdapter = new RecommendBrandListAdapter();
            rvRecommendBrandList.setAdapter(mRecommendBrandListAdapter);
        }

        private void setPosts(List<CommonBrand> posts) {
            mRecommendBrandListAdapter.setPosts(posts);
            // The whole inner list is redrawn because setPosts replaces the list rather than
            // reporting which items changed.
            mRecommendBrandListAdapter.notifyDataSetChanged();
        }
    }
}
