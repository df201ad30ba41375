/*
 * Write-only request body for an after-sales application. The caller fills a UserOrderReturnApply,
 * passes it to setOrderReturnApply, and adds the uploaded picture paths with setImages. Nothing in
 * the class reads its fields back.
 */
package com.dorrevik.lishou.mine.entity;

import java.math.BigDecimal;

/**
 * Request body of applyAfterSales: an after-sales application with its evidence pictures (paths
 * of the uploaded files).
 */
public class OrderReturnApplySaveParamRefund {
    private UserOrderReturnApply orderReturnApply;
    private String[] images;

    public void setOrderReturnApply(UserOrderReturnApply orderReturnApply) {
        this.orderReturnApply = orderReturnApply;
    }

    /**
     * Stores the given array itself, not a copy, so changing that array afterwards changes what
     * this object holds.
     */
    public void setImages(String[] images) {
        this.images = images;
    }

    /**
     * Adds goodsStatus and amount to the fields of OrderReturnApplySaveParam's class of the same
     * name.
     */
    public static class UserOrderReturnApply {
        private String orderItemId;
        private String type;
        private String reason;
        private String comments;
        private String goodsStatus;
        private int qty;
        /**
         * Unlike qty, which defaults to 0, an unset amount stays null.
         */
        private BigDecimal amount;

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

        public void setGoodsStatus(String goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }
    }
}
