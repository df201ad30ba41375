/*
 * Binds invite-code rows for a multi-type list, and every row shows the avatar given to the
 * constructor. The row at adapter position 0 acts as a header: it shows the remaining monthly
 * count, and its button requests a new code over HTTP. Every other row shows one code with either
 * an activated label or a share button. A successful request and a share tap each post an event on
 * the default EventBus, so refreshing the list and sharing are left to subscribers. Holders opt
 * out of recycling, so listeners and styling set for one item are not carried over to another.
 */
package com.dorrevik.lishou.mine.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.InviteCodeItem;
import com.dorrevik.lishou.mine.event.RefreshInviteCodeListEvent;
import com.dorrevik.lishou.mine.event.ShareCodeEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class InviteCodeViewBinder extends ItemViewBinder<InviteCodeItem, InviteCodeViewBinder.InviteCodeHolder> {

    /**
     * Image source for the head view of every row, so all rows show the same picture; it is passed
     * to GlideUtil as given.
     */
    private String avatar;
    /**
     * Used only in the header row's text. It is fixed at construction, so showing a new count
     * needs a new binder.
     */
    private int availableCount;

    public InviteCodeViewBinder(String avatar, int availableCount) {
        this.avatar = avatar;
        this.availableCount = availableCount;
    }

    @NonNull
    @Override
    protected InviteCodeViewBinder.InviteCodeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_invite_code, parent, false);
        return new InviteCodeHolder(root);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull InviteCodeViewBinder.InviteCodeHolder holder, @NonNull final InviteCodeItem item) {
        try {
            // If the image load throws, the exception is printed and binding goes on, so the texts
            // below are still set.
            GlideUtil.loadImageSize(holder.civInviteUserHead.getContext(), avatar, holder.civInviteUserHead, 100, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Position alone picks the header. The InviteCodeItem placed at position 0 has none of its
        // fields read.
        if (getPosition(holder) == 0) {
            // The count is spliced into the text, so availableCount 3 gives "本月剩余邀请码3个".
            holder.tvInviteCode.setText("本月剩余邀请码" + availableCount + "个");
            holder.tvInviteOtherHuman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap sends a new request with fresh headers from HeaderUtil. The result
                    // passes through Transformer.switchSchedulers before reaching the observer,
                    // whose callbacks only show toasts or post an event.
                    RxHttpUtils.getSInstance()
                            .baseUrl("https://api.shop.example/")
                            .addHeaders(HeaderUtil.getHeader())
                            .createSApi(MineOrderService.class)
                            .applyInvitationCode()
                            .compose(Transformer.switchSchedulers())
                            .subscribe(new CommonObserver<BaseResult<String>>() {

                                @Override
                                protected void onError(String errorMsg) {
                                    ToastUtils.showShort(errorMsg);
                                }

                                @Override
                                protected void onSuccess(BaseResult result) {
                                    // Success means an error code of "0". The returned data is
                                    // then appended to the toast and a refresh event is posted;
                                    // any other code shows the server's message instead.
                                    if ("0".equals(result.getErrMsg().getCode())) {
                                        ToastUtils.showShort("申请成功:" + result.getData());
                                        EventBus.getDefault().post(new RefreshInviteCodeListEvent());
                                    } else {
                                        ToastUtils.showShort(result.getErrMsg().getMsg());
                                    }
                                }
                            });
                }
            });
        } else {
            // Status 1 gets the greyed "activated" style and no click listener. Any other status
            // gets the share style and a listener.
            if (1 == item.getStatus()) {
                holder.tvInviteOtherHuman.setBackground(ContextCompat.getDrawable(holder.tvInviteOtherHuman.getContext(), R.drawable.shape_invite_already));
                holder.tvInviteOtherHuman.setTextColor(ContextCompat.getColor(holder.tvInviteOtherHuman.getContext(), R.color.unselected));
                holder.tvInviteCode.setText(item.getCode());
                holder.tvInviteOtherHuman.setText("已激活");
            } else {
                holder.tvInviteOtherHuman.setBackground(ContextCompat.getDrawable(holder.tvInviteOtherHuman.getContext(), R.drawable.shape_invite));
                holder.tvInviteOtherHuman.setTextColor(ContextCompat.getColor(holder.tvInviteOtherHuman.getContext(), R.color.white));
                holder.tvInviteCode.setText(item.getCode());
                holder.tvInviteOtherHuman.setText("分享");
                holder.tvInviteOtherHuman.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clip gets an empty label and only the code as its text. The copy and
                        // the toast happen before the share event is posted.
                        ClipData clipData = ClipData.newPlainText("", item.getCode());
                        ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.showShort(R.string.copied);
                        EventBus.getDefault().post(new ShareCodeEvent(item.getCode()));
                    }
                });
            }

        }

    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the generated binding
     * class.
     */
    static class InviteCodeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_invite_code)
        TextView tvInviteCode;
        @BindView(R.id.tv_invite_other_human)
        TextView tvInviteOtherHuman;
        @BindView(R.id.civ_invite_user_head)
        CircleImageView civInviteUserHead;

        public InviteCodeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Without this, a recycled holder could keep the header or share listener from an
            // earlier item, because the status-1 branch sets no listener of its own.
            setIsRecyclable(false);
        }
    }
}
