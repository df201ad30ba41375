/*
 * Shows one search tag's name. When the row is tapped, it posts a TagSelectEvent carrying the
 * tag's uid on the default EventBus for subscribers that handle tag selection.
 */
package com.dorrevik.lishou.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.search.entity.SearchTagItem;
import com.dorrevik.lishou.search.event.TagSelectEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/*
 * description:搜索标签界面的适配器
 */
public class SearchTagViewBinder extends ItemViewBinder<SearchTagItem, SearchTagViewBinder.SearchTagHolder> {
    @NonNull
    @Override
    protected SearchTagHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_tag, parent, false);
        return new SearchTagHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull SearchTagHolder holder, @NonNull SearchTagItem item) {
        holder.tvSearchTag.setText(item.getName());
        // The listener sits on the row's root view, so a tap anywhere in the row counts. It is
        // replaced on every bind, so it always carries the uid of the item currently shown.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TagSelectEvent(item.getUid()));
            }
        });
    }

    static class SearchTagHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_search_tag)
        TextView tvSearchTag;
        public View mView;

        public SearchTagHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mView keeps the root view passed in, the same object RecyclerView.ViewHolder stores
            // as itemView.
            mView = itemView;
        }
    }
}
