/*
 * Binds one image entry of a product's picture grid by loading a small thumbnail and wiring a tap
 * on it. An entry without a video hides the play badge, and a tap opens a picture viewer over the
 * urls of every entry in the owning adapter, starting at this entry. An entry with a video shows
 * the badge, and a tap opens a video player for that entry's video. The companion binding class
 * fills the holder's two views when the holder is constructed.
 */
package com.dorrevik.lishou.branddetail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.branddetail.entity.BrandDetailImgItem;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.view.pictureviewer.PictureViewerActivity;
import com.dorrevik.lishou.view.videoviewer.VideoViewerActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class BrandDetailImgViewBinder extends ItemViewBinder<BrandDetailImgItem, BrandDetailImgViewBinder.BrandDetailImgHolder> {

    @NonNull
    @Override
    protected BrandDetailImgHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so the RecyclerView adds the row itself rather than
        // the parent.
        View root = inflater.inflate(R.layout.item_brand_detail_img, parent, false);
        return new BrandDetailImgHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull final BrandDetailImgHolder holder, @NonNull final BrandDetailImgItem item) {

        try {
            // The thumbnail is requested at 150 by 150 from a url built from a fixed host prefix,
            // the item's url and an image-style query. Any exception from the load is printed, and
            // the row still gets its click handling.
            GlideUtil.loadImageSize(holder.ivBrandDetail.getContext(), "http://image.shop.example/" + item.getUrl() + "?x-oss-process=style/small", holder.ivBrandDetail, 150, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(item.getVideo())) {
            holder.ivBrandDetailPlay.setVisibility(View.GONE);
            holder.ivBrandDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> pictureInfoList = new ArrayList<>();
                    pictureInfoList.clear();
                    // Urls are collected from every item in the adapter, so the unchecked cast
                    // holds only while this adapter contains nothing but image items. The list
                    // order matches adapter positions, which lets POSITION index into IMAGES. For
                    // example, tapping the third image sends all urls with POSITION 2.
                    List<BrandDetailImgItem> mItems = (List<BrandDetailImgItem>) getAdapter().getItems();
                    for (BrandDetailImgItem multipleItem : mItems) {
                        pictureInfoList.add(multipleItem.getUrl());

                    }
                    Context context = holder.ivBrandDetail.getContext();
                    Intent intent = new Intent(context, PictureViewerActivity.class);
                    intent.putStringArrayListExtra("IMAGES", (ArrayList<String>) pictureInfoList);
                    intent.putExtra("POSITION", getPosition(holder));
                    context.startActivity(intent);
                }
            });
        } else {
            holder.ivBrandDetailPlay.setVisibility(View.VISIBLE);
            // Clicks are throttled so that only the first tap in each one-second window starts the
            // video viewer. Later taps inside that window are dropped.
            RxView.clicks(holder.ivBrandDetail)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            Intent toJumpIntent = new Intent();
                            toJumpIntent.putExtra("VIDEOURL", item.getVideo());
                            toJumpIntent.setClass(holder.ivBrandDetail.getContext(), VideoViewerActivity.class);
                            ActivityUtils.startActivity(toJumpIntent);

                        }
                    });
        }
    }

    /**
     * Field injection runs in the constructor, so both views are set before onBindViewHolder reads
     * them.
     */
    static class BrandDetailImgHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_brand_detail)
        ImageView ivBrandDetail;
        @BindView(R.id.iv_brand_detail_play)
        ImageView ivBrandDetailPlay;

        public BrandDetailImgHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
