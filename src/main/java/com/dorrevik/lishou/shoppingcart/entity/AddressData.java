package com.dorrevik.lishou.shoppingcart.entity;

import java.util.List;

/**
 * One page of the user's addresses.
 */
public class AddressData {
    private List<ChooseAddressItem> data;

    public List<ChooseAddressItem> getData() {
        return data;
    }
}
