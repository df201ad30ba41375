/*
 * Connects GuideActivity's annotated fields and skip handler to views under a root view, and
 * undoes that in unbind. The one-argument constructor uses the activity's decor view as that root.
 * The two-argument constructor looks up each required view by id and casts it, failing if a view
 * is missing or of the wrong type. unbind works once only: a second call finds target null and
 * throws.
 */
package com.dorrevik.lishou.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Keeps the skip label so unbind can remove the click listener installed on it.
   */
  private View view2131231609;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.tvGuideInOne = Utils.findRequiredViewAsType(source, R.id.tv_guide_in_one, "field 'tvGuideInOne'", TextView.class);
    target.tvGuideInTwo = Utils.findRequiredViewAsType(source, R.id.tv_guide_in_two, "field 'tvGuideInTwo'", TextView.class);
    target.tvGuideInThree = Utils.findRequiredViewAsType(source, R.id.tv_guide_in_three, "field 'tvGuideInThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jump_over, "field 'tvJumpOver' and method 'tvJumpOverOnclick'");
    target.tvJumpOver = Utils.castView(view, R.id.tv_jump_over, "field 'tvJumpOver'", TextView.class);
    view2131231609 = view;
    // The debouncing listener filters out rapid repeat taps before forwarding one to
    // tvJumpOverOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvJumpOverOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.vpGuide = null;
    target.tvGuideInOne = null;
    target.tvGuideInTwo = null;
    target.tvGuideInThree = null;
    target.tvJumpOver = null;

    view2131231609.setOnClickListener(null);
    view2131231609 = null;
  }
}
