/*
 * Connects CollectCouponsActivity's annotated fields and its close-button method to the views of
 * its layout, and undoes that link on unbind. The constructor looks up each view under the given
 * root and wires a click listener to the close button. unbind nulls the fields, removes that
 * listener, and may run only once.
 */
package com.dorrevik.lishou.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class CollectCouponsActivity_ViewBinding implements Unbinder {
    private CollectCouponsActivity target;

    /**
     * Kept so that unbind can remove the click listener from the close button.
     */
    private View view2131231004;

    @UiThread
    public CollectCouponsActivity_ViewBinding(CollectCouponsActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectCouponsActivity_ViewBinding(final CollectCouponsActivity target, View source) {
        this.target = target;

        View view;
        // A required view that is missing or of another type throws at once, and the message names
        // the field.
        target.ivCollectCouponTop = Utils.findRequiredViewAsType(source, R.id.iv_collect_coupon_top, "field 'ivCollectCouponTop'", ImageView.class);
        target.rvCollectCoupon = Utils.findRequiredViewAsType(source, R.id.rv_collect_coupon, "field 'rvCollectCoupon'", RecyclerView.class);
        target.ivCollectCouponBottom = Utils.findRequiredViewAsType(source, R.id.iv_collect_coupon_bottom, "field 'ivCollectCouponBottom'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_collect_coupon_close, "field 'ivCollectCouponClose' and method 'ivCollectCouponCloseOnClick'");
        target.ivCollectCouponClose = Utils.castView(view, R.id.iv_collect_coupon_close, "field 'ivCollectCouponClose'", ImageView.class);
        view2131231004 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a rapid double tap does not run close twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ivCollectCouponCloseOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectCouponsActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivCollectCouponTop = null;
        target.rvCollectCoupon = null;
        target.ivCollectCouponBottom = null;
        target.ivCollectCouponClose = null;

        view2131231004.setOnClickListener(null);
        view2131231004 = null;
    }
}
