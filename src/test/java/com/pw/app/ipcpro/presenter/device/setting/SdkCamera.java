package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;

/** Test setup: an account signed in to the simulated cloud with one camera bound to it. */
public final class SdkCamera {
    static final int FIRST_DEVICE_ID = 5000;

    public static int bindOne() {
        String user = "owner@device.test";
        String code = PwNativeApi.nGetCustomVerifyCode(user, 0, 6);
        PwNativeApi.nCreateAccount(new ParamRegister(user, "Secret123", code));
        ParamLogin login = new ParamLogin();
        login.setAccount(user);
        login.setPassword("Secret123");
        PwNativeApi.nAccountLoginV2(login);
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F6";
        PwNativeApi.nBindDeviceAccount(bind);
        return FIRST_DEVICE_ID;
    }

    /** Lets the presenters' background writes finish and their posts reach the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }
}
