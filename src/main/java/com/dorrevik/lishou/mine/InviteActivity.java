/*
 * Shows an invite screen with two tabs, one listing the user's invite codes and one showing their
 * team, below a header with the user's name and avatar. Loading runs as a chain. getMonthCode
 * fetches the available monthly invitation count, and on success initPersonalData fetches the
 * profile, builds mAdapter from the avatar and that count, then loads the list for whichever tab
 * is selected. Tab changes and a RefreshInviteCodeListEvent reload a list through initData or
 * initHumanData, and both restart the chain if mAdapter does not exist yet. A ShareCodeEvent
 * writes one code into the share panel and shares a snapshot of it, and EventBus events arrive
 * only between onStart and onStop.
 */
package com.dorrevik.lishou.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.InviteCodeViewBinder;
import com.dorrevik.lishou.mine.adapter.InviteHumanViewBinder;
import com.dorrevik.lishou.mine.entity.InviteCodeItem;
import com.dorrevik.lishou.mine.entity.InviteHumanItem;
import com.dorrevik.lishou.mine.entity.InviteHumanResult;
import com.dorrevik.lishou.mine.entity.InviteMonthAmount;
import com.dorrevik.lishou.mine.event.PersonalData;
import com.dorrevik.lishou.mine.event.RefreshInviteCodeListEvent;
import com.dorrevik.lishou.mine.event.ShareCodeEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_invite_background)
    ImageView ivInviteBackground;
    @BindView(R.id.tbl_invite)
    TabLayout tblInvite;
    @BindView(R.id.tv_invite_tip)
    TextView tvInviteTip;
    @BindView(R.id.rv_invite)
    RecyclerView rvInvite;
    @BindView(R.id.civ_user_head)
    CircleImageView civUserHead;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.ll_share_code)
    LinearLayout llShareCode;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_base)
    Toolbar toolbarBase;
    @BindView(R.id.tv_code_one)
    TextView tvCodeOne;
    @BindView(R.id.tv_code_two)
    TextView tvCodeTwo;
    @BindView(R.id.tv_code_three)
    TextView tvCodeThree;
    @BindView(R.id.tv_code_four)
    TextView tvCodeFour;
    /**
     * Created only in initAdapter once profile data arrives and null until then. initData and
     * initHumanData treat null as the signal to restart loading from getMonthCode.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Rebuilt from scratch on every successful list load and handed to mAdapter, so rows from the
     * other tab never mix with the current ones.
     */
    private Items mItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        initTab();
        getMonthCode();
        // The stored DELERTYPE string decides the background. Only "01" gets invite_background,
        // and any other or missing value gets invite_background_no_purse, both requested at 750 by
        // 400.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            GlideUtil.loadImageSizeDrwable(this, R.mipmap.invite_background, ivInviteBackground, 750, 400);
        } else {
            GlideUtil.loadImageSizeDrwable(this, R.mipmap.invite_background_no_purse, ivInviteBackground, 750, 400);
        }
    }

    @OnClick(R.id.iv_invite_background)
    void ivInviteBackgroundOnClick() {
        // Opens RaidersActivity only under the same DELERTYPE "01" condition used in onCreate, and
        // otherwise the click does nothing.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
            ActivityUtils.startActivity(new Intent().setClass(this, RaidersActivity.class));
        }
    }

    /**
     * Second step of the load chain, passing availableMonthInvitationCount untouched to
     * initAdapter. When the nickname is empty, the displayed name falls back to a masked mobile
     * number made of its first three and last four characters, for example "13812345678" becomes
     * "138****5678". On success mDialog stays up and is dismissed later by the list load.
     */
    private void initPersonalData(int availableMonthInvitationCount) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getUserProfile()
                .compose(Transformer.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<PersonalData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<PersonalData> result) {
                        // A response code of "0" counts as success for every request in this
                        // class. Any other code shows the server message instead.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            if (TextUtils.isEmpty(result.getData().getNickName())) {
                                tvUser.setText(result.getData().getMobile().substring(0, 3)
                                        + "****" + result.getData().getMobile().substring(result.getData().getMobile().length() - 4));
                            } else {
                                tvUser.setText(result.getData().getNickName());
                            }
                            // The avatar URL goes both to the header image and to the invite code
                            // binder. Without one, the logo is shown and the binder gets an empty
                            // string.
                            if (!TextUtils.isEmpty(result.getData().getAvatar())) {
                                GlideUtil.loadImageSize(InviteActivity.this, result.getData().getAvatar(), civUserHead,100,100);
                                initAdapter(result.getData().getAvatar(), availableMonthInvitationCount);
                            } else {
                                GlideUtil.loadImageSizeDrwable(InviteActivity.this, R.mipmap.logo, civUserHead,100,100);
                                initAdapter("", availableMonthInvitationCount);
                            }
                            // Runs only after initAdapter, so mAdapter exists when the selected
                            // tab's list fills it.
                            if (tblInvite.getSelectedTabPosition() == 1) {
                                initHumanData();
                            } else {
                                initData();
                            }
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                            mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Entry point of the load chain, called from onCreate and again whenever a list load finds
     * mAdapter null. The mDialog shown here stays visible until a later step or an error dismisses
     * it.
     */
    private void getMonthCode() {
        mDialog.show();
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getInvitationAndAvailableCount()
                .compose(Transformer.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<InviteMonthAmount>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<InviteMonthAmount> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            initPersonalData(result.getData().getAvailableCount());
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                            mDialog.dismiss();
                        }
                    }
                });
    }

    private void initData() {
        // Without an adapter there is nowhere to put rows, so the whole chain restarts. Its last
        // step calls back into this method or initHumanData, depending on the selected tab.
        if (mAdapter == null) {
            getMonthCode();
            return;
        }
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getInvitationByDealerId()
                .compose(Transformer.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<InviteCodeItem>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<InviteCodeItem>> result) {
                        // The user may have switched to the team tab while this request was in
                        // flight. The late result is dropped so it does not overwrite the team
                        // view.
                        if (tblInvite.getSelectedTabPosition() != 0) {
                            mDialog.dismiss();
                            return;
                        }
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // The layout manager is set again on every load because the team tab
                            // switches the same RecyclerView to a grid.
                            rvInvite.setLayoutManager(new LinearLayoutManager(InviteActivity.this));
                            mItems = new Items();
                            // A blank InviteCodeItem goes first, ahead of the server's codes, so
                            // the list shows that leading row even when the server returns no
                            // codes.
                            mItems.add(new InviteCodeItem());
                            for (InviteCodeItem item : result.getData()) {
                                mItems.add(item);
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                            mDialog.dismiss();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                            mDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Team list for tab 1, with the same adapter check and restart as initData.
     */
    private void initHumanData() {
        if (mAdapter == null) {
            getMonthCode();
            return;
        }
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getTeamsByDealerId("1","50")
                .compose(Transformer.<BaseResult<InviteHumanResult>>switchSchedulers(mDialog))
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<InviteHumanResult>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<InviteHumanResult> result) {
                        // Drops the result if the selection moved off the team tab during the
                        // request.
                        if (tblInvite.getSelectedTabPosition() != 1) {
                            return;
                        }
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Members are laid out four per row. An empty or missing member list
                            // switches back to a single column holding one NoDataItem prompt.
                            rvInvite.setLayoutManager(new GridLayoutManager(InviteActivity.this, 4));
                            mItems = new Items();
                            if (result.getData().getData() == null || result.getData().getData().size() <= 0) {
                                rvInvite.setLayoutManager(new LinearLayoutManager(InviteActivity.this));
                                mItems.add(new NoDataItem("快去邀请好朋友"));
                            } else {
                                for (InviteHumanItem item : result.getData().getData()) {
                                    mItems.add(item);
                                }
                            }
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Builds a fresh adapter each time profile data arrives, registering a binder for each item
     * type the two tabs use. The avatar s and the available count are fixed into
     * InviteCodeViewBinder here, so they only change when the chain runs again.
     */
    private void initAdapter(String s, int availableMonthInvitationCount) {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(InviteCodeItem.class, new InviteCodeViewBinder(s, availableMonthInvitationCount));
        mAdapter.register(InviteHumanItem.class, new InviteHumanViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvInvite.setAdapter(mAdapter);
    }

    /**
     * Position 0 is the code list and position 1 the team, matching the position checks elsewhere
     * in this class. The listener is attached after both tabs are added, so TabLayout's automatic
     * selection of the first tab loads nothing, and the first load comes from getMonthCode.
     */
    private void initTab() {
        tblInvite.addTab(tblInvite.newTab().setText("我的邀请码"));
        tblInvite.addTab(tblInvite.newTab().setText("我的团队"));
        tblInvite.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tvInviteTip.setVisibility(View.VISIBLE);
                        initData();
                        break;
                    case 1:
                        tvInviteTip.setVisibility(View.GONE);
                        initHumanData();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("邀请好友");
    }

    /**
     * Reloads the code list when another component signals a change, and restarts the full chain
     * instead if mAdapter is still null. With the team tab selected, the request still runs but
     * its result is discarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshInviteCodeListEvent event) {
        initData();
    }

    /**
     * Fills the four single-character views from the event's code, so the code must have at least
     * four characters, and any characters past the fourth are not shown. mDialog stays up until
     * the delayed capture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareCodeEvent event) {
        mDialog.show();
        tvCodeOne.setText(event.getCode().substring(0, 1));
        tvCodeTwo.setText(event.getCode().substring(1, 2));
        tvCodeThree.setText(event.getCode().substring(2, 3));
        tvCodeFour.setText(event.getCode().substring(3, 4));
        // Give the code views time to lay out before capturing them as a bitmap
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                // The captured bitmap of llShareCode is passed to ShareUtil together with an empty
                // StringBuffer.
                ShareUtil.shareActivity(InviteActivity.this, ImageUtils.view2Bitmap(llShareCode), new StringBuffer());
            }
        }, 300);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events posted while the activity is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
