/*
 * Lets the user pick preferred categories and tags and saves them for the dealer. onCreate
 * registers BrandChooseViewBinder on the adapter and seeds uIds from an optional SELECTEDLABEL
 * extra; initData then loads all enabled categories and tags into the list. Selection changes
 * arrive as ChooseLabelEvent on the EventBus while the activity is started, adding or removing
 * uids and setting selectCount to the list size. The complete button sends the uids as a JSON
 * array through setTag, and the ISHOMELABEL extra decides whether success returns to the caller or
 * restarts at MainActivity.
 */
package com.dorrevik.lishou.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.home.entity.ProductsFeatureLabelItem;
import com.dorrevik.lishou.login.adapter.BrandChooseViewBinder;
import com.dorrevik.lishou.login.entity.BrandChooseItem;
import com.dorrevik.lishou.login.event.ChooseLabelCompleteEvent;
import com.dorrevik.lishou.login.event.ChooseLabelEvent;
import com.dorrevik.lishou.login.service.LoginService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择喜欢的品牌
 */

public class ChooseLabelActivity extends BaseAppCompatActivity {

    @BindView(R.id.tv_jump_over)
    TextView tvJumpOver;
    @BindView(R.id.rv_choose_brand)
    RecyclerView rvChooseBrand;
    @BindView(R.id.tv_choose_like_complete)
    TextView tvChooseLikeComplete;

    /**
     * Static, so the value outlives this activity; it is set to uIds.size() after each event and
     * reset to 0 after a successful save.
     */
    public static int selectCount;

    private MultiTypeAdapter mAdapter;
    private Items mItems;
    /**
     * Uids of the selected labels; setTag sends this list.
     */
    private List<String> uIds = new ArrayList<>();

    /**
     * Skipping saves nothing: it finishes all activities and starts MainActivity.
     */
    @OnClick(R.id.tv_jump_over)
    void tvJumpOverOnclick() {
        MobclickAgentUtil.clickStatistics(ChooseLabelActivity.this, "Skip_selection_preferences");
        MobclickAgentUtil.clickStatistics(ChooseLabelActivity.this, "Select_preference_process");
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(new Intent().setClass(this, MainActivity.class));
    }

    /**
     * An empty selection is refused with a toast. Otherwise the uids go out as a JSON array, e.g.
     * ids a and b become the string ["a","b"], through RxHttpUtils.getSInstance() with its own
     * base URL and headers.
     */
    private void setTag() {
        if (uIds != null && uIds.size() > 0) {
            RxHttpUtils.getSInstance()
                    .baseUrl("https://api.shop.example/")
                    .addHeaders(HeaderUtil.getHeader())
                    .createSApi(LoginService.class)
                    .setDealerTags(new Gson().toJson(uIds))
                    .compose(Transformer.<BaseResult>switchSchedulers(mDialog))
                    .compose(ChooseLabelActivity.this.<BaseResult>bindToLifecycle())
                    .subscribe(new CommonObserver<BaseResult>(mDialog) {

                        @Override
                        protected void onError(String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                        }

                        @Override
                        protected void onSuccess(BaseResult result) {
                            if ("0".equals(result.getErrMsg().getCode())) {
                                selectCount = 0;
                                ToastUtils.showShort(R.string.successOpera);
                                // When opened from the home screen, success posts a sticky
                                // ChooseLabelCompleteEvent, which a subscriber that registers
                                // later still receives, and closes only this screen; otherwise all
                                // activities are finished and MainActivity starts.
                                if (getIntent().getBooleanExtra("ISHOMELABEL", false)) {
                                    EventBus.getDefault().postSticky(new ChooseLabelCompleteEvent());
                                    finish();
                                } else {
                                    ActivityUtils.finishAllActivities();
                                    ActivityUtils.startActivity(new Intent().setClass(ChooseLabelActivity.this, MainActivity.class));
                                }
                            } else {
                                ToastUtils.showShort(result.getErrMsg().getMsg());
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.pleaseSelectOne);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_label;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Each block has its own try, so a failure in one, such as a missing extra, does not skip
        // the later steps.
        try {
            mAdapter = new MultiTypeAdapter();
            if (getIntent().getSerializableExtra("SELECTEDLABEL") != null) {
                mAdapter.register(BrandChooseItem.class, new BrandChooseViewBinder((List) getIntent().getSerializableExtra("SELECTEDLABEL")));
            } else {
                mAdapter.register(BrandChooseItem.class, new BrandChooseViewBinder());
            }
            rvChooseBrand.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            uIds.clear();
            // Without SELECTEDLABEL the extra is null and the loop throws and is caught, so uIds
            // stays empty; the next block likewise leaves selectCount unchanged.
            List<ProductsFeatureLabelItem> list = (List<ProductsFeatureLabelItem>) getIntent().getSerializableExtra("SELECTEDLABEL");
            for (ProductsFeatureLabelItem item : list) {
                uIds.add(item.getUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<ProductsFeatureLabelItem> list = (List<ProductsFeatureLabelItem>) getIntent().getSerializableExtra("SELECTEDLABEL");
            selectCount = list.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        rvChooseBrand.setLayoutManager(new LinearLayoutManager(this));
        // The skip button is shown only outside the home-screen flow, for example after
        // ChooseDealerActivity, which sends no ISHOMELABEL extra.
        if (getIntent().getBooleanExtra("ISHOMELABEL", false)) {
            tvJumpOver.setVisibility(View.GONE);
        } else {
            tvJumpOver.setVisibility(View.VISIBLE);
        }
        // The two statistics calls in addListener run once at this point, not on each tap.
        initData();
        addListener();
    }

    @SuppressLint("CheckResult")
    private void addListener() {
        MobclickAgentUtil.clickStatistics(ChooseLabelActivity.this, "Choice_preference");
        MobclickAgentUtil.clickStatistics(ChooseLabelActivity.this, "Select_preference_process");
        // throttleFirst passes the first tap and ignores others for one second, so quick repeats
        // start only one save request.
        RxView.clicks(tvChooseLikeComplete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setTag();
                    }
                });
    }

    /**
     * Copies each returned item into a fresh Items list and refreshes the whole adapter. A non-"0"
     * code is ignored without a toast and leaves the previous items on screen.
     */
    protected void initData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(LoginService.class)
                .getAllEnabledCategoryAndTags()
                .compose(Transformer.<BaseResult<List<BrandChooseItem>>>switchSchedulers(mDialog))
                .compose(ChooseLabelActivity.this.<BaseResult<List<BrandChooseItem>>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<BrandChooseItem>>>(mDialog) {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<BrandChooseItem>> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            mItems = new Items();
                            for (int i = 0; i < result.getData().size(); i++) {
                                mItems.add(result.getData().get(i));
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseLabelEvent msg) {
        try {
            if (msg.isSelected()) {
                uIds.add(msg.getuId());
            } else {
                uIds.remove(msg.getuId());
            }
            selectCount = uIds.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so selection events posted while the activity
        // is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
