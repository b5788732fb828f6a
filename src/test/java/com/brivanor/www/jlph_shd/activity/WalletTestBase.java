package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.fragment.WalletFragment;
import com.brivanor.www.jlph_shd.view.PasswordView.GridPasswordView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Steps shared by the wallet job and rule tests: screens, lists, dialogs, the stand-in's rows. */
abstract class WalletTestBase extends AppTestBase {
    static final String NO_CARD = "13800000005";
    static final String CARD_REVIEW = "13800000006";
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

    /** Scrolls down the list, loads the next page and checks that the list stays where it was. */
    static void loadMoreInPlace(ListView list, int count) {
        list.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        int first = list.getFirstVisiblePosition();
        assertTrue(first > 0);
        loadMore(list);
        waitRows(list, count);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, list.getFirstVisiblePosition());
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

    /** Changes a seller field in the stand-in, as its admin side would. */
    void setSeller(String mobile, String key, String value) {
        synchronized (backend) {
            backend.seller(mobile).addProperty(key, value);
        }
    }

    int withdrawalCount() {
        synchronized (backend) {
            return backend.state().getAsJsonArray("withdrawals").size();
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

    /** Opens the withdrawal records from the withdrawal screen's menu. */
    ListView records(WithdrawApplyActivity apply, int count) {
        shadowOf(apply).clickMenuItem(R.id.action_record);
        Intent next = nextStarted(apply);
        records = launch(WithDrawRecordActivity.class, next);
        ListView list = (ListView) records.findViewById(R.id.withdraw_record_list);
        waitRows(list, count);
        return list;
    }
}
