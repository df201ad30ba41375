/*
 * Lets the user submit a name and an 18-character ID number and then save a payout account string,
 * or, once the server reports a stored identity, shows that identity read-only with the middle of
 * the number masked so that only the account can be edited. initData fetches the identity. On code
 * "0" with data, it disables both identity fields, hides the save button and chains a second
 * request that fills etAlipayAccount. Three text watchers swap the save button's background
 * between two drawables depending on which fields hold text. The save click picks its path from
 * whether the identity fields are still enabled. A successful account save closes the screen.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.UserVerified;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;

/**
 * The enabled state of etIdentifyName and etIdentifyNumber doubles as the record of whether
 * identity is already on file: initData disables them and tvIdentifySaveOnClick reads them to
 * choose between authenticating first or only saving the account.
 */
public class VerifiedActivity extends BaseAppCompatActivity {


    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_base)
    Toolbar toolbarBase;
    @BindView(R.id.et_identify_name)
    EditText etIdentifyName;
    @BindView(R.id.et_identify_number)
    EditText etIdentifyNumber;
    /**
     * Visibility and background are written by initData and by all three watchers, and the last
     * writer wins; for example, typing in the account field shows the button again after initData
     * hid it.
     */
    @BindView(R.id.tv_identify_save)
    TextView tvIdentifySave;
    @BindView(R.id.tv_identify_tip)
    TextView tvIdentifyTip;
    @BindView(R.id.tv_alipay_tip)
    TextView tvAlipayTip;
    @BindView(R.id.et_alipay_account)
    EditText etAlipayAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        addEditListener();
    }

    @Override
    protected void initView() {
        super.initView();
        initData();

    }

    /**
     * Both requests pass through Transformer.switchSchedulers and bindToLifecycle before
     * subscribing. Any reply other than code "0" with non-null data leaves the identity fields
     * editable and the save button visible. Failures only show a toast.
     */
    private void initData() {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getUserIdentity()
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<UserVerified>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<UserVerified> result) {
                        // Both conditions are needed: code "0" with null data still falls to the
                        // else branch and keeps the form editable.
                        if ("0".equals(result.getErrMsg().getCode()) && (result.getData() != null)) {
                            etIdentifyName.setText(result.getData().getName());
                            // Keeps the first three and last four characters with four asterisks
                            // between them, so an 18-character number is shown as 11 characters.
                            etIdentifyNumber.setText(result.getData().getNo().substring(0, 3) + "****"
                                    + result.getData().getNo().substring(result.getData().getNo().length() - 4));
                            tvIdentifyTip.setText("身份信息");
                            // Disabling both fields is what later makes tvIdentifySaveOnClick skip
                            // authentication and go straight to setAlipayAccount.
                            etIdentifyName.setEnabled(false);
                            etIdentifyNumber.setEnabled(false);
                            tvIdentifySave.setVisibility(View.GONE);
                            // Nested inside the identity success so that the saved account is
                            // fetched only after identity is confirmed.
                            RxHttpUtils.getSInstance()
                                    .baseUrl("https://api.shop.example/")
                                    .addHeaders(HeaderUtil.getHeader())
                                    .createSApi(MineOrderService.class)
                                    .getUserAliAccount()
                                    .compose(Transformer.switchSchedulers())
                                    .compose(bindToLifecycle())
                                    .subscribe(new CommonObserver<BaseResult>() {
                                        @Override
                                        protected void onError(String errorMsg) {
                                            ToastUtils.showShort(errorMsg);
                                        }

                                        @Override
                                        protected void onSuccess(BaseResult result) {
                                            if ("0".equals(result.getErrMsg().getCode())) {
                                                if (result.getData() != null) {
                                                    // The data is untyped here, so its toString form
                                                    // goes into the editable account field; that text
                                                    // change also fires the account watcher.
                                                    etAlipayAccount.setText(result.getData().toString());
                                                }
                                            } else {
                                                ToastUtils.showShort(result.getErrMsg().getMsg());
                                            }
                                        }
                                    });
                        } else {
                            // Reached on a non-"0" code or on null data; the fields keep their
                            // current enabled state.
                            tvIdentifySave.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * The name and number watchers each test their own text and the other field's, so the button
     * looks complete only when both trimmed values are non-empty. The account watcher tests only
     * its own text and also makes the button visible. The background is visual only; the click
     * handler runs its own checks regardless.
     */
    private void addEditListener() {
        etIdentifyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty.
                if (!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(etIdentifyNumber.getText().toString().trim())) {
                    tvIdentifySave.setBackground(ContextCompat.getDrawable(VerifiedActivity.this, R.drawable.shape_add_shopping_cart_complete));
                } else {
                    tvIdentifySave.setBackground(ContextCompat.getDrawable(VerifiedActivity.this, R.drawable.shape_identify_not_complete));
                }
            }
        });
        etIdentifyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(etIdentifyName.getText().toString().trim())) {
                    tvIdentifySave.setBackground(ContextCompat.getDrawable(VerifiedActivity.this, R.drawable.shape_add_shopping_cart_complete));
                } else {
                    tvIdentifySave.setBackground(ContextCompat.getDrawable(VerifiedActivity.this, R.drawable.shape_identify_not_complete));
                }
            }
        });
        etAlipayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    tvIdentifySave.setVisibility(View.VISIBLE);
                    tvIdentifySave.setBackground(ContextCompat.getDrawable(VerifiedActivity.this, R.drawable.shape_add_shopping_cart_complete));
                } else {
                    // Clearing the account only changes the background; the button is not hidden
                    // again.
                    tvIdentifySave.setBackground(ContextCompat.getDrawable(VerifiedActivity.this, R.drawable.shape_identify_not_complete));
                }
            }
        });
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("实名认证");
    }

    @OnClick(R.id.tv_identify_save)
    void tvIdentifySaveOnClick() {
        if (etIdentifyName.isEnabled() && etIdentifyNumber.isEnabled()) {
            if (TextUtils.isEmpty(etIdentifyName.getText().toString().trim()))
                ToastUtils.showShort(R.string.pleaseInputName);
            else if (TextUtils.isEmpty(etIdentifyNumber.getText().toString().trim()))
                ToastUtils.showShort(R.string.pleaseInputID);
            else if (!RegexUtils.isIDCard18(etIdentifyNumber.getText().toString().trim()))
                ToastUtils.showShort(R.string.idIsError);
            else {
                // Sends the trimmed number first and the trimmed name second to
                // userAuthentication.
                RxHttpUtils.getSInstance()
                        .baseUrl("https://api.shop.example/")
                        .addHeaders(HeaderUtil.getHeader())
                        .createSApi(MineOrderService.class)
                        .userAuthentication(etIdentifyNumber.getText().toString().trim(), etIdentifyName.getText().toString().trim())
                        .compose(Transformer.switchSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(new CommonObserver<BaseResult>() {
                            @Override
                            protected void onError(String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            protected void onSuccess(BaseResult result) {
                                if ("0".equals(result.getErrMsg().getCode())) {
                                    ToastUtils.showShort("认证成功");
                                    // Runs before initData. With an empty account field it shows
                                    // only the prompt toast, while initData still reloads the
                                    // identity and locks the fields.
                                    setAlipayAccount();
                                    initData();
                                } else {
                                    ToastUtils.showShort(result.getErrMsg().getMsg());
                                }
                            }
                        });
            }
        } else {
            setAlipayAccount();
        }
    }

    /**
     * An empty trimmed account shows a prompt and sends nothing. On code "0" the screen closes;
     * any other code shows the server message and stays open.
     */
    private void setAlipayAccount() {
        if (!TextUtils.isEmpty(etAlipayAccount.getText().toString().trim())) {
            RxHttpUtils.getSInstance()
                    .baseUrl("https://api.shop.example/")
                    .addHeaders(HeaderUtil.getHeader())
                    .createSApi(MineOrderService.class)
                    .saveOrUpdateAliAccount(etAlipayAccount.getText().toString().trim())
                    .compose(Transformer.switchSchedulers())
                    .compose(bindToLifecycle())
                    .subscribe(new CommonObserver<BaseResult>() {
                        @Override
                        protected void onError(String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                        }

                        @Override
                        protected void onSuccess(BaseResult result) {
                            if ("0".equals(result.getErrMsg().getCode())) {
                                ToastUtils.showShort(R.string.saveSuccess);
                                finish();
                            } else {
                                ToastUtils.showShort(result.getErrMsg().getMsg());
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.pleaseInputAliAccount);
        }
    }
}
