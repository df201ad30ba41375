package com.dorrevik.lishou.branddetail;

import android.os.Bundle;

import com.blankj.utilcode.util.FragmentUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.shoppingcart.ShoppingcartFragment;

public class ShoppingcartActivity extends BaseAppCompatActivity {

    private ShoppingcartFragment mShoppingcartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per activity instance, so the field is still null here and iniFragment takes
        // its first branch. After recreation the restored fragment is picked up instead.
        if (savedInstanceState == null) {
            iniFragment();
        } else {
            mShoppingcartFragment = (ShoppingcartFragment) getSupportFragmentManager().findFragmentById(R.id.fl_activity_shopping_cart_container);
        }
    }

    /**
     * Adds the shopping cart fragment into fl_activity_shopping_cart_container.
     */
    private void iniFragment() {
        if (mShoppingcartFragment == null) {
            mShoppingcartFragment = new ShoppingcartFragment();
            FragmentUtils.add(getSupportFragmentManager(), mShoppingcartFragment, R.id.fl_activity_shopping_cart_container);
        }else {
            FragmentUtils.add(getSupportFragmentManager(),mShoppingcartFragment,R.id.fl_activity_shopping_cart_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoppingcart;
    }
}
