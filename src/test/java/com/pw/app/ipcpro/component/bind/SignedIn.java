package com.pw.app.ipcpro.component.bind;

import static org.junit.Assert.assertTrue;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;

import stubs.shadows.ShadowPwNativeApi;
import threading.ThreadExecUtil;

/** Test setup: as after the login page, the SDK runs on the region's server and an account is signed in. */
final class SignedIn {
    static final String USER = "owner@example.com";

    static void owner() {
        as(USER);
    }

    static void as(String user) {
        AppClient client = AppClient.getInstance();
        assertTrue(client.toInitSdkWithSyncState(client.getSdkServerIp(client.getConfigServerCode("US"), 0)));
        PwNativeApi.nSendNotification(user, 0, 0, 1, 0);
        PwNativeApi.nCreateAccount(new ParamRegister(user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user)));
        ParamLogin login = new ParamLogin();
        login.setAccount(user);
        login.setPassword("Secret123");
        assertTrue(client.getAccountClient().accountLogin(login, true).isSuc());
    }

    /** Waits for the new camera's set-up (BizFlowBind.doAfterBind) and signs out, so neither reaches the next test. */
    static void out() throws InterruptedException {
        for (int i = 0; i < 100 && ThreadExecUtil.isPending(SETUP); i++) {
            Thread.sleep(100);
        }
        AppClient.getInstance().getAccountClient().logout();
    }

    private static final String SETUP = "doAfterBind--->deviceInit";
}
