package com.dorrevik.lishou.orderpay.entity;

import java.math.BigDecimal;

/**
 * Payment state of an order: the seconds left to pay, whether the user has a payment password,
 * and the account balance.
 */
public class OrderPayExpire {
    private long timeLeft;
    private boolean hasPassword;
    private BigDecimal accountAmount;

    public long getTimeLeft() {
        return timeLeft;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public BigDecimal getAccountAmount() {
        return accountAmount;
    }
}
