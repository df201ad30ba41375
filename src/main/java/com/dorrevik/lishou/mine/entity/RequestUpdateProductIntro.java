/*
 * Write-only body carrying one product description; nothing here reads it back.
 */
package com.dorrevik.lishou.mine.entity;

/**
 * Request body of updateProductIntro.
 */
public class RequestUpdateProductIntro {
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }
}
