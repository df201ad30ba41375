/*
 * Collects a recipient's name and 18-digit ID number for a delivery address and saves them to the
 * server. The address id and the recipient details shown at the top come from intent extras.
 * Submit checks the trimmed inputs in order, builds a UserIdentitySaveParam and posts it. On
 * success it posts a sticky IdentifySuccessEvent and closes; otherwise it shows the error and
 * stays open for another try.
 */
package com.dorrevik.lishou.shoppingcart;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.UserIdentitySaveParam;
import com.dorrevik.lishou.shoppingcart.event.IdentifySuccessEvent;
import com.dorrevik.lishou.shoppingcart.service.ShoppingCartService;
import com.dorrevik.lishou.utils.HeaderUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 填充身份认证信息
 */
public class IdentifyActivity extends BaseAppCompatActivity {
    @BindView(R.id.tv_identify_back)
    TextView tvIdentifyBack;
    @BindView(R.id.tv_identify_submit)
    TextView tvIdentifySubmit;
    @BindView(R.id.tv_recipient_information)
    TextView tvRecipientInformation;
    @BindView(R.id.tv_recipient_address)
    TextView tvRecipientAddress;
    @BindView(R.id.et_shopping_cart_identify_name)
    EditText etShoppingCartIdentifyName;
    @BindView(R.id.et_shopping_cart_identify_number)
    EditText etShoppingCartIdentifyNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify;
    }

    @OnClick(R.id.tv_identify_back)
    void tvIdentifyBackOnClick(){
        // Leaves without saving anything or posting any event.
        finish();
    }

    @OnClick(R.id.tv_identify_submit)
    void tvIdentifySubmitOnClick(){
        // Checks stop at the first failure, each with its own toast: empty name, then empty
        // number, then a number that fails RegexUtils.isIDCard18.
        if (TextUtils.isEmpty(etShoppingCartIdentifyName.getText().toString().trim())){
            ToastUtils.showShort(R.string.pleaseInputName);
            return;
        }
        if (TextUtils.isEmpty(etShoppingCartIdentifyNumber.getText().toString().trim())){
            ToastUtils.showShort(R.string.pleaseInputID);
            return;
        }
        if (!RegexUtils.isIDCard18(etShoppingCartIdentifyNumber.getText().toString().trim())){
            ToastUtils.showShort(R.string.idIsError);
            return;
        }
        // The same trimmed strings that passed validation are sent, so surrounding spaces never
        // reach the server.
        UserIdentitySaveParam userIdentitySaveParam = new UserIdentitySaveParam();
        UserIdentitySaveParam.UserIdentity userIdentity = new UserIdentitySaveParam.UserIdentity();
        userIdentity.setName(etShoppingCartIdentifyName.getText().toString().trim());
        userIdentity.setNo(etShoppingCartIdentifyNumber.getText().toString().trim());
        // A missing ADDRESSID extra yields null here, and the request is still sent.
        userIdentitySaveParam.setUserAddrId(getIntent().getStringExtra("ADDRESSID"));
        userIdentitySaveParam.setUserIdentity(userIdentity);
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(ShoppingCartService.class)
                .saveUserIdentity(userIdentitySaveParam)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // The form is kept as entered, so the user can submit again without
                        // retyping.
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        // Only code 0 counts as success; any other code shows the server's message
                        // and keeps the form for another try.
                        if ("0".equals(result.getErrMsg().getCode())){
                            ToastUtils.showShort("认证成功");
                            // Being sticky, the event stays with EventBus, so a subscriber that
                            // registers after this screen closes still receives it.
                            EventBus.getDefault().postSticky(new IdentifySuccessEvent());
                            finish();
                        }else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        BarUtils.setStatusBarAlpha(this, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        initData();
    }

    private void initData(){
        // getStringExtra returns null for a missing key, and string concatenation then shows the
        // word null in the label.
        tvRecipientInformation.setText("收货人信息："+ getIntent().getStringExtra("CONTACT")+" "+getIntent().getStringExtra("MOBILE"));
        tvRecipientAddress.setText(getIntent().getStringExtra("ADDRESS"));
    }
}
