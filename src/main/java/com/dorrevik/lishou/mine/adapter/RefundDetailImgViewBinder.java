/*
 * Shows one image attached to a return request per row. The image name from the bean is appended
 * to the evidence host and loaded at 150 by 150. Any exception thrown while starting the load is
 * printed and dropped, so the bind still returns normally.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.OrderReturnAndRefundInfo;
import com.dorrevik.lishou.utils.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds the image beans nested in the return and refund info and keeps no state of its own.
 */
public class RefundDetailImgViewBinder extends ItemViewBinder<OrderReturnAndRefundInfo.OrderReturnApplyImgsBean,RefundDetailImgViewBinder.RefundDetailImgHolder> {
    @NonNull
    @Override
    protected RefundDetailImgHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_refund_detail_img,parent,false);
        return new RefundDetailImgHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RefundDetailImgHolder holder, @NonNull OrderReturnAndRefundInfo.OrderReturnApplyImgsBean orderReturnApplyImgsBean) {
        try {
            GlideUtil.loadCustRoundCircleImageSize(holder.ivRefundDetailImg.getContext(), "http://evidence.shop.example/" + orderReturnApplyImgsBean.getImg(),
                    holder.ivRefundDetailImg, 150, 150);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    static class RefundDetailImgHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_refund_detail_img)
        ImageView ivRefundDetailImg;

        /**
         * Binding in the constructor lets onBindViewHolder read the image field right away.
         */
        public RefundDetailImgHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
