/*
 * Fragment for editing a shop's settings: logo, name, announcement, WeChat id, phone, a shop code
 * image, and a switch that turns code sharing on or off. initView attaches the switch listener and
 * then calls initData, which loads the store with getStore, requests the code image through
 * createStore and fills the labels. Each edit dialog sends its text to a MineOrderService endpoint
 * and writes it into the label only when the reply code is "0". Turning sharing on calls
 * storeSetting(1), then updateShopData and updateQrCode cache the share flag, logo, name and code
 * URL in SPUtils. Logo changes from elsewhere arrive as UpdateShopLogoEvent while the fragment is
 * between onStart and onStop.
 */
package com.dorrevik.lishou.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.CreateShop;
import com.dorrevik.lishou.mine.entity.Store;
import com.dorrevik.lishou.mine.event.UpdateShopLogoEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every server call here uses the same chain: the same base URL, headers from HeaderUtil,
 * switchSchedulers and then bindToLifecycle. Success is judged only by the reply's error code
 * being the string "0".
 */
public class ShopSettingFragment extends BaseFragment {

    @BindView(R.id.civ_shop_logo)
    CircleImageView civShopLogo;
    @BindView(R.id.ll_shop_name)
    LinearLayout llShopName;
    @BindView(R.id.et_shop_announcement)
    EditText etShopAnnouncement;
    @BindView(R.id.ll_shop_wechat)
    LinearLayout llShopWechat;
    @BindView(R.id.ll_shop_phone)
    LinearLayout llShopPhone;
    @BindView(R.id.iv_shop_qr_code)
    ImageView ivShopQrCode;
    @BindView(R.id.sc_shop_share_qr_code)
    Switch scShopShareQrCode;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_shop_logo)
    LinearLayout llShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_announcement)
    TextView tvShopAnnouncement;
    @BindView(R.id.tv_shop_wechat)
    TextView tvShopWechat;
    @BindView(R.id.tv_shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.ll_shop_qr_code)
    LinearLayout llShopQrCode;


    /**
     * Full image URLs, built by putting the image host in front of the path the server returns,
     * and passed as extras to ShopQrCodeActivity. logoUrl is "" when the store has no logo and is
     * replaced by onMessageEvent. qrCodeUrl stays null until createStore succeeds.
     */
    private String logoUrl, qrCodeUrl;

    /** True while the loaded setting is applied to the switch, so the listener ignores it. */
    private boolean applyingLoadedSetting;

    /**
     * BaseFragment inflates this layout; onCreateView binds the views against the view that
     * super.onCreateView returns.
     */
    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_shop_setting;
    }

    @Override
    protected void initTab() {

    }

    /**
     * Tapping the round logo opens the crop screen with guidelines shown. It is started with the
     * host activity, so that activity receives the crop result, not this fragment.
     */
    @OnClick({R.id.civ_shop_logo})
    void ivShopLogoOnClick() {
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(getActivity());
    }

    /**
     * The logo row opens the same crop screen as tapping the logo image.
     */
    @OnClick({R.id.ll_shop_logo})
    void llShopLogoOnClick() {
        CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(getActivity());
    }

    /**
     * Opens a dialog prefilled with the current name that accepts 1 to 10 characters and no empty
     * input. onInput sends the text to changeStoreName. Example: "Tea House" goes to the server,
     * and if the reply code is "0" the name label shows "Tea House"; otherwise the label keeps its
     * old text.
     */
    @OnClick({R.id.ll_shop_name})
    void llShopNameOnClick() {
        new MaterialDialog.Builder(getActivity())
                .title("请输入店铺名")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(1, 10)
                .positiveText(R.string.submit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                    }
                })
                .input("请输入店铺名", tvShopName.getText().toString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // bindToLifecycle ties the request to this fragment's lifecycle, so the
                        // observer does not keep running after the fragment ends.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .changeStoreName(input.toString())
                                .compose(Transformer.switchSchedulers())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {

                                        // Network or parse failures only show a toast; the label
                                        // keeps its old value.
                                        ToastUtils.showShort(errorMsg);

                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        // "0".equals(...) is also false when the code is null, so
                                        // a reply without a code is handled as a failure and its
                                        // message is shown.
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            // The label changes only after the server confirms, so
                                            // it shows what the server stored.
                                            tvShopName.setText(input.toString());
                                            ToastUtils.showShort(R.string.modifySuccess);
                                        } else {
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * The announcement field is an EditText, but edits still go through this dialog, which takes 2
     * to 30 characters. The field is refilled from the confirmed input after a "0" reply, and it
     * is also the text the dialog starts with.
     */
    @OnClick({R.id.et_shop_announcement})
    void etShopAnnouncementOnClick() {
        new MaterialDialog.Builder(getActivity())
                .title("请输入店铺公告")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 30)
                .positiveText(R.string.submit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                    }
                })
                .input("请输入店铺公告", etShopAnnouncement.getText().toString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Sends the announcement through setStoreAnnouncement; the reply is
                        // handled the same way as in the name dialog.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .setStoreAnnouncement(input.toString())
                                .compose(Transformer.switchSchedulers())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {

                                        ToastUtils.showShort(errorMsg);

                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            etShopAnnouncement.setText(input.toString());
                                            ToastUtils.showShort(R.string.modifySuccess);
                                        } else {
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Opens a dialog for the WeChat id with 1 to 20 characters, prefilled from the current label.
     * The label is one of the three fields the share switch needs before sharing can be turned on.
     */
    @OnClick({R.id.ll_shop_wechat})
    void llShopWechatOnClick() {
        new MaterialDialog.Builder(getActivity())
                .title("请输入微信号")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(1, 20)
                .positiveText(R.string.submit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                    }
                })
                .input("请输入微信号", tvShopWechat.getText().toString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Sends the id through setStoreWx. The label updates only on a "0" reply.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .setStoreWx(input.toString())
                                .compose(Transformer.switchSchedulers())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {

                                        ToastUtils.showShort(errorMsg);

                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            tvShopWechat.setText(input.toString());
                                            ToastUtils.showShort(R.string.modifySuccess);
                                        } else {
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * The phone dialog uses a numeric keyboard and inputRange(11, 11), so submit works only for
     * exactly 11 digits. Example: "13800001111" has 11 digits and is accepted; "1380000111" has 10
     * and is not.
     */
    @OnClick({R.id.ll_shop_phone})
    void llShopPhoneOnClick() {
        new MaterialDialog.Builder(getActivity())
                .title("请输入手机号")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .inputRange(11, 11)
                .positiveText(R.string.submit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                    }
                })
                .input("请输入手机号", tvShopPhone.getText().toString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Sends the number through setStoreMobile. The phone label, which the
                        // share switch checks, changes only when the reply code is "0".
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .setStoreMobile(input.toString())
                                .compose(Transformer.switchSchedulers())
                                .compose(bindToLifecycle())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {

                                        ToastUtils.showShort(errorMsg);

                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            tvShopPhone.setText(input.toString());
                                            ToastUtils.showShort(R.string.modifySuccess);
                                        } else {
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Opens ShopQrCodeActivity with the shown name, logo URL and code URL. SHOPQRCODE is null if
     * createStore has not succeeded yet, and SHOPLOGO is "" when the store has no logo.
     */
    @OnClick({R.id.iv_shop_qr_code})
    void ivShopQrCodeOnClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShopQrCodeActivity.class);
        intent.putExtra("SHOPNAME", tvShopName.getText().toString());
        intent.putExtra("SHOPLOGO", logoUrl);
        intent.putExtra("SHOPQRCODE", qrCodeUrl);
        ActivityUtils.startActivity(intent);
    }

    /**
     * The QR code row opens the same screen with the same three extras as tapping the code image.
     */
    @OnClick({R.id.ll_shop_qr_code})
    void llShopQrCodeOnClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShopQrCodeActivity.class);
        intent.putExtra("SHOPNAME", tvShopName.getText().toString());
        intent.putExtra("SHOPLOGO", logoUrl);
        intent.putExtra("SHOPQRCODE", qrCodeUrl);
        ActivityUtils.startActivity(intent);
    }

    @OnClick({R.id.sc_shop_share_qr_code})
    void scShopShareQrCodeOnClick() {
    }


    /**
     * The listener is attached before initData runs, so a switch change made while loading reaches
     * the listener and is skipped through applyingLoadedSetting.
     */
    @Override
    protected void initView() {


        // Only changes made by the user lead to a storeSetting request. Turning off sends 0 at
        // once; turning on first checks name, WeChat id and phone, in that order.
        scShopShareQrCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Set by initData around its setChecked calls, so the loaded setting is shown
                // without being sent back to the server.
                if (applyingLoadedSetting) {
                    return;
                }

                // Reads the switch itself rather than isChecked; inside this callback both hold
                // the same value.
                if (!scShopShareQrCode.isChecked()) {
                    // Turning off sends 0 and writes false to the local SHOPSHARE cache right
                    // away, without waiting for the reply; the reply writes false again.
                    settingShareBringShopQrCode(0);
                    scShopShareQrCode.setChecked(false);
                    SPUtils.getInstance().put("SHOPSHARE", false);

                } else {
                    // Sharing needs shop name, WeChat id and phone to be filled in first
                    if (TextUtils.isEmpty(tvShopName.getText().toString())) {
                        // The first empty field stops the check with its own toast and puts the
                        // switch back to off, so sharing is never requested with an empty name.
                        ToastUtils.showShort(R.string.pleaseInputShopName);
                        scShopShareQrCode.setChecked(false);
                        return;

                    }
                    if (TextUtils.isEmpty(tvShopWechat.getText().toString())) {
                        ToastUtils.showShort(R.string.pleaseInputShopWechat);
                        scShopShareQrCode.setChecked(false);
                        return;

                    }
                    if (TextUtils.isEmpty(tvShopPhone.getText().toString())) {
                        ToastUtils.showShort(R.string.pleaseInputShopPhone);
                        scShopShareQrCode.setChecked(false);
                        return;

                    } else {
                        scShopShareQrCode.setChecked(true);
                        // Only after all three labels have text is 1 sent; the cache is set to
                        // true only when the server accepts it.
                        settingShareBringShopQrCode(1);
                    }
                }


            }
        });


        // Loading runs after the listener is attached. When the loaded setting flips the switch,
        // the listener ignores it and nothing is sent back to the server.
        initData();

    }

    /**
     * Binds the views to the view built by BaseFragment and keeps the Unbinder for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initRefresh() {

    }

    /**
     * Sends the share setting, 1 for on and 0 for off. With a "0" reply and setting 1 it caches
     * true and calls updateShopData to refresh the cached shop data; with setting 0 it caches
     * false. Any other reply code caches false and shows the server message. A network error shows
     * a toast and leaves the cache and the switch as they are.
     */
    private void settingShareBringShopQrCode(final int setting) {

        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .storeSetting(setting)
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);

                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            if (1 == setting) {
                                SPUtils.getInstance().put("SHOPSHARE", true);
                                updateShopData();
                            } else {
                                SPUtils.getInstance().put("SHOPSHARE", false);
                            }

                        } else {
                            SPUtils.getInstance().put("SHOPSHARE", false);
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });

    }


    /**
     * Loads the store and fills the screen. Both the "0" branch and the other branch call
     * createStore, so the code image is requested even when the store lookup fails. Labels are
     * overwritten only by non-empty values, except the name, which falls back to the cached
     * NIKE_NAME.
     */
    private void initData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getStore()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<Store>>() {
                    @Override
                    protected void onError(String errorMsg) {

                        ToastUtils.showShort(errorMsg);

                    }

                    @Override
                    protected void onSuccess(BaseResult<Store> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            // Starts the code image request before the labels are filled; its
                            // reply arrives later on its own.
                            createStore();
                            // If getData() is null or loading fails, the exception is printed and
                            // the logo is left as it was; the null check below then skips the
                            // labels and the switch.
                            try {
                                if (!TextUtils.isEmpty(baseResult.getData().getLogo())) {
                                    logoUrl = "http://image.shop.example/" + baseResult.getData().getLogo();
                                    GlideUtil.loadImageSize(getActivity(), "http://image.shop.example/" + baseResult.getData().getLogo(), civShopLogo, 150, 150);
                                } else {
                                    // With no logo the field becomes "" and the bundled mini_logo
                                    // image is shown at the same size.
                                    logoUrl = "";
                                    GlideUtil.loadImageSizeDrwable(getActivity(), R.mipmap.mini_logo, civShopLogo, 150, 150);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (baseResult.getData() != null) {

                                if (!TextUtils.isEmpty(baseResult.getData().getStoreName())) {
                                    tvShopName.setText(baseResult.getData().getStoreName());
                                } else {
                                    // With no store name, the cached NIKE_NAME is shown, so the
                                    // share check for a name can pass before a name is ever saved.
                                    tvShopName.setText(SPUtils.getInstance().getString("NIKE_NAME"));
                                }

                                if (!TextUtils.isEmpty(baseResult.getData().getAnnouncement())) {
                                    etShopAnnouncement.setText(baseResult.getData().getAnnouncement());
                                }
                                if (!TextUtils.isEmpty(baseResult.getData().getWx())) {
                                    tvShopWechat.setText(baseResult.getData().getWx());
                                }
                                if (!TextUtils.isEmpty(baseResult.getData().getMobile())) {
                                    tvShopPhone.setText(baseResult.getData().getMobile());
                                }
                                // This runs after the name, WeChat and phone labels are filled in.
                                // The loaded setting only updates the switch; the listener skips it.
                                applyingLoadedSetting = true;
                                // setChecked runs the listener at once on this thread, so the flag
                                // set above is still true when the listener checks it. It is
                                // cleared right after, so later taps reach the server.
                                if (1 == baseResult.getData().getSetting()) {
                                    scShopShareQrCode.setChecked(true);
                                } else {
                                    scShopShareQrCode.setChecked(false);
                                }
                                applyingLoadedSetting = false;
                            }
                        } else {
                            createStore();
                        }

                    }
                });
    }

    /**
     * Fetches the shop code image through getDealerMiniCodeImage, keeps its full URL in qrCodeUrl
     * for the QR screen and shows it in the code view at 150 by 150. On a non-"0" reply it shows
     * the server message, and qrCodeUrl keeps its earlier value.
     */
    private void createStore() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getDealerMiniCodeImage()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<CreateShop>>() {
                    @Override
                    protected void onError(String errorMsg) {

                        ToastUtils.showShort(errorMsg);

                    }

                    @Override
                    protected void onSuccess(BaseResult<CreateShop> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            qrCodeUrl = "http://image.shop.example/" + baseResult.getData().getImage();
                            GlideUtil.loadImageSize(getActivity(), "http://image.shop.example/" + baseResult.getData().getImage(), ivShopQrCode, 150, 150);
                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Reloads the store after sharing was turned on, to refresh the local cache. It calls
     * updateQrCode on both reply branches. SHOPSHARE follows the setting the server reports, not
     * the request just sent: with setting 0 it caches false even though storeSetting(1) was
     * accepted.
     */
    private void updateShopData() {

        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getStore()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<Store>>() {
                    @Override
                    protected void onError(String errorMsg) {

                        ToastUtils.showShort(errorMsg);

                    }

                    @Override
                    protected void onSuccess(BaseResult<Store> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            updateQrCode();

                            if (1 == baseResult.getData().getSetting()) {
                                SPUtils.getInstance().put("SHOPSHARE", true);
                                // The logo and name are cached only while sharing is on and only
                                // when non-empty, so an empty value keeps the earlier cache entry.
                                if (!TextUtils.isEmpty(baseResult.getData().getLogo())) {
                                    SPUtils.getInstance().put("SHOPLOGO", "http://image.shop.example/" + baseResult.getData().getLogo());
                                }
                                if (!TextUtils.isEmpty(baseResult.getData().getStoreName())) {
                                    SPUtils.getInstance().put("SHOPNAME", baseResult.getData().getStoreName());
                                }
                            } else {
                                SPUtils.getInstance().put("SHOPSHARE", false);
                            }
                        } else {
                            updateQrCode();
                        }


                    }
                });

    }

    /**
     * Fetches the code image again and caches its full URL under SHOPQRCODE only when the path is
     * non-empty. Unlike createStore, it does not change qrCodeUrl or the code view.
     */
    private void updateQrCode() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getDealerMiniCodeImage()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<CreateShop>>() {
                    @Override
                    protected void onError(String errorMsg) {

                        ToastUtils.showShort(errorMsg);

                    }

                    @Override
                    protected void onSuccess(BaseResult<CreateShop> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {

                            if (!TextUtils.isEmpty(baseResult.getData().getImage())) {

                                SPUtils.getInstance().put("SHOPQRCODE", "http://image.shop.example/" + baseResult.getData().getImage());
                            }

                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * After unbind the bound views are released, so code here must not touch them once the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread, so it can update the view directly. The event URL is stored as
     * given, without the image host, and the logo is reloaded at 150 by 150. It arrives only while
     * registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateShopLogoEvent event) {
        logoUrl = event.getLogoUrl();
        GlideUtil.loadImageSize(getActivity(), event.getLogoUrl(), civShopLogo, 150, 150);
    }

    /**
     * Registers for events each time the fragment starts; it is paired with the unregister in
     * onStop, so each start registers once.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters when stopped, so logo events posted while stopped are not delivered here.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
