/*
 * Runs the screen that binds a camera to the user's account. The bind is sent either over the
 * device's Wi-Fi access point or over a Bluetooth GATT link, and a 200 s countdown runs beside it.
 * onCreate calls startBind, which makes up to three attempts on a background thread and starts
 * BindTimer. The device id can arrive through mBindCallback, the timer's poll or
 * vm.liveDataBindingInfo; both id sources end in onBindGetDeviceId, whose lock lets only the first
 * one through. State is shared through the activity-scoped VmBind, and each exit posts a step
 * value to vm.workFlowBind. A separate main-thread handler pings the login server 90 s in and
 * warns if there is no network.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnNoParameterResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.DeviceBindHelper;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.sdk.android.ext.commonui.itf.IBindGuideFinish;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.viewholder.VhBindStartBind;
import com.pw.app.ipcpro.viewmodel.bind.BindingManager;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.ble.PwBleManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.jni.bind.BindFailExt;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

import net.zennora.WifiConnector;
import net.zennora.WifiNetworkRequester;

import app.resource.ResourceUtils;

import threading.ThreadExecUtil;

import no.nordicsemi.android.ble.livedata.state.ConnectionState;

import org.jetbrains.annotations.Nullable;

/**
 * Work is split across threads: attempts, polls and teardowns run through ThreadExecUtil, while
 * view changes go through runOnUiThread, LiveData postValue or a dialog's postShow.
 */
public class PresenterBindStartBind extends AndroidPresenterBase implements IBindGuideFinish {

    private static final String TAG = "PresenterBindStartBind";
    /**
     * Values posted to liveDataBindState. The observer in initDataEvent turns each into a prompt
     * text, and STATE_TIMEOUT also tears the connection down.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;
    /**
     * Both LiveData fields are written with postValue, so the timer and background threads can
     * update them; liveDataBindTime carries whole seconds remaining.
     */
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    /**
     * The bind window is 200000 ms. Divided by 1000 this gives 200, which is the progress bar's
     * max and the counter's starting value.
     */
    private static final int TIMEOUT_MS = 200000;

    /**
     * Only the latest timer is kept; stopBindCountdown cancels it.
     */
    private BindTimer bindTimer;

    /**
     * Last step of a success, run when BizFlowBind.doAfterBind reports back. It reports the event
     * and clears the device id that onBindSuccess stored in DataRepoDeviceSetting. It then opens
     * the success guide and posts step 0 to leave the page.
     */
    private void afterBindSuc(int deviceID) {
        Logger3.info("[PresenterBindStartBind]afterBindSuc begin");
        ReportEventHelper.reportDeviceBindSuccess(deviceID);

        DataRepoDeviceSetting.getInstance().clearDeviceId();
        new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, deviceID);

        vm.workFlowBind.postValue(new InitializedStateHolder(0));

        Logger3.info("[PresenterBindStartBind]afterBindSuc finish");
    }

    /**
     * True while BizFlowBind.doAfterBind runs. A second device-list result arriving in that time
     * is dropped; the completion lambda clears the flag again before afterBindSuc.
     */
    private boolean isDoAfterBinding = false;

    /**
     * Called from the device-list reload that onBindSuccess starts, not directly from a bind
     * event.
     */
    private void bindSuccessCallback(int deviceId) {
        if (isDoAfterBinding) {
            Logger3.info("[PresenterBindStartBind]bindSuccessCallback() isDoAfterBinding, return");
            return;
        }
        isDoAfterBinding = true;
        Logger3.info("[PresenterBindStartBind]bindSuccessCallback() devId=[" + deviceId + "].");
        BizFlowBind.doAfterBind(mFragmentActivity, deviceId, devId -> {
            isDoAfterBinding = false;
            afterBindSuc(devId);
        });
    }

    /**
     * With the AP info set to null, queryApBindDeviceId returns 0, so the timer's poll stops
     * finding a device through the AP lookup.
     */
    private void clearApBindData() {
        Logger3.info("[PresenterBindStartBind]clearApBindData() called");
        vm.setApDeviceInfo(null);

    }

    /**
     * IBindGuideFinish hook that opens ActivityMatchTwoLens for the device; nothing in this class
     * calls it.
     */
    public void goToSettingsAfterGuide(FragmentActivity activity,int devId) {
        Logger3.info("[PresenterBindStartBind]goToSettingsAfterGuide() deviceId = [" +
                devId + "]");
        ActivityMatchTwoLens.start(activity, devId);
    }

    /**
     * Builds the parameters for both type 3 paths. Unlike startDeviceApBindType2, it passes the
     * gateway and the device's MAC id to the builder. It also fills the user server name, user
     * name, MD5 password and category. The language is the default locale's language code, for
     * example "en".
     */
    private static ParamBind createParamBind(int category, @NonNull PwBindApDevice apDeviceInfo,
                                             @NonNull PwModApWifi wifiInfo,
                                             String gateway) {
        String locale = Locale.getDefault().getLanguage();

        ParamBind paramBind = new ParamBind.BuilderIpcAp2(
                1,
                wifiInfo.getSsid(),
                wifiInfo.getPsw(),
                "",
                "",
                locale,
                wifiInfo.getBssid(),
                TimeZoneUtil.getCurrTimeZoneOffSet() / 1000,
                gateway,
                apDeviceInfo.getMacId()
        ).build();
        // Account fields are read from the current AppClient session each time, so every retry in
        // startBind builds them afresh.
        AppClient instance = AppClient.getInstance();
        paramBind.serverCode = instance.getSdkConnectedServerCode();
        paramBind.userId = instance.getUserId();
        paramBind.mgrIp = instance.getLoginRespMgrIp();
        paramBind.partnerKey = instance.getConfPartnerKey();
        paramBind.userSvrName = instance.getUserServerName();
        paramBind.userName = instance.getUserName();
        paramBind.setPasswdMd5(instance.getAccountClient().getAccountLoginMd5PassWord());
        paramBind.category = category;
        paramBind.timeoutSecond = 2;
        return paramBind;
    }

    /**
     * CountDownTimer over TIMEOUT_MS with 500 ms ticks. Each tick publishes the remaining seconds,
     * and some ticks also poll in the background for a device that is already bound.
     */
    public class BindTimer extends CountDownTimer {

        /**
         * Counts ticks. The poll runs when the count is a multiple of 6 (ticks 0, 6, 12, and so
         * on), which is about once every 3 s at 500 ms per tick.
         */
        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Reached only if no exit path cancelled the timer. It posts STATE_TIMEOUT, whose observer
         * releases the links and shows the failure layout, and sets the shown time back to 200.
         */
        @Override
        public void onFinish() {
            Logger3.info("[PresenterBindStartBind]onFinish() BindTimer.");
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(TIMEOUT_MS / 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 12750 ms left shows as 12.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));

            if (checkCount % 6 == 0) {
                ThreadExecUtil.executeBackground("CheckBindResult", new Runnable() {

                    // Returns 0 (not found) when the AP info has been cleared or the device's bind
                    // version is 0. Version-0 devices report their id through mBindCallback,
                    // because startDeviceApBindType3 starts the server bind for them. Otherwise
                    // the lookup uses the device's MAC id.
                    private int queryApBindDeviceId() {
                        PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
                        if (apDeviceInfo == null) {
                            Logger3.info("[PresenterBindStartBind]queryApBindDeviceId() retrun 0, useOldBind.");
                            return 0;
                        }

                        if (apDeviceInfo.getBindVer() == 0) {
                            Logger3.info("[PresenterBindStartBind]queryApBindDeviceId() retrun 0, bindType == 0.");
                            return 0;
                        }

                        String macId = apDeviceInfo.getMacId();
                        int deviceId = DeviceBindHelper.findBoundDeviceId(mFragmentActivity, macId);
                        Logger3.info("[PresenterBindStartBind]queryApBindDeviceId() return=["
                                + deviceId + "], uuid=[" + macId + "].");
                        return deviceId;
                    }

                    // The Bluetooth path looks up the MAC stored in the view model, not the one in
                    // the AP device info.
                    private int queryBleBindDeviceId() {
                        String uuid = vm.getBindDeviceMac();
                        int deviceId = DeviceBindHelper.findBoundDeviceId(mFragmentActivity, uuid);
                        Logger3.info("[PresenterBindStartBind]queryBleBindDeviceId() return=["
                                + deviceId + "], uuid=[" + uuid + "].");
                        return deviceId;
                    }

                    // Protocol 5 is the value for which releaseConnect and startBind use
                    // PwBleManager. Every other protocol goes through the AP lookup.
                    private int queryBindDeviceId() {
                        if (vm.getBindProtocol() == 5) {
                            return queryBleBindDeviceId();
                        } else {
                            return queryApBindDeviceId();
                        }
                    }

                    @Override
                    public void run() {
                        // Polling is skipped until an attempt in startBind has sent the bind
                        // parameters and set the flow-complete flag.
                        if (!vm.isBindFlowComplete()) {
                            Logger3.info("[PresenterBindStartBind]queryBindDeviceId cancel, bindFlowComplete is false.");
                            return;
                        }
                        
                        int retDevId = queryBindDeviceId();
                        // 0 means not found. Repeated finds are harmless because onBindGetDeviceId
                        // lets only the first one through.
                        if (retDevId != 0) {
                            onBindGetDeviceId(retDevId);
                        }
                    }
                });
            }
            checkCount++;
        }
    }

    /**
     * Posts STATE_DOING and starts a new timer. startBind calls it right after queuing the
     * background attempts, so the countdown also covers the attempts themselves.
     */
    public void startBindCountdown() {
        liveDataBindState.postValue(STATE_DOING);
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    /**
     * Every exit path calls this (success, failure, retry dialog, back), so it can run more than
     * once. A null timer is skipped, and cancelling an already stopped CountDownTimer has no
     * further effect. It posts STATE_FINISH on failure paths too.
     */
    public void stopBindCountdown() {
        liveDataBindState.postValue(STATE_FINISH);
        CountDownTimer bindTimer = this.bindTimer;
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

    /**
     * Registered with the SDK by the type 2 path and the version-0 type 3 path before
     * BindByServer.startBind. The three refusal events end in onBindFailed, and only
     * onReceiveDeviceId leads to success. onErr, onSuc and unhandled events are only logged, so
     * the countdown keeps running after them.
     */
    final PwSdkCb.PwBindCb mBindCallback = new PwSdkCb.PwBindCb() {

        @Override
        public void onBindAppDenied() {
            Logger3.debug("[PresenterBindStartBind]Bind Device:onBindAppDenied");
            onBindFailed();
        }

        @Override
        public void onBindByOther() {
            Logger3.debug("[PresenterBindStartBind]Bind Device:onBindByOther");
            onBindFailed();
        }

        @Override
        public void onBindBySelf() {
            Logger3.debug("[PresenterBindStartBind]Bind Device:onBindBySelf");
            onBindFailed();
        }

        @Override
        public void onErr(int errorCode) {
            Logger3.debug("[PresenterBindStartBind]Bind Device:onErr errorCode=[" + errorCode + "].");
        }

        @Override
        public void onReceiveDeviceId(int devId) {
            Logger3.info("[PresenterBindStartBind]Bind Device:onReceiveDeviceId deviceId=" + devId);
            onBindGetDeviceId(devId);
        }

        @Override
        public void onSuc() {
            Logger3.info("[PresenterBindStartBind]startBind: onSuc");
        }

        @Override
        public void onUnhandleEvent(int evt) {
            Logger3.info("[PresenterBindStartBind]startBind: onUnhandleEvent: " + evt);
        }

    };

    /**
     * Can be called from any thread: the layout change is run on the UI thread and the modal is
     * posted. Closing the links and stopping the binding-info polling happen in the background
     * while the modal covers the screen, and the modal closes when that is done.
     */
    private void onBindFailed() {
        stopBindCountdown();
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vh.ll_connect_fail.setVisibility(View.VISIBLE);
                vh.ll_connecting.setVisibility(View.GONE);
                vh.vTitle.setText("");
            }
        });

        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("BindFailRelease", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[PresenterBindStartBind]onBindFailed releaseConnect.");
                releaseConnect();
                vm.stopGetBindingInfo();
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Entry point for a found device from both mBindCallback and the timer poll, which can run on
     * different threads. The check-and-set under mObjLock lets only the first caller through, and
     * nothing in this class resets mBindGetDeviceId, so one presenter handles at most one id. The
     * countdown is cancelled before teardown so onFinish cannot start a timeout teardown in the
     * middle of the success path.
     */
    private void onBindGetDeviceId(final int deviceId) {
        synchronized (mObjLock) {
            if (mBindGetDeviceId) {
                Logger3.debug("[PresenterBindStartBind]onBindGetDeviceId return, bind suc already. dev=[" + deviceId + "].");
                return;
            }
            mBindGetDeviceId = true;
        }

        Logger3.info("[PresenterBindStartBind]onBindGetDeviceId deviceId=[" + deviceId + "].");

        stopBindCountdown();

        clearApBindData();

        releaseConnect();

        vm.stopGetBindingInfo();

        // The event helper records the id before the device-list reload in onBindSuccess begins.
        vm.bindEventHelperV2().onGetDeviceId(deviceId);

        onBindSuccess(deviceId);
    }

    /**
     * Message codes for mHandler: MSG_CHECK_NETWORK starts the ping, and MSG_SHOW_NETWORK shows
     * the no-network dialog on the main thread.
     */
    public static final int MSG_CHECK_NETWORK = 1;
    public static final int MSG_SHOW_NETWORK = 2;

    /**
     * 90000 ms, so the connectivity check runs 90 s into the 200 s bind window.
     */
    private static final int CHECK_DELAY = 90 * 1000;
    /**
     * Set once a check has started. registerNetWorkCheck resets it, and checkNetWork tests and
     * sets it under mObjLock so a second MSG_CHECK_NETWORK does nothing.
     */
    private volatile boolean mNetworkChecked = false;

    /**
     * Created in initData. registerNetWorkCheck and unregisterNetWorkCheck skip it while it is
     * still null.
     */
    private Handler mHandler;

    /**
     * Guards mBindGetDeviceId, mNetworkChecked and mNoNetDialogRef against the background threads
     * and the main thread.
     */
    private final Object mObjLock = new Object();
    /**
     * Set the first time the no-network dialog is shown and never cleared here, so later failed
     * checks only log. The weak reference does not keep the dialog alive.
     */
    private WeakReference<DialogSingleButton> mNoNetDialogRef;

    private VhBindStartBind vh;

    private VmBind vm;

    private volatile boolean mBindGetDeviceId = false;

    /**
     * Set by goBack and stopAllAndExitPage before their teardown, so the Bluetooth state observer
     * ignores the disconnect that releaseConnect then causes.
     */
    private boolean mBackInProgress = false;

    /**
     * Copy of vm.getBindProtocol() taken in onCreate. It stays 0 until then, so connection-state
     * events that arrive earlier are ignored.
     */
    private int mBindProtocol;
    /**
     * Keeps a second Bluetooth-disconnect dialog from stacking on the first; cleared when the user
     * confirms the dialog on screen.
     */
    private boolean mBleDisconnectedInShow = false;

    /**
     * Holds the resolved reason and detail strings for a fail cause that the device reported.
     */
    public static final class BindFailInfo {
        final String reason;
        final String details;

        public BindFailInfo(String reason, String details) {
            this.reason = reason;
            this.details = details;
        }
    }

    // Maps the device's fail cause to reason and detail texts; null when the cause has no detailed text.
    @Nullable
    private BindFailInfo getBindFailInfo(@NonNull BindFailExt extInfo) {
        final int failCause = extInfo.getFailCause();
        int reasonId;
        int detailsId;
        // Causes 6 and 7 share the same details text, and causes 3 and 4 share both texts. For
        // example, cause 4 gives the association reason and details, while an unlisted cause such
        // as 5 returns null. In that case the observer in initDataEvent falls back to the legacy
        // layout on both protocols.
        switch (failCause) {
            case 1:
                reasonId = R.string.str_bind_server_pair_fail_reason_ap_not_found;
                detailsId = R.string.str_bind_server_pair_fail_details_ap_not_found;
                break;

            case 6:
                reasonId = R.string.str_bind_server_pair_fail_reason_wrong_password;
                detailsId = R.string.str_bind_server_pair_fail_details_auth;
                break;

            case 7:
                reasonId = R.string.str_bind_server_pair_fail_reason_handshake;
                detailsId = R.string.str_bind_server_pair_fail_details_auth;
                break;

            case 8:
                reasonId = R.string.str_bind_server_pair_fail_reason_dhcp;
                detailsId = R.string.str_bind_server_pair_fail_details_dhcp;
                break;

            case 2:
                reasonId = R.string.str_bind_server_pair_fail_reason_security_unsupported;
                detailsId = R.string.str_bind_server_pair_fail_details_security_unsupported;
                break;

            case 11:
                reasonId = R.string.str_bind_server_pair_fail_reason_driver;
                detailsId = R.string.str_bind_server_pair_fail_details_driver;
                break;

            case 9:
                reasonId = R.string.str_bind_server_pair_fail_reason_timeout;
                detailsId = R.string.str_bind_server_pair_fail_details_timeout;
                break;

            case 3:
            case 4:
                reasonId = R.string.str_bind_server_pair_fail_reason_assoc;
                detailsId = R.string.str_bind_server_pair_fail_details_assoc;
                break;

            case 10:
                reasonId = R.string.str_bind_server_pair_fail_reason_link_lost;
                detailsId = R.string.str_bind_server_pair_fail_details_link_lost;
                break;

            default:
                return null;
        }

        final String reason = ResourceUtils.readString(mFragmentActivity, reasonId);
        final String details = ResourceUtils.readString(mFragmentActivity, detailsId);
        return new BindFailInfo(reason, details);
    }

    /**
     * Stores the id in DataRepoDeviceSetting, then forces a device-list reload.
     * bindSuccessCallback runs only when that reload calls back, so the post-bind flow starts
     * after the list has been fetched again.
     */
    private void onBindSuccess(int deviceId) {
        Logger3.info("[PresenterBindStartBind]onBindSuccess() dev=[" + deviceId + "].");
        OnNoParameterResult v = new OnNoParameterResult() {
            @Override
            public void onResult() {
                bindSuccessCallback(deviceId);
            }
        };
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        DataRepoDevice.getInstance().getDevicesSync(true, v, true, "PresenterBindStartBind-deviceId-" + deviceId);
    }

    /**
     * Called from onCreate. It resets the run-once flag and schedules MSG_CHECK_NETWORK after
     * CHECK_DELAY; with no handler yet, nothing is scheduled.
     */
    private void registerNetWorkCheck() {
        Logger3.info("[PresenterBindStartBind]registerNetWorkCheck() called");
        mNetworkChecked = false;
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, CHECK_DELAY);
        }
    }

    /**
     * Shared teardown used by every exit path and by failed attempts. Protocol 5 first stops the
     * Bluetooth scan and drops the GATT link. All protocols then close the SDK device connection
     * and stop the server bind, even when nothing is open, for example after
     * startDeviceApBindType3 has already released it.
     */
    private void releaseConnect() {
        int bindProtocol = vm.getBindProtocol();
        Logger3.info("[PresenterBindStartBind]releaseConnect() called, bindProtocol=[" + bindProtocol + "].");
        if (bindProtocol == 5) {
            PwBleManager.getIns().stopScanBle();
            PwBleManager.getIns().disconnectGatt();
        }
        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
        BindByServer.stopBind();
    }

    /**
     * The detailed and legacy layouts are shown one at a time. Here the reason goes through the
     * format string, the details are shown as they are, and the legacy layout is hidden.
     */
    private void setDetailedBindFailure(@NonNull BindFailInfo info) {
        vh.vBindFailReason.setText(mFragmentActivity.getString(
                R.string.str_bind_server_pair_fail_reason_format, info.reason));
        vh.vBindFailDetails.setText(info.details);
        vh.vLayoutDetailReason.setVisibility(View.VISIBLE);
        vh.vLayoutLegacyReason.setVisibility(View.GONE);
    }

    /**
     * The reverse of setDetailedBindFailure; it is also the default set in initDataEvent.
     */
    private void setLegacyBindFailure() {
        vh.vLayoutDetailReason.setVisibility(View.GONE);
        vh.vLayoutLegacyReason.setVisibility(View.VISIBLE);
    }

    /**
     * Its only button exits through stopAllAndExitPage; this dialog offers no retry.
     */
    private void showBluetoothDisconnectDialog() {
        Logger3.info("[PresenterBindStartBind]showBluetoothDisconnectDialog() called inShow=["
                + mBleDisconnectedInShow + "].");
        if (mBleDisconnectedInShow) {
            return;
        }
        mBleDisconnectedInShow = true;
        String content = ResourceUtils.readString(mFragmentActivity, R.string.str_bluetooth_disconnected);
        String btnRetry = ResourceUtils.readString(mFragmentActivity, R.string.str_bluetooth_disconnected_des);
        String btnCancel = ResourceUtils.readString(mFragmentActivity, R.string.str_gotit);
        DialogSingleButton.newInstance()
                .titleCenter(true)
                .titleText(content)
                .contextText(btnRetry)
                .confirmText(btnCancel)
                .confirmClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        Logger3.info("[PresenterBindStartBind]showBluetoothDisconnectDialog dialog OnSingleEvent.");
                        mBleDisconnectedInShow = false;
                        stopAllAndExitPage();
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Resets the view model's flow state on the calling thread and runs up to three attempts on a
     * background thread. It starts the countdown without waiting for them. Each attempt chooses
     * its path: with no AP info it is type 2 over the gateway, with protocol 5 it is type 3 over
     * GATT, and otherwise type 3 over the gateway. For example, two failures followed by a success
     * take two 500 ms pauses, while three failures end in onBindFailed.
     */
    private void startBind(int bindProtocol, @Nullable PwBindApDevice apDeviceInfo) {
        Logger3.info("[PresenterBindStartBind]startBind() bindProtocol=[" + bindProtocol
                + "], apDeviceInfo=[" + apDeviceInfo + "].");
        vm.setCopyBindDevice(apDeviceInfo);
        // Cleared before the attempts, so the timer's poll waits and the Bluetooth observer treats
        // a disconnect as a failure during sending.
        vm.setBindFlowComplete(false);
        vm.liveDataBindingInfo.clear();

        ThreadExecUtil.executeBackground("Bind-ApMode", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[PresenterBindStartBind]startBind() thread run begin.");

                boolean bindSuccess = false;
                // Results of an earlier run are reset, so stale parameters or acks are not kept if
                // every attempt fails early.
                vm.setBindDataParam(null);
                vm.setApBindResp(null);
                vm.setIpcBindingInfo(null);
                final int maxCount = 3;
                for (int i = 0; i < maxCount; i++) {
                    if (apDeviceInfo == null) {
                        bindSuccess = startDeviceApBindType2(mBindCallback);
                    } else {
                        // When the view model asks for it, the device's bind log is requested
                        // once, before the first attempt only, followed by a 500 ms pause.
                        if (i == 0 && vm.isLoadIpcBindLog()) {
                            if (bindProtocol == 5) {
                                vm.getIpcBindLogViaBle(apDeviceInfo);
                            }
                            else {
                                vm.getIpcBindLogViaAp(apDeviceInfo);
                            }
                            ThreadExecUtil.sleep(500);
                        }
                        if (bindProtocol == 5) {
                            bindSuccess = startIpcBleApBindType3(bindProtocol, apDeviceInfo);
                        } else {
                            bindSuccess = startDeviceApBindType3(bindProtocol, apDeviceInfo, mBindCallback);
                        }
                    }
                    // Success here means only that the device accepted the parameters. The bound
                    // device id still comes later, through mBindCallback, binding-info polling or
                    // the timer's poll.
                    if (bindSuccess) {
                        vm.setBindFlowComplete(true);
                        break;
                    }
                    else {
                        ThreadExecUtil.sleep(500);
                    }
                }
                if (!bindSuccess) {
                    Logger3.error("[PresenterBindStartBind]startBind() fail.");
                    onBindFailed();
                }
            }
        });
        startBindCountdown();
    }

    /**
     * AP bind used when there is no device info; it needs Wi-Fi info and a gateway from the view
     * model. The steps are: create the SDK connection, connect to the gateway (0 means connected),
     * send the parameters with one retry on a null reply, and check the result code. Each failure
     * after the connection is created releases it before returning false, so the next try in
     * startBind creates it again. On success the connection stays open and the result comes
     * through BindByServer and bindCb.
     */
    @WorkerThread
    private boolean startDeviceApBindType2(PwSdkCb.PwBindCb bindCb) {
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType2 begin.");
        PwModApWifi wifiInfo = vm.getApWifiInfo();
        if (wifiInfo == null) {
            Logger3.error("[PresenterBindStartBind]startDeviceApBindType2 fail. wifiInfo is null.");
            return false;
        }
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType2 wifiInfo=[" + wifiInfo + "].");

        vm.getApplication();
        String ipAddr = vm.getGateway();
        if (TextUtils.isEmpty(ipAddr)) {
            Logger3.error("[PresenterBindStartBind]startDeviceApBindType2 fail, gateway=["
                    + ipAddr + "] empty.");
            return false;
        }
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType2 gateway=[" + ipAddr + "].");

        String locale = Locale.getDefault().getLanguage();

        ParamBind.BuilderIpcAp builder = new ParamBind.BuilderIpcAp(
                1,
                wifiInfo.getSsid(),
                wifiInfo.getPsw(),
                "",
                "",
                locale,
                wifiInfo.getBssid(),
                TimeZoneUtil.getCurrTimeZoneOffSet() / 1000
        );
        builder.setApGateway(ipAddr);
        ParamBind paramBind = builder.build();
        paramBind.timeoutSecond = 2;

        AppClient instance = AppClient.getInstance();
        paramBind.serverCode = instance.getSdkConnectedServerCode();
        paramBind.userId = instance.getUserId();
        paramBind.mgrIp = instance.getLoginRespMgrIp();
        paramBind.partnerKey = instance.getConfPartnerKey();

        PwSdk.PwModuleBind.createDeviceConnect();

        int result = PwSdk.PwModuleBind.connectDevice(ipAddr);
        if (result != 0) {
            releaseConnect();
            Logger3.info("[PresenterBindStartBind]startDeviceApBindType2 fail, connect [" + ipAddr + "] result=["
                    + result + "].");
            return false;
        }

        PwDeviceConnectResp resp = PwSdk.PwModuleBind.bindDeviceApType2(paramBind);
        if (resp == null) {
            // retry
            resp = PwSdk.PwModuleBind.bindDeviceApType2(paramBind);
        }

        if (resp == null) {
            releaseConnect();
            Logger3.error("[PresenterBindStartBind]startDeviceApBindType2 fail. bindDeviceApType2 resp is null.");
            return false;
        }
        result = resp.getResultCode();
        if (result != 0) {
            releaseConnect();
            Logger3.error("[PresenterBindStartBind]startDeviceApBindType2 fail. bindDeviceApType2 fail, result=[" + result
                    + "], err=[" + resp.getErrorCode() + "].");
            return false;
        }

        vm.resetBindingState("PresenterBindStartBind.startDeviceApBindType2");
        vm.setBindDataParam(paramBind);
        vm.bindEventHelperV2().onSendBindInfo(paramBind, null);
        // The key is a plain concatenation: ssid "A", gateway "G" and user id 7 give "AG7".
        final String bindKey = paramBind.ssid + paramBind.gateWayIpStr + paramBind.userId;
        // The callback is set before the server bind starts, so events from that bind already have
        // a receiver.
        PwSdk.PwModuleBind.setBindCallback(bindCb);
        BindByServer.startBind(bindKey);
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType2 end.");
        return true;
    }

    /**
     * Same connect, send and check steps as type 2, but with createParamBind, and bind category 3
     * sends an account bind instead of the AP bind. Unlike type 2, the gateway connection is
     * released right after a successful send. Bind version 0 then starts the server bind with
     * bindCb; any other version starts binding-info polling, whose results arrive in
     * vm.liveDataBindingInfo.
     */
    @WorkerThread
    private boolean startDeviceApBindType3(int bindProtocol, @NonNull PwBindApDevice apDeviceInfo,
                                           PwSdkCb.PwBindCb bindCb) {
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType3 begin, apDeviceInfo=["
                + apDeviceInfo + "].");
        Objects.requireNonNull(apDeviceInfo);

        PwModApWifi wifiInfo = vm.getApWifiInfo();
        if (wifiInfo == null) {
            Logger3.error("[PresenterBindStartBind]startDeviceApBindType3 fail. wifiInfo is null.");
            return false;
        }
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType3 wifiInfo=[" + wifiInfo + "].");

        String ipAddr = vm.getGateway();
        if (TextUtils.isEmpty(ipAddr)) {
            Logger3.error("[PresenterBindStartBind]startDeviceApBindType3 fail, ap3 gateway=["
                    + ipAddr + "] empty.");
            return false;
        }
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType3 ap3 gateway=[" + ipAddr + "].");

        int category = vm.getBindCategory();
        ParamBind paramBind = createParamBind(category, apDeviceInfo, wifiInfo, ipAddr);

        PwSdk.PwModuleBind.createDeviceConnect();

        int result = PwSdk.PwModuleBind.connectDevice(ipAddr);
        if (result != 0) {
            releaseConnect();
            Logger3.info("[PresenterBindStartBind]startDeviceApBindType3 fail, ap3 connect [" + ipAddr + "] result=["
                    + result + "].");
            return false;
        }

        PwDeviceConnectResp resp;
        if (vm.getBindCategory() == 3) {
            resp = PwSdk.PwModuleBind.bindDeviceAccount(paramBind);
            if (resp == null) {
                resp = PwSdk.PwModuleBind.bindDeviceAccount(paramBind);
            }
        } else {
            resp = PwSdk.PwModuleBind.bindDeviceApType3(paramBind);
            if (resp == null) {
                resp = PwSdk.PwModuleBind.bindDeviceApType3(paramBind);
            }
        }

        if (resp == null) {
            releaseConnect();
            Logger3.error("[PresenterBindStartBind]startDeviceApBindType3 fail. bindDeviceApType3 resp is null.");
            return false;
        }
        result = resp.getResultCode();
        if (result != 0) {
            releaseConnect();
            Logger3.error("[PresenterBindStartBind]startDeviceApBindType3 fail. bindDeviceApType3 fail, result=["
                    + result + "], err=[" + resp.getErrorCode() + "].");
            return false;
        }

        releaseConnect();
        vm.resetBindingState("PresenterBindStartBind.startDeviceApBindType3");
        vm.setBindDataParam(paramBind);
        Object response = resp.getResponse();
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType3 dev=[" + apDeviceInfo + "], response=["
                + response + "]");
        // The ack is stored only when the response has this type; otherwise apBindResp keeps the
        // null set by startBind.
        if (response instanceof PwBindApDeviceAck) {
            PwBindApDeviceAck ack = (PwBindApDeviceAck) response;
            vm.setApBindResp(ack);
            vm.bindEventHelperV2().onSendBindInfo(paramBind, ack);
        }

        if (apDeviceInfo.getBindVer() == 0) {
            final String bindKey = paramBind.ssid + paramBind.gateWayIpStr + paramBind.userId;
            PwSdk.PwModuleBind.setBindCallback(bindCb);
            BindByServer.startBind(bindKey);
            Logger3.info("[PresenterBindStartBind]startDeviceApBindType3 app bind start, key=["
                    + bindKey + "].");
        } else {
            vm.startGetBindingInfo(bindProtocol);
        }
        Logger3.info("[PresenterBindStartBind]startDeviceApBindType3 end.");
        return true;
    }

    /**
     * Bluetooth variant: the parameters go over the GATT link through PwBleManager, with category
     * 3 again sending an account bind. A null reply is retried once after 500 ms. Success always
     * starts binding-info polling, whatever the device's bind version.
     */
    @WorkerThread
    private boolean startIpcBleApBindType3(int bindProtocol, @NonNull PwBindApDevice apDeviceInfo) {
        PwModApWifi wifiInfo = vm.getApWifiInfo();
        if (wifiInfo == null) {
            Logger3.error("[PresenterBindStartBind]startIpcBleApBindType3 fail. wifiInfo is null.");
            return false;
        }
        String ipAddr = vm.getGateway();
        int category = vm.getBindCategory();
        ParamBind paramBind = createParamBind(category, apDeviceInfo, wifiInfo, ipAddr);

        PwDeviceConnectResp resp;
        if (category == 3) {
            resp = PwBleManager.getIns().gattBindIpcAccount(paramBind);
            if (resp == null) {
                ThreadExecUtil.sleep(500);
                resp = PwBleManager.getIns().gattBindIpcAccount(paramBind);
            }
        } else {
            resp = PwBleManager.getIns().gattBindIpcApType3(paramBind);
            if (resp == null) {
                ThreadExecUtil.sleep(500);
                resp = PwBleManager.getIns().gattBindIpcApType3(paramBind);
            }
        }
        // On failure the GATT link is kept for the next attempt; onBindFailed releases it after the last one.
        if (resp == null) {
            Logger3.error("[PresenterBindStartBind]startIpcBleApBindType3 fail. bindDeviceApType3 resp is null.");
            return false;
        }
        int result = resp.getResultCode();
        if (result != 0) {
            Logger3.error("[PresenterBindStartBind]startIpcBleApBindType3 fail. bindDeviceApType3 fail, result=["
                    + result + "], err=[" + resp.getErrorCode() + "].");
            return false;
        }

        vm.resetBindingState("PresenterBindStartBind.startIpcBleApBindType3");
        vm.setBindDataParam(paramBind);
        Object response = resp.getResponse();
        Logger3.info("[PresenterBindStartBind]startIpcBleApBindType3 dev=[" + apDeviceInfo + "], response=["
                + response + "]");
        if (response instanceof PwBindApDeviceAck) {
            PwBindApDeviceAck ack = (PwBindApDeviceAck) response;
            vm.setApBindResp(ack);
            vm.bindEventHelperV2().onSendBindInfo(paramBind, ack);
        }
        vm.startGetBindingInfo(bindProtocol);
        Logger3.info("[PresenterBindStartBind]startIpcBleApBindType3 end.");
        return true;
    }

    /**
     * Exit path used by the Bluetooth-disconnect dialog. mBackInProgress is set first, so the
     * disconnect that releaseConnect causes does not reopen that dialog. Unlike goBack, it leaves
     * the AP info in place and posts step 0 instead of 10.
     */
    private void stopAllAndExitPage() {
        Logger3.info("[PresenterBindStartBind]stopAllAndExitPage() begin.");
        mBackInProgress = true;
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("StopBind", new Runnable() {
            @Override
            public void run() {
                vm.stopGetBindingInfo();
                stopBindCountdown();
                releaseConnect();
                DialogProgressModal.getInstance().postClose();
                Logger3.info("[PresenterBindStartBind]stopAllAndExitPage() finish.");
                vm.workFlowBind.postValue(new InitializedStateHolder(0));
            }
        });

    }

    /**
     * Drops every pending message, so a scheduled check or a queued dialog does not run after the
     * fragment is destroyed.
     */
    private void unregisterNetWorkCheck() {
        Logger3.info("[PresenterBindStartBind]unregisterNetWorkCheck() called");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so this presenter shares one VmBind with everything else in that
        // activity that asks the provider for it.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // Tied to the main looper, so showDialog runs on the UI thread even though the ping sends
        // MSG_SHOW_NETWORK from a background thread.
        mHandler = new Handler(Looper.getMainLooper()) {

            // Skipped when the activity is gone or finishing, because a dialog cannot be shown on
            // it then.
            private void showDialog() {
                Activity activity = mFragmentActivity;
                if (activity == null) {
                    Logger3.info("[PresenterBindStartBind]showDialog() activity is null.");
                    return;
                }
                if (activity.isFinishing()) {
                    Logger3.info("[PresenterBindStartBind]showDialog() activity isFinishing.");
                    return;
                }
                final String context = ResourceUtils.readString(mFragmentActivity, R.string.str_internet_available_please_check);
                final String confirm = ResourceUtils.readString(mFragmentActivity, R.string.str_i_know);
                synchronized (mObjLock) {
                    if (mNoNetDialogRef == null) {
                        DialogSingleButton dialog = DialogSingleButton.newInstance().
                                contextText(context).confirmText(confirm);
                        mNoNetDialogRef = new WeakReference<>(dialog);
                        dialog.postShow(mFragmentActivity);
                        Logger3.info("[PresenterBindStartBind]showDialog dialog=[" + dialog + "] show.");
                    } else {
                        Logger3.info("[PresenterBindStartBind]showDialog dialog=[" + mNoNetDialogRef.get() + "] exists.");
                    }
                }
            }

            // Runs at most once per registerNetWorkCheck. It pings the login server address up to
            // twice, stopping at the first success, and posts MSG_SHOW_NETWORK only when both
            // pings fail.
            public void checkNetWork() {
                synchronized (mObjLock) {
                    if (mNetworkChecked) {
                        return;
                    }
                    mNetworkChecked = true;
                }
                Logger3.info("[PresenterBindStartBind]checkNetWork() called");
                ThreadExecUtil.executeBackground("CheckNetwork", new Runnable() {
                    @Override
                    public void run() {
                        String ipStr = AppClient.getInstance().getLoginServerIp();
                        boolean pingResult = false;
                        for (int i = 0; i < 2; i++) {
                            pingResult = PwSdk.PwModuleSystem.ping(ipStr, 3, false);
                            if (pingResult) {
                                break;
                            }
                        }
                        Logger3.info("PresenterBindStartBind checkNetWork - ipStr: "
                                + ipStr + " pingResult: " + pingResult);

                        if (!pingResult) {
                            mHandler.sendEmptyMessage(MSG_SHOW_NETWORK);
                        }
                    }
                });
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_CHECK_NETWORK:
                        checkNetWork();
                        break;

                    case MSG_SHOW_NETWORK:
                        showDialog();
                        break;
                }
            }
        };
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // System back and the vBack button both lead to goBack. The callback is added with owner,
        // so it is removed when that lifecycle is destroyed.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger3.info("[PresenterBindStartBind]handleOnBackPressed.");
                goBack();
            }
        };
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(owner, onBackPressedCallback);

        liveDataBindState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                switch (state) {
                    case STATE_DOING:
                        Logger3.info("[PresenterBindStartBind]BindState STATE_DOING");
                        vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                        break;

                    case STATE_FINISH:
                        Logger3.info("[PresenterBindStartBind]BindState STATE_FINISH");
                        vh.vPrompt.setText(R.string.str_done);
                        break;

                    // The timeout teardown follows onBindFailed: a modal shows while the
                    // background stops polling, clears the AP info and releases the links, and
                    // then the failure layout is shown on the UI thread.
                    case STATE_TIMEOUT:
                        Logger3.info("[PresenterBindStartBind]BindState STATE_TIMEOUT");
                        vh.vPrompt.setText(R.string.str_timeout);

                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExecUtil.executeBackground("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                vm.stopGetBindingInfo();
                                clearApBindData();
                                releaseConnect();

                                DialogProgressModal.getInstance().postClose();
                                Logger3.info("[PresenterBindStartBind]BindTimeOut isSupportYouTubeUrl false, show dialog");
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vh.ll_connect_fail.setVisibility(View.VISIBLE);
                                        vh.ll_connecting.setVisibility(View.GONE);
                                        vh.vTitle.setText("");
                                    }
                                });
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        });
        liveDataBindTime.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer second) {
                // The bar shows elapsed seconds: with 150 s left it stands at 200 − 150 = 50 of
                // 200.
                vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - second);
                vh.vCount.setText(String.format("%d", second));
            }
        });

        vh.vLayoutDetailReason.setVisibility(View.GONE);
        vh.vLayoutLegacyReason.setVisibility(View.VISIBLE);
        vm.liveDataBindingInfo.observe(owner, new ObserverCheck<BindingManager.UpdateResult>() {
            @Override
            public void onChangeWithCheck(@NonNull BindingManager.UpdateResult api) {
                Logger3.info("[PresenterBindStartBind][bind]liveDataBindingInfo observe = ["
                        + api + "]");
                // Cleared as soon as it is read, so the same update is not acted on twice.
                vm.liveDataBindingInfo.clear();

                PwIpcBindingInfo info = api.getBindingInfo();
                // Only a failed update that carries binding info is handled; every other result is
                // ignored here.
                final boolean isBindFailed = (api.getResult() == BindingManager.Result.BINDING_FAILED && info != null);
                if (isBindFailed) {
                    BindFailExt extInfo = info.getBindFailExt();
                    // reasonText is chosen as follows. Valid fail info with a listed cause gives
                    // that cause's reason. Valid info with an unlisted cause gives null. No usable
                    // info gives the generic "cannot connect router" text.
                    final boolean hasBindFailInfo = extInfo != null && extInfo.isValid();
                    String reasonText = null;

                    BindFailInfo bindFailInfo = null;
                    if (hasBindFailInfo) {
                        bindFailInfo = getBindFailInfo(extInfo);
                    }
                    if (hasBindFailInfo) {
                        if (bindFailInfo != null) {
                            reasonText = bindFailInfo.reason;
                        }
                    } else {
                        reasonText = ResourceUtils.readString(mFragmentActivity, R.string.str_can_not_connect_router);
                    }

                    Logger3.info("[PresenterBindStartBind][bind]liveDataBindingInfo updateResult=["
                            + api + "], reasonText=[" + reasonText + "]");
                    // Protocol 5 always ends in onBindFailed, with the detailed layout when the
                    // cause is listed. On AP, an empty reason leads to the legacy layout and
                    // onBindFailed. A non-empty reason instead opens a dialog that offers a retry.
                    if (vm.getBindProtocol() == 5) {
                        if (bindFailInfo != null) {
                            setDetailedBindFailure(bindFailInfo);
                        } else {
                            setLegacyBindFailure();
                        }
                        onBindFailed();
                    }
                    else if (TextUtils.isEmpty(reasonText)) {
                        setLegacyBindFailure();
                        onBindFailed();
                    } else {
                        Logger3.info("[PresenterBindStartBind][bind]liveDataBindingInfo postShow dialog.");
                        // Only the countdown stops here; the dialog's buttons decide the next
                        // step.
                        stopBindCountdown();

                        String retry = ResourceUtils.readString(mFragmentActivity, R.string.str_retry);
                        DialogConfirmOrCancel.getInstance()
                                .setContentText(reasonText)
                                .setConfirmText(retry)
                                .setOnCancelEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Android 10+ releases the requested network, older versions restore the previous one
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            WifiNetworkRequester.getInstance().releaseNetwork();
                                            WifiNetworkRequester.getInstance().clear();
                                        } else {
                                            WifiConnector.getInstance().restorePreviousNetwork();
                                            WifiConnector.getInstance().clear();
                                        }
                                        Logger3.info("[PresenterBindStartBind][bind]liveDataBindingInfo dialog click cancel.");
                                        vm.workFlowBind.postValue(new InitializedStateHolder(0));
                                    }
                                })
                                .setOnConfirmEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger3.info("[PresenterBindStartBind][bind]liveDataBindingInfo dialog click confirm.");
                                        // Retry posts step 10, the same value that goBack and
                                        // vRetry post.
                                        vm.workFlowBind.postValue(new InitializedStateHolder(10));
                                    }
                                })
                                .postShow(mFragmentActivity);
                    }
                }
            }
        });

        // Can be null; in that case no Bluetooth connection state is observed.
        LiveData<ConnectionState> liveBleConnectState = vm.getLiveBleConnectState();
        Logger3.info("[PresenterBindStartBind]initDataEvent() liveBleConnectState=[" + liveBleConnectState + "]");
        if (liveBleConnectState != null) {
            liveBleConnectState.observe(owner, new ObserverCheck<ConnectionState>() {
                @Override
                public void onChangeWithCheck(@NonNull ConnectionState connectState) {
                    Logger3.info("[PresenterBindStartBind]liveBleConnectState observe=[" +
                            connectState + "], bindProtocol=[" + mBindProtocol + "], inBack=["
                            + mBackInProgress + "].");

                    // The dialog appears only for protocol 5, while the user is not leaving and
                    // before any attempt has sent its parameters. A disconnect after a successful
                    // send, such as the one in onBindGetDeviceId, is ignored.
                    if (!mBackInProgress && mBindProtocol == 5) {
                        if (connectState.getState() == ConnectionState.State.DISCONNECTED) {
                            if (!vm.isBindFlowComplete()) {
                                showBluetoothDisconnectDialog();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops polling and the countdown, clears the AP info and releases the links under a modal,
     * then posts step 10. mBackInProgress is set first so the Bluetooth observer stays quiet.
     */
    private void goBack() {
        Logger3.info("[PresenterBindStartBind]goBack.");
        mBackInProgress = true;
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("StopBind", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[PresenterBindStartBind]goBack thread execute.");
                vm.stopGetBindingInfo();
                stopBindCountdown();
                clearApBindData();
                releaseConnect();
                DialogProgressModal.getInstance().postClose();
                vm.workFlowBind.postValue(new InitializedStateHolder(10));
                Logger3.info("[PresenterBindStartBind]goBack thread finished.");
            }
        });

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterBindStartBind]onThrottleClick vBack.");
                goBack();
            }
        });

        vh.vContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger3.info("[PresenterBindStartBind]onThrottleClick vContactUs.");
                // A boolean resource chooses the feedback screen. The mall screen is started
                // through ActivityLauncher, which requires the host to be an ActivityBase, or else
                // the cast throws ClassCastException.
                if (ResourceUtils.readBoolean(mFragmentActivity, R.bool.use_mall_feedback)) {
                    ActivityLauncher.startActivityByClass((ActivityBase) mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    // The plain feedback screen is started with EXTRA_SHOW_IPC_LOG set to true.
                    intent.putExtra(PresenterFeedback.EXTRA_SHOW_IPC_LOG, true);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });

        vh.vRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger3.info("[PresenterBindStartBind]onThrottleClick vRetry.");
                // Posts step 10 directly, with no teardown of its own.
                vm.workFlowBind.postValue(new InitializedStateHolder(10));
            }
        });
    }

    @Override
    public void onAfterInit() {
        // Binding starts from the fragment's creation event. Lifecycle brings an observer added
        // later up to the current state, so onCreate still runs if the fragment is already
        // created.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onCreate() {
                // Read before startBind; null selects the type 2 path.
                PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
                registerNetWorkCheck();
                mBindProtocol = vm.getBindProtocol();
                startBind(mBindProtocol, apDeviceInfo);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Only the network-check messages are cancelled here.
                unregisterNetWorkCheck();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The max equals the seconds in TIMEOUT_MS, so the progress value is the number of elapsed
        // seconds.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_to_server).into(vh.vDeviceType);
    }

}
