/*
 * Renders one ResultCoupon.DiscountCouponsBean into an item_coupon card for a MultiType list. Two
 * values fixed at construction shape every card the binder draws. isOrderUse chooses between the
 * select row and the line-and-option row. postion chooses the background, the expired badge and
 * whether the options show. The name, validity range, threshold and amount come from the bean, and
 * tapping the option row posts a UseCouponEvent on the default EventBus.
 */
package com.dorrevik.lishou.mine.adapter;

import android.annotation.SuppressLint;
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

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.ResultCoupon;
import com.dorrevik.lishou.mine.event.UseCouponEvent;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * The Disposable returned by subscribe is not kept, which is what the CheckResult lint check would
 * flag.
 */
@SuppressLint("CheckResult")
public class CouponViewBinder extends ItemViewBinder<ResultCoupon.DiscountCouponsBean, CouponViewBinder.CollectCouponHolder> {
    /**
     * Shared by every item this binder draws. The switch in onBindViewHolder handles only 0, 1 and
     * 2.
     */
    private int postion;
    private boolean isOrderUse;

    public CouponViewBinder(int postion,boolean isOrderUse) {
        this.postion = postion;
        this.isOrderUse=isOrderUse;
    }

    @NonNull
    @Override
    protected CollectCouponHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.item_coupon, parent, false);
        CollectCouponHolder holder = new CollectCouponHolder(root);
        return holder;
    }

    /**
     * The isOrderUse visibility is set first and the postion switch runs after it. For postion 0
     * to 2 the switch sets the line and option row again; postion 0 shows them only outside
     * order use, so the order-use hiding stays.
     */
    @Override
    protected void onBindViewHolder(@NonNull CollectCouponHolder holder, @NonNull ResultCoupon.DiscountCouponsBean data) {
        // 订单列表判断使用优惠券
        if (isOrderUse){
            holder.vCouponLine.setVisibility(View.GONE);
            holder.llCouponOption.setVisibility(View.GONE);
            holder.llCouponSelect.setVisibility(View.VISIBLE);
        }else {
            holder.vCouponLine.setVisibility(View.VISIBLE);
            holder.llCouponOption.setVisibility(View.VISIBLE);
            holder.llCouponSelect.setVisibility(View.GONE);
        }
        // 数据赋值
        if (!TextUtils.isEmpty(data.getName())) {
            holder.tvCouponUseRange.setText(data.getName());
        } else {
            holder.tvCouponUseRange.setText("");
        }
        if (!TextUtils.isEmpty(data.getExpirationStartTime()) && !TextUtils.isEmpty(data.getExpirationEndTime())) {
            // Drops the last 9 characters of each time. For a value shaped like yyyy-MM-dd
            // HH:mm:ss (19 characters), this keeps the 10-character date part. A string shorter
            // than 9 characters makes substring throw.
            String dataStart = data.getExpirationStartTime().substring(0, data.getExpirationStartTime().length() - 9);
            String dataEnd = data.getExpirationEndTime().substring(0, data.getExpirationEndTime().length() - 9);
            holder.tvCouponUseTime.setText(dataStart + "-" + dataEnd);
        } else {
            holder.tvCouponUseTime.setText("");
        }

        // For any postion other than 0, 1 or 2, no case matches. The background and expired badge
        // then keep what an earlier bind of this holder set.
        switch (postion) {
            case 0:
                // 判断优惠券是否能在24小时以后使用
                if (TimeUtils.getTimeSpanByNow(data.getExpirationEndTime(), TimeConstants.HOUR)>24) {
                    holder.ivCouponBackground.setImageResource(R.mipmap.coupon_common);
                }else {
                    holder.ivCouponBackground.setImageResource(R.mipmap.coupon_available);
                }
                holder.ivCouponExpired.setVisibility(View.GONE);
                holder.vCouponLine.setVisibility(isOrderUse ? View.GONE : View.VISIBLE);
                holder.llCouponOption.setVisibility(isOrderUse ? View.GONE : View.VISIBLE);
                break;
            case 1:
                holder.ivCouponBackground.setImageResource(R.mipmap.coupon_used);
                holder.ivCouponExpired.setVisibility(View.GONE);
                holder.vCouponLine.setVisibility(View.GONE);
                holder.llCouponOption.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivCouponBackground.setImageResource(R.mipmap.coupon_expired);
                holder.ivCouponExpired.setVisibility(View.VISIBLE);
                holder.vCouponLine.setVisibility(View.GONE);
                holder.llCouponOption.setVisibility(View.GONE);
                break;
        }

        // A fullAmount of 100 produces the text 满100可用.
        holder.tvCouponUseCondition.setText("满" + data.getFullAmount() + "可用");
        // Type 1 is shown as a discount rate without the symbol. Types 2 to 4 show subAmount with
        // the symbol. Any other type leaves both views as the previous bind left them.
        switch (data.getType()) {
            case 1:
                holder.tvCouponSymbol.setVisibility(View.GONE);
                // A discount of 8 renders as 8折.
                holder.tvCouponPrice.setText(data.getDiscount() + "折");
                break;
            case 2:
                holder.tvCouponSymbol.setVisibility(View.VISIBLE);
                holder.tvCouponPrice.setText(String.valueOf(data.getSubAmount()));
                break;
            case 3:
                holder.tvCouponSymbol.setVisibility(View.VISIBLE);
                holder.tvCouponPrice.setText(String.valueOf(data.getSubAmount()));
                break;
            case 4:
                holder.tvCouponSymbol.setVisibility(View.VISIBLE);
                holder.tvCouponPrice.setText(String.valueOf(data.getSubAmount()));
                break;
        }

        // RxView.clicks installs the click listener on the view, so each bind replaces the
        // previous listener. throttleFirst passes the first tap and drops further taps for one
        // second.
        RxView.clicks(holder.llCouponOption).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The event carries no data from the bean, so subscribers cannot tell which coupon was
            // tapped.
            EventBus.getDefault().post(new UseCouponEvent());
        });
    }

    /**
     * The constructor's ButterKnife.bind call fills these fields through
     * CouponViewBinder$CollectCouponHolder_ViewBinding before any bind runs.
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

        public CollectCouponHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
