/*
 * Butter Knife binding for ChooseDealerActivity: it finds the activity's views, assigns them to
 * its fields and sends taps on four of them to the matching handler methods. Views that get a
 * click handler are also kept here so unbind can remove their listeners; the rest are only
 * assigned to the target. unbind may run once and clears both sides, so the activity's fields and
 * the views' listeners no longer refer to each other.
 */
package com.dorrevik.lishou.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

/**
 * 选择经销商角色 采购商，批发商
 */

public class ChooseDealerActivity_ViewBinding implements Unbinder {
    private ChooseDealerActivity target;

    /**
     * Kept only for views that received a click listener, so unbind can detach it.
     */
    private View llPurchasingView;
    private View llWholesalerView;
    private View textInvitationLoginView;
    private View tvHowToGetInvitationCodeView;

    /**
     * Binds against the activity's decor view, which holds the content the activity has set.
     */
    @UiThread
    public ChooseDealerActivity_ViewBinding(ChooseDealerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is absent from source, so a layout missing any of
     * these views fails here rather than on first use.
     */
    @UiThread
    public ChooseDealerActivity_ViewBinding(final ChooseDealerActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_purchasing, "field 'llPurchasing' and method 'llPurchasingOnClick'");
        target.llPurchasing = Utils.castView(view, R.id.ll_purchasing, "field 'llPurchasing'", LinearLayout.class);
        llPurchasingView = view;
        // The debouncing listener ignores further taps on any Butter Knife-bound view until the
        // main thread re-enables clicks, so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llPurchasingOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wholesaler, "field 'llWholesaler' and method 'llWholesalerOnClick'");
        target.llWholesaler = Utils.castView(view, R.id.ll_wholesaler, "field 'llWholesaler'", LinearLayout.class);
        llWholesalerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llWholesalerOnClick();
            }
        });
        // The input and the two images have no handler, so they are assigned with a typed lookup
        // and no View is kept for them.
        target.editInvitationCode = Utils.findRequiredViewAsType(source, R.id.edit_invitation_code, "field 'editInvitationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_invitation_login, "field 'textInvitationLogin' and method 'textInvitationLoginOnClick'");
        target.textInvitationLogin = Utils.castView(view, R.id.text_invitation_login, "field 'textInvitationLogin'", TextView.class);
        textInvitationLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textInvitationLoginOnClick();
            }
        });
        target.ivPurchasing = Utils.findRequiredViewAsType(source, R.id.iv_purchasing, "field 'ivPurchasing'", ImageView.class);
        target.ivWholesaler = Utils.findRequiredViewAsType(source, R.id.iv_wholesaler, "field 'ivWholesaler'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_how_to_get_invitation_code, "field 'tvHowToGetInvitationCode' and method 'tvHowToGetInvitationCodeOnclick'");
        target.tvHowToGetInvitationCode = Utils.castView(view, R.id.tv_how_to_get_invitation_code, "field 'tvHowToGetInvitationCode'", TextView.class);
        tvHowToGetInvitationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvHowToGetInvitationCodeOnclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseDealerActivity target = this.target;
        // A second call fails with IllegalStateException instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPurchasing = null;
        target.llWholesaler = null;
        target.editInvitationCode = null;
        target.textInvitationLogin = null;
        target.ivPurchasing = null;
        target.ivWholesaler = null;
        target.tvHowToGetInvitationCode = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        llPurchasingView.setOnClickListener(null);
        llPurchasingView = null;
        llWholesalerView.setOnClickListener(null);
        llWholesalerView = null;
        textInvitationLoginView.setOnClickListener(null);
        textInvitationLoginView = null;
        tvHowToGetInvitationCodeView.setOnClickListener(null);
        tvHowToGetInvitationCodeView = null;
    }
}
