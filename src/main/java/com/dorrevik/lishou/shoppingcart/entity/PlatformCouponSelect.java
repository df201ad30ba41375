/*
 * Wraps a list of platform coupons so it can travel as one object. The constructor and setter keep
 * the given list reference, null included, and the getter returns that same reference.
 */
package com.dorrevik.lishou.shoppingcart.entity;

import java.util.List;

public class PlatformCouponSelect {
    private List<BeforeCreateOrderResponse.PlatformCouponsBean> platformCoupons;

    public List<BeforeCreateOrderResponse.PlatformCouponsBean> getPlatformCoupons() {
        return platformCoupons;
    }

    public void setPlatformCoupons(List<BeforeCreateOrderResponse.PlatformCouponsBean> platformCoupons) {
        this.platformCoupons = platformCoupons;
    }

    public PlatformCouponSelect(List<BeforeCreateOrderResponse.PlatformCouponsBean> platformCoupons){
        this.platformCoupons = platformCoupons;
    }
}
