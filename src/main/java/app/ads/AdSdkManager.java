/*
 * Sets up a group of mediated ad networks so each refuses most device identifiers and is given
 * only the cached OAID, then starts the mediation SDK and reports the result to a listener. initAd
 * is the entry point. It checks isAdEnabled and the user opt-out, calls configureAdSdks before
 * ATSDK.init, and sets a channel custom map and the OAID. The init callback then sets the static
 * flags that isInitSucceeded and IconAdDelegate read. getOaidCert fetches and caches an OAID
 * certificate for up to a day, and falls back to the cached or bundled value when the server call
 * fails.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import app.log2.Logger3;
import app.log.LogUtil;
import app.market.ChannelUtil;
import net.renladex.RetrofitManager;
import app.oaid.OaidManager;

import cj.mobile.banner.CJMobileAd;
import cj.mobile.listener.CJInitListener;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.anythink.core.api.ATUserDeviceInfo;
import com.anythink.network.beizi.BzATInitManager;
import com.anythink.network.meishu.MsATInitManager;
import com.anythink.network.octopus.ZyATInitManager;
import com.anythink.network.qumeng.QMATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.network.ubix.UbATInitManager;
import com.anythink.network.youtui.YtATInitManager;
import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.ad.listener.DeviceParamsController;
import com.beizi.fusion.BeiZiCustomController;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.kc.openset.config.OSETSDK;
import com.kc.openset.config.controller.OSETCustomController;
import com.meishu.sdk.core.MSAdConfig;
import com.octopus.ad.OctopusAdSdkController;
import com.octopus.ad.model.OctLocation;
import com.octopus.ad.model.ShakeValue;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.feature.ad.ItfAdInitListener;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.entity.AppLastLoginInfo;
import com.pw.sdk.android.util.MkvUtil;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qumeng.advlib.core.IQLocation;
import com.qumeng.advlib.core.QMCustomControl;
import com.evvolin.ssp.open.UBiXAdPrivacyManager;
import com.evvolin.ssp.open.UBiXInitManger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 广告管理器
 */
public class AdSdkManager {
    /**
     * Set true once ATSDK.init returns in initAd, whatever the callback later reports, and set
     * back to false by setInitSucceeded(false) in onFail; volatile so writes made inside callbacks
     * are seen by other threads.
     */
    public static volatile boolean sdkInitialized = false;
    /**
     * The flag isInitSucceeded returns, so it gates both initAd and IconAdDelegate.loadAd; only
     * setInitStarted writes it, with true in the init success callback and false on failure.
     */
    public static volatile boolean sdkInitSucceeded = false;

    /**
     * Registers each network's privacy controller or init options; initAd calls this with msaReady
     * false before ATSDK.init. msaReady is only passed to setupBaiheSdk, where it switches debug
     * output, and to setupDebugLogging.
     */
    public static void configureAdSdks(
            @NonNull Application application,
            boolean msaReady) {
        // 优量汇
        setupGdtSettings();

        setupBaiheSdk(msaReady);
        setupOsetSdk();
        setupDebugLogging(msaReady);
        setupReservedSdkC();
        setupToutiaoSdk();
        setupReservedSdkB();
        setupQumengSdk();
        setupLingyeSdk(application);
        setupMeishuSdk();
        setupYoutuiSdk();
        setupBeiziSdk();
        setupOctopusSdk();
        setupReservedSdkA();
        setupUbixSdk(application);
        // 禁止上报以下设备信息
        ATSDK.deniedUploadDeviceInfo("android_id", "mcc", "mnc",
                "gaid", "mac", "imei",
                "wifi_name", "imsi");
    }


    /**
     * Sets the conversion-optimization entry under the key shown to false and turns off
     * app-install-status collection; these are global GDT settings, so calling this again rewrites
     * the same values.
     */
    public static void setupGdtSettings() {
        Map<String, Boolean> convOptimizeInfo = new HashMap<>();
        convOptimizeInfo.put("hieib", false);
        GlobalSetting.setConvOptimizeInfo(convOptimizeInfo);
        // 关闭应用安装状态收集
        GlobalSetting.setEnableCollectAppInstallStatus(false);
    }



    public static void setupYoutuiSdk() {
        LogUtil.info("[BizThirdPartyAdUtil]setupGameleySdk, version=" + SAAllianceAdSdk.getYouTuiADNSDKVersion());

        // Builds YouTui init options with every device-data permission off; the OAID is still
        // passed as a custom value, or an empty string when OaidManager has none.
        SAAllianceAdInitParams options = new SAAllianceAdInitParams.Builder()
                .setCanUseInstallAppList(false)
                .setCanUseMotionSensor(false)
                .setCanUseIMei(false)
                .setCanUseOaid(false)
                .setCanUseMac(false)
                .setCanUseCarrier(false)
                .setCanUseLocation(false)
                .setCustomOaid(OaidManager.getInstance().getOaidOrDefault(""))
                .setEnableWeChatMiniProgram(false)
                .build();
        // Only stores the options on the YouTui adapter's init manager; nothing is initialized
        // here.
        YtATInitManager.getInstance().setCustomInitParams(options);
    }


    public static void setupBeiziSdk() {
        LogUtil.info("[BizThirdPartyAdUtil]setupBeiziSdk, networkVersion=" + BzATInitManager.getInstance().getNetworkVersion() + ", adapterVersion=" + BzATInitManager.getInstance().getAdapterVersion());

        // Beizi controller: sensor use follows the base class default, while phone state, Wi-Fi
        // state, OAID, app list, location, GAID and Android ID are all refused.
        BzATInitManager.getInstance().setBeiZiCustomController(new BeiZiCustomController() {

            @Override
            public boolean forbidSensor() {
                return super.forbidSensor();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public boolean isCanUseOaid() {
                return false;
            }

            @Override
            public boolean isCanUseAppList() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUseGaid() {
                return false;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }
        });
    }


    public static void setupQumengSdk() {
        // Qumeng controller refuses Android ID, phone state, app list, OAID and boot ID, and
        // returns null for the app list, IMEI, IMSI, MAC, Android ID, custom config and location;
        // getOaid still supplies the cached OAID.
        QMATInitManager.getInstance().setQMCustomControl(new QMCustomControl() {
            @Override
            @Deprecated
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            @Deprecated
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public List<PackageInfo> getAppList() {
                return null;
            }

            @Override
            @Deprecated
            public String getDevImei() {
                return null;
            }

            @Override
            @Deprecated
            public String getDevImsi() {
                return null;
            }

            @Override
            public String getOaid() {
                return OaidManager.getInstance().getOaidOrDefault("");
            }

            @Override
            @Deprecated
            public String getMacAddress() {
                return null;
            }

            @Override
            public boolean isCanUseAppList() {
                return false;
            }

            @Override
            @Deprecated
            public String getAndroidId() {
                return null;
            }

            @Override
            public Map<String, Object> getCustomConfig() {
                return null;
            }

            @Override
            public boolean isCanUseOaid() {
                return false;
            }

            @Override
            public IQLocation getQLocation() {
                return null;
            }

            @Override
            public boolean isCanUseBootId() {
                return false;
            }
        });
    }


    public static void setupOctopusSdk() {
        LogUtil.info("[BizThirdPartyAdUtil]setupOctopusSdk, networkVersion=" + ZyATInitManager.getInstance().getNetworkVersion() + ", adapterVersion=" + ZyATInitManager.getInstance().getAdapterVersion());

        // Octopus controller refuses phone state, OAID, location and app list and returns an empty
        // string or null for authorities, IMEI, location and shake value; shake interaction stays
        // allowed because isCanShake returns true.
        ZyATInitManager.getInstance().setOctopusAdSdkController(new OctopusAdSdkController() {
            @Override
            public String getAuthorities() {
                return "";
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public boolean isCanUseOaid() {
                return false;
            }

            @Override
            public String getOaid() {
                return OaidManager.getInstance().getOaidOrDefault("");
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public OctLocation getLocation() {
                return null;
            }

            @Override
            public boolean isCanShake() {
                return true;
            }

            @Override
            public ShakeValue getShakeValue() {
                return null;
            }

            @Override
            public boolean isCanUseAppList() {
                return false;
            }
        });
    }


    public static void setupMeishuSdk() {
        LogUtil.info("[BizThirdPartyAdUtil]setupMeishuSdk.");
        // Meishu controller: every permission check returns false and Android ID and MAC are null,
        // but getDevImei defers to the base class; the OAID comes from OaidManager with an
        // empty-string default.
        MSAdConfig.CustomController customController = new MSAdConfig.CustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getAndroidId() {
                return null;
            }

            @Override
            public String getDevImei() {
                return super.getDevImei();
            }

            @Override
            public String getMacAddress() {
                return null;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseImsi() {
                return false;
            }

            @Override
            public boolean isCsjUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public String getOaid() {
                return OaidManager.getInstance().getOaidOrDefault("");
            }

            @Override
            public boolean canReadInstalledPackages() {
                return false;
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return false;
            }

            @Override
            public boolean canUseMacAddress() {
                return false;
            }

            @Override
            public boolean canUseNetworkState() {
                return false;
            }

            @Override
            public boolean canUseStoragePermission() {
                return false;
            }
        };
        MsATInitManager.getInstance().setCustomController(customController);
    }

    public static void setupLingyeSdk(Application application) {
        LogUtil.info("[BizThirdPartyAdUtil]setupLingyeSdk, version=" + CJMobileAd.getSdkVersion());

        // Marks privacy compliance as granted for this SDK, then turns off app-list and OAID
        // collection and hands it the cached OAID instead, or an empty string if none.
        CJMobileAd.privacyCompliance(application, true);
        CJMobileAd.isCanUseAppList(false);//是否允许SDK收集安装列表数据，不允许后SDK不收集安装列表
        CJMobileAd.isCanGetOaid(false);//是否允许SDK收集OAID数据，不允许后SDK不收集OAID数据
        CJMobileAd.setOaid(application, OaidManager.getInstance().getOaidOrDefault(""));
    }


    public static void setupToutiaoSdk() {
        // Toutiao controller refuses location, phone state, external writes, app list (alist),
        // messages, Android ID, Wi-Fi state and audio recording, and returns null for every device
        // value and privacy config except getDevOaid, which supplies the cached OAID.
        TTCustomController ttCustomController = new TTCustomController() {

            @Nullable
            @Override
            public String getAndroidId() {
                return null;
            }

            @Nullable
            @Override
            public LocationProvider getTTLocation() {
                return null;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return false;
            }

            @Nullable
            @Override
            public String getDevOaid() {
                return OaidManager.getInstance().getOaidOrDefault("");
            }

            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUseMessage() {
                return false;
            }

            @Nullable
            @Override
            public String getDevImei() {
                return null;
            }

            @Nullable
            @Override
            public String getMacAddress() {
                return null;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return false;
            }

            @Override
            public Map<String, Object> userPrivacyConfig() {
                return null;
            }

            @Nullable
            @Override
            public IMediationPrivacyConfig getMediationPrivacyConfig() {
                return null;
            }
        };
        TTATInitManager.getInstance().setTtCustomController(ttCustomController);
    }


    /**
     * Shortens a string for logs to its first and last three characters around an ellipsis, e.g.
     * "123456789" becomes "123...789"; strings of six characters or fewer come back unchanged, and
     * a null argument throws NullPointerException.
     */
    public static String abbreviate(String content) {
        if (content.length() <= 6) {
            return content;
        }
        return content.substring(0, 3) + "..." + content.substring(content.length() - 3);
    }

    /**
     * The parameter only switches Baihe debug output; the registered controller reports false for
     * phone and Wi-Fi state whatever its value.
     */
    public static void setupBaiheSdk(boolean canUsePhoneState) {
        LogUtil.info("[BizThirdPartyAdUtil]setupBaiheSdk, sdkVersion=" + BHAdSdk.getSdkVersion());

        BHAdSdk.getInstance().setBHDebug(canUsePhoneState);
        BHAdSdk.getInstance().setDeviceParamsController(new DeviceParamsController() {
            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }
        });
    }

    public static void setupOsetSdk() {
        LogUtil.info("[BizThirdPartyAdUtil]setupAdSetSdk, OSETSDK versionName=" + OSETSDK.getInstance().getVersionName() + ", versionCode=" + OSETSDK.getInstance().getVersionCode());

        // OSET controller: sensor use and personalized ads follow the base class defaults, every
        // other permission check is false, location and installed packages are null, Android ID
        // and IMEI are empty strings, and the OAID comes from OaidManager.
        OSETSDK.getInstance().setCustomController(new OSETCustomController() {
            @Override
            public Location getLocation() {
                return null;
            }

            @Override
            public boolean canReadLocation() {
                return false;
            }

            @Override
            public boolean canUseSensor() {
                return super.canUseSensor();
            }

            @Override
            public List<String> getInstalledPackages() {
                return null;
            }

            @Override
            public boolean canReadInstalledPackages() {
                return false;
            }

            @Override
            public boolean canUsePhoneState() {
                return false;
            }

            @Override
            public String getAndroidId() {
                return "";
            }

            @Override
            public boolean canUseNetworkState() {
                return false;
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public boolean canUseAndroidId() {
                return false;
            }

            @Override
            public boolean canUseStoragePermission() {
                return false;
            }

            @Override
            public boolean canUseOaid() {
                return false;
            }

            @Override
            public String getOaid() {
                return OaidManager.getInstance().getOaidOrDefault("");
            }

            @Override
            public boolean canUseGaid() {
                return false;
            }

            @Override
            public boolean canUsePersonalizedAd() {
                return super.canUsePersonalizedAd();
            }
        });
    }

    public static void setupReservedSdkA() {

    }

    public static void setupReservedSdkB() {

    }

    public static void setupReservedSdkC() {

    }

    public static void setupUbixSdk(@NonNull Context context) {
        // Throws NullPointerException with this message before the context is used to reach the
        // UBiX init manager for the version log.
        Objects.requireNonNull(context, "Context cannot be null");
        LogUtil.info("[BizThirdPartyAdUtil]setupUBiXSdk() called, version=" + UBiXInitManger.getInstance(context).getSdkVersion());

        // Turns off app list, location, Wi-Fi, external writes, MAC, Android ID, OAID collection,
        // phone state and programmatic recommendation, while passing the cached OAID directly.
        UBiXAdPrivacyManager uBiXAdPrivacyManager = new UBiXAdPrivacyManager.Builder()
                .setCanGetAppList(false)
                .setCanUseLocation(false)
                .setCanUseWifiState(false)
                .setCanUseWriteExternal(false)
                .setCanUseMacAddress(false)
                .setCanUseAndroidId(false)
                .setCanUseOaid(false)
                .setCanUsePhoneState(false)
                .setDevOaid(OaidManager.getInstance().getOaidOrDefault(""))
                .setProgrammaticRecommendState(false)
                .build();
        UbATInitManager.getInstance().setUBiXAdPrivacyManager(uBiXAdPrivacyManager);

    }

    /**
     * Runs in this order: initialize OaidManager with the application context and the
     * release-build flag, give it the certificate base URL, then refresh the OAID.
     */
    public static void initAdModule(Context context, String baseUrl) {
        OaidManager.getInstance().init(context.getApplicationContext(), GlobalBuildConfig.isReleaseBuild());
        OaidManager.getInstance().setCertInfo(baseUrl);
        // 主动触发刷新OAID
        OaidManager.getInstance().refreshOaid();
    }

    /**
     * Returns the OAID certificate PEM text. The result is null when the package has no
     * certificate name and the cached value when that is under a day old; otherwise it is a fresh
     * server value, falling back to the cache or the bundled asset. Retrofit's execute is
     * synchronous, so this blocks the caller and on Android must run off the main thread.
     */
    public static String getOaidCert(Context context, String baseUrl) {
        String packageName = context.getPackageName();
        String certAssetFileName = "third_msa_oaid/" + packageName + ".cert.pem";
        String certName = "";
        // Only one hard-coded package name maps to a certificate name; every other package leaves
        // certName empty and gets null below.
        if ("com.ipc360home".equals(packageName)) {
            certName = "oaid_com_ipc360home_cert";
        }
        if (TextUtils.isEmpty(certName)) {
            LogUtil.info("[BizThirdPartyAdUtil]getOaidCertInfo return null, packageName=" + packageName);
            return null;
        }

        String lastValue = AppMkvHelper.getOaidCertValue();
        long cachedCertTime = AppMkvHelper.getOaidCertUpdateTime();
        long currentTime = System.currentTimeMillis();
        long diff = Math.abs(currentTime - cachedCertTime);
        // Refresh when nothing is cached, no timestamp was stored, or the absolute age is at least
        // 86,400,000 ms. Example: a value cached 20 h ago gives diff 72,000,000, under the limit,
        // so it is returned; Math.abs also forces a refresh if the clock moved back more than a
        // day.
        boolean needRefresh = TextUtils.isEmpty(lastValue)
                || cachedCertTime == 0L
                || diff >= TimeUnit.DAYS.toMillis(1);

        if (!needRefresh) {
            LogUtil.info("[BizThirdPartyAdUtil]getOaidCertInfo return cached value, packageName=" + packageName
                    + ", cachedCertTime=" + cachedCertTime
                    + ", currentTime=" + currentTime
                    + ", diff=" + diff);
            return lastValue;
        }

        // The asset is read on every refresh path but only becomes the fallback when nothing was
        // cached; a stored value, even if stale, takes priority.
        String assetValue = OaidManager.loadPemFromAssetFile(context, certAssetFileName);
        if (TextUtils.isEmpty(lastValue)) {
            lastValue = assetValue;
        }

        // Builds the API against the caller's baseUrl and requests the certificate by the name
        // chosen above.
        ZhiHuiShuServiceApi api = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, baseUrl);
        Call<PwNetDataBase<String>> call = api.queryOaidCert(certName);
        Response<PwNetDataBase<String>> response = null;
        try {
            // An IOException is logged and leaves response null, which leads to returning the
            // fallback below instead of throwing.
            response = call.execute();
        } catch (IOException e) {
            LogUtil.errorWithTrace("[BizThirdPartyAdUtil]getOaidCertInfo execute call error. request=[" + call.request() + "].", e);
        }
        // Each failure below (no response, no body, unsuccessful body, empty data) returns
        // lastValue without updating the timestamp, so the next call tries the server again.
        if (response == null) {
            LogUtil.info("[BizThirdPartyAdUtil]getOaidCertInfo return lastValue, response is null.");
            return lastValue;
        }
        PwNetDataBase<String> body = response.body();
        if (body == null) {
            LogUtil.info("[BizThirdPartyAdUtil]getOaidCertInfo return lastValue, response body is null.");
            return lastValue;
        }
        if (!body.isSuccess()) {
            LogUtil.info("[BizThirdPartyAdUtil]getOaidCertInfo return lastValue, response not success"
                    + ", code=" + body.code
                    + ", msg=" + body.msg);
            return lastValue;
        }

        String certValue = body.data;
        if (TextUtils.isEmpty(certValue)) {
            LogUtil.info("[BizThirdPartyAdUtil]getOaidCertInfo return lastValue, certValue is empty.");
            return lastValue;
        }

        // Only a non-empty successful value is stored, and the new timestamp restarts the one-day
        // window.
        AppMkvHelper.setOaidCertValue(certValue);
        AppMkvHelper.setOaidCertUpdateTime(System.currentTimeMillis());

        // The remaining steps only build a log line; certValue itself is returned whole.
        String certBeginFlag = "-----BEGIN CERTIFICATE-----";
        String certEndFlag = "-----END CERTIFICATE-----";
        // Finds the PEM body between the markers. Example: for "-----BEGIN
        // CERTIFICATE-----ABCDEFGH-----END CERTIFICATE-----", beginIndex is 0, the body starts at
        // 27 (the marker's length), endIndex is 35, and the logged body is "ABC...FGH".
        int beginIndex = certValue.indexOf(certBeginFlag);
        int certBeginContentIndex = beginIndex + certBeginFlag.length();
        int endIndex = -1;
        if (beginIndex >= 0) {
            endIndex = certValue.indexOf(certEndFlag, certBeginContentIndex);
        }
        // Without a begin marker, or without an end marker after it, the whole value is
        // abbreviated instead; the end search only runs once the begin marker has been found.
        boolean certDataOk = beginIndex >= 0 && endIndex >= certBeginContentIndex;

        String beginIndexStr = certBeginFlag;
        String endIndexStr = certEndFlag;
        String dataShort = certDataOk
                ? abbreviate(certValue.substring(certBeginContentIndex, endIndex).trim())
                : abbreviate(certValue);
        LogUtil.info("[BizThirdPartyAdUtil]getOaidCertInfo return new certValue from server. packageName=" + packageName
                + ", certValue=" + (certDataOk ? (beginIndexStr + dataShort + endIndexStr) : dataShort)
                + ", totail len=" + certValue.length());
        return certValue;
    }

    /**
     * 初始化广告模块
     *
     * @param application 应用 Application
     * @param listener    初始化监听器
     */
    public static void initAd(@NonNull final Application application,
                              @NonNull final ItfAdInitListener listener) {
        // Null arguments throw NullPointerException before any check. Afterwards the listener gets
        // one result: directly on the early paths, or later from the ATSDK init callback.
        Objects.requireNonNull(application);
        Objects.requireNonNull(listener);

        // Code 10001 when a third-party ad crash was recorded or neither channel check passes;
        // this runs even when the SDK is already initialized.
        if (!isAdEnabled(application)) {
            listener.onFail("10001",
                    "Ad not enabled.");
            return;
        }
        // 未完成初始化
        if (!isInitSucceeded()) {
            // 如果用户禁用了第三方广告 SDK，则不进行初始化
            // 返回一个错误
            if (BizSpConfig.isThirdPartyAdDisabledByUser(application)) {
                // Code 1003 when the user turned third-party ads off; no network is configured in
                // that case.
                listener.onFail("1003",
                        "Ad disabled by user.");
                return;
            }

            // 配置要初始化的渠道
            configureAdSdks(application, false);

            // Passes the seller code cached for the last logged-in user's ID to ATSDK as the
            // custom value channel, converted to text with String.valueOf.
            HashMap<String, Object> customMap = new HashMap<>();
            AppStorage appStorage = new AppStorage(application);
            AppLastLoginInfo loginInfo = appStorage.getLastLoginInfo();
            int userId = loginInfo.getUserId();
            String userName = loginInfo.getUserName();
            String channel = String.valueOf(PwMkvHelper.getUserSellerCodeFromCache(userId));
            customMap.put("channel", channel);
            ATSDK.initCustomMap(customMap);

            Logger3.log("[BizThirdPartyAdUtil]initAd()"
                    + " version=[" + ATSDK.getSDKVersionName() + "],"
                    + " userName=[" + userName + "],"
                    + " userId=[" + userId + "],"
                    + " customMap=[" + customMap + "]."
            );

            // Initializes OaidManager with false as its flag and refreshes only when no OAID is
            // cached; oaidTemp keeps the value read before that refresh, and CJMobileAd receives
            // it later.
            OaidManager.getInstance().init(application, false);
            String oaidTemp = OaidManager.getInstance().getOaidOrDefault("");
            if (TextUtils.isEmpty(oaidTemp)) {
                OaidManager.getInstance().refreshOaid();
            }
            // Gives the mediation SDK the OAID read after the possible refresh, or an empty string
            // while still unavailable.
            ATUserDeviceInfo userDeviceInfo = new ATUserDeviceInfo();
            userDeviceInfo.setDevOaid(OaidManager.getInstance().getOaidOrDefault(""));
            ATSDK.setATUserDeviceInfo(userDeviceInfo);

            final String PUB_ID = "YOUR_TOPON_APP_ID";
            final String MEDIA_ID = "YOUR_TOPON_APP_KEY";
            // Only onSuccess makes isInitSucceeded true; onFail clears both flags so the next
            // initAd call runs the whole setup again.
            ATSDK.init(application, PUB_ID, MEDIA_ID, null, new ATSDKInitListener() {
                @Override
                public void onSuccess() {
                    Logger3.log("[BizThirdPartyAdUtil]ATSDK init onSuccess");
                    // Sets sdkInitSucceeded before starting the SDK, so icon loads and later
                    // initAd calls see success.
                    setInitStarted(true);
                    ATSDK.start();
                    GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(
                            new GDTAppDialogClickListener() {
                                @Override
                                public void onButtonClick(int flag) {
                                }
                            });

                    // The icon-ad network is initialized only after ATSDK succeeds and only when
                    // the icon-ad setting is on; its own result is just logged and does not hold
                    // back listener.onSuccess.
                    if (isIconAdEnabled(application)) {
                        CJMobileAd.setOaid(application, oaidTemp);
                        CJMobileAd.init(application, "YOUR_CJ_APP_ID", new CJInitListener() {
                            @Override
                            public void initSuccess() {
                                LogUtil.info("[BizThirdPartyAdUtil][Lingye]CJMobileAd initSuccess.");
                            }

                            @Override
                            public void initFailed(String errorMsg) {
                                LogUtil.info("[BizThirdPartyAdUtil][Lingye]CJMobileAd initFailed errorMsg : " + errorMsg);
                            }
                        });
                    }
                    listener.onSuccess();
                }

                @Override
                public void onFail(String error) {
                    Logger3.log("[BizThirdPartyAdUtil]ATSDK init onFail err : " + error);
                    // 把初始化状态清除，以便下次重新进行初始化
                    setInitStarted(false);
                    setInitSucceeded(false);
                    // Code 10002 forwards the SDK's error text.
                    listener.onFail("10002", error);
                }
            });

            // Set as soon as ATSDK.init returns, whatever the callback later reports; onFail
            // resets it.
            sdkInitialized = true;
        } else {// 已经完成初始化
            // Already initialized: report success at once, without reconfiguring networks or
            // calling ATSDK.init again.
            listener.onSuccess();
            return;
        }
    }

    public static void setupDebugLogging(boolean debugMode) {
    }

    /**
     * Writes sdkInitSucceeded, the flag isInitSucceeded reads, and returns the same value.
     */
    public static boolean setInitStarted(boolean succeed) {
        sdkInitSucceeded = succeed;
        return succeed;
    }

    /**
     * Writes sdkInitialized, not sdkInitSucceeded, so it leaves isInitSucceeded unchanged; returns
     * its argument.
     */
    public static boolean setInitSucceeded(boolean succeed) {
        sdkInitialized = succeed;
        return succeed;
    }

    /**
     * SDK 是否初始化完成过
     *
     * @return true: 已经初始化完成
     * false：未成功初始化完成
     */
    public static boolean isInitSucceeded() {
        return sdkInitSucceeded;
    }

    /**
     * 是否展示广告
     *
     * @return true：展示
     * false：不展示
     */
    public static boolean isAdEnabled(Context context) {
        // 第三方广告发生过崩溃时禁用
        if (MkvUtil.getCrashCount() > 0) {
            // Logging is wrapped so that an exception raised while building the log message still
            // ends in returning false.
            try {
                LogUtil.info("[BizThirdPartyAdUtil]isEnabled"
                        + " return false, crashCount=" + MkvUtil.getCrashCount());
            } catch (Exception e) {
                Log.e(AppProject.getLogTag(), "[BizThirdPartyAdUtil]isEnabled log crashCount error.", e);
            }
            return false;
        }

        // Only these two channel checks can enable ads; any other channel returns false.
        if (ChannelUtil.isOtherMarket("othermarket")) {
            return true;
        }
        if (ChannelUtil.isGooglePlay("othermarket")) {
            return true;
        }
        return false;
    }

    public static boolean isIconAdEnabled(Context activity) {
        // Reads the stored icon-ad setting; initAd checks it after ATSDK succeeds, and
        // IconAdDelegate checks it before each load.
        return BizSpConfig.isIconAdEnabled(activity);
    }
}
