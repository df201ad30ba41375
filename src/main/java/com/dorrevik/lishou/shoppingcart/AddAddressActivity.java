/*
 * A screen for adding or editing a delivery address: receiver, phone, region and detail text,
 * which it sends to ShoppingCartService.saveUserAddr. Extras from the intent prefill the form when
 * an existing address is edited. The region comes either from a three-wheel city picker or from
 * parsing pasted free text. The parse segments the text with Jieba and then matches the tokens
 * against the region tree in city.json. The picker listener, initPreData and the parse all write
 * the shared cityId, which the save request reads. mDialog is the progress dialog inherited from
 * the base activity, and initialisation, parsing and saving all show and dismiss it.
 */
package com.dorrevik.lishou.shoppingcart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cowpea.jiebalibrary.JiebaSegmenter;
import com.cowpea.jiebalibrary.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.citylibrary.Interface.OnCityItemClickListener;
import com.dorrevik.citylibrary.bean.CityBean;
import com.dorrevik.citylibrary.bean.DistrictBean;
import com.dorrevik.citylibrary.bean.ProvinceBean;
import com.dorrevik.citylibrary.citywheel.CityConfig;
import com.dorrevik.citylibrary.style.citypickerview.CityPickerView;
import com.dorrevik.citylibrary.utils.utils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.shoppingcart.event.AddAddressSuccessEvent;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseAppCompatActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.toolbar_base)
    Toolbar toolbarBase;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_add_address_receiver)
    EditText etAddAddressReceiver;
    @BindView(R.id.et_add_address_phone)
    EditText etAddAddressPhone;
    /**
     * Shows "province/city/district", or the placeholder 请选择所在地区, which verificationData treats as
     * no region.
     */
    @BindView(R.id.tv_province_city)
    TextView tvProvinceCity;
    @BindView(R.id.et_add_address_detail_address)
    EditText etAddAddressDetailAddress;
    @BindView(R.id.sc_add_address_default_address)
    Switch scAddAddressDefaultAddress;
    @BindView(R.id.tv_add_address_save)
    TextView tvAddAddressSave;
    @BindView(R.id.ll_please_choose_address)
    LinearLayout llPleaseChooseAddress;
    /**
     * Free-text address that the refresh button splits into phone, receiver, detail and region.
     */
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.iv_refresh_address)
    ImageView ivRefreshAddress;

    /**
     * Replaced with a fresh Gson parse of city.json each time the second parsing pass runs.
     */
    private ArrayList<ProvinceBean> mProvinceBeanArrayList = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> mCityBeanArrayList;
    private ArrayList<ArrayList<ArrayList<DistrictBean>>> mDistrictBeanArrayList;
    /**
     * Initialised on an io thread in initPicker, then configured and shown each time the region
     * row is clicked.
     */
    private CityPickerView mPicker = new CityPickerView();
    /**
     * District id sent with the save request. It is 0 unless the CITYID extra, a picker selection
     * or a successful parse sets it.
     */
    private int cityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because every init call below reads or writes the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initPicker();//初始化选择器
        initPreData();
        addListener();
    }

    /**
     * Two asynchronous passes. The first splits the text around the first phone-like token: tokens
     * before it form the receiver and tokens after it form the detail. The second re-segments that
     * detail to find region names. If the segmenter returns ["张三", " ", "13800000000", ",", "北京市",
     * "东城区", "某路1号"], the space and comma are dropped, and 13800000000 matches isMobileSimple at
     * index 1. The receiver becomes 张三 and the detail becomes 北京市东城区某路1号.
     */
    @OnClick(R.id.iv_refresh_address)
    void ivRefreshAddressOnClick() {
        if (TextUtils.isEmpty(etAddressDetail.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputDetailAddress);
            return;
        }
        mDialog.show();
        JiebaSegmenter.getJiebaSegmenterSingleton().getDividedStringAsync(etAddressDetail.getText().toString().trim(), new RequestCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> strings) {
                try {
                    // The loop below appends to the current text, so the three fields must start
                    // empty.
                    etAddAddressPhone.setText("");
                    etAddAddressReceiver.setText("");
                    etAddAddressDetailAddress.setText("");
                    // Tokens are collected and removed after the loop, because removing them
                    // during a for-each would throw ConcurrentModificationException. removeAll
                    // also drops every duplicate of an equal token.
                    List<String> list = new ArrayList<String>();
                    for (String s : strings) {
                        if (StringUtils.isSpace(s)) {
                            list.add(s);
                        }
                        // A token that mixes text and punctuation, such as "1号,", is discarded
                        // whole, text included.
                        if (check(s)) {
                            list.add(s);
                        }
                    }
                    strings.removeAll(list);
                    for (int i = 0; i < strings.size(); i++) {
                        if (RegexUtils.isMobileSimple(strings.get(i))) {
                            etAddAddressPhone.setText(strings.get(i));
                            for (int j = 0; j < i; j++) {
                                // Each append trims the text built so far, so tokens are joined
                                // with no separator.
                                etAddAddressReceiver.setText(etAddAddressReceiver.getText().toString().trim() + strings.get(j));
                            }
                            for (int k = i + 1; k < strings.size(); k++) {
                                etAddAddressDetailAddress.setText(etAddAddressDetailAddress.getText().toString().trim() + strings.get(k));
                            }
                        }
                    }
                    // With no phone there is no split point, so the method stops here and the
                    // second pass never runs.
                    if (TextUtils.isEmpty(etAddAddressPhone.getText().toString().trim())) {
                        mDialog.dismiss();
                        ToastUtils.showShort(R.string.pleaseInputRightPhone);
                        return;
                    }
                } catch (Exception e) {
                    // Any failure in the first pass is only printed, and the second pass still
                    // runs on whatever detail text exists.
                    e.printStackTrace();
                }
                JiebaSegmenter.getJiebaSegmenterSingleton().getDividedStringAsync(etAddAddressDetailAddress.getText().toString().trim(), new RequestCallback<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> strings) {
                        try {
                            // The region tree is loaded and parsed into province, city and
                            // district beans on every parse, not cached.
                            String msg = utils.getJson(AddAddressActivity.this, "city.json");
                            Type t = new TypeToken<ArrayList<ProvinceBean>>() {
                            }.getType();
                            mProvinceBeanArrayList = new Gson().fromJson(msg, t);
                            if (mProvinceBeanArrayList == null || mProvinceBeanArrayList.isEmpty()) {
                                return;
                            }
                            mCityBeanArrayList = new ArrayList<>(mProvinceBeanArrayList.size());
                            mDistrictBeanArrayList = new ArrayList<>(mProvinceBeanArrayList.size());
                            // Empty rather than null, because the district test below calls
                            // city.isEmpty() and the region text is built with TextUtils.isEmpty.
                            String province = "";
                            String city = "";
                            String district = "";
                            List<String> list = new ArrayList<>();
                            // Every token is compared with every province, city and district name.
                            // A later match overwrites an earlier one of the same level; once a city
                            // matched, a district counts only within it (names repeat across
                            // cities). Matched tokens are collected for removal.
                            for (String s : strings) {
                                for (ProvinceBean provinceBean : mProvinceBeanArrayList) {
                                    if (s.equals(provinceBean.getName())) {
                                        province = provinceBean.getName();
                                        list.add(s);
                                    }
                                    for (CityBean cityBean : provinceBean.getCityList()) {
                                        if (s.equals(cityBean.getName())) {
                                            city = cityBean.getName();
                                            list.add(s);
                                        }
                                        for (DistrictBean districtBean : cityBean.getCityList()) {
                                            // The city variable holds only a city named by an
                                            // earlier token. If the district token comes before
                                            // any city token, every district with that name under
                                            // any city matches. The last one in file order then
                                            // wins, and cityId is taken from it.
                                            if (s.equals(districtBean.getName()) && (city.isEmpty() || city.equals(cityBean.getName()))) {
                                                district = districtBean.getName();
                                                list.add(s);
                                                // A non-numeric district id throws
                                                // NumberFormatException, which is caught below and
                                                // ends this pass.
                                                cityId = Integer.parseInt(districtBean.getId());
                                            }
                                        }
                                    }
                                }
                            }

                            // Nothing on screen changes unless a district was found. A missing
                            // level is skipped in the text, so province P, no city and district D
                            // give "P/D".
                            if (!TextUtils.isEmpty(district)) {
                                StringBuffer sb = new StringBuffer();
                                sb.append(TextUtils.isEmpty(province) ? "" : province + "/")
                                        .append(TextUtils.isEmpty(city) ? "" : city + "/")
                                        .append(TextUtils.isEmpty(district) ? "" : district);
                                // Matched region names are removed from the tokens, and the rest
                                // are concatenated as the new detail address.
                                strings.removeAll(list);
                                etAddAddressDetailAddress.setText("");
                                for (String str : strings) {
                                    etAddAddressDetailAddress.setText(etAddAddressDetailAddress.getText().toString().trim() + str);
                                }
                                tvProvinceCity.setText(sb);
                            }
                            mDialog.dismiss();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(String errMsg) {
                // The first pass failed, so the form is left as it was.
                ToastUtils.showShort(R.string.addressAnalysisError);
                mDialog.dismiss();
            }
        });
    }

    //是否含有标点符号
    public boolean check(String str) {
        String regx = str.replaceAll("\\p{P}", "");
        return !(str.length() == regx.length());
    }

    /**
     * Both click streams use throttleFirst(1s), so taps within a second of the first one are
     * ignored and a save cannot be sent twice by a double tap. The returned subscriptions are not
     * kept, and the lint suppression covers that.
     */
    @SuppressLint("CheckResult")
    private void addListener() {// 保存地址信息
        RxView.clicks(tvAddAddressSave).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // verificationData returns true when a check fails, so true means stop.
                if (verificationData()) {
                    return;
                }
                // A missing or empty ADDRESSUSERNAME extra means a new address, which is saved at
                // once. Otherwise the user is editing, and a confirmation dialog sends the same
                // request. Both requests pass the UID extra (or "" if absent), cityId, the region
                // text, the detail, two empty strings, the receiver, the phone, and 1 or 0 for the
                // default-address switch.
                if (TextUtils.isEmpty(getIntent().getStringExtra("ADDRESSUSERNAME"))) {
                    // 保存地址
                    RxHttpUtils.getSInstance()
                            .baseUrl("https://api.shop.example/")
                            .addHeaders(HeaderUtil.getHeader())
                            .createSApi(ShoppingCartService.class)
                            .saveUserAddr(
                                    TextUtils.isEmpty(getIntent().getStringExtra("UID")) ? "" : getIntent().getStringExtra("UID"),
                                    cityId,
                                    tvProvinceCity.getText().toString().trim(),
                                    etAddAddressDetailAddress.getText().toString().trim(), "", "",
                                    etAddAddressReceiver.getText().toString().trim(),
                                    etAddAddressPhone.getText().toString().trim(),
                                    (byte) (scAddAddressDefaultAddress.isChecked() ? 1 : 0)
                            ).compose(Transformer.switchSchedulers(mDialog)).compose(AddAddressActivity.this.<BaseResult>bindToLifecycle()).subscribe(new CommonObserver<BaseResult>(mDialog) {
                        @Override
                        protected void onError(String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                        }

                        @Override
                        protected void onSuccess(BaseResult result) {
                            // Only code "0" counts as success. It posts AddAddressSuccessEvent on
                            // the default bus and closes the screen, while any other code shows
                            // the server's message.
                            if ("0".equals(result.getErrMsg().getCode())) {
                                ToastUtils.showShort(R.string.addAddressSuccess);
                                EventBus.getDefault().post(new AddAddressSuccessEvent());
                                AddAddressActivity.this.finish();
                            } else {
                                ToastUtils.showShort(result.getErrMsg().getMsg());
                            }
                        }
                    });
                } else {
                    // Touching outside does not close this dialog, so the user must choose confirm
                    // or cancel.
                    new MaterialDialog.Builder(AddAddressActivity.this)
                            .content(R.string.modifyAddressTip)
                            .positiveText(R.string.confirm)
                            .negativeText(R.string.cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .canceledOnTouchOutside(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // 修改地址
                                    RxHttpUtils.getSInstance()
                                            .baseUrl("https://api.shop.example/")
                                            .addHeaders(HeaderUtil.getHeader())
                                            .createSApi(ShoppingCartService.class)
                                            .saveUserAddr(
                                                    TextUtils.isEmpty(getIntent().getStringExtra("UID")) ? "" : getIntent().getStringExtra("UID"),
                                                    cityId,
                                                    tvProvinceCity.getText().toString().trim(),
                                                    etAddAddressDetailAddress.getText().toString().trim(), "", "",
                                                    etAddAddressReceiver.getText().toString().trim(),
                                                    etAddAddressPhone.getText().toString().trim(),
                                                    (byte) (scAddAddressDefaultAddress.isChecked() ? 1 : 0)
                                            ).compose(Transformer.switchSchedulers(mDialog)).compose(AddAddressActivity.this.<BaseResult>bindToLifecycle()).subscribe(new CommonObserver<BaseResult>(mDialog) {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult result) {
                                            if ("0".equals(result.getErrMsg().getCode())) {
                                                ToastUtils.showShort(R.string.addAddressSuccess);
                                                EventBus.getDefault().post(new AddAddressSuccessEvent());
                                                AddAddressActivity.this.finish();
                                            } else {
                                                ToastUtils.showShort(result.getErrMsg().getMsg());
                                            }
                                        }
                                    });
                                }
                            }).show();
                }
            }
        });
        //城市选择器
        RxView.clicks(llPleaseChooseAddress).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                KeyboardUtils.hideSoftInput(AddAddressActivity.this);
                // The config is rebuilt on every click. It opens three cyclic wheels (province,
                // city, district) positioned at 北京市/北京市/东城区, not at the current selection.
                CityConfig cityConfig = new CityConfig.Builder().title("选择城市")
                        .titleTextSize(18)
                        .titleTextColor("#585858")
                        .titleBackgroundColor("#FFFFFF")
                        .confirTextColor("#E96D68")
                        .confirmText("完成")
                        .confirmTextSize(16)
                        .cancelTextColor("#585858")
                        .cancelText("取消")
                        .cancelTextSize(16)
                        .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                        .showBackground(true)
                        .visibleItemsCount(5)
                        .province("北京市")
                        .city("北京市")
                        .district("东城区")
                        .provinceCyclic(true)
                        .cityCyclic(true)
                        .districtCyclic(true)
                        .drawShadows(true)
                        .setLineColor("#F2F2F2")
                        .setLineHeigh(1)
                        .setShowGAT(false)
                        .build();
                // The config must be set before showCityPicker so the wheels use it.
                mPicker.setConfig(cityConfig);
                mPicker.showCityPicker();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns true. The
     * phone must pass RegexUtils.isMobileSimple, and the region placeholder counts as empty.
     */
    private boolean verificationData() {
        if (TextUtils.isEmpty(etAddAddressReceiver.getText().toString().trim())) {
            ToastUtils.showShort(R.string.receiverNoData);
            return true;
        }
        if (TextUtils.isEmpty(etAddAddressPhone.getText().toString().trim())) {
            ToastUtils.showShort(R.string.phoneNoData);
            return true;
        }
        if (!RegexUtils.isMobileSimple(etAddAddressPhone.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputRightPhone);
            return true;
        }
        if (TextUtils.isEmpty(tvProvinceCity.getText().toString().trim()) || "请选择所在地区".equals(tvProvinceCity.getText().toString().trim())) {
            ToastUtils.showShort(R.string.provinceCityNoData);
            return true;
        }
        if (TextUtils.isEmpty(etAddAddressDetailAddress.getText().toString().trim())) {
            ToastUtils.showShort(R.string.addressNoData);
            return true;
        }
        return false;
    }

    private void initPreData() {
        try {
            // Absent extras give null, which leaves these fields empty, so a new address starts
            // with a blank form.
            etAddAddressReceiver.setText(getIntent().getStringExtra("ADDRESSUSERNAME"));
            etAddAddressPhone.setText(getIntent().getStringExtra("ADDRESSUSERPHONE"));
            etAddAddressDetailAddress.setText(getIntent().getStringExtra("ADDRESSUSERDETAILADDRESS"));
            tvProvinceCity.setText(TextUtils.isEmpty(getIntent().getStringExtra("CITYNAME")) ? "请选择所在地区" : getIntent().getStringExtra("CITYNAME"));
            // With no CITYID extra, cityId is 0 until a picker selection or a parse sets it.
            cityId = getIntent().getIntExtra("CITYID", 0);
            // Only the value 1 turns on the default-address switch. A missing extra reads as 0.
            if (getIntent().getIntExtra("DEFAULTADDRESS", 0) == 1) {
                scAddAddressDefaultAddress.setChecked(true);
            } else {
                scAddAddressDefaultAddress.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPicker() {
        // Initialising the picker and the segmenter may be slow, so both run on an io thread while
        // mDialog is shown. The source only calls onComplete and emits no value, so onNext never
        // runs, and onComplete or onError dismisses the dialog.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                mPicker.init(AddAddressActivity.this);
                JiebaSegmenter.init(AddAddressActivity.this);
                emitter.onComplete();//完成时调用
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDialog.show();
            }

            @Override
            public void onNext(String value) {
                mDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mDialog.dismiss();
            }

            @Override
            public void onComplete() {
                mDialog.dismiss();
            }
        });
        //监听选择点击事件及返回结果
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //省市区为实体类
                super.onSelected(province, city, district);
                // The text is joined from the string forms of the three beans. The save request
                // sends this text as the region.
                tvProvinceCity.setText(province + "/" + city + "/" + district);
                // 获取到返回的 cityId
                cityId = Integer.parseInt(district.getId());
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    private void initToolbar() {
        // Styles the toolbar the base activity provides, not the toolbarBase field bound here, and
        // sets a fixed title.
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.chooseAddressToolbarColor));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("添加收货地址");
    }

}
