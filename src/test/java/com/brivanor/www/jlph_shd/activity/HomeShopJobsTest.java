/*
 * Robolectric tests that drive the seller app's home tab, shop opening, shop editing, shop
 * settings and deposit screens against the in-process backend that AppTestBase exposes as
 * `backend`. Each test logs in through logIn, launches a screen and then plays the user. It reads
 * started intents from Robolectric's shadow queues, replays results with handBack and
 * answerPicture, and feeds location fixes, and at the end it checks both the views and the
 * backend's JSON state. Static app state (MainActivity.curIndex, BaseActivity's location fields)
 * is reset here because it survives from one test to the next. Before each tap the shadow queues
 * are drained, so the next read returns that tap's screen. newLocationProcess must run before the
 * screen that asks for a fix is launched, and feedFix must run after it.
 */
package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.fragment.HomeFragment;
import com.brivanor.www.jlph_shd.fragment.OrderFragment;
import com.brivanor.www.jlph_shd.utils.WaitingDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Jobs B1-B5, F1, F2, E11 and E12: home, opening a shop, my shop, shop settings and the deposit. */
public class HomeShopJobsTest extends AppTestBase {

    /**
     * Seller mobiles that tests pass to logIn with PASSWORD. The tests show the backend holding a
     * different application state for each: NOT_APPLIED gets the open-shop dialog, REJECTED gets
     * the failure dialog and UNPAID has no deposit.
     */
    static final String NOT_APPLIED = "13800000002", REVIEWING = "13800000003", REJECTED = "13800000004",
            UNPAID = "13800000005";

    /**
     * Runs before every test, because the static fields it resets outlive an activity within one
     * test JVM.
     */
    @Before
    public void freshProcess() {
        // Without this reset, a test would open MainActivity on whatever tab the previous test
        // left in the static curIndex.
        device();
    }

    /** A new app process: it opens on the first tab. */
    static void device() {
        MainActivity.curIndex = 0;
    }

    /** Logs in as this seller and opens the screen the login leads to (MainActivity). */
    MainActivity main(String mobile) {
        // logIn gives the intent the login leads to, and launch starts MainActivity with it, so
        // the session is in place before the home requests go out.
        return launch(MainActivity.class, logIn(mobile, PASSWORD));
    }

    /**
     * Returns the first HomeFragment attached to MainActivity; a missing one fails the test with
     * an AssertionError instead of a NullPointerException later.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home");
    }

    /** The home list once apisellerorder/home has answered (its header is then attached). */
    static ListView homeList(MainActivity main) {
        // getView() is non-null only once the fragment's view exists, which is true after launch
        // has brought MainActivity up.
        final ListView list = (ListView) home(main).getView().findViewById(R.id.order_list);
        // The header is attached only when the home reply arrives, so a header count above zero is
        // the readiness signal.
        waitFor(() -> list.getHeaderViewsCount() > 0);
        return list;
    }

    static View homeTop(MainActivity main) {
        ListView list = homeList(main);
        // Position 0 is the header holding the banner and the nav grid; order rows start at
        // position 1, which is why b1 subtracts one from the count.
        return list.getAdapter().getView(0, null, list);
    }

    /** Taps the home nav cell whose server id is navId and returns the screen it starts. */
    static Intent tapNav(MainActivity main, String navId) {
        AdapterView<?> grid = (AdapterView<?>) homeTop(main).findViewById(R.id.grid_view);
        // Nav ids map to grid positions by subtracting 30, so "32" taps position 2 and "39" taps
        // position 9; this relies on the ten cells that b1 asserts.
        int pos = Integer.parseInt(navId) - 30;
        // Draining the queue first makes the read below return the screen this tap starts rather
        // than an older one.
        forget(main);
        grid.performItemClick(null, pos, pos);
        // This is null when the cell switches tabs instead of starting a screen, as ids 35 and 36
        // do in b1.
        return shadowOf(main).getNextStartedActivity();
    }

    static void idle() {
        // Runs the tasks already posted to the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the screens started so far (Robolectric keeps them on one stack for all screens). */
    static void forget(Activity a) {
        // Both queues are drained, plain starts and starts for a result; each call pops one entry,
        // so the loop body stays empty and ends when both return null.
        while (shadowOf(a).getNextStartedActivity() != null || shadowOf(a).getNextStartedActivityForResult() != null) {
            // older
        }
    }

    static void click(Activity a, int id) {
        forget(a);
        // forget comes first so that only intents from this click remain.
        a.findViewById(id).performClick();
        // Idling afterwards lets posted work such as dialogs, popups and toasts run before the
        // caller asserts.
        idle();
    }

    static PopupWindow popupWindow() {
        // This is the newest popup of the whole application rather than of one activity, so
        // popup() taps inside whichever popup opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a button of the camera/gallery popup that is showing. */
    static void popup(int id) {
        popupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    /** The latest screen started for a result; forgets older ones. */
    static ShadowActivity.IntentForResult lastStarted(Activity a) {
        // Keeps the first entry the shadow hands out, then pops the rest, so the for-result queue
        // is empty when this returns; null means nothing was started for a result.
        ShadowActivity.IntentForResult last = shadowOf(a).getNextStartedActivityForResult();
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            // older
        }
        return last;
    }

    /** Plays the camera, the gallery and the crop screen: each answers with a small picture. */
    static void answerPicture(Activity a) throws Exception {
        ShadowActivity.IntentForResult r;
        // Each round answers one request. When a result starts a crop screen, idle() runs that
        // handler, and the crop request is picked up in the next round.
        while ((r = lastStarted(a)) != null) {
            Intent i = r.intent;
            Intent back = null;
            // Camera and crop write to the file the app named in EXTRA_OUTPUT and return no data,
            // so the app reads back the file it chose itself.
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()) || "com.android.camera.action.CROP".equals(i.getAction())) {
                writePicture(new File(((Uri) i.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            } else if (Intent.ACTION_PICK.equals(i.getAction())) {
                // A file in the cache dir named with nanoTime gets a new name on each pick; its
                // file URI is the data a gallery pick returns.
                File f = new File(a.getCacheDir(), "gallery" + System.nanoTime() + ".png");
                writePicture(f);
                back = new Intent().setData(Uri.fromFile(f));
            } else {
                // Any other request is left unanswered and ends the loop, so unrelated screens
                // started for a result are not given a picture.
                return;
            }
            // Delivers RESULT_OK to the activity against the request that started the intent.
            shadowOf(a).receiveResult(i, Activity.RESULT_OK, back);
            idle();
        }
    }

    static void writePicture(File f) throws Exception {
        // mkdirs covers an output path whose folder does not exist yet; ImageIO then writes a
        // 40x30 RGB image as PNG, which is all black because the pixels are never set.
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
    }

    /** A fresh process: the first screen starts a location request, and there is no fix yet. */
    static void newLocationProcess() throws Exception {
        // isLocation is a private static field of BaseActivity, so it is set through reflection
        // with a null target.
        java.lang.reflect.Field f = BaseActivity.class.getDeclaredField("isLocation");
        f.setAccessible(true);
        f.set(null, true);
        // mLocation is static and may still hold the previous test's fix; clearing it lets feedFix
        // wait for a new one.
        BaseActivity.mLocation = null;
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions keeps a permission check from stopping the app's
        // request.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager slm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location and the GPS provider are both switched on so the app's request registers with
        // the shadow manager.
        slm.setLocationEnabled(true);
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The phone gets a GPS fix near Tiananmen (as ../shared/docs/amap-location.md feeds one). */
    static void feedFix() throws Exception {
        ShadowLocationManager slm = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        // Polls up to 100 times with a 20 ms sleep (about two seconds) until a GPS request is
        // registered; if none comes, the loop just ends and the waitFor below decides.
        for (int i = 0; i < 100 && slm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Moves the main looper clock three seconds forward, running any delayed tasks that fall
        // due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.908823);
        fix.setLongitude(116.397470);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // Stamps the fix with the current wall time and the shadow clock's elapsed realtime, so it
        // carries present times for whoever receives it.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        slm.simulateLocation(fix);
        // Waits until the app has stored the delivered fix in the static field that
        // newLocationProcess cleared.
        waitFor(() -> BaseActivity.mLocation != null);
    }

    static AlertDialog dialog() {
        // Casting to the support AlertDialog means a dialog of another kind fails with a
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the positive button of the dialog that shows over this screen. */
    static void positive(Activity a) {
        // Forgetting first lets nextStarted, after the tap, return the screen the button opens.
        forget(a);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps commit and waits until the app hands the recharge to the payment SDK ("支付中..." shows). */
    static void commit(CommitBondActivity bond) {
        // Remembers the dialog showing before the tap, so the wait below needs a different one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(bond, R.id.bond_commit);
        // WaitingDialog instances that show while requests run are skipped; the wait ends at the
        // next other dialog, which the method comment names as the one shown when the recharge
        // goes to the payment SDK.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof WaitingDialog));
    }

    static String message(AlertDialog d) {
        TextView m = (TextView) d.findViewById(android.R.id.message);
        // Null when the dialog has no android.R.id.message view.
        return m == null ? null : m.getText().toString();
    }

    /** Taps next_step and returns the toast it shows. */
    static String next(Activity a) {
        // After the reset, the latest toast can only come from this tap; null means the tap showed
        // none, which b2 treats as every field passing.
        ShadowToast.reset();
        click(a, R.id.next_step);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view that starts a screen for a result and opens that screen. */
    static <T extends Activity> T forResult(Activity a, int viewId, Class<T> type) {
        // Drains the for-result queue so that the peek below sees only this click's request.
        lastStarted(a);
        click(a, viewId);
        // peek leaves the request in the queue so that handBack can later pop it and deliver the
        // result against it.
        ShadowActivity.IntentForResult r = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        // Launching with the very same intent gives the new screen the extras the caller sent.
        return launch(type, r.intent);
    }

    /** The screen is done: its result goes back to the screen that started it. */
    static void handBack(Activity from, Activity to) {
        // The screen must have finished itself before its result is passed back.
        assertTrue(from.isFinishing());
        ShadowActivity.IntentForResult r = lastStarted(to);
        // The result code and data come from the finished screen's shadow and are delivered to the
        // caller against its popped request, the way the platform would return them.
        shadowOf(to).receiveResult(r.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /** Opens the Mine tab and taps its grid cell at this position. */
    static void tapMine(MainActivity main, int position) {
        // Tab index 4 is the Mine tab that this helper is documented to open.
        main.mTabLayout.setCurrentTab(4);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.mine_recyclerView);
        waitFor(() -> {
            // Each poll runs 20 ms of looper time so the RecyclerView can bind and lay out its
            // children before the count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return grid.getChildCount() > position;
        });
        // getChildAt counts laid-out children, so the position must be one of the cells currently
        // attached.
        grid.getChildAt(position).performClick();
    }

    /** The newest deposit recharge of the seller with this id, as the backend holds it. */
    JsonObject lastRecharge(String sellerId) {
        JsonObject last = null;
        // Every read of backend state in this class holds the backend's lock.
        synchronized (backend) {
            for (JsonElement e : backend.state().getAsJsonArray("recharges")) {
                // The whole array is scanned and the last match wins, so the newest recharge is
                // the one appended last.
                if (e.getAsJsonObject().get("seller_id").getAsString().equals(sellerId)) last = e.getAsJsonObject();
            }
        }
        // deepCopy hands out a snapshot that is read after the lock is released and is not altered
        // by later backend changes.
        return last == null ? null : last.deepCopy();
    }

    /** Waits for this screen's list of shop photos to hold n photos (and an add cell when fewer than 6). */
    static AdapterView<?> photos(MyShopActivity shop, int n) {
        AdapterView<?> grid = (AdapterView<?>) shop.findViewById(R.id.shop_list_photo);
        // Expects n photos plus an add cell, capped at six cells: n=2 gives 3, n=0 gives only the
        // add cell, and n=5 or n=6 both give 6.
        waitFor(() -> grid.getAdapter().getCount() == Math.min(6, n + 1));
        return grid;
    }

    /** Picks an hour in ShopSetting's popup list. */
    static void pickHour(ShopSettingActivity set, int viewId, String hour) {
        click(set, viewId);
        ListView list = (ListView) popupWindow().getContentView().findViewById(R.id.settime);
        // The hour's index in R.array.times is used as the row to tap, so this relies on the popup
        // list showing that array in the same order.
        int i = Arrays.asList(set.getResources().getStringArray(R.array.times)).indexOf(hour);
        list.performItemClick(null, i, i);
        idle();
    }

    JsonObject seller(String mobile) {
        // Delegates to the static form with this test's backend.
        return seller(backend, mobile);
    }

    static JsonObject seller(backend.Backend backend, String mobile) {
        synchronized (backend) {
            // deepCopy taken under the lock gives a snapshot that the test can read after the
            // backend moves on.
            return backend.seller(mobile).deepCopy();
        }
    }

    @Test
    public void b1HomeShowsBannersNavAndRecentOrders() {
        MainActivity main = main(MOBILE);
        View top = homeTop(main);
        // three banners: the pager pages through them, the static image is hidden
        ViewGroup banner = (ViewGroup) top.findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child wraps the ViewPager whose adapter holds one page per banner,
        // three here.
        assertEquals(3, ((ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getAdapter().getCount());
        assertEquals(View.GONE, top.findViewById(R.id.top_img).getVisibility());
        AdapterView<?> grid = (AdapterView<?>) top.findViewById(R.id.grid_view);
        // Ten nav cells, which tapNav's id-minus-30 mapping depends on.
        assertEquals(10, grid.getAdapter().getCount());

        // the recent orders: the seller's paid orders, newest first
        List<String> paid = new ArrayList<>();
        synchronized (backend) {
            for (JsonElement e : backend.state().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                // Builds the expected list from the backend: orders with seller_id "1" and
                // paystatus "2".
                if (o.get("seller_id").getAsString().equals("1") && o.get("paystatus").getAsString().equals("2")) {
                    // create_time comes first in the key, so a string sort orders by time; the
                    // order number after the last space is cut out again at 357.
                    paid.add(o.get("create_time").getAsString() + " " + o.get("orderno").getAsString());
                }
            }
        }
        paid.sort(Collections.reverseOrder());
        ListView list = homeList(main);
        // The adapter count minus the header row, capped at five rows.
        assertEquals(Math.min(5, paid.size()), list.getAdapter().getCount() - 1);
        String first = paid.get(0).substring(paid.get(0).lastIndexOf(' ') + 1);
        // Row 1 is the first order row after the header, and it must be the newest paid order.
        list.performItemClick(null, 1, 1);
        Intent detail = nextStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("order_detail_info").contains(first));

        String[][] cells = {{"31", ShopSettingActivity.class.getName()}, {"32", MyShopActivity.class.getName()},
                {"33", ProductManagementActivity.class.getName()}, {"34", ReleaseShopActivity.class.getName()},
                {"39", WebViewActivity.class.getName()}};
        // idle() between taps runs whatever each started screen posted before the next tap forgets
        // it.
        for (String[] c : cells) {
            assertEquals(c[1], tapNav(main, c[0]).getComponent().getClassName());
            idle();
        }
        Intent scan = tapNav(main, "30");
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        for (String[] c : new String[][]{{"35", "1"}, {"36", "0"}}) {
            // Going back to tab 0 each round makes the tab switch that the cell causes observable.
            main.mTabLayout.setCurrentTab(0);
            tapNav(main, c[0]);
            idle();
            // Cells 35 and 36 start no screen; they switch to tab 2 and select a segment in
            // OrderFragment, 1 for 35 and 0 for 36.
            assertEquals(2, main.mTabLayout.getCurrentTab());
            OrderFragment orders = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderFragment) orders = (OrderFragment) f;
            }
            assertEquals(Integer.parseInt(c[1]), orders.mSegmentTabLayout.getCurrentTab());
        }
    }

    @Test
    public void b2OpenAShopFromTheHomeDialog() throws Exception {
        // Set up before launching, because the basic-info screen reached later starts a location
        // request.
        newLocationProcess();
        MainActivity main = main(NOT_APPLIED);
        // A seller who has not applied gets this dialog on the home tab as soon as the app starts.
        assertEquals("立即开店", message(dialog()));
        positive(main);
        OpenShopProcessActivity process = launch(OpenShopProcessActivity.class, nextStarted(main));
        click(process, R.id.immediately_open_shop);
        SelectCategoryActivity category = launch(SelectCategoryActivity.class, nextStarted(process));
        final ListView left = (ListView) category.findViewById(R.id.left_listview);
        // The category list comes from the server, so the test waits for its three entries.
        waitFor(() -> left.getAdapter().getCount() == 3);
        left.performItemClick(null, 2, 2);
        ListView right = (ListView) category.findViewById(R.id.right_listview);
        // After the third left item is picked, the right list's third item must be the fruit
        // category; the backend later stores cate_id "33" for this pick.
        assertEquals("水果生鲜", ((Map<?, ?>) right.getAdapter().getItem(2)).get("item_name"));
        right.performItemClick(null, 2, 2);

        UploadShopBasicInfoActivity basic = launch(UploadShopBasicInfoActivity.class, nextStarted(category));
        // Each next tap reports the first missing field, so the steps below fill them in the order
        // the screen checks them.
        assertEquals("头像不能为空", next(basic));
        click(basic, R.id.photo_layout);
        popup(R.id.camera);
        answerPicture(basic);
        assertEquals("店铺名称不能为空", next(basic));
        type(basic, R.id.shop_name_et, "果园小铺");
        assertEquals("店铺电话不能为空", next(basic));
        type(basic, R.id.shop_phone_et, "010-66668888");
        assertEquals("店铺所在区域不能为空", next(basic));

        SelectCityActivity city = forResult(basic, R.id.shop_arae_tv, SelectCityActivity.class);
        ListView cities = (ListView) city.findViewById(R.id.select_city_list);
        // Picks province, city and district in turn; each tap reloads the same list with the next
        // level, and a real row view is passed instead of null.
        for (String name : new String[]{"北京市", "北京市", "东城区"}) {
            int i = 0;
            while (!name.equals(((Map<?, ?>) cities.getAdapter().getItem(i)).get("area_name"))) i++;
            cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
        }
        handBack(city, basic);
        assertEquals("北京市 北京市 东城区", text(basic, R.id.shop_arae_tv));

        // the fix fills the address with what the location SDK gives: an empty address here
        assertEquals("正在定位...", text(basic, R.id.shop_address_et));
        feedFix();
        assertEquals("", text(basic, R.id.shop_address_et));
        assertEquals("店铺详细地址不能为空", next(basic));
        // The detailed-address field is still empty after the fix, so the place is picked from the
        // location screen.
        LocationActivity places = forResult(basic, R.id.local_img, LocationActivity.class);
        final ListView rows = (ListView) places.findViewById(R.id.location_list);
        waitFor(() -> rows.getAdapter().getCount() > 1);
        // Row 0 is the current-location row; row 1 is the first nearby place, which gets picked.
        assertEquals("[当前位置]", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.location_item_title_tv)).getText().toString());
        PoiItem place = (PoiItem) rows.getAdapter().getItem(1);
        rows.performItemClick(null, 1, 1);
        handBack(places, basic);
        assertEquals(place.getSnippet(), text(basic, R.id.shop_address_et));
        assertEquals("店铺介绍不能为空", next(basic));
        type(basic, R.id.shop_introduced_et, "当季水果");
        // Null means no validation toast remained and the screen moved on.
        assertEquals(null, next(basic));

        CerificationInformationActivity cert = launch(CerificationInformationActivity.class, nextStarted(basic));
        assertEquals("法人姓名不能为空", next(cert));
        type(cert, R.id.store_legal_person_name_et, "赵敏");
        type(cert, R.id.id_card_number_et, "110101199202023333");
        type(cert, R.id.turnover_et, "110101000067890");
        assertEquals("身份证正面不能为空", next(cert));
        int[] pics = {R.id.three_id_card_positive, R.id.three_id_card_negative, R.id.three_id_turnover_positive};
        for (int i = 0; i < pics.length; i++) {
            click(cert, pics[i]);
            // Uses the camera for the second picture and the gallery for the others, so both
            // picture paths get exercised.
            popup(i == 1 ? R.id.camera : R.id.gallery);
            answerPicture(cert);
        }
        // With every field filled, next shows a confirmation dialog instead of a toast.
        next(cert);
        assertEquals("申请认证\"果园小铺\"店铺，请确保提交的资料真实有效。", message(dialog()));
        positive(cert);
        Intent after = nextStarted(cert);
        assertEquals(MainActivity.class.getName(), after.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("数据上传成功，请耐心等待审核"));

        JsonObject s = seller(NOT_APPLIED);
        // The backend must now hold the submitted application: verified "2", the category, the
        // name, the area codes, the picked place and the certification record.
        assertEquals("2", s.get("verified").getAsString());
        assertEquals("33", s.get("cate_id").getAsString());
        assertEquals("果园小铺", s.get("true_name").getAsString());
        assertEquals("110000/110100/110101", s.get("province").getAsString() + "/" + s.get("city").getAsString()
                + "/" + s.get("area").getAsString());
        assertEquals(place.getSnippet(), s.get("address").getAsString());
        assertEquals(place.getLatLonPoint().getLatitude(), s.get("lat").getAsDouble(), 1e-9);
        assertTrue(s.get("head_ico").getAsString().startsWith("http"));
        assertEquals("1", s.getAsJsonObject("cert").get("vtype").getAsString());
        assertEquals("赵敏", s.getAsJsonObject("cert").get("true_name").getAsString());
        // Relaunching MainActivity with the intent the submission started shows the in-review
        // dialog.
        launch(MainActivity.class, after);
        assertEquals("审核中", message(dialog()));
    }

    @Test
    public void b3RejectedSellerSeesTheCauseAndCertifiesAgain() {
        MainActivity main = main(REJECTED);
        // The failure dialog appears only after the async reply, so the test waits for its
        // message.
        waitFor(() -> "营业执照照片不清晰，请重新上传".equals(message(dialog())));
        AlertDialog d = dialog();
        assertEquals("认证失败", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("重新认证", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        positive(main);
        assertEquals(OpenShopProcessActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * B3: Home's view made anew, twice, as a pager does: the home reply that comes while the view is
     * gone is let go, and the new view still hears the certification result.
     */
    @Test
    public void b3HomeInANewViewStillHearsTheCertificationResult() {
        MainActivity main = main(REJECTED);
        waitFor(() -> "营业执照照片不清晰，请重新上传".equals(message(dialog())));
        HomeFragment home = home(main);
        // Recreating the view twice leaves a home reply arriving while no view exists, which the
        // method comment says must be let go.
        newView(home);
        newView(home);
        dialog().dismiss();
        // The certification broadcast must reach the newest view and show the dialog again after
        // it was dismissed.
        main.sendBroadcast(new Intent("CERTIFICATION_RESULT"));
        idle();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void f1MyShopShowsAndEditsTheShop() throws Exception {
        // The location state is reset before launching, because editing the shop picks a place
        // through the location screen.
        newLocationProcess();
        MainActivity main = main(MOBILE);
        MyShopActivity shop = launch(MyShopActivity.class, tapNav(main, "32"));
        waitFor(() -> text(shop, R.id.shop_name_title).equals("小林鲜果铺"));
        assertEquals("027-88886666", text(shop, R.id.shop_phone));
        assertEquals("中南路99号", text(shop, R.id.shop_dress));
        assertEquals("新鲜水果每日直供", text(shop, R.id.shop_introduced_et));
        assertEquals("湖北省武汉市武昌区", text(shop, R.id.shop_region));
        assertEquals("水果生鲜", text(shop, R.id.shop_type));
        assertTrue(text(shop, R.id.shop_id).endsWith("1"));
        assertTrue(text(shop, R.id.shop_backpoint).endsWith("5%"));
        AdapterView<?> grid = photos(shop, 2);
        feedFix();

        // The first menu tap turns on edit mode; the same item tapped again at 545 saves.
        shadowOf(shop).clickMenuItem(R.id.action_edit);
        idle();
        // delete the first photo on the server, then add one from the gallery
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.dele_shop_photo).performClick();
        waitForToast("删除成功");
        photos(shop, 1);
        // After the delete, position 1 is the add cell that follows the single remaining photo.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        popup(R.id.gallery);
        answerPicture(shop);
        photos(shop, 2);
        // a new logo from the camera
        click(shop, R.id.shop_head_ic);
        popup(R.id.camera);
        answerPicture(shop);
        type(shop, R.id.shop_name, "小林鲜果坊");
        type(shop, R.id.shop_phone, "027-88887777");
        type(shop, R.id.shop_introduced_et, "每日鲜果");
        LocationActivity places = forResult(shop, R.id.shop_location, LocationActivity.class);
        ListView rows = (ListView) places.findViewById(R.id.location_list);
        waitFor(() -> rows.getAdapter().getCount() > 1);
        PoiItem place = (PoiItem) rows.getAdapter().getItem(1);
        String address = place.getSnippet();
        rows.performItemClick(null, 1, 1);
        handBack(places, shop);
        assertEquals(address, text(shop, R.id.shop_dress));

        // The old logo is remembered so the test can poll until the stored logo changes, without
        // assuming it is stored by the time the toast shows.
        String oldLogo = seller(MOBILE).get("head_ico").getAsString();
        shadowOf(shop).clickMenuItem(R.id.action_edit);
        waitForToast("更新成功");
        assertTrue(shop.isFinishing());
        waitFor(() -> !seller(MOBILE).get("head_ico").getAsString().equals(oldLogo));
        JsonObject s = seller(MOBILE);
        assertEquals("小林鲜果坊", s.get("true_name").getAsString());
        assertEquals("027-88887777", s.get("phone").getAsString());
        assertEquals(address, s.get("address").getAsString());
        assertEquals("每日鲜果", s.get("seller_brief").getAsString());
        // the picked place's coordinates, not the phone's
        assertEquals(place.getLatLonPoint().getLatitude(), s.get("lat").getAsDouble(), 1e-9);
        assertEquals(place.getLatLonPoint().getLongitude(), s.get("lng").getAsDouble(), 1e-9);
        assertEquals(2, s.getAsJsonArray("photos").size());
        // The photo left after the delete is listed first, and the gallery photo comes after it.
        assertEquals("102", s.getAsJsonArray("photos").get(0).getAsJsonObject().get("photoid").getAsString());

        // An empty intent is enough because the login session is still in place; the reload must
        // show the saved name and both photos.
        MyShopActivity again = launch(MyShopActivity.class, new Intent());
        waitFor(() -> text(again, R.id.shop_name_title).equals("小林鲜果坊"));
        photos(again, 2);
    }

    @Test
    public void f1MyShopDeletesTwoPhotosTappedBeforeEitherReply() {
        logIn(MOBILE, PASSWORD);
        MyShopActivity shop = launch(MyShopActivity.class, new Intent());
        AdapterView<?> grid = photos(shop, 2);
        shadowOf(shop).clickMenuItem(R.id.action_edit);
        idle();
        // Both row views are taken before either tap, so the second delete goes out before the
        // first reply can rebuild the grid.
        View first = grid.getAdapter().getView(0, null, grid), second = grid.getAdapter().getView(1, null, grid);
        first.findViewById(R.id.dele_shop_photo).performClick();
        second.findViewById(R.id.dele_shop_photo).performClick();
        // Waits until only the add cell is left, then checks that the backend removed both photos.
        photos(shop, 0);
        assertEquals(0, seller(MOBILE).getAsJsonArray("photos").size());
    }

    @Test
    public void f2ShopSettingsSaveAndReload() {
        MainActivity main = main(MOBILE);
        ShopSettingActivity set = launch(ShopSettingActivity.class, tapNav(main, "31"));
        // Waits for the saved packing fee to load before reading the other fields.
        waitFor(() -> text(set, R.id.input_packing_money).equals("2"));
        assertTrue(checked(set, R.id.late_check) && checked(set, R.id.distribution) && checked(set, R.id.un_closed));
        assertEquals("08:00", text(set, R.id.order_start_times));
        assertEquals("22:00", text(set, R.id.order_end_times));

        type(set, R.id.input_distribution_money, "20");
        type(set, R.id.input_feel_distribution, "5");
        type(set, R.id.input_packing_money, "3");
        // Unchecks distribution, which later shows as allowshiptype "1" and as unchecked on
        // reload.
        click(set, R.id.distribution);
        pickHour(set, R.id.order_start_times, "09:00");
        pickHour(set, R.id.order_end_times, "21:30");
        click(set, R.id.shopsetting_save_btn);
        waitForToast("更新成功");
        assertTrue(set.isFinishing());
        JsonObject saved = seller(MOBILE).getAsJsonObject("settings");
        assertEquals("3", saved.get("lowpscost").getAsString());
        assertEquals("1", saved.get("allowshiptype").getAsString());
        assertEquals("1", saved.get("isclosed").getAsString());
        assertEquals("09:00", saved.get("order_start").getAsString());
        assertEquals("21:30", saved.get("order_end").getAsString());
        // 09:00 to 21:30 spans 12.5 hours, so openend minus openstart must be 45000 seconds.
        assertEquals(12.5 * 3600, Long.parseLong(saved.get("openend").getAsString())
                - Long.parseLong(saved.get("openstart").getAsString()), 0);

        // A new screen reads the settings back from the backend, so the saved values survive a
        // reload.
        ShopSettingActivity again = launch(ShopSettingActivity.class, new Intent());
        waitFor(() -> text(again, R.id.input_packing_money).equals("3"));
        assertTrue(checked(again, R.id.late_check));
        assertFalse(checked(again, R.id.distribution));
        assertEquals("09:00", text(again, R.id.order_start_times));
        assertEquals("21:30", text(again, R.id.order_end_times));
    }

    @Test
    public void e11PayTheDepositFromMine() {
        MainActivity main = main(UNPAID);
        tapMine(main, 1);
        Intent intent = nextStarted(main);
        assertEquals(CommitBondActivity.class.getName(), intent.getComponent().getClassName());
        // buildActivity keeps the controller so the test can drive pause, stop and restart by
        // hand.
        ActivityController<CommitBondActivity> c = Robolectric.buildActivity(CommitBondActivity.class, intent).setup();
        CommitBondActivity bond = c.get();
        assertEquals("¥1000.00", text(bond, R.id.bond_money));
        // Unchecks the agreement, which disables commit.
        click(bond, R.id.bond_check);
        assertFalse(bond.findViewById(R.id.bond_commit).isEnabled());
        // performClick calls the listener even on a disabled view, so the agreement guard is
        // reached and shows its toast.
        click(bond, R.id.bond_commit);
        assertEquals("请阅读并同意商家协议", ShadowToast.getTextOfLatestToast());
        // The guard stops the flow before any recharge is created for seller 5.
        assertEquals(null, lastRecharge("5"));
        click(bond, R.id.bond_check);
        assertTrue(bond.findViewById(R.id.bond_commit).isEnabled());

        // Alipay: the stand-in's cashier answers unpaid
        commit(bond);
        waitForToast("支付失败!");
        // The default payment choice records paytype "1", and the recharge stays unpaid.
        assertEquals("1", lastRecharge("5").get("paytype").getAsString());
        assertEquals("0", lastRecharge("5").get("paid").getAsString());
        // the "支付中..." dialog stays up until the page shows again after the cashier
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        c.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // WeChat: back from WeChat the app asks isRecharge
        click(bond, R.id.wx_layout);
        ShadowToast.reset();
        commit(bond);
        assertEquals("2", lastRecharge("5").get("paytype").getAsString());
        // Nothing is reported until the app comes back to the foreground.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // A full stop-restart cycle plays returning from another app; only then does the screen
        // query the recharge and report it unpaid.
        c.pause().stop().restart().start().resume();
        waitForToast("支付失败!");
        assertFalse(bond.isFinishing());

        // The recharge is marked paid while the screen is stopped, so the query on the next
        // restart finds it paid.
        commit(bond);
        c.pause().stop();
        // the payment side (the only code that pays lies here): the recharge is paid, the deposit is in
        String paidNo = lastRecharge("5").get("recharge_no").getAsString();
        synchronized (backend) {
            for (JsonElement e : backend.state().getAsJsonArray("recharges")) {
                JsonObject rc = e.getAsJsonObject();
                if (rc.get("recharge_no").getAsString().equals(paidNo)) rc.addProperty("paid", "1");
            }
            // ispost set to "1" is the deposit status that e12 reads as submitted.
            backend.seller(UNPAID).addProperty("ispost", "1");
        }
        c.restart().start().resume();
        waitForToast("支付成功!");
        // A successful payment closes the deposit screen.
        assertTrue(bond.isFinishing());
        assertEquals("1", seller(UNPAID).get("ispost").getAsString());
    }

    @Test
    public void e12DepositStatusInMineAndShopSetting() {
        MainActivity main = main(MOBILE);
        tapMine(main, 1);
        SubmittedMoneyActivity paid = launch(SubmittedMoneyActivity.class, nextStarted(main));
        // A seller whose deposit is in sees the paid amount rather than the commit screen.
        assertEquals("¥1000.00", text(paid, R.id.bond_text));
        ShopSettingActivity set = launch(ShopSettingActivity.class, new Intent());
        waitFor(() -> text(set, R.id.shop_ispost).equals("已提交"));
        click(set, R.id.into_commit_bond);
        assertEquals(SubmittedMoneyActivity.class.getName(), nextStarted(set).getComponent().getClassName());

        // Logging in again switches the session to the unpaid seller against the same backend.
        logIn(UNPAID, PASSWORD);
        ShopSettingActivity unpaid = launch(ShopSettingActivity.class, new Intent());
        waitFor(() -> text(unpaid, R.id.shop_ispost).equals("未提交"));
        click(unpaid, R.id.into_commit_bond);
        Intent commit = nextStarted(unpaid);
        assertEquals(CommitBondActivity.class.getName(), commit.getComponent().getClassName());
        // The commit screen receives the amount as a string extra without the currency sign.
        assertEquals("1000.00", commit.getStringExtra("money"));
    }

    @Test
    public void b5HelpCellOpensTheHelpPage() {
        MainActivity main = main(MOBILE);
        Intent help = tapNav(main, "39");
        WebViewActivity web = launch(WebViewActivity.class, help);
        android.webkit.WebView view = (android.webkit.WebView) web.findViewById(R.id.webView);
        // The help cell loads the fixed help page URL into the WebView.
        assertEquals("http://www.merchant-help.example/view/apphelp/businessAppHelpWord.html",
                shadowOf(view).getLastLoadedUrl());
    }
}
