/*
 * Renders a NewlyBrandList entry as one row that holds a nested, single-line, sideways-scrolling
 * list of brands. Each holder creates its layout manager, snap helper and
 * NewlyEstablishedBrandListAdapter once. A bind only passes the entry's mCommonBrands into that
 * adapter and refreshes it. The binder expects to belong to an outer adapter and throws on bind
 * when it does not.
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
import com.dorrevik.lishou.home.entity.CommonBrand;
import com.dorrevik.lishou.home.entity.NewlyBrandList;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class NewlyBrandListViewBinder extends ItemViewBinder<NewlyBrandList, NewlyBrandListViewBinder.NewlyBrandListHolder> {

    @NonNull
    @Override
    protected NewlyBrandListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_newly_established_brand_list, parent, false);
        return new NewlyBrandListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewlyBrandListHolder holder, @NonNull NewlyBrandList post) {
        // The entry's list goes in by reference and the whole inner list redraws, so a recycled
        // holder shows only the new entry's brands.
        holder.setPosts(post.mCommonBrands);
        // Runs after the inner list is already set. If getAdapter is null, this bind ends with a
        // NullPointerException.
        assertGetAdapterNonNull();

    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    static class NewlyBrandListHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.rv_newly_established_brand_list)
        RecyclerView rvNewlyEstablishedBrandList;

        private NewlyEstablishedBrandListAdapter mNewlyEstablishedBrandListAdapter;

        public NewlyBrandListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            // Turning nested scrolling off keeps this inner list out of the outer list's nested
            // scroll, while it still scrolls sideways itself.
            rvNewlyEstablishedBrandList.setNestedScrollingEnabled(false);
            // A LinearLayoutManager turned HORIZONTAL puts every brand in one row, one cell after
            // another.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvNewlyEstablishedBrandList.setLayoutManager(layoutManager);


            // Once a fling ends, the snap helper moves the cell closest to the centre into the
            // centre.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(rvNewlyEstablishedBrandList);

            // Created once per holder and kept, so later binds only replace its data.
            mNewlyEstablishedBrandListAdapter = new NewlyEstablishedBrandListAdapter();
            rvNewlyEstablishedBrandList.setAdapter(mNewlyEstablishedBrandListAdapter);

        }

        /**
         * The adapter's setPosts does not notify, so notifyDataSetChanged must follow or the old
         * cells stay on screen.
         */
        private void setPosts(List<CommonBrand> commonBrandList) {
            mNewlyEstablishedBrandListAdapter.setPosts(commonBrandList);
            mNewlyEstablishedBrandListAdapter.notifyDataSetChanged();
        }
    }
}
