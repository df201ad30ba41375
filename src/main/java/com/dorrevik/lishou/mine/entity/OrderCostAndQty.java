/*
 * Plain holder for order totals: the retail and final amounts are doubles, and commission,
 * freight, discount and quantity are ints. totalFactAmount is stored as given rather than computed
 * from the other fields, so any relationship among them is up to whoever fills the object in.
 */
package com.dorrevik.lishou.mine.entity;

public class OrderCostAndQty {

    /**
     * 零售
     */
    private double totalAmount;
    /**
     * 佣金
     */
    private int totalCommissionAmount;
    /**
     * 运费
     */
    private int totalTransFee;
    /**
     * 优惠
     */
    private int totalPreferentialFee;
    /**
     * 订单总金额
     */
    private double totalFactAmount;
    /**
     * 商品数量
     */
    private int totalQty;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Commission, freight and discount are ints, so each holds whole units only; casting 12.5 to
     * int would store 12.
     */
    public int getTotalCommissionAmount() {
        return totalCommissionAmount;
    }

    public void setTotalCommissionAmount(int totalCommissionAmount) {
        this.totalCommissionAmount = totalCommissionAmount;
    }

    public int getTotalTransFee() {
        return totalTransFee;
    }

    public void setTotalTransFee(int totalTransFee) {
        this.totalTransFee = totalTransFee;
    }

    public int getTotalPreferentialFee() {
        return totalPreferentialFee;
    }

    public void setTotalPreferentialFee(int totalPreferentialFee) {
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
