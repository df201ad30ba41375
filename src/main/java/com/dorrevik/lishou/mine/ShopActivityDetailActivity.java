/*
 * Shows one shop activity: a header with its name, logo and timing, three tabs of its products by
 * state, and a list that can switch into a batch mode for topping, changing status or deleting the
 * chosen products. Every load goes through getActivityData, which fetches the activity detail for
 * the intent's UID extra and then chains into getProducts for the current tab, search text and
 * selection mode. The shared uids list holds the ids picked for batch actions. It is filled by
 * select-all loads and by per-row events, and emptied on tab changes and on any load that is not
 * select-all. EventBus events, received only between onStart and onStop, drive row selection,
 * reloads, the select-all checkbox and building a share image of a product.
 */
package com.dorrevik.lishou.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.ActivityProductViewBinder;
import com.dorrevik.lishou.mine.entity.ActivityDetail;
import com.dorrevik.lishou.mine.entity.ActivityProduct;
import com.dorrevik.lishou.mine.entity.RequestBatchChangeStatus;
import com.dorrevik.lishou.mine.entity.Store;
import com.dorrevik.lishou.mine.event.AllShopProductSelectEvent;
import com.dorrevik.lishou.mine.event.ProductSelectedEvent;
import com.dorrevik.lishou.mine.event.RefreshShopProductEvent;
import com.dorrevik.lishou.mine.event.ShareShopSettingProductEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopActivityDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.abl_serve)
    AppBarLayout ablServe;
    @BindView(R.id.iv_shop_activity_logo)
    ImageView ivShopActivityLogo;
    @BindView(R.id.tv_shop_activity_name)
    TextView tvShopActivityName;
    @BindView(R.id.tv_shop_activity_time_tip_one)
    TextView tvShopActivityTimeTipOne;
    @BindView(R.id.tv_shop_activity_remaining_time)
    TextView tvShopActivityRemainingTime;
    @BindView(R.id.tv_shop_activity_time_tip_two)
    TextView tvShopActivityTimeTipTwo;
    @BindView(R.id.tv_shop_activity_over_time)
    TextView tvShopActivityOverTime;
    @BindView(R.id.et_search_activity_product)
    EditText etSearchActivityProduct;
    @BindView(R.id.iv_search_order_close)
    ImageView ivSearchOrderClose;
    @BindView(R.id.tl_shop_activity)
    TabLayout tlShopActivity;
    @BindView(R.id.ll_float_option)
    LinearLayout llFloatOption;
    @BindView(R.id.cb_activity_product)
    CheckBox cbActivityProduct;
    @BindView(R.id.tv_activity_product_topping)
    TextView tvActivityProductTopping;
    @BindView(R.id.tv_activity_product_obtained)
    TextView tvActivityProductObtained;
    @BindView(R.id.rv_activity_product)
    RecyclerView rvActivityProduct;
    @BindView(R.id.srl_shop_activity_detail)
    SmartRefreshLayout srlShopActivityDetail;

    /**
     * This group and the views bound below it are filled only by the share event handler, which
     * then renders llShareProduct into the bitmap that gets shared.
     */
    @BindView(R.id.ll_share_product)
    LinearLayout llShareProduct;
    @BindView(R.id.iv_share_product_shop_logo)
    CircleImageView ivShareProductShopLogo;
    @BindView(R.id.iv_share_product_shop_qr_code)
    CircleImageView ivShareProductShopQrCode;
    @BindView(R.id.tv_share_product_shop_name)
    TextView tvShareProductShopName;
    @BindView(R.id.tv_share_product_product_name)
    TextView tvShareProductProductName;
    @BindView(R.id.tv_share_product_price)
    TextView tvShareProductPrice;
    @BindView(R.id.tv_share_product_market_price)
    TextView tvShareProductMarketPrice;
    @BindView(R.id.iv_share_product)
    ImageView ivShareProduct;

    /**
     * Rebuilt as a fresh list on each successful product load and handed to the adapter. It holds
     * either ActivityProduct rows or a single NoDataItem.
     */
    private Items mItems;
    /**
     * NoDataItem is registered once in onCreate, while the ActivityProduct binder is registered
     * again on every load.
     */
    private MultiTypeAdapter mAdapter;

    /**
     * Tab index kept as a string, "0", "1" or "2", because it is passed unchanged both to the
     * product query and to the row binder. Reloads that do not switch tabs reuse it, so it must be
     * updated whenever the selected tab changes.
     */
    private String currentPosition = "0";

    /**
     * Ids of products chosen for the next batch action. Being a list, it can hold the same id more
     * than once, and remove drops only the first match. Select-all loads add every listed
     * product's id; row events add or remove one id at a time.
     */
    private List<String> uids = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_activity_detail;
    }

    /**
     * Only empties the field. The text watcher then hides this button, and no reload happens until
     * the user searches, refreshes or switches tabs.
     */
    @OnClick(R.id.iv_search_order_close)
    void ivSearchOrderCloseOnClick() {
        etSearchActivityProduct.setText("");
    }

    /**
     * The checkbox has already toggled when this runs, so isChecked gives the new state. Both
     * branches empty uids first. A checked box then reloads with allSelet true, so getProducts
     * marks every returned row selected and collects one id per row. An unchecked box reloads with
     * nothing selected. The last argument keeps the selection controls shown in both cases.
     */
    @OnClick(R.id.cb_activity_product)
    void cbActivityProductOnClick() {
        if (!cbActivityProduct.isChecked()) {
            uids.clear();
            getActivityData(false, etSearchActivityProduct.getText().toString().trim(),
                    currentPosition, true);
        } else {
            uids.clear();
            getActivityData(true, etSearchActivityProduct.getText().toString().trim(),
                    currentPosition, true);
        }
    }

    /**
     * Sets the toolbar colours and turns the subtitle into a toggle between batch mode and normal
     * mode. The subtitle's current text is the only record of which mode is active.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getSubTitle().setTextColor(ContextCompat.getColor(this, R.color.selected));
        getSubTitle().setText("批量管理");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any select-all state is dropped on either toggle, and both branches reload with
                // allSelet false, so entering or leaving batch mode starts with an empty
                // selection. setChecked does not run the checkbox's click handler, so it starts no
                // extra load.
                cbActivityProduct.setChecked(false);
                // The text "批量管理" means normal mode: switch to "完成", show the floating action bar
                // and reload with selection controls visible. Any other text leaves batch mode,
                // hides the bar and reloads without controls.
                if ("批量管理".equals(getSubTitle().getText().toString().trim())) {
                    getSubTitle().setText("完成");
                    llFloatOption.setVisibility(View.VISIBLE);
                    getActivityData(false, etSearchActivityProduct.getText().toString().trim(),
                            currentPosition, true);
                } else {
                    getSubTitle().setText("批量管理");
                    llFloatOption.setVisibility(View.GONE);
                    getActivityData(false, etSearchActivityProduct.getText().toString().trim(),
                            currentPosition, false);
                }
            }
        });
    }

    /**
     * Views are bound before anything touches them. The adapter is set up with the empty-state
     * binder, and the first load starts for tab "0" with no search and no selection. That load's
     * response handler writes to the tabs, so it relies on initTab having added them by the time
     * the response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvActivityProduct.setAdapter(mAdapter);
        rvActivityProduct.setLayoutManager(new LinearLayoutManager(this));

        getActivityData(false, "", "0", false);

        initToolbar();

        addSearchInputListener();

        initTab();

        initRefresh();
    }

    /**
     * A search runs only from the keyboard's search action. Typing only toggles the clear button.
     */
    private void addSearchInputListener() {
        etSearchActivityProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query is rejected with a toast instead of reloading. To see the
                    // unfiltered list again, the user clears the field and then refreshes or
                    // switches tabs.
                    if (TextUtils.isEmpty(etSearchActivityProduct.getText().toString().trim())) {
                        ToastUtils.showShort(R.string.pleaseInputSearchData);
                    } else {
                        getActivityData(false, etSearchActivityProduct.getText().toString().trim(), currentPosition, false);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });
        etSearchActivityProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keyed on the final text, so both typing and the programmatic clear update the close
            // button.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    ivSearchOrderClose.setVisibility(View.GONE);
                } else {
                    ivSearchOrderClose.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The three tabs are added before addTabListener runs. TabLayout selects the first tab it is
     * given, but at that point no listener exists, so that selection does not repeat the load
     * already started in onCreate.
     */
    private void initTab() {
        tlShopActivity.addTab(tlShopActivity.newTab().setText("特卖"));
        tlShopActivity.addTab(tlShopActivity.newTab().setText("下架"));
        tlShopActivity.addTab(tlShopActivity.newTab().setText("售罄"));

        tlShopActivity.setTabIndicatorFullWidth(false);

        addTabListener();

        // These listeners and the labels below repeat tab 0's setup from the tab listener, because
        // the initial selection never reaches that listener.
        tvActivityProductTopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProductTop(uids, true);
            }
        });
        tvActivityProductObtained.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchChangeStatus(uids, 1);
            }
        });
        getSubTitle().setText("批量管理");
        llFloatOption.setVisibility(View.GONE);
        tvActivityProductTopping.setVisibility(View.VISIBLE);
        tvActivityProductTopping.setText("置顶");
        tvActivityProductObtained.setText("下架");
        currentPosition = "0";
    }

    /**
     * Pull-to-refresh reloads the current tab with the current search text, with selection
     * controls off. finishRefresh is called right away, so the spinner closes before the network
     * calls complete, and the dialog from getActivityData covers the wait. Load-more is off; each
     * load replaces the whole list.
     */
    protected void initRefresh() {
        srlShopActivityDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getActivityData(false, etSearchActivityProduct.getText().toString().trim(),
                        currentPosition, false);
                refreshLayout.finishRefresh();
            }
        });
        srlShopActivityDetail.setEnableLoadMore(false);
    }

    /**
     * Each tab returns to normal mode, rebinds the two action buttons for that tab, reloads with
     * an empty search and stores the new position. The position is passed to getActivityData
     * explicitly, so assigning currentPosition after the call only affects later reloads.
     */
    private void addTabListener() {
        tlShopActivity.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Ids picked on the previous tab are dropped so they are not sent to this tab's
                // batch actions.
                uids.clear();
                switch (tab.getPosition()) {
                    case 0:
                        getSubTitle().setText("批量管理");
                        llFloatOption.setVisibility(View.GONE);
                        tvActivityProductTopping.setVisibility(View.VISIBLE);
                        tvActivityProductTopping.setText("置顶");
                        tvActivityProductObtained.setText("下架");

                        tvActivityProductTopping.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setProductTop(uids, true);
                            }
                        });
                        tvActivityProductObtained.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tab 0's second button sends status 1 to batchChangeStatus. Tab 1
                                // binds the same button to status 0, so the status sent depends on
                                // the tab, not on the label text.
                                batchChangeStatus(uids, 1);
                            }
                        });
                        // The search field's text is not used here, so switching tabs lists all of
                        // that tab's products even if a query is still in the field.
                        getActivityData(false, "", "0", false);
                        currentPosition = "0";
                        break;
                    case 1:
                        getSubTitle().setText("批量管理");
                        llFloatOption.setVisibility(View.GONE);
                        tvActivityProductTopping.setVisibility(View.VISIBLE);
                        tvActivityProductTopping.setText("置顶");
                        tvActivityProductObtained.setText("上架");

                        tvActivityProductTopping.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setProductTop(uids, true);
                            }
                        });
                        tvActivityProductObtained.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                batchChangeStatus(uids, 0);
                            }
                        });
                        getActivityData(false, "", "1", false);
                        currentPosition = "1";
                        break;
                    case 2:
                        getSubTitle().setText("批量管理");
                        llFloatOption.setVisibility(View.GONE);
                        // The third tab has no top action. The button is hidden and its text
                        // cleared, but its previous click listener stays attached until tab 0 or 1
                        // rebinds it.
                        tvActivityProductTopping.setVisibility(View.GONE);
                        tvActivityProductTopping.setText("");
                        tvActivityProductObtained.setText("删除");
                        tvActivityProductObtained.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On this tab the second button deletes instead of changing
                                // status; deleteProducts returns to normal mode and reloads only
                                // on success.
                                deleteProducts(uids);
                            }
                        });
                        getActivityData(false, "", "2", false);
                        currentPosition = "2";
                        break;
                    default:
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

    /**
     * Leaves batch mode first, even when nothing is selected, then sends the selected ids with the
     * top flag; every call here passes true. On code "0" the current tab is reloaded with allSelet
     * false, which empties uids in getProducts. A failing code or a transport error only shows a
     * toast and leaves uids as they were.
     */
    private void setProductTop(List<String> uids, boolean isTop) {
        llFloatOption.setVisibility(View.GONE);
        getSubTitle().setText("批量管理");
        // An empty selection stops here with a toast and sends no request. The float bar has
        // already been hidden and the subtitle reset.
        if (uids.size() <= 0) {
            ToastUtils.showShort(R.string.pleaseSelectProduct);
            return;
        }

        // Every request in this class uses the same chain: headers from HeaderUtil, the
        // MineOrderService API, scheduler switching, then bindToLifecycle so the subscription ends
        // with the activity's lifecycle.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .batchChangeTop(isTop, uids)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        // Success is signalled by the code string "0" inside the result's
                        // error-message object. Any other code shows the server's message instead
                        // of reloading.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            getActivityData(false, etSearchActivityProduct.getText().toString().trim(),
                                    currentPosition, false);
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Unlike the other batch calls, which pass the id list directly, this one wraps uids and the
     * status in one request body. Otherwise it follows setProductTop: leave batch mode, refuse an
     * empty selection, reload on code "0".
     */
    private void batchChangeStatus(List<String> uids, int status) {
        llFloatOption.setVisibility(View.GONE);
        getSubTitle().setText("批量管理");
        if (uids.size() <= 0) {
            ToastUtils.showShort(R.string.pleaseSelectProduct);
            return;
        }

        RequestBatchChangeStatus requestBatchChangeStatus = new RequestBatchChangeStatus();
        requestBatchChangeStatus.setIds(uids);
        requestBatchChangeStatus.setStatus(status);

        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .batchChangeStatus(requestBatchChangeStatus)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            getActivityData(false, etSearchActivityProduct.getText().toString().trim(),
                                    currentPosition, false);
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Used only from the third tab. Sends the selected ids for deletion and, on code "0", reloads
     * that tab, which also refreshes the tab counts.
     */
    private void deleteProducts(List<String> uids) {
        llFloatOption.setVisibility(View.GONE);
        getSubTitle().setText("批量管理");
        if (uids.size() <= 0) {
            ToastUtils.showShort(R.string.pleaseSelectProduct);
            return;
        }

        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .deleteShopProducts(uids)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            getActivityData(false, etSearchActivityProduct.getText().toString().trim(),
                                    currentPosition, false);
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Central loader behind every reload. allSelet asks getProducts to mark every row selected and
     * collect all ids. searchName and position filter the product query, and isSelecteShow decides
     * whether rows show selection controls. It fetches the activity detail, fills the header and
     * tab titles, then starts the product request. The dialog shown here stays up until
     * getProducts finishes or either request fails.
     */
    private void getActivityData(final boolean allSelet, final String searchName,
                                 final String position, final boolean isSelecteShow) {
        mDialog.show();
        mAdapter.getItems().clear();
        // A new binder is registered on each call so rows are built with this call's isSelecteShow
        // and position.
        mAdapter.register(ActivityProduct.class, new ActivityProductViewBinder(isSelecteShow, position));

        // The detail is always fetched for the UID intent extra, so every reload refers to the
        // same activity.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getShopActivityDetail(getIntent().getStringExtra("UID"))
                .compose(Transformer.<BaseResult<ActivityDetail>>switchSchedulers())
                .compose(this.<BaseResult<ActivityDetail>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<ActivityDetail>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        mDialog.dismiss();
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<ActivityDetail> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            getToolbarTitle().setText(result.getData().getActivityName());

                            GlideUtil.loadCustRoundCircleImage(ShopActivityDetailActivity.this,
                                    "http://image.shop.example/" +
                                            result.getData().getActivityImage(),
                                    ivShopActivityLogo,
                                    RoundedCornersTransformation.CornerType.ALL);
                            if (!TextUtils.isEmpty(result.getData().getActivityName())) {
                                tvShopActivityName.setText(result.getData().getActivityName());
                            }
                            // The header timing follows the STATUS intent extra, not the fetched
                            // detail. The extra must be present, because a switch on a null String
                            // throws a NullPointerException. Unknown values hide all four timing
                            // views, the same as "-1".
                            switch (getIntent().getStringExtra("STATUS")) {
                                case "-1":
                                    tvShopActivityTimeTipOne.setVisibility(View.GONE);
                                    tvShopActivityTimeTipTwo.setVisibility(View.GONE);
                                    tvShopActivityRemainingTime.setVisibility(View.GONE);
                                    tvShopActivityOverTime.setVisibility(View.GONE);
                                    break;
                                case "0":
                                    tvShopActivityTimeTipOne.setVisibility(View.GONE);
                                    tvShopActivityTimeTipTwo.setVisibility(View.GONE);
                                    tvShopActivityRemainingTime.setVisibility(View.GONE);
                                    tvShopActivityOverTime.setVisibility(View.VISIBLE);
                                    // doneTime is read as yyyy-MM-dd HH:mm:ss, 19 characters.
                                    // substring(5, 16) drops the year with its dash and the
                                    // trailing seconds, leaving MM-dd HH:mm before the suffix. A
                                    // string shorter than eight characters makes substring throw.
                                    tvShopActivityOverTime.setText(result.getData().getDoneTime().
                                            substring(5, result.getData().getDoneTime().length() - 3) + "开始");
                                    break;
                                case "1":
                                    tvShopActivityTimeTipOne.setVisibility(View.VISIBLE);
                                    tvShopActivityTimeTipTwo.setVisibility(View.VISIBLE);
                                    tvShopActivityRemainingTime.setVisibility(View.VISIBLE);
                                    tvShopActivityOverTime.setVisibility(View.VISIBLE);
                                    // TimeUtils parses doneTime with the same pattern and returns
                                    // the span to now in the day unit, truncated to a whole
                                    // number. The number is shown bare between the two tip labels.
                                    tvShopActivityRemainingTime.setText("" +
                                            TimeUtils.getTimeSpanByNow(result.getData().getDoneTime(),
                                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
                                                    TimeConstants.DAY));
                                    tvShopActivityOverTime.setText(result.getData().getDoneTime().
                                            substring(5, result.getData().getDoneTime().length() - 3) + "结束");
                                    break;
                                case "2":
                                    tvShopActivityTimeTipOne.setVisibility(View.GONE);
                                    tvShopActivityTimeTipTwo.setVisibility(View.GONE);
                                    // Only the text is set here. The remaining-time view keeps
                                    // whatever visibility an earlier load or the layout gave it.
                                    tvShopActivityRemainingTime.setText("特卖中");
                                    tvShopActivityOverTime.setVisibility(View.GONE);
                                    break;
                                default:
                                    tvShopActivityTimeTipOne.setVisibility(View.GONE);
                                    tvShopActivityTimeTipTwo.setVisibility(View.GONE);
                                    tvShopActivityRemainingTime.setVisibility(View.GONE);
                                    tvShopActivityOverTime.setVisibility(View.GONE);
                                    break;
                            }

                            // The product request starts only after the detail succeeds. It uses
                            // the uid returned in the detail and passes this load's flags through
                            // unchanged.
                            getProducts(result.getData().getUid(), searchName, position,
                                    allSelet, isSelecteShow);

                            // Tab titles are rewritten on every successful load. A non-zero count
                            // is appended in 【】 brackets: a hot count of 3 gives 热卖【3】, while zero
                            // leaves the bare title. The first tab's initial title from initTab is
                            // replaced by 热卖 here.
                            if (result.getData().getHotCount() != 0) {
                                tlShopActivity.getTabAt(0).setText("热卖【" + result.getData().getHotCount() + "】");
                            } else {
                                tlShopActivity.getTabAt(0).setText("热卖");
                            }
                            if (result.getData().getDownCount() != 0) {
                                tlShopActivity.getTabAt(1).setText("下架【" + result.getData().getDownCount() + "】");
                            } else {
                                tlShopActivity.getTabAt(1).setText("下架");
                            }
                            if (result.getData().getDoneCount() != 0) {
                                tlShopActivity.getTabAt(2).setText("售罄【" + result.getData().getDoneCount() + "】");
                            } else {
                                tlShopActivity.getTabAt(2).setText("售罄");
                            }
                        } else {
                            // A non-"0" detail code ends the load here and getProducts never runs,
                            // so the dialog must be dismissed on this branch.
                            mDialog.dismiss();
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Second stage of every load. On success it builds a fresh item list and dismisses the dialog.
     * On a non-"0" code the dialog is also closed, but the adapter is given no new list.
     */
    private void getProducts(String uid, String searchName, String position,
                             final boolean allSelet, final boolean isSelecteShow) {
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getShopActivityProducts(uid, searchName, position)
                .compose(Transformer.<BaseResult<List<ActivityProduct>>>switchSchedulers())
                .compose(this.<BaseResult<List<ActivityProduct>>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<ActivityProduct>>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        mDialog.dismiss();
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<List<ActivityProduct>> result) {
                        mDialog.dismiss();
                        if ("0".equals(result.getErrMsg().getCode())) {
                            mItems = new Items();
                            // Only a select-all load keeps uids; any other load empties the
                            // selection before the rows are rebuilt. The checkbox click empties
                            // uids before a select-all load, so the loop then fills it with one id
                            // per listed row.
                            if (!allSelet) {
                                uids.clear();
                            }
                            // A null or empty list hides the subtitle, so batch mode cannot be
                            // entered with nothing to manage, and a single NoDataItem row is shown
                            // instead.
                            if (result.getData() != null && result.getData().size() > 0) {
                                getSubTitle().setVisibility(View.VISIBLE);
                                for (ActivityProduct activityProduct : result.getData()) {
                                    // Every product's selected flag is forced to match allSelet.
                                    // With allSelet false, uids was already emptied before the
                                    // loop, so remove finds nothing to drop.
                                    if (allSelet) {
                                        activityProduct.setSelected(true);
                                    } else {
                                        activityProduct.setSelected(false);
                                    }
                                    if (allSelet) {
                                        uids.add(activityProduct.getUid());
                                    } else {
                                        uids.remove(activityProduct.getUid());
                                    }
                                    mItems.add(activityProduct);
                                }
                            } else {
                                getSubTitle().setVisibility(View.GONE);
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            // The whole list is replaced and redrawn on each load; rows are never
                            // updated one by one.
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Keeps uids in step with single-row toggles posted from the list. Removing drops only the
     * first matching id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductSelectedEvent productSelectedEvent) {
        if (productSelectedEvent.isSelected()) {
            uids.add(productSelectedEvent.getUid());
        } else {
            uids.remove(productSelectedEvent.getUid());
        }
    }

    /**
     * Reloads the current tab with the current search text, with selection controls off and the
     * selection emptied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshShopProductEvent refreshShopProductEvent) {
        getActivityData(false, etSearchActivityProduct.getText().toString().trim(),
                currentPosition, false);
    }

    /**
     * Mirrors the all-selected state reported by the list onto the checkbox. setChecked does not
     * run the checkbox's click handler, so this starts no reload and leaves uids alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllShopProductSelectEvent allShopProductSelectEvent) {
        if (allShopProductSelectEvent.isAllSelected()) {
            cbActivityProduct.setChecked(true);
        } else {
            cbActivityProduct.setChecked(false);
        }
    }

    /**
     * Builds and shares an image card for the product carried by the event. It first fetches the
     * store and requires its name, announcement, wx and mobile to be non-empty. It then fills the
     * share layout with the store logo, the store image, the product image and prices, and after a
     * delay renders that layout for ShareUtil. Every branch that does not reach the delayed task
     * dismisses the dialog itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ShareShopSettingProductEvent shareShopSettingProductEvent) {
        mDialog.show();

        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getStore()
                .compose(Transformer.<BaseResult<Store>>switchSchedulers())
                .compose(this.<BaseResult<Store>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<Store>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        mDialog.dismiss();
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<Store> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            if (result.getData() != null) {
                                // If any of these four fields is empty, the share stops with a
                                // toast asking for the shop data to be completed. The logo and
                                // image fields are not part of this check.
                                if (!TextUtils.isEmpty(result.getData().getStoreName()) &&
                                        !TextUtils.isEmpty(result.getData().getAnnouncement()) &&
                                        !TextUtils.isEmpty(result.getData().getWx()) &&
                                        !TextUtils.isEmpty(result.getData().getMobile())) {
                                    GlideUtil.loadImageSize(ShopActivityDetailActivity.this,
                                            "http://mini.image.shop.example/" +
                                                    result.getData().getLogo(),
                                            ivShareProductShopLogo, 150, 150);

                                    GlideUtil.loadImageSize(ShopActivityDetailActivity.this,
                                            "http://mini.image.shop.example/" +
                                                    result.getData().getImage(),
                                            ivShareProductShopQrCode, 150, 150);

                                    GlideUtil.loadImageSize(ShopActivityDetailActivity.this,
                                            "http://image.shop.example/" +
                                                    shareShopSettingProductEvent.getActivityProduct().getImage(),
                                            ivShareProduct, 500, 500);

                                    // An empty product name leaves the view showing whatever text
                                    // it held before.
                                    if (!TextUtils.isEmpty(shareShopSettingProductEvent.getActivityProduct().getCommodityName())) {
                                        tvShareProductProductName.setText(shareShopSettingProductEvent.getActivityProduct().getCommodityName());
                                    }

                                    // The store name already passed the non-empty check above, so
                                    // this branch is always taken here.
                                    if (!TextUtils.isEmpty(result.getData().getStoreName())) {
                                        tvShareProductShopName.setText(result.getData().getStoreName());
                                    }

                                    // The parentheses make the sell price and purchase fee combine
                                    // before being appended to the ￥ sign; with int getters of 10
                                    // and 2 this shows ￥12.
                                    tvShareProductPrice.setText("￥" + (shareShopSettingProductEvent.getActivityProduct().getSellPrice() +
                                            shareShopSettingProductEvent.getActivityProduct().getPurchaseFee()));
                                    tvShareProductMarketPrice.setText("市场价 ￥" + shareShopSettingProductEvent.getActivityProduct().getSalePrice());

                                    // 延迟生成分享卡片图片并分享
                                    Handler handler = new Handler();
                                    // The 300 ms wait gives the image loads and text changes time
                                    // to reach the layout before it is captured. The delay is
                                    // fixed, so an image still loading at that point is captured
                                    // without its content.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            mDialog.dismiss();
                                            // The bitmap is drawn from llShareProduct as it stands
                                            // at that moment. It is passed to ShareUtil together
                                            // with an empty StringBuffer.
                                            Bitmap mBitmap = ImageUtils.view2Bitmap(llShareProduct);
                                            ShareUtil.shareActivity(ShopActivityDetailActivity.this,
                                                    mBitmap, new StringBuffer());
                                        }
                                    }, 300);
                                } else {
                                    mDialog.dismiss();
                                    ToastUtils.showShort(R.string.pleaseCompleteShopData);
                                }
                            } else {
                                mDialog.dismiss();
                            }
                        } else {
                            mDialog.dismiss();
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Registering here and unregistering in onStop means the four subscribers receive events only
     * while the activity is started. Events posted while it is stopped are not delivered to it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Must pair with the register in onStart. EventBus throws when an object that is already
     * registered is registered again, so skipping this would make the next onStart fail.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
