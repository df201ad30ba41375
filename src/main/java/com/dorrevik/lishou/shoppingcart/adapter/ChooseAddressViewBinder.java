/*
 * Shows each saved address as one list row built from item_choose_address. The row shows the
 * contact name, a masked phone number, the city followed by the address, and a badge when the
 * address is the default. A swipe from the right reveals a trash icon. Tapping the icon asks for
 * confirmation, then deletes the address by uid on the server and, on success, posts a sticky
 * AddressSelectEvent(0, false) and an AddAddressSuccessEvent. The edit label opens
 * AddAddressActivity with the address fields as extras. A tap on the row while it is closed posts
 * a sticky AddressSelectEvent with that row's position. Both the edit and row taps pass at most
 * one click per second.
 */
package com.dorrevik.lishou.shoppingcart.adapter;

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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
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
import com.dorrevik.lishou.shoppingcart.AddAddressActivity;
import com.dorrevik.lishou.shoppingcart.entity.ChooseAddressItem;
import com.dorrevik.lishou.shoppingcart.event.AddAddressSuccessEvent;
import com.dorrevik.lishou.shoppingcart.event.AddressSelectEvent;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields of its own. Everything that belongs to one row lives in its ChooseAddressHolder,
 * and holders are reused across items.
 */
public class ChooseAddressViewBinder extends ItemViewBinder<ChooseAddressItem, ChooseAddressViewBinder.ChooseAddressHolder> {
    @NonNull
    @Override
    protected ChooseAddressViewBinder.ChooseAddressHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_choose_address, viewGroup, false);
        return new ChooseAddressViewBinder.ChooseAddressHolder(view);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onBindViewHolder(@NonNull ChooseAddressViewBinder.ChooseAddressHolder holder, @NonNull final ChooseAddressItem item) {
        // PullOut mode with the wrapper on the right edge makes the wrapper slide in beside the
        // row as the row is swiped.
        holder.slChooseAddress.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.slChooseAddress.addDrag(SwipeLayout.DragEdge.Right, holder.llChooseWrapper);
        // Holders are recycled, so the listener from the last bind is removed before a new one is
        // added. Without this, a reused row would collect listeners and play the animation once
        // per earlier bind.
        holder.slChooseAddress.removeSwipeListener(holder.swipeListener);
        holder.swipeListener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Plays a 500 ms Tada shake on the trash icon 100 ms after the row finishes
                // opening, drawing the eye to the delete action.
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(holder.ivChooseTrash);
            }
        };
        holder.slChooseAddress.addSwipeListener(holder.swipeListener);

        holder.ivChooseTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(view.getContext()).title(R.string.confirmDelete).positiveText(R.string.confirm).negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the dialog's positive button reaches the server. The request
                        // carries the shared headers and deletes by the uid of the item captured
                        // at bind time.
                        RxHttpUtils.getSInstance().baseUrl("https://api.mall.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(ShoppingCartService.class)
                                .deleteUserAddr(item.getUserAddr().getUid())
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        // The server reports success as code "0". Any other code
                                        // shows the server's message instead, and no events are
                                        // posted.
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            ToastUtils.showShort(R.string.deleteSuccess);
                                            // Sticky posting keeps the selection event for
                                            // subscribers that register later.
                                            // AddAddressSuccessEvent is posted in the normal way.
                                            EventBus.getDefault().postSticky(new AddressSelectEvent(0, false));
                                            EventBus.getDefault().post(new AddAddressSuccessEvent());
                                        }else{
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                }).show();
            }
        });
        // If any line here throws, the lines after it are skipped. For example, a mobile shorter
        // than 4 characters fails in substring, and then the phone text is cleared.
        try{
            holder.tvAddressUserName.setText(item.getUserAddr().getContact());
            holder.tvAddressDetailAddress.setText(item.getUserAddr().getCityName() + item.getUserAddr().getAddr());
            // Keeps the first 3 and last 4 characters around four stars. For example,
            // "13812345678" becomes "138****5678".
            holder.tvAddressUserPhone.setText(item.getUserAddr().getMobile().substring(0,3) + "****" + item.getUserAddr().getMobile().substring(item.getUserAddr().getMobile().length() - 4));
        }catch (Exception e){
            e.printStackTrace();
            holder.tvAddressUserPhone.setText("");
        }

        // Only 1 marks the default. Both branches set visibility because a recycled row could
        // still show the badge from an earlier item.
        if(1 == item.getUserAddr().getIsDefault()){
            holder.tvAddressDefault.setVisibility(View.VISIBLE);
        }else{
            holder.tvAddressDefault.setVisibility(View.GONE);
        }
        // throttleFirst lets the first click through and drops any more until one second has
        // passed, so a double tap opens the editor once.
        RxView.clicks(holder.tvChooseAddressEdit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object ignored) throws Exception {
                        Intent intent = new Intent();
                        // The name is read from the text view as it was last set, while every
                        // other extra comes straight from the item.
                        intent.putExtra("ADDRESSUSERNAME",holder.tvAddressUserName.getText().toString());
                        intent.putExtra("ADDRESSUSERPHONE",item.getUserAddr().getMobile());
                        intent.putExtra("ADDRESSUSERDETAILADDRESS",item.getUserAddr().getAddr());
                        intent.putExtra("CITYNAME",item.getUserAddr().getCityName());
                        intent.putExtra("CITYID",item.getUserAddr().getCityId());
                        intent.putExtra("UID",item.getUserAddr().getUid());
                        // The default flag is passed as the same int that is compared with 1
                        // above.
                        intent.putExtra("DEFAULTADDRESS",item.getUserAddr().getIsDefault());
                        intent.setClass(holder.tvChooseAddressEdit.getContext(), AddAddressActivity.class);
                        ActivityUtils.startActivity(intent);
                    }
                });

        RxView.clicks(holder.mView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object ignored) throws Exception {
                        // A tap while the row is swiped open or moving is ignored, so tapping near
                        // the trash icon does not also select the address.
                        if (holder.slChooseAddress.getOpenStatus() == SwipeLayout.Status.Close) {
                            // getPosition gives the holder's current place in the adapter, so the
                            // event names the row as it is now, not as it was when bound.
                            EventBus.getDefault().postSticky(new AddressSelectEvent(getPosition(holder), true));
                        }
                    }
                });

    }

    /**
     * Holds the views of one address row. The annotated fields are filled by ButterKnife.bind in
     * the constructor.
     */
    static class ChooseAddressHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_address_user_name)
        TextView tvAddressUserName;
        @BindView(R.id.tv_address_user_phone)
        TextView tvAddressUserPhone;
        @BindView(R.id.tv_address_detail_address)
        TextView tvAddressDetailAddress;
        @BindView(R.id.tv_choose_address_edit)
        TextView tvChooseAddressEdit;
        @BindView(R.id.tv_address_default)
        TextView tvAddressDefault;
        @BindView(R.id.iv_choose_trash)
        ImageView ivChooseTrash;
        @BindView(R.id.ll_choose_wrapper)
        LinearLayout llChooseWrapper;
        @BindView(R.id.sl_choose_address)
        SwipeLayout slChooseAddress;
        /**
         * The swipe listener currently attached to slChooseAddress, kept so the next bind can
         * remove it before adding its own.
         */
        SwipeLayout.SwipeListener swipeListener;
        /**
         * Root view of the row, used as the tap target for choosing the address.
         */
        private View mView;

        public ChooseAddressHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Stored after binding because the row click handler needs the whole item view, not a
            // single child.
            mView = view;
        }
    }
}
