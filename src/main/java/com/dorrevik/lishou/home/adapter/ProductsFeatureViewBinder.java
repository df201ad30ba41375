/*
 * Binds each ProductsFeatureItem in a MultiType list to a card showing the product name, brand
 * logo, struck-through original price, selling price, an optional purchase-fund row and up to
 * three product images. onCreateViewHolder inflates the card and ProductsFeatureHolder binds its
 * views; onBindViewHolder then fills them from the item and wires the clicks. The cart and forward
 * buttons post EventBus events for whoever subscribes, and the images open PictureViewerActivity
 * through imgClick. The brand logo fetches activity and brand data over HTTP before opening
 * BrandDetailActivity. Every handler closes over the item passed to that bind call.
 */
package com.dorrevik.lishou.home.adapter;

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
import com.dorrevik.lishou.home.entity.ProductsFeatureItem;
import com.dorrevik.lishou.home.event.AddShoppingcartEvent;
import com.dorrevik.lishou.home.event.ForwardBabyEvent;
import com.dorrevik.lishou.mine.entity.MineAttentionBrandResult;
import com.dorrevik.lishou.mine.service.MineOrderService;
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

/**
 * 活动产品类别
 */
public class ProductsFeatureViewBinder extends ItemViewBinder<ProductsFeatureItem, ProductsFeatureViewBinder.ProductsFeatureHolder> {

    /**
     * Called when the list needs a new card; the returned holder is reused for many items, which
     * is why onBindViewHolder resets state it would otherwise inherit.
     */
    @NonNull
    @Override
    protected ProductsFeatureHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View root = inflater.inflate(R.layout.item_products__feature, parent, false);
        return new ProductsFeatureHolder(root);
    }

    /**
     * CheckResult is suppressed because the Disposables returned by the three subscribe calls
     * below are not kept; each bind makes fresh subscriptions on the holder's views.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull ProductsFeatureHolder holder, @NonNull ProductsFeatureItem item) {

        // 按经销商类型显示采购金
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            // Type "01" shows the purchase-fund row and "02" hides it; any other stored value,
            // including none, leaves the row as the recycled holder last had it.
            holder.llProductPurchase.setVisibility(View.VISIBLE);
        } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            holder.llProductPurchase.setVisibility(View.GONE);
        }

        holder.tvProductName.setText(item.getCommodity().getName());// 产品名称
        GlideUtil.loadCustRoundCircleImageSize(holder.civProductBrandIcon.getContext(), "http://image.shop.example/" + item.getBrand().getLogo(),
                holder.civProductBrandIcon, 100, 100);// 品牌头像
        holder.tvProductOriginalPrice.setText("￥" + item.getPrePrice());// 原价
        // setFlags replaces the whole paint flag set rather than adding to it, so anti-alias is
        // passed again along with the strike-through.
        holder.tvProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 划线
        holder.tvProductPrice.setText("￥" + item.getSellPrice());// 现价
        // Concatenating with an empty string turns the fee into text before it reaches setText.
        holder.tvProductPurchasingPrice.setText(item.getPurchaseFee() + "");// 采购金
        // 产品对应图片
        holder.ivProductOne.setImageDrawable(null);
        // The three image views are emptied first, so a recycled card never keeps pictures from an
        // earlier item when this one has fewer images or a load fails.
        holder.ivProductTwo.setImageDrawable(null);
        holder.ivProductThree.setImageDrawable(null);

        // get(0), get(1) and get(2) throw once the list runs out, and the catch swallows the
        // exception. With two images, the first two loads start, get(2) throws, and the third view
        // stays empty; with none, all three stay empty.
        try {
            // Each image URL is the image host, the stored path and a fixed style/small query
            // suffix, loaded at 150 by 150.
            GlideUtil.loadCustRoundCircleImageSize(holder.ivProductOne.getContext(), "http://image.shop.example/" + item.getCommodityImages().get(0).getUrl() + "?x-oss-process=style/small",
                    holder.ivProductOne, 150, 150);// 图1
            GlideUtil.loadCustRoundCircleImageSize(holder.ivProductTwo.getContext(), "http://image.shop.example/" + item.getCommodityImages().get(1).getUrl() + "?x-oss-process=style/small",
                    holder.ivProductTwo, 150, 150);// 图2
            GlideUtil.loadCustRoundCircleImageSize(holder.ivProductThree.getContext(), "http://image.shop.example/" + item.getCommodityImages().get(2).getUrl() + "?x-oss-process=style/small",
                    holder.ivProductThree, 150, 150);// 图3
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 添加购物车按钮点击操作
        RxView.clicks(holder.tvAddToShoppingCart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // throttleFirst lets the first tap through and drops any further taps within
                    // the next second, so a quick double tap posts one event.
                    @Override
                    public void accept(Object o) throws Exception {

                        // Sends only the first image's path, without the host, or an empty path
                        // when the product has no image.
                        String firstImage = item.getCommodityImages().isEmpty() ? "" : item.getCommodityImages().get(0).getUrl();
                        // Posted on the default EventBus; whichever subscriber handles
                        // AddShoppingcartEvent receives the commodity id, name, activity id, first
                        // image path, activity commodity id and residual quantity.
                        EventBus.getDefault().post(new AddShoppingcartEvent(item.getCommodityId(), item.getCommodity().getName(), item.getActivityId(), firstImage,item.getActivityCommodityId(), item.getResidualQty()));

                    }
                });

        // 转发宝贝按钮点击操作
        RxView.clicks(holder.tvForwardBaby)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // Unlike the cart event, this passes the whole image list plus both
                        // prices, the purchase fee and the commodity's model, code and uid.
                        EventBus.getDefault().post(new ForwardBabyEvent(item.getCommodityImages(), item.getPrePrice(), item.getSellPrice(),
                                item.getCommodity().getName(), item.getCommodity().getModel(), item.getPurchaseFee(),
                                item.getCommodity().getCode(), item.getActivityId(), item.getCommodity().getUid()));

                    }
                });

        // 关联产品图片是否弹出点击事件
        holder.ivProductOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each image view opens the viewer only if the item has an image at that index, so
                // an empty slot ignores taps; the index becomes the position the viewer starts at.
                if (item.getCommodityImages().size() > 0)
                    imgClick(v, item, 0);
            }
        });
        holder.ivProductTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCommodityImages().size() > 1)
                    imgClick(v, item, 1);
            }
        });
        holder.ivProductThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard for the third slot: it needs at least three images.
                if (item.getCommodityImages().size() > 2)
                    imgClick(v, item, 2);
            }
        });

        // 进入活动所对应品牌活动页面
        RxView.clicks(holder.civProductBrandIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    // Taps are throttled to one per second; each accepted tap issues a request for
                    // the activity and brand behind the item's activity id.
                    @Override
                    public void accept(Object o) {

                        // The request goes to the fixed API base URL with the headers from
                        // HeaderUtil.getHeader, through MineOrderService.getActivityAndBrand.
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
                                    protected void onSuccess(BaseResult<MineAttentionBrandResult> mineAttentionBrandResultBaseResult) {
                                        // Only a response code of "0" opens the brand page; any
                                        // other code is dropped without a message.
                                        if ("0".equals(mineAttentionBrandResultBaseResult.getErrMsg().getCode())) {
                                            Intent intent = new Intent();
                                            intent.putExtra("ACTIVITYID", mineAttentionBrandResultBaseResult.getData().getActivity().getUid());//活动
                                            intent.putExtra("ACTIVITYPICTURE", mineAttentionBrandResultBaseResult.getData().getActivity().getPicture());// 活动背景图片
                                            intent.putExtra("BRANDICON", mineAttentionBrandResultBaseResult.getData().getBrand().getLogo());// 品牌
                                            // The brand name is passed as the Chinese and English
                                            // names joined by a bar, so names A and B become
                                            // "A|B".
                                            intent.putExtra("BRANDNAME", mineAttentionBrandResultBaseResult.getData().getBrand().getChName() + "|" + mineAttentionBrandResultBaseResult.getData().getBrand().getEnName());// 名字
                                            intent.putExtra("BRANDTIP", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityEnd());// 活动截止结束时间
                                            intent.putExtra("ACTIVITYINTRO", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityContent());// 活动简介
                                            // The follow flag is always sent as 1 here, whatever
                                            // the response says.
                                            intent.putExtra("ATTENTION", 1);// 是否关注了品牌
                                            intent.putExtra("BRANDID", mineAttentionBrandResultBaseResult.getData().getActivity().getBrandId());// 品牌id
                                            intent.putExtra("ACTIVITYTYPE", mineAttentionBrandResultBaseResult.getData().getActivityStatus());// 活动状态
                                            intent.putExtra("ANNOUNCEMENT", mineAttentionBrandResultBaseResult.getData().getActivity().getActivityAnnouncement());// 活动公告
                                            intent.putExtra("DELIVERY", mineAttentionBrandResultBaseResult.getData().getActivity().getDeliveryTime());// 发货时间
                                            // The target class is set after the extras, and the
                                            // brand icon's context supplies the package.
                                            intent.setClass(holder.civProductBrandIcon.getContext(), BrandDetailActivity.class);
                                            ActivityUtils.startActivity(intent);
                                        }
                                    }
                                });

                    }
                });

    }


    /**
     * Holds the card's views; ButterKnife.bind fills the annotated fields through the matching
     * _ViewBinding class, so every listed id must exist in the card layout.
     */
    static class ProductsFeatureHolder extends RecyclerView.ViewHolder {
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

        public ProductsFeatureHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens the full-screen viewer on all of the item's images, starting at index. The paths are
     * passed as stored, without the image host that onBindViewHolder prepends.
     */
    private void imgClick(View v, @NonNull ProductsFeatureItem item, int index) {
        List<String> images = new ArrayList<>();
        images.clear();
        for (ProductsFeatureItem.CommodityImagesBean bean : item.getCommodityImages()) {
            images.add(bean.getUrl());
        }
        Context context = v.getContext();
        Intent intent = new Intent(context, PictureViewerActivity.class);
        // The cast holds because images was created as an ArrayList above; IMAGES and POSITION are
        // the keys the viewer receives.
        intent.putStringArrayListExtra("IMAGES", (ArrayList<String>) images);
        intent.putExtra("POSITION", index);
        // The activity is started from the tapped view's context.
        context.startActivity(intent);
    }

}
