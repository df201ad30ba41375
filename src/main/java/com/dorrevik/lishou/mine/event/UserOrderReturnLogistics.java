package com.dorrevik.lishou.mine.event;

/**
 * Request body of createOrderReturnLogistics: the parcel a return was sent back in.
 */
public class UserOrderReturnLogistics {
    private String orderReturnId;
    private String company;
    private String no;

    public void setOrderReturnId(String orderReturnId) {
        this.orderReturnId = orderReturnId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
