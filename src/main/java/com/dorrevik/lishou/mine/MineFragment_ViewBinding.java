/*
 * Looks up each view of the mine screen in the given root view by its resource id, stores it in
 * the matching field of the MineFragment, and clears those fields again on unbind. The constructor
 * must run on the UI thread after the layout is inflated. Utils.findRequiredViewAsType throws
 * IllegalStateException, quoting the field description, if an id is missing from the layout or the
 * view is not of the expected class. unbind may be called at most once per instance, because the
 * first call sets target to null and a second call throws.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment only from construction until unbind, and keeps no reference of its own to the
 * views, only the one target reference.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the bindings as cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup searches the whole source tree, so every id must be unique within it. The first
    // missing or wrongly typed view stops the constructor with an exception, which leaves the
    // later fields unset.
    target.civMineHead = Utils.findRequiredViewAsType(source, R.id.civ_mine_head, "field 'civMineHead'", CircleImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMineVip = Utils.findRequiredViewAsType(source, R.id.tv_mine_vip, "field 'tvMineVip'", TextView.class);
    target.ivMineSite = Utils.findRequiredViewAsType(source, R.id.iv_mine_site, "field 'ivMineSite'", ImageView.class);
    target.tvMineNumbering = Utils.findRequiredViewAsType(source, R.id.tv_mine_numbering, "field 'tvMineNumbering'", TextView.class);
    target.tvLevelRule = Utils.findRequiredViewAsType(source, R.id.tv_level_rule, "field 'tvLevelRule'", TextView.class);
    target.llSeeAllOrder = Utils.findRequiredViewAsType(source, R.id.ll_see_all_order, "field 'llSeeAllOrder'", LinearLayout.class);
    target.llPendingPayment = Utils.findRequiredViewAsType(source, R.id.ll_pending_payment, "field 'llPendingPayment'", LinearLayout.class);
    target.llToBeDelivered = Utils.findRequiredViewAsType(source, R.id.ll_to_be_delivered, "field 'llToBeDelivered'", LinearLayout.class);
    target.llPendingReceipt = Utils.findRequiredViewAsType(source, R.id.ll_pending_receipt, "field 'llPendingReceipt'", LinearLayout.class);
    target.llCompleted = Utils.findRequiredViewAsType(source, R.id.ll_completed, "field 'llCompleted'", LinearLayout.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.llMineLike = Utils.findRequiredViewAsType(source, R.id.ll_mine_like, "field 'llMineLike'", LinearLayout.class);
    target.llInviteFriends = Utils.findRequiredViewAsType(source, R.id.ll_invite_friends, "field 'llInviteFriends'", LinearLayout.class);
    target.llSuggestionBox = Utils.findRequiredViewAsType(source, R.id.ll_suggestion_box, "field 'llSuggestionBox'", LinearLayout.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.tvOrderBadgeOne = Utils.findRequiredViewAsType(source, R.id.tv_order_badge_one, "field 'tvOrderBadgeOne'", TextView.class);
    target.tvOrderBadgeTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_badge_two, "field 'tvOrderBadgeTwo'", TextView.class);
    target.tvOrderBadgeThree = Utils.findRequiredViewAsType(source, R.id.tv_order_badge_three, "field 'tvOrderBadgeThree'", TextView.class);
    target.tvOrderBadgeFour = Utils.findRequiredViewAsType(source, R.id.tv_order_badge_four, "field 'tvOrderBadgeFour'", TextView.class);
    // Each balance, purchasing and sales figure has three views to keep in step when the layout
    // changes: a label view, a value view and, further down, a container row.
    target.tvMineAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_mine_account_balance, "field 'tvMineAccountBalance'", TextView.class);
    target.tvMineAccountBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_mine_account_balance_value, "field 'tvMineAccountBalanceValue'", TextView.class);
    target.tvMineTodayPurchasing = Utils.findRequiredViewAsType(source, R.id.tv_mine_today_purchasing, "field 'tvMineTodayPurchasing'", TextView.class);
    target.tvMineTodayPurchasingValue = Utils.findRequiredViewAsType(source, R.id.tv_mine_today_purchasing_value, "field 'tvMineTodayPurchasingValue'", TextView.class);
    target.tvMineTodaySales = Utils.findRequiredViewAsType(source, R.id.tv_mine_today_sales, "field 'tvMineTodaySales'", TextView.class);
    target.tvMineTodaySalesValue = Utils.findRequiredViewAsType(source, R.id.tv_mine_today_sales_value, "field 'tvMineTodaySalesValue'", TextView.class);
    target.ivMineOpenShop = Utils.findRequiredViewAsType(source, R.id.iv_mine_open_shop, "field 'ivMineOpenShop'", ImageView.class);
    target.llPersonalAccount = Utils.findRequiredViewAsType(source, R.id.ll_personal_account, "field 'llPersonalAccount'", LinearLayout.class);
    target.llMineAccountBalance = Utils.findRequiredViewAsType(source, R.id.ll_mine_account_balance, "field 'llMineAccountBalance'", LinearLayout.class);
    target.llMineTodayPurchasing = Utils.findRequiredViewAsType(source, R.id.ll_mine_today_purchasing, "field 'llMineTodayPurchasing'", LinearLayout.class);
    target.llMineTodaySales = Utils.findRequiredViewAsType(source, R.id.ll_mine_today_sales, "field 'llMineTodaySales'", LinearLayout.class);
    target.llMineCoupon = Utils.findRequiredViewAsType(source, R.id.ll_mine_coupon, "field 'llMineCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // second call finds null and throws instead of running again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view hierarchy, so the views can
    // be collected while the fragment lives on. Any field added in the constructor must also be
    // cleared here.
    target.civMineHead = null;
    target.tvMineName = null;
    target.tvMineVip = null;
    target.ivMineSite = null;
    target.tvMineNumbering = null;
    target.tvLevelRule = null;
    target.llSeeAllOrder = null;
    target.llPendingPayment = null;
    target.llToBeDelivered = null;
    target.llPendingReceipt = null;
    target.llCompleted = null;
    target.llRefund = null;
    target.llMineLike = null;
    target.llInviteFriends = null;
    target.llSuggestionBox = null;
    target.llAbout = null;
    target.tvOrderBadgeOne = null;
    target.tvOrderBadgeTwo = null;
    target.tvOrderBadgeThree = null;
    target.tvOrderBadgeFour = null;
    target.tvMineAccountBalance = null;
    target.tvMineAccountBalanceValue = null;
    target.tvMineTodayPurchasing = null;
    target.tvMineTodayPurchasingValue = null;
    target.tvMineTodaySales = null;
    target.tvMineTodaySalesValue = null;
    target.ivMineOpenShop = null;
    target.llPersonalAccount = null;
    target.llMineAccountBalance = null;
    target.llMineTodayPurchasing = null;
    target.llMineTodaySales = null;
    target.llMineCoupon = null;
  }
}
