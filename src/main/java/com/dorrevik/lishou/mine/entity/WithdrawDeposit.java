package com.dorrevik.lishou.mine.entity;

/**
 * Request body of dealerAliWithdrawDeposit. password is the encrypted payment password and
 * secretKey the encrypted key it was encrypted with.
 */
public class WithdrawDeposit {
    private String dealerId;
    private String amount;
    private String password;
    private String secretKey;

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
