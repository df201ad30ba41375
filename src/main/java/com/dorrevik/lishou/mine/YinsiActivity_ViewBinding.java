/*
 * Wires YinsiActivity's two click handlers to its views and later removes them. The constructor
 * finds t2 and t1 under the source view and gives each a debouncing listener that calls the
 * matching activity method. unbind clears both listeners and all references, and a second unbind
 * throws.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class YinsiActivity_ViewBinding implements Unbinder {
  private YinsiActivity target;

  /**
   * Both views are kept only so unbind can detach their listeners.
   */
  private View disclaimerAgreementView;
  private View disclaimerAgreement1View;

  @UiThread
  public YinsiActivity_ViewBinding(YinsiActivity target) {
    // Without an explicit source, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YinsiActivity_ViewBinding(final YinsiActivity target, View source) {
    this.target = target;

    View view;
    // Throws if t2 is missing; the quoted text names the method for that error.
    view = Utils.findRequiredView(source, R.id.t2, "method 'tvDisclaimerAgreementOnclick'");
    disclaimerAgreementView = view;
    // The debouncing listener ignores repeat clicks until its reset is posted back, so a fast
    // double tap starts the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDisclaimerAgreementOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.t1, "method 'tvDisclaimerAgreement1Onclick'");
    disclaimerAgreement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvDisclaimerAgreement1Onclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is nulled next, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    disclaimerAgreementView.setOnClickListener(null);
    disclaimerAgreementView = null;
    disclaimerAgreement1View.setOnClickListener(null);
    disclaimerAgreement1View = null;
  }
}
