/*
 * Groups what a bank-transfer payment carries: the order's payment detail list, the
 * PaymentBankTransfer record and the user order id. Getters return the stored references and
 * setters keep the given ones, so a change made through either side shows up in this object.
 */
package com.dorrevik.lishou.mine.entity;

import com.dorrevik.lishou.orderpay.entity.ParamUserOrderPay;

import java.util.List;

public class PaymentBankTransferPay {

    private List<ParamUserOrderPay.UserOrderPayDetail> details;
    private PaymentBankTransfer paymentBankTransfer;
    private String userOrderId;

    public List<ParamUserOrderPay.UserOrderPayDetail> getDetails() {
        return details;
    }

    public void setDetails(List<ParamUserOrderPay.UserOrderPayDetail> details) {
        this.details = details;
    }

    public PaymentBankTransfer getPaymentBankTransfer() {
        return paymentBankTransfer;
    }

    public void setPaymentBankTransfer(PaymentBankTransfer paymentBankTransfer) {
        this.paymentBankTransfer = paymentBankTransfer;
    }

    public String getUserOrderId() {
        return userOrderId;
    }

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }
}
