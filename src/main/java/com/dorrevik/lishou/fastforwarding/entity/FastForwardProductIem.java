/*
 * Holds one product entry of a forward-sale activity: identifying ids, three BigDecimal money
 * amounts, nested commodity and brand data, two quantity counters, and lists of images and
 * specification rows. It has no logic of its own. Each setter stores the value as given and each
 * getter returns it, so the object only carries data from whoever fills it to whoever reads it.
 * Fields that are never set keep Java defaults: null for references and 0 for the two int
 * counters.
 */
package com.dorrevik.lishou.fastforwarding.entity;

import com.dorrevik.lishou.branddetail.entity.BrandDetailImgItem;
import com.dorrevik.lishou.branddetail.entity.BrandDetailProductItem;
import com.dorrevik.lishou.branddetail.entity.BrandDetailSpecificationItem;

import java.math.BigDecimal;
import java.util.List;

public class FastForwardProductIem {

    /**
     * 商品活动ID
     */
    private String activityId;
    /**
     * 商品活动商品ID
     */
    private String activityCommodityId;
    /**
     * 品牌ID
     */
    private String brandId;
    /**
     * 商品ID
     */
    private String commodityId;
    /**
     * 预售价
     */
    private BigDecimal prePrice;
    /**
     * 服务费
     */
    private BigDecimal purchaseFee;
    /**
     * 销售价
     */
    private BigDecimal sellPrice;
    /**
     * 商品信息
     */
    private BrandDetailProductItem.CommodityBean commodity;
    /**
     * 品牌信息
     */
    private Object brand;
    /**
     * 当前可预订数量
     */
    private int residualQty;
    /**
     * 已预订数量
     */
    private int forwardCount;
    /**
     * 商品对应的图片集合
     */
    private List<BrandDetailImgItem> commodityImages;
    /**
     * 商品规格
     */
    private List<BrandDetailSpecificationItem> commodityItems;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityCommodityId() {
        return activityCommodityId;
    }

    public void setActivityCommodityId(String activityCommodityId) {
        this.activityCommodityId = activityCommodityId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    /**
     * Prices are BigDecimal, so compare them with compareTo rather than equals. For example, 1.0
     * and 1.00 are equal by compareTo but not by equals, because equals also compares scale.
     */
    public BigDecimal getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(BigDecimal prePrice) {
        this.prePrice = prePrice;
    }

    public BigDecimal getPurchaseFee() {
        return purchaseFee;
    }

    public void setPurchaseFee(BigDecimal purchaseFee) {
        this.purchaseFee = purchaseFee;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public BrandDetailProductItem.CommodityBean getCommodity() {
        return commodity;
    }

    public void setCommodity(BrandDetailProductItem.CommodityBean commodity) {
        this.commodity = commodity;
    }

    /**
     * The brand is typed as Object, so callers must check and cast its runtime type themselves;
     * nothing here constrains its shape.
     */
    public Object getBrand() {
        return brand;
    }

    public void setBrand(Object brand) {
        this.brand = brand;
    }

    /**
     * Returns 0 both when nothing can be booked and when the value was never set, and the two
     * cases can't be told apart.
     */
    public int getResidualQty() {
        return residualQty;
    }

    public void setResidualQty(int residualQty) {
        this.residualQty = residualQty;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * object; it may be null.
     */
    public List<BrandDetailImgItem> getCommodityImages() {
        return commodityImages;
    }

    public void setCommodityImages(List<BrandDetailImgItem> commodityImages) {
        this.commodityImages = commodityImages;
    }

    public List<BrandDetailSpecificationItem> getCommodityItems() {
        return commodityItems;
    }

    public void setCommodityItems(List<BrandDetailSpecificationItem> commodityItems) {
        this.commodityItems = commodityItems;
    }
}
