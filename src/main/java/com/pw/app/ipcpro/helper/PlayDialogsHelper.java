/*
 * Shows up to eight playback-page prompts strictly one after another, each gated by device,
 * account and stored MMKV state. setPopDialogRule moves popDialogRuleStep forward, and
 * implCheckPopDialogRuleSync runs that step's check on a ThreadExecUtil task. A check returning 0
 * advances at once; a check returning 1 posts a callback into liveDataPopDialog, whose
 * activity-bound observer shows the dialog through implPopDialog, and the dialog's buttons call
 * back to advance. Steps 6 and 7 wait for the SDK overexposure and howling subscribers registered
 * in onCreate, which park early results in state fields. onDestroy sets isPageDestroy, cancels the
 * pending check, dismisses dialogs and unregisters everything.
 */
package com.pw.app.ipcpro.helper;

import app.device.SelfOperatedUtil;

import threading.ThreadExecUtil;
import threading.ConsumerRunnable;

import app.convert.CollectUtil;

import app.storage.MmkvUtil;

import app.resource.ResourceUtils;

import app.device.AppUtils;

import app.log.LogUtil;

import app.log2.Logger3;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.calviza.lib_common_model.product.ProductUtil;
import com.calviza.shared_ui.dialog.DialogCommonAlert;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizDevice4g;
import com.pw.app.ipcpro.component.aidetection.ActivityAiDetection;
import com.pw.app.ipcpro.component.aidetection.DialogExperienceInvitation;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.dialog.DialogPlayBrightness;
import com.pw.app.ipcpro.dialog.ai.DialogAiColorizeEvaluate;
import com.pw.app.ipcpro.dialog.base.DialogHowlingPrompt;
import com.pw.app.ipcpro.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.ScreenBrightnessUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizDevice4gV2;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.componentax.utils.AppContext;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;
import java.util.concurrent.Future;

/**
 * 功能 弹框，4g流量值为0时、设备app版本升级检测、AI人形检测、AI邀请体验、开启屏幕亮度检测
 */
public class PlayDialogsHelper {
    /** 弹框次序规则 1. 默认串行，按顺序依次检测弹框。过曝和啸叫依赖相应SDK接口回调实现。
     *  2.每个弹框类型检测可能是异步的，并非同步。
     *  */

    public FragmentActivity activity;
    /**
     * Its id keys most MMKV flags here. When the constructor returns early it stays null, and
     * implCheckPopDialogRuleSync and implPopDialog then do nothing.
     */
    public PwDeviceBase device;
    /**
     * Compared with 1 in onCreate, checkPlayBrightnessDialog and onFrameOverexpose. Only type 1
     * registers the howling subscriber and starts the step chain; other types can still get the
     * overexposure dialog outside the chain.
     */
    public int playType;
    /**
     * Read by the AI human-detection, AI invitation and howling checks. setSplit changes it only
     * for checks that have not run yet, and howlEnabled keeps the value it had in onCreate.
     */
    public boolean isSplit;

    /**
     * Step being checked or shown. It is 0 before onCreate starts the chain, 1 to 8 while running,
     * and 9 after step 8, where no switch case matches so nothing more runs. The subscribers and
     * the liveDataPopDialog observer read it when they fire, not when a callback was posted.
     */
    public int popDialogRuleStep;
    public int pop4gFlowRateDialogType; // 4g流量弹框类型 0：没弹框 2: 流量为0弹框
    /**
     * Set once an overexposed frame is reported while playType is 1. After that, later frames do
     * not repeat the backlight query and no longer count toward the non-overexposed lens-number
     * rule.
     */
    public boolean hasCallTipOverexposeDialog;
    public int overExposePopDialogState; // 0：尚无回调， 1：检测到过曝，尚未弹框，等待中， 2：未过曝且回调次数已满，等待中,
                                            // 3:已处理
    public boolean hasCallTipHowlDialog;
    public int howlPopDialogState; // 0：native没有回调，尚未有弹框， 1：表示native有回调，尚未有弹框，等待中， 2：已处理


    /**
     * Carries a button callback from a check to the observer set up in observeLiveDataPopDialog.
     * That observer shows the dialog for whatever step is current when it runs.
     */
    public final LiveDataSetDirect<ICallbackP0> liveDataPopDialog = new LiveDataSetDirect<>(); // dialogCallback
    /**
     * Set in onDestroy and cleared in onCreate. setPopDialogRule, implCheckPopDialogRuleSync,
     * implPopDialog and both subscribers stop when it is true.
     */
    public boolean isPageDestroy;
    /**
     * Holds only the most recent step task, because each implCheckPopDialogRuleSync call
     * overwrites it; cancelCheck can therefore cancel only that one.
     */
    public Future<Boolean> ruleCheckFuture;
    public LiveDataSetDirect<Boolean> audioEnabledLiveData; // 布尔值true,去打开混音该设备使能开关
    public boolean frameOverexposeEnabled; // 最后检测一次的规则值，不要跟随设备对象变化而频繁变化
    public boolean howlEnabled; // 最后检测一次的规则值，不要跟随设备对象变化而频繁变化
    /**
     * Created lazily by getFrameOverexposeSubscriber, so onDestroy unregisters the same instance
     * that onCreate registered. It stays null when overexposure checking was off.
     */
    public PwSdkCb.PwFrameOverexposeSubscriber frameOverexposeSubscriber;
    /**
     * Created lazily by getHowlingSubscriber and registered only for playType 1 with howling
     * enabled; onDestroy unregisters this same instance.
     */
    public PwSdkCb.PwDeviceHowlingSubscriber howlingSubscriber;
    /**
     * Only one common alert is tracked. Cases 2 and 6 of implPopDialog dismiss the previous one
     * before replacing it, and onDestroy dismisses whatever is left.
     */
    public DialogCommonAlert commonAlertDialog;
    /**
     * Assigned when the step 4 dialog is shown; dismissed and nulled by dismissBrightnessDialog in
     * onDestroy.
     */
    public DialogPlayBrightness brightnessDialog;
    /**
     * True when refreshScreenBrightness found the system in automatic mode and passed false to
     * setScreenBrightnessMode. unregisterScreenBrightnessContentObserver then passes true again.
     * Cleared when WRITE_SETTINGS is denied, so nothing is restored.
     */
    public boolean isScreenAutoBrightness;
    /**
     * Brightness percent for the step 4 dialog. It is 80 when the dialog is offered and then
     * becomes the slider value plus 50, capped at 100. It is saved and applied only by the confirm
     * button.
     */
    public int progressBrightness;
    /**
     * Both observers are created once and never nulled, so any later registration reuses the same
     * instance.
     */
    public ContentObserver screenBrightnessObserver;
    public ContentObserver screenBrightnessModeObserver;
    /**
     * Lets setCheckOverexposeEnable2 reach the player manager at most once per helper.
     */
    public boolean hasSetCheckOverexposeEnable;
    public int frameOverexposeCallCount; // 前台过曝回调次数
    /**
     * Read once in the constructor. When it is true, the AI human-detection and AI invitation
     * checks return 0.
     */
    public boolean isLocalMode = false;

    /**
     * With a null activity or device nothing is stored or observed, so no step ever runs for this
     * helper.
     */
    public PlayDialogsHelper(FragmentActivity activity, PwDeviceBase device, int playType, boolean isSplit) {
        if (activity == null || device == null) {
            Logger3.log("PlayDialogsHelper PlayDialogsHelper - param is null");
            return;
        }

        // Captured once; a later change of mode does not affect this helper.
        isLocalMode = PwSdk.PwModuleSystem.isLocalMode();
        Logger3.log("PlayDialogsHelper PlayDialogsHelper start - deviceId: " + device.getDeviceId() + " playType: " + playType + 
                " isSplit: " + isSplit + " localMode: " + isLocalMode);
        this.activity = activity;
        this.device = device;
        this.playType = playType;
        this.isSplit = isSplit;
        // The subscribers and the step chain start from the onCreate callback registered here, not
        // from the constructor.
        observerActivityLifecycle();
        observeLiveDataPopDialog();
    }

    /**
     * Only checks that run after this see the new value. howlEnabled, already computed in
     * onCreate, is not recomputed.
     */
    public void setSplit(boolean split) {
        isSplit = split;
    }

    /**
     * Takes the step that just finished and runs step + 1. For example, 0 from onCreate starts
     * step 1, and 8 moves to 9, which ends the chain. Input above 8, or a destroyed page, stops
     * here without changing the step.
     */
    public void setPopDialogRule(int step) {
        final int MAX_STEP = 8;
        Logger3.log("PlayDialogsHelper setPopDialogRule - step: " + step + " isPageDestroy: " + isPageDestroy);
        if (step > MAX_STEP || isPageDestroy) {
            return;
        }

        // Written before the check is submitted, so the subscribers and the observer already see
        // the new step when they fire.
        popDialogRuleStep = step + 1;
        Logger3.log("PlayDialogsHelper setPopDialogRule - popDialogRuleStep: " + popDialogRuleStep
            + " overExposePopDialogState: " + overExposePopDialogState
            + " howlPopDialogState: " + howlPopDialogState);

        /** 过曝和啸叫依赖SDK回调，回调先到达时存在待弹框，轮到该步骤时先处理 */
        if (popDialogRuleStep == 6) {
            // A subscriber callback that arrived before step 6 left a pending result here. State 1
            // shows the stored dialog and advances when it closes. State 2 means enough
            // non-overexposed callbacks were seen, or backlight optimisation was already on when
            // overexposure was reported, so the step is skipped at once. Both then
            // become 3, so the pending result is used only once. States 0 and 3 fall through to
            // the normal check, which waits for the subscriber.
            if (overExposePopDialogState > 0 && overExposePopDialogState < 3) {
                if (overExposePopDialogState == 1) {
                    Logger3.log("PlayDialogsHelper setPopDialogRule - 背光过曝存在待弹框");
                    liveDataPopDialog.postValue(new ICallbackP0() {
                        @Override
                        public void onCallback() {
                            // Reads popDialogRuleStep when the stored dialog closes. It is still 6
                            // then, because this path returns without advancing.
                            setPopDialogRule(popDialogRuleStep);
                        }
                    });
                } else {
                    // Runs step 7 onward before the state below is marked 3. The step has already
                    // moved on by then, so the order does not matter for reuse.
                    setPopDialogRule(popDialogRuleStep);
                }

                // Marks the parked overexposure result as used, so a later pass through step 6
                // falls through to the normal check.
                overExposePopDialogState = 3;
                return;
            }
        } else if (popDialogRuleStep == 7) {
            // Only a parked howl (state 1) is shown here. States 0 and 2 run checkHowlDialog,
            // which waits for onHowling when howling is enabled.
            if (howlPopDialogState == 1) {
                Logger3.log("PlayDialogsHelper setPopDialogRule - 啸叫存在待弹框");
                liveDataPopDialog.postValue(new ICallbackP0() {
                    @Override
                    public void onCallback() {
                        setPopDialogRule(popDialogRuleStep);
                    }
                });
                // Marks the parked howl as used. onHowling will not set state 1 again, because
                // hasCallTipHowlDialog is already true.
                howlPopDialogState = 2;
                return;
            }
        }

        // Nothing is parked for this step, so its check runs on a ThreadExecUtil task.
        implCheckPopDialogRuleSync(popDialogRuleStep);
    }

    /**
     * cancel(true) may interrupt a check that is still running. A callback it already posted is
     * turned away by implPopDialog, because onDestroy sets isPageDestroy first.
     */
    public void cancelCheck() {
        if (ruleCheckFuture != null) {
            ruleCheckFuture.cancel(true);
        }
    }

    /**
     * Each check returns 0 to skip, and the step then advances at once. It returns 1 when a dialog
     * callback was posted or, for steps 6 and 7, when the chain must wait for a subscriber. Step
     * 0, a null device or a destroyed page submits nothing.
     */
    public void implCheckPopDialogRuleSync(int step) {
        Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - step: " + step + " isPageDestroy: " + isPageDestroy);
        if (step != 0 && device != null && !isPageDestroy) {
            ruleCheckFuture = ThreadExecUtil.submit("setDeviceName", new Runnable() {
                @Override
                public void run() {
                    switch (step) {
                        case 1:
                            // This callback is what the dialog's buttons call. It re-enters
                            // setPopDialogRule with this step, which moves the chain to the next
                            // one.
                            int result = check4gFlowRateDialog2(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                    setPopDialogRule(step);
                                }
                            });
                            Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - check4gFlowRateDialog result: " + result);
                            // 0 means no dialog for this step, so continue straight to the next.
                            if (result == 0) {
                                setPopDialogRule(step);
                            }
                            break;
                        case 2:
                            result = checkDeviceAppVersionDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                    setPopDialogRule(step);
                                }
                            });
                            Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - checkDeviceAppVersionDialog result: " + result);
                            if (result == 0) {
                                setPopDialogRule(step);
                            }
                            break;
                        case 3:
                            result = checkAiHumanDetectDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                    setPopDialogRule(step);
                                }
                            });
                            Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - checkAiHumanDetectDialog result: " + result);
                            if (result == 0) {
                                setPopDialogRule(step);
                            }
                            break;
                        case 4:
                            result = checkPlayBrightnessDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                    setPopDialogRule(step);
                                }
                            });
                            Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - checkAiHumanDetectDialog result: " + result);
                            if (result == 0) {
                                setPopDialogRule(step);
                            }
                            break;
                        case 5:
                            result = checkAiInviteExperienceDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                    setPopDialogRule(step);
                                }
                            });
                            Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - checkAiInviteExperienceDialog result: " + result);
                            if (result == 0) {
                                setPopDialogRule(step);
                            }
                            break;
                        case 6:
                            // The callback is empty. checkFrameOverexposeDialog calls it and
                            // returns 1 when enabled, so nothing advances here; onFrameOverexpose
                            // or the parked state later moves the chain past step 6.
                            result = checkFrameOverexposeDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                }
                            });
                            Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - checkFrameOverexposeDialog result: " + result);
                            if (result == 0) {
                                setPopDialogRule(step);
                            }
                            break;
                        case 7:
                            // The callback is empty. While howling is enabled the chain stays at
                            // step 7 until onHowling posts the prompt; without a howling report,
                            // step 8 is not reached.
                            result = checkHowlDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                }
                            });
                            Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - checkHowlDialog result: " + result);
                            if (result == 0) {
                                setPopDialogRule(step);
                            }
                            break;
                        case 8:
                            result = checkAiColorizeDialog(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                    setPopDialogRule(step);
                                }
                            });
                            Logger3.log("PlayDialogsHelper implCheckPopDialogRuleSync - checkAIColorDialog result: " + result);
                            if (result == 0) {
                                setPopDialogRule(step);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Offers the zero-balance reminder only for an online 4G device that is not limited to
     * third-party cards, whose SIM attribute is self-operated, and whose traffic data exists with
     * a balance of exactly 0. Every other case returns 0. On a hit it sets pop4gFlowRateDialogType
     * to 2, which implPopDialog case 1 requires before showing anything.
     */
    public int check4gFlowRateDialog2(@NonNull ICallbackP0 dialogCallback) {
        if (device.isOnline() && device.isSupport4g()) {
            /** 第三方4G不弹框 */
            boolean isThird4gDevice = device.isSupportOnlyThird4gCard();
            if (isThird4gDevice) {
                Logger3.log("[PlayDialogsHelper]check4gFlowRateDialog() cancel, isSupportOnlyThird4gCard.");
                return 0;
            }

            /** 仅我方卡弹框 */
            String attribute = BizDevice4gV2.getSimCardAttribute(device.getDeviceId());
            boolean isSelfOperated = SelfOperatedUtil.isSelfOperated(attribute);
            if (!isSelfOperated) {
                Logger3.log("[PlayDialogsHelper]check4gFlowRateDialog() cancel, not our card, attribute=[" + attribute + "].");
                return 0;
            }

            Data4GTraffic data4GTraffic = BizDevice4g.getTrafficByDevice(device);
            if (data4GTraffic == null) {
                Logger3.log("PlayDialogsHelper check4gFlowRateDialog - data4GTraffic 对象为空");
                return 0;
            }

            int mBalance = data4GTraffic.getBalance();
            if (mBalance != 0) {
                Logger3.log("PlayDialogsHelper check4gFlowRateDialog - data4GTraffic 流量值不为0");
                return 0;
            }

            Logger3.log("PlayDialogsHelper check4gFlowRateDialog - 流量弹框@pop4gFlowRateDialogType：" + pop4gFlowRateDialogType);

            pop4gFlowRateDialogType = 2;
            liveDataPopDialog.postValue(dialogCallback);
            return 1;
        } else {
            Logger3.log("PlayDialogsHelper check4gFlowRateDialog - 不支持4g");
            return 0;
        }
    }

    /**
     * Prefix of the per-user, per-device MMKV key that holds the time of the last check in
     * milliseconds.
     */
    private static final String KEY_CHECK_DEVICE_APP_VERSION = "key_checkDeviceAppVer_";
    public int checkDeviceAppVersionDialog(@NonNull ICallbackP0 dialogCallback) {
        /** 1天内仅检测1次 */
        int userId = AppClient.getInstance().getUserId();
        // The key joins user and device, e.g. user 7 and device 42 give
        // key_checkDeviceAppVer_7_42. A missing entry reads as 0, meaning never checked.
        long recordT = MmkvUtil.getLong(KEY_CHECK_DEVICE_APP_VERSION + userId + "_" + device.getDeviceId(), 0L);
        // Time past the 24-hour window. A check 10 hours ago gives 10h − 24h = −14h, which skips.
        // Exactly 24 hours gives 0, which also skips because the test is <= 0; only later than
        // that allows a new check.
        long beyondOneDay = System.currentTimeMillis() - recordT - 24 * 60 * 60 * 1000L;
        if (recordT > 0 && beyondOneDay <= 0) {
            LogUtil.info("PlayDialogsHelper checkDeviceAppVersion 1天内仅检查1次，已经检查1次了");
            return 0;
        }
        // Recorded before the firmware and version lookups, so a check that finds no data still
        // uses up the day.
        MmkvUtil.putLong(KEY_CHECK_DEVICE_APP_VERSION + userId + "_" + device.getDeviceId(), System.currentTimeMillis());

        String devFirmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(device.getDeviceId());
        if (TextUtils.isEmpty(devFirmwareVer)) {
            // When the cached pure firmware version is empty, the Wi-Fi info is fetched and
            // logged, and then the pure version is read a second time.
            PwModDevWifiInfo devWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoWithCache(device.getDeviceId());
            LogUtil.info("PlayDialogsHelper checkDeviceAppVersion devWifiInfo: " + (devWifiInfo != null ? devWifiInfo.toString() : "null ###@@@"));
            devFirmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(device.getDeviceId());
        }
        LogUtil.info("PlayDialogsHelper checkDeviceAppVersion devFirmwareVer: " + devFirmwareVer);
        if (TextUtils.isEmpty(devFirmwareVer)) {
            LogUtil.info("PlayDialogsHelper checkDeviceAppVersion 固件pure版本为空");
            return 0;
        }

        /** 拼接固件升级版本 */
        String[] split = devFirmwareVer.split("\\.");
        String fwUpgVer = null;
        if (split.length >= 3) {
            fwUpgVer = "V" + split[0] + "." + split[1] + "." + split[2];
        }
        if (TextUtils.isEmpty(fwUpgVer)) {
            LogUtil.info("PlayDialogsHelper checkDeviceAppVersion 拼接的固件升级版本为空");
            return 0;
        }

        // Falls back to the pure version. The full version is only tested for emptiness and
        // logged; it is not part of the lookup key.
        String fwFullVer = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(device.getDeviceId());
        if (TextUtils.isEmpty(fwFullVer)) {
            fwFullVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(device.getDeviceId());
        }
        LogUtil.info("PlayDialogsHelper checkDeviceAppVersion fwFullVer: " + fwFullVer);
        if (TextUtils.isEmpty(fwFullVer)) {
            LogUtil.info("PlayDialogsHelper checkDeviceAppVersion 固件全版本为空");
            return 0;
        }
        String deviceParam = device.getDeviceParam();
        /** 规格化设备型号 */
        String productCode = ProductUtil.normalize(deviceParam);
        if (TextUtils.isEmpty(productCode)) {
            LogUtil.info("PlayDialogsHelper checkDeviceAppVersion 设备型号为空");
            return 0;
        }

        // Lookup key built as product_Vx.y.z_165, e.g. ABC_V1.2.3_165. The same literal 165 is the
        // version code that checkPlayBrightnessDialog requires.
        String formatKey = productCode + "_" + fwUpgVer + "_" + "165";
        /** 比对设备要求的app版本与本地app版本 */
        String devAppVer = PwSdk.PwModuleDevice.getDeviceAppVersion(formatKey);
        String curLocalAppVer = AppUtils.getVersionName(AppContext.getAppContext());
        // True when the app version the device requires is greater than the installed version
        // name. Only then is the upgrade dialog posted.
        boolean isAppUpgrade = AppUtils.isVersionGreater(devAppVer, curLocalAppVer);
        LogUtil.info("PlayDialogsHelper checkDeviceAppVersion mDeviceId: " + device.getDeviceId() + " formatKey: " + formatKey +
                "\n devAppVer: " + devAppVer + " curLocalAppVer: " + curLocalAppVer + " isAppUpgrade: " + isAppUpgrade);
        if (isAppUpgrade) {
            Logger3.log("PlayDialogsHelper checkDeviceAppVersion - app升级弹框@");
            liveDataPopDialog.postValue(dialogCallback);
            return 1;
        } else {
            LogUtil.info("PlayDialogsHelper checkDeviceAppVersion app不需要升级");
            return 0;
        }
    }

    /**
     * The first-run dialog is offered only for playType 1 with app version code 165, outside the
     * overseas region, and with system brightness below 40 percent. Once that dialog has been
     * answered, the method always returns 0 and may only reapply a saved brightness.
     */
    public int checkPlayBrightnessDialog(@NonNull ICallbackP0 dialogCallback) {
        /** 实时播放支持，历史播放不支持 */
        if (playType != 1) {
            LogUtil.info("PlayDialogsHelper checkPlayBrightnessDialog 非实时播放不支持");
            return 0;
        }

        /** 仅ipc360Home支持 */
        int versionCode = GlobalBuildConfig.getAppVersionCode();
        if (versionCode != 165) {
            LogUtil.info("PlayDialogsHelper checkPlayBrightnessDialog 非ipc360Home不支持");
            return 0;
        }

        boolean isOverseasUser = ScreenBrightnessUtil.isOverseasRegion(activity);
        if (isOverseasUser) {
            LogUtil.info("PlayDialogsHelper checkPlayBrightnessDialog 海外不支持");
            return 0;
        }

        /** 1.第一次进入播放界面弹出窗口*/
        int userId = AppClient.getInstance().getUserId();
        // Written only by the step 4 dialog's buttons. Skipping because brightness was already
        // high enough leaves it unset, so the test repeats on the next entry.
        boolean hasPopped = MmkvUtil.getBoolean("key_hasPopPlayBrightnessDialog_" + userId);
        Logger3.log("PlayDialogsHelper checkPlayBrightnessDialog - hasPopPlayBrightnessDialog: " + hasPopped);
        if (!hasPopped) {
            int sysBrightness = ScreenBrightnessUtil.getScreenBrightness(activity);
            // Turns system brightness 0–255 into a truncated percent: 90 gives 35, which shows the
            // dialog, and 110 gives 43, which does not.
            int brightnessPercent = (int) ((sysBrightness / 255f) * 100);
            Logger3.log("PlayDialogsHelper checkPlayBrightnessDialog - sysBrightness: " + sysBrightness + " brightnessPercent: " + brightnessPercent);
            if (brightnessPercent >= 40) {
                Logger3.log("PlayDialogsHelper checkPlayBrightnessDialog - 播放亮度调整不弹框@");
                return 0;
            }

            /** 弹框开启前设置到80% */
            progressBrightness = 80;
            Logger3.log("PlayDialogsHelper checkPlayBrightnessDialog - 播放亮度调整弹框@");
            liveDataPopDialog.postValue(dialogCallback);
            return 1;
        }

        boolean enablePlayAutoBrightness = MmkvUtil.getBoolean("key_enablePlayAutoBrightness_" + userId, false);
        Logger3.log("PlayDialogsHelper checkPlayBrightnessDialog - enablePlayAutoBrightness: " + enablePlayAutoBrightness);
        if (enablePlayAutoBrightness) {
            /** 每次进入播放自动恢复到上次设置的亮度 */
            int playAutoBrightnessValue = MmkvUtil.getInt("key_playAutoBrightnessValue_" + userId);
            Logger3.log("PlayDialogsHelper checkPlayBrightnessDialog - playAutoBrightnessValue: " + playAutoBrightnessValue);

            final float progress = playAutoBrightnessValue / 100f;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScreenBrightnessUtil.setActivityScreenBrightness(activity, progress);
                    // Also leaves automatic mode when WRITE_SETTINGS allows it and starts
                    // following system brightness; see refreshScreenBrightness.
                    refreshScreenBrightness();
                }
            });
        }

        Logger3.log("PlayDialogsHelper checkPlayBrightnessDialog - 播放亮度调整不弹框@");
        return 0;
    }

    /**
     * Passes only outside local mode, without split view, with a PTZ device, with the per-device
     * flag unset, with human detection supported, and with an AI detection record whose
     * enableAIHuman is 0.
     */
    public int checkAiHumanDetectDialog(@NonNull ICallbackP0 dialogCallback) {
        /** 本地模式不支持 */
        if (isLocalMode) {
            LogUtil.info("PlayDialogsHelper checkEnableAiHumanDialog local mode not support.");
            return 0;
        }

        /** 四分屏或不支持云台不弹框 */
        if (isSplit || !device.hasPtz()) {
            LogUtil.info("PlayDialogsHelper checkEnableAiHumanDialog 是四分屏或不支持云台，isSplit: " + isSplit +
                    " hasPtz: " + device.hasPtz());
            return 0;
        }

        /** 每台设备一次机会  */
        int mDeviceId = device.getDeviceId();
        // Written by implPopDialog case 3 when the dialog is shown, not when it is answered.
        boolean hasPopAiHumanDetectDialog = MmkvUtil.getBoolean(KEY_hasPopAiHumanDetectDialog + mDeviceId, false);
        if (hasPopAiHumanDetectDialog) {
            LogUtil.info("PlayDialogsHelper checkEnableAiHumanDialog 已经弹框过了，不再弹");
            return 0;
        }

        /** 默认支持人形检测或支持人形检测能力的设备才弹框 */
        if (!device.isHasDefaultHumanDetect() && !device.isSupportAbilityHumanDetect()) {
            LogUtil.info("PlayDialogsHelper checkEnableAiHumanDialog 不支持ai人形检测，不能弹");
            return 0;
        }

        PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
        LogUtil.info("PlayDialogsHelper checkEnableAiHumanDialog aiDetection: " + aiDetection);
        /** 能力不支持或使能未关闭 */
        if (aiDetection == null || aiDetection.enableAIHuman != 0) {
            LogUtil.info("PlayDialogsHelper checkEnableAiHumanDialog ai人形检测使能不支持，不能弹");
            return 0;
        }

        /** 可以弹框 */
        Logger3.log("PlayDialogsHelper checkAiHumanDetectDialog - ai人形检测弹框@");
        liveDataPopDialog.postValue(dialogCallback);
        return 1;
    }

    private static final String KEY_hasPopAiHumanDetectDialog = "key_hasPopAiHumanDetectDialog_";
    private static final String KEY_hasPopAiInviteExperienceDialog = "key_hasPopAiInviteExperienceDialog_";

    /**
     * Passes only without split view, outside local mode, while the per-account flag is unset,
     * with at least one AI detection, and after a random draw.
     */
    public int checkAiInviteExperienceDialog(@NonNull ICallbackP0 dialogCallback) {
        /** 四分屏不支持 */
        if (isSplit) {
            LogUtil.info("PlayDialogsHelper checkAiInviteExperienceDialog 四分屏，不能弹框");
            return 0;
        }

        /** 本地模式不支持 */
        if (isLocalMode) {
            return 0;
        }

        /** 每账号一次机会  */
        int mUserId = AppClient.getInstance().getUserId();
        boolean hasPopAiInviteExperienceDialog = MmkvUtil.getBoolean(KEY_hasPopAiInviteExperienceDialog + mUserId, false);
        if (hasPopAiInviteExperienceDialog) {
            LogUtil.info("PlayDialogsHelper checkAiInviteExperienceDialog 已经弹过了，不再弹框");
            return 0;
        }

        /** AI检测数至少为1 */
        int aiDetectionCount = PwSdkManager.getInstance().getAiDetectionCount();
        if (aiDetectionCount < 1) {
            LogUtil.info("PlayDialogsHelper checkAiInviteExperienceDialog 检测数<1，不能弹框");
            return 0;
        }

        /** 按邀请概率决定是否弹框 */
        double probability = PwSdkManager.getInstance().getAiDetectionProbability();
        // Math.random returns a value in [0, 1), so the dialog is posted when the draw is at most
        // the probability. With 0.3, a draw of 0.25 posts and 0.6 skips; a probability of 1 or
        // more always posts.
        double random = Math.random();
        LogUtil.info("PlayDialogsHelper checkAiInviteExperienceDialog probability: " + probability + " random: " + random);
        if (probability - random < 0) {
            LogUtil.info("PlayDialogsHelper checkAiInviteExperienceDialog 没有能力，不能弹框");
            return 0;
        }

        /** 可以弹框  */
        Logger3.log("PlayDialogsHelper checkAiInviteExperienceDialog - ai邀请体验弹框@");
        liveDataPopDialog.postValue(dialogCallback);
        return 1;
    }

    /**
     * Undoes refreshScreenBrightness: if it had switched automatic mode off, passes true to switch
     * it back, then stops following system brightness. Called from onDestroy.
     */
    public void unregisterScreenBrightnessContentObserver() {
        Logger3.log("PlayDialogsHelper unregisterScreenBrightnessContentObserver - isScreenAutoBrightness: " + isScreenAutoBrightness);
        if (isScreenAutoBrightness) {
            ScreenBrightnessUtil.setScreenBrightnessMode(activity, true);
        }

        if (screenBrightnessObserver == null) {
            return;
        }
        activity.getContentResolver().unregisterContentObserver(screenBrightnessObserver);
    }

    /**
     * In automatic mode it needs WRITE_SETTINGS to pass false to setScreenBrightnessMode before
     * registering the brightness observer. Outside automatic mode it registers that observer
     * directly. The mode observer is registered in either case.
     */
    public void refreshScreenBrightness() {
        isScreenAutoBrightness = ScreenBrightnessUtil.isScreenAutoModeBrightness(activity);
        Logger3.log("PlayDialogsHelper registerScreenBrightnessContentObserver - isScreenAutoBrightness: " + isScreenAutoBrightness);
        if (isScreenAutoBrightness) {
            /** 判断有无系统设置权限 */
            String[] permissionNames = {android.Manifest.permission.WRITE_SETTINGS};
            boolean hasPermissions = PermissionUtils.isGrantedWriteSettings();
            if (hasPermissions) {
                Logger3.log("PlayDialogsHelper registerScreenBrightnessContentObserver - WRITE_SETTINGS 已经授权了");
                ScreenBrightnessUtil.setScreenBrightnessMode(activity, false);
                registerScreenBrightnessContentObserver();
            } else {
                // The grant result arrives later. Until then no brightness observer is registered,
                // though the mode observer below is.
                PermissionUtils.requestWriteSettings(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                Logger3.log("PlayDialogsHelper registerScreenBrightnessContentObserver - WRITE_SETTINGS 用户授权了");
                                ScreenBrightnessUtil.setScreenBrightnessMode(activity, false);
                                registerScreenBrightnessContentObserver();
                            }

                            @Override
                            public void onDenied() {
                                Logger3.log("PlayDialogsHelper registerScreenBrightnessContentObserver - WRITE_SETTINGS 用户未授权");
                                // Cleared so that unregisterScreenBrightnessContentObserver does
                                // not try to restore a mode it never changed.
                                isScreenAutoBrightness = false;
                            }
                        });
            }
        } else {
            /** 注册内容监测器，自己调整屏幕亮度 */
            registerScreenBrightnessContentObserver();
        }

        /** 注册内容监测器，屏幕亮度调整模式 */
        registerScreenBrightnessModeContentObserver();
    }

    /**
     * Builds the observer once on the main looper and registers it for SCREEN_BRIGHTNESS,
     * descendant URIs included. Each system change is copied to this activity's window.
     */
    public void registerScreenBrightnessContentObserver() {
        if (screenBrightnessObserver == null) {
            screenBrightnessObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    int sysBrightness = ScreenBrightnessUtil.getScreenBrightness(activity);
                    // Scales 0–255 to 0–1; the *100 and /100f cancel out, e.g. 128 gives about
                    // 0.502.
                    float brightnessF = (sysBrightness / 255f) * 100 / 100f;
                    Logger3.log("PlayDialogsHelper registerScreenBrightnessContentObserver - ContentObserver - sysBrightness: " + sysBrightness + " brightnessF: " + brightnessF);
                    ScreenBrightnessUtil.setActivityScreenBrightness(activity, brightnessF);
                }
            };
        }

        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                true, screenBrightnessObserver);
    }

    /**
     * When the system leaves automatic mode, registers the brightness observer only if it was
     * never created. Once created it is not nulled here, so later mode changes do not register it
     * again.
     */
    public void registerScreenBrightnessModeContentObserver() {
        Logger3.log("PlayDialogsHelper realRegisterScreenBrightnessModeContentObserver - call");
        if (screenBrightnessModeObserver == null) {
            screenBrightnessModeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    boolean isAutoModeBrightness = ScreenBrightnessUtil.isScreenAutoModeBrightness(activity);
                    Logger3.log("PlayDialogsHelper realRegisterScreenBrightnessModeContentObserver - ContentObserver - isScreenAutoModeBrightness: " + isAutoModeBrightness);

                    if (!isAutoModeBrightness && screenBrightnessObserver == null) {
                        registerScreenBrightnessContentObserver();
                    }
                }
            };
        }

        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
                true, screenBrightnessModeObserver);
    }

    public void unregisterScreenBrightnessModeContentObserver() {
        Logger3.log("PlayDialogsHelper unregisterScreenBrightnessModeContentObserver - call");
        if (screenBrightnessModeObserver == null) {
            return;
        }
        activity.getContentResolver().unregisterContentObserver(screenBrightnessModeObserver);
    }

    /**
     * Prefix of the per-device key storing when the howling prompt was last shown, written by
     * implPopDialog case 7.
     */
    private static final String KEY_checkShowHowlDialogInTime_ = "key_checkShowHowlDialogInTime_";
    /**
     * Per-device flag set by the howling prompt's cancel button; once true, isHowlDialogEnable
     * never passes for that device again.
     */
    private static final String KEY_neverCheckShowHowlDialog_ = "key_neverCheckShowHowlDialog_";

    /**
     * Evaluated once in onCreate, and only for playType 1; the result is kept in howlEnabled and
     * decides whether the howling subscriber is registered.
     */
    public boolean isHowlDialogEnable() {
        /** 1.是否全志设备*/
        if (!device.isQuanZhi()) {
            Logger3.log("PlayDialogsHelper checkHowlEnable - 不是全志设备，不能弹");
            return false;
        }

        /** 2.不是分屏状态 */
        if (isSplit) {
            Logger3.log("PlayDialogsHelper checkHowlEnable - 四分屏状态，不能弹");
            return false;
        }

        /** 本次点击不再提醒，后续一直禁止弹框 */
        if (MmkvUtil.getBoolean(KEY_neverCheckShowHowlDialog_ + device.getDeviceId(), false)) {
            Logger3.log("PlayDialogsHelper checkHowlEnable - 不再提醒，不能弹");
            return false;
        }

        /** 3. 一段时间内仅弹框检测1次  */
        long recordT = MmkvUtil.getLong(KEY_checkShowHowlDialogInTime_ + device.getDeviceId(), 0L);
        // An 18-minute window. A prompt shown 10 minutes ago gives 10 − 18 = −8 minutes, which
        // blocks; exactly 18 minutes later the value is 0 and passes, because the test is strict.
        long beyondT = System.currentTimeMillis() - recordT - 18 * 60 * 1000L;
        if (recordT > 0 && beyondT < 0) {
            Logger3.log("PlayDialogsHelper checkHowlEnable - 30分钟内仅检查1次，已经检查1次了");
            return false;
        }

        /** 4. 使能状况  */
        if (!BizSpConfig.getDevAudioEnabled(activity, device.getDeviceId())) {
            Logger3.log("PlayDialogsHelper checkHowlEnable - 使能已关闭，不能弹");
            return false;
        }

        Logger3.log("PlayDialogsHelper checkHowlEnable - 啸叫可以检查调弹框@");
        return true;
    }

    /**
     * Returns 1 while enabled, so the step task does not advance. Its callback is empty, so only
     * onHowling or a parked state moves the chain past step 7.
     */
    public int checkHowlDialog(@NonNull ICallbackP0 dialogCallback) {
        if (!howlEnabled) {
            Logger3.log("PlayDialogsHelper checkHowlDialog - 不支持啸叫，不能弹");
            return 0;
        }

        /** native回调啸叫状态 */
        Logger3.log("PlayDialogsHelper checkHowlDialog - 啸叫等待native回调弹框@");
        dialogCallback.onCallback();
        return 1;
    }

    /**
     * Per-device flag written by the overexposure dialog's checkbox. When true, it blocks both
     * isCheckOverexposeEnable and isFrameOverexposeDialogEnable.
     */
    private static final String KEY_neverCheckFrameOverexpose_ = "key_neverCheckFrameOverexpose_";
    /**
     * Per-device time of the last overexposure dialog, written by implPopDialog case 6 just before
     * showing.
     */
    private static final String KEY_checkOverexposeEnable1TimesInDay_ = "key_checkOverexposeEnable1TimesInDay_";

    /**
     * Returns 1 while enabled, so the step task waits. The callback it runs is empty, so
     * onFrameOverexpose or a parked state must move the chain past step 6.
     */
    public int checkFrameOverexposeDialog(@NonNull ICallbackP0 dialogCallback) {
        if (!frameOverexposeEnabled) {
            Logger3.log("PlayDialogsHelper checkFrameOverexposeDialog - 不支持弹");
            return 0;
        }

        /** native回调过曝状态 */
        Logger3.log("PlayDialogsHelper checkFrameOverexposeDialog - 过曝等待native回调弹框@");
        dialogCallback.onCallback();
        return 1;
    }

    /**
     * Handles each posted callback with the step current at delivery. implPopDialog returns 1 when
     * a dialog is up and its buttons will advance, 0 when nothing was shown so this advances now,
     * and −1 on a destroyed page, which stops the chain.
     */
    public void observeLiveDataPopDialog() {
        liveDataPopDialog.observe(activity, new ObserverCheck<ICallbackP0>() {
            @Override
            public void onChangeWithCheck(@NonNull ICallbackP0 lastCallback) {
                liveDataPopDialog.clear();
                int result = implPopDialog(popDialogRuleStep, lastCallback);
                Logger3.log("PlayDialogsHelper liveDataPopDialog.observe - implPopDialog result: " + result);
                if (result == 0) {
                    setPopDialogRule(popDialogRuleStep);
                }
            }
        });
    }

    /**
     * Shows the dialog for one step and hands dialogCallback to its buttons. Returns −1 after
     * destroy, 0 for a null callback or a step with nothing to show, and 1 otherwise. Case 1
     * without the zero-balance marker breaks out to 0.
     */
    public int implPopDialog(int step, ICallbackP0 dialogCallback) {
        Logger3.log("PlayDialogsHelper implPopDialog - step: " + step + " isPageDestroy: " + isPageDestroy);
        if (isPageDestroy || activity == null || device == null) {
            Logger3.log("PlayDialogsHelper implPopDialog - page destroyed");
            return -1;
        }
        if (dialogCallback == null) {
            Logger3.log("PlayDialogsHelper implPopDialog - dialogCallback is null");
            return 0;
        }

        switch (step) {
            case 1:
                Logger3.log("PlayDialogsHelper implPopDialog - step 1 - pop4gFlowRateDialogType: " + pop4gFlowRateDialogType);
                if (pop4gFlowRateDialogType == 2) {
                    /** 流量为0的提醒弹框 */
                    BizDevice4g.showTrafficRemindDialogWithCallback(activity, 0,
                            device.getDeviceId(), 0, null, false, false, dialogCallback);
                    return 1;
                }
                break;
            case 2:
                /** App升级 */
                dismissCommonAlert();
                commonAlertDialog = new DialogCommonAlert(activity)
                        .setTitle(ResourceUtils.readString(activity, R.string.str_title_notice))
                        .setContent(ResourceUtils.readString(activity, R.string.str_device_app_upgrade_text))
                        .setRightButtonText(ResourceUtils.readString(activity, R.string.str_update_now))
                        .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                // Both buttons advance the chain; this one first opens the app
                                // store page.
                                ScreenBrightnessUtil.openAppStorePage(activity);
                                dialogCallback.onCallback();
                            }
                        })
                        .setLeftButtonClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                dialogCallback.onCallback();
                            }
                        })
                        .show();
                return 1;
            case 3:
                /** AI人形检测弹框 */
                int mDeviceId = device.getDeviceId();
                // Recorded before showing, so closing the dialog in any way still uses up the one
                // showing allowed for this device.
                MmkvUtil.putBoolean(KEY_hasPopAiHumanDetectDialog + mDeviceId, true);
                DialogAlertConfirmOrCancel.newInstance()
                        .setTitle(ResourceUtils.readString(activity, R.string.str_reminder))
                        .setConfirmText(ResourceUtils.readString(activity, R.string.str_title_enable2))
                        .setCancelText(ResourceUtils.readString(activity, R.string.str_not_yet))
                        .setContent(ResourceUtils.readString(activity, R.string.str_human_detection_recommend))
                        .setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /** 跳转设备设置页面 */
                                int deviceId = device.getDeviceId();
                                // The setting repository is pointed at this device before the
                                // settings activity starts, and then the chain moves on.
                                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                                ActivityDevSetting.startAct(activity, deviceId, 2, 1);
                                dialogCallback.onCallback();
                            }
                        })
                        .setCancelListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                dialogCallback.onCallback();
                            }
                        })
                        .postShow(activity);
                return 1;
            case 4:
                /** 初次显示屏幕亮度适当调整 */
                ScreenBrightnessUtil.setActivityScreenBrightness(activity, 0.8f);
                (brightnessDialog = new DialogPlayBrightness(activity)
                        .setBrightness(80)
                        .setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /** 点击关闭*/
                                int userId = AppClient.getInstance().getUserId();
                                MmkvUtil.putBoolean("key_hasPopPlayBrightnessDialog_" + userId, true);
                                // The close button turns automatic restore off and stores 80. The
                                // confirm button below turns it on with the chosen value, which
                                // checkPlayBrightnessDialog reapplies on later entries.
                                MmkvUtil.putBoolean("key_enablePlayAutoBrightness_" + userId, false);
                                MmkvUtil.putInt("key_playAutoBrightnessValue_" + userId, 80);

                                dialogCallback.onCallback();
                            }
                        })
                        .setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /** 点击确定*/
                                int userId = AppClient.getInstance().getUserId();
                                MmkvUtil.putBoolean("key_hasPopPlayBrightnessDialog_" + userId, true);
                                MmkvUtil.putBoolean("key_enablePlayAutoBrightness_" + userId, true);
                                MmkvUtil.putInt("key_playAutoBrightnessValue_" + userId, progressBrightness);

                                float progress = progressBrightness / 100f;
                                ScreenBrightnessUtil.setActivityScreenBrightness(activity, progress);
                                refreshScreenBrightness();
                                dialogCallback.onCallback();
                            }
                        })
                        .setBrightnessListener(new DialogPlayBrightness.OnBrightnessChangeListener() {
                            @Override
                            public void onBrightnessChanged(int brightness) {
                                /** 偏移值加50，上限为100 */
                                int newProgress = brightness + 50;
                                newProgress = newProgress > 100 ? 100 : newProgress;
                                progressBrightness = newProgress;
                                Logger3.log("PlayDialogsHelper startTimePopPlayBrightnessDialog - OnBrightnessChanged: " + brightness
                                        + " progressBrightness: " + progressBrightness);

                                float progress = newProgress / 100f;
                                ScreenBrightnessUtil.setActivityScreenBrightness(activity, progress);
                            }
                        }))
                        .show();
                return 1;
            case 5:
                /** AI邀请体验 */
                int mUserId = AppClient.getInstance().getUserId();
                // Written before showing, which makes this prompt once per account whatever the
                // user picks.
                MmkvUtil.putBoolean(KEY_hasPopAiInviteExperienceDialog + mUserId, true);
                DialogExperienceInvitation.newInstance()
                        .setInvitationEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                ActivityAiDetection.start(activity);
                                dialogCallback.onCallback();
                            }
                        })
                        .setCloseEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                dialogCallback.onCallback();
                            }
                        })
                        .postShow(activity);
                return 1;
            case 6:
                /**  背光过曝弹框 */
                if (!isFrameOverexposeDialogEnable()) {
                    dialogCallback.onCallback();
                    return 1;
                }

                // Stamping before showing blocks overexposure checks for the next 24 hours,
                // whatever the user picks.
                MmkvUtil.putLong(KEY_checkOverexposeEnable1TimesInDay_ + device.getDeviceId(), System.currentTimeMillis());
                dismissCommonAlert();

                commonAlertDialog = new DialogCommonAlert(activity)
                        .setTitle(ResourceUtils.readString(activity, R.string.str_reminder))
                        .setContent(ResourceUtils.readString(activity, R.string.str_backlight_alert_desc) + "\n\n"
                                + ResourceUtils.readString(activity, R.string.str_backlight_alert_tip))
                        .setGravity(Gravity.START)
                        .setRightButtonText(ResourceUtils.readString(activity, R.string.str_title_enable))
                        .setRightButtonClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                Logger3.log("PlayDialogsHelper showOverexposeDialog confirm");
                                // Enabling advances the chain only after the background call
                                // returns, whether or not it succeeded.
                                openBacklightOptimize(dialogCallback);
                            }
                        })
                        .setLeftButtonClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View view) {
                                dialogCallback.onCallback();
                            }
                        })
                        .setOnCheckedChangeListener(new DialogCommonAlert.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(AppCompatCheckBox checkBox, boolean isChecked) {
                                Logger3.log("PlayDialogsHelper showOverexposeDialog isChecked: " + isChecked);
                                // Unchecking writes false again, so the last checkbox state wins.
                                MmkvUtil.putBoolean(KEY_neverCheckFrameOverexpose_ + device.getDeviceId(), isChecked);
                            }
                        })
                        .show();
                return 1;
            case 7:
                /**啸叫弹框 */
                MmkvUtil.putLong(KEY_checkShowHowlDialogInTime_ + device.getDeviceId(), System.currentTimeMillis());
                DialogHowlingPrompt.newInstance()
                        .setMuteListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Asks the owner to enable audio only when a LiveData was supplied
                                // through setAudioEnabledLiveData and audio is currently off for
                                // this device.
                                if (audioEnabledLiveData != null && !BizSpConfig.getDevAudioEnabled(activity, device.getDeviceId())) {
                                    /** 打开混音使能 */
                                    audioEnabledLiveData.dispatchValue(true);
                                }
                                dialogCallback.onCallback();
                            }
                        })
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**不再提醒开关*/
                                MmkvUtil.putBoolean(KEY_neverCheckShowHowlDialog_ + device.getDeviceId(), true);
                                dialogCallback.onCallback();
                            }
                        })
                        .setCloseListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                dialogCallback.onCallback();
                            }
                        })
                        .postShow(activity);
                return 1;
            case 8:
                // dialogCallback is not passed to the AI colorize dialog, so the chain stays at
                // step 8 and nothing further runs.
                showAiColorizeDialog();
                return 1;
        }

        return 0;
    }

    /**
     * onCreate fixes the overexposure and howling enables for this page, registers the matching
     * subscribers and, for playType 1 only, starts the chain. onDestroy tears all of it down.
     */
    public void observerActivityLifecycle() {
        activity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();

                Logger3.log("PlayDialogsHelper observerActivityLifecycle - onCreate call");
                isPageDestroy = false;
                // Computed once per onCreate. The subscriber is registered for every play type; on
                // types other than 1, onFrameOverexpose uses its path outside the chain.
                frameOverexposeEnabled = isCheckOverexposeEnable(device);
                if (frameOverexposeEnabled) {
                    Logger3.log("PlayDialogsHelper observerActivityLifecycle - onCreate 允许检查过曝");
                    PwSdk.PwModuleSubscriber.registerFrameOverexposeSubscriber(getFrameOverexposeSubscriber());
                } else {
                    Logger3.log("PlayDialogsHelper observerActivityLifecycle - onCreate 不允许检查过曝");
                }

                if (playType == 1) {
                    howlEnabled = isHowlDialogEnable();
                    if (howlEnabled) {
                        Logger3.log("PlayDialogsHelper observerActivityLifecycle - onCreate 允许检查啸叫");
                        PwSdk.PwModuleSubscriber.registerDeviceHowlingSubscriber(getHowlingSubscriber());
                    } else {
                        Logger3.log("PlayDialogsHelper observerActivityLifecycle - onCreate 不允许检查啸叫");

                    }
                    // popDialogRuleStep is 0 on a fresh helper, so this starts step 1.
                    setPopDialogRule(popDialogRuleStep);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();

                Logger3.log("PlayDialogsHelper observerActivityLifecycle - onDestroy call");
                // Set before anything else, so in-flight subscriber callbacks, posted dialogs and
                // re-entrant setPopDialogRule calls stop.
                isPageDestroy = true;
                cancelCheck();

                dismissCommonAlert();
                // Closes the shared singleton dialogs, the howling prompt among them, in case one
                // is still up when the page goes.
                DialogSingleButton.newInstance().postClose();
                DialogConfirmOrCancel.getInstance().postClose();
                DialogHowlingPrompt.newInstance().postClose();

                // Unregisters the instances returned by the lazy getters, the same ones registered
                // in onCreate.
                PwSdk.PwModuleSubscriber.unregisterFrameOverexposeSubscriber(frameOverexposeSubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceHowlingSubscriber(howlingSubscriber);
                dismissBrightnessDialog();
                unregisterScreenBrightnessContentObserver();
                unregisterScreenBrightnessModeContentObserver();
            }
        });
    }

    public void dismissBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
    }

    /**
     * Dismisses only if still showing, and always drops the reference so the next alert starts
     * clean.
     */
    public void dismissCommonAlert() {
        if (commonAlertDialog != null) {
            if (commonAlertDialog.isShowing()) {
                commonAlertDialog.dismiss();
            }
            commonAlertDialog = null;
        }
    }

    /**
     * Decides in onCreate whether to subscribe to overexposure at all. It requires a device that
     * is not shared and is online, no never-remind flag, no overexposure dialog in the past 24
     * hours, and support for backlight optimisation.
     */
    public boolean isCheckOverexposeEnable(PwDeviceBase device) {
        if (device == null) {
            Logger3.log("PlayDialogsHelper isCheckOverexposeEnable - device is null");
            return false;
        }

        /** 1.非共享设备且设备在线 */
        if (device.isShared() || !device.isOnline()) {
            Logger3.log("PlayDialogsHelper isCheckOverexposeEnable - 共享设备或离线设备不支持过曝检测");
            return false;
        }

        /** 本次点击不再提醒，后续一直禁止弹框 */
        if (MmkvUtil.getBoolean(KEY_neverCheckFrameOverexpose_ + device.getDeviceId(), false)) {
            Logger3.log("PlayDialogsHelper isCheckOverexposeEnable - 过曝不再提醒检查");
            return false;
        }

        /** 2. 最近1天以内弹框检测1次  */
        long recordT = MmkvUtil.getLong(KEY_checkOverexposeEnable1TimesInDay_ + device.getDeviceId(), 0L);
        // A stamp from 23 hours ago gives 23h − 24h = −1h, which blocks. Exactly 24 hours gives 0
        // and passes, because the test is strict; no stamp (0) also passes.
        long beyondOneDay = System.currentTimeMillis() - recordT - 24 * 60 * 60 * 1000L;
        Logger3.log("PlayDialogsHelper isCheckOverexposeEnable - beyondOneDay: " + beyondOneDay + " recordT: " + recordT);
        if (recordT > 0 && beyondOneDay < 0) {
            Logger3.log("PlayDialogsHelper isCheckOverexposeEnable - 过曝一天内仅检测1次，已检查1次了");
            return false;
        }

        /** 3. 设备需支持背光场景优化 */
        boolean supportBacklightOptimize = BizFirmwareAbility.isSupportBacklightOptimize(device);
        if (!supportBacklightOptimize) {
            Logger3.log("PlayDialogsHelper isCheckOverexposeEnable - 过曝设备不支持背光场景优化");
            return false;
        }

        Logger3.log("PlayDialogsHelper isCheckOverexposeEnable - 允许检查过曝@");
        return true;
    }

    /**
     * Show-time subset of isCheckOverexposeEnable: only the never-remind flag and the 24-hour
     * stamp, since either may have changed after onCreate.
     */
    public boolean isFrameOverexposeDialogEnable() {
        /** 本次点击不再提醒，后续一直禁止弹框 */
        if (MmkvUtil.getBoolean(KEY_neverCheckFrameOverexpose_ + device.getDeviceId(), false)) {
            Logger3.log("PlayDialogsHelper checkFrameOverexposeDialogEnable - 过曝不再提醒检查");
            return false;
        }

        long recordT = MmkvUtil.getLong(KEY_checkOverexposeEnable1TimesInDay_ + device.getDeviceId(), 0L);
        long beyondOneDay = System.currentTimeMillis() - recordT - 24 * 60 * 60 * 1000L;
        Logger3.log("PlayDialogsHelper checkFrameOverexposeDialogEnable - beyondOneDay: " + beyondOneDay + " recordT: " + recordT);
        if (recordT > 0 && beyondOneDay < 0) {
            Logger3.log("PlayDialogsHelper checkFrameOverexposeDialogEnable - 过曝一天内仅检测1次，已检查1次了");
            return false;
        }

        return true;
    }

    /**
     * onHowling shows the prompt at most once per helper. It posts immediately when step 7 is
     * current; otherwise it parks state 1 for setPopDialogRule to pick up when the chain reaches
     * step 7.
     */
    @NonNull
    public PwSdkCb.PwDeviceHowlingSubscriber getHowlingSubscriber() {
        if (howlingSubscriber == null) {
            howlingSubscriber = new PwSdkCb.PwDeviceHowlingSubscriber() {
                @Override
                public void onHowling(int channelId) {
                    if (isPageDestroy || activity == null || device == null) {
                        Logger3.log("PlayDialogsHelper getDeviceHowlSubscriber - activity is destroy");
                        return;
                    }

                    Logger3.log("PlayDialogsHelper getDeviceHowlSubscriber - onHowling hasCallTipHowlDialog: " + hasCallTipHowlDialog
                            + " popDialogRuleStep: " + popDialogRuleStep);
                    if (popDialogRuleStep == 7) {
                        /** 已经轮到啸叫弹框 */
                        if (!hasCallTipHowlDialog) {
                            hasCallTipHowlDialog = true;
                            liveDataPopDialog.postValue(new ICallbackP0() {
                                @Override
                                public void onCallback() {
                                    setPopDialogRule(popDialogRuleStep);
                                }
                            });
                        }
                    } else {
                        /** 尚未轮到啸叫弹框，记录待弹框 */
                        if (!hasCallTipHowlDialog) {
                            hasCallTipHowlDialog = true;
                            howlPopDialogState = 1;
                        }
                    }
                }
            };
        }

        return howlingSubscriber;
    }

    /**
     * For playType 1 it advances or shows the dialog at step 6, or parks the outcome in
     * overExposePopDialogState before then. For other play types it shows the dialog outside the
     * chain whenever optimisation is off.
     */
    @NonNull
    public PwSdkCb.PwFrameOverexposeSubscriber getFrameOverexposeSubscriber() {
        if (frameOverexposeSubscriber == null) {
            frameOverexposeSubscriber = new PwSdkCb.PwFrameOverexposeSubscriber() {
                @Override
                public void onFrameOverexpose(int handle, int channelId, int overexposure) {
                    if (isPageDestroy || activity == null || device == null) {
                        Logger3.log("PlayDialogsHelper getFrameOverexposeSubscriber - activity is destroy");
                        return;
                    }

                    // Counts every callback, overexposed or not, including those before step 6.
                    // The lens-number rule can therefore be met early, e.g. after two normal
                    // callbacks on a two-lens device.
                    frameOverexposeCallCount++;
                    Logger3.log("PlayDialogsHelper getFrameOverexposeSubscriber - onFrameOverexpose channelId: " + channelId
                            + " result: " + overexposure
                            + " playType: " + playType
                            + "\n frameOverexposeCallCount: " + frameOverexposeCallCount
                            + " hasCallTipOverexposeDialog: " + hasCallTipOverexposeDialog
                            + " popDialogRuleStep: " + popDialogRuleStep);

                    if (playType == 1) {
                        if (popDialogRuleStep == 6) {
                            /** 已经轮到过曝弹框 */
                            if (overexposure == 1) {
                                if (!hasCallTipOverexposeDialog) {
                                    hasCallTipOverexposeDialog = true; /** 防止重复调用 */
                                    // The query runs on a background task, and this listener is
                                    // called there. A true result means optimisation is already
                                    // on, so the chain moves on without a dialog.
                                    checkBacklightOptimize(new ICallbackP1<Boolean>() {
                                        @Override
                                        public void onCallback(Boolean result) {
                                            /** 已经开启背光优化 */
                                            if (CollectUtil.isTrue(result)) {
                                                setPopDialogRule(popDialogRuleStep);
                                                return;
                                            }

                                            /** 未开启且检测到过曝时弹框 */
                                            liveDataPopDialog.postValue(new ICallbackP0() {
                                                @Override
                                                public void onCallback() {
                                                    setPopDialogRule(popDialogRuleStep);
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                /** 未过曝的回调次数达到镜头数时进入下一步 */
                                Logger3.log("PlayDialogsHelper getFrameOverexposeSubscriber - onFrameOverexpose 1 frameOverexposeCallCount: "
                                        + frameOverexposeCallCount + " getLensNum: " + device.getLensNum());
                                // Needs at least getLensNum callbacks with no overexposure seen so
                                // far. A two-lens device advances on its second callback.
                                if (!hasCallTipOverexposeDialog && frameOverexposeCallCount >= device.getLensNum()) {
                                    setPopDialogRule(popDialogRuleStep);
                                }
                            }
                        } else {
                            if (overexposure == 1) {
                                if (!hasCallTipOverexposeDialog) {
                                    hasCallTipOverexposeDialog = true; /** 防止重复调用 */
                                    // Before step 6 the outcome is only stored: 2 when
                                    // optimisation is already on, 1 when the dialog is still
                                    // needed.
                                    checkBacklightOptimize(new ICallbackP1<Boolean>() {
                                        @Override
                                        public void onCallback(Boolean result) {
                                            /** 已经开启背光优化 */
                                            if (CollectUtil.isTrue(result)) {
                                                overExposePopDialogState = 2;
                                                return;
                                            }
                                            overExposePopDialogState = 1;
                                        }
                                    });
                                }
                            } else {
                                /** 未过曝的回调次数达到镜头数时记录状态 */
                                Logger3.log("PlayDialogsHelper getFrameOverexposeSubscriber - onFrameOverexpose 2 frameOverexposeCallCount: "
                                        + frameOverexposeCallCount + " getLensNum: " + device.getLensNum());
                                // Parks state 2 so setPopDialogRule skips step 6 when it arrives.
                                if (!hasCallTipOverexposeDialog && frameOverexposeCallCount >= device.getLensNum()) {
                                    overExposePopDialogState = 2;
                                }
                            }
                        }
                    } else {
                        /** 非实时播放，直接检查背光优化 */
                        checkBacklightOptimize(new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean result) {
                                if (!CollectUtil.isTrue(result)) {
                                    /** 未开启背光优化时，跳到过曝弹框 */
                                    popDialogRuleStep = 6;
                                    liveDataPopDialog.postValue(new ICallbackP0() {
                                        @Override
                                        public void onCallback() {
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            };
        }

        return frameOverexposeSubscriber;
    }

    /**
     * Optional. Without it, the howling prompt's mute button never requests audio.
     */
    public void setAudioEnabledLiveData(LiveDataSetDirect<Boolean> audioEnabledLiveData) {
        this.audioEnabledLiveData = audioEnabledLiveData;
    }

    /**
     * Only the first call reaches PwSdkPlayerManager; later calls just log and return.
     */
    public void setCheckOverexposeEnable2(boolean enable) {
        Logger3.log("PlayDialogsHelper setCheckOverexposeEnable - enable: " + enable + " hasSetCheckOverexposeEnable: " + hasSetCheckOverexposeEnable);
        if (hasSetCheckOverexposeEnable) {
            return;
        }
        hasSetCheckOverexposeEnable = true;
        PwSdkPlayerManager.getInstance().setCheckOverexposeEnable(device.getDeviceId(), true);
    }

    /**
     * The listener runs on the background task, not the main thread. Callers here therefore only
     * set fields, call setPopDialogRule, or post through liveDataPopDialog.
     */
    public void checkBacklightOptimize(ICallbackP1<Boolean> listener) {
        ThreadExecUtil.executeBackground("isOpenBacklightOptimize", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.isOpenBacklightOptimize(device.getDeviceId());
                Logger3.log("PlayDialogsHelper isOpenBacklightOptimize - result: " + result);
                if (listener != null) {
                    listener.onCallback(result);
                }
            }
        });
    }

    /**
     * Shows a modal progress dialog, sets optimisation to 1 on a background task, closes the modal
     * and calls callback whatever the result. It then shows a success or failure toast through
     * postOrRun.
     */
    public void openBacklightOptimize(ICallbackP0 callback) {
        DialogProgressModal.getInstance().postShow(activity);
        ThreadExecUtil.executeBackground("openBacklightOptimize", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.setBacklightOptimize(device.getDeviceId(), 1);
                Logger3.log("PlayDialogsHelper openBacklightOptimize - result: " + result);
                DialogProgressModal.getInstance().postClose();
                if (callback != null) {
                    callback.onCallback();
                }
                // ConsumerRunnable carries the boolean result into the posted task that chooses
                // the toast.
                ThreadExecUtil.postOrRun(new ConsumerRunnable<Boolean>(result) {
                    @Override
                    public void accept(Boolean result) {
                        if (CollectUtil.isTrue(result)) {
                            ToastUtils.showShortToastRes(activity, R.string.str_set_success);
                        } else {
                            ToastUtils.showShortToastRes(activity, R.string.str_set_fail);
                        }
                    }
                });
            }
        });
    }

    /**
     * AI上色弹框检查
     * 1、后台开关控制
     * 2、用户选择不再自动弹出则不弹
     * 3、弹出时间未到不弹
     * 4、最多弹出3次
     */
    public int checkAiColorizeDialog(@NonNull ICallbackP0 dialogCallback) {
        // Checks four per-device PwMkvHelper gates in turn; any failed gate returns 0 and lets the
        // step advance. Passing all of them posts the callback, but implPopDialog case 8 shows the
        // dialog without it.
        int deviceId = device.getDeviceId();

        /** 后台开关控制 */
        if (!PwMkvHelper.isDeviceAiColorizeUserEnabled(deviceId)) {
            Logger3.log("PlayDialogsHelper checkAIColorDialog showAiColorize not open!");
            return 0;
        }

        /** 弹框开关是否打开 */
        if (PwMkvHelper.isAiColorizeTrialDialogNoShowAuto(deviceId)) {
            Logger3.log("PlayDialogsHelper checkAIColorDialog showAiColorize not auto show!");
            return 0;
        }

        /** 弹出时间开关 */
        if (!PwMkvHelper.isAiColorizeTrialDialogShowTime(deviceId)) {
            Logger3.log("PlayDialogsHelper checkAIColorDialog showAiColorize not auto show, time not ready!");
            return 0;
        }

        // True once the showing record kept by PwMkvHelper for this device is full; the cancel
        // handler in showAiColorizeDialog writes to that record.
        if (PwMkvHelper.isAiColorizeTrialDialogShowRecord(deviceId)) {
            Logger3.log("PlayDialogsHelper checkAIColorDialog showAiColorize not auto show, times >= 3!");
            return 0;
        }

        Logger3.log("PlayDialogsHelper checkAIColorDialog - ai上色邀请体验弹框@");
        liveDataPopDialog.postValue(dialogCallback);
        return 1;
    }

    /**
     * The evaluate button turns automatic showing off for this device. The cancel button records
     * the time and a showing, which feed the time gate and the record gate of
     * checkAiColorizeDialog.
     */
    public final void showAiColorizeDialog() {
        Logger3.log("PlayDialogsHelper showAiColorize auto show!");
        DialogAiColorizeEvaluate dialog = DialogAiColorizeEvaluate.newInstance(device.getDeviceId());
        dialog.setEventEvaluate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PwMkvHelper.setAiColorizeTrialDialogNoShowAuto(device.getDeviceId(), true);
                Logger3.log("PlayDialogsHelper showAiColorize setAiColorizeTrialDialogNoShowAuto!");
            }
        });
        dialog.setEventCancel(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("PlayDialogsHelper showAiColorize setAiColorizeTrialDialogShowTime! setAiColorizeTrialDialogShowRecord!");
                PwMkvHelper.setAiColorizeTrialDialogShowTime(device.getDeviceId());
                PwMkvHelper.setAiColorizeTrialDialogShowRecord(device.getDeviceId());
            }
        });
        // Neither handler calls back into the step chain.
        dialog.postShow(activity);
    }
}
