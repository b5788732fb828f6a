/*
 * Runs the wallet jobs E1-E10 through the app's screens against the test backend. They cover tab
 * totals, day-by-day reconciliation and turnover ledgers, promotion earnings, bank cards,
 * withdrawals and withdrawal records. Helpers from WalletTestBase log in, switch tabs, open
 * screens and poll for rows, text and toasts. Where a test needs more data than the seeded seller
 * has, it adds records to the backend under the backend lock before launching any screen. The
 * amounts in the assertions follow from the seeded balances: 1580.00 turnover plus 320.00
 * promotion gives the 1900.00 total.
 */
package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.fragment.MineFragment;
import com.brivanor.www.jlph_shd.fragment.WalletFragment;
import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet jobs E1-E10, each run from its start through the app's screens against the backend
 * stand-in: totals, the day ledgers, promotion earnings, bank cards, withdrawals and their records.
 */
public class WalletJobsTest extends WalletTestBase {
    /** E1: the Wallet and the Mine tabs show the seller's three amounts. */
    @Test
    public void walletAndMineTabsShowTheThreeAmounts() {
        MainActivity main = mainAs(MOBILE);
        View wallet = tab(main, 3, WalletFragment.class);
        // The Wallet tab prefixes amounts with "¥", while the Mine tab shows the same three values
        // without it.
        waitText(wallet, R.id.account_checking_value, "¥194.32");
        assertEquals("¥1580.00", text(wallet, R.id.turnover_value));
        assertEquals("¥320.00", text(wallet, R.id.generalize_value));

        View mine = tab(main, 4, MineFragment.class);
        waitText(mine, R.id.account_checking_value, "194.32");
        assertEquals("1580.00", text(mine, R.id.turnover_value));
        assertEquals("320.00", text(mine, R.id.generalize_value));
    }

    /** E1: the Wallet's view made anew, as a pager does: a reply meanwhile is let go; the new view shows the amounts. */
    @Test
    public void walletInANewViewShowsTheAmounts() {
        MainActivity main = mainAs(MOBILE);
        waitText(tab(main, 3, WalletFragment.class), R.id.account_checking_value, "¥194.32");
        // The fragment is taken from the manager's list at index 3, the same index tab() was given
        // for the wallet.
        WalletFragment wallet = (WalletFragment) main.getSupportFragmentManager().getFragments().get(3);
        // The request started here is still open when newView replaces the view, so its reply
        // comes back for a view that no longer exists.
        wallet.loadData();
        newView(wallet);
        waitText(wallet.getView(), R.id.account_checking_value, "¥194.32");
    }

    /** E2: reconciliation by day: previous/next, the picker, the day's rows and load-more. */
    @Test
    public void reconciliationByDayWithPickerAndLoadMore() {
        // Twelve extra orders go on the day three days back. That day fills a ten-row page and
        // needs one load-more for the last two.
        addOrders(12, day(-3), false);
        MainActivity main = mainAs(MOBILE);
        View wallet = tab(main, 3, WalletFragment.class);
        AccountCheckingDetailActivity ledger = open(main, wallet.findViewById(R.id.account_check_layout),
                AccountCheckingDetailActivity.class);
        ListView list = (ListView) ledger.findViewById(R.id.detail_listView);
        waitRows(list, 4);
        assertEquals(day(0), text(ledger.getWindow().getDecorView(), R.id.cur_time_tv));
        assertEquals("[订单号：D202401002, 订单号：T202401002, 订单号：D202401003, 订单号：D202401011]",
                column(list, R.id.order_number).toString());
        assertEquals("实际到账：28.34", text(rows(list).get(0), R.id.reality_money));
        // The ledger opens on today, and "next" is disabled there, so the ledger never moves past
        // today.
        assertFalse(ledger.findViewById(R.id.next_img).isEnabled());

        // Going back a day enables "next". Going forward again returns to today and disables it
        // once more.
        click(ledger, R.id.previous_img);
        waitFor(() -> column(list, R.id.order_number).contains("订单号：D202401004"));
        assertEquals(4, rows(list).size());
        assertEquals(day(-1), text(ledger.getWindow().getDecorView(), R.id.cur_time_tv));
        assertTrue(ledger.findViewById(R.id.next_img).isEnabled());
        click(ledger, R.id.next_img);
        waitFor(() -> column(list, R.id.order_number).contains("订单号：D202401002"));
        assertFalse(ledger.findViewById(R.id.next_img).isEnabled());

        pickDay(ledger, -2);
        waitFor(() -> column(list, R.id.order_number).toString().equals("[订单号：D202401010, 订单号：T202401009]"));
        pickDay(ledger, -3);
        waitRows(list, 10);
        // Loading more appends the last two rows in place, giving twelve, and the twelfth reads
        // X0.
        loadMoreInPlace(list, 12);
        assertEquals("订单号：X0", text(rows(list).get(11), R.id.order_number));

        // A future date from the picker is refused with a toast, and the shown date stays three
        // days back.
        pickDay(ledger, 1);
        assertEquals("所选日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(day(-3), text(ledger.getWindow().getDecorView(), R.id.cur_time_tv));
    }

    /** E3: turnover by day: the same controls, and each row's product, type and credit time. */
    @Test
    public void turnoverByDayWithPickerAndLoadMore() {
        // Eleven orders on the day four days back give a full page of ten plus one row loaded
        // later.
        addOrders(11, day(-4), true);
        MainActivity main = mainAs(MOBILE);
        View mine = tab(main, 4, MineFragment.class);
        TurnoverDetailActivity ledger = open(main, mine.findViewById(R.id.turnover_detail),
                TurnoverDetailActivity.class);
        ListView list = (ListView) ledger.findViewById(R.id.detail_listView);
        waitRows(list, 2);
        assertEquals("[订单号：T202401005, 订单号：D202401006]", column(list, R.id.order_number).toString());
        View row = rows(list).get(0);
        assertEquals("订单状态：已消费", text(row, R.id.order_status));
        assertEquals("订单类型：到店", text(row, R.id.orders_type));
        assertEquals("实际到账：16.56", text(row, R.id.reality_money));
        // The credit time is today's date joined to the time 08:10:00.
        assertEquals("到账时间：" + day(0) + " 08:10:00", text(row, R.id.to_account_time));

        click(ledger, R.id.previous_img);
        waitFor(() -> column(list, R.id.order_number).toString().equals("[订单号：D202401007]"));
        assertEquals("订单状态：已完成", text(rows(list).get(0), R.id.order_status));
        click(ledger, R.id.next_img);
        waitRows(list, 2);
        assertFalse(ledger.findViewById(R.id.next_img).isEnabled());

        pickDay(ledger, -4);
        waitRows(list, 10);
        loadMoreInPlace(list, 11);
        pickDay(ledger, 3);
        assertEquals("所选日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(day(-4), text(ledger.getWindow().getDecorView(), R.id.cur_time_tv));
    }

    /** Pulls the list's frame down and lets go; its animations take no time here. */
    static void pullDown(PtrFrameLayout frame) {
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        // Every event shares one timestamp. The pointer moves from y 100 to 600 in 50-pixel steps,
        // a 500-pixel pull, before release at 600.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** E4: promotion earnings, newest first, with load-more; pulling down reloads the first page. */
    @Test
    public void promotionEarningsWithLoadMore() {
        synchronized (backend) {
            // Seven entries dated forty days back sort after the seeded ones because the list is
            // newest first. That makes twelve in all: ten on the first page, two after load-more.
            for (int i = 0; i < 7; i++) {
                JsonObject g = new JsonObject();
                g.addProperty("seller_id", "1");
                g.addProperty("detail", "活动奖励" + i);
                // The single-digit index gives times 10:00:00 to 10:06:00. Entry 0 is the oldest,
                // so it ends up as the twelfth row.
                g.addProperty("time", day(-40) + " 10:0" + i + ":00");
                g.addProperty("value", "1.00");
                backend.state().getAsJsonArray("generalize_log").add(g);
            }
        }
        MainActivity main = mainAs(MOBILE);
        View wallet = tab(main, 3, WalletFragment.class);
        GeneralizeDetailActivity earnings = open(main, wallet.findViewById(R.id.generalize_layout),
                GeneralizeDetailActivity.class);
        ListView list = (ListView) earnings.findViewById(R.id.generalize_detail_list);
        waitRows(list, 10);
        assertEquals("系统消息|20.00|推荐商户张记烧烤首单奖励|" + day(-2) + " 10:00:00|", allText(rows(list).get(0)));
        loadMoreInPlace(list, 12);
        assertTrue(allText(rows(list).get(11)).contains("活动奖励0"));

        synchronized (backend) {
            JsonObject g = new JsonObject();
            g.addProperty("seller_id", "1");
            g.addProperty("detail", "新的奖励");
            g.addProperty("time", day(0) + " 09:00:00");
            g.addProperty("value", "5.00");
            backend.state().getAsJsonArray("generalize_log").add(g);
        }
        // The list is scrolled to its head and the looper idled before the pull, so the drag is
        // taken as a pull to refresh.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pullDown(earnings.mPtrFrameLayout);
        waitFor(() -> allText(rows(list).get(0)).contains("新的奖励"));
        // The refresh reloads only the first page. The new entry now leads, and the two load-more
        // rows are gone, leaving ten.
        assertEquals(10, rows(list).size());
    }

    /** E5: showBank lists the approved card; the add footer shows only without one. */
    @Test
    public void bankCardsListTheCardAndOfferAddOnlyWithout() {
        BankCardActivity cards = bankCards(MOBILE);
        ListView list = (ListView) cards.findViewById(R.id.activity_bank_card_lv);
        waitRows(list, 1);
        assertEquals("中国工商银行|林晓|6222021001234567890|", allText(rows(list).get(0)));
        // A seller with an approved card does not see the add footer. The NO_CARD seller's footer
        // opens the add form.
        assertEquals(View.GONE, footer(list).getVisibility());

        addFooter(bankCards(NO_CARD), AddBankCardActivity.class);
    }

    /** E6: a new card: the bank named from the BIN or picked, the photo, a type-5 code, addBank. */
    @Test
    public void addCardWithPickedBankPhotoAndCode() throws Exception {
        AddBankCardActivity form = addFooter(bankCards(NO_CARD), AddBankCardActivity.class);
        View root = form.getWindow().getDecorView();
        type(form, R.id.bank_add_name, "王芳");
        type(form, R.id.bank_add_code, "6222081234567890123");
        // One card number's leading digits are recognised as 中国工商银行. The second number leaves the
        // bank name blank, so the bank has to be picked from the list.
        assertEquals("中国工商银行", text(root, R.id.bank_add_bank_name));
        type(form, R.id.bank_add_code, "6230581234567890123");
        assertEquals("", text(root, R.id.bank_add_bank_name));

        BankNameActivity banks = open(form, form.findViewById(R.id.bank_add_bank_click), BankNameActivity.class);
        ListView names = (ListView) banks.findViewById(R.id.bank_name_lv);
        // The bank list holds twelve names, and item 5 returns result code 1.
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() == 12);
        shadowOf(names).performItemClick(5);
        assertEquals(1, shadowOf(banks).getResultCode());
        // Robolectric does not pass results between activities by itself. So the form's pending
        // request is fetched, and the bank list's result intent is fed back to the form by hand.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(request, 1, shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(root, R.id.bank_add_bank_name));

        pickCardPhoto(form);
        ((CheckBox) form.findViewById(R.id.bank_add_check)).setChecked(true);
        CheckMobileCodeAcivity check = open(form, form.findViewById(R.id.next_step), CheckMobileCodeAcivity.class);
        // Moving to the code check finishes the form.
        assertTrue(form.isFinishing());
        confirmCardByCode(check, NO_CARD);

        JsonObject card = card(NO_CARD);
        // The submitted card is stored with status "2", the name, bank and number typed, the
        // seller's mobile number, and a picture path naming the chosen photo.
        assertEquals("2", card.get("status").getAsString());
        assertEquals("王芳|招商银行|6230581234567890123|" + NO_CARD, card.get("true_name").getAsString() + "|"
                + card.get("bank_name").getAsString() + "|" + card.get("bank_code").getAsString() + "|"
                + card.get("mobile").getAsString());
        assertTrue(card.get("src").getAsString().contains("bank.jpg"));
    }

    /** E6: a rejected card shows its remark; confirming reopens the form filled, and it is sent again. */
    @Test
    public void rejectedCardShowsRemarkAndIsResubmittedPrefilled() {
        // The old picture path is kept to show that a resubmission without a new photo reuses the
        // stored one.
        String oldPic = card(CARD_FAILED).get("src").getAsString();
        BankCardActivity cards = bankCards(CARD_FAILED);
        ListView list = (ListView) cards.findViewById(R.id.activity_bank_card_lv);
        // For a seller whose card was rejected, the footer shows a dialog with the rejection
        // remark. Its positive button opens the add form already filled in.
        footer(list).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("银行卡照片模糊，请重新上传", text(dialog.getWindow().getDecorView(), android.R.id.message));
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(cards);
        AddBankCardActivity form = launch(AddBankCardActivity.class, next);
        View root = form.getWindow().getDecorView();
        assertEquals("吴刚|6217001234567890123|中国建设银行", text(root, R.id.bank_add_name) + "|"
                + text(root, R.id.bank_add_code) + "|" + text(root, R.id.bank_add_bank_name));

        ((CheckBox) form.findViewById(R.id.bank_add_check)).setChecked(true);
        CheckMobileCodeAcivity check = open(form, form.findViewById(R.id.next_step), CheckMobileCodeAcivity.class);
        confirmCardByCode(check, CARD_FAILED);
        JsonObject card = card(CARD_FAILED);
        assertEquals("2", card.get("status").getAsString());
        assertEquals(oldPic, card.get("src").getAsString());
    }

    /** E7: delete a card: a type-5 code, typed into the 6-box dialog; a wrong code is refused. */
    @Test
    public void deleteCardWithSmsCodeInSixBoxes() {
        BankCardActivity cards = bankCards(MOBILE);
        ListView list = (ListView) cards.findViewById(R.id.activity_bank_card_lv);
        waitRows(list, 1);
        // Delete buttons stay hidden until the edit menu item is tapped.
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.bank_card_item_delete).getVisibility());
        shadowOf(cards).clickMenuItem(R.id.action_edit);

        deleteFirstCard(cards, list);
        String code = backend.lastCode(MOBILE);
        // The wrong code is built so it can never match the real one. For a real code starting
        // with 9, such as "912345", "000000" is typed. For any other, "999999" is typed.
        enterSixBoxes(code.startsWith("9") ? "000000" : "999999");
        waitForToast("验证码错误");
        // After the refused code the card is still stored and its row is still listed.
        assertNotNull(card(MOBILE));
        assertEquals(1, rows(list).size());

        deleteFirstCard(cards, list);
        enterSixBoxes(backend.lastCode(MOBILE));
        waitForToast("删除银行卡成功!");
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        assertEquals(null, card(MOBILE));
    }

    /** E8: withdraw from either source with the trade password; that balance goes down. */
    @Test
    public void withdrawFromTurnoverAndFromPromotionEarnings() {
        MainActivity main = mainAs(MOBILE);
        WithdrawApplyActivity apply = withdrawScreen(main);
        View root = apply.getWindow().getDecorView();
        assertEquals("¥1900.00|营业额：¥1580.00|推广收益：¥320.00|中国工商银行|6222021001234567890",
                text(root, R.id.total_money_value) + "|" + text(root, R.id.turnover_tv) + "|"
                        + text(root, R.id.generalize_earnings_tv) + "|" + text(root, R.id.bank_name) + "|"
                        + text(root, R.id.bank_content));
        assertTrue(apply.findViewById(R.id.turnover_radio).isSelected());
        // Withdrawing 200 from turnover takes it from 1580.00 to 1380.00.
        withdraw(apply, "200", "123456");
        waitForToast("提现申请成功");
        assertTrue(apply.isFinishing());
        assertEquals("1380.00", balance(MOBILE, "turnover"));

        apply = withdrawScreen(main);
        assertEquals("营业额：¥1380.00", text(apply.getWindow().getDecorView(), R.id.turnover_tv));
        // Choosing the promotion source deselects turnover. Withdrawing 300 leaves 320.00 - 300 =
        // 20.00, which the Mine tab then shows, while turnover stays 1380.00.
        click(apply, R.id.generalize_earnigs_layout);
        assertTrue(apply.findViewById(R.id.generalize_earnigs_radio).isSelected());
        assertFalse(apply.findViewById(R.id.turnover_radio).isSelected());
        withdraw(apply, "300", "123456");
        waitForToast("提现申请成功");

        View mine = tab(main, 4, MineFragment.class);
        waitText(mine, R.id.generalize_value, "20.00");
        assertEquals("1380.00", text(mine, R.id.turnover_value));
    }

    /** E9: the records show type, status text, amount, and bank plus "****" plus the last 4 digits. */
    @Test
    public void withdrawalRecordsShowStatusAndMaskedCard() {
        ListView list = records(withdrawScreen(mainAs(MOBILE)), 5);
        // There are five seeded records, one for each status. Only the pending one, first in the
        // list, offers "取消申请".
        assertEquals("[未处理, 已取消, 处理中, 失败, 成功]", column(list, R.id.withdraw_status).toString());
        // The card is shown as the bank name, "****" and its last four digits, 7890.
        assertEquals("营业额提现|¥200.00|中国工商银行****7890|" + day(-1) + " 08:00:00|未处理|取消申请|",
                allText(rows(list).get(0)));
        for (View row : rows(list).subList(1, 5)) {
            assertEquals(View.GONE, row.findViewById(R.id.cancel_withdraw_apply).getVisibility());
        }
    }

    /** E10: cancelling the pending withdrawal marks it cancelled and returns the amount to turnover. */
    @Test
    public void cancelPendingWithdrawalReturnsTheAmount() {
        MainActivity main = mainAs(MOBILE);
        ListView list = records(withdrawScreen(main), 5);
        rows(list).get(0).findViewById(R.id.cancel_withdraw_apply).performClick();
        waitForToast("取消提现申请成功");
        waitFor(() -> "已取消".equals(text(rows(list).get(0), R.id.withdraw_status)));
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.cancel_withdraw_apply).getVisibility());
        // Cancelling returns the pending 200 to turnover: 1580.00 + 200 = 1780.00.
        assertEquals("营业额：¥1780.00", text(withdrawScreen(main).getWindow().getDecorView(), R.id.turnover_tv));
    }
}
