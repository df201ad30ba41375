/*
 * Binds one search result row: product name, brand logo, struck-through original price, selling
 * price, purchase fee and up to three product pictures. It also shows or hides the purchase area
 * from a saved preference. Clicks leave the row in four ways. The cart and forward buttons post
 * AddShoppingcartEvent or ForwardBabyEvent on the default EventBus. The picture slots open
 * PictureViewerActivity through imgClick. The brand logo requests the activity and brand from the
 * server and opens BrandDetailActivity on success. Views come from SearchDataHolder; listeners are
 * attached again on every bind and capture that bind's item.
 */
package com.dorrevik.lishou.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.BrandDetailActivity;
import com.dorrevik.lishou.mine.entity.MineAttentionBrandResult;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.search.entity.SearchDataItem;
import com.dorrevik.lishou.search.event.AddShoppingcartEvent;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.pictureviewer.PictureViewerActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/*
 * description:搜索结果页的适配器
 */
public class SearchDataViewBinder extends ItemViewBinder<SearchDataItem, SearchDataViewBinder.SearchDataHolder> {

    /**
     * Inflated without attaching to parent, so the RecyclerView adds the view itself while layout
     * params still come from parent.
     */
    @NonNull
    @Override
    protected SearchDataHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_products__feature, parent, false);
        return new SearchDataHolder(view);
    }

    /**
     * CheckResult is suppressed because the Disposable returned by each RxView subscribe is not
     * kept.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull SearchDataHolder holder, @NonNull SearchDataItem item) {
        // A DELERTYPE of "01" shows the purchase area and "02" hides it. Any other stored value
        // leaves the visibility the recycled row had from its previous bind.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            holder.llProductPurchase.setVisibility(View.VISIBLE);
        } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            holder.llProductPurchase.setVisibility(View.GONE);
        }

        holder.tvProductName.setText(item.getCommodity().getName());
//        添加品牌图标
        GlideUtil.loadCustRoundCircleImageSize(holder.civProductBrandIcon.getContext(), "http://image.shop.example/" + item.getBrand().getLogo(), holder.civProductBrandIcon, 100, 100);
        holder.tvProductOriginalPrice.setText("￥" + item.getPrePrice());
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, which marks
        // the original price as crossed out.
        holder.tvProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvProductPrice.setText("￥" + item.getSellPrice());
        // The purchase fee is shown without a currency sign, and concatenating with "" turns the
        // value into text.
        holder.tvProductPurchasingPrice.setText(item.getPurchaseFee() + "");

//        添加商品图片
        holder.ivProductOne.setImageDrawable(null);
        holder.ivProductTwo.setImageDrawable(null);
        holder.ivProductThree.setImageDrawable(null);
        // The slots were cleared just above because rows are recycled. Without that, an item with
        // fewer than three images would keep pictures left by an earlier item.
        try {
            // Slots load in order. With fewer than three images, get() throws at the first missing
            // index, so the remaining slots stay empty and the exception is only printed.
            GlideUtil.loadCustRoundCircleImageSize(holder.ivProductOne.getContext(), "http://image.shop.example/" + item.getCommodityImages().get(0).getUrl(), holder.ivProductOne, 150, 150);
            GlideUtil.loadCustRoundCircleImageSize(holder.ivProductTwo.getContext(), "http://image.shop.example/" + item.getCommodityImages().get(1).getUrl(), holder.ivProductTwo, 150, 150);
            GlideUtil.loadCustRoundCircleImageSize(holder.ivProductThree.getContext(), "http://image.shop.example/" + item.getCommodityImages().get(2).getUrl(), holder.ivProductThree, 150, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap posts one event.
        RxView.clicks(holder.tvAddToShoppingCart).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The cart event takes the first image URL as its picture, or an empty string when
                // the item has no images.
                EventBus.getDefault().post(new AddShoppingcartEvent(item.getCommodityId(), item.getCommodity().getName(), item.getActivityId(), item.getCommodityImages().isEmpty() ? "" : item.getCommodityImages().get(0).getUrl(),item.getActivityCommodityId(), item.getResidualQty()));
            }
        });

        // Forwarding sends the whole image list rather than only the shown three, along with
        // prices, purchase fee and commodity fields. commodityId is taken from the commodity's
        // uid.
        RxView.clicks(holder.tvForwardBaby).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new ForwardBabyEvent(
                        item.getCommodityImages(),
                        item.getPrePrice(),
                        item.getSellPrice(),
                        item.getCommodity().getName(),
                        item.getCommodity().getModel(),
                        item.getPurchaseFee(),
                        item.getCommodity().getCode(),
                        item.getActivityId(),
                        item.getCommodity().getUid()
                ));
            }
        });
        holder.ivProductOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each slot opens the viewer only if an image exists at its index (0 here, 1 and 2
                // below), since the slot may be blank.
                if (item.getCommodityImages().size() > 0) {
                    imgClick(v, item, 0);
                }

            }
        });

        holder.ivProductTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCommodityImages().size() > 1) {
                    imgClick(v, item, 1);
                }

            }
        });

        holder.ivProductThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCommodityImages().size() > 2) {
                    imgClick(v, item, 2);
                }

            }
        });
        // Throttled like the buttons, so repeated taps within a second start only one request.
        RxView.clicks(holder.civProductBrandIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //通过活动id获取品牌详情，携带参数去品牌活动详情界面
                RxHttpUtils
                        .getSInstance()
                        .baseUrl("https://api.shop.example/")
                        .addHeaders(HeaderUtil.getHeader())
                        .createSApi(MineOrderService.class)
                        .getActivityAndBrand(item.getActivityId())

                        .compose(Transformer.switchSchedulers())
                        .subscribe(new CommonObserver<BaseResult<MineAttentionBrandResult>>() {
                            @Override
                            protected void onError(String errorMsg) {
                                // Request failures show the error text as a short toast.
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseResult<MineAttentionBrandResult> result) {
                                // Only an error code of "0" opens the brand page; any other code
                                // does nothing and shows no message.
                                if ("0".equals(result.getErrMsg().getCode())) {
                                    Intent intent = new Intent();
                                    intent.putExtra("ACTIVITYID", result.getData().getActivity().getUid());
                                    intent.putExtra("ACTIVITYPICTURE", result.getData().getActivity().getPicture());
                                    intent.putExtra("BRANDICON", result.getData().getBrand().getLogo());
                                    // chName and enName are joined with "|": names A and B give
                                    // "A|B".
                                    intent.putExtra("BRANDNAME", result.getData().getBrand().getChName() + "|" + result.getData().getBrand().getEnName());
                                    intent.putExtra("BRANDTIP", result.getData().getActivity().getActivityEnd());
                                    intent.putExtra("ACTIVITYINTRO", result.getData().getActivity().getActivityContent());
                                    // ATTENTION is passed as the constant 1 rather than a value
                                    // from the response.
                                    intent.putExtra("ATTENTION", 1);
                                    intent.putExtra("BRANDID", result.getData().getActivity().getBrandId());
                                    intent.putExtra("ACTIVITYTYPE", result.getData().getActivityStatus());
                                    intent.putExtra("ANNOUNCEMENT", result.getData().getActivity().getActivityAnnouncement());
                                    intent.putExtra("DELIVERY", result.getData().getActivity().getDeliveryTime());
                                    // The target class is set after the extras, with the context
                                    // taken from the logo view of this row.
                                    intent.setClass(holder.civProductBrandIcon.getContext(), BrandDetailActivity.class);
                                    ActivityUtils.startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Collects every image URL of the item in stored order and opens PictureViewerActivity with
     * the list under IMAGES and the tapped index under POSITION. For example, tapping the second
     * slot of an item with three images sends three URLs and POSITION 1. The URLs are the raw
     * getUrl values, without the host prefix used when loading the thumbnails.
     */
    private void imgClick(View v, @NonNull SearchDataItem item, int position) {
        List<String> imgs = new ArrayList<>();
        imgs.clear();
        for (SearchDataItem.CommodityImagesBean imgBean : item.getCommodityImages()) {
            imgs.add(imgBean.getUrl());
        }
        Context context = v.getContext();
        Intent intent = new Intent(context, PictureViewerActivity.class);
        // The cast holds because imgs was created as an ArrayList above.
        intent.putStringArrayListExtra("IMAGES", (ArrayList<String>) imgs);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    /**
     * Fields are package-private so the binding class can assign them; ButterKnife.bind in the
     * constructor fills them once per inflated row.
     */
    static class SearchDataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.civ_product_brand_icon)
        CircleImageView civProductBrandIcon;
        @BindView(R.id.iv_product_one)
        ImageView ivProductOne;
        @BindView(R.id.iv_product_two)
        ImageView ivProductTwo;
        @BindView(R.id.iv_product_three)
        ImageView ivProductThree;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.tv_product_original_price)
        TextView tvProductOriginalPrice;
        @BindView(R.id.tv_product_purchasing_price)
        TextView tvProductPurchasingPrice;
        @BindView(R.id.tv_add_to_shopping_cart)
        TextView tvAddToShoppingCart;
        @BindView(R.id.tv_forward_baby)
        TextView tvForwardBaby;
        @BindView(R.id.ll_product_purchase)
        LinearLayout llProductPurchase;

        public SearchDataHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
