/*
 * Wraps one ActivityProduct passed to the constructor. The getter returns the stored reference
 * itself, so later changes to that product show through the event.
 */
package com.dorrevik.lishou.mine.event;

import com.dorrevik.lishou.mine.entity.ActivityProduct;

public class ShareShopSettingProductEvent {

    private ActivityProduct mActivityProduct;

    public ActivityProduct getActivityProduct() {
        return mActivityProduct;
    }

    public void setActivityProduct(ActivityProduct activityProduct) {
        mActivityProduct = activityProduct;
    }

    public ShareShopSettingProductEvent(ActivityProduct activityProduct) {
        mActivityProduct = activityProduct;
    }
}
