/*
 * Wraps a single FullSubCouponsBean in an event object. The constructor and setter keep the given
 * reference without copying or checking for null. A receiver that changes the coupon therefore
 * changes the sender's object too.
 */
package com.dorrevik.lishou.shoppingcart.event;

import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;

public class OrderCouponSelectEvent {
    private BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean mFullSubCouponsBean;

    public BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean getFullSubCouponsBean() {
        return mFullSubCouponsBean;
    }

    public void setFullSubCouponsBean(BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean fullSubCouponsBean) {
        mFullSubCouponsBean = fullSubCouponsBean;
    }

    public OrderCouponSelectEvent(BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean  fullSubCouponsBean){
        mFullSubCouponsBean = fullSubCouponsBean;
    }
}
