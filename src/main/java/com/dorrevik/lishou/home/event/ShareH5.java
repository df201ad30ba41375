package com.dorrevik.lishou.home.event;

/**
 * Reply of shareH5Activity: the link of the shared activity page.
 */
public class ShareH5 {
    private String path;

    public String getPath() {
        return path;
    }
}
