/*
 * Searches orders by a typed keyword and shows the matches in a list. Pressing the keyboard's
 * search action sends the trimmed text to initData, which queries the order service and then
 * replaces the list with one row per returned order, or with a single no-data row. A text watcher
 * keeps the clear icon in step with the field, and the cancel label closes the screen. While
 * started, the screen listens for MineOrderPayEvent; when one arrives it closes itself and reposts
 * the event as sticky.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.MineOrderViewBinder;
import com.dorrevik.lishou.mine.entity.MineOrderData;
import com.dorrevik.lishou.mine.entity.MineOrderItem;
import com.dorrevik.lishou.mine.event.MineOrderPayEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索订单
 */
public class SearchOrderActivity extends BaseAppCompatActivity {


    @BindView(R.id.et_search_order)
    EditText etSearchOrder;
    @BindView(R.id.iv_search_order_close)
    ImageView ivSearchOrderClose;
    @BindView(R.id.tv_search_order_cancel)
    TextView tvSearchOrderCancel;
    @BindView(R.id.tb_shopping_cart)
    Toolbar tbShoppingCart;
    @BindView(R.id.rv_search_order)
    RecyclerView rvSearchOrder;

    /**
     * Backs rvSearchOrder; every item class put into mItems must first be registered on it in
     * initAdapter.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Rebuilt from scratch on each successful search, so earlier results are dropped rather than
     * appended.
     */
    private Items mItems;


    @OnClick(R.id.iv_search_order_close)
    void ivSearchOrderCloseOnClick() {
        // Emptying the field also fires afterTextChanged, which hides this icon again.
        etSearchOrder.setText("");
    }

    @OnClick(R.id.tv_search_order_cancel)
    void tvSearchOrderCancelOnClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the click methods; the two calls below read those
        // fields, so they must run after it.
        ButterKnife.bind(this);

        addSearchInputListener();

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(MineOrderItem.class, new MineOrderViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvSearchOrder.setAdapter(mAdapter);
        rvSearchOrder.setLayoutManager(new LinearLayoutManager(this));
    }


    private void addSearchInputListener() {
        etSearchOrder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions, such as done or next, are ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty: "  " trims to "", so a toast is shown
                    // instead of a request being sent.
                    if (TextUtils.isEmpty(etSearchOrder.getText().toString().trim())) {
                        ToastUtils.showShort(R.string.pleaseInputSearchData);
                    } else {
                        initData(etSearchOrder.getText().toString().trim());
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });
        etSearchOrder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text, including text set from
                // code.
                if (TextUtils.isEmpty(s)) {
                    ivSearchOrderClose.setVisibility(View.GONE);
                } else {
                    ivSearchOrderClose.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void initData(String input) {

        // The dialog closes in onError and whenever onSuccess receives a response.
        mDialog.show();
        // Only the last service argument, the trimmed keyword, changes between searches; the
        // others are fixed.
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .searchOrdersByDealerId(null, "1", "16", input)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<MineOrderData>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<MineOrderData> response) {
                        if ("0".equals(response.getErrMsg().getCode())) {
                            mDialog.dismiss();
                            mItems = new Items();
                            // A null payload, a null list or an empty list all fall through to a
                            // single NoDataItem row.
                            if (response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                                for (MineOrderItem orderItem : response.getData().getData()
                                ) {
                                    mItems.add(orderItem);
                                }
                            } else {
                                mItems.add(new NoDataItem("暂无数据"));
                            }

                            // The adapter gets the fresh list and a full refresh; the keyboard is
                            // hidden only after a search that returned code "0".
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                            KeyboardUtils.hideSoftInput(SearchOrderActivity.this);
                        } else {
                            mDialog.dismiss();
                            ToastUtils.showShort(response.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_order;
    }

    /** 付款 on a result: the order list beneath, which pays, takes the event when it is back on screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineOrderPayEvent event) {
        // Posting the event below from the main thread delivers it straight back to this
        // still-registered subscriber; the isFinishing check makes that second call do nothing, so
        // the repost cannot loop.
        if (!isFinishing()) {
            finish();
            // Because it is sticky, EventBus keeps the event and hands it to any subscriber for
            // this type that registers afterwards.
            EventBus.getDefault().postSticky(event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so events reach this screen only while
        // it is started; registering a second time without unregistering first would make EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
