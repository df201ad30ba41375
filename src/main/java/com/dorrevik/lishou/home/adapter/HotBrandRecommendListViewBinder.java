/*
 * Shows a HotBrandRecommendedList as a horizontally scrolling, snapping strip of pages, each
 * holding up to four HotBrandRecommend entries. onBindViewHolder splits the item's list into
 * groups of four and hands them to the holder. The holder passes them to its own
 * HotBrandRecommendedListAdapter and refreshes it. The nested RecyclerView, its layout manager,
 * snap helper and adapter are built once in the holder's constructor, so each later bind only
 * swaps the data.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.HotBrandRecommend;
import com.dorrevik.lishou.home.entity.HotBrandRecommendedList;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HotBrandRecommendListViewBinder extends ItemViewBinder<HotBrandRecommendedList, HotBrandRecommendListViewBinder.HotBrandRecommendListHolder> {
    @NonNull
    @Override
    protected HotBrandRecommendListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_hot_brand_recommended_brand_list, parent, false);
        return new HotBrandRecommendListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull HotBrandRecommendListHolder holder, @NonNull HotBrandRecommendedList item) {
        List<List<HotBrandRecommend>> brandPosts = new ArrayList<>();
        int i = 0;
        try {
            // Example with 10 entries: i=0 adds [0,4) and i=4 adds [4,8). At i=8 the call asks for
            // [8,12), so subList throws IndexOutOfBoundsException and the catch adds the tail
            // [8,10), giving three pages. With 8 entries the loop ends without an exception and
            // gives two pages; with none, the page list is empty.
            for (; i < item.mHotBrandRecommendList.size(); i += 4) {
                // Pages are subList views of item.mHotBrandRecommendList, not copies, so later
                // changes to that list show through in them.
                brandPosts.add(item.mHotBrandRecommendList.subList(i, i + 4));
                // If getAdapter() returns null, the method ends in a NullPointerException. The one
                // thrown here is caught, and the catch sets the posts and then throws again.
                if (getAdapter() == null) {
                    throw new NullPointerException("getAdapter() == null");
                }
            }
            holder.setPosts(brandPosts);
            if (getAdapter() == null) {
                throw new NullPointerException("getAdapter() == null");
            }
        } catch (Exception e) {
            // The exception is raised before i advances, so i still marks the start of the tail. A
            // partial last page reaches the holder only through this path.
            brandPosts.add(item.mHotBrandRecommendList.subList(i, item.mHotBrandRecommendList.size()));
            holder.setPosts(brandPosts);
            if (getAdapter() == null) {
                throw new NullPointerException("getAdapter() == null");
            }
            // The stack trace is printed even on the ordinary short-tail path.
            e.printStackTrace();
        }
    }

    static class HotBrandRecommendListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_item_hot_brand_recommend_list)
        RecyclerView rvItemHotBrandRecommendList;
        private HotBrandRecommendedListAdapter mHotBrandRecommendedListAdapter;

        public HotBrandRecommendListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is off, so the horizontal strip does not take part in scrolling
            // with an enclosing scrolling parent.
            rvItemHotBrandRecommendList.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvItemHotBrandRecommendList.setLayoutManager(layoutManager);
            // LinearSnapHelper settles the strip with the nearest page centred after a drag or
            // fling.
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rvItemHotBrandRecommendList);
            mHotBrandRecommendedListAdapter = new HotBrandRecommendedListAdapter();
            rvItemHotBrandRecommendList.setAdapter(mHotBrandRecommendedListAdapter);
        }

        /**
         * The whole page list is replaced, so notifyDataSetChanged redraws every page however
         * little changed.
         */
        private void setPosts(List<List<HotBrandRecommend>> res) {
            mHotBrandRecommendedListAdapter.setPosts(res);
            mHotBrandRecommendedListAdapter.notifyDataSetChanged();
        }
    }
}
