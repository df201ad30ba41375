package com.dorrevik.lishou.mine.event;

/**
 * Request body of getWmpCommodityCode: the product whose mini-program code the dealer shares.
 */
public class GetWechatCode {
    private String dealerId;
    private String activityId;
    private String commodityId;

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }
}
