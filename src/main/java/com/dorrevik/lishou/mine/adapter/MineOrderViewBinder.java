/*
 * Binds one order card in the user's order list: its time, receiver, item count and total price, a
 * status label, up to two action views and a nested list of products. A switch on the numeric
 * order status sets the visibility, the text and the click listeners of the action views. Most
 * cases set visibility explicitly because recycled holders carry state over from the previous
 * order. Cancelling and confirming receipt go through cancelOrder, paying is posted as an EventBus
 * event, and the logistics and detail screens open by Intent. On success, cancelOrder shows a
 * toast, posts a sticky CancelOrderEvent and updates the list or the tapped view.
 */
package com.dorrevik.lishou.mine.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.LogisticsSeeActivity;
import com.dorrevik.lishou.mine.OrderDetailActivity;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.dorrevik.lishou.mine.entity.MineOrderProductItem;
import com.dorrevik.lishou.mine.event.CancelOrderEvent;
import com.dorrevik.lishou.mine.event.MineOrderPayEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class MineOrderViewBinder extends ItemViewBinder<MineOrderItem, MineOrderViewBinder.MineOrderHolder> {

    @NonNull
    @Override
    protected MineOrderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is inflated with attachToRoot false, because the RecyclerView attaches the item
        // view itself.
        View root = inflater.inflate(R.layout.item_mine_order, parent, false);
        return new MineOrderHolder(root);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull MineOrderHolder holder, @NonNull MineOrderItem item) {
        // The time string is shown exactly as the order object gives it, with no formatting.
        holder.tvMineOrderTime.setText(item.getOrder().getTransTime());
        // The order's total quantity sits inside the count label, so a qty of 3 shows as "共3件商品".
        holder.tvMineOrderAllCount.setText("共" + item.getOrder().getQty() + "件商品");
        // The real amount follows the total label and the yuan sign, so 99.5 shows as "合计：￥99.5".
        holder.tvMineOrderAllPrice.setText("合计：￥" + item.getOrder().getRealAmount());
        holder.tvMineOrderReceiver.setText("收货人：" + item.getUserAddr().getContact());

        // Statuses not listed below (e.g. -1) hide the actions and clear the status text
        holder.cvMineOrderCountdown.stop();
        // The countdown is stopped before the switch so that a recycled holder does not keep
        // running the previous order's timer. Only the pending payment case starts it again.
        switch (item.getOrder().getStatus()) {
            case 1:
                // Pending payment: with time left, the cancel action, the pay action and the
                // countdown all show. With zero or negative time left, all three are hidden.
                if (item.getTimeLeft() > 0) {
                    holder.tvMineOrderOptionOne.setVisibility(View.VISIBLE);
                    holder.llMineOrderOptionTwo.setVisibility(View.VISIBLE);
                    holder.tvMineOrderOptionTwo.setVisibility(View.VISIBLE);
                    holder.tvMineOrderOptionOne.setText("取消订单");
                    holder.tvMineOrderOptionTwo.setText("付款");
                    holder.cvMineOrderCountdown.setVisibility(View.VISIBLE);
                    // The time left is treated as seconds and multiplied by a long 1000 to get
                    // milliseconds. For example, 900 becomes 900000 ms, which is 15 minutes.
                    holder.cvMineOrderCountdown.start(item.getTimeLeft() * 1000L);
                    // When the countdown reaches zero it hides itself and both action views in
                    // place, without rebinding the item.
                    holder.cvMineOrderCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            holder.cvMineOrderCountdown.setVisibility(View.GONE);
                            holder.tvMineOrderOptionOne.setVisibility(View.GONE);
                            holder.llMineOrderOptionTwo.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // Hidden views still get the click listeners below, but they cannot be tapped
                    // while they are GONE.
                    holder.cvMineOrderCountdown.setVisibility(View.GONE);
                    holder.tvMineOrderOptionOne.setVisibility(View.GONE);
                    holder.llMineOrderOptionTwo.setVisibility(View.GONE);
                }

                // Flag "0" makes cancelOrder show its own confirmation dialog before it sends any
                // request. The batch number is what is passed as the order identifier here.
                holder.tvMineOrderOptionOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder("0", item.getOrder().getBatchNo(), holder.tvMineOrderOptionOne);
                    }
                });
                // No payment happens in this class. A MineOrderPayEvent carrying the batch number
                // and the total real amount is posted on the default EventBus for whatever
                // subscriber is registered.
                holder.llMineOrderOptionTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new MineOrderPayEvent(item.getOrder().getBatchNo(), item.getTotalRealAmount()));
                    }
                });

                // The label reads "awaiting payment".
                holder.tvMineOrderStatus.setText("待支付");
                break;
            // Awaiting shipment: no action views and no countdown are shown.
            case 2:
                holder.tvMineOrderOptionOne.setVisibility(View.GONE);
                holder.llMineOrderOptionTwo.setVisibility(View.GONE);
                holder.cvMineOrderCountdown.setVisibility(View.GONE);
                holder.tvMineOrderStatus.setText("待发货");
                break;
            // Cases 3 and 4 set up the same two actions, view logistics and confirm receipt. They
            // differ only in the label, which is partly shipped for case 3 and awaiting receipt
            // for case 4.
            case 3:
                holder.tvMineOrderOptionOne.setVisibility(View.VISIBLE);
                holder.llMineOrderOptionTwo.setVisibility(View.VISIBLE);
                holder.tvMineOrderOptionTwo.setVisibility(View.VISIBLE);
                holder.cvMineOrderCountdown.setVisibility(View.GONE);
                holder.tvMineOrderOptionOne.setText("查看物流");
                holder.tvMineOrderOptionTwo.setText("确认收货");

                holder.tvMineOrderOptionOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), LogisticsSeeActivity.class);
                        // The logistics screen receives the order uid under ORDERID and the
                        // order's total quantity under ALLAMOUNT.
                        intent.putExtra("ORDERID", item.getOrder().getUid());
                        intent.putExtra("ALLAMOUNT", item.getOrder().getQty());
                        ActivityUtils.startActivity(intent);
                    }
                });

                holder.llMineOrderOptionTwo.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(final View v) {
                        // Confirming receipt asks the user first. Only the positive button calls
                        // cancelOrder with flag "1", which skips cancelOrder's own dialog and
                        // sends the request at once.
                        new MaterialDialog.Builder(v.getContext())
                                .content(R.string.confirmReceipt)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.cancel)
                                .positiveColor(ContextCompat.getColor(v.getContext(), R.color.selected))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // On success, flag "1" hides only the confirm receipt
                                        // container passed in here, so the view logistics action
                                        // stays visible.
                                        cancelOrder("1", item.getOrder().getUid(), holder.llMineOrderOptionTwo);
                                    }
                                })
                                .show();
                    }
                });
                holder.tvMineOrderStatus.setText("部分发货");
                break;
            case 4:
                holder.tvMineOrderOptionOne.setVisibility(View.VISIBLE);
                holder.llMineOrderOptionTwo.setVisibility(View.VISIBLE);
                holder.tvMineOrderOptionTwo.setVisibility(View.VISIBLE);
                holder.cvMineOrderCountdown.setVisibility(View.GONE);
                holder.tvMineOrderOptionOne.setText("查看物流");
                holder.tvMineOrderOptionTwo.setText("确认收货");

                holder.tvMineOrderOptionOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), LogisticsSeeActivity.class);
                        intent.putExtra("ORDERID", item.getOrder().getUid());
                        intent.putExtra("ALLAMOUNT", item.getOrder().getQty());
                        ActivityUtils.startActivity(intent);
                    }
                });

                holder.llMineOrderOptionTwo.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(final View v) {
                        new MaterialDialog.Builder(v.getContext())
                                .content(R.string.confirmReceipt)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.cancel)
                                .positiveColor(ContextCompat.getColor(v.getContext(), R.color.selected))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        cancelOrder("1", item.getOrder().getUid(), holder.llMineOrderOptionTwo);
                                    }
                                })
                                .show();
                    }
                });
                holder.tvMineOrderStatus.setText("待收货");
                break;
            // Completed orders keep only the view logistics action; the second action container is
            // hidden.
            case 5:
                holder.tvMineOrderOptionOne.setVisibility(View.VISIBLE);
                holder.llMineOrderOptionTwo.setVisibility(View.GONE);
                holder.cvMineOrderCountdown.setVisibility(View.GONE);
                holder.tvMineOrderOptionOne.setText("查看物流");

                holder.tvMineOrderOptionOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), LogisticsSeeActivity.class);
                        intent.putExtra("ORDERID", item.getOrder().getUid());
                        intent.putExtra("ALLAMOUNT", item.getOrder().getQty());
                        ActivityUtils.startActivity(intent);
                    }
                });

                holder.tvMineOrderStatus.setText("已完成");
                break;
            case 6:
                holder.tvMineOrderOptionOne.setVisibility(View.GONE);
                holder.llMineOrderOptionTwo.setVisibility(View.GONE);
                holder.cvMineOrderCountdown.setVisibility(View.GONE);
                holder.tvMineOrderStatus.setText("已取消");
                break;
            // Case 8 comes before case 7 in the source, but order within a switch has no effect on
            // which case runs.
            case 8:
                holder.tvMineOrderOptionOne.setVisibility(View.GONE);
                holder.cvMineOrderCountdown.setVisibility(View.GONE);
                holder.llMineOrderOptionTwo.setVisibility(View.GONE);
                holder.tvMineOrderStatus.setText("已确认");
                break;
            case 7:
                holder.tvMineOrderOptionOne.setVisibility(View.GONE);
                holder.llMineOrderOptionTwo.setVisibility(View.GONE);
                holder.cvMineOrderCountdown.setVisibility(View.GONE);
                // Awaiting confirmation of a transfer to a company account; no actions are
                // offered.
                holder.tvMineOrderStatus.setText("对公转账待确认中");
                break;
            default:
                holder.tvMineOrderOptionOne.setVisibility(View.GONE);
                holder.llMineOrderOptionTwo.setVisibility(View.GONE);
                holder.cvMineOrderCountdown.setVisibility(View.GONE);
                holder.tvMineOrderStatus.setText("");
                break;
        }

        // Reloads the nested product list for this order. The batch number goes to each product
        // row, so tapping a product opens the same detail screen as tapping the card.
        holder.initData(item.getOrderItems(), item.getOrder().getBatchNo());

        // Tapping the card body opens the order detail screen with the order uid and the batch
        // number. The action views have their own listeners, so taps on them do not reach this
        // one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ORDERID", item.getOrder().getUid());
                intent.putExtra("BATCHNO", item.getOrder().getBatchNo());
                intent.setClass(v.getContext(), OrderDetailActivity.class);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    // "0" cancels the order after a confirmation dialog; any other flag is sent straight to the server (e.g. "1" confirms receipt)
    private void cancelOrder(final String operFlag, final String orderUid, final View view) {
        // Cancelling needs confirmation. The dialog ignores touches outside it and the back key,
        // so only its two buttons close it.
        if ("0".equals(operFlag)) {
            new MaterialDialog.Builder(view.getContext())
                    .content(R.string.confirmCancelOrder)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The cancel request uses a different base address from the confirm
                            // request. Its response type is BaseCouponResult, whose success is
                            // signalled by a numeric code.
                            RxHttpUtils.getSInstance()
                                    .baseUrl("https://m.api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(MineOrderService.class)
                                    .cancelOrder(orderUid)
                                    .compose(Transformer.<BaseCouponResult>switchSchedulers())
                                    .subscribe(new CommonObserver<BaseCouponResult>() {

                                        @Override
                                        protected void onError(String errorMsg) {
                                            // A failed request only shows the error text as a
                                            // toast; the card and the list stay as they were.
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseCouponResult result) {
                                            // Success here is the integer code 200. Any other code
                                            // shows the server's message and changes nothing else.
                                            if (200 == result.getCode()) {
                                                ToastUtils.showShort(R.string.successOpera);
                                                // The event is posted sticky, so a subscriber that
                                                // registers later still receives the latest
                                                // CancelOrderEvent.
                                                EventBus.getDefault().postSticky(new CancelOrderEvent());
                                                if ("0".equals(operFlag)) {
                                                    // Inside this branch operFlag is always "0", so the
                                                    // whole list is redrawn through the adapter that
                                                    // owns this binder.
                                                    getAdapter().notifyDataSetChanged();
                                                } else if ("1".equals(operFlag)) {
                                                    view.setVisibility(View.GONE);
                                                }
                                            } else {
                                                ToastUtils.showShort(result.getMessage());
                                            }
                                        }
                                    });
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .keyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true for the back key consumes it, so back does not close
                            // the dialog. Other keys return false and pass through.
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    })
                    .positiveColor(ContextCompat.getColor(view.getContext(), R.color.selected))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The negative button only closes the dialog; no request is sent.
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Other flags go to the combined cancel-or-confirm endpoint along with the flag
            // itself. No dialog is shown here, so the caller that passes "1" asks for confirmation
            // first.
            RxHttpUtils.getSInstance()
                    .baseUrl("https://api.shop.example/")
                    .addHeaders(HeaderUtil.getHeader())
                    .createSApi(MineOrderService.class)
                    .cancelOrConfirmOrder(operFlag, orderUid)
                    .compose(Transformer.<BaseResult>switchSchedulers())
                    .subscribe(new CommonObserver<BaseResult>() {
                        @Override
                        protected void onError(String errorMsg) {
                            // A failed request only shows the error text as a toast, and the
                            // tapped view stays visible.
                            ToastUtils.showShort(errorMsg);
                        }

                        @Override
                        protected void onSuccess(BaseResult baseResult) {
                            // This response marks success with the string code "0" inside its
                            // error message object, unlike the numeric 200 checked in the cancel
                            // path.
                            if ("0".equals(baseResult.getErrMsg().getCode())) {
                                ToastUtils.showShort(R.string.successOpera);
                                EventBus.getDefault().postSticky(new CancelOrderEvent());
                                if ("0".equals(operFlag)) {
                                    getAdapter().notifyDataSetChanged();
                                } else if ("1".equals(operFlag)) {
                                    // For flag "1" only the view that was tapped is hidden, which
                                    // for the shown caller is the confirm receipt container. The
                                    // card is not rebound.
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Holds one order card's views and its own adapter for the nested product list. The adapter is
     * created once for each holder and reused every time the holder is rebound.
     */
    static class MineOrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_mine_order_time)
        TextView tvMineOrderTime;
        @BindView(R.id.tv_mine_order_receiver)
        TextView tvMineOrderReceiver;
        @BindView(R.id.tv_mine_order_status)
        TextView tvMineOrderStatus;
        @BindView(R.id.rv_mine_order_product)
        RecyclerView rvMineOrderProduct;
        @BindView(R.id.tv_mine_order_all_count)
        TextView tvMineOrderAllCount;
        @BindView(R.id.tv_mine_order_all_price)
        TextView tvMineOrderAllPrice;
        @BindView(R.id.tv_mine_order_option_one)
        TextView tvMineOrderOptionOne;
        @BindView(R.id.tv_mine_order_option_two)
        TextView tvMineOrderOptionTwo;
        @BindView(R.id.cv_mine_order_countdown)
        CountdownView cvMineOrderCountdown;
        @BindView(R.id.ll_mine_order_option_two)
        LinearLayout llMineOrderOptionTwo;

        private Items mProductItems;
        private MultiTypeAdapter mProductAdapter;

        public MineOrderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off so that the inner product list does not scroll on its
            // own and the outer order list handles the scroll gestures.
            rvMineOrderProduct.setNestedScrollingEnabled(false);
            mProductAdapter = new MultiTypeAdapter();
            rvMineOrderProduct.setAdapter(mProductAdapter);
            rvMineOrderProduct.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

        /**
         * Called on every bind of the card. It points the adapter at this order's product list,
         * registers a new product binder that carries this batch number, and then redraws the
         * nested list.
         */
        public void initData(List<MineOrderProductItem> mineOrderProductItemList, String batchNo) {
            mProductItems = new Items();
            mProductAdapter.setItems(mineOrderProductItemList);
            mProductAdapter.register(MineOrderProductItem.class, new MineOrderProductViewBinder(batchNo));
            mProductAdapter.notifyDataSetChanged();
        }
    }
}
