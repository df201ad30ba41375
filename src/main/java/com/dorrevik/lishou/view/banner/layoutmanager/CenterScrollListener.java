/*
 * Keeps a banner RecyclerView snapped to a centered page and forwards scroll states and page
 * selections to the OverFlyingLayoutManager's listener.
 */
package com.dorrevik.lishou.view.banner.layoutmanager;

import android.support.v7.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

	/**
	 * Set once a centering scroll starts, so the next idle state reports the page without
	 * measuring again.
	 */
	private boolean mAutoSet = false;

	@Override
	public void onScrollStateChanged(RecyclerView rvBanner, int newState) {
		super.onScrollStateChanged(rvBanner, newState);
		OverFlyingLayoutManager lm = (OverFlyingLayoutManager) rvBanner.getLayoutManager();
		OverFlyingLayoutManager.OnPageChangeListener pl = lm.onPageChangeListener;
		if(pl!=null){
			pl.onPageScrollStateChanged(newState);
		}
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			if (mAutoSet) {
				if(pl!=null){
					pl.onPageSelected(lm.getCurrentPosition());
				}
				mAutoSet = false;
			} else {
				// A nonzero offset means scrolling stopped between pages; the view is scrolled
				// along the layout's axis to center one.
				int offset = lm.getOffsetToCenter();
				if (offset != 0) {
					if (lm.getOrientation() == RecyclerView.VERTICAL) {
						rvBanner.smoothScrollBy(0, offset);
					} else {
						rvBanner.smoothScrollBy(offset, 0);
					}
					mAutoSet = true;
				} else {
					if(pl!=null){
						pl.onPageSelected(lm.getCurrentPosition());
					}
					mAutoSet = false;
				}
			}
		} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
			// A new drag or fling clears the flag, so its idle state gets checked for centering.
			mAutoSet = false;
		}
	}

}
