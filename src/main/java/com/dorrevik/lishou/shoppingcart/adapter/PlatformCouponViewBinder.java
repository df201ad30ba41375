/*
 * Binds the order-level platform coupon row of a multi-type RecyclerView list to a
 * BeforeCreateOrderResponse. The row shows the response's coupon name. When the response carries
 * at least one coupon, a tap posts a PlatformCouponSelect event with the whole coupon list on the
 * default EventBus. With no coupons the row shows fixed text and its click listener is removed.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.entity.PlatformCouponSelect;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class PlatformCouponViewBinder extends ItemViewBinder<BeforeCreateOrderResponse, PlatformCouponViewBinder.PlatformCouponHolder> {
    @NonNull
    @Override
    protected PlatformCouponHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_platform_coupon, parent, false);
        return new PlatformCouponHolder(root);
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull PlatformCouponHolder holder, @NonNull final BeforeCreateOrderResponse beforeCreateOrderResponse) {
        // The binder must already be registered with an adapter when binding.
        assertGetAdapterNonNull();
        // An empty name leaves the text view as it was, so a recycled row can keep an earlier
        // name.
        if (!TextUtils.isEmpty(beforeCreateOrderResponse.getPlatformCouponName())) {
            holder.tvPlatformCouponName.setText(beforeCreateOrderResponse.getPlatformCouponName());
        }
        // A null list and an empty list both take the no-coupon branch.
        if (beforeCreateOrderResponse.getPlatformCoupons() != null && beforeCreateOrderResponse.getPlatformCoupons().size() != 0) {
            // throttleFirst passes the first click and drops further clicks for one second, so a
            // double tap posts one event.
            RxView.clicks(holder.llPlatformCoupon)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            EventBus.getDefault().post(new PlatformCouponSelect(beforeCreateOrderResponse.getPlatformCoupons()));
                        }
                    });
        } else {
            holder.tvPlatformCouponName.setText("暂无可用");
            // RxView.clicks works through the view's click listener, so clearing the listener also
            // stops clicks subscribed on an earlier bind.
            holder.llPlatformCoupon.setOnClickListener(null);
        }
    }

    static class PlatformCouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_platform_coupon_name)
        TextView tvPlatformCouponName;
        @BindView(R.id.ll_platform_coupon)
        LinearLayout llPlatformCoupon;
        public PlatformCouponHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    private void assertGetAdapterNonNull() {
        if (getAdapter() == null) {
            throw new NullPointerException("getAdapter() == null");
        }
    }
}
