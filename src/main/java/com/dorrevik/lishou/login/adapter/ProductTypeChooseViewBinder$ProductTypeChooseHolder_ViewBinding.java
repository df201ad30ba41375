/*
 * Looks up the single label text view of a ProductTypeChooseHolder from its item view, and clears
 * that field in unbind. No listener is attached here.
 */
package com.dorrevik.lishou.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class ProductTypeChooseViewBinder$ProductTypeChooseHolder_ViewBinding implements Unbinder {
    private ProductTypeChooseViewBinder.ProductTypeChooseHolder target;

    @UiThread
    public ProductTypeChooseViewBinder$ProductTypeChooseHolder_ViewBinding(ProductTypeChooseViewBinder.ProductTypeChooseHolder target, View source) {
        this.target = target;

        // Throws if tv_brand_product is missing from the item view or is not a TextView.
        target.tvBrandProduct = Utils.findRequiredViewAsType(source, R.id.tv_brand_product, "field 'tvBrandProduct'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductTypeChooseViewBinder.ProductTypeChooseHolder target = this.target;
        // A second unbind on the same instance throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBrandProduct = null;
    }
}
