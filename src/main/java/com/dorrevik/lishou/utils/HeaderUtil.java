/*
 * Builds the header map for authenticated requests: the token stored under USERID, the current
 * time in milliseconds, and a sign the server can recompute.
 */
package com.dorrevik.lishou.utils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorrevik.lishou.constant.Constant;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtil {

    public static Map<String, Object> getHeader(){
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.getInstance().getString("USERID"));
        long timestamp = TimeUtils.getNowMills();
        map.put("timestamp", timestamp);
        // The sign is the MD5 hex of the timestamp's decimal digits followed by Constant.HEADSIGN,
        // so it changes with every new timestamp.
        map.put("sign", EncryptUtils.encryptMD5ToString(timestamp + Constant.HEADSIGN));
        return map;
    }
}
