/*
 * Shows the dealer's sales performance as a list, with one request for each tab and date range.
 * Four tabs choose daily or monthly bills for the App or the shop. Selecting a tab, pulling to
 * refresh or picking a date each calls initData, which takes the tab from selectPosition and the
 * date range straight from the two TextViews, so those views hold the state of the query. Each
 * successful response replaces the whole list: a header row of column titles followed by the
 * records, or a single no-data row when none come back. Leaving with back posts a sticky event.
 */
package com.dorrevik.lishou.mine;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.DealerPerformancesDataViewBinder;
import com.dorrevik.lishou.mine.entity.DealerPerformancesData;
import com.dorrevik.lishou.mine.entity.DealerPerformancesParam;
import com.dorrevik.lishou.mine.event.RefreshAccountAmountEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的销售业绩
 */

public class MineSalesPerformanceActivity extends BaseAppCompatActivity {

    @BindView(R.id.tl_sales_performance)
    TabLayout tlSalesPerformance;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.ll_time_start)
    LinearLayout llTimeStart;
    @BindView(R.id.ll_time_end)
    LinearLayout llTimeEnd;
    @BindView(R.id.ll_mine_sales_date)
    LinearLayout llMineSalesDate;
    @BindView(R.id.rv_sales_performance)
    RecyclerView rvSalesPerformance;
    @BindView(R.id.srl_sales_performance)
    SmartRefreshLayout srlSalesPerformance;
    private MultiTypeAdapter mAdapter;
    /**
     * Replaced by a new Items on every successful response; items are never appended to an
     * existing list.
     */
    private Items mItems;
    /**
     * Index of the tab whose data is shown. It starts at 0, is set only in onTabSelected, and is
     * read by refresh and by both date pickers to repeat the same query.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        mAdapter = new MultiTypeAdapter();
        // Two item types are registered: DealerPerformancesData, which also draws the header row,
        // and NoDataItem.
        mAdapter.register(DealerPerformancesData.class, new DealerPerformancesDataViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvSalesPerformance.setAdapter(mAdapter);
        rvSalesPerformance.setLayoutManager(new LinearLayoutManager(this));
        initTab();
        initRefresh();
        // Tab 0 is selected automatically when it is added, before the listener exists, so its
        // first load is started here by hand, over the default seven days.
        tvTimeStart.setText(TimeUtils.getStringByNow(-7, new SimpleDateFormat("yyyy/MM/dd"), TimeConstants.DAY));
        tvTimeEnd.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy/MM/dd")));
        initData(0);
        llMineSalesDate.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_sales_performance;
    }

    protected void initRefresh() {
        // A refresh repeats the current tab's query with whatever dates are shown at that moment.
        srlSalesPerformance.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(selectPosition);
                // finishRefresh runs as soon as the request is started, not when its result
                // arrives, so the spinner closes regardless of the network.
                refreshLayout.finishRefresh();
            }
        });
        // Load-more is off; each query replaces the list as a whole.
        srlSalesPerformance.setEnableLoadMore(false);
    }

    private void initTab() {
        tlSalesPerformance.addTab(tlSalesPerformance.newTab().setText("App日账单"));
        tlSalesPerformance.addTab(tlSalesPerformance.newTab().setText("App月账单"));
        tlSalesPerformance.addTab(tlSalesPerformance.newTab().setText("店铺日账单"));
        tlSalesPerformance.addTab(tlSalesPerformance.newTab().setText("店铺月账单"));
        tlSalesPerformance.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs resets the dates. Daily tabs 0 and 2 restore the last seven days
                // up to today. Monthly tabs 1 and 3 hide the date row and empty both texts, so
                // initData sends empty start and end times.
                switch (tab.getPosition()) {
                    case 0:
                        selectPosition = 0;
                        llMineSalesDate.setVisibility(View.VISIBLE);
                        tvTimeStart.setText(TimeUtils.getStringByNow(-7, new SimpleDateFormat("yyyy/MM/dd"), TimeConstants.DAY));
                        tvTimeEnd.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy/MM/dd")));
                        initData(0);
                        break;
                    case 1:
                        selectPosition = 1;
                        llMineSalesDate.setVisibility(View.GONE);
                        tvTimeStart.setText("");
                        tvTimeEnd.setText("");
                        initData(1);
                        break;
                    case 2:
                        selectPosition = 2;
                        llMineSalesDate.setVisibility(View.VISIBLE);
                        tvTimeStart.setText(TimeUtils.getStringByNow(-7, new SimpleDateFormat("yyyy/MM/dd"), TimeConstants.DAY));
                        tvTimeEnd.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy/MM/dd")));
                        initData(2);
                        break;
                    case 3:
                        selectPosition = 3;
                        llMineSalesDate.setVisibility(View.GONE);
                        tvTimeStart.setText("");
                        tvTimeEnd.setText("");
                        initData(3);
                        break;
                }
            }

            // Only a change of tab reloads; tapping the current tab again does nothing.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Maps the tab to billType and storeType. Following the tab labels, billType 1 is daily and 2
     * is monthly, and storeType 1 is App and 2 is shop. A position outside 0 to 3 leaves both
     * null. The dates are read from the two texts as they stand.
     */
    private void initData(int position) {
        // Assigning int constants such as 1 to a Byte compiles because constant values within byte
        // range are narrowed and then boxed.
        Byte billType = null;
        Byte storeType = null;
        switch (position) {
            case 0://App日账单
                billType = 1;
                storeType = 1;
                break;
            case 1://App月账单
                billType = 2;
                storeType = 1;
                break;
            case 2://店铺日账单
                billType = 1;
                storeType = 2;
                break;
            case 3://店铺月账单
                billType = 2;
                storeType = 2;
                break;
        }
        DealerPerformancesParam param = new DealerPerformancesParam();
        param.setBillType(billType);
        param.setStoreType(storeType);
        // Each date is sent as a decimal string of epoch milliseconds for the start of that day in
        // the default time zone, as parsed with the yyyy/MM/dd pattern; an empty text sends an
        // empty string instead.
        if (!TextUtils.isEmpty(tvTimeStart.getText().toString())) {
            param.setTransTimeStart(String.valueOf(TimeUtils.string2Millis(tvTimeStart.getText().toString(), new SimpleDateFormat("yyyy/MM/dd"))));
        } else {
            param.setTransTimeStart("");
        }
        if (!TextUtils.isEmpty(tvTimeEnd.getText().toString())) {
            param.setTransTimeEnd(String.valueOf(TimeUtils.string2Millis(tvTimeEnd.getText().toString(), new SimpleDateFormat("yyyy/MM/dd"))));
        } else {
            param.setTransTimeEnd("");
        }
        // The service is built for each request with headers from HeaderUtil. bindToLifecycle ties
        // the subscription to this activity's lifecycle, so a reply that arrives after the
        // matching lifecycle event is not delivered.
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getDealerPerformances(param)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<DealerPerformancesData>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<DealerPerformancesData>> t) {
                        // Code "0" counts as success. Comparing from the literal also handles a
                        // null code, which falls through to the message toast.
                        if ("0".equals(t.getErrMsg().getCode())) {
                            mItems = new Items();
                            if (t.getData() != null && t.getData().size() > 0) {
                                // The header row is a DealerPerformancesData that carries the
                                // column titles, so the same binder draws it as the records and it
                                // is always the list's first item.
                                mItems.add(new DealerPerformancesData("销售额", "代购费", "销售额退款", "代购费退款", ""));
                                for (DealerPerformancesData list : t.getData()) {
                                    mItems.add(list);
                                }
                            } else {
                                // A null or empty data list shows a single no-data row instead, so
                                // a successful reply never leaves the records of an earlier query
                                // on screen.
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            mAdapter.setItems(mItems);
                            // setItems does not redraw by itself; notifyDataSetChanged redraws the
                            // whole list.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(t.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @OnClick(R.id.ll_time_start)
    void llTimeStartOnClick() {
        // The picker opens on today's date whatever start date is already shown.
        Calendar ca = Calendar.getInstance(TimeZone.getDefault());
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            //替换TextView显示内容
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1. Month and day are written without zero
                // padding and with a trailing space, so month index 2 and day 5 end as "/3/5 ",
                // which initData then parses with the yyyy/MM/dd pattern.
                tvTimeStart.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth + " ");
                // Choosing a date reloads the current tab at once.
                initData(selectPosition);
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
                ca.get(Calendar.DAY_OF_MONTH));
        // The start date cannot go past the end date when one is shown, and otherwise cannot go
        // past today.
        if (TextUtils.isEmpty(tvTimeEnd.getText().toString().trim())) {
            dialog.getDatePicker().setMaxDate(new Date().getTime());
        } else {
            dialog.getDatePicker().setMaxDate(TimeUtils.string2Millis(tvTimeEnd.getText().toString(), new SimpleDateFormat("yyyy/MM/dd")));
        }
        dialog.show();
    }

    @OnClick(R.id.ll_time_end)
    void llTimeEndOnClick() {
        Calendar ca = Calendar.getInstance(TimeZone.getDefault());
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            //替换TextView显示内容
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                tvTimeEnd.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth + " ");
                initData(selectPosition);
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),
                ca.get(Calendar.DAY_OF_MONTH));
        // The end date is capped at now and, when a start date is shown, cannot fall before the
        // start of that day, so the range cannot run backwards.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        if (!TextUtils.isEmpty(tvTimeStart.getText().toString().trim())) {
            dialog.getDatePicker().setMinDate(TimeUtils.string2Millis(tvTimeStart.getText().toString(), new SimpleDateFormat("yyyy/MM/dd")));
        }
        dialog.show();
    }

    /**
     * 设置ToolBar相关属性
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("我的销售业绩");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted sticky after super.onBackPressed, so a subscriber that registers later still
        // receives the latest RefreshAccountAmountEvent.
        EventBus.getDefault().postSticky(new RefreshAccountAmountEvent());
    }
}
