/*
 * Shows a list of CommonBrand entries as sale brand tiles, each with a logo loaded by URL, a
 * Chinese brand name and a cross-border label. The list comes from setPosts and is read again at
 * bind time and at click time, so the caller must call notifyDataSetChanged after replacing it. A
 * tap on a tile is throttled to one per second and requests the brand's activity details by
 * activity id. The result either opens BrandDetailActivity with the returned fields as extras or
 * shows the server's message as a toast.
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

public class SaleBrandListAdapter extends RecyclerView.Adapter<SaleBrandListAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before any setPosts call.
     */
    private List<CommonBrand> mCommonBrands = Collections.emptyList();

    /**
     * Stores the caller's list reference as is, so later changes to that list show up at the next
     * bind or click.
     */
    public void setPosts(@NonNull List<CommonBrand> posts) {
        mCommonBrands = posts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                         int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View root = layoutInflater.inflate(R.layout.item_sale_brand, parent, false);
        return new ViewHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 final int position) {
        // The brand's logo path is appended to a fixed image host to form the full URL.
        GlideUtil.loadImage(holder.ivSaleBrand.getContext(), "http://image.shop.example/" + mCommonBrands.get(position).getBrandLogo(), holder.ivSaleBrand);
        holder.tvSaleBrand.setText(mCommonBrands.get(position).getBrandNameCN());
        // Only a crossBorder value of 1 shows the label. Any other value hides it with GONE, so a
        // recycled tile does not keep a stale label.
        if (1 == mCommonBrands.get(position).getCrossBorder()) {
            holder.tvSaleBrandCrossBorder.setVisibility(View.VISIBLE);
        } else {
            holder.tvSaleBrandCrossBorder.setVisibility(View.GONE);
        }

        // Each bind subscribes to the row's clicks, and the returned Disposable is not kept, which
        // is why CheckResult is suppressed. throttleFirst passes the first click and drops any
        // others within the following second. For example, taps at 0 ms, 400 ms and 1200 ms send
        // requests at 0 and 1200.
        RxView.clicks(holder.mView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // position is captured at bind time, but mCommonBrands is read when the
                        // click happens, so the activity id comes from whatever the list holds at
                        // that index then.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .getActivityAndBrand(mCommonBrands.get(position).getActivityId())
                                .compose(Transformer.<BaseResult<MineAttentionBrandResult>>switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult<MineAttentionBrandResult>>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        // A failed request only shows the error text and opens
                                        // nothing.
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult<MineAttentionBrandResult> mineOrdersResult) {
                                        // Only code "0" opens the detail screen; any other code
                                        // shows the server's message.
                                        if ("0".equals(mineOrdersResult.getErrMsg().getCode())) {
                                            Intent intent = new Intent();
                                            intent.putExtra("ACTIVITYID", mineOrdersResult.getData().getActivity().getUid());
                                            intent.putExtra("ACTIVITYPICTURE", mineOrdersResult.getData().getActivity().getPicture());
                                            intent.putExtra("BRANDICON", mineOrdersResult.getData().getBrand().getLogo());
                                            // The brand name is sent as the Chinese and English
                                            // names joined by "|". For example, names A and B give
                                            // "A|B".
                                            intent.putExtra("BRANDNAME", mineOrdersResult.getData().getBrand().getChName() + "|" + mineOrdersResult.getData().getBrand().getEnName());
                                            intent.putExtra("BRANDTIP", mineOrdersResult.getData().getActivity().getActivityEnd());
                                            intent.putExtra("ACTIVITYINTRO", mineOrdersResult.getData().getActivity().getActivityContent());
                                            // isAttention becomes 1 for any positive value and 0
                                            // otherwise. For example, 3 becomes 1 and -1 becomes
                                            // 0.
                                            intent.putExtra("ATTENTION", mineOrdersResult.getData().getIsAttention() > 0 ? 1 : 0);
                                            intent.putExtra("BRANDID", mineOrdersResult.getData().getActivity().getBrandId());
                                            intent.putExtra("ACTIVITYTYPE", mineOrdersResult.getData().getActivityStatus());
                                            intent.putExtra("ANNOUNCEMENT", mineOrdersResult.getData().getActivity().getActivityAnnouncement());
                                            intent.putExtra("DELIVERY", mineOrdersResult.getData().getActivity().getDeliveryTime());
                                            // The explicit target is built from the tile's own
                                            // context before ActivityUtils starts it.
                                            intent.setClass(holder.mView.getContext(), BrandDetailActivity.class);
                                            ActivityUtils.startActivity(intent);
                                        } else {
                                            ToastUtils.showShort(mineOrdersResult.getErrMsg().getMsg());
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
        @BindView(R.id.iv_sale_brand)
        ImageView ivSaleBrand;
        @BindView(R.id.tv_sale_brand_cross_border)
        TextView tvSaleBrandCrossBorder;
        @BindView(R.id.tv_sale_brand)
        TextView tvSaleBrand;

        /**
         * Keeps the whole row view so that the click stream and the intent's context use the tile
         * itself rather than one child view.
         */
        private View mView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mView = itemView;
        }
    }
}
