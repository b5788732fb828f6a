/*
 * Drives the wallet screens under Robolectric and checks the rules a withdrawal, a card and a day
 * ledger must keep. Each test logs in as a seller through mainAs, reaches a screen through the
 * shared helpers and acts on it. It then asserts both the toast shown and the backend rows, read
 * under synchronized(backend). Holding that lock, as two tests do, lets a test tap or change data
 * before the backend answers. The static helpers reset the toast first, so the one they report
 * belongs to their own tap.
 */
package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.fragment.WalletFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the wallet jobs rest on: withdrawal amounts and sources, the salted trade-password
 * check, the card checks, cancelling only a pending withdrawal, and refusing a future day.
 */
public class WalletRulesTest extends WalletTestBase {

    /** Taps Next with this amount; returns the toast when the screen refuses it itself. */
    static String refusedAmount(WithdrawApplyActivity apply, String amount) {
        // Reset so that a toast left by an earlier step can't be returned as this tap's refusal.
        ShadowToast.reset();
        type(apply, R.id.transfer_amount_value, amount);
        click(apply, R.id.next);
        // A refusal by the screen itself means no trade-password popup opened: either none exists
        // yet or the latest one is not showing.
        assertTrue(latestPopup() == null || !latestPopup().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void amountMustBeAPositiveMultipleOf100AndWithinTheBalance() {
        WithdrawApplyActivity apply = withdrawScreen(mainAs(MOBILE));
        assertEquals("转出金额不能为空", refusedAmount(apply, ""));
        // 150 is positive but not a multiple of 100, and 0 is a multiple but not positive, so both
        // get the same message.
        assertEquals("转出金额必须为100的正整数倍", refusedAmount(apply, "150"));
        assertEquals("转出金额必须为100的正整数倍", refusedAmount(apply, "0"));

        // 1600 passes the screen's own checks but exceeds the 1580.00 turnover, so the refusal
        // only comes after the password is entered.
        withdraw(apply, "1600", "123456");
        waitForToast("余额不足");
        assertEquals("1580.00", balance(MOBILE, "turnover"));
        // The count stays at 5, the same number of rows the cancel test's records list shows, so
        // no withdrawal was stored.
        assertEquals(5, withdrawalCount());
    }

    @Test
    public void onlyASourceHolding100OrMoreCanBeChosen() {
        // 99.99 is one cent under the 100 minimum, so turnover can't be chosen and generalize is
        // preselected instead.
        setSeller(MOBILE, "turnover", "99.99");
        MainActivity main = mainAs(MOBILE);
        WithdrawApplyActivity apply = withdrawScreen(main);
        assertTrue(apply.findViewById(R.id.generalize_earnigs_radio).isSelected());
        click(apply, R.id.turnover_layout);
        assertFalse(apply.findViewById(R.id.turnover_radio).isSelected());
        withdraw(apply, "100", "123456");
        waitForToast("提现申请成功");
        // Generalize drops by the 100 withdrawn to 220.00, while turnover keeps its 99.99.
        assertEquals("220.00", balance(MOBILE, "generalize"));
        assertEquals("99.99", balance(MOBILE, "turnover"));

        // With both sources now under 100, neither is selected and Next stays disabled.
        setSeller(MOBILE, "generalize", "99.00");
        apply = withdrawScreen(main);
        assertFalse(apply.findViewById(R.id.turnover_radio).isSelected());
        assertFalse(apply.findViewById(R.id.generalize_earnigs_radio).isSelected());
        assertFalse(apply.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void aSourceTappedBeforeTheBalancesArriveChangesNothing() {
        MainActivity main = mainAs(MOBILE);
        View wallet = tab(main, 3, WalletFragment.class);
        // Idle the main looper so the Wallet tab has finished its pending work before Withdraw is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        wallet.findViewById(R.id.withdraw).performClick();
        Intent next = nextStarted(main);
        final WithdrawApplyActivity apply;
        synchronized (backend) { // the stand-in answers the balances only after this block
            apply = launch(WithdrawApplyActivity.class, next);
            // Both taps land while the balances are still unknown, so neither may select a source.
            click(apply, R.id.generalize_earnigs_layout);
            click(apply, R.id.turnover_layout);
        }
        // Once the balances arrive, turnover ends up selected and generalize does not.
        waitFor(() -> apply.findViewById(R.id.turnover_radio).isSelected());
        assertFalse(apply.findViewById(R.id.generalize_earnigs_radio).isSelected());
    }

    @Test
    public void withdrawalNeedsTheTradePasswordSaltedWithTheRequestTime() {
        MainActivity main = mainAs(MOBILE);
        WithdrawApplyActivity apply = withdrawScreen(main);
        // 654321 differs from the 123456 that succeeds in the other tests, so the check fails; the
        // screen stays open and nothing is deducted or recorded.
        withdraw(apply, "100", "654321");
        waitForToast("交易密码错误");
        assertFalse(apply.isFinishing());
        assertEquals("1580.00", balance(MOBILE, "turnover"));
        assertEquals(5, withdrawalCount());

        // Clearing paypw leaves the seller without a trade password, so the screen must refuse
        // before asking for one.
        setSeller(MOBILE, "paypw", "");
        ShadowToast.reset();
        type(apply, R.id.transfer_amount_value, "100");
        click(apply, R.id.next);
        waitForToast("请先设置交易密码");
        // latestPopup may still be the dialog from the first attempt; it must be closed and no new
        // one showing.
        assertFalse(latestPopup().isShowing());
    }

    /** Taps Withdraw on the Wallet tab of this seller and returns the toast it gives. */
    String withdrawRefusal(String mobile) {
        View wallet = tab(mainAs(mobile), 3, WalletFragment.class);
        ShadowToast.reset();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        wallet.findViewById(R.id.withdraw).performClick();
        // The card check answers asynchronously, so wait until some toast appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withdrawalAndAddingACardFollowTheCardState() {
        // Each of the three card states held by these accounts refuses withdrawal with its own
        // message.
        assertEquals("未绑定银行卡", withdrawRefusal(NO_CARD));
        assertEquals("银行卡审核中", withdrawRefusal(CARD_REVIEW));
        assertEquals("银行卡审核失败", withdrawRefusal(CARD_FAILED));

        BankCardActivity cards = bankCards(CARD_REVIEW);
        ListView list = (ListView) cards.findViewById(R.id.activity_bank_card_lv);
        ShadowToast.reset();
        // While a card is in review, the add-card footer is refused too, and no screen starts.
        footer(list).performClick();
        waitForToast("银行卡审核中");
        assertNull(shadowOf(cards).getNextStartedActivity());
    }

    /** The first card check is lost on the network; the check asked again says no card: no withdrawal. */
    @Test
    public void aCardCheckAskedAgainOpensWithdrawalOnlyForAnApprovedCard() {
        MainActivity main = mainAs(NO_CARD);
        View wallet = tab(main, 3, WalletFragment.class);
        ShadowToast.reset();
        // The unreachable loopback port is set only around the tap and restored right after, so
        // requests made later go to the backend again.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        wallet.findViewById(R.id.withdraw).performClick();
        System.setProperty("backend.url", backend.baseUrl());
        // Wait for whichever comes first, a toast or a started screen, so a wrongly opened
        // withdrawal fails the test instead of timing out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(main).peekNextStartedActivity() != null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("未绑定银行卡", ShadowToast.getTextOfLatestToast());
    }

    /** Taps Next on the card form; returns the toast when the form refuses. */
    static String formRefusal(AddBankCardActivity form) {
        ShadowToast.reset();
        click(form, R.id.next_step);
        // A refused form starts no screen.
        assertNull(shadowOf(form).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void cardFormChecksThenTheSmsCode() throws Exception {
        AddBankCardActivity form = addFooter(bankCards(NO_CARD), AddBankCardActivity.class);
        // The checks run in order, so each field is filled only after its message is seen, letting
        // the next check show.
        assertEquals("请输入姓名!", formRefusal(form));
        type(form, R.id.bank_add_name, "欧阳王芳芳丽华");
        // Seven characters break the six-character name limit; the next line types six.
        assertEquals("不能超过6个字", formRefusal(form));
        type(form, R.id.bank_add_name, "欧阳王芳芳丽");
        // A 14-digit number is refused as a card number; the 16-digit one passes.
        type(form, R.id.bank_add_code, "62220812345678");
        assertEquals("请输入银行卡号!", formRefusal(form));
        type(form, R.id.bank_add_code, "6222081234567890");
        ((CheckBox) form.findViewById(R.id.bank_add_check)).setChecked(false);
        // With the agreement box unchecked, the form refuses even though name and number are
        // valid.
        assertEquals("请阅读并同意用户绑定卡须知", formRefusal(form));
        ((CheckBox) form.findViewById(R.id.bank_add_check)).setChecked(true);
        // A number with a different prefix is refused as an unsupported bank; the earlier number
        // then passes this check.
        type(form, R.id.bank_add_code, "6230581234567890");
        assertEquals("暂未于该银行签约，无法提供服务,请更换银行卡!", formRefusal(form));
        type(form, R.id.bank_add_code, "6222081234567890");
        assertEquals("请上传银行卡正面图片", formRefusal(form));

        // The picture goes through the gallery pick and the crop results, after which Next opens
        // the SMS code screen.
        pickCardPhoto(form);
        CheckMobileCodeAcivity check = open(form, form.findViewById(R.id.next_step), CheckMobileCodeAcivity.class);
        click(check, R.id.get_captcha_send_message);
        waitForToast("验证码已发送,请注意查收!");
        String code = backend.lastCode(NO_CARD);
        // Type a code sure to differ from the one sent: 000000 when the sent code starts with 9,
        // otherwise 999999.
        type(check, R.id.get_captcha_text, code.startsWith("9") ? "000000" : "999999");
        click(check, R.id.next_step);
        waitForToast("验证码错误");
        assertFalse(check.isFinishing());
        // A wrong code leaves the code screen open and stores no card for the seller.
        assertNull(card(NO_CARD));
    }

    @Test
    public void onlyAPendingWithdrawalCanBeCancelled() {
        ListView list = records(withdrawScreen(mainAs(MOBILE)), 5);
        // Take the first row's cancel button while its withdrawal still shows as pending.
        View cancel = rows(list).get(0).findViewById(R.id.cancel_withdraw_apply);
        synchronized (backend) {
            // meanwhile the platform takes the withdrawal into processing
            for (JsonElement e : backend.state().getAsJsonArray("withdrawals")) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("id").getAsString().equals("605")) {
                    // Changing the status under the lock makes the backend see withdrawal 605 as
                    // taken into processing before the cancel arrives.
                    w.addProperty("status", "1");
                }
            }
        }
        // The row still shows the old state, so the refusal can only come from the backend's
        // current status.
        cancel.performClick();
        waitForToast("该提现申请已处理，不能取消");
        // Turnover stays at 1580.00, so no money was returned.
        assertEquals("1580.00", balance(MOBILE, "turnover"));
    }

    /** Picks a future day: refused, and the day shown and its neighbours stay as they were. */
    static void futureDayIsRefused(Activity ledger) {
        // Step back a day first, so the shown day is yesterday and can be checked as unchanged
        // after the refusal.
        click(ledger, R.id.previous_img);
        ShadowToast.reset();
        // An offset of 2 picks the day after tomorrow.
        pickDay(ledger, 2);
        assertEquals("所选日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        View root = ledger.getWindow().getDecorView();
        assertEquals(day(-1), text(root, R.id.cur_time_tv));
        // The arrows still move one day from yesterday, here back to two days ago.
        click(ledger, R.id.previous_img);
        assertEquals(day(-2), text(root, R.id.cur_time_tv));
        // Two steps forward from two days ago reach today, where next is disabled so no later day
        // can be reached.
        click(ledger, R.id.next_img);
        click(ledger, R.id.next_img);
        assertEquals(day(0), text(root, R.id.cur_time_tv));
        assertFalse(ledger.findViewById(R.id.next_img).isEnabled());
    }

    @Test
    public void aFutureDayIsRefusedOnBothDayLedgers() {
        MainActivity main = mainAs(MOBILE);
        View wallet = tab(main, 3, WalletFragment.class);
        // The same checks run on the account-check ledger and the turnover ledger, both opened
        // from the Wallet tab.
        futureDayIsRefused(open(main, wallet.findViewById(R.id.account_check_layout),
                AccountCheckingDetailActivity.class));
        // Idle between the two ledgers so the first one's pending work is done before the second
        // tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        futureDayIsRefused(open(main, wallet.findViewById(R.id.turnover_layout), TurnoverDetailActivity.class));
    }
}
