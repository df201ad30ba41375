package com.dorrevik.lishou.bulkforwarding.event;

import com.dorrevik.lishou.branddetail.entity.BrandDetailProductItem;

/**
 * Posted when a product is ticked (unselect false) or unticked (unselect true) in bulk forwarding.
 */
public class BulkCheckedEvent {
    private BrandDetailProductItem brandDetailProductItem;
    private boolean unselect;

    public BulkCheckedEvent(BrandDetailProductItem brandDetailProductItem, boolean unselect) {
        this.brandDetailProductItem = brandDetailProductItem;
        this.unselect = unselect;
    }

    public BrandDetailProductItem getBrandDetailProductItem() {
        return brandDetailProductItem;
    }

    public boolean isUnselect() {
        return unselect;
    }
}
