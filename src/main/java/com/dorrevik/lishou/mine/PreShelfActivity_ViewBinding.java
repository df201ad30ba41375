/*
 * Binds the activity's RecyclerView field to the view with id rv_pre_shelf and sets it back to
 * null on unbind; a missing view or a wrong type fails as soon as binding runs.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class PreShelfActivity_ViewBinding implements Unbinder {
    private PreShelfActivity target;

    @UiThread
    public PreShelfActivity_ViewBinding(PreShelfActivity target) {
        // The one-argument form searches the whole window by using the decor view as the lookup
        // root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreShelfActivity_ViewBinding(PreShelfActivity target, View source) {
        this.target = target;

        target.rvPreShelf = Utils.findRequiredViewAsType(source, R.id.rv_pre_shelf, "field 'rvPreShelf'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreShelfActivity target = this.target;
        // Unbind works only once: target is cleared first, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPreShelf = null;
    }
}
