/*
 * Holds one team member through the nested UserProfileBean, which exposes only an avatar and a
 * nickName.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * A member of the dealer's team.
 */
public class InviteHumanItem {
    private UserProfileBean userProfile;

    public UserProfileBean getUserProfile() {
        return userProfile;
    }

    public static class UserProfileBean {
        private String avatar;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
