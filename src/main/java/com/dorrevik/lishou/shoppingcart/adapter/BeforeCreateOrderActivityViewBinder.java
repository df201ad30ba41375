/*
 * Shows one order group (UserOrdersBean) as a row in a multitype list, with its activity name, a
 * nested product list, two coupon labels, the item count and a subtotal. onCreateViewHolder
 * inflates the row, and the holder sets up a nested RecyclerView with its own
 * BeforeCreateOrderListAdapter. onBindViewHolder fills the texts, passes the carts to that adapter
 * and subscribes to throttled taps on the two coupon rows. Those taps post EventBus events that
 * carry a coupon list and the row's position, so a subscriber can tell which group a choice
 * belongs to.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse;
import com.dorrevik.lishou.shoppingcart.entity.BeforeCreateOrderResponse.UserOrdersBean;
import com.dorrevik.lishou.shoppingcart.event.CouponSelectEvent;
import com.dorrevik.lishou.shoppingcart.event.ProductCouponSelectEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class BeforeCreateOrderActivityViewBinder extends
    ItemViewBinder<UserOrdersBean, BeforeCreateOrderActivityViewBinder.BeforeCreateOrderActivityHolder> {

  @NonNull @Override protected BeforeCreateOrderActivityHolder onCreateViewHolder(@NonNull LayoutInflater context,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View root = context.inflate(R.layout.item_before_create_order_activity, parent, false);
    return new BeforeCreateOrderActivityHolder(root);
  }

  @SuppressLint("CheckResult")
  @Override
  protected void onBindViewHolder(@NonNull BeforeCreateOrderActivityHolder holder, @NonNull UserOrdersBean item) {
    // The click handlers below call getPosition, which needs the adapter, so a binder that is not
    // registered with an adapter fails here at bind time.
    assertGetAdapterNonNull();
    // An empty activity name clears the label.
    if (!TextUtils.isEmpty(item.getActivityName())) {
      holder.tvBeforeCreateOrderBrandName.setText(item.getActivityName());
    } else {
      holder.tvBeforeCreateOrderBrandName.setText("");
    }

    // Holders are reused, so the nested list is replaced on every bind.
    holder.setPosts(item.getCarts());

    // The coupon label shows a chosen name when there is one; otherwise it shows "请选择" only when
    // some full-sub or discount coupon isAvailable. For example, two unavailable full-sub coupons
    // and a null discount list give "暂无可用".
    if (TextUtils.isEmpty(item.getCouponName())) {
      // && binds tighter than ||, so this reads as: a non-empty full-sub list, or a non-empty
      // discount list.
      if (item.getUserCouponVo().getFullSubCoupons() != null &&
          item.getUserCouponVo().getFullSubCoupons().size() > 0 ||
          item.getUserCouponVo().getDiscountCoupons() != null &&
              item.getUserCouponVo().getDiscountCoupons().size() > 0) {
        if (haveAbleCoupon(item.getUserCouponVo().getFullSubCoupons(), item.getUserCouponVo().getDiscountCoupons())) {
          holder.tvBeforeCreateOrderCouponName.setText("请选择");
        } else {
          holder.tvBeforeCreateOrderCouponName.setText("暂无可用");
        }
      } else {
        holder.tvBeforeCreateOrderCouponName.setText("暂无可用");
      }
    } else {
      holder.tvBeforeCreateOrderCouponName.setText(item.getCouponName());
    }

    // Unlike the label above, the product-coupon label does not check availability: any non-empty
    // single-coupon list gives "请选择".
    if (TextUtils.isEmpty(item.getProductCouponName())) {
      if (item.getUserCouponVo().getSingleCoupons() != null && item.getUserCouponVo().getSingleCoupons().size() > 0) {
        holder.tvBeforeCreateOrderProductCouponName.setText("请选择");
      } else {
        holder.tvBeforeCreateOrderProductCouponName.setText("暂无可用");
      }
    } else {
      holder.tvBeforeCreateOrderProductCouponName.setText(item.getProductCouponName());
    }

    // Plain concatenation, so a count of 3 shows as "共3件商品".
    holder.tvBeforeCreateOrderProductAmount.setText("共" + item.getCommoditiesCount() + "件商品");
    holder.tvBeforeCreateOrderProductPrice.setText("小计：￥" + item.getTotalAmount());

    // throttleFirst passes the first tap and drops further taps for one second, so a double tap
    // posts one event.
    RxView.clicks(holder.llBeforeCreateOrderSelectProductCoupon)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(new Consumer<Object>() {
          @Override public void accept(Object o) throws Exception {
            // With no single coupons the tap only shows a toast and no event is posted.
            if (item.getUserCouponVo().getSingleCoupons() == null || item.getUserCouponVo().getSingleCoupons().size() == 0){
              ToastUtils.showShort("暂无可用优惠券");
              return;
            }
            // getPosition is read at tap time, so the event carries the row's position when it is
            // tapped rather than when it was bound.
            EventBus.getDefault().post(
                new ProductCouponSelectEvent(item.getUserCouponVo().getSingleCoupons(),
                    getPosition(holder)));
          }
        });

    RxView.clicks(holder.llBeforeCreateOrderSelectCoupon)
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(new Consumer<Object>() {
          @Override public void accept(Object o) throws Exception {

            // The decision follows the label set during bind: the "暂无可用" text gives a toast
            // instead of an event, while a chosen coupon name lets the tap go on.
            if ("暂无可用".equals(holder.tvBeforeCreateOrderCouponName.getText().toString().trim())) {
              ToastUtils.showShort("暂无可用优惠券");
              return;
            }

            // Full-sub coupons go first and discount coupons after them, merged into one list of
            // the same bean type; null lists are skipped.
            List<UserOrdersBean.UserCouponVoBean.FullSubCouponsBean> coupons = new ArrayList<>();
            if (item.getUserCouponVo().getFullSubCoupons() != null) {
              coupons.addAll(item.getUserCouponVo().getFullSubCoupons());
            }
            if (item.getUserCouponVo().getDiscountCoupons() != null) {
              coupons.addAll(item.getUserCouponVo().getDiscountCoupons());
            }

            EventBus.getDefault().post(new CouponSelectEvent(coupons,
                getPosition(holder)));
          }
        });
  }

  private void assertGetAdapterNonNull() {
    //noinspection ConstantConditions
    if (getAdapter() == null) {
      throw new NullPointerException("getAdapter() == null");
    }
  }

  /**
   * Returns true at the first coupon whose isAvailable is true, checking full-sub coupons before
   * discount coupons. A failure while walking one list, including a null list, is printed and
   * treated as no match, so the other list is still checked: a null full-sub list with discount
   * coupons [unavailable, available] returns true.
   */
  private boolean haveAbleCoupon(List<UserOrdersBean.UserCouponVoBean.FullSubCouponsBean> fullSubCoupons,
                                 List<UserOrdersBean.UserCouponVoBean.FullSubCouponsBean> discountCoupons) {
    try {
      for (UserOrdersBean.UserCouponVoBean.FullSubCouponsBean bean : fullSubCoupons) {
        if(bean.isAvailable()) return true;
      }
    }catch (Exception e){
      e.printStackTrace();
    }

    try {
      for (UserOrdersBean.UserCouponVoBean.FullSubCouponsBean bean : discountCoupons){
        if(bean.isAvailable()) return true;
      }
    }catch (Exception e){
      e.printStackTrace();
    }

    return false;
  }


  /**
   * Holds the row's views; ButterKnife.bind fills the annotated fields before the nested list is
   * set up.
   */
  static class BeforeCreateOrderActivityHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_before_create_order_brand_name) TextView tvBeforeCreateOrderBrandName;
    @BindView(R.id.rv_before_create_order_product) RecyclerView rvBeforeCreateOrderProduct;
    @BindView(R.id.tv_before_create_order_product_coupon_name) TextView tvBeforeCreateOrderProductCouponName;
    @BindView(R.id.ll_before_create_order_select_product_coupon) LinearLayout llBeforeCreateOrderSelectProductCoupon;
    @BindView(R.id.tv_before_create_order_coupon_name) TextView tvBeforeCreateOrderCouponName;
    @BindView(R.id.ll_before_create_order_select_coupon) LinearLayout llBeforeCreateOrderSelectCoupon;
    @BindView(R.id.tv_before_create_order_freight) TextView tvBeforeCreateOrderFreight;
    @BindView(R.id.ll_before_create_order_freight) LinearLayout llBeforeCreateOrderFreight;
    @BindView(R.id.tv_before_create_order_product_amount) TextView tvBeforeCreateOrderProductAmount;
    @BindView(R.id.tv_before_create_order_product_price) TextView tvBeforeCreateOrderProductPrice;
    /**
     * One nested adapter per holder, created once and reused for every item bound to this holder.
     */
    private BeforeCreateOrderListAdapter mBeforeCreateOrderListAdapter;

    public BeforeCreateOrderActivityHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      //禁止嵌套滑动
      rvBeforeCreateOrderProduct.setNestedScrollingEnabled(false);
      // The nested list is a linear layout, and LinearSnapHelper settles it on the item nearest
      // its center when a fling ends.
      LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
      rvBeforeCreateOrderProduct.setLayoutManager(layoutManager);
      LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
      linearSnapHelper.attachToRecyclerView(rvBeforeCreateOrderProduct);
      mBeforeCreateOrderListAdapter = new BeforeCreateOrderListAdapter();
      rvBeforeCreateOrderProduct.setAdapter(mBeforeCreateOrderListAdapter);
    }

    /**
     * notifyDataSetChanged redraws every nested row after the new cart list is set.
     */
    private void setPosts(List<BeforeCreateOrderResponse.UserOrdersBean.CartsBean> item) {
      mBeforeCreateOrderListAdapter.setPosts(item);
      mBeforeCreateOrderListAdapter.notifyDataSetChanged();
    }
  }
}
