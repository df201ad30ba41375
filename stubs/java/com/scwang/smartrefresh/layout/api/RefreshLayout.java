// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout, not served here):
// only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The layout handed to the refresh and load-more listeners, to end what they started. */
public interface RefreshLayout {

    /** Ends a refresh started by a pull down. */
    void finishRefresh();

    /** Ends a load started by a pull up. */
    void finishLoadMore();
}
