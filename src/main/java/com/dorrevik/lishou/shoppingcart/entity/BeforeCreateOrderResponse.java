/*
 * Maps the order-preview reply as a tree: a list of orders, each with its cart lines and a coupon
 * holder, beside the lines that can't be bought and the platform coupons. Server values have
 * getters only. The selected flags and coupon name fields are the only writable members, so the
 * app writes its choices into this same tree in place and reads them back from it. Money is mixed:
 * totals and coupon amounts are double while cart prices are BigDecimal, so combining them needs a
 * conversion.
 */
package com.dorrevik.lishou.shoppingcart.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of beforeCreateOrder: the selected cart entries grouped into orders, each with the
 * coupons it may use, the entries that can no longer be bought, and the platform
 * coupons. The coupon name fields are set by the app when a coupon is chosen.
 */
public class BeforeCreateOrderResponse {
    /**
     * Whole-reply total, kept apart from each order's own totalAmount; nothing in the class ties
     * it to their sum.
     */
    private double totalAmount;
    private List<UserOrdersBean> userOrders;
    private List<InvalidCartsBean> invalidCarts;
    private List<PlatformCouponsBean> platformCoupons;
    /**
     * Holds whatever the reply carried, null when absent, and changes only through the setter.
     */
    private String platformCouponName;

    public double getTotalAmount() {
        return totalAmount;
    }

    public List<UserOrdersBean> getUserOrders() {
        return userOrders;
    }

    public List<InvalidCartsBean> getInvalidCarts() {
        return invalidCarts;
    }

    public List<PlatformCouponsBean> getPlatformCoupons() {
        return platformCoupons;
    }

    public String getPlatformCouponName() {
        return platformCouponName;
    }

    public void setPlatformCouponName(String platformCouponName) {
        this.platformCouponName = platformCouponName;
    }

    public static class UserOrdersBean {
        private String activityName;
        /**
         * A count from the reply, not derived from carts, so it can differ from carts.size().
         */
        private int commoditiesCount;
        private double totalAmount;
        private List<CartsBean> carts;
        /**
         * Null when the reply has no coupon holder for this order, so check it before reading its
         * lists.
         */
        private UserCouponVoBean userCouponVo;
        /**
         * Two independent name slots: setting one leaves the other unchanged, and each stays null
         * until set.
         */
        private String couponName;
        private String productCouponName;

        public String getActivityName() {
            return activityName;
        }

        public int getCommoditiesCount() {
            return commoditiesCount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public List<CartsBean> getCarts() {
            return carts;
        }

        public UserCouponVoBean getUserCouponVo() {
            return userCouponVo;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getProductCouponName() {
            return productCouponName;
        }

        public void setProductCouponName(String productCouponName) {
            this.productCouponName = productCouponName;
        }

        public static class CartsBean {
            private String uid;
            private String commodityImg;
            private String commodityName;
            private String spec;
            private BigDecimal sellPrice;
            private int qty;
            private String comments;
            private int crossBorder;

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

            public BigDecimal getSellPrice() {
                return sellPrice;
            }

            public int getQty() {
                return qty;
            }

            public String getComments() {
                return comments;
            }

            public int getCrossBorder() {
                return crossBorder;
            }
        }

        /**
         * The coupons an order may use: full-sub and discount coupons for the whole order, single
         * coupons for one product.
         */
        public static class UserCouponVoBean {
            /**
             * Discount coupons reuse FullSubCouponsBean, so they carry the same amount, time and
             * available fields as full-sub coupons and are told apart only by which list holds
             * them.
             */
            private List<FullSubCouponsBean> fullSubCoupons;
            private List<FullSubCouponsBean> discountCoupons;
            /**
             * Each of the three lists is null, not empty, when the reply omits it.
             */
            private List<SingleCouponsBean> singleCoupons;

            public List<FullSubCouponsBean> getFullSubCoupons() {
                return fullSubCoupons;
            }

            public List<FullSubCouponsBean> getDiscountCoupons() {
                return discountCoupons;
            }

            public List<SingleCouponsBean> getSingleCoupons() {
                return singleCoupons;
            }

            /**
             * available says whether the coupon can be used on this order; selected is set by
             * the app only. The times are "yyyy-MM-dd HH:mm:ss".
             */
            public static class FullSubCouponsBean {
                private String uid;
                private String name;
                /**
                 * Both amounts are double, so sums of them can pick up binary rounding; for
                 * example, 0.1 + 0.2 gives 0.30000000000000004.
                 */
                private double fullAmount;
                private double subAmount;
                /**
                 * The fixed-width pattern sorts the same as plain text, so two of these times can
                 * be compared with compareTo; testing against the clock needs parsing with that
                 * pattern.
                 */
                private String expirationStartTime;
                private String expirationEndTime;
                private boolean available;
                /**
                 * Setting one coupon's flag leaves every other coupon's flag as it is, so keeping
                 * at most one chosen is up to the caller.
                 */
                private boolean selected;

                public String getUid() {
                    return uid;
                }

                public String getName() {
                    return name;
                }

                public double getFullAmount() {
                    return fullAmount;
                }

                public double getSubAmount() {
                    return subAmount;
                }

                public String getExpirationStartTime() {
                    return expirationStartTime;
                }

                public String getExpirationEndTime() {
                    return expirationEndTime;
                }

                public boolean isAvailable() {
                    return available;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }

            /**
             * Has no fullAmount, no times and no available flag, and is the only coupon with a
             * name setter, so its shown name can be replaced in place.
             */
            public static class SingleCouponsBean {
                private String uid;
                private String name;
                private double subAmount;
                private boolean selected;

                public String getUid() {
                    return uid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getSubAmount() {
                    return subAmount;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }

    /**
     * Carries no uid, so these lines can't be matched back to cart entry ids from this reply; only
     * image, name, price and count are given.
     */
    public static class InvalidCartsBean {
        private String commodityImg;
        private String commodityName;
        private BigDecimal sellPrice;
        private int qty;

        public String getCommodityImg() {
            return commodityImg;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public BigDecimal getSellPrice() {
            return sellPrice;
        }

        public int getQty() {
            return qty;
        }
    }

    /**
     * selected is set by the app only. The times are "yyyy-MM-dd HH:mm:ss".
     */
    public static class PlatformCouponsBean {
        /**
         * Has the same amount and time fields as FullSubCouponsBean but no available flag, so the
         * reply does not mark which platform coupons can be used.
         */
        private String uid;
        private String name;
        private double fullAmount;
        private double subAmount;
        private String expirationStartTime;
        private String expirationEndTime;
        private boolean selected;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public double getFullAmount() {
            return fullAmount;
        }

        public double getSubAmount() {
            return subAmount;
        }

        public String getExpirationStartTime() {
            return expirationStartTime;
        }

        public String getExpirationEndTime() {
            return expirationEndTime;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * As with order coupons, selecting one leaves the others' flags unchanged.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
