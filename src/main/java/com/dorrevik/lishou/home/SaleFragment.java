/*
 * Shows a paged list of hot-brand entries from the activity-brand endpoint in a RecyclerView and
 * keeps it in step with events on the EventBus. A full load replaces the list with page 1, stores
 * the response on disk and posts the record count. Load-more requests append later pages, and
 * currentPage tracks the last page asked for. Events arrive only between onStart and onStop, and
 * the sticky refresh events are removed once handled so they are not replayed on the next start.
 * Scrolling and go-to-top events drive the back-to-top button and the scroll position.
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
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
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

public class SaleFragment extends BaseFragment {

    /**
     * Last page requested. Each full load resets it to 1, each load-more raises it before the
     * request, and a failed load-more steps it back.
     */
    private int currentPage = 1;

    @BindView(R.id.rv_sale)
    RecyclerView rvSale;
    Unbinder unbinder;

    private MultiTypeAdapter mAdapter;
    /**
     * Stays null until a first load fills it from the network or the disk cache, and loadMore
     * relies on it being non-null.
     */
    private Items mItems;

    /**
     * One shared instance, so the contains check in loadMore can keep the end-of-list row from
     * being added twice.
     */
    private ListBottomItem listBottomItem = new ListBottomItem("");

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This Unbinder is released in onDestroyView, and calling unbind on it a second time would
        // throw.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any sticky RefreshEvent or RefreshLoadMoreEvent that was
        // posted while the fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initTab() {

    }

    @Override
    protected void initRefresh() {

    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_sale;
    }

    @Override
    protected void initView() {
        // The dialog is dismissed once the first load returns, whatever the result.
        mDialog.show();
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        // The list mixes three item types, and each of them needs a binder registered here.
        mAdapter.register(HotBrandItem.class, new HotBrandViewBinder(3));
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        rvSale.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvSale.setLayoutManager(linearLayoutManager);
        rvSale.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Position 2 or beyond shows the back-to-top button. Positions 0 and 1, and -1
                    // for an empty list, hide it with a sticky event, so a subscriber that
                    // registers later still gets the hidden state.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition > 1) {
                        EventBus.getDefault().post(new ShowGoTopButtonEvent(true));
                    } else {
                        EventBus.getDefault().postSticky(new ShowGoTopButtonEvent(false));
                    }
                }
            }
        });
        // The first load starts only after the adapter and layout manager are set, since its
        // callbacks write to mAdapter.
        initData();
    }

    protected void initData() {

        // The second argument is the page number, as loadMore shows, so this always fetches page
        // 1.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class)
                .getActivityBrand("3", "1", "16")
                .compose(Transformer.switchSchedulers())
                .compose(this.bindToLifecycle()).subscribe(new CommonObserver<BaseResult<HotBrand>>() {
            @Override
            protected void onError(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                mDialog.dismiss();
                // The cache fallback runs only when there is no network. Otherwise the error is
                // only shown as a toast.
                if (!NetworkUtils.isConnected()) {
                    try {
                        mDialog.dismiss();
                        // getSerializable returns null when nothing was cached, and the
                        // NullPointerException that follows is caught below, leaving the list as
                        // it was.
                        BaseResult cacheResult = (BaseResult) CacheDiskUtils.getInstance().getSerializable("HOTBRANDSALE");
                        if (((HotBrand) cacheResult.getData()).getRecords() > 0) {
                            // Only a positive record count is posted, with 0 as the second
                            // argument. A zero count posts nothing, so an earlier sticky count
                            // stays in place.
                            EventBus.getDefault().postSticky(new TabTipCountEvent(((HotBrand) cacheResult.getData()).getRecords(), 0));
                        }
                        currentPage = 1;
                        mItems = new Items();
                        if (((HotBrand) cacheResult.getData()).getData() != null && ((HotBrand) cacheResult.getData()).getData().size() > 0) {
                            for (int i = 0; i < ((HotBrand) cacheResult.getData()).getData().size(); i++) {
                                mItems.add(((HotBrand) cacheResult.getData()).getData().get(i));
                            }
                        } else {
                            NoDataItem noDataItem = new NoDataItem("暂无数据");
                            mItems.add(noDataItem);
                        }
                        mAdapter.setItems(mItems);
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onSuccess(BaseResult<HotBrand> hotBrandBaseResult) {
                // Only code "0" counts as success. Any other code leaves the list and cache
                // untouched.
                if ("0".equals(hotBrandBaseResult.getErrMsg().getCode())) {
                    // The whole response is cached under the same key that onError reads, so an
                    // offline failure can redraw this page.
                    CacheDiskUtils.getInstance().put("HOTBRANDSALE", hotBrandBaseResult);
                    if (hotBrandBaseResult.getData().getRecords() > 0) {
                        EventBus.getDefault().postSticky(new TabTipCountEvent(hotBrandBaseResult.getData().getRecords(), 0));
                    }
                    currentPage = 1;
                    mItems = new Items();
                    // A null or empty page is shown as a single no-data row instead of an empty
                    // list.
                    if (hotBrandBaseResult.getData().getData() != null && hotBrandBaseResult.getData().getData().size() > 0) {
                        for (int i = 0; i < hotBrandBaseResult.getData().getData().size(); i++) {
                            mItems.add(hotBrandBaseResult.getData().getData().get(i));
                        }
                    } else {
                        NoDataItem noDataItem = new NoDataItem("暂无数据");
                        mItems.add(noDataItem);
                    }
                    mAdapter.setItems(mItems);
                    mAdapter.notifyDataSetChanged();
                }
                // The dialog is dismissed for any code, unlike the list update above.
                mDialog.dismiss();
            }
        });
    }

    private void loadMore(final int page) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class)
                .getActivityBrand("3", page + "", "16")
                .compose(Transformer.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<HotBrand>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        // The step back happens only if nothing else moved currentPage on. A
                        // failed page 3 with currentPage still 3 sets it to 2, but once a full
                        // load has reset it to 1 it is left alone.
                        if (currentPage == page) {
                            currentPage = page - 1;
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResult<HotBrand> hotBrandBaseResult) {
                        if ("0".equals(hotBrandBaseResult.getErrMsg().getCode())) {
                            // Rows are appended after the existing ones and only the new range is
                            // announced. For example, 16 rows plus a page of 16 inserts positions
                            // 16 to 31.
                            int start = mItems.size();
                            if (hotBrandBaseResult.getData().getData() != null && hotBrandBaseResult.getData().getData().size() > 0) {
                                for (int i = 0; i < hotBrandBaseResult.getData().getData().size(); i++) {
                                    mItems.add(hotBrandBaseResult.getData().getData().get(i));
                                }
                            } else {
                                // An empty page marks the end of the list by adding the bottom row
                                // once. If that row is already there, the range announced below
                                // has length 0.
                                if (!mItems.contains(listBottomItem)) {
                                    mItems.add(listBottomItem);
                                }
                            }
                            mAdapter.notifyItemRangeInserted(start, mItems.size() - start);
                        }
                    }
                });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshLoadMoreEvent refreshLoadMoreEvent) {
        // Events for other positions are ignored and stay sticky.
        if (refreshLoadMoreEvent.getSelectPosition() == 0) {
            // The page advances before the request is made, and loadMore's onError steps it back.
            // Without a first page yet, a full load runs instead.
            if (mItems == null) {
                initData();
            } else {
                currentPage++;
                loadMore(currentPage);
            }
            // Removing the sticky event keeps it from being delivered again when the fragment next
            // registers in onStart.
            RefreshLoadMoreEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshLoadMoreEvent.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.getSelectPosition() == 0) {
            // A refresh is a full load: the list is rebuilt from page 1, and currentPage goes back
            // to 1 on success.
            initData();
            RefreshEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshEvent.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoToTopEvent goToTopEvent) {
        // Unlike the refresh events, this one is not sticky, so a GoToTopEvent posted while the
        // fragment is stopped is not received.
        if (goToTopEvent.getSelectTab() == 0) {
            rvSale.smoothScrollToPosition(0);
        }
    }
}
