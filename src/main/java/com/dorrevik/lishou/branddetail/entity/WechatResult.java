package com.dorrevik.lishou.branddetail.entity;

/**
 * WeChat pay parameters of an order. OrderPayActivity turns it back into JSON with Gson and reads
 * these keys, so the field names are the keys it reads.
 */
public class WechatResult {
    private String appId;
    private String mchId;
    private String prepayId;
    private String nonceString;
    private String timestamp;
    private String pkg;
    private String sign;
}
