/*
 * Holds one text string in a final public field, fixed at construction.
 */
package com.dorrevik.lishou.home.entity;

import android.support.annotation.NonNull;

public class PreviewVenueItem {
    @NonNull
    public final String text;

    public PreviewVenueItem(@NonNull String text){
        this.text = text;
    }
}
