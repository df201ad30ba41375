/*
 * Follows a withdrawal from the account balance screen to the fund details. Without an Alipay
 * account, the first tap leads to verification, which saves the account and closes. The next tap
 * opens the withdraw screen, where each amount error is checked before 1200 is accepted. A wrong
 * payment password is refused, and the right one shows the acceptance dialog. After that, the
 * balance shown drops by 1200 and the same amount is frozen. The details list loads 16 entries
 * first, then the remaining 2, then adds an end-of-list row. The helpers confirm, type and text
 * fill in a field, submit and read back the toast or a view's text.
 */
package com.dorrevik.lishou.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrevik.lishou.AppTestSupport;
import com.dorrevik.lishou.MainActivity;
import com.dorrevik.lishou.R;
import com.dorrevik.lishou.orderpay.SettingPasswordInputActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.dorrevik.lishou.AppTestSupport.click;
import static com.dorrevik.lishou.AppTestSupport.next;
import static com.dorrevik.lishou.AppTestSupport.pull;
import static com.dorrevik.lishou.AppTestSupport.rowTexts;
import static com.dorrevik.lishou.AppTestSupport.settle;
import static com.dorrevik.lishou.AppTestSupport.toast;
import static com.dorrevik.lishou.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 37: the balance, a withdrawal with the payment password, and the fund details page by page. */
@RunWith(RobolectricTestRunner.class)
public class AccountAmountTest {

    /**
     * Supplies the starting balance, the payment password and the 18 fund entries that the checks
     * expect.
     */
    @Rule
    public final TestRule server = AppTestSupport.serverRule();

    @Test
    public void withdrawLowersTheBalanceAndIsListedInTheDetails() throws Exception {
        MainActivity main = AppTestSupport.loginBySms(AppTestSupport.MOBILE);
        click(main.findViewById(R.id.rb_mine));
        click(main.findViewById(R.id.ll_mine_account_balance));
        AccountAmountActivity amount = next(AccountAmountActivity.class);
        // The total is shown with a currency sign, while withdrawable funds and settlement income
        // are shown as plain two-decimal numbers.
        assertEquals("￥5000.00", text(amount, R.id.tv_account_amount_value));
        assertEquals("5000.00", text(amount, R.id.tv_cash_withdrawal_balance));
        assertEquals("320.50", text(amount, R.id.tv_settlement_income));

        // no Alipay account yet: the verification screen comes first
        click(amount.findViewById(R.id.ll_account_amount_withdraw));
        // The first withdraw tap shows this toast and opens verification instead of the withdraw
        // screen.
        assertEquals(amount.getString(R.string.pleaseFillInYourAlipayAccount), toast());
        VerifiedActivity verified = next(VerifiedActivity.class);
        type(verified, R.id.et_identify_name, "李雷");
        type(verified, R.id.et_identify_number, "110101199003071233");
        type(verified, R.id.et_alipay_account, "lilei@example.com");
        click(verified.findViewById(R.id.tv_identify_save));
        // Saving the verification closes that screen and returns to the balance screen.
        assertTrue(verified.isFinishing());

        Thread.sleep(1000); // the entry takes one tap a second
        click(amount.findViewById(R.id.ll_account_amount_withdraw));
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        // The Alipay account is shown masked, next to the withdrawable amount.
        assertTrue(visibleTexts(withdraw).containsAll(Arrays.asList("支付宝账户 lil****.com", "可提现金额￥5000.00")));
        assertEquals(withdraw.getString(R.string.pleaseInputWithdrawAmount), confirm(withdraw, ""));
        // Withdraw-all fills in the whole withdrawable balance, formatted to two decimals.
        click(withdraw.findViewById(R.id.tv_withdraw_all));
        assertEquals("5000.00", text(withdraw, R.id.et_withdraw_amount));
        // One cent over the 5000.00 withdrawable balance is refused.
        assertEquals(withdraw.getString(R.string.theAmountExceedsTheMaximumAmountOfCash), confirm(withdraw, "5000.01"));
        // An amount of 99.99 is refused as below the minimum.
        assertEquals(withdraw.getString(R.string.minimumWithdrawalAmount), confirm(withdraw, "99.99"));
        confirm(withdraw, "1200");

        // An accepted amount moves on to payment password entry.
        SettingPasswordInputActivity password = next(SettingPasswordInputActivity.class);
        GridPasswordView grid = password.findViewById(R.id.psw_pay_password);
        // Sends the six digits through the view's own input connection, the way a keyboard would,
        // so the grid fills up and submits.
        grid.onCreateInputConnection(new EditorInfo()).commitText("111111", 1);
        settle();
        assertEquals("支付密码错误", toast());
        // After a wrong password the screen stays open and the pad is cleared.
        assertFalse(password.isFinishing());
        // the pad was cleared, so the right password can be typed at once
        grid.onCreateInputConnection(new EditorInfo()).commitText("123456", 1);
        settle();
        // The right password ends in a dialog whose title confirms that the withdrawal was
        // accepted.
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(password.getString(R.string.withdrawalAcceptance), done.getTitleView().getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        // Its positive button closes both the password screen and the withdraw screen.
        assertTrue(password.isFinishing() && withdraw.isFinishing());

        amount.onBackPressed();
        settle();
        // Going back to the mine tab shows the new balance: 5000.00 minus 1200.00 is 3800.00.
        assertTrue(visibleTexts(main).contains("￥3800.00"));
        click(main.findViewById(R.id.ll_mine_account_balance));
        amount = next(AccountAmountActivity.class);
        assertEquals("3800.00", text(amount, R.id.tv_cash_withdrawal_balance));
        // The 1200.00 just withdrawn is shown as frozen.
        assertEquals("1200.00", text(amount, R.id.tv_freeze_balance));

        // 18 entries: 16 on the first page, the rest when pulled up at the end, then the list's end
        click(amount.findViewById(R.id.toolbar_subtitle));
        Activity details = next(AccountDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.rv_account_detail);
        List<String> rows = rowTexts(list);
        // The first page holds 16 of the 18 entries.
        assertEquals(16, list.getAdapter().getItemCount());
        // The new withdrawal is listed first, with its amount as a negative.
        assertEquals("提现", rows.get(0));
        assertEquals("-1200.00", rows.get(1));
        pull(details.findViewById(R.id.srl_account_detail), false);
        rows = rowTexts(list);
        // Pulling up loads the last 2 entries, so 16 plus 2 makes 18.
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("+186.00", rows.get(rows.size() - 3));
        pull(details.findViewById(R.id.srl_account_detail), false);
        rows = rowTexts(list);
        // Pulling up again loads nothing new. The extra row is the end-of-list message, making 19.
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals(details.getString(R.string.item_list_bottom_message), rows.get(rows.size() - 1));
    }

    /**
     * Fills in the amount and submits it, then returns the last toast. The result is only used
     * where a toast is expected.
     */
    private static String confirm(WithdrawActivity withdraw, String amount) {
        type(withdraw, R.id.et_withdraw_amount, amount);
        click(withdraw.findViewById(R.id.tv_confirm_withdraw));
        return toast();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
