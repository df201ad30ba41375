/*
 * Shows a single-image page under a white toolbar with a fixed brand-coloured title. The layout
 * comes from getLayoutId, and views are bound in onCreate before the toolbar is styled.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;

public class RaidersActivity extends BaseAppCompatActivity {
    @BindView(R.id.iv_raiders)
    ImageView ivRaiders;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and before the toolbar is styled.
        ButterKnife.bind(this);

        initToolbar();
    }

    /**
     * Only colours and title text are set here; the title has no click handling.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("邀请好友--团队管理攻略");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raiders;
    }

}
