/*
 * Lets a buyer pay an order batch by corporate bank transfer. The static start method packs the
 * batch into a ParamUserOrderPay extra plus an ORDERID extra, and the screen collects an account
 * name, a contact and a phone number. Submitting validates the three inputs, shows them in a
 * confirmation dialog, and sends a PaymentBankTransferPay to saveBankTransfer only when the user
 * confirms. A success reply closes this screen and opens MainActivity; a failed one shows the
 * server message and leaves the form as typed.
 */
package com.dorrevik.lishou.orderpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.PaymentBankTransfer;
import com.dorrevik.lishou.mine.entity.PaymentBankTransferPay;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.orderpay.entity.OrderPayTypeItem;
import com.dorrevik.lishou.orderpay.entity.ParamUserOrderPay;
import com.dorrevik.lishou.utils.HeaderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TransferToPublicActivity extends BaseAppCompatActivity {

    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.et_account_contact)
    EditText etAccountContact;
    @BindView(R.id.et_account_phone)
    EditText etAccountPhone;
    @BindView(R.id.tv_transfer_submit)
    TextView tvTransferSubmit;


    @OnClick(R.id.tv_transfer_submit)
    void tvTransferSubmitOnClick() {
        // Checks run in order, and the first failure toasts and stops. Every field is trimmed
        // first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(etAccountName.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputAccountName);
            return;
        }
        if (TextUtils.isEmpty(etAccountContact.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputContact);
            return;
        }

        if (TextUtils.isEmpty(etAccountPhone.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputPhone);
            return;
        }

        // The phone format is checked with RegexUtils.isMobileSimple only after the empty check,
        // so an empty field gets the input prompt rather than the format one.
        if (!RegexUtils.isMobileSimple(etAccountPhone.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputRightPhone);
            return;
        }

        submitData();
    }

    /**
     * Builds the summary lines and the request before the dialog opens, but sends nothing until
     * confirm is pressed. The back-to-modify button only closes the dialog and keeps the typed
     * fields.
     */
    private void submitData() {
        List<String> items = new ArrayList<>();
        items.add("账户名：" + etAccountName.getText().toString().trim());
        items.add("联系人：" + etAccountContact.getText().toString().trim());
        items.add("联系方式：" + etAccountPhone.getText().toString().trim());

        final PaymentBankTransferPay paymentBankTransferPay = new PaymentBankTransferPay();
        // Requires the PARAMUSERORDERPAY extra that start supplies, since its details are read
        // directly. Only the details list is reused; the order id comes from the separate ORDERID
        // extra.
        ParamUserOrderPay details = (ParamUserOrderPay) getIntent().getSerializableExtra("PARAMUSERORDERPAY");
        paymentBankTransferPay.setDetails(details.getDetails());
        paymentBankTransferPay.setUserOrderId(getIntent().getStringExtra("ORDERID"));
        PaymentBankTransfer paymentBankTransfer = new PaymentBankTransfer();
        // The same trimmed texts shown in the dialog go into PaymentBankTransfer, so the confirmed
        // values and the sent values match.
        paymentBankTransfer.setAccount(etAccountName.getText().toString().trim());
        paymentBankTransfer.setContacts(etAccountContact.getText().toString().trim());
        paymentBankTransfer.setMobile(etAccountPhone.getText().toString().trim());
        paymentBankTransferPay.setPaymentBankTransfer(paymentBankTransfer);

        new MaterialDialog.Builder(this)
                .title(R.string.confirmInformation)
                .items(items)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The stream is tied to this activity's lifecycle, and the base class's
                        // mDialog is given to both the scheduler transformer and the observer.
                        RxHttpUtils.getSInstance()
                                .baseUrl("https://api.shop.example/")
                                .addHeaders(HeaderUtil.getHeader())
                                .createSApi(MineOrderService.class)
                                .saveBankTransfer(paymentBankTransferPay)
                                .compose(Transformer.<BaseResult>switchSchedulers(mDialog))
                                .compose(TransferToPublicActivity.this.<BaseResult>bindToLifecycle())
                                .subscribe(new CommonObserver<BaseResult>(mDialog) {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult result) {
                                        // Success is the string code "0": this screen finishes and
                                        // MainActivity opens. Any other code only toasts, so the
                                        // user can resubmit.
                                        if ("0".equals(result.getErrMsg().getCode())) {
                                            ToastUtils.showShort(R.string.toPublicSuccess);
                                            finish();
                                            ActivityUtils.startActivity(TransferToPublicActivity.this, MainActivity.class);
                                        } else {
                                            ToastUtils.showShort(result.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                })
                .negativeText(R.string.backModify)
                .positiveColor(ContextCompat.getColor(this, R.color.selected))
                .show();
    }

    /**
     * Opens this screen from a payment sheet's transfer row for one batch of orders, with the
     * extras OrderPayActivity hands it: the batch paid as one detail of that method.
     */
    public static void start(Context context, OrderPayTypeItem item, String batchNo, BigDecimal amount) {
        // For example, batchNo "B1" with amount 100.00 gives one detail carrying the item's uid,
        // code and name, refId "B1" and amount 100.00. Both the pay's userOrderId and the ORDERID
        // extra are also "B1".
        ParamUserOrderPay pay = new ParamUserOrderPay();
        pay.setUserOrderId(batchNo);
        ParamUserOrderPay.UserOrderPayDetail detail = new ParamUserOrderPay.UserOrderPayDetail();
        detail.setPayMethodId(item.getUid());
        detail.setPayMethodCode(item.getCode());
        detail.setPayMethodName(item.getName());
        detail.setRefId(batchNo);
        detail.setAmount(amount);
        List<ParamUserOrderPay.UserOrderPayDetail> list = new ArrayList<>();
        list.add(detail);
        pay.setDetails(list);
        Intent intent = new Intent(context, TransferToPublicActivity.class);
        intent.putExtra("PARAMUSERORDERPAY", pay);
        intent.putExtra("ORDERID", batchNo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_to_public;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * Toolbar colours and title are set in code on the base class's toolbar views after
     * ButterKnife.bind.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("企业对公转账");
    }
}
