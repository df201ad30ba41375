package com.dorrevik.lishou.orderpay.entity;

/**
 * What EncryptUtil.encryptDataAndKey returns: the encrypted data and the encrypted key it was
 * encrypted with.
 */
public class RsaAndAesResult {
    private String encryptedData;
    private String encryptedKey;

    public String getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }
}
