/*
 * Lets the shop edit one product's description. On create it reads the product id from the "UID"
 * intent extra, fetches the product detail, and fills the name label, the description field and a
 * three-column grid of the product's images. The complete button sends the trimmed description for
 * the same id and closes the screen once the server answers with code "0". Any other code, or a
 * request error, shows a message and keeps the screen open.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.adapter.ShopProductImgViewBinder;
import com.dorrevik.lishou.mine.entity.RequestUpdateProductIntro;
import com.dorrevik.lishou.mine.entity.ShopProductDetail;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GridSpacingItemDecoration;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.view.nodata.adapter.NoDataViewBinder;
import com.dorrevik.lishou.view.nodata.entity.NoDataItem;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 商品编辑
 */
public class ShopPoductEditActivity extends BaseAppCompatActivity {


    @BindView(R.id.tv_shop_product_edit_name)
    TextView tvShopProductEditName;
    @BindView(R.id.et_shop_product_intro)
    EditText etShopProductIntro;
    @BindView(R.id.rv_shop_product_edit_img)
    RecyclerView rvShopProductEditImg;
    @BindView(R.id.tv_shop_product_edit_complete)
    TextView tvShopProductEditComplete;

    /**
     * Each row is either an image string, drawn by ShopProductImgViewBinder, or a single
     * NoDataItem; both classes are registered in onCreate.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Rebuilt on each successful load rather than appended to.
     */
    private Items mItems;

    @OnClick(R.id.tv_shop_product_edit_complete)
    void tvShopProductEditCompleteOnClick() {
        // Whitespace-only text counts as empty, so "  " shows a toast and sends nothing.
        if (TextUtils.isEmpty(etShopProductIntro.getText().toString().trim())){
            ToastUtils.showShort(R.string.pleaseInputProductIntro);
        }else {
            // Only the description is set on the request body; the product is chosen by the "UID"
            // extra passed as the second argument.
            RequestUpdateProductIntro intro=new RequestUpdateProductIntro();
            intro.setDescription(etShopProductIntro.getText().toString().trim());
            RxHttpUtils
                    .getSInstance()
                    .baseUrl("https://api.shop.example/")
                    .addHeaders(HeaderUtil.getHeader())
                    .createSApi(MineOrderService.class)
                    .updateProductIntro(intro, getIntent().getStringExtra("UID"))
                    .compose(Transformer.switchSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new CommonObserver<BaseResult>() {
                        @Override
                        protected void onError(String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                        }

                        @Override
                        protected void onSuccess(BaseResult response) {
                            // The screen closes only on code "0"; otherwise it stays open with the
                            // edited text, and complete can be pressed again.
                            if ("0".equals(response.getErrMsg().getCode())) {
                                ToastUtils.showShort(R.string.successOpera);
                                finish();
                            }else {
                                ToastUtils.showShort(response.getErrMsg().getMsg());
                            }
                        }
                    });

        }
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this,R.color.commonBrandColor));
        getToolbarTitle().setText("编辑商品");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter setup below reads rvShopProductEditImg, which is null until this runs.
        ButterKnife.bind(this);
        initToolbar();
        mAdapter=new MultiTypeAdapter();
        // Any String placed in the items is drawn as an image row.
        mAdapter.register(String.class,new ShopProductImgViewBinder());
        mAdapter.register(NoDataItem.class,new NoDataViewBinder());
        // The first argument matches the grid's span count of 3 below, so changing the column
        // count means changing both.
        rvShopProductEditImg.addItemDecoration(new GridSpacingItemDecoration(3,10,true));
        rvShopProductEditImg.setAdapter(mAdapter);
        rvShopProductEditImg.setLayoutManager(new GridLayoutManager(this,3));
        // The grid stays empty until this request answers, because no items are set before then.
        getData();
    }

    private void getData() {
        mDialog.show();
        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getShopProductDetail(getIntent().getStringExtra("UID"))
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<ShopProductDetail>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<ShopProductDetail> response) {

                        // Dismissed before the code check, so any answer closes the dialog;
                        // onError closes it when the request fails.
                        mDialog.dismiss();
                        if ("0".equals(response.getErrMsg().getCode())) {
                            // Name and description are overwritten only when non-empty, so an
                            // empty value leaves whatever the layout already shows.
                            if (!TextUtils.isEmpty(response.getData().getName())){
                                tvShopProductEditName.setText(response.getData().getName());
                            }
                            if (!TextUtils.isEmpty(response.getData().getDescription())){
                                etShopProductIntro.setText(response.getData().getDescription());
                            }

                            mItems=new Items();
                            // A null or empty image list yields one NoDataItem row instead of an
                            // empty grid.
                            if (response.getData().getImages() != null && response.getData().getImages().size()>0){
                                for (String img:response.getData().getImages()){
                                    mItems.add(img);
                                }
                            }else {
                                mItems.add(new NoDataItem("这里空空的"));
                            }

                            mAdapter.setItems(mItems);
                            mAdapter.notifyDataSetChanged();
                        }else {
                            // A non-"0" code keeps whatever is on screen and shows the server's
                            // message.
                            ToastUtils.showShort(response.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_product_edit;
    }

}
