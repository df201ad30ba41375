/*
 * Connects PictureViewerActivity's close button to its pictureViewerCloseOnclick method and later
 * disconnects it. The one-argument constructor searches the activity window's decor view. The
 * button is kept so unbind can remove its listener. A second unbind throws.
 */
package com.dorrevik.lishou.view.pictureviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class PictureViewerActivity_ViewBinding implements Unbinder {
  private PictureViewerActivity target;

  private View pictureViewerCloseView;

  @UiThread
  public PictureViewerActivity_ViewBinding(PictureViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureViewerActivity_ViewBinding(final PictureViewerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the searched views contain no picture_viewer_close, naming the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.picture_viewer_close, "method 'pictureViewerCloseOnclick'");
    pictureViewerCloseView = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pictureViewerCloseOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureViewerActivity target = this.target;
    // Guards against clearing twice; target is nulled only after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    pictureViewerCloseView.setOnClickListener(null);
    pictureViewerCloseView = null;
  }
}
