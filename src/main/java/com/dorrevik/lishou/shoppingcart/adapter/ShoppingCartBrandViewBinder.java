/*
 * Shows one brand group of the shopping cart: a brand checkbox and name above a nested list of its
 * products. It keeps the brand's isChecked flag, each product's isCheck flag and the cart totals
 * in step. Checking the brand selects its products and posts selection and price events on the
 * default EventBus, and unchecking reverses that. The nested ShoppingCartBrandListAdapter reports
 * back through three listeners that are set on each bind: one removes the brand row after a
 * delete, one marks the brand checked and one clears it.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartBrandList;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.event.SelectProductEvent;
import com.dorrevik.lishou.shoppingcart.event.ShoppingCartAllSelectedEvent;
import com.dorrevik.lishou.shoppingcart.event.ShoppingCartUnselectedEvent;
import com.dorrevik.lishou.shoppingcart.event.TotalPriceEvent;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import java.math.BigDecimal;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartBrandViewBinder extends ItemViewBinder<ShoppingCartBrandList, ShoppingCartBrandViewBinder.ShoppingCartBrandHolder> {

    @NonNull
    @Override
    protected ShoppingCartBrandHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_shopping_cart_brand, viewGroup, false);
        return new ShoppingCartBrandHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ShoppingCartBrandHolder holder, @NonNull ShoppingCartBrandList shoppingCartBrandList) {
        // The listeners below read and remove getAdapter() items, so binding without an adapter
        // fails at once.
        assertGetAdapterNonNull();
        holder.tvShoppingCartBrandName.setText(shoppingCartBrandList.getName());

        //选中全部商品
        holder.cbShoppingCartBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a click statistic under the shopping_cart tag before any state changes.
                MobclickAgentUtil.clickStatistics(v.getContext(),"shopping_cart");

                // A CheckBox has already toggled itself when onClick runs, so isChecked() gives
                // the new state the user chose.
                if (holder.cbShoppingCartBrand.isChecked()){
                    //设置品牌为选中状态
                    shoppingCartBrandList.isChecked = true;
                    holder.cbShoppingCartBrand.setChecked(true);
                    //设置品牌下面的商品为选中状态
                    for (ShoppingCartProduct shoppingCartProduct : shoppingCartBrandList.mShoppingCartProducts) {
                        // Only products not yet checked are changed and reported, so a product
                        // already counted is not added to the total again. The amount sent is
                        // sellPrice times qty, for example 12.50 × 3 = 37.50.
                        if (!shoppingCartProduct.isCheck) {
                            shoppingCartProduct.isCheck = true;
                            //CheckBox打钩
                            EventBus.getDefault().post(new SelectProductEvent(shoppingCartProduct.getUid(), true));
                            //总价增加
                            EventBus.getDefault().post(new TotalPriceEvent(
                                                    true,
                                                    shoppingCartProduct.getUid(),
                                                    shoppingCartProduct.getSellPrice().multiply(BigDecimal.valueOf(shoppingCartProduct.getQty())),
                                                    shoppingCartProduct
                            ));
                        }
                    }
                    // Redraws the nested list so each product checkbox shows its new flag.
                    holder.setPosts(shoppingCartBrandList);
                    //判断是否全部选中
                    try {
                        // The scan returns before the post below as soon as it finds an unchecked
                        // brand. If a cast to ShoppingCartBrandList fails, the catch prints the
                        // exception and control goes on to the post.
                        for (int j = 0; j < getAdapter().getItems().size(); j++) {
                            if (!((ShoppingCartBrandList) getAdapter().getItems().get(j)).isChecked){
                                return;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    //发送全部选中消息
                    EventBus.getDefault().post(new ShoppingCartAllSelectedEvent());
                }else {
                    //单个全部商品选取取消
                    shoppingCartBrandList.isChecked = false;
                    // Unchecking clears each checked product and subtracts its amount, sent as a
                    // negated product, for example -12.50 × 3 = -37.50.
                    holder.cbShoppingCartBrand.setChecked(false);

                    //设置品牌下面的商品为取消选中状态
                    for (ShoppingCartProduct shoppingCartProduct : shoppingCartBrandList.mShoppingCartProducts) {
                        // ShoppingCartUnselectedEvent is posted inside this loop, once per product
                        // that was checked: three checked products give three events, and products
                        // that were already unchecked give none.
                        if (shoppingCartProduct.isCheck) {
                            shoppingCartProduct.isCheck = false;
                            //CheckBox取消
                            EventBus.getDefault().post(new SelectProductEvent(shoppingCartProduct.getUid(), false));
                            //总价减少
                            EventBus.getDefault().post(new TotalPriceEvent(
                                                    false,
                                                    shoppingCartProduct.getUid(),
                                                    shoppingCartProduct.getSellPrice().negate().multiply(BigDecimal.valueOf(shoppingCartProduct.getQty())),
                                                    shoppingCartProduct
                            ));
                            //发送取消选中消息
                            EventBus.getDefault().post(new ShoppingCartUnselectedEvent());
                        }
                    }
                    holder.setPosts(shoppingCartBrandList);
                }
            }
        });

        //商品brand全部选中判断
        if (shoppingCartBrandList.isChecked){
            // On bind, a checked brand forces all its products checked without posting any events,
            // while an unchecked brand leaves each product's own flag as it is.
            holder.cbShoppingCartBrand.setChecked(true);
            //设置品牌下面的商品为选中状态
            for (ShoppingCartProduct shoppingCartProduct : shoppingCartBrandList.mShoppingCartProducts) {
                shoppingCartProduct.isCheck = true;
            }
            holder.setPosts(shoppingCartBrandList);
        }else {
            holder.cbShoppingCartBrand.setChecked(false);
            for (ShoppingCartProduct shoppingCartProduct : shoppingCartBrandList.mShoppingCartProducts) {
                shoppingCartProduct.isCheck = shoppingCartProduct.isCheck;
            }
            holder.setPosts(shoppingCartBrandList);
        }

        //刷新删除后的品牌详情
        holder.mShoppingCartBrandListAdapter.setDeleteRefreshParentListener(new ShoppingCartBrandListAdapter.DeleteRefreshParentListener() {
            @Override
            public void updateDelete() {
                // Removes this brand row once the child adapter reports a delete. Later rows shift
                // down, so the range from this position is rebound.
                int position = getPosition(holder);
                getAdapter().getItems().remove(position);
                getAdapter().notifyItemRemoved(position);
                getAdapter().notifyItemRangeChanged(position, getAdapter().getItemCount());
            }
        });

        //商品选中监听
        holder.mShoppingCartBrandListAdapter.setSelectAllListener(new ShoppingCartBrandListAdapter.SelectAllListener() {
            @Override
            public void updateSelectAll() {
                // Called from the child adapter to mark the brand checked. It sets only the flag
                // and the checkbox and posts no price events.
                holder.cbShoppingCartBrand.setChecked(true);
                //设置品牌为选中状态
                shoppingCartBrandList.isChecked = true;
                //判断是否全部选中
                try {
                    // This is the same scan as on the click path: finding an unchecked brand ends
                    // the callback before ShoppingCartAllSelectedEvent is posted.
                    for (int j = 0; j < getAdapter().getItems().size(); j++) {
                        if (!((ShoppingCartBrandList) getAdapter().getItems().get(j)).isChecked){
                            return;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                //发送全部选中消息
                EventBus.getDefault().post(new ShoppingCartAllSelectedEvent());
            }
        });

        //商品选中监听
        holder.mShoppingCartBrandListAdapter.setRefreshParentListener(new ShoppingCartBrandListAdapter.RefreshParentListener() {
            @Override
            public void updateCheck(ShoppingCartBrandList list) {
                // Removing any OnCheckedChangeListener before setChecked(false) means this uncheck
                // by code does not fire one; the click listener set above stays in place.
                holder.cbShoppingCartBrand.setOnCheckedChangeListener(null);
                //设置品牌为未选中状态
                list.isChecked = false;
                holder.cbShoppingCartBrand.setChecked(false);
                // The flag is cleared both on the list passed in and on the brand bound here,
                // which may be the same object.
                shoppingCartBrandList.isChecked = false;
            }
        });

    }

    private void assertGetAdapterNonNull() {
        // getAdapter() is null until the binder is attached to an adapter, and every callback
        // above depends on it.
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    /**
     * Each holder owns one child adapter for its product list. It is created with the holder,
     * refilled through setPosts on every bind and has its listeners set again each time.
     */
    static class ShoppingCartBrandHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_shopping_cart_brand)
        CheckBox cbShoppingCartBrand;
        @BindView(R.id.tv_shopping_cart_brand_name)
        TextView tvShoppingCartBrandName;
        @BindView(R.id.rv_shopping_cart_product)
        RecyclerView rvShoppingCartProduct;
        private ShoppingCartBrandListAdapter mShoppingCartBrandListAdapter;

        public ShoppingCartBrandHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Disabling nested scrolling keeps the product list from scrolling on its own inside
            // the cart list.
            rvShoppingCartProduct.setNestedScrollingEnabled(false);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
            rvShoppingCartProduct.setLayoutManager(mLinearLayoutManager);
            LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
            mLinearSnapHelper.attachToRecyclerView(rvShoppingCartProduct);
            mShoppingCartBrandListAdapter = new ShoppingCartBrandListAdapter();
            rvShoppingCartProduct.setAdapter(mShoppingCartBrandListAdapter);
        }

        /**
         * Hands the brand to the child adapter and redraws the whole product list, which is how
         * the flag changes made above become visible.
         */
        private void setPosts(ShoppingCartBrandList posts) {
            mShoppingCartBrandListAdapter.setPosts(posts);
            mShoppingCartBrandListAdapter.notifyDataSetChanged();
        }
    }
}
