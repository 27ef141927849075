/*
 * Builds and drives a camera's night-vision settings block. From device and firmware abilities it
 * picks one layout: super, smart, normal or infrared night vision, or none. It then wires that
 * layout's click handlers, loads the current settings on background threads and writes changes
 * back to the device. Device results are posted into LiveData holders, and their lifecycle-bound
 * observers redraw the bars, showing null as a load failure. configFunParam must run first,
 * because it stores the device and the firmware flags before it builds the layout, events,
 * observers and first loads, in that order.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev.helper;

import app.log2.Logger3;

import app.device.AbilityDistributeCache;

import threading.ThreadExecUtil;

import viewutil.ViewVisibility;

import app.convert.CollectUtil;

import app.display.DensityUtil;

import app.resource.ResourceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.device.ModDevAiColorize;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.biz.AiColorizeHelper;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.dialog.ai.DialogAiColorizeSupportAlert;
import com.pw.app.ipcpro.dialog.base.DialogBottomSelection;
import com.pw.app.ipcpro.dialog.base.DialogNvLightTimeSetting;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModInfraredNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModWhiteLightTime;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A vertical LinearLayout that hosts the night-vision bars. Its state lives in public and package
 * fields: the group type, the device, the firmware flags and the LiveData holders. After
 * configFunParam the host screen can read nvGroupType or nvGroupItemCount. The host must also call
 * onResume from its own lifecycle so the ability order is refreshed after a trip to the ability
 * mall.
 */
public class DevNightVisionFunView extends LinearLayout {

    /**
     * Fragment-result key shared by the AI colorize support alert and the listener registered in
     * the switch handler. The listener checks this key again before it acts on a result.
     */
    public static final String REQUEST_CODE_AI_COLORIZE_SUPPORT_ALERT =
            "DevNightVisionFunView:DialogAiColorizeSupportAlert";
    /**
     * Fragment tag under which the support alert is shown, both from the arrow-jump path and from
     * the switch path.
     */
    public static final String TAG_DIALOG_AI_COLORIZE_SUPPORT_ALERT =
            "DialogAiColorizeSupportAlert";
    private static final String TAG = "DevNightVisionFunView";

    Vh vh;

    /**
     * Layout kinds chosen by updateNvView. Source retention makes these plain int constants with
     * no runtime check, so any int can be stored in nvGroupType. Every switch over it simply does
     * nothing for values it does not list, as it does for None.
     */
    @Retention (RetentionPolicy.SOURCE)
    public @interface NvGroupType{
        int None = 0;
        int SuperNv = 1;
        int SmartNv = 2;
        int NormalNv = 3;
        int InfraredNv = 4;
    }

    /**
     * Where the view was opened from. configFunParam stores it in sourceFrom and logs it, and no
     * branch in this class depends on it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFrom{
        int ScreenSetting = 0;
        int FunDialog = 1;
    }
    /**
     * Assigned by updateNvView and read by the switches in setNvViewEvent, requestNvGroupDataAsync
     * and the observers, so it must be set before those run. With None, only the AI colorize bar
     * gets handlers and no night-vision data is loaded.
     */
    public int nvGroupType = NvGroupType.None;
    /**
     * Number of option groups made visible by updateNvView, counted up from the field default of
     * 0: 1 for super; 2 for smart, or 3 when the smart double light bar shows; 2 for normal; 1 for
     * infrared; 0 for none.
     */
    public int nvGroupItemCount;
    // live data
    @NonNull
    public LiveDataSetDirect<PwModSuperNightVision> liveDataSuperNv = new LiveDataSetDirect<>();
    /**
     * Like the super holder above, each holder keeps the last value read from or accepted by the
     * device. Null means the read failed or has not finished, and the matching observer draws it
     * as a load failure. Edit handlers check for null and clone before they change a field, so the
     * held object itself is not edited in place.
     */
    @NonNull
    LiveDataSetDirect<PwModSmartNightVision> liveDataSmartNv = new LiveDataSetDirect<>();
    @NonNull
    LiveDataSetDirect<PwModNightVision> liveDataNv = new LiveDataSetDirect<>();
    @NonNull
    LiveDataSetDirect<PwModWhiteLightTime> liveDataWhiteLightTime = new LiveDataSetDirect<>();
    @NonNull
    LiveDataSetDirect<PwModInfraredNightVision> liveDataInfraredNv = new LiveDataSetDirect<>();
    /**
     * Holds the ability order that queryDevOrderAsync reads from the device database. A null order
     * gives the "experience now" arrow style rather than a load-failure state.
     */
    @NonNull
    LiveDataSetDirect<PwDevOrder> liveDataAiColorizeAbility = new LiveDataSetDirect<>();
    /** 能力查询 */
    public boolean isFwSupportNightVision;
    /**
     * Flags derived in configFunParam from the cached pure firmware version. updateNvView reads
     * them to pick and shape the layout, so they only mean something after configFunParam has run.
     */
    public boolean isFwSupportSmartDoubleLight;
    public boolean isFwUseSmartNightVisionApi;
    /**
     * True when the cached firmware version compares at or above the fixed threshold given to
     * BizFirmware.isGeFirmwareVersion. In the super layout it replaces the plain light switch with
     * the timed light-set bar.
     */
    public boolean isFwSupportNvFloodLightSetTime;
    // ================= startup params =================
    public int deviceId; public int userId; int sourceFrom;
    /**
     * Device passed to configFunParam. updateNvView and the AI colorize checks read its ability
     * getters, and deviceId is taken from it for every SDK call.
     */
    public PwDeviceBase device;

    /**
     * Resolved from the lifecycle owner: the owner itself when it is an activity, or the
     * fragment's host activity, which is null for a detached fragment. The progress modal and most
     * dialogs are shown on it.
     */
    public FragmentActivity fragmentActivity;
    /**
     * Owner passed to every observe call, so the observers stop together with the host screen.
     */
    LifecycleOwner lifecycleOwner;
    // ================= hide callback =================
    ICallback hideNightLayoutCallback;
    /**
     * Lets the host hide the whole night-vision block. It fires when no layout applies, or when
     * the infrared read reports that the device has no support.
     */
    public interface ICallback {
        void onShouldHideFunction(@NonNull DevNightVisionFunView view);
    }
    // 单次标记
    boolean isRefreshDevOrder;

    /**
     * Every constructor chains to the three-argument one, which inflates the layout. No device
     * state exists until configFunParam is called.
     */
    public DevNightVisionFunView(Context context) {
        this(context, null);
    }

    public DevNightVisionFunView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation happens here, so vh is usable right after construction even though no bar has been
     * configured yet.
     */
    public DevNightVisionFunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Sets orientation and gravity first, then inflates the group layout with this view as its
     * parent and caches its bars in vh.
     */
    public void initView(@NonNull Context context, AttributeSet attrs) {
        setOrientation(VERTICAL); setGravity(Gravity.CENTER_HORIZONTAL);
        View rootView = inflate(context, R.layout.layout_night_vision_group, this);
        vh = new Vh(rootView);
    }

    /**
     * Caches every bar of the inflated layout. No single layout uses all of them: updateNvView
     * decides which are visible, and handlers and observers check isBarVisible before they touch
     * optional bars.
     */
    public static class Vh {
        //======================== for all ========================
        public OptionBarView vBarAiColorize;
        //======================== for super night vision ========================
        public OptionBarView vBarSuperStar;
        //======================== for smart night vision ========================
        public OptionBarView vBarSmartDualLight;
        //======================== for normal night vision ========================
        //-------- 彩光模式组 --------
        public OptionBarGroupLayout vBarColorScreenGroup;
        public OptionBarView vBarColorScreen, vBarColorScreenLightSwitch,
                vBarColorScreenLightSet, vBarColorScreenSuperStarSwitch;
        //-------- 黑白模式组 --------
        public OptionBarGroupLayout vBarBlackWhiteScreenGroup;
        public OptionBarView vBarBlackWhiteScreen, vBarBlackWhiteScreenIrLightSwitch;
        //======================== for infrared night vision ========================
        public OptionBarView vBarInfraredNight;

        /**
         * Looks up each bar by id in the inflated root, once, at construction. The color and
         * black-white group layouts are stored next to their child bars so updateNvView can show
         * or hide a whole group.
         */
        public Vh(@NonNull View v) {
            //======================== for all ========================
            vBarAiColorize = v.findViewById(R.id.vBarAiColorize);
            //======================== for super night vision ========================
            vBarSuperStar = v.findViewById(R.id.vBarSuperStar);
            //======================== for smart night vision ========================
            vBarSmartDualLight = v.findViewById(R.id.vBarSmartDualLight);
            //======================== for normal night vision ========================
            // 彩光模式组
            vBarColorScreenGroup = v.findViewById(R.id.vBarColorScreenGroup);
            vBarColorScreen = v.findViewById(R.id.vBarColorScreen);
            vBarColorScreenLightSwitch = v.findViewById(R.id.vBarColorScreenLightSwitch);
            vBarColorScreenLightSet = v.findViewById(R.id.vBarColorScreenLightSet);
            vBarColorScreenSuperStarSwitch = v.findViewById(R.id.vBarColorScreenSuperStarSwitch);
            // 黑白模式组
            vBarBlackWhiteScreenGroup = v.findViewById(R.id.vBarBlackWhiteScreenGroup);
            vBarBlackWhiteScreen = v.findViewById(R.id.vBarBlackWhiteScreen);
            vBarBlackWhiteScreenIrLightSwitch = v.findViewById(R.id.vBarBlackWhiteScreenIrLightSwitch);
            //======================== for infrared night vision ========================
            vBarInfraredNight = v.findViewById(R.id.vBarInfraredNight);
        }
    }
    //====================================================================================
    // =========================================== logic ===========================================
    //====================================================================================

    /**
     * 隐藏功能
     */
    public void callbackShouldHideFunction() {
        // Called from updateNvView when the layout is None, and from the infrared observer when
        // the device reports no support. Without a registered callback it only logs.
        Logger3.info("[" + TAG + "]" + "callbackShouldHideFunction() called");
        if (hideNightLayoutCallback != null) {
            hideNightLayoutCallback.onShouldHideFunction(this);
        }
    }

    /**
     * Entry point, to be called once after construction. It caches the owner, activity, device,
     * ids and firmware flags, then calls updateNvView, setNvViewEvent and setNvLiveDataObserve in
     * that order, because the event wiring and the observers switch on the nvGroupType and bar
     * visibility set by the layout step. Only after that are the first reads queued.
     */
    public void configFunParam(@NonNull LifecycleOwner lifecycleOwner,
                               @NonNull PwDeviceBase device, @SourceFrom int sourceFrom) {
        //-------- 公共变量缓存 --------
        this.lifecycleOwner = lifecycleOwner;
        // A fragment owner yields its activity through getActivity. Any other owner type leaves
        // fragmentActivity as it was.
        if (lifecycleOwner instanceof FragmentActivity) {
            this.fragmentActivity = (FragmentActivity) lifecycleOwner;
        } else if (lifecycleOwner instanceof Fragment) {
            this.fragmentActivity = ((Fragment) lifecycleOwner).getActivity();
        }
        this.device = device; this.deviceId = device.getDeviceId(); this.sourceFrom = sourceFrom;
        // userId comes from the app client, not from the device. setSmartNv and setSmartNvLight
        // pass it into getSmartNvDefaultParam.
        this.userId = AppClient.getInstance().getUserId();
        // Firmware version taken from the SDK cache. All four ability flags below are derived from
        // it.
        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

        // ================= for debug =================
        Logger3.info(TAG + " [nightVisionFun]" + "configFunParam - deviceId: " + deviceId
                + " sourceFrom: " + sourceFrom + " userId: " + userId
                + " fwVer: " + fwVer + "\n"
                + ", isLowPower: " + device.isLowPower() + ", hasSecondLens: " + device.hasSecondLens() + "\n"
                + ", isSupportSuperNightVision: " + device.isSupportSuperNightVision() + ", isSupportSuperNightVision_09: " + device.isSupportSuperNightVision_09()
                + ", isStarLightDev: " + device.isStarLightDev() + ", isSupportSpotLight: " + device.isSupportNightWhiteLight());

        //-------- 缓存设备能力三个 --------
        isFwSupportSmartDoubleLight = BizFirmwareAbility.isSupportSmartDoubleLight(device, fwVer);
        isFwUseSmartNightVisionApi = BizFirmwareAbility.isUseSmartNightVisionApi(device, fwVer);
        isFwSupportNightVision = BizFirmwareAbility.isSupportNightVision(device, fwVer);
        // Version comparison against a fixed threshold. A device whose cached version is at or
        // above it gets the timed flood-light bar in the super layout instead of the plain switch.
        isFwSupportNvFloodLightSetTime = BizFirmware.isGeFirmwareVersion(fwVer, "5.30.81");
        Logger3.info(TAG + " [nightVisionFun]" + "configFunParam - isFwSupportSmartDoubleLight: " + isFwSupportSmartDoubleLight
                + ", isFwUseSmartNightVisionApi: " + isFwUseSmartNightVisionApi
                + ", isFwSupportNightVision: " + isFwSupportNightVision
                + ", isFwSupportNvFloodLightSetTime: " + isFwSupportNvFloodLightSetTime
        );

        // ================= UI init =================
        updateNvView(); setNvViewEvent(); setNvLiveDataObserve();
        // ================= data init =================
        requestNvGroupDataAsync();
        // The ability order is queried only when the black-white group shows. That is the first
        // half of the condition updateNvView uses for the AI colorize bar, so super and infrared
        // layouts never load it.
        if (ViewVisibility.isVisible(vh.vBarBlackWhiteScreenGroup)) {
            queryDevOrderAsync(false);
        }
    }

    /**
     * One-shot refresh. The flag is set only when the user leaves for the ability mall, and it is
     * cleared before the query, so a later resume does nothing until the next trip to the mall.
     */
    public void onResume() {
        Logger3.info(TAG + " [AiColorize]" + "onResume - isRefreshDevOrder=" + isRefreshDevOrder);
        if (isRefreshDevOrder) {
            isRefreshDevOrder = false;
            queryDevOrderAsync(false);
        }
    }

    /**
     * Reads the ability order in a background task named queryDevOrderAsync and posts it, null
     * included, to liveDataAiColorizeAbility. With isCheckTaskQueue true, the call is dropped
     * while a task of that name is still pending, so repeated refresh taps queue only one read.
     * configFunParam and onResume pass false and always queue a read.
     */
    public void queryDevOrderAsync(boolean isCheckTaskQueue) {
        Logger3.info(TAG + " [AiColorize]" + "queryDevOrderAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("queryDevOrderAsync")) {
            Logger3.info(TAG + " [AiColorize]" + "queryDevOrderAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("queryDevOrderAsync", () -> {
            // load ability cache when absent
            if (AbilityDistributeCache.distributedAbilities == null) {
                // The distributed ability cache is loaded on first use, with a region code picked
                // by whether the SDK connects to the CN service. Later queries reuse the loaded
                // cache.
                AbilityDistributeCache.loadDistributedAbilities(!AppClient.getInstance().isSdkConnectToCn() ? "EN" : "CN");
            }
            // Blocking read from the device database, done inside the background task so the
            // caller never waits.
            PwDevOrder order = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
            // AiColorizeHelper.checkAiColorizeAbility gets the order before it is posted. The
            // posted order is the same object and may be null.
            AiColorizeHelper.checkAiColorizeAbility(deviceId, order);
            liveDataAiColorizeAbility.postValue(order);
        });
    }

    /**
     * Same read pattern as the other request methods: an optional skip while a task of the same
     * name is pending, then an SDK read in the background whose result is posted. The infrared
     * observer shows a null result as a load failure.
     */
    public void requestInfraredNvAsync(boolean isCheckTaskQueue) {
        Logger3.info(TAG + " [nightVisionFun]" + "requestInfraredNvAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestInfraredNvAsync")) {
            Logger3.info(TAG + " [nightVisionFun]" + "requestInfraredNvAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("requestInfraredNvAsync", () -> {
            PwModInfraredNightVision data = PwSdkManager.getInstance().getInfraredLightData(deviceId);
            liveDataInfraredNv.postValue(data);
        });
    }

    /**
     * Reads the normal night-vision settings. Every refresh tap in the normal layout calls it with
     * true, so stacked taps on different bars collapse into one read.
     */
    public void requestNightVisionAsync(boolean isCheckTaskQueue) {
        Logger3.info(TAG + " [nightVisionFun]" + "requestNightVisionAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestNightVisionAsync")) {
            Logger3.info(TAG + " [nightVisionFun]" + "requestNightVisionAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("requestNightVisionAsync", () -> {
            PwModNightVision data = PwSdkManager.getInstance().getNightVisionData(deviceId);
            liveDataNv.postValue(data);
        });
    }

    /**
     * Initial load for the chosen layout, with no pending-task check. Super also reads the
     * white-light time when its light-set bar is visible, and smart also reads the super settings
     * when its super-star bar is visible. Those bar flags come from updateNvView, so this must run
     * after it. None reads nothing.
     */
    public void requestNvGroupDataAsync() {
        ThreadExecUtil.executeBackground("requestNvGroupDataAsync", () -> {
            switch (nvGroupType) {
                case NvGroupType.SuperNv: {
                    PwModSuperNightVision modSuperNightVision = PwSdkManager.getInstance()
                        .getSuperNightVisionData(deviceId);
                    liveDataSuperNv.postValue(modSuperNightVision);
                    // The light-set bar is visible only on firmware that supports timed flood
                    // light. Otherwise the schedule is never loaded here, and its observer ignores
                    // it because the bar is hidden.
                    if (vh.vBarColorScreenLightSet.isBarVisible()) {
                        PwModWhiteLightTime modWhiteLightTime = PwSdkManager.getInstance()
                            .getWhiteLightTimeData(deviceId);
                        liveDataWhiteLightTime.postValue(modWhiteLightTime);
                    }
                    break;
                }
                case NvGroupType.SmartNv: {
                    PwModSmartNightVision modSmartNightVision = PwSdkManager.getInstance()
                        .getSmartNightVisionData(deviceId);
                    liveDataSmartNv.postValue(modSmartNightVision);
                    // In the smart layout the super value is fetched only when the super-star bar
                    // shows. Otherwise liveDataSuperNv stays empty and the super-star handlers
                    // return early.
                    if (vh.vBarSuperStar.isBarVisible()) {
                        PwModSuperNightVision modSuperNightVision = PwSdkManager.getInstance()
                            .getSuperNightVisionData(deviceId);
                        liveDataSuperNv.postValue(modSuperNightVision);
                    }
                    break;
                }
                case NvGroupType.NormalNv: {
                    PwModNightVision modNightVision = PwSdkManager.getInstance()
                        .getNightVisionData(deviceId);
                    liveDataNv.postValue(modNightVision);
                    break;
                }
                case NvGroupType.InfraredNv: {
                    PwModInfraredNightVision modInfraredNightVision = PwSdkManager.getInstance()
                        .getInfraredLightData(deviceId);
                    liveDataInfraredNv.postValue(modInfraredNightVision);
                    break;
                }
            }
        });
    }

    /**
     * Reads the smart settings. Every refresh tap in the smart layout uses this one read, because
     * a single smart value feeds all of its bars.
     */
    public void requestSmartNvAsync(boolean isCheckTaskQueue) {
        Logger3.info(TAG + " [nightVisionFun]" + "requestSmartNvAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestSmartNvAsync")) {
            Logger3.info(TAG + " [nightVisionFun]" + "requestSmartNvAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("requestSmartNvAsync", () -> {
            PwModSmartNightVision data = PwSdkManager.getInstance().getSmartNightVisionData(deviceId);
            liveDataSmartNv.postValue(data);
        });
    }

    /**
     * Background wrapper around requestSuperNvSync. Refresh taps in the super layout and the
     * super-star bar in the smart layout use it.
     */
    public void requestSuperNvAsync(boolean isCheckTaskQueue) {
        Logger3.info(TAG + " [nightVisionFun]" + "requestSuperNvAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestSuperNvAsync")) {
            Logger3.info(TAG + " [nightVisionFun]" + "requestSuperNvAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("requestSuperNvAsync", () -> {
            requestSuperNvSync();
        });
    }

    /**
     * Does the SDK read on the calling thread and posts the result. Within this view it is only
     * reached through requestSuperNvAsync's background task.
     */
    public void requestSuperNvSync() {
        PwModSuperNightVision data = PwSdkManager.getInstance().getSuperNightVisionData(deviceId);
        liveDataSuperNv.postValue(data);
    }

    /**
     * Reads the flood-light time schedule. The light-set bar's refresh in the super layout uses
     * it.
     */
    public void requestWhiteLightTimeAsync(boolean isCheckTaskQueue) {
        Logger3.info(TAG + " [nightVisionFun]" + "requestWhiteLightTimeAsync - isCheckTaskQueue: " + isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestWhiteLightTimeAsync")) {
            Logger3.info(TAG + " [nightVisionFun]" + "requestWhiteLightTimeAsync - hasTaskInQueue true");
            return;
        }
        ThreadExecUtil.executeBackground("requestWhiteLightTimeAsync", () -> {
            PwModWhiteLightTime data = PwSdkManager.getInstance().getWhiteLightTimeData(deviceId);
            liveDataWhiteLightTime.postValue(data);
        });
    }

    /**
     * Must be set before configFunParam, because updateNvView may fire this callback during
     * configFunParam when the layout is None.
     */
    public void setHideNightLayoutCallback(ICallback hideNightLayoutCallback) {
        this.hideNightLayoutCallback = hideNightLayoutCallback;
    }

    /**
     * Write pattern shared with the other setters. It shows an optional progress modal on the
     * activity, does a blocking SDK write in the background, and closes the modal under the same
     * flag. It then shows a result toast and posts param on success, or calls postValueDirect on
     * failure. Only the infrared light flag of param is sent.
     */
    public void setInfraredNvAsync(boolean isShowLoading, @NonNull PwModInfraredNightVision param) {
        Logger3.info(TAG + " [nightVisionFun]" + "setInfraredNvAsync - isLoading: " + isShowLoading + ", param: " + param);
        if (isShowLoading) {
            DialogProgressModal.getInstance().postShow(fragmentActivity);
        }
        ThreadExecUtil.executeBackground("setInfraredNvAsync", () -> {
            boolean isSuccess = PwSdkManager.getInstance().setInfraredLightResultBool(deviceId,
                    param.getInfraredLight()
            );
            if (isShowLoading) {
                DialogProgressModal.getInstance().postClose();
            }
            ToastUtils.showToastRes(getContext(), isSuccess
                    ? R.string.str_set_success : R.string.str_set_fail
            );

            // On success param becomes the held value, so later edits clone from what the device
            // accepted. On failure param is dropped and postValueDirect is called with no new
            // value.
            if (isSuccess) {
                liveDataInfraredNv.postValue(param);
            } else {
                liveDataInfraredNv.postValueDirect();
            }
        });
    }

    /**
     * Sends the whole normal night-vision value. The callers in the normal layout have already
     * changed the checkboxes and switches on screen before this runs.
     */
    public void setNightVisionAsync(boolean isShowLoading, @NonNull PwModNightVision param) {
        Logger3.info(TAG +" [nightVisionFun]"+ "setNightVisionAsync - isLoading: " + isShowLoading + ", param: " + param);
        if (isShowLoading) {
            DialogProgressModal.getInstance().postShow(fragmentActivity);
        }
        ThreadExecUtil.executeBackground("setNightVisionAsync", () -> {
            boolean isSuccess = PwSdkManager.getInstance().setNightVisionResultBool(deviceId, param);
            if (isShowLoading) {
                DialogProgressModal.getInstance().postClose();
            }
            ToastUtils.showToastRes(getContext(), isSuccess
                    ? R.string.str_set_success : R.string.str_set_fail
            );

            if (isSuccess) {
                liveDataNv.postValue(param);
            } else {
                liveDataNv.postValueDirect();
            }
        });
    }

    /**
     * Binds one observer per holder to lifecycleOwner. Each observer first checks nvGroupType or
     * bar visibility and returns for layouts it does not serve, so a post into an unrelated holder
     * leaves the bars alone. Each call registers new lambdas, so call it once.
     */
    public void setNvLiveDataObserve() {
        // -------------------- ai intelligent coloring --------------------
        liveDataAiColorizeAbility.observe(lifecycleOwner, order -> {
            Logger3.info(TAG + " [AiColorize]" + "liveDataAiNightVisionColor - PwDevOrder=" + order);
            // A null order gives the bar a trial arrow and returns before the visibility check, so
            // the bar keeps the visibility updateNvView gave it.
            if (null == order) {
                vh.vBarAiColorize.setBarArrowStyle();
                vh.vBarAiColorize.setBarSubStateTextRes(R.string.str_experience_now);
                vh.vBarAiColorize.setBarSubStateTextColorRes(R.color.color_default_color);
                return;
            }
            vh.vBarAiColorize.setBarSubStateStyle(false);
            // Visibility is rechecked for every non-null order against the device and the ability
            // constant 20. When the bar is hidden, nothing more is drawn.
            vh.vBarAiColorize.setBarVisible(
                    AiColorizeHelper.isAiColorizeSupported(device, 20)
            );
            if (!vh.vBarAiColorize.isBarVisible()) {
                Logger3.warn(TAG + " [AiColorize]" + "liveDataAiNightVisionColor - vBarAiColorize not visible");
                return;
            }
            // An order counts only if isAbilityOrderValid accepts it for the same ability at the
            // current time. Then the switch shows the user's stored per-device choice; otherwise
            // the bar falls back to the trial arrow, as in the null case.
            boolean isAbilityOrderValid = PwDevOrder.isAbilityOrderValid(20, order, System.currentTimeMillis());
            Logger3.info(TAG + " [AiColorize]" + "liveDataAiNightVisionColor - isAbilityOrderValid: " + isAbilityOrderValid);
            if (isAbilityOrderValid) {
                vh.vBarAiColorize.setBarSwitchStyleChecked(
                        PwMkvHelper.isDeviceAiColorizeUserEnabled(deviceId)
                );
            } else{
                vh.vBarAiColorize.setBarArrowStyle();
                vh.vBarAiColorize.setBarSubStateTextRes(R.string.str_experience_now);
                vh.vBarAiColorize.setBarSubStateTextColorRes(R.color.color_default_color);
            }
        });
        // -------------------- super night vision --------------------
        liveDataSuperNv.observe(lifecycleOwner, value -> {
            Logger3.info(TAG + " [nightVisionFun]" + "setNvLiveDataObserve - liveDataSuperNv" + ", nvGroupType: " + nvGroupType + " value: " + value);
            // Super values serve two layouts. In super they drive the whole color-screen group; in
            // smart they drive only the super-star bar. Every other layout ignores them.
            switch (nvGroupType) {
                case NvGroupType.SuperNv: {
                    // group --- super night vision
                    Logger3.info(TAG + " [nightVisionFun]" + "setNvLiveDataObserve SuperNv - vBarColorScreenGroup.isVisible: " + vh.vBarColorScreenGroup.isVisible());
                    if (vh.vBarColorScreenGroup.isVisible()) {
                        // level 0 --- super night vision
                        if (value == null) {
                            // A null value marks every visible bar of the color group as failed,
                            // so each bar offers its own refresh control.
                            vh.vBarColorScreen.setBarLoadFailed();
                            if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                                vh.vBarColorScreenLightSwitch.setBarLoadFailed();
                            }
                            // super for normal and star
                            if (vh.vBarColorScreenLightSet.isBarVisible()) {
                                vh.vBarColorScreenLightSet.setBarLoadFailed();
                            }
                            vh.vBarColorScreenSuperStarSwitch.setBarLoadFailed();
                        } else {
                            vh.vBarColorScreen.setBarNoneStyle();
                            if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                                vh.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(
                                        value.isSpotLightOn()
                                );
                            }
                            // super for normal and star
                            if (vh.vBarColorScreenLightSet.isBarVisible() && liveDataWhiteLightTime.getValue() != null) {
                                // The light-set text also depends on the super value, which just
                                // changed. Re-posting the held schedule makes the white-light-time
                                // observer redraw the bar with the new spotlight state. This is
                                // skipped when no schedule has loaded yet.
                                liveDataWhiteLightTime.postValueDirect();
                            }
                            // The super-star switch is always visible in the super layout, so it
                            // is updated without a visibility check.
                            vh.vBarColorScreenSuperStarSwitch.setBarSwitchStyleChecked(
                                    value.isSuperStateOn()
                            );
                        }
                    }
                } break;
                case NvGroupType.SmartNv: {
                    // group --- super night vision
                    Logger3.info(TAG + " [nightVisionFun]" + "setNvLiveDataObserve - liveDataSuperNv, vBarSuperStar.isBarVisible: " + vh.vBarSuperStar.isBarVisible());
                    // In the smart layout only the super-star bar uses this value, and only on
                    // devices that support it, as decided in updateNvView.
                    if (vh.vBarSuperStar.isBarVisible()) {
                        // level 0 --- super night vision
                        if (value == null) {
                            vh.vBarSuperStar.setBarLoadFailed();
                        } else {
                            vh.vBarSuperStar.setBarSwitchStyleChecked(value.isSuperStateOn());
                        }
                    }
                } break;
            }
        });
        // -------------------- super night vision white light time setting --------------------
        liveDataWhiteLightTime.observe(lifecycleOwner, value -> {
            Logger3.info(TAG + " [nightVisionFun]" + "setNvLiveDataObserve - liveDataWhiteLightTime" + ", nvGroupType: " + nvGroupType
                    + " WhiteLightSet.isBarVisible: " + vh.vBarColorScreenLightSet.isBarVisible() + " value: " + value);
            // The light-set text needs both the schedule and the held super value; if either is
            // missing, the bar shows a load failure. Worked cases: schedule enabled gives
            // str_ns_time whatever the spotlight state; schedule disabled with spotlight on gives
            // str_ns_auto; both off gives str_ns_off.
            if (vh.vBarColorScreenLightSet.isBarVisible()) {
                PwModSuperNightVision superNightVision = liveDataSuperNv.getValue();
                Logger3.info(TAG + " [nightVisionFun]" + "setNvLiveDataObserve - superNightVisionLd: " + (superNightVision != null ? "not null" : "is null"));
                if (value == null || superNightVision == null) {
                    vh.vBarColorScreenLightSet.setBarLoadFailed();
                } else {
                    // [level 1 - bar group]
                    vh.vBarColorScreenLightSet.setBarArrowStyle();
                    // [level 1 - bar primary hint]
                    if (value.isEnable()) {
                        vh.vBarColorScreenLightSet.setBarSubStateTextRes(R.string.str_ns_time);
                    } else if (superNightVision.isSpotLightOn()) {
                        vh.vBarColorScreenLightSet.setBarSubStateTextRes(R.string.str_ns_auto);
                    } else {
                        vh.vBarColorScreenLightSet.setBarSubStateTextRes(R.string.str_ns_off);
                    }
                }
            }
        });
        // -------------------- smart night vision --------------------
        liveDataSmartNv.observe(lifecycleOwner, value -> {
            Logger3.info(TAG + " [nightVisionFun]" + "setNvLiveDataObserve - liveDataSmartNv" + ", nvGroupType: " + nvGroupType + " value: " + value);
            if (nvGroupType != NvGroupType.SmartNv) return;
            // On null every smart bar is marked failed. The two light switches are then
            // re-enabled, because the branch below disables whichever switch does not match the
            // current mode.
            if (value == null) {
                if (vh.vBarSmartDualLight.isBarVisible()) {
                    vh.vBarSmartDualLight.setBarLoadFailed();
                }
                vh.vBarColorScreen.setBarLoadFailed();
                if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                    vh.vBarColorScreenLightSwitch.setBarLoadFailed();
                    vh.vBarColorScreenLightSwitch.setBarEnabled();
                }
                vh.vBarBlackWhiteScreen.setBarLoadFailed();
                vh.vBarBlackWhiteScreenIrLightSwitch.setBarLoadFailed();
                vh.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
            } else {
                // set dual light mode
                if (vh.vBarSmartDualLight.isBarVisible()) {
                    // The double light checkbox follows isSmartMode, the color checkbox
                    // isColorMode and the black-white checkbox isBlackWhiteMode. These are the
                    // three choices sent through setSmartNv with modes 2, 0 and 1.
                    vh.vBarSmartDualLight.setBarCheckBoxStyleChecked(value.isSmartMode());
                }
                // set light mode
                vh.vBarColorScreen.setBarCheckBoxStyleChecked(value.isColorMode());
                if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                    // Each light switch is usable only in its own mode. In black-white mode the
                    // color light switch is disabled and shown off, whatever the stored
                    // white-light flag says.
                    if (value.isColorMode()) {
                        vh.vBarColorScreenLightSwitch.setBarEnabled();
                        vh.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(
                            value.isNormaWhiteLightOn()
                        );
                    } else {
                        vh.vBarColorScreenLightSwitch.setBarDisabled();
                        vh.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                    }
                }
                // set infrared mode
                vh.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(value.isBlackWhiteMode());
                if (value.isBlackWhiteMode()) {
                    vh.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                    vh.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(
                        value.isNormaInfraredLightOn()
                    );
                } else {
                    vh.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                    vh.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                }
            }
        });
        // -------------------- normal night vision --------------------
        liveDataNv.observe(lifecycleOwner, value -> {
            Logger3.info(TAG + " [nightVisionFun]" + "setNvLiveDataObserve - liveDataNv" + ", nvGroupType: " + nvGroupType + " value: " + value);
            // Draws the same way as the smart observer, with no double light bar. Here the color
            // light switch reads isSpotLightOn and the IR switch reads isInfraredLightOn from the
            // normal value.
            if (nvGroupType != NvGroupType.NormalNv) return;
            if (value == null) {
                vh.vBarColorScreen.setBarLoadFailed();
                if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                    vh.vBarColorScreenLightSwitch.setBarLoadFailed();
                    vh.vBarColorScreenLightSwitch.setBarEnabled();
                }
                vh.vBarBlackWhiteScreen.setBarLoadFailed();
                vh.vBarBlackWhiteScreenIrLightSwitch.setBarLoadFailed();
                vh.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
            } else {
                // set light mode
                vh.vBarColorScreen.setBarCheckBoxStyleChecked(value.isColorMode());
                if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                    if (value.isColorMode()) {
                        vh.vBarColorScreenLightSwitch.setBarEnabled();
                        vh.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(
                            value.isSpotLightOn()
                        );
                    } else {
                        vh.vBarColorScreenLightSwitch.setBarDisabled();
                        vh.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                    }
                }
                // set infrared mode
                vh.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(value.isBlackWhiteMode());
                if (value.isBlackWhiteMode()) {
                    vh.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                    vh.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(
                        value.isInfraredLightOn()
                    );
                } else {
                    vh.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                    vh.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                }
            }
        });
        // -------------------- infrared night vision --------------------
        liveDataInfraredNv.observe(lifecycleOwner, value -> {
            Logger3.info(TAG + " [nightVisionFun]" + "setNvLiveDataObserve - liveDataInfraredNv" + ", nvGroupType: " + nvGroupType + " value: " + value);
            // Only the single infrared bar is drawn. If that bar is hidden the update is dropped
            // with a warning.
            if (NvGroupType.InfraredNv != nvGroupType) return;
            if (!vh.vBarInfraredNight.isBarVisible()) {
                Logger3.warn(TAG + " [nightVisionFun]" + "setNvLiveDataObserve - liveDataInfraredNv, vBarInfraredNightLight.isBarVisible FALSE");
                return;
            }
            if (value == null) {
                vh.vBarInfraredNight.setBarLoadFailed();
            } else {
                // A device that reports no infrared support hides the bar and asks the host to
                // hide the whole block. This is the only place besides updateNvView that fires the
                // hide callback.
                if (!value.isSupport()) {
                    Logger3.info("[" + TAG + "]" + "[nightVisionFun]" + "setNvLiveDataObserve - liveDataInfraredNv, nvGroupType=["
                            + nvGroupType + "], InfraredNv not support, hide night vision view."
                    );
                    vh.vBarInfraredNight.setBarVisible(false);
                    callbackShouldHideFunction();
                    return;
                }
                // isSuccess false is shown like a failed read. On success the arrow bar shows on
                // or off, and tapping it opens the selection sheet.
                if (value.isSuccess()) {
                    vh.vBarInfraredNight.setBarArrowStyle();
                    vh.vBarInfraredNight.setBarSubStateTextRes(
                        value.isInfraredLightOn() ? R.string.str_on : R.string.str_off
                    );
                } else {
                    vh.vBarInfraredNight.setBarLoadFailed();
                }
            }
        });
    }

    /**
     * Wires the AI colorize bar, then only the bars of the current nvGroupType, then the hint taps
     * on the light switch labels. It must run after updateNvView, which sets nvGroupType, the bar
     * visibility and the string tags checked at the end. For None only the AI colorize bar gets
     * handlers.
     */
    public void setNvViewEvent() {

        // 存在黑白光组的产品才配置AI智能上色
        vh.vBarAiColorize.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // Shows loading before the read. With true, a tap while a query is still pending
                // only puts the bar into loading.
                vh.vBarAiColorize.setBarLoading();
                queryDevOrderAsync(true);
            }
        });
        vh.vBarAiColorize.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Without score support the user only sees the support alert, opened here with
                // argument 0. With support, the ability mall opens.
                boolean isSupport = PwMkvSdkHelper.isAbilityAiColorizeScoreSupport();
                Logger3.info("[" + TAG + "]" + "[AiColorize]" + "vBarAiColorize - jump ActivityAppSettingAbilityMall, support=[" + isSupport + "].");
                // fragmentActivity is null when configFunParam got a detached fragment; the jump
                // is then refused with a failure toast.
                if (fragmentActivity == null) {
                    Logger3.error("[" + TAG + "]" + "[AiColorize]" + "vBarAiColorize jump err, activity is null.");
                    ToastUtils.showToastRes(getContext(), R.string.str_failed);
                    return;
                }
                // 不支持时弹出提示弹窗
                if (!isSupport) {
                    DialogAiColorizeSupportAlert.newInstance(REQUEST_CODE_AI_COLORIZE_SUPPORT_ALERT, 0)
                            .show(fragmentActivity.getSupportFragmentManager(),
                                    TAG_DIALOG_AI_COLORIZE_SUPPORT_ALERT);
                    return;
                }

                // 记录点击商城标记
                isRefreshDevOrder = true;
                // isRefreshDevOrder makes onResume query the order again when the user comes back,
                // and the per-device flag marks that the purchase state needs checking. The mall
                // opens on the redirect ability computed from the cached ability list for ability
                // 20.
                PwMkvHelper.setNeedCheckAiColorizeBuyState(deviceId, true);
                String redirectAbility = AbilityTrialHelper
                        .getRedirectAbility(PwSdkManager.getInstance().getAbilityListFromCache(), 20);
                Intent intent = ActivityAppSettingAbilityMall.newStarter(fragmentActivity, redirectAbility, null);
                fragmentActivity.startActivity(intent);
            }
        });
        vh.vBarAiColorize.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                Logger3.info(TAG + " [AiColorize]" + "vBarAiColorize - onBarSwitchBoxClick, isOn=["  + isOn + "].");
                // Turning the feature off never needs confirmation. Turning it on goes straight
                // through when score support exists; otherwise the support alert, opened with
                // argument 1, asks first.
                if (!isOn) {
                    setAiColorizeEnabled(isOn);
                    return;
                }
                boolean isSupport = PwMkvSdkHelper.isAbilityAiColorizeScoreSupport();
                if (isSupport) {
                    setAiColorizeEnabled(isOn);
                    return;
                }
                // 不支持时先弹窗确认
                Logger3.info(TAG + " [AiColorize]" + "vBarAiColorize - onBarSwitchBoxClick, isOn=[" + isOn
                        + "], support=[" + isSupport + "].");
                // This path uses the view's context rather than fragmentActivity. If that context
                // is not itself a FragmentActivity, for example a wrapper, no dialog is shown and
                // the feature is turned on without confirmation.
                FragmentActivity activity = null;
                Context context = getContext();
                if (context instanceof FragmentActivity) {
                    activity = (FragmentActivity) context;
                }
                if (activity == null) {
                    Logger3.error("[" + TAG + "]" + "[AiColorize]" + "vBarAiColorize dialog show err, activity is null, context=["
                            + context + "].");
                    setAiColorizeEnabled(isOn);
                    return;
                }
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                final DialogFragment dialog = DialogAiColorizeSupportAlert.newInstance(REQUEST_CODE_AI_COLORIZE_SUPPORT_ALERT, 1);
                // The result listener is keyed by the shared request code and bound to the
                // activity's lifecycle. Registering again for the same key replaces the earlier
                // listener, so only the latest tap's isOn is acted on. The dialog reports its
                // button through the event_id string.
                fragmentManager.setFragmentResultListener(
                        DevNightVisionFunView.REQUEST_CODE_AI_COLORIZE_SUPPORT_ALERT,
                        activity,
                        new FragmentResultListener() {
                            @Override
                            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                                if (DevNightVisionFunView.REQUEST_CODE_AI_COLORIZE_SUPPORT_ALERT.equals(requestKey)) {
                                    String eventData = result.getString("event_id");
                                    Logger3.info("[" + TAG + "]" + "[AiColorize]" + "vBarAiColorize dialog result event=["
                                            + eventData + "].");
                                    // close_click sets the switch back to !isOn, because it has
                                    // already moved on screen. confirm_click applies the choice,
                                    // and any other event changes nothing.
                                    if ("close_click".equals(eventData)) {
                                        // close: 恢复开关状态
                                        vh.vBarAiColorize.setBarSwitchStyleChecked(!isOn);
                                    } else if ("confirm_click".equals(eventData)) {
                                        setAiColorizeEnabled(isOn);
                                    }
                                }
                            }
                        }
                );
                dialog.show(fragmentManager, TAG_DIALOG_AI_COLORIZE_SUPPORT_ALERT);
            }

            // Stores the user's choice per device, and when turning on also stamps the trial
            // dialog time. It then asks the play manager to apply the choice. The callback
            // publishes on aiColorizeLiveData the requested state and the result passed through
            // CollectUtil.getBooleanOrFalse.
            private void setAiColorizeEnabled(boolean isOn) {
                PwMkvHelper.setDeviceAiColorizeUserEnabled(deviceId, isOn);
                if (isOn) {
                    PwMkvHelper.setAiColorizeTrialDialogShowTime(device.getDeviceId());
                }
                PwPlayManager.getInstance().setAiColorizeEnable(deviceId, isOn, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean result) {
                        PwPlayManager.getInstance().aiColorizeLiveData.postValue(new ModDevAiColorize(deviceId, isOn,
                                CollectUtil.getBooleanOrFalse(result)));
                    }
                });
            }
        });
        // Per-layout wiring. Refresh taps set the bar to loading and queue a read with the pending
        // check. Edit taps clone the held value, change a field and write it, and return early
        // when nothing is held yet.
        switch (nvGroupType) {
            case NvGroupType.SuperNv: {
                // ==================== color screen light tip ====================
                vh.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SuperNv - vBarColorScreen.RefreshClick");
                        vh.vBarColorScreen.setBarLoading();
                        requestSuperNvAsync(true);
                    }
                });
                // ==================== color screen white light active set ====================
                vh.vBarColorScreenLightSet.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SuperNv - vBarColorScreenWhiteLightSet.RefreshClick");
                        // The refresh reads only what is missing. No schedule reloads only the
                        // schedule; a schedule without a super value reloads only the super value;
                        // when both are held, both are reloaded.
                        vh.vBarColorScreenLightSet.setBarLoading();
                        // super for normal and star
                        if (liveDataWhiteLightTime.getValue() == null) {
                            requestWhiteLightTimeAsync(true);
                        } else if (liveDataSuperNv.getValue() == null) {
                            requestSuperNvAsync(true);
                        } else {
                            requestWhiteLightTimeAsync(true);
                            requestSuperNvAsync(true);
                        }
                    }
                });
                vh.vBarColorScreenLightSet.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
                    @Override
                    public void onBarArrowJumpClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SuperNv - vBarColorScreenWhiteLightSet.JumpClick");
                        // super for normal and star
                        if (liveDataWhiteLightTime.getValue() == null
                                || liveDataSuperNv.getValue() == null) {
                            Logger3.warn(TAG + " [nightVisionFun]" + "SuperNv - liveDataWhiteLightTime or liveDataSuperNv value is null");
                            return;
                        }
                        // The time dialog needs both values and gets clones, so its edits do not
                        // touch the held objects. Its callback posts each non-null result, and a
                        // null result leaves that holder as it was.
                        DialogNvLightTimeSetting
                                .newInstance10(fragmentActivity, device,
                                        liveDataWhiteLightTime.getValue().clone(),
                                        liveDataSuperNv.getValue().clone())
                                .setCallback(new ICallbackP2<PwModWhiteLightTime, PwModSuperNightVision>() {
                                    @Override
                                    public void onCallback(PwModWhiteLightTime resultLightTime, PwModSuperNightVision resultSuperNv) {
                                        Logger3.info(TAG + " [nightVisionFun]" + "vBarColorScreenLightSet - setResultCallback"
                                                + ", whiteLightTime: " + resultLightTime + " superNightVision: " + resultSuperNv);
                                        if (resultLightTime != null) {
                                            liveDataWhiteLightTime.postValue(resultLightTime);
                                        }
                                        if (resultSuperNv != null) {
                                            liveDataSuperNv.postValue(resultSuperNv);
                                        }
                                    }
                                })
                                .showDialog();
                    }
                });
                // ==================== normal white light switch ====================
                vh.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SuperNv - vBarColorScreenWhiteLightSet.RefreshClick");
                        vh.vBarColorScreenLightSwitch.setBarLoading();
                        // super for normal
                        requestSuperNvAsync(true);
                    }
                });
                vh.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "SuperNv - vBarColorScreenWhiteLightSet.SwitchBoxClick, isOn: " + isOn);
                        // super for normal
                        if (liveDataSuperNv.getValue() == null) {
                            return;
                        }
                        // Clones so the held value stays unchanged until setSuperNvAsync posts the
                        // one the device accepted. The progress modal shows for this write.
                        PwModSuperNightVision cloneValue = liveDataSuperNv.getValue().clone();
                        cloneValue.setSpotLightStateOn(isOn);
                        setSuperNvAsync(true, cloneValue);
                    }
                });
                // ==================== normal star light switch ====================
                vh.vBarColorScreenSuperStarSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SuperNv - vBarColorScreenWhiteLightSet.RefreshClick");
                        vh.vBarColorScreenSuperStarSwitch.setBarLoading();
                        // super for normal
                        requestSuperNvAsync(true);
                    }
                });
                vh.vBarColorScreenSuperStarSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "SuperNv - vBarColorScreenSuperStarSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataSuperNv.getValue() == null) {
                            return;
                        }
                        PwModSuperNightVision cloneValue = liveDataSuperNv.getValue().clone();
                        cloneValue.setSuperStateOn(isOn);
                        setSuperNvAsync(true, cloneValue);
                    }
                });
            } break;
            case NvGroupType.SmartNv: {
                vh.vBarSuperStar.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarSuperStar.RefreshClick");
                        vh.vBarSuperStar.setBarLoading();
                        // super for smart
                        requestSuperNvAsync(true);
                    }
                });
                vh.vBarSuperStar.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarSuperStar.SwitchBoxClick, isOn: " + isOn);
                        // super for smart
                        if (liveDataSuperNv.getValue() == null) return;
                        PwModSuperNightVision cloneValue = liveDataSuperNv.getValue().clone();
                        cloneValue.setSuperStateOn(isOn);
                        setSuperNvAsync(true, cloneValue);
                    }
                });
                // ==================== smart night vision ====================
                vh.vBarSmartDualLight.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarSmartDualLight.RefreshClick");
                        vh.vBarSmartDualLight.setBarLoading();
                        requestSmartNvAsync(true);
                    }
                });
                vh.vBarSmartDualLight.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarSmartDualLight.CheckBoxClick, isOn: " + isOn);
                        // Mode 2 is the smart double light choice. setSmartNv decides from the
                        // current alarm white light whether the user must confirm first.
                        setSmartNv(2);
                    }
                });
                vh.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarColorScreen.RefreshClick");
                        vh.vBarColorScreen.setBarLoading();
                        requestSmartNvAsync(true);
                    }
                });
                vh.vBarColorScreen.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarColorScreen.CheckBoxClick, isOn: " + isOn);
                        // Mode 0 is the color choice, and mode 1 below is the black-white choice.
                        // Every checkbox tap sends the whole mode again, whatever isOn is.
                        setSmartNv(0);
                    }
                });
                vh.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarColorScreenWhiteLightSwitch.RefreshClick");
                        vh.vBarColorScreenLightSwitch.setBarLoading();
                        requestSmartNvAsync(true);
                    }
                });
                vh.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarColorScreenWhiteLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        // Light type 1 is the white light in color mode; type 2 below is the
                        // infrared light in black-white mode.
                        setSmartNvLight(1, isOn);
                    }
                });
                vh.vBarBlackWhiteScreen.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarBlackWhiteScreen.RefreshClick");
                        vh.vBarBlackWhiteScreen.setBarLoading();
                        requestSmartNvAsync(true);
                    }
                });
                vh.vBarBlackWhiteScreen.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarBlackWhiteScreen.CheckBoxClick, isOn: " + isOn);
                        setSmartNv(1);
                    }
                });
                vh.vBarBlackWhiteScreenIrLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarBlackWhiteScreenInfraredLightSwitch.RefreshClick");
                        vh.vBarBlackWhiteScreenIrLightSwitch.setBarLoading();
                        requestSmartNvAsync(true);
                    }
                });
                vh.vBarBlackWhiteScreenIrLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "SmartNv - vBarBlackWhiteScreenInfraredLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        setSmartNvLight(2, isOn);
                    }
                });
            } break;
            case NvGroupType.NormalNv: {
                vh.vBarColorScreen.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarColorScreen.RefreshClick");
                        vh.vBarColorScreen.setBarLoading();
                        requestNightVisionAsync(true);
                    }
                });
                vh.vBarColorScreen.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarColorScreen.CheckBoxClick, isOn: " + isOn);
                        // Updates the other bars on screen first, then sends mode 0 with infrared
                        // off. The spotlight is on at level 80 when the light switch exists, or
                        // off at level 0 when it does not. Example: a device without a night white
                        // light sends mode 0, spotlight false, level 0 and infrared false.
                        if (liveDataNv.getValue() == null) return;
                        if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                            vh.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(true);
                            vh.vBarColorScreenLightSwitch.setBarEnabled();
                        }
                        vh.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(false);
                        vh.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                        vh.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                        PwModNightVision cloneValue = liveDataNv.getValue().clone();
                        cloneValue.setMode(0);
                        if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                            cloneValue.setSpotLightOn(true);
                            cloneValue.setSpotlightLevel(80);
                        } else {
                            cloneValue.setSpotLightOn(false);
                            cloneValue.setSpotlightLevel(0);
                        }
                        cloneValue.setInfraredLightOn(false);
                        setNightVisionAsync(true, cloneValue);
                    }
                });
                vh.vBarColorScreenLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarColorScreenWhiteLightSwitch.RefreshClick");
                        vh.vBarColorScreenLightSwitch.setBarLoading();
                        requestNightVisionAsync(true);
                    }
                });
                vh.vBarColorScreenLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarColorScreenWhiteLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) return;
                        vh.vBarBlackWhiteScreen.setBarCheckBoxStyleChecked(false);
                        vh.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(false);
                        vh.vBarBlackWhiteScreenIrLightSwitch.setBarDisabled();
                        PwModNightVision cloneValue = liveDataNv.getValue().clone();
                        cloneValue.setMode(0);
                        // Stays in mode 0. isOn true sends the spotlight on at level 80, false
                        // sends it off at level 0, and infrared is forced off either way.
                        cloneValue.setSpotLightOn(isOn);
                        cloneValue.setSpotlightLevel(isOn ? 80 : 0);
                        cloneValue.setInfraredLightOn(false);
                        setNightVisionAsync(true, cloneValue);
                    }
                });
                vh.vBarBlackWhiteScreen.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarBlackWhiteScreen.RefreshClick");
                        vh.vBarBlackWhiteScreen.setBarLoading();
                        requestNightVisionAsync(true);
                    }
                });
                vh.vBarBlackWhiteScreen.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
                    @Override
                    public void onBarCheckBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarBlackWhiteScreen.CheckBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) return;
                        vh.vBarColorScreen.setBarCheckBoxStyleChecked(false);
                        if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                            vh.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                            vh.vBarColorScreenLightSwitch.setBarDisabled();
                        }
                        vh.vBarBlackWhiteScreenIrLightSwitch.setBarSwitchStyleChecked(true);
                        vh.vBarBlackWhiteScreenIrLightSwitch.setBarEnabled();
                        PwModNightVision cloneValue = liveDataNv.getValue().clone();
                        // Black-white choice: mode 1 with the spotlight off at level 0 and
                        // infrared on. The IR switch is shown on and enabled to match.
                        cloneValue.setMode(1);
                        cloneValue.setSpotLightOn(false);
                        cloneValue.setSpotlightLevel(0);
                        cloneValue.setInfraredLightOn(true);
                        setNightVisionAsync(true, cloneValue);
                    }
                });
                vh.vBarBlackWhiteScreenIrLightSwitch.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarBlackWhiteScreenInfraredLightSwitch.RefreshClick");
                        vh.vBarBlackWhiteScreenIrLightSwitch.setBarLoading();
                        requestNightVisionAsync(true);
                    }
                });
                vh.vBarBlackWhiteScreenIrLightSwitch.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
                    @Override
                    public void onBarSwitchBoxClick(boolean isOn) {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarBlackWhiteScreenInfraredLightSwitch.SwitchBoxClick, isOn: " + isOn);
                        if (liveDataNv.getValue() == null) return;
                        vh.vBarColorScreen.setBarCheckBoxStyleChecked(false);
                        if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                            vh.vBarColorScreenLightSwitch.setBarSwitchStyleChecked(false);
                            vh.vBarColorScreenLightSwitch.setBarDisabled();
                        }
                        PwModNightVision cloneValue = liveDataNv.getValue().clone();
                        cloneValue.setMode(1);
                        cloneValue.setSpotLightOn(false);
                        cloneValue.setSpotlightLevel(0);
                        // The IR switch keeps mode 1 and the spotlight off; only the infrared flag
                        // follows isOn.
                        cloneValue.setInfraredLightOn(isOn);
                        setNightVisionAsync(true, cloneValue);
                    }
                });
            } break;
            case NvGroupType.InfraredNv: {
                vh.vBarInfraredNight.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarInfraredNightLight.RefreshClick");
                        vh.vBarInfraredNight.setBarLoading();
                        requestInfraredNvAsync(true);
                    }
                });
                vh.vBarInfraredNight.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
                    @Override
                    public void onBarArrowJumpClick() {
                        Logger3.info(TAG + " [nightVisionFun]" + "NormalNv - vBarInfraredNightLight.JumpClick");
                        // Opens the off/on sheet. Nothing opens when no infrared value is held yet
                        // or the activity is missing.
                        showSwitchInfraredNvDialog();
                    }
                });
            } break;
        }
        // 弹窗事件
        if (vh.vBarColorScreenLightSwitch.isBarVisible()
                && vh.vBarColorScreenLightSwitch.hasBarStringTag()) {
            // A light switch label opens the hint dialog only if the bar is visible and
            // updateNvView gave it a string tag. In the super layout the switch is tagged only on
            // firmware without the timed bar.
            vh.vBarColorScreenLightSwitch.getBarFirstLineLeftText().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLightSwitchHintDialog(vh.vBarColorScreenLightSwitch.getId());
                }
            });
        }
        if (vh.vBarBlackWhiteScreenIrLightSwitch.isBarVisible()
                && vh.vBarBlackWhiteScreenIrLightSwitch.hasBarStringTag()) {
            // The same label hint for the infrared switch, which has a tag only in the smart and
            // normal layouts.
            vh.vBarBlackWhiteScreenIrLightSwitch.getBarFirstLineLeftText().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLightSwitchHintDialog(vh.vBarBlackWhiteScreenIrLightSwitch.getId());
                }
            });
        }
    }

    /**
     * Switches the smart mode: 0 color, 1 black-white, 2 smart. It builds a fresh default value
     * for that mode, carries over the alarm white light state, posts it for instant feedback and
     * writes it. currValue, cloned before any change, is posted back on failure or on cancel.
     * Negative modes and a missing held value are refused, and modes above 2 do nothing.
     */
    public void setSmartNv(int setMode) {
        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNv - setMode: " + setMode);
        if (setMode < 0) {
            Logger3.warn(TAG + " [nightVisionFun]" + "setSmartNv - setMode is ABNORMAL MODE");
            return;
        }
        if (liveDataSmartNv.getValue() == null) {
            Logger3.warn(TAG + " [nightVisionFun]" + "setSmartNv - liveDataSmartNv.getValue is null, LOGIC ERROR");
            return;
        }
        final PwModSmartNightVision currValue = liveDataSmartNv.getValue().clone();
        // Alarm white light state of the held value. It carries into the new mode unless the reuse
        // rule below turns it off.
        boolean _IsAlarmWhiteLightOn = currValue.isAlarmWhiteLightOn();
        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNv - currValue, currIsAlarmWhiteLightOn: " + _IsAlarmWhiteLightOn);
        switch (setMode) {
            case 1: {
                //-------- 黑白模式，保持上次关联的告警灯状态，红外灯默认开启 --------
                PwModSmartNightVision setSmartNightVision = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 1);
                setSmartNightVision.setNormaInfraredLightOn(true);
                setSmartNightVision.getNormalSafely().setAlarmLightMode(0);
                // 存在灯关联之间复用逻辑
                if (vh.vBarSmartDualLight.getBarStateCheckBoxIsOn()) {
                    // Reuse rule: when the double light checkbox is on and the stored per-device
                    // record is 0, the alarm white light is turned off. Record 0 is set when smart
                    // mode was confirmed with the alarm white light off. Worked case: held alarm
                    // white on, checkbox on and record 0 give alarm white off, alarm light mode 0
                    // and alarm infrared on.
                    int recNoSmartAlarmWhiteLight = PwMkvHelper.getRecUserDeviceNoSmartAlarmWhiteLight(deviceId);
                    Logger3.info(TAG + " [nightVisionFun]" + "setSmartNv - BlackWhite, recNoSmartAlarmWhiteLight: " + recNoSmartAlarmWhiteLight);
                    if (recNoSmartAlarmWhiteLight == 0) {
                        // 之前告警关闭灯，则灯关闭复用
                        _IsAlarmWhiteLightOn = false;
                    }
                }
                setSmartNightVision.setAlarmWhiteLightOn(_IsAlarmWhiteLightOn);
                setSmartNightVision.getAlarmSafely().setAlarmLightMode(_IsAlarmWhiteLightOn ? 1 : 0);
                // Alarm infrared is the complement of alarm white, so exactly one alarm light is
                // on in black-white mode.
                setSmartNightVision.setAlarmInfraredLightOn(!_IsAlarmWhiteLightOn);
                // post current for immediately feedback
                liveDataSmartNv.postValue(setSmartNightVision);
                // async to remoter
                setSmartNvAsync(true, setSmartNightVision, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuccess) {
                        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNv - NvMode.BlackWhite, setSmartNvAsync: " + isSuccess);
                        // Restores the clone taken before the change, replacing the optimistic
                        // value posted earlier.
                        if (!isSuccess) {
                            liveDataSmartNv.postValue(currValue);
                        }
                    }
                });
            } break;
            case 2: {
                // The smart default is posted before any confirmation, so the checkbox moves at
                // once; cancel restores currValue.
                PwModSmartNightVision setSmartNightVision = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 2);
                // post current for immediately feedback
                liveDataSmartNv.postValue(setSmartNightVision);
                // 告警白光已开启时直接设置，否则弹窗确认
                if (_IsAlarmWhiteLightOn) {
                    // Records 1 when smart mode is entered with the alarm white light already on;
                    // the confirmed path below records 0. The color and black-white paths read
                    // this record later.
                    PwMkvHelper.setRecUserDeviceNoSmartAlarmWhiteLight(deviceId, 1);
                    // async to remoter
                    setSmartNvAsync(true, setSmartNightVision, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean isSuccess) {
                            Logger3.info(TAG + " [nightVisionFun]" + "setSmartNv - NvMode.Smart, setSmartNvAsync: " + isSuccess);
                            if (!isSuccess) {
                                liveDataSmartNv.postValue(currValue);
                            }
                        }
                    });
                } else {
                    // Without the alarm white light the user must confirm the change first. The
                    // device write happens only on confirm.
                    DialogConfirmOrCancel
                            .getInstance()
                            .setPromptText(ResourceUtils.readString(getContext(), R.string.str_set_note_smart))
                            .setPromptCenter(true)
                            .setContentText(ResourceUtils.readString(getContext(), R.string.str_smart_mode_change_tip))
                            .setConfirmText(ResourceUtils.readString(getContext(), R.string.str_set_note_smart_change_other))
                            .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    PwMkvHelper.setRecUserDeviceNoSmartAlarmWhiteLight(deviceId, 0);
                                    // async to remoter
                                    setSmartNvAsync(true, setSmartNightVision, new ICallbackP1<Boolean>() {
                                        @Override
                                        public void onCallback(Boolean isSuccess) {
                                            Logger3.info(TAG + " [nightVisionFun]" + "setSmartNv - NvMode.Smart, setSmartNvAsync: " + isSuccess);
                                            if (!isSuccess) {
                                                liveDataSmartNv.postValue(currValue);
                                            }
                                        }
                                    });
                                }
                            })
                            .setOnCancelEvent(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    // 取消恢复
                                    liveDataSmartNv.postValue(currValue);
                                }
                            })
                            .postShow(fragmentActivity);
                }
            } break;
            case 0: {
                //-------- 保持上次关联的告警灯状态 --------
                PwModSmartNightVision setSmartNightVision = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 0);
                // The normal white light is turned on, and the alarm light state carried over,
                // only when the color light switch exists. Otherwise the plain default for mode 0
                // is sent.
                if (vh.vBarColorScreenLightSwitch.isBarVisible()) {
                    setSmartNightVision.setNormaWhiteLightOn(true);
                    setSmartNightVision.getNormalSafely().setAlarmLightMode(1);
                    // 存在灯关联之间复用逻辑
                    if (vh.vBarSmartDualLight.getBarStateCheckBoxIsOn()) {
                        int recNoSmartAlarmWhiteLight = PwMkvHelper.getRecUserDeviceNoSmartAlarmWhiteLight(deviceId);
                        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNv - Color, recNoSmartAlarmWhiteLight: " + recNoSmartAlarmWhiteLight);
                        if (recNoSmartAlarmWhiteLight == 0) {
                            // 之前告警关闭灯，则灯关闭复用
                            _IsAlarmWhiteLightOn = false;
                        }
                    }
                    setSmartNightVision.setAlarmWhiteLightOn(_IsAlarmWhiteLightOn);
                    setSmartNightVision.getAlarmSafely().setAlarmLightMode(_IsAlarmWhiteLightOn ? 1 : 0);
                }
                // post current for immediately feedback
                liveDataSmartNv.postValue(setSmartNightVision);
                // async to remoter
                setSmartNvAsync(true, setSmartNightVision, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuccess) {
                        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNv - NvMode.Color, setSmartNvAsync: " + isSuccess);
                        if (!isSuccess) {
                            liveDataSmartNv.postValue(currValue);
                        }
                    }
                });
            } break;
        }
    }

    /**
     * The two-argument form posts param itself on success. The three-argument form below leaves
     * that to the caller's callback, which setSmartNv and setSmartNvLight use to restore their
     * saved clone on failure.
     */
    public void setSmartNvAsync(boolean isShowLoading, @NonNull PwModSmartNightVision param) {
        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNvAsync - isLoading: " + isShowLoading + ", param: " + param);
        if (isShowLoading) {
            DialogProgressModal.getInstance().postShow(fragmentActivity);
        }
        ThreadExecUtil.executeBackground("setSmartNvAsync", () -> {
            boolean isSuccess = PwSdkManager.getInstance().setSmartNightVisionResultBool(deviceId, param);
            if (isShowLoading) {
                DialogProgressModal.getInstance().postClose();
            }
            ToastUtils.showToastRes(getContext(), isSuccess
                    ? R.string.str_set_success : R.string.str_set_fail
            );

            if (isSuccess) {
                liveDataSmartNv.postValue(param);
            } else {
                liveDataSmartNv.postValueDirect();
            }
        });
    }

    public void setSmartNvAsync(boolean isShowLoading, @NonNull PwModSmartNightVision param,
                                @NonNull ICallbackP1<Boolean> setResultCallback) {
        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNvAsync - isLoading: " + isShowLoading + ", param: " + param);
        if (isShowLoading) {
            DialogProgressModal.getInstance().postShow(fragmentActivity);
        }
        ThreadExecUtil.executeBackground("setSmartNvAsync", () -> {
            boolean isSuccess = PwSdkManager.getInstance().setSmartNightVisionResultBool(deviceId, param);
            if (isShowLoading) {
                DialogProgressModal.getInstance().postClose();
            }
            ToastUtils.showToastRes(getContext(), isSuccess
                    ? R.string.str_set_success : R.string.str_set_fail
            );
            // The callback runs on the background task's thread, so callers post to LiveData
            // rather than set values directly.
            setResultCallback.onCallback(isSuccess);
        });
    }

    /**
     * Toggles one light within a smart mode. Type 1 rebuilds a color-mode value with the normal
     * white light on or off; type 2 rebuilds a black-white value driven by the infrared switch.
     * The held alarm white light state is always kept. Types below 1 and a missing held value are
     * refused, and types above 2 do nothing.
     */
    public void setSmartNvLight(int lightType, boolean setIsOn) {
        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNvLight - lightType: " + lightType + " setIsOn: " + setIsOn);
        if (lightType < 1) {
            Logger3.warn(TAG + " [nightVisionFun]" + "setSmartNvLight - setMode is ABNORMAL MODE");
            return;
        }
        if (liveDataSmartNv.getValue() == null) {
            Logger3.warn(TAG + " [nightVisionFun]" + "setSmartNvLight - liveDataSmartNv.getValue is null, LOGIC ERROR");
            return;
        }
        final PwModSmartNightVision currValue = liveDataSmartNv.getValue().clone();
        final boolean _IsAlarmWhiteLightOn = currValue.isAlarmWhiteLightOn();
        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNvLight - currValue, currIsAlarmWhiteLightOn: " + _IsAlarmWhiteLightOn);
        switch (lightType) {
            case 1: {
                //-------- 保持上次关联的告警灯状态 --------
                PwModSmartNightVision setSmartNightVision = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 0);
                // The normal white light and its normal light mode move together: on with mode 1,
                // or off with mode 0.
                if (setIsOn) {
                    setSmartNightVision.setNormaWhiteLightOn(true);
                    setSmartNightVision.getNormalSafely().setAlarmLightMode(1);
                } else {
                    setSmartNightVision.setNormaWhiteLightOn(false);
                    setSmartNightVision.getNormalSafely().setAlarmLightMode(0);
                }
                setSmartNightVision.setAlarmWhiteLightOn(_IsAlarmWhiteLightOn);
                setSmartNightVision.getAlarmSafely().setAlarmLightMode(_IsAlarmWhiteLightOn ? 1 : 0);
                // post current for immediately feedback
                liveDataSmartNv.postValue(setSmartNightVision);
                // async to remoter
                setSmartNvAsync(true, setSmartNightVision, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuccess) {
                        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNvLight - NvMode.Color - NvLightType.WhiteLight, setSmartNvAsync: " + isSuccess);
                        if (!isSuccess) {
                            liveDataSmartNv.postValue(currValue);
                        }
                    }
                });
                // ==================== 超级星光随白灯同步 ====================
                Logger3.info(TAG + " [nightVisionFun]" + "setSmartNvLight - NvMode.Color - NvLightType.WhiteLight"
                        + ", vBarSuperStar.isBarVisible: " + vh.vBarSuperStar.isBarVisible());
                // Turning the white light on or off also updates the super spotlight state when
                // the super-star bar shows. That second write runs without another progress modal.
                if (vh.vBarSuperStar.isBarVisible()
                        && liveDataSuperNv.getValue() != null) {
                    PwModSuperNightVision cloneValue = liveDataSuperNv.getValue().clone();
                    cloneValue.setSpotLightStateOn(setIsOn);
                    setSuperNvAsync(false, cloneValue);
                }
            } break;
            case 2: {
                //-------- 告警保持上次状态 --------
                PwModSmartNightVision setSmartNightVision = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, userId, 1);
                // Infrared on keeps alarm white as it was, with alarm infrared as its complement.
                // The off branch also clears alarm infrared.
                if (setIsOn) {
                    setSmartNightVision.setNormaInfraredLightOn(true);
                    setSmartNightVision.getNormalSafely().setAlarmLightMode(0);
                    setSmartNightVision.setAlarmWhiteLightOn(_IsAlarmWhiteLightOn);
                    setSmartNightVision.setAlarmInfraredLightOn(!_IsAlarmWhiteLightOn);
                    setSmartNightVision.getAlarmSafely().setAlarmLightMode(_IsAlarmWhiteLightOn ? 1 : 0);
                } else {
                    setSmartNightVision.setNormaWhiteLightOn(false);
                    setSmartNightVision.getNormalSafely().setAlarmLightMode(0);
                    setSmartNightVision.setAlarmWhiteLightOn(_IsAlarmWhiteLightOn);
                    setSmartNightVision.setAlarmInfraredLightOn(false);
                    setSmartNightVision.getAlarmSafely().setAlarmLightMode(_IsAlarmWhiteLightOn ? 1 : 0);
                }
                // post current for immediately feedback
                liveDataSmartNv.postValue(setSmartNightVision);
                // async to remoter
                setSmartNvAsync(true, setSmartNightVision, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuccess) {
                        Logger3.info(TAG + " [nightVisionFun]" + "setSmartNvLight - NvMode.BlackWhite - NvLightType.InfraredLight, setSmartNvAsync: " + isSuccess);
                        if (!isSuccess) {
                            liveDataSmartNv.postValue(currValue);
                        }
                    }
                });
            } break;
        }
    }

    /**
     * Form without a callback, used by the switch handlers and by the white light sync.
     */
    public void setSuperNvAsync(boolean isLoading, @NonNull PwModSuperNightVision param) {
        setSuperNvAsync(isLoading, param, null);
    }

    /**
     * Same write pattern as the other setters, posting param on success. The optional callback
     * then runs on the background thread after the toast.
     */
    public void setSuperNvAsync(boolean isShowLoading, @NonNull PwModSuperNightVision param,
                                   ICallbackP1<Boolean> callback) {
        Logger3.info(TAG + " [nightVisionFun]" + "setSuperNvAsync - isLoading: " + isShowLoading + ", param: " + param);
        if (isShowLoading) {
            DialogProgressModal.getInstance().postShow(fragmentActivity);
        }
        ThreadExecUtil.executeBackground("setSuperNvAsync", () -> {
            boolean isSuccess = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, param);
            if (isShowLoading) {
                DialogProgressModal.getInstance().postClose();
            }
            ToastUtils.showToastRes(getContext(), isSuccess
                    ? R.string.str_set_success : R.string.str_set_fail
            );

            if (isSuccess) {
                liveDataSuperNv.postValue(param);
            } else {
                liveDataSuperNv.postValueDirect();
            }
            // A null callback, as passed by the two-argument form, is skipped.
            if (callback != null) {
                callback.onCallback(isSuccess);
            }
        });
    }

    /**
     * Writes the flood-light schedule. On success it posts the schedule, and the light-set
     * observer redraws using it together with the held super value.
     */
    public void setSuperWhiteLightTimeAsync(boolean isShowLoading, PwModWhiteLightTime param) {
        Logger3.info(TAG + " [nightVisionFun]" + "setSuperWhiteLightTimeAsync - isLoading: " + isShowLoading + ", param: " + param);
        if (isShowLoading) {
            DialogProgressModal.getInstance().postShow(fragmentActivity);
        }
        ThreadExecUtil.executeBackground("setSuperWhiteLightTimeAsync", () -> {
            boolean isSuccess = PwSdkManager.getInstance().setWhiteLightTimeResultBool(deviceId, param);
            if (isShowLoading) {
                DialogProgressModal.getInstance().postClose();
            }
            ToastUtils.showToastRes(getContext(), isSuccess
                    ? R.string.str_set_success : R.string.str_set_fail
            );
            if (isSuccess) {
                liveDataWhiteLightTime.postValue(param);
            } else {
                liveDataWhiteLightTime.postValueDirect();
            }
        });
    }

    /**
     * Shows the hint for a light switch whose label was tapped. The view id picks the subtitle,
     * and that bar's string tag becomes the content. Any other id is logged and ignored.
     */
    public void showLightSwitchHintDialog(int viewId) {
        String vBarSubStateText = null;
        String barStringTag = null;
        if (viewId == vh.vBarColorScreenLightSwitch.getId()) {
            vBarSubStateText = ResourceUtils.readString(getContext(), R.string.str_led_light_auto);
            barStringTag = vh.vBarColorScreenLightSwitch.getBarStringTag();
        } else if (viewId == vh.vBarBlackWhiteScreenIrLightSwitch.getId()) {
            vBarSubStateText = ResourceUtils.readString(getContext(), R.string.str_ir_light_auto);
            barStringTag = vh.vBarBlackWhiteScreenIrLightSwitch.getBarStringTag();
        } else {
            Logger3.warn(TAG + " [nightVisionFun]" + "showLightSwitchHintDialog - viewId not MATCH");
            return;
        }

        DialogSingleButtonNoTitle
                .newInstance()
                .setSubTitle(vBarSubStateText)
                .setContent(barStringTag)
                .setButtonText(ResourceUtils.readString(getContext(), R.string.str_got_it))
                .postShow(fragmentActivity);
    }

    /**
     * Bottom sheet with off as the first choice and on as the second. Each choice clones the held
     * value when tapped and writes only if the state would change, so picking the current state
     * just closes the sheet.
     */
    public void showSwitchInfraredNvDialog() {
        if (liveDataInfraredNv.getValue() == null) {
            Logger3.warn(TAG + " [nightVisionFun]" + "showSwitchInfraredNvDialog - liveDataInfraredNv.getValue is null");
            return;
        }
        if (fragmentActivity == null) return;
        final DialogBottomSelection dialog = DialogBottomSelection.newInstance()
                .setFirstText(ResourceUtils.readString(getContext(), R.string.str_off))
                .setSecondText(ResourceUtils.readString(getContext(), R.string.str_on));
        dialog.setFirstClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Dismissed before the state check, so the sheet closes even when no write
                // follows.
                dialog.dismiss();
                PwModInfraredNightVision cloneValue = liveDataInfraredNv.getValue().clone();
                if (!cloneValue.isInfraredLightOn()) return;
                cloneValue.setInfraredLightOn(false);
                setInfraredNvAsync(true, cloneValue);
            }
        });
        dialog.setSecondClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dialog.dismiss();
                PwModInfraredNightVision cloneValue = liveDataInfraredNv.getValue().clone();
                if (cloneValue.isInfraredLightOn()) return;
                cloneValue.setInfraredLightOn(true);
                setInfraredNvAsync(true, cloneValue);
            }
        });
        // Shown through an explicit transaction so a fade transition can be set.
        final FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "showSwitchInfraredNvDialog");
    }

    /**
     * Chooses the layout in priority order. Device super night vision wins first. Otherwise
     * firmware night vision gives smart or normal, depending on the smart API flag. Otherwise a
     * device that is neither low power nor has a second lens gets the infrared bar, and anything
     * else is None. The method also sets bar visibility, texts and hint tags, and it needs the
     * firmware flags from configFunParam.
     */
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void updateNvView() {
        //-------- 先读能力画面 --------
        if (device.isSupportSuperNightVision()) {

            nvGroupType = NvGroupType.SuperNv;
            //-------- 超级星光 --------
            vh.vBarSuperStar.setBarVisible(false);
            //-------- 智能双灯 --------
            vh.vBarSmartDualLight.setBarVisible(false);
            //-------- 黑白光 --------
            vh.vBarBlackWhiteScreenGroup.setVisibility(View.GONE);
            //-------- 彩屏 --------
            nvGroupItemCount++;
            vh.vBarColorScreenGroup.setVisibility(View.VISIBLE);
            vh.vBarColorScreen.setBarVisible(true);
            // The explanation joins three strings, with a full-width colon between the super-star
            // title and its tip.
            String explainStr = ResourceUtils.readString(getContext(), R.string.str_superstar_color_tip) +
                    ResourceUtils.readString(getContext(), R.string.str_superstar) + "：" +
                    ResourceUtils.readString(getContext(), R.string.str_superstar_tip);
            vh.vBarColorScreen.setBarExplainText(explainStr);
            // Star-light devices get a small night icon after the color bar's label, with both dp
            // sizes converted to pixels for the current display.
            if (device.isStarLightDev()) {
                vh.vBarColorScreen.setBarFirstLineRightLeftTextEndDrawableWithSize(
                        getContext().getDrawable(R.drawable.vector_setting_slices_night),
                        DensityUtil.dpToPx(getContext(), 16f),
                        DensityUtil.dpToPx(getContext(), 5f));
            }
            // 支持彩光模式“定时”
            if (isFwSupportNvFloodLightSetTime) {
                // On timed firmware the light-set bar shows and the plain switch hides; on older
                // firmware the tagged switch shows instead. The two never show together, and the
                // schedule load in requestNvGroupDataAsync follows this choice.
                vh.vBarColorScreenLightSet.setBarVisible(true);
                vh.vBarColorScreenLightSet.setBarEnabled();
                vh.vBarColorScreenLightSwitch.setBarVisible(false);
            } else {
                vh.vBarColorScreenLightSet.setBarVisible(false);
                vh.vBarColorScreenLightSwitch.setBarVisible(true);
                vh.vBarColorScreenLightSwitch.setBarEnabled();
                vh.vBarColorScreenLightSwitch.setBarStringTag(R.string.str_led_light_more_base); //@新增用户引导：1
            }
            vh.vBarColorScreenSuperStarSwitch.setBarVisible(true);
            vh.vBarColorScreenSuperStarSwitch.setBarEnabled();
        } else if (isFwSupportNightVision) {
            if (isFwUseSmartNightVisionApi) {
                // Smart layout: the super-star bar shows only on devices with the 09 super night
                // vision, and the double light bar only when the firmware supports it. Both the
                // color and black-white groups show.
                nvGroupType = NvGroupType.SmartNv;
                //-------- 超级星光 --------
                vh.vBarSuperStar.setBarVisible(device.isSupportSuperNightVision_09());
                //-------- 智能双灯 --------
                vh.vBarSmartDualLight.setBarVisible(isFwSupportSmartDoubleLight);
                // if support smart light, item count + 1
                if (isFwSupportSmartDoubleLight) nvGroupItemCount++;
                //-------- 彩屏 --------
                nvGroupItemCount++;
                vh.vBarColorScreenGroup.setVisibility(View.VISIBLE);
                vh.vBarColorScreen.setBarVisible(true);
                if (device.isSupportNightWhiteLight()) {
                    vh.vBarColorScreen.setBarExplainText(R.string.str_video_show_color);
                } else {
                    vh.vBarColorScreen.setBarExplainText(R.string.str_screen_colorful_no_light);
                }
                if (device.isStarLightDev()) {
                    vh.vBarColorScreen.setBarFirstLineRightLeftTextEndDrawableWithSize(
                            getContext().getDrawable(R.drawable.vector_setting_slices_night),
                            DensityUtil.dpToPx(getContext(), 16f),
                            DensityUtil.dpToPx(getContext(), 5f));
                }
                // The white light switch shows only on devices with a night white light. Its tag
                // is set either way, but the hint tap is wired only for visible bars.
                vh.vBarColorScreenLightSwitch.setBarVisible(device.isSupportNightWhiteLight()); //@新增用户引导：1
                vh.vBarColorScreenLightSwitch.setBarStringTag(R.string.str_led_light_more_base);
                //-------- 黑白光 --------
                nvGroupItemCount++;
                vh.vBarBlackWhiteScreenGroup.setVisibility(View.VISIBLE);
                vh.vBarBlackWhiteScreen.setBarVisible(true);
                vh.vBarBlackWhiteScreen.setBarExplainText(R.string.str_insufficient_light_base);
                vh.vBarBlackWhiteScreenIrLightSwitch.setBarVisible(true);
                vh.vBarBlackWhiteScreenIrLightSwitch.setBarStringTag(R.string.str_ir_light_improves); //@新增用户引导：2
            } else {
                // Normal layout: the same bars as smart, except that super-star and double light
                // are hidden.
                nvGroupType = NvGroupType.NormalNv;
                //-------- 超级星光 --------
                vh.vBarSuperStar.setBarVisible(false);
                //-------- 智能双灯 --------
                vh.vBarSmartDualLight.setBarVisible(false);
                //-------- 彩屏 --------
                nvGroupItemCount++;
                vh.vBarColorScreenGroup.setVisibility(View.VISIBLE);
                vh.vBarColorScreen.setBarVisible(true);
                if (device.isSupportNightWhiteLight()) {
                    vh.vBarColorScreen.setBarExplainText(R.string.str_video_show_color);
                } else {
                    vh.vBarColorScreen.setBarExplainText(R.string.str_screen_colorful_no_light);
                }
                if (device.isStarLightDev()) {
                    vh.vBarColorScreen.setBarFirstLineRightLeftTextEndDrawableWithSize(
                            getContext().getDrawable(R.drawable.vector_setting_slices_night),
                            DensityUtil.dpToPx(getContext(), 16f),
                            DensityUtil.dpToPx(getContext(), 5f));
                }
                vh.vBarColorScreenLightSwitch.setBarVisible(device.isSupportNightWhiteLight()); //@新增用户引导：1
                vh.vBarColorScreenLightSwitch.setBarStringTag(R.string.str_led_light_more_base);
                //-------- 黑白光 --------
                nvGroupItemCount++;
                vh.vBarBlackWhiteScreenGroup.setVisibility(View.VISIBLE);
                vh.vBarBlackWhiteScreen.setBarVisible(true);
                vh.vBarBlackWhiteScreen.setBarExplainText(R.string.str_insufficient_light_base);
                vh.vBarBlackWhiteScreenIrLightSwitch.setBarVisible(true);
                vh.vBarBlackWhiteScreenIrLightSwitch.setBarStringTag(R.string.str_ir_light_improves); //@新增用户引导：2
            }
        } else if (!device.isLowPower() && !device.hasSecondLens()) {
            // has infrared light
            nvGroupType = NvGroupType.InfraredNv;
            // Infrared layout: one arrow bar; both groups keep their inflated visibility.
            nvGroupItemCount++;
            vh.vBarInfraredNight.setBarVisible(true);
        } else {
            nvGroupType = NvGroupType.None;
            Logger3.warn(TAG + " [nightVisionFun]" + "updateNvView - none night vision item to show");
        }

        // The hide request can fire while configFunParam is still running, so the host must set
        // its callback before that call.
        if (nvGroupType == NvGroupType.None) callbackShouldHideFunction();
        Logger3.info(TAG +" [nightVisionFun]"+ "updateNvView - nvGroupType: " + nvGroupType + " nvGroupItemCount: " + nvGroupItemCount);
        // The AI colorize bar needs the black-white group, so super and infrared layouts never
        // show it. For non-null orders the observer checks support again.
        vh.vBarAiColorize.setBarFirstLineLeftWeightStyle(4);
        vh.vBarAiColorize.setBarVisible(
                ViewVisibility.isVisible(vh.vBarBlackWhiteScreenGroup)
                        && AiColorizeHelper.isAiColorizeSupported(device, 20)
        );
    }

}
