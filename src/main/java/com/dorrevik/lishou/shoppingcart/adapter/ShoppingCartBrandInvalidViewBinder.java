/*
 * Shows one group of invalid cart products under a brand heading, with its own nested product list
 * and an action that empties the group. onCreateViewHolder inflates the row, and the holder builds
 * a child adapter for the products. onBindViewHolder sets the name, hands the group to that child
 * adapter and sets up two paths that remove this row from the outer adapter's items. One is the
 * child adapter's delete callback; the other is a throttled click that deletes every product in
 * the group on the server and then posts a ShoppingcartCountEvent on the default EventBus.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.home.event.ShoppingcartCountEvent;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartBrandInvalidList;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartBrandInvalidViewBinder extends ItemViewBinder<ShoppingCartBrandInvalidList,ShoppingCartBrandInvalidViewBinder.ShoppingCartBrandInvalidHolder> {

    @NonNull
    @Override
    protected ShoppingCartBrandInvalidHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_shopping_cart_brand_invalid, viewGroup, false);
        return new ShoppingCartBrandInvalidHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull ShoppingCartBrandInvalidHolder holder, @NonNull ShoppingCartBrandInvalidList shoppingCartBrandInvalidList) {
        // Both removal paths change getAdapter()'s item list, so binding fails at once with a
        // NullPointerException when no adapter is attached.
        assertGetAdapterNonNull();
        holder.tvShoppingCartBrandInvalidName.setText(shoppingCartBrandInvalidList.getName());
        // The listener is set again on every bind, so it captures the holder and group of the
        // latest bind; the child adapter calls updateDelete to drop this whole brand row.
        holder.mShoppingCartBrandInvalidListAdapter.setDeleteRefreshParentListener(new ShoppingCartBrandInvalidListAdapter.DeleteRefreshParentListener() {
            @Override
            public void updateDelete() {
                // getPosition(holder) is the row's current position. After the removal, the range
                // change starting there covers the later rows whose positions shifted: removing
                // row 2 of 5 leaves 4 items and rebinds from row 2 on.
                int position = getPosition(holder);
                getAdapter().getItems().remove(position);
                getAdapter().notifyItemRemoved(position);
                getAdapter().notifyItemRangeChanged(position, getAdapter().getItemCount());
            }
        });
        holder.setPosts(shoppingCartBrandInvalidList);

        //清空失效商品
        RxView.clicks(holder.tvShoppingCartBrandInvalidEmpty)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Collects the uid of every product in this group, so one deleteCarts
                        // request removes the whole group. throttleFirst lets one click per second
                        // through: taps at 0.0 s and 0.4 s send a single request.
                        List<String> list = new ArrayList<>();
                        list.clear();
                        for (ShoppingCartProduct  postsBean: shoppingCartBrandInvalidList.mShoppingCartProducts){
                            list.add(postsBean.getUid());
                        }
                        // Builds the service with the base address and the headers from
                        // HeaderUtil, then sends the uid list through deleteCarts.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(ShoppingCartService.class)
                                .deleteCarts(list)
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        // Request failures arrive as a message string and are only
                                        // shown as a toast; the row stays in place.
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        // A response code of "0" counts as success; any other code
                                        // leaves the list untouched and shows the server's
                                        // message.
                                        if ("0".equals(baseResult.getErrMsg().getCode())){
                                            // The row is found by the group object rather than by
                                            // the holder position, since rows may have moved by
                                            // the time the response arrives. A result of -1 means
                                            // the group is already gone, so nothing is removed.
                                            int position = getAdapter().getItems().indexOf(shoppingCartBrandInvalidList);
                                            if (position != -1) {
                                                getAdapter().getItems().remove(position);
                                                getAdapter().notifyItemRemoved(position);
                                                getAdapter().notifyItemRangeChanged(position, getAdapter().getItemCount());
                                            }
                                            //提示删除成功
                                            ToastUtils.showShort(R.string.deleteSuccess);
                                            //发送删除成功消息
                                            EventBus.getDefault().post(new ShoppingcartCountEvent(""));
                                        }else {
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                });
    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    /**
     * Holds the row views bound by ButterKnife, plus a child adapter created once per holder and
     * reused on every bind.
     */
    static class ShoppingCartBrandInvalidHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shopping_cart_brand_invalid_name)
        TextView tvShoppingCartBrandInvalidName;
        @BindView(R.id.rv_shopping_cart_product_invalid)
        RecyclerView rvShoppingCartProductInvalid;
        @BindView(R.id.tv_shopping_cart_brand_invalid_empty)
        TextView tvShoppingCartBrandInvalidEmpty;
        private ShoppingCartBrandInvalidListAdapter mShoppingCartBrandInvalidListAdapter;

        public ShoppingCartBrandInvalidHolder(@NonNull final View itemView) {
            super(itemView);
            // Binding must come before the setup below, because the view fields stay null until
            // then.
            ButterKnife.bind(this, itemView);
            // With nested scrolling off, the inner list does not scroll on its own inside the
            // outer list; the snap helper settles flings on an item.
            rvShoppingCartProductInvalid.setNestedScrollingEnabled(false);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
            rvShoppingCartProductInvalid.setLayoutManager(mLinearLayoutManager);
            LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
            mLinearSnapHelper.attachToRecyclerView(rvShoppingCartProductInvalid);
            mShoppingCartBrandInvalidListAdapter = new ShoppingCartBrandInvalidListAdapter();
            rvShoppingCartProductInvalid.setAdapter(mShoppingCartBrandInvalidListAdapter);
        }

        /**
         * Replaces the child adapter's data and redraws all of it, with no finer change
         * notification.
         */
        private void setPosts(ShoppingCartBrandInvalidList posts) {
            mShoppingCartBrandInvalidListAdapter.setPosts(posts);
            mShoppingCartBrandInvalidListAdapter.notifyDataSetChanged();
        }
    }
}
