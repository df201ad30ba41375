package com.dorrevik.lishou.shoppingcart.entity;

/**
 * WeChat pay parameters of an order batch. The callers turn it back into JSON with Gson and read
 * these keys, so the field names are the keys they read.
 */
public class WechatPayResponse {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String noncestr;
    private String timestamp;
    private String pkg;
    private String signature;
}
