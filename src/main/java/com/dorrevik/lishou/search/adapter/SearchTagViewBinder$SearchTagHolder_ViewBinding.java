/*
 * Finds the tag text view by id for a SearchTagHolder and sets it to null on unbind. The binding
 * can be released only once.
 */
package com.dorrevik.lishou.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class SearchTagViewBinder$SearchTagHolder_ViewBinding implements Unbinder {
  private SearchTagViewBinder.SearchTagHolder target;

  @UiThread
  public SearchTagViewBinder$SearchTagHolder_ViewBinding(SearchTagViewBinder.SearchTagHolder target,
      View source) {
    this.target = target;

    target.tvSearchTag = Utils.findRequiredViewAsType(source, R.id.tv_search_tag, "field 'tvSearchTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagViewBinder.SearchTagHolder target = this.target;
    // target is null after the first unbind, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchTag = null;
  }
}
