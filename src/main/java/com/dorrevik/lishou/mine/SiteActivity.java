/*
 * Settings screen that opens the account sub-screens, shows and clears the disk cache size, and
 * logs the user out. onCreate binds the views, styles the toolbar, fills the version and
 * cache-size labels, then wires four rows to RxBinding click streams; the remaining taps reach the
 * @OnClick methods through SiteActivity_ViewBinding. Clearing the cache and logging out both go
 * through a confirmation dialog whose positive button does the work. Logging out also removes the
 * login keys from SharedPreferences and restarts at LoginActivity.
 */
package com.dorrevik.lishou.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.login.LoginActivity;
import com.dorrevik.lishou.orderpay.SettingPasswordInputActivity;
import com.dorrevik.lishou.shoppingcart.ChooseAddressActivity;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 设置
 */

public class SiteActivity extends BaseAppCompatActivity {
    @BindView(R.id.ll_personal_center)
    LinearLayout llPersonalCenter;//个人中心
    @BindView(R.id.ll_address_manager)
    LinearLayout llAddressManager;//地址管理
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;//缓存大小
    @BindView(R.id.ll_clean_cache)
    LinearLayout llCleanCache;//清空缓存
    @BindView(R.id.tv_logout)
    TextView tvLogout;//退出登录
    @BindView(R.id.ll_verified)
    LinearLayout llVerified;//实名认证
    @BindView(R.id.tv_modify_setting_password)
    TextView tvModifySettingPassword;//修改安全密码
    @BindView(R.id.ll_setting_password)
    LinearLayout llSettingPassword;//安全密码
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_go_update)
    TextView tvGoUpdate;
    @BindView(R.id.ll_app_update)
    LinearLayout llAppUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site;
    }

    /**
     * Only the positive button clears the disk cache, and the label is then set straight to "0KB"
     * rather than measured again.
     */
    @OnClick(R.id.ll_clean_cache)
    void llCleanCacheOnClick() {
        new MaterialDialog.Builder(this)
                .title(R.string.sureClearCache)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .positiveColor(ContextCompat.getColor(this, R.color.selected))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        CacheDiskUtils.getInstance().clear();
                        ToastUtils.showShort(R.string.clearSuccess);
                        tvCacheSize.setText("0KB");
                    }
                })
                .show();
    }

    /**
     * Shows the same fixed toast on every tap, whatever the installed version.
     */
    @OnClick(R.id.ll_app_update)
    void llAppUpdateOnClick() {
        ToastUtils.showShort("已是最新版本！");
    }

    @OnClick(R.id.tv_logout)
    void tvLogoutOnClick() {
        new MaterialDialog.Builder(this)
                .title(R.string.sureLogout)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .positiveColor(ContextCompat.getColor(SiteActivity.this, R.color.selected))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Order matters: the cache and the stored login keys are cleared before
                        // every tracked activity is finished. Only then is LoginActivity started,
                        // so it opens as a fresh screen with the user data already gone.
                        CacheDiskUtils.getInstance().clear();
                        SPUtils.getInstance().remove("device_token_status");
                        SPUtils.getInstance().remove("USERID");
                        SPUtils.getInstance().remove("MOBILE");
                        SPUtils.getInstance().remove("DELERCODE");
                        SPUtils.getInstance().remove("ISLOGIN");
                        SPUtils.getInstance().remove("DELERTYPE");
                        SPUtils.getInstance().remove("KWX");
                        ActivityUtils.finishAllActivities();
                        ActivityUtils.startActivity(new Intent().setClass(SiteActivity.this, LoginActivity.class));
                    }
                })
                .show();
    }

    /**
     * Opens YinsiActivity; this row has no field of its own and is wired only through its click
     * binding.
     */
    @OnClick(R.id.yinsi)
    void clickLL(){
        Intent intent=new Intent();
        intent.setClass(this,YinsiActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before the version label, the cache label and the listeners below
        // touch the view fields, which are null until then.
        ButterKnife.bind(this);
        initToolbar();
        tvGoUpdate.setText("App版本"+AppUtils.getAppVersionName());

        try {
            // Converts bytes with integer division: below 1024 KB it shows whole kilobytes,
            // otherwise whole megabytes, truncated. For 524288 bytes, 512 < 1024 gives "512KB";
            // for 1572864 bytes, 1536 KB is not under 1024, so 1536 / 1024 gives "1M". Any
            // exception while reading the size is printed, and the label keeps its layout text.
            tvCacheSize.setText(CacheDiskUtils.getInstance().getCacheSize() / 1024 < 1024 ? CacheDiskUtils.getInstance().getCacheSize() / 1024 + "KB" : (CacheDiskUtils.getInstance().getCacheSize() / 1024) / 1024 + "M");
        } catch (Exception e) {
            e.printStackTrace();
        }
        addListener();
    }

    /**
     * Each row gets its own click stream, and throttleFirst lets only the first tap in each
     * one-second window through, so a double tap opens one screen. The Disposables returned by
     * subscribe are not kept, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    private void addListener() {

        RxView.clicks(llSettingPassword).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.putExtra("ISSETTING",true);
                intent.setClass(SiteActivity.this,SettingPasswordInputActivity.class);
                ActivityUtils.startActivity(intent);
            }
        });

        RxView.clicks(llVerified).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ActivityUtils.startActivity(new Intent().setClass(SiteActivity.this, VerifiedActivity.class));
            }
        });

        RxView.clicks(llPersonalCenter).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.setClass(SiteActivity.this, PersonalCenterActivity.class);
                // Forwards the NIKENAME extra this activity was itself launched with; if the
                // caller gave none, null is passed on.
                intent.putExtra("NIKENAME", getIntent().getStringExtra("NIKENAME"));
                ActivityUtils.startActivity(intent);
            }
        });

        RxView.clicks(llAddressManager).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Records a click event under "Address_management" before opening the address
                // list.
                MobclickAgentUtil.clickStatistics(SiteActivity.this, "Address_management");
                ActivityUtils.startActivity(new Intent().setClass(SiteActivity.this, ChooseAddressActivity.class));
            }
        });
    }

    /**
     * Styles the toolbar supplied by the base class with a background colour, a brand-coloured
     * title and the fixed title text.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("设置");
    }

}
