/*
 * Renders each payment-method entry of a MultiType RecyclerView list and turns taps into single
 * selection. onBindViewHolder first resets styling a recycled row may carry. It then picks the
 * icon and trailing control from the item's name, and greys out and disables the balance row when
 * its item is not enabled. Taps on the checkbox or the row post a SelectPayTypeEvent on the
 * default EventBus, mark only the tapped position selected in the adapter's shared item list and
 * redraw the whole list. The arrow posts a TransferPublicEvent instead. The holder keeps the
 * name's original text colors so each bind can restore them.
 */
package com.dorrevik.lishou.orderpay.adapter;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.orderpay.entity.OrderPayTypeItem;
import com.dorrevik.lishou.orderpay.event.SelectPayTypeEvent;
import com.dorrevik.lishou.orderpay.event.TransferPublicEvent;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class OrderPayTypeViewBinder extends ItemViewBinder<OrderPayTypeItem, OrderPayTypeViewBinder.OrderPayTypeHolder> {

    @NonNull
    @Override
    protected OrderPayTypeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_order_pay_type, parent, false);
        return new OrderPayTypeHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final OrderPayTypeHolder holder, @NonNull final OrderPayTypeItem item) {
        // Only an exact name match gets the arrow in place of the checkbox; every other row shows
        // the checkbox and hides the arrow.
        if ("对公转账".equals(item.getName())) {
            holder.cbOrderPay.setVisibility(View.GONE);
            holder.ivOrderPayGo.setVisibility(View.VISIBLE);
        } else {
            holder.cbOrderPay.setVisibility(View.VISIBLE);
            holder.ivOrderPayGo.setVisibility(View.GONE);
        }
        holder.ivOrderPayTypeName.setText(item.getName());

        // Only the last row hides its divider, and INVISIBLE rather than GONE keeps the row's
        // height unchanged; with 4 items, position 3 gets no line.
        if (getPosition(holder) == getAdapter().getItems().size() - 1) {
            holder.vLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
        // A holder reused from a disabled balance row would still have the grey filter, grey text
        // and disabled box, so these three steps undo that before the branches below set new
        // state.
        holder.ivOrderPayType.clearColorFilter();
        holder.ivOrderPayTypeName.setTextColor(holder.defaultNameColors);
        holder.cbOrderPay.setEnabled(true);
        // The icon is chosen by substring of the name, tested in this order, so a name holding two
        // keywords takes the first match; a name with none of the four keywords falls through to
        // the transfer icon.
        if (item.getName().contains("支付宝")) {
            GlideUtil.loadImage(holder.ivOrderPayType.getContext(),R.mipmap.ali,holder.ivOrderPayType);
        } else if (item.getName().contains("微信")) {
            GlideUtil.loadImage(holder.ivOrderPayType.getContext(),R.mipmap.wechat,holder.ivOrderPayType);
        } else if (item.getName().contains("银联")) {
            GlideUtil.loadImage(holder.ivOrderPayType.getContext(),R.mipmap.union_pay,holder.ivOrderPayType);
        } else if (item.getName().contains("余额支付")) {
            if (item.isEnable()) {
                holder.cbOrderPay.setEnabled(true);
            } else {
                // Tints both icon and name with the common999 color; disabling the box also makes
                // the row's own click handler ignore taps.
                holder.ivOrderPayType.setColorFilter(ContextCompat.getColor(holder.ivOrderPayTypeName.getContext(), R.color.common999), PorterDuff.Mode.SRC_ATOP);
                holder.ivOrderPayTypeName.setTextColor(ContextCompat.getColor(holder.ivOrderPayTypeName.getContext(), R.color.common999));
                holder.cbOrderPay.setEnabled(false);
            }
            GlideUtil.loadImage(holder.ivOrderPayType.getContext(),R.mipmap.balance_payment,holder.ivOrderPayType);
        } else {
            GlideUtil.loadImage(holder.ivOrderPayType.getContext(),R.mipmap.transfer_to_public,holder.ivOrderPayType);
        }

        // Reports a click statistic and posts the chosen item, then marks only the tapped position
        // selected; notifyDataSetChanged rebinds every row so each box's checked state follows the
        // new flags.
        holder.cbOrderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgentUtil.clickStatistics(view.getContext(),"shopping_cart");
                EventBus.getDefault().post(new SelectPayTypeEvent(item));
                // The position is read at click time, not captured at bind, so it matches the
                // row's current place; with items A, B, C and a tap on B (position 1), B becomes
                // selected and A and C are cleared.
                for (int i = 0; i < getAdapter().getItems().size(); i++) {
                    if (getPosition(holder)==i){
                        ((OrderPayTypeItem) getAdapter().getItems().get(i)).setSelected(true);
                    }else {
                        ((OrderPayTypeItem) getAdapter().getItems().get(i)).setSelected(false);
                    }
                }
                getAdapter().notifyDataSetChanged();
            }
        });
        holder.cbOrderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgentUtil.clickStatistics(view.getContext(),"shopping_cart");
                EventBus.getDefault().post(new SelectPayTypeEvent(item));
                for (int i = 0; i < getAdapter().getItems().size(); i++) {
                    if (getPosition(holder)==i){
                        ((OrderPayTypeItem) getAdapter().getItems().get(i)).setSelected(true);
                    }else {
                        ((OrderPayTypeItem) getAdapter().getItems().get(i)).setSelected(false);
                    }
                }
                getAdapter().notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A disabled box, set only for a balance row whose item is not enabled, also
                // blocks row taps, so neither the event nor any selection change happens.
                if (!holder.cbOrderPay.isEnabled()) {
                    return;
                }
                MobclickAgentUtil.clickStatistics(view.getContext(),"shopping_cart");
                EventBus.getDefault().post(new SelectPayTypeEvent(item));
                for (int i = 0; i < getAdapter().getItems().size(); i++) {
                    if (getPosition(holder)==i){
                        ((OrderPayTypeItem) getAdapter().getItems().get(i)).setSelected(true);
                    }else {
                        ((OrderPayTypeItem) getAdapter().getItems().get(i)).setSelected(false);
                    }
                }
                getAdapter().notifyDataSetChanged();
            }
        });
        holder.ivOrderPayGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow only reports the item; it leaves every item's selected flag unchanged.
                EventBus.getDefault().post(new TransferPublicEvent(item));
            }
        });

        // The checked state mirrors the item flag on every bind, so a recycled box never keeps a
        // stale check; setChecked does not fire the click listeners set above.
        if (item.isSelected()) {
            holder.cbOrderPay.setChecked(true);
        } else {
            holder.cbOrderPay.setChecked(false);
        }
    }

    static class OrderPayTypeHolder extends RecyclerView.ViewHolder {

        private View mView;
        @BindView(R.id.iv_order_pay_type)
        ImageView ivOrderPayType;
        @BindView(R.id.iv_order_pay_type_name)
        TextView ivOrderPayTypeName;
        @BindView(R.id.cb_order_pay)
        CheckBox cbOrderPay;
        @BindView(R.id.iv_order_pay_go)
        ImageView ivOrderPayGo;
        @BindView(R.id.v_line)
        View vLine;
        /**
         * Read from the freshly inflated layout before any bind has tinted it, and reused by each
         * bind to undo the grey.
         */
        final ColorStateList defaultNameColors;

        public OrderPayTypeHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before the text colors are read below, because it is what fills
            // ivOrderPayTypeName.
            ButterKnife.bind(this, itemView);
            mView = itemView;
            defaultNameColors = ivOrderPayTypeName.getTextColors();
        }
    }
}
