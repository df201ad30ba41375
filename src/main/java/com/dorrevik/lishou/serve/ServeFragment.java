/*
 * Runs the service tab: two rows each open a bottom sheet with a QR code and an account name, and
 * a third row opens ServeNotificationActivity. A long press on the QR code or the name copies the
 * account name to the clipboard and, if WeChat is installed, launches it. The unread-notification
 * count is fetched on every onResume and whenever the fragment is shown again, and it drives the
 * badge. ButterKnife binds the view fields in onCreateView and releases them in onDestroyView, so
 * the fields are usable only between those two calls. Pull-to-refresh does nothing except end the
 * refresh animation.
 */
package com.dorrevik.lishou.serve;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrevik.httplibrary.interceptor.Transformer;
import com.dorrevik.httplibrary.observer.CommonObserver;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseFragment;
import com.dorrevik.lishou.base.BaseResult;
import com.dorrevik.lishou.serve.entity.UnreadNotificationCount;
import com.dorrevik.lishou.serve.service.ServeService;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.dorrevik.lishou.utils.MobclickAgentUtil;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 描述:   服务号
 */
public class ServeFragment extends BaseFragment {

    @BindView(R.id.tb_serve)
    Toolbar tbServe;
    @BindView(R.id.abl_serve)
    AppBarLayout ablServe;
    @BindView(R.id.ll_serve_public_no)
    LinearLayout llServePublicNo;
    @BindView(R.id.ll_serve_contact_service)
    LinearLayout llServeContactService;
    @BindView(R.id.srl_serve)
    SmartRefreshLayout srlServe;
    @BindView(R.id.tv_serve_notification_badge)
    TextView tvServeNotificationBadge;
    @BindView(R.id.ll_serve_notification)
    LinearLayout llServeNotification;
    /**
     * Kept from onCreateView so that onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    /**
     * Shown in the public-number sheet as part of its label, and also the text copied when
     * isPublic is true, so changing it changes both.
     */
    private String publicCode = "利售";
    /**
     * The customer-service counterpart of publicCode; it is copied when showBottomDetail runs with
     * isPublic false.
     */
    private String serverCode = "kefu-example";

    /**
     * Called through the debouncing listener that ServeFragment_ViewBinding installs. It logs two
     * statistics events, then passes an empty phone and an empty time tip so those rows are
     * hidden, and passes isPublic true so a long press copies publicCode.
     */
    @OnClick(R.id.ll_serve_public_no)
    void llServePublicNoOnclick(){
        MobclickAgentUtil.clickStatistics(getActivity(),"View_lishou_public_number");
        MobclickAgentUtil.clickStatistics(getActivity(),"Service_page");
        showBottomDetail("","（扫一扫添加公众号或长按二维码复制公众号至剪切板）","利售公众号", R.mipmap.qr_code_lishou,"利售公众号："+publicCode,"（备注：长按二维码自动跳转微信）","",true);
    }
    /**
     * Passes a phone line and working hours, so both rows are visible, and passes isPublic false
     * so a long press copies serverCode.
     */
    @OnClick(R.id.ll_serve_contact_service)
    void llServeContactServiceOnClick(){
        MobclickAgentUtil.clickStatistics(getActivity(),"Contact_Customer_Service");
        MobclickAgentUtil.clickStatistics(getActivity(),"Service_page");
        showBottomDetail("客服电话：021-55550100","（扫一扫添加客服或长按二维码复制微信号至剪切板）","利售客服微信", R.mipmap.qr_code_server,"客服微信号："+serverCode,"（备注：长按二维码自动跳转微信）","客服工作时间：工作日9:00AM--18:00PM",false);
    }

    /**
     * No tab setup is needed for this screen.
     */
    @Override
    protected void initTab() {

    }

    /**
     * 底部弹框显示详情（联系客服和利售公众号）
     */
    private void showBottomDetail(String phone,String tip,String name,int qrCode,String publicNo,String copyTip,String timeTip,final boolean isPublic){
        // Final so the close-icon listener below can dismiss it.
        final BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.bottom_about_lishou,null));
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        // These lookups search the layout set just above, so each id must exist in
        // bottom_about_lishou, or the later setText or setVisibility calls throw a
        // NullPointerException.
        ImageView ivClose=bottomSheetDialog.findViewById(R.id.iv_serve_lishou_public_close);
        TextView tvName=bottomSheetDialog.findViewById(R.id.tv_serve_name);
        ImageView ivQrCode=bottomSheetDialog.findViewById(R.id.iv_qr_code);
        TextView tvPublicNo=bottomSheetDialog.findViewById(R.id.tv_lishou_public_no);
        TextView tvCopyTip=bottomSheetDialog.findViewById(R.id.tv_long_click_copy_tip);
        TextView tvTip=bottomSheetDialog.findViewById(R.id.tv_serve_tip);
        TextView tvPhone=bottomSheetDialog.findViewById(R.id.tv_lishou_phone);
        TextView tvTimeTip=bottomSheetDialog.findViewById(R.id.tv_lishou_time_tip);



        // An empty or null timeTip hides the row. For example, the public-number click passes ""
        // and the row is GONE, while the customer-service click passes the hours text and the row
        // is shown.
        if(TextUtils.isEmpty(timeTip)){
            tvTimeTip.setVisibility(View.GONE);
        }else{
            tvTimeTip.setVisibility(View.VISIBLE);
            tvTimeTip.setText(timeTip);
        }

        // Copies the code chosen by isPublic, then uses the WeChat SDK only to check whether
        // WeChat is installed. If it is, an explicit launcher intent with FLAG_ACTIVITY_NEW_TASK
        // starts its main screen; if not, a toast is shown. Returning false reports the long click
        // as not consumed.
        ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipData clipData =  ClipData.newPlainText("",isPublic?publicCode:serverCode);
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(clipData);
                ToastUtils.showShort(R.string.copied);
                //检测是否安装的微信
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WECHAT_APP_ID", false);
                if(api.isWXAppInstalled()){
                    //打开微信
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort(R.string.noWechatInstall);
                }
                return false;
            }
        });

        // Does the same as the QR-code listener above, so a change to one must be repeated in the
        // other.
        tvPublicNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipData clipData =  ClipData.newPlainText("",isPublic?publicCode:serverCode);
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(clipData);
                ToastUtils.showShort(R.string.copied);
                //检测是否安装的微信
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WECHAT_APP_ID", false);
                if(api.isWXAppInstalled()){
                    //打开微信
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort(R.string.noWechatInstall);
                }
                return false;
            }
        });
        // Hidden when empty, which is the case for the public-number sheet.
        if(TextUtils.isEmpty(phone)){
            tvPhone.setVisibility(View.GONE);
        }else{
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(phone);
        }
        tvTip.setText(tip);
        tvName.setText(name);
        // The QR image comes from the drawable resource id passed in, not from the network.
        GlideUtil.loadImage(ivQrCode.getContext(),qrCode,ivQrCode);
        tvPublicNo.setText(publicNo);
        tvCopyTip.setText(copyTip);
        // The close icon dismisses the sheet, as does a back press or a touch outside, because of
        // the cancelable settings above.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * 获取未读通知信息数量
     */
    private void getUnreadNotificationCount() {
        // Builds the API for each call, with the fixed base URL and the current headers.
        // bindToLifecycle ties the request to this fragment's lifecycle.
        RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader()).createSApi(ServeService.class)
                .unreadNotifications()
                .compose(Transformer.<BaseResult<UnreadNotificationCount>>switchSchedulers()).compose(bindToLifecycle())
                .subscribe(new CommonObserver<BaseResult<UnreadNotificationCount>>() {
                    @Override
                    protected void onError(String message) {
                        ToastUtils.showShort(message);
                        mDialog.dismiss();
                    }

                    @Override
                    protected void onSuccess(BaseResult<UnreadNotificationCount> unreadNotificationCountBaseResult) {
                        // A code of "0" means success. A positive unreadCount shows the badge with
                        // the number (3 gives "3"), while 0 or below hides it. Any other code
                        // shows the server message in a toast.
                        if("0".equals(unreadNotificationCountBaseResult.getErrMsg().getCode())){
                            if(unreadNotificationCountBaseResult.getData().getUnreadCount()>0){
                                tvServeNotificationBadge.setVisibility(View.VISIBLE);
                                tvServeNotificationBadge.setText(""+unreadNotificationCountBaseResult.getData().getUnreadCount());
                            }else{
                                tvServeNotificationBadge.setVisibility(View.GONE);
                            }
                            mDialog.dismiss();
                        }else{
                            ToastUtils.showShort(unreadNotificationCountBaseResult.getErrMsg().getMsg());
                        }
                    }
                });
    }

    /**
     * Fetching here updates the badge after the user returns from ServeNotificationActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUnreadNotificationCount();
    }

    @Override
    protected void initView() {
        // Only pull-to-refresh is enabled; there is no paging on this screen.
        srlServe.setEnableLoadMore(false);
        addListener();
    }


    /**
     * throttleFirst passes the first click in each one-second window and drops the rest, so rapid
     * taps open ServeNotificationActivity only once.
     */
    @SuppressLint("CheckResult")
    private void addListener() {
        //消息通知
        RxView.clicks(llServeNotification)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MobclickAgentUtil.clickStatistics(getActivity(),"View_message_notifications");
                        MobclickAgentUtil.clickStatistics(getActivity(),"Service_page");
                        ActivityUtils.startActivity(new Intent().setClass(getActivity(),ServeNotificationActivity.class));
                    }
                });
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_serve;
    }

    @Override
    protected void initRefresh() {
        // Only ends the refresh animation; it does not reload the badge.
        srlServe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Showing a fragment that was hidden with hide/show does not call onResume, so the count is
     * fetched again here whenever the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getUnreadNotificationCount();
        }
    }

    /**
     * Binding needs the view inflated by super, and the returned Unbinder must be kept for
     * onDestroyView.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Clears the bound fields and click listeners; running unbind a second time throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
