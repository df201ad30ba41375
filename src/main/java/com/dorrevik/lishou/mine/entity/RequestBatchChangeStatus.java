package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * Request body of batchChangeStatus: the shop products and the status to give them.
 */
public class RequestBatchChangeStatus {
    private List<String> ids;
    private int status;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
