/*
 * Binds each shop product to a list row and wires the row's buttons to edit, share, pin, change
 * sale status or delete the product, depending on a mode string fixed at construction. In batch
 * mode the per-row buttons give way to a checkbox. Its clicks update the item's selected flag and
 * broadcast selection events over EventBus. Button actions that change server data go through one
 * of three request methods. Each posts RefreshShopProductEvent when the response code is "0" and
 * otherwise shows the error or server message as a toast. Clicks on every RxView-driven control
 * are throttled to the first per second.
 */
package com.dorrevik.lishou.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.ShopPoductEditActivity;
import com.dorrevik.lishou.mine.entity.ActivityProduct;
import com.dorrevik.lishou.mine.entity.RequestBatchChangeStatus;
import com.dorrevik.lishou.mine.event.AllShopProductSelectEvent;
import com.dorrevik.lishou.mine.event.ProductSelectedEvent;
import com.dorrevik.lishou.mine.event.RefreshShopProductEvent;
import com.dorrevik.lishou.mine.event.ShareShopSettingProductEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.videoviewer.VideoViewerActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class ActivityProductViewBinder extends ItemViewBinder<ActivityProduct, ActivityProductViewBinder.ActivityProductHolder> {

    /**
     * When true, rows show the selection checkbox instead of the action row, and the last row gets
     * extra bottom space.
     */
    private boolean batch;
    /**
     * A mode code, not an adapter index. "0", "1" or "2" selects which action buttons
     * onBindViewHolder shows and what they do; any other value leaves the four buttons as they
     * were.
     */
    private String position;

    /**
     * The binder keeps both values as given, and nothing in this class changes them afterwards.
     */
    public ActivityProductViewBinder(boolean batch, String position) {
        this.batch = batch;
        this.position = position;
    }

    @NonNull
    @Override
    protected ActivityProductHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_shop_activity_product, parent, false);
        return new ActivityProductHolder(root);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull final ActivityProductHolder holder, @NonNull final ActivityProduct item) {

        // Mode "0": edit, pin, take off sale and share are all shown.
        switch (position) {
            case "0":
                holder.tvEdit.setVisibility(View.VISIBLE);
                holder.tvTopping.setVisibility(View.VISIBLE);
                holder.tvObtained.setVisibility(View.VISIBLE);
                holder.tvShare.setVisibility(View.VISIBLE);
                holder.tvEdit.setText("编辑");
                holder.tvTopping.setText("置顶");
                holder.tvObtained.setText("下架");
                holder.tvShare.setText("转发");
                // throttleFirst passes only the first click in each one-second window, so a quick
                // double tap opens the editor once.
                RxView.clicks(holder.tvEdit).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent();
                                // The editor receives the product's uid through the "UID" extra.
                                intent.putExtra("UID", item.getUid());
                                intent.setClass(holder.tvEdit.getContext(), ShopPoductEditActivity.class);
                                ActivityUtils.startActivity(intent);
                            }
                        });
                RxView.clicks(holder.tvTopping).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Pins with top fixed to true; no path in this class unpins.
                                setProductTop(item.getUid(), true);
                            }
                        });
                RxView.clicks(holder.tvObtained).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Taking the product off sale asks for confirmation first, and
                                // only the positive button sends status 1.
                                new MaterialDialog.Builder(holder.tvTopping.getContext())
                                        .content(R.string.obtainedTip)
                                        .positiveText(R.string.confirm)
                                        .negativeText(R.string.cancel)
                                        .positiveColor(ContextCompat.getColor(holder.tvTopping.getContext(),R.color.selected))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                batchChangeStatus(item.getUid(),1);
                                            }
                                        })
                                        .show();
                            }
                        });
                RxView.clicks(holder.tvShare).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Sharing is not handled here; the event carries the whole item to
                                // whichever subscriber handles it.
                                EventBus.getDefault().post(new ShareShopSettingProductEvent(item));
                            }
                        });
                break;
            // Mode "1": the pin button is relabelled to put the product on sale and sends status 0
            // at once without a dialog. The off-sale button is hidden.
            case "1":
                holder.tvEdit.setVisibility(View.VISIBLE);
                holder.tvTopping.setVisibility(View.VISIBLE);
                holder.tvObtained.setVisibility(View.GONE);
                holder.tvShare.setVisibility(View.VISIBLE);
                holder.tvEdit.setText("编辑");
                holder.tvTopping.setText("上架");
                holder.tvShare.setText("转发");
                RxView.clicks(holder.tvEdit).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Intent intent = new Intent();
                                intent.putExtra("UID", item.getUid());
                                intent.setClass(holder.tvEdit.getContext(), ShopPoductEditActivity.class);
                                ActivityUtils.startActivity(intent);
                            }
                        });
                RxView.clicks(holder.tvTopping).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                batchChangeStatus(item.getUid(),0);
                            }
                        });
                RxView.clicks(holder.tvShare).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                EventBus.getDefault().post(new ShareShopSettingProductEvent(item));
                            }
                        });
                break;
            // Mode "2": only the last button is shown, relabelled as delete, and it asks for
            // confirmation before deleteProduct runs.
            case "2":
                holder.tvEdit.setVisibility(View.GONE);
                holder.tvTopping.setVisibility(View.GONE);
                holder.tvObtained.setVisibility(View.GONE);
                holder.tvShare.setVisibility(View.VISIBLE);
                holder.tvShare.setText("删除");
                RxView.clicks(holder.tvShare).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The dialog takes its context from tvTopping even though that
                                // view is hidden in this mode; the view only supplies the context.
                                new MaterialDialog.Builder(holder.tvTopping.getContext())
                                        .content(R.string.deleteTip)
                                        .positiveText(R.string.confirm)
                                        .negativeText(R.string.cancel)
                                        .positiveColor(ContextCompat.getColor(holder.tvTopping.getContext(),R.color.selected))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                deleteProduct(item.getUid());
                                            }
                                        })
                                        .show();
                            }
                        });
                break;
        }
        // The sold count is concatenated as is, so a count of 12 reads 店铺已售12件.
        holder.tvActivityProductSaleAccount.setText("店铺已售" + item.getCount() + "件");
        // Checkbox and action row never show together: batch shows only the checkbox, otherwise
        // only the actions.
        if (batch) {
            holder.cbActivityProduct.setVisibility(View.VISIBLE);
            holder.llActivityProductOption.setVisibility(View.GONE);
        } else {
            holder.cbActivityProduct.setVisibility(View.GONE);
            holder.llActivityProductOption.setVisibility(View.VISIBLE);
        }

        // The play button appears only when the item has a non-empty video URL, which the viewer
        // receives as "VIDEOURL". Otherwise it is hidden, so a recycled row does not keep it.
        if (!TextUtils.isEmpty(item.getVideo())) {
            holder.ivActivityProductPlay.setVisibility(View.VISIBLE);
            RxView.clicks(holder.ivActivityProductPlay).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Intent intent = new Intent();
                            intent.putExtra("VIDEOURL", item.getVideo());
                            intent.setClass(holder.ivActivityProductPlay.getContext(), VideoViewerActivity.class);
                            ActivityUtils.startActivity(intent);
                        }
                    });
        } else {
            holder.ivActivityProductPlay.setVisibility(View.GONE);
        }
        // The item's image path is appended to a fixed host and loaded with all four corners
        // rounded.
        GlideUtil.loadCustRoundCircleImage(holder.ivActivityProductLogo.getContext(), "http://image.shop.example/" + item.getImage(), holder.ivActivityProductLogo, RoundedCornersTransformation.CornerType.ALL);
        // An empty name clears the view's text.
        if (!TextUtils.isEmpty(item.getCommodityName()))
            holder.tvActivityProductName.setText(item.getCommodityName());
        else
            holder.tvActivityProductName.setText("");

        // This is an OnClickListener, not a checked-change listener, so the setChecked calls below
        // do not fire it when a row is rebound.
        holder.cbActivityProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected()) {
                    // Deselecting always posts a false select-all event, since one cleared item
                    // means the list is no longer fully selected.
                    EventBus.getDefault().post(new ProductSelectedEvent(false, item.getUid()));
                    item.setSelected(false);
                    EventBus.getDefault().post(new AllShopProductSelectEvent(false));
                } else {
                    EventBus.getDefault().post(new ProductSelectedEvent(true, item.getUid()));
                    // The flag is set before the list scan. Otherwise the clicked item would still
                    // read as unselected and select-all could never be posted.
                    item.setSelected(true);
                    // Scans every item in the adapter. The true select-all event is posted only
                    // when this click selected the last unselected one, e.g. 3 items with 2
                    // already selected.
                    List<ActivityProduct> activityProductList = (List<ActivityProduct>) getAdapter().getItems();
                    if (isAllSelected(activityProductList)) {
                        EventBus.getDefault().post(new AllShopProductSelectEvent(true));
                    }
                }
            }
        });
        // Restores the checkbox from the item's flag, so a recycled row shows this item's state
        // rather than the previous one's.
        if (item.isSelected()) {
            holder.cbActivityProduct.setChecked(true);
        } else {
            holder.cbActivityProduct.setChecked(false);
        }
        // Price and suggested purchasing fee are shown after fixed labels with their raw values.
        holder.tvActivityProductPrice.setText("进货价：" + item.getSellPrice());
        holder.tvActivityProductPurchasingFee.setText("建议代购费：" + item.getPurchaseFee());
        //设置最后一项下方留白
        if (batch && getPosition(holder) == (getAdapter().getItems().size() - 1)) {
            // Applies only in batch mode and only to the last row, e.g. 5 items and holder
            // position 4. New params with a 200-pixel bottom margin replace the existing ones.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 200);
            holder.itemView.setLayoutParams(lp);
        } else {
            // Every other row resets the bottom margin to 0, undoing the 200 left behind when a
            // recycled holder last showed the final row. Whatever params the row holds are read as
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.bottomMargin = 0;
            holder.itemView.setLayoutParams(lp);
        }
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the fields in the constructor through the
     * matching binding class, and onBindViewHolder reads them.
     */
    static class ActivityProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_activity_product_logo)
        ImageView ivActivityProductLogo;
        @BindView(R.id.tv_activity_product_name)
        TextView tvActivityProductName;
        @BindView(R.id.tv_activity_product_price)
        TextView tvActivityProductPrice;
        @BindView(R.id.tv_activity_product_purchasing_fee)
        TextView tvActivityProductPurchasingFee;
        @BindView(R.id.tv_activity_product_sale_account)
        TextView tvActivityProductSaleAccount;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_topping)
        TextView tvTopping;
        @BindView(R.id.tv_obtained)
        TextView tvObtained;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.cb_activity_product)
        CheckBox cbActivityProduct;
        @BindView(R.id.ll_activity_product_option)
        LinearLayout llActivityProductOption;
        @BindView(R.id.iv_activity_product_play)
        ImageView ivActivityProductPlay;

        public ActivityProductHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 判断是否全选
     */
    private boolean isAllSelected(List<ActivityProduct> list) {
        // Returns false at the first unselected item; an empty list returns true.
        for (ActivityProduct a : list) {
            if (!a.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 置顶
     *
     * @param top true为置顶
     */
    private void setProductTop(String uid, boolean top) {
        // The API takes a list of ids, so the single uid is wrapped in a one-element list.
        List<String> ids = new ArrayList<>();
        ids.add(uid);
        // The request goes to the fixed base URL with HeaderUtil's headers, switches schedulers
        // through Transformer and reports back through CommonObserver.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .batchChangeTop(top, ids)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed request shows the error text and posts nothing, so the list is
                        // not refreshed.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        // Only code "0" counts as success and triggers a list refresh; any other
                        // code shows the server's message instead.
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            EventBus.getDefault().post(new RefreshShopProductEvent());
                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * 改变商品状态
     */
    private void batchChangeStatus(String uid, int status){
        // Builds the request body with a one-element id list and the given status: 1 from the
        // off-sale confirmation, 0 from the on-sale button.
        RequestBatchChangeStatus requestBatchChangeStatus = new RequestBatchChangeStatus();
        List<String> ids = new ArrayList<>();
        ids.add(uid);
        requestBatchChangeStatus.setIds(ids);
        requestBatchChangeStatus.setStatus(status);
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .batchChangeStatus(requestBatchChangeStatus)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        // Same success rule as setProductTop: "0" refreshes the list, other codes
                        // show the message.
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            EventBus.getDefault().post(new RefreshShopProductEvent());
                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * 删除商品
     */
    private void deleteProduct(String uid){
        // Unlike the other two requests, the uid is passed directly rather than wrapped in a list.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .deleteShopProduct(uid)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        // Outcome handling matches the other requests: refresh on "0", toast
                        // otherwise.
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            EventBus.getDefault().post(new RefreshShopProductEvent());
                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }
}
