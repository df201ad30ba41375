/*
 * Connects MainActivity's view fields to the views found under a root view, and later clears them.
 * The constructor looks up each required view by id, checks its type and stores it directly in the
 * activity's fields. The close-drawer image also gets a click listener that calls back into the
 * activity. unbind nulls every one of those fields and removes that listener. It can run only once
 * per binding, because a second call finds target already null and throws.
 */
package com.dorrevik.lishou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131231000;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // This form searches from the window's decor view, so setContentView must already have run, or
    // the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.contentContainerMain = Utils.findRequiredViewAsType(source, R.id.contentContainer_main, "field 'contentContainerMain'", FrameLayout.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbServe = Utils.findRequiredViewAsType(source, R.id.rb_serve, "field 'rbServe'", RadioButton.class);
    target.rbShoppingcart = Utils.findRequiredViewAsType(source, R.id.rb_shoppingcart, "field 'rbShoppingcart'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.rgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgGroup'", RadioGroup.class);
    target.tvHomeBadge = Utils.findRequiredViewAsType(source, R.id.tv_home_badge, "field 'tvHomeBadge'", TextView.class);
    target.tvServeBadge = Utils.findRequiredViewAsType(source, R.id.tv_serve_badge, "field 'tvServeBadge'", TextView.class);
    target.tvForwardBadge = Utils.findRequiredViewAsType(source, R.id.tv_forward_badge, "field 'tvForwardBadge'", TextView.class);
    target.tvShoppingcartBadge = Utils.findRequiredViewAsType(source, R.id.tv_shoppingcart_badge, "field 'tvShoppingcartBadge'", TextView.class);
    target.tvMineBadge = Utils.findRequiredViewAsType(source, R.id.tv_mine_badge, "field 'tvMineBadge'", TextView.class);
    target.llFastForward = Utils.findRequiredViewAsType(source, R.id.ll_fast_forward, "field 'llFastForward'", LinearLayout.class);
    target.flMainBottom = Utils.findRequiredViewAsType(source, R.id.fl_main_bottom, "field 'flMainBottom'", FrameLayout.class);
    target.llMainDrawer = Utils.findRequiredViewAsType(source, R.id.ll_main_drawer, "field 'llMainDrawer'", LinearLayout.class);
    target.dlMain = Utils.findRequiredViewAsType(source, R.id.dl_main, "field 'dlMain'", DrawerLayout.class);
    // The close-drawer view is first fetched untyped because one instance serves three purposes:
    // it is cast into ivCloseDrawer, kept in view2131231000, and given the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_close_drawer, "field 'ivCloseDrawer' and method 'ivCloseDrawerOnClick'");
    target.ivCloseDrawer = Utils.castView(view, R.id.iv_close_drawer, "field 'ivCloseDrawer'", ImageView.class);
    view2131231000 = view;
    // The debouncing listener turns a burst of quick taps into a single ivCloseDrawerOnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivCloseDrawerOnClick();
      }
    });
    // The RecyclerView is bound after the drawer wiring, but order does not matter here because
    // every lookup is independent.
    target.rvBroadcastBrand = Utils.findRequiredViewAsType(source, R.id.rv_broadcast_brand, "field 'rvBroadcastBrand'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before releasing the fields makes a repeated unbind fail immediately rather
    // than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainerMain = null;
    target.rbHome = null;
    target.rbServe = null;
    target.rbShoppingcart = null;
    target.rbMine = null;
    target.rgGroup = null;
    target.tvHomeBadge = null;
    target.tvServeBadge = null;
    target.tvForwardBadge = null;
    target.tvShoppingcartBadge = null;
    target.tvMineBadge = null;
    target.llFastForward = null;
    target.flMainBottom = null;
    target.llMainDrawer = null;
    target.dlMain = null;
    target.ivCloseDrawer = null;
    target.rvBroadcastBrand = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // activity reachable.
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
  }
}
