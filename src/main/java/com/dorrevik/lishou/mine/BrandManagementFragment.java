/*
 * Fragment listing shop activities. initView sets up a MultiTypeAdapter with rows for ShopActivity
 * and for an empty-state item, then loads the list. getData shows a dialog, fetches the list
 * through MineOrderService, and on a "0" code replaces the adapter's items. A
 * RefreshShopActivityEvent reloads the list, but only while the fragment is registered on EventBus
 * between onStart and onStop. The ButterKnife binding is made in onCreateView and released in
 * onDestroyView.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.BrandManagerListViewBinder;
import com.dorrevik.lishou.mine.entity.ShopActivity;
import com.dorrevik.lishou.mine.event.RefreshShopActivityEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandManagementFragment extends BaseFragment {

    @BindView(R.id.rv_brand_manager)
    RecyclerView rvBrandManager;
    /**
     * Set in onCreateView and used in onDestroyView to clear rvBrandManager.
     */
    Unbinder unbinder;
    /**
     * Replaced with a new Items on every successful load, never appended to.
     */
    private Items mItems;
    private MultiTypeAdapter mAdapter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_brand_management;
    }

    @Override
    protected void initView() {
        mAdapter = new MultiTypeAdapter();
        // Both item classes must be registered before setItems, or the adapter has no binder for
        // those rows.
        mAdapter.register(ShopActivity.class, new BrandManagerListViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvBrandManager.setAdapter(mAdapter);
        rvBrandManager.setLayoutManager(new LinearLayoutManager(getActivity()));
        // rvBrandManager must already be bound at this point, because the adapter is set on it
        // above.
        getData();
    }

    @Override
    protected void initTab() {

    }

    @Override
    protected void initRefresh() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds rvBrandManager to the root view returned by the base class.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void getData() {
        // Shown before the request. Each callback below dismisses it, so it closes on both success
        // and error.
        mDialog.show();
        // The response is moved to the main thread, and bindToLifecycle ties the subscription to
        // the fragment's lifecycle.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getShopActivities()
                .compose(Transformer.<BaseResult<List<ShopActivity>>>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<ShopActivity>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mDialog.dismiss();
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<ShopActivity>> result) {
                        mDialog.dismiss();
                        // Only code "0" is treated as success. Any other code shows its message
                        // and leaves the current list as it is.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            mItems = new Items();
                            // A null or empty list gives one NoDataItem row. For example, three
                            // activities give three ShopActivity rows and no placeholder.
                            if (null != result.getData() && result.getData().size() > 0) {
                                for (ShopActivity shopActivity : result.getData()) {
                                    mItems.add(shopActivity);
                                }
                            } else {
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            mAdapter.setItems(mItems);
                            // A full refresh is needed because the whole item list was swapped.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread, so getData can touch the dialog and adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshShopActivityEvent event) {
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view field once the view hierarchy is gone.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means refresh events are missed while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
