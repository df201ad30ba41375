/*
 * Edits the shop's settings through their dialogs and checks the outcome on screen, on the server
 * and in SPUtils. For each field, input() types a refused value and then an accepted one into the
 * dialog. The logo goes through the same pick and crop hand-off as an avatar, and its uploaded
 * bytes are compared with the cropped file. The share switch only stays on once WeChat and phone
 * are set; turning it on and off sets the server's setting to 1 or 0 and the stored SHOPSHARE flag
 * with it. The QR code screen is then checked for sharing and for saving one image to storage.
 */
package com.dorrevik.lishou.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.entity.Store;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: the shop's settings (name, announcement, WeChat, phone, logo, sharing with its QR code) and its QR code screen. */
@Config(shadows = FileImageDecoderShadow.class)
public class ShopSettingTest extends ShopTestSupport {

    @Test
    public void editShopSettingsLogoAndQrCode() throws IOException {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        ShopTestSupport.toMine(main);
        ShopSettingsActivity shop = ShopTestSupport.openShop(main);
        AppTestSupport.click(shop.rbShopSetting);
        assertEquals("店铺设置", shop.getToolbarTitle().getText().toString());
        // a shop without a name shows the dealer's nickname
        assertEquals("利售小店主", text(shop, R.id.tv_shop_name));

        // sharing with the QR code needs the WeChat and the phone first: the switch turns back off
        Switch share = shop.findViewById(R.id.sc_shop_share_qr_code);
        // With no WeChat yet, the tap is refused with a toast and the switch turns back off.
        AppTestSupport.click(share);
        assertEquals(shop.getString(R.string.pleaseInputShopWechat), AppTestSupport.toast());
        assertFalse(share.isChecked());

        // each dialog refuses a length outside its range
        input(shop, R.id.ll_shop_name, "小雅的全球好物精选小店", "小雅的店");
        input(shop, R.id.et_shop_announcement, "新", "每日上新，正品保障");
        input(shop, R.id.ll_shop_wechat, "", "xiaoya_2024");
        input(shop, R.id.ll_shop_phone, "1380013800", "13912345678");
        assertEquals(Arrays.asList("小雅的店", "每日上新，正品保障", "xiaoya_2024", "13912345678"), Arrays.asList(text(shop, R.id.tv_shop_name),
                text(shop, R.id.et_shop_announcement), text(shop, R.id.tv_shop_wechat), text(shop, R.id.tv_shop_phone)));
        // Only the last change's toast is checked; it remains the latest toast.
        assertEquals(shop.getString(R.string.modifySuccess), AppTestSupport.toast());

        // the logo: picked, cropped, put to OSS and named to the server
        AppTestSupport.click(shop.findViewById(R.id.civ_shop_logo));
        // The crop request is peeked so it stays queued for next(...) and can carry the crop
        // result back to the settings screen.
        ShadowActivity.IntentForResult toCrop = shadowOf(shop).peekNextStartedActivityForResult();
        CropImageActivity crop = AppTestSupport.next(CropImageActivity.class);
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // settle() lets the crop screen load the picked picture before its confirm button is found
        // by text and tapped.
        AppTestSupport.settle();
        AppTestSupport.click(AppTestSupport.find(crop.getWindow().getDecorView(), "确定"));
        Intent cropped = shadowOf(crop).getResultIntent();
        shadowOf(shop).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), cropped);
        // The logo upload is asynchronous, so the test waits until the server's store has a
        // non-empty logo path.
        AppTestSupport.await("the logo reaches the server", () -> !ShopTestSupport.shopApi().getStore().blockingFirst().getData().getLogo().isEmpty());
        Store store = ShopTestSupport.shopApi().getStore().blockingFirst().getData();
        assertTrue(store.getLogo(), store.getLogo().endsWith(".png"));
        // The cropped file comes from the crop result's RESULT_URI extra; its bytes must equal the
        // file the server serves at the lishou.server address plus the logo path.
        assertArrayEquals(read(new File(((Uri) cropped.getParcelableExtra("com.theartofdev.edmodo.cropper.RESULT_URI")).getPath()).toURI().toURL()),
                read(new URL(System.getProperty("lishou.server") + store.getLogo())));

        // With WeChat and phone now set, the switch stays on, the server's setting becomes 1, and
        // the shop name, logo URL and QR code URL are stored in SPUtils.
        AppTestSupport.click(share);
        assertTrue(share.isChecked());
        assertEquals(1, ShopTestSupport.shopApi().getStore().blockingFirst().getData().getSetting());
        SPUtils sp = SPUtils.getInstance();
        assertTrue(sp.getBoolean("SHOPSHARE"));
        assertEquals(Arrays.asList("小雅的店", "http://image.shop.example/" + store.getLogo(), "http://image.shop.example/wmp/store-D1001.png"),
                Arrays.asList(sp.getString("SHOPNAME"), sp.getString("SHOPLOGO"), sp.getString("SHOPQRCODE")));
        // Turning the switch off again clears SHOPSHARE and sets the server's setting back to 0.
        AppTestSupport.click(share);
        assertFalse(sp.getBoolean("SHOPSHARE"));
        assertEquals(0, ShopTestSupport.shopApi().getStore().blockingFirst().getData().getSetting());

        // the QR code screen: share the card, save it to the gallery
        AppTestSupport.click(shop.findViewById(R.id.ll_shop_qr_code));
        ShopQrCodeActivity qr = AppTestSupport.next(ShopQrCodeActivity.class);
        assertEquals("小雅的店", text(qr, R.id.tv_shop_name));
        assertEquals("http://image.shop.example/wmp/store-D1001.png", qr.getIntent().getStringExtra("SHOPQRCODE"));
        AppTestSupport.click(qr.findViewById(R.id.iv_shop_share_wechat));
        Intent chooser = AppTestSupport.awaitStart();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        AppTestSupport.click(qr.findViewById(R.id.iv_shop_download));
        assertEquals(qr.getString(R.string.saveSuccessGrallery), AppTestSupport.toast());
        // Exactly one file named with 13 digits and .jpg must now be in the lishou folder of
        // external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "lishou").listFiles((dir, name) -> name.matches("\\d{13}\\.jpg"));
        assertEquals(1, saved.length);
    }

    /** Opens the dialog of a setting, types a text its range refuses (submit stays off), then a good one and submits. */
    private static void input(Activity activity, int field, String refused, String accepted) {
        AppTestSupport.click(activity.findViewById(field));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(refused);
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getInputEditText().setText(accepted);
        AppTestSupport.click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /** A picture in the phone's storage, as a gallery answers the crop screen's pick. */
    private static File picture() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The colour (230, 120, 40) is the same orange as in the avatar test. Quality 100 changes
        // nothing for PNG, which is lossless.
        bitmap.eraseColor(Color.rgb(230, 120, 40));
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/shop-logo.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Reads the whole stream and closes it, for both the local file: URL and the server URL.
     */
    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return AppTestSupport.readAll(in);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
