package com.dorrevik.lishou.view.banner.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the banner pages out side by side, each as wide and high as the RecyclerView, and scrolls
 * them horizontally. CenterScrollListener snaps the nearest page back to the center when a scroll
 * stops, so one page shows at a time.
 */
public class OverFlyingLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Told by CenterScrollListener of scroll state changes and of the page shown once a scroll
     * has settled.
     */
    public OnPageChangeListener onPageChangeListener;

    /**
     * Pixels scrolled from the left edge of the first page.
     */
    private int mOffset = 0;

    /**
     * A page asked for by scrollToPosition before the first layout, when the page width is not
     * known yet.
     */
    private int mPendingPosition = RecyclerView.NO_POSITION;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        if (mPendingPosition != RecyclerView.NO_POSITION && getPageWidth() > 0) {
            mOffset = mPendingPosition * getPageWidth();
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        mOffset = Math.max(0, Math.min(mOffset, getMaxOffset()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        int newOffset = Math.max(0, Math.min(mOffset + dx, getMaxOffset()));
        int consumed = newOffset - mOffset;
        mOffset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (getPageWidth() > 0) {
            mOffset = position * getPageWidth();
        } else {
            mPendingPosition = position;
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(position * getPageWidth() - mOffset, 0);
    }

    /**
     * The page nearest to the center.
     */
    public int getCurrentPosition() {
        if (getPageWidth() == 0 || getItemCount() == 0) {
            return 0;
        }
        int position = Math.round(mOffset / (float) getPageWidth());
        return Math.min(position, getItemCount() - 1);
    }

    /**
     * Pixels to scroll to bring the current page exactly into place; 0 when it is there.
     */
    public int getOffsetToCenter() {
        return getCurrentPosition() * getPageWidth() - mOffset;
    }

    public int getOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    /**
     * Lays out the one or two pages that cover the screen at the current offset and recycles the
     * rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int pageWidth = getPageWidth();
        int pageHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (pageWidth <= 0) {
            return;
        }
        int first = mOffset / pageWidth;
        int last = Math.min((mOffset + pageWidth - 1) / pageWidth, getItemCount() - 1);
        for (int position = first; position <= last; position++) {
            View page = recycler.getViewForPosition(position);
            addView(page);
            page.measure(View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + position * pageWidth - mOffset;
            layoutDecorated(page, left, getPaddingTop(), left + pageWidth, getPaddingTop() + pageHeight);
        }
        // Pages scrolled off screen go back to the pool.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getMaxOffset() {
        return Math.max(0, (getItemCount() - 1) * getPageWidth());
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
