/*
 * Finds the twenty-eight view fields of the refund detail screen by id and casts each to its
 * declared widget type: status and time labels, product info, after-sale contact and address
 * views, and two RecyclerViews. No click listeners are attached, so unbind only has to null those
 * same fields. A missing view or a wrong type fails as soon as the binding is built, and unbind
 * can run only once.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

public class RefundDetialActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards means the bindings are already cleared.
     */
    private RefundDetialActivity target;

    @UiThread
    public RefundDetialActivity_ViewBinding(RefundDetialActivity target) {
        // Uses the decor view as the lookup root so ids anywhere in the activity's window are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundDetialActivity_ViewBinding(RefundDetialActivity target, View source) {
        this.target = target;

        // Each call checks both that the id exists and that the view has the expected type; the
        // first failure throws and leaves every later field unassigned.
        target.tvRefundDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_status, "field 'tvRefundDetailStatus'", TextView.class);
        target.tvRefundDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_time, "field 'tvRefundDetailTime'", TextView.class);
        target.tvRefundDetailAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_amount, "field 'tvRefundDetailAmount'", TextView.class);
        // This list and rvRefundDetail further down are both bound by type only; no adapter or
        // layout manager is set in this class.
        target.rvRefundDetailType = Utils.findRequiredViewAsType(source, R.id.rv_refund_detail_type, "field 'rvRefundDetailType'", RecyclerView.class);
        target.ivRefundDetailProductLogo = Utils.findRequiredViewAsType(source, R.id.iv_refund_detail_product_logo, "field 'ivRefundDetailProductLogo'", ImageView.class);
        target.tvRefundDetailProductName = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_product_name, "field 'tvRefundDetailProductName'", TextView.class);
        target.tvRefundDetailProductSpec = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_product_spec, "field 'tvRefundDetailProductSpec'", TextView.class);
        target.tvRefundDetailReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_reason, "field 'tvRefundDetailReason'", TextView.class);
        target.tvRefundDetailOtherAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_other_amount, "field 'tvRefundDetailOtherAmount'", TextView.class);
        target.tvRefundDetailIntro = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_intro, "field 'tvRefundDetailIntro'", TextView.class);
        target.tvRefundDetailOtherTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_other_time, "field 'tvRefundDetailOtherTime'", TextView.class);
        target.tvRefundDetailCode = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_code, "field 'tvRefundDetailCode'", TextView.class);
        target.rvRefundDetail = Utils.findRequiredViewAsType(source, R.id.rv_refund_detail, "field 'rvRefundDetail'", RecyclerView.class);
        target.tvRefundDetailContactServer = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_contact_server, "field 'tvRefundDetailContactServer'", TextView.class);
        target.tvRefundDetailOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_option_one, "field 'tvRefundDetailOptionOne'", TextView.class);
        target.tvRefundDetailOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_option_two, "field 'tvRefundDetailOptionTwo'", TextView.class);
        // These LinearLayout containers are bound like any other view; this class does not change
        // their visibility.
        target.llOnlyRefund = Utils.findRequiredViewAsType(source, R.id.ll_only_refund, "field 'llOnlyRefund'", LinearLayout.class);
        target.tvAfterSaleAddress = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_address, "field 'tvAfterSaleAddress'", TextView.class);
        target.tvAfterSaleContact = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_contact, "field 'tvAfterSaleContact'", TextView.class);
        target.tvAfterSaleMobile = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_mobile, "field 'tvAfterSaleMobile'", TextView.class);
        // Bound as a plain TextView with no listener set by this binding.
        target.tvCopyAfterSaleMobile = Utils.findRequiredViewAsType(source, R.id.tv_copy_after_sale_mobile, "field 'tvCopyAfterSaleMobile'", TextView.class);
        target.llAfterSale = Utils.findRequiredViewAsType(source, R.id.ll_after_sale, "field 'llAfterSale'", LinearLayout.class);
        // The two after-sale text inputs are bound by type only; reading what is typed into them
        // is left to the activity.
        target.etAfterSaleAddressCompany = Utils.findRequiredViewAsType(source, R.id.et_after_sale_address_company, "field 'etAfterSaleAddressCompany'", EditText.class);
        target.etAfterSaleAddressCode = Utils.findRequiredViewAsType(source, R.id.et_after_sale_address_code, "field 'etAfterSaleAddressCode'", EditText.class);
        target.llAfterSaleAddress = Utils.findRequiredViewAsType(source, R.id.ll_after_sale_address, "field 'llAfterSaleAddress'", LinearLayout.class);
        target.tvAfterSaleRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_refuse_reason, "field 'tvAfterSaleRefuseReason'", TextView.class);
        target.tvAfterSaleRefuseExpress = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_refuse_express, "field 'tvAfterSaleRefuseExpress'", TextView.class);
        // Last lookup; the fields set here match, one for one, the fields cleared in unbind.
        target.llAfterSaleRefuse = Utils.findRequiredViewAsType(source, R.id.ll_after_sale_refuse, "field 'llAfterSaleRefuse'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundDetialActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling in the same order as the constructor keeps the two lists easy to compare; any
        // field added there needs a matching line here, or the activity keeps a reference into its
        // view hierarchy.
        target.tvRefundDetailStatus = null;
        target.tvRefundDetailTime = null;
        target.tvRefundDetailAmount = null;
        target.rvRefundDetailType = null;
        target.ivRefundDetailProductLogo = null;
        target.tvRefundDetailProductName = null;
        target.tvRefundDetailProductSpec = null;
        target.tvRefundDetailReason = null;
        target.tvRefundDetailOtherAmount = null;
        target.tvRefundDetailIntro = null;
        target.tvRefundDetailOtherTime = null;
        target.tvRefundDetailCode = null;
        target.rvRefundDetail = null;
        target.tvRefundDetailContactServer = null;
        target.tvRefundDetailOptionOne = null;
        target.tvRefundDetailOptionTwo = null;
        target.llOnlyRefund = null;
        target.tvAfterSaleAddress = null;
        target.tvAfterSaleContact = null;
        target.tvAfterSaleMobile = null;
        target.tvCopyAfterSaleMobile = null;
        target.llAfterSale = null;
        target.etAfterSaleAddressCompany = null;
        target.etAfterSaleAddressCode = null;
        target.llAfterSaleAddress = null;
        target.tvAfterSaleRefuseReason = null;
        target.tvAfterSaleRefuseExpress = null;
        target.llAfterSaleRefuse = null;
    }
}
