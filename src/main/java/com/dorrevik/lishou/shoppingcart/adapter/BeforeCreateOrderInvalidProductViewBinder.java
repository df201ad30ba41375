/*
 * Renders a BeforeCreateOrderResponseInvalid entry of a MultiType list as one row that holds a
 * nested vertical RecyclerView of its invalid cart items. Each holder builds its own inner
 * BeforeCreateOrderInvalidProductListAdapter once, at construction. Binding only swaps that
 * adapter's list and refreshes it, after checking that this binder is attached to an adapter.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.annotation.SuppressLint;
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
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponseInvalid;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class BeforeCreateOrderInvalidProductViewBinder extends ItemViewBinder<BeforeCreateOrderResponseInvalid, BeforeCreateOrderInvalidProductViewBinder.BeforeCreateOrderInvalidProductHolder> {

    @NonNull
    @Override
    protected BeforeCreateOrderInvalidProductViewBinder.BeforeCreateOrderInvalidProductHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_before_create_order_invalid_product, parent, false);
        return new BeforeCreateOrderInvalidProductViewBinder.BeforeCreateOrderInvalidProductHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull BeforeCreateOrderInvalidProductViewBinder.BeforeCreateOrderInvalidProductHolder holder, @NonNull BeforeCreateOrderResponseInvalid entity) {
        // Throws NullPointerException when this binder has no adapter, and in that case nothing is
        // bound.
        assertGetAdapterNonNull();
        holder.setPosts(entity.getInvalidCarts());
    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    static class BeforeCreateOrderInvalidProductHolder extends RecyclerView.ViewHolder {

        /**
         * The holder owns this adapter and reuses it on every rebind, so a recycled row keeps the
         * same inner adapter and only its data changes.
         */
        private BeforeCreateOrderInvalidProductListAdapter mBeforeCreateOrderInvalidProductListAdapter;

        @BindView(R.id.rv_before_create_order_invalid_product)
        RecyclerView rvBeforeCreateOrderInvalidProduct;
        public BeforeCreateOrderInvalidProductHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // With nested scrolling off, the inner list does not take part in nested scrolling
            // with the outer list.
            rvBeforeCreateOrderInvalidProduct.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            rvBeforeCreateOrderInvalidProduct.setLayoutManager(layoutManager);
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            // The snap helper settles the inner list so that a row lines up after a fling.
            linearSnapHelper.attachToRecyclerView(rvBeforeCreateOrderInvalidProduct);

            mBeforeCreateOrderInvalidProductListAdapter = new BeforeCreateOrderInvalidProductListAdapter();
            rvBeforeCreateOrderInvalidProduct.setAdapter(mBeforeCreateOrderInvalidProductListAdapter);
        }

        private void setPosts(List<BeforeCreateOrderResponse.InvalidCartsBean> posts) {
            mBeforeCreateOrderInvalidProductListAdapter.setPosts(posts);
            // A full refresh is needed because the adapter's own setPosts replaces the list
            // without notifying.
            mBeforeCreateOrderInvalidProductListAdapter.notifyDataSetChanged();
        }

    }
}
