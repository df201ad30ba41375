/*
 * Shows an order's parcels and, on request, one parcel's tracking steps, swapping between two
 * panels on one screen. onCreate binds the views and two MultiTypeAdapters, one for the parcel
 * list and one for the steps, and then initData fetches the parcels. A SeeLogisticsDetailEvent,
 * received only between onStart and onStop, makes initDetail sign and send a tracking query. When
 * that query succeeds, the list and amount line are hidden and the detail panel is shown.
 * onBackPressed undoes that swap before letting Back leave the screen.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.Kuaidi100ViewBinder;
import com.dorrevik.lishou.mine.adapter.LogisticsViewBinder;
import com.dorrevik.lishou.mine.entity.KuaiDi100Param;
import com.dorrevik.lishou.mine.entity.KuaiDi100Result;
import com.dorrevik.lishou.mine.entity.Kuaidi100Item;
import com.dorrevik.lishou.mine.entity.LogisticsItem;
import com.dorrevik.lishou.mine.event.SeeLogisticsDetailEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;
import com.google.gson.Gson;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看物流: the deliveries of the order in the "ORDERID" extra, each with its products; "ALLAMOUNT"
 * is the order's total quantity. Tapping a delivery (SeeLogisticsDetailEvent) shows its tracking
 * steps in place of the list; Back returns to the list.
 */
public class LogisticsSeeActivity extends BaseAppCompatActivity {

    /**
     * The tracking query's account: customer id and key, signed into each query as
     * MD5(param + key + customer). The stand-in server checks the same pair.
     */
    private static final String KUAIDI100_CUSTOMER = "LISHOU0000000000";
    private static final String KUAIDI100_KEY = "lishoukuaidi100key";

    private TextView tvLogisticsSeeAmount;
    private RecyclerView rvLogisticsSee;
    private LinearLayout llLogisticsSeeDetail;
    private TextView tvLogisticsSeeDetailOrder;
    private RecyclerView rvLogisticsSeeDetail;

    /**
     * Feeds rvLogisticsSee with LogisticsItem rows, or with one NoDataItem when the order has no
     * parcels.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Feeds rvLogisticsSeeDetail with Kuaidi100Item steps, or with one NoDataItem.
     */
    private MultiTypeAdapter mDetailAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_see;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText(R.string.logistics_see_title);
        tvLogisticsSeeAmount = findViewById(R.id.tv_logistics_see_amount);
        rvLogisticsSee = findViewById(R.id.rv_logistics_see);
        llLogisticsSeeDetail = findViewById(R.id.ll_logistics_see_detail);
        tvLogisticsSeeDetailOrder = findViewById(R.id.tv_logistics_see_detail_order);
        rvLogisticsSeeDetail = findViewById(R.id.rv_logistics_see_detail);

        mAdapter = new MultiTypeAdapter();
        // Both row classes that setItems may receive are registered, LogisticsItem and the
        // NoDataItem placeholder; an item of any other class has no binder.
        mAdapter.register(LogisticsItem.class, new LogisticsViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvLogisticsSee.setAdapter(mAdapter);
        rvLogisticsSee.setLayoutManager(new LinearLayoutManager(this));

        mDetailAdapter = new MultiTypeAdapter();
        mDetailAdapter.register(Kuaidi100Item.class, new Kuaidi100ViewBinder());
        mDetailAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvLogisticsSeeDetail.setAdapter(mDetailAdapter);
        rvLogisticsSeeDetail.setLayoutManager(new LinearLayoutManager(this));

        // Runs after both adapters exist, because its reply writes into mAdapter.
        initData();
    }

    /**
     * Loads the order's deliveries.
     */
    private void initData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getLogisticsAndDeliveriesByOrderId(getIntent().getStringExtra("ORDERID"))
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<LogisticsItem>>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<LogisticsItem>> result) {
                        // Code "0" marks success; any other code shows the server's message and
                        // leaves the list as it was.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            Items items = new Items();
                            // Null and empty data both fall back to a single no-data row, so a
                            // successful reply never leaves the list blank.
                            if (result.getData() != null && result.getData().size() > 0) {
                                // With ALLAMOUNT 5 and two parcels, the line reads 共5件商品，分2个包裹发出;
                                // in the empty case the amount line keeps its layout text.
                                items.addAll(result.getData());
                                // The quantity extra may come as a number or as text.
                                tvLogisticsSeeAmount.setText("共" + getIntent().getExtras().get("ALLAMOUNT") + "件商品，分" + result.getData().size() + "个包裹发出");
                            } else {
                                items.add(new NoDataItem("暂无物流信息"));
                            }
                            // setItems replaces the list, and notifyDataSetChanged makes the
                            // RecyclerView redraw; without the notify, the old rows would stay on
                            // screen.
                            mAdapter.setItems(items);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Queries the tracking steps of one delivery and shows them in place of the list.
     */
    private void initDetail(LogisticsItem logisticsItem) {
        // The query is built from the parcel's courier name as com and its tracking number as num.
        KuaiDi100Param kuaiDi100Param = new KuaiDi100Param();
        kuaiDi100Param.setCom(logisticsItem.getLogisticsName());
        kuaiDi100Param.setNum(logisticsItem.getTrackingNumber());
        // The signature is computed over this exact JSON string, and the same string is sent as
        // param, so it must not be serialized a second time; any difference, even in key order or
        // spacing, makes the signature fail to match.
        String param = new Gson().toJson(kuaiDi100Param);
        // The concatenation order is param, then key, then customer, and the MD5 of the whole is
        // sent as a hex string.
        String sign = EncryptUtils.encryptMD5ToString(param + KUAIDI100_KEY + KUAIDI100_CUSTOMER);

        // Set before the request, so the header already names the parcel; the panel it sits in
        // stays hidden unless the query succeeds.
        tvLogisticsSeeDetailOrder.setText(logisticsItem.getLogisticsName() + ": " + logisticsItem.getTrackingNumber());
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getPackageDetails(param, sign, KUAIDI100_CUSTOMER)
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<KuaiDi100Result>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(KuaiDi100Result result) {
                        // This reply has no error-code check: any successful reply is shown, and
                        // null or empty data becomes one no-data row.
                        Items items = new Items();
                        if (result.getData() != null && result.getData().size() > 0) {
                            items.addAll(result.getData());
                        } else {
                            items.add(new NoDataItem("暂无物流信息"));
                        }
                        mDetailAdapter.setItems(items);
                        mDetailAdapter.notifyDataSetChanged();
                        // The panel swap happens only on success; on error, the toast appears and
                        // the parcel list stays visible.
                        rvLogisticsSee.setVisibility(View.GONE);
                        tvLogisticsSeeAmount.setVisibility(View.GONE);
                        llLogisticsSeeDetail.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * MAIN thread mode, because initDetail writes to views and starts the request from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SeeLogisticsDetailEvent seeLogisticsDetailEvent) {
        initDetail(seeLogisticsDetailEvent.getLogisticsItem());
    }

    @Override
    public void onBackPressed() {
        // While a delivery's steps are shown, Back returns to the list of deliveries.
        if (llLogisticsSeeDetail.getVisibility() == View.VISIBLE) {
            llLogisticsSeeDetail.setVisibility(View.GONE);
            rvLogisticsSee.setVisibility(View.VISIBLE);
            // Restores exactly the two views initDetail hid; the detail adapter keeps its old
            // steps until the next successful query replaces them.
            tvLogisticsSeeAmount.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so a parcel tap is handled only while
        // the screen is started; the two must stay paired, because EventBus throws when an already
        // registered subscriber registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
