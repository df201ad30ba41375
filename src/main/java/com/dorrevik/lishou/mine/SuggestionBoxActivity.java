/*
 * Feedback form whose submit tap checks the content, name and phone fields in that order. Only
 * when all pass does it build a Feedback object and post it to the server through
 * MineOrderService. The response is judged by its error code: "0" closes the screen after a
 * success toast, and any other code shows the server's message. Request errors show the error text
 * handed to onError.
 */
package com.dorrevik.lishou.mine;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.dorrevik.lishou.mine.event.Feedback;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;

public class SuggestionBoxActivity extends BaseAppCompatActivity {
    @BindView(R.id.et_suggestion_content)
    EditText etSuggestionContent;//反馈内容
    @BindView(R.id.et_suggestion_name)
    EditText etSuggestionName;//联系人
    @BindView(R.id.et_suggestion_phone)
    EditText etSuggestionPhone;//联系电话
    @BindView(R.id.tv_suggestion_submit)
    TextView tvSuggestionSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion_box;
    }

    @OnClick(R.id.tv_suggestion_submit)
    void tvSuggestionSubmitOnClick() {
        // Each check trims first, so whitespace-only input counts as empty. The first failing
        // check shows its toast and stops, so at most one message appears per tap. The phone
        // format is tested only once the phone is known to be non-empty.
        if (TextUtils.isEmpty(etSuggestionContent.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputContent);
        } else if (TextUtils.isEmpty(etSuggestionName.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputName);
        } else if (TextUtils.isEmpty(etSuggestionPhone.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputPhone);
        } else if (!RegexUtils.isMobileSimple(etSuggestionPhone.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputRightPhone);
        } else {
            submitData();
        }
    }

    private void submitData() {
        // The values are read and trimmed again here, so the sent text matches what the checks
        // accepted.
        Feedback feedback = new Feedback();
        feedback.setContact(etSuggestionName.getText().toString().trim());
        feedback.setContactInfo(etSuggestionPhone.getText().toString().trim());
        feedback.setContent(etSuggestionContent.getText().toString().trim());

        RxHttpUtils
                .getSInstance()
                .baseUrl("https://api.shop.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .saveFeedback(feedback)
                .compose(Transformer.<BaseResult>switchSchedulers(mDialog))
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult res) {
                        // Comparing against the literal "0" also treats a null code as failure
                        // rather than throwing.
                        if ("0".equals(res.getErrMsg().getCode())) {
                            ToastUtils.showShort(R.string.commitSuccess);
                            finish();
                        } else {
                            ToastUtils.showShort(res.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any tap handler reads the EditText fields.
        ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * Toolbar styling: white background, brand-coloured title and the fixed title text.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("意见箱");
    }

}
