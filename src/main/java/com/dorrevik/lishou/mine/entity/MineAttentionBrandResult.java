/*
 * Holds what a brand entry opens: the activity in ActivityBean, the brand in BrandBean, and two
 * int flags for activity state and follow state. ActivityBean keeps preSellEnd, activityEnd and
 * deliveryTime as plain Strings, with no parsing in this class.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * An activity with its brand, as opened from a brand entry. activityStatus is 1 while the
 * activity runs and 2 in pre-sale; isAttention is greater than 0 when the user follows the brand.
 */
public class MineAttentionBrandResult {
    private ActivityBean activity;
    private BrandBean brand;
    /**
     * Per the class comment, only 1 and 2 name a state, so any other value, such as 0, is neither
     * running nor pre-sale.
     */
    private int activityStatus;
    /**
     * Test with > 0 rather than == 1, because the class comment only promises a value greater than
     * 0 for a followed brand; a value of 2, for example, still means followed.
     */
    private int isAttention;

    public ActivityBean getActivity() {
        return activity;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public static class ActivityBean {
        private String uid;
        /**
         * Repeats the brand's id on the activity side; BrandBean itself has no id field.
         */
        private String brandId;
        private String picture;
        private String activityContent;
        private String activityAnnouncement;
        private String preSellEnd;
        private String activityEnd;
        private String deliveryTime;

        public String getUid() {
            return uid;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getPicture() {
            return picture;
        }

        public String getActivityContent() {
            return activityContent;
        }

        public String getActivityAnnouncement() {
            return activityAnnouncement;
        }

        public String getPreSellEnd() {
            return preSellEnd;
        }

        public String getActivityEnd() {
            return activityEnd;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }
    }

    public static class BrandBean {
        private String logo;
        private String chName;
        private String enName;

        public String getLogo() {
            return logo;
        }

        public String getChName() {
            return chName;
        }

        public String getEnName() {
            return enName;
        }
    }
}
