/*
 * Drives the personal center through the app's own screens: it logs in, opens the personal center
 * from the Mine tab's settings, changes the nickname in a dialog, then picks, crops and uploads an
 * avatar. After each change it checks three things: what the screen shows, what the server returns
 * through profile(), and, for the avatar, that the served bytes equal the cropped file. The
 * picture from picture() is a plain orange image, so shows() and orange() can recognise it after
 * loading by checking its centre pixel. The flow is one ordered sequence, and later steps rely on
 * the activities that earlier steps opened.
 */
package com.dorrevik.lishou.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.httplibrary.utils.RxHttpUtils;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.mine.event.PersonalData;
import com.dorrevik.lishou.mine.service.MineOrderService;
import com.dorrevik.lishou.utils.HeaderUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.settle;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 45: the personal center changes the nickname and the avatar (cropped, put to OSS), kept and shown back. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Colour of the generated picture; orange() compares only its red, green and blue bytes (0xE6,
     * 0x78, 0x28, that is 230, 120, 40), never the alpha byte.
     */
    private static final int ORANGE = 0xFFE67828;

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void nicknameAndAvatarAreKeptAndShownBack() throws Exception {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.iv_mine_site));
        SiteActivity site = next(SiteActivity.class);
        click(site.findViewById(R.id.ll_personal_center));
        PersonalCenterActivity personal = next(PersonalCenterActivity.class);
        // The seeded profile must be on screen before any edit: the default nickname, the dealer
        // number and the masked mobile.
        assertTrue(visibleTexts(personal).containsAll(Arrays.asList("个人中心", "利售小店主", "代购编号：", "100086", "138****8000")));
        assertTrue(personal.findViewById(R.id.ll_bind_wechat).isShown());

        // the name: 提交 stays off outside 2 to 30 characters
        click(personal.findViewById(R.id.ll_name));
        // The click on the name row opens a MaterialDialog, and the latest dialog is that one; its
        // input starts with the current nickname.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("利售小店主", dialog.getInputEditText().getText().toString());
        View submit = dialog.getActionButton(DialogAction.POSITIVE);
        // One character is below the two-character minimum, so the positive button must stay
        // disabled.
        dialog.getInputEditText().setText("李");
        assertFalse(submit.isEnabled());
        // Six copies of the five-character name plus one character make 31 characters, one over
        // the 30 limit.
        dialog.getInputEditText().setText("李雷的小店李雷的小店李雷的小店李雷的小店李雷的小店李雷的小店李");
        assertFalse(submit.isEnabled());
        dialog.getInputEditText().setText("李雷的小店");
        click(submit);
        assertEquals(personal.getString(R.string.successNameUpdate), toast());
        assertEquals("李雷的小店", ((TextView) personal.findViewById(R.id.tv_name)).getText().toString());
        // The nickname is read back from the server, not from the screen, so this proves it was
        // stored.
        assertEquals("李雷的小店", profile().getNickName());

        // the avatar: a picture picked on the crop screen, cropped, put to OSS and named to the server
        click(personal.findViewById(R.id.ll_head));
        // Peeked, not taken, so the crop request stays queued for next(...) and can be reused
        // below to hand the crop result back to the personal center.
        Intent toCrop = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        CropImageActivity crop = next(CropImageActivity.class);
        // The crop screen itself starts the gallery pick; answering it with the file URI stands in
        // for the user choosing a picture.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        click(AppTestSupport.button(crop, "确定"));
        // Robolectric does not pass results between activities by itself, so the crop screen's
        // result code and intent are delivered to the personal center by hand.
        shadowOf(personal).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload runs asynchronously, so settle() is repeated up to 100 times until the
        // success toast appears; the assertion after the loop fails if it never does.
        for (int i = 0; i < 100 && !personal.getString(R.string.successUpdateHead).equals(toast()); i++) {
            settle();
        }
        assertEquals(personal.getString(R.string.successUpdateHead), toast());
        String avatar = profile().getAvatar();
        // The avatar URL is the image host followed by a 36-character name made of hex digits and
        // dashes, ending in .png.
        assertTrue(avatar, avatar.matches("http://avatar\\.shop\\.example/[0-9a-f-]{36}\\.png"));
        File cropped = new File(CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri().getPath());
        try (InputStream kept = new URL(avatar).openStream()) {
            // The server must serve exactly the bytes of the cropped file, not those of the
            // original picture.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), AppTestSupport.readAll(kept));
        }
        ImageView head = personal.findViewById(R.id.civ_head);
        shows(head);

        // both are shown back: on the Mine tab (reloaded) and when the personal center opens again
        personal.finish();
        settle();
        assertEquals("李雷的小店", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        shows((ImageView) main.findViewById(R.id.civ_mine_head));
        Thread.sleep(1000); // the entry takes one tap a second
        // The settings screen opened earlier is still alive, so its entry can be tapped again to
        // open a fresh personal center that loads from the server.
        click(site.findViewById(R.id.ll_personal_center));
        personal = next(PersonalCenterActivity.class);
        assertEquals("李雷的小店", ((TextView) personal.findViewById(R.id.tv_name)).getText().toString());
        shows((ImageView) personal.findViewById(R.id.civ_head));
    }

    /** Waits for the image view to show the picked picture (orange, through JPEG), as loaded from the server. */
    private static void shows(ImageView view) {
        // Image loading is asynchronous: settle() is repeated up to 100 times until the drawable
        // turns orange; the message shows the last drawable if it never does.
        for (int i = 0; i < 100 && !orange(view.getDrawable()); i++) {
            settle();
        }
        assertTrue(String.valueOf(view.getDrawable()), orange(view.getDrawable()));
    }

    /**
     * A placeholder or any non-bitmap drawable counts as not loaded. Shifts 0, 8 and 16 compare
     * the blue, green and red bytes of the centre pixel, and each must be within 7 of ORANGE to
     * allow for JPEG loss. For example, a red byte of 225 differs from 230 by 5 and passes, while
     * 222 differs by 8 and fails.
     */
    private static boolean orange(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int px = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((px >> shift) & 0xff) - ((ORANGE >> shift) & 0xff)) >= 8) {
                return false;
            }
        }
        return true;
    }

    /** What the server holds for the logged-in user, asked through the app's own service. */
    private static PersonalData profile() {
        // Builds a client for the API base URL with the app's own headers and blocks for the first
        // response, so this reads the server's stored profile independently of any screen.
        return RxHttpUtils.getSInstance().baseUrl("https://api.shop.example/").addHeaders(HeaderUtil.getHeader())
                .createSApi(MineOrderService.class).getUserProfile().blockingFirst().getData();
    }

    /** A picture in the phone's storage, as a gallery hands it to the crop screen. */
    private static File picture() throws IOException {
        // Every pixel is filled with the same colour, so the centre stays orange however the crop
        // screen trims the picture. mkdirs() creates the DCIM folder, which the PNG write needs in
        // a fresh storage directory.
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(ORANGE));
        g.fillRect(0, 0, 300, 200);
        g.dispose();
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/head.png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }
}
