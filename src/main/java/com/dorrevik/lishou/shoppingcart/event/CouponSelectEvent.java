/*
 * Pairs a list of FullSubCouponsBean entries with an int position in one event object. The
 * constructor stores the list reference as given, null included, so changes made to that list are
 * seen by every holder of the event. Both fields can be replaced through setters.
 */
package com.dorrevik.lishou.shoppingcart.event;

import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;

import java.util.List;

public class CouponSelectEvent {
    private List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean> mFullSubCouponsBeanList;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean> getFullSubCouponsBeanList() {
        return mFullSubCouponsBeanList;
    }

    public void setFullSubCouponsBeanList(List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean> fullSubCouponsBeanList) {
        mFullSubCouponsBeanList = fullSubCouponsBeanList;
    }

    public CouponSelectEvent(List<BeforeCreateOrderResponse.UserOrdersBean.UserCouponVoBean.FullSubCouponsBean> fullSubCouponsBeanList,int position){
        mFullSubCouponsBeanList = fullSubCouponsBeanList;
        this.position = position;
    }
}
