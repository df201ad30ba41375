/*
 * Binds one platform coupon entry to the coupon card layout for a multi-type RecyclerView adapter.
 * Two constructor values set the look of every item this binder handles: postion picks the card
 * background and expired badge, and isOrderUse switches between a selection checkbox and the
 * option row. In selection mode a checkbox click marks only that adapter item as selected and
 * refreshes the list. The next bind of the selected item is what posts an
 * OrderPlatformCouponSelectEvent on the default EventBus. Name, validity period, discount amount
 * and threshold are copied from the entry on each bind.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.event.OrderPlatformCouponSelectEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class PlatCouponViewBinder extends ItemViewBinder<BeforeCreateOrderResponse.PlatformCouponsBean, PlatCouponViewBinder.PlatCouponHolder> {

    /**
     * Card state for every item of this binder. The values 0, 1 and 2 choose a background image,
     * and only 2 shows the expired badge. Any other value leaves both as the recycled holder had
     * them.
     */
    private int postion;

    /**
     * When true the card is used to pick a coupon for an order, so the checkbox row replaces the
     * divider and the option row.
     */
    private boolean isOrderUse;


    public PlatCouponViewBinder(int postion,boolean isOrderUse) {
        this.postion = postion;
        this.isOrderUse=isOrderUse;
    }

    @NonNull
    @Override
    protected PlatCouponHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_coupon, parent, false);
        return new PlatCouponHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final PlatCouponHolder holder, @NonNull BeforeCreateOrderResponse.PlatformCouponsBean platCoupon) {
        if (isOrderUse) {
            holder.vCouponLine.setVisibility(View.GONE);
            holder.llCouponOption.setVisibility(View.GONE);
            holder.llCouponSelect.setVisibility(View.VISIBLE);
            // A new listener is set on each bind. It reads the holder's position at click time
            // rather than at bind time.
            holder.cbCouponSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: only the clicked coupon stays selected
                    for (int i = 0; i < getAdapter().getItems().size(); i++) {
                        if (getPosition(holder) == i)
                            ((BeforeCreateOrderResponse.PlatformCouponsBean) getAdapter().getItems().get(i)).setSelected(true);
                        else
                            ((BeforeCreateOrderResponse.PlatformCouponsBean) getAdapter().getItems().get(i)).setSelected(false);
                    }
                    // The full refresh rebinds every visible card, which updates each checkbox and
                    // posts the event when the selected card is bound.
                    getAdapter().notifyDataSetChanged();
                }
            });
        } else {
            holder.vCouponLine.setVisibility(View.VISIBLE);
            holder.llCouponOption.setVisibility(View.VISIBLE);
            holder.llCouponSelect.setVisibility(View.GONE);
        }
        // An empty name clears the view's text.
        if (!TextUtils.isEmpty(platCoupon.getName())) {
            holder.tvCouponUseRange.setText(platCoupon.getName());
        } else {
            holder.tvCouponUseRange.setText("");
        }

        try {
            // Each time value loses its last 9 characters; a 19-character value keeps its first
            // 10. A null or shorter value throws here, the stack trace is printed, and the time
            // text is cleared.
            holder.tvCouponUseTime.setText(platCoupon.getExpirationStartTime().substring(0, platCoupon.getExpirationStartTime().length() - 9)
                    + "-" + platCoupon.getExpirationEndTime().substring(0, platCoupon.getExpirationEndTime().length() - 9));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvCouponUseTime.setText("");
        }

        // A selected coupon is announced again whenever its card is rebound, such as after a
        // refresh or scroll, not only after a click.
        if (platCoupon.isSelected()) {
            holder.cbCouponSelect.setChecked(true);
            EventBus.getDefault().post(new OrderPlatformCouponSelectEvent(platCoupon));
        } else {
            holder.cbCouponSelect.setChecked(false);
        }


        switch (postion) {
            case 0:
                holder.ivCouponBackground.setImageResource(R.mipmap.coupon_common);
                holder.ivCouponExpired.setVisibility(View.GONE);
                break;
            case 1:
                holder.ivCouponBackground.setImageResource(R.mipmap.coupon_used);
                holder.ivCouponExpired.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivCouponBackground.setImageResource(R.mipmap.coupon_expired);
                holder.ivCouponExpired.setVisibility(View.VISIBLE);
                break;
        }
        // The symbol view is made visible for every card state.
        holder.tvCouponSymbol.setVisibility(View.VISIBLE);

        // The discount amount is shown in the default text form of its type.
        holder.tvCouponPrice.setText(String.valueOf(platCoupon.getSubAmount()));

        // The threshold amount is placed between fixed prefix and suffix text.
        holder.tvCouponUseCondition.setText("满" + platCoupon.getFullAmount() + "可用");
    }

    /**
     * Holds the card's views. ButterKnife.bind in the constructor fills the annotated fields from
     * itemView, and it throws if any listed id is missing.
     */
    static class PlatCouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_coupon_background)
        ImageView ivCouponBackground;
        @BindView(R.id.tv_coupon_symbol)
        TextView tvCouponSymbol;
        @BindView(R.id.tv_coupon_price)
        TextView tvCouponPrice;
        @BindView(R.id.tv_coupon_use_condition)
        TextView tvCouponUseCondition;
        @BindView(R.id.tv_coupon_use_range)
        TextView tvCouponUseRange;
        @BindView(R.id.tv_coupon_use_time)
        TextView tvCouponUseTime;
        @BindView(R.id.v_coupon_line)
        View vCouponLine;
        @BindView(R.id.tv_coupon_option_one)
        TextView tvCouponOptionOne;
        @BindView(R.id.tv_coupon_option_two)
        TextView tvCouponOptionTwo;
        @BindView(R.id.ll_coupon_option)
        LinearLayout llCouponOption;
        @BindView(R.id.iv_coupon_expired)
        ImageView ivCouponExpired;
        @BindView(R.id.cb_coupon_select)
        CheckBox cbCouponSelect;
        @BindView(R.id.ll_coupon_select)
        LinearLayout llCouponSelect;

        public PlatCouponHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
