package com.dorrevik.lishou.mine.event;

/**
 * Request body of saveFeedback: who writes, how to reach them, and what they say.
 */
public class Feedback {
    private String contact;
    private String contactInfo;
    private String content;

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
