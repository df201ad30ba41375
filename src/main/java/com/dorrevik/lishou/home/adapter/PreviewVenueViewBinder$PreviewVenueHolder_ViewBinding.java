/*
 * Connects a PreviewVenueHolder's nine view fields to views inside a given root and later
 * disconnects them. The constructor looks each view up by its resource id and expected class and
 * stores it on the holder. unbind drops the holder reference and sets every field back to null,
 * and it may run only once per instance.
 */
package com.dorrevik.lishou.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.view.expandtextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PreviewVenueViewBinder$PreviewVenueHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It stays non-null until unbind, which uses null to detect a second call.
   */
  private PreviewVenueViewBinder.PreviewVenueHolder target;

  @UiThread
  public PreviewVenueViewBinder$PreviewVenueHolder_ViewBinding(
      PreviewVenueViewBinder.PreviewVenueHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is not of the given class;
    // the quoted string names the field in that error message.
    target.ivBrandIcon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'ivBrandIcon'", CircleImageView.class);
    target.ivBrandName = Utils.findRequiredViewAsType(source, R.id.iv_brand_name, "field 'ivBrandName'", TextView.class);
    target.ivLikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_like_icon, "field 'ivLikeIcon'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.etvBrandIntro = Utils.findRequiredViewAsType(source, R.id.etv_brand_intro, "field 'etvBrandIntro'", ExpandableTextView.class);
    target.tvFullText = Utils.findRequiredViewAsType(source, R.id.tv_full_text, "field 'tvFullText'", TextView.class);
    target.ivBrandIntroImg = Utils.findRequiredViewAsType(source, R.id.iv_brand_intro_img, "field 'ivBrandIntroImg'", ImageView.class);
    target.cvBrandCountdown = Utils.findRequiredViewAsType(source, R.id.cv_brand_countdown, "field 'cvBrandCountdown'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewVenueViewBinder.PreviewVenueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above and throws.
    this.target = null;

    target.ivBrandIcon = null;
    target.ivBrandName = null;
    target.ivLikeIcon = null;
    target.tvLike = null;
    target.llLike = null;
    target.etvBrandIntro = null;
    target.tvFullText = null;
    target.ivBrandIntroImg = null;
    target.cvBrandCountdown = null;
  }
}
