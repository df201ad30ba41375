// Stand-in for com.blankj.utilcode.constant.TimeConstants (utilcode, not served here in a
// support-library build): only the members this app calls.
package com.blankj.utilcode.constant;

/** Time units in milliseconds, as passed to TimeUtils. */
public final class TimeConstants {

    public static final int MSEC = 1;
    public static final int HOUR = 60 * 60 * 1000;
    public static final int DAY = 24 * HOUR;

    private TimeConstants() {
    }
}
