/*
 * Plain record of one performance entry: sale and commission amounts, their returned counterparts,
 * and a time, all kept as Strings. The only constructor takes all five values in field order, so
 * callers must pass them in that order. Setters allow later changes.
 */
package com.dorrevik.lishou.mine.entity;

public class DealerPerformancesData {
    /*销售额*/
    private String sale;
    /*结算佣金*/
    private String commission;
    /*退货金额*/
    private String returnSale;
    /*返还佣金*/
    private String returnCommission;
    /*时间*/
    private String transTime;

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getReturnSale() {
        return returnSale;
    }

    public void setReturnSale(String returnSale) {
        this.returnSale = returnSale;
    }

    public String getReturnCommission() {
        return returnCommission;
    }

    public void setReturnCommission(String returnCommission) {
        this.returnCommission = returnCommission;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    /**
     * Arguments are stored as given, with no parsing or null checks. A badly formatted number
     * stays as text until something displays or parses it.
     */
    public DealerPerformancesData(String sale, String commission, String returnSale, String returnCommission, String transTime) {
        this.sale = sale;
        this.commission = commission;
        this.returnSale = returnSale;
        this.returnCommission = returnCommission;
        this.transTime = transTime;
    }
}
