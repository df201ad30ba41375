package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * Reply of the parcel tracking query: the tracking steps.
 */
public class KuaiDi100Result {
    private List<Kuaidi100Item> data;

    public List<Kuaidi100Item> getData() {
        return data;
    }
}
