/*
 * Hosts a web page for ability (value-added feature) settings in a WebView and answers the page's
 * JS bridge calls from the view model. initData reads the device, ability code, page kind and date
 * list from the launching intent and finishes the activity if the view model cannot initialize.
 * onInitView wires the WebView client and loads one of two page URLs chosen by the page kind. A
 * disconnected view is shown on host lookup failures and hidden when a later load finishes
 * cleanly. reload() only raises a flag, which the lifecycle observer registered in onAfterInit
 * turns into a cache-less reload on the next resume.
 */
package com.pw.app.ipcpro.presenter.device.setting.abilitymanager;

import app.log2.Logger3;
import app.log.LogUtil;

import threading.ThreadExecUtil;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.calviza.web.jsbridge.entity.PwJsAbilityState;
import app.calviza.web.jsbridge.entity.PwJsCloudStorageInfo;
import app.calviza.web.jsbridge.entity.PwJsDevice;
import app.calviza.web.jsbridge.entity.PwJsNormalResult;
import app.calviza.web.jsbridge.entity.in.PwJsParamAbilityState;
import app.calviza.web.jsbridge.entity.in.PwJsParamCloudVideoInfoPack;
import app.calviza.web.jsbridge.entity.in.PwJsParamDevice;

import com.google.gson.Gson;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.biz.JsEntityMapper;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.web.PwJsBridgeMethodDef;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.SoftKeyboardResizer;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAbilityDetailSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.abilitymanager.VmAbilityDetailSetting;
import com.pw.app.ipcpro.web.CommonWebViewClientImpl;
import com.pw.app.ipcpro.web.PwCommonWebViewClientDelegate;
import com.pw.app.ipcpro.web.WebViewPictureChooser;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class PresenterAbilityDetailSetting extends AndroidPresenterBase implements PwCommonWebViewClientDelegate {
    public static final String INTENT_DEVICE_ID = "device_id";
    public static final String INTENT_VAS_CODE = "vas_code";
    public static final String INTENT_DETAIL_PAGE = "detail_page";
    public static final String INTENT_DATE_LIST = "date_list";
    /**
     * When the INTENT_DETAIL_PAGE extra equals this value, the date-list page is loaded; any other
     * value, including a missing extra, selects the ability manager page.
     */
    public static final String DETAIL_PAGE_TIME_SCALE_USE = "TimeScaleUse";

    private static final String URL_ABILITY_BASE = "https://mall.example:8194";
    private static final String URL_ABILITY_MANAGER = URL_ABILITY_BASE + "/#/abilityManagement?";
    private static final String URL_ABILITY_TIME_SCALE_USE = URL_ABILITY_BASE + "/#/abilitySetDetail?";
    /**
     * Filled by getRequestParam; if String.format throws while filling it, getRequestParam returns
     * null.
     */
    private static final String ABILITY_MANAGER_PARAM = "abilityCode=%d&abilityId=%s";
    /**
     * The list is inserted through ArrayList.toString without URL encoding, so a list holding "x"
     * and "y" gives "dateList=[x, y]", and a null list gives "dateList=[]".
     */
    private static final String ABILITY_TIME_SCALE_USE_PARAM = "dateList=%s";
    private static final String TAG = "PresenterAbilityDetailSetting";

    /**
     * Constant-first equals keeps a null mDetailPage safe and sends it to the manager URL; the
     * same URL is also passed as the referer for third-party pay loads.
     */
    private String getRefererUrl(){
        return DETAIL_PAGE_TIME_SCALE_USE.equals(mDetailPage)?URL_ABILITY_TIME_SCALE_USE:URL_ABILITY_MANAGER;
    }
    /**
     * Builds the query part appended to getRefererUrl(); in the manager branch a formatting
     * exception is logged and null is returned instead of being thrown.
     */
    private String getRequestParam(){
        if(DETAIL_PAGE_TIME_SCALE_USE.equals(mDetailPage)){
            String param = String.format(ABILITY_TIME_SCALE_USE_PARAM, mDateList==null?"[]":mDateList.toString());
            Logger3.info("[PresenterAbilityDetailSetting]getRequestParam() return ["+param+"].");
            return  param;
        }else {
            try {
                String param = String.format(ABILITY_MANAGER_PARAM, vm.getAbilityCode(), vm.getAbilityId());
                Logger3.info("[PresenterAbilityDetailSetting]getRequestParam"+" return ["+param+"].");
                return param;
            } catch (Exception e) {
                e.printStackTrace();
                Logger3.error("[PresenterAbilityDetailSetting]getRequestParam, Exception: "+e);
                return null;
            }
        }
    }


    VhAbilityDetailSetting vh;
    VmAbilityDetailSetting vm;
    private String mDetailPage;
    private ArrayList<String> mDateList;
    /**
     * Raised by reload() and consumed by the onResume observer, so a request made while the page
     * is in the background takes effect on return.
     */
    private boolean mNeedReload = false;
    /**
     * Set on a host lookup error and cleared on retry; it keeps the disconnected view up if
     * onPageFinished fires for the failed load.
     */
    private boolean mLoadUrlFail;
    /**
     * Attached in initData, used for web file chooser requests, and released in the lifecycle
     * observer's onDestroy.
     */
    private WebViewPictureChooser mWebViewPictureChooser = new WebViewPictureChooser();

    /**
     * Starting the progress bar at 5 makes it visible before the first progress callback arrives;
     * the client is installed before loadWeb so every callback of the first load reaches it.
     */
    private void initWebView() {
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        vh.vWebDisconnected.setTitleVisible(true);
        vh.vWebDisconnected.setBackClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.info("[PresenterAbilityDetailSetting]onThrottleClick() vWebDisconnected BackClick.");
                quitPageSafely();
            }
        });
        vh.vWebDisconnected.setRetryClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.info("[PresenterAbilityDetailSetting]onThrottleClick() vWebDisconnected RetryClick.");
                // The flag is cleared before reloading so that a successful onPageFinished can
                // hide the disconnected view again.
                mLoadUrlFail = false;
                loadWeb();
            }
        });
        vh.vWebView.setPwWebViewClient(new CommonWebViewClientImpl(mFragmentActivity,this){
            @Override
            public boolean isSupportJsBridgeMethod(@PwJsBridgeMethodDef String method) {
                // Methods listed here are answered by onJsBridgeWithResult below; any other name
                // is decided by the base client.
                switch (method){
                    case "jsGetCloudStorageInfo":
                    case "jsGetDeviceCloudVideoInfoList":
                    case "jsGetAbilityState":
                    case "jsGetDeviceInfo":
                    case "jsGetDeviceMonthCloudVideoInfo":
                    case "jsSetAbilityState":
                        return true;
                }
                return super.isSupportJsBridgeMethod(method);
            }
            @Override
            public void onPageFinished(PwWebView view, String url) {
                super.onPageFinished(view, url);
                Logger3.info("[PresenterAbilityDetailSetting]onPageFinished() url = ["+url+"] mLoadUrlFail=["+PresenterAbilityDetailSetting.this.mLoadUrlFail+"].");
                if(!PresenterAbilityDetailSetting.this.mLoadUrlFail){
                    PresenterAbilityDetailSetting.this.vh.vWebDisconnected.setVisibility(View.GONE);
                }
            }
            @Override
            public void onReceivedError(PwWebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger3.info("[PresenterAbilityDetailSetting]onReceivedError().");
                // Only a failed host lookup marks the load as failed and shows the disconnected
                // view; other error codes leave the page and the flag untouched.
                if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) {
                    PresenterAbilityDetailSetting.this.mLoadUrlFail = true;
                    PresenterAbilityDetailSetting.this.vh.vWebDisconnected.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onJsBridgeNoResult(@NonNull String method, JSONObject json) {
                super.onJsBridgeNoResult(method, json);
                // After the page jumps to the ability mall, a reload is flagged so the page
                // refreshes when this screen resumes.
                if("jsJumpAbilityMallPage".equals(method)){
                    PresenterAbilityDetailSetting.this.reload();
                }
            }

            @Override
            public String onJsBridgeWithResult(@PwJsBridgeMethodDef String method, JSONObject json) {
                // Each branch parses its own parameter class from the JSON, rejects a null result
                // or a device id of 0 (the int default), and answers with a Gson string; null
                // tells the page there is no answer.
                if(!isSupportJsBridgeMethod(method)){
                    return null;
                }
                Logger3.info("[PresenterAbilityDetailSetting]onJsBridgeWithResult() method=["+method+"].");
                if("jsGetDeviceInfo".equals(method)){
                    PwDeviceBase pwDeviceBase = PresenterAbilityDetailSetting.this.vm.getDevice();
                    if(pwDeviceBase==null){
                        return null;
                    }
                    // The firmware version comes from the SDK's cache for this device; a null
                    // mapping result also yields no answer.
                    PwJsDevice jsDevice = JsEntityMapper.toJsDevice(pwDeviceBase,PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(pwDeviceBase.getDeviceId()));
                    if(jsDevice == null){
                        return null;
                    }
                    return new Gson().toJson(jsDevice);
                }else if("jsGetDeviceMonthCloudVideoInfo".equals(method)){
                    PwJsParamDevice params = (PwJsParamDevice) PwWebView.parseJsParams(json, PwJsParamDevice.class);
                    if(params == null || params.getDeviceId()==0) {
                        return null;
                    }
                    return PresenterAbilityDetailSetting.this.vm.getCloudVideoInfoListResult(params.getDeviceId());
                }else if("jsGetDeviceCloudVideoInfoList".equals(method)){
                    PwJsParamCloudVideoInfoPack params = (PwJsParamCloudVideoInfoPack) PwWebView.parseJsParams(json, PwJsParamCloudVideoInfoPack.class);
                    if(params == null || params.getDeviceId()==0) {
                        return null;
                    }
                    return PresenterAbilityDetailSetting.this.vm.getCloudVideoDateInfoListResult(params);
                }else if("jsGetCloudStorageInfo".equals(method)){
                    PwJsParamDevice params = (PwJsParamDevice) PwWebView.parseJsParams(json, PwJsParamDevice.class);
                    if(params == null || params.getDeviceId()==0) {
                        return null;
                    }
                    PwJsCloudStorageInfo cloudStorageInfo = PresenterAbilityDetailSetting.this.vm.getCloudStorageInfo(params.getDeviceId());
                    return new Gson().toJson(cloudStorageInfo);
                }else if("jsGetAbilityState".equals(method)){
                    PwJsParamAbilityState params = (PwJsParamAbilityState) PwWebView.parseJsParams(json, PwJsParamAbilityState.class);
                    // Besides the device id, the ability code must be positive, so a code of 0 or
                    // below returns null before the view model is queried.
                    if(params == null || params.getDeviceId()==0 || params.getAbilityCode()<=0) {
                        Logger3.info("[PresenterAbilityDetailSetting]onJsBridgeWithResult() METHOD_GET_ABILITY_STATE params = ["+params+"] params valid.");
                        return null;
                    }
                    PwJsAbilityState abilityState = PresenterAbilityDetailSetting.this.vm.getAbilityState(params.getDeviceId(), params.getAbilityCode());
                    return new Gson().toJson(abilityState);
                }else if("jsSetAbilityState".equals(method)){
                    PwJsParamAbilityState params = (PwJsParamAbilityState) PwWebView.parseJsParams(json, PwJsParamAbilityState.class);
                    if(params == null || params.getDeviceId()==0 || params.getAbilityCode()<=0) {
                        Logger3.info("[PresenterAbilityDetailSetting]onJsBridgeWithResult() METHOD_GET_ABILITY_STATE params = ["+params+"] params valid.");
                        return null;
                    }
                    PwJsNormalResult pwJsNormalResult = PresenterAbilityDetailSetting.this.vm.setAbilityState(params.getDeviceId(), params.getAbilityCode(), params.getState());
                    // Only 1 stays a success; -1 becomes success 0 with the failed-to-set message
                    // and any other value becomes 0 with the generic failure message, so a view
                    // model result of -1 reaches the page as success 0 with the set-data failure
                    // text.
                    switch (pwJsNormalResult.getSuccess()){
                        case 1:
                            pwJsNormalResult.setMsg(PresenterAbilityDetailSetting.this.mFragmentActivity.getString(R.string.str_success));
                            break;
                        case -1:
                            pwJsNormalResult.setSuccess(0);
                            pwJsNormalResult.setMsg(PresenterAbilityDetailSetting.this.mFragmentActivity.getString(R.string.str_failed_set_data));
                            break;
                        default:
                            pwJsNormalResult.setSuccess(0);
                            pwJsNormalResult.setMsg(PresenterAbilityDetailSetting.this.mFragmentActivity.getString(R.string.str_failed));
                            break;
                    }
                    return new Gson().toJson(pwJsNormalResult);
                }
                // Reached only for a method that the base client reports as supported but none of
                // the branches above handles.
                return super.onJsBridgeWithResult(method, json);
            }

            @Override
            public void jumpNightVisionPlayPage(String url) {
            }

            @Override
            public void loadThirdPayUrl(PwWebView view, String url) {
                // Adds this screen's page URL as the referer for the third-party pay URL.
                loadThirdPayUrl(view, url, PresenterAbilityDetailSetting.this.getRefererUrl());
            }
            @Override
            public void onProgressChanged(PwWebView webView, int newProgress) {
                updateProgressBar(PresenterAbilityDetailSetting.this.vh.vProgressBar, newProgress);
            }

            @Override
            public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return PresenterAbilityDetailSetting.this.mWebViewPictureChooser.handleFileChooser(webView, filePathCallback, fileChooserParams);
            }
            @Override
            public void sendDDBOrderToIPC(String deviceMac) {
                // Runs on a background thread because it loops over devices and makes SDK calls.
                // For the trial device whose MAC matches, it syncs the order, reads the current
                // super night vision settings and writes them back with 1 in the second position
                // while keeping the spotlight state; if the read returns null, that device is
                // skipped.
                ThreadExecUtil.executeBackground("sendDDBOrderToIPC", ()->{
                    for (PwDeviceBase pwDeviceBase : AbilityTrialHelper.findNvEnhanceTrialDevices()){
                        int deviceId = pwDeviceBase.getDeviceId();
                        String mac = pwDeviceBase.getMac();
                        if (Objects.equals(deviceMac,mac)) {
                            AbilityTrialHelper.syncDevOrder(deviceId);
                            PwModSuperNightVision superNightVisionData = PwSdkManager.getInstance().getSuperNightVisionData(deviceId);
                            if (superNightVisionData==null){
                                Logger3.info("[PresenterAbilityDetailSetting]getSuperStarLightOrderSyncFromServer IPC open getSuperNightVision " +
                                        " deviceId = [" + deviceId + "] get fail.");
                                continue;
                            }
                            boolean result = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, new PwModSuperNightVision(deviceId,
                                    1, superNightVisionData.getSpotLightState()));
                            if (result) {
                                Logger3.info("[PresenterAbilityDetailSetting]getSuperStarLightOrderSyncFromServer IPC open setSuperNightVision success!");
                            }
                        }
                    }
                });

            }
        });
        // Loaded only after the disconnected view and the client are set up, so a failure on the
        // first load is already handled.
        loadWeb();
    }
    private void loadWeb() {
        // The base URLs end with "?", so an ability code of 3 and an id of abc give
        // ".../#/abilityManagement?abilityCode=3&abilityId=abc".
        String url = String.format("%s%s",getRefererUrl(),getRequestParam());

        LogUtil.info(TAG + " loadWeb, url: " + url);
        vh.vWebView.loadUrl(url);
    }
    /**
     * Called from the disconnected view's back button and closes the hosting activity.
     */
    private void quitPageSafely() {
        Logger3.info("[PresenterAbilityDetailSetting]quitPageSafely() called");
        mFragmentActivity.finish();
    }

    @Override
    public void finish() {
        mFragmentActivity.finish();
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

        // Missing extras fall back to 0 for the ids and null for the page kind and date list; both
        // cases are handled by getRefererUrl and getRequestParam.
        Intent intent = mFragmentActivity.getIntent();
        int deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        int vasCode = intent.getIntExtra(INTENT_VAS_CODE, 0);
        mDetailPage = intent.getStringExtra(INTENT_DETAIL_PAGE);
        mDateList = intent.getStringArrayListExtra(INTENT_DATE_LIST);

        // If the view model fails to initialize, a toast is shown, the activity finishes and the
        // picture chooser is never attached; the later hooks check vm.isInit() for this case.
        boolean init = vm.initData(deviceId, vasCode);
        if (!init) {
            Logger3.info("[PresenterAbilityDetailSetting]initData() init ViewModel fail. activity finish.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            mFragmentActivity.finish();
            return;
        }
        mWebViewPictureChooser.attach(fragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Only logged; base initialization still runs whether or not the view model is ready.
        if(!vm.isInit()) {
            Logger3.info("[PresenterAbilityDetailSetting]initDataEvent() vm not init.");
        }
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        if(!vm.isInit()) {
            Logger3.info("[PresenterAbilityDetailSetting]initViewEvent() vm not init.");
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Returning here means no lifecycle observer is registered, so the keyboard resizer, the
        // picture chooser release and the resume reload are all skipped.
        if(!vm.isInit()) {
            Logger3.info("[PresenterAbilityDetailSetting]onAfterInit() vm not init.");
            return;
        }
        // The observer ties the page to the activity lifecycle: onCreate attaches the soft
        // keyboard resizer, onDestroy releases the picture chooser before the base handling, and
        // onResume performs any pending reload.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                SoftKeyboardResizer.attach(PresenterAbilityDetailSetting.this.mFragmentActivity);
            }

            @Override
            public void onDestroy() {
                PresenterAbilityDetailSetting.this.mWebViewPictureChooser.release();
                super.onDestroy();
            }
            @Override
            public void onResume() {
                super.onResume();
                if(PresenterAbilityDetailSetting.this.mNeedReload){
                    // The flag is cleared after reloading, so several reload() calls made before a
                    // resume still cause one reload without cache.
                    PresenterAbilityDetailSetting.this.vh.vWebView.reloadWithoutCache();
                    PresenterAbilityDetailSetting.this.mNeedReload = false;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The WebView is set up and its first URL is loaded once the view is initialized.
        initWebView();
    }

    @Override
    public void reload() {
        mNeedReload = true;
    }
}
