/*
 * Supplies the row view for ListBottomItem entries in a multitype list. Each item gets a holder
 * inflated from item_list_bottom, and onBindViewHolder leaves that row exactly as laid out.
 */
package com.dorrevik.lishou.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;

import me.drakeet.multitype.ItemViewBinder;

public class ListBottomViewBinder extends ItemViewBinder<ListBottomItem, ListBottomViewBinder.ListBottomHolder> {
    @BindView(R.id.tv_message) TextView tvMessage;

    @NonNull
    @Override
    protected ListBottomHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is passed with attachToRoot false, so the RecyclerView's layout params apply
        // while the adapter handles attaching.
        View root = inflater.inflate(R.layout.item_list_bottom, parent,false);
        return new ListBottomHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ListBottomHolder holder, @NonNull ListBottomItem item) {
    }

    static class ListBottomHolder extends RecyclerView.ViewHolder{
        public ListBottomHolder(@NonNull View itemView) {
            super(itemView);
            // This binds the holder itself, so only fields declared on ListBottomHolder are
            // filled; the binder's tvMessage is not.
            ButterKnife.bind(this, itemView);
        }
    }

}
