/*
 * Plain holder for three money totals, accessed through getters and setters. BigDecimal keeps
 * decimal amounts exact. Every field starts null until set, so callers must check before doing
 * arithmetic or formatting.
 */
package com.dorrevik.lishou.mine.entity;

import java.math.BigDecimal;

public class AccountAmount {
    /**
     * 今日销售额
     */
    private BigDecimal todaySales;
    /**
     * 今日利润
     */
    private BigDecimal todayCommissions;
    /**
     * 账户余额
     */
    private BigDecimal accountAmount;

    public BigDecimal getTodaySales() {
        return todaySales;
    }

    public void setTodaySales(BigDecimal todaySales) {
        this.todaySales = todaySales;
    }

    public BigDecimal getTodayCommissions() {
        return todayCommissions;
    }

    public void setTodayCommissions(BigDecimal todayCommissions) {
        this.todayCommissions = todayCommissions;
    }

    public BigDecimal getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(BigDecimal accountAmount) {
        this.accountAmount = accountAmount;
    }
}
