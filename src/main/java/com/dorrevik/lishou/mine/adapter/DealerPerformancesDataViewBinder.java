/*
 * Binds one DealerPerformancesData into an item_sale_performance row for a MultiType list. The row
 * at adapter position 0 gets header styling: the four amount columns are coloured common333 and
 * show their strings without a currency sign. Every other row prefixes amounts with ￥. In both
 * cases an empty amount, or exactly 0.00, shows -- instead.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.DealerPerformancesData;

import me.drakeet.multitype.ItemViewBinder;

public class DealerPerformancesDataViewBinder extends ItemViewBinder<DealerPerformancesData, DealerPerformancesDataViewBinder.DealerPerformancesDataHolder> {

    @NonNull
    @Override
    protected DealerPerformancesDataHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sale_performance, parent, false);
        DealerPerformancesDataHolder holder = new DealerPerformancesDataHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull DealerPerformancesDataHolder holder, @NonNull DealerPerformancesData data) {
        try {
            // getPosition returns the holder's adapter position. Only position 0 takes the header
            // branch below.
            if (getPosition(holder) != 0) {
                // The date is shown as received, with no empty check.
                holder.tvSalePerformanceDate.setText(data.getTransTime());
                // Only the exact string 0.00 counts as zero. A value such as 0 or 0.0 fails the
                // equals check and renders as ￥0.
                if (TextUtils.isEmpty(data.getSale()) || "0.00".equals(data.getSale())) {
                    holder.tvSalePerformanceSales.setText("--");
                } else {
                    // A sale of 12.50 renders as ￥12.50.
                    holder.tvSalePerformanceSales.setText("￥" + data.getSale());
                }

                if (TextUtils.isEmpty(data.getCommission()) || "0.00".equals(data.getCommission())) {
                    holder.tvSalePerformancePurchasingFee.setText("--");
                } else {
                    holder.tvSalePerformancePurchasingFee.setText("￥" + data.getCommission());
                }

                if (TextUtils.isEmpty(data.getReturnSale()) || "0.00".equals(data.getReturnSale())) {
                    holder.tvSalePerformanceSalesBack.setText("--");
                } else {
                    holder.tvSalePerformanceSalesBack.setText("￥" + data.getReturnSale());
                }

                if (TextUtils.isEmpty(data.getReturnCommission()) || "0.00".equals(data.getReturnCommission())) {
                    holder.tvSalePerformancePurchasingFeeBack.setText("--");
                } else {
                    holder.tvSalePerformancePurchasingFeeBack.setText("￥" + data.getReturnCommission());
                }
            } else {
                // Only the four amount columns are recoloured here; the date column keeps its
                // layout colour.
                holder.tvSalePerformancePurchasingFeeBack.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.common333));
                holder.tvSalePerformancePurchasingFee.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.common333));
                holder.tvSalePerformanceSalesBack.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.common333));
                holder.tvSalePerformanceSales.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.common333));

                holder.tvSalePerformanceDate.setText(data.getTransTime());
                if (TextUtils.isEmpty(data.getSale()) || "0.00".equals(data.getSale())) {
                    holder.tvSalePerformanceSales.setText("--");
                } else {
                    // The header row shows the raw string with no ￥ prefix. For example, 12.50
                    // stays 12.50.
                    holder.tvSalePerformanceSales.setText(data.getSale());
                }

                if (TextUtils.isEmpty(data.getCommission()) || "0.00".equals(data.getCommission())) {
                    holder.tvSalePerformancePurchasingFee.setText("--");
                } else {
                    holder.tvSalePerformancePurchasingFee.setText(data.getCommission());
                }

                if (TextUtils.isEmpty(data.getReturnSale()) || "0.00".equals(data.getReturnSale())) {
                    holder.tvSalePerformanceSalesBack.setText("--");
                } else {
                    holder.tvSalePerformanceSalesBack.setText(data.getReturnSale());
                }

                if (TextUtils.isEmpty(data.getReturnCommission()) || "0.00".equals(data.getReturnCommission())) {
                    holder.tvSalePerformancePurchasingFeeBack.setText("--");
                } else {
                    holder.tvSalePerformancePurchasingFeeBack.setText(data.getReturnCommission());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching _ViewBinding
     * class.
     */
    static class DealerPerformancesDataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sale_performance_date)
        TextView tvSalePerformanceDate;
        @BindView(R.id.tv_sale_performance_sales)
        TextView tvSalePerformanceSales;
        @BindView(R.id.tv_sale_performance_purchasing_fee)
        TextView tvSalePerformancePurchasingFee;
        @BindView(R.id.tv_sale_performance_sales_back)
        TextView tvSalePerformanceSalesBack;
        @BindView(R.id.tv_sale_performance_purchasing_fee_back)
        TextView tvSalePerformancePurchasingFeeBack;

        public DealerPerformancesDataHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
