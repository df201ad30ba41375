/*
 * Holds one followed brand: the ids of the brand and its activity, the activity state in type, and
 * the brand's logo, chName and enName in the nested BrandBean.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * A followed brand. type is 0 without a running activity, 1 in an activity, 2 in pre-sale.
 */
public class AttentionItem {
    private String brandId;
    private String activityId;
    private int type;
    private BrandBean brand;

    public String getBrandId() {
        return brandId;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getType() {
        return type;
    }

    public BrandBean getBrand() {
        return brand;
    }

    /**
     * A separate type from MineAttentionBrandResult.BrandBean even though both have the same three
     * fields; the two are not interchangeable.
     */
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
