/*
 * Binds one product row of a brand detail list, including two nested grids: a picture grid of at
 * most nine images and a grid of specification entries. On each bind it fills the name, prices and
 * intro, and shows either the purse layout or the stock text according to a stored dealer type. It
 * also decides whether the add-to-cart button and the sold-out overlay appear, then feeds the
 * item's image and specification lists into the holder's nested adapters. Forward and add-to-cart
 * taps are throttled to one per second and posted as events on the default EventBus. The activity
 * type given to the constructor controls cart visibility and reaches each holder's specification
 * binder through a static field.
 */
package com.dorrevik.lishou.branddetail.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.branddetail.entity.BrandDetailImgItem;
import com.dorrevik.lishou.branddetail.entity.BrandDetailProductItem;
import com.dorrevik.lishou.branddetail.entity.BrandDetailSpecificationItem;
import com.dorrevik.lishou.branddetail.event.AddShoppingCartEvent;
import com.dorrevik.lishou.branddetail.event.ProductForwardEvent;
import com.dorrevik.lishou.utils.GridSpacingItemDecoration;
import com.dorrevik.lishou.view.expandtextview.ExpandableTextView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class BrandDetailProductViewBinder extends ItemViewBinder<BrandDetailProductItem, BrandDetailProductViewBinder.BrandDetailProductHolder> {
    /**
     * Static, so the nested holder can read it when it builds the specification binder; it holds
     * the value of the binder that most recently created a holder.
     */
    private static int activiyType;

    /**
     * Per-instance copy of the activity type. The bind logic reads this copy, so another binder
     * overwriting the shared static field does not affect it.
     */
    private final int mActivityType;

    public BrandDetailProductViewBinder(int fromWhichActivity) {
        activiyType = fromWhichActivity;
        mActivityType = fromWhichActivity;
    }

    @NonNull
    @Override
    protected BrandDetailProductHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_brand_detail_product, parent, false);
        // Reassigned just before the holder is built, because the holder's constructor reads the
        // static field to configure its specification binder. With two binders of different types,
        // each holder still gets its creator's value.
        activiyType = mActivityType;
        return new BrandDetailProductHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull final BrandDetailProductHolder holder, @NonNull final BrandDetailProductItem item) {

        // Only the stored values 01 and 02 change anything. For any other value, including none,
        // both views keep the visibility they already had, which on a recycled holder is the
        // previous row's.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            holder.llBrandDetailPurse.setVisibility(View.VISIBLE);
            holder.tvBrandDetailStock.setVisibility(View.GONE);
        } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            holder.llBrandDetailPurse.setVisibility(View.GONE);
            holder.tvBrandDetailStock.setText("库存" + item.getResidualQty() + "件");
            holder.tvBrandDetailStock.setVisibility(View.VISIBLE);
        }
        holder.tvProductName.setText(item.getCommodity().getName());
        // Setting the flags replaces all paint flags with strike-through plus anti-alias, so the
        // original price is drawn crossed out.
        holder.tvProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvProductOriginalPrice.setText("￥" + item.getPrePrice());
        holder.tvProductPlatformPrice.setText("￥" + item.getSellPrice());
        holder.tvPurchasingFee.setText("￥" + item.getPurchaseFee());

        holder.etvBrandDetailProductIntro.setText(item.getCommodity().getModel());


        // The line count is known only after layout, so the check is posted to run after the text
        // view has measured the new text. An intro of one line hides the toggle, and a longer one
        // shows it.
        holder.etvBrandDetailProductIntro.post(new Runnable() {
            @Override
            public void run() {
                if (holder.etvBrandDetailProductIntro.getLineCount() > 1) {
                    holder.tvBrandDetailProductFullText.setVisibility(View.VISIBLE);
                } else {
                    holder.tvBrandDetailProductFullText.setVisibility(View.GONE);
                }
            }
        });

        // Toggles the intro between expanded and collapsed and swaps the label to match, so the
        // label names the action the next tap will perform.
        holder.tvBrandDetailProductFullText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.etvBrandDetailProductIntro.isExpanded()) {
                    holder.etvBrandDetailProductIntro.collapse();
                    holder.tvBrandDetailProductFullText.setText(R.string.full_text);
                } else {
                    holder.etvBrandDetailProductIntro.expand();
                    holder.tvBrandDetailProductFullText.setText(R.string.collapse);
                }
            }
        });

        // Refills the nested image and specification grids for this item. The adapters were
        // created once per holder and are reused across binds.
        holder.initData(item.getCommodityImages(), item.getCommodityItems());
        // The forward event carries the images, prices, name, model, fee, code, activity id and
        // uid of the item captured at bind time.
        RxView.clicks(holder.tvBrandDetailForwardBaby)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventBus.getDefault().post(new ProductForwardEvent(item.getCommodityImages(), item.getPrePrice(), item.getSellPrice(), item.getCommodity().getName(), item.getCommodity().getModel(), item.getPurchaseFee(), item.getCommodity().getCode(), item.getActivityId(), item.getCommodity().getUid()));
                    }
                });


        // The add-to-cart button appears only for activity types 1 and 3, and only while the
        // residual quantity is above zero. For example, type 3 with quantity 0 hides it, and type
        // 2 hides it at any quantity.
        if (1 == mActivityType || 3 == mActivityType) {
            if (item.getResidualQty() > 0) {
                holder.tvBrandDetailAddToShoppingCart.setVisibility(View.VISIBLE);
            } else {
                holder.tvBrandDetailAddToShoppingCart.setVisibility(View.GONE);
            }
        } else {
            holder.tvBrandDetailAddToShoppingCart.setVisibility(View.GONE);
        }
        try {
            RxView.clicks(holder.tvBrandDetailAddToShoppingCart)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            // Before the cart event is posted, every specification of the item is
                            // deselected and this row is redrawn, so the nested grid shows no
                            // selection. The event passes the first image url twice, or null in
                            // both places when the item has no images.
                            for (BrandDetailSpecificationItem brandDetailSpecificationItem : item.getCommodityItems()) {
                                brandDetailSpecificationItem.setSelected(false);

                            }
                            getAdapter().notifyItemChanged(getPosition(holder));
                            /*加入购物车*/
                            EventBus.getDefault().post(new AddShoppingCartEvent(item.getCommodityId(), item.getCommodity().getName(), item.getActivityId(), item.getCommodityImages().isEmpty() ? null : item.getCommodityImages().get(0).getUrl(), item.getActivityCommodityId(), item.getCommodityImages().isEmpty() ? null : item.getCommodityImages().get(0).getUrl()));

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A residual quantity of zero or below shows the sold-out overlay. Its background alpha is
        // set to 100 out of 255, so the row underneath stays partly visible.
        if (item.getResidualQty() <= 0) {
            holder.llBrandDetailGrabbedTheLight.getBackground().setAlpha(100);
            holder.llBrandDetailGrabbedTheLight.setVisibility(View.VISIBLE);
        } else {
            holder.llBrandDetailGrabbedTheLight.setVisibility(View.GONE);
        }
    }

    /**
     * Each holder owns its own pair of nested adapters and item lists. The constructor creates
     * them once, and initData refills them on every bind.
     */
    static class BrandDetailProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_platform_price)
        TextView tvProductPlatformPrice;
        @BindView(R.id.tv_product_original_price)
        TextView tvProductOriginalPrice;
        @BindView(R.id.tv_purchasing_fee)
        TextView tvPurchasingFee;
        @BindView(R.id.rv_brand_detail_product_img)
        RecyclerView rvBrandDetailProductImg;
        @BindView(R.id.etv_brand_detail_product_intro)
        ExpandableTextView etvBrandDetailProductIntro;
        @BindView(R.id.tv_brand_detail_product_full_text)
        TextView tvBrandDetailProductFullText;
        @BindView(R.id.rv_brand_detail_product_specification)
        RecyclerView rvBrandDetailProductSpecification;
        @BindView(R.id.tv_brand_detail_add_to_shopping_cart)
        TextView tvBrandDetailAddToShoppingCart;
        @BindView(R.id.tv_brand_detail_forward_baby)
        TextView tvBrandDetailForwardBaby;
        @BindView(R.id.ll_brand_detail_purse)
        LinearLayout llBrandDetailPurse;
        @BindView(R.id.tv_brand_detail_stock)
        TextView tvBrandDetailStock;
        @BindView(R.id.ll_brand_detail_grabbed_the_light)
        LinearLayout llBrandDetailGrabbedTheLight;
        private Items mImgItems;
        private Items mSpecificationItems;

        private MultiTypeAdapter mImgAdapter;
        private MultiTypeAdapter mSpecificationAdapter;

        public BrandDetailProductHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //对于RecyclerView不能在NestedScrollView存在的情况下，嵌套另一个RecyclerView
            rvBrandDetailProductImg.setNestedScrollingEnabled(false);
            rvBrandDetailProductSpecification.setNestedScrollingEnabled(false);

            // The picture grid uses three columns with a spacing decoration of 10. The
            // specification grid shares the column count but gets no decoration.
            int dp10 = 10;
            int spanCount = 3;
            rvBrandDetailProductImg.addItemDecoration(new GridSpacingItemDecoration(spanCount, dp10, true));

            mImgAdapter = new MultiTypeAdapter();
            mImgAdapter.register(BrandDetailImgItem.class, new BrandDetailImgViewBinder());
            mSpecificationAdapter = new MultiTypeAdapter();
            // Reads the static activity type set by the binder that is creating this holder, so
            // this holder must be constructed from onCreateViewHolder.
            mSpecificationAdapter.register(BrandDetailSpecificationItem.class, new BrandDetailSpecificationViewBinder(activiyType));

            rvBrandDetailProductImg.setAdapter(mImgAdapter);
            rvBrandDetailProductSpecification.setAdapter(mSpecificationAdapter);
            rvBrandDetailProductImg.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount));
            rvBrandDetailProductSpecification.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount));
        }

        /**
         * Rebuilds both item lists from scratch on every call and swaps them into the nested
         * adapters.
         */
        protected void initData(List<BrandDetailImgItem> items, List<BrandDetailSpecificationItem> itemList) {
            int mDelaySeconds = 0;
            try {
                // Copies indices 0 to 8, so the image list holds at most nine entries. When the
                // source is shorter, the first out-of-range get throws, is caught, and the entries
                // copied so far remain. For example, five images give five items and twelve give
                // nine, while a null list leaves an empty one.
                mDelaySeconds = 9;
                mImgItems = new Items();
                for (int i = 0; i < mDelaySeconds; i++) {
                    //无论是单类型(普通)，还是多类型，此处都调用Items.add()方法插入数据源
                    mImgItems.add(items.get(i));
                }
            } catch (Exception e) {
                //如果请求小于9张图片，则取原list大小
                e.printStackTrace();

            }

            try {
                mSpecificationItems = new Items();
                // Specifications are copied in full. A null list throws at size() after the new
                // list exists, so the grid gets an empty list.
                mDelaySeconds = itemList.size();
                for (int i = 0; i < mDelaySeconds; i++) {
                    mSpecificationItems.add(itemList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The whole grid is redrawn with notifyDataSetChanged because the list object was
            // replaced entirely.
            mImgAdapter.setItems(mImgItems);
            mImgAdapter.notifyDataSetChanged();
            mSpecificationAdapter.setItems(mSpecificationItems);
            mSpecificationAdapter.notifyDataSetChanged();
        }

    }
}
