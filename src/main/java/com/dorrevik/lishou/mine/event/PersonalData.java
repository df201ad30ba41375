package com.dorrevik.lishou.mine.event;

/**
 * Reply of getUserProfile. avatar is a full image URL.
 */
public class PersonalData {
    private String mobile;
    private String nickName;
    private String avatar;

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
