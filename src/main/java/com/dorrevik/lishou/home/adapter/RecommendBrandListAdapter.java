/*
 * Shows a list of recommended brands, each as a logo, a Chinese name and a cross-border badge, in
 * a plain RecyclerView adapter. The list comes from setPosts and is read by position in
 * onBindViewHolder and getItemCount. Tapping a row requests the brand's activity and brand
 * details. On a "0" response code it opens BrandDetailActivity with them; any other code or an
 * error shows a toast.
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
import android.widget.TextView;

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
import com.dorrevik.lishou.home.entity.CommonBrand;
import com.dorrevik.lishou.mine.entity.MineAttentionBrandResult;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页推荐
 */
public class RecommendBrandListAdapter extends RecyclerView.Adapter<RecommendBrandListAdapter.ViewHolder> {

    /**
     * Starts as an immutable empty list, so getItemCount returns 0 until setPosts is called.
     */
    private List<CommonBrand> mCommonBrands;

    public RecommendBrandListAdapter() {
        mCommonBrands = Collections.emptyList();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify the adapter, so
     * callers must signal the change for rows to redraw.
     */
    public void setPosts(@NonNull List<CommonBrand> posts) {
        mCommonBrands = posts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend__brand, parent, false);
        return new ViewHolder(view);
    }

    /**
     * CheckResult is suppressed because the click subscription's Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final  int position) {

        // 品牌logo
        GlideUtil.loadImage(holder.ivRecommendBrand.getContext(), "http://image.shop.example/" +
                mCommonBrands.get(position).getBrandLogo(), holder.ivRecommendBrand);

        // 品牌中文名称
        holder.tvRecommendBrand.setText(mCommonBrands.get(position).getBrandNameCN());

        // 是否为跨境品牌
        if (1 == mCommonBrands.get(position).getCrossBorder()) {
            // Only a crossBorder value of 1 shows the badge; the else branch hides it again on a
            // recycled row.
            holder.tvRecommendBrandCrossBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecommendBrandCrossBorder.setVisibility(View.GONE);
        }

        // 点击品牌按钮，进入其对应品牌详情
        RxView.clicks(holder.mView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // position is captured at bind time but the list is read at tap time, so the
                    // activity id comes from whatever list mCommonBrands holds when the row is
                    // tapped.
                    @Override
                    public void accept(Object o) {

                        // Same request as the brand icon in ProductsFeatureViewBinder: fixed base
                        // URL, HeaderUtil headers and MineOrderService.getActivityAndBrand.
                        RxHttpUtils
                                .getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .getActivityAndBrand(mCommonBrands.get(position).getActivityId())
                                .compose(Transformer.switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult<MineAttentionBrandResult>>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        // Request failures show their message as a short toast.
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult<MineAttentionBrandResult> mineAttentionBrandResultBaseResult) {
                                        // Only code "0" opens the page; any other code shows
                                        // the server's message.
                                        if ("0".equals(mineAttentionBrandResultBaseResult.getErrMsg().getCode())) {
                                            Intent intent = new Intent();
                                            intent.putExtra("ACTIVITYID", mineAttentionBrandResultBaseResult.getData().getActivity().getUid());//活动
                                            intent.putExtra("ACTIVITYPICTURE", mineAttentionBrandResultBaseResult.getData().getActivity().getPicture());// 活动背景图片
                                            intent.putExtra("BRANDICON", mineAttentionBrandResultBaseResult.getData().getBrand().getLogo());// 品牌
                                            // The Chinese and English brand names are joined with
                                            // a bar, so names A and B become "A|B".
                                            intent.putExtra("BRANDNAME", mineAttentionBrandResultBaseResult.getData().getBrand().getChName() + "|" + mineAttentionBrandResultBaseResult.getData().getBrand().getEnName());// 名字
                                            intent.putExtra("BRANDTIP", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityEnd());// 活动截止结束时间
                                            intent.putExtra("ACTIVITYINTRO", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityContent());// 活动简介
                                            // The follow flag becomes 1 when isAttention is
                                            // positive and 0 otherwise; for example, 2 gives 1,
                                            // and 0 or a negative value gives 0.
                                            intent.putExtra("ATTENTION", (mineAttentionBrandResultBaseResult.getData().getIsAttention() > 0 ? 1 : 0));// 是否关注了品牌
                                            intent.putExtra("BRANDID", mineAttentionBrandResultBaseResult.getData().getActivity().getBrandId());// 品牌id
                                            intent.putExtra("ACTIVITYTYPE", mineAttentionBrandResultBaseResult.getData().getActivityStatus());// 活动状态
                                            intent.putExtra("ANNOUNCEMENT", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityAnnouncement());// 活动公告
                                            intent.putExtra("DELIVERY", mineAttentionBrandResultBaseResult.getData().getActivity().getDeliveryTime());// 发货时间
                                            // The context of the tapped row view supplies the
                                            // package for the explicit intent.
                                            intent.setClass(holder.mView.getContext(), BrandDetailActivity.class);
                                            ActivityUtils.startActivity(intent);
                                        } else {
                                            ToastUtils.showShort(mineAttentionBrandResultBaseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });

                    }
                });

    }

    @Override
    public int getItemCount() {
        // The row count follows the current list directly.
        return mCommonBrands.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_recommend_brand)
        ImageView ivRecommendBrand;
        @BindView(R.id.tv_recommend_brand)
        TextView tvRecommendBrand;
        @BindView(R.id.tv_recommend_brand_cross_border)
        TextView tvRecommendBrandCrossBorder;
        /**
         * The row's root view, kept as the tap target that opens the brand page and as the context
         * source for its intent.
         */
        private View mView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }

    }
}
