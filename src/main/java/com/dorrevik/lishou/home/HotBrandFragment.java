/*
 * Shows the tab-1 list of hot brands in a RecyclerView, loaded by two chained requests. initData
 * first fetches recommended brands, and on code "0" getHotBrand fetches page 1 of brands with page
 * size 16. getHotBrand caches that result under "HOTBRAND" and rebuilds the list, placing a
 * recommendation row after the second brand. loadMore appends later pages to the same Items list
 * and adds one footer item when a page comes back empty. Refresh, load-more and go-to-top requests
 * arrive as EventBus events for tab position 1, received only between onStart and onStop.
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
import com.dorrevik.lishou.home.adapter.HotBrandRecommendListViewBinder;
import com.dorrevik.lishou.home.adapter.HotBrandViewBinder;
import com.dorrevik.lishou.home.entity.HotBrand;
import com.dorrevik.lishou.home.entity.HotBrandItem;
import com.dorrevik.lishou.home.entity.HotBrandRecommend;
import com.dorrevik.lishou.home.entity.HotBrandRecommendedList;
import com.dorrevik.lishou.home.event.GoToTopEvent;
import com.dorrevik.lishou.home.event.RefreshEvent;
import com.dorrevik.lishou.home.event.RefreshLoadMoreEvent;
import com.dorrevik.lishou.home.event.ShowGoTopButtonEvent;
import com.dorrevik.lishou.home.event.TabTipCountEvent;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 爆品品牌
 */
public class HotBrandFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.rv_hot_brand)
    RecyclerView rvHotBrand;

    /**
     * Holds the binding returned in onCreateView, so that onDestroyView can release it.
     */
    Unbinder unbinder;

    /**
     * Last page requested. A full load resets it to 1, each load-more request raises it first, and
     * a failed load-more may roll it back.
     */
    private int currentPage = 1;

    /**
     * Registered in initAdapter before the first request starts, because every response handler
     * calls into it.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Null until the first page is shown, and the load-more handler checks that null to run a full
     * load instead. A full load replaces it with a new instance, while loadMore appends to it in
     * place.
     */
    private Items mItems;
    //设置加载更多的bottom
    private ListBottomItem listBottomItem = new ListBottomItem("");

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_hot_brand;
    }

    @Override
    protected void initView() {
        // Shown before any request, and closed by the request callbacks.
        mDialog.show();
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        // Every class put into mItems needs a binder registered here; the brand binder is passed
        // 1, the same value this fragment uses as its tab position in events.
        mAdapter.register(HotBrandItem.class, new HotBrandViewBinder(1));
        mAdapter.register(HotBrandRecommendedList.class, new HotBrandRecommendListViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        rvHotBrand.setAdapter(mAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvHotBrand.setLayoutManager(linearLayoutManager);

        //滚动停止时根据第一个可见项的位置显示或隐藏回到顶部按钮
        rvHotBrand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    // Position 2 or more shows the button: first visible index 2 shows it, while
                    // index 0 or 1 hides it. The hide event is posted sticky so a subscriber that
                    // registers later still gets the hidden state; the show event is not sticky.
                    if (position > 1) {
                        EventBus.getDefault().post(new ShowGoTopButtonEvent(true));
                    } else {
                        EventBus.getDefault().postSticky(new ShowGoTopButtonEvent(false));
                    }
                }
            }
        });
        // Called here, after the adapter is attached, because the callbacks of the request it
        // starts call setItems on mAdapter.
        initData();
    }

    @Override
    protected void initTab() {

    }

    @Override
    protected void initRefresh() {

    }

    /**
     * Requests recommended brands with argument "1". Its success handler passes them to
     * getHotBrand, so the list appears only after both requests finish.
     */
    protected void initData() {
        // bindToLifecycle ties the subscription to the fragment lifecycle, and switchSchedulers
        // sets the threads the request and callbacks run on.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class)
                .getRecommendBrands("1")
                .compose(Transformer.switchSchedulers())  //线程调度
                .compose(bindToLifecycle())  //生命周期
                .subscribe(new CommonObserver<BaseResult<List<HotBrandRecommend>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                        // Cached data is used only when there is no network. Any other failure
                        // just shows the toast.
                        if (!NetworkUtils.isConnected()) {
                            // Catches any failure while reading the cache, for example nothing
                            // stored under the key, where the null result fails on getData. The
                            // list is then left as it was.
                            try {
                                mDialog.dismiss();
                                //无网络时使用缓存数据
                                BaseResult<HotBrand> baseResult = (BaseResult<HotBrand>) CacheDiskUtils.getInstance().getSerializable("HOTBRAND");
                                //标签页提示数量
                                if (baseResult.getData().getRecords() > 0) {
                                    // Sent sticky with the record count and tab 1, so the tab bar
                                    // receives it even if it registers later.
                                    EventBus.getDefault().postSticky(new TabTipCountEvent(baseResult.getData().getRecords(), 1));
                                }
                                currentPage = 1;
                                mItems = new Items();
                                // Stays empty here, so a recommendation row built from the cache
                                // has no entries.
                                List<HotBrandRecommend> list = new ArrayList<>();
                                if (baseResult.getData().getData() != null && baseResult.getData().getData().size() > 0) {
                                    // The row is added after index 1: brands A, B, C give A, B,
                                    // row, C. A single brand gives no row.
                                    for (int j = 0; j < baseResult.getData().getData().size(); j++) {
                                        mItems.add(baseResult.getData().getData().get(j));
                                        if (baseResult.getData().getData().size() < 1) {
                                            mItems.add(new HotBrandRecommendedList(list));
                                        } else if (j == 1) {
                                            mItems.add(new HotBrandRecommendedList(list));
                                        }
                                    }
                                } else {
                                    // A page with no brands shows a single no-data item.
                                    mItems.add(new NoDataItem("暂无数据"));
                                }
                                // setItems with a full refresh, because the whole list object was
                                // replaced.
                                mAdapter.setItems(mItems);
                                mAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<HotBrandRecommend>> listBaseResult) {
                        // Only error code "0" goes on to the brand request. Any other code leaves
                        // the list unchanged and closes the dialog.
                        if ("0".equals(listBaseResult.getErrMsg().getCode())) {
                            // Chains the second request with a fresh header and the recommended
                            // brands from this response.
                            getHotBrand(HeaderUtil.getHeader(), listBaseResult.getData());
                        } else {
                            mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fetches page 1 of the type-"1" brands with page size 16 and builds the full list from it
     * plus the recommended brands.
     */
    private void getHotBrand(Map<String, Object> header, List<HotBrandRecommend> list) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(header)
                .createSApi(HomeService.class)
                .getActivityBrand("1", "1", "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<HotBrand>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<HotBrand> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            // Stores the whole result for the offline path in initData's onError.
                            CacheDiskUtils.getInstance().put("HOTBRAND", baseResult);
                            //标签页提示数量
                            if (baseResult.getData().getRecords() > 0) {
                                EventBus.getDefault().postSticky(new TabTipCountEvent(baseResult.getData().getRecords(), 1));
                            }
                            currentPage = 1;
                            mItems = new Items();
                            // Copies the recommended brands into a new list that the
                            // recommendation row holds.
                            List<HotBrandRecommend> recommendList = new ArrayList<>();
                            for (HotBrandRecommend recommend : list) {
                                recommendList.add(recommend);
                            }
                            // Builds the same layout as the offline path. For example, 16 brands
                            // give 17 items, with the row at index 2.
                            if (baseResult.getData().getData() != null && baseResult.getData().getData().size() > 0) {
                                for (int j = 0; j < baseResult.getData().getData().size(); j++) {
                                    mItems.add(baseResult.getData().getData().get(j));
                                    //推荐品牌列表插在第二个品牌之后
                                    if (baseResult.getData().getData().size() < 1) {
                                        mItems.add(new HotBrandRecommendedList(recommendList));
                                    } else if (j == 1) {
                                        mItems.add(new HotBrandRecommendedList(recommendList));
                                    }
                                }
                            } else {
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Dismissed after the new list is on screen, or at once for any other code.
                        mDialog.dismiss();
                    }
                });
    }

    /**
     * page is final so the callbacks can compare it with currentPage.
     */
    private void loadMore(final int page) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(HomeService.class)
                .getActivityBrand("1", String.valueOf(page), "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<HotBrand>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        // Rolls back only if no later request has moved the counter. If page 3
                        // fails after currentPage has already reached 4, the counter stays at 4.
                        if (currentPage == page) {
                            currentPage = page - 1;
                        }
                    }

                    @Override
                    protected void onSuccess(BaseResult<HotBrand> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            // start is the size before appending. With 18 items and 16 new brands,
                            // rows 18 to 33 are announced as inserted.
                            int start = mItems.size();
                            if (baseResult.getData().getData() != null && baseResult.getData().getData().size() > 0) {
                                for (int j = 0; j < baseResult.getData().getData().size(); j++) {
                                    mItems.add(baseResult.getData().getData().get(j));
                                }
                            } else {
                                // The footer is added once, because the same instance is checked.
                                // A later empty page then adds nothing, and the range notified has
                                // a count of 0.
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
        // Acts only when tab position 1 is selected; other tabs' events are ignored.
        if (1 == refreshLoadMoreEvent.getSelectPosition()) {
            // Without a first page yet, a full load runs instead.
            if (mItems == null) {
                initData();
            } else {
                currentPage++;
                loadMore(currentPage);
            }
            //处理之后清除粘性事件
            RefreshLoadMoreEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshLoadMoreEvent.class);
            // Removing the sticky event stops it being delivered again when onStart registers the
            // fragment next time.
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(RefreshEvent refreshEvent) {
        if (1 == refreshEvent.getSelectPosition()) {
            // A refresh always starts the full two-request load, which resets currentPage and
            // replaces mItems.
            initData();
            //处理之后清除粘性事件
            RefreshEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshEvent.class);
            if (stickyEvent != null) {
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    /**
     * Not sticky, so a go-to-top request posted while the fragment is stopped is not received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoToTopEvent goToTopEvent) {
        if (1 == goToTopEvent.getSelectTab()) {
            rvHotBrand.smoothScrollToPosition(0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, so rvHotBrand exists only from here
        // on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvHotBrand back to null.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any sticky refresh or load-more event posted while the
        // fragment was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so events are received only while the fragment is started.
        EventBus.getDefault().unregister(this);
    }
}
