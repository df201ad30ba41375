/*
 * Renders one coupon entry in a MultiType list and reports taps on its action row.
 * onCreateViewHolder inflates item_collect_coupon, and the nested holder binds its views through
 * ButterKnife. onBindViewHolder then fills the views from a ResultCoupon.DiscountCouponsBean: the
 * name, the validity range, the price or discount chosen by coupon type, and the spending
 * threshold. A tap on the option row posts a UseCouponEvent on the default EventBus, which carries
 * no coupon data, so the subscriber decides what to do.
 */
package com.dorrevik.lishou.home.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.ResultCoupon;
import com.dorrevik.lishou.mine.event.UseCouponEvent;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class CollectCouponViewBinder extends ItemViewBinder<ResultCoupon.DiscountCouponsBean, CollectCouponViewBinder.CollectCouponHolder> {
    @NonNull
    @Override
    protected CollectCouponHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself. The parent is
        // passed only so the layout's parameters are resolved against it.
        View root = inflater.inflate(R.layout.item_collect_coupon, parent, false);
        return new CollectCouponHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull CollectCouponHolder holder, @NonNull ResultCoupon.DiscountCouponsBean item) {
        // An empty name clears the text, so a recycled holder does not keep the previous
        // item's text.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.tvCollectCouponUseRange.setText(item.getName());
        } else {
            holder.tvCollectCouponUseRange.setText("");
        }
        // Both times must be non-empty. Each one loses its last nine characters, and the pair is
        // shown as start-end; a 19-character value keeps its first 10. Each value must therefore
        // hold at least nine characters.
        if (!TextUtils.isEmpty(item.getExpirationStartTime()) && !TextUtils.isEmpty(item.getExpirationEndTime())) {
            String start = item.getExpirationStartTime()
                    .substring(0, item.getExpirationStartTime().length() - 9);
            String end = item.getExpirationEndTime()
                    .substring(0, item.getExpirationEndTime().length() - 9);
            holder.tvCollectCouponUseTime.setText(start + "-" + end);
        } else {
            holder.tvCollectCouponUseTime.setText("");
        }
        // Type 1 hides the currency symbol and shows the discount followed by 折. Types 2 to 4 show
        // the symbol and subAmount. Any other type sets neither view, so they keep what a recycled
        // holder last displayed.
        switch (item.getType()) {
            case 1:
                holder.tvCollectCouponSymbol.setVisibility(View.GONE);
                holder.tvCollectCouponPrice.setText(item.getDiscount() + "折");
                break;
            case 2:
                holder.tvCollectCouponSymbol.setVisibility(View.VISIBLE);
                holder.tvCollectCouponPrice.setText(String.valueOf(item.getSubAmount()));
                break;
            case 3:
                holder.tvCollectCouponSymbol.setVisibility(View.VISIBLE);
                holder.tvCollectCouponPrice.setText(String.valueOf(item.getSubAmount()));
                break;
            case 4:
                holder.tvCollectCouponSymbol.setVisibility(View.VISIBLE);
                holder.tvCollectCouponPrice.setText(String.valueOf(item.getSubAmount()));
                break;
        }
        // The threshold text places getFullAmount() between 满 and 可用, concatenated as is with no
        // number formatting.
        holder.tvCollectCouponUseCondition.setText("满" + item.getFullAmount() + "可用");
        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap posts a single event.
        RxView.clicks(holder.llCollectCouponOption).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventBus.getDefault().post(new UseCouponEvent());
                    }
                });
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they are non-null once the holder
     * exists. The holder keeps no Unbinder.
     */
    static class CollectCouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_collect_coupon_background)
        ImageView ivCollectCouponBackground;
        @BindView(R.id.tv_collect_coupon_symbol)
        TextView tvCollectCouponSymbol;
        @BindView(R.id.tv_collect_coupon_price)
        TextView tvCollectCouponPrice;
        @BindView(R.id.tv_collect_coupon_use_condition)
        TextView tvCollectCouponUseCondition;
        @BindView(R.id.tv_collect_coupon_use_range)
        TextView tvCollectCouponUseRange;
        @BindView(R.id.tv_collect_coupon_use_time)
        TextView tvCollectCouponUseTime;
        @BindView(R.id.v_coupon_line)
        View vCouponLine;
        @BindView(R.id.tv_collect_coupon_option_one)
        TextView tvCollectCouponOptionOne;
        @BindView(R.id.tv_collect_coupon_option_two)
        TextView tvCollectCouponOptionTwo;
        @BindView(R.id.ll_collect_coupon_option)
        LinearLayout llCollectCouponOption;

        public CollectCouponHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
