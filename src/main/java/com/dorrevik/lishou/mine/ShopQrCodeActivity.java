/*
 * Shows a shop card built from intent extras (logo, name and QR code image) and lets the user
 * share or save a picture of that card. onCreate binds the views and fills them from the SHOPLOGO,
 * SHOPNAME and SHOPQRCODE extras. Each of the three click handlers renders the card view to a
 * bitmap at tap time. The share handlers pass it to ShareUtil, and the download handler passes it
 * to saveImageToGallery, which writes a JPEG to external storage and registers it with the media
 * store.
 */
package com.dorrevik.lishou.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.base.BaseAppCompatActivity;
import com.dorrevik.lishou.utils.GlideUtil;
import com.dorrevik.lishou.utils.ShareUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码展示页
 */
public class ShopQrCodeActivity extends BaseAppCompatActivity {
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_shop_qr_code)
    ImageView ivShopQrCode;
    @BindView(R.id.iv_shop_share_wechat)
    ImageView ivShopShareWechat;
    @BindView(R.id.iv_shop_share_friends)
    ImageView ivShopShareFriends;
    @BindView(R.id.iv_shop_download)
    ImageView ivShopDownload;
    @BindView(R.id.cd_shop)
    CardView cdShop;

    @OnClick(R.id.iv_shop_share_wechat)
    void ivShopShareWechatOnClick() {
        // Both share icons make this same call with an empty StringBuffer, and the bitmap captures
        // whatever the card shows at the moment of the tap.
        ShareUtil.share(this, ImageUtils.view2Bitmap(cdShop), new StringBuffer());
    }

    @OnClick(R.id.iv_shop_share_friends)
    void ivShopShareFriendsOnClick() {
        ShareUtil.share(this, ImageUtils.view2Bitmap(cdShop), new StringBuffer());
    }

    @OnClick(R.id.iv_shop_download)
    void ivShopDownloadOnClick() {
        //将卡片截图保存到相册
        saveImageToGallery(ShopQrCodeActivity.this, ImageUtils.view2Bitmap(cdShop));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate because the lookup searches the window's decor view, and the
        // required-view checks throw if the layout is not installed yet.
        ButterKnife.bind(this);
        // An alpha of 0 makes the status bar fully transparent over the card.
        BarUtils.setStatusBarAlpha(this, 0);

        try {
            // A null or empty SHOPLOGO falls back to the bundled mini_logo, and both branches
            // request a 150 by 150 image.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("SHOPLOGO"))) {
                GlideUtil.loadImageSize(this, getIntent().getStringExtra("SHOPLOGO"), ivShopLogo, 150, 150);
            } else {
                GlideUtil.loadImageSizeDrwable(this, R.mipmap.mini_logo, ivShopLogo, 150, 150);
            }
            tvShopName.setText(getIntent().getStringExtra("SHOPNAME"));
            GlideUtil.loadImageSize(this, getIntent().getStringExtra("SHOPQRCODE"), ivShopQrCode, 400, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到相册
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        //外部存储根目录下的 lishou 文件夹
        File root = new File(Environment.getExternalStorageDirectory(), "lishou");
        // If the folder cannot be created, opening the stream below fails with
        // FileNotFoundException and the method returns without a toast.
        if (!root.exists()) {
            root.mkdir();
        }
        //给图库中保存的文件命名
        String picName = System.currentTimeMillis() + ".jpg";
        //新建文件
        File file = new File(root, picName);
        // The file name comes from the current millisecond count, so a reading of 1234 gives
        // 1234.jpg, and two saves in the same millisecond reuse the same name.
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            //将bitmap压缩为JPEG写入文件
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The compress call above uses quality 100, the highest JPEG setting. Flushing before
            // close makes sure every compressed byte is in the file before it goes to the media
            // store.
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // insertImage copies the file into the media store under picName. If the file cannot be
        // opened it throws FileNotFoundException, and then neither the scan broadcast nor the
        // toast happens.
        try {
            //参数分别为ContentResolver对象，图片路径，图片名字，图片描述
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), picName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        //扫描系统图库的广播
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        // Reached only when the file was written and added to the gallery.
        ToastUtils.showShort(R.string.saveSuccessGrallery);
    }
}
