/*
 * Shows the About screen with a styled toolbar and a hidden tap target. Taps on that view are
 * counted in the shared field i. Every fifth tap resets the counter and asks for camera,
 * storage-write and phone-state permissions through RxPermissions.
 */
package com.dorrevik.lishou.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;

import io.reactivex.functions.Consumer;

/**
 * 关于我们
 */
public class AboutActivity extends BaseAppCompatActivity {
    private ImageView testPermission;
    /**
     * Counts taps on testPermission. It always stays between 0 and 4 because the click handler
     * resets it at 5.
     */
    int i = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        testPermission = findViewById(R.id.test_permission);
        testPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 连续点击 5 次后申请权限
                i++;
                // Taps 1 to 4 only raise the count. Tap 5 sets it back to 0 and requests
                // permissions, so taps 10, 15 and so on request again.
                if (i >= 5) {
                    i = 0;
                    requestPermissions();
                }
            }
        });
        initToolbar();
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, so this
     * subscription is never disposed here.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // requestEach emits one Permission per requested name, so accept runs once for each of the
        // three permissions rather than once overall.
        new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // 用户同意授权

                        } else {
                            // 用户拒绝授权
                            if (permission.shouldShowRequestPermissionRationale) {
                                // 返回true，说明没有勾选“Don't ask again"，返回false说明勾选了
                            } else {

                            }
                        }
                    }
                });
    }

    /**
     * Styles the toolbar supplied by the base class: white background, title in the brand colour.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("关于我们");
    }
}
