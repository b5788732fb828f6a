package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.fragment.MineFragment;
import com.brivanor.www.jlph_shd.fragment.WalletFragment;
import com.brivanor.www.jlph_shd.view.PasswordView.GridPasswordView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * The wallet jobs E1-E10, each run from its start through the app's screens against the backend
 * stand-in: totals, the day ledgers, promotion earnings, bank cards, withdrawals and their records.
 */
public class WalletJobsTest extends AppTestBase {
    static final String NO_CARD = "13800000005";
    static final String CARD_FAILED = "13800000007";

    /** A records screen stays subscribed to the app-wide EventBus until it is destroyed. */
    private WithDrawRecordActivity records;

    @Before
    public void firstTab() {
        MainActivity.curIndex = 0;
    }

    @After
    public void unsubscribeRecords() {
        if (records != null) {
            EventBus.getDefault().unregister(records);
        }
    }

    // ------------------------------------------------------------------ helpers

    MainActivity mainAs(String mobile) {
        return launch(MainActivity.class, logIn(mobile, PASSWORD));
    }

    /** Taps the bottom tab and returns the view of the fragment it shows. */
    static View tab(MainActivity main, int index, Class<? extends Fragment> type) {
        ((ViewGroup) main.mTabLayout).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Taps a view and opens the screen it starts. */
    static <T extends Activity> T open(Activity from, View tapped, Class<T> type) {
        tapped.performClick();
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    static void waitText(final View root, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) root.findViewById(id)).getText().toString());
            }
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** The rows a list shows (its footer left out). */
    static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        if (adapter == null) {
            return rows;
        }
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    static void waitRows(final ListView list, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() == count;
            }
        });
    }

    /** Taps the list's load-more footer. */
    static void loadMore(ListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Opens the date picker of a day ledger and sets the day offset days from today. */
    static void pickDay(Activity ledger, int offset) {
        click(ledger, R.id.cur_time_tv);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the 6-box dialog that is showing and taps its OK. */
    static void enterSixBoxes(String digits) {
        View box = latestPopup().getContentView();
        ((GridPasswordView) box.findViewById(R.id.gpv_passwordType)).setPassword(digits);
        box.findViewById(R.id.delete_bank_card_ok).performClick();
    }

    /**
     * Picks a card picture from the gallery and answers the crop screen the form starts, as those
     * apps would: the crop writes its output file. (The camera intent can't be started here: for an
     * app targeting below API 30 the platform has the media provider scan its file:// output.)
     */
    static void pickCardPhoto(AddBankCardActivity form) throws Exception {
        click(form, R.id.id_card_positive);
        latestPopup().getContentView().findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = File.createTempFile("card", ".jpg");
        ImageIO.write(new BufferedImage(80, 50, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** Sends the type-5 code on the code screen, types it and submits the card. */
    void confirmCardByCode(CheckMobileCodeAcivity check, String mobile) {
        assertEquals(mobile, text(check.getWindow().getDecorView(), R.id.get_captcha_phone));
        click(check, R.id.get_captcha_send_message);
        waitForToast("验证码已发送,请注意查收!");
        assertEquals("5", backend.lastCodeType(mobile));
        type(check, R.id.get_captcha_text, backend.lastCode(mobile));
        click(check, R.id.next_step);
        waitForToast("添加银行卡成功!");
        assertTrue(check.isFinishing());
    }

    JsonObject card(String mobile) {
        synchronized (backend) {
            String id = backend.seller(mobile).get("id").getAsString();
            for (JsonElement e : backend.state().getAsJsonArray("banks")) {
                if (e.getAsJsonObject().get("seller_id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    String balance(String mobile, String key) {
        synchronized (backend) {
            return backend.seller(mobile).get(key).getAsString();
        }
    }

    /** All the texts a row shows, each followed by "|". */
    static String allText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                sb.append(allText(child));
            }
        }
        return sb.toString();
    }

    /** Adds n paid orders of the seeded seller: paid (or, with settled, credited) on the day. */
    void addOrders(int n, String day, boolean settled) {
        synchronized (backend) {
            for (int i = 0; i < n; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("seller_id", "1");
                o.addProperty("orderno", "X" + i);
                o.addProperty("paystatus", settled ? "5" : "2");
                o.addProperty("ship_type", "2");
                o.addProperty("Total", "10.00");
                o.addProperty("income", "9.20");
                o.addProperty("goodname", "加餐");
                o.addProperty("iscomment", "0");
                o.addProperty("create_time", day + " 06:00:00");
                o.addProperty("pay_time", day + String.format(" 07:%02d:00", i));
                o.addProperty("settle_time", settled ? day + String.format(" 08:%02d:00", i) : "");
                backend.state().getAsJsonArray("orders").add(o);
            }
        }
    }

    // ------------------------------------------------------------------ jobs

    /** E1: the Wallet and the Mine tabs show the seller's three amounts. */
    @Test
    public void walletAndMineTabsShowTheThreeAmounts() {
        MainActivity main = mainAs(MOBILE);
        View wallet = tab(main, 3, WalletFragment.class);
        waitText(wallet, R.id.account_checking_value, "¥194.32");
        assertEquals("¥1580.00", text(wallet, R.id.turnover_value));
        assertEquals("¥320.00", text(wallet, R.id.generalize_value));

        View mine = tab(main, 4, MineFragment.class);
        waitText(mine, R.id.account_checking_value, "194.32");
        assertEquals("1580.00", text(mine, R.id.turnover_value));
        assertEquals("320.00", text(mine, R.id.generalize_value));
    }

    /** E2: reconciliation by day: previous/next, the picker, the day's rows and load-more. */
    @Test
    public void reconciliationByDayWithPickerAndLoadMore() {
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
        assertFalse(ledger.findViewById(R.id.next_img).isEnabled());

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
        loadMore(list);
        waitRows(list, 12);
        assertEquals("订单号：X0", text(rows(list).get(11), R.id.order_number));

        pickDay(ledger, 1);
        assertEquals("所选日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(day(-3), text(ledger.getWindow().getDecorView(), R.id.cur_time_tv));
    }

    /** E3: turnover by day: the same controls, and each row's product, type and credit time. */
    @Test
    public void turnoverByDayWithPickerAndLoadMore() {
        addOrders(11, day(-4), true);
        MainActivity main = mainAs(MOBILE);
        View mine = tab(main, 4, MineFragment.class);
        TurnoverDetailActivity ledger = open(main, mine.findViewById(R.id.turnover_detail),
                TurnoverDetailActivity.class);
        ListView list = (ListView) ledger.findViewById(R.id.detail_listView);
        waitRows(list, 2);
        assertEquals("[订单号：T202401005, 订单号：D202401006]", column(list, R.id.order_number).toString());
        View row = rows(list).get(0);
        assertEquals("已消费", text(row, R.id.order_status));
        assertEquals("订单类型：到店", text(row, R.id.orders_type));
        assertEquals("实际到账：16.56", text(row, R.id.reality_money));
        assertEquals("到账时间：" + day(0) + " 08:10:00", text(row, R.id.to_account_time));

        click(ledger, R.id.previous_img);
        waitFor(() -> column(list, R.id.order_number).toString().equals("[订单号：D202401007]"));
        assertEquals("已完成", text(rows(list).get(0), R.id.order_status));
        click(ledger, R.id.next_img);
        waitRows(list, 2);
        assertFalse(ledger.findViewById(R.id.next_img).isEnabled());

        pickDay(ledger, -4);
        waitRows(list, 10);
        loadMore(list);
        waitRows(list, 11);
        pickDay(ledger, 3);
        assertEquals("所选日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals(day(-4), text(ledger.getWindow().getDecorView(), R.id.cur_time_tv));
    }

    /** E4: promotion earnings, newest first, with load-more. */
    @Test
    public void promotionEarningsWithLoadMore() {
        synchronized (backend) {
            for (int i = 0; i < 7; i++) {
                JsonObject g = new JsonObject();
                g.addProperty("seller_id", "1");
                g.addProperty("detail", "活动奖励" + i);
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
        loadMore(list);
        waitRows(list, 12);
        assertTrue(allText(rows(list).get(11)).contains("活动奖励0"));
    }

    static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    BankCardActivity bankCards(String mobile) {
        MainActivity main = mainAs(mobile);
        View wallet = tab(main, 3, WalletFragment.class);
        return open(main, wallet.findViewById(R.id.bank_card_layout), BankCardActivity.class);
    }

    /** Taps the add footer of the card list and opens the screen it leads to. */
    static <T extends Activity> T addFooter(BankCardActivity cards, Class<T> type) {
        ListView list = (ListView) cards.findViewById(R.id.activity_bank_card_lv);
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        assertEquals(0, rows(list).size());
        return open(cards, footer(list), type);
    }

    /** E5: showBank lists the approved card; the add footer shows only without one. */
    @Test
    public void bankCardsListTheCardAndOfferAddOnlyWithout() {
        BankCardActivity cards = bankCards(MOBILE);
        ListView list = (ListView) cards.findViewById(R.id.activity_bank_card_lv);
        waitRows(list, 1);
        assertEquals("中国工商银行|林晓|6222021001234567890|", allText(rows(list).get(0)));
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
        assertEquals("中国工商银行", text(root, R.id.bank_add_bank_name));
        type(form, R.id.bank_add_code, "6230581234567890123");
        assertEquals("", text(root, R.id.bank_add_bank_name));

        BankNameActivity banks = open(form, form.findViewById(R.id.bank_add_bank_click), BankNameActivity.class);
        ListView names = (ListView) banks.findViewById(R.id.bank_name_lv);
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() == 12);
        shadowOf(names).performItemClick(5);
        assertEquals(1, shadowOf(banks).getResultCode());
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(request, 1, shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(root, R.id.bank_add_bank_name));

        pickCardPhoto(form);
        ((CheckBox) form.findViewById(R.id.bank_add_check)).setChecked(true);
        CheckMobileCodeAcivity check = open(form, form.findViewById(R.id.next_step), CheckMobileCodeAcivity.class);
        assertTrue(form.isFinishing());
        confirmCardByCode(check, NO_CARD);

        JsonObject card = card(NO_CARD);
        assertEquals("2", card.get("status").getAsString());
        assertEquals("王芳|招商银行|6230581234567890123|" + NO_CARD, card.get("true_name").getAsString() + "|"
                + card.get("bank_name").getAsString() + "|" + card.get("bank_code").getAsString() + "|"
                + card.get("mobile").getAsString());
        assertTrue(card.get("src").getAsString().contains("bank.jpg"));
    }

    /** E6: a rejected card shows its remark; confirming reopens the form filled, and it is sent again. */
    @Test
    public void rejectedCardShowsRemarkAndIsResubmittedPrefilled() {
        String oldPic = card(CARD_FAILED).get("src").getAsString();
        BankCardActivity cards = bankCards(CARD_FAILED);
        ListView list = (ListView) cards.findViewById(R.id.activity_bank_card_lv);
        footer(list).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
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

    /** Taps the delete icon of the first card (in edit mode) and waits for the code to be sent. */
    void deleteFirstCard(BankCardActivity cards, ListView list) {
        View delete = rows(list).get(0).findViewById(R.id.bank_card_item_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        ShadowToast.reset();
        delete.performClick();
        waitForToast("验证码已发送,请注意查收!");
        assertEquals("5", backend.lastCodeType(MOBILE));
        assertTrue(latestPopup().isShowing());
    }

    /** E7: delete a card: a type-5 code, typed into the 6-box dialog; a wrong code is refused. */
    @Test
    public void deleteCardWithSmsCodeInSixBoxes() {
        BankCardActivity cards = bankCards(MOBILE);
        ListView list = (ListView) cards.findViewById(R.id.activity_bank_card_lv);
        waitRows(list, 1);
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.bank_card_item_delete).getVisibility());
        shadowOf(cards).clickMenuItem(R.id.action_edit);

        deleteFirstCard(cards, list);
        String code = backend.lastCode(MOBILE);
        enterSixBoxes(code.startsWith("9") ? "000000" : "999999");
        waitForToast("验证码错误");
        assertNotNull(card(MOBILE));
        assertEquals(1, rows(list).size());

        deleteFirstCard(cards, list);
        enterSixBoxes(backend.lastCode(MOBILE));
        waitForToast("删除银行卡成功!");
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        assertEquals(null, card(MOBILE));
    }

    /** Taps Withdraw on the Wallet tab and opens the withdrawal screen once its balances are in. */
    static WithdrawApplyActivity withdrawScreen(MainActivity main) {
        View wallet = tab(main, 3, WalletFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        WithdrawApplyActivity apply = open(main, wallet.findViewById(R.id.withdraw), WithdrawApplyActivity.class);
        waitFor(() -> text(apply.getWindow().getDecorView(), R.id.total_money_value).startsWith("¥"));
        return apply;
    }

    /** Types the amount, taps Next and enters the trade password in the dialog. */
    static void withdraw(WithdrawApplyActivity apply, String amount, String tradePassword) {
        ShadowToast.reset();
        type(apply, R.id.transfer_amount_value, amount);
        click(apply, R.id.next);
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        assertEquals("请输入交易密码", text(latestPopup().getContentView(), R.id.delete_bank_card_title));
        enterSixBoxes(tradePassword);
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
        withdraw(apply, "200", "123456");
        waitForToast("提现申请成功");
        assertTrue(apply.isFinishing());
        assertEquals("1380.00", balance(MOBILE, "turnover"));

        apply = withdrawScreen(main);
        assertEquals("营业额：¥1380.00", text(apply.getWindow().getDecorView(), R.id.turnover_tv));
        click(apply, R.id.generalize_earnigs_layout);
        assertTrue(apply.findViewById(R.id.generalize_earnigs_radio).isSelected());
        assertFalse(apply.findViewById(R.id.turnover_radio).isSelected());
        withdraw(apply, "300", "123456");
        waitForToast("提现申请成功");

        View mine = tab(main, 4, MineFragment.class);
        waitText(mine, R.id.generalize_value, "20.00");
        assertEquals("1380.00", text(mine, R.id.turnover_value));
    }

    /** Opens the withdrawal records from the withdrawal screen's menu. */
    ListView records(WithdrawApplyActivity apply, int count) {
        shadowOf(apply).clickMenuItem(R.id.action_record);
        Intent next = nextStarted(apply);
        records = launch(WithDrawRecordActivity.class, next);
        ListView list = (ListView) records.findViewById(R.id.withdraw_record_list);
        waitRows(list, count);
        return list;
    }

    /** E9: the records show type, status text, amount, and bank plus "****" plus the last 4 digits. */
    @Test
    public void withdrawalRecordsShowStatusAndMaskedCard() {
        ListView list = records(withdrawScreen(mainAs(MOBILE)), 5);
        assertEquals("[未处理, 已取消, 处理中, 失败, 成功]", column(list, R.id.withdraw_status).toString());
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
        assertEquals("营业额：¥1780.00", text(withdrawScreen(main).getWindow().getDecorView(), R.id.turnover_tv));
    }
}
