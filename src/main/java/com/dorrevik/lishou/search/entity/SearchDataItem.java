/*
 * Holds one search hit as read-only data, with the product, brand and images as nested classes. No
 * member sets a field, so each keeps its Java default (null, or 0 for residualQty) unless a
 * reflective deserializer fills it.
 */
package com.dorrevik.lishou.search.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product found by the search.
 */
public class SearchDataItem {
    private String activityId;
    private String activityCommodityId;
    private String commodityId;
    /**
     * The three prices are BigDecimal and are null when the reply leaves them out, so any
     * arithmetic on them needs a null check first.
     */
    private BigDecimal prePrice;
    private BigDecimal purchaseFee;
    private BigDecimal sellPrice;
    /**
     * An absent count reads as 0, the same as no stock, so the two cases look alike.
     */
    private int residualQty;
    private CommodityBean commodity;
    private BrandBean brand;
    /**
     * Null rather than empty when absent, so taking the first image needs both a null check and an
     * empty check.
     */
    private List<CommodityImagesBean> commodityImages;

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

    public BrandBean getBrand() {
        return brand;
    }

    public List<CommodityImagesBean> getCommodityImages() {
        return commodityImages;
    }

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

    public static class BrandBean {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }

    public static class CommodityImagesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
