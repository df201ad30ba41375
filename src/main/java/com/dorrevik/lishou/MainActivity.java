/*
 * Hosts the signed-in main screen: a bottom radio-group tab bar that swaps four lazily created
 * fragments in one container, a drawer listing brand groups, and store and cart state fetched from
 * the server. onCreate first routes by two stored flags to a guide or login screen, clearing the
 * stored session keys, and only otherwise binds views and starts loading. Network results go into
 * SPUtils preferences and into EventBus events that other screens read. EventBus events from
 * elsewhere switch tabs, open the drawer or refresh the cart badge. The activity registers with
 * EventBus in onStart and unregisters in onDestroy, so its subscriber methods receive events only
 * in between.
 */
package com.dorrevik.lishou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseCouponResult;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.branddetail.event.DetailShoppingCartCountEvent;
import com.dorrevik.lishou.branddetail.event.SeeBrandListEvent;
import com.dorrevik.lishou.fastforwarding.FastForwardingActivity;
import com.dorrevik.lishou.home.HomeFragment;
import com.dorrevik.lishou.home.adapter.HottingBrandListViewBinder;
import com.dorrevik.lishou.home.adapter.NewlyBrandListViewBinder;
import com.dorrevik.lishou.home.adapter.RecommendBrandListViewBinder;
import com.dorrevik.lishou.home.adapter.SaleBrandListViewBinder;
import com.dorrevik.lishou.home.entity.BroadcastData;
import com.dorrevik.lishou.home.entity.CommonBrand;
import com.dorrevik.lishou.home.entity.HottingBrandList;
import com.dorrevik.lishou.home.entity.NewlyBrandList;
import com.dorrevik.lishou.home.entity.RecommendBrandList;
import com.dorrevik.lishou.home.entity.SaleBrandList;
import com.dorrevik.lishou.home.event.OpenDrawerEvent;
import com.dorrevik.lishou.home.event.ShoppingcartCountEvent;
import com.dorrevik.lishou.home.service.HomeService;
import com.dorrevik.lishou.login.GuideActivity;
import com.dorrevik.lishou.login.LoginActivity;
import com.dorrevik.lishou.mine.MineFragment;
import com.dorrevik.lishou.mine.MineOrderActivity;
import com.dorrevik.lishou.mine.entity.CreateShop;
import com.dorrevik.lishou.mine.entity.Store;
import com.dorrevik.lishou.mine.event.OpenServePageEvent;
import com.dorrevik.lishou.mine.event.UseCouponEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.serve.ServeFragment;
import com.dorrevik.lishou.shoppingcart.ShoppingcartFragment;
import com.dorrevik.lishou.shoppingcart.entity.ShoppingCartProduct;
import com.dorrevik.lishou.shoppingcart.event.HideShoppingcartPayEvent;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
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

public class MainActivity extends BaseAppCompatActivity {

    /**
     * Views are injected by ButterKnife.bind in onCreate, which runs only on the signed-in branch,
     * so these stay null when the activity redirects to the guide or login screen instead.
     */
    @BindView(R.id.contentContainer_main) FrameLayout contentContainerMain;
    @BindView(R.id.fl_main_bottom) FrameLayout flMainBottom;
    @BindView(R.id.rg_group) RadioGroup rgGroup;
    @BindView(R.id.rb_home) RadioButton rbHome;
    @BindView(R.id.rb_serve) RadioButton rbServe;
    @BindView(R.id.rb_shoppingcart) RadioButton rbShoppingcart;
    @BindView(R.id.rb_mine) RadioButton rbMine;
    @BindView(R.id.dl_main) DrawerLayout dlMain;
    @BindView(R.id.iv_close_drawer) ImageView ivCloseDrawer;
    @BindView(R.id.rv_broadcast_brand) RecyclerView rvBroadcastBrand;
    @BindView(R.id.ll_main_drawer) LinearLayout llMainDrawer;
    @BindView(R.id.tv_home_badge) TextView tvHomeBadge;
    @BindView(R.id.tv_serve_badge) TextView tvServeBadge;
    @BindView(R.id.tv_forward_badge) TextView tvForwardBadge;
    @BindView(R.id.tv_shoppingcart_badge) TextView tvShoppingcartBadge;
    @BindView(R.id.tv_mine_badge) TextView tvMineBadge;
    @BindView(R.id.ll_fast_forward) LinearLayout llFastForward;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is static, so it
     * outlives a single instance and starts at 0, which makes the very first press show the toast.
     */
    private static long sayBackPress;

    /**
     * Fragments already added to the container. FragmentUtils.showHide shows one of them and hides
     * the others in this list, so a tab fragment must be recorded here once added or it would not
     * be hidden when another tab is shown.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    /**
     * Each tab fragment is created on first selection and then reused; only the home one is made
     * up front, in initFragment.
     */
    private HomeFragment mHomeFragment;
    private ServeFragment mServeFragment;
    private ShoppingcartFragment mShoppingcartFragment;
    private MineFragment mMineFragment;

    /**
     * Adapter and item list for the drawer's brand RecyclerView. mItems is rebuilt from scratch on
     * each successful broadcast-brand load.
     */
    private MultiTypeAdapter mAdapter;
    private Items mItems;

    /**
     * Besides onBackPressed, this is the only way the drawer closes, since onCreate locks it
     * closed against swipe gestures.
     */
    @OnClick(R.id.iv_close_drawer) void ivCloseDrawerOnClick() {
        dlMain.closeDrawer(llMainDrawer);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);

        // Two stored flags decide the route. A missing ISNOTFIRSTOPEN means a first launch and
        // goes to GuideActivity; a missing ISLOGIN goes to LoginActivity. getBoolean yields false
        // for a missing key, so a fresh install takes the first branch.
        if (!SPUtils.getInstance().getBoolean("ISNOTFIRSTOPEN")) {
            // Clears the same seven session keys as the login branch and the session-expiry path
            // in onMessageEvent, so no earlier user's identifiers survive.
            SPUtils.getInstance().remove("device_token_status");
            SPUtils.getInstance().remove("USERID");
            SPUtils.getInstance().remove("MOBILE");
            SPUtils.getInstance().remove("DELERCODE");
            SPUtils.getInstance().remove("ISLOGIN");
            SPUtils.getInstance().remove("DELERTYPE");
            SPUtils.getInstance().remove("KWX");
            // Finishes every activity, this one included, before starting the next screen, so back
            // cannot return to an unbound main screen.
            ActivityUtils.finishAllActivities();
            ActivityUtils.startActivity(new Intent().setClass(MainActivity.this, GuideActivity.class));
        } else if (!SPUtils.getInstance().getBoolean("ISLOGIN")) {
            SPUtils.getInstance().remove("device_token_status");
            SPUtils.getInstance().remove("USERID");
            SPUtils.getInstance().remove("MOBILE");
            SPUtils.getInstance().remove("DELERCODE");
            SPUtils.getInstance().remove("ISLOGIN");
            SPUtils.getInstance().remove("DELERTYPE");
            SPUtils.getInstance().remove("KWX");
            ActivityUtils.finishAllActivities();
            ActivityUtils.startActivity(new Intent().setClass(MainActivity.this, LoginActivity.class));
        } else {
            // Binding must come first, because every later step touches injected views.
            ButterKnife.bind(this);

            // Home is added before the tab listener is set, so the home fragment is already shown
            // and recorded in listFragment before any tab change arrives.
            initFragment();

            getShopData();

            // The drawer can't be swiped open; it opens only through the event handlers below.
            dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // initAdapter ends by calling initData, so the adapter exists before the brand
            // request's callback uses it.
            initAdapter();

            tabCheckedChange();

            // Calls the cart-badge subscriber directly to load the badge count at start. Its event
            // argument is never read, so null is accepted.
            onMessageEvent(null);

            addListener();
        }
    }

    /**
     * The lint suppression covers the Disposable returned by subscribe, which is not kept.
     */
    @SuppressLint("CheckResult")
    private void addListener() {
        // throttleFirst passes the first click and drops any further clicks for one second, so a
        // double tap opens FastForwardingActivity once. For example, taps at 0 ms and 400 ms start
        // one screen, and a tap at 1200 ms starts another.
        RxView.clicks(llFastForward).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override public void accept(Object o) throws Exception {
                MobclickAgentUtil.clickStatistics(MainActivity.this, "Start_forwarding_page");
                ActivityUtils.startActivity(new Intent().setClass(MainActivity.this, FastForwardingActivity.class));
            }
        });
    }

    @Override protected boolean isShowPermissions() {
        return true;
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();

        // Registers one binder per group class, so the MultiTypeAdapter can render each of the
        // four group item types added in initData.
        mAdapter.register(HottingBrandList.class, new HottingBrandListViewBinder());
        mAdapter.register(NewlyBrandList.class, new NewlyBrandListViewBinder());
        mAdapter.register(RecommendBrandList.class, new RecommendBrandListViewBinder());
        mAdapter.register(SaleBrandList.class, new SaleBrandListViewBinder());

        rvBroadcastBrand.setAdapter(mAdapter);
        rvBroadcastBrand.setLayoutManager(new LinearLayoutManager(this));

        initData();
    }

    /**
     * Loads the store record and caches the share settings. On any successful response, whatever
     * its code, it chains to createStore; a transport error instead stops the chain with a toast.
     */
    private void getShopData() {
        RxHttpUtils.getSInstance()
            .baseUrl("https://api.market.example/")
            .addHeaders(HeaderUtil.getHeader())
            .createSApi(MineOrderService.class)
            .getStore()
            .compose(Transformer.switchSchedulers())
            .compose(bindToLifecycle())
            .subscribe(new CommonObserver<BaseResult<Store>>() {
                @Override protected void onError(String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override protected void onSuccess(BaseResult<Store> baseResult) {
                    // Code "0" is the success code checked throughout this class. Other codes
                    // still run createStore but skip the SHOPSHARE update, leaving any earlier
                    // value in place.
                    if ("0".equals(baseResult.getErrMsg().getCode())) {
                        createStore();

                        // Only setting 1 enables sharing. Logo and name are stored only when
                        // non-empty, so an empty value keeps the previously cached one. For
                        // example, setting 1 with logo "a.png" stores the image host prefix plus
                        // "a.png" as SHOPLOGO.
                        if (1 == baseResult.getData().getSetting()) {
                            SPUtils.getInstance().put("SHOPSHARE", true);

                            if (!TextUtils.isEmpty(baseResult.getData().getLogo())) {
                                SPUtils.getInstance().put("SHOPLOGO", "http://mini.image.market.example/" + baseResult.getData().getLogo());
                            }

                            if (!TextUtils.isEmpty(baseResult.getData().getStoreName())) {
                                SPUtils.getInstance().put("SHOPNAME", baseResult.getData().getStoreName());
                            }
                        } else {
                            SPUtils.getInstance().put("SHOPSHARE", false);
                        }
                    } else {
                        createStore();
                    }
                }
            });
    }

    /**
     * Fetches the dealer mini-code image and its flags. Preferences are written only when the code
     * is "0" and the image is non-empty, so a response without an image changes none of OPEN_SHOP,
     * ACTIVATION_SHOP or SHOPQRCODE.
     */
    private void createStore() {
        RxHttpUtils.getSInstance()
            .baseUrl("https://api.market.example/")
            .addHeaders(HeaderUtil.getHeader())
            .createSApi(MineOrderService.class)
            .getDealerMiniCodeImage()
            .compose(Transformer.switchSchedulers())
            .compose(bindToLifecycle())
            .subscribe(new CommonObserver<BaseResult<CreateShop>>() {
                @Override protected void onError(String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override protected void onSuccess(BaseResult<CreateShop> baseResult) {
                    if ("0".equals(baseResult.getErrMsg().getCode())) {
                        if (!TextUtils.isEmpty(baseResult.getData().getImage())) {
                            // Each flag is true only for the value 1; 0 or any other number stores
                            // false. For example, setting 1 and status 0 give OPEN_SHOP true and
                            // ACTIVATION_SHOP false.
                            if (1 == baseResult.getData().getSetting()) {
                                SPUtils.getInstance().put("OPEN_SHOP", true);
                            } else {
                                SPUtils.getInstance().put("OPEN_SHOP", false);
                            }

                            if (1 == baseResult.getData().getStatus()) {
                                SPUtils.getInstance().put("ACTIVATION_SHOP", true);
                            } else {
                                SPUtils.getInstance().put("ACTIVATION_SHOP", false);
                            }

                            // The response carries only a path, which is joined to the image host
                            // prefix before storing.
                            SPUtils.getInstance().put("SHOPQRCODE", "http://mini.image.market.example/" + baseResult.getData().getImage());
                        }
                    } else {
                        ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                    }
                }
            });
    }

    /**
     * Loads the drawer's brand groups. It is called once, from initAdapter. On success it triggers
     * loginHistory, so that request is sent only after the brands load with code "0".
     */
    protected void initData() {
        // Dismissed in onError and in onSuccess.
        mDialog.show();

        RxHttpUtils.getSInstance()
            .baseUrl("https://api.market.example/")
            .addHeaders(HeaderUtil.getHeader())
            .createSApi(HomeService.class)
            .getBroadcastBrands()
            .compose(Transformer.switchSchedulers())
            .compose(bindToLifecycle())
            .subscribe(new CommonObserver<BaseResult<BroadcastData>>() {
                @Override protected void onError(String msg) {
                    ToastUtils.showShort(msg);
                    mDialog.dismiss();
                }

                @Override protected void onSuccess(BaseResult<BroadcastData> baseResult) {
                    if ("0".equals(baseResult.getErrMsg().getCode())) {
                        // Each non-null group in the response is copied into its own list; a null
                        // group leaves its list empty.
                        mItems = new Items();

                        List<CommonBrand> hottingList = new ArrayList<>();
                        List<CommonBrand> newlyList = new ArrayList<>();
                        List<CommonBrand> recommendList = new ArrayList<>();
                        List<CommonBrand> saleList = new ArrayList<>();

                        if (baseResult.getData().get_$0() != null) {
                            for (CommonBrand item : baseResult.getData().get_$0()) {
                                hottingList.add(item);
                            }
                        }

                        if (baseResult.getData().get_$1() != null) {
                            for (CommonBrand item : baseResult.getData().get_$1()) {
                                newlyList.add(item);
                            }
                        }

                        if (baseResult.getData().get_$2() != null) {
                            for (CommonBrand item : baseResult.getData().get_$2()) {
                                recommendList.add(item);
                            }
                        }

                        if (baseResult.getData().get_$4() != null) {
                            for (CommonBrand item : baseResult.getData().get_$4()) {
                                saleList.add(item);
                            }
                        }

                        // The order of these checks sets the drawer's row order: SaleBrandList,
                        // HottingBrandList, NewlyBrandList, RecommendBrandList. Empty groups add
                        // no row. For example, sale, hot, new and recommended groups with 0, 3, 0
                        // and 2 entries produce two rows, HottingBrandList then
                        // RecommendBrandList.
                        if (saleList.size() > 0) {
                            mItems.add(new SaleBrandList(saleList));
                        }

                        if (hottingList.size() > 0) {
                            mItems.add(new HottingBrandList(hottingList));
                        }

                        if (newlyList.size() > 0) {
                            mItems.add(new NewlyBrandList(newlyList));
                        }

                        if (recommendList.size() > 0) {
                            mItems.add(new RecommendBrandList(recommendList));
                        }

                        //设置Items
                        mAdapter.setItems(mItems);

                        //通知数据发生改变
                        mAdapter.notifyDataSetChanged();

                        mDialog.dismiss();

                        loginHistory();
                    } else {
                        ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        mDialog.dismiss();
                    }
                }
            });
    }

    /**
     * Reports the login to the server through a separate host. Both callbacks are empty, so the
     * response is not used.
     */
    private void loginHistory() {
        RxHttpUtils.getSInstance()
            .baseUrl("https://m.api.market.example/")
            .addHeaders(HeaderUtil.getHeader())
            .createSApi(HomeService.class)
            .userLoginHistory()
            .compose(Transformer.switchSchedulers())
            .compose(bindToLifecycle())
            .subscribe(new CommonObserver<BaseCouponResult>() {
                @Override protected void onError(String msg) {

                }

                @Override protected void onSuccess(BaseCouponResult baseCouponResult) {
                }
            });
    }

    /**
     * Every branch follows one pattern. If the fragment is already in listFragment, it is shown
     * and the rest are hidden. Otherwise it is created if null, recorded in listFragment and added
     * to the container. contains(null) is false, so a tab never selected before goes to the create
     * branch.
     */
    private void tabCheckedChange() {
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:

                        if (listFragment.contains(mHomeFragment)) {
                            FragmentUtils.showHide(mHomeFragment, listFragment);
                        } else {
                            if (mHomeFragment == null) {
                                mHomeFragment = new HomeFragment();
                                listFragment.add(mHomeFragment);
                            }
                            FragmentUtils.add(getSupportFragmentManager(), mHomeFragment, R.id.contentContainer_main);
                        }

                        break;
                    case R.id.rb_serve:

                        if (listFragment.contains(mServeFragment)) {
                            FragmentUtils.showHide(mServeFragment, listFragment);
                        } else {
                            if (mServeFragment == null) {
                                mServeFragment = new ServeFragment();
                                listFragment.add(mServeFragment);
                            }
                            FragmentUtils.add(getSupportFragmentManager(), mServeFragment, R.id.contentContainer_main);
                        }

                        break;
                    case R.id.rb_shoppingcart:

                        if (listFragment.contains(mShoppingcartFragment)) {
                            FragmentUtils.showHide(mShoppingcartFragment, listFragment);
                        } else {
                            if (mShoppingcartFragment == null) {
                                mShoppingcartFragment = new ShoppingcartFragment();
                                listFragment.add(mShoppingcartFragment);
                            }
                            FragmentUtils.add(getSupportFragmentManager(), mShoppingcartFragment, R.id.contentContainer_main);
                        }

                        break;
                    case R.id.rb_mine:

                        // Among the tabs, only the mine tab is reported to click statistics,
                        // before its fragment is switched in.
                        MobclickAgentUtil.clickStatistics(MainActivity.this, "My_page");

                        if (listFragment.contains(mMineFragment)) {
                            FragmentUtils.showHide(mMineFragment, listFragment);
                        } else {
                            if (mMineFragment == null) {
                                mMineFragment = new MineFragment();
                                listFragment.add(mMineFragment);
                            }
                            FragmentUtils.add(getSupportFragmentManager(), mMineFragment, R.id.contentContainer_main);
                        }

                        break;
                }
            }
        });
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Adds home directly, without showHide; it is the first fragment, so nothing else needs
        // hiding.
        mHomeFragment = new HomeFragment();
        FragmentUtils.add(getSupportFragmentManager(), mHomeFragment, R.id.contentContainer_main);
        listFragment.add(mHomeFragment);
    }

    /**
     * Refreshes the cart badge from the cart list and republishes the counts. It runs on the main
     * thread whenever a ShoppingcartCountEvent is posted, and once at start from onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShoppingcartCountEvent event) {
        RxHttpUtils.getSInstance()
            .baseUrl("https://api.market.example/")
            .addHeaders(HeaderUtil.getHeader())
            .createSApi(ShoppingCartService.class)
            .getCartsByDealerId()
            .compose(Transformer.switchSchedulers(mDialog))
            .compose(bindToLifecycle())
            .subscribe(new CommonObserver<BaseResult<List<ShoppingCartProduct>>>(mDialog) {
                @Override protected void onError(String msg) {
                    ToastUtils.showShort(msg);

                    mDialog.dismiss();
                }

                @Override protected void onSuccess(BaseResult<List<ShoppingCartProduct>> baseResult) {
                    if ("0".equals(baseResult.getErrMsg().getCode())) {
                        if (baseResult.getData() != null && baseResult.getData().size() > 0) {
                            // jiesuan counts the products whose getAvailable() is 0 and becomes
                            // the badge number, while the second event value is the full list
                            // size. For example, 5 products with 2 of them at 0 give badge "2" and
                            // DetailShoppingCartCountEvent("2", "5").
                            int jiesuan = 0;

                            for (ShoppingCartProduct temp : baseResult.getData()) {
                                if (temp.getAvailable() == 0) {
                                    jiesuan++;
                                }
                            }
                            // With no such products, the badge is hidden rather than showing 0,
                            // and HideShoppingcartPayEvent is posted as well.
                            if (jiesuan == 0) {
                                tvShoppingcartBadge.setVisibility(View.INVISIBLE);

                                // Posted sticky, so screens that register later still receive the
                                // latest counts.
                                EventBus.getDefault().postSticky(new DetailShoppingCartCountEvent("0", baseResult.getData().size() + ""));

                                EventBus.getDefault().post(new HideShoppingcartPayEvent());
                            } else {
                                tvShoppingcartBadge.setVisibility(View.VISIBLE);
                                tvShoppingcartBadge.setText(jiesuan + "");

                                EventBus.getDefault().postSticky(new DetailShoppingCartCountEvent(jiesuan + "", baseResult.getData().size() + ""));
                            }
                        } else {
                            // An empty or null list reports "0" for the first count. The ternary
                            // below avoids calling size() on a null list.
                            tvShoppingcartBadge.setVisibility(View.INVISIBLE);

                            EventBus.getDefault().postSticky(new DetailShoppingCartCountEvent("0",
                                baseResult.getData() == null ? "0" : baseResult.getData().size() + ""));

                            EventBus.getDefault().post(new HideShoppingcartPayEvent());
                        }
                    } else {
                        ToastUtils.showShort(baseResult.getErrMsg().getMsg());

                        // These three codes end the session: the same seven keys as in onCreate
                        // are cleared and the app restarts at login. Other non-zero codes only
                        // show the message.
                        if ("6".equals(baseResult.getErrMsg().getCode())
                            || "G00005".equals(baseResult.getErrMsg().getCode())
                            || "401".equals(baseResult.getErrMsg().getCode())) {
                            SPUtils.getInstance().remove("device_token_status");
                            SPUtils.getInstance().remove("USERID");
                            SPUtils.getInstance().remove("MOBILE");
                            SPUtils.getInstance().remove("DELERCODE");
                            SPUtils.getInstance().remove("ISLOGIN");
                            SPUtils.getInstance().remove("DELERTYPE");
                            SPUtils.getInstance().remove("KWX");
                            ActivityUtils.finishAllActivities();
                            ActivityUtils.startActivity(new Intent().setClass(MainActivity.this, LoginActivity.class));
                        }
                    }
                }
            });
    }

    /**
     * Registration sits in onStart, which runs again each time the activity returns to the
     * foreground. EventBus throws when an already registered subscriber registers again, and the
     * catch absorbs that, leaving one registration until onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer; otherwise two presses within 2000 ms exit. For example, a
     * press at t=10000 shows the toast and stores 10000. A press at 11500 passes, since 12000 >
     * 11500, and finishes all activities. A press at 12500 instead shows the toast again and
     * restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (dlMain.isDrawerOpen(llMainDrawer)) {
            dlMain.closeDrawer(llMainDrawer);
        } else if (sayBackPress + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            ActivityUtils.finishAllActivities(true);
        } else {
            ToastUtils.showShort(R.string.againBackPressExitApp);
            sayBackPress = System.currentTimeMillis();
        }
    }

    /**
     * Sticky, so an event posted before this activity registers is still delivered when it
     * registers in onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSeeBrandListEvent(SeeBrandListEvent event) {
        //打开侧边栏
        dlMain.openDrawer(llMainDrawer);

        //清除sticky事件
        SeeBrandListEvent stickyEvent = EventBus.getDefault().getStickyEvent(SeeBrandListEvent.class);
        // Removing the sticky event stops it from reopening the drawer on the next registration.
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoServePageEvent(OpenServePageEvent event) {
        // Checking the radio button fires the tab listener, which shows the serve fragment.
        // MineOrderActivity is then closed, so this screen ends up on top.
        rgGroup.check(R.id.rb_serve);

        //关闭订单页面
        ActivityUtils.finishActivity(MineOrderActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoServePageEvent(UseCouponEvent event) {
        // Switches to the home tab through the same listener path.
        rgGroup.check(R.id.rb_home);
    }

    /**
     * Sticky, so an OpenDrawerEvent posted before registration still opens the drawer once this
     * activity registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDrawSlideEvent(OpenDrawerEvent event) {
        //打开侧边栏
        dlMain.openDrawer(llMainDrawer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call made in onStart.
        EventBus.getDefault().unregister(this);
    }
}
