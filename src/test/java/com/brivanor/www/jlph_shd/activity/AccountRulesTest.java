package com.brivanor.www.jlph_shd.activity;

import static org.junit.Assert.assertFalse;

import com.brivanor.www.jlph_shd.AppTestBase;
import com.brivanor.www.jlph_shd.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The rule the account jobs rest on: the password screens need the session cookie.
 */
public class AccountRulesTest extends AppTestBase {

    @Test
    public void thePasswordScreenWithoutASessionAsksToLogInAndCachesNothing() {
        // the password screen without a session: the msg, and nothing cached, so it asks again
        PasswordManagerActivity manager = Robolectric.setupActivity(PasswordManagerActivity.class);
        waitForToast("请先登录");
        assertFalse(SPUtils.contains(manager, "isHasTradePassword"));
    }
}
