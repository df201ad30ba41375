/*
 * Shows each hot-brand activity as a row in a multi-type list and handles the row's taps.
 * onCreateViewHolder inflates the row layout and builds a holder whose views are bound by id.
 * onBindViewHolder fills those views from one item, then attaches handlers for following, opening
 * details, adding to the shop and sharing. The activity type given to the constructor is shared by
 * every row this binder makes and decides whether a countdown shows and which end time it counts
 * to. The follow and add-to-shop handlers send requests through the shared HTTP helper; on a "0"
 * result code they update both the item and the row's labels, and later taps read those labels
 * back to choose the next request.
 */
package com.dorrevik.lishou.home.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;
import com.dorrevik.lishou.home.entity.AddActivityToShop;
import com.dorrevik.lishou.home.entity.HotBrandItem;
import com.dorrevik.lishou.home.event.ShareH5;
import com.dorrevik.lishou.home.event.ShareH5Request;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.expandtextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class HotBrandViewBinder extends ItemViewBinder<HotBrandItem, HotBrandViewBinder.HotBrandHolder> {


    /**
     * Read on every bind and every row tap. A value of 3 hides the countdown, 1 counts down to the
     * activity end, and any other value counts down to the pre-sale end. The detail screen
     * receives the value too, but gets a BRANDTIP extra only for 1 or 2.
     */
    private int activityType;

    public HotBrandViewBinder(int type) {
        this.activityType = type;
    }

    @NonNull
    @Override
    protected HotBrandViewBinder.HotBrandHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so the recycler view, not the inflater, adds the row
        // to parent.
        View root = inflater.inflate(R.layout.item_hot_brand, parent, false);
        return new HotBrandViewBinder.HotBrandHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull final HotBrandHolder holder, @NonNull final HotBrandItem item) {
        // Only a cross-border value of exactly 1 shows the badge. Both branches are needed because
        // a recycled row keeps the visibility left by its previous item, and GONE also frees the
        // badge's space.
        if (1 == item.getCrossBorder()) {
            holder.tvHotBrandCrossBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvHotBrandCrossBorder.setVisibility(View.GONE);
        }
        // The item's logo path is appended to a fixed image host, and 200 and 220 are passed to
        // the shared image helper as the target size.
        GlideUtil.loadImageSize(holder.ivBrandIcon.getContext(), "http://image.shop.example/" + item.getBrandLogo(), holder.ivBrandIcon, 200, 220);
        // Shown as the Chinese name, a bar, then the English name, so names "A" and "B" give
        // "A|B". The row-tap handler builds the same string for the detail screen.
        holder.ivBrandName.setText(item.getBrandNameCN() + "|" + item.getBrandNameEN());
        holder.etvBrandIntro.setText(item.getBrandBrief());
        GlideUtil.loadImageSize(holder.ivBrandIntroImg.getContext(), "http://image.shop.example/" + item.getActivityPicture(), holder.ivBrandIntroImg, 800, 400);
        // Type 3 has no countdown. For every other type the view is made visible again, because a
        // recycled row may have been hidden by a type-3 bind.
        if (3 == activityType) {
            holder.cvBrandCountdown.setVisibility(View.GONE);
        } else {
            holder.cvBrandCountdown.setVisibility(View.VISIBLE);
            if (1 == activityType) {
                holder.tvHotBrandTimeType.setText("距结束仅剩");
                // The remaining time is the end time minus now, in milliseconds, as computed by
                // the time utility. The same span is computed again on the next line to pick the
                // display format.
                holder.cvBrandCountdown.start(TimeUtils.getTimeSpanByNow(item.getActivityEnd(), TimeConstants.MSEC));
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day. With 90,000,000 ms left
                // (25 hours) only days are shown; with 3,600,000 ms left (one hour) hours, minutes
                // and seconds are shown.
                if (TimeUtils.getTimeSpanByNow(item.getActivityEnd(), TimeConstants.MSEC) >= 24 * 60 * 60 * 1000) {
                    DynamicConfig dynamicConfig = new DynamicConfig.Builder()
                            .setShowDay(true)
                            .setShowHour(false)
                            .setShowMinute(false)
                            .setShowSecond(false).build();
                    holder.cvBrandCountdown.dynamicShow(dynamicConfig);
                } else {
                    DynamicConfig dynamicConfig = new DynamicConfig.Builder()
                            .setShowDay(false)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true).build();
                    holder.cvBrandCountdown.dynamicShow(dynamicConfig);
                }

            } else {
                //预售
                holder.tvHotBrandTimeType.setText("距开始仅剩");
                // Reached for any type other than 1 or 3. It counts down to the pre-sale end with
                // the same one-day rule as above.
                holder.cvBrandCountdown.start(TimeUtils.getTimeSpanByNow(item.getPreSellEnd(), TimeConstants.MSEC));
                if (TimeUtils.getTimeSpanByNow(item.getPreSellEnd(), TimeConstants.MSEC) >= 24 * 60 * 60 * 1000) {
                    DynamicConfig dynamicConfig = new DynamicConfig.Builder()
                            .setShowDay(true)
                            .setShowHour(false)
                            .setShowMinute(false)
                            .setShowSecond(false).build();
                    holder.cvBrandCountdown.dynamicShow(dynamicConfig);
                } else {
                    DynamicConfig dynamicConfig = new DynamicConfig.Builder()
                            .setShowDay(false)
                            .setShowHour(true)
                            .setShowMinute(true)
                            .setShowSecond(true).build();
                    holder.cvBrandCountdown.dynamicShow(dynamicConfig);
                }
            }
        }
        // The line count is read in a posted runnable so it is taken after the view has laid out
        // the new text; read directly after setText it may not reflect that text yet. The toggle
        // shows only when the intro takes more than one line.
        holder.etvBrandIntro.post(new Runnable() {
            @Override
            public void run() {
                if (holder.etvBrandIntro.getLineCount() > 1) {
                    holder.tvFullText.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFullText.setVisibility(View.GONE);
                }
            }
        });
        // setOnClickListener replaces any listener from an earlier bind, so the toggle always acts
        // on this bind's holder. It follows the intro's own expanded state: collapsing sets the
        // full-text label, expanding sets the collapse label.
        holder.tvFullText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.etvBrandIntro.isExpanded()) {
                    holder.etvBrandIntro.collapse();
                    holder.tvFullText.setText(R.string.full_text);
                } else {
                    holder.etvBrandIntro.expand();
                    holder.tvFullText.setText(R.string.collapse);
                }
            }
        });
        // The label doubles as state. The add-to-shop tap handler below compares it with "已加入" to
        // decide whether to send a request.
        if (item.isInStore()) {
            holder.tvAddShop.setText("已加入");
        } else {
            holder.tvAddShop.setText("加入店铺");
        }
        // 0 means not followed, and any other value is drawn as followed. The "关注" label set here
        // is also what the follow handler compares when it picks the request flag.
        if (item.getIsAttention() == 0) {
            holder.llLike.setBackgroundResource(R.drawable.shape_like);
            holder.tvLike.setText("关注");
            holder.ivLikeIcon.setVisibility(View.VISIBLE);
            holder.tvLike.setTextColor(ContextCompat.getColor(holder.llLike.getContext(), R.color.white));
        } else {
            holder.llLike.setBackgroundResource(R.drawable.shape_unlike);
            holder.tvLike.setText("已关注");
            holder.ivLikeIcon.setVisibility(View.GONE);
            holder.tvLike.setTextColor(ContextCompat.getColor(holder.llLike.getContext(), R.color.unlikeColor));
        }
        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // fast double tap sends one request.
        RxView.clicks(holder.llLike)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MobclickAgentUtil.clickStatistics(holder.llLike.getContext(), "Focus_on_activities");//统计
                        // The flag is "1" when the label reads "关注" and "0" otherwise, and it is
                        // sent with the brand id. The label at tap time decides the direction, not
                        // the item's stored attention value.
                        RxHttpUtils
                                .getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(HomeService.class)
                                .attentionOrNo(holder.tvLike.getText().toString().equals("关注") ? "1" : "0", item.getBrandId())
                                .compose(Transformer.<BaseResult>switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        // Code "0" means success. Any other code shows the
                                        // server's message and leaves the item and the button
                                        // unchanged.
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            // The label is read again when the response arrives,
                                            // to tell which way the state flipped. Each branch
                                            // sets the item's attention value, so a later bind of
                                            // this item draws the new state, and restyles the
                                            // button to match what the bind code above would draw.
                                            if (holder.tvLike.getText().toString().equals("关注")) {
                                                YoYo.with(Techniques.FadeInRight)
                                                        .duration(300)
                                                        .playOn(holder.llLike);
                                                ToastUtils.showShort(R.string.likeSuccess);
                                                item.setIsAttention(1);
                                                holder.ivLikeIcon.setVisibility(View.GONE);
                                                holder.tvLike.setText("已关注");
                                                holder.tvLike.setTextColor(ContextCompat.getColor(holder.llLike.getContext(), R.color.unlikeColor));
                                                holder.llLike.setBackground(ContextCompat.getDrawable(holder.llLike.getContext(), R.drawable.shape_unlike));
                                            } else {
                                                YoYo.with(Techniques.FadeInRight)
                                                        .duration(300)
                                                        .playOn(holder.llLike);
                                                ToastUtils.showShort(R.string.unLikeSuccess);
                                                item.setIsAttention(0);
                                                holder.ivLikeIcon.setVisibility(View.VISIBLE);
                                                holder.tvLike.setText("关注");
                                                holder.tvLike.setTextColor(ContextCompat.getColor(holder.llLike.getContext(), R.color.white));
                                                holder.llLike.setBackground(ContextCompat.getDrawable(holder.llLike.getContext(), R.drawable.shape_like));
                                            }
                                        } else {
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                });
        // Tapping the row opens the detail screen. The item's fields are passed as extras under
        // fixed keys, which that screen must read back by the same names.
        RxView.clicks(holder.mView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Any exception while building or starting the intent is caught and
                        // printed here. It therefore never reaches the click stream, and later row
                        // taps still reach this handler.
                        try {
                            MobclickAgentUtil.clickStatistics(holder.llLike.getContext(), "Enter_event_details");
                            holder.mView.setEnabled(false);
                            Intent intent = new Intent();
                            intent.putExtra("ACTIVITYID", item.getActivityId());
                            intent.putExtra("BRANDICON", item.getBrandLogo());
                            intent.putExtra("ACTIVITYPICTURE", item.getActivityPicture());
                            intent.putExtra("BRANDNAME", item.getBrandNameCN() + "|" + item.getBrandNameEN());
                            // BRANDTIP carries the activity end for type 1 and the pre-sale end
                            // for type 2. Any other type, such as 3, sends no BRANDTIP.
                            if (1 == activityType) {
                                intent.putExtra("BRANDTIP", item.getActivityEnd());
                            } else if (2 == activityType) {
                                //预售
                                intent.putExtra("BRANDTIP", item.getPreSellEnd());
                            }
                            intent.putExtra("ACTIVITYINTRO", item.getActivityContent());
                            intent.putExtra("ATTENTION", item.getIsAttention());
                            intent.putExtra("BRANDID", item.getBrandId());
                            intent.putExtra("ACTIVITYTYPE", activityType);
                            intent.putExtra("ANNOUNCEMENT", item.getActivityAnnouncement());
                            intent.putExtra("DELIVERY", item.getDeliveryTime());
                            intent.putExtra("CROSSBORDER", item.getCrossBorder());
                            intent.setClass(holder.mView.getContext(), BrandDetailActivity.class);
                            holder.mView.setEnabled(true);
                            ActivityUtils.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
        // Throttled like the other buttons. The label is trimmed before it is compared, and once
        // it reads "已加入" no request is sent; only a toast appears.
        RxView.clicks(holder.tvAddShop)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if ("已加入".equals(holder.tvAddShop.getText().toString().trim())) {
                            ToastUtils.showShort("取消加入，请至我的店铺\n→品牌管理中下架");
                        } else {
                            // Posts the activity id wrapped in a request body. The success branch
                            // below changes the item and the label together, so the row stays in
                            // that state after rebinding.
                            RxHttpUtils
                                    .getSInstance()
                                    .baseUrl("https://api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(HomeService.class)
                                    .addActivityToShop(new AddActivityToShop(item.getActivityId()))
                                    .compose(Transformer.<BaseResult>switchSchedulers())
                                    .subscribe(new CommonObserver<BaseResult>() {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult baseResult) {
                                            if ("0".equals(baseResult.getErrMsg().getCode())) {
                                                ToastUtils.showShort(R.string.addShopSuccess);
                                                // The item and the label change on success, and the
                                                // next tap reads the label to skip a second request.
                                                item.setInStore(true);
                                                holder.tvAddShop.setText("已加入");
                                            } else {
                                                ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                            }
                                        }
                                    });
                        }
                    }
                });
        // Opens a dialog that asks for a number to add to the price. The input allows 0 to 5
        // characters and may be left empty, because the third input argument allows empty input.
        RxView.clicks(holder.tvShareH5)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        new MaterialDialog.Builder(holder.tvShareH5.getContext())
                                .content(R.string.shareActivityAddPrice)
                                .contentGravity(GravityEnum.CENTER)
                                .inputType(InputType.TYPE_CLASS_NUMBER)
                                .inputRange(0, 5)
                                .positiveText(R.string.goShare)
                                .positiveColor(ContextCompat.getColor(holder.tvShareH5.getContext(), R.color.selected))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                })
                                .input("建议代购费上加价", "", true, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        // The request always carries this row's activity id. Empty
                                        // input sends a raise price of 0; otherwise the text is
                                        // parsed as a double, so "15" becomes 15.0.
                                        ShareH5Request shareH5Request = new ShareH5Request();
                                        shareH5Request.setActivityId(item.getActivityId());
                                        if (!TextUtils.isEmpty(input.toString())) {
                                            shareH5Request.setRaisePrice(Double.parseDouble(input.toString()));
                                        } else {
                                            shareH5Request.setRaisePrice(0);
                                        }
                                        // Unlike the other two requests, this one expects a typed
                                        // result whose data holds the share path used below.
                                        RxHttpUtils
                                                .getSInstance()
                                                .baseUrl("https://api.shop.example/")
                                                .addHeaders(HeaderUtil.getHeader())
                                                .createSApi(HomeService.class)
                                                .shareH5Activity(shareH5Request)
                                                .compose(Transformer.<BaseResult<ShareH5>>switchSchedulers())
                                                .subscribe(new CommonObserver<BaseResult<ShareH5>>() {
                                                    @Override
                                                    protected void onError(String errorMsg) {
                                                        ToastUtils.showShort(errorMsg);
                                                    }

                                                    @Override
                                                    protected void onSuccess(BaseResult<ShareH5> shareH5BaseResult) {
                                                        // On success the intro image is captured from its
                                                        // view as a bitmap and passed to the share helper
                                                        // with the returned path and the Chinese brand name.
                                                        // Any other code shows the server's message instead.
                                                        if ("0".equals(shareH5BaseResult.getErrMsg().getCode())) {
                                                            ShareUtil.shareWholeFieldActivity(holder.tvShareH5.getContext(), ImageUtils.view2Bitmap(holder.ivBrandIntroImg), shareH5BaseResult.getData().getPath(), item.getBrandNameCN());
                                                        } else {
                                                            ToastUtils.showShort(shareH5BaseResult.getErrMsg().getMsg());
                                                        }
                                                    }
                                                });
                                    }
                                })
                                .show();
                    }
                });
    }

    static class HotBrandHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_brand_icon)
        CircleImageView ivBrandIcon;
        @BindView(R.id.iv_brand_name)
        TextView ivBrandName;
        @BindView(R.id.iv_like_icon)
        ImageView ivLikeIcon;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.ll_like)
        LinearLayout llLike;
        @BindView(R.id.etv_brand_intro)
        ExpandableTextView etvBrandIntro;
        @BindView(R.id.tv_full_text)
        TextView tvFullText;
        @BindView(R.id.iv_brand_intro_img)
        ImageView ivBrandIntroImg;
        @BindView(R.id.cv_brand_countdown)
        CountdownView cvBrandCountdown;
        @BindView(R.id.tv_share_h5)
        TextView tvShareH5;
        @BindView(R.id.tv_hot_brand_time_type)
        TextView tvHotBrandTimeType;
        @BindView(R.id.tv_hot_brand_cross_border)
        TextView tvHotBrandCrossBorder;
        @BindView(R.id.tv_add_shop)
        TextView tvAddShop;
        /**
         * The whole row view. The row-tap handler uses it for click events, for its context and to
         * build the intent.
         */
        private View mView;

        public HotBrandHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field by id from itemView. A missing or wrongly typed view
            // throws here, when the holder is created, not later during a bind.
            ButterKnife.bind(this, itemView);
            mView = itemView;
        }
    }
}
