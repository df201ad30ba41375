/*
 * Fills SuggestionBoxActivity's four view fields from its layout and routes taps on the submit
 * view to tvSuggestionSubmitOnClick; unbind clears the fields and removes that listener. Each
 * lookup is required, so a missing id or a wrong view type fails during binding instead of leaving
 * a null field.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class SuggestionBoxActivity_ViewBinding implements Unbinder {
  private SuggestionBoxActivity target;

  /**
   * Held only so unbind can detach the submit listener.
   */
  private View tvSuggestionSubmitView;

  @UiThread
  public SuggestionBoxActivity_ViewBinding(SuggestionBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionBoxActivity_ViewBinding(final SuggestionBoxActivity target, View source) {
    this.target = target;

    View view;
    target.etSuggestionContent = Utils.findRequiredViewAsType(source, R.id.et_suggestion_content, "field 'etSuggestionContent'", EditText.class);
    target.etSuggestionName = Utils.findRequiredViewAsType(source, R.id.et_suggestion_name, "field 'etSuggestionName'", EditText.class);
    target.etSuggestionPhone = Utils.findRequiredViewAsType(source, R.id.et_suggestion_phone, "field 'etSuggestionPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_suggestion_submit, "field 'tvSuggestionSubmit' and method 'tvSuggestionSubmitOnClick'");
    target.tvSuggestionSubmit = Utils.castView(view, R.id.tv_suggestion_submit, "field 'tvSuggestionSubmit'", TextView.class);
    tvSuggestionSubmitView = view;
    // Clicks pass through a DebouncingOnClickListener, which filters rapid repeats before calling
    // the activity's submit method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSuggestionSubmitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionBoxActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSuggestionContent = null;
    target.etSuggestionName = null;
    target.etSuggestionPhone = null;
    target.tvSuggestionSubmit = null;

    tvSuggestionSubmitView.setOnClickListener(null);
    tvSuggestionSubmitView = null;
  }
}
