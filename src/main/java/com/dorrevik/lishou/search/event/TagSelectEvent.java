package com.dorrevik.lishou.search.event;

/**
 * Posted when a search tag is picked.
 */
public class TagSelectEvent {
    private String tagId;

    public TagSelectEvent(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }
}
