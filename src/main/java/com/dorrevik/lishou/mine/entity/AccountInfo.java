/*
 * Plain holder for four BigDecimal account balances, each with a getter and setter and no checks.
 * Fields are null until assigned, so a balance that was never set reads as null rather than zero.
 */
package com.dorrevik.lishou.mine.entity;

import java.math.BigDecimal;

public class AccountInfo {

//    可提现
    private BigDecimal earned;

//    待结算
    private BigDecimal unEarned;


//    已提现
    private BigDecimal lose;

//    冻结提现
    private BigDecimal freeze;

    public BigDecimal getFreeze() {
        return freeze;
    }

    public void setFreeze(BigDecimal freeze) {
        this.freeze = freeze;
    }

    public BigDecimal getEarned() {
        return earned;
    }

    public void setEarned(BigDecimal earned) {
        this.earned = earned;
    }

    public BigDecimal getUnEarned() {
        return unEarned;
    }

    public void setUnEarned(BigDecimal unEarned) {
        this.unEarned = unEarned;
    }

    public BigDecimal getLose() {
        return lose;
    }

    public void setLose(BigDecimal lose) {
        this.lose = lose;
    }
}
