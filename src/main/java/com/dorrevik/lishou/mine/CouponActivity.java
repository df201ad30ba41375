/*
 * Coupon list screen with three status tabs. onCreate binds views, styles the toolbar, sets up
 * pull-to-refresh and the tabs, builds the adapter, then loads the list for tab 0. Choosing a tab
 * re-registers the coupon row binder with that tab's index, stores the index in position, and
 * refetches. Pull-to-refresh refetches the same position. Each load tags coupons from four groups
 * with a type from 1 to 4 and shows them in one list, with a placeholder row when all groups are
 * empty. A UseCouponEvent received while the activity is started closes the screen.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.httplibrary.utils.ToastUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.mine.adapter.CouponViewBinder;
import com.dorrevik.lishou.mine.entity.ResultCoupon;
import com.dorrevik.lishou.mine.event.UseCouponEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponActivity extends BaseAppCompatActivity {

    @BindView(R.id.tl_coupon)
    TabLayout tlCoupon;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.srl_coupon)
    SmartRefreshLayout srlCoupon;
    private Items mItems;
    private MultiTypeAdapter mAdapter;
    /**
     * Selected tab index, from 0 to 2. It is both the type sent to getCouponList and the value
     * refresh reuses.
     */
    private int position = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the init calls, which all use the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initRefresh();
        // The listener is attached after the tabs are added, so adding them fires no selection
        // callback. That is why the first load is made explicitly below. It also means mAdapter
        // may still be null here without harm.
        initTab();

        mAdapter = new MultiTypeAdapter();
        // The first argument matches the tab index, so the initial binder matches tab 0.
        mAdapter.register(ResultCoupon.DiscountCouponsBean.class, new CouponViewBinder(0,false));
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvCoupon.setAdapter(mAdapter);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        getData(position);

    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("优惠券");
    }

    /**
     * Passes type straight through as the coupon status filter. The dialog is handed to both the
     * scheduler transformer and the observer.
     */
    private void getData(int type) {

        RxHttpUtils.getSInstance()
                .baseUrl("https://m.api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getCouponList(type)
                .compose(Transformer.<BaseCouponResult<ResultCoupon>>switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseCouponResult<ResultCoupon>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseCouponResult<ResultCoupon> baseCouponResult) {
                        // Only code 200 counts as success. Any other code shows the server message
                        // and keeps the old list.
                        if (200 == baseCouponResult.getCode()) {
                            mItems = new Items();
                            if (null != baseCouponResult.getData()) {
                                // The groups are added in a fixed order, and each coupon is tagged
                                // before it is added: discount 1, full-sub 2, single 3, platform
                                // 4. For example, 2 discount and 1 platform coupon give rows typed
                                // 1, 1, 4.
                                if (null != baseCouponResult.getData().getDiscountCoupons() && baseCouponResult.getData().getDiscountCoupons().size() > 0) {
                                    for (ResultCoupon.DiscountCouponsBean discountCouponsBean : baseCouponResult.getData().getDiscountCoupons()) {
                                        discountCouponsBean.setType(1);
                                        mItems.add(discountCouponsBean);
                                    }
                                }
                                if (null != baseCouponResult.getData().getFullSubCoupons() && baseCouponResult.getData().getFullSubCoupons().size() > 0) {
                                    for (ResultCoupon.DiscountCouponsBean fullSubCoupon : baseCouponResult.getData().getFullSubCoupons()) {
                                        fullSubCoupon.setType(2);
                                        mItems.add(fullSubCoupon);
                                    }
                                }
                                if (null != baseCouponResult.getData().getSingleCoupons() && baseCouponResult.getData().getSingleCoupons().size() > 0) {
                                    for (ResultCoupon.DiscountCouponsBean singleCoupon : baseCouponResult.getData().getSingleCoupons()) {
                                        singleCoupon.setType(3);
                                        mItems.add(singleCoupon);
                                    }
                                }
                                if (null != baseCouponResult.getData().getPlatformCoupons() && baseCouponResult.getData().getPlatformCoupons().size() > 0) {
                                    for (ResultCoupon.DiscountCouponsBean platformCoupon : baseCouponResult.getData().getPlatformCoupons()) {
                                        platformCoupon.setType(4);
                                        mItems.add(platformCoupon);
                                    }
                                }
                                // Covers data that is present but has every group null or empty.
                                if (mItems.size() == 0) {
                                    mItems.add(new NoDataItem("暂无数据"));
                                }
                            } else {
                                // A null data object also yields just the placeholder row.
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            mAdapter.setItems(mItems);
                            // A full refresh is needed because mItems is a new list each time.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(baseCouponResult.getMessage());
                        }
                    }
                });
    }

    private void initTab() {
        tlCoupon.addTab(tlCoupon.newTab().setText("未使用"));
        tlCoupon.addTab(tlCoupon.newTab().setText("已使用"));
        tlCoupon.addTab(tlCoupon.newTab().setText("已过期"));
        tlCoupon.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Registering the same class again swaps its binder, so rows are drawn for the new
                // tab before the refetch arrives.
                switch (tab.getPosition()) {
                    case 0:
                        mAdapter.register(ResultCoupon.DiscountCouponsBean.class, new CouponViewBinder(0,false));
                        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
                        position = 0;
                        getData(position);
                        break;
                    case 1:
                        mAdapter.register(ResultCoupon.DiscountCouponsBean.class, new CouponViewBinder(1,false));
                        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
                        position = 1;
                        getData(position);
                        break;
                    case 2:
                        mAdapter.register(ResultCoupon.DiscountCouponsBean.class, new CouponViewBinder(2,false));
                        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
                        position = 2;
                        getData(position);
                        break;
                    // Reached only for a tab beyond the three added. It loads type 0 but leaves
                    // position and the binder unchanged.
                    default:
                        getData(0);
                }
            }

            // No cleanup happens on deselect, because the next selection re-registers and reloads.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initRefresh() {
        srlCoupon.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reloads the current tab. finishRefresh is called right after the request starts,
                // so the refresh indicator closes without waiting for the response.
                getData(position);
                refreshlayout.finishRefresh();
            }
        });
        // Turns off load-more, since every request fetches the full list for the tab.
        srlCoupon.setEnableLoadMore(false);
    }


    /**
     * Closes this screen whenever a coupon-use event is posted while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UseCouponEvent event) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with unregister in onStop, so events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
