/*
 * Fetches a list of PreviewActivity items from MineOrderService and shows them in a RecyclerView,
 * with a single placeholder row when the list comes back empty. onCreate binds views, styles the
 * toolbar, registers one binder per item class on a MultiTypeAdapter and starts the first fetch.
 * getData then swaps in a freshly built item list on each successful response. Between onStart and
 * onStop the activity is registered on the default EventBus, and each RefreshPreActivityEvent
 * received in that window runs the fetch again.
 */
package com.dorrevik.lishou.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.PreShelfViewBinder;
import com.dorrevik.lishou.mine.entity.PreviewActivity;
import com.dorrevik.lishou.mine.event.RefreshPreActivityEvent;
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

public class PreShelfActivity extends BaseAppCompatActivity {

    @BindView(R.id.rv_pre_shelf)
    RecyclerView rvPreShelf;

    /**
     * Rebuilt as a new Items on every successful response rather than cleared, then handed to the
     * adapter; stays null until the first success.
     */
    private Items mItems;
    private MultiTypeAdapter mAdapter;

    /**
     * Called from onCreate after binding; besides colours and text, it makes the title itself the
     * tap target for a tip dialog.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("预上架");

        Drawable drawable = getResources().getDrawable(R.mipmap.pre_shelf_right);
        // The icon goes in the right-hand slot with its intrinsic bounds, so no separate setBounds
        // call is needed.
        getToolbarTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        getToolbarTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog uses the tapped view's context and shows only the tip text, with no
                // title or buttons.
                new MaterialDialog.Builder(view.getContext())
                        .content(R.string.preShelfTip)
                        .show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_shelf;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of rvPreShelf, which is null until then.
        ButterKnife.bind(this);

        initToolbar();

        // Every item class placed in the list needs a registered binder, or the adapter cannot
        // render it; here that is the data class and the placeholder class.
        mAdapter = new MultiTypeAdapter();
        //分类
        mAdapter.register(PreviewActivity.class, new PreShelfViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());

        rvPreShelf.setAdapter(mAdapter);
        rvPreShelf.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    private void getData() {
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .previewActivity()
                .compose(Transformer.switchSchedulers())
                .compose(PreShelfActivity.this.bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<PreviewActivity>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A request or parse failure only shows a toast; the list keeps whatever
                        // it showed before.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<PreviewActivity>> result) {
                        // Only code "0" counts as success; "0".equals sends a null code to the
                        // else branch, which toasts the server message and leaves the list
                        // unchanged.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            mItems = new Items();
                            // Both null and empty data give one placeholder row, so for data []
                            // the adapter receives a list of size 1 instead of nothing.
                            if (result.getData() == null || result.getData().size() <= 0) {
                                mItems.add(new NoDataItem("暂无推荐", "去关注品牌", "main"));
                            } else {
                                for (PreviewActivity preShelfBean : result.getData()) {
                                    mItems.add(preShelfBean);
                                }
                            }
                            mAdapter.setItems(mItems);
                            // The whole backing list was replaced, so a full data-set change is
                            // signalled rather than per-item updates.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop, so a
     * refresh posted while the activity is stopped is not received here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshPreActivityEvent event) {
        getData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop so each start registers exactly
        // once; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
