package com.dorrevik.lishou.branddetail.entity;

/**
 * One product picture: url is its path on the image host; video, when not empty, is the video it
 * opens.
 */
public class BrandDetailImgItem {
    private String url;
    private String video;

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }
}
