/*
 * Holds one order of the list with the parts shown around it: the order header in OrderBean, the
 * delivery address in UserAddrBean, the real-name identity in UserIdentityBean, its product lines
 * as MineOrderProductItem, plus a cost summary, the time left and a total. No class here has a
 * setter or a constructor taking values, so each field keeps its Java default (null, 0, 0.0)
 * unless something outside the class assigns it. Callers must check the beans and the list for
 * null before reading them.
 */
package com.dorrevik.lishou.mine.entity;

import java.util.List;

/**
 * An order with its address, products and totals. timeLeft is the seconds left to pay.
 */
public class MineOrderItem {
    private OrderBean order;
    private UserAddrBean userAddr;
    private UserIdentityBean userIdentity;
    /**
     * The getter hands out this list itself, so a caller that changes it changes this order's
     * lines too.
     */
    private List<MineOrderProductItem> orderItems;
    private OrderCostAndQty orderCostAndQtyVo;
    private long timeLeft;
    /**
     * Held as a double, unlike the BigDecimal amounts in OrderReturnAndRefundInfo, so adding
     * values such as 0.1 and 0.2 gives 0.30000000000000004.
     */
    private double totalRealAmount;

    public OrderBean getOrder() {
        return order;
    }

    public UserAddrBean getUserAddr() {
        return userAddr;
    }

    public UserIdentityBean getUserIdentity() {
        return userIdentity;
    }

    public List<MineOrderProductItem> getOrderItems() {
        return orderItems;
    }

    public OrderCostAndQty getOrderCostAndQtyVo() {
        return orderCostAndQtyVo;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public double getTotalRealAmount() {
        return totalRealAmount;
    }

    public static class OrderBean {
        private String uid;
        private String code;
        private String batchNo;
        /**
         * Status is a bare int code; nothing in this class maps its values to order states.
         */
        private int status;
        private int qty;
        private double realAmount;
        /**
         * Both times are kept as text and never parsed here.
         */
        private String transTime;
        private String deliveryTime;

        public String getUid() {
            return uid;
        }

        public String getCode() {
            return code;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public int getStatus() {
            return status;
        }

        public int getQty() {
            return qty;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public String getTransTime() {
            return transTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }
    }

    public static class UserAddrBean {
        private String contact;
        private String mobile;
        private String cityName;
        private String addr;
        /**
         * An int rather than a boolean; it reads 0 when unassigned.
         */
        private int isDefault;

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAddr() {
            return addr;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }

    /**
     * The same name-and-number pair as UserVerified, read-only and nested in the order.
     */
    public static class UserIdentityBean {
        private String name;
        private String no;

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }
    }
}
