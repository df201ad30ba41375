/*
 * Renders a NoDataItem as a RecyclerView row in a multi-type list. onCreateViewHolder inflates
 * item_no_data, and the holder's constructor binds its two text views. onBindViewHolder then fills
 * them from the item. The option text is shown only when non-empty. A tap on it opens MainActivity
 * only when the item's activity value is "main".
 */
package com.dorrevik.lishou.view.nodata.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

public class NoDataViewBinder extends ItemViewBinder<NoDataItem,NoDataViewBinder.NoDataHolder> {
    @NonNull
    @Override
    protected NoDataHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_no_data, parent,false);
        return new NoDataHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull NoDataHolder holder, @NonNull NoDataItem item) {
        // An empty title leaves whatever text the view already holds, either the layout's default
        // or the title from an earlier bind of a recycled holder.
        if(!TextUtils.isEmpty(item.getTitle())){
            holder.tvNoData.setText(item.getTitle());
        }
        if(!TextUtils.isEmpty(item.getOption())){
            holder.tvNoDataOption.setVisibility(View.VISIBLE);
            holder.tvNoDataOption.setText(item.getOption());
        }else{
            holder.tvNoDataOption.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(item.getActivity())){
            // throttleFirst passes only the first tap in each one-second window, so tapping twice
            // quickly starts the activity once.
            RxView.clicks(holder.tvNoDataOption)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Any non-empty value other than "main" still subscribes but does
                            // nothing on click.
                            if("main".equals(item.getActivity())){
                                ActivityUtils.startActivity(new Intent().setClass(holder.tvNoDataOption.getContext(),MainActivity.class));
                            }
                        }
                    });
        }else{
            // Clearing the listener drops click handling left on a recycled holder by an earlier
            // item that had an activity value.
            holder.tvNoDataOption.setOnClickListener(null);
        }
    }

    static class NoDataHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_no_data)
        TextView tvNoData;
        @BindView(R.id.tv_no_data_option)
        TextView tvNoDataOption;
        public NoDataHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor fills tvNoData and tvNoDataOption before any
            // onBindViewHolder call uses them.
            ButterKnife.bind(this,itemView);
        }
    }
}
