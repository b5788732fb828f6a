package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.security.mobile.module.commonutils.crypto.DigestUtil;
import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.utils.HttpUtils;
import com.brivanor.www.jlph_shd.utils.SPUtils;
import com.brivanor.www.jlph_shd.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * The rules the account jobs rest on: the password formats, the salted trade-password checks, the
 * SMS codes and the session cookie. Backend calls go through the app's HttpUtils and cookie jar.
 */
public class AccountRulesTest extends AppTestBase {

    private static final String NO_PAY_PW = "13800000005";

    private static String md5(String s) {
        return DigestUtil.MD5(s);
    }

    /** POSTs controller/action with key, value pairs as the app does; waits for the reply. */
    private static HttpUtils.Result call(String controllerAction, String... kv) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        String[] ca = controllerAction.split("/");
        final HttpUtils.Result[] out = new HttpUtils.Result[1];
        HttpUtils.request(RuntimeEnvironment.getApplication(),
                "/api.php?controller=" + ca[0] + "&action=" + ca[1], HttpUtils.POST, params,
                new HttpUtils.ResultCallBack() {
                    @Override
                    public void onResponse(HttpUtils.Result result) {
                        out[0] = result;
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return out[0] != null;
            }
        });
        return out[0];
    }

    private static void login(String mobile) {
        assertTrue(call("apisellersimple/doLogin", "login_info", mobile, "password", md5(PASSWORD)).status);
    }

    private static void assertRefused(String msg, HttpUtils.Result result) {
        assertFalse(result.toString(), result.status);
        assertEquals(msg, result.msg);
    }

    private String payPw(String mobile) {
        synchronized (backend) {
            return backend.seller(mobile).get("paypw").getAsString();
        }
    }

    @Test
    public void loginPasswordsAreSixToSixteenLettersOrDigitsAndTradePasswordsSixDigits() {
        for (String ok : new String[]{"abc123", "ABCDEF", "123456", "a234567890123456"}) {
            assertFalse(ok, StringUtils.loginPasswordFormat(ok));
        }
        for (String bad : new String[]{"abc12", "a2345678901234567", "abc 123", "abc_123", "密码abc123", ""}) {
            assertTrue(bad, StringUtils.loginPasswordFormat(bad));
        }
        assertFalse(StringUtils.tradePasswordFormat("012345"));
        for (String bad : new String[]{"12345", "1234567", "12345a", "123 45", ""}) {
            assertTrue(bad, StringUtils.tradePasswordFormat(bad));
        }
    }

    @Test
    public void changingTheTradePasswordNeedsTheOldOneSaltedWithTheSecondsSent() {
        login(MOBILE);
        String old = md5("123456");
        long sj = System.currentTimeMillis() / 1000;
        String salt = "PASSWORD_SALT_PLACEHOLDER";
        // the seconds are part of the hash; without the salt, or as plain MD5, it is refused
        assertRefused("原交易密码错误", call("apisellerbank/SetEdiPayPw",
                "oldpw", md5(old + sj + salt), "newpw", md5("222222"), "sj", String.valueOf(sj + 1)));
        assertRefused("原交易密码错误", call("apisellerbank/SetEdiPayPw",
                "oldpw", md5(old + sj), "newpw", md5("222222"), "sj", String.valueOf(sj)));
        assertRefused("原交易密码错误", call("apisellerbank/SetEdiPayPw",
                "oldpw", old, "newpw", md5("222222"), "sj", String.valueOf(sj)));
        assertEquals(old, payPw(MOBILE));

        assertTrue(call("apisellerbank/SetEdiPayPw",
                "oldpw", md5(old + sj + salt), "newpw", md5("222222"), "sj", String.valueOf(sj)).status);
        assertEquals(md5("222222"), payPw(MOBILE));

        // a seller with no trade password has nothing to change
        login(NO_PAY_PW);
        assertRefused("请先设置交易密码", call("apisellerbank/SetEdiPayPw",
                "oldpw", md5(md5("") + sj + salt), "newpw", md5("222222"), "sj", String.valueOf(sj)));
    }

    @Test
    public void aTradePasswordIsSetOnceAndAForgottenOneIsResetOnceAfterACheckedCode() {
        login(MOBILE);
        assertRefused("交易密码已设置", call("apisellerbank/SetEdiPayPw", "oldpw", md5("333333")));
        assertRefused("请先验证手机验证码", call("apisellerbank/SetEdiPayPw", "newpw", md5("333333")));
        assertEquals(md5("123456"), payPw(MOBILE));

        // the type-4 code goes to the session seller, whatever mobile is sent
        assertTrue(call("apisellerbank/getMobileCode", "type", "4", "mobile", "").status);
        assertEquals("4", backend.lastCodeType(MOBILE));
        assertTrue(call("apisellerbank/checkCode", "mobile_code", backend.lastCode(MOBILE)).status);
        assertTrue(call("apisellerbank/SetEdiPayPw", "newpw", md5("333333")).status);
        assertEquals(md5("333333"), payPw(MOBILE));
        assertRefused("请先验证手机验证码", call("apisellerbank/SetEdiPayPw", "newpw", md5("444444")));

        login(NO_PAY_PW);
        assertTrue(call("apisellerbank/SetEdiPayPw", "oldpw", md5("555555")).status);
        assertEquals(md5("555555"), payPw(NO_PAY_PW));
    }

    @Test
    public void smsCodesAreKeptPerMobileAndPurposeAndUsedOnce() {
        assertRefused("该手机号未注册", call("apisellerbank/getMobileCode", "type", "1", "mobile", "13900000098"));
        assertRefused("请先获取验证码", call("apisellerbank/getPassword",
                "mobile", MOBILE, "mobile_code", "123456", "password", md5("fresh99")));

        assertTrue(call("apisellerbank/getMobileCode", "type", "1", "mobile", MOBILE).status);
        String code = backend.lastCode(MOBILE);
        // a forgotten-login-password code is no trade-password code
        login(MOBILE);
        assertRefused("请先获取验证码", call("apisellerbank/checkCode", "mobile_code", code));
        assertTrue(call("apisellerbank/getPassword",
                "mobile", MOBILE, "mobile_code", code, "password", md5("fresh99")).status);
        assertRefused("请先获取验证码", call("apisellerbank/getPassword",
                "mobile", MOBILE, "mobile_code", code, "password", md5("fresh98")));
        assertTrue(call("apisellersimple/doLogin", "login_info", MOBILE, "password", md5("fresh99")).status);

        // a register code is for a new mobile only, and doRegister checks it too
        assertRefused("该手机号已注册", call("apisellersimple/sendSellerCode", "mobile", MOBILE));
        assertRefused("请先获取验证码", call("apisellersimple/doRegister",
                "mobile", "13900000098", "mobile_code", code, "password", md5("new123")));
    }

    @Test
    public void theSessionCookieIsRequiredAndNamesTheSeller() {
        for (String[] c : new String[][]{{"apisellerbank/PayPassWord"}, {"apisellerbank/checkCode", "mobile_code", "1"},
                {"apisellerbank/SetEdiPayPw", "oldpw", md5("123456")},
                {"apisellerbank/getMobileCode", "type", "4", "mobile", MOBILE},
                {"apisellerbank/changepassword", "oldpw", md5(PASSWORD), "newpw", md5("next123")}}) {
            String[] kv = new String[c.length - 1];
            System.arraycopy(c, 1, kv, 0, kv.length);
            assertRefused("请先登录", call(c[0], kv));
        }
        assertEquals(md5(PASSWORD), backend.seller(MOBILE).get("password").getAsString());

        // the password screen without a session: the msg, and nothing cached, so it asks again
        PasswordManagerActivity manager = Robolectric.setupActivity(PasswordManagerActivity.class);
        waitForToast("请先登录");
        assertFalse(SPUtils.contains(manager, "isHasTradePassword"));

        login(NO_PAY_PW);
        assertEquals("false", call("apisellerbank/PayPassWord").data);
        login(MOBILE);
        assertEquals("true", call("apisellerbank/PayPassWord").data);
    }
}
