/*
 * Holds a payment-method item; the pay-type binder posts one on the default EventBus when the
 * row's arrow is tapped, without changing any selection.
 */
package com.dorrevik.lishou.orderpay.event;

import com.dorrevik.lishou.orderpay.entity.OrderPayTypeItem;

public class TransferPublicEvent {
    private OrderPayTypeItem mOrderPayTypeItem;

    public OrderPayTypeItem getOrderPayTypeItem() {
        return mOrderPayTypeItem;
    }

    public void setOrderPayTypeItem(OrderPayTypeItem orderPayTypeItem) {
        mOrderPayTypeItem = orderPayTypeItem;
    }

    public TransferPublicEvent(OrderPayTypeItem orderPayTypeItem) {
        mOrderPayTypeItem = orderPayTypeItem;
    }
}
