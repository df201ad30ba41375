/*
 * Shows each BrandChooseItem as a row with its name and a five-column grid of its tags, which a
 * nested MultiTypeAdapter draws with ProductTypeChooseViewBinder. The constructor that takes a
 * list stores it in a static field that every instance and holder shares. The no-argument
 * constructor leaves whatever value was stored before. When that list is set, each tag whose name
 * matches a label is marked selected before the grid shows it.
 */
package com.dorrevik.lishou.login.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.ProductsFeatureLabelItem;
import com.dorrevik.lishou.login.entity.BrandChooseItem;
import com.dorrevik.lishou.login.entity.ProductTypeChooseItem;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BrandChooseViewBinder extends ItemViewBinder<BrandChooseItem, BrandChooseViewBinder.BrandChooseHolder> {

    /**
     * Static: set by the one-argument constructor and read by every holder. An instance built
     * later with a new list changes it for all rows, and the field is null until a list is given.
     */
    private static List<ProductsFeatureLabelItem> labelItems;

    public BrandChooseViewBinder(List<ProductsFeatureLabelItem> labelItems) {
        // Assigns the shared static field, not a per-instance copy.
        BrandChooseViewBinder.labelItems = labelItems;

    }

    public BrandChooseViewBinder() {
    }

    @NonNull
    @Override
    protected BrandChooseHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_brand_choose, parent, false);
        return new BrandChooseHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull BrandChooseHolder holder, @NonNull BrandChooseItem item) {
        holder.tvLabelType.setText(item.getName());
        // Runs again whenever a recycled holder shows another item, so initPost rebuilds the
        // nested list from the start each time.
        holder.initPost(item.getTags());
    }

    static class BrandChooseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label_type)
        TextView tvLabelType;
        @BindView(R.id.rv_choose_product)
        RecyclerView rvChooseProduct;

        private Items mProductLikeItems;

        private MultiTypeAdapter mProductLikeAdapter;

        public BrandChooseHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The nested adapter and grid are built once per holder and reused across bindings;
            // only their items change in initPost.
            mProductLikeAdapter = new MultiTypeAdapter();
            mProductLikeAdapter.register(ProductTypeChooseItem.class, new ProductTypeChooseViewBinder());
            // Each grid row holds 5 spans, and the lookup below sets how many spans each tag
            // takes.
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 5);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Even positions take 2 spans, odd positions with remainder 1 mod 3 take 3,
                    // and the other odd positions take 1. For example, 0→2, 1→3, 3→1, 5→1, 7→3,
                    // 9→1. Positions 0 and 1 together fill one 5-span row.
                    if (position % 2 == 0) {
                        return 2;
                    } else if (position % 3 == 1) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            rvChooseProduct.setAdapter(mProductLikeAdapter);
            rvChooseProduct.setLayoutManager(manager);
        }

        /**
         * 初始化数据
         *
         * @param list
         */
        protected void initPost(List<ProductTypeChooseItem> list) {

            // A fresh Items each bind keeps a previous row's tags out of this one.
            mProductLikeItems = new Items();

            // Every tag is compared by name with every label, and a match sets selected to true. A
            // tag with no match keeps its existing flag, because nothing here sets it to false.
            // With labels {"A"} and tags ["A","B"], A becomes selected and B is left unchanged.
            if (labelItems != null) {
                // If list is null or a name is null, the exception is caught and printed, and the
                // adapter still receives the tags added before it.
                try {

                    for (int i = 0; i < list.size(); i++) {
                        for (ProductsFeatureLabelItem labelItem : labelItems) {

                            if (labelItem.getName().equals(list.get(i).getName())) {
                                list.get(i).setSelected(true);
                            }
                        }
                        // Every tag is added, whether or not it matched a label.
                        mProductLikeItems.add(list.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    for (int i = 0; i < list.size(); i++) {
                        mProductLikeItems.add(list.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Replaces the nested adapter's data, then redraws the whole grid.
            mProductLikeAdapter.setItems(mProductLikeItems);
            mProductLikeAdapter.notifyDataSetChanged();
        }
    }
}
