/*
 * Activates an account by letting the user pick one of two dealer roles and enter an invitation
 * code. onCreate loads the role list from LoginService. Each role panel confirms the choice in a
 * dialog, then stores the uid of list entry 0 (purchasing) or entry 1 (wholesaler) in
 * isSelectedRole and swaps the highlighted images. The submit button checks that a role and a
 * non-blank code are present, then createDealer posts the stored user id, role uid and code. A
 * server code of "0" saves the returned dealer and user details to SPUtils and opens
 * ChooseLabelActivity; errors and any other code show a toast.
 */
package com.dorrevik.lishou.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.login.entity.DealerRole;
import com.dorrevik.lishou.login.entity.WXResult;
import com.dorrevik.lishou.login.service.LoginService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择经销商角色 采购商，批发商
 */

public class ChooseDealerActivity extends BaseAppCompatActivity {

    @BindView(R.id.ll_purchasing)
    LinearLayout llPurchasing;
    @BindView(R.id.ll_wholesaler)
    LinearLayout llWholesaler;
    @BindView(R.id.edit_invitation_code)
    EditText editInvitationCode;
    @BindView(R.id.text_invitation_login)
    TextView textInvitationLogin;
    @BindView(R.id.iv_purchasing)
    ImageView ivPurchasing;
    @BindView(R.id.iv_wholesaler)
    ImageView ivWholesaler;
    @BindView(R.id.tv_how_to_get_invitation_code)
    TextView tvHowToGetInvitationCode;
    /**
     * Uid of the confirmed role, read from mRoleList; it stays null until a role dialog is
     * accepted, and textInvitationLoginOnClick checks it before submitting.
     */
    private String isSelectedRole;
    /**
     * Filled by getDealerRoles; the handlers take position 0 as the purchasing role and position 1
     * as the wholesaler role. The initial empty list is replaced by the server's list, not filled.
     */
    private List<DealerRole> mRoleList = new ArrayList<>();


    /**
     * Shows the two steps for getting an invitation code in a list dialog whose only button closes
     * it; no screen state changes.
     */
    @OnClick(R.id.tv_how_to_get_invitation_code)
    void tvHowToGetInvitationCodeOnclick() {
        MobclickAgentUtil.clickStatistics(ChooseDealerActivity.this, "Activate_account_process");
        MobclickAgentUtil.clickStatistics(ChooseDealerActivity.this, "Get_the_invitation_code");
        List<String> tips = new ArrayList<>();
        tips.clear();
        tips.add("1:     进入【利售】微信公众号");
        tips.add("2:     点击【邀请码】即可获得");
        new MaterialDialog.Builder(ChooseDealerActivity.this)
                .items(tips)
                .positiveText(R.string.cancel)
                .show();
    }

    /**
     * Only the positive button changes state, so declining leaves any earlier role choice in
     * place.
     */
    @OnClick(R.id.ll_purchasing)
    void llPurchasingOnClick() {
        MobclickAgentUtil.clickStatistics(ChooseDealerActivity.this, "Select_a_role");
        MobclickAgentUtil.clickStatistics(ChooseDealerActivity.this, "Activate_account_process");
        new MaterialDialog.Builder(ChooseDealerActivity.this)
                .title(R.string.tip)
                .content(R.string.selectedPurchasingTip)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .positiveColor(ContextCompat.getColor(ChooseDealerActivity.this, R.color.selected))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Needs getDealerRoles to have succeeded first; while the list is empty,
                        // the choice is ignored.
                        if (mRoleList.isEmpty()) {
                            return;
                        }
                        // Marks purchasing as selected and resets the wholesaler image, so only
                        // one role looks active at a time.
                        isSelectedRole = mRoleList.get(0).getUid();
                        GlideUtil.loadImage(ChooseDealerActivity.this, R.mipmap.purchasing_selected, ivPurchasing);
                        GlideUtil.loadImage(ChooseDealerActivity.this, R.mipmap.wholesaler, ivWholesaler);
                    }
                }).show();

    }

    /**
     * Same flow as llPurchasingOnClick, but for the wholesaler role at list position 1.
     */
    @OnClick(R.id.ll_wholesaler)
    void llWholesalerOnClick() {
        MobclickAgentUtil.clickStatistics(ChooseDealerActivity.this, "Select_a_role");
        MobclickAgentUtil.clickStatistics(ChooseDealerActivity.this, "Activate_account_process");
        new MaterialDialog.Builder(ChooseDealerActivity.this)
                .title(R.string.tip)
                .content(R.string.selectedWholeTip)
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .positiveColor(ContextCompat.getColor(ChooseDealerActivity.this, R.color.selected))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Index 1 is read below, so with fewer than two roles (not yet loaded, or
                        // a one-entry reply) accepting does nothing.
                        if (mRoleList.size() < 2) {
                            return;
                        }
                        isSelectedRole = mRoleList.get(1).getUid();
                        GlideUtil.loadImage(ChooseDealerActivity.this, R.mipmap.purchasing, ivPurchasing);
                        GlideUtil.loadImage(ChooseDealerActivity.this, R.mipmap.wholesaler_selected, ivWholesaler);
                    }
                }).show();
    }

    /**
     * Checks the role first, then the code, and shows one toast for the first missing item. The
     * code is trimmed, so input of only spaces counts as empty.
     */
    @OnClick(R.id.text_invitation_login)
    void textInvitationLoginOnClick() {
        if (TextUtils.isEmpty(isSelectedRole)) {
            ToastUtils.showShort(R.string.pleaseSelectedDealer);
            return;
        }
        if (TextUtils.isEmpty(editInvitationCode.getText().toString().trim())) {
            ToastUtils.showShort(R.string.pleaseInputInvitation);
            return;
        }
        // The request runs asynchronously, so the statistics below are recorded whether or not
        // activation later succeeds.
        createDealer();
        MobclickAgentUtil.clickStatistics(ChooseDealerActivity.this, "Activate_account_process");
        MobclickAgentUtil.clickStatistics(ChooseDealerActivity.this, "Activate_account");
    }

    /**
     * Sends the user id saved under USERID, the chosen role uid and the trimmed invitation code.
     * mDialog is passed to both the scheduler transformer and the observer, and bindToLifecycle
     * ties the subscription to this activity's lifecycle.
     */
    private void createDealer() {
        RxHttpUtils.createApi(LoginService.class)
                .createDealer(SPUtils.getInstance().getString("USERID"), isSelectedRole, editInvitationCode.getText().toString().trim())
                .compose(Transformer.<BaseResult<WXResult>>switchSchedulers(mDialog))
                .compose(this.<BaseResult<WXResult>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<WXResult>>(mDialog) {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<WXResult> result) {
                        // Only the code string "0" counts as success; any other code shows the
                        // server's message and keeps the user on this screen.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            ToastUtils.showShort(R.string.login_success);
                            // The login flag and the dealer and user fields are all written to
                            // SPUtils before ChooseLabelActivity starts.
                            SPUtils.getInstance().put("ISLOGIN", true);
                            SPUtils.getInstance().put("DELERCODE", result.getData().getDealer().getCode());
                            SPUtils.getInstance().put("DELERTYPE", result.getData().getDealerRole().getCode());
                            SPUtils.getInstance().put("MOBILE", result.getData().getUser().getMobile());
                            SPUtils.getInstance().put("KWX", result.getData().getUser().getWx());
                            SPUtils.getInstance().put("DELERID", result.getData().getDealer().getUid());
                            // No ISHOMELABEL extra is passed, so ChooseLabelActivity shows its
                            // skip button and, after saving, finishes all activities and opens
                            // MainActivity.
                            ActivityUtils.startActivity(new Intent().setClass(ChooseDealerActivity.this, ChooseLabelActivity.class));
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_dealer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("激活账户");
        // Roles are fetched only here; if this fails, the list stays empty and both role dialogs
        // ignore acceptance.
        getDealerRoles();

    }

    /**
     * No mDialog is passed here, unlike createDealer. Errors and non-"0" codes only show a toast.
     */
    private void getDealerRoles() {
        RxHttpUtils.createApi(LoginService.class)
                .getDealerRoles()
                .compose(Transformer.<BaseResult<List<DealerRole>>>switchSchedulers())
                .compose(this.<BaseResult<List<DealerRole>>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<List<DealerRole>>>() {

                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);

                    }

                    @Override
                    protected void onSuccess(BaseResult<List<DealerRole>> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // The old list is cleared, then the field is pointed at the server's
                            // list, which the role handlers read directly.
                            mRoleList.clear();
                            mRoleList = result.getData();
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    @Override
    protected boolean isShowBacking() {
        return true;
    }

    @Override
    protected boolean showWhiteBackIcon() {
        return true;
    }


}
