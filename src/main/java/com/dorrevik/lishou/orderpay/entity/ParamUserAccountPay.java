package com.dorrevik.lishou.orderpay.entity;

/**
 * Request body of dealerAccountPay, which nothing calls; no member is used.
 */
public class ParamUserAccountPay {
}
