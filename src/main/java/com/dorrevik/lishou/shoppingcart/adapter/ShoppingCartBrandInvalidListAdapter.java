/*
 * Shows the invalid products of one ShoppingCartBrandInvalidList as swipeable rows, each with
 * image, name, spec and a reason text, plus a trash button revealed by dragging from the right
 * edge. setPosts must supply the list before the RecyclerView first calls getItemCount. Tapping
 * trash sends a delete request for that row's product. When the response code is "0", the product
 * is removed from the shared list, the adapter is notified, a ShoppingcartCountEvent is posted,
 * and if the list is now empty the delete listener is called.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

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

import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.home.event.ShoppingcartCountEvent;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartBrandInvalidList;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartBrandList;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartBrandInvalidListAdapter extends RecyclerView.Adapter<ShoppingCartBrandInvalidListAdapter.ViewHolder> {
	private RefreshParentListener mRefreshParentListener;
	/**
	 * Called from the delete success path only when the last product has been removed, so it must
	 * be set before such a delete completes.
	 */
	private DeleteRefreshParentListener mDeleteRefreshParentListener;

	public void setDeleteRefreshParentListener(DeleteRefreshParentListener deleteRefreshParentListener) {
		mDeleteRefreshParentListener = deleteRefreshParentListener;
	}

	public void setRefreshParentListener(RefreshParentListener refreshParentListener) {
		mRefreshParentListener = refreshParentListener;
	}

	/**
	 * The adapter changes this object's product list in place on delete, so whoever passed it in
	 * sees the removals too.
	 */
	private ShoppingCartBrandInvalidList mShoppingCartBrandInvalidList;

	/**
	 * Only swaps the reference; no change notification is sent from this method.
	 */
	public void setPosts(@NonNull ShoppingCartBrandInvalidList shoppingCartBrandInvalidList) {
		mShoppingCartBrandInvalidList = shoppingCartBrandInvalidList;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_product_invalid, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.slShoppingCartProductInvalid.setShowMode(SwipeLayout.ShowMode.PullOut);
		// Registers llChooseWrapper as the view revealed when the row is dragged from its right
		// edge.
		holder.slShoppingCartProductInvalid.addDrag(SwipeLayout.DragEdge.Right, holder.llChooseWrapper);
		// A recycled holder still carries the listener from its previous bind. Removing it before
		// adding a new one stops listeners from piling up and playing the animation several times
		// per open.
		holder.slShoppingCartProductInvalid.removeSwipeListener(holder.swipeListener);
		holder.swipeListener = new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
				// Shakes the trash icon for 500 ms, starting after a 100 ms delay, each time the
				// row finishes opening.
				YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(holder.ivChooseTrash);
			}
		};
		holder.slShoppingCartProductInvalid.addSwipeListener(holder.swipeListener);
		holder.ivChooseTrash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time rather than captured at bind time, because
				// earlier deletes shift rows. NO_POSITION means the holder is no longer tied to a
				// row, so the click is ignored.
				int clickPosition = holder.getAdapterPosition();
				if (clickPosition == RecyclerView.NO_POSITION) {
					return;
				}
				// The product object is captured so that its row can be found again after the
				// asynchronous response arrives.
				final ShoppingCartProduct product = mShoppingCartBrandInvalidList.getShoppingCartProducts().get(clickPosition);
				RxHttpUtils
						.getSInstance()
						.baseUrl("https://api.cartapp.example/")
						.addHeaders(HeaderUtil.getHeader())
						.createSApi(ShoppingCartService.class)
						.deleteCart(product.getUid())
						.compose(Transformer.switchSchedulers())
						.subscribe(new CommonObserver<BaseResult>() {
							@Override
							protected void onError(String errorMsg) {
								ToastUtils.showShort(errorMsg);
							}

							@Override
							protected void onSuccess(BaseResult baseResult) {
								// Only code "0" counts as success; any other code shows the
								// server's message in a toast.
								if ("0".equals(baseResult.getErrMsg().getCode())) {
									// The product is located again by indexOf instead of reusing
									// clickPosition, since rows may have moved while the request
									// was in flight. A negative index means the product is already
									// gone, so nothing changes.
									int index = mShoppingCartBrandInvalidList.getShoppingCartProducts().indexOf(product);
									if (index < 0) {
										return;
									}
									notifyItemRemoved(index);
									mShoppingCartBrandInvalidList.getShoppingCartProducts().remove(index);
									// The rows from index onward are rebound so their content and
									// positions stay current. For example, with three products and
									// index 0: notifyItemRemoved(0) runs, the list drops to two,
									// and notifyItemRangeChanged(0, 2) follows.
									notifyItemRangeChanged(index, mShoppingCartBrandInvalidList.getShoppingCartProducts().size());
									if (mShoppingCartBrandInvalidList.getShoppingCartProducts().size() == 0) {
										// Fires only when this delete has emptied the list.
										mDeleteRefreshParentListener.updateDelete();
									}
									EventBus.getDefault().post(new ShoppingcartCountEvent(""));
									ToastUtils.showShort(R.string.deleteSuccess);
								} else {
									ToastUtils.showShort(baseResult.getErrMsg().getMsg());
								}
							}
						});
			}
		});
		// Any exception while filling the row is printed, leaving the row only partly filled.
		try {
			// The product's image path is appended to a fixed host prefix before it is handed to
			// GlideUtil.
			GlideUtil.loadImage(holder.ivShoppingCartProductInvalidIcon.getContext(), "http://image.cartapp.example/" + mShoppingCartBrandInvalidList.getShoppingCartProducts().get(position).getCommodityImg(), holder.ivShoppingCartProductInvalidIcon);
			holder.tvShoppingCartProductInvalidName.setText(mShoppingCartBrandInvalidList.getShoppingCartProducts().get(position).getCommodityName());
			holder.tvShoppingCartProductInvalidSpecification.setText(mShoppingCartBrandInvalidList.getShoppingCartProducts().get(position).getSpec());
			// An available value of 1 selects the first reason text; every other value selects the
			// second.
			holder.tvShoppingCartProductInvalidReason.setText(mShoppingCartBrandInvalidList.getShoppingCartProducts().get(position).getAvailable() == 1 ? "活动结束" : "缺货");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		// Reads the list field directly, so setPosts must have been called before the first layout
		// pass.
		return mShoppingCartBrandInvalidList.mShoppingCartProducts.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_shopping_cart_product_invalid)
		TextView tvShoppingCartProductInvalid;
		@BindView(R.id.iv_shopping_cart_product_invalid_icon)
		ImageView ivShoppingCartProductInvalidIcon;
		@BindView(R.id.tv_shopping_cart_product_invalid_name)
		TextView tvShoppingCartProductInvalidName;
		@BindView(R.id.tv_shopping_cart_product_invalid_specification)
		TextView tvShoppingCartProductInvalidSpecification;
		@BindView(R.id.tv_shopping_cart_product_invalid_reason)
		TextView tvShoppingCartProductInvalidReason;
		@BindView(R.id.iv_choose_trash)
		ImageView ivChooseTrash;
		@BindView(R.id.sl_shopping_cart_product_invalid)
		SwipeLayout slShoppingCartProductInvalid;
		/**
		 * Not bound from the layout. It holds the listener added in the last bind, so the next
		 * bind can remove it.
		 */
		SwipeLayout.SwipeListener swipeListener;
		@BindView(R.id.ll_choose_wrapper)
		LinearLayout llChooseWrapper;
		/**
		 * The same view as itemView, kept in a public field.
		 */
		public View mView;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			mView = itemView;
		}
	}

	/**
	 * The type stored in mRefreshParentListener by setRefreshParentListener; it passes a
	 * ShoppingCartBrandList to updateCheck.
	 */
	public interface RefreshParentListener {
		void updateCheck(ShoppingCartBrandList shoppingCartBrandList);
	}

	/**
	 * Implemented by the owner of this adapter; updateDelete is called after the last invalid
	 * product has been deleted.
	 */
	public interface DeleteRefreshParentListener {
		void updateDelete();
	}
}
