/*
 * Request body that HomeService.shareH5Activity sends with @Body, so Retrofit's converter turns
 * these two fields into the request payload.
 */
package com.dorrevik.lishou.home.event;

/***
 * 分享H5请求参数
 */
public class ShareH5Request {

    private String activityId;
    /**
     * A double, so a fraction such as 0.1 is not held exactly; it reads 0.0 until it is set.
     */
    private double raisePrice;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public double getRaisePrice() {
        return raisePrice;
    }

    public void setRaisePrice(double raisePrice) {
        this.raisePrice = raisePrice;
    }
}
