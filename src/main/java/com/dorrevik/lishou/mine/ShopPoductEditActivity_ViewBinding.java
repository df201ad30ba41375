/*
 * Connects ShopPoductEditActivity's annotated fields to views in its layout and sends taps on the
 * completion text to the activity's handler. The constructor looks up each view by ID and assigns
 * it into the activity. unbind reverses that by nulling those fields and detaching the listener,
 * and it can succeed only once per binding.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ShopPoductEditActivity_ViewBinding implements Unbinder {
  private ShopPoductEditActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View tvShopProductEditCompleteView;

  @UiThread
  public ShopPoductEditActivity_ViewBinding(ShopPoductEditActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopPoductEditActivity_ViewBinding(final ShopPoductEditActivity target, View source) {
    this.target = target;

    View view;
    target.tvShopProductEditName = Utils.findRequiredViewAsType(source, R.id.tv_shop_product_edit_name, "field 'tvShopProductEditName'", TextView.class);
    target.rvShopProductEditImg = Utils.findRequiredViewAsType(source, R.id.rv_shop_product_edit_img, "field 'rvShopProductEditImg'", RecyclerView.class);
    target.etShopProductIntro = Utils.findRequiredViewAsType(source, R.id.et_shop_product_intro, "field 'etShopProductIntro'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_product_edit_complete, "field 'tvShopProductEditComplete' and method 'tvShopProductEditCompleteOnClick'");
    target.tvShopProductEditComplete = Utils.castView(view, R.id.tv_shop_product_edit_complete, "field 'tvShopProductEditComplete'", TextView.class);
    tvShopProductEditCompleteView = view;
    // The debouncing listener drops quick repeat taps, so one fast double tap does not run the
    // completion handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvShopProductEditCompleteOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPoductEditActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of running
    // on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopProductEditName = null;
    target.rvShopProductEditImg = null;
    target.etShopProductIntro = null;
    target.tvShopProductEditComplete = null;

    tvShopProductEditCompleteView.setOnClickListener(null);
    tvShopProductEditCompleteView = null;
  }
}
