package com.dorrevik.lishou.base;

import java.io.Serializable;

/**
 * Reply envelope of the app's server: errMsg.code is "0" on success. Serializable, so a cached
 * reply (CacheDiskUtils) needs its data to be serializable too.
 */
public class BaseResult<T> implements Serializable {
    private ErrMsg errMsg;
    private T data;
    private String additional;

    public ErrMsg getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }

    public String getAdditional() {
        return additional;
    }

    public static class ErrMsg implements Serializable {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
