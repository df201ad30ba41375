/*
 * Shows a paged list of account-fund entries in a RecyclerView inside a SmartRefreshLayout.
 * initData fetches page 1 with page size 16 and replaces the whole list. loadMore appends later
 * pages and adds a single footer item once a page comes back empty. Both share mItems, currentPage
 * and listBottomItem. initAdapter must run before any response arrives, because both callbacks
 * write to mAdapter.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.dorrevik.lishou.mine.adapter.AccountDetailViewBinder;
import com.dorrevik.lishou.mine.entity.AccountDetailData;
import com.dorrevik.lishou.mine.entity.AccountDetailItem;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 账户资金明细
 */
public class AccountDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.rv_account_detail)
    RecyclerView rvAccountDetail;
    @BindView(R.id.srl_account_detail)
    SmartRefreshLayout srlAccountDetail;
    /**
     * Null until the first successful initData. Each refresh replaces it with a new list, and
     * loadMore appends to the current one.
     */
    private Items mItems;
    private MultiTypeAdapter mAdapter;
    /**
     * The last page asked for. A successful refresh resets it to 1, and a failed loadMore rolls it
     * back by one.
     */
    private int currentPage = 1;
    /**
     * One shared footer instance. Because the same object is added each time, the contains check
     * in loadMore keeps it from being added twice.
     */
    private ListBottomItem listBottomItem = new ListBottomItem("");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        initRefresh();
        initAdapter();
    }

    private void initRefresh() {
        srlAccountDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // finishRefresh runs right after the request is started, not when the response
                // arrives, so the spinner stops before the data lands.
                refreshLayout.finishRefresh();
            }
        });
        srlAccountDetail.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no list yet, a pull-up acts as a first load, and currentPage is not
                // advanced.
                if (mItems == null) {
                    initData();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page number advances before the response arrives. A failed page rolls it
                // back; an empty page still counts, and the next pull asks for the page after it.
                currentPage++;
                loadMore(currentPage);
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(AccountDetailItem.class, new AccountDetailViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        rvAccountDetail.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAccountDetail.setLayoutManager(linearLayoutManager);
        // Called after setAdapter, so the first response has an adapter to hand its items to.
        initData();
    }

    /**
     * The parameter shadows the field of the same name, which is why the callbacks write through
     * AccountDetailsActivity.this.currentPage. The page size "16" matches initData.
     */
    protected void loadMore(int currentPage) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop-service.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .dealerAccountDetail(String.valueOf(currentPage), "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<AccountDetailData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // For example, currentPage 3 was requested and failed, so the field drops
                        // back to 2 and the next pull asks for 3 again.
                        AccountDetailsActivity.this.currentPage--;
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<AccountDetailData> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // The insert range starts at the old size. With 16 rows and a full
                            // page, the call is notifyItemRangeInserted(16, 16). An empty page
                            // without a footer gives (16, 1), and an empty page with a footer
                            // already present gives (16, 0).
                            int insertStart = mItems.size();
                            if (result.getData() != null && result.getData().getData() != null
                                    && result.getData().getData().size() > 0) {
                                for (AccountDetailItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            } else {
                                // 没有更多数据时在末尾显示底部提示
                                if (!mItems.contains(listBottomItem)) {
                                    mItems.add(listBottomItem);
                                }
                            }
                            mAdapter.notifyItemRangeInserted(insertStart, mItems.size() - insertStart);
                        } else {
                            // A non-zero code is treated like a network error, so the page number
                            // is rolled back.
                            AccountDetailsActivity.this.currentPage--;
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    private void initData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop-service.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .dealerAccountDetail("1", "16")
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<AccountDetailData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<AccountDetailData> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // A new list drops earlier pages and the footer. Because the object
                            // itself changes, setItems and notifyDataSetChanged are both needed.
                            mItems = new Items();
                            // The page resets only on success. A failed refresh leaves currentPage
                            // and the old list as they were.
                            currentPage = 1;
                            if (result.getData() != null
                                    && result.getData().getData() != null
                                    && result.getData().getData().size() > 0) {
                                for (AccountDetailItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            } else {
                                // An empty first page shows a single placeholder row instead of
                                // entries.
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("账户资金明细");
    }


}
