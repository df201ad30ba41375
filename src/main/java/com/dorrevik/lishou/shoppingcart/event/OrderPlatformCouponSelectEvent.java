/*
 * Wraps one PlatformCouponsBean in an event object. The constructor or setter stores the given
 * reference as is, null included, and the getter returns that same object.
 */
package com.dorrevik.lishou.shoppingcart.event;

import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;

public class OrderPlatformCouponSelectEvent {
    private BeforeCreateOrderResponse.PlatformCouponsBean mPlatformCouponsBean;

    public BeforeCreateOrderResponse.PlatformCouponsBean getPlatformCouponsBean() {
        return mPlatformCouponsBean;
    }

    public void setPlatformCouponsBean(BeforeCreateOrderResponse.PlatformCouponsBean platformCouponsBean) {
        mPlatformCouponsBean = platformCouponsBean;
    }

    public OrderPlatformCouponSelectEvent(BeforeCreateOrderResponse.PlatformCouponsBean platformCouponsBean){
        mPlatformCouponsBean = platformCouponsBean;
    }
}
