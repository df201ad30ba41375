package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * One page of the dealer's team.
 */
public class InviteHumanResult {
    private List<InviteHumanItem> data;

    public List<InviteHumanItem> getData() {
        return data;
    }
}
