/*
 * Fills each view field of a notification row holder by finding the view with its id under the
 * row's root view, and casting it to the field's type. unbind later sets every one of those fields
 * back to null. Eight views are bound: the unread badge, the title, the time, the image, the
 * content, the trash icon, its wrapper and the swipe layout. The holder's own swipeListener field
 * is not touched here.
 */
package com.dorrevik.lishou.serve.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.lishou.R;

public class NotificationViewBinder$NotificationVHolder_ViewBinding implements Unbinder {
    private NotificationViewBinder.NotificationVHolder target;

    @UiThread
    public NotificationViewBinder$NotificationVHolder_ViewBinding(NotificationViewBinder.NotificationVHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change shows up when the holder is built.
        target.tvNotificationNotRead = Utils.findRequiredViewAsType(source, R.id.tv_notification_not_read, "field 'tvNotificationNotRead'", TextView.class);
        target.tvNotificationName = Utils.findRequiredViewAsType(source, R.id.tv_notification_name, "field 'tvNotificationName'", TextView.class);
        target.tvNotificationTime = Utils.findRequiredViewAsType(source, R.id.tv_notification_time, "field 'tvNotificationTime'", TextView.class);
        target.ivNotificationImg = Utils.findRequiredViewAsType(source, R.id.iv_notification_img, "field 'ivNotificationImg'", ImageView.class);
        target.tvNotificationContent = Utils.findRequiredViewAsType(source, R.id.tv_notification_content, "field 'tvNotificationContent'", TextView.class);
        target.ivChooseTrash = Utils.findRequiredViewAsType(source, R.id.iv_choose_trash, "field 'ivChooseTrash'", ImageView.class);
        target.llChooseWrapper = Utils.findRequiredViewAsType(source, R.id.ll_choose_wrapper, "field 'llChooseWrapper'", LinearLayout.class);
        target.slNotification = Utils.findRequiredViewAsType(source, R.id.sl_notification, "field 'slNotification'", SwipeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationViewBinder.NotificationVHolder target = this.target;
        // Calling unbind twice hits this check, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the views lets a holder object that is still held somewhere stop holding onto
        // the row layout.
        target.tvNotificationNotRead = null;
        target.tvNotificationName = null;
        target.tvNotificationTime = null;
        target.ivNotificationImg = null;
        target.tvNotificationContent = null;
        target.ivChooseTrash = null;
        target.llChooseWrapper = null;
        target.slNotification = null;
    }
}
