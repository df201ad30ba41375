/*
 * Renders one ChooseAddressItem as a list row in a multi-type list. The row shows either an
 * address panel, with contact, masked phone, default tag and full address, or a no-address panel,
 * and it can add an identity row with a masked name and number. onCreateViewHolder inflates the
 * row layout, and the holder constructor binds its views with ButterKnife. onBindViewHolder fills
 * those views from the item and attaches click handling: the close icon fades the tip bar out and
 * then hides it, and both add-address areas open ChooseAddressActivity at most once per second
 * each.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.shoppingcart.ChooseAddressActivity;
import com.dorrevik.lishou.shoppingcart.entity.ChooseAddressItem;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class ShoppingCartAddressViewBinder extends ItemViewBinder<ChooseAddressItem, ShoppingCartAddressViewBinder.ShoppingCartAddressHolder> {

	@NonNull
	@Override
	protected ShoppingCartAddressHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
		// only so the row gets layout params from it.
		View root = inflater.inflate(R.layout.item_shopping_cart_address, parent, false);
		return new ShoppingCartAddressHolder(root);
	}

	@SuppressLint("CheckResult")
	@Override
	protected void onBindViewHolder(@NonNull ShoppingCartAddressHolder holder, @NonNull ChooseAddressItem item) {
		// The no-address panel appears whenever the address is null. Otherwise the address panel
		// is shown.
		if (item.getUserAddr() == null) {
			holder.llShoppingCartHaveAddress.setVisibility(View.GONE);
			holder.llShoppingCartNoAddress.setVisibility(View.VISIBLE);
		} else {
			holder.llShoppingCartNoAddress.setVisibility(View.GONE);
			holder.llShoppingCartHaveAddress.setVisibility(View.VISIBLE);
			holder.tvShoppingCartName.setText(item.getUserAddr().getContact());
			// The masked number keeps the first three and the last four characters, for example
			// "13812345678" becomes "138****5678". The code assumes the mobile string has at least
			// four characters.
			holder.tvShoppingCartPhone.setText(item.getUserAddr().getMobile().substring(0, 3) + "****" + item.getUserAddr().getMobile().substring(item.getUserAddr().getMobile().length() - 4));
			// Only an isDefault value of 1 shows the default tag. Any other value hides it, which
			// also clears the tag on a recycled row.
			if (1 == item.getUserAddr().getIsDefault()) {
				holder.tvShoppingCartDefault.setVisibility(View.VISIBLE);
			} else {
				holder.tvShoppingCartDefault.setVisibility(View.GONE);
			}
			// The city name and the street address are joined with no separator between them.
			holder.tvShoppingCartAddress.setText(item.getUserAddr().getCityName() + item.getUserAddr().getAddr());
		}
		holder.ivShoppingCartTipClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 500 ms FadeOutUp animation only moves the tip view. Setting GONE in
				// onAnimationEnd keeps the tip hidden after the fade instead of leaving empty
				// space.
				YoYo.with(Techniques.FadeOutUp)
						.duration(500)
						.withListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								holder.llShoppingCartTip.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}
						})
						.playOn(holder.llShoppingCartTip);
			}
		});

		// throttleFirst lets the first click through and drops any further clicks within one
		// second, so a double tap opens the activity only once. Two statistics events are recorded
		// before the activity starts.
		RxView.clicks(holder.llGoAddAddress)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						MobclickAgentUtil.clickStatistics(holder.llGoAddAddress.getContext(), "Select_address");
						MobclickAgentUtil.clickStatistics(holder.llGoAddAddress.getContext(), "shopping_cart");
						ActivityUtils.startActivity(new Intent().setClass(holder.llGoAddAddress.getContext(), ChooseAddressActivity.class));
					}
				});

		// The no-address add area uses the same one-second throttle but records only the
		// shopping_cart event.
		RxView.clicks(holder.llNoAdd)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						MobclickAgentUtil.clickStatistics(holder.llNoAdd.getContext(), "shopping_cart");
						ActivityUtils.startActivity(new Intent().setClass(holder.llNoAdd.getContext(), ChooseAddressActivity.class));
					}
				});

		// The identity row shows only when the item carries an identity; otherwise it is hidden,
		// which also resets a recycled row.
		if (item.getUserIdentity() == null) {
			holder.llShoppingCartIdentify.setVisibility(View.GONE);
		} else {
			holder.llShoppingCartIdentify.setVisibility(View.VISIBLE);
			// The name shows a fixed prefix, then "**", then only its last character. The number
			// keeps its first three and last four characters, for example "110101199001011234"
			// becomes "110****1234". Any exception, such as a null or too-short value, is printed,
			// and the text views keep their previous content.
			try {
				holder.tvShoppingCartIdentifyName.setText("已实名：" + "**"
						+ item.getUserIdentity().getName().substring(item.getUserIdentity().getName().length() - 1));
				holder.tvShoppingCartIdentifyId.setText(item.getUserIdentity().getNo().substring(0, 3)
						+ "****" + item.getUserIdentity().getNo().substring(item.getUserIdentity().getNo().length() - 4));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Its fields are filled by ButterKnife.bind in the constructor and are read by
	 * onBindViewHolder on every bind.
	 */
	static class ShoppingCartAddressHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_shopping_cart_name)
		TextView tvShoppingCartName;
		@BindView(R.id.tv_shopping_cart_phone)
		TextView tvShoppingCartPhone;
		@BindView(R.id.tv_shopping_cart_default)
		TextView tvShoppingCartDefault;
		@BindView(R.id.tv_shopping_cart_address)
		TextView tvShoppingCartAddress;
		@BindView(R.id.ll_shopping_cart_have_address)
		LinearLayout llShoppingCartHaveAddress;
		@BindView(R.id.ll_shopping_cart_no_address)
		LinearLayout llShoppingCartNoAddress;
		@BindView(R.id.iv_shopping_cart_tip_close)
		ImageView ivShoppingCartTipClose;
		@BindView(R.id.ll_go_add_address)
		LinearLayout llGoAddAddress;
		@BindView(R.id.ll_shopping_cart_tip)
		LinearLayout llShoppingCartTip;
		@BindView(R.id.tv_no_address_add)
		LinearLayout llNoAdd;

		@BindView(R.id.tv_shopping_cart_identify_name)
		TextView tvShoppingCartIdentifyName;
		@BindView(R.id.tv_shopping_cart_identify_id)
		TextView tvShoppingCartIdentifyId;
		@BindView(R.id.ll_shopping_cart_identify)
		LinearLayout llShoppingCartIdentify;

		public ShoppingCartAddressHolder(@NonNull View itemView) {
			super(itemView);
			// Binding populates every @BindView field at holder creation. A missing id fails here
			// instead of at bind time.
			ButterKnife.bind(this, itemView);
		}
	}
}
