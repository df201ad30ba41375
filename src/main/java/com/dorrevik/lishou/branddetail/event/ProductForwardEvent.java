/*
 * Bundles the forwarded product's picture list, three BigDecimal prices, name, model, code and two
 * ids, all fixed in the constructor and read back through getters, with no setters.
 */
package com.dorrevik.lishou.branddetail.event;

import com.dorrevik.lishou.branddetail.entity.BrandDetailImgItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * Posted by a product row's forward button. commodityId is the commodity's uid.
 */
public class ProductForwardEvent {
    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getBrandDetailImgItems.
     */
    private List<BrandDetailImgItem> brandDetailImgItems;
    /**
     * Prices are kept as BigDecimal, so a scale such as 10.00 survives until display.
     */
    private BigDecimal prePrice;
    private BigDecimal sellPrice;
    private String name;
    private String model;
    private BigDecimal purchaseFee;
    private String code;
    private String activityId;
    private String commodityId;

    /**
     * Parameter order follows the fields; the three prices share one type, as do the five strings,
     * so a swapped argument compiles without warning.
     */
    public ProductForwardEvent(List<BrandDetailImgItem> brandDetailImgItems, BigDecimal prePrice, BigDecimal sellPrice, String name, String model, BigDecimal purchaseFee, String code, String activityId, String commodityId) {
        this.brandDetailImgItems = brandDetailImgItems;
        this.prePrice = prePrice;
        this.sellPrice = sellPrice;
        this.name = name;
        this.model = model;
        this.purchaseFee = purchaseFee;
        this.code = code;
        this.activityId = activityId;
        this.commodityId = commodityId;
    }

    public List<BrandDetailImgItem> getBrandDetailImgItems() {
        return brandDetailImgItems;
    }

    public BigDecimal getPrePrice() {
        return prePrice;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public BigDecimal getPurchaseFee() {
        return purchaseFee;
    }

    public String getCode() {
        return code;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCommodityId() {
        return commodityId;
    }
}
