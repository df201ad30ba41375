/*
 * Follows a mobile the server does not know, from SMS login through dealer activation and label
 * choice and back to home. The checks come in the order a user meets them. Each form error is
 * tried first and then the right input. A wrong invitation code is refused and a valid one is
 * accepted. The test then stores the dealer data, picks labels past the limit and sees them on the
 * 推荐 tab. Last, it reopens label choice with the intent the home screen sends and saves the labels
 * again. collectChips finds the clickable label chips inside each list row.
 */
package com.dorrevik.lishou.login;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.home.entity.ProductsFeatureLabelItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 and 7, as a new mobile meets them after its SMS login: activating the dealer account with a role and an
 * invitation code, then choosing the preference labels, which the home 推荐 tab reads back from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    /**
     * Gives the test the server's starting data, in which this mobile has no dealer account yet.
     */
    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void newMobileActivatesWithRoleAndCodeThenChoosesLabels() {
        // Because the mobile has no dealer account, the SMS login lands on ChooseDealerActivity
        // and not on the home screen.
        ChooseDealerActivity dealer = AppTestSupport.loginBySms("13700137000", ChooseDealerActivity.class);
        assertTrue(ShadowToast.showedToast(dealer.getString(R.string.pleaseRegistDealer)));
        // Every dialog shown so far, including the one shown while the login ran, must be closed
        // by now.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("the login's loading dialog is left up", shown.isShowing());
        }
        View activate = dealer.findViewById(R.id.text_invitation_login);
        // Activating with no role chosen is refused first.
        AppTestSupport.click(activate);
        assertEquals(dealer.getString(R.string.pleaseSelectedDealer), AppTestSupport.toast());
        AppTestSupport.click(dealer.findViewById(R.id.ll_purchasing));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Choosing the purchasing role asks for a confirmation, and the role is set only once the
        // positive button is pressed.
        AppTestSupport.click(((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE));
        AppTestSupport.click(activate);
        assertEquals(dealer.getString(R.string.pleaseInputInvitation), AppTestSupport.toast());
        EditText code = dealer.findViewById(R.id.edit_invitation_code);
        // The server refuses this code, and the message comes from its reply and not from a string
        // resource.
        code.setText("1093");
        AppTestSupport.click(activate);
        assertEquals("邀请码无效或已被使用", AppTestSupport.toast());
        code.setText("8351");
        AppTestSupport.click(activate);

        ChooseLabelActivity labels = AppTestSupport.next(ChooseLabelActivity.class);
        // A successful activation stores the login flag, the mobile and the dealer code and type
        // that the server returned.
        assertEquals("ISLOGIN=true MOBILE=13700137000 DELERCODE=100088 DELERTYPE=01",
                AppTestSupport.stored("ISLOGIN", "MOBILE", "DELERCODE", "DELERTYPE"));

        View complete = labels.findViewById(R.id.tv_choose_like_complete);
        // Completing with no label chosen is refused.
        AppTestSupport.click(complete);
        assertEquals(labels.getString(R.string.pleaseSelectOne), AppTestSupport.toast());
        RecyclerView rows = labels.findViewById(R.id.rv_choose_brand);
        List<String> chosen = new ArrayList<>();
        // Rows are scrolled into view and laid out one at a time so that each one has a view
        // holder whose chips can be clicked. Picking stops after eleven, one more than the limit.
        for (int row = 0; row < rows.getAdapter().getItemCount() && chosen.size() < 11; row++) {
            rows.scrollToPosition(row);
            AppTestSupport.settle();
            List<TextView> chips = new ArrayList<>();
            collectChips(rows.findViewHolderForAdapterPosition(row).itemView, chips);
            // Only as many chips are taken from this row as are still needed to reach eleven.
            for (TextView chip : chips.subList(0, Math.min(chips.size(), 11 - chosen.size()))) {
                AppTestSupport.click(chip);
                chosen.add(chip.getText().toString());
            }
        }
        assertEquals(11, chosen.size());
        // The eleventh click is refused with the up-to-ten message, so only the first ten stay
        // selected.
        assertEquals(labels.getString(R.string.selectUpToTen), AppTestSupport.toast());
        AppTestSupport.click(complete);
        assertEquals(labels.getString(R.string.successOpera), AppTestSupport.toast());

        MainActivity main = AppTestSupport.next(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tl_home);
        // Child 0 of the TabLayout is its strip of tab views, and the view at index 3 is the 推荐
        // tab.
        AppTestSupport.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        List<String> texts = AppTestSupport.visibleTexts(main);
        // The home label row has eight places, so only the first eight chosen labels are looked
        // for.
        assertTrue(texts.toString(), texts.containsAll(chosen.subList(0, 8)));
        AppTestSupport.click(main.findViewById(R.id.tv_label_modify));
        Intent modify = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<String> kept = new ArrayList<>();
        // The modify button starts label choice with the saved labels as a serializable list of
        // label items. They are the first ten chosen, in the order they were clicked.
        for (Object label : (List<?>) modify.getSerializableExtra("SELECTEDLABEL")) {
            kept.add(((ProductsFeatureLabelItem) label).getName());
        }
        assertEquals(chosen.subList(0, 10), kept);

        // Launching with that same intent starts with those ten preselected, so completing at once
        // succeeds.
        ChooseLabelActivity again = AppTestSupport.launch(ChooseLabelActivity.class, modify);
        AppTestSupport.click(again.findViewById(R.id.tv_choose_like_complete));
        assertEquals(again.getString(R.string.successOpera), AppTestSupport.toast());
        int shownTabs = 0;
        // After the labels are saved again, exactly one fragment must remain added and visible in
        // the home container.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            shownTabs += tab.getId() == R.id.fl_home && tab.isAdded() && !tab.isHidden() ? 1 : 0;
        }
        assertEquals(1, shownTabs);
    }

    /**
     * Walks the view tree depth first, in child order, and collects every view with the chip id.
     * Any other ViewGroup is searched further down.
     */
    private static void collectChips(View view, List<TextView> chips) {
        if (view.getId() == R.id.tv_brand_product) {
            chips.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectChips(((ViewGroup) view).getChildAt(i), chips);
            }
        }
    }
}
