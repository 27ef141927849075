/*
 * Connects JavaScript calls from the app's web pages to native features of a hosting
 * FragmentActivity, and handles the web client's navigation and payment callbacks. Both bridge
 * dispatchers go through isSupportJsBridgeMethod first. onJsBridgeWithResult then returns a JSON
 * string to the page, and onJsBridgeNoResult acts without a reply, mostly by opening an activity
 * or starting background work. Three bridge methods depend on overridable hooks that return false
 * or do nothing here, so a subclass must enable them. Device lists are built from DataRepoDevice
 * and PwSdkManager caches. The jump callbacks decide whether the hosting page is finished,
 * reloaded through the delegate, or left as it is.
 */
package com.pw.app.ipcpro.web;

import app.log2.Logger3;

import app.device.AbilityDistributeCache;
import app.device.SupportedAbilityUtil;
import app.device.AppUtils;

import app.ability.cache.AbilityCache;

import threading.ThreadExecUtil;

import app.web.PwCommonWebViewClient;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import app.calviza.web.jsbridge.entity.PwJsAppInfo;
import app.calviza.web.jsbridge.entity.PwJsAutoColorizeSupport;
import app.calviza.web.jsbridge.entity.PwJsDevice;
import app.calviza.web.jsbridge.entity.PwJsUserInfo;
import app.calviza.web.jsbridge.entity.in.PwJsParamAbilityMall;
import app.calviza.web.jsbridge.entity.in.PwJsParamAbilityManager;
import app.calviza.web.jsbridge.entity.in.PwJsParamCloudDeviceList;
import app.calviza.web.jsbridge.entity.in.PwJsParamNotifyAbilityOrderCreated;
import app.calviza.web.jsbridge.entity.in.PwJsParamOpenAbilityTrial;
import app.calviza.web.jsbridge.entity.in.PwJsParamSetTitleBarVisible;
import app.calviza.web.jsbridge.entity.in.PwJsParamTimeScaleList;
import app.calviza.web.jsbridge.entity.in.PwJsWebUrlProtocol;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.calviza.lib_common_base.base.biz.JsEntityMapper;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.web.PwJsBridgeMethodDef;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.calviza.lib_common_model.model.ad.mkv.AbilityAiColorizeScore;
import com.calviza.lib_common_model.product.ProductUtil;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.play.ActivityTimeScale;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityManagerSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingInvoice;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.app.ipcpro.component.uplus.ActivityUPlus;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.app.ipcpro.utils.TrackingUtils;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.account.LocalAccountInfoSource;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAbility;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;

import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.utils.AppContext;

import app.log.LogUtil;

import app.util.collection.ListUtils;

import app.convert.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonWebViewClientImpl extends PwCommonWebViewClient {

    private static final String TAG = "PwCommonWebViewClientImpl";

    /**
     * Used as the Context for every launch and for the version lookup, and finished directly by
     * onCloseEvent and by jumpAppHelpPage when isSave is false.
     */
    private final FragmentActivity mFragmentActivity;
    /**
     * Package-private. The jump callbacks use it to reload or finish the hosting page. It is used
     * without a null check.
     */
    PwCommonWebViewClientDelegate delegate;

    public CommonWebViewClientImpl(FragmentActivity fragmentActivity, PwCommonWebViewClientDelegate delegate) {
        mFragmentActivity = fragmentActivity;
        this.delegate = delegate;
    }

    /**
     * Single gate shared by both dispatchers. A null or empty name logs a warning and returns
     * false, and any name not listed returns false. A listed name is not handled by both
     * dispatchers: a name with no case in the dispatcher that receives it passes the gate and then
     * has no effect.
     */
    @Override
    public boolean isSupportJsBridgeMethod(@PwJsBridgeMethodDef String method) {
        if (TextUtils.isEmpty(method)) {
            Logger3.warn("PwCommonWebViewClientImpl isSupportJsBridgeMethod - method is empty");
            return false;
        }

        switch (method) {
            case "jsGetDeviceList":
            case "jsJumpAbilityMallPage":
            case "jumpInvoicePage":
            case "jsGetAppInfo":
            case "jsJumpAbilityManager":
            case "jsJumpTimeScaleList":
            case "jsGetCloudDeviceList":
            case "jsGetAutoColorSupport":
            case "jsJumpAbilityTimeScaleUse":
            case "jsJumpPrivatePolicy":
            case "jsSetAbilityMallList":
            case "jsJumpFeedBackPage":
            case "getDeviceListForAbilityMall":
            case "jsJumpWebUrlProtocol":
            case "jsGetAccountInfo":
            case "jsNotifyAbilityOrderCreated":
                return true;

            // These three names are accepted only when their hook returns true. With the hooks in
            // this class, "openTrialPage", for example, is rejected before any dispatch.
            case "openTrialPage":
                return isSupportOpenTrialPage();

            case "setTitleBarVisible":
                return isSupportSetTitleBarVisible();

            case "jsCustomAdControl":
                return isSupportCustomAdControl();

            default:
                return false;
        }
    }

    /**
     * Returns a JSON string for names handled below. It returns null for names the gate rejects
     * and for accepted names that have no case here, such as jsJumpAbilityMallPage.
     */
    @Override
    public String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject paramsJson) {
        Logger3.info("PwCommonWebViewClientImpl onJsBridgeWithResult - method: " + method
                + ", paramsJson: " + paramsJson);
        // Rejects the call before any parsing, so a disabled hook method such as jsCustomAdControl
        // never reaches onCustomAdControl.
        if (!isSupportJsBridgeMethod(method)) {
            Logger3.info("[" + TAG +
                    "]onJsBridgeWithResult() method = [" + method + "] not support.");
            return null;
        }

        switch (method) {
            case "jsGetDeviceList":
                return getDeviceList();

            // Assembles app details from several sources: the language of the default locale, the
            // region from the country-code repository, and the version name of the hosting
            // activity.
            case "jsGetAppInfo": {
                PwJsAppInfo entity = new PwJsAppInfo();
                String lang = Locale.getDefault().getLanguage();
                String region = DataRepoCountryCode.getInstance().get();
                String appVersionName = AppUtils.getVersionName(mFragmentActivity);
                // The time-zone offset is divided by 1000 using integer division, so an offset of
                // 28,800,000 is sent as 28,800. jumpWorkOrder uses the same conversion.
                long zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
                entity.setLang(lang);
                entity.setRegion(region);
                // Both this code and the market string are fixed literals. jsGetAccountInfo sets
                // the same literal code, while jumpWorkOrder reads its app code from AppClient.
                entity.setAppCode(String.valueOf(165));
                entity.setAppVersion(appVersionName);
                entity.setMarket("othermarket");
                entity.setZone(zone);
                return new Gson().toJson(entity);
            }

            case "jsGetAutoColorSupport": {
                AbilityAiColorizeScore score = PwMkvSdkHelper.getAbilityAiColorizeScore();
                // A missing score counts as not supported, so the page receives false instead of
                // an error.
                boolean support = score != null && score.isSupport();
                String result = GsonUtils.toJson(new PwJsAutoColorizeSupport(support), PwJsAutoColorizeSupport.class);
                Logger3.info("[" + TAG + "]jsGetAutoColorSupport() result=[" + result
                        + "], data=[" + score + "].");
                return result;
            }

            // Reached only when isSupportCustomAdControl returns true. The JSON that goes back to
            // the page is whatever the override returns.
            case "jsCustomAdControl":
                return onCustomAdControl(paramsJson);

            case "getDeviceListForAbilityMall":
                return getDeviceListForAbilityMall();

            case "jsGetAccountInfo": {
                PwJsUserInfo userInfo = new PwJsUserInfo();
                int currentUserId = G1Storage.getInstance().getCurrentUserId();
                // The integer user id from G1Storage is sent as a string and is also the key for
                // the nickname lookup below.
                userInfo.userId = String.valueOf(currentUserId);
                userInfo.userName = AppClient.getInstance().getUserServerName();
                userInfo.nickName = LocalAccountInfoSource.getInstance().getAccountNickname(AppContext.getAppContext(), currentUserId);
                userInfo.appCode = 165;
                userInfo.countryCode = PwMkvSdkHelper.getCountryCode();
                userInfo.serverCode = AppClient.getInstance().getLoginServerCode();
                String jsonString = JsonUtil.toJson(userInfo);
                Logger3.info("PwCommonWebViewClientImpl onJsBridgeWithResult - jsGetAccountInfo, jsonString: " + jsonString);
                return jsonString;
            }

            case "jsGetCloudDeviceList": {
                // If the params are missing or cannot be parsed, the ability code is 0, which
                // getCloudDeviceList treats as no filter. The call blocks until every per-device
                // task in getCloudDeviceList has finished.
                PwJsParamCloudDeviceList data = PwWebView.parseJsParams(paramsJson, PwJsParamCloudDeviceList.class);
                int abilityCodeInt = (data != null) ? data.getAbilityCodeInt() : 0;
                return getCloudDeviceList(abilityCodeInt);
            }
        }
        // Reached by names that pass the gate but are handled only by onJsBridgeNoResult, or not
        // at all.
        return null;
    }

    /**
     * Runs without a reply to the page. Each case parses its own parameter type, and most of them
     * return quietly when parsing yields null.
     */
    @Override
    public void onJsBridgeNoResult(@PwJsBridgeMethodDef String method, JSONObject paramsJson) {
        Logger3.info("PwCommonWebViewClientImpl onJsBridgeNoResult - method: " + method
                + ", paramsJson: " + paramsJson);
        if (!isSupportJsBridgeMethod(method)) {
            Logger3.warn("[" + TAG +
                    "]onJsBridgeNoResult() method = [" + method + "] not support.");
            return;
        }
        switch (method) {
            case "setTitleBarVisible": {
                PwJsParamSetTitleBarVisible paramData = PwWebView.parseJsParams(paramsJson, PwJsParamSetTitleBarVisible.class);
                if (paramData == null) {
                    Logger3.info("[" + TAG +
                            "]onJsBridgeNoResult() setTitleBarVisible, paramsJson = [" + paramsJson + "] null.");
                    return;
                }
                // Three-state value: it stays null when the code is neither "0" nor "1", and in
                // that case nothing is posted.
                Boolean titleBarVisibleNew = null;
                // "0" 显示标题栏，"1" 隐藏标题栏
                String code = paramData.getCode();
                if ("0".equals(code)) {
                    titleBarVisibleNew = true;
                } else if ("1".equals(code)) {
                    titleBarVisibleNew = false;
                }
                if (titleBarVisibleNew != null) {
                    // Copied into a final local so that the anonymous Runnable can capture it.
                    final Boolean titleBarVisible = titleBarVisibleNew;
                    // setTitleBarVisible is marked @UiThread, so the call goes through
                    // ThreadExecUtil.postOrRun rather than being made inline.
                    ThreadExecUtil.postOrRun(new Runnable() {
                        @Override
                        public void run() {
                            setTitleBarVisible(titleBarVisible);
                        }
                    });
                }
            } break;

            case "openTrialPage": {
                PwJsParamOpenAbilityTrial paramData = PwWebView.parseJsParams(paramsJson, PwJsParamOpenAbilityTrial.class);
                if (paramData == null) {
                    return;
                }
                // Passes the ability id to the overridable hook. The case is reachable only when
                // isSupportOpenTrialPage returns true.
                openTrialPage(paramData.getAbilityId());
            } break;

            case "jsJumpAbilityMallPage": {
                PwJsParamAbilityMall paramData = PwWebView.parseJsParams(paramsJson, PwJsParamAbilityMall.class);
                // Without params the mall opens by class with no extras. Otherwise newStarter
                // builds an Intent that carries the parsed params.
                if (paramData == null) {
                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityAppSettingAbilityMall.class);
                } else {
                    Intent intent = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, paramData);
                    mFragmentActivity.startActivity(intent);
                }
                break;
            }

            case "jumpInvoicePage": {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityAppSettingInvoice.class);
            } break;

            case "jsJumpTimeScaleList": {
                PwJsParamTimeScaleList paramData = PwWebView.parseJsParams(paramsJson, PwJsParamTimeScaleList.class);
                if (paramData == null) {
                    Logger3.info("[" + TAG + "]jsJumpTimeScaleList() paramData is null.");
                    return;
                }
                // Both a null parse and a failed isValid check end the call silently after
                // logging, so the time-scale page opens only with a device id and a date.
                if (!paramData.isValid()) {
                    Logger3.info("[" + TAG + "]jsJumpTimeScaleList() paramData=[" + paramData + "] invalid.");
                    return;
                }
                ActivityTimeScale.startToDate(mFragmentActivity, paramData.getDeviceId(), paramData.getDate());
            } break;

            case "jsJumpAbilityManager": {
                PwJsParamAbilityManager paramData = PwWebView.parseJsParams(paramsJson, PwJsParamAbilityManager.class);
                if (paramData == null) {
                    Logger3.info("[" + TAG + "]jsJumpAbilityManager() paramData is null.");
                    return;
                }
                String abilityStr = paramData.getAbilityId();
                // The string ability id is resolved to an integer code against the cached ability
                // list. When the result is 0, the general ability manager opens for the device;
                // any other code opens that ability's detail page.
                List<TAbilityEntity> abilityList = PwSdkManager.getInstance().getAbilityListFromCache();
                int abilityCode = AbilityTrialHelper.findAbilityCodeInt2(abilityList, abilityStr);
                if (abilityCode == 0) {
                    ActivityAbilityManagerSetting.start(mFragmentActivity, paramData.getDeviceId());
                } else {
                    ActivityAbilityDetailSetting.start(mFragmentActivity, paramData.getDeviceId(), abilityCode);
                }
            } break;

            case "jsJumpAbilityTimeScaleUse": {
                // Opens with the fixed arguments 0 and null and ignores paramsJson.
                ActivityAbilityDetailSetting.startTimeScaleUse(mFragmentActivity, 0, null);
            } break;

            case "jsJumpPrivatePolicy": {
                Logger3.info("[" + TAG + "]onJsBridgeNoResult() jsJumpPrivatePolicy.");
                ActivityWebManual.startByFileType(mFragmentActivity, "pravicy");
            } break;

            case "jsNotifyAbilityOrderCreated": {
                PwJsParamNotifyAbilityOrderCreated paramData = PwWebView.parseJsParams(paramsJson,
                        PwJsParamNotifyAbilityOrderCreated.class);
                if (paramData == null) {
                    Logger3.info("[" + TAG + "]onJsBridgeNoResult() notifyOrderSuccess, paramsJson = ["
                            + paramsJson + "] null.");
                    return;
                }
                // Returns right away; notifyOrderSuccess does its work on background threads.
                notifyOrderSuccess(paramData);
            } break;

            case "jsJumpFeedBackPage": {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityFeedback.class);
            } break;

            case "jsJumpWebUrlProtocol": {
                PwJsWebUrlProtocol paramData = PwWebView.parseJsParams(paramsJson, PwJsWebUrlProtocol.class);
                if (paramData == null) {
                    return;
                }
                String title = paramData.getTitle();
                // A missing title becomes an empty string before it is passed on, while the web
                // url and the from value are passed unchanged.
                if (title == null) {
                    title = "";
                }
                TrackingUtils.gotoPageWithAdFrom(mFragmentActivity, title, paramData.getWebUrl(), paramData.getFrom());
            } break;
        }
    }

    /**
     * Load errors are ignored; no state changes and nothing is shown.
     */
    @Override
    public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {

    }

    /**
     * Hook for the "openTrialPage" gate. Returning true here only routes the call, and the work
     * itself happens in openTrialPage.
     */
    public boolean isSupportOpenTrialPage() {
        return false;
    }

    /**
     * Hook for the "jsCustomAdControl" gate. It pairs with onCustomAdControl, which supplies the
     * reply.
     */
    public boolean isSupportCustomAdControl() {
        return false;
    }

    /**
     * The returned string is sent back to the page as the result of jsCustomAdControl.
     */
    public String onCustomAdControl(JSONObject paramsJson) {
        return null;
    }

    /**
     * Target of "openTrialPage" once the params have parsed to non-null.
     */
    public void openTrialPage(String abilityId) {
    }

    /**
     * Hook for the "setTitleBarVisible" gate. When it returns false, the show and hide codes are
     * never parsed.
     */
    public boolean isSupportSetTitleBarVisible() {
        return false;
    }

    /**
     * Receives true for code "0" and false for code "1", dispatched through
     * ThreadExecUtil.postOrRun.
     */
    @UiThread
    public void setTitleBarVisible(boolean visible) {

    }

    @Override
    public void payGoogleWithUrl(PwWebView view, String url) {

    }

    @Override
    public void sendDDBOrderToIPC(String orderJson) {

    }

    /**
     * Forwards to the three-argument overload with null as the last argument.
     */
    @Override
    public void loadThirdPayUrl(PwWebView view, String url) {
        loadThirdPayUrl(view, url, null);
    }

    @Override
    public void redirectUrl(PwWebView view, String url) {
        // Adds the hosting activity as the first argument of the superclass overload.
        redirectUrl(mFragmentActivity, view, url);
    }

    /**
     * Opens the help page before deciding what happens to the current page. When isSave is false,
     * the activity is finished directly instead of through the delegate. When isSave and isReload
     * are both true, the page reloads. When isSave is true and isReload is false, the page is left
     * as it is.
     */
    @Override
    public void jumpAppHelpPage(String paramUrl, boolean isSave, boolean isReload) {
        ActivityAppSettingHelp.start(mFragmentActivity, paramUrl);
        if (!isSave) {
            mFragmentActivity.finish();
        } else {
            if (isReload) {
                delegate.reload();
            }
        }
    }

    @Override
    public void jumpNightVisionPlayPage(String url) {
    }

    @Override
    public void jumpNightVisionTrial() {
    }

    @Override
    public void jumpFeedBack(String mailToString, boolean isSave, boolean isReload) {
        // Follows the same isSave and isReload pattern as jumpAppHelpPage, except that it finishes
        // through the delegate.
        LogUtil.info("[" + TAG + "]jumpFeedBack actionUrl=[" + mailToString + "], " +
                "isSave=[" + isSave + "], isReload=[" + isReload + "].");

        ActivityAppSettingMallFeedBack.start(mFragmentActivity, mailToString);

        if (!isSave) {
            delegate.finish();
        } else {
            if (isReload) {
                delegate.reload();
            }
        }
    }

    @Override
    public void jumpVPlusPage(boolean isSave, boolean isReload) {
        LogUtil.info("[" + TAG + "]jumpVPlusPage" +
                " isSave=[" + isSave + "], isReload=[" + isReload + "].");
        // Opens with an empty first argument and a fixed key string, ignoring any page input.
        ActivityUPlus.start(mFragmentActivity, "", "key_type_index");

        if (!isSave) {
            delegate.finish();
        } else {
            if (isReload) {
                delegate.reload();
            }
        }
    }

    @Override
    public void jumpWorkOrder(boolean isSave, boolean isReload) {
        // Appends six query values to a fixed base: user info and device info built by
        // WorkOrderHelper, the locale language, the app code from AppClient, the time-zone offset
        // divided by 1000, and versionToInt applied to the build channel.
        String workOrderUrl = String.format("%s%s",
                "https://workorder.example:8186/#/customerWorkOrderList?",
                String.format("userInfo=%1$s&lan=%2$s&appCode=%3$s&zone=%4$s&deviceInfoList=%5$s&ver=%6$s",
                        com.pw.app.ipcpro.biz.WorkOrderHelper.buildUserInfoParam(mFragmentActivity),
                        Locale.getDefault().getLanguage(),
                        AppClient.getInstance().getParamInitInfo().getAppCode(),
                        TimeZoneUtil.getCurrTimeZoneOffSet() / 1000,
                        com.pw.app.ipcpro.biz.WorkOrderHelper.buildDeviceInfoParam(DataRepoDevice.getInstance().getDeviceList()),
                        String.valueOf(BizAppUtil.versionToInt(GlobalBuildConfig.getChannel()))
                ));

        // Opened with a fixed title key and false as the last flag; then the same isSave and
        // isReload handling as the other jump callbacks applies.
        ActivityMoreMessage.start(mFragmentActivity,
                "title_web",
                workOrderUrl,
                false);

        if (!isSave) {
            delegate.finish();
        } else {
            if (isReload) {
                delegate.reload();
            }
        }
    }

    @Override
    public void sendCallDeviceLog() {
        // Runs the mail sending on a named background task so that the calling thread is not held.
        // The task captures the activity.
        ThreadExecUtil.executeBackground("sendDeviceLogMail", () -> LogMailUtil.sendCallDeviceLogMail(mFragmentActivity));
    }

    @Override
    public void onCloseEvent() {
        // Finishes the hosting activity directly, without going through the delegate.
        mFragmentActivity.finish();
    }

    /**
     * Lists owner devices in repository order. Each device is mapped with its firmware version
     * taken only from the cache, and devices the mapper returns null for are skipped.
     */
    public String getDeviceList() {
        List<PwDeviceBase> pwDeviceBaseList = DataRepoDevice.getInstance().getOwnerDeviceList();
        List<PwJsDevice> entityList = new ArrayList<>();
        for (PwDeviceBase pwDeviceBase : pwDeviceBaseList) {
            int deviceId = pwDeviceBase.getDeviceId();
            String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            PwJsDevice pwJsDevice = JsEntityMapper.toJsDevice(pwDeviceBase, fwVersion);
            if (pwJsDevice == null) {
                continue;
            }
            entityList.add(pwJsDevice);
        }
        return JsonUtil.toJson(entityList);
    }

    /**
     * 获取有云服务的设备信息。
     */
    private static String getCloudDeviceList(int abilityCode) {
        // Start time for the spend value in the final log line.
        final long beginTime = SystemClock.elapsedRealtime();
        List<PwDeviceBase> deviceBaseList = DataRepoDevice.getInstance().getOwnerDeviceList();
        // 根据功能Code过滤
        if (abilityCode > 0) { // 0表示无效过滤条件
            // Runs only for a code above 0 and keeps devices whose isSupportAbility returns
            // exactly 1. For code 3, a device returning 0 or -1 is dropped. removeIf changes the
            // list returned by getOwnerDeviceList in place.
            deviceBaseList.removeIf(dev -> (dev.isSupportAbility(abilityCode) != 1));
        }
        // 有云服务的结果集合
        List<PwJsDevice> cloudWebDeviceList = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(deviceBaseList)) {
            // Written by many background tasks at once, hence the concurrent map. Only non-null
            // results are stored, and the map is keyed by device object.
            ConcurrentHashMap<PwDeviceBase, PwJsDevice> deviceMap = new ConcurrentHashMap<>();
            // One count per device. Each task counts down once after its map write, so when await
            // returns, every write is visible to this thread.
            CountDownLatch countDownLatch = new CountDownLatch(deviceBaseList.size());
            for (PwDeviceBase ownerDevice : deviceBaseList) {
                ThreadExecUtil.executeBackground("Cloud-" + ownerDevice.getMac(),
                        new Runnable() {
                            @Override
                            public void run() {
                                int deviceId = ownerDevice.getDeviceId();
                                int cloudState = PwSdkManager.getInstance().getCloudStateFromCache(deviceId);
                                // The cloud state is fetched again only when the cache holds -1
                                // and the device either lacks 4G support or supports only a
                                // third-party 4G card. In any other case the cached value is used
                                // as it is, so a cached -1 on any other device means no service.
                                boolean isNoCloundState = (cloudState == -1);
                                boolean is4gNoCardDevice = (!ownerDevice.isSupport4g()) || ownerDevice.isSupportOnlyThird4gCard();
                                boolean needUpdate = isNoCloundState && is4gNoCardDevice;
                                // 缓存中没有云服务状态时，重新获取
                                if (needUpdate) {
                                    cloudState = PwSdkManager.getInstance().getCloudState(deviceId);
                                }
                                // Only a state of exactly 1 counts as having cloud service; every
                                // other value leaves the device out.
                                boolean hasService = 1 == cloudState;
                                if (hasService) {
                                    String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                                    PwJsDevice pwJsDevice = JsEntityMapper.toJsDevice(ownerDevice, fwVersion);
                                    if (pwJsDevice != null) {
                                        deviceMap.put(ownerDevice, pwJsDevice);
                                    }
                                }
                                countDownLatch.countDown();
                            }
                        });
            }
            try {
                // Blocks the caller until all tasks have counted down. If the thread is
                // interrupted, the error is logged and the method continues with whatever the map
                // holds at that moment.
                countDownLatch.await();
            } catch (InterruptedException e) {
                Logger3.error("[" + TAG + "]getCloudDeviceList() await interrupt.", e);
            }
            // Tasks finish in any order, so the result is rebuilt in the order of the filtered
            // device list, keeping only devices that have a map entry.
            for (PwDeviceBase devItem : deviceBaseList) {
                PwJsDevice web = deviceMap.get(devItem);
                if (web != null) {
                    cloudWebDeviceList.add(web);
                }
            }
        }
        // Serialized with Gson, unlike getDeviceList, which uses JsonUtil.
        String json = new com.google.gson.Gson().toJson(cloudWebDeviceList);
        final long endTime = SystemClock.elapsedRealtime();
        Logger3.info("[" + TAG + "]getCloudDeviceList()"
                + " device size=[" + ListUtils.sizeOrZero(deviceBaseList) + "]"
                + ", cloud size=[" + ListUtils.sizeOrZero(cloudWebDeviceList) + "]"
                + ", abilityCode=[" + abilityCode + "]"
                + ", spend=[" + (endTime - beginTime) + "ms].");
        return json;
    }

    /**
     * 用于能力商城，下单成功后开启对应的能力。
     */
    private void notifyOrderSuccess(PwJsParamNotifyAbilityOrderCreated data) {
        // Caller already checks for null; this guard keeps the method safe for other callers.
        if (data == null) {
            Logger3.debug("[" + TAG + "][Ability]notifyOrderSuccess data is null.");
            return;
        }
        Logger3.info("[" + TAG + "][Ability]notifyOrderSuccess value=[" + data + "].");
        // All work runs on a background task, so the bridge call returns at once and gives no
        // result to the page.
        ThreadExecUtil.executeBackground("notifyOrderSuccess", new Runnable() {
            @Override
            public void run() {
                String ids = data.getDeviceIds();
                String abilityId = data.getAbilityId();
                if (TextUtils.isEmpty(ids)) {
                    Logger3.debug("[" + TAG + "][Ability]notifyOrderSuccess fail" +
                            ", ids is empty, data=[" + data + "].");
                    return;
                }
                // Device ids are comma-separated: "12,34" runs the loop for devices 12 and 34.
                // Integer.parseInt throws NumberFormatException on an item that is not a number,
                // which ends the loop for the remaining ids.
                String[] idArray = ids.split(",");
                // Resolved once for all devices. An id missing from the cached list gives 0, which
                // no case below opens.
                int abilityCode = AbilityTrialHelper.findAbilityCodeInt2(PwSdkManager.getInstance().getAbilityListFromCache(), abilityId);
                for (String idStr : idArray) {
                    Logger3.info("[" + TAG + "][Ability]notifyOrderSuccess item=[" + idStr + "]" +
                            ", abilityId=[" + abilityId + "], abilityCode=[" + abilityCode + "].");
                    int devId = Integer.parseInt(idStr);
                    PwDeviceBase devBase = DataRepoDevice.getInstance().getDevice(devId);
                    // The region key depends on whether the SDK is connected to the CN side and is
                    // passed to the distributed-ability cache.
                    String code = AppClient.getInstance().isSdkConnectToCn() ? "CN" : "EN";
                    List<TAbilityEntity> availableZhihuishuAbilitys = SupportedAbilityUtil.getSupportedAbilities(
                            PwDeviceAbility.getSupportedAbilitiesByAppCode(GlobalBuildConfig.getAppVersionCode()),
                            AbilityCache.getAbilities(),
                            AbilityDistributeCache.loadDistributedAbilities(code));
                    // Syncs the device's orders against the supported abilities just computed,
                    // before the ability-opening task is started.
                    PwSdkManager.getInstance().getDevOrderSyncFromServer(devBase, availableZhihuishuAbilitys);
                    // Each device gets its own named task, so opening an ability on one device
                    // does not wait on another.
                    ThreadExecUtil.executeBackground("OpenAbility-" + abilityCode, new Runnable() {
                        @Override
                        public void run() {
                            boolean openAble = false;
                            boolean openResult = false;
                            // Only codes 2, 3 and 10 have an open step, each calling a different
                            // AbilityTrialHelper method. Any other code, including 0, is logged as
                            // not needing to be opened.
                            switch (abilityCode) {
                                case 2: {
                                    openAble = true;
                                    openResult = AbilityTrialHelper.openGunBallLinkage(devId);
                                } break;
                                case 3: {
                                    openAble = true;
                                    openResult = AbilityTrialHelper.openNightVisionEnhance(devId);
                                } break;
                                case 10: {
                                    openAble = true;
                                    openResult = AbilityTrialHelper.openHumanDetectTrack(AppClient.getInstance().getUserId(), devId);
                                } break;
                            }
                            if (openAble) {
                                Logger3.info("[" + TAG + "]notifyOrderSuccess" +
                                        " open ability end. dev=[" + devId + "], abilityCode=[" + abilityCode + "] "
                                        + (openResult ? "suc" : "fail"));
                            } else {
                                Logger3.info("[" + TAG + "]notifyOrderSuccess" +
                                        " ability not need open. dev=[" + devId + "], abilityCode=[" + abilityCode + "].");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike getDeviceList, this one starts from all devices, then skips shared devices, devices
     * on a different server, offline devices and devices with no cached firmware version. The
     * result is a JSON object keyed by MAC. Each value is an array in this order: id as a string,
     * name, firmware version, normalized device param, login server code, online flag.
     */
    public String getDeviceListForAbilityMall() {
        List<PwDeviceBase> pwDeviceBaseList = DataRepoDevice.getInstance().getDeviceList();
        JSONObject jsonObject = new JSONObject();
        try {
            for (PwDeviceBase item : pwDeviceBaseList) {
                if (item.isShared()) {
                    continue;
                }
                if (item.isDifServer()) {
                    continue;
                }
                // 设备不在线不处理
                if (!item.isOnline()) {
                    continue;
                }
                int deviceId = item.getDeviceId();
                // 只取缓存的版本号
                String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                if (fwVersion == null) {
                    LogUtil.info("[PwCommonWebViewClientImpl]getDeviceListForAbilityMall"
                            + " dev=[" + deviceId + "], mac=[" + item.getMac() + "] fwVersion is null, ignore.");
                    continue;
                }
                JSONArray jsonArray = new JSONArray();
                // String concatenation makes the id a JSON string rather than a number.
                jsonArray.put("" + item.getDeviceId());
                String devName = item.getDeviceName();
                jsonArray.put(devName);
                jsonArray.put(fwVersion);
                jsonArray.put(ProductUtil.normalize(item.getDeviceParam()));
                jsonArray.put(item.getLoginServerCode());
                // Always true at this point, because offline devices are skipped above.
                jsonArray.put(item.isOnline());
                // JSONObject.put replaces any earlier entry with the same key, so two devices
                // sharing a MAC leave only the last one.
                jsonObject.put(item.getMac(), jsonArray);
            }
        } catch (Exception e) {
            // An exception stops the loop, but entries added before it are still returned.
            LogUtil.error("[PwCommonWebViewClientImpl]getDeviceListForAbilityMall Exception: " + e);
        }
        LogUtil.info("[PwCommonWebViewClientImpl]getDeviceListForAbilityMall return: " + jsonObject);
        return jsonObject.toString();
    }

}
