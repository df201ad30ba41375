package com.dorrevik.lishou.shoppingcart.entity;

/**
 * The coupon chosen for the order row at postion (type 0 a single-product coupon, 1 a full-sub
 * or discount coupon).
 */
public class CouponSelects {
    private int postion;
    private Coupon coupon;

    public CouponSelects(int postion, Coupon coupon) {
        this.postion = postion;
        this.coupon = coupon;
    }

    public int getPostion() {
        return postion;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public static class Coupon {
        private int type;
        private String uid;

        public Coupon(int type, String uid) {
            this.type = type;
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }
}
