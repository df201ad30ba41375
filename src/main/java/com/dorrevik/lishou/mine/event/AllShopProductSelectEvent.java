/*
 * Carries one mutable flag for whether all shop products are selected; the constructor sets it and
 * the setter can change it later.
 */
package com.dorrevik.lishou.mine.event;

public class AllShopProductSelectEvent {
    private boolean isAllSelected;

    public boolean isAllSelected() {
        return isAllSelected;
    }

    public void setAllSelected(boolean allSelected) {
        isAllSelected = allSelected;
    }

    public AllShopProductSelectEvent(boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
    }
}
