/*
 * Robolectric tests of two buttons on rows of the home screen's sale list, with rows found by
 * their brand text through addShop or rowWith. The first test adds a brand's activity to the shop.
 * It then checks that a second tap only shows a hint, with no further server request, and that a
 * freshly launched MainActivity still shows the brand as added. The second test shares an activity
 * through a markup dialog and checks the chooser intent, the clipboard and a saved picture.
 */
package com.dorrevik.lishou.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 16: the buttons of a Home 特卖 row (add the activity to my shop, share it as an H5 page). */
@RunWith(RobolectricTestRunner.class)
public class HotBrandRowTest {

    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void addActivityToShopOnceThenOnlyHint() throws Exception {
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        RecyclerView sale = main.findViewById(R.id.rv_sale);
        // One brand starts as already added, so only the other brand's button is tapped.
        assertEquals("已加入", addShop(sale, "萌宝|MENGBAO").getText().toString());
        TextView add = addShop(sale, "澳洲鲜境|OZFRESH");
        assertEquals("加入店铺", add.getText().toString());

        AppTestSupport.click(add);
        assertEquals("已加入店铺", AppTestSupport.toast());
        assertEquals("已加入", add.getText().toString());

        // The request count is taken after a one-second pause and compared after the second tap.
        // This checks that the second tap sends no request at all.
        Thread.sleep(1000);
        int requests = AppTestSupport.server().requestCount();
        AppTestSupport.click(add);
        assertEquals("取消加入，请至我的店铺\n→品牌管理中下架", AppTestSupport.toast());
        assertEquals(requests, AppTestSupport.server().requestCount());

        // The label is checked again on a newly launched MainActivity, so the added state must
        // survive a rebuild of the list.
        MainActivity again = AppTestSupport.launch(MainActivity.class);
        assertEquals("已加入", addShop(again.findViewById(R.id.rv_sale), "澳洲鲜境|OZFRESH").getText().toString());
    }

    @Test
    public void shareActivityWithMarkupOpensChooser() throws Exception {
        AppTestSupport.preparePhone();
        MainActivity main = AppTestSupport.loginToHome(AppTestSupport.MOBILE);
        View row = AppTestSupport.rowWith(main.findViewById(R.id.rv_sale), "萌宝|MENGBAO");
        AppTestSupport.click(row.findViewById(R.id.tv_share_h5));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("分享活动，可在代购费上加价", dialog.getContentView().getText().toString());

        // A six-digit markup leaves the confirm button disabled. A two-digit markup is accepted
        // and confirmed.
        dialog.getInputEditText().setText("123456");
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getInputEditText().setText("15");
        AppTestSupport.click(dialog.getActionButton(DialogAction.POSITIVE));

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the brand in brackets, a line break, and an H5 link whose file name
        // is SH followed by digits. The same text must also be on the clipboard.
        assertTrue(text, text.matches("【萌宝】\nhttp://h5\\.shop\\.example/activity/SH\\d+\\.html"));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ArrayList<Uri> pictures = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Only the first shared picture is checked, and it must be a non-empty file.
        assertTrue(new File(pictures.get(0).getPath()).length() > 0);
    }

    private static TextView addShop(RecyclerView list, String brand) {
        return AppTestSupport.rowWith(list, brand).findViewById(R.id.tv_add_shop);
    }
}
