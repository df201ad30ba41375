/*
 * Shows hot brand recommendations as rows of four logos, one row for each inner list of the outer
 * list given to setPosts. onBindViewHolder clears the four ImageViews and loads each logo at
 * 150x150 from a fixed image host joined with the item's logo path. It also subscribes throttled
 * click streams that pass the slot index and row position to toDetail. toDetail asks the server
 * for the tapped item's activity and brand, and when the result code is "0" it starts
 * BrandDetailActivity with the returned fields as Intent extras.
 */
package com.dorrevik.lishou.home.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;
import com.dorrevik.lishou.home.entity.HotBrandRecommend;
import com.dorrevik.lishou.mine.entity.MineAttentionBrandResult;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HotBrandRecommendedListAdapter extends RecyclerView.Adapter<HotBrandRecommendedListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setPosts is called.
     */
    private List<List<HotBrandRecommend>> mHotBrandRecommends = Collections.emptyList();

    /**
     * Only swaps the reference without notifying the adapter, so later changes to the passed list
     * show through and a refresh has to be triggered by the caller.
     */
    public void setPosts(@NonNull List<List<HotBrandRecommend>> mHotBrandRecommends) {
        this.mHotBrandRecommends = mHotBrandRecommends;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_hot_brand_recommended_brand, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Clearing first keeps a recycled holder from showing another row's logo while the new one
        // loads, or when a load below throws.
        viewHolder.ivBrandOne.setImageDrawable(null);
        viewHolder.ivBrandTwo.setImageDrawable(null);
        viewHolder.ivBrandThree.setImageDrawable(null);
        viewHolder.ivBrandFour.setImageDrawable(null);
        // Each inner list needs at least four items. With a row of two, slots one and two load,
        // get(2) throws IndexOutOfBoundsException, the catch logs it, and slots three and four
        // stay blank.
        try {
            GlideUtil.loadImageSize(viewHolder.ivBrandOne.getContext(), "http://img.brandshop.example/" + mHotBrandRecommends.get(position).get(0).getBrandLogo(), viewHolder.ivBrandOne, 150, 150);
            GlideUtil.loadImageSize(viewHolder.ivBrandTwo.getContext(), "http://img.brandshop.example/" + mHotBrandRecommends.get(position).get(1).getBrandLogo(), viewHolder.ivBrandTwo, 150, 150);
            GlideUtil.loadImageSize(viewHolder.ivBrandThree.getContext(), "http://img.brandshop.example/" + mHotBrandRecommends.get(position).get(2).getBrandLogo(), viewHolder.ivBrandThree, 150, 150);
            GlideUtil.loadImageSize(viewHolder.ivBrandFour.getContext(), "http://img.brandshop.example/" + mHotBrandRecommends.get(position).get(3).getBrandLogo(), viewHolder.ivBrandFour, 150, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // throttleFirst passes the first click and drops any more within the next second, so a
            // quick double tap sends one request; the literal 0 to 3 picks the item within the
            // row.
            RxView.clicks(viewHolder.ivBrandOne).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    toDetail(0, position, viewHolder.ivBrandOne);
                }
            });
            RxView.clicks(viewHolder.ivBrandTwo).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    toDetail(1, position, viewHolder.ivBrandTwo);
                }
            });
            RxView.clicks(viewHolder.ivBrandThree).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    toDetail(2, position, viewHolder.ivBrandThree);
                }
            });
            RxView.clicks(viewHolder.ivBrandFour).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    toDetail(3, position, viewHolder.ivBrandFour);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Loads the activity and brand of the tapped logo, then opens the brand detail page
    private void toDetail(int temp, int position, View v) {
        try {
            // temp indexes the item within row position, the same indexing used for binding. This
            // try only catches exceptions raised while building and subscribing the request, such
            // as a bad index; failures of the request itself arrive in onError.
            RxHttpUtils.getSInstance()
                    .baseUrl("https://api.brandshop.example/")
                    .addHeaders(HeaderUtil.getHeader())
                    .createSApi(MineOrderService.class)
                    .getActivityAndBrand(mHotBrandRecommends.get(position).get(temp).getActivityId())
                    .compose(Transformer.<BaseResult<MineAttentionBrandResult>>switchSchedulers())
                    .subscribe(new CommonObserver<BaseResult<MineAttentionBrandResult>>() {
                        @Override
                        protected void onError(String errorMsg) {
                            // Request failures are shown to the user only as a short toast.
                            ToastUtils.showShort(errorMsg);
                        }

                        @Override
                        protected void onSuccess(BaseResult<MineAttentionBrandResult> dataBaseResult) {
                            // Any code other than "0" ends here silently, without a message or
                            // navigation.
                            if ("0".equals(dataBaseResult.getErrMsg().getCode())){
                                Intent in = new Intent();
                                in.putExtra("ACTIVITYID",dataBaseResult.getData().getActivity().getUid());
                                in.putExtra("ACTIVITYPICTURE",dataBaseResult.getData().getActivity().getPicture());
                                in.putExtra("BRANDICON",dataBaseResult.getData().getBrand().getLogo());
                                // BRANDNAME joins getChName and getEnName with a "|", so names "A"
                                // and "B" become "A|B".
                                in.putExtra("BRANDNAME",dataBaseResult.getData().getBrand().getChName()+"|"+dataBaseResult.getData().getBrand().getEnName());
                                // BRANDTIP depends on the status: 1 sends the activity end, 2
                                // sends the pre-sell end, and any other status adds no BRANDTIP
                                // extra.
                                if (1== dataBaseResult.getData().getActivityStatus()){
                                    in.putExtra("BRANDTIP",dataBaseResult.getData().getActivity().getActivityEnd());
                                }else if (2==dataBaseResult.getData().getActivityStatus()){
                                    in.putExtra("BRANDTIP",dataBaseResult.getData().getActivity().getPreSellEnd());
                                }
                                in.putExtra("ACTIVITYINTRO",dataBaseResult.getData().getActivity().getActivityContent());
                                // ATTENTION is always 1 here, whatever the response holds.
                                in.putExtra("ATTENTION",1);
                                in.putExtra("BRANDID",dataBaseResult.getData().getActivity().getBrandId());
                                in.putExtra("ACTIVITYTYPE",dataBaseResult.getData().getActivityStatus());
                                in.putExtra("ANNOUNCEMENT",dataBaseResult.getData().getActivity().getActivityAnnouncement());
                                in.putExtra("DELIVERY",dataBaseResult.getData().getActivity().getDeliveryTime());
                                // The tapped view's context sets the target component before
                                // ActivityUtils starts the page.
                                in.setClass(v.getContext(), BrandDetailActivity.class);
                                ActivityUtils.startActivity(in);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per inner list; the 1 branch is reached only if setPosts was given null.
        return mHotBrandRecommends != null ? mHotBrandRecommends.size() : 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_brand_one)
        ImageView ivBrandOne;
        @BindView(R.id.iv_brand_two)
        ImageView ivBrandTwo;
        @BindView(R.id.iv_brand_three)
        ImageView ivBrandThree;
        @BindView(R.id.iv_brand_four)
        ImageView ivBrandFour;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the four ImageView fields from itemView; onBindViewHolder relies on them being
            // set.
            ButterKnife.bind(this, itemView);
        }
    }
}
