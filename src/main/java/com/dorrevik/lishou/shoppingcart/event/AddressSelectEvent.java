/*
 * Carries an int position and a boolean isClickSelect as one event object. The constructor sets
 * both, setters can change them, and no range is enforced on position.
 */
package com.dorrevik.lishou.shoppingcart.event;

public class AddressSelectEvent {
    private int position;
    private boolean isClickSelect;

    public boolean isClickSelect() {
        return isClickSelect;
    }

    public void setClickSelect(boolean clickSelect) {
        isClickSelect = clickSelect;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AddressSelectEvent(int position, boolean isClickSelect){
        this.position = position;
        this.isClickSelect = isClickSelect;
    }
}
