package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * One page of the brands the user follows.
 */
public class Attention {
    private List<AttentionItem> data;

    public List<AttentionItem> getData() {
        return data;
    }
}
