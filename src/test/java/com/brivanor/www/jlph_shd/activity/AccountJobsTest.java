/*
 * Robolectric tests that run each account task (log-in, register, password resets and changes,
 * double-back exit) and the update check through the app's own screens. Every screen is reached as
 * a user would reach it: a tap, then follow() to open the activity it started. Results are checked
 * in three places: toasts, the seller records in the backend object, and the values stored with
 * SPUtils. The helpers idle the main looper before each tap so that queued work has run. waitFor
 * and waitForToast poll until the asynchronous backend replies arrive.
 */
package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.app.MyApplication;
import com.brivanor.www.jlph_shd.utils.SPUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The account jobs (A1-A8) and the update check (B4), each run from its start through the app's
 * screens against the backend stand-in.
 */
public class AccountJobsTest extends AppTestBase {

    /**
     * settings() moves Main to tab 4, and curIndex is static, so it is reset after every test to
     * keep later tests starting on the home tab.
     */
    @After
    public void backToHomeTab() {
        MainActivity.curIndex = 0;
    }

    /**
     * Runs every task that is due on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; the looper is idled first so ButterKnife's click debounce is over. */
    private static void tap(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
    }

    /** Taps the toolbar's confirm item. */
    private static void confirm(Activity activity) {
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_confirm);
    }

    /** Taps cell position of a grid of settings cells. */
    private static void tapCell(Activity activity, int recyclerId, int position) {
        idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(recyclerId);
        // Measures at a fixed 1080-pixel width with the height capped at 1920, then lays the grid
        // out. Without a layout, RecyclerView has no view holders and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits for the activity this one starts, checks its type and opens it. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the next started intent, fails if it targets another class, and only then launches
        // that activity.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /**
     * The backend's records and the saved currentPassword both hold passwords in this digest form,
     * so expected values are hashed the same way.
     */
    private static String md5(String s) {
        return DigestUtil.MD5(s);
    }

    /**
     * Reads one field of a seller record under the backend's lock. It throws if the seller or the
     * key is absent, as happens for a mobile that never registered.
     */
    private String stored(String mobile, String key) {
        synchronized (backend) {
            return backend.seller(mobile).get(key).getAsString();
        }
    }

    /** Logs in and goes Main › Mine › settings; returns the settings screen. */
    private SettingActivity settings(String mobile) {
        // Mine is tab 4, and cell 7 of its grid opens settings.
        MainActivity main = launch(MainActivity.class, logIn(mobile, PASSWORD));
        main.mTabLayout.setCurrentTab(4);
        tapCell(main, R.id.mine_recyclerView, 7);
        return follow(main, SettingActivity.class);
    }

    /** Logs in and goes Main › Mine › settings › password management. */
    private PasswordManagerActivity passwordManager(String mobile) {
        SettingActivity settings = settings(mobile);
        // Cell 0 of the settings grid opens password management.
        tapCell(settings, R.id.setting_recyclerView, 0);
        final PasswordManagerActivity manager = follow(settings, PasswordManagerActivity.class);
        // it asks the backend whether a trade password is set
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The saved isHasTradePassword key appears once the backend's answer has been
                // stored; the trade-password label and the forget link depend on it.
                return SPUtils.contains(manager, "isHasTradePassword");
            }
        });
        return manager;
    }

    @Test
    public void a1LogInRefusesEmptyPasswordAndWrongPasswordThenOpensMainAndSetsPushAlias() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.phone_number_et, MOBILE);
        tap(login, R.id.login_btn);
        // An empty password is refused on the screen, before any request.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.password_et, "abc124");
        tap(login, R.id.login_btn);
        waitForToast("账号或密码错误");
        // After the backend refuses, no screen is started and no phone is saved.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SPUtils.contains(login, "currentPhone"));

        // Cleared so that the alias checked below can only come from this log-in.
        JPushInterface.lastAlias = null;
        // The padded password still logs in, so the spaces are dropped before sending.
        type(login, R.id.password_et, " " + PASSWORD + " ");
        tap(login, R.id.login_btn);
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(MOBILE, SPUtils.get(login, "currentPhone", ""));
        assertEquals(md5(PASSWORD), SPUtils.get(login, "currentPassword", ""));
        // A successful log-in saves the phone, the hashed password and the auto-log-in flag.
        assertEquals(true, SPUtils.get(login, "isAutoLogin", false));
        // Running the posted work first lets the push alias call finish before it is checked.
        idle();
        assertEquals("seller_1", JPushInterface.lastAlias);
    }

    @Test
    public void a2RegisterFromTheInviteLinkSendsAndChecksTheCodeThenLogsInAndOpensMain() {
        // a new user, with nobody logged in, opens the invite link that 我要推广 shares
        MyApplication.mobile = null;
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.share-host.example/view/extendpage/mxdExtendPage_b.html?uid=MX0011"));
        // The link resolves to RegisterActivity through the manifest's intent filters;
        // setClassName then makes the intent explicit for launch().
        ResolveInfo answer = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RegisterActivity.class.getName(), answer.activityInfo.name);
        link.setClassName(answer.activityInfo.packageName, answer.activityInfo.name);
        RegisterActivity register = launch(RegisterActivity.class, link);
        // The uid parameter of the link fills the invite code field, and register starts no other
        // screen.
        assertEquals("MX0011", ((TextView) register.findViewById(R.id.invite_code_et)).getText().toString());
        assertNull(shadowOf(register).getNextStartedActivity());

        // a taken mobile: the backend's msg
        type(register, R.id.phone_number_et, MOBILE);
        tap(register, R.id.get_verification_code_btn);
        waitForToast("该手机号已注册");

        String mobile = "13900000099";
        type(register, R.id.phone_number_et, mobile);
        tap(register, R.id.get_verification_code_btn);
        waitForToast("短信验证码已发送,请注意查收!");
        String code = backend.lastCode(mobile);
        // Registration codes are sent with type "reg".
        assertEquals("reg", backend.lastCodeType(mobile));

        type(register, R.id.verification_code_et, code);
        type(register, R.id.password_et, "new123");
        type(register, R.id.confirm_password_et, "new124");
        tap(register, R.id.register_tv);
        // "new123" against "new124" trips the match check, which comes before the length check.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.password_et, "new12");
        type(register, R.id.confirm_password_et, "new12");
        tap(register, R.id.register_tv);
        // "new12" has only 5 characters, below the 6-character minimum.
        assertEquals("登录密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());

        // a wrong code: the backend's msg, and no seller
        type(register, R.id.password_et, "new123");
        type(register, R.id.confirm_password_et, "new123");
        // Picks a code sure to differ from the one sent: "111111" if the real code is "000000",
        // and "000000" otherwise.
        type(register, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.register_tv);
        waitForToast("验证码错误");
        // A null record shows that a refused code creates no seller.
        assertNull(backend.seller(mobile));

        type(register, R.id.verification_code_et, code);
        tap(register, R.id.register_tv);
        waitForToast("注册成功!");
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals(md5("new123"), stored(mobile, "password"));
        // A new seller starts unverified and keeps the invite code as referrer.
        assertEquals("0", stored(mobile, "verified"));
        assertEquals("MX0011", stored(mobile, "referrer"));
        assertEquals(mobile, SPUtils.get(register, "currentPhone", ""));
    }

    @Test
    public void a2RegisterSendsThePhoneAndPasswordWithoutTheSpacesItsChecksIgnore() {
        String mobile = "13900000098";
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // Trailing spaces go into both phone and password. The record is still found under the
        // bare mobile, and the stored hash is that of the trimmed password.
        type(register, R.id.phone_number_et, mobile + " ");
        tap(register, R.id.get_verification_code_btn);
        waitForToast("短信验证码已发送,请注意查收!");
        type(register, R.id.verification_code_et, backend.lastCode(mobile));
        type(register, R.id.password_et, "new123 ");
        type(register, R.id.confirm_password_et, "new123 ");
        tap(register, R.id.register_tv);
        waitForToast("注册成功!");
        // the log-in screen trims what it sends too
        assertEquals(md5("new123"), stored(mobile, "password"));
    }

    @Test
    public void a3ResetForgottenLoginPasswordThenLogsInWithTheNewOne() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tap(login, R.id.forget_password_tv);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);

        type(forget, R.id.phone_number_et, MOBILE);
        tap(forget, R.id.get_verification_code_btn);
        waitForToast("短信验证码已发送，请注意查收!");
        // Codes for resetting the log-in password are sent with type "1".
        assertEquals("1", backend.lastCodeType(MOBILE));

        type(forget, R.id.verification_code_et, backend.lastCode(MOBILE));
        // This password has 17 characters, one over the 16 allowed.
        type(forget, R.id.password_et, "a2345678901234567");
        type(forget, R.id.confirm_password_et, "a2345678901234567");
        tap(forget, R.id.complete_btn);
        assertEquals("登录密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.password_et, "fresh99");
        type(forget, R.id.confirm_password_et, "fresh99");
        tap(forget, R.id.complete_btn);
        waitForToast("密码重置成功");
        assertEquals(MainActivity.class.getName(), nextStarted(forget).getComponent().getClassName());
        assertEquals(md5("fresh99"), stored(MOBILE, "password"));
        // A reset also replaces the saved password, so automatic log-in goes on working.
        assertEquals(md5("fresh99"), SPUtils.get(forget, "currentPassword", ""));
    }

    @Test
    public void a4ChangeLoginPasswordFromMineSettingsRefusesAWrongOldOne() {
        PasswordManagerActivity manager = passwordManager(MOBILE);
        tap(manager, R.id.modify_login_password_layout);
        ModifyLoginPasswordActivity modify = follow(manager, ModifyLoginPasswordActivity.class);

        type(modify, R.id.modify_password_old_password, "abc999");
        // The underscore breaks the letters-or-digits rule, so this is refused on the screen
        // before the old password is checked.
        type(modify, R.id.modify_password_new_password, "next_12");
        type(modify, R.id.modify_password_new_password_confirm, "next_12");
        confirm(modify);
        assertEquals("登录密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.modify_password_new_password, "next123");
        type(modify, R.id.modify_password_new_password_confirm, "next123");
        confirm(modify);
        waitForToast("原密码错误");
        // The backend refused the wrong old password and left the stored hash unchanged.
        assertEquals(md5(PASSWORD), stored(MOBILE, "password"));

        type(modify, R.id.modify_password_new_password_confirm, "next124");
        confirm(modify);
        // The new-password match is checked on the screen, without a request.
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.modify_password_old_password, PASSWORD);
        type(modify, R.id.modify_password_new_password_confirm, "next123");
        confirm(modify);
        waitForToast("修改成功");
        final ModifyLoginPasswordActivity m = modify;
        // The screen finishes after the success toast, so the test waits for that before checking
        // the stored values.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return m.isFinishing();
            }
        });
        assertEquals(md5("next123"), stored(MOBILE, "password"));
        assertEquals(md5("next123"), SPUtils.get(modify, "currentPassword", ""));
    }

    @Test
    public void a5SetTradePasswordWhenThereIsNone() {
        // This seller has no trade password, so the screen offers to set one and hides the forget
        // link.
        PasswordManagerActivity manager = passwordManager("13800000005");
        assertEquals("设置交易密码", ((TextView) manager.findViewById(R.id.set_or_modify_trade_password)).getText());
        assertEquals(View.GONE, manager.findViewById(R.id.forget_trade_password).getVisibility());
        tap(manager, R.id.set_or_modify_trade_password_layout);
        SetTradePasswordActivity set = follow(manager, SetTradePasswordActivity.class);
        // Type 1000 opens the set-password form of SetTradePasswordActivity; 1001 and 1002 below
        // open the change and reset forms.
        assertEquals(1000, set.getIntent().getIntExtra("type", -1));

        type(set, R.id.set_trade_password, "12345a");
        type(set, R.id.set_trade_password_confirm, "12345a");
        confirm(set);
        // A trade password must be exactly 6 digits, and "12345a" holds a letter.
        assertEquals("交易密码为6位数字", ShadowToast.getTextOfLatestToast());

        type(set, R.id.set_trade_password, "654321");
        type(set, R.id.set_trade_password_confirm, "654321");
        confirm(set);
        waitForToast("设置成功");
        assertTrue(set.isFinishing());
        assertEquals(md5("654321"), stored("13800000005", "paypw"));
        // Setting one also saves the flag, so the manager shows "修改交易密码" afterwards.
        assertEquals(true, SPUtils.get(set, "isHasTradePassword", false));
    }

    @Test
    public void a6ChangeTradePasswordRefusesAWrongOldOne() {
        PasswordManagerActivity manager = passwordManager(MOBILE);
        assertEquals("修改交易密码", ((TextView) manager.findViewById(R.id.set_or_modify_trade_password)).getText());
        tap(manager, R.id.set_or_modify_trade_password_layout);
        SetTradePasswordActivity modify = follow(manager, SetTradePasswordActivity.class);
        assertEquals(1001, modify.getIntent().getIntExtra("type", -1));

        type(modify, R.id.old_trade_password, "111111");
        // Five digits are refused locally before the old password is sent.
        type(modify, R.id.new_trade_password, "22222");
        type(modify, R.id.new_trade_password_confirm, "22222");
        confirm(modify);
        assertEquals("交易密码为6位数字", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.new_trade_password, "222222");
        type(modify, R.id.new_trade_password_confirm, "222222");
        confirm(modify);
        waitForToast("原交易密码错误");
        // The seeded trade password is the hash of "123456", and it stays so after the wrong old
        // one.
        assertEquals(md5("123456"), stored(MOBILE, "paypw"));

        type(modify, R.id.old_trade_password, "123456");
        confirm(modify);
        waitForToast("修改密码成功");
        assertTrue(modify.isFinishing());
        assertEquals(md5("222222"), stored(MOBILE, "paypw"));
    }

    @Test
    public void a7ResetForgottenTradePasswordWithACodeSentToTheLoginMobile() {
        PasswordManagerActivity manager = passwordManager(MOBILE);
        // The forget link shows only when a trade password exists.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.forget_trade_password).getVisibility());
        tap(manager, R.id.forget_trade_password);
        CheckMobileCodeAcivity check = follow(manager, CheckMobileCodeAcivity.class);
        assertEquals(1000, check.getIntent().getIntExtra("from", -1));
        // The reset code goes to the log-in mobile, so the phone field is hidden; "from" 1000
        // marks this entry point.
        assertEquals(View.GONE, check.findViewById(R.id.phone_layout).getVisibility());

        tap(check, R.id.get_captcha_send_message);
        waitForToast("验证码已发送,请注意查收!");
        // Trade-password reset codes are sent with type "4".
        assertEquals("4", backend.lastCodeType(MOBILE));
        String code = backend.lastCode(MOBILE);

        type(check, R.id.get_captcha_text, code.equals("000000") ? "111111" : "000000");
        tap(check, R.id.next_step);
        // The backend refuses the wrong code, and no screen is started.
        waitForToast("验证码错误");

        type(check, R.id.get_captcha_text, code);
        tap(check, R.id.next_step);
        SetTradePasswordActivity reset = follow(check, SetTradePasswordActivity.class);
        assertEquals(1002, reset.getIntent().getIntExtra("type", -1));
        // Once the code is accepted, the check screen finishes and the reset form (type 1002)
        // opens.
        assertTrue(check.isFinishing());

        type(reset, R.id.forget_set_trade_password, "908070");
        type(reset, R.id.forget_set_trade_password_confirm, "908070");
        confirm(reset);
        waitForToast("密码重置成功");
        assertEquals(md5("908070"), stored(MOBILE, "paypw"));
    }

    private static void back(Activity activity) {
        // Sends only the key-down event of a back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void a8BackTwiceWithinTwoSecondsExits() {
        MainActivity main = launch(MainActivity.class, logIn(MOBILE, PASSWORD));
        int pid = android.os.Process.myPid();
        // Clears earlier kill records so that wasKilled sees only this test's presses; the second
        // clear below leaves none behind.
        ShadowProcess.clearKilledProcesses();

        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2.1 s passes, beyond the 2 s window, so the next press counts as a first press again and
        // only repeats the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(main);
        assertFalse("a press after 2 s asks again", ShadowProcess.wasKilled(pid));
        assertFalse(main.isFinishing());

        back(main);
        // This press follows the previous one without any time passing, within the window, so the
        // process is killed.
        assertTrue(ShadowProcess.wasKilled(pid));
        ShadowProcess.clearKilledProcesses();
    }

    /** Opens Main with a newer version in the stand-in; returns Main once its update dialog shows. */
    private MainActivity withUpdateDialog(String isold) {
        return withUpdateDialog("1.0.1", isold);
    }

    private MainActivity withUpdateDialog(String versionid, String isold) {
        synchronized (backend) {
            // Both fields are set under the lock before Main starts, because Main checks the
            // version as it starts.
            backend.state().getAsJsonObject("version").addProperty("versionid", versionid);
            backend.state().getAsJsonObject("version").addProperty("isold", isold);
        }
        MainActivity main = launch(MainActivity.class, logIn(MOBILE, PASSWORD));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when the latest dialog is an AlertDialog that is showing.
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof AlertDialog && d.isShowing();
            }
        });
        return main;
    }

    private static AlertDialog latestAlert() {
        // Throws a ClassCastException if the latest dialog is of another type.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void b4NewerVersionOffersAnOptionalUpdate() {
        withUpdateDialog("0");
        AlertDialog dialog = latestAlert();
        // isold "0" means optional: the dialog can be cancelled and shows its negative button.
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("发现新版本:1.0.1", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void b4VersionsAreComparedPartByPartAsNumbers() {
        // 1.0.10 is newer than 1.0.9, though it sorts before it as text
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.9";
        withUpdateDialog("1.0.10", "0");
        assertEquals("发现新版本:1.0.10", ((TextView) latestAlert().findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void b4ForcedUpdateDownloadsTheAppAndStartsItsInstall() throws Exception {
        Activity main = withUpdateDialog("1");
        AlertDialog dialog = latestAlert();
        // isold "1" forces the update: the dialog cannot be cancelled and has no negative button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // The positive button downloads the package and then starts an install intent with the APK
        // MIME type.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String url;
        synchronized (backend) {
            // The download address is read from the version record's "app_rul" field.
            url = backend.state().getAsJsonObject("version").get("app_rul").getAsString();
        }
        int served = new URL(url).openConnection().getContentLength();
        assertTrue(served > 0);
        // The length served at that address must be non-zero and must equal the length of the file
        // the install intent points to, so the whole file was saved.
        assertEquals(served, new File(install.getData().getPath()).length());
    }
}
