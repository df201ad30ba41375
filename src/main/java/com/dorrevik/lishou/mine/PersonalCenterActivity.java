/*
 * Shows and edits the signed-in user's profile: name, dealer code, masked phone and avatar.
 * onCreate fills the views from the launching intent and stored preferences, then refreshes name
 * and avatar from the profile request. Tapping the name row opens an input dialog whose value is
 * sent as the new nickname. Tapping the head row starts image cropping, whose result flows through
 * onActivityResult into getOssInfo, uploadHead and updateHead in that order. Both successful edits
 * post a sticky PersonalDataUpdateEvent for subscribers elsewhere.
 */
package com.dorrevik.lishou.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.OSSResult;
import com.dorrevik.lishou.mine.event.PersonalData;
import com.dorrevik.lishou.mine.event.PersonalDataUpdateEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class PersonalCenterActivity extends BaseAppCompatActivity {

    /**
     * Field names must match PersonalCenterActivity_ViewBinding, which assigns each of these by id
     * and also attaches the click handlers for the head, name and bind-WeChat rows.
     */
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_purchasing_no)
    TextView tvPurchasingNo;
    @BindView(R.id.ll_purchasing_no)
    LinearLayout llPurchasingNo;
    @BindView(R.id.tv_purchasing_phone)
    TextView tvPurchasingPhone;
    @BindView(R.id.ll_purchasing_phone)
    LinearLayout llPurchasingPhone;
    @BindView(R.id.tv_bind_wechat)
    TextView tvBindWechat;
    @BindView(R.id.ll_bind_wechat)
    LinearLayout llBindWechat;
    @BindView(R.id.tv_purchase_code_tip)
    TextView tvPurchaseCodeTip;


    @Override
    protected boolean isShowPermissions() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before the lines below, which write into the bound text views and
        // rows.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The intent's nickname is only a first value; initPersonalData replaces it with the
        // server's nickname or masked mobile once the profile arrives.
        tvName.setText(intent.getStringExtra("NIKENAME"));
        tvPurchasingNo.setText(SPUtils.getInstance().getString("DELERCODE"));
        // Masks the stored mobile by keeping its first three and last four characters, e.g.
        // 12345678901 becomes 123****8901. This requires a stored value of at least four
        // characters; a shorter one throws here.
        tvPurchasingPhone.setText(SPUtils.getInstance().getString("MOBILE").substring(0, 3) + "****" + SPUtils.getInstance().getString("MOBILE").substring(SPUtils.getInstance().getString("MOBILE").length() - 4));
        initToolbar();
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("KWX"))) {//显示绑定微信
            llBindWechat.setVisibility(View.VISIBLE);
        } else {
            llBindWechat.setVisibility(View.GONE);
        }
        // Only the exact stored value "01" selects the first label; any other value, including an
        // empty one, selects the second.
        if ("01".equals(SPUtils.getInstance().getString("DELERTYPE"))) {//代购编号
            tvPurchaseCodeTip.setText("代购编号：");
        } else {
            tvPurchaseCodeTip.setText("批发商编号：");
        }
        // Runs last so the server values overwrite the values set above.
        initPersonalData();
    }

    private void initPersonalData() {
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                .getUserProfile()
                .compose(Transformer.switchSchedulers(mDialog))
                .compose(this.<BaseResult<PersonalData>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<PersonalData>>(mDialog) {
                    @Override
                    protected void onError(String message) {
                        com.dorrevik.httplibrary.utils.ToastUtils.showToast(message);
                    }

                    @Override
                    protected void onSuccess(BaseResult<PersonalData> result) {
                        // Only the code "0" is treated as success; any other code shows the server
                        // message and leaves the views as onCreate set them.
                        if ("0".equals(result.getErrMsg().getCode())) {
                            // Any exception while reading the profile, such as a null data or
                            // mobile field, is printed and swallowed, so the screen keeps whatever
                            // it already shows.
                            try {
                                // An empty nickname falls back to the masked mobile, using the
                                // same first-three and last-four rule as onCreate.
                                if (!TextUtils.isEmpty(result.getData().getNickName())) {
                                    tvName.setText(result.getData().getNickName());
                                } else {
                                    tvName.setText(result.getData().getMobile().substring(0, 3) + "****" + result.getData().getMobile().substring(result.getData().getMobile().length() - 4));
                                }
                                // With no avatar URL the head view keeps its current image;
                                // otherwise the image is loaded at 150 by 150.
                                if (!TextUtils.isEmpty(result.getData().getAvatar())) {
                                    GlideUtil.loadImageSize(PersonalCenterActivity.this, result.getData().getAvatar(), civHead, 150, 150);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getToolbarTitle().setText("个人中心");
    }

    /**
     * Starts the crop screen; its result comes back through onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE, which begins the avatar upload chain.
     */
    @OnClick(R.id.ll_head)
    void llHeadOnclick() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    @OnClick(R.id.ll_name)
    void llNameOnclick() {
        // The dialog is prefilled with the current name, rejects empty input and limits its length
        // to 2 to 30 characters.
        new MaterialDialog.Builder(this)
                .title(R.string.pleaseInputNikeName)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .inputRange(2, 30)
                .positiveText(R.string.submit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    // The submit request is sent from the input callback below, not from this
                    // empty handler.
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .input("请输入昵称", tvName.getText().toString(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Sends the entered text as the new nickname. On success the label is
                        // updated locally rather than by refetching the profile, and the event is
                        // posted sticky so subscribers that register later still receive it.
                        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                                .updateUserProfileNickName(input.toString())
                                .compose(Transformer.<BaseResult>switchSchedulers())
                                .subscribe(new CommonObserver<BaseResult>() {
                                    @Override
                                    protected void onError(String errorMsg) {
                                        ToastUtils.showShort(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(BaseResult baseResult) {
                                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                                            ToastUtils.showShort(R.string.successNameUpdate);
                                            tvName.setText(input.toString());
                                            EventBus.getDefault().postSticky(new PersonalDataUpdateEvent());
                                        } else {
                                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                                        }
                                    }
                                });
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, as is a crop that ends with neither success
        // nor the crop error code, such as a cancel.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // Only the cropped file's path is handed on; getOssInfo must obtain upload
                // credentials before the file can be sent.
                getOssInfo(new File(resultUri.getPath()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                ToastUtils.showShort("图片裁剪失败");
            }
        }
    }

    @OnClick(R.id.ll_bind_wechat)
    void llBindWechatOnclick() {
        ActivityUtils.startActivity(new Intent().setClass(this, BindWechatActivity.class));
    }


    /**
     * 获取阿里Oos
     */
    private void getOssInfo(final File file) {
        // Asks the server for temporary storage credentials, the endpoint and the bucket for the
        // stored user ID; the first argument is a fixed code passed through unchanged.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                .getOssInfo("01", SPUtils.getInstance().getString("USERID"))
                .compose(Transformer.<BaseResult<OSSResult>>switchSchedulers())
                .compose(this.<BaseResult<OSSResult>>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<OSSResult>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<OSSResult> baseResult) {
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            String endpoint = baseResult.getData().getOssCfg().getEndPoint();
                            String accessKeyId = baseResult.getData().getOssToken().getAccessKeyId();
                            String accessKeySecret = baseResult.getData().getOssToken().getAccessKeySecret();
                            String securityToken = baseResult.getData().getOssToken().getSecurityToken();
                            // A new client is built for each upload from the token triple in this
                            // response, so every avatar change requests fresh credentials first.
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

                            OSSLog.enableLog();
                            OSSStsTokenCredentialProvider credential = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                            OSS oss = new OSSClient(getApplicationContext(), endpoint, credential, conf);
                            // The file captured from onActivityResult is passed on together with
                            // the bucket from the same response.
                            uploadHead(oss, baseResult.getData().getOssCfg().getBucket(), file);
                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    //头像上传
    private void uploadHead(OSS oss, String bucket, File file) {
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucket, UUID.randomUUID().toString() + ".png", file.getPath());
        // 异步上传时可以设置进度回调。
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The object key set above is a random UUID with a .png suffix, so each upload creates a
        // new object rather than overwriting one. The upload runs asynchronously, and only on
        // success is the server told the new key via updateHead; a failed upload leaves the
        // profile avatar unchanged.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // request.getObjectKey() returns the UUID-based name chosen above; updateHead
                // turns it into the avatar URL.
                updateHead(request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常。
                ToastUtils.showShort("上传失败");
                // Either exception may be null, so each is checked before use; the failure toast
                // shows in every case.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    //更新头像
    private void updateHead(final String objectKey) {
        // The avatar URL is the fixed avatar host prefix followed by the object key. The same
        // string is rebuilt below for the image load, so the two must stay identical.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(MineOrderService.class)
                .updateUserProfileAvatar("http://avatar.shop.example/" + objectKey)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        // Only code "0" updates the visible avatar; on other codes the head view
                        // keeps its old image and the server message is shown.
                        if ("0".equals(baseResult.getErrMsg().getCode())) {
                            ToastUtils.showShort(R.string.successUpdateHead);
                            // Loads from the same URL just sent to the server, at 150 by 150 like
                            // the initial profile load.
                            GlideUtil.loadImageSize(civHead.getContext(), "http://avatar.shop.example/" + objectKey, civHead, 150, 150);
                            // 通知个人资料已更新
                            EventBus.getDefault().postSticky(new PersonalDataUpdateEvent());
                        } else {
                            ToastUtils.showShort(baseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }
}
