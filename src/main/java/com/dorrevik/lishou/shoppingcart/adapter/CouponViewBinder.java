/*
 * Shows one full-reduction coupon per list row, built from item_coupon. Two constructor values
 * apply to every row. isOrderUse swaps the option bar for a checkbox. postion 0, 1 or 2 picks the
 * background image and whether the expired mark shows. Ticking a checkbox marks only that item
 * selected in the adapter's list and redraws every row. Each bind of a selected item posts an
 * OrderCouponSelectEvent, so the event goes out again whenever that row is drawn. Each row also
 * shows the coupon name, a trimmed validity period, the reduction amount and the spend needed to
 * use it.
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
import com.dorrevik.lishou.shoppingcart.event.OrderCouponSelectEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class CouponViewBinder extends ItemViewBinder<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean, CouponViewBinder.CollectCouponHolder> {
    /**
     * Chooses the row style in the switch at the end of bind. 0, 1 and 2 each set a background and
     * the expired mark; any other value changes neither.
     */
    private int postion;
    /**
     * When true, rows show a checkbox for choosing one coupon for the order. When false, they show
     * the divider and the option bar instead.
     */
    private boolean isOrderUse;

    public CouponViewBinder(int postion, boolean isOrderUse) {
        this.postion = postion;
        this.isOrderUse = isOrderUse;
    }

    @NonNull
    @Override
    protected CouponViewBinder.CollectCouponHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_coupon, viewGroup, false);
        return new CouponViewBinder.CollectCouponHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CouponViewBinder.CollectCouponHolder holder, @NonNull BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean bean) {
        // Both branches set all three views, because a recycled holder may still show the layout
        // of the other mode.
        if (isOrderUse) {
            holder.vCouponLine.setVisibility(View.GONE);
            holder.llCouponOption.setVisibility(View.GONE);
            holder.llCouponSelect.setVisibility(View.VISIBLE);
            holder.cbCouponSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped row's item stays selected and every other item is cleared,
                    // so at most one coupon is chosen. For example, tapping the row at position 2
                    // of 4 leaves index 2 true and indices 0, 1 and 3 false.
                    for (int i = 0; i < getAdapter().getItems().size(); i++) {
                        if (getPosition(holder) == i) {
                            ((BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean) getAdapter().getItems().get(i)).setSelected(true);
                        } else {
                            ((BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean) getAdapter().getItems().get(i)).setSelected(false);
                        }
                    }
                    // Redrawing every row updates the checkboxes from the new flags, and the
                    // selected row's bind then posts the selection event.
                    getAdapter().notifyDataSetChanged();
                }
            });
        } else {
            holder.vCouponLine.setVisibility(View.VISIBLE);
            holder.llCouponOption.setVisibility(View.VISIBLE);
            holder.llCouponSelect.setVisibility(View.GONE);
        }
        // With an empty name, the text view is cleared.
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.tvCouponUseRange.setText(bean.getName());
        } else {
            holder.tvCouponUseRange.setText("");
        }
        try {
            // Drops the last 9 characters of each time. For example, a 19-character value keeps
            // its first 10. A value shorter than 9 throws, and the text is cleared.
            holder.tvCouponUseTime.setText(bean.getExpirationStartTime().substring(0,bean.getExpirationStartTime().length()-9) + "-" + bean.getExpirationEndTime().substring(0,bean.getExpirationEndTime().length()-9));
        }catch (Exception e){
            e.printStackTrace();
            holder.tvCouponUseTime.setText("");
        }
        // setChecked(false) is needed as well, since a reused checkbox may still be ticked from
        // another coupon.
        if (bean.isSelected()){
            holder.cbCouponSelect.setChecked(true);
            EventBus.getDefault().post(new OrderCouponSelectEvent(bean));
        }else{
            holder.cbCouponSelect.setChecked(false);
        }

        // The background and expired mark depend only on the constructor's postion, so every row
        // drawn by this binder looks the same.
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
            default:
                break;
        }

        holder.tvCouponSymbol.setVisibility(View.VISIBLE);
        // The reduction amount is shown as is, with String.valueOf and no number formatting.
        holder.tvCouponPrice.setText(String.valueOf(bean.getSubAmount()));
        // The usage condition is the full amount set between two fixed strings.
        holder.tvCouponUseCondition.setText("\u6ee1" + bean.getFullAmount() + "\u53ef\u7528");
    }

    /**
     * Holds the views of one coupon row. The annotated fields are filled by ButterKnife.bind in
     * the constructor.
     */
    static class CollectCouponHolder extends RecyclerView.ViewHolder {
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

        public CollectCouponHolder(@NonNull View view) {
            super(view);
            // Must run before onBindViewHolder, which reads these fields and would fail on any
            // that were still null.
            ButterKnife.bind(this, view);
        }
    }
}
