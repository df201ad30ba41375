/*
 * Read-only holder for the refund detail screen, with each part in its own static nested bean and
 * no setters anywhere, so unassigned parts stay null and the two flags stay false. Money is
 * BigDecimal on the application, the return and each refund detail, but the product line's
 * unitPrice is a double. Mixing the two needs a conversion such as BigDecimal.valueOf(unitPrice).
 * OrderBean and OrderItemBean here are smaller classes than the same-named beans in MineOrderItem
 * and cannot be swapped for them.
 */
package com.dorrevik.lishou.mine.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Everything the refund detail screen shows about one refund or return application: the
 * application, the return, the order and its product line, the return parcel, the brand's return
 * address, how the money went back and the evidence pictures.
 */
public class OrderReturnAndRefundInfo {
    private OrderReturnBean orderReturn;
    private OrderReturnApplyBean orderReturnApply;
    private OrderBean order;
    private OrderItemBean orderItem;
    private OrderReturnLogisticsBean orderReturnLogistics;
    private BrandAddrBean brandAddr;
    /**
     * Both lists are null when unassigned, so check them before iterating.
     */
    private List<RefundDetailsBean> refundDetails;
    private List<OrderReturnApplyImgsBean> orderReturnApplyImgs;
    /**
     * Plain booleans, so an absent value reads as false, the same as a refusal.
     */
    private boolean canCancel;
    private boolean canApply;

    public OrderReturnBean getOrderReturn() {
        return orderReturn;
    }

    public OrderReturnApplyBean getOrderReturnApply() {
        return orderReturnApply;
    }

    public OrderBean getOrder() {
        return order;
    }

    public OrderItemBean getOrderItem() {
        return orderItem;
    }

    public OrderReturnLogisticsBean getOrderReturnLogistics() {
        return orderReturnLogistics;
    }

    public BrandAddrBean getBrandAddr() {
        return brandAddr;
    }

    public List<RefundDetailsBean> getRefundDetails() {
        return refundDetails;
    }

    public List<OrderReturnApplyImgsBean> getOrderReturnApplyImgs() {
        return orderReturnApplyImgs;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isCanApply() {
        return canApply;
    }

    public static class OrderReturnBean {
        private String uid;
        private String code;
        private String message;
        private String createTime;
        /**
         * BigDecimal keeps the exact decimal amount. Compare amounts with compareTo, because
         * equals also compares scale and treats 10.0 and 10.00 as different.
         */
        private BigDecimal amount;

        public String getUid() {
            return uid;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getCreateTime() {
            return createTime;
        }

        public BigDecimal getAmount() {
            return amount;
        }
    }

    public static class OrderReturnApplyBean {
        private String uid;
        private String code;
        /**
         * The application's status as a bare int; nothing here names its values, and an unset
         * status reads 0.
         */
        private int status;
        private String reason;
        private String comments;
        private BigDecimal amount;
        private String createTime;

        public String getUid() {
            return uid;
        }

        public String getCode() {
            return code;
        }

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public String getComments() {
            return comments;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    public static class OrderBean {
        /**
         * Carries only the order's status, unlike MineOrderItem.OrderBean with its codes, amounts
         * and times.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class OrderItemBean {
        private String uid;
        private String commodityImg;
        private String commodityName;
        private String spec;
        /**
         * A double, while the amounts above are BigDecimal; convert before adding them together.
         */
        private double unitPrice;
        private int qty;
        /**
         * returnQty sits beside qty with no check between them; for 3 bought and 1 returned the
         * fields read 3 and 1.
         */
        private int returnQty;

        public String getUid() {
            return uid;
        }

        public String getCommodityImg() {
            return commodityImg;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getSpec() {
            return spec;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getQty() {
            return qty;
        }

        public int getReturnQty() {
            return returnQty;
        }
    }

    public static class OrderReturnLogisticsBean {
        private String company;
        private String no;

        public String getCompany() {
            return company;
        }

        public String getNo() {
            return no;
        }
    }

    public static class BrandAddrBean {
        private String contact;
        private String mobile;
        private String address;

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class RefundDetailsBean {
        private String pmName;
        private BigDecimal amount;

        public String getPmName() {
            return pmName;
        }

        public BigDecimal getAmount() {
            return amount;
        }
    }

    public static class OrderReturnApplyImgsBean {
        /**
         * Each entry holds one picture as a string; the list keeps the order in which it was
         * filled.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }
}
