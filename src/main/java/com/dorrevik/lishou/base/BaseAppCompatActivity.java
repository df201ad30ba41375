/*
 * Provides a base activity that prepares the shared screen pieces in a fixed order. onCreate sets
 * the subclass layout, binds annotated fields, and finds an optional toolbar, title, subtitle and
 * right image. It then makes the status bar translucent on API 19 and up, applies Density, and
 * requests permissions if a subclass opts in. Last, it builds the loading dialog through initView,
 * which must leave mDialog non-null because onCreate attaches a key listener to it right after.
 * onStart adds a back arrow when a toolbar exists. onDestroy dismisses the dialog and calls
 * RxHttpUtils.cancelAll().
 */
package com.dorrevik.lishou.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.utils.Density;

import io.reactivex.functions.Consumer;

/**
 * @Description: Activity基类
 */

public abstract class BaseAppCompatActivity extends RxAppCompatActivity {

    protected Dialog mDialog;
    private ImageView mToolBarRightImageView;
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TextView mToolbarSubTitle;

    public ImageView getToolBarRightImageView() {
        return mToolBarRightImageView;
    }

    public void setToolBarRightImageView(ImageView toolBarRightImageView) {
        this.mToolBarRightImageView = toolBarRightImageView;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView so the annotated views already exist in the
        // hierarchy.
        ButterKnife.bind(this);
        // 初始化ToolBar
        mToolbar = (Toolbar) findViewById(R.id.toolbar_base);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mToolbarSubTitle = (TextView) findViewById(R.id.toolbar_subtitle);
        mToolBarRightImageView = (ImageView) findViewById(R.id.toolbar_right_img);

        // Without a brace, the if guards only setSupportActionBar. A layout without toolbar_base
        // keeps the window's default action bar.
        if (mToolbar != null)
            //设置ToolBar
            setSupportActionBar(mToolbar);
        // 设置ToolBar标题
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getTitle());
            // The custom title view takes over from the action bar's own title, which is hidden so
            // the text does not appear twice.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // API 19 is the first level that offers FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            BarUtils.setStatusBarAlpha(this, 50);
        }
        //设置适配尺寸
        setOrientation();
        //动态权限过滤
        allowPermissions();
        //初始化ui,显示加载进度条
        initView();
        // 进度条播放中，back键取消消失
        mDialog.setOnKeyListener(new Dialog.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    dialogInterface.dismiss();
                }
                // Returning true consumes every key. BACK still closes the dialog even though it
                // is not cancelable, and all other keys are swallowed while it shows.
                return true;
            }
        });
    }

    /**
     * 是否加入动态权限
     */
    protected void allowPermissions() {
        // isShowPermissions defaults to false, so only subclasses that override it to return true
        // trigger the request.
        if (isShowPermissions()) {
            requestPermissions();
        }
    }

    /**
     * 设置适配尺寸
     */
    public void setOrientation() {
        Density.setDefault(this);
    }


    /**
     * 加载等待框初始化窗口大小
     */
    protected void initView(){

        // The layout is inflated without a parent and becomes the dialog's whole content.
        View view = LayoutInflater.from(this).inflate(R.layout.loading_layout,null);
        //创建Dialog
        mDialog = new AlertDialog.Builder(this, R.style.loadingDialog).setMessage("").create();
        ((AlertDialog) mDialog).setView(view);
        // Because the dialog is not cancelable, BACK can close it only through the key listener
        // installed in onCreate.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 请求权限
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // requestEach emits one Permission per entry, three here. The consumer's branches are
        // empty, so the outcome has no effect on the activity.
        String[] list = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        new RxPermissions(BaseAppCompatActivity.this)
                .requestEach(list)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                        } else if (permission.shouldShowRequestPermissionRationale) {
                        } else {
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the navigation icon and listener are reapplied each time
        // the activity returns to the foreground.
        if (getToolbar() != null && isShowBacking()) {
            showBack();
        }
    }

    /**
     * 获取ToolBar标题控件
     */
    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    /**
     * 获取ToolBar副标题控件
     */
    public TextView getSubTitle() {
        return mToolbarSubTitle;
    }

    /**
     * 设置ToolBar标题
     */
    public void setToolBarTitle(CharSequence Title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(Title);
        } else {
            // Without a custom title view, the text goes to the toolbar's own title, and the
            // toolbar is installed again as the support action bar.
            getToolbar().setTitle(Title);
            setSupportActionBar(getToolbar());
        }
    }

    /**
     * 获取ToolBar
     */
    public Toolbar getToolbar() {
        // Each call repeats the id lookup instead of reusing mToolbar.
        return ((Toolbar) findViewById(R.id.toolbar_base));
    }

    /**
     * 显示左上返回键图标
     */
    private void showBack() {
        if (showWhiteBackIcon()) {
            // The white variant tints the back drawable with SRC_ATOP, which keeps its shape and
            // replaces its colour.
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.back);
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
            getToolbar().setNavigationIcon(drawable);
        } else {
            getToolbar().setNavigationIcon(R.mipmap.back);
        }
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * 设置布局layout
     *
     * @return layout resId
     */
    protected abstract int getLayoutId();

    /**
     * 是否显示返回键
     *
     * @return true or false
     */
    protected boolean isShowBacking() {
        return true;
    }

    protected boolean isShowPermissions() {
        return false;
    }

    protected boolean showWhiteBackIcon() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null guard lets cleanup run safely even if mDialog was never built.
        if (mDialog != null){
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
        // RxHttpUtils.cancelAll() runs whenever any activity built on this base is destroyed.
        RxHttpUtils.cancelAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
