/*
 * Write-only request body for a refund-only application. A caller fills a UserOrderReturnApply
 * through its setters and passes it to setOrderReturnApply; nothing here reads the fields back.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * Request body of saveOrderReturnApply: a refund-only application.
 */
public class OrderReturnApplySaveParam {
    private UserOrderReturnApply orderReturnApply;

    public void setOrderReturnApply(UserOrderReturnApply orderReturnApply) {
        this.orderReturnApply = orderReturnApply;
    }

    /**
     * A different class from the same-named one in OrderReturnApplySaveParamRefund, without
     * goodsStatus or amount, so the two cannot be exchanged.
     */
    public static class UserOrderReturnApply {
        private String orderItemId;
        private String type;
        private String reason;
        private String comments;
        /**
         * Left unset, qty stays 0.
         */
        private int qty;

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
