/*
 * Draws one product specification option per row and lets the user pick one that is in stock. Each
 * bind writes the spec text, styles the row by stock and selection, and attaches a click handler.
 * A click on an in-stock row rewrites the selected flag of every item in the adapter, posts the
 * chosen item id and spec on the event bus, and redraws the whole list. Selection lives in the
 * items, not in the views, so a redraw is what moves the highlight.
 */
package com.dorrevik.lishou.home.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.AddShoppingCartOptionItem;
import com.dorrevik.lishou.home.event.AddShoppingCartSpecificationEvent;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class AddShoppingCartOptionViewBinder extends ItemViewBinder<AddShoppingCartOptionItem, AddShoppingCartOptionViewBinder.AddShoppingCartOptionHolder> {

    @NonNull
    @Override
    protected AddShoppingCartOptionHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {

        View root = layoutInflater.inflate(R.layout.item_add_shopping_cart_option, viewGroup, false);
        return new AddShoppingCartOptionHolder(root);
    }

    /**
     * RequiresApi matches View.setBackground, which needs API 16 (Jelly Bean).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull AddShoppingCartOptionHolder holder, @NonNull AddShoppingCartOptionItem addShoppingCartOptionItem) {
        holder.tvProductSpecification.setText(addShoppingCartOptionItem.getSpec());

        // The listener is replaced on every bind and reads the item captured at bind time, so it
        // always acts on the item last bound to this holder.
        holder.tvProductSpecification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addShoppingCartOptionItem.getResidualQty() > 0) {
                    MobclickAgentUtil.clickStatistics(view.getContext(),"Select_specification");
                    // Every adapter item is cast to AddShoppingCartOptionItem, so the adapter must
                    // hold only option items, and only the row at the holder's position ends up
                    // selected. For example, clicking row 2 of 4 leaves rows 0, 1 and 3
                    // unselected.
                    for (int i = 0; i < getAdapter().getItems().size(); i++) {
                        if (getPosition(holder) == i) {
                            ((AddShoppingCartOptionItem) getAdapter().getItems().get(i)).setSelected(true);
                        } else {
                            ((AddShoppingCartOptionItem) getAdapter().getItems().get(i)).setSelected(false);
                        }
                    }
                    EventBus.getDefault().post(new AddShoppingCartSpecificationEvent(addShoppingCartOptionItem.getItemId(), addShoppingCartOptionItem.getSpec()));
                    // A full refresh is used because any row, not just this one, may have lost its
                    // selection.
                    getAdapter().notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(R.string.inventoryShortage);
                }
            }
        });
        // Out-of-stock rows get their own look whatever their selected flag is, and clicks on them
        // only show a toast.
        if (addShoppingCartOptionItem.getResidualQty() > 0) {
            if (addShoppingCartOptionItem.isSelected()) {
                holder.tvProductSpecification.setTextColor(ContextCompat.getColor(holder.tvProductSpecification.getContext(), R.color.white));
                holder.tvProductSpecification.setBackground(ContextCompat.getDrawable(holder.tvProductSpecification.getContext(), R.drawable.shape_add_shopping_cart_quantity_selected));
            } else {
                holder.tvProductSpecification.setTextColor(ContextCompat.getColor(holder.tvProductSpecification.getContext(), R.color.shoppingCartSpecification));
                holder.tvProductSpecification.setBackground(ContextCompat.getDrawable(holder.tvProductSpecification.getContext(), R.drawable.shape_add_shopping_cart_quantity));
            }
        } else {
            holder.tvProductSpecification.setBackground(ContextCompat.getDrawable(holder.tvProductSpecification.getContext(), R.drawable.shape_add_shopping_cart_quantity_no_enough));
            holder.tvProductSpecification.setTextColor(ContextCompat.getColor(holder.tvProductSpecification.getContext(), R.color.shoppingCartSpecificationNoEnough));
        }
    }

    /**
     * Holds the single TextView of a row, which the ButterKnife bind call fills through the
     * generated holder binding.
     */
    static class AddShoppingCartOptionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_specification)
        TextView tvProductSpecification;

        public AddShoppingCartOptionHolder(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
