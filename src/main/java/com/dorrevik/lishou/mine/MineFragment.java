/*
 * Shows the user's personal page: profile name and avatar, account figures, order-status badges
 * and entry rows that open other screens. Data loads as a chain of three requests (profile, then
 * account amounts, then order counts), and the loading dialog shown before the first request is
 * closed by whichever request ends the chain. Order counts are fetched again on resume, on
 * becoming visible and on a refresh event. Sticky EventBus events can rerun any of the three
 * loads, and subscriptions to them exist only between onStart and onStop. Every row click goes
 * through a one-second throttle before it starts another screen.
 */
package com.dorrevik.lishou.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.AccountAmount;
import com.dorrevik.lishou.mine.entity.OrderStatusCount;
import com.dorrevik.lishou.mine.event.PersonalData;
import com.dorrevik.lishou.mine.event.PersonalDataUpdateEvent;
import com.dorrevik.lishou.mine.event.RefreshAccountAmountEvent;
import com.dorrevik.lishou.mine.event.RefreshOrderCountEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView, so every bound
 * field below is usable only while the view exists.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_mine_open_shop)
    ImageView ivMineOpenShop;
    @BindView(R.id.tv_mine_account_balance)
    TextView tvMineAccountBalance;
    @BindView(R.id.tv_mine_numbering)
    TextView tvMineNumbering;
    @BindView(R.id.ll_personal_account)
    LinearLayout llPersonalAccount;
    @BindView(R.id.ll_mine_account_balance)
    LinearLayout llMineAccountBalance;
    @BindView(R.id.tv_mine_today_purchasing)
    TextView tvMineTodayPurchasing;
    @BindView(R.id.tv_mine_today_purchasing_value)
    TextView tvMineTodayPurchasingValue;
    @BindView(R.id.ll_mine_today_purchasing)
    LinearLayout llMineTodayPurchasing;
    @BindView(R.id.tv_mine_today_sales)
    TextView tvMineTodaySales;
    @BindView(R.id.tv_mine_today_sales_value)
    TextView tvMineTodaySalesValue;
    @BindView(R.id.ll_mine_today_sales)
    LinearLayout llMineTodaySales;
    @BindView(R.id.tv_mine_account_balance_value)
    TextView tvMineAccountBalanceValue;
    @BindView(R.id.iv_mine_site)
    ImageView ivMineSite;
    @BindView(R.id.civ_mine_head)
    CircleImageView civMineHead;
    @BindView(R.id.tv_mine_vip)
    TextView tvMineVip;
    @BindView(R.id.tv_level_rule)
    TextView tvLevelRule;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.ll_see_all_order)
    LinearLayout llSeeAllOrder;
    @BindView(R.id.ll_pending_payment)
    LinearLayout llPendingPayment;
    @BindView(R.id.ll_to_be_delivered)
    LinearLayout llToBeDelivered;
    @BindView(R.id.ll_pending_receipt)
    LinearLayout llPendingReceipt;
    @BindView(R.id.ll_completed)
    LinearLayout llCompleted;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.ll_mine_like)
    LinearLayout llMineLike;
    @BindView(R.id.ll_invite_friends)
    LinearLayout llInviteFriends;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_suggestion_box)
    LinearLayout llSuggestionBox;
    @BindView(R.id.ll_mine_coupon)
    LinearLayout llMineCoupon;


    /**
     * Returned by ButterKnife.bind in onCreateView and needed by onDestroyView to clear the
     * bindings.
     */
    Unbinder unbinder;
    /**
     * The four badges show counts for statuses 1, 2, 4 and 5 in that order, the same values the
     * pending-payment, to-be-delivered, pending-receipt and completed rows pass to startMineOrder.
     */
    @BindView(R.id.tv_order_badge_one)
    TextView tvOrderBadgeOne;
    @BindView(R.id.tv_order_badge_two)
    TextView tvOrderBadgeTwo;
    @BindView(R.id.tv_order_badge_three)
    TextView tvOrderBadgeThree;
    @BindView(R.id.tv_order_badge_four)
    TextView tvOrderBadgeFour;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initTab() {

    }

    @Override
    protected void initRefresh() {

    }

    //查看订单
    private void startMineOrder(int position) {
        Intent intent = new Intent();
        intent.putExtra("POSITION",position);
        intent.setClass(getActivity(), MineOrderActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {

        // A "DELERTYPE" of "01" shows the personal account row and "02" hides it. Any other value,
        // including a missing one, leaves the layout's default visibility.
        if("01".equals(SPUtils.getInstance().getString("DELERTYPE"))){
            llPersonalAccount.setVisibility(View.VISIBLE);
        }else if("02".equals(SPUtils.getInstance().getString("DELERTYPE"))){
            llPersonalAccount.setVisibility(View.GONE);
        }
        // Starts the profile, account and order-count chain. The click listeners are attached
        // after the request is sent and do not wait for it.
        initPersonalData();
        addClickListener();

    }

    //激活小店
    private void activationShop() {
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                  .enableDealerStore()
                  .compose(Transformer.switchSchedulers(mDialog))
                  .compose(bindToLifecycle())
                  .subscribe(new CommonObserver<BaseResult>(mDialog) {
                      @Override
                      protected void onError(String message) {
                          ToastUtils.showShort(message);

                      }

                      @Override
                      protected void onSuccess(BaseResult result) {
                          if("0".equals(result.getErrMsg().getCode())){
                              // Saving this flag makes later taps on the open-shop icon go
                              // straight to ShopSettingsActivity without the confirmation dialog.
                              SPUtils.getInstance().put("ACTIVATION_SHOP", true);
                              ActivityUtils.startActivity(new Intent().setClass(getActivity(), ShopSettingsActivity.class));

                          }else{

                              ToastUtils.showShort(result.getErrMsg().getMsg());
                          }
                      }
                  });

}
    @SuppressLint("CheckResult")
    private void addClickListener() {
        RxView.clicks(ivMineOpenShop).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The flag is set by activationShop after a successful request; until then the tap
                // shows a dialog and only its positive button sends the activation.
                if (SPUtils.getInstance().getBoolean("ACTIVATION_SHOP")) {
                    ActivityUtils.startActivity(new Intent().setClass(getActivity(), ShopSettingsActivity.class));
                }else {
                    new MaterialDialog.Builder(getActivity()).content(R.string.openShopTip).
                      positiveText(R.string.goExperience).
                      negativeText(R.string.cancel).
                      positiveColor(ContextCompat.getColor(getActivity(), R.color.selected)).
                      onPositive(new MaterialDialog.SingleButtonCallback() {
                          @Override
                          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                              activationShop();
                          }
                      }).show();

                }
            }
        });

        RxView.clicks(llMineAccountBalance).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                 // Passes the balance exactly as displayed, so after initData succeeds with an
                 // amount of 12.5 the extra holds "￥12.5"; before that it holds the layout's text.
                 intent.putExtra("ACCOUNTAMOUNT", tvMineAccountBalanceValue.getText().toString().trim());
                intent.setClass(getActivity(), AccountAmountActivity.class);
                 ActivityUtils.startActivity(intent);
            }
        });
        // The today-purchasing and today-sales rows both open the same sales-performance screen.
        RxView.clicks(llMineTodayPurchasing).throttleFirst(1L,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
              ActivityUtils.startActivity(new Intent().setClass(getActivity(), MineSalesPerformanceActivity.class));
            }
        });
        RxView.clicks(llMineTodaySales).throttleFirst(1L,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
               ActivityUtils.startActivity(new Intent().setClass(getActivity(), MineSalesPerformanceActivity.class));
           }
        });
        RxView.clicks(llSeeAllOrder).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // -1 is the value used for the see-all-orders row, unlike the status values passed
                // by the rows below.
                startMineOrder(-1);
            }
        });
        RxView.clicks(llPendingPayment).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startMineOrder(1);
            }
        });
        RxView.clicks(llToBeDelivered).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startMineOrder(2);
            }
        });
        RxView.clicks(llPendingReceipt).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The pending-receipt row passes 4 and the completed row 5, matching the status
                // values read in initStatusCount, not the badge position.
                startMineOrder(4);
            }
        });
        RxView.clicks(llCompleted).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startMineOrder(5);
            }
        });
        RxView.clicks(llRefund).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The refund row passes 7, a status that has no badge in initStatusCount.
                startMineOrder(7);
            }
        });
        RxView.clicks(llSuggestionBox).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Each analytics call is made before the screen is started, with a fixed event
                // name per row.
                MobclickAgentUtil.clickStatistics(getActivity(),"Suggestion_box");
               ActivityUtils.startActivity(new Intent().setClass(getActivity(), SuggestionBoxActivity.class));
            }
        });
        RxView.clicks(llAbout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ActivityUtils.startActivity(new Intent().setClass(getActivity(),AboutActivity.class));
            }
        });
        RxView.clicks(llInviteFriends).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MobclickAgentUtil.clickStatistics(getActivity(),"invite_friends");
                ActivityUtils.startActivity(new Intent().setClass(getActivity(), InviteActivity.class));
            }
        });
        RxView.clicks(llMineLike).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MobclickAgentUtil.clickStatistics(getActivity(),"my_focus");
                ActivityUtils.startActivity(new Intent().setClass(getActivity(), AttentionActivity.class));
            }
        });
        RxView.clicks(ivMineSite).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MobclickAgentUtil.clickStatistics(getActivity(),"Setting");
                Intent intent = new Intent();
                // Sends the displayed name, which is the masked phone number when the profile had
                // no nickname.
                intent.putExtra("NIKENAME",tvMineName.getText().toString().trim());
                intent.setClass(getActivity(), SiteActivity.class);
                ActivityUtils.startActivity(intent);
            }
        });
        RxView.clicks(llMineCoupon).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
              ActivityUtils.startActivity(new Intent().setClass(getActivity(),CouponActivity.class));
            }
        });
    }

    /**
     * Shows the loading dialog, then requests the user profile. On a "0" code it fills the name,
     * the dealer number and the avatar and goes on to initData; on an error or other code it shows
     * a message and closes the dialog, ending the chain there.
     */
    private void initPersonalData() {
        mDialog.show();
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getUserProfile()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<PersonalData>>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showShort(message);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<PersonalData> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Any exception in this block is caught and only printed. initData
                            // runs after it either way.
                            try {

                                // With no nickname the name becomes the first three and last four
                                // characters of the mobile number with "****" between, so
                                // "12345678901" shows as "123****8901". A number shorter than four
                                // characters throws here, is caught below, and leaves the name
                                // unchanged.
                                if(TextUtils.isEmpty(result.getData().getNickName())){
                                    tvMineName.setText(result.getData().getMobile().substring(0,3)+"****"+result.getData().getMobile().substring(result.getData().getMobile().length()-4));
                                }else{
                                    tvMineName.setText(result.getData().getNickName());
                                    // Only a real nickname is stored under "NIKE_NAME"; the masked
                                    // phone text is never saved.
                                    SPUtils.getInstance().put("NIKE_NAME", result.getData().getNickName());
                                }

                                // The label prefix depends on "DELERTYPE": "01" gets the first
                                // label, any other value gets the second. The number itself comes
                                // from "DELERCODE".
                                if("01".equals(SPUtils.getInstance().getString("DELERTYPE"))){
                                    tvMineNumbering.setText("代购编号："+SPUtils.getInstance().getString("DELERCODE"));
                                }else{
                                    tvMineNumbering.setText("批发商编号："+SPUtils.getInstance().getString("DELERCODE"));
                                }
                                // An empty or null avatar skips the load, so the image view keeps
                                // whatever it showed before.
                                if(!TextUtils.isEmpty(result.getData().getAvatar())){
                                    GlideUtil.loadImageSize(getActivity(),result.getData().getAvatar(), civMineHead,100,100);
                                }
                            }catch (Exception e){
                                e.printStackTrace();

                            }
                            // Loading runs as a chain: profile, then account amounts, then
                            // order counts. The dialog shown in initPersonalData is closed by
                            // a profile failure or by the order-count request at the end.
                            initData();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                            mDialog.dismiss();
                        }
                    }
                });

    }


    //订单状态个数
    private void initStatusCount() {
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
          .createSApi(MineOrderService.class)
          .getOrderStatusCount()
          .compose(Transformer.switchSchedulers())
          .compose(bindToLifecycle())
          .subscribe(new CommonObserver<BaseResult<List<OrderStatusCount>>>() {
              @Override
              protected void onError(String message) {
                  ToastUtils.showShort(message);
                  mDialog.dismiss();
              }

              @Override
              protected void onSuccess(BaseResult<List<OrderStatusCount>> result) {
                  if ("0".equals(result.getErrMsg().getCode())) {
                              // All badges are hidden first so that a status missing from this
                              // response does not keep a badge from an earlier load.
                              tvOrderBadgeOne.setVisibility(View.GONE);
                              tvOrderBadgeTwo.setVisibility(View.GONE);
                              tvOrderBadgeThree.setVisibility(View.GONE);
                              tvOrderBadgeFour.setVisibility(View.GONE);
                          // A status other than 1, 2, 4 or 5 is skipped. If a status appears twice
                          // the later entry's count is shown. A count of 0 still makes its badge
                          // visible with the text "0".
                          for (OrderStatusCount count:result.getData()) {
                              switch (count.getStatus()){
                                  case 1:
                                      tvOrderBadgeOne.setVisibility(View.VISIBLE);
                                      tvOrderBadgeOne.setText(count.getCount()+"");
                                      break;
                                  case 2:
                                      tvOrderBadgeTwo.setVisibility(View.VISIBLE);
                                      tvOrderBadgeTwo.setText(count.getCount()+"");
                                      break;
                                  case 4:
                                      tvOrderBadgeThree.setVisibility(View.VISIBLE);
                                      tvOrderBadgeThree.setText(count.getCount()+"");
                                      break;
                                  case 5:
                                      tvOrderBadgeFour.setVisibility(View.VISIBLE);
                                      tvOrderBadgeFour.setText(count.getCount()+"");
                                      break;

                              }
                          }
                          // Runs only for a "0" response. Other paths dismiss in onError or below.
                          mDialog.dismiss();
                  } else {
                      ToastUtils.showShort(result.getErrMsg().getMsg());
                      mDialog.dismiss();
                  }
              }
          });

    }

    //获取账户数据
    private void initData() {
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getAccountAmount()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<AccountAmount>>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showShort(message);
                        initStatusCount();
                    }

                    @Override
                    protected void onSuccess(BaseResult<AccountAmount> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // The three labels are set only after a "0" response, together with
                            // their values, so a failed load keeps the layout's original label
                            // text.
                            tvMineAccountBalance.setText("账户余额");
                            tvMineTodayPurchasing.setText("今日代购费");
                            tvMineTodaySales.setText("今日销售额");
                            // Each value is shown with a "￥" prefix concatenated to whatever the
                            // getter returns, so 12.5 displays as "￥12.5".
                            tvMineAccountBalanceValue.setText("￥"+result.getData().getAccountAmount());
                            tvMineTodayPurchasingValue.setText("￥"+result.getData().getTodayCommissions());
                            tvMineTodaySalesValue.setText("￥"+result.getData().getTodaySales());
                            // Order counts are fetched once the account request completes.
                            // That request is where the loading dialog is closed.
                            initStatusCount();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                            initStatusCount();
                        }
                    }
                });

    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the inflated view the fields are
        // looked up in.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be used, which matters for any request
        // still running when the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Sticky subscription: an event posted while this fragment is not registered is delivered at
     * the next onStart. Reloads the whole profile chain, which shows the dialog again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalDataUpdateEvent event) {
        initPersonalData();
        // Removing the sticky event keeps it from being delivered once more on the next register
        // in onStart.
        PersonalDataUpdateEvent stickyEvent = EventBus.getDefault().getStickyEvent(PersonalDataUpdateEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderCountEvent event) {
       // Refreshes only the badges; the sticky event is then removed so the refresh is not
       // repeated on later registrations.
       initStatusCount();
        RefreshOrderCountEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshOrderCountEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshAccountAmountEvent event) {
        // Reloads account amounts, which also continues into initStatusCount, then clears the
        // sticky event.
        initData();
        RefreshAccountAmountEvent stickyEvent = EventBus.getDefault().getStickyEvent(RefreshAccountAmountEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges are refetched on every resume, so they can run alongside the first load's chain.
        initStatusCount();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments shown and hidden within one activity may not be resumed again, so becoming
        // visible also refreshes the badges.
        if(!hidden){
           initStatusCount();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps subscriptions paired; sticky
        // events posted while stopped arrive on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
