/*
 * Supplies the cells of the single-row list in NewlyBrandListViewBinder. Each CommonBrand shows
 * its logo, its Chinese name and, when flagged, a cross-border tag. The list arrives through
 * setPosts, and the owner then calls notifyDataSetChanged. A throttled tap requests the brand's
 * activity from MineOrderService. A code of "0" opens BrandDetailActivity with the reply in
 * extras, and a failure or any other code shows a short toast.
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

public class NewlyEstablishedBrandListAdapter extends RecyclerView.Adapter<NewlyEstablishedBrandListAdapter.ViewHolder> {

    /**
     * An empty list to start with, so getItemCount is 0 until setPosts supplies data.
     */
    private List<CommonBrand> mCommonBrands = Collections.emptyList();

    /**
     * Stores the given reference without copying or notifying. NewlyBrandListHolder.setPosts calls
     * notifyDataSetChanged straight after.
     */
    public void setPosts(@NonNull List<CommonBrand> mCommonBrandList) {
        this.mCommonBrands = mCommonBrandList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself, while the parent still
        // shapes the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_newly__brand,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The logo address is a fixed image host followed by the brand's logo path.
        GlideUtil.loadImage(holder.ivNewlyBrand.getContext(), "http://image.shop.example/" + mCommonBrands.get(position).getBrandLogo(), holder.ivNewlyBrand);
        holder.tvNewlyBrand.setText(mCommonBrands.get(position).getBrandNameCN());
        // Only a getCrossBorder of exactly 1 shows the tag, and 0 or anything else sets GONE.
        // Setting both states matters because holders are reused between brands.
        if (1 == mCommonBrands.get(position).getCrossBorder()){
            holder.tvNewlyBrandCrossBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvNewlyBrandCrossBorder.setVisibility(View.GONE);
        }


        // A click on the row goes through throttleFirst, which keeps the first click and ignores
        // others for one second. Clicks at 0 ms and 900 ms give one request, and one at 1500 ms
        // gives a second.
        RxView.clicks(holder.mView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Uses the final position captured when the row was bound, so the activity
                        // id is read from mCommonBrands at that index at tap time. HeaderUtil
                        // supplies the request headers.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .getActivityAndBrand(mCommonBrands.get(position).getActivityId())
                                .compose(Transformer.<BaseResult<MineAttentionBrandResult>>switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult<MineAttentionBrandResult>>() {
                                    // Failures that CommonObserver reports come in as a message,
                                    // which is shown in a short toast.
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult<MineAttentionBrandResult> result) {
                                        // Only a code of "0" opens the detail screen. Any other
                                        // code shows the server's message instead.
                                        if ("0".equals(result.getErrMsg().getCode())) {
                                            // Fills extras from the activity and brand in the
                                            // reply. The string keys have to match the names the
                                            // detail screen reads.
                                            Intent intent = new Intent();
                                            intent.putExtra("ACTIVITYID", result.getData().getActivity().getUid());
                                            intent.putExtra("ACTIVITYPICTURE", result.getData().getActivity().getPicture());
                                            intent.putExtra("BRANDICON", result.getData().getBrand().getLogo());
                                            // The Chinese and English names are joined by a bar,
                                            // so the names A and B become "A|B".
                                            intent.putExtra("BRANDNAME", result.getData().getBrand().getChName() + "|" + result.getData().getBrand().getEnName());
                                            intent.putExtra("BRANDTIP", result.getData().getActivity().getActivityEnd());
                                            intent.putExtra("ACTIVITYINTRO", result.getData().getActivity().getActivityContent());
                                            // isAttention becomes 1 when above zero (for example
                                            // 2) and 0 otherwise (0 or negative).
                                            intent.putExtra("ATTENTION", result.getData().getIsAttention() > 0 ? 1 : 0);
                                            intent.putExtra("BRANDID", result.getData().getActivity().getBrandId());
                                            intent.putExtra("ACTIVITYTYPE", result.getData().getActivityStatus());
                                            intent.putExtra("ANNOUNCEMENT", result.getData().getActivity().getActivityAnnouncement());
                                            intent.putExtra("DELIVERY", result.getData().getActivity().getDeliveryTime());
                                            // Setting the class on the row's context makes the
                                            // intent explicit, so only BrandDetailActivity
                                            // receives it.
                                            intent.setClass(holder.mView.getContext(), BrandDetailActivity.class);
                                            ActivityUtils.startActivity(intent);
                                        } else {
                                            ToastUtils.showShort(result.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mCommonBrands.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_newly_brand)
        ImageView ivNewlyBrand;
        @BindView(R.id.tv_newly_brand)
        TextView tvNewlyBrand;
        @BindView(R.id.tv_newly_brand_cross_border)
        TextView tvNewlyBrandCrossBorder;

        /**
         * Root view of the row. It receives the clicks, and its context is used for the intent.
         */
        private View mView;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mView = view;
        }
    }
}
