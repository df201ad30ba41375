/*
 * Lists the brands the user follows in a RecyclerView. On create it registers binders for
 * AttentionItem and NoDataItem, then makes one request to getAttentionBrand for page "1" with size
 * "150". The response either fills the list or shows a single "follow one" placeholder. There is
 * no paging or pull-to-refresh, so only that first page is ever shown.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.AttentionViewBinder;
import com.dorrevik.lishou.mine.entity.Attention;
import com.dorrevik.lishou.mine.entity.AttentionItem;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的关注
 */

public class AttentionActivity extends BaseAppCompatActivity {
    @BindView(R.id.rv_attention)
    RecyclerView rvAttention;
    /**
     * Rebuilt on each successful load, and handed to mAdapter through setItems.
     */
    private Items mItems;
    private MultiTypeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        // The binders are registered and the adapter is attached before initData, so the callback
        // can set items on a ready adapter.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(AttentionItem.class, new AttentionViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvAttention.setAdapter(mAdapter);
        rvAttention.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop-service.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getAttentionBrand("1", "150")
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<Attention>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<Attention> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // A new Items list replaces any earlier one, so a repeated load does
                            // not duplicate rows.
                            mItems = new Items();
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                for (AttentionItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            } else {
                                // A null or empty list shows one NoDataItem prompting the user to
                                // follow a brand.
                                mItems.add(new NoDataItem("快去关注一个吧"));
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero code shows the server's message and leaves the current
                            // list in place.
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Sets the toolbar to a white background with the title in the brand colour.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("我的关注");
    }

}
