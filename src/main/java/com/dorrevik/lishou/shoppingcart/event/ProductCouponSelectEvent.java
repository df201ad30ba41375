/*
 * Pairs a list of SingleCouponsBean entries with an int position in one event object. The list
 * reference is stored as given, so sender and receiver share it. Edits through it, such as
 * setSelected calls on its items, are visible on both sides. Both fields have setters.
 */
package com.dorrevik.lishou.shoppingcart.event;

import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;

import java.util.List;

public class ProductCouponSelectEvent {
    private List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean> singleCoupons;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean> getSingleCoupons() {
        return singleCoupons;
    }

    public void setSingleCoupons(List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean> singleCoupons) {
        this.singleCoupons = singleCoupons;
    }

    public ProductCouponSelectEvent(List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean> singleCoupons,int position){
        this.singleCoupons = singleCoupons;
        this.position = position;
    }
}
