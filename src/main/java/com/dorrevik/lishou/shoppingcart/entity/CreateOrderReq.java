package com.dorrevik.lishou.shoppingcart.entity;

import java.util.List;

/**
 * Request body of createOrder: the address, the platform coupon, and per order the cart entries
 * and the coupons used on them.
 */
public class CreateOrderReq {
    private String addressId;
    private String platformCouponId;
    private List<ItemsBean> items;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setPlatformCouponId(String platformCouponId) {
        this.platformCouponId = platformCouponId;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private List<String> userCartIds;
        private List<String> couponIds;

        public void setUserCartIds(List<String> userCartIds) {
            this.userCartIds = userCartIds;
        }

        public void setCouponIds(List<String> couponIds) {
            this.couponIds = couponIds;
        }
    }
}
