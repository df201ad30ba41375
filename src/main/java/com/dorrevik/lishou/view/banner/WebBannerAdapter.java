/*
 * Shows one page per URL in the list. onCreateViewHolder makes a full-size, center-cropped
 * ImageView for each page. onBindViewHolder has Glide load the URL at that position into the
 * ImageView and sets a tap handler on it. A tap goes to the listener given to
 * setOnBannerItemClickListener, if one is set, with the page's adapter position at the moment of
 * the tap.
 */
package com.dorrevik.lishou.view.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pages of BannerLayout: one image per URL, loaded with Glide. A tap is reported with the
 * page's position, which is the URL's index in the list.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.BannerViewHolder> {

    private Context mContext;
    /**
     * Held as given, not copied. getItemCount and onBindViewHolder read it at each call, so a
     * change to the list must be followed by a notify call on the adapter.
     */
    private List<String> mUrlList;
    private BannerLayout.OnBannerItemClickListener mOnBannerItemClickListener;

    public WebBannerAdapter(Context context, List<String> urlList) {
        mContext = context;
        mUrlList = urlList;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        mOnBannerItemClickListener = onBannerItemClickListener;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BannerViewHolder holder, int position) {
        Glide.with(mContext).load(mUrlList.get(position)).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBannerItemClickListener != null) {
                    // Reads the position at the tap rather than the bound one, so it stays right
                    // after pages move. It is NO_POSITION (-1) while the holder is being removed.
                    mOnBannerItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUrlList.size();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
