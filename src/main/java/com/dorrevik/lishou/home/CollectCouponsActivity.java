/*
 * Shows a list of the coupons passed in through the launching intent, and closes when the user
 * taps the close button or when a UseCouponEvent arrives. onCreate binds the views and registers
 * one row binder per item class with the MultiTypeAdapter. It then reads the "COUPONS" extra and
 * hands it to getData, which flattens the four coupon groups into one list. The activity listens
 * on the default EventBus only while it is started.
 */
package com.dorrevik.lishou.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.home.adapter.CollectCouponViewBinder;
import com.dorrevik.lishou.mine.entity.ResultCoupon;
import com.dorrevik.lishou.mine.event.UseCouponEvent;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectCouponsActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_collect_coupon_top)
    ImageView ivCollectCouponTop;
    @BindView(R.id.rv_collect_coupon)
    RecyclerView rvCollectCoupon;
    @BindView(R.id.iv_collect_coupon_bottom)
    ImageView ivCollectCouponBottom;
    @BindView(R.id.iv_collect_coupon_close)
    ImageView ivCollectCouponClose;

    /**
     * Built afresh by a getData call whose result code is 200; otherwise it stays null and the
     * list shows nothing.
     */
    private Items mItems;
    private MultiTypeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound here, before rvCollectCoupon is used below.
        ButterKnife.bind(this);
        // Alpha 0 makes the status bar fully transparent.
        BarUtils.setStatusBarAlpha(this,0);
        mAdapter = new MultiTypeAdapter();
        // The adapter picks a binder by item class, so every class later put into mItems needs a
        // registration here.
        mAdapter.register(ResultCoupon.DiscountCouponsBean.class, new CollectCouponViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvCollectCoupon.setAdapter(mAdapter);
        rvCollectCoupon.setLayoutManager(new LinearLayoutManager(this));
        // The launcher must supply a BaseCouponResult under "COUPONS". The generic part of this
        // cast is not checked, so a different data type fails only when getData reads it.
        BaseCouponResult<ResultCoupon> couponResult = (BaseCouponResult<ResultCoupon>) getIntent().getSerializableExtra("COUPONS");
        getData(couponResult);
    }

    private void getData(BaseCouponResult<ResultCoupon> result) {
        // Groups are appended in a fixed order, and each bean is tagged with its group number. For
        // example, two discount coupons and one platform coupon give three rows typed 1, 1, 4. If
        // data is null or all groups are empty, a single NoDataItem row is shown instead.
        if (200 == result.getCode()) {
            mItems = new Items();
            if (result.getData() != null) {
                if (result.getData().getDiscountCoupons() != null && result.getData().getDiscountCoupons().size() > 0) {
                    for (ResultCoupon.DiscountCouponsBean bean : result.getData().getDiscountCoupons()) {
                        bean.setType(1);
                        mItems.add(bean);
                    }
                }
                if (result.getData().getFullSubCoupons() != null && result.getData().getFullSubCoupons().size() > 0) {
                    for (ResultCoupon.DiscountCouponsBean bean : result.getData().getFullSubCoupons()) {
                        bean.setType(2);
                        mItems.add(bean);
                    }
                }
                if (result.getData().getSingleCoupons() != null && result.getData().getSingleCoupons().size() > 0) {
                    for (ResultCoupon.DiscountCouponsBean bean : result.getData().getSingleCoupons()) {
                        bean.setType(3);
                        mItems.add(bean);
                    }
                }
                if (result.getData().getPlatformCoupons() != null && result.getData().getPlatformCoupons().size() > 0) {
                    for (ResultCoupon.DiscountCouponsBean bean : result.getData().getPlatformCoupons()) {
                        bean.setType(4);
                        mItems.add(bean);
                    }
                }
                if (mItems.size() == 0) {
                    mItems.add(new NoDataItem("暂无可用优惠卷"));
                }
            } else {
                mItems.add(new NoDataItem("暂无可用优惠卷"));
            }
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any UseCouponEvent closes this screen; the event is handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UseCouponEvent event) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop, so events posted while the
        // activity is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_collect_coupon_close)
    void ivCollectCouponCloseOnClick() {
        finish();
    }
}
