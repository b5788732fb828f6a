package com.brivanor.www.jlph_shd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brivanor.www.jlph_shd.activity.AboutUsActivity;
import com.brivanor.www.jlph_shd.activity.MainActivity;
import com.brivanor.www.jlph_shd.activity.MeWantGeneralizeActivity;
import com.brivanor.www.jlph_shd.activity.MessageDetailActivity;
import com.brivanor.www.jlph_shd.activity.MyAchievementsActivity;
import com.brivanor.www.jlph_shd.activity.MyShopActivity;
import com.brivanor.www.jlph_shd.activity.PasswordManagerActivity;
import com.brivanor.www.jlph_shd.activity.ProductClassiFication;
import com.brivanor.www.jlph_shd.activity.SettingActivity;
import com.brivanor.www.jlph_shd.activity.SplashActivity;
import com.brivanor.www.jlph_shd.activity.SubmittedMoneyActivity;
import com.brivanor.www.jlph_shd.activity.UserFeedbackActivity;
import com.brivanor.www.jlph_shd.fragment.MessageFragment;
import com.brivanor.www.jlph_shd.fragment.MineFragment;
import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Jobs D1, D2, Mine tab, H1-H3, I1, I2 and Settings, each from its start through the app's screens. */
public class MessageMineJobsTest extends AppTestBase {

    /**
     * The link the seeded seller's QR code must encode and the share text must end with; its last
     * query value is the invite code h1 expects on screen.
     */
    static final String INVITE_URL = "http://www.share-host.example/view/extendpage/mxdExtendPage_b.html?uid=MX0001";

    /** Logs in and opens the main screen on its first tab. */
    MainActivity main() {
        Intent intent = logIn(MOBILE, PASSWORD);
        // curIndex is static, so a tab left selected by an earlier test, or by the Mine cells' tab
        // switches, would carry over; it is reset before the activity is built.
        MainActivity.curIndex = 0;
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Returns the first fragment of that type that the activity's fragment manager holds, or fails
     * the test.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The message tab with this messtype ("1".."4"). */
    static Fragment tab(MainActivity main, String messtype) {
        // The message pages are child fragments of MessageFragment, told apart by the messtype
        // string in their "position" argument.
        for (Fragment f : fragment(main, MessageFragment.class).getChildFragmentManager().getFragments()) {
            if (messtype.equals(f.getArguments().getString("position"))) {
                return f;
            }
        }
        throw new AssertionError("no tab " + messtype);
    }

    static ListView messageList(MainActivity main, String messtype) {
        // Needs the page's view to exist, meaning the pager has built that page.
        return (ListView) tab(main, messtype).getView().findViewById(R.id.listView);
    }

    /** Taps a tab of the message tabs' strip; returns its title. */
    static String messageTab(MainActivity main, int index) {
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.message_fragment_indicator);
        // Child 0 of the strip is the PagerSlidingTabStrip tab row, so index picks a tab; its
        // click sets the pager's current item.
        TextView tab = (TextView) ((ViewGroup) strip.getChildAt(0)).getChildAt(index);
        tab.performClick();
        return tab.getText().toString();
    }

    static View row(ListView list, int position) {
        // Builds a fresh row through the adapter instead of reading a laid-out child, so rows off
        // screen can be checked too.
        return list.getAdapter().getView(position, null, list);
    }

    /** Rows of a message list, less its load-more footer. */
    static int rows(ListView list) {
        // Before the first reply there is no adapter and the count is 0; afterwards the footer is
        // subtracted.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Shows the Mine tab and waits for sellerbasics to fill it. */
    static MineFragment mineTab(MainActivity main) {
        // Child 4 of the tab layout is the Mine tab. The shop name arrives from the network, so
        // the test waits until it is non-empty.
        main.mTabLayout.getChildAt(4).performClick();
        final MineFragment mine = fragment(main, MineFragment.class);
        waitFor(() -> text(mine.getView(), R.id.shop_name).length() > 0);
        return mine;
    }

    static View mineCell(MineFragment mine, int position) {
        RecyclerView grid = (RecyclerView) mine.getView().findViewById(R.id.mine_recyclerView);
        // Only works for cells the RecyclerView has already bound; an unbound position returns a
        // null holder.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an item of the screen's toolbar menu. */
    static void menu(Activity activity, int id) {
        // the support action bar fills the toolbar's menu on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Fails clearly when the item is missing instead of doing nothing.
        assertNotNull(toolbar.getMenu().findItem(id));
        toolbar.getMenu().performIdentifierAction(id, 0);
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void d1MessagesListPerTypeAndDetailMarksRead() {
        final MainActivity main = main();
        main.mTabLayout.getChildAt(1).performClick();
        // The seeded system messages are three rows of type 1.
        waitFor(() -> rows(messageList(main, "1")) == 3);
        ListView system = messageList(main, "1");
        View first = row(system, 0);
        assertEquals("系统维护通知", text(first, R.id.order_status));
        assertTrue(text(first, R.id.message_time).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("平台将于本周日凌晨2:00-4:00进行系统维护，期间暂停服务。", text(first, R.id.message_content));

        // Tapping the first row must start MessageDetailActivity, which is launched by hand from
        // the captured intent.
        system.performItemClick(first, 0, 0);
        Intent next = nextStarted(main);
        assertEquals(MessageDetailActivity.class.getName(), className(next));
        final MessageDetailActivity detail = launch(MessageDetailActivity.class, next);
        waitFor(() -> text(detail, R.id.order_detail_status).length() > 0);
        assertEquals("系统消息", text(detail, R.id.order_detail_status));
        assertEquals("系统维护通知", text(detail, R.id.message_detail_title));
        // Opening the detail must set the message's unread flag to "0" in the backend's state.
        assertEquals("0", backend.state().getAsJsonArray("messages").get(0).getAsJsonObject().get("unread").getAsString());

        // the other tabs list their own types: orders (4, 5), withdrawals (3, 6), promotion (7)
        assertEquals("订单消息", messageTab(main, 1));
        waitFor(() -> rows(messageList(main, "2")) == 4);
        assertEquals("推广消息", messageTab(main, 3));
        waitFor(() -> rows(messageList(main, "4")) == 2);
        // Tapping the tab at index 3 shows type 4, and the pager also builds its neighbouring
        // page, so type 3 loads without a tap of its own.
        waitFor(() -> rows(messageList(main, "3")) == 3);
        assertEquals("提现失败", text(row(messageList(main, "3"), 1), R.id.order_status));
    }

    @Test
    public void d2EveryLogInRegistersThePushAlias() throws InterruptedException {
        // Cleared so only a registration during this log-in can set it.
        JPushInterface.lastAlias = null;
        logIn(MOBILE, PASSWORD);
        assertEquals("seller_1", JPushInterface.lastAlias);

        // the splash's log-in with the saved account registers it again
        JPushInterface.lastAlias = null;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Real time and the looper clock both pass two seconds, so the splash's delayed log-in has
        // run before the next screen is checked.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), className(nextStarted(splash)));
        assertEquals("seller_1", JPushInterface.lastAlias);
    }

    @Test
    public void mineTabShowsProfileAndItsCellsOpenTheirScreens() {
        MainActivity main = main();
        MineFragment mine = mineTab(main);
        View view = mine.getView();
        assertEquals("小林鲜果铺", text(view, R.id.shop_name));
        assertEquals("新鲜水果每日直供", text(view, R.id.shop_description));
        assertEquals("1580.00", text(view, R.id.turnover_value));
        assertEquals("320.00", text(view, R.id.generalize_value));
        assertTrue(text(view, R.id.account_checking_value).matches("\\d+\\.\\d\\d"));

        // Cells 0 to 7 of the Mine grid. Null entries switch MainActivity's own tab instead of
        // starting a screen: cell 0 goes to tab 3 and cell 4 to tab 1.
        Class<?>[] screens = {null, SubmittedMoneyActivity.class, ProductClassiFication.class,
                MeWantGeneralizeActivity.class, null, UserFeedbackActivity.class, AboutUsActivity.class,
                SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            mineCell(mine, i).performClick();
            if (screens[i] == null) {
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(i == 0 ? 3 : 1, main.mTabLayout.getCurrentTab());
                assertEquals(i == 0 ? 3 : 1, MainActivity.curIndex);
                // Returns to the Mine tab so the next cell is on screen again.
                mineTab(main);
            } else {
                assertEquals(screens[i].getName(), className(nextStarted(main)));
            }
        }
        // The profile header opens the shop screen.
        view.findViewById(R.id.my_profile_layout).performClick();
        assertEquals(MyShopActivity.class.getName(), className(nextStarted(main)));
    }

    @Test
    public void h1InviteCodeAndQrCodeOfTheInviteUrl() throws Exception {
        logIn(MOBILE, PASSWORD);
        MeWantGeneralizeActivity screen = Robolectric.setupActivity(MeWantGeneralizeActivity.class);
        assertEquals("MX0001", text(screen, R.id.invite_code));

        // The QR image's pixels are decoded with the QR reader; the decoded text must be the
        // invite link exactly.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        assertEquals(INVITE_URL, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void h2ShareMenuOpensTheShareSheetWithTitleTextAndLink() {
        logIn(MOBILE, PASSWORD);
        MeWantGeneralizeActivity screen = Robolectric.setupActivity(MeWantGeneralizeActivity.class);
        menu(screen, R.id.action_share);
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(MeWantGeneralizeActivity.SHARE_TITLE, send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(text, text.startsWith(MeWantGeneralizeActivity.SHARE_CONTENT) && text.endsWith(INVITE_URL));
    }

    @Test
    public void h3MyFansShowsTotalsAndOneRowPerReferredSeller() {
        logIn(MOBILE, PASSWORD);
        MeWantGeneralizeActivity screen = Robolectric.setupActivity(MeWantGeneralizeActivity.class);
        menu(screen, R.id.action_fans);
        final MyAchievementsActivity fans = launch(MyAchievementsActivity.class, nextStarted(screen));
        // The fans totals arrive from the network, so the test waits for them to be filled in.
        waitFor(() -> text(fans, R.id.achievement_grade_number).length() > 0);
        // 11 and 12 registered with MX0001, and 13 with 11's code
        assertEquals("一级粉丝：2", text(fans, R.id.achievement_grade_number));
        ListView list = (ListView) fans.findViewById(R.id.achievement_listview);
        assertEquals(3, list.getAdapter().getCount()); // two rows and the footer
        // Position 2 is the fans screen's footer; its first text shows the one seller referred
        // through a first-level fan.
        assertEquals("推广人数：1", ((TextView) ((ViewGroup) row(list, 2)).getChildAt(0)).getText().toString());
        View first = row(list, 0);
        assertEquals("张记烧烤", text(first, R.id.name));
        assertEquals("ID：11", text(first, R.id.id_number));
        assertEquals("推广人数：1", text(first, R.id.achievement_grade_and_number));
        assertEquals("13800000012", text(row(list, 1), R.id.name));
        assertEquals("推广人数：0", text(row(list, 1), R.id.achievement_grade_and_number));
    }

    @Test
    public void i1FeedbackIsSentAndStored() {
        logIn(MOBILE, PASSWORD);
        UserFeedbackActivity screen = Robolectric.setupActivity(UserFeedbackActivity.class);
        type(screen, R.id.user_feedback_content, "希望增加批量改价");
        menu(screen, R.id.action_submit);
        waitForToast("反馈提交成功");
        // After a successful submit the screen closes, and the backend's newest feedback entry
        // holds the typed text.
        assertTrue(screen.isFinishing());
        JsonArray feedback = backend.state().getAsJsonArray("feedback");
        assertEquals("希望增加批量改价", feedback.get(feedback.size() - 1).getAsJsonObject().get("contents").getAsString());
    }

    @Test
    public void i2AboutShowsTheVersionName() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("当前版本：V1.0.0", text(about, R.id.app_description));
    }

    /**
     * Creates the directory if needed and writes a zero-filled file of the given size.
     */
    static void write(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void settingsCacheSizeClearPasswordsAndUpdateCheck() throws IOException {
        logIn(MOBILE, PASSWORD);
        // the three places the size adds up
        write(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg", 20 * 1024);
        write(RuntimeEnvironment.getApplication().getExternalCacheDir(), "b.jpg", 10 * 1024);
        write(new File(Environment.getExternalStorageDirectory(), "Shop"), "c.jpg", 10 * 1024);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) settings.findViewById(R.id.setting_recyclerView);
        View clear = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("40.0KB", text(clear, R.id.huancun));

        clear.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        // After clearing, cell 1 shows the size in its empty form.
        assertEquals("0K", text(grid.findViewHolderForAdapterPosition(1).itemView, R.id.huancun));

        // Cell 0 opens password management and cell 2 checks for updates.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PasswordManagerActivity.class.getName(), className(nextStarted(settings)));
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The update check is answered by the backend, so the test waits for the up-to-date toast.
        waitForToast("当前版本已经是最新版本了!");
    }
}
