/*
 * Wires a row holder to its views: the constructor looks up six views in the row by id and stores
 * each one, cast to its type, in the matching holder field, and unbind later nulls those fields so
 * the holder stops pointing at the views.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.lishou.R;

public class AttentionViewBinder$AttentionHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
   */
  private AttentionViewBinder.AttentionHolder target;

  @UiThread
  public AttentionViewBinder$AttentionHolder_ViewBinding(AttentionViewBinder.AttentionHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view by id, and the quoted field name only labels the error
    // raised if that view is missing or of another type.
    target.tvAttentionName = Utils.findRequiredViewAsType(source, R.id.tv_attention_name, "field 'tvAttentionName'", TextView.class);
    target.tvAttentionStatus = Utils.findRequiredViewAsType(source, R.id.tv_attention_status, "field 'tvAttentionStatus'", TextView.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.ivChooseTrash = Utils.findRequiredViewAsType(source, R.id.iv_choose_trash, "field 'ivChooseTrash'", ImageView.class);
    target.llChooseWrapper = Utils.findRequiredViewAsType(source, R.id.ll_choose_wrapper, "field 'llChooseWrapper'", LinearLayout.class);
    target.slAttention = Utils.findRequiredViewAsType(source, R.id.sl_attention, "field 'slAttention'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionViewBinder.AttentionHolder target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttentionName = null;
    target.tvAttentionStatus = null;
    target.ivAttention = null;
    target.ivChooseTrash = null;
    target.llChooseWrapper = null;
    target.slAttention = null;
  }
}
