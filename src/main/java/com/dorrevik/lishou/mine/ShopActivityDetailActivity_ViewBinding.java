/*
 * Connects ShopActivityDetailActivity's view fields and two click methods to the views under a
 * given root, and undoes that on unbind. The constructor resolves every field by id. The
 * search-clear icon and the product checkbox also get click listeners that forward to the
 * activity. All other fields are plain lookups with no listener. unbind clears each field and both
 * listeners, and can run only once per binding.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopActivityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; a null here tells unbind that it has already run.
   */
  private ShopActivityDetailActivity target;

  /**
   * Held only so that unbind can remove the listener set on it.
   */
  private View ivSearchOrderCloseView;
  private View cbActivityProductView;

  @UiThread
  public ShopActivityDetailActivity_ViewBinding(ShopActivityDetailActivity target) {
    // Takes the window's decor view as the root, so the activity's layout must already be in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivityDetailActivity_ViewBinding(final ShopActivityDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // named class; the quoted text names the field in that error.
    target.ivShopActivityLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_activity_logo, "field 'ivShopActivityLogo'", ImageView.class);
    target.tvShopActivityName = Utils.findRequiredViewAsType(source, R.id.tv_shop_activity_name, "field 'tvShopActivityName'", TextView.class);
    target.tvShopActivityRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_activity_remaining_time, "field 'tvShopActivityRemainingTime'", TextView.class);
    target.tvShopActivityOverTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_activity_over_time, "field 'tvShopActivityOverTime'", TextView.class);
    target.etSearchActivityProduct = Utils.findRequiredViewAsType(source, R.id.et_search_activity_product, "field 'etSearchActivityProduct'", EditText.class);
    // Looked up once as a plain View, so the same instance both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_search_order_close, "field 'ivSearchOrderClose' and method 'ivSearchOrderCloseOnClick'");
    // castView checks the type after the lookup and fails with the field name if the view is not
    // an ImageView.
    target.ivSearchOrderClose = Utils.castView(view, R.id.iv_search_order_close, "field 'ivSearchOrderClose'", ImageView.class);
    ivSearchOrderCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ivSearchOrderCloseOnClick();
      }
    });
    target.tlShopActivity = Utils.findRequiredViewAsType(source, R.id.tl_shop_activity, "field 'tlShopActivity'", TabLayout.class);
    target.ablServe = Utils.findRequiredViewAsType(source, R.id.abl_serve, "field 'ablServe'", AppBarLayout.class);
    target.srlShopActivityDetail = Utils.findRequiredViewAsType(source, R.id.srl_shop_activity_detail, "field 'srlShopActivityDetail'", SmartRefreshLayout.class);
    target.rvActivityProduct = Utils.findRequiredViewAsType(source, R.id.rv_activity_product, "field 'rvActivityProduct'", RecyclerView.class);
    // A CheckBox toggles its checked state in performClick before it calls this listener, so
    // cbActivityProductOnClick sees the new state; a tap dropped by debouncing still toggles the
    // box without calling the handler.
    view = Utils.findRequiredView(source, R.id.cb_activity_product, "field 'cbActivityProduct' and method 'cbActivityProductOnClick'");
    target.cbActivityProduct = Utils.castView(view, R.id.cb_activity_product, "field 'cbActivityProduct'", CheckBox.class);
    cbActivityProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cbActivityProductOnClick();
      }
    });
    target.tvActivityProductTopping = Utils.findRequiredViewAsType(source, R.id.tv_activity_product_topping, "field 'tvActivityProductTopping'", TextView.class);
    target.tvActivityProductObtained = Utils.findRequiredViewAsType(source, R.id.tv_activity_product_obtained, "field 'tvActivityProductObtained'", TextView.class);
    target.llFloatOption = Utils.findRequiredViewAsType(source, R.id.ll_float_option, "field 'llFloatOption'", LinearLayout.class);
    target.ivShareProduct = Utils.findRequiredViewAsType(source, R.id.iv_share_product, "field 'ivShareProduct'", ImageView.class);
    // The shop logo and the QR code view are both bound as CircleImageView, so the layout must
    // declare them with that class.
    target.ivShareProductShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_share_product_shop_logo, "field 'ivShareProductShopLogo'", CircleImageView.class);
    target.tvShareProductShopName = Utils.findRequiredViewAsType(source, R.id.tv_share_product_shop_name, "field 'tvShareProductShopName'", TextView.class);
    target.tvShareProductProductName = Utils.findRequiredViewAsType(source, R.id.tv_share_product_product_name, "field 'tvShareProductProductName'", TextView.class);
    target.tvShareProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_share_product_price, "field 'tvShareProductPrice'", TextView.class);
    target.tvShareProductMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_share_product_market_price, "field 'tvShareProductMarketPrice'", TextView.class);
    target.ivShareProductShopQrCode = Utils.findRequiredViewAsType(source, R.id.iv_share_product_shop_qr_code, "field 'ivShareProductShopQrCode'", CircleImageView.class);
    target.llShareProduct = Utils.findRequiredViewAsType(source, R.id.ll_share_product, "field 'llShareProduct'", LinearLayout.class);
    target.tvShopActivityTimeTipOne = Utils.findRequiredViewAsType(source, R.id.tv_shop_activity_time_tip_one, "field 'tvShopActivityTimeTipOne'", TextView.class);
    target.tvShopActivityTimeTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_shop_activity_time_tip_two, "field 'tvShopActivityTimeTipTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivityDetailActivity target = this.target;
    // Throwing here means unbind can be called only once; a second call fails rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no references to the views once the binding
    // is undone.
    target.ivShopActivityLogo = null;
    target.tvShopActivityName = null;
    target.tvShopActivityRemainingTime = null;
    target.tvShopActivityOverTime = null;
    target.etSearchActivityProduct = null;
    target.ivSearchOrderClose = null;
    target.tlShopActivity = null;
    target.ablServe = null;
    target.srlShopActivityDetail = null;
    target.rvActivityProduct = null;
    target.cbActivityProduct = null;
    target.tvActivityProductTopping = null;
    target.tvActivityProductObtained = null;
    target.llFloatOption = null;
    target.ivShareProduct = null;
    target.ivShareProductShopLogo = null;
    target.tvShareProductShopName = null;
    target.tvShareProductProductName = null;
    target.tvShareProductPrice = null;
    target.tvShareProductMarketPrice = null;
    target.ivShareProductShopQrCode = null;
    target.llShareProduct = null;
    target.tvShopActivityTimeTipOne = null;
    target.tvShopActivityTimeTipTwo = null;

    // The two listeners reach the target through their closures, so they are cleared along with
    // the stored view references.
    ivSearchOrderCloseView.setOnClickListener(null);
    ivSearchOrderCloseView = null;
    cbActivityProductView.setOnClickListener(null);
    cbActivityProductView = null;
  }
}
