/*
 * Provides a base fragment with lazy loading. onCreateView inflates the subclass layout, binds
 * views, and builds the loading dialog. It then calls initTab, initView and initRefresh in that
 * order before setting mIsPrepare and calling onLazyLoad. setUserVisibleHint records visibility
 * and calls onLazyLoad again when the fragment becomes visible and its views are ready.
 * onDestroyView clears the ready flag, and onDestroy releases the view bindings.
 */
package com.dorrevik.lishou.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorrevik.lishou.R;

/**
 * @Description: Fragment基类
 */

public abstract class BaseFragment extends RxFragment {

    Unbinder unbinder;
    protected View mRootView;//rootView是碎片Fragment中由inflater加载的布局
    protected FragmentActivity mActivity;//Fragment依赖FragmentActivity这个碎片加载的父类
    protected Dialog mDialog;//加载等待框
    protected boolean mIsPrepare;
    protected boolean mIsVisible;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is set at attach time, so it is already available during onCreateView.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        initBaseView();
        initTab();
        initView();
        initRefresh();
        mIsPrepare = true;
        // This first call ignores visibility. A page created off screen loads once here and again
        // when it becomes visible.
        onLazyLoad();
        // initBaseView must have set mDialog, including in any subclass override, or this call
        // fails.
        mDialog.setOnKeyListener(new Dialog.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    dialogInterface.dismiss();
                }
                // Returning true consumes all keys. BACK dismisses the dialog despite
                // setCancelable(false).
                return true;
            }
        });
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // If the hint arrives before onCreateView, mIsPrepare is still false and nothing loads
            // until the view is created.
            onVisibleToUser();
        }
    }

    //设置View
    protected abstract int setLayoutResourceId();

    /**
     * 加载等待框初始化
     */
    protected void initBaseView(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading_layout,null);
        mDialog = new AlertDialog.Builder(getContext(), R.style.loadingDialog).setMessage("").create();
        ((AlertDialog) mDialog).setView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    protected void onVisibleToUser() {
        if (mIsPrepare && mIsVisible) {
            onLazyLoad();
        }
    }

    /**
     * 懒加载初始化
     */
    protected void onLazyLoad() {

    }

    protected abstract void initTab();
    /**
     * 初始化view类
     */
    protected abstract void initView();

    /**
     * 初始刷新
     */
    protected abstract void initRefresh();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag keeps later visibility changes from calling onLazyLoad while no view
        // exists.
        mIsPrepare = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard covers a fragment destroyed before onCreateView ever ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
