/*
 * Process-wide holder of the Kuaishou app id and start options that initialises and starts the
 * Kuaishou SDK. init runs the setup unless the developer has taken it over or no app id is set,
 * and resetAppId re-runs init only when that option is on and the SDK's current app id differs.
 * Loaders use setSplashStartCallback, which answers at once if sdkStarted is set, fails with code
 * -1 when there is no app id, and otherwise starts the SDK with a start callback wrapping the
 * caller's.
 */
package cn.zalretro.adsuyi.adapter.ksad.manager;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.ksad.util.KsCustomController;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

/**
 * Description：快手联盟初始化管理类
 */
public class KsadInitManager {

    private static KsadInitManager instance;
    private String appId;
    /**
     * Checked only by init and, through it, resetAppId; setSplashStartCallback still initialises
     * the SDK when this is true.
     */
    private boolean developerInit;
    private boolean resetAppIdEnabled;
    boolean sdkStarted;

    public static KsadInitManager getInstance() {
        if (instance == null) {
            synchronized (KsadInitManager.class) {
                if (instance == null) {
                    instance = new KsadInitManager();
                }
            }
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeveloperInit(boolean developerInit) {
        this.developerInit = developerInit;
    }

    public boolean isDeveloperInit() {
        return developerInit;
    }

    public void setResetAppId(boolean resetAppId) {
        this.resetAppIdEnabled = resetAppId;
    }

    public void init() {
        if (developerInit) {
            ADSuyiLogUtil.d("当前快手渠道设置类由开发者自行初始化");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // Both the start callback and the init listener receive this manager, and start is called
        // straight after init.
        KsAdSDK.init(
                ADSuyiSdk.getInstance().getContext(),
                new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(ADSuyiSdk.getInstance().isDebug())
                        .customController(new KsCustomController())
                        .setStartCallback(new SdkStartCallback(this))
                        .setInitCallback(new SdkInitListener(this))
                        .build());
        KsAdSDK.start();

    }

    public void resetAppId() {
        if (!resetAppIdEnabled) return;
        if (TextUtils.isEmpty(appId)) return;
        // The comparison uses the SDK's live app id, so an SDK already set up with the same id is
        // left untouched.
        if (appId.equals(KsAdSDK.getAppId())) {
            return;
        }
        ADSuyiLogUtil.d("当前快手渠道 appId : " + KsAdSDK.getAppId() + " 与 SUYI 配置的不一致开始重置");
        init();

    }

    /**
     * 如果已经启动成功则直接回调成功，appId 为空时回调失败，否则初始化并启动 SDK，结果通过回调返回
     */
    public void setSplashStartCallback( KsInitCallback initCallback ) {
        // A null callback is ignored without starting anything.
        if (initCallback == null) return;
        if (sdkStarted) {
            initCallback.onSuccess();
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            initCallback.onFail(-1,"appid is null");
            return;
        }
        // Unlike init, only a start callback is set here, and each call made before sdkStarted is
        // set runs init and start again, so two loaders asking early cause two starts.
        KsAdSDK.init(
                ADSuyiSdk.getInstance().getContext(),
                new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(ADSuyiSdk.getInstance().isDebug())
                        .customController(new KsCustomController())
                        .setStartCallback(new SdkInitCallback(this,initCallback))
                        .build());
        KsAdSDK.start();
    }
}
