package com.brivanor.www.jlph_shd.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.activity.MainActivity;
import com.brivanor.www.jlph_shd.entity.OrderEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The order screens as the seeded seller (13800000001) reaches them, and the orders' state in the backend. */
public abstract class OrderScreens extends AppTestBase {
    protected MainActivity main;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void homeTabFirst() {
        MainActivity.curIndex = 0;
    }

    /** Closes the screens, so their EventBus subscribers don't outlive the test. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Logs in and opens MainActivity on Home, with the home data loaded. */
    protected MainActivity openMain() {
        main = open(MainActivity.class, logIn(MOBILE, PASSWORD));
        waitFor(() -> homeList().getAdapter() != null);
        return main;
    }

    protected ListView homeList() {
        return (ListView) fragment(HomeFragment.class).getView().findViewById(R.id.order_list);
    }

    /** Taps the Home grid shortcut with this position (0 scan, 5 to-store orders, 6 delivery orders). */
    protected void tapHomeNav(int position) {
        ListView list = homeList();
        GridView grid = (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.grid_view);
        grid.performItemClick(null, position, position);
        idle();
    }

    protected void tapOrdersTab() {
        main.mTabLayout.getChildAt(2).performClick();
        idle();
    }

    protected <F extends Fragment> F fragment(Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static ListView listOf(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.listView);
    }

    /** The orders the list holds, in its order. */
    protected static List<String> ordersIn(ListView list) {
        List<String> nos = new ArrayList<>();
        Adapter rows = list.getAdapter();
        for (int p = 0; rows != null && p < rows.getCount(); p++) {
            if (rows.getItem(p) instanceof OrderEntity) nos.add(((OrderEntity) rows.getItem(p)).getOrder_number());
        }
        return nos;
    }

    /** The list position (headers counted) of the order's row. */
    private static int position(ListView list, String orderno) {
        int i = ordersIn(list).indexOf(orderno);
        if (i < 0) throw new AssertionError(orderno + " not in the list");
        return i + list.getHeaderViewsCount();
    }

    /** The row the list shows for this order, freshly bound. */
    protected static View row(ListView list, String orderno) {
        return list.getAdapter().getView(position(list, orderno), null, list);
    }

    protected static void tapRow(ListView list, String orderno) {
        int p = position(list, orderno);
        list.performItemClick(row(list, orderno), p, list.getAdapter().getItemId(p));
        idle();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until the list's row for this order shows this status text. */
    protected static void waitForStatus(final ListView list, final String orderno, final String status) {
        waitFor(() -> ordersIn(list).contains(orderno) && text(row(list, orderno), R.id.order_status).equals(status));
    }

    /**
     * A pull on the list: what the pull-to-refresh layout calls once the list is pulled down (its own
     * scroll animation would never settle on the paused looper).
     */
    protected static void pull(Fragment f) {
        PtrFrameLayout ptr = (PtrFrameLayout) f.getView().findViewById(R.id.ptrFrameLayout);
        ((PtrHandler) f).onRefreshBegin(ptr);
        idle();
    }

    /** The load-more footer of a list. */
    protected static TextView footer(ListView list) {
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /**
     * Answers the scanner this activity (or one of its fragments) opened: the text is typed into the
     * scanner stand-in and confirmed, and its result goes back. Returns the screen opened for it.
     */
    protected static Intent scan(Activity from, String text) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        if (request == null || !CaptureActivity.class.getName().equals(request.intent.getComponent().getClassName())) {
            throw new AssertionError("the scanner was not opened");
        }
        shadowOf(from).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        form.getChildAt(1).performClick();
        shadowOf(from).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return nextStarted(from);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An order's row in the backend. */
    protected JsonObject order(String orderno) {
        synchronized (backend) {
            for (JsonElement e : backend.state().getAsJsonArray("orders")) {
                if (orderno.equals(e.getAsJsonObject().get("orderno").getAsString())) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        throw new AssertionError(orderno);
    }

    /** A buyer-side change the app never makes (a refund asked, say), made on the backend's order row. */
    protected void buyerSets(String orderno, String key, String value) {
        synchronized (backend) {
            for (JsonElement e : backend.state().getAsJsonArray("orders")) {
                if (orderno.equals(e.getAsJsonObject().get("orderno").getAsString())) {
                    e.getAsJsonObject().addProperty(key, value);
                }
            }
        }
    }

    protected String turnover() {
        synchronized (backend) {
            return backend.seller(MOBILE).get("turnover").getAsString();
        }
    }
}
