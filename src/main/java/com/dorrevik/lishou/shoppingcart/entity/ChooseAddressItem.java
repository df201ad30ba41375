/*
 * Pairs one saved address with an optional identity record. Nothing in either class sets a field,
 * so values come only from a reflective deserializer and otherwise stay at Java defaults.
 */
package com.dorrevik.lishou.shoppingcart.entity;

/**
 * An address with the real-name identity stored with it (null when none). isDefault is 1 for the
 * default address.
 */
public class ChooseAddressItem {
    private UserAddrBean userAddr;
    private UserIdentityBean userIdentity;

    public UserAddrBean getUserAddr() {
        return userAddr;
    }

    public UserIdentityBean getUserIdentity() {
        return userIdentity;
    }

    public static class UserAddrBean {
        private String uid;
        /**
         * An int, so an absent city reads as 0 rather than null.
         */
        private int cityId;
        private String cityName;
        private String addr;
        private String contact;
        private String mobile;
        /**
         * Compare with 1 rather than treating it as a boolean: any other value, including the 0 an
         * absent field leaves, means not default.
         */
        private int isDefault;

        public String getUid() {
            return uid;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAddr() {
            return addr;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }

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
