package com.dorrevik.lishou.constant;

public class Constant {

    /**
     * Salt of the request sign: HeaderUtil sends MD5(timestamp + HEADSIGN) as the "sign" header.
     */
    public static final String HEADSIGN = "q7Vd2LmX9cRt4WbN8sKe";
}
