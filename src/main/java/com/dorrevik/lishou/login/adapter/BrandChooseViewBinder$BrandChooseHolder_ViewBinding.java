/*
 * Fills a BrandChooseHolder's label and nested-list fields from its item view, and clears them in
 * unbind. No listeners are set here, so unbinding only nulls the two fields and the target
 * reference.
 */
package com.dorrevik.lishou.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class BrandChooseViewBinder$BrandChooseHolder_ViewBinding implements Unbinder {
    private BrandChooseViewBinder.BrandChooseHolder target;

    @UiThread
    public BrandChooseViewBinder$BrandChooseHolder_ViewBinding(BrandChooseViewBinder.BrandChooseHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the item view or the view is not the
        // expected type.
        target.tvLabelType = Utils.findRequiredViewAsType(source, R.id.tv_label_type, "field 'tvLabelType'", TextView.class);
        target.rvChooseProduct = Utils.findRequiredViewAsType(source, R.id.rv_choose_product, "field 'rvChooseProduct'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandChooseViewBinder.BrandChooseHolder target = this.target;
        // Guards against a second unbind on the same instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabelType = null;
        target.rvChooseProduct = null;
    }
}
