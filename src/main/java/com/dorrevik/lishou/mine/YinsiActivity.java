/*
 * A settings screen with two tappable items, t1 and t2, each of which opens
 * DisclaimerAgreementActivity with a "DEMO" string extra. onCreate binds the click handlers
 * through ButterKnife and then restyles the toolbar with white background, brand-colored text, an
 * empty subtitle and a fixed title. getLayoutId returns activity_yinsi as this screen's layout.
 */
package com.dorrevik.lishou.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.login.DisclaimerAgreementActivity;

public class YinsiActivity extends BaseAppCompatActivity {

    /**
     * The two handlers differ only in the DEMO value: "0" for t2 here, "1" for t1 below.
     */
    @OnClick(R.id.t2)
    void tvDisclaimerAgreementOnclick() {
        Intent intent = new Intent();
        intent.putExtra("DEMO", "0");
        intent.setClass(YinsiActivity.this, DisclaimerAgreementActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @OnClick(R.id.t1)
    void tvDisclaimerAgreement1Onclick() {
        Intent intent = new Intent();
        intent.putExtra("DEMO", "1");
        intent.setClass(YinsiActivity.this, DisclaimerAgreementActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the t1 and t2 handlers via YinsiActivity_ViewBinding, which searches the
        // window's decor view and throws if either id is absent.
        ButterKnife.bind(this);
        initToolbar();
    }


    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getSubTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getSubTitle().setText("");
        getToolbarTitle().setText("隐私");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yinsi;
    }
}
