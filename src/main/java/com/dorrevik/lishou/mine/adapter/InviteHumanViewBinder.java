/*
 * Binds rows that list invited people, each showing the avatar and nickname from the item's user
 * profile. Images load through Glide with center crop, a 100×100 override, full disk caching, and
 * the logo as both placeholder and error image. Holders are recycled as normal, so every bind sets
 * both views, including on the failure path.
 */
package com.dorrevik.lishou.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.InviteHumanItem;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class InviteHumanViewBinder extends ItemViewBinder<InviteHumanItem, InviteHumanViewBinder.InviteHumanHolder> {

    @NonNull
    @Override
    protected InviteHumanHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_invite_human, parent, false);
        return new InviteHumanViewBinder.InviteHumanHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull InviteHumanHolder holder, @NonNull InviteHumanItem item) {
        // New options are built on each bind. The logo shows while loading and when the load
        // fails, and override(100, 100) decodes the image at that size instead of the view's size.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .override(100, 100)
                .diskCacheStrategy(DiskCacheStrategy.ALL);//设置占位符
        // If the item, its profile or the image load throws, the exception is printed and binding
        // continues. The row is then reset to the logo and an empty name.
        try {
            Glide.with(holder.civInviteHumanHead.getContext()).load(item.getUserProfile().getAvatar()).apply(options).into(holder.civInviteHumanHead);
            holder.tvInviteHumanName.setText(item.getUserProfile().getNickName());
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing first cancels any pending Glide request for this view, so a late result
            // cannot overwrite the logo set next.
            Glide.with(holder.civInviteHumanHead.getContext()).clear(holder.civInviteHumanHead);
            holder.civInviteHumanHead.setImageResource(R.mipmap.logo);
            holder.tvInviteHumanName.setText("");
        }
    }

    /**
     * Views are filled by ButterKnife.bind through the generated binding. Nothing else is cached
     * here.
     */
    static class InviteHumanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_invite_human_head)
        CircleImageView civInviteHumanHead;
        @BindView(R.id.tv_invite_human_name)
        TextView tvInviteHumanName;

        public InviteHumanHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
