/*
 * Two-string parameter object with getters and setters for com and num. Both start null and are
 * stored without any checks.
 */
package com.dorrevik.lishou.mine.entity;

public class KuaiDi100Param {
    /**
     * 快递公司编码
     */
    private String com;

    /**
     *  快递单号
     */
    private String num;

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
