/*
 * Holds one recommended product as a read-only bean with getters only: its activity and product
 * ids, three prices, its remaining stock, and three nested beans for the commodity's text fields,
 * the brand logo and the image list. Every nested class also implements Serializable, because
 * serializing the outer object fails on any non-null field whose class does not.
 */
package com.dorrevik.lishou.home.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A recommended product. Serializable with its nested beans: the list is cached inside its
 * BaseResult.
 */
public class ProductsFeatureItem implements Serializable {
    private String activityId;
    private String activityCommodityId;
    private String commodityId;
    /**
     * Prices are BigDecimal, so amounts keep their exact decimal digits; compare them with
     * compareTo, because equals also compares scale, so 2.0 and 2.00 are not equal.
     */
    private BigDecimal prePrice;
    private BigDecimal purchaseFee;
    private BigDecimal sellPrice;
    /**
     * The remaining stock; the add-to-cart event carries this value as its qty.
     */
    private int residualQty;
    private CommodityBean commodity;
    private BrandBean brand;
    /**
     * The images in reply order; ForwardBabyEvent carries this same list type as its imgs.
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

    /**
     * Exposes the commodity's uid, code, name and model; ForwardBabyEvent takes its commodityId
     * from this uid rather than from the outer commodityId.
     */
    public static class CommodityBean implements Serializable {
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

    public static class BrandBean implements Serializable {
        private String logo;

        public String getLogo() {
            return logo;
        }
    }

    public static class CommodityImagesBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
