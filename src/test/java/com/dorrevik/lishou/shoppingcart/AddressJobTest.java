/*
 * Robolectric tests of delivery addresses, run on the served app. The first logs in as a dealer
 * with no address and settles a cart; it then adds an address through the field checks and the
 * region wheels, edits it, picks it for the order, and deletes it again. The second reaches the
 * add screen from the settings and lets the app split a pasted line into receiver, phone, region
 * and street. After each save, the tests read the server's address list through CartSteps.
 */
package com.dorrevik.lishou.shoppingcart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.swipe.SwipeLayout;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.ServedAppTest;
import com.dorrevik.lishou.shoppingcart.entity.ChooseAddressItem;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.shoppingcart.CartSteps.inRow;
import static com.dorrevik.lishou.shoppingcart.CartSteps.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: delivery addresses, from the order screen of a dealer who has none and from the settings. */
public class AddressJobTest extends ServedAppTest {

    @Test
    public void addWithCityPickerEditDeleteAndChoose() {
        // This dealer starts with no saved address, which the first toast and the empty-list text
        // depend on.
        MainActivity main = AppTestSupport.loginBySms("13900139000");
        // The cart line goes in through the server's cart endpoint, not through the screens.
        CartSteps.addToCart("AC301", "G301-1", 1);
        BeforeCreateOrderActivity order = CartSteps.settleAll(main);
        click(order.findViewById(R.id.ll_before_create_order_settlement));
        assertEquals(str(R.string.pleaseAddAddress), toast());
        click(order.findViewById(R.id.tv_no_address_add));
        ChooseAddressActivity list = AppTestSupport.next(ChooseAddressActivity.class);
        assertTrue(AppTestSupport.visibleTexts(list).contains("快去添加一个地址吧"));

        click(list.findViewById(R.id.toolbar_subtitle));
        AddAddressActivity add = AppTestSupport.next(AddAddressActivity.class);
        View save = add.findViewById(R.id.tv_add_address_save);
        // The checks come in a fixed order, and each field is filled only after its toast is seen:
        // receiver, phone, phone format, region, then street.
        saveAndExpect(save, R.string.receiverNoData);
        ((EditText) add.findViewById(R.id.et_add_address_receiver)).setText("王小明");
        saveAndExpect(save, R.string.phoneNoData);
        ((EditText) add.findViewById(R.id.et_add_address_phone)).setText("1390013");
        // A seven-digit number passes the empty check but fails the phone format check.
        saveAndExpect(save, R.string.pleaseInputRightPhone);
        ((EditText) add.findViewById(R.id.et_add_address_phone)).setText("13900139000");
        saveAndExpect(save, R.string.provinceCityNoData);

        click(add.findViewById(R.id.ll_please_choose_address));
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are gathered in the order of the dialog's view tree; the asserted text shows
        // that index 0 sets the province and index 2 sets the district.
        wheels(CartSteps.dialog(), wheels);
        scroll(wheels.get(0), -9);
        scroll(wheels.get(2), 3);
        click(AppTestSupport.find(CartSteps.dialog(), "完成"));
        assertEquals("四川省/成都市/武侯区", ((TextView) add.findViewById(R.id.tv_province_city)).getText().toString());
        saveAndExpect(save, R.string.addressNoData);
        ((EditText) add.findViewById(R.id.et_add_address_detail_address)).setText("人民南路1号");
        saveAndExpect(save, R.string.addAddressSuccess);
        ChooseAddressItem.UserAddrBean saved = CartSteps.addresses().get(0).getUserAddr();
        // The saved id and name come from the server list, so this proves the wheel choice reached
        // the request and not just the label.
        assertEquals(510107, saved.getCityId());
        assertEquals("四川省/成都市/武侯区", saved.getCityName());
        // The list screen stays open under the edit screen, so its views are reused for the edit
        // and the pick that follow.
        View rows = list.getWindow().getDecorView();
        assertTrue(AppTestSupport.visibleTexts(list).contains("四川省/成都市/武侯区人民南路1号"));

        click(inRow(rows, "王小明", R.id.tv_choose_address_edit));
        AddAddressActivity edit = AppTestSupport.next(AddAddressActivity.class);
        ((EditText) edit.findViewById(R.id.et_add_address_detail_address)).setText("人民南路2号");
        click(edit.findViewById(R.id.tv_add_address_save));
        // Saving an edit first asks for confirmation; the change is sent only after the positive
        // button.
        MaterialDialog ask = CartSteps.showing(MaterialDialog.class);
        assertEquals(str(R.string.modifyAddressTip), ask.getContentView().getText().toString());
        click(ask.getActionButton(DialogAction.POSITIVE));
        assertEquals(str(R.string.addAddressSuccess), toast());
        assertEquals("人民南路2号", CartSteps.addresses().get(0).getUserAddr().getAddr());

        // Tapping a row picks the address: the list closes and the order screen shows it.
        click(inRow(rows, "王小明", R.id.sl_choose_address));
        assertTrue(list.isFinishing());
        assertTrue(AppTestSupport.visibleTexts(order).contains("四川省/成都市/武侯区人民南路2号"));

        click(order.findViewById(R.id.ll_go_add_address));
        // A new list screen opens here, so rows must be read again from it.
        rows = AppTestSupport.next(ChooseAddressActivity.class).getWindow().getDecorView();
        ((SwipeLayout) inRow(rows, "王小明", R.id.sl_choose_address)).open(false);
        click(inRow(rows, "王小明", R.id.iv_choose_trash));
        MaterialDialog sure = CartSteps.showing(MaterialDialog.class);
        assertEquals(str(R.string.confirmDelete), sure.getTitleView().getText().toString());
        click(sure.getActionButton(DialogAction.POSITIVE));
        assertEquals(str(R.string.deleteSuccess), toast());
        assertTrue(CartSteps.addresses().isEmpty());
        assertTrue(AppTestSupport.find(rows, "快去添加一个地址吧") != null);
        // Once its only address is deleted, the order screen returns to its add-address prompt.
        assertTrue(order.findViewById(R.id.tv_no_address_add).isShown());
    }

    @Test
    public void pastedAddressIsSplitIntoTheFields() {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.iv_mine_site));
        click(AppTestSupport.next().findViewById(R.id.ll_address_manager));
        click(AppTestSupport.next(ChooseAddressActivity.class).findViewById(R.id.toolbar_subtitle));
        AddAddressActivity add = AppTestSupport.next(AddAddressActivity.class);
        EditText pasted = add.findViewById(R.id.et_address_detail);
        View recognise = add.findViewById(R.id.iv_refresh_address);
        click(recognise);
        // Recognising an empty paste is refused at once with a toast.
        assertEquals(str(R.string.pleaseInputDetailAddress), toast());
        pasted.setText("上海市普陀区真北路100号");
        click(recognise);
        // The toast does not come straight after the click, so await polls until it reads the
        // phone format message.
        AppTestSupport.await("no phone found", () -> str(R.string.pleaseInputRightPhone).equals(toast()));

        pasted.setText("李雷 13712345678 上海市普陀区真北路100号");
        click(recognise);
        TextView region = add.findViewById(R.id.tv_province_city);
        // The region label holds its placeholder until the split is done, so the test waits for it
        // to change.
        AppTestSupport.await("region found", () -> !"请选择所在地区".equals(region.getText().toString()));
        assertEquals("李雷", ((EditText) add.findViewById(R.id.et_add_address_receiver)).getText().toString());
        assertEquals("13712345678", ((EditText) add.findViewById(R.id.et_add_address_phone)).getText().toString());
        assertEquals("上海市/上海市/普陀区", region.getText().toString());
        assertEquals("真北路100号", ((EditText) add.findViewById(R.id.et_add_address_detail_address)).getText().toString());
        click(add.findViewById(R.id.tv_add_address_save));
        assertEquals(str(R.string.addAddressSuccess), toast());
        // The list comes default first, and the new address is read at index 2.
        assertEquals(310107, CartSteps.addresses().get(2).getUserAddr().getCityId());
    }

    /**
     * Each call waits over a second before tapping, since the save button lets one tap through per
     * second; a faster tap would be dropped and the toast below would be the earlier one.
     */
    private static void saveAndExpect(View save, int toast) {
        CartSteps.clickAgain(save);
        assertEquals(str(toast), toast());
    }

    /**
     * Visits the tree depth first, each parent before its children, so pickers are added in layout
     * order; a view that is not a group ends the loop at once.
     */
    private static void wheels(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Turns a wheel down by rows (up when rows is negative) as a screen reader does. The wheel moves
     * while the screen draws its frames, so the frames of each turn are drawn as the clock runs.
     */
    private static void scroll(NumberPicker wheel, int rows) {
        // Drawing needs a canvas as large as the root view; the bitmap is only drawn into and
        // never read.
        View screen = wheel.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < Math.abs(rows); i++) {
            // View.NO_ID selects the picker itself rather than a virtual child; a positive row
            // count scrolls forward, a negative one scrolls backward.
            wheel.getAccessibilityNodeProvider().performAction(View.NO_ID,
                    rows > 0 ? AccessibilityNodeInfo.ACTION_SCROLL_FORWARD : AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
            // Each row gets 40 frames of 16 ms, 640 ms of clock in all, which the turn needs to
            // come to rest before the next one starts.
            for (int frame = 0; frame < 40; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                screen.draw(canvas);
            }
        }
    }
}
