package com.dorrevik.lishou.mine.entity;

import java.math.BigDecimal;

/**
 * One account entry: money in (debit) or out (credit); the other of the two is zero.
 */
public class AccountDetailItem {
    private String transName;
    private String descriptions;
    private String referenceCode;
    private String transTime;
    private BigDecimal credit;
    private BigDecimal debit;

    public String getTransName() {
        return transName;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getTransTime() {
        return transTime;
    }

    public BigDecimal getCredit() {
        return credit;
    }

    public BigDecimal getDebit() {
        return debit;
    }
}
