package com.dorrevik.lishou.base;

import android.support.annotation.NonNull;

/**
 * Footer row of a paged list; ListBottomViewBinder shows it without reading the text.
 */
public class ListBottomItem {
    @NonNull
    public final String text;

    public ListBottomItem(@NonNull String text) {
        this.text = text;
    }
}
