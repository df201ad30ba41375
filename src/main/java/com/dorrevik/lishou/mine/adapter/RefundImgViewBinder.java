/*
 * Binds picture path strings to tiles: a non-empty path shows its image and a close icon, and an
 * empty string marks an add tile. Tapping the add tile posts AddRefundImgEvent on the default
 * EventBus. Tapping a close icon removes that path from the adapter's list and notifies the
 * adapter.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.event.AddRefundImgEvent;
import com.dorrevik.lishou.utils.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * description:添加图片
 */

public class RefundImgViewBinder extends ItemViewBinder<String, RefundImgViewBinder.RefundImgHolder> {
    @NonNull
    @Override
    protected RefundImgHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_refund_img, parent, false);
        return new RefundImgHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final RefundImgHolder holder, @NonNull final String item) {
        // The close icon's visibility doubles as the tile's mode, which the item click below reads
        // back: visible means a picture, gone means the add tile.
        if(!TextUtils.isEmpty(item)){
            holder.ivRefundCloseImg.setVisibility(View.VISIBLE);
            // The path is appended to a fixed base address and the picture is loaded at 150 by
            // 150.
            GlideUtil.loadCustRoundCircleImageSize(holder.ivRefundImg.getContext(), "http://evidence.shop.example/"+item,
                    holder.ivRefundImg, 150, 150);
        }else{
            holder.ivRefundCloseImg.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.ivRefundCloseImg.getVisibility()==View.GONE){
                    EventBus.getDefault().post(new AddRefundImgEvent());
                }
            }
        });
        holder.ivRefundCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**删除**/
                int position = getPosition(holder);
                // Removes the first entry equal to this path, then announces the removed row and
                // refreshes every row from it to the new end. For example, removing position 1 of
                // 4 refreshes rows 1 and 2.
                getAdapter().getItems().remove(item);
                getAdapter().notifyItemRemoved(position);
                getAdapter().notifyItemRangeChanged(position, getAdapter().getItemCount() - position);

            }
        });
    }


    static class RefundImgHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_refund_img)
        ImageView ivRefundImg;
        @BindView(R.id.iv_refund_close_img)
        ImageView ivRefundCloseImg;

        public RefundImgHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
