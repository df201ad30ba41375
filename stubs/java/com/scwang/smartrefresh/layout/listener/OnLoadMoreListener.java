// Stand-in for com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (SmartRefreshLayout, not
// served here): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** Called when the user pulled up far enough at the end; end it with finishLoadMore(). */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
