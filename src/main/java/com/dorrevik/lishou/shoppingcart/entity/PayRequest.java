package com.dorrevik.lishou.shoppingcart.entity;

/**
 * Request body of the Alipay and WeChat pay calls: the order batch to pay.
 */
public class PayRequest {
    private String batchNo;

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
}
