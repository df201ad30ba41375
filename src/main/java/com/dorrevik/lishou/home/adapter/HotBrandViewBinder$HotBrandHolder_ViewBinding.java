/*
 * Wires the views of one hot-brand row holder to the matching views in its row layout, and later
 * releases them. The constructor looks up each view by id under the given root, casts it to the
 * field's type and stores it straight into the holder. unbind then drops the stored holder and
 * nulls each of those fields so the views can be released. Construction must come before unbind,
 * and unbind may run only once per instance.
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

public class HotBrandViewBinder$HotBrandHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is non-null from construction until the first unbind,
     * and that is how a second unbind is detected.
     */
    private HotBrandViewBinder.HotBrandHolder target;

    @UiThread
    public HotBrandViewBinder$HotBrandHolder_ViewBinding(HotBrandViewBinder.HotBrandHolder target, View source) {
        this.target = target;

        // Each lookup is required. If the id is absent under source, or the view is not of the
        // given class, the ButterKnife helper throws with the quoted field name in its message, so
        // the layout ids and field types must stay in step.
        target.ivBrandIcon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'ivBrandIcon'", CircleImageView.class);
        target.ivBrandName = Utils.findRequiredViewAsType(source, R.id.iv_brand_name, "field 'ivBrandName'", TextView.class);
        target.ivLikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_like_icon, "field 'ivLikeIcon'", ImageView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        target.etvBrandIntro = Utils.findRequiredViewAsType(source, R.id.etv_brand_intro, "field 'etvBrandIntro'", ExpandableTextView.class);
        target.tvFullText = Utils.findRequiredViewAsType(source, R.id.tv_full_text, "field 'tvFullText'", TextView.class);
        target.ivBrandIntroImg = Utils.findRequiredViewAsType(source, R.id.iv_brand_intro_img, "field 'ivBrandIntroImg'", ImageView.class);
        target.cvBrandCountdown = Utils.findRequiredViewAsType(source, R.id.cv_brand_countdown, "field 'cvBrandCountdown'", CountdownView.class);
        target.tvShareH5 = Utils.findRequiredViewAsType(source, R.id.tv_share_h5, "field 'tvShareH5'", TextView.class);
        target.tvHotBrandTimeType = Utils.findRequiredViewAsType(source, R.id.tv_hot_brand_time_type, "field 'tvHotBrandTimeType'", TextView.class);
        target.tvHotBrandCrossBorder = Utils.findRequiredViewAsType(source, R.id.tv_hot_brand_cross_border, "field 'tvHotBrandCrossBorder'", TextView.class);
        target.tvAddShop = Utils.findRequiredViewAsType(source, R.id.tv_add_shop, "field 'tvAddShop'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is reset, so the view fields below can still be
        // nulled after this.target is cleared.
        HotBrandViewBinder.HotBrandHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so a repeated call fails at the check above instead of
        // running again.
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
        target.tvShareH5 = null;
        target.tvHotBrandTimeType = null;
        target.tvHotBrandCrossBorder = null;
        target.tvAddShop = null;
    }
}
