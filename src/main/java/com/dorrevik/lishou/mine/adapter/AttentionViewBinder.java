/*
 * Shows one followed brand per row of a multitype list. Each bind fills the logo, name and status
 * label and sets up a right-edge swipe that reveals a trash icon. It then hooks two actions.
 * Confirming the trash dialog sends a request to drop the brand and, on success, removes the item
 * from the adapter's list. Tapping a closed row whose type is not 0 fetches the activity and brand
 * details and opens the brand detail screen with them. Both requests use the shared RxHttpUtils
 * client with the same base url and headers, and show request errors as short toasts.
 */
package com.dorrevik.lishou.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.mine.entity.AttentionItem;
import com.dorrevik.lishou.mine.entity.MineAttentionBrandResult;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class AttentionViewBinder extends ItemViewBinder<AttentionItem, AttentionViewBinder.AttentionHolder> {


    @NonNull
    @Override
    protected AttentionHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_attention, parent, false);
        return new AttentionHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull AttentionHolder holder, @NonNull AttentionItem item) {
        // With PullOut, the trash wrapper moves in together with the row surface as the row is
        // dragged from the right edge.
        holder.slAttention.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.slAttention.addDrag(SwipeLayout.DragEdge.Right, holder.llChooseWrapper);

        // Rows are recycled, so the listener added on an earlier bind is removed first. Without
        // this, each rebind would add another listener and the shake would play once per past
        // bind. On the first bind the field is still null.
        holder.slAttention.removeSwipeListener(holder.swipeListener);
        holder.swipeListener = new SimpleSwipeListener() {

            @Override
            public void onOpen(SwipeLayout layout) {
                // Shakes the trash icon after the row opens, starting 100 ms later and running for
                // 500 ms.
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(holder.ivChooseTrash);
            }
        };
        holder.slAttention.addSwipeListener(holder.swipeListener);
        // setOnClickListener replaces the listener from the previous bind, so only the current
        // item's handler stays on the icon.
        holder.ivChooseTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(v.getContext())
                        .title(R.string.confirmUnLike)
                        .positiveText(R.string.agree)
                        .negativeText(R.string.disagree)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Runs only after the positive button is pressed, and sends "0"
                                // together with this item's brand id.
                                RxHttpUtils.getSInstance().baseUrl("https://api.brandmall.example/").addHeaders(HeaderUtil.getHeader()).createSApi(HomeService.class)
                                        .attentionOrNo("0", item.getBrandId())
                                        .compose(Transformer.switchSchedulers())
                                        .subscribe(new CommonObserver<BaseResult>() {

                                            @Override
                                            protected void onError(String errorMsg) {
                                                ToastUtils.showShort(errorMsg);
                                            }

                                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                            @Override
                                            protected void onSuccess(BaseResult baseResult) {

                                                // A "0" code in errMsg means success. Any other code
                                                // shows the server's message and leaves the list
                                                // unchanged.
                                                if ("0".equals(baseResult.getErrMsg().getCode())) {
                                                    ToastUtils.showShort(R.string.unLikeSuccess);
                                                    // The bound item itself is removed, so a row that
                                                    // was recycled or moved before the response
                                                    // arrives does not change which entry goes.
                                                    getAdapter().getItems().remove(item);
                                                    // The whole list is redrawn because the removed
                                                    // item's position is not tracked.
                                                    getAdapter().notifyDataSetChanged();
                                                } else {
                                                    ToastUtils.showShort(baseResult.getErrMsg().getMsg());

                                                }


                                            }


                                        });
                            }
                        }).show();
            }
        });
        // The item's logo path is appended to the image host and loaded as a rounded image of 150
        // by 150.
        GlideUtil.loadCustRoundCircleImageSize(holder.ivAttention.getContext(), "http://image.brandmall.example/" + item.getBrand().getLogo(), holder.ivAttention, 150, 150);
        // For example, chName "X" and enName "Y" show as "X|Y".
        holder.tvAttentionName.setText(item.getBrand().getChName() + "|" + item.getBrand().getEnName());

        // Type 0 hides the status label, and types 1, 2 and 3 each show their own fixed label. Any
        // other value leaves the label visible but sets it to empty text, which also clears a
        // label a recycled row may still carry from its previous item.
        if (item.getType() == 0) {
            holder.tvAttentionStatus.setVisibility(View.GONE);
        } else {
            holder.tvAttentionStatus.setVisibility(View.VISIBLE);
            switch (item.getType()) {
                case 1:
                    holder.tvAttentionStatus.setText("活动中");
                    break;
                case 2:
                    holder.tvAttentionStatus.setText("预售中");
                    break;
                case 3:
                    holder.tvAttentionStatus.setText("特卖中");
                    break;
                default:
                    holder.tvAttentionStatus.setText("");

            }
        }
        /**
         * 点击品牌
         */
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Navigation happens only while the row is fully closed, and only for
                        // items whose type is not 0.
                        if (holder.slAttention.getOpenStatus() == SwipeLayout.Status.Close) {
                            if (item.getType() != 0) {

                                // Looks up the details by the item's activity id rather than the
                                // brand id, and builds the detail screen's extras from the
                                // response.
                                RxHttpUtils.getSInstance().baseUrl("https://api.brandmall.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                                        .getActivityAndBrand(item.getActivityId())
                                        .compose(Transformer.switchSchedulers())
                                        .subscribe(new CommonObserver<BaseResult<MineAttentionBrandResult>>() {
                                            @Override
                                            protected void onError(String errorMsg) {
                                                ToastUtils.showShort(errorMsg);
                                            }

                                            @Override
                                            protected void onSuccess(BaseResult<MineAttentionBrandResult> mineAttentionBrandResultBaseResult) {
                                                // On any code other than "0" nothing happens: no
                                                // toast and no navigation.
                                                if ("0".equals(mineAttentionBrandResultBaseResult.getErrMsg().getCode())) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("ACTIVITYID", mineAttentionBrandResultBaseResult.getData().getActivity().getUid());
                                                    intent.putExtra("ACTIVITYPICTURE", mineAttentionBrandResultBaseResult.getData().getActivity().getPicture());
                                                    intent.putExtra("BRANDICON", mineAttentionBrandResultBaseResult.getData().getBrand().getLogo());
                                                    // Uses the same "chName|enName" form as the row
                                                    // title.
                                                    intent.putExtra("BRANDNAME", mineAttentionBrandResultBaseResult.getData().getBrand().getChName() + "|" + mineAttentionBrandResultBaseResult.getData().getBrand().getEnName());
                                                    // BRANDTIP carries the activity end for status 1 and
                                                    // the presale end for status 2. For any other status
                                                    // it is not put at all.
                                                    if (1 == mineAttentionBrandResultBaseResult.getData().getActivityStatus()) {
                                                        intent.putExtra("BRANDTIP", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityEnd());

                                                    } else if (2 == mineAttentionBrandResultBaseResult.getData().getActivityStatus()) {

                                                        intent.putExtra("BRANDTIP", mineAttentionBrandResultBaseResult.getData().getActivity().getPreSellEnd());

                                                    }
                                                    intent.putExtra("ACTIVITYINTRO", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityContent());
                                                    // ATTENTION is fixed at 1 for every launch from this
                                                    // list.
                                                    intent.putExtra("ATTENTION", 1);
                                                    intent.putExtra("BRANDID", mineAttentionBrandResultBaseResult.getData().getActivity().getBrandId());
                                                    intent.putExtra("ACTIVITYTYPE", mineAttentionBrandResultBaseResult.getData().getActivityStatus());
                                                    intent.putExtra("ANNOUNCEMENT", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityAnnouncement());
                                                    intent.putExtra("DELIVERY", mineAttentionBrandResultBaseResult.getData().getActivity().getDeliveryTime());
                                                    intent.setClass(holder.itemView.getContext(), BrandDetailActivity.class);
                                                    // Started through ActivityUtils; the row's context
                                                    // is used only to set the target class.
                                                    ActivityUtils.startActivity(intent);
                                                }
                                            }
                                        });

                            }

                        }
                    }


                });

    }


    /**
     * Holds the row's views, looked up once at creation, so each bind reuses them.
     */
    static class AttentionHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_attention_name)
        TextView tvAttentionName;
        @BindView(R.id.tv_attention_status)
        TextView tvAttentionStatus;
        @BindView(R.id.iv_attention)
        ImageView ivAttention;
        @BindView(R.id.iv_choose_trash)
        ImageView ivChooseTrash;
        @BindView(R.id.ll_choose_wrapper)
        LinearLayout llChooseWrapper;
        @BindView(R.id.sl_attention)
        SwipeLayout slAttention;
        /**
         * Listener added by the latest bind, kept so the next bind can remove it. It is null until
         * the first bind.
         */
        SwipeLayout.SwipeListener swipeListener;

        public AttentionHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching binding class, so they
            // are set from construction on.
            ButterKnife.bind(this, itemView);


        }
    }
}
