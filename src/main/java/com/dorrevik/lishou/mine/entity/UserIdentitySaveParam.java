/*
 * Write-only body that ties a real-name identity to an address: set userAddrId and an inner
 * UserIdentity, whose name and no are also set-only.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * Request body of saveUserIdentity: the real-name identity to store with an address.
 */
public class UserIdentitySaveParam {
    private String userAddrId;
    private UserIdentity userIdentity;

    public void setUserAddrId(String userAddrId) {
        this.userAddrId = userAddrId;
    }

    public void setUserIdentity(UserIdentity userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * The write side of the pair that UserVerified reads; the two are separate classes, so one
     * cannot be passed as the other.
     */
    public static class UserIdentity {
        private String name;
        private String no;

        public void setName(String name) {
            this.name = name;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }
}
