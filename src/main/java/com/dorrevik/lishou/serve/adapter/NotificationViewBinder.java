/*
 * Renders each notification as a swipeable row in a multi-type list and handles its actions.
 * Swiping the row left reveals a trash icon, which deletes the notification on the server and, if
 * that succeeds, removes the row from the adapter. Tapping a closed row depends on its category.
 * Category 0 opens a dialog, category 1 shows an activity image and may lead on to the brand
 * detail screen. The requests run in a fixed chain: mark as read, then fetch the activity and
 * brand, then start the detail screen. Each server result counts as a success only when its code
 * is "0".
 */
package com.dorrevik.lishou.serve.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;
import com.dorrevik.lishou.mine.entity.MineAttentionBrandResult;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.serve.entity.NotificationItem;
import com.dorrevik.lishou.serve.service.ServeService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import me.drakeet.multitype.ItemViewBinder;

public class NotificationViewBinder extends ItemViewBinder<NotificationItem, NotificationViewBinder.NotificationVHolder> {

    @Override
    @NonNull
    protected NotificationVHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated with the parent so it gets the parent's layout params, but
        // attachToRoot is false because the RecyclerView attaches it itself.
        View root = inflater.inflate(R.layout.item_serve_notification, parent, false);
        return new NotificationVHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull NotificationVHolder holder, @NonNull NotificationItem item) {
        // In PullOut mode the right-edge wrapper slides in next to the row as it is dragged,
        // instead of being uncovered beneath it.
        holder.slNotification.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.slNotification.addDrag(SwipeLayout.DragEdge.Right, holder.llChooseWrapper);
        // Holders are recycled, so the listener from the previous bind is removed first. Otherwise
        // each rebind would add one more listener and play the animation once more per open.
        holder.slNotification.removeSwipeListener(holder.swipeListener);
        holder.swipeListener = new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Shakes the trash icon for 500 ms, starting 100 ms after the row finishes
                // opening.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(holder.ivChooseTrash);
            }
        };
        holder.slNotification.addSwipeListener(holder.swipeListener);
        // The listener is replaced on every bind, so it always deletes the item bound most
        // recently to this holder.
        holder.ivChooseTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxHttpUtils.getSInstance()
                        .baseUrl("https://api.shop.example/")
                        .addHeaders(HeaderUtil.getHeader())
                        .createSApi(ServeService.class)
                        .deleteNotification(item.getUid())
                        .compose(Transformer.switchSchedulers())
                        .subscribe(new CommonObserver<BaseResult>() {
                            @Override
                            protected void onError(String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseResult result) {
                                // Any code other than "0" leaves the list unchanged and shows the
                                // server's message.
                                if ("0".equals(result.getErrMsg().getCode())) {
                                    ToastUtils.showShort(R.string.deleteSuccess);
                                    // The position is taken before the item leaves the list;
                                    // the range update then rebinds the following rows, since
                                    // their positions have shifted down by one.
                                    int position = getPosition(holder);
                                    // The item is removed by identity, not by index. Example: with
                                    // 5 rows, deleting position 1 notifies a removal at 1, then a
                                    // range change from 1 of 4 - 1 = 3 rows.
                                    getAdapter().getItems().remove(item);
                                    getAdapter().notifyItemRemoved(position);
                                    getAdapter().notifyItemRangeChanged(position, getAdapter().getItemCount() - position);
                                } else {
                                    ToastUtils.showShort(result.getErrMsg().getMsg());
                                }
                            }
                        });
            }
        });
        // Both branches set the visibility explicitly, because a recycled holder keeps whatever
        // state the last bound row left on it.
        if (item.isUnread()) {
            holder.tvNotificationNotRead.setVisibility(View.VISIBLE);
        } else {
            holder.tvNotificationNotRead.setVisibility(View.GONE);
        }
        // Empty or null text is written as "", so an earlier row's title or content never shows
        // through on a recycled view.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.tvNotificationName.setText(item.getTitle());
        } else {
            holder.tvNotificationName.setText("");
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.tvNotificationContent.setText(item.getContent());
        } else {
            holder.tvNotificationContent.setText("");
        }
        // getCreatedAt is passed to TimeUtils as epoch milliseconds and formatted with its default
        // pattern.
        holder.tvNotificationTime.setText(TimeUtils.millis2String(item.getCreatedAt()));

        if (1 == item.getCategory()) {
            holder.ivNotificationImg.setVisibility(View.VISIBLE);
            try {
                // The picture path from the item is appended to a fixed image host and loaded at
                // 150 by 150. A failure is only printed, and the image view stays visible.
                GlideUtil.loadCustRoundCircleImageSize(holder.ivNotificationImg.getContext(), "http://image.shop.example/" + item.getActivityPicture(), holder.ivNotificationImg, 150, 150);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Rows of any other category hide the image, so it takes no space.
            holder.ivNotificationImg.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the row is swiped open, so tapping a row whose trash icon
                // is showing does not open it.
                if (holder.slNotification.getOpenStatus() == SwipeLayout.Status.Close) {

                    // The badge is set to INVISIBLE right away, before the read request replies,
                    // and it keeps its space until the next bind hides it with GONE.
                    if (item.getCategory() == 0) {
                        new MaterialDialog.Builder(view.getContext())
                                .title(item.getTitle())
                                .content(item.getContent())
                                .positiveText(R.string.close)
                                .show();
                        readStatusUpdate(holder.itemView.getContext(), "", item.getUid());
                        holder.tvNotificationNotRead.setVisibility(View.INVISIBLE);
                    } else if (1 == item.getCategory()) {
                        // An ended activity is only marked as read, with an empty activity id, so
                        // no detail screen opens. A running one passes its id, and the badge stays
                        // until the next bind. Categories other than 0 and 1 do nothing when
                        // tapped.
                        if (item.isActivityDone()) {
                            ToastUtils.showShort(R.string.activityOver);
                            readStatusUpdate(holder.itemView.getContext(), "", item.getUid());
                            holder.tvNotificationNotRead.setVisibility(View.INVISIBLE);
                        } else {
                            readStatusUpdate(holder.itemView.getContext(), item.getActivityId(), item.getUid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks the notification uid as read. The activity id is carried only into the success
     * callback, and the context only to start the next screen.
     */
    private void readStatusUpdate(Context context, String activityId, String uid) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ServeService.class)
                .updateNotification(uid)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // An empty activity id means the notification is only marked as read
                            if (!TextUtils.isEmpty(activityId)) {
                                toBrandDetail(activityId, context);
                            }
                        } else {
                            // A failed mark-as-read stops the chain, so the detail screen is never
                            // opened.
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the activity and its brand by activity id and opens BrandDetailActivity with them as
     * extras. A result code other than "0" is dropped without any message.
     */
    private void toBrandDetail(String activityId, Context context) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getActivityAndBrand(activityId)
                .compose(Transformer.<BaseResult<MineAttentionBrandResult>>switchSchedulers())
                .subscribe(new CommonObserver<BaseResult<MineAttentionBrandResult>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<MineAttentionBrandResult> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            Intent intent = new Intent();
                            intent.putExtra("ACTIVITYID", result.getData().getActivity().getUid());
                            intent.putExtra("ACTIVITYPICTURE", result.getData().getActivity().getPicture());
                            intent.putExtra("BRANDICON", result.getData().getBrand().getLogo());
                            // The two brand names are joined into one extra with "|" between them.
                            intent.putExtra("BRANDNAME", result.getData().getBrand().getChName() + "|" + result.getData().getBrand().getEnName());
                            // Status 1 puts the activity's end into BRANDTIP, and any other status
                            // puts the pre-sell end there. The same status also goes into
                            // ACTIVITYTYPE.
                            if (1 == result.getData().getActivityStatus()) {
                                intent.putExtra("BRANDTIP", result.getData().getActivity().getActivityEnd());
                            } else {
                                intent.putExtra("BRANDTIP", result.getData().getActivity().getPreSellEnd());
                            }
                            intent.putExtra("ACTIVITYINTRO", result.getData().getActivity().getActivityContent());
                            // ATTENTION is always sent as 1 from this path.
                            intent.putExtra("ATTENTION", 1);
                            intent.putExtra("BRANDID", result.getData().getActivity().getBrandId());
                            intent.putExtra("ACTIVITYTYPE", result.getData().getActivityStatus());
                            intent.putExtra("ANNOUNCEMENT", result.getData().getActivity().getActivityAnnouncement());
                            intent.putExtra("DELIVERY", result.getData().getActivity().getDeliveryTime());
                            // The context comes from the tapped row's view, captured when the row
                            // was clicked.
                            intent.setClass(context, BrandDetailActivity.class);
                            ActivityUtils.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the generated
     * binder for this class.
     */
    static class NotificationVHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_notification_not_read)
        TextView tvNotificationNotRead;
        @BindView(R.id.tv_notification_name)
        TextView tvNotificationName;
        @BindView(R.id.tv_notification_time)
        TextView tvNotificationTime;
        @BindView(R.id.iv_notification_img)
        ImageView ivNotificationImg;
        @BindView(R.id.tv_notification_content)
        TextView tvNotificationContent;
        @BindView(R.id.iv_choose_trash)
        ImageView ivChooseTrash;
        @BindView(R.id.ll_choose_wrapper)
        LinearLayout llChooseWrapper;
        @BindView(R.id.sl_notification)
        SwipeLayout slNotification;
        /**
         * Remembers the listener added in the last bind, so the next bind can remove it before
         * adding a new one. It is null before the first bind.
         */
        SwipeLayout.SwipeListener swipeListener;

        public NotificationVHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
