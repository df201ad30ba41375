/*
 * Immutable message with what forwarding one recommended product needs: its images, three prices,
 * name, model, code and the activity and commodity ids, taken from a ProductsFeatureItem and its
 * nested CommodityBean.
 */
package com.dorrevik.lishou.home.event;

import com.dorrevik.lishou.home.entity.ProductsFeatureItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * Posted by a recommended product's forward button. commodityId is the commodity's uid.
 */
public class ForwardBabyEvent {
    /**
     * The list reference is stored as given, so the poster and the subscriber share one list;
     * changing it after posting changes what the subscriber sees.
     */
    private List<ProductsFeatureItem.CommodityImagesBean> imgs;
    private BigDecimal prePrice;
    private BigDecimal sellPrice;
    private String name;
    private String model;
    private BigDecimal purchaseFee;
    private String code;
    private String activityId;
    private String commodityId;

    /**
     * Three BigDecimal and six String parameters come in a fixed order; name, model, code,
     * activityId and commodityId are all Strings, so a swap among them compiles silently.
     */
    public ForwardBabyEvent(List<ProductsFeatureItem.CommodityImagesBean> imgs, BigDecimal prePrice, BigDecimal sellPrice, String name, String model, BigDecimal purchaseFee, String code, String activityId, String commodityId) {
        this.imgs = imgs;
        this.prePrice = prePrice;
        this.sellPrice = sellPrice;
        this.name = name;
        this.model = model;
        this.purchaseFee = purchaseFee;
        this.code = code;
        this.activityId = activityId;
        this.commodityId = commodityId;
    }

    public List<ProductsFeatureItem.CommodityImagesBean> getImgs() {
        return imgs;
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
