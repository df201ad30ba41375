/*
 * Wraps one SingleCouponsBean in an event object. SingleCouponViewBinder posts it on the default
 * EventBus each time it binds a selected coupon, passing the bound coupon itself. The receiver
 * therefore gets the very object held in the adapter's list.
 */
package com.dorrevik.lishou.shoppingcart.event;

import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;

public class ProductCouponSingleEvent {
    private BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean mSingleCouponsBean;

    public BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean getSingleCouponsBean() {
        return mSingleCouponsBean;
    }

    public void setSingleCouponsBean(BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean singleCouponsBean) {
        mSingleCouponsBean = singleCouponsBean;
    }

    public ProductCouponSingleEvent(BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.SingleCouponsBean singleCouponsBean){
        mSingleCouponsBean = singleCouponsBean;
    }
}
