package com.pw.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.tencent.mmkv.MMKV;
import com.un.componentax.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.shadows.ShadowPwNativeApi;

/**
 * The SDK facade on the camera SDK's stand-in: a failed login's code and the native events'
 * routing to the screens' subscribers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwSdkFacadeTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setAppContext(app);
        MMKV.initialize(app);
        PwSdkManager.getInstance().init(app, null);
    }

    @Test
    public void wrongPasswordReportsAccountVerifyError() {
        register("owner@example.com", "Secret123");
        assertEquals(List.of("password"), login("owner@example.com", "Wrong123"));
    }

    @Test
    public void deviceOfflineEventReachesOnlyRegisteredSubscribers() throws Exception {
        BlockingQueue<Integer> heardA = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> heardB = new LinkedBlockingQueue<>();
        PwSdkCb.PwDeviceConnectSubscriber a = offlineTo(heardA);
        PwSdk.PwModuleSubscriber.registerDeviceConnectSubscriber(a);
        PwSdk.PwModuleSubscriber.registerDeviceConnectSubscriber(offlineTo(heardB));
        PwMkvSdkHelper.setDeviceOnline(42, true);

        PwSdk.getCbNative().onEvent(10, 42);
        assertEquals(Integer.valueOf(42), heardA.poll(5, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(42), heardB.poll(5, TimeUnit.SECONDS));
        assertFalse(PwMkvSdkHelper.isDeviceOnline(42));

        PwSdk.PwModuleSubscriber.unregisterDeviceConnectSubscriber(a);
        PwSdk.getCbNative().onEvent(10, 43);
        assertEquals(Integer.valueOf(43), heardB.poll(5, TimeUnit.SECONDS));
        assertTrue(heardA.isEmpty());
    }

    private static PwSdkCb.PwDeviceConnectSubscriber offlineTo(BlockingQueue<Integer> heard) {
        return new PwSdkCb.PwDeviceConnectSubscriber() {
            public void online(int deviceId) { }
            public void offline(int deviceId) { heard.add(deviceId); }
        };
    }

    private static void register(String user, String psw) {
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        assertEquals(0, PwSdk.PwModuleUser.accountRegister("US", user, psw,
                ShadowPwNativeApi.sentVerifyCode(user)));
    }

    private static List<String> login(String user, String psw) {
        ParamLogin param = new ParamLogin();
        param.setAccountType(2);
        param.setAccount(user);
        param.setPassword(psw);
        List<String> heard = new ArrayList<>();
        PwSdk.PwModuleUser.accountLogin(param, false, new PwSdkCb.PwLoginCb() {
            public void onLoginFail() { heard.add("fail"); }
            public void onVerifyCodeError() { heard.add("code"); }
            public void onAccountVerifyError() { heard.add("password"); }
            public void onAccountNotExist() { heard.add("unknown"); }
            public void onUserNameTagWrong() { heard.add("tag"); }
            public void onUnSupportThirdLogin() { heard.add("third"); }
            public void onLoginSuc() { heard.add("ok"); }
            public void on2faLoginNeedAuth() { heard.add("2fa"); }
        });
        return heard;
    }
}
