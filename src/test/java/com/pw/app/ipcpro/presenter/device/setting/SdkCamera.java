package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;

/** Test setup: an account signed in to the simulated cloud with one camera bound to it. */
public final class SdkCamera {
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
        com.pw.sdk.pwsdkmodel.param.device.ParamDeviceFreshListReq own = new com.pw.sdk.pwsdkmodel.param.device.ParamDeviceFreshListReq();
        own.setCount(1);
        com.pw.sdk.pwsdkmodel.model.PwDeviceFreshList list = (com.pw.sdk.pwsdkmodel.model.PwDeviceFreshList)
                PwNativeApi.nGetMainDeviceList(own).getResponseObject0();
        return list.getDeviceList()[0];
    }

    /**
     * One camera bound, as the device list hands it to the play pages: a one-lens camera in the app's device data,
     * online and in the device repository when the list shows it; the SDK's events reach the app.
     */
    public static com.pw.sdk.pwsdkmodel.model.PwDevice forPlay(boolean listed) {
        PwNativeApi.nXmSysSetCallback(com.pw.sdk.android.PwSdk.getCbNative());
        com.pw.sdk.pwsdkmodel.model.PwDevice device = new com.pw.sdk.pwsdkmodel.model.PwDevice();
        device.setDeviceId(bindOne());
        device.setMac("A1B2C3D4E5F6");
        device.setLensNum(1);
        device.setOnline(listed);
        com.pw.sdk.android.device.DeviceManager.getDataSource().setPwDevice(device.getDeviceId(), device);
        if (listed) {
            com.pw.sdk.android.repo.DataRepoDevice.getInstance().setDeviceList(
                    java.util.Collections.<com.pw.sdk.pwsdkmodel.model.PwDeviceBase>singletonList(device));
        }
        return device;
    }

    /**
     * The operators offer paid abilities: the ability exploration switched on in the app's menu control (cloud config
     * table), and each ability {catalogue id, ability code, model pattern of the cameras that carry it, the market it is
     * given to this app in, null for none} entered in the gateway's ability tables; more entries of the menu control
     * as given. The app's process starts afresh: the catalogue it keeps in memory from an earlier run is gone.
     */
    public static void abilitiesOnOffer(String[][] abilities, String... moreMenuControl) throws Exception {
        app.ability.cache.AbilityCache.abilities = null;
        app.device.AbilityDistributeCache.distributedAbilities = null;
        app.device.SupportedAbilityUtil.cachedSupportedAbilities = null;
        int appCode = com.pw.sdk.android.init.AppClient.getInstance().getParamInitInfo().getAppCode();
        stubs.shadows.ShadowPwNativeApi.publishConfig("app_conf_1_custom_menu_control",
                "{\"capability_exploration\":{\"state\":\"enable\",\"support_app\":{\"" + appCode + "_cn\":0,\"" + appCode + "_en\":0}}"
                        + (moreMenuControl.length > 0 ? "," + String.join(",", moreMenuControl) : "") + "}");
        for (String[] ability : abilities) {
            standin.gateway.GatewayStandIn.enter("tability", "{\"id\":" + ability[0] + ",\"abilityCodeInt\":\"" + ability[1]
                    + "\",\"abilityCode\":\"vas" + ability[1] + "\",\"ipcModel\":\"" + ability[2] + "\"}");
            if (ability[3] != null) {
                standin.gateway.GatewayStandIn.enter("tabilitysetdistributechannel", "{\"abilityId\":" + ability[0]
                        + ",\"abilityCode\":\"" + ability[1] + "\",\"appCode\":\""
                        + com.calviza.lib_common_base.base.config.GlobalBuildConfig.getAppVersionCode() + "\",\"marketType\":\"" + ability[3] + "\"}");
            }
        }
    }

    /** The app's logout, and the end of the app's process: its memory cache goes with it. */
    public static void signOut() {
        // the pages' delayed work (closing their progress dialog) runs before the app goes
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        com.pw.app.ipcpro.biz.BizAccount.logout(org.robolectric.RuntimeEnvironment.getApplication());
        com.pw.sdk.android.storage.cache.CacheManager.clearAll();
    }

    /**
     * An account signed in through the login page's view model (so the app's session knows it) with one camera bound,
     * the device repository loaded from the simulated cloud as the device list does, and the camera chosen for the
     * settings pages. Runs with the app's own application.
     */
    public static int signInAndLoad() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // the app is opened through its launcher (else AppProject sends any page there)
        org.robolectric.Robolectric.buildActivity(com.pw.app.ipcpro.component.account.ActivityOpenSelect.class).setup();
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // the launcher's hand-over to the start screen, which these tests do not open
        }
        // the phone is on a working network
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the start-up's SDK init on the cloud's server (the stand-in's devices answer server code "sh"); like the
        // app's PwModuleSystem.init it first registers the SDK's event callback, which brings the cameras' online events
        PwNativeApi.nXmSysSetCallback(com.pw.sdk.android.PwSdk.getCbNative());
        com.pw.sdk.android.init.AppClient.getInstance().toInitSdkWithSyncState(
                new com.pw.sdk.pwsdkmodel.model.server.PwSdkUseServerIpInfo(0, "CN", "sh", stubs.shadows.ShadowPwNativeApi.cloudHost()));
        String user = "owner@device.test";
        com.pw.sdk.android.PwSdk.PwModuleUser.getVerifyCode("US", user, -1);
        com.pw.sdk.android.PwSdk.PwModuleUser.accountRegister("US", user, "Secret123",
                stubs.shadows.ShadowPwNativeApi.sentVerifyCode(user));
        com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster vm =
                new com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster(app);
        vm.initData(false);
        vm.accountInfo.setAccountType(2);
        vm.accountInfo.setAccount(user);
        vm.accountInfo.setPassword("Secret123");
        vm.accountLoginSync(app, vm.accountInfo, false, ok -> { });
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ParamBind bind = new ParamBind();
        bind.deviceMac = "A1B2C3D4E5F6";
        PwNativeApi.nBindDeviceAccount(bind);
        int deviceId = reload(bind.deviceMac).getDeviceId();
        com.pw.sdk.android.repo.device.DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        return deviceId;
    }

    /** The camera as the pages show it after a reload of the device list from the cloud (by id or MAC). */
    public static com.pw.sdk.pwsdkmodel.model.PwDeviceBase reload(Object idOrMac) {
        com.pw.sdk.android.repo.DataRepoDevice repo = com.pw.sdk.android.repo.DataRepoDevice.getInstance();
        // the login and the pages start reloads in the background; a reload asked meanwhile returns at once
        com.pw.sdk.pwsdkmodel.model.PwDeviceBase device = null;
        for (int i = 0; i < 50 && device == null; i++) {
            repo.getDevicesSync(true, "test");
            device = idOrMac instanceof Integer ? repo.getDevice((Integer) idOrMac) : repo.getDevice((String) idOrMac);
            if (device == null) {
                try { Thread.sleep(100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            }
        }
        return device;
    }

    /** Lets the presenters' background writes finish and their posts reach the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }
}
