/*
 * Groups coupons into four lists of the same DiscountCouponsBean type, so a coupon's kind is known
 * only from the list that holds it. Both the outer class and the bean implement Serializable, so a
 * whole result can be written as one object. That works only if the list implementations assigned
 * are serializable as well.
 */
package com.dorrevik.lishou.mine.entity;

import java.io.Serializable;
import java.util.List;

public class ResultCoupon implements Serializable
{
    /**
     * 平台优惠券
     */
    private List<DiscountCouponsBean> platformCoupons;
    /**
     * 商家个人优惠券
     */
    private List<DiscountCouponsBean> discountCoupons;
    /**
     * 商家满减券
     */
    private List<DiscountCouponsBean> fullSubCoupons;
    /**
     * 商家单品券
     */
    private List<DiscountCouponsBean> singleCoupons;

    /**
     * Each list getter returns the stored list, or null when that list was never set, so callers
     * that iterate must handle null.
     */
    public List<DiscountCouponsBean> getPlatformCoupons() {
        return platformCoupons;
    }

    public void setPlatformCoupons(List<DiscountCouponsBean> platformCoupons) {
        this.platformCoupons = platformCoupons;
    }

    public List<DiscountCouponsBean> getDiscountCoupons() {
        return discountCoupons;
    }

    public void setDiscountCoupons(List<DiscountCouponsBean> discountCoupons) {
        this.discountCoupons = discountCoupons;
    }

    public List<DiscountCouponsBean> getFullSubCoupons() {
        return fullSubCoupons;
    }

    public void setFullSubCoupons(List<DiscountCouponsBean> fullSubCoupons) {
        this.fullSubCoupons = fullSubCoupons;
    }

    public List<DiscountCouponsBean> getSingleCoupons() {
        return singleCoupons;
    }

    public void setSingleCoupons(List<DiscountCouponsBean> singleCoupons) {
        this.singleCoupons = singleCoupons;
    }

    /**
     * One coupon's settings as plain fields with no validation. Counts, limits and amounts are
     * ints, discount is a double, and the two boolean flags default to false.
     */
    public static class DiscountCouponsBean implements Serializable {
        private String uid;
        private String createTime;
        private String updateTime;
        private String name;
        private String createUserId;
        private int count;
        private int remainingCount;
        private int maxLimit;
        private boolean superimposed;
        private boolean newMember;
        private int releaseTo;
        private int releasePlatform;
        private int status;
        private String releaseStartTime;
        private String releaseEndTime;
        private String expirationStartTime;
        private String expirationEndTime;
        private int subAmount;
        private int fullAmount;
        private double discount;
        private int type;

        /**
         * type is a bare int code, and nothing in this class maps a code to a meaning.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * subAmount is stored as given, with no check relating it to fullAmount or to discount.
         */
        public int getSubAmount() {
            return subAmount;
        }

        public void setSubAmount(int subAmount) {
            this.subAmount = subAmount;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * remainingCount is independent of count here; nothing keeps it at or below count, so the
         * value from the source is returned unchanged.
         */
        public int getRemainingCount() {
            return remainingCount;
        }

        public void setRemainingCount(int remainingCount) {
            this.remainingCount = remainingCount;
        }

        public int getMaxLimit() {
            return maxLimit;
        }

        public void setMaxLimit(int maxLimit) {
            this.maxLimit = maxLimit;
        }

        public boolean isSuperimposed() {
            return superimposed;
        }

        public void setSuperimposed(boolean superimposed) {
            this.superimposed = superimposed;
        }

        public boolean isNewMember() {
            return newMember;
        }

        public void setNewMember(boolean newMember) {
            this.newMember = newMember;
        }

        public int getReleaseTo() {
            return releaseTo;
        }

        public void setReleaseTo(int releaseTo) {
            this.releaseTo = releaseTo;
        }

        public int getReleasePlatform() {
            return releasePlatform;
        }

        public void setReleasePlatform(int releasePlatform) {
            this.releasePlatform = releasePlatform;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * The release and expiration windows are four separate Strings with no parsing. An unset
         * one is null, and nothing enforces that a start comes before its end, so comparing times
         * needs a format agreed with whatever fills these fields.
         */
        public String getReleaseStartTime() {
            return releaseStartTime;
        }

        public void setReleaseStartTime(String releaseStartTime) {
            this.releaseStartTime = releaseStartTime;
        }

        public String getReleaseEndTime() {
            return releaseEndTime;
        }

        public void setReleaseEndTime(String releaseEndTime) {
            this.releaseEndTime = releaseEndTime;
        }

        public String getExpirationStartTime() {
            return expirationStartTime;
        }

        public void setExpirationStartTime(String expirationStartTime) {
            this.expirationStartTime = expirationStartTime;
        }

        public String getExpirationEndTime() {
            return expirationEndTime;
        }

        public void setExpirationEndTime(String expirationEndTime) {
            this.expirationEndTime = expirationEndTime;
        }

        public int getFullAmount() {
            return fullAmount;
        }

        public void setFullAmount(int fullAmount) {
            this.fullAmount = fullAmount;
        }

        /**
         * discount is the only fractional numeric field in the bean and is held as a double, so
         * values such as 0.1 are stored in binary and are not exact.
         */
        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }
    }
}
