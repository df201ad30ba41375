/*
 * Shows the paged notification list. onCreate binds the views, sets up the toolbar whose subtitle
 * marks all notifications read, registers three item types with the adapter, loads page 1 and then
 * attaches the refresh and load-more listeners. initData replaces the list with page 1, or with a
 * placeholder when that page is empty. loadMores appends the next page, or appends one end-of-list
 * footer when the page comes back empty. currentPage records the last page that loaded
 * successfully, and both paths request pages of "16".
 */
package com.dorrevik.lishou.serve;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.base.ListBottomItem;
import com.dorrevik.lishou.base.ListBottomViewBinder;
import com.dorrevik.lishou.serve.adapter.NotificationViewBinder;
import com.dorrevik.lishou.serve.entity.NotificationItem;
import com.dorrevik.lishou.serve.entity.NotificationResult;
import com.dorrevik.lishou.serve.service.ServeService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 描述:   服务号消息通知界面
 */
public class ServeNotificationActivity extends BaseAppCompatActivity {

    @BindView(R.id.rv_serve_notification)
    RecyclerView rvServeNotification;
    @BindView(R.id.srl_serve_notification)
    SmartRefreshLayout srlServeNotification;
    /**
     * Registered in initAdapter with the notification, no-data and list-bottom types, the three
     * item classes put into mItems.
     */
    private MultiTypeAdapter mAdapter;
    //当前页
    private int currentPage = 1;
    /**
     * Replaced on each successful initData. loadMores appends to this same list, which starts
     * empty until the first page loads.
     */
    private Items mItems = new Items();
    /**
     * One shared instance, so the contains check in loadMores can find it and the footer appears
     * at most once.
     */
    private ListBottomItem listBottomItem = new ListBottomItem("");
    @Override
    protected int getLayoutId() {
        return R.layout.activity_serve_notification;
    }

    /**
     * Pull-to-refresh reloads from page 1. Load-more requests the next page and advances
     * currentPage once that page loads.
     */
    protected void initRefresh() {
        // initData is asynchronous and the spinner is stopped right away, so the loading dialog
        // shown by initData is what indicates progress.
        srlServeNotification.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                refreshLayout.finishRefresh();
            }
        });
        // currentPage changes only in loadMores' success callback. For example, with currentPage 2
        // a swipe requests page 3; if that request fails, the next swipe asks for page 3 again.
        srlServeNotification.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                loadMores(currentPage + 1);
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The subtitle serves as the mark-all-read button.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getSubTitle().setTextColor(ContextCompat.getColor(this, R.color.common666));
        getToolbarTitle().setText("消息通知");
        getSubTitle().setText("全部已读");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAllStatus();
            }
        });
    }

    /**
     * 将消息改为全部已读
     */
    private void updateAllStatus() {
        // Logs a statistics event, then sends the update. On code "0" it reloads from page 1 so
        // the list shows the new read status; other codes and network errors show a toast.
        MobclickAgentUtil.clickStatistics(this,"View_message_notifications");
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(ServeService.class)
                .updateNotifications()
                .compose(Transformer.<BaseResult>switchSchedulers()).compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    protected void onSuccess(BaseResult commentBaseResult) {
                        if("0".equals(commentBaseResult.getErrMsg().getCode())){
                            initData();
                        }else{
                            ToastUtils.showShort(commentBaseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * ButterKnife.bind must run before the other helpers because they use the bound views.
     * initAdapter creates the mAdapter that initData's callback uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        initAdapter();
        initData();
        initRefresh();
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(NotificationItem.class,new NotificationViewBinder());
        mAdapter.register(NoDataItem.class,new NoDataViewBinder());
        mAdapter.register(ListBottomItem.class,new ListBottomViewBinder());
        // Starts with the empty list, so the RecyclerView shows nothing until page 1 arrives.
        mAdapter.setItems(mItems);
        rvServeNotification.setAdapter(mAdapter);
        rvServeNotification.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化消息通知列表数据
     */
    private void initData() {
        //重新从第一页开始
        currentPage = 1;
        // Each outcome of the request below dismisses this dialog, except a response whose code is
        // not "0".
        mDialog.show();
        // Always requests page "1" with a count of "16"; the service takes both values as strings.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(ServeService.class)
                .notifications("1","16")
                .compose(Transformer.<BaseResult<NotificationResult>>switchSchedulers()).compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<NotificationResult>>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showShort(message);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<NotificationResult> notificationResultBaseResult) {
                        if("0".equals(notificationResultBaseResult.getErrMsg().getCode())){
                            // Replacing the list drops any appended pages and the footer. A null
                            // or empty page becomes a single NoDataItem placeholder.
                            mItems = new Items();
                            if(notificationResultBaseResult.getData().getData()!=null&&notificationResultBaseResult.getData().getData().size()>0){
                                for (NotificationItem notificationItem:notificationResultBaseResult.getData().getData()) {
                                    mItems.add(notificationItem);
                                }
                            }else{
                                mItems.add(new NoDataItem("这里空空的"));
                            }

                            // setItems is needed because mItems now refers to a new list that the
                            // adapter does not hold yet.
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                            mDialog.dismiss();
                        }else{
                            ToastUtils.showShort(notificationResultBaseResult.getErrMsg().getMsg());
                            mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 加载更多数据
     */
    private void loadMores(final int currentPage) {
        // The parameter hides the field of the same name; the field is written only on success, at
        // the assignment below.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(ServeService.class)
                .notifications(String.valueOf(currentPage),"16")
                .compose(Transformer.<BaseResult<NotificationResult>>switchSchedulers()).compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<NotificationResult>>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    protected void onSuccess(BaseResult<NotificationResult> notificationResultBaseResult) {
                        if("0".equals(notificationResultBaseResult.getErrMsg().getCode())){
                            ServeNotificationActivity.this.currentPage = currentPage;
                            // Only the new tail is reported to the adapter. With 16 items and a
                            // full page this reports an insert at 16 of count 16; an empty page
                            // that adds the footer reports count 1; if the footer is already
                            // present it reports count 0.
                            int start = mItems.size();
                            if(notificationResultBaseResult.getData().getData()!=null&&notificationResultBaseResult.getData().getData().size()>0){
                                for (NotificationItem notificationItem:notificationResultBaseResult.getData().getData()) {
                                    mItems.add(notificationItem);
                                }
                            }else {
                                if(!mItems.contains(listBottomItem)){
                                    mItems.add(listBottomItem);
                                }
                            }
                            mAdapter.notifyItemRangeInserted(start, mItems.size() - start);
                        }else{
                            ToastUtils.showShort(notificationResultBaseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }
}
