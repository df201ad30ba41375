/*
 * Read-only list entry pairing the returned product line with the return's status. There are no
 * setters, so either bean may be null when not assigned.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * An after-sales application in the list: the returned product line and the return's status.
 */
public class RefundListItem {
    private UserOrderReturnItemBean userOrderReturnItem;
    private UserOrderReturnBean userOrderReturn;

    public UserOrderReturnItemBean getUserOrderReturnItem() {
        return userOrderReturnItem;
    }

    public UserOrderReturnBean getUserOrderReturn() {
        return userOrderReturn;
    }

    public static class UserOrderReturnItemBean {
        private String orderReturnId;
        private String commodityImg;
        private String brandNameCn;
        private String brandNameEn;
        private String spec;

        public String getOrderReturnId() {
            return orderReturnId;
        }

        public String getCommodityImg() {
            return commodityImg;
        }

        public String getBrandNameCn() {
            return brandNameCn;
        }

        public String getBrandNameEn() {
            return brandNameEn;
        }

        public String getSpec() {
            return spec;
        }
    }

    public static class UserOrderReturnBean {
        /**
         * The return's status as a bare int. It reads 0 if never assigned, which cannot be told
         * apart from a real status 0.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
