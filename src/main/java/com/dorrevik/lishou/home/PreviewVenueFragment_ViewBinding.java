/*
 * Assigns PreviewVenueFragment's rvPreviewVenue from the view with id rv_preview_venue, and clears
 * it again on unbind.
 */
package com.dorrevik.lishou.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class PreviewVenueFragment_ViewBinding implements Unbinder {
  private PreviewVenueFragment target;

  @UiThread
  public PreviewVenueFragment_ViewBinding(PreviewVenueFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
    target.rvPreviewVenue = Utils.findRequiredViewAsType(source, R.id.rv_preview_venue, "field 'rvPreviewVenue'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewVenueFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPreviewVenue = null;
  }
}
