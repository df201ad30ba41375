/*
 * Shows one upcoming or running brand sale per row: brand image, name, product count, a status
 * line and a start or end time. The status code picks the texts, and the times are cut from the
 * server's date strings. The delete view asks for confirmation in a dialog; confirming sends the
 * activity id to the order service. On success, two EventBus events ask other screens to reload,
 * and this binder does not remove the row itself.
 */
package com.dorrevik.lishou.mine.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.PreviewActivity;
import com.dorrevik.lishou.mine.event.RefreshPreActivityEvent;
import com.dorrevik.lishou.mine.event.RefreshShopActivityEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state, so one instance can serve every row.
 */
public class PreShelfViewBinder extends ItemViewBinder<PreviewActivity,PreShelfViewBinder.PreShelfHolder> {
    @NonNull
    @Override
    protected PreShelfHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_pre_shelf,parent,false);
        return new PreShelfHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull PreShelfHolder holder, @NonNull PreviewActivity previewActivity) {
        // The brand image path is appended to the image host and drawn with all corners rounded.
        GlideUtil.loadCustRoundCircleImage(holder.ivPreShelf.getContext(), "http://image.shop.example/" + previewActivity.getBrandImage(), holder.ivPreShelf, RoundedCornersTransformation.CornerType.ALL);
        // With an empty brand name the view is cleared, so it does not keep the text it already
        // holds.
        if (!TextUtils.isEmpty(previewActivity.getBrandName())){
            holder.tvPreShelfName.setText(previewActivity.getBrandName());
        } else {
            holder.tvPreShelfName.setText("");
        }
        // The count is turned into text with +"" because setText given a bare int reads it as a
        // string resource id.
        holder.tvPreShelfProductCount.setText(previewActivity.getCommoditiesCount()+"");
        // Cleared first so that a recycled row shows no time for status -1, 2 or any other status
        // that sets none.
        holder.tvPreShelfOverTime.setText("");
        switch (previewActivity.getStatus()){
            // 未知状态
            case -1:
                holder.tvPreShelfStatus.setText("未知状态");
                break;
            // 未开始
            case 0:
                holder.tvPreShelfStatus.setText("预告中");
                // Drops the first five and the last three characters. For a 19-character
                // "yyyy-MM-dd HH:mm:ss" value, substring(5, 16) leaves "MM-dd HH:mm", followed by
                // "start". A null or much shorter string throws here.
                holder.tvPreShelfOverTime.setText(previewActivity.getActivityStart().substring(5,previewActivity.getActivityStart().length()-3)+"开始");

                break;
            // 已开始
            case 1:

                // Remaining time runs from now to the end in units of one day (86,400,000 ms) and
                // is shown as whole days. For example, 36 hours left gives 1, so any span under a
                // day shows 0.
                holder.tvPreShelfStatus.setText("距结束仅剩"+TimeUtils.getTimeSpanByNow(previewActivity.getActivityEnd(),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 24 * 60 * 60 * 1000) +"天");
                // The same slice as the start time, applied to the end time and followed by "end".
                holder.tvPreShelfOverTime.setText(previewActivity.getActivityEnd().substring(5,previewActivity.getActivityEnd().length()-3)+"结束");
                break;
            case 2:
                // Status 2 shows a special-sale label with no time.
                holder.tvPreShelfStatus.setText(" 特卖");
                break;
            default:
                holder.tvPreShelfStatus.setText("未知状态");
                break;
        }

        // throttleFirst passes the first tap and drops the rest within one second, so a quick
        // double tap opens only one dialog.
        RxView.clicks(holder.tvPreShelfDelete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        new MaterialDialog.Builder(holder.tvPreShelfDelete.getContext())
                                .title(R.string.deletePreShelfTip)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.cancel)
                                .positiveColor(ContextCompat.getColor(holder.tvPreShelfDelete.getContext(),R.color.selected))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Only the positive button sends the request; cancel just
                                        // closes the dialog.
                                        obtainedActivity(previewActivity.getUid());
                                    }
                                })
                                .show();
                    }
                });


    }
    /**
     * Sends the id to the order service. A code of "0" posts refresh events for the preview and
     * shop lists, whose subscribers reload them. Any other code, or a failed call, only shows a
     * toast.
     */
    private void obtainedActivity(String activityId){
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .obtainedActivity(activityId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult respones) {
                        if ("0".equals(respones.getErrMsg().getCode())){
                            EventBus.getDefault().post(new RefreshPreActivityEvent());
                            EventBus.getDefault().post(new RefreshShopActivityEvent());
                        }else {
                            ToastUtils.showShort(respones.getErrMsg().getMsg());
                        }

                    }
                });
    }


    /**
     * ButterKnife finds these views in the row layout, and onBindViewHolder writes every text
     * field on each bind.
     */
    static class PreShelfHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_pre_shelf)
        ImageView ivPreShelf;
        @BindView(R.id.tv_pre_shelf_name)
        TextView tvPreShelfName;
        @BindView(R.id.tv_pre_shelf_product_count)
        TextView tvPreShelfProductCount;
        @BindView(R.id.tv_pre_shelf_status)
        TextView tvPreShelfStatus;
        @BindView(R.id.tv_pre_shelf_over_time)
        TextView tvPreShelfOverTime;
        @BindView(R.id.tv_pre_shelf_delete)
        TextView tvPreShelfDelete;

        public PreShelfHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    
}
