/*
 * Carries two shopping-cart counts as strings, a count and an invalid count. The constructor sets
 * them and setters can change them, and nothing here parses or checks their values.
 */
package com.dorrevik.lishou.branddetail.event;

public class DetailShoppingCartCountEvent {
    private String count;
    private String countInvalid;


    public String getCountInvalid() {
        return countInvalid;
    }

    public void setCountInvalid(String countInvalid) {
        this.countInvalid = countInvalid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public DetailShoppingCartCountEvent(String count, String countInvalid) {
        this.count = count;
        this.countInvalid = countInvalid;
    }
}
