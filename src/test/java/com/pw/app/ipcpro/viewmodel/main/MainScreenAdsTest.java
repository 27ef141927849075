package com.pw.app.ipcpro.viewmodel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pw.app.ipcpro.component.main.MainScreenTest;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.presenter.device.setting.SdkCamera;
import com.pw.app.ipcpro.viewmodel.main.devicelist.VmDeviceList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import account.http.CloudSubscriptionQueryRequest;
import ad.consume.ConsumeInfo;
import app.ads.AdSdkManager;
import app.oaid.OaidManager;
import standin.gateway.GatewayStandIn;
import stubs.shadows.ShadowPwNativeApi;

/**
 * The main screen's view model gets the OAID for the ad SDKs and keeps the H5 ads the user closed; the
 * icon ad follows the operators' switch, and an account with a cloud plan is ad-free.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenAdsTest {

    @Test
    public void withoutACertOrAnOaidProviderTheAppRecordsAnEmptyOaid() {
        OaidManager oaid = OaidManager.getInstance();
        oaid.errorCode = 0;
        new VmMain(RuntimeEnvironment.getApplication()); // asks the gateway for the cert, then the MSA SDK
        settle(() -> oaid.errorCode != 0);
        assertEquals(10016, oaid.errorCode); // the gateway holds no cert for the app: the SDK refuses
        assertEquals("", oaid.getOaidOrDefault("none"));
    }

    @Test
    public void aCertFetchedWithinADayIsUsedWithoutAskingAgain() {
        Application app = RuntimeEnvironment.getApplication();
        String cached = "-----BEGIN CERTIFICATE-----cached-----END CERTIFICATE-----";
        AppMkvHelper.setOaidCertValue(cached);
        AppMkvHelper.setOaidCertUpdateTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(23));
        assertEquals(cached, AdSdkManager.getOaidCert(app, "http://gateway.invalid/"));

        AppMkvHelper.setOaidCertUpdateTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        // a day old: the gateway is asked; it has no newer cert, so the cached one stays
        assertEquals(cached, AdSdkManager.getOaidCert(app, System.getProperty("pw.gateway.url")));
    }

    @Test
    public void anH5AdTheUserClosedIsKeptOnceAndOnlyWithItsContentId() throws Exception {
        VmMain vm = new VmMain(RuntimeEnvironment.getApplication());
        int userId = AppClient.getInstance().getUserId();
        vm.consumeH5Ad("ad-1", "", 1000L);
        vm.consumeH5Ad("ad-2", "c-2", 1000L);
        settle(() -> AppMkvHelper.getConsumedAdInfo(userId) != null);
        vm.consumeH5Ad("ad-2", "c-2", 2000L);
        Thread.sleep(300);

        List<ConsumeInfo> kept = AppMkvHelper.getConsumedAdInfo(userId);
        assertEquals(1, kept.size());
        assertEquals("ad-2", kept.get(0).getAdId());
        assertEquals(Long.valueOf(1000L), kept.get(0).getConsumeTime());
    }

    /** The icon ad follows the operators' switch (their config table), as VmMain keeps it. */
    @Test
    public void theIconAdFollowsTheOperatorsSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPwNativeApi.publishConfig("app_conf_2_sdk_ad_control_icon", "{\"icon_ad_enabled\":true}");
        new VmMain(app).updateThirdPartyAdConfig("test");
        settle(() -> AdSdkManager.isIconAdEnabled(app));
        assertTrue(AdSdkManager.isIconAdEnabled(app));

        ShadowPwNativeApi.publishConfig("app_conf_2_sdk_ad_control_icon", "{\"icon_ad_enabled\":false}");
        new VmMain(app).updateThirdPartyAdConfig("test");
        settle(() -> !AdSdkManager.isIconAdEnabled(app));
        assertFalse(AdSdkManager.isIconAdEnabled(app));
    }

    /**
     * An account with a cloud plan is ad-free: the main screen's subscription check keeps the plan's state and the
     * device list writes the flag that stops the device list's ads. The login keeps the operators' gateway table, which
     * gives the cloud pages (H5 ads, subscription query) their address.
     */
    @Test
    public void anAccountWithACloudPlanIsAdFree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = "plan@example.com";
        PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        PwSdk.PwModuleUser.accountRegister("US", user, "Secret123", ShadowPwNativeApi.sentVerifyCode(user));
        MainScreenTest.logIn(user, "Secret123");
        settle(() -> CloudSubscriptionQueryRequest.getCloudWebUrl(app) != null);
        assertEquals(System.getProperty("pw.gateway.url"), CloudSubscriptionQueryRequest.getCloudWebUrl(app));
        GatewayStandIn.enter("cloudsubs", "{\"name\":\"" + AppClient.getInstance().getUserServerName() + "\",\"subs_state\":1}");

        new VmMain(app).checkCloudSubsStateAsync();
        settle(() -> PwMkvHelper.getUserCloudSubsState() == 1);
        new VmDeviceList(app).handleBuildPageListData();
        assertTrue(BizSpConfig.getAdFree(app));
        SdkCamera.signOut();
    }

    private static void settle(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
