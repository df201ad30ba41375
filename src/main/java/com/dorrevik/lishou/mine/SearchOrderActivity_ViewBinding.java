/*
 * Connects SearchOrderActivity's view fields and click methods to the views under a given root,
 * and undoes that on unbind. The constructor looks up each view by id and assigns it; the close
 * icon and the cancel label also get click listeners that call the activity's handlers. unbind
 * clears the fields and those listeners, and can run only once.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class SearchOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null here to detect a second call.
   */
  private SearchOrderActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View ivSearchOrderCloseView;
  private View tvSearchOrderCancelView;

  @UiThread
  public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
    // Uses the window's decor view as the root, so the activity's views must already be in the
    // window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a view of another type throws instead of leaving the
    // field null.
    target.etSearchOrder = Utils.findRequiredViewAsType(source, R.id.et_search_order, "field 'etSearchOrder'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_order_close, "field 'ivSearchOrderClose' and method 'ivSearchOrderCloseOnClick'");
    target.ivSearchOrderClose = Utils.castView(view, R.id.iv_search_order_close, "field 'ivSearchOrderClose'", ImageView.class);
    ivSearchOrderCloseView = view;
    // The debouncing listener ignores a tap that arrives before the previous handled click has
    // settled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivSearchOrderCloseOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_order_cancel, "field 'tvSearchOrderCancel' and method 'tvSearchOrderCancelOnClick'");
    target.tvSearchOrderCancel = Utils.castView(view, R.id.tv_search_order_cancel, "field 'tvSearchOrderCancel'", TextView.class);
    tvSearchOrderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvSearchOrderCancelOnClick();
      }
    });
    target.tbShoppingCart = Utils.findRequiredViewAsType(source, R.id.tb_shopping_cart, "field 'tbShoppingCart'", Toolbar.class);
    target.rvSearchOrder = Utils.findRequiredViewAsType(source, R.id.rv_search_order, "field 'rvSearchOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call reaches the throw above.
    this.target = null;

    target.etSearchOrder = null;
    target.ivSearchOrderClose = null;
    target.tvSearchOrderCancel = null;
    target.tbShoppingCart = null;
    target.rvSearchOrder = null;

    // Removing the listeners stops the views from holding references back to the activity.
    ivSearchOrderCloseView.setOnClickListener(null);
    ivSearchOrderCloseView = null;
    tvSearchOrderCancelView.setOnClickListener(null);
    tvSearchOrderCancelView = null;
  }
}
