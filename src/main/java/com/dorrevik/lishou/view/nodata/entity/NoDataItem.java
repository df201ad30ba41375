package com.dorrevik.lishou.view.nodata.entity;

/**
 * Placeholder row of an empty list: a title, and optionally an option text and the name of the
 * screen that option leads to ("main").
 */
public class NoDataItem {
    private String title;
    private String option;
    private String activity;

    public NoDataItem(String title) {
        this.title = title;
    }

    public NoDataItem(String title, String option, String activity) {
        this.title = title;
        this.option = option;
        this.activity = activity;
    }

    public String getTitle() {
        return title;
    }

    public String getOption() {
        return option;
    }

    public String getActivity() {
        return activity;
    }
}
