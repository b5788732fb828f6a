package com.brivanor.www.jlph_shd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import backend.Backend;

import com.brivanor.www.jlph_shd.activity.LoginActivity;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Runs the app's screens against a fresh backend stand-in on this machine: the stand-in is started
 * on a free port before each test and the app is pointed at it through the backend.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seeded approved seller. */
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "abc123";

    protected Backend backend;

    @Before
    public void startBackend() {
        // Each test starts as a new process would: a new event bus (screens of an earlier test must
        // not answer this one's events), no waiting dialog and ButterKnife's clicks enabled.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(HttpUtils.class, "waitingDialog", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        backend = Backend.start();
        System.setProperty("backend.url", backend.baseUrl());
        ((CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar()).getCookieStore().removeAll();
    }

    @After
    public void stopBackend() {
        // The process ends: replies still on their way reach no screen (a cancelled call calls back nothing).
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        backend.stop();
    }

    /**
     * The device's media scanner. For an app of targetSdk 22 the platform hands a camera's file
     * output to it before starting the camera; it keeps the file's Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the next activity that this one starts. */
    protected static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits until a toast with this text is shown. */
    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Destroys the fragment's view and makes it a new one, as a pager does with a page it leaves and
     * comes back to; the replies on their way meanwhile arrive while the view is gone.
     */
    protected static void newView(Fragment f) {
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
    }

    /** Logs in on the login screen as a user would; returns the MainActivity intent it starts. */
    protected Intent logIn(String mobile, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.phone_number_et, mobile);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.login_btn).performClick();
        return nextStarted(login);
    }
}
