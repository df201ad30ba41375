/*
 * Renders one selectable brand row in a MultiType list and turns a tap into a single selection
 * across the whole list. onCreateViewHolder inflates the row, and the holder binds its views.
 * onBindViewHolder loads the logo, sets the name and picks colours from the item's selected flag.
 * A tap rewrites the selected flag of every item in the adapter, posts a BrandSelectEvent with the
 * tapped brand id on the default EventBus, and redraws the list so the new flags show.
 */
package com.dorrevik.lishou.fastforwarding.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.fastforwarding.entity.FastForwardBrandIem;
import com.dorrevik.lishou.fastforwarding.event.BrandSelectEvent;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class FastForwardBrandViewBinder extends ItemViewBinder<FastForwardBrandIem, FastForwardBrandViewBinder.FastForwardBrandHolder> {

    @NonNull
    @Override
    protected FastForwardBrandHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_fast_forward_brand, parent, false);
        return new FastForwardBrandViewBinder.FastForwardBrandHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onBindViewHolder(@NonNull final FastForwardBrandHolder holder, @NonNull final FastForwardBrandIem item) {
        // The item's logo path is appended to a fixed base address and loaded into the image view
        // at 100 by 100.
        GlideUtil.loadCustRoundCircleImageSize(holder.ivFastForwardBrandImg.getContext(),
                "http://images.shop.example/" + item.getBrandLogo(),
                holder.ivFastForwardBrandImg, 100, 100);

        holder.tvFastForwardBrandName.setText(item.getBrandNameCN());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgentUtil.clickStatistics(view.getContext(), "Choose_a_brand");
                // Only the item at the holder's current position is marked selected and every
                // other is cleared; for example, tapping position 2 of five items leaves 2 true
                // and 0, 1, 3 and 4 false. Every item is cast to FastForwardBrandIem, so the
                // adapter must hold only that type.
                for (int i = 0; i < getAdapter().getItems().size(); i++) {
                    if (getPosition(holder) == i) {
                        ((FastForwardBrandIem) getAdapter().getItems().get(i)).setSelected(true);
                    } else {
                        ((FastForwardBrandIem) getAdapter().getItems().get(i)).setSelected(false);
                    }
                }

                EventBus.getDefault().post(new BrandSelectEvent(
                        item.getBrandId()
                ));
                // A full refresh is needed because the row that was selected before may sit in
                // another holder, and it must be rebound to show the unselected style.
                getAdapter().notifyDataSetChanged();
            }
        });

        // Both branches set the text colour and the background, so a rebound holder never keeps
        // the look of the row it showed before.
        if (item.isSelected()) {
            holder.tvFastForwardBrandName.setTextColor(ContextCompat.getColor(holder.tvFastForwardBrandName.getContext(),
                    R.color.selected));

            holder.llFastForwardBrand.setBackground(
                    ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.shape_brand_selected));
        } else {
            holder.tvFastForwardBrandName.setTextColor(ContextCompat.getColor(holder.tvFastForwardBrandName.getContext(),
                    R.color.shoppingCartSpecification));

            holder.llFastForwardBrand.setBackground(
                    ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.shape_brand_unselected));
        }
    }

    /**
     * ButterKnife fills the three view fields in the constructor from the inflated row.
     */
    static class FastForwardBrandHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_fast_forward_brand_img)
        ImageView ivFastForwardBrandImg;
        @BindView(R.id.tv_fast_forward_brand_name)
        TextView tvFastForwardBrandName;
        @BindView(R.id.ll_fast_forward_brand)
        LinearLayout llFastForwardBrand;

        public FastForwardBrandHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
