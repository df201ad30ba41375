/*
 * Shows each product specification as a chip in a multi-type RecyclerView adapter, coloured by
 * remaining stock and selection. In activity types 1 and 3, tapping an in-stock chip marks it
 * alone as selected across all adapter items. The tap then posts its item id and spec text on the
 * default EventBus and redraws the list. Tapping an out-of-stock chip only shows a toast. The
 * selected flag lives on the items themselves, so onBindViewHolder reads it back on every redraw
 * to pick the colours.
 */
package com.dorrevik.lishou.branddetail.adapter;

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
import com.dorrevik.lishou.branddetail.entity.BrandDetailSpecificationItem;
import com.dorrevik.lishou.branddetail.event.AddShoppingCartSpecificationBrandDetailEvent;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class BrandDetailSpecificationViewBinder extends ItemViewBinder<BrandDetailSpecificationItem, BrandDetailSpecificationViewBinder.BrandDetailSpecificationHolder> {
    /**
     * Set once by the constructor; only the values 1 and 3 give the chips a click handler.
     */
    private int activityType;

    public BrandDetailSpecificationViewBinder(int activityType) {
        this.activityType = activityType;
    }

    @NonNull
    @Override
    protected BrandDetailSpecificationHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View root = inflater.inflate(R.layout.item_brand_detail_specification, parent, false);
        return new BrandDetailSpecificationHolder(root);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull BrandDetailSpecificationHolder holder, @NonNull BrandDetailSpecificationItem item) {
        holder.tvBrandDetailSpecification.setText(item.getSpec());
        // Other activity types set no handler here, so the chip only displays the spec and its
        // stock state.
        if (1 == activityType || 3 == activityType) {
            holder.tvBrandDetailSpecification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getResidualQty() > 0) {
                        MobclickAgentUtil.clickStatistics(v.getContext(), "Select_specification");
                        // Every adapter item is cast to BrandDetailSpecificationItem, so the
                        // adapter must hold nothing else. For example, with three items and the
                        // tapped holder at position 1, items 0 and 2 end up unselected and item 1
                        // selected.
                        for (int i = 0; i < getAdapter().getItems().size(); i++) {
                            if (getPosition(holder) == i) {
                                ((BrandDetailSpecificationItem) getAdapter().getItems().get(i)).setSelected(true);
                            } else {
                                ((BrandDetailSpecificationItem) getAdapter().getItems().get(i)).setSelected(false);
                            }
                        }
                        EventBus.getDefault().post(new AddShoppingCartSpecificationBrandDetailEvent(item.getItemId(), item.getSpec()));
                        // Redraws every row so that the new selected flags reach the chip colours
                        // through the styling at the end of onBindViewHolder.
                        getAdapter().notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(R.string.inventoryShortage);
                    }
                }
            });
        }
        // Styling is re-applied on every bind so a recycled chip never keeps another item's
        // colours. A stock of zero or less takes precedence over the selected flag.
        if (item.getResidualQty() > 0) {
            if (item.isSelected()) {
                holder.tvBrandDetailSpecification.setTextColor(ContextCompat.getColor(holder.tvBrandDetailSpecification.getContext(), R.color.white));
                holder.tvBrandDetailSpecification.setBackground(ContextCompat.getDrawable(holder.tvBrandDetailSpecification.getContext(), R.drawable.shape_add_shopping_cart_quantity_selected));
            } else {
                holder.tvBrandDetailSpecification.setTextColor(ContextCompat.getColor(holder.tvBrandDetailSpecification.getContext(), R.color.specificationColor));
                holder.tvBrandDetailSpecification.setBackground(ContextCompat.getDrawable(holder.tvBrandDetailSpecification.getContext(), R.drawable.shape_brand_detail_specification));
            }
        } else {
            holder.tvBrandDetailSpecification.setBackground(ContextCompat.getDrawable(holder.tvBrandDetailSpecification.getContext(), R.drawable.shape_add_shopping_cart_quantity_no_enough));
            holder.tvBrandDetailSpecification.setTextColor(ContextCompat.getColor(holder.tvBrandDetailSpecification.getContext(), R.color.shoppingCartSpecificationNoEnough));
        }
    }

    static class BrandDetailSpecificationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_brand_detail_specification)
        TextView tvBrandDetailSpecification;

        /**
         * ButterKnife.bind fills tvBrandDetailSpecification from itemView through the matching
         * _ViewBinding class, so the field can be used as soon as the constructor returns.
         */
        public BrandDetailSpecificationHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
