/*
 * Lets the user pick up to nine in-stock products of one activity and share them as a batch of
 * composed pictures, one picture per product. initData loads the product list, preselects items
 * and fills allItem, mItems and mBrandDetailProductItems. Check events from the list rows reach
 * onMessageEvent through EventBus and keep the selection and the counter label in step. The
 * forward button keeps the selected items that have enough images for the chosen layout and passes
 * them to forward, which picks forwardThree, forwardFour or forwardSix. That method fills an
 * on-screen template for the item at index i, loads its images one after another, captures the
 * template as a bitmap and calls itself for the next item until the batch is shared. The bottom
 * sheet sets the layout type and the markup added to each price, and onActivityResult moves the
 * selection on to the next nine items after a result with request code 100.
 */
package com.dorrevik.lishou.bulkforwarding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.base.ListBottomItem;
import com.dorrevik.lishou.base.ListBottomViewBinder;
import com.dorrevik.lishou.branddetail.entity.BrandDetail;
import com.dorrevik.lishou.branddetail.entity.BrandDetailProductItem;
import com.dorrevik.lishou.branddetail.service.BrandDetailService;
import com.dorrevik.lishou.bulkforwarding.adapter.BulkForwardingViewBinder;
import com.dorrevik.lishou.bulkforwarding.event.BulkCheckedEvent;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;
import com.dorrevik.lishou.utils.ShareUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("CheckResult")
public class BulkForwardingActivity extends BaseAppCompatActivity {

    /**
     * Views of the main screen: the back and settings icons, the product list with its refresh
     * layout, the brand title, and the forward button, whose text also shows the selection
     * counter.
     */
    @BindView(R.id.iv_bulk_forwarding_back)
    ImageView ivBulkForwardingBack;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_bulk_forwarding_site)
    ImageView ivBulkForwardingSite;
    @BindView(R.id.rv_bulk_forwarding)
    RecyclerView rvBulkForwarding;
    @BindView(R.id.srl_bulk_forwarding)
    SmartRefreshLayout srlBulkForwarding;
    @BindView(R.id.tv_bulk_forwarding_brand_name)
    TextView tvBulkForwardingBrandName;
    @BindView(R.id.tv_bulk_forward_now_forward)
    TextView tvBulkForwardNowForward;
    /**
     * Three-image template: three image slots plus the plain name, model and price texts, which
     * forwardThree fills for one product before llForwardingThree is captured.
     */
    @BindView(R.id.img_one_three)
    ImageView imgOneThree;
    @BindView(R.id.name_three)
    TextView nameThree;
    @BindView(R.id.intro_three)
    TextView introThree;
    @BindView(R.id.img_two_three)
    ImageView imgTwoThree;
    @BindView(R.id.img_three_three)
    ImageView imgThreeThree;
    @BindView(R.id.sell_price_three)
    TextView sellPriceThree;
    @BindView(R.id.original_price_three)
    TextView originalPriceThree;
    /**
     * Four-image template, filled the same way by forwardFour and captured through
     * llForwardingFour.
     */
    @BindView(R.id.img_one_four)
    ImageView imgOneFour;
    @BindView(R.id.name_four)
    TextView nameFour;
    @BindView(R.id.intro_four)
    TextView introFour;
    @BindView(R.id.img_two_four)
    ImageView imgTwoFour;
    @BindView(R.id.img_three_four)
    ImageView imgThreeFour;
    @BindView(R.id.img_four_four)
    ImageView imgFourFour;
    @BindView(R.id.sell_price_four)
    TextView sellPriceFour;
    @BindView(R.id.original_price_four)
    TextView originalPriceFour;
    /**
     * Six-image template, filled by forwardSix and captured through llForwardingSix.
     */
    @BindView(R.id.img_one_six)
    ImageView imgOneSix;
    @BindView(R.id.name_six)
    TextView nameSix;
    @BindView(R.id.intro_six)
    TextView introSix;
    @BindView(R.id.img_two_six)
    ImageView imgTwoSix;
    @BindView(R.id.img_three_six)
    ImageView imgThreeSix;
    @BindView(R.id.img_four_six)
    ImageView imgFourSix;
    @BindView(R.id.img_five_six)
    ImageView imgFiveSix;
    @BindView(R.id.img_six_six)
    ImageView imgSixSix;
    @BindView(R.id.sell_price_six)
    TextView sellPriceSix;
    @BindView(R.id.original_price_six)
    TextView originalPriceSix;
    /**
     * Containers that view2Bitmap turns into the shared pictures, one per layout; the shop branch
     * of each compose method also sets its container visible.
     */
    @BindView(R.id.ll_forwarding_three)
    LinearLayout llForwardingThree;
    @BindView(R.id.ll_forwarding_four)
    LinearLayout llForwardingFour;
    @BindView(R.id.ll_forwarding_six)
    LinearLayout llForwardingSix;
    /**
     * Shop card of the three-image template: logo, shop name, product name, both prices and QR
     * code, filled only when the SHOPSHARE preference is true; in the plain branch
     * llShopContentThree is set to GONE.
     */
    @BindView(R.id.civ_shop_logo_three)
    CircleImageView civShopLogoThree;
    @BindView(R.id.tv_shop_name_three)
    TextView tvShopNameThree;
    @BindView(R.id.tv_shop_product_name_three)
    TextView tvShopProductNameThree;
    @BindView(R.id.tv_shop_product_price_three)
    TextView tvShopProductPriceThree;
    @BindView(R.id.tv_shop_product_ori_price_three)
    TextView tvShopProductOriPriceThree;
    @BindView(R.id.iv_shop_qr_code_three)
    ImageView ivShopQrCodeThree;
    @BindView(R.id.ll_shop_content_three)
    LinearLayout llShopContentThree;
    /**
     * Shop card of the four-image template, used by forwardFour in the same way as the three-image
     * one.
     */
    @BindView(R.id.civ_shop_logo_four)
    CircleImageView civShopLogoFour;
    @BindView(R.id.tv_shop_name_four)
    TextView tvShopNameFour;
    @BindView(R.id.tv_shop_product_name_four)
    TextView tvShopProductNameFour;
    @BindView(R.id.tv_shop_product_price_four)
    TextView tvShopProductPriceFour;
    @BindView(R.id.tv_shop_product_ori_price_four)
    TextView tvShopProductOriPriceFour;
    @BindView(R.id.iv_shop_qr_code_four)
    ImageView ivShopQrCodeFour;
    @BindView(R.id.ll_shop_content_four)
    LinearLayout llShopContentFour;
    /**
     * Shop card of the six-image template, used by forwardSix in the same way as the three-image
     * one.
     */
    @BindView(R.id.civ_shop_logo_six)
    CircleImageView civShopLogoSix;
    @BindView(R.id.tv_shop_name_six)
    TextView tvShopNameSix;
    @BindView(R.id.tv_shop_product_name_six)
    TextView tvShopProductNameSix;
    @BindView(R.id.tv_shop_product_price_six)
    TextView tvShopProductPriceSix;
    @BindView(R.id.tv_shop_product_ori_price_six)
    TextView tvShopProductOriPriceSix;
    @BindView(R.id.iv_shop_qr_code_six)
    ImageView ivShopQrCodeSix;
    @BindView(R.id.ll_shop_content_six)
    LinearLayout llShopContentSix;

    /**
     * Index in allItem of the last item of the current batch. initData sets it to 8, and
     * onActivityResult starts the next batch at the index after it.
     */
    private int selectLastPosition;

    /**
     * List handed to mAdapter. It holds the same BrandDetailProductItem objects as allItem and the
     * selection list, so a checked flag set on one of them shows in the rows after the next
     * notifyDataSetChanged.
     */
    private Items mItems;
    /**
     * Adapter for the product list, built again by initAdapter on every initView call, including
     * pull-to-refresh.
     */
    private MultiTypeAdapter mAdapter;

    /**
     * Index into the item list being composed. It is shared by forwardThree, forwardFour and
     * forwardSix and their callbacks: the field selects which item is drawn, goes up by one after
     * each capture, and goes back to 0 once the whole batch has been shared or an image fails to load.
     */
    int i = 0;

    //1:三连拼：2：四连拼：3：六连拼
    private int forwardType = 1;
    /**
     * Whole-number markup added to every shown sell price. It stays 0 until the bottom sheet is
     * saved with the no-limit box cleared, and it keeps its value for every later compose until it
     * is saved again.
     */
    private int increPrice;

    /**
     * Current selection that the forward button works on. Items are added and removed by object
     * equality, so a product appears at most once; the counter label shows its size against 9.
     */
    private List<BrandDetailProductItem> mBrandDetailProductItems = new ArrayList<>();
    /**
     * The part of the selection that has enough images for the chosen layout. It is cleared and
     * refilled on each forward tap and passed to forward as the batch to compose.
     */
    private List<BrandDetailProductItem> mRemoveBrandDetailProductItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bulk_forwarding;
    }

    @Override
    protected boolean isShowPermissions() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field and the @OnClick handler to this activity's views; the
        // fields are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Title comes from the "BRANDNAME" extra and is set again on each refresh.
        tvBulkForwardingBrandName.setText(getIntent().getStringExtra("BRANDNAME"));
        initRefresh();
        // initRefresh runs first so the listener is in place, then initAdapter builds the list and
        // starts the request.
        initAdapter();
    }

    private void initAdapter() {
        // A fresh adapter replaces the old one on every call, so a refresh drops the previous rows
        // before the new data arrives.
        mAdapter = new MultiTypeAdapter();
        // Product rows, the list footer and the empty-state row each get their own binder.
        // BulkForwardingViewBinder draws the product rows and holds their check boxes.
        mAdapter.register(BrandDetailProductItem.class, new BulkForwardingViewBinder());
        mAdapter.register(ListBottomItem.class, new ListBottomViewBinder());
        mAdapter.register(NoDataItem.class, new NoDataViewBinder());
        rvBulkForwarding.setAdapter(mAdapter);
        rvBulkForwarding.setLayoutManager(new LinearLayoutManager(BulkForwardingActivity.this));
        // Called only after the adapter is attached, because onSuccess calls setItems and
        // notifyDataSetChanged on mAdapter.
        initData();
    }

    private void initRefresh() {
        // Pull-to-refresh reruns the whole initView: title, listener, adapter and request.
        srlBulkForwarding.setOnRefreshListener(refreshLayout -> {
            initView();
            // finishRefresh runs as soon as the request has been started, so the refresh header
            // closes before the new data comes back; the progress dialog passed to
            // switchSchedulers covers the wait.
            refreshLayout.finishRefresh();
        });
        // Load-more is off, so the single request in initData is the only source of rows.
        srlBulkForwarding.setEnableLoadMore(false);
    }

    /**
     * Every product from the last response that still has stock, in server order. onActivityResult
     * picks the next batch from this list by index.
     */
    private List<BrandDetailProductItem> allItem = new ArrayList<>();

    @SuppressLint({"CheckResult", "SetTextI18n"})
    protected void initData() {
        // Fetches the activity's products for the id in the "ACTIVITYID" extra, with the fixed
        // arguments "1" and "150". switchSchedulers is given mDialog, and bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(BrandDetailService.class)
                .getEnabledActivityCommodities(getIntent().getStringExtra("ACTIVITYID"), "1", "150")
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(this.bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<BrandDetail>>(mDialog) {
                    @Override
                    protected void onError(String s) {
                        // On failure only a toast is shown, and the list keeps whatever it showed
                        // before.
                        ToastUtils.showShort(s);
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    protected void onSuccess(BaseResult<BrandDetail> result) {
                        // Rows change only when the response code is "0"; any other code leaves
                        // the list, selection and label as they were, with no message.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Each response builds a new Items list and empties the selection and
                            // allItem, so a refresh never keeps old entries.
                            mItems = new Items();
                            mBrandDetailProductItems.clear();
                            // The label falls back to the default text; it is overwritten below
                            // once an item is preselected.
                            tvBulkForwardNowForward.setText(R.string.bulkForward);
                            allItem.clear();
                            // A null or empty data list shows one NoDataItem row. If the list is
                            // not empty but no product has stock, no rows are added and no
                            // NoDataItem is shown either.
                            if (result.getData().getData() != null && result.getData().getData().size() > 0) {
                                for (int i = 0; i < result.getData().getData().size(); i++) {
                                    // Products with no remaining stock are left out of the rows,
                                    // allItem and the preselection.
                                    if (result.getData().getData().get(i).getResidualQty() > 0) {
                                        allItem.add(result.getData().getData().get(i));
                                        // The test is on the position in the server list, not
                                        // among the kept items. For example, if server item 2 is
                                        // out of stock, only the eight stocked items among
                                        // positions 0 to 8 are preselected, and the label reads
                                        // "已选择：8/9张".
                                        if (i == 0 || 1 == i || 2 == i || 3 == i || 4 == i
                                                || 5 == i || 6 == i || 7 == i || 8 == i) {
                                            BrandDetailProductItem brandDetailProductItem = result.getData().getData().get(i);
                                            // The checked flag is what the row binder shows as
                                            // ticked; the same object also goes into the selection
                                            // list.
                                            brandDetailProductItem.setChecked(true);
                                            mItems.add(brandDetailProductItem);
                                            mBrandDetailProductItems.add(brandDetailProductItem);
                                            // Updated on each preselected item, so it ends with
                                            // the final count.
                                            tvBulkForwardNowForward.setText("已选择：" + mBrandDetailProductItems.size() + "/9张" );
                                            // Marks position 8 as the end of the first batch even
                                            // when fewer than nine items were preselected;
                                            // onActivityResult continues from here unless a result
                                            // with code 100 finds a later checked item.
                                            selectLastPosition = 8;
                                        } else {
                                            mItems.add(result.getData().getData().get(i));
                                        }
                                    }
                                }
                            } else {
                                mItems.add(new NoDataItem("暂无数据"));
                            }
                            // The adapter gets the new list and is told to redraw every row at
                            // once.
                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //@Subscribe：用于订阅事件，他可以有多个，用来响应不同的时间，有4种线程模型可选
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BulkCheckedEvent bulkCheckedEvent) {
        //判断状态
        if (bulkCheckedEvent.isUnselect()) {//true 不选
            //防止多次改变状态
            if (mBrandDetailProductItems.contains(bulkCheckedEvent.getBrandDetailProductItem())) {
                // remove and contains use the item's equals, so a repeated unselect event for the
                // same product changes nothing.
                mBrandDetailProductItems.remove(bulkCheckedEvent.getBrandDetailProductItem());
            }
        } else {
            if (!mBrandDetailProductItems.contains(bulkCheckedEvent.getBrandDetailProductItem())) {
                // The add is skipped when the item is already present, so the size never counts
                // one product twice.
                mBrandDetailProductItems.add(bulkCheckedEvent.getBrandDetailProductItem());
            }
        }
        // The counter is updated after every event, even when the event changed nothing.
        tvBulkForwardNowForward.setText("已选择：" + mBrandDetailProductItems.size() + "/9张" );
    }

    @OnClick({R.id.iv_bulk_forwarding_back, R.id.iv_bulk_forwarding_site, R.id.tv_bulk_forward_now_forward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bulk_forwarding_back:
                // Back closes the activity without further checks.
                finish();
                break;
            case R.id.iv_bulk_forwarding_site:
                // Counts the settings tap through the statistics helper before the sheet opens.
                MobclickAgentUtil.clickStatistics(BulkForwardingActivity.this, "Bulk_forwarding");
                // A new bottom sheet is inflated on every tap, so its widgets start from the
                // layout's defaults each time and are then set below.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
                bottomSheetDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.bottom_bulk_forward_baby_site, null));
                bottomSheetDialog.setCancelable(true);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                bottomSheetDialog.show();
                LinearLayout linearLayout = bottomSheetDialog.findViewById(R.id.ll_all_site);
                LinearLayout llIncrePirce = bottomSheetDialog.findViewById(R.id.ll_bottom_forward_site_increase_price);
                ImageView imageViewClose = bottomSheetDialog.findViewById(R.id.iv_forward_site_baby_close);
                ImageView imageViewForwardThree = bottomSheetDialog.findViewById(R.id.iv_three_site_puzzles);
                ImageView imageViewForwardFour = bottomSheetDialog.findViewById(R.id.iv_four_site_puzzles);
                ImageView imageViewForwardSix = bottomSheetDialog.findViewById(R.id.iv_six_site_puzzles);
                TextView tvForward = bottomSheetDialog.findViewById(R.id.tv_now_site_forward);
                EditText etIncrePrice = bottomSheetDialog.findViewById(R.id.tv_bottom_forward_site_increase_price);
                CheckBox cbNoLimit = bottomSheetDialog.findViewById(R.id.cb_all_site);
                if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                    linearLayout.setVisibility(View.VISIBLE);
                    llIncrePirce.setVisibility(View.VISIBLE);
                } else if ("02".equals(SPUtils.getInstance().getString("DELERTYPE"))) {
                    linearLayout.setVisibility(View.GONE);
                    llIncrePirce.setVisibility(View.GONE);
                }
                // In shop mode (SHOPSHARE true) both the no-limit row and the markup row are
                // hidden, so no markup can be entered there; otherwise both rows are shown.
                if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                    linearLayout.setVisibility(View.GONE);
                    llIncrePirce.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    llIncrePirce.setVisibility(View.VISIBLE);
                }
                // The sheet always opens with no-limit ticked, even when a nonzero markup is
                // stored in increPrice from an earlier save.
                cbNoLimit.setChecked(true);
                // The check box has already toggled when this runs. Ticking it clears the markup
                // field; unticking it leaves the field as it is.
                cbNoLimit.setOnClickListener(v -> {
                    if (!cbNoLimit.isChecked()) {
                        cbNoLimit.setChecked(false);
                    } else {
                        cbNoLimit.setChecked(true);
                        etIncrePrice.setText("");
                    }
                });
                etIncrePrice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing any markup clears the no-limit tick, so the two inputs never
                        // count at the same time when saved.
                        if (!TextUtils.isEmpty(s)) {
                            cbNoLimit.setChecked(false);
                        }
                    }
                });
                // The close icon dismisses without saving; increPrice keeps its earlier value.
                imageViewClose.setOnClickListener(view1 -> {
                    bottomSheetDialog.dismiss();
                });
                // Each layout icon shows its selected image and puts the other two back to normal.
                // The chosen type goes into forwardType at once, so it applies even if the sheet
                // is closed without saving.
                imageViewForwardThree.setOnClickListener(view12 -> {
                    GlideUtil.loadImageSizeDrwable(view12.getContext(), R.mipmap.threepuzzlesselected, imageViewForwardThree, 180, 180);
                    GlideUtil.loadImageSizeDrwable(view12.getContext(), R.mipmap.fourpuzzles, imageViewForwardFour, 180, 180);
                    GlideUtil.loadImageSizeDrwable(view12.getContext(), R.mipmap.sixpuzzles, imageViewForwardSix, 180, 180);
                    forwardType = 1;
                });
                imageViewForwardFour.setOnClickListener(view13 -> {
                    GlideUtil.loadImageSizeDrwable(view13.getContext(), R.mipmap.threepuzzles, imageViewForwardThree, 180, 180);
                    GlideUtil.loadImageSizeDrwable(view13.getContext(), R.mipmap.fourpuzzlesselected, imageViewForwardFour, 180, 180);
                    GlideUtil.loadImageSizeDrwable(view13.getContext(), R.mipmap.sixpuzzles, imageViewForwardSix, 180, 180);
                    forwardType = 2;
                });
                imageViewForwardSix.setOnClickListener(view14 -> {
                    GlideUtil.loadImageSizeDrwable(view14.getContext(), R.mipmap.threepuzzles, imageViewForwardThree, 180, 180);
                    GlideUtil.loadImageSizeDrwable(view14.getContext(), R.mipmap.fourpuzzles, imageViewForwardFour, 180, 180);
                    GlideUtil.loadImageSizeDrwable(view14.getContext(), R.mipmap.sixpuzzlesselected, imageViewForwardSix, 180, 180);
                    forwardType = 3;
                });
                tvForward.setOnClickListener(view15 -> {
                    // Saving needs either the no-limit tick or some markup text; with neither, it
                    // only shows a toast and the sheet stays open.
                    if (!cbNoLimit.isChecked() && TextUtils.isEmpty(etIncrePrice.getText().toString())) {
                        ToastUtils.showShort(R.string.pleaseInputIncrePrice);
                    } else {
                        ToastUtils.showShort(R.string.saveSuccess);
                        if (cbNoLimit.isChecked()) {
                            // With no-limit ticked, the markup is 0, so the shown price is sell
                            // price plus purchase fee.
                            increPrice = 0;
                        } else {
                            // Integer.parseInt reads the trimmed text, so the field has to hold a
                            // whole number such as "5".
                            increPrice = Integer.parseInt(etIncrePrice.getText().toString().trim());
                        }
                        bottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_bulk_forward_now_forward:
                // The forward tap is counted under two statistics keys.
                MobclickAgentUtil.clickStatistics(BulkForwardingActivity.this, "Forward_baby");
                MobclickAgentUtil.clickStatistics(BulkForwardingActivity.this, "Bulk_forwarding");
                // Forwarding needs one to nine selected items; ten or more gets the maximum-number
                // toast and zero gets the please-select toast.
                if (mBrandDetailProductItems != null && mBrandDetailProductItems.size() > 0 && mBrandDetailProductItems.size() < 10) {
                    //validate
                    mRemoveBrandDetailProductItems.clear();
                    switch (forwardType) {
                        case 1:
                            for (int i = 0; i < mBrandDetailProductItems.size(); i++) {
                                // Only items with at least three images are kept, because
                                // forwardThree reads image indexes 0 to 2. For example, with five
                                // selected items of which two have only two images, three items
                                // are composed.
                                if (mBrandDetailProductItems.get(i).getCommodityImages().size() >= 3) {
                                    mRemoveBrandDetailProductItems.add(mBrandDetailProductItems.get(i));
                                }
                            }
                            // A new empty bitmap list is passed in on each tap; compose adds one
                            // capture per item to it.
                            forward(new ArrayList<>(), mRemoveBrandDetailProductItems, 1);
                            break;
                        case 2:
                            for (int i = 0; i < mBrandDetailProductItems.size(); i++) {
                                // Four-image layout: items need at least four images, since
                                // forwardFour reads indexes 0 to 3.
                                if (mBrandDetailProductItems.get(i).getCommodityImages().size() >= 4) {
                                    mRemoveBrandDetailProductItems.add(mBrandDetailProductItems.get(i));
                                }
                            }
                            forward(new ArrayList<>(), mRemoveBrandDetailProductItems, 2);
                            break;
                        case 3:
                            for (int i = 0; i < mBrandDetailProductItems.size(); i++) {
                                // Six-image layout: items need at least six images, since
                                // forwardSix reads indexes 0 to 5.
                                if (mBrandDetailProductItems.get(i).getCommodityImages().size() >= 6) {
                                    mRemoveBrandDetailProductItems.add(mBrandDetailProductItems.get(i));
                                }
                            }
                            forward(new ArrayList<>(), mRemoveBrandDetailProductItems, 3);
                            break;
                        default:
                            break;
                    }
                } else if (mBrandDetailProductItems.size() >= 10) {
                    ToastUtils.showShort(R.string.maximumNumber);
                } else {
                    ToastUtils.showShort(R.string.pleaseSelectedProduct);
                }

                break;
        }
    }

    /**
     * Shows the progress dialog first. The empty-list path dismisses it here; otherwise it stays
     * up until the compose chain for the last item, or a failed image load, dismisses it. type 1, 2 and 3 pick the three-,
     * four- and six-image layouts. The SHOPSHARE preference chooses between the shop card and the
     * plain price block.
     */
    @SuppressLint("SetTextI18n")
    private void forward(List<Bitmap> shareList, List<BrandDetailProductItem> brandDetailProductItems, int type) {
        // The dialog is shown before the checks. When the list is empty, it is dismissed right
        // away in the branch below.
        mDialog.show();
        if (brandDetailProductItems == null || brandDetailProductItems.size() <= 0) {
            mDialog.dismiss();
            // Reached when none of the selected items has enough images for the chosen layout.
            ToastUtils.showShort(R.string.noItemsThatMatchForwarding);
            return;
        }
        switch (type) {
            case 1:
                // SHOPSHARE is read again here on each forward, so a change to it takes effect on
                // the next batch.
                if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                    forwardThree(shareList, brandDetailProductItems, true);
                } else {
                    forwardThree(shareList, brandDetailProductItems, false);
                }
                break;
            case 2:
                if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                    forwardFour(shareList, brandDetailProductItems, true);
                } else {
                    forwardFour(shareList, brandDetailProductItems, false);
                }
                break;
            case 3:
                if (SPUtils.getInstance().getBoolean("SHOPSHARE")) {
                    forwardSix(shareList, brandDetailProductItems, true);
                } else {
                    forwardSix(shareList, brandDetailProductItems, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the current batch after an image fails to load: resets the index, drops the captures
     * and closes the progress dialog. Returns false so Glide still shows the error drawable.
     */
    private boolean abortCompose(List<Bitmap> shareList) {
        // Resetting the index lets the next forward tap start from the first item. The load chain
        // stops because each next image is only requested from the previous onResourceReady.
        i = 0;
        shareList.clear();
        mDialog.dismiss();
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void forwardThree(List<Bitmap> shareList, List<BrandDetailProductItem> brandDetailProductItems, boolean shopShare) {//三个拼，有店铺和没有店铺
        // Shop mode hides the plain texts and fills the shop card, using the logo, shop name and
        // QR code stored in preferences.
        if (shopShare) {
            nameThree.setVisibility(View.GONE);
            introThree.setVisibility(View.GONE);
            sellPriceThree.setVisibility(View.GONE);
            originalPriceThree.setVisibility(View.GONE);
            llForwardingThree.setVisibility(View.VISIBLE);
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoThree, 150, 150);
            tvShopNameThree.setText(SPUtils.getInstance().getString("SHOPNAME"));
            // Every text and image here is read from the item at the shared index i, which the
            // capture callback moves forward.
            tvShopProductNameThree.setText(brandDetailProductItems.get(i).getCommodity().getName());
            // Shown price is sell price plus markup plus purchase fee in BigDecimal. For example,
            // 99.00 plus 5 plus 2.50 gives 106.50; the scale of the sum is the larger of the two
            // operands' scales.
            tvShopProductPriceThree.setText("特价:￥" + brandDetailProductItems.get(i).getSellPrice().add(BigDecimal.valueOf(increPrice)).add(brandDetailProductItems.get(i).getPurchaseFee()));
            // Strike-through and anti-alias are set with setFlags, which replaces the paint's
            // other flags.
            tvShopProductOriPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Market price is shown as it comes from getPrePrice, without the markup.
            tvShopProductOriPriceThree.setText("市场价：" + brandDetailProductItems.get(i).getPrePrice());
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPQRCODE"), ivShopQrCodeThree, 150, 150);
        } else {
            nameThree.setVisibility(View.VISIBLE);
            introThree.setVisibility(View.VISIBLE);
            sellPriceThree.setVisibility(View.VISIBLE);
            originalPriceThree.setVisibility(View.VISIBLE);
            // Plain mode hides the shop content block and shows name, model and prices directly on
            // the template.
            llShopContentThree.setVisibility(View.GONE);
            nameThree.setText(brandDetailProductItems.get(i).getCommodity().getName());
            introThree.setText(brandDetailProductItems.get(i).getCommodity().getModel());
            sellPriceThree.setText("特价:￥" + brandDetailProductItems.get(i).getSellPrice().add(BigDecimal.valueOf(increPrice)).add(brandDetailProductItems.get(i).getPurchaseFee()));
            originalPriceThree.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Plain mode shows the original price with only the currency sign in front, while shop
            // mode labels it as market price.
            originalPriceThree.setText("￥" + brandDetailProductItems.get(i).getPrePrice());
        }
        // Shared by all three loads: centre-cropped to 400 by 400, white while loading and on
        // error, and cached on disk in every form.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Images are loaded one at a time. Each next load starts from the previous
        // onResourceReady, so the capture below runs only after all three have loaded, and any
        // failure ends the batch.
        Glide.with(BulkForwardingActivity.this)
                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(0).getUrl())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // abortCompose drops the captures made so far and returns false, so Glide
                        // still puts the white error drawable into the slot.
                        return abortCompose(shareList);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Second image goes into the second slot. Its address is the image host
                        // prefix joined with the item's relative url.
                        Glide.with(imgTwoThree)
                                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(1).getUrl())
                                .apply(options).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return abortCompose(shareList);
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Third and last image for this item; its listener is where the
                                // capture is scheduled.
                                Glide.with(imgThreeThree)
                                        .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(2).getUrl())
                                        .apply(options).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return abortCompose(shareList);
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The capture is posted 300 ms later on this thread's
                                        // Handler, after this callback has returned and Glide has
                                        // set the third drawable into imgThreeThree.
                                        new Handler().postDelayed(new Runnable() {
                                            @SuppressLint("SetTextI18n")
                                            public void run() {
                                                // The index moves on before the capture, so the
                                                // dialog message shows a number counted from 1; for
                                                // the first item it reads "正在合成第1张".
                                                i++;
                                                ((AlertDialog) mDialog).setMessage("正在合成第" + (i) + "张");
                                                // With three items, the first and second passes
                                                // leave i at 1 and 2 and call forwardThree again.
                                                // The third pass reaches 3, equal to the size, so it
                                                // adds the last capture and shares all three
                                                // pictures together.
                                                if (i == brandDetailProductItems.size()) {
                                                    // view2Bitmap copies the template as it is drawn
                                                    // now, so it holds this item's texts and images.
                                                    shareList.add(ImageUtils.view2Bitmap(llForwardingThree));
                                                    // One share call covers the whole batch of bitmaps.
                                                    ShareUtil.shareBulk(BulkForwardingActivity.this, shareList);
                                                    // Resetting the index and the list and closing the
                                                    // dialog makes the activity ready for the next
                                                    // forward tap.
                                                    i = 0;
                                                    shareList.clear();
                                                    mDialog.dismiss();
                                                } else {
                                                    shareList.add(ImageUtils.view2Bitmap(llForwardingThree));
                                                    // Calls itself on the next item with the same list
                                                    // and mode, so captures collect in order until the
                                                    // size is reached.
                                                    forwardThree(shareList, brandDetailProductItems, shopShare);
                                                }
                                            }
                                        }, 300);
                                        // Returning false lets Glide set the drawable into the
                                        // view itself; returning true would leave the slot without
                                        // it.
                                        return false;
                                    }
                                }).into(imgThreeThree);
                                return false;
                            }
                        }).into(imgTwoThree);
                        return false;
                    }
                }).into(imgOneThree);
    }

    @SuppressLint("SetTextI18n")
    private void forwardFour(List<Bitmap> shareList, List<BrandDetailProductItem> brandDetailProductItems, boolean shopShare) {//四个拼
        // Same steps as the three-image version, on the four-image template.
        if (shopShare) {
            nameFour.setVisibility(View.GONE);
            introFour.setVisibility(View.GONE);
            sellPriceFour.setVisibility(View.GONE);
            originalPriceFour.setVisibility(View.GONE);
            llForwardingFour.setVisibility(View.VISIBLE);
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoFour, 150, 150);
            tvShopNameFour.setText(SPUtils.getInstance().getString("SHOPNAME"));
            tvShopProductNameFour.setText(brandDetailProductItems.get(i).getCommodity().getName());
            // Price sum is the same as in the three-image version: sell price plus markup plus
            // purchase fee.
            tvShopProductPriceFour.setText("特价:￥" + brandDetailProductItems.get(i).getSellPrice().add(BigDecimal.valueOf(increPrice)).add(brandDetailProductItems.get(i).getPurchaseFee()));
            tvShopProductOriPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvShopProductOriPriceFour.setText("市场价：" + brandDetailProductItems.get(i).getPrePrice());
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPQRCODE"), ivShopQrCodeFour, 150, 150);
        } else {
            nameFour.setVisibility(View.VISIBLE);
            introFour.setVisibility(View.VISIBLE);
            sellPriceFour.setVisibility(View.VISIBLE);
            originalPriceFour.setVisibility(View.VISIBLE);
            // Plain mode hides the four-image shop content block.
            llShopContentFour.setVisibility(View.GONE);
            nameFour.setText(brandDetailProductItems.get(i).getCommodity().getName());
            introFour.setText(brandDetailProductItems.get(i).getCommodity().getModel());
            sellPriceFour.setText("特价:￥" + brandDetailProductItems.get(i).getSellPrice().add(BigDecimal.valueOf(increPrice)).add(brandDetailProductItems.get(i).getPurchaseFee()));
            originalPriceFour.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceFour.setText("￥" + brandDetailProductItems.get(i).getPrePrice());
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Four loads are chained in order from slot one to slot four; a failure at any step ends
        // the batch through abortCompose.
        Glide.with(BulkForwardingActivity.this)
                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(0).getUrl())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return abortCompose(shareList);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoFour)
                                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(1).getUrl())
                                .apply(options).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return abortCompose(shareList);
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Glide.with(imgThreeFour)
                                        .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(2).getUrl())
                                        .apply(options).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return abortCompose(shareList);
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Fourth image, the last for this item; its listener
                                        // schedules the capture.
                                        Glide.with(imgFourFour)
                                                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(3).getUrl())
                                                .apply(options).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return abortCompose(shareList);
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // Posted 300 ms later so the fourth drawable is
                                                // already in imgFourFour when the template is
                                                // captured.
                                                new Handler().postDelayed(new Runnable() {
                                                    @SuppressLint("SetTextI18n")
                                                    public void run() {
                                                        i++;
                                                        ((AlertDialog) mDialog).setMessage("正在合成第" + (i) + "张");
                                                        // Ends the batch once the counted index equals the
                                                        // number of items; otherwise forwardFour runs again
                                                        // for the next item.
                                                        if (i == brandDetailProductItems.size()) {
                                                            shareList.add(ImageUtils.view2Bitmap(llForwardingFour));
                                                            ShareUtil.shareBulk(BulkForwardingActivity.this, shareList);
                                                            i = 0;
                                                            shareList.clear();
                                                            mDialog.dismiss();
                                                        } else {
                                                            shareList.add(ImageUtils.view2Bitmap(llForwardingFour));
                                                            // The next item redraws the same template; its
                                                            // earlier picture is already in shareList.
                                                            forwardFour(shareList, brandDetailProductItems, shopShare);
                                                        }
                                                    }
                                                }, 300);
                                                return false;
                                            }
                                        }).into(imgFourFour);
                                        return false;
                                    }
                                }).into(imgThreeFour);
                                return false;
                            }
                        }).into(imgTwoFour);
                        return false;
                    }
                }).into(imgOneFour);
    }

    @SuppressLint("SetTextI18n")
    private void forwardSix(List<Bitmap> shareList, List<BrandDetailProductItem> brandDetailProductItems, boolean shopShare) {//六个拼
        // Same steps as the three-image version, on the six-image template.
        if (shopShare) {
            nameSix.setVisibility(View.GONE);
            introSix.setVisibility(View.GONE);
            sellPriceSix.setVisibility(View.GONE);
            originalPriceSix.setVisibility(View.GONE);
            llForwardingSix.setVisibility(View.VISIBLE);
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPLOGO"), civShopLogoSix, 150, 150);
            tvShopNameSix.setText(SPUtils.getInstance().getString("SHOPNAME"));
            tvShopProductNameSix.setText(brandDetailProductItems.get(i).getCommodity().getName());
            // Price sum is the same as in the other layouts: sell price plus markup plus purchase
            // fee.
            tvShopProductPriceSix.setText("特价:￥" + brandDetailProductItems.get(i).getSellPrice().add(BigDecimal.valueOf(increPrice)).add(brandDetailProductItems.get(i).getPurchaseFee()));
            tvShopProductOriPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvShopProductOriPriceSix.setText("市场价：" + brandDetailProductItems.get(i).getPrePrice());
            GlideUtil.loadImageSize(this, SPUtils.getInstance().getString("SHOPQRCODE"), ivShopQrCodeSix, 150, 150);
        } else {
            nameSix.setVisibility(View.VISIBLE);
            introSix.setVisibility(View.VISIBLE);
            sellPriceSix.setVisibility(View.VISIBLE);
            originalPriceSix.setVisibility(View.VISIBLE);
            // Plain mode hides the six-image shop content block.
            llShopContentSix.setVisibility(View.GONE);
            nameSix.setText(brandDetailProductItems.get(i).getCommodity().getName());
            introSix.setText(brandDetailProductItems.get(i).getCommodity().getModel());
            sellPriceSix.setText("特价:￥" + brandDetailProductItems.get(i).getSellPrice().add(BigDecimal.valueOf(increPrice)).add(brandDetailProductItems.get(i).getPurchaseFee()));
            originalPriceSix.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceSix.setText("￥" + brandDetailProductItems.get(i).getPrePrice());
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.white)
                .error(R.color.white)
                .override(400, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Six loads are chained in order from slot one to slot six; any failure calls abortCompose
        // and no later slot is requested.
        Glide.with(BulkForwardingActivity.this)
                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(0).getUrl())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return abortCompose(shareList);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(imgTwoSix)
                                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(1).getUrl())
                                .apply(options).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return abortCompose(shareList);
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Glide.with(imgThreeSix)
                                        .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(2).getUrl())
                                        .apply(options).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return abortCompose(shareList);
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        Glide.with(imgFourSix)
                                                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(3).getUrl())
                                                .apply(options).listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return abortCompose(shareList);
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Glide.with(imgFiveSix)
                                                        .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(4).getUrl())
                                                        .apply(options).listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        return abortCompose(shareList);
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        // Sixth image, the last for this item; its listener
                                                        // schedules the capture.
                                                        Glide.with(imgSixSix)
                                                                .load("http://image.shop.example/" + brandDetailProductItems.get(i).getCommodityImages().get(5).getUrl())
                                                                .apply(options).listener(new RequestListener<Drawable>() {
                                                            @Override
                                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                return abortCompose(shareList);
                                                            }

                                                            @Override
                                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                // Posted 300 ms later so the sixth drawable is in
                                                                // place before llForwardingSix is captured.
                                                                new Handler().postDelayed(new Runnable() {
                                                                    @SuppressLint("SetTextI18n")
                                                                    public void run() {
                                                                        i++;
                                                                        ((AlertDialog) mDialog).setMessage("正在合成第" + (i) + "张");
                                                                        // Shares all collected pictures once the index
                                                                        // reaches the batch size; otherwise the next item is
                                                                        // composed.
                                                                        if (i == brandDetailProductItems.size()) {
                                                                            shareList.add(ImageUtils.view2Bitmap(llForwardingSix));
                                                                            ShareUtil.shareBulk(BulkForwardingActivity.this, shareList);
                                                                            i = 0;
                                                                            shareList.clear();
                                                                            mDialog.dismiss();
                                                                        } else {
                                                                            shareList.add(ImageUtils.view2Bitmap(llForwardingSix));
                                                                            // Recurses with the same list and shop flag, and
                                                                            // with the index already moved forward.
                                                                            forwardSix(shareList, brandDetailProductItems, shopShare);
                                                                        }
                                                                    }
                                                                }, 300);
                                                                return false;
                                                            }
                                                        }).into(imgSixSix);
                                                        return false;
                                                    }
                                                }).into(imgFiveSix);
                                                return false;
                                            }
                                        }).into(imgFourSix);
                                        return false;
                                    }
                                }).into(imgThreeSix);
                                return false;
                            }
                        }).into(imgTwoSix);
                        return false;
                    }
                }).into(imgOneSix);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are handled only while the app is in the foreground; otherwise the selection
        // stays as it was.
        if (AppUtils.isAppForeground()) {
            // A result with request code 100 moves the batch end to the last checked item in
            // allItem and unchecks every item. With any other code, or when nothing is checked,
            // selectLastPosition keeps its earlier value.
            if (requestCode == 100) {
                for (int i = 0; i < allItem.size(); i++) {
                    if (allItem.get(i).isChecked()) {
                        selectLastPosition = i;
                    }
                    allItem.get(i).setChecked(false);
                }
            }
            try {
                // Scrolls toward the last item of the next batch, nine places after the end of the
                // current one.
                rvBulkForwarding.smoothScrollToPosition(selectLastPosition + 9);
                // Ticks the next nine items one by one. An index past the end of allItem throws,
                // and the catch stops the rest, so only the items that exist are ticked.
                allItem.get(selectLastPosition + 1).setChecked(true);
                allItem.get(selectLastPosition + 2).setChecked(true);
                allItem.get(selectLastPosition + 3).setChecked(true);
                allItem.get(selectLastPosition + 4).setChecked(true);
                allItem.get(selectLastPosition + 5).setChecked(true);
                allItem.get(selectLastPosition + 6).setChecked(true);
                allItem.get(selectLastPosition + 7).setChecked(true);
                allItem.get(selectLastPosition + 8).setChecked(true);
                allItem.get(selectLastPosition + 9).setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Rebuilds the selection with the same nine positions. For example, with the batch
                // ending at 8 and twelve items in allItem, items 9 to 11 are added before the
                // index 12 throws, leaving a selection of three.
                mBrandDetailProductItems.clear();
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 1));
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 2));
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 3));
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 4));
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 5));
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 6));
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 7));
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 8));
                mBrandDetailProductItems.add(allItem.get(selectLastPosition + 9));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The counter shows the rebuilt selection, "已选择：3/9张" in the example above.
            tvBulkForwardNowForward.setText("已选择：" + mBrandDetailProductItems.size() + "/9张" );
            mItems.clear();
            // The rows are replaced with allItem, so only stocked products are shown, with their
            // new checked flags.
            mItems.addAll(allItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    //注册事件总线
    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop, so check events from the rows reach onMessageEvent
        // only while the activity is started.
        EventBus.getDefault().register(this);
    }

    //解注册
    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on stop, paired with the register in onStart.
        EventBus.getDefault().unregister(this);
    }

}
