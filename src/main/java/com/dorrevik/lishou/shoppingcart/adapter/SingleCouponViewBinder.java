/*
 * Renders one single-product coupon as a list row with a price, a name and a check box, and makes
 * the rows act as a single-choice group. Tapping a check box marks that row's coupon selected and
 * every other adapter item unselected, then redraws the whole list. Each time a selected coupon is
 * bound, it is posted as a ProductCouponSingleEvent on the default EventBus. The holder's views
 * are filled by ButterKnife's generated binding.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.event.ProductCouponSingleEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class SingleCouponViewBinder extends ItemViewBinder<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean
        , SingleCouponViewBinder.SingleCouponHolder> {
    @Override
    @NonNull
    protected SingleCouponHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_single_coupon_select, viewGroup, false);

        return new SingleCouponHolder(root);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onBindViewHolder(@NonNull final SingleCouponHolder holder, @NonNull BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean singleCouponsBean) {
        // Fails fast with a NullPointerException when the binder is not attached to an adapter.
        // The click listener below reads and refreshes that adapter's items.
        assertGetAdapterNonNull();
        // A positive subAmount shows the price (5 shows as "5元") and puts the name in parentheses.
        // Otherwise the price is hidden and the name is shown bare. A null or empty name leaves
        // the name view empty.
        holder.tvSingleCouponSelectName.setText("");
        if (singleCouponsBean.getSubAmount() > 0){
            holder.tvSingleCouponSelectPrice.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(singleCouponsBean.getName())){
                holder.tvSingleCouponSelectName.setText("(" + singleCouponsBean.getName() + ")");
            }
            holder.tvSingleCouponSelectPrice.setText(singleCouponsBean.getSubAmount()+ "元");
        } else {
            if (!TextUtils.isEmpty(singleCouponsBean.getName())){
                holder.tvSingleCouponSelectName.setText(singleCouponsBean.getName());
            }
            holder.tvSingleCouponSelectPrice.setVisibility(View.GONE);
        }
        // Each bind sets a new listener, replacing the last one. The listener looks up the
        // holder's position when clicked, so a recycled check box acts on the row it currently
        // shows.
        holder.cbSingleCouponSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item in the adapter is cast to SingleCouponsBean, so an item of another
                // type in the same list makes the cast throw. Example: with three coupons and a
                // tap on position 1, items 0 and 2 become unselected and item 1 becomes selected.
                for (int i = 0; i < getAdapter().getItems().size() ; i++){
                    if (getPosition(holder) == i) {
                        ((BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean) getAdapter().getItems().get(i)).setSelected(true);
                    }else {
                        ((BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean) getAdapter().getItems().get(i)).setSelected(false);
                    }
                }
                // The full refresh rebinds every row, so each check box shows its new flag.
                // Rebinding also posts the event for the newly selected coupon.
                getAdapter().notifyDataSetChanged();
            }
        });
        // The event is posted on every bind of a selected coupon, including rebinds from scrolling
        // or refreshing. Subscribers can therefore receive the same coupon more than once.
        if (singleCouponsBean.isSelected()){
            holder.cbSingleCouponSelect.setChecked(true);
            EventBus.getDefault().post(new ProductCouponSingleEvent(singleCouponsBean));
        } else {
            holder.cbSingleCouponSelect.setChecked(false);
        }
    }

    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }

    /**
     * ButterKnife.bind in the constructor fills the three annotated fields from the item view. The
     * generated binding assigns the fields directly, which is why they are not private.
     */
    static class SingleCouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_single_coupon_select_price)
        TextView tvSingleCouponSelectPrice;
        @BindView(R.id.tv_single_coupon_select_name)
        TextView tvSingleCouponSelectName;
        @BindView(R.id.cb_single_coupon_select)
        CheckBox cbSingleCouponSelect;

        public SingleCouponHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
