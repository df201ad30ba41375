/*
 * Shows the user's delivery addresses as a paged list to pick from, with a link for adding a new
 * one. initView sets up the toolbar, the refresh listeners and a MultiType adapter, and
 * initAdapter then calls initData, which loads page 1 and replaces the list. Pull-to-refresh
 * reruns all of initView, while load-more advances currentPage and loadMore appends that page,
 * adding a footer once a page comes back empty. EventBus messages close the screen after an
 * address is selected and reload page 1 after one is added; the subscription lasts from the first
 * onStart until onDestroy.
 */
package com.dorrevik.lishou.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.dorrevik.lishou.shoppingcart.adapter.ChooseAddressViewBinder;
import com.dorrevik.lishou.shoppingcart.entity.AddressData;
import com.dorrevik.lishou.shoppingcart.entity.ChooseAddressItem;
import com.dorrevik.lishou.shoppingcart.event.AddAddressSuccessEvent;
import com.dorrevik.lishou.shoppingcart.event.AddressSelectEvent;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 选择收货地址
 *
 *
 * 刷新分页处理
 *
 *
 *
 * 在添加地址成功之后要刷新当前页面（选择收货地址）
 *
 */
public class ChooseAddressActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_base)
    Toolbar toolbarBase;
    @BindView(R.id.rv_choose_address)
    RecyclerView rvChooseAddress;
    @BindView(R.id.srl_choose_address)
    SmartRefreshLayout srlChooseAddress;

    private MultiTypeAdapter mAdapter;
    private Items mItems;
    /**
     * Number of the last page requested; initData resets it to 1 and loadMore's error path steps
     * it back.
     */
    private int currentPage = 1;
    /**
     * A single shared instance, so the contains check in loadMore can tell whether this footer is
     * already in the list.
     */
    private ListBottomItem listBottomItem = new ListBottomItem("");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        initRefresh();
        initAdapter();
    }

    private void initRefresh(){
        srlChooseAddress.setOnRefreshListener(new OnRefreshListener() {
            // Pulling down calls initView, which sets these listeners again and makes initAdapter
            // build a new adapter and list before reloading page 1.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重新加载
                initView();
                // The indicator is closed here, not in initData's callbacks, so it does not wait
                // on the response.
                refreshLayout.finishRefresh();
            }
        });
        srlChooseAddress.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and loadMore's onError undoes it, so
                // after a failed load of page 2 the next attempt asks for page 2 again.
                currentPage++;
                loadMore(currentPage);
                // As with refresh, this finishes at once rather than when loadMore's response
                // arrives.
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void initAdapter(){
        // The registered binders pick each row's view by the class of its list element: a
        // placeholder, an address, or the end-of-list footer.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        mAdapter.register(ChooseAddressItem.class, new ChooseAddressViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        mItems = new Items();
        mAdapter.setItems(mItems);
        rvChooseAddress.setAdapter(mAdapter);
        rvChooseAddress.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    protected void initData() {
        // Both callbacks below dismiss this dialog, so it closes whether the request succeeds or
        // fails.
        mDialog.show();
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .getUserAddrAndIdentity("1","16")
                .compose(Transformer.<BaseResult<AddressData>>switchSchedulers())
                .compose(this.<BaseResult<AddressData>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<AddressData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mDialog.dismiss();
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<AddressData> result) {
                        mDialog.dismiss();
                        // Any other code only dismisses the dialog and leaves the current list
                        // unchanged, with no message shown.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // A new list replaces the old one instead of clearing it, and setItems
                            // hands it to the adapter; loadMore appends to whichever list this
                            // last installed.
                            mItems = new Items();
                            // Resetting here restarts load-more counting from page 1 after any
                            // reload, including the one triggered by AddAddressSuccessEvent.
                            currentPage = 1;
                            if (result.getData().getData().size() > 0) {
                                for (int i = 0; i < result.getData().getData().size(); i++) {
                                    mItems.add(result.getData().getData().get(i));
                                }
                            } else {
                                // An empty first page shows a placeholder row instead of a blank
                                // list.
                                mItems.add(new NoDataItem("快去添加一个地址吧"));
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Appends to mItems, the list that initAdapter hands to the adapter.
     */
    protected void loadMore(int currentPage) {
        // The parameter shadows the field of the same name, so it only sets the page requested;
        // the field is changed through the outer-class reference.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .getAddrByUserId(String.valueOf(currentPage),"16")
                .compose(Transformer.<BaseResult<AddressData>>switchSchedulers())
                .compose(this.<BaseResult<AddressData>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<AddressData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Steps the field back so the failed page is requested again next time.
                        ChooseAddressActivity.this.currentPage--;
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<AddressData> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Remembered so only the newly appended rows are reported to the
                            // adapter.
                            int start = mItems.size();
                            if (result.getData().getData().size() > 0) {
                                for (int i = 0; i < result.getData().getData().size(); i++) {
                                    mItems.add(result.getData().getData().get(i));
                                }
                            } else {
                                // Keeps a second footer out when the user keeps pulling past the
                                // end; the check is per list, so after initData installs a new
                                // list the footer can be appended again.
                                if (!mItems.contains(listBottomItem)) {
                                    mItems.add(listBottomItem);
                                }
                            }
                            // Example: 10 rows plus a page of 4 gives notifyItemRangeInserted(10,
                            // 4); an empty page with the footer already present gives a count of
                            // 0.
                            mAdapter.notifyItemRangeInserted(start, mItems.size() - start);
                        }
                    }
                });
    }



    @OnClick(R.id.toolbar_subtitle)
    void toolbarTitleOnclick(){
        // The subtitle set in initToolbar acts as the add-address link; reloading after an add
        // relies on AddAddressSuccessEvent reaching the handler below.
        ActivityUtils.startActivity(new Intent().setClass(ChooseAddressActivity.this, AddAddressActivity.class));
    }

    /**
     * 设置toolbar
     */
    private void initToolbar(){
        getToolbar().setBackgroundColor(ContextCompat.getColor(this,R.color.chooseAddressToolbarColor));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this,R.color.commonBrandColor));
        getSubTitle().setTextColor(ContextCompat.getColor(this,R.color.chooseAddressSubtitleColor));
        getToolbarTitle().setText("选择收货地址");
        getSubTitle().setText("添加新地址");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressSelectEvent event) {
        // Only events flagged as a click selection close the screen; other AddressSelectEvents are
        // ignored here.
        if (event.isClickSelect()){  //点击了选择
            ChooseAddressActivity.this.finish();
        }
    }

    /**
     * Reloads from page 1 rather than inserting the new address, which also resets currentPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddAddressSuccessEvent event){
        //需要刷新，调用接口获取数据
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, and EventBus throws when an
        // object registers twice, so later calls end up in this catch.
        try {
            EventBus.getDefault().register(this);//订阅
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps events arriving while this screen is stopped under another
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
