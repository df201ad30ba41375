package com.dorrevik.lishou.orderpay.entity;

/**
 * Request body of setUserPassword. password is the encrypted payment password and secretKey the
 * encrypted key it was encrypted with.
 */
public class SettingPassword {
    private String smsCode;
    private String password;
    private String secretKey;

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
