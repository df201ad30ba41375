package com.dorrevik.lishou.mine.entity;

/**
 * The paying account of a bank transfer, with whom to contact about it.
 */
public class PaymentBankTransfer {
    private String account;
    private String contacts;
    private String mobile;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
