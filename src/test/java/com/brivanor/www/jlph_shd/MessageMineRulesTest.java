/*
 * Robolectric tests that drive MainActivity and UserFeedbackActivity after a log-in and check
 * three things: the read icons and the unread badge, the feedback refusals, and the paging of the
 * message lists. Lists, rows, tabs and menu taps are reached through the static helpers of
 * MessageMineJobsTest. The tests change the backend's JSON state directly, inside a block
 * synchronized on the backend, to set up each case or to change it partway through. They then poll
 * the screens with waitFor until the app has caught up.
 */
package com.brivanor.www.jlph_shd;

import static com.brivanor.www.jlph_shd.MessageMineJobsTest.fragment;
import static com.brivanor.www.jlph_shd.MessageMineJobsTest.menu;
import static com.brivanor.www.jlph_shd.MessageMineJobsTest.messageList;
import static com.brivanor.www.jlph_shd.MessageMineJobsTest.messageTab;
import static com.brivanor.www.jlph_shd.MessageMineJobsTest.mineCell;
import static com.brivanor.www.jlph_shd.MessageMineJobsTest.row;
import static com.brivanor.www.jlph_shd.MessageMineJobsTest.tab;
import static com.brivanor.www.jlph_shd.MessageMineJobsTest.rows;
import static com.brivanor.www.jlph_shd.MessageMineJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.activity.MainActivity;
import com.brivanor.www.jlph_shd.activity.MessageDetailActivity;
import com.brivanor.www.jlph_shd.activity.UserFeedbackActivity;
import com.brivanor.www.jlph_shd.fragment.MineFragment;
import com.brivanor.www.jlph_shd.view.BadgeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The rules the message, Mine and feedback jobs rest on: read marks and badge, feedback refusals, paging. */
public class MessageMineRulesTest extends AppTestBase {

    /**
     * Set by main() so that a test can later pause and resume the same MainActivity and make it
     * reload.
     */
    private ActivityController<MainActivity> mainController;

    /**
     * Logs in for the launch intent and resets the static curIndex to 0 before setup(), so Main
     * always opens on its first tab whatever an earlier test left in that static.
     */
    private MainActivity main() {
        Intent intent = logIn(MOBILE, PASSWORD);
        MainActivity.curIndex = 0;
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mainController.get();
    }

    /** The text of the badge on Mine's message cell, or "" when it is hidden. */
    private static String badge(MainActivity main) {
        // Cell 4 of Mine's list holds the message badge; a missing BadgeView and a hidden one both
        // read as "", so an expected "" covers both.
        View cell = mineCell(fragment(main, MineFragment.class), 4);
        BadgeView badge = find(cell, BadgeView.class);
        return badge == null || badge.getVisibility() != View.VISIBLE ? "" : badge.getText().toString();
    }

    /**
     * Depth-first search in pre-order that returns the first match, counting the root itself, and
     * null when the tree holds none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the Mine tab (coming from the messages tab) and waits for this badge. */
    private static void mineBadgeIs(final MainActivity main, final String expected) {
        // Clicks the messages tab before the Mine tab on every call, then polls until badge()
        // equals the expected text, so the test only goes on once Mine shows that count.
        main.mTabLayout.getChildAt(1).performClick();
        main.mTabLayout.getChildAt(4).performClick();
        waitFor(() -> expected.equals(badge(main)));
    }

    private static int icon(View row) {
        // Tells a read row from an unread one by the drawable resource id the icon's background
        // was created from, not by comparing drawables.
        return shadowOf(row.findViewById(R.id.message_icon).getBackground()).getCreatedFromResId();
    }

    /** Adds n messages of this type for seller 1, one hour apart, starting an hour ago. */
    private void addMessages(int n, String type, String unread) {
        // messtime is written in the same "yyyy-MM-dd HH:mm:ss" form; message i is i hours old, so
        // "消息1" is the newest of those added.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        synchronized (backend) {
            JsonArray messages = backend.state().getAsJsonArray("messages");
            for (int i = 1; i <= n; i++) {
                JsonObject m = new JsonObject();
                // The id is 900 plus the array's current size, which grows with each add, so every
                // added message gets a new id: with k stored, the ids run 900+k, 900+k+1, and so
                // on.
                m.addProperty("messid", String.valueOf(900 + messages.size()));
                m.addProperty("seller_id", "1");
                m.addProperty("type", type);
                m.addProperty("title", "消息" + i);
                m.addProperty("content", "内容" + i);
                m.addProperty("messtime", format.format(new Date(System.currentTimeMillis() - i * 3600_000L)));
                m.addProperty("unread", unread);
                messages.add(m);
            }
        }
    }

    @Test
    public void readMarkAndUnreadBadgeFollowTheMessagesRead() {
        final MainActivity main = main();
        // The seeded data gives 6 unread messages for this seller.
        mineBadgeIs(main, "6");

        main.mTabLayout.getChildAt(1).performClick();
        waitFor(() -> rows(messageList(main, "1")) == 3);
        ListView system = messageList(main, "1");
        // The first system message starts unread and the second starts read; the list holds 3
        // rows.
        assertEquals(R.drawable.message_unread_icon, icon(row(system, 0)));
        assertEquals(R.drawable.message_adapter_icon, icon(row(system, 1)));

        system.performItemClick(row(system, 0), 0, 0);
        final MessageDetailActivity detail = launch(MessageDetailActivity.class, nextStarted(main));
        // A non-empty title means the detail request has come back before the test returns to the
        // list.
        waitFor(() -> text(detail, R.id.message_detail_title).length() > 0);
        // back on the list, it reloads on resume and shows the message read
        mainController.pause().resume();
        waitFor(() -> icon(row(messageList(main, "1"), 0)) == R.drawable.message_adapter_icon);
        // Reading one of the 6 unread messages leaves 5.
        mineBadgeIs(main, "5");

        // Adds 95 more unread messages: 5 + 95 = 100, which is above 99, so the badge must show
        // "99+" rather than the number.
        addMessages(95, "1", "1");
        mineBadgeIs(main, "99+");
        synchronized (backend) {
            // Marks every stored message read, so the unread count drops to 0 and the badge must
            // hide.
            for (JsonElement m : backend.state().getAsJsonArray("messages")) {
                m.getAsJsonObject().addProperty("unread", "0");
            }
        }
        mineBadgeIs(main, "");
    }

    @Test
    public void feedbackEmptyIsRefusedHereAndARefusedSendKeepsTheText() {
        logIn(MOBILE, PASSWORD);
        UserFeedbackActivity screen = Robolectric.setupActivity(UserFeedbackActivity.class);
        // The feedback count before any submit, compared at the end to prove that nothing was
        // stored.
        int stored = backend.state().getAsJsonArray("feedback").size();
        menu(screen, R.id.action_submit);
        // An empty text is refused by the screen itself with a toast, before any request, and the
        // screen stays open.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // the session is gone: the server refuses, the screen stays with the text
        ((CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar()).getCookieStore().removeAll();
        type(screen, R.id.user_feedback_content, "希望增加批量改价");
        // Runs the queued main-looper tasks before the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        menu(screen, R.id.action_submit);
        waitForToast("请先登录");
        assertFalse(screen.isFinishing());
        assertEquals("希望增加批量改价", text(screen, R.id.user_feedback_content));
        // An unchanged count proves the refused submit stored nothing.
        assertEquals(stored, backend.state().getAsJsonArray("feedback").size());
    }

    @Test
    public void messagesPageByTenWithLoadMoreAndPullReload() {
        // Adds 12 read messages of type "7" on top of the seeded ones, so that together they need
        // two pages.
        addMessages(12, "7", "0");
        final MainActivity main = main();
        main.mTabLayout.getChildAt(1).performClick();
        waitFor(() -> rows(messageList(main, "1")) == 3);
        // Messages tab 3 shows the list keyed "4"; its first page holds 10 rows plus a footer at
        // position 10.
        messageTab(main, 3);
        waitFor(() -> rows(messageList(main, "4")) == 10);
        final ListView promo = messageList(main, "4");
        View footer = row(promo, 10);
        assertEquals("点击加载更多", ((TextView) footer).getText().toString());

        // scrolled down to the last row, the next page is added below and the list stays where it was
        promo.setSelection(9);
        // Lets layout run after setSelection; first > 0 then proves that the list really scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        final int first = promo.getFirstVisiblePosition();
        assertTrue(first > 0);
        footer.performClick();
        // 12 added plus 2 seeded makes 14 rows, so the second page brings 4 and the footer moves
        // to position 14.
        waitFor(() -> rows(promo) == 14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(first, promo.getFirstVisiblePosition());
        assertEquals("没有更多了", ((TextView) row(promo, 14)).getText().toString());
        // newest first across the pages: the seeded two are older than the twelve added
        assertEquals("消息10", text(row(promo, 9), R.id.order_status));
        assertEquals("消息11", text(row(promo, 10), R.id.order_status));
        assertEquals("推广奖励到账", text(row(promo, 13), R.id.order_status));

        // back at the top, a pull (the frame's handler; its scroll animation never ends on the paused clock)
        // reloads page 1
        promo.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The pull-to-refresh frame is the list's grandparent in the layout.
        PtrFrameLayout frame = (PtrFrameLayout) ((View) promo.getParent()).getParent();
        // The tab for list "4" is itself the PtrHandler; calling it directly stands in for the
        // drag gesture.
        PtrHandler pull = (PtrHandler) tab(main, "4");
        assertTrue(pull.checkCanDoRefresh(frame, promo, null));
        pull.onRefreshBegin(frame);
        waitFor(() -> rows(promo) == 10);
        // After the reload only page 1 is left, headed by the newest message added, "消息1".
        assertEquals("消息1", text(row(promo, 0), R.id.order_status));
    }
}
