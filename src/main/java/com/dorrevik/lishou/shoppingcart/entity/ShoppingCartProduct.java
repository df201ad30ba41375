package com.dorrevik.lishou.shoppingcart.entity;

import java.math.BigDecimal;

/**
 * A cart entry. available is 0 while it can be bought (1: its activity is over, otherwise out of
 * stock). isCheck is whether it is ticked, set by the app only.
 */
public class ShoppingCartProduct {
    private String uid;
    private String brandId;
    private String brandNameCn;
    private String commodityImg;
    private String commodityName;
    private String spec;
    private String comments;
    private BigDecimal sellPrice;
    private int qty;
    private int residualQty;
    private int available;
    public boolean isCheck;

    public String getUid() {
        return uid;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandNameCn() {
        return brandNameCn;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getSpec() {
        return spec;
    }

    public String getComments() {
        return comments;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public int getQty() {
        return qty;
    }

    public int getResidualQty() {
        return residualQty;
    }

    public int getAvailable() {
        return available;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
