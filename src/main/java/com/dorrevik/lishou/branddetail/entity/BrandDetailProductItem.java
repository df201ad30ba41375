/*
 * Plain data holder for one row of an activity's product list: every field except checked comes
 * from the reply, and the getters hand back the stored references unchanged, including the nested
 * commodity and both lists.
 */
package com.dorrevik.lishou.branddetail.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * One product of an activity. checked is set by the app only (bulk forwarding selection).
 */
public class BrandDetailProductItem {
    private String activityId;
    private String activityCommodityId;
    private String commodityId;
    /**
     * The three prices stay BigDecimal, so their scale reaches the screen;
     * BulkForwardingViewBinder shows sellPrice.
     */
    private BigDecimal prePrice;
    private BigDecimal purchaseFee;
    private BigDecimal sellPrice;
    private int residualQty;
    private CommodityBean commodity;
    /**
     * Must be non-null for BulkForwardingViewBinder, which checks isEmpty and then uses entry 0 as
     * the row picture.
     */
    private List<BrandDetailImgItem> commodityImages;
    private List<BrandDetailSpecificationItem> commodityItems;
    /**
     * Read and flipped by BulkForwardingViewBinder on each tap; the row's check box only mirrors
     * it.
     */
    private boolean checked;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityCommodityId() {
        return activityCommodityId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public BigDecimal getPrePrice() {
        return prePrice;
    }

    public BigDecimal getPurchaseFee() {
        return purchaseFee;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public int getResidualQty() {
        return residualQty;
    }

    public CommodityBean getCommodity() {
        return commodity;
    }

    public List<BrandDetailImgItem> getCommodityImages() {
        return commodityImages;
    }

    public List<BrandDetailSpecificationItem> getCommodityItems() {
        return commodityItems;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Catalogue part of the product; BulkForwardingViewBinder shows its name, so commodity must be
     * non-null there.
     */
    public static class CommodityBean {
        private String uid;
        private String code;
        private String name;
        private String model;

        public String getUid() {
            return uid;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }
    }
}
