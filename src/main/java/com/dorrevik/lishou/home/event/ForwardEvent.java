/*
 * Immutable message for composing a forward picture: the layout type, the image URLs, text for
 * name, prices, intro and code, and a code image URL with a text buffer. The activity and dialog
 * are stored but have no getters, so nothing outside this class can read them through it.
 */
package com.dorrevik.lishou.home.event;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * Posted (sticky) to have HomeFragment compose a forward picture: type "1", "2" or "3" picks the
 * three-, four- or six-image layout.
 */
public class ForwardEvent {
    private String type;
    /**
     * Holding a FragmentActivity and a Dialog ties them to this event; because it is posted
     * sticky, the bus keeps the event and both references until that sticky event is removed or
     * replaced.
     */
    private FragmentActivity activity;
    private List<String> urls;
    private Dialog dialog;
    private String name;
    private String price;
    private String originalPrice;
    private String intro;
    private String code;
    private String wechatCodeUrl;
    /**
     * A StringBuffer, so its text can still change after posting; the event holds the caller's
     * buffer, not a copy.
     */
    private StringBuffer wechatIntro;

    public ForwardEvent(String type, FragmentActivity activity, List<String> urls, Dialog dialog, String name, String price, String originalPrice, String intro, String code, String wechatCodeUrl, StringBuffer wechatIntro) {
        this.type = type;
        this.activity = activity;
        this.urls = urls;
        this.dialog = dialog;
        this.name = name;
        this.price = price;
        this.originalPrice = originalPrice;
        this.intro = intro;
        this.code = code;
        this.wechatCodeUrl = wechatCodeUrl;
        this.wechatIntro = wechatIntro;
    }

    public String getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getIntro() {
        return intro;
    }

    public String getCode() {
        return code;
    }

    public String getWechatCodeUrl() {
        return wechatCodeUrl;
    }

    public StringBuffer getWechatIntro() {
        return wechatIntro;
    }
}
