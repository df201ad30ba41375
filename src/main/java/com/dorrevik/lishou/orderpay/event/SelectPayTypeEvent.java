/*
 * Holds the payment-method item a user picked; the pay-type binder posts one on the default
 * EventBus each time a row or its checkbox is tapped.
 */
package com.dorrevik.lishou.orderpay.event;

import com.dorrevik.lishou.orderpay.entity.OrderPayTypeItem;

public class SelectPayTypeEvent {

    private OrderPayTypeItem mOrderPayTypeItem;

    public OrderPayTypeItem getOrderPayTypeItem() {
        return mOrderPayTypeItem;
    }

    public void setOrderPayTypeItem(OrderPayTypeItem orderPayTypeItem) {
        mOrderPayTypeItem = orderPayTypeItem;
    }

    public SelectPayTypeEvent(OrderPayTypeItem orderPayTypeItem) {
        mOrderPayTypeItem = orderPayTypeItem;
    }
}
