/*
 * Shows the activities of one brand group as rows in a RecyclerView and turns taps on a row into
 * actions. setPosts replaces the backing list and the top flag, and the caller must then notify
 * the adapter; onBindViewHolder fills each row from the ActivitiesBean at its position, highlights
 * row 0 when the top flag is set, and picks the time labels from the status string. Taps open the
 * detail screen, request pinning through changeTop, or call obtainedActivity after a confirmation
 * dialog. Both requests post a RefreshShopActivityEvent on the default EventBus when the server
 * answers code "0" and show a toast otherwise.
 */
package com.dorrevik.lishou.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.ShopActivityDetailActivity;
import com.dorrevik.lishou.mine.entity.RequestChangeTopActivity;
import com.dorrevik.lishou.mine.entity.ShopActivity;
import com.dorrevik.lishou.mine.event.RefreshShopActivityEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class BrandManagerListAdapter extends RecyclerView.Adapter<BrandManagerListAdapter.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before setPosts is called.
     */
    private List<ShopActivity.ActivitiesBean> mActivitiesBeans = Collections.emptyList();
    /**
     * When true, row 0 is drawn highlighted; it is set together with the list by setPosts.
     */
    private boolean isTop;

    /**
     * Keeps the caller's list object itself and does not notify observers, so the caller must call
     * notifyDataSetChanged or a similar method afterwards, as BrandManagerListHolder.setPosts
     * does.
     */
    public void setPosts(@NonNull List<ShopActivity.ActivitiesBean> activitiesBeans, boolean isTop) {
        mActivitiesBeans = activitiesBeans;
        this.isTop = isTop;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_manager_activity, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The image address is a fixed prefix joined with the bean's brandImage value, and all
        // four corners are rounded.
        GlideUtil.loadCustRoundCircleImage(holder.ivBrandManager.getContext(), "http://image.shop.example/" + mActivitiesBeans.get(position).getBrandImage(), holder.ivBrandManager, RoundedCornersTransformation.CornerType.ALL);

        // A recycled row keeps its previous text, so an empty or null brand name is written as ""
        // rather than skipped.
        if (!TextUtils.isEmpty(mActivitiesBeans.get(position).getBrandName())) {
            holder.tvBrandManagerName.setText(mActivitiesBeans.get(position).getBrandName());
        } else {
            holder.tvBrandManagerName.setText("");
        }

        // Only the first row of a list flagged as top gets the selected color, and setAlpha(40)
        // leaves it about 16 percent opaque (40 of 255). Every other row is set to white
        // explicitly so that a recycled row that was highlighted before is reset.
        if (position == 0 && isTop) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.selected));
            holder.itemView.getBackground().setAlpha(40);
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        }

        // Appending "" makes the value a String, so setText never takes the overload that reads an
        // int as a string resource id.
        holder.tvBrandManagerObtainedRemaining.setText(mActivitiesBeans.get(position).getHotCount() + "");
        holder.tvBrandManagerObtainedCount.setText("下架" + mActivitiesBeans.get(position).getDownCount() + "件");
        holder.tvBrandManagerSoldOut.setText("售罄" + mActivitiesBeans.get(position).getDoneCount() + "件");
        // A switch on a String throws NullPointerException if getStatus() returns null. Each
        // branch sets the visibility of both time labels because a recycled row may carry another
        // branch's state; "-1" and any unknown value hide both.
        switch (mActivitiesBeans.get(position).getStatus()) {
            case "-1":
                holder.tvBrandManagerOverTimeRemaining.setVisibility(View.GONE);
                holder.tvBrandManagerOverTime.setVisibility(View.GONE);
                break;
            case "0":
                holder.tvBrandManagerOverTimeRemaining.setVisibility(View.VISIBLE);
                holder.tvBrandManagerOverTime.setVisibility(View.VISIBLE);
                holder.tvBrandManagerOverTimeRemaining.setText("预售中");
                // The shown time is doneTime without its first five and last five characters,
                // followed by "开始" (start); a doneTime shorter than ten characters makes substring
                // throw.
                holder.tvBrandManagerOverTime.setText(mActivitiesBeans.get(position).getDoneTime().substring(5, mActivitiesBeans.get(position).getDoneTime().length() - 5) + "开始");
                break;
            // For status "1" the remaining label is the span from now to doneTime, parsed as
            // yyyy-MM-dd HH:mm:ss and counted in units of 86400000 ms (24 × 60 × 60 × 1000, one
            // day); the second label reuses the trimmed doneTime followed by "结束" (end).
            case "1":
                holder.tvBrandManagerOverTimeRemaining.setVisibility(View.VISIBLE);
                holder.tvBrandManagerOverTime.setVisibility(View.VISIBLE);
                // remaining time until done time, in whole days
                holder.tvBrandManagerOverTimeRemaining.setText("距结束仅剩" + TimeUtils.getTimeSpanByNow(mActivitiesBeans.get(position).getDoneTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 86400000) + "天");
                holder.tvBrandManagerOverTime.setText(mActivitiesBeans.get(position).getDoneTime().substring(5, mActivitiesBeans.get(position).getDoneTime().length() - 5) + "结束");
                break;
            // Status "2" shows only the "特卖中" label and hides the time label.
            case "2":
                holder.tvBrandManagerOverTimeRemaining.setVisibility(View.VISIBLE);
                holder.tvBrandManagerOverTimeRemaining.setText("特卖中");
                holder.tvBrandManagerOverTime.setVisibility(View.GONE);
                break;
            default:
                holder.tvBrandManagerOverTimeRemaining.setVisibility(View.GONE);
                holder.tvBrandManagerOverTime.setVisibility(View.GONE);
                break;
        }


        // throttleFirst passes the first click and ignores further clicks for one second, so a
        // quick double tap opens one screen.
        RxView.clicks(holder.mView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The listener uses the position captured at bind time; the detail screen
                        // receives the status and uid under the keys STATUS and UID.
                        Intent intent = new Intent();
                        intent.putExtra("STATUS", mActivitiesBeans.get(position).getStatus());
                        intent.putExtra("UID", mActivitiesBeans.get(position).getUid());
                        intent.setClass(holder.mView.getContext(), ShopActivityDetailActivity.class);
                        ActivityUtils.startActivity(intent);
                    }
                });

        RxView.clicks(holder.tvBrandManagerTopping)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // This is the only call to changeTop in the adapter, so the flag sent is
                        // always true.
                        changeTop(mActivitiesBeans.get(position).getUid(), true);
                    }
                });

        RxView.clicks(holder.tvBrandManagerObtained)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The request goes out only when the user presses the positive button;
                        // cancelling the dialog sends nothing.
                        new MaterialDialog.Builder(holder.tvBrandManagerObtained.getContext())
                                .content(R.string.sureObtainedActivityTip)
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.cancel)
                                .positiveColor(ContextCompat.getColor(holder.tvBrandManagerObtained.getContext(), R.color.selected))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        obtainedActivity(mActivitiesBeans.get(position).getUid());
                                    }
                                })
                                .show();
                    }
                });
    }

    /**
     * Builds the request body from uid and top and sends it through
     * MineOrderService.changeTopActivity with the headers from HeaderUtil; the observer below
     * handles the reply.
     */
    private void changeTop(String uid, boolean top) {
        RequestChangeTopActivity requestChangeTopActivity = new RequestChangeTopActivity();
        requestChangeTopActivity.setTop(top);
        requestChangeTopActivity.setUid(uid);
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .changeTopActivity(requestChangeTopActivity)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseResult>() {
                    // A failed request only shows its message as a toast, and the list is not
                    // refreshed.
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        // Code "0" counts as success, and the posted RefreshShopActivityEvent lets
                        // subscribers reload the data, so this adapter never edits its own list;
                        // any other code shows the server's message.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            EventBus.getDefault().post(new RefreshShopActivityEvent());
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Sends only the uid, through MineOrderService.obtainedActivity, and handles the reply the
     * same way as changeTop.
     */
    private void obtainedActivity(String uid) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .obtainedActivity(uid)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            EventBus.getDefault().post(new RefreshShopActivityEvent());
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Size of the list last given to setPosts, or 0 before then.
        return mActivitiesBeans.size();
    }

    /**
     * Holds the row's views; ButterKnife.bind fills the annotated fields in the constructor, so
     * they are null until it returns.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_brand_manager)
        ImageView ivBrandManager;
        @BindView(R.id.tv_brand_manager_name)
        TextView tvBrandManagerName;
        @BindView(R.id.tv_brand_manager_obtained_remaining)
        TextView tvBrandManagerObtainedRemaining;
        @BindView(R.id.tv_brand_manager_obtained_count)
        TextView tvBrandManagerObtainedCount;
        @BindView(R.id.tv_brand_manager_sold_out)
        TextView tvBrandManagerSoldOut;
        @BindView(R.id.tv_brand_manager_over_time_remaining)
        TextView tvBrandManagerOverTimeRemaining;
        @BindView(R.id.tv_brand_manager_over_time)
        TextView tvBrandManagerOverTime;
        @BindView(R.id.tv_brand_manager_obtained)
        TextView tvBrandManagerObtained;
        @BindView(R.id.tv_brand_manager_topping)
        TextView tvBrandManagerTopping;
        /**
         * Root view of the row, the same object as itemView, and the click target that opens the
         * detail screen.
         */
        private View mView;

        ViewHolder(View view) {
            super(view);
            // Has to run before onBindViewHolder touches the view fields, which would otherwise
            // still be null.
            ButterKnife.bind(this, view);
            mView = view;
        }
    }
}
