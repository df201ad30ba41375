/*
 * Binds the activity's ImageView field to the view with id iv_raiders and sets it back to null on
 * unbind; a missing view or a wrong type fails as soon as binding runs.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RaidersActivity_ViewBinding implements Unbinder {
    private RaidersActivity target;

    @UiThread
    public RaidersActivity_ViewBinding(RaidersActivity target) {
        // Passing the decor view makes the id lookup cover the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RaidersActivity_ViewBinding(RaidersActivity target, View source) {
        this.target = target;

        target.ivRaiders = Utils.findRequiredViewAsType(source, R.id.iv_raiders, "field 'ivRaiders'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RaidersActivity target = this.target;
        // Clearing target before nulling the field means a repeated unbind throws here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRaiders = null;
    }
}
