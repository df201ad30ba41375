/*
 * Carries six order totals as mutable fields: the doubles totalAmount, totalCommissionAmount,
 * totalTransFee, totalPreferentialFee and totalFactAmount, plus the int totalQty. Each field is
 * zero until its setter runs. Nothing here derives one value from another or checks them against
 * each other.
 */
package com.dorrevik.lishou.shoppingcart.entity;

public class OrderAmountData {
    /**
     * The amounts are doubles, so exact equality comparisons between totals can fail on rounding.
     */
    private double totalAmount;
    private double totalCommissionAmount;
    private double totalTransFee;
    private double totalPreferentialFee;
    private double totalFactAmount;
    private int totalQty;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalCommissionAmount() {
        return totalCommissionAmount;
    }

    public void setTotalCommissionAmount(double totalCommissionAmount) {
        this.totalCommissionAmount = totalCommissionAmount;
    }

    public double getTotalTransFee() {
        return totalTransFee;
    }

    public void setTotalTransFee(double totalTransFee) {
        this.totalTransFee = totalTransFee;
    }

    public double getTotalPreferentialFee() {
        return totalPreferentialFee;
    }

    public void setTotalPreferentialFee(double totalPreferentialFee) {
        this.totalPreferentialFee = totalPreferentialFee;
    }

    public double getTotalFactAmount() {
        return totalFactAmount;
    }

    public void setTotalFactAmount(double totalFactAmount) {
        this.totalFactAmount = totalFactAmount;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }
}
