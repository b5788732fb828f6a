/*
 * Runs the app's launch path. SplashActivity, after its delay, opens either the login screen or
 * the main screen, depending on the saved login and the backend's answer to its automatic login.
 * splash() sets up the activity, waits real time and then advances the main looper past the delay,
 * returning the intent it started. The tests cover the paths where no login is saved, one login
 * has succeeded, the saved password is now refused, and the saved flag has no phone number. They
 * also cover a back press before the answer, and main's replies surviving the destruction of the
 * login screen.
 */
package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app's start, as the README's start command runs it: the launcher, SplashActivity, against the
 * backend stand-in.
 */
public class StartTest extends AppTestBase {

    /** Launches the splash and returns the screen it opens after its delay. */
    private Intent splash() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash measures its delay on the wall clock as well as on its handler.
        Thread.sleep(2000);
        // The looper is advanced a little past the time slept, so a post timed to the delay has
        // run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = nextStarted(splash);
        System.out.println("[start] splash opened " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void withoutSavedLoginSplashOpensLoginWhichRefusesEmptyFields() throws InterruptedException {
        Intent next = splash();
        // With no saved login, the splash opens the login screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        // A login attempt with empty fields is refused, and the phone number is checked first.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterOneLoginSplashLogsInBySelfAndOpensMain() throws InterruptedException {
        // A successful login saves what the splash needs, so the next start logs in by itself and
        // opens main.
        logIn(MOBILE, PASSWORD);
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void mainOpenedFromLoginGetsItsRepliesAfterTheLoginScreenCloses() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.phone_number_et, MOBILE);
        type(login.get(), R.id.password_et, PASSWORD);
        login.get().findViewById(R.id.login_btn).performClick();
        // Zeroing the static tab index keeps an earlier test's tab choice out of this launch.
        MainActivity.curIndex = 0;
        MainActivity main = launch(MainActivity.class, nextStarted(login.get()));
        login.pause().stop();
        // The version check is started while the login screen is stopped but not yet destroyed.
        // The toast still arrives after login.destroy(), so destroying login leaves main's pending
        // request running.
        main.checkVersion(true);
        // the login screen's end cancels its own requests only
        login.destroy();
        waitForToast("当前版本已经是最新版本了!");
    }

    @Test
    public void aSavedPasswordTheBackendNoLongerTakesOpensLogin() throws InterruptedException {
        logIn(MOBILE, PASSWORD);
        synchronized (backend) {
            // changed since, e.g. on another device
            backend.seller(MOBILE).addProperty("password", DigestUtil.MD5("abc999"));
        }
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void aSavedLoginWithoutItsPhoneOpensLogin() throws InterruptedException {
        // Only the auto-login flag is set, with no saved phone number. The splash then opens the
        // login screen.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isAutoLogin", true);
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void backBeforeTheAutoLoginAnswersOpensNothing() throws InterruptedException {
        logIn(MOBILE, PASSWORD);
        // The alias is cleared so that the wait below ends only when this run's automatic login
        // sets it again.
        JPushInterface.lastAlias = null;
        final SplashActivity splash;
        synchronized (backend) {
            // the backend answers after the back press
            splash = Robolectric.setupActivity(SplashActivity.class);
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return JPushInterface.lastAlias != null;
            }
        });
        // Even after the answer and the full delay, no activity is started, because back was
        // pressed first.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
