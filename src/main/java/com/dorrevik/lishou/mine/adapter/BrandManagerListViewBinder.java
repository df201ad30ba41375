/*
 * Renders each ShopActivity as a group row in a multitype list: a date label above a nested
 * RecyclerView of that group's activities. Each holder creates its own BrandManagerListAdapter
 * once, and each bind passes the group's activities to it. Only the group at position 0 passes a
 * true top flag, so only the first row of the first group is highlighted.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.ShopActivity;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class BrandManagerListViewBinder extends ItemViewBinder<ShopActivity, BrandManagerListViewBinder.BrandManagerListHolder> {
    @NonNull
    @Override
    protected BrandManagerListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_brand_manager, parent, false);
        return new BrandManagerListHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BrandManagerListHolder holder, @NonNull ShopActivity item) {
        holder.tvBrandManagerTime.setText(item.getCreateDate());
        // getPosition gives the holder's place in the outer list; only the first group passes
        // isTop = true.
        if (getPosition(holder) == 0) {
            holder.setPosts(item.getActivities(), true);
        } else {
            holder.setPosts(item.getActivities(), false);
        }
        // Throws NullPointerException when getAdapter() returns null; the check runs after the row
        // has already been filled.
        assertGetAdapterNonNull();
    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    static class BrandManagerListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_brand_manager_time)
        TextView tvBrandManagerTime;
        @BindView(R.id.rv_brand_manager_activity)
        RecyclerView rvBrandManagerActivity;
        private BrandManagerListAdapter mBrandManagerListAdapter;

        /**
         * This setup runs once per holder, so the layout manager, snap helper and inner adapter
         * are reused for every group the holder is bound to.
         */
        public BrandManagerListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A LinearLayoutManager built from only a context lays the rows out vertically.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext());
            rvBrandManagerActivity.setLayoutManager(mLayoutManager);

            // LinearSnapHelper makes a fling settle with a row aligned to the centre.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(rvBrandManagerActivity);

            mBrandManagerListAdapter = new BrandManagerListAdapter();
            rvBrandManagerActivity.setAdapter(mBrandManagerListAdapter);
        }

        private void setPosts(List<ShopActivity.ActivitiesBean> activitiesBeans,boolean isTop) {
            // Passing the list replaces the inner adapter's data, and notifyDataSetChanged then
            // rebinds every row because no finer change information is known.
            mBrandManagerListAdapter.setPosts(activitiesBeans,isTop);
            mBrandManagerListAdapter.notifyDataSetChanged();
        }
    }
}
