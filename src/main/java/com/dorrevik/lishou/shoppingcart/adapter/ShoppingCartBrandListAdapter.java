/*
 * Backs a RecyclerView of shopping-cart products: each row shows one product from the list given
 * to setPosts. The user can select the product, delete it from a swipe-out panel, edit its remark
 * and change its quantity. Each edit is sent to ShoppingCartService through RxHttpUtils, and the
 * row changes only when the result's error code is "0". Outcomes are then broadcast over EventBus
 * as selection, price-delta, count and refresh events. The three listener interfaces tell the
 * owning screen when every item is selected, when the list is emptied, or when an item is
 * unchecked. setPosts and the listeners are used without null checks, so they must be set before
 * rows are bound or clicked.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.home.event.ShoppingcartCountEvent;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartBrandList;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.event.RefreshShoppingCartEvent;
import com.dorrevik.lishou.shoppingcart.event.SelectProductEvent;
import com.dorrevik.lishou.shoppingcart.event.ShoppingCartUnselectedEvent;
import com.dorrevik.lishou.shoppingcart.event.TotalPriceEvent;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartBrandListAdapter extends RecyclerView.Adapter<ShoppingCartBrandListAdapter.ViewHolder> {

    /**
     * Products shown by the rows, indexed by adapter position; set by setPosts and shrunk in place
     * when a delete succeeds. The code reads it both through getShoppingCartProducts() and through
     * its mShoppingCartProducts field.
     */
    private ShoppingCartBrandList mShoppingCartProducts;
    /**
     * Called when every product in the list is checked, either after a checkbox click or while a
     * checked row is being bound.
     */
    private SelectAllListener mSelectAllListener;
    /**
     * Called once a successful delete leaves the list with no products.
     */
    private DeleteRefreshParentListener mDeleteRefreshParentListener;
    /**
     * Handed the whole list each time the user unchecks a product.
     */
    private RefreshParentListener mRefreshParentListener;

    public void setSelectAllListener(SelectAllListener selectAllListener) {
        mSelectAllListener = selectAllListener;
    }

    public void setDeleteRefreshParentListener(DeleteRefreshParentListener deleteRefreshParentListener) {
        mDeleteRefreshParentListener = deleteRefreshParentListener;
    }

    public void setRefreshParentListener(RefreshParentListener refreshParentListener) {
        mRefreshParentListener = refreshParentListener;
    }

    /**
     * Only replaces the list reference; no notify call is made here, so refreshing rows that are
     * already shown is left to the caller.
     */
    public void setPosts(@NonNull ShoppingCartBrandList shoppingCartProducts) {
        mShoppingCartProducts = shoppingCartProducts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                         int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .item_shopping_cart_product, parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * Fills one row and wires all of its controls. Holders are reused, so this runs many times per
     * holder, and the click handlers below capture the position passed in. After a removal, the
     * rows that follow rely on being rebound to pick up their new positions.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                 final int position) {

        // PullOut makes the action panel slide in beside the row content as it is dragged from the
        // right edge, revealing llChooseWrapper with the trash icon.
        holder.slShoppingCartProduct.setShowMode(SwipeLayout.ShowMode
                .PullOut);
        holder.slShoppingCartProduct.addDrag(SwipeLayout.DragEdge
                .Right, holder.llChooseWrapper);
        // Removes the listener added at this holder's previous bind before adding a new one.
        // Without this, each rebind of a recycled holder would stack another listener and the
        // trash animation would play once per stacked listener.
        holder.slShoppingCartProduct.removeSwipeListener(holder.swipeListener);
        holder.swipeListener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Plays the Tada animation on the trash icon 100 ms after the panel opens; the
                // animation lasts 500 ms.
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(holder.ivChooseTrash);
            }
        };
        holder.slShoppingCartProduct.addSwipeListener(holder.swipeListener);
        //删除
        RxView.clicks(holder.ivChooseTrash)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Runs at most once per second because of throttleFirst. It deletes the
                        // product at the row's current adapter position by its uid.
                        final int adapterPosition = holder.getAdapterPosition();
                        // NO_POSITION means the holder no longer maps to an item, for example
                        // while it is being removed, so the click is dropped rather than indexing
                        // the list with -1.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The product object is captured here so the success callback can find its
                        // current index again with indexOf, since the list may change while the
                        // request is in flight.
                        final ShoppingCartProduct product = mShoppingCartProducts
                                .getShoppingCartProducts().get(adapterPosition);
                        // Requests deletion of the captured product's uid; a transport error is
                        // shown as a toast and leaves the list unchanged.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(ShoppingCartService.class)
                                .deleteCart(product.getUid())
                                .compose(Transformer.<BaseResult>switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        // Error code "0" is the success case; any other code shows
                                        // the server's message and leaves the list and events
                                        // untouched.
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            final int position = mShoppingCartProducts
                                                    .getShoppingCartProducts().indexOf(product);
                                            // Posts the uid as unselected on every successful
                                            // delete, whether or not the product was checked.
                                            EventBus.getDefault().post(new SelectProductEvent
                                                    (mShoppingCartProducts.getShoppingCartProducts()
                                                            .get
                                                                    (position).getUid(),
                                                            false));    //删除
                                            // Only a checked product was counted in the total, so
                                            // only then is a negative delta posted: sellPrice
                                            // times qty, negated. For example, 12.50 and qty 3
                                            // post -37.50.
                                            if (holder.cbShoppingCartProduct.isChecked()) {
                                                EventBus.getDefault().post(
                                                        new TotalPriceEvent(
                                                                false,
                                                                mShoppingCartProducts.getShoppingCartProducts().get
                                                                        (position).getUid(),
                                                                mShoppingCartProducts.getShoppingCartProducts().get(position).getSellPrice().negate()
                                                                        .multiply(BigDecimal.valueOf(mShoppingCartProducts.getShoppingCartProducts().get(position).getQty())),
                                                                mShoppingCartProducts.getShoppingCartProducts().get
                                                                        (position)));
                                            }
                                            // The removal is announced and then the item is taken
                                            // out of the list. The range change that follows
                                            // rebinds the later rows so their handlers capture
                                            // their shifted positions.
                                            notifyItemRemoved(position);
                                            mShoppingCartProducts.getShoppingCartProducts().remove
                                                    (position);
                                            notifyItemRangeChanged(position, mShoppingCartProducts
                                                    .getShoppingCartProducts().size());
                                            // When the last product is gone the parent is told
                                            // through updateDelete; with products left, nothing is
                                            // sent to that listener.
                                            if (mShoppingCartProducts.getShoppingCartProducts().size
                                                    () == 0) {
                                                mDeleteRefreshParentListener.updateDelete();
                                            }
                                            ToastUtils.showShort(R.string.deleteSuccess);
                                            // Other screens are asked to refresh the cart count
                                            // and contents after every successful delete.
                                            EventBus.getDefault().post(new ShoppingcartCountEvent(""));
                                            EventBus.getDefault().post(new RefreshShoppingCartEvent());
                                        } else {
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                });
        // Any exception while filling the row is printed and swallowed. Fields after the failing
        // one keep whatever the recycled holder last showed.
        try {
            // The image path is the product's commodityImg appended to the image host with a
            // small-size style query, shown as a 150 by 150 rounded image.
            GlideUtil.loadCustRoundCircleImageSize(holder.ivShoppingCartProductIcon.getContext
                    (), "http://image.shop.example/" + mShoppingCartProducts.getShoppingCartProducts
                    ().get
                    (position).getCommodityImg() + "?x-oss-process=style/small", holder
                    .ivShoppingCartProductIcon, 150, 150);
            holder.tvShoppingCartProductName.setText(mShoppingCartProducts.getShoppingCartProducts
                    ().get
                    (position).getCommodityName());
            holder.tvShoppingCartProductSpecification.setText(mShoppingCartProducts
                    .getShoppingCartProducts().get
                            (position).getSpec());
            // Shows the currency sign followed by BigDecimal's string form, so a scale is kept as
            // is: 12.5 shows as ￥12.5 and 12.50 as ￥12.50.
            holder.tvShoppingCartProductPrice.setText("￥" + mShoppingCartProducts
                    .getShoppingCartProducts
                            ().get(position).getSellPrice());
            // The count text is also the value the plus and minus buttons read back with parseInt,
            // so it has to stay a plain integer string.
            holder.tvShoppingCartProductCount.setText("" + mShoppingCartProducts
                    .getShoppingCartProducts
                            ().get(position).getQty());
            holder.tvShoppingCartProductRemarks.setText(mShoppingCartProducts
                    .getShoppingCartProducts().get
                            (position).getComments());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //选择购物车商品
        holder.cbShoppingCartProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checkbox click records two click-statistics events before the selection is
                // handled.
                MobclickAgentUtil.clickStatistics(v.getContext(), "Selected_item");
                MobclickAgentUtil.clickStatistics(v.getContext(), "shopping_cart");
                // By the time onClick runs the CheckBox has already toggled, so isChecked reports
                // the state the user just chose.
                if (holder.cbShoppingCartProduct.isChecked()) {
                    // Checking sets the product's flag, posts its uid as selected, and posts a
                    // positive price delta of sellPrice times qty. For example, 12.50 with qty 3
                    // posts 37.50.
                    mShoppingCartProducts.mShoppingCartProducts.get
                            (position).isCheck = true;
                    EventBus.getDefault().post(
                            new SelectProductEvent
                                    (mShoppingCartProducts.getShoppingCartProducts()
                                                    .get
                                                            (position).getUid(),
                                            true));    //选择商品
                    EventBus.getDefault().post(
                            new TotalPriceEvent(
                                    true,
                                    mShoppingCartProducts.getShoppingCartProducts().get
                                            (position).getUid(),
                                    mShoppingCartProducts.getShoppingCartProducts().get(position).getSellPrice()
                                            .multiply(BigDecimal.valueOf(mShoppingCartProducts.getShoppingCartProducts().get(position).getQty())),
                                    mShoppingCartProducts.getShoppingCartProducts().get
                                            (position)));
                    // Returns at the first unchecked product, so updateSelectAll is reached only
                    // when every product in the list is checked.
                    for (ShoppingCartProduct mShoppingCartBrand : mShoppingCartProducts
                            .mShoppingCartProducts) {
                        if (!mShoppingCartBrand.isCheck()) {
                            return;
                        }
                    }
                    mSelectAllListener.updateSelectAll();
                } else {
                    // Unchecking clears the flag and posts the uid as unselected. It then hands
                    // the whole list to the parent, posts the negated price delta, and finally
                    // posts a ShoppingCartUnselectedEvent, in that order.
                    mShoppingCartProducts.mShoppingCartProducts.get
                            (position).isCheck = false;
                    EventBus.getDefault().post(
                            new SelectProductEvent
                                    (mShoppingCartProducts.getShoppingCartProducts()
                                            .get(position)
                                            .getUid(), false));    //取消选择商品
                    mRefreshParentListener.updateCheck(mShoppingCartProducts);
                    EventBus.getDefault().post(
                            new TotalPriceEvent(
                                    false,
                                    mShoppingCartProducts.getShoppingCartProducts().get
                                            (position).getUid(),
                                    mShoppingCartProducts.getShoppingCartProducts().get(position).getSellPrice().negate()
                                            .multiply(BigDecimal.valueOf(mShoppingCartProducts.getShoppingCartProducts().get(position).getQty())),
                                    mShoppingCartProducts.getShoppingCartProducts().get(position)));
                    EventBus.getDefault().post(new ShoppingCartUnselectedEvent());
                }
            }
        });

        // Restores the checkbox from the product's isCheck flag, because a recycled holder may
        // still show the previous product's state.
        if (mShoppingCartProducts.mShoppingCartProducts.get
                (position).isCheck) {
            // setChecked does not trigger the OnClickListener above, so restoring the state here
            // posts no selection or price events.
            holder.cbShoppingCartProduct.setChecked(true);
            // Binding a checked row also scans the whole list, so the parent's select-all state is
            // set when all products are already checked; one unchecked product stops the scan.
            boolean allChecked = true;
            for (ShoppingCartProduct mShoppingCartBrand : mShoppingCartProducts
                    .mShoppingCartProducts) {
                if (!mShoppingCartBrand.isCheck()) {
                    allChecked = false;
                    break;
                }
            }
            if (allChecked) {
                mSelectAllListener.updateSelectAll();
            }
        } else {
            holder.cbShoppingCartProduct.setChecked(false);
        }

        //修改备注
        RxView.clicks(holder.tvShoppingCartProductRemarks)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens an input dialog prefilled with the current remark. The dialog
                        // limits input to 2 to 30 characters and does not allow it empty; the
                        // accepted text arrives in onInput.
                        new MaterialDialog.Builder(holder.tvShoppingCartProductRemarks.getContext())
                                .title(R.string.pleaseInputRemark)
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType
                                        .TYPE_TEXT_VARIATION_PERSON_NAME | InputType
                                        .TYPE_TEXT_FLAG_CAP_WORDS)
                                .inputRange(2, 30)
                                .positiveText(R.string.submit)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull
                                            DialogAction which) {

                                    }
                                })
                                .input("请输入备注信息", holder.tvShoppingCartProductRemarks.getText()
                                                .toString(), false,
                                        new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(@NonNull final MaterialDialog
                                                                        dialog, final CharSequence
                                                                                input) {
                                                // Sends the new remark for this row's product uid.
                                                // On code "0" the row shows the typed text. Any
                                                // other code leaves the old remark with no message,
                                                // while a transport error shows a toast.
                                                RxHttpUtils.getSInstance()
                                                        .baseUrl("https://api.shop.example/")
                                                        .addHeaders(HeaderUtil.getHeader())
                                                        .createSApi(ShoppingCartService.class)
                                                        .updateCartComments(mShoppingCartProducts
                                                                .getShoppingCartProducts().get
                                                                        (position).getUid(), input
                                                                .toString())
                                                        .compose(Transformer.<BaseResult>switchSchedulers())
                                                        .subscribe(new CommonObserver<BaseResult>() {
                                                            @Override
                                                            protected void onError(String
                                                                                           errorMsg) {
                                                                ToastUtils.showShort(errorMsg);
                                                            }

                                                            @Override
                                                            protected void onSuccess
                                                                    (BaseResult baseResult) {
                                                                if ("0".equals(baseResult
                                                                        .getErrMsg().getCode())) {
                                                                    ToastUtils.showShort(R.string
                                                                            .addRemarkSuccess);
                                                                    holder
                                                                            .tvShoppingCartProductRemarks
                                                                            .setText(input
                                                                                    .toString());
                                                                }
                                                            }
                                                        });
                                            }
                                        }).show();
                    }
                });

        //修改商品数量
        RxView.clicks(holder.tvShoppingCartProductCount)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Records the same two statistics events as the plus and minus buttons
                        // before the dialog opens.
                        MobclickAgentUtil.clickStatistics(holder.tvShoppingCartProductCount
                                .getContext(), "Modify_the_number_of_items");
                        MobclickAgentUtil.clickStatistics(holder.tvShoppingCartProductCount
                                .getContext(), "shopping_cart");
                        // Opens a number-only dialog that accepts one or two characters, and does
                        // not allow empty input.
                        new MaterialDialog.Builder(holder.tvShoppingCartProductCount.getContext())
                                .title(R.string.pleaseInputCount)
                                .inputType(InputType.TYPE_CLASS_NUMBER)
                                .inputRange(1, 2)
                                .positiveText(R.string.submit)
                                .input(R.string.pleaseInputCount, R.string.defaultInputCount, false,
                                        new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(@NonNull final MaterialDialog
                                                                        dialog, final CharSequence
                                                                                input) {
                                                // A value of zero, such as 0 or 00, is rejected with
                                                // mustBeGreatZero before the stock check is made.
                                                if (Integer.parseInt(input.toString()) > 0) {  //商品数量大于零
                                                    // The new quantity must not exceed
                                                    // residualQty. With residualQty 5, values 1–5 are
                                                    // sent and 6 shows inventoryShortage.
                                                    if (mShoppingCartProducts.getShoppingCartProducts()
                                                            .get
                                                                    (position).getResidualQty() >= Integer.parseInt(input
                                                            .toString())) {                            //商品数量不大于库存
                                                        // Sends the typed quantity as text for this row's
                                                        // uid. On code "0" the typed value becomes the shown
                                                        // count and the refresh and unselected events are
                                                        // posted; any other code shows the server message.
                                                        RxHttpUtils.getSInstance()
                                                                .baseUrl("https://api.shop.example/")
                                                                .addHeaders(HeaderUtil.getHeader())
                                                                .createSApi(ShoppingCartService.class)
                                                                .updateCartQty(mShoppingCartProducts
                                                                        .getShoppingCartProducts()
                                                                        .get
                                                                        (position).getUid(), input
                                                                        .toString())
                                                                .compose
                                                                        (Transformer.<BaseResult>switchSchedulers())
                                                                .subscribe(new CommonObserver<BaseResult>() {
                                                                    @Override
                                                                    protected void onError(String
                                                                                                   errorMsg) {
                                                                        ToastUtils.showShort
                                                                                (errorMsg);
                                                                    }

                                                                    @Override
                                                                    protected void onSuccess
                                                                            (BaseResult
                                                                                     baseResult) {
                                                                        if ("0".equals
                                                                                (baseResult
                                                                                        .getErrMsg
                                                                                                ().getCode())) {
                                                                            ToastUtils
                                                                                    .showShort
                                                                                            (R.string.modifyCoountSuccess);
                                                                            // The row shows exactly what the user typed, so 05
                                                                            // would appear as 05 rather than 5.
                                                                            holder
                                                                                    .tvShoppingCartProductCount
                                                                                    .setText
                                                                                            (input
                                                                                                    .toString());

                                                                            // Every successful quantity change posts a
                                                                            // RefreshShoppingCartEvent and then a
                                                                            // ShoppingCartUnselectedEvent.
                                                                            EventBus.getDefault
                                                                                    ().post(new
                                                                                    RefreshShoppingCartEvent());

                                                                            EventBus.getDefault
                                                                                    ().post(new
                                                                                    ShoppingCartUnselectedEvent());
                                                                        } else {
                                                                            ToastUtils.showShort
                                                                                    (baseResult
                                                                                            .getErrMsg
                                                                                                    ().getMsg());
                                                                        }
                                                                    }
                                                                });
                                                    } else {
                                                        ToastUtils.showShort(R.string
                                                                .inventoryShortage);
                                                    }
                                                } else {
                                                    ToastUtils.showShort(R.string.mustBeGreatZero);
                                                }
                                            }
                                        }).show();
                    }
                });

        //修改购物车商品数量+
        RxView.clicks(holder.ivShoppingCartProductAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MobclickAgentUtil.clickStatistics(holder
                                .ivShoppingCartProductAdd
                                .getContext(), "Modify_the_number_of_items");
                        MobclickAgentUtil.clickStatistics(holder
                                .ivShoppingCartProductAdd
                                .getContext(), "shopping_cart");
                        // The plus button reads the current count from the TextView. With count 4
                        // and residualQty 5 it sends 5; with count 5 it shows inventoryShortage
                        // without sending a request.
                        if (Integer.parseInt(holder.tvShoppingCartProductCount.getText()
                                .toString()) < mShoppingCartProducts.getShoppingCartProducts()
                                .get
                                        (position).getResidualQty()) {                         //商品数量小于库存
                            // The request carries the displayed count plus one, as a string.
                            RxHttpUtils.getSInstance()
                                    .baseUrl("https://api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(ShoppingCartService.class)
                                    .updateCartQty(mShoppingCartProducts
                                            .getShoppingCartProducts().get
                                                    (position).getUid(), (Integer.parseInt(holder
                                            .tvShoppingCartProductCount.getText().toString()) +
                                            1) + "")
                                    .compose(Transformer.<BaseResult>switchSchedulers())
                                    .subscribe(new CommonObserver<BaseResult>() {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult baseResult) {
                                            // Only code "0" updates the row; any other code is
                                            // ignored without a message, while a transport error
                                            // shows a toast.
                                            if ("0".equals(baseResult.getErrMsg().getCode())) {
                                                ToastUtils.showShort(R.string.modifyCoountSuccess);
                                                // On success the shown count is advanced by one from
                                                // its current text.
                                                holder.tvShoppingCartProductCount.setText((Integer
                                                        .parseInt(holder.tvShoppingCartProductCount
                                                                .getText()
                                                                .toString()) + 1) + "");
                                                EventBus.getDefault().post(new
                                                        RefreshShoppingCartEvent());
                                                EventBus.getDefault().post(new
                                                        ShoppingCartUnselectedEvent());
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(R.string.inventoryShortage);
                        }
                    }
                });

        //修改购物车商品数量-
        RxView.clicks(holder.ivShoppingCartProductReduce)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MobclickAgentUtil.clickStatistics(holder
                                .ivShoppingCartProductReduce
                                .getContext(), "Modify_the_number_of_items");
                        MobclickAgentUtil.clickStatistics(holder
                                .ivShoppingCartProductReduce
                                .getContext(), "shopping_cart");
                        // The minus button acts only when the count would stay above zero: count 3
                        // sends 2, while count 1 sends nothing and shows no message.
                        if ((Integer.parseInt(holder.tvShoppingCartProductCount.getText()
                                .toString()) - 1) > 0) {                               //商品数量大于0
                            // The request carries the displayed count minus one, as a string.
                            RxHttpUtils.getSInstance()
                                    .baseUrl("https://api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(ShoppingCartService.class)
                                    .updateCartQty(mShoppingCartProducts
                                            .getShoppingCartProducts().get
                                                    (position).getUid(), (Integer.parseInt(holder
                                            .tvShoppingCartProductCount.getText().toString()) -
                                            1) + "")
                                    .compose(Transformer.<BaseResult>switchSchedulers())
                                    .subscribe(new CommonObserver<BaseResult>() {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult baseResult) {
                                            // Only code "0" lowers the shown count by one and
                                            // posts the refresh and unselected events; other codes
                                            // are ignored without a message.
                                            if ("0".equals(baseResult.getErrMsg().getCode())) {
                                                ToastUtils.showShort(R.string.modifyCoountSuccess);
                                                holder.tvShoppingCartProductCount.setText((Integer
                                                        .parseInt(holder.tvShoppingCartProductCount
                                                                .getText()
                                                                .toString()) - 1) + "");
                                                EventBus.getDefault().post(new
                                                        RefreshShoppingCartEvent());
                                                EventBus.getDefault().post(new
                                                        ShoppingCartUnselectedEvent());
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; setPosts must have been called before the RecyclerView
        // asks for it.
        return mShoppingCartProducts.mShoppingCartProducts.size();
    }

    /**
     * Holds the views of one item_shopping_cart_product row together with the swipe listener from
     * its latest bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_shopping_cart_product)
        CheckBox cbShoppingCartProduct;
        @BindView(R.id.iv_shopping_cart_product_icon)
        ImageView ivShoppingCartProductIcon;
        @BindView(R.id.tv_shopping_cart_product_name)
        TextView tvShoppingCartProductName;
        @BindView(R.id.tv_shopping_cart_product_specification)
        TextView tvShoppingCartProductSpecification;
        @BindView(R.id.tv_shopping_cart_product_price)
        TextView tvShoppingCartProductPrice;
        @BindView(R.id.iv_shopping_cart_product_reduce)
        ImageView ivShoppingCartProductReduce;
        @BindView(R.id.tv_shopping_cart_product_count)
        TextView tvShoppingCartProductCount;
        @BindView(R.id.iv_shopping_cart_product_add)
        ImageView ivShoppingCartProductAdd;
        @BindView(R.id.tv_shopping_cart_product_remarks)
        TextView tvShoppingCartProductRemarks;
        @BindView(R.id.iv_choose_trash)
        ImageView ivChooseTrash;
        @BindView(R.id.ll_choose_wrapper)
        LinearLayout llChooseWrapper;
        @BindView(R.id.sl_shopping_cart_product)
        SwipeLayout slShoppingCartProduct;
        /**
         * The swipe listener added by the latest bind, kept so the next bind can remove it before
         * adding its own.
         */
        SwipeLayout.SwipeListener swipeListener;

        /**
         * The same view as itemView, kept as a public field.
         */
        public View mView;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView, so they are usable as
            // soon as the constructor returns.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }

    /**
     * Implemented by the owner to react when every product in the list is checked; it may be
     * called during binding as well as after a click.
     */
    public interface SelectAllListener {
        void updateSelectAll();
    }

    /**
     * Implemented by the owner to react when a successful delete has emptied the list.
     */
    public interface DeleteRefreshParentListener {
        void updateDelete();
    }

    /**
     * Implemented by the owner to receive the full product list after a product is unchecked,
     * before the price and unselected events are posted.
     */
    public interface RefreshParentListener {
        void updateCheck(ShoppingCartBrandList shoppingCartBrandList);
    }
}
