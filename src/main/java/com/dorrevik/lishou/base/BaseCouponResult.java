package com.dorrevik.lishou.base;

import java.io.Serializable;

/**
 * Reply envelope of the coupon, order and payment endpoints: code 200 on success. Serializable, so
 * it can travel in an Intent extra.
 */
public class BaseCouponResult<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
