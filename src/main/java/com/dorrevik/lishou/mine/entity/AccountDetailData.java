package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * One page of the dealer's account entries.
 */
public class AccountDetailData {
    private List<AccountDetailItem> data;

    public List<AccountDetailItem> getData() {
        return data;
    }
}
