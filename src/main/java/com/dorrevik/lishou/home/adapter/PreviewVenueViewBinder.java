/*
 * Renders a preview venue row in a multitype RecyclerView list. onCreateViewHolder inflates
 * item_preview_venue and wraps it in a holder whose fields ButterKnife fills. onBindViewHolder
 * then starts the holder's countdown and wires the full-text button that expands or collapses the
 * brand intro.
 */
package com.dorrevik.lishou.home.adapter;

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

import cn.iwgang.countdownview.CountdownView;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.PreviewVenueItem;
import com.dorrevik.lishou.view.expandtextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class PreviewVenueViewBinder extends ItemViewBinder<PreviewVenueItem, PreviewVenueViewBinder.PreviewVenueHolder>{

    @Override
    protected @NonNull PreviewVenueHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                             @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.item_preview_venue, parent, false);
        return new PreviewVenueHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull PreviewVenueHolder holder, @NonNull PreviewVenueItem item) {
        // start is given a fixed value. The loop then calls updateShow with 0 through 999 in turn,
        // so 999 is the last value it passes.
        holder.cvBrandCountdown.start(995550000L);
        for(int i = 0 ; i < 1000; i++){
            holder.cvBrandCountdown.updateShow(i);
        }
        // setOnClickListener keeps one listener per view, so rebinding a recycled holder replaces
        // the old listener rather than adding another.
        holder.tvFullText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text follows the intro's state: after collapsing it shows full_text,
                // after expanding it shows collapse, so it names what the next tap will do.
                if (holder.etvBrandIntro.isExpanded()){
                    holder.etvBrandIntro.collapse();
                    holder.tvFullText.setText(R.string.full_text);
                }else {
                    holder.etvBrandIntro.expand();
                    holder.tvFullText.setText(R.string.collapse);
                }
            }
        });
    }

    static class PreviewVenueHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_brand_icon)
        CircleImageView ivBrandIcon;
        @BindView(R.id.iv_brand_name)
        TextView ivBrandName;
        @BindView(R.id.iv_like_icon)
        ImageView ivLikeIcon;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.ll_like)
        LinearLayout llLike;
        @BindView(R.id.etv_brand_intro)
        ExpandableTextView etvBrandIntro;
        @BindView(R.id.tv_full_text)
        TextView tvFullText;
        @BindView(R.id.iv_brand_intro_img)
        ImageView ivBrandIntroImg;
        @BindView(R.id.cv_brand_countdown)
        CountdownView cvBrandCountdown;


        public PreviewVenueHolder(@NonNull View root) {
            super(root);
            // Fills the @BindView fields by id from root; a missing or wrongly typed view throws
            // here, when the holder is created.
            ButterKnife.bind(this, root);
        }
    }
}
