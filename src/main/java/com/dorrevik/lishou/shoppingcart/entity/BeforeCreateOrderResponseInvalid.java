/*
 * Holds an order summary: an overall total, a list of user orders, a list of invalid carts, a list
 * of platform coupons and a platform coupon name. Its element types are the ones nested in
 * BeforeCreateOrderResponse. It is a plain bean with no checks. The lists stay null until set, and
 * each getter returns the stored list itself, so edits made through it show up in this object.
 */
package com.dorrevik.lishou.shoppingcart.entity;

import java.util.List;

public class BeforeCreateOrderResponseInvalid {
    /**
     * A double holds decimal amounts only approximately, so sums can carry rounding error.
     */
    private double totalAmount;
    private List<BeforeCreateOrderResponse.UserOrdersBean> userOrders;
    private List<BeforeCreateOrderResponse.InvalidCartsBean> invalidCarts;
    private List<BeforeCreateOrderResponse.PlatformCouponsBean> platformCoupons;
    private String platformCouponName;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<BeforeCreateOrderResponse.UserOrdersBean> getUserOrders() {
        return userOrders;
    }

    public void setUserOrders(List<BeforeCreateOrderResponse.UserOrdersBean> userOrders) {
        this.userOrders = userOrders;
    }

    public List<BeforeCreateOrderResponse.InvalidCartsBean> getInvalidCarts() {
        return invalidCarts;
    }

    public void setInvalidCarts(List<BeforeCreateOrderResponse.InvalidCartsBean> invalidCarts) {
        this.invalidCarts = invalidCarts;
    }

    public List<BeforeCreateOrderResponse.PlatformCouponsBean> getPlatformCoupons() {
        return platformCoupons;
    }

    public void setPlatformCoupons(List<BeforeCreateOrderResponse.PlatformCouponsBean> platformCoupons) {
        this.platformCoupons = platformCoupons;
    }

    public String getPlatformCouponName() {
        return platformCouponName;
    }

    public void setPlatformCouponName(String platformCouponName) {
        this.platformCouponName = platformCouponName;
    }
}
