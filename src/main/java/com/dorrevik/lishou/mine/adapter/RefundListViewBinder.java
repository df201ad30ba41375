/*
 * Fills a refund list row from a RefundListItem. The return item supplies the product picture,
 * brand names and spec, and the return's status code picks the status label. The detail link opens
 * RefundDetialActivity, passing the picture path, name, spec and return id as intent extras.
 */
package com.dorrevik.lishou.mine.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.RefundDetialActivity;
import com.dorrevik.lishou.mine.entity.RefundListItem;
import com.dorrevik.lishou.utils.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * description:退款列表条目
 */

public class RefundListViewBinder extends ItemViewBinder<RefundListItem, RefundListViewBinder.RefundListHolder> {
    @NonNull
    @Override
    protected RefundListHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_refund_list, parent, false);
        return new RefundListHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final RefundListHolder holder, @NonNull final RefundListItem item) {
        // All field writes sit in one try block. An exception from any getter, such as a missing
        // nested bean, is printed and skips the remaining writes for this row, and binding then
        // goes on to set the click listener.
        try {
            // The stored image path is appended to a fixed base address and loaded at 100 by 100.
            GlideUtil.loadCustRoundCircleImageSize(holder.ivRefundListProductIcon.getContext(), "http://image.shop.example/" + item.getUserOrderReturnItem().getCommodityImg(),
                    holder.ivRefundListProductIcon, 100, 100);
            // The getBrandNameCn and getBrandNameEn values are joined with no separator, so "X"
            // and "Y" show as "XY".
            holder.tvRefundListName.setText(item.getUserOrderReturnItem().getBrandNameCn() + item.getUserOrderReturnItem().getBrandNameEn());
            holder.tvRefundListSpecification.setText(item.getUserOrderReturnItem().getSpec());

            // Each known status code maps to a fixed label. Code 6 and any unlisted code clear
            // the label.
            switch (item.getUserOrderReturn().getStatus()) {
                case -1:
                    holder.tvRefundListReason.setText("退款失败");
                    break;
                case 0:
                    holder.tvRefundListReason.setText("待处理,等待平台处理");
                    break;
                case 1:
                    holder.tvRefundListReason.setText("正在处理");
                    break;
                case 2:
                    holder.tvRefundListReason.setText("仅退款，退款成功");
                    break;
                case 3:
                    holder.tvRefundListReason.setText("退款退货成功");
                    break;
                case 4:
                    holder.tvRefundListReason.setText("待处理，等待经销商处理");
                    break;
                case 5:
                    holder.tvRefundListReason.setText("待处理");
                    break;
                case 7:
                    holder.tvRefundListReason.setText("取消申请");
                    break;
                case 8:
                    holder.tvRefundListReason.setText("拒绝申请");
                    break;
                // Writing an empty string rather than skipping matters for recycled rows, which
                // would otherwise keep the previous row's label.
                default:
                    holder.tvRefundListReason.setText("");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener is set outside the try block, so it is attached even when the writes above
        // failed. It reads the item's getters again on each tap.
        holder.refundListSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("PRODUCTIMG", item.getUserOrderReturnItem().getCommodityImg());
                // The name extra repeats the concatenation used for the row title, so both carry
                // the same text.
                intent.putExtra("PRODUCTNAME", item.getUserOrderReturnItem().getBrandNameCn() + item.getUserOrderReturnItem().getBrandNameEn());
                intent.putExtra("PRODUCTSPEC", item.getUserOrderReturnItem().getSpec());
                intent.setClass(holder.refundListSeeDetail.getContext(), RefundDetialActivity.class);
                intent.putExtra("ORDERREFUNDID", item.getUserOrderReturnItem().getOrderReturnId());
                ActivityUtils.startActivity(intent);
            }
        });
    }


    /**
     * Holds the five row views. ButterKnife.bind fills them through
     * RefundListViewBinder$RefundListHolder_ViewBinding, which needs each id to exist under the
     * inflated item_refund_list root.
     */
    static class RefundListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_refund_list_product_icon)
        ImageView ivRefundListProductIcon;
        @BindView(R.id.tv_refund_list_name)
        TextView tvRefundListName;
        @BindView(R.id.tv_refund_list_specification)
        TextView tvRefundListSpecification;
        @BindView(R.id.tv_refund_list_reason)
        TextView tvRefundListReason;
        @BindView(R.id.refund_list_see_detail)
        TextView refundListSeeDetail;

        public RefundListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
