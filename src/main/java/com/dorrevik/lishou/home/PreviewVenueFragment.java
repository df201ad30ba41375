/*
 * Shows the tab-2 list of brands of type "2" in a RecyclerView, loaded page by page with page size
 * 16. initData loads page 1, caches the result under "HOTBRANDPREVIEW" and replaces the list. If
 * the request fails while the device is offline, it rebuilds the list from that cache instead.
 * loadMore appends later pages to the same Items list and adds one footer when a page comes back
 * empty. Refresh, load-more and go-to-top requests arrive as EventBus events for tab position 2,
 * received only between onStart and onStop.
 */
package com.dorrevik.lishou.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.httplibrary.utils.ToastUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.base.ListBottomItem;
import com.dorrevik.lishou.base.ListBottomViewBinder;
import com.dorrevik.lishou.home.adapter.HotBrandViewBinder;
import com.dorrevik.lishou.home.entity.HotBrand;
import com.dorrevik.lishou.home.entity.HotBrandItem;
import com.dorrevik.lishou.home.event.GoToTopEvent;
import com.dorrevik.lishou.home.event.RefreshEvent;
import com.dorrevik.lishou.home.event.RefreshLoadMoreEvent;
import com.dorrevik.lishou.home.event.ShowGoTopButtonEvent;
import com.dorrevik.lishou.home.event.TabTipCountEvent;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预告场地
 */
public class PreviewVenueFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and set back to null in onDestroyView.
     */
    @BindView(R.id.rv_preview_venue)
    RecyclerView rvPreviewVenue;

    Unbinder unbinder;

    /**
     * Last page requested. A full load resets it to 1, each load-more request raises it first, and
     * a failed load-more lowers it again.
     */
    private int currentPage = 1;

    private MultiTypeAdapter mAdapter;
    /**
     * Null until the first page is shown, and the load-more handler checks that null to run a full
     * load instead. A full load replaces it, while loadMore appends to it in place.
     */
    private Items mItems;
    //设置加载更多的bottom
    private ListBottomItem listBottomItem = new ListBottomItem("");

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_preview_venue;
    }

    @Override
    protected void initView() {
        // Shown before the first request, and closed by the request callbacks.
        mDialog.show();
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        // Brand binder passed 2, the value this fragment uses as its tab position in events. This
        // list has no recommendation row.
        mAdapter.register(HotBrandItem.class, new HotBrandViewBinder(2));
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        rvPreviewVenue.setAdapter(mAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvPreviewVenue.setLayoutManager(linearLayoutManager);
        //滚动停止时根据第一个可见项的位置显示或隐藏回到顶部按钮
        rvPreviewVenue.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    // First visible index 2 or more shows the button; index 0 or 1 posts a sticky
                    // hide event.
                    if (position > 1) {
                        EventBus.getDefault().post(new ShowGoTopButtonEvent(true));
                    } else {
                        EventBus.getDefault().postSticky(new ShowGoTopButtonEvent(false));
                    }
                }
            }
        });
        // Started here, after the adapter is attached, because the callbacks call setItems on
        // mAdapter.
        initData();
    }

    @Override
    protected void initTab() {

    }

    @Override
    protected void initRefresh() {

    }

    /**
     * Requests page 1 of type "2" brands, with page size 16, in a single request.
     */
    protected void initData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class)
                .getActivityBrand("2", "1", "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<HotBrand>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        mDialog.dismiss();
                        // Cached data is used only when the device has no network connection.
                        // Other failures just show the toast.
                        if (!NetworkUtils.isConnected()) {
                            // Any failure while reading the cache, such as nothing stored under
                            // the key, is caught and leaves the list unchanged.
                            try {
                                mDialog.dismiss();
                                //无网络时使用缓存数据
                                BaseResult<HotBrand> baseResult = (BaseResult<HotBrand>) CacheDiskUtils.getInstance().getSerializable("HOTBRANDPREVIEW");
                                //标签页提示数量
                                if (baseResult.getData().getRecords() > 0) {
                                    // Sticky tab count with tab 2, so a tab bar that registers
                                    // later still receives it.
                                    EventBus.getDefault().postSticky(new TabTipCountEvent(baseResult.getData().getRecords(), 2));
                                }
                                currentPage = 1;
                                mItems = new Items();
                                // Brands are added in order with no extra rows; an empty or null
                                // page shows a single no-data item.
                                if (baseResult.getData().getData() != null && baseResult.getData().getData().size() > 0) {
                                    for (int j = 0; j < baseResult.getData().getData().size(); j++) {
                                        mItems.add(baseResult.getData().getData().get(j));

                                    }
                                } else {
                                    mItems.add(new NoDataItem("暂无数据"));
                                }
                                mAdapter.setItems(mItems);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResult<HotBrand> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            // Stored for the offline path in onError.
                            CacheDiskUtils.getInstance().put("HOTBRANDPREVIEW", baseResult);
                            //标签页提示数量
                            if (baseResult.getData().getRecords() > 0) {
                                EventBus.getDefault().postSticky(new TabTipCountEvent(baseResult.getData().getRecords(), 2));
                            }
                            currentPage = 1;
                            mItems = new Items();
                            if (baseResult.getData().getData() != null && baseResult.getData().getData().size() > 0) {
                                for (int j = 0; j < baseResult.getData().getData().size(); j++) {
                                    mItems.add(baseResult.getData().getData().get(j));

                                }
                            } else {
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            // Full refresh, because mItems is a new object.
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                            mDialog.dismiss();
                        } else {
                            mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Appends one page of type "2" brands to the existing list.
     */
    private void loadMore(int page) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class)
                .getActivityBrand("2", String.valueOf(page), "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<HotBrand>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Lowered on every failure, so the next load-more requests the same page
                        // again: for example, a failed page 3 leaves currentPage at 2.
                        currentPage--;
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<HotBrand> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            // start is the size before appending; 16 brands after 16 items
                            // announce rows 16 to 31 as inserted.
                            int start = mItems.size();
                            if (baseResult.getData().getData() != null && baseResult.getData().getData().size() > 0) {
                                for (int j = 0; j < baseResult.getData().getData().size(); j++) {
                                    mItems.add(baseResult.getData().getData().get(j));
                                }
                            } else {
                                // The footer is added once, because the same instance is checked;
                                // a later empty page notifies a range with a count of 0.
                                if (!mItems.contains(listBottomItem)) {
                                    mItems.add(listBottomItem);
                                }
                            }
                            mAdapter.notifyItemRangeInserted(start, mItems.size() - start);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(RefreshLoadMoreEvent refreshLoadMoreEvent) {
        // Acts only when tab position 2 is selected.
        if (2 == refreshLoadMoreEvent.getSelectPosition()) {
            if (mItems == null) {
                initData();
            } else {
                currentPage++;
                loadMore(currentPage);
            }
            //处理之后清除粘性事件
            RefreshLoadMoreEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshLoadMoreEvent.class);
            // Removed so that the next onStart registration does not deliver it again.
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(RefreshEvent refreshEvent) {
        if (2 == refreshEvent.getSelectPosition()) {
            // Reloads page 1 and replaces the whole list.
            initData();
            //处理之后清除粘性事件
            RefreshEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshEvent.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoToTopEvent goToTopEvent) {
        // Not sticky, so it is received only while the fragment is started.
        if (2 == goToTopEvent.getSelectTab()) {
            rvPreviewVenue.smoothScrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // rvPreviewVenue is set from this point on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rvPreviewVenue back to null.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky events posted while the fragment was stopped are delivered on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
