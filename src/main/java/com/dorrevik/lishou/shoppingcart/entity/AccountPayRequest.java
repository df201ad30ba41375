package com.dorrevik.lishou.shoppingcart.entity;

/**
 * Request body of accountPay: the order batch paid from the balance. password is the encrypted
 * payment password and secretKey the encrypted key it was encrypted with.
 */
public class AccountPayRequest {
    private String batchNo;
    private String password;
    private String secretKey;

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
