/*
 * Renders AccountDetailItem records as list rows through the MultiType ItemViewBinder contract.
 * onCreateViewHolder inflates item_account_detail, and the holder binds its four TextViews with
 * ButterKnife. onBindViewHolder then writes name, description, time and amount each time a row is
 * shown.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.AccountDetailItem;

import java.math.BigDecimal;

import me.drakeet.multitype.ItemViewBinder;

public class AccountDetailViewBinder extends ItemViewBinder<AccountDetailItem, AccountDetailViewBinder.AccountDetailHolder> {

    @NonNull
    @Override
    protected AccountDetailHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_account_detail, parent, false);
        return new AccountDetailHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AccountDetailHolder holder, @NonNull AccountDetailItem item) {
        // An empty or null field clears that TextView's text.
        if (!TextUtils.isEmpty(item.getTransName())) {
            holder.tvAccountDetailType.setText(item.getTransName());
        } else {
            // Holders are recycled, so without this clear a row would keep the previous item's
            // name.
            holder.tvAccountDetailType.setText("");
        }

        // The reference code is appended only with a description, e.g. "Refund" and "A12" give
        // "Refund (A12)"; a code without a description shows nothing.
        if (!TextUtils.isEmpty(item.getDescriptions())) {
            if (!TextUtils.isEmpty(item.getReferenceCode())) {
                holder.tvAccountDetailTypeDetail.setText(item.getDescriptions() + " (" + item.getReferenceCode() + ")");
            } else {
                holder.tvAccountDetailTypeDetail.setText(item.getDescriptions());
            }
        } else {
            holder.tvAccountDetailTypeDetail.setText("");
        }

        if (!TextUtils.isEmpty(item.getTransTime())) {
            holder.tvAccountDetailTime.setText(item.getTransTime());
        } else {
            holder.tvAccountDetailTime.setText("");
        }

        // compareTo ignores scale, so credit 0.00 counts as zero: debit 5.50 then shows "+5.50",
        // while credit 3 shows "-3"; a null credit throws NullPointerException.
        if (new BigDecimal("0").compareTo(item.getCredit()) == 0) {
            holder.tvAccountDetailPrice.setText("+" + item.getDebit());
        } else {
            holder.tvAccountDetailPrice.setText("-" + item.getCredit());
        }
    }

    static class AccountDetailHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_account_detail_type)
        TextView tvAccountDetailType;

        @BindView(R.id.tv_account_detail_price)
        TextView tvAccountDetailPrice;

        @BindView(R.id.tv_account_detail_type_detail)
        TextView tvAccountDetailTypeDetail;

        @BindView(R.id.tv_account_detail_time)
        TextView tvAccountDetailTime;

        public AccountDetailHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the fields through AccountDetailViewBinder$AccountDetailHolder_ViewBinding
            // before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
