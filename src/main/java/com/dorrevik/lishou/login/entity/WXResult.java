package com.dorrevik.lishou.login.entity;

/**
 * Reply of the login calls: the user, and the dealer and its role once the user is a dealer
 * (dealer is null before that).
 */
public class WXResult {
    private UserBean user;
    private DealerBean dealer;
    private DealerRoleBean dealerRole;

    public UserBean getUser() {
        return user;
    }

    public DealerBean getDealer() {
        return dealer;
    }

    public DealerRoleBean getDealerRole() {
        return dealerRole;
    }

    public static class UserBean {
        private String uid;
        private String mobile;
        private String wx;

        public String getUid() {
            return uid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getWx() {
            return wx;
        }
    }

    public static class DealerBean {
        private String uid;
        private String userId;
        private String code;

        public String getUid() {
            return uid;
        }

        public String getUserId() {
            return userId;
        }

        public String getCode() {
            return code;
        }
    }

    public static class DealerRoleBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
