/*
 * Checks that logging out turns auto-login off but keeps the stored last-login record, so the
 * login page can still show that account. The app context, MMKV, MmkvUtil, the SDK manager and
 * G1Storage are set up first, in the order shown. Then a last-login record and the auto-login flag
 * are stored. Finally logout runs and both values are read back.
 */
package com.pw.app.ipcpro.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.calviza.lib_common_base.base.model.account.ModAccountLastLogin;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.storage.G1Storage;
import com.tencent.mmkv.MMKV;
import com.un.componentax.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.storage.MmkvUtil;

/** Log out (Me, personal info): auto-login is turned off, the last account stays for the login page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutTest {

    @Test
    public void logoutTurnsAutoLoginOffAndKeepsTheLastAccount() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setAppContext(app);
        MMKV.initialize(app);
        MmkvUtil.init(app);
        PwSdkManager.getInstance().init(app, null);
        G1Storage.getInstance().setContext(app);
        // The record's own auto-login flag and the separate account flag are both set to true. The
        // false read after logout therefore comes from logout and not from a default.
        ModAccountLastLogin last = new ModAccountLastLogin();
        last.setAccount("owner@example.com");
        last.setAutoLogin(true);
        BizAccount.setAccountLastLoginData(last);
        BizAccount.setAccountAutoLogin(true);

        BizAccount.logout(app);
        assertFalse(BizAccount.isAccountAutoLogin());
        assertEquals("owner@example.com", BizAccount.getAccountLastLoginData().getAccount());
    }
}
