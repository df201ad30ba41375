package com.dorrevik.lishou.orderpay.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Request body of the payment calls: the order and how it is paid. Serializable with its details:
 * it travels in a Bundle to the bank transfer screen.
 */
public class ParamUserOrderPay implements Serializable {
    private String userOrderId;
    private List<UserOrderPayDetail> details;

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }

    public List<UserOrderPayDetail> getDetails() {
        return details;
    }

    public void setDetails(List<UserOrderPayDetail> details) {
        this.details = details;
    }

    public static class UserOrderPayDetail implements Serializable {
        private String refId;
        private String payMethodId;
        private String payMethodCode;
        private String payMethodName;
        private BigDecimal amount;

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public void setPayMethodId(String payMethodId) {
            this.payMethodId = payMethodId;
        }

        public void setPayMethodCode(String payMethodCode) {
            this.payMethodCode = payMethodCode;
        }

        public void setPayMethodName(String payMethodName) {
            this.payMethodName = payMethodName;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }
    }
}
