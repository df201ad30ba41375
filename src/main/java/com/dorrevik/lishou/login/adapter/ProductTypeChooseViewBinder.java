/*
 * Draws each ProductTypeChooseItem as a tappable label whose background cycles through eight
 * shapes by position, and shows selection with white text and a border in the selected color. A
 * tap toggles that look directly on the view and posts a ChooseLabelEvent with the item's uid and
 * its new state on the default EventBus. Once ChooseLabelActivity.selectCount reaches 10,
 * selecting is refused with a short toast. That count is read here but never changed here, so the
 * receiver of these events must keep it up to date. On a tap, the current state is read from the
 * text color, not from the item.
 */
package com.dorrevik.lishou.login.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.login.ChooseLabelActivity;
import com.dorrevik.lishou.login.entity.ProductTypeChooseItem;
import com.dorrevik.lishou.login.event.ChooseLabelEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class ProductTypeChooseViewBinder extends ItemViewBinder<ProductTypeChooseItem, ProductTypeChooseViewBinder.ProductTypeChooseHolder> {


    @NonNull
    @Override
    protected ProductTypeChooseHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_brand_product, parent, false);
        return new ProductTypeChooseHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ProductTypeChooseHolder holder, @NonNull final ProductTypeChooseItem item) {

        // For example, position 10 gives 10 % 8 = 2, which is shape_label_three. A negative
        // remainder matches no case and leaves the background as it was, and an exception is only
        // printed, so the text and colors below are still applied.
        try {

            // The background depends on adapter position. Positions 0–7 get eight distinct shapes.
            // Position 8 and later repeat the same eight shapes in order.
            switch (getPosition(holder) % 8) {

                case 0:
                    holder.tvBrandProduct.setBackgroundResource(R.drawable.shape_label_one);
                    break;
                case 1:
                    holder.tvBrandProduct.setBackgroundResource(R.drawable.shape_label_two);
                    break;
                case 2:
                    holder.tvBrandProduct.setBackgroundResource(R.drawable.shape_label_three);
                    break;
                case 3:
                    holder.tvBrandProduct.setBackgroundResource(R.drawable.shape_label_four);
                    break;
                case 4:
                    holder.tvBrandProduct.setBackgroundResource(R.drawable.shape_label_five);
                    break;
                case 5:
                    holder.tvBrandProduct.setBackgroundResource(R.drawable.shape_label_six);
                    break;
                case 6:
                    holder.tvBrandProduct.setBackgroundResource(R.drawable.shape_label_seven);
                    break;
                case 7:
                    holder.tvBrandProduct.setBackgroundResource(R.drawable.shape_label_eight);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvBrandProduct.setText(item.getName());
        // At bind time the look follows item.isSelected(). mutate() gives this view its own
        // drawable, so changing its border does not change other labels that share the same shape
        // resource. The cast requires the background to be a GradientDrawable.
        if (item.isSelected()) {
            holder.tvBrandProduct.setTextColor(ContextCompat.getColor(holder.tvBrandProduct.getContext(), R.color.white));
            ((GradientDrawable) holder.tvBrandProduct.getBackground().mutate()).setStroke(2, ContextCompat.getColor(holder.tvBrandProduct.getContext(), R.color.selected));
        } else {
            // A 2 px border in color 0, which is fully transparent, hides the border while keeping
            // its width.
            holder.tvBrandProduct.setTextColor(ContextCompat.getColor(holder.tvBrandProduct.getContext(), R.color.labelColor));
            ((GradientDrawable) holder.tvBrandProduct.getBackground().mutate()).setStroke(2, 0);
        }
        // Each bind sets a new listener, which replaces the one from the view's earlier item, so a
        // recycled view posts events for the item it now shows.
        holder.tvBrandProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // White text serves as the selected flag. item.isSelected() is not changed on a
                // tap, so a later rebind again follows the item's own flag.
                if (holder.tvBrandProduct.getCurrentTextColor() == ContextCompat.getColor(holder.tvBrandProduct.getContext(), R.color.white)) {
                    YoYo.with(Techniques.Bounce)
                            .playOn(holder.tvBrandProduct);
                    // Deselecting has no limit check. It edits the background without calling
                    // mutate again, relying on the copy made at bind.
                    holder.tvBrandProduct.setTextColor(ContextCompat.getColor(holder.tvBrandProduct.getContext(), R.color.labelColor));
                    ((GradientDrawable) holder.tvBrandProduct.getBackground()).setStroke(2, 0);
                    // Posts the item's uid with false so the receiver can drop it from the
                    // selection.
                    EventBus.getDefault().post(new ChooseLabelEvent(item.getUid(), false));

                } else {
                    YoYo.with(Techniques.Bounce)
                            .playOn(holder.tvBrandProduct);


                    // At a count of 9 the tap selects the label. At 10 or more the look stays
                    // unchanged and only a toast appears. The bounce plays in both cases.
                    if (ChooseLabelActivity.selectCount < 10) {

                        holder.tvBrandProduct.setTextColor(ContextCompat.getColor(holder.tvBrandProduct.getContext(), R.color.white));
                        ((GradientDrawable) holder.tvBrandProduct.getBackground()).setStroke(2, ContextCompat.getColor(holder.tvBrandProduct.getContext(), R.color.selected));
                        EventBus.getDefault().post(new ChooseLabelEvent(item.getUid(), true));
                    } else {
                        // No event is posted when the limit is reached.
                        ToastUtils.showShort(R.string.selectUpToTen);
                    }
                }
            }
        });
    }

    /**
     * Holds only the label view that onBindViewHolder styles and listens on.
     */
    static class ProductTypeChooseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_brand_product)
        TextView tvBrandProduct;

        public ProductTypeChooseHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
