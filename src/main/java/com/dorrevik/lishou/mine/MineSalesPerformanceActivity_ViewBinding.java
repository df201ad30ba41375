/*
 * Connects the fields of MineSalesPerformanceActivity to views found by id under a root view, and
 * sends clicks on the start-date and end-date rows to the activity's two click handlers. A
 * constructor sets up every binding, and unbind undoes them. Between those two calls the binding
 * keeps the target and the two clickable views, so that unbind can clear the fields and remove the
 * listeners. Unbind may run only once, because a second call throws.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

public class MineSalesPerformanceActivity_ViewBinding implements Unbinder {
  private MineSalesPerformanceActivity target;

  /**
   * Keeps the start-date row so that unbind can remove its click listener. view2131231196 below
   * does the same for the end-date row.
   */
  private View view2131231197;

  private View view2131231196;

  @UiThread
  public MineSalesPerformanceActivity_ViewBinding(MineSalesPerformanceActivity target) {
    // The lookup root is the window's decor view, so each id is searched across the whole window
    // content. The activity must have set its content view before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSalesPerformanceActivity_ViewBinding(final MineSalesPerformanceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has another type. A layout change that breaks a binding therefore fails here, when
    // the screen is bound.
    target.tlSalesPerformance = Utils.findRequiredViewAsType(source, R.id.tl_sales_performance, "field 'tlSalesPerformance'", TabLayout.class);
    target.rvSalesPerformance = Utils.findRequiredViewAsType(source, R.id.rv_sales_performance, "field 'rvSalesPerformance'", RecyclerView.class);
    target.srlSalesPerformance = Utils.findRequiredViewAsType(source, R.id.srl_sales_performance, "field 'srlSalesPerformance'", SmartRefreshLayout.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    // This view is both a field and a click source. It is looked up once and then cast, and the
    // description names both the field and the method so that a failure message covers both uses.
    view = Utils.findRequiredView(source, R.id.ll_time_start, "field 'llTimeStart' and method 'llTimeStartOnClick'");
    target.llTimeStart = Utils.castView(view, R.id.ll_time_start, "field 'llTimeStart'", LinearLayout.class);
    view2131231197 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled. A quick double tap therefore runs llTimeStartOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llTimeStartOnClick();
      }
    });
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_end, "field 'llTimeEnd' and method 'llTimeEndOnClick'");
    target.llTimeEnd = Utils.castView(view, R.id.ll_time_end, "field 'llTimeEnd'", LinearLayout.class);
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llTimeEndOnClick();
      }
    });
    target.llMineSalesDate = Utils.findRequiredViewAsType(source, R.id.ll_mine_sales_date, "field 'llMineSalesDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSalesPerformanceActivity target = this.target;
    // target is set to null before any field is cleared, so a repeated unbind fails here instead
    // of running on an object that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlSalesPerformance = null;
    target.rvSalesPerformance = null;
    target.srlSalesPerformance = null;
    target.tvTimeStart = null;
    target.llTimeStart = null;
    target.tvTimeEnd = null;
    target.llTimeEnd = null;
    target.llMineSalesDate = null;

    // Removing the listeners means the views stop holding the anonymous listeners, and through
    // them the activity.
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
  }
}
