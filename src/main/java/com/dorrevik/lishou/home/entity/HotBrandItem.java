/*
 * Plain serializable bean for one brand activity. It holds the brand's ids, names, logo and brief,
 * and the activity's text, picture and timing strings. It also keeps int flags for attention,
 * cross-border status and a countdown, plus a boolean for in-store status. Every field is private
 * and is reached only through its own getter and setter, with no checks or conversion, so values
 * come back exactly as set.
 */
package com.dorrevik.lishou.home.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * renaming a field changes it for any stored serialized copies.
 */
public class HotBrandItem implements Serializable {

    /**
     * Kept as a String, the same type HomeService uses for every activityId it sends, so it can be
     * passed along without conversion.
     */
    private String activityId;
    /**
     * Same String type as the brandId form field sent by HomeService.attentionOrNo.
     */
    private String brandId;
    private String brandNameCN;
    private String brandNameEN;
    private String brandLogo;
    private String brandBrief;
    /**
     * An int flag rather than a boolean, unlike inStore below, so it reads 0 when the data never
     * sets it.
     */
    private int isAttention;
    private String activityContent;
    private String activityAnnouncement;
    /**
     * An int, unlike the String start and end times below; this class fixes no unit for it.
     */
    private int countDownDate;
    private String activityPicture;
    /**
     * This and the four time fields below are raw Strings, so parsing or comparing them happens
     * outside this class, and any that is never set stays null.
     */
    private String deliveryTime;
    private String preSellStart;
    private String preSellEnd;
    private String activityStart;
    private String activityEnd;
    /**
     * Nothing here limits the value to 0 or 1; any int is stored as given.
     */
    private int crossBorder;//0：不属于海淘，1：属于海淘
    private boolean inStore;//是否入驻


    /**
     * Uses the "is" prefix for the boolean getter, as JavaBeans naming expects for a primitive
     * boolean.
     */
    public boolean isInStore() {
        return inStore;
    }

    public void setInStore(boolean inStore) {
        this.inStore = inStore;
    }

    public int getCrossBorder() {
        return crossBorder;
    }

    public void setCrossBorder(int crossBorder) {
        this.crossBorder = crossBorder;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandNameCN() {
        return brandNameCN;
    }

    public void setBrandNameCN(String brandNameCN) {
        this.brandNameCN = brandNameCN;
    }

    public String getBrandNameEN() {
        return brandNameEN;
    }

    public void setBrandNameEN(String brandNameEN) {
        this.brandNameEN = brandNameEN;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandBrief() {
        return brandBrief;
    }

    public void setBrandBrief(String brandBrief) {
        this.brandBrief = brandBrief;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public String getActivityAnnouncement() {
        return activityAnnouncement;
    }

    public void setActivityAnnouncement(String activityAnnouncement) {
        this.activityAnnouncement = activityAnnouncement;
    }

    public int getCountDownDate() {
        return countDownDate;
    }

    public void setCountDownDate(int countDownDate) {
        this.countDownDate = countDownDate;
    }

    public String getActivityPicture() {
        return activityPicture;
    }

    public void setActivityPicture(String activityPicture) {
        this.activityPicture = activityPicture;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPreSellStart() {
        return preSellStart;
    }

    public void setPreSellStart(String preSellStart) {
        this.preSellStart = preSellStart;
    }

    public String getPreSellEnd() {
        return preSellEnd;
    }

    public void setPreSellEnd(String preSellEnd) {
        this.preSellEnd = preSellEnd;
    }

    public String getActivityStart() {
        return activityStart;
    }

    public void setActivityStart(String activityStart) {
        this.activityStart = activityStart;
    }

    public String getActivityEnd() {
        return activityEnd;
    }

    public void setActivityEnd(String activityEnd) {
        this.activityEnd = activityEnd;
    }
}
