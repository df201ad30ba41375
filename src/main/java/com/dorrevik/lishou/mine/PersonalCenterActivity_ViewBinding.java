/*
 * Connects PersonalCenterActivity's fields and click handlers to views found by id under a root
 * view, and undoes both on unbind. The constructor assigns each field. For the head, name and
 * bind-WeChat rows it also keeps the view in a private field and attaches a listener that forwards
 * to the matching activity method. unbind clears the activity fields, then detaches those
 * listeners, and may run only once per binding.
 */
package com.dorrevik.lishou.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevik.lishou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {

	 private PersonalCenterActivity target;

	 /**
	  * Kept so unbind can remove the listeners it attached, since the activity's own fields are
	  * already null by then.
	  */
	 private View llHeadView;
	 private View llNameView;
	 private View llBindWechatView;

	 @UiThread
	 public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
		  this(target, target.getWindow().getDecorView());
	 }

	 @UiThread
	 public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
		  this.target = target;

		  View view;
		  target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
		  // findRequiredView returns a plain View so the same object can carry the click listener,
		  // while castView checks that it is a LinearLayout before it is stored in the field. The
		  // quoted text names both the field and the method in the error if the id is missing.
		  view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'llHeadOnclick'");
		  target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
		  llHeadView = view;
		  // DebouncingOnClickListener ignores further clicks until the current one has been
		  // handled, so a fast double tap does not open two crop screens or two name dialogs.
		  view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					 target.llHeadOnclick();
				}
		  });
		  target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		  view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'llNameOnclick'");
		  target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
		  llNameView = view;
		  view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					 target.llNameOnclick();
				}
		  });
		  target.tvPurchasingNo = Utils.findRequiredViewAsType(source, R.id.tv_purchasing_no, "field 'tvPurchasingNo'", TextView.class);
		  target.llPurchasingNo = Utils.findRequiredViewAsType(source, R.id.ll_purchasing_no, "field 'llPurchasingNo'", LinearLayout.class);
		  target.tvPurchasingPhone = Utils.findRequiredViewAsType(source, R.id.tv_purchasing_phone, "field 'tvPurchasingPhone'", TextView.class);
		  target.llPurchasingPhone = Utils.findRequiredViewAsType(source, R.id.ll_purchasing_phone, "field 'llPurchasingPhone'", LinearLayout.class);
		  target.tvBindWechat = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'tvBindWechat'", TextView.class);
		  view = Utils.findRequiredView(source, R.id.ll_bind_wechat, "field 'llBindWechat' and method 'llBindWechatOnclick'");
		  target.llBindWechat = Utils.castView(view, R.id.ll_bind_wechat, "field 'llBindWechat'", LinearLayout.class);
		  llBindWechatView = view;
		  view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					 target.llBindWechatOnclick();
				}
		  });
		  target.tvPurchaseCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_purchase_code_tip, "field 'tvPurchaseCodeTip'", TextView.class);
	 }

	 @Override
	 @CallSuper
	 public void unbind() {
		  PersonalCenterActivity target = this.target;
		  // Throwing on a second call keeps the listener removals below from dereferencing views
		  // already set to null.
		  if (target == null) throw new IllegalStateException("Bindings already cleared.");
		  this.target = null;

		  target.civHead = null;
		  target.llHead = null;
		  target.tvName = null;
		  target.llName = null;
		  target.tvPurchasingNo = null;
		  target.llPurchasingNo = null;
		  target.tvPurchasingPhone = null;
		  target.llPurchasingPhone = null;
		  target.tvBindWechat = null;
		  target.llBindWechat = null;
		  target.tvPurchaseCodeTip = null;

		  // Listeners are removed through the views held here after the fields are cleared, so the
		  // views no longer reference the activity through their click handlers.
		  llHeadView.setOnClickListener(null);
		  llHeadView = null;
		  llNameView.setOnClickListener(null);
		  llNameView = null;
		  llBindWechatView.setOnClickListener(null);
		  llBindWechatView = null;
	 }
}
