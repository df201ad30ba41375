/*
 * Carries one search result's images, prices, name, model, code and ids from the forward button in
 * SearchDataViewBinder to EventBus subscribers. The binder builds it with the constructor only, so
 * every field is set from the bound item at click time.
 */
package com.dorrevik.lishou.search.adapter;

import com.dorrevik.lishou.search.entity.SearchDataItem;

import java.math.BigDecimal;
import java.util.List;

public class ForwardBabyEvent {
    /**
     * Stores the same list reference the constructor receives, not a copy, so it reflects the
     * item's image list as it stands.
     */
    private List<SearchDataItem.CommodityImagesBean> imgs;
    private BigDecimal prePrice;
    private BigDecimal sellPrice;
    private String name;//商品名称
    private String model;//商品型号
    private BigDecimal purchaseFee;
    /**
     * code, activityId and commodityId have getters but no setters, so after construction they
     * keep the values passed in.
     */
    private String code;
    private String activityId;
    private String commodityId;

    public List<SearchDataItem.CommodityImagesBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<SearchDataItem.CommodityImagesBean> imgs) {
        this.imgs = imgs;
    }

    public BigDecimal getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(BigDecimal prePrice) {
        this.prePrice = prePrice;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public BigDecimal getPurchaseFee() {
        return purchaseFee;
    }

    public void setPurchaseFee(BigDecimal purchaseFee) {
        this.purchaseFee = purchaseFee;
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

    /**
     * Arguments map one-to-one onto fields in declaration order. SearchDataViewBinder fills
     * commodityId from the commodity's uid and code from the commodity's code.
     */
    public ForwardBabyEvent(List<SearchDataItem.CommodityImagesBean> imgs, BigDecimal prePrice, BigDecimal sellPrice, String name, String model, BigDecimal purchaseFee, String code, String activityId, String commodityId) {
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
}
