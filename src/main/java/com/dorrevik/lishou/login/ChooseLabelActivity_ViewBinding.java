/*
 * Butter Knife binding for ChooseLabelActivity: it assigns the activity's three views and sends
 * taps on the skip view to tvJumpOverOnclick. The complete button is bound as a field only,
 * because the activity handles its taps through an RxView subscription. unbind clears the fields
 * and the one listener, and throws if called twice.
 */
package com.dorrevik.lishou.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

/**
 * 选择喜欢的品牌
 */

public class ChooseLabelActivity_ViewBinding implements Unbinder {
    private ChooseLabelActivity target;

    /**
     * Only the skip view gets a click listener here, so it is the only view kept for unbind.
     */
    private View tvJumpOverView;

    @UiThread
    public ChooseLabelActivity_ViewBinding(ChooseLabelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseLabelActivity_ViewBinding(final ChooseLabelActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_jump_over, "field 'tvJumpOver' and method 'tvJumpOverOnclick'");
        target.tvJumpOver = Utils.castView(view, R.id.tv_jump_over, "field 'tvJumpOver'", TextView.class);
        tvJumpOverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvJumpOverOnclick();
            }
        });
        target.rvChooseBrand = Utils.findRequiredViewAsType(source, R.id.rv_choose_brand, "field 'rvChooseBrand'", RecyclerView.class);
        target.tvChooseLikeComplete = Utils.findRequiredViewAsType(source, R.id.tv_choose_like_complete, "field 'tvChooseLikeComplete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseLabelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJumpOver = null;
        target.rvChooseBrand = null;
        target.tvChooseLikeComplete = null;

        // Detaching the listener drops the anonymous class that captures target.
        tvJumpOverView.setOnClickListener(null);
        tvJumpOverView = null;
    }
}
