/*
 * Binds a ProductsFeatureLabel item to a row of eight label slots and a modify button in a
 * multitype RecyclerView list. onBindViewHolder hides every slot, then fills the slots in index
 * order from item.getData(), giving each a thin stroke and showing it. The modify button opens
 * ChooseLabelActivity with the list given to the constructor, not the item's data, so that list is
 * state shared by every row this binder binds. Clicks on the button are throttled to one launch
 * per second.
 */
package com.dorrevik.lishou.home.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.ProductsFeatureLabel;
import com.dorrevik.lishou.home.entity.ProductsFeatureLabelItem;
import com.dorrevik.lishou.login.ChooseLabelActivity;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class ProductsFeatureLabelViewBinder extends ItemViewBinder<ProductsFeatureLabel, ProductsFeatureLabelViewBinder.ProductsFeatureLabelHolder> {

    /**
     * Stored as passed, without a copy, and read only when the modify button is tapped, so the
     * contents at tap time are what get sent.
     */
    private List<ProductsFeatureLabelItem> mProductsFeatureLabelItems;

    public ProductsFeatureLabelViewBinder(List<ProductsFeatureLabelItem> mProductsFeatureLabelItems) {
        this.mProductsFeatureLabelItems = mProductsFeatureLabelItems;
    }

    @Override
    protected @NonNull ProductsFeatureLabelHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                     @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.item_products_feature_label, parent, false);
        return new ProductsFeatureLabelHolder(root);
    }

    /**
     * subscribe returns a Disposable that is not kept; this annotation silences the lint check for
     * an ignored result.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull ProductsFeatureLabelHolder holder, @NonNull ProductsFeatureLabel item) {
        // Slots are filled in order. If getData() has fewer than eight entries, get(n) throws and
        // the catch ends the fill, so that slot and every later one stay invisible.
        // A background that is not a GradientDrawable ends the fill the same way.
        for (TextView label : new TextView[]{holder.tvProductLabelOne, holder.tvProductLabelTwo,
                holder.tvProductLabelThree, holder.tvProductLabelFour, holder.tvProductLabelFive,
                holder.tvProductLabelSix, holder.tvProductLabelSeven, holder.tvProductLabelEight}) {
            // Holders are recycled, so every slot is reset before filling; otherwise a row with
            // fewer labels would keep labels from an earlier item.
            label.setVisibility(View.INVISIBLE);
        }
        try {
            GradientDrawable tvProductLabelOne = (GradientDrawable) holder.tvProductLabelOne.getBackground();
            // Stroke width of 2 pixels in color 0, which is fully transparent as an ARGB int, so
            // the outline does not show.
            tvProductLabelOne.setStroke(2, 0);
            holder.tvProductLabelOne.setText(item.getData().get(0).getName());
            holder.tvProductLabelOne.setVisibility(View.VISIBLE);

            GradientDrawable tvProductLabelTwo = (GradientDrawable) holder.tvProductLabelTwo.getBackground();
            tvProductLabelTwo.setStroke(2, 0);
            holder.tvProductLabelTwo.setText(item.getData().get(1).getName());
            holder.tvProductLabelTwo.setVisibility(View.VISIBLE);

            GradientDrawable tvProductLabelThree = (GradientDrawable) holder.tvProductLabelThree.getBackground();
            tvProductLabelThree.setStroke(2, 0);
            holder.tvProductLabelThree.setText(item.getData().get(2).getName());
            holder.tvProductLabelThree.setVisibility(View.VISIBLE);

            GradientDrawable tvProductLabelFour = (GradientDrawable) holder.tvProductLabelFour.getBackground();
            tvProductLabelFour.setStroke(2, 0);
            holder.tvProductLabelFour.setText(item.getData().get(3).getName());
            holder.tvProductLabelFour.setVisibility(View.VISIBLE);

            GradientDrawable tvProductLabelFive = (GradientDrawable) holder.tvProductLabelFive.getBackground();
            tvProductLabelFive.setStroke(2, 0);
            holder.tvProductLabelFive.setText(item.getData().get(4).getName());
            holder.tvProductLabelFive.setVisibility(View.VISIBLE);

            GradientDrawable tvProductLabelSix = (GradientDrawable) holder.tvProductLabelSix.getBackground();
            tvProductLabelSix.setStroke(2, 0);
            holder.tvProductLabelSix.setText(item.getData().get(5).getName());
            holder.tvProductLabelSix.setVisibility(View.VISIBLE);

            GradientDrawable tvProductLabelSeven = (GradientDrawable) holder.tvProductLabelSeven.getBackground();
            tvProductLabelSeven.setStroke(2, 0);
            holder.tvProductLabelSeven.setText(item.getData().get(6).getName());
            holder.tvProductLabelSeven.setVisibility(View.VISIBLE);

            GradientDrawable tvProductLabelEight = (GradientDrawable) holder.tvProductLabelEight.getBackground();
            tvProductLabelEight.setStroke(2, 0);
            holder.tvProductLabelEight.setText(item.getData().get(7).getName());
            holder.tvProductLabelEight.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // throttleFirst passes the first click and drops others for one second: taps at 0 ms and
        // 400 ms open one screen, and a tap at 1200 ms opens another.
        RxView.clicks(holder.tvLabelModify)
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                // The class is resolved against the button's context, so the intent names
                // ChooseLabelActivity explicitly.
                intent.setClass(holder.tvLabelModify.getContext(), ChooseLabelActivity.class);
                // These two extra keys must match the names the receiving activity reads.
                intent.putExtra("ISHOMELABEL", true);
                // The cast picks the Serializable overload of putExtra. The list object must
                // really be Serializable, for example an ArrayList, or the cast throws inside
                // accept.
                intent.putExtra("SELECTEDLABEL", (Serializable) mProductsFeatureLabelItems);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    static class ProductsFeatureLabelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_label_modify)
        TextView tvLabelModify;
        @BindView(R.id.tv_product_label_one)
        TextView tvProductLabelOne;
        @BindView(R.id.tv_product_label_two)
        TextView tvProductLabelTwo;
        @BindView(R.id.tv_product_label_three)
        TextView tvProductLabelThree;
        @BindView(R.id.tv_product_label_four)
        TextView tvProductLabelFour;
        @BindView(R.id.tv_product_label_five)
        TextView tvProductLabelFive;
        @BindView(R.id.tv_product_label_six)
        TextView tvProductLabelSix;
        @BindView(R.id.tv_product_label_seven)
        TextView tvProductLabelSeven;
        @BindView(R.id.tv_product_label_eight)
        TextView tvProductLabelEight;

        public ProductsFeatureLabelHolder(@NonNull View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
