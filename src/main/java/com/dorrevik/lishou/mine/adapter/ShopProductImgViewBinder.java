/*
 * Shows a list of image keys as thumbnail rows, each loaded at 150 by 150 with a small-thumbnail
 * style. A click on any thumbnail copies every adapter item into a new list. It then opens
 * PictureViewerActivity with that list under IMAGES and the clicked row's position under POSITION,
 * so the viewer can start on the tapped picture.
 */
package com.dorrevik.lishou.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.view.pictureviewer.PictureViewerActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class ShopProductImgViewBinder extends ItemViewBinder<String, ShopProductImgViewBinder.ShopProductImgHolder> {

    @NonNull
    @Override
    protected ShopProductImgHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_shop_product_img, parent, false);
        return new ShopProductImgHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull ShopProductImgHolder holder, @NonNull String s) {
        // An exception thrown while loading is printed and swallowed, so the row still gets its
        // click handling below.
        try {
            // image key plus the small thumbnail style
            GlideUtil.loadCustRoundCircleImageSize(holder.ivShopProduct.getContext(), "http://image.shop.example/" + s + "?x-oss-process=style/small", holder.ivShopProduct, 150, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // throttleFirst passes the first click and drops any further clicks within one second, so
        // a quick double tap starts the viewer once.
        RxView.clicks(holder.ivShopProduct).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                List<String> images = new ArrayList<>();
                images.clear();
                // Items are read as Strings in adapter order; with three keys, the viewer receives
                // all three and the index of the tapped one.
                for (String imageUrl : (List<String>) getAdapter().getItems()) {
                    images.add(imageUrl);
                }
                final Context context = holder.ivShopProduct.getContext();
                Intent intent = new Intent(context, PictureViewerActivity.class);
                // The cast holds because images was created as an ArrayList just above.
                intent.putStringArrayListExtra("IMAGES", (ArrayList<String>) images);
                intent.putExtra("POSITION", getPosition(holder));
                context.startActivity(intent);
            }
        });
    }

    static class ShopProductImgHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_shop_product)
        ImageView ivShopProduct;

        public ShopProductImgHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
