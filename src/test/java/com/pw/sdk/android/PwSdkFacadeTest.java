/*
 * Drives the PwSdk facade and PwSdkManager against ShadowPwNativeApi, whose static readers show
 * what the facade asked of the native layer. setUp points the process-wide context, MMKV,
 * G1Storage and the manager at the Robolectric application before every test. The tests cover the
 * init callback and the table client it opens, the callback a failed login picks, the cached
 * device list after a bind and a rename, and how native event numbers reach registered
 * subscribers. Callbacks that may arrive from another thread go into BlockingQueues polled with
 * timeouts, while login callbacks are collected in a plain list read right after the call.
 */
package com.pw.sdk.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.storage.PwMapServerCode2DDBRegion;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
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
 * The SDK facade on the camera SDK's stand-in: the start that connects to the cloud,
 * a failed login's code, the device list cache and the native events' routing to the screens'
 * subscribers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PwSdkFacadeTest {

    /**
     * Each test starts from these singletons set to the Robolectric application; MMKV must be
     * initialised before anything reads its stores.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setAppContext(app);
        MMKV.initialize(app);
        G1Storage.getInstance().setContext(app);
        PwSdkManager.getInstance().init(app, null);
    }

    @Test
    public void startConnectsToTheCloudAndOpensTheTableClient() throws Exception {
        // Init reports through a callback that may fire on another thread, so results go into a
        // thread-safe queue.
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        PwSdk.PwModuleSystem.init(RuntimeEnvironment.getApplication(), "YOUR_SDK_APP_KEY", 165, "US", "en", "",
                0, "", 0, new PwSdkCb.PwNetSdkInitCb() {
                    public void onInitFail(String errorMsg) { heard.add("fail"); }
                    public void onInitSuccess() { heard.add("ok"); }
                });
        // poll returns null after ten seconds, which fails the assertion instead of hanging the
        // run.
        assertEquals("ok", heard.poll(10, TimeUnit.SECONDS));
        String serverCode = AppClient.getInstance().getInitSdkServerCode();
        // The table client opens for "production" in the region PwMapServerCode2DDBRegion maps
        // from the server code chosen at init.
        assertArrayEquals(new String[]{"production", PwMapServerCode2DDBRegion.getDDBRegionByServerCode(serverCode)},
                ShadowPwNativeApi.tableClient());
        // the test cloud ("sh", any case) opens the test store
        PwSdk.PwModuleSystem.globalInitDynamoDBClient("SH");
        assertArrayEquals(new String[]{"test", "cn-north-1"}, ShadowPwNativeApi.tableClient());
    }

    @Test
    public void failedLoginsReportTheirCause() {
        register("owner@example.com", "Secret123");
        // login() reads its list as soon as accountLogin returns, so these checks hold only
        // because the callback fires during the call; a wrong password and an unknown account
        // report different causes.
        assertEquals(List.of("password"), login("owner@example.com", "Wrong123"));
        assertEquals(List.of("unknown"), login("nobody@example.com", "Secret123"));
    }

    @Test
    public void deviceListComesFromTheCacheUntilTheCloudChanges() {
        register("owner@example.com", "Secret123");
        // The bind below runs on this logged-in session.
        assertEquals(List.of("ok"), login("owner@example.com", "Secret123"));
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F6";
        PwSdk.PwModuleBind.bindDeviceAccount(bind);
        PwSdkManager manager = PwSdkManager.getInstance();
        // The freshly bound camera is the only entry, so it is read at position 0; its category is
        // expected to be 1.
        PwDeviceBase camera = manager.getDeviceListWithCache().getDataList().get(0);
        assertEquals(1, camera.getCategory());

        // rename returns true on success, and the very next cached read must already carry the new
        // name, so a rename counts as a cloud change for the cache.
        assertTrue(PwSdk.PwModuleDevice.rename(camera.getDeviceId(), "Garden"));
        assertEquals("Garden", manager.getDeviceListWithCache().getDataList().get(0).getDeviceName());
    }

    @Test
    public void serverEventsReachTheMgrSubscribers() throws Exception {
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        PwSdk.PwModuleSubscriber.registerMgrSubscriber(new PwSdkCb.PwMgrSubscriber() {
            public void onMgrConnect() { heard.add("online"); }
            public void onMgrDisconnect() { heard.add("offline"); }
            public void onNeedReLogin(int loginType) { heard.add("relogin"); }
            public void onNeedLogout() { heard.add("logout"); }
        });
        // each event runs as its own task; the 4G server's events go to the 4G subscribers only
        String[] expected = {"offline", "online", "logout", null};
        // Paired by position with expected: 12 gives offline, 13 online, 5001 logout, and 1204
        // reaches no manager subscriber.
        int[] events = {12, 13, 5001, 1204};
        for (int i = 0; i < events.length; i++) {
            PwSdk.getCbNative().onEvent(events[i]);
            // The null case waits only one second, since that poll is expected to time out; the
            // others wait up to five.
            assertEquals(expected[i], heard.poll(expected[i] == null ? 1 : 5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void deviceOfflineEventReachesOnlyRegisteredSubscribers() throws Exception {
        // One queue per subscriber shows which of them heard each event.
        BlockingQueue<Integer> heardA = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> heardB = new LinkedBlockingQueue<>();
        PwSdkCb.PwDeviceConnectSubscriber a = offlineTo(heardA);
        PwSdk.PwModuleSubscriber.registerDeviceConnectSubscriber(a);
        PwSdk.PwModuleSubscriber.registerDeviceConnectSubscriber(offlineTo(heardB));
        // Device 42 is marked online first so the offline event has a stored state to change.
        PwMkvSdkHelper.setDeviceOnline(42, true);

        // Event 10 with a device id is delivered to each registered subscriber's offline method
        // with that id.
        PwSdk.getCbNative().onEvent(10, 42);
        assertEquals(Integer.valueOf(42), heardA.poll(5, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(42), heardB.poll(5, TimeUnit.SECONDS));
        assertFalse(PwMkvSdkHelper.isDeviceOnline(42));

        // Unregistering needs the same instance that was registered, which is why a is kept in a
        // variable and b's subscriber is not.
        PwSdk.PwModuleSubscriber.unregisterDeviceConnectSubscriber(a);
        PwSdk.getCbNative().onEvent(10, 43);
        assertEquals(Integer.valueOf(43), heardB.poll(5, TimeUnit.SECONDS));
        assertTrue(heardA.isEmpty());
    }

    /**
     * Builds a subscriber that ignores online and records each offline device id.
     */
    private static PwSdkCb.PwDeviceConnectSubscriber offlineTo(BlockingQueue<Integer> heard) {
        return new PwSdkCb.PwDeviceConnectSubscriber() {
            public void online(int deviceId) { }
            public void offline(int deviceId) { heard.add(deviceId); }
        };
    }

    /**
     * Requests a code, reads back the code the shadow recorded as sent to that user and registers
     * with it; 0 means success.
     */
    private static void register(String user, String psw) {
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        assertEquals(0, PwSdk.PwModuleUser.accountRegister("US", user, psw,
                ShadowPwNativeApi.sentVerifyCode(user)));
    }

    /**
     * Each login callback adds a short word, so a test can compare the whole list; more than one
     * entry would mean more than one callback fired.
     */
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
