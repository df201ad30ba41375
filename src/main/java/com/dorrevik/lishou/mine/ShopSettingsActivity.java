/*
 * Hosts two tabs, brand management and shop settings, in one frame and uploads a new shop logo. On
 * create it binds views, adds the brand fragment, styles the toolbar and listens for tab changes;
 * a tab is shown by showing its fragment and hiding the others in listFragment, and the shop
 * fragment is created on first use. A logo change enters through onActivityResult with a cropped
 * image: getOssInfo fetches storage settings and STS credentials, uploadHead puts the file under a
 * random key, and updateLogo stores that key on the server and posts an UpdateShopLogoEvent with
 * the full image address.
 */
package com.dorrevik.lishou.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.mine.entity.OSSResult;
import com.dorrevik.lishou.mine.event.UpdateShopLogoEvent;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class ShopSettingsActivity extends BaseAppCompatActivity {

    @BindView(R.id.fl_shop_setting)
    FrameLayout flShopSetting;
    @BindView(R.id.rb_brand_manager)
    RadioButton rbBrandManager;
    @BindView(R.id.rb_shop_setting)
    RadioButton rbShopSetting;
    @BindView(R.id.rg_group_shop_setting)
    RadioGroup rgGroupShopSetting;
    /**
     * Every fragment added to fl_shop_setting; showHide treats it as the set to hide, and
     * contains() on it decides whether a tab's fragment still needs adding.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private BrandManagementFragment mBrandManagementFragment;
    /**
     * Stays null until the shop settings tab is first chosen.
     */
    private ShopSettingFragment mShopSettingFragment;

    /**
     * Sets the brand-tab toolbar text, which tabCheckedChange later swaps on each tab change; a
     * click on the subtitle opens PreShelfActivity.
     */
    private void initToolbar() {
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        getToolbarTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getSubTitle().setTextColor(ContextCompat.getColor(this, R.color.commonBrandColor));
        getSubTitle().setText("预上架");
        getToolbarTitle().setText("品牌管理");
        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent().setClass(ShopSettingsActivity.this, PreShelfActivity.class));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_setting;
    }

    /**
     * Order matters: ButterKnife.bind fills the bound fields, including rgGroupShopSetting used by
     * tabCheckedChange, and initFragment puts the brand fragment in listFragment before any tab
     * change can call showHide.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initFragment();
        initToolbar();
        tabCheckedChange();
    }

    /**
     * Only the brand fragment is created up front; it is added to the frame and recorded in
     * listFragment, so it is what the activity shows first.
     */
    private void initFragment() {
        mBrandManagementFragment = new BrandManagementFragment();
        FragmentUtils.add(getSupportFragmentManager(), mBrandManagementFragment, R.id.fl_shop_setting);
        listFragment.add(mBrandManagementFragment);
    }

    private void tabCheckedChange() {
        rgGroupShopSetting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; ids other than the two tabs do nothing.
                switch (i) {
                    case R.id.rb_brand_manager:
                        // After initFragment this check is true, so switching back only shows the
                        // brand fragment and hides the rest.
                        if (listFragment.contains(mBrandManagementFragment)) {
                            FragmentUtils.showHide(mBrandManagementFragment, listFragment);
                        } else {
                            if (mBrandManagementFragment == null) {
                                mBrandManagementFragment = new BrandManagementFragment();
                                listFragment.add(mBrandManagementFragment);
                            }
                            FragmentUtils.add(getSupportFragmentManager(), mBrandManagementFragment, R.id.fl_shop_setting);
                        }
                        getSubTitle().setText("预上架");
                        getToolbarTitle().setText("品牌管理");
                        break;
                    case R.id.rb_shop_setting:
                        // On the first switch mShopSettingFragment is null and contains(null) is
                        // false, so the else branch creates it, records it and adds it to the
                        // frame; later switches take the showHide path.
                        if (listFragment.contains(mShopSettingFragment)) {
                            FragmentUtils.showHide(mShopSettingFragment, listFragment);
                        } else {
                            if (mShopSettingFragment == null) {
                                mShopSettingFragment = new ShopSettingFragment();
                                listFragment.add(mShopSettingFragment);
                            }
                            FragmentUtils.add(getSupportFragmentManager(), mShopSettingFragment, R.id.fl_shop_setting);

                        }
                        // The shop tab clears the subtitle text and the brand tab restores it,
                        // each tab also setting its own title.
                        getSubTitle().setText("");
                        getToolbarTitle().setText("店铺设置");
                        break;
                }
            }
        });
    }

    /**
     * First step of the logo upload: asks the server, with the common headers and the user ID
     * saved under USERID, for the storage endpoint, bucket and STS credentials, then builds a
     * client and hands the file to uploadHead. Any code other than "0", or a request error, only
     * shows a toast.
     */
    private void getOssInfo(File file) {
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.app.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .getOssInfo("03", SPUtils.getInstance().getString("USERID"))
                .compose(Transformer.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<OSSResult>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult<OSSResult> result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            String endpoint = result.getData().getOssCfg().getEndPoint();
                            String accessKeyId = result.getData().getOssToken().getAccessKeyId();
                            String accessKeySecret = result.getData().getOssToken().getAccessKeySecret();
                            String securityToken = result.getData().getOssToken().getSecurityToken();

                            // The client allows 15 * 1000 = 15000 ms both for connecting and for
                            // socket reads, at most 5 requests at once and 2 retries after a
                            // failure.
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSLog.enableLog();
                            // The key pair and security token from the response sign the requests
                            // of this client; a new client is built for every upload.
                            OSSStsTokenCredentialProvider stsTokenCredentialProvider = new OSSStsTokenCredentialProvider(
                                    accessKeyId, accessKeySecret, securityToken);
                            OSSClient oss = new OSSClient(getApplicationContext(), endpoint, stsTokenCredentialProvider, conf);
                            uploadHead(oss, result.getData().getOssCfg().getBucket(), file);
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Second step: uploads the file to the given bucket under a random UUID plus ".png", whatever
     * format the file has; on success the same key is read back from the request and passed to
     * updateLogo.
     */
    private void uploadHead(OSS oss, String bucket, File file) {

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, UUID.randomUUID().toString() + ".png",
                file.getPath());

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress is only logged, as bytes sent so far and total bytes.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                updateLogo(request.getObjectKey());
            }

            // A failed upload is logged and a toast is shown. updateLogo is not called.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                ToastUtils.showShort("上传失败");
                // Either exception may be null, as a failure can be local or come from the
                // service, so each is checked before use.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 更新 logo
     */
    private void updateLogo(String objectKey) {
        // Third step: saves the uploaded object key as the store image; on code "0" it posts an
        // UpdateShopLogoEvent whose address is the image host prefix followed by the key, so
        // subscribers can show the new logo. Other codes and request errors only show a toast.
        RxHttpUtils.getSInstance()
                .baseUrl("https://api.app.example/")
                .addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class)
                .setStoreImage(objectKey)
                .compose(Transformer.<BaseResult>switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult>() {
                    @Override
                    protected void onError(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    protected void onSuccess(BaseResult result) {
                        if ("0".equals(result.getErrMsg().getCode())) {
                            EventBus.getDefault().post(new UpdateShopLogoEvent("http://images.app.example/" + objectKey));
                        } else {
                            ToastUtils.showShort(result.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Only a successful crop starts getOssInfo; a cancelled crop matches neither branch and does
     * nothing, and a crop error shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 203: request code of the crop image activity
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped image is read as a local file from the path of the result URI.
                getOssInfo(new File(resultUri.getPath()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
                ToastUtils.showShort("图片裁剪失败");
            }
        }
    }
}
