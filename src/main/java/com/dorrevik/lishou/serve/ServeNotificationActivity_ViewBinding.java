/*
 * Looks up, by id, the notification screen's RecyclerView and SmartRefreshLayout under a source
 * view and stores them in the activity's fields. unbind nulls those fields again. Each binder can
 * be unbound only once.
 */
package com.dorrevik.lishou.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

public class ServeNotificationActivity_ViewBinding implements Unbinder {
    private ServeNotificationActivity target;

    @UiThread
    public ServeNotificationActivity_ViewBinding(ServeNotificationActivity target) {
        // The activity's decor view is used as the search root, so the content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServeNotificationActivity_ViewBinding(ServeNotificationActivity target, View source) {
        this.target = target;

        target.rvServeNotification = Utils.findRequiredViewAsType(source, R.id.rv_serve_notification, "field 'rvServeNotification'", RecyclerView.class);
        target.srlServeNotification = Utils.findRequiredViewAsType(source, R.id.srl_serve_notification, "field 'srlServeNotification'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServeNotificationActivity target = this.target;
        // The target is cleared before the fields are, so a second unbind call fails here and does
        // not run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvServeNotification = null;
        target.srlServeNotification = null;
    }
}
