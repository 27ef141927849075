/*
 * Runs the page that waits for the camera's access point during binding. On create it may build
 * the AP name from the QR info and join it. On each resume it starts fetching the device type in
 * the background and starts a 500 ms timer that publishes the elapsed seconds; on pause it cancels
 * that timer. The first of three exits (a device-info result, the 30-second timeout or the back
 * button) sets mStopBindFlow, and each exit then moves VmBind's workFlowBind to the next state
 * from a background thread behind a progress dialog.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log.LogUtil;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import threading.ThreadExecUtil;

import net.zennora.WifiConnector;

import net.zennora.WifiNetworkRequester;

import app.resource.ResourceUtils;

import sysprops.SystemProps;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.viewholder.VhBindApCheck;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Timer;
import java.util.TimerTask;

public class PresenterBindApCheck extends AndroidPresenterBase {

    private static final String TAG = "PresenterBindApCheck";
    VhBindApCheck vh;
    VmBind vm;
    /**
     * The current count-up timer. It is replaced on each resume and set to null once cancelled,
     * with both steps guarded by mTimerLock.
     */
    Timer connectTimer;
    private final Object mTimerLock = new Object();

    /**
     * Holds the whole seconds since the current timer's first tick. The timer thread posts it and
     * the observer in initDataEvent reads it on the UI.
     */
    LiveDataSetDirect<Integer> liveDataConnectTime = new LiveDataSetDirect<>();
    /**
     * Thirty seconds; when the posted count reaches 30 the timeout path runs.
     */
    public static final long TIMEOUT_MS = 30 * 1000L;
    /**
     * Once true, later device-info results and timeout ticks are ignored; nothing in this class
     * sets it back to false.
     */
    private volatile boolean mStopBindFlow = false;

    @Override
    public void init(Fragment mFragment) {
        super.init(mFragment);
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        Glide.with(mFragmentActivity).asGif()
                .load(R.drawable.gif_bind_connecting)
                .into(vh.vGifConnecting);
    }

    @Override
    public void initData(Fragment fragment) {
        // The ViewModel is taken from the activity's provider, so any other presenter in the same
        // activity that asks for VmBind gets this same instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        // Refreshes the seconds label on every tick and ends the flow at most once when the count
        // reaches TIMEOUT_MS.
        liveDataConnectTime.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            boolean timeoutHandled = false; // 标志, 避免多次显示超时弹窗

            @SuppressLint("DefaultLocale")
            @Override
            public void onChangeWithCheck(@NonNull Integer time) {
                vh.vTimeCount.setText(String.format("%d%s", time, ResourceUtils.readString(mFragmentActivity, R.string.str_second)));

                // Example: a posted 30 gives 30000 ms, which is not below 30000, so the timeout
                // runs; a posted 29 returns here.
                long totalMs = time * 1000L;
                if (totalMs < TIMEOUT_MS || mStopBindFlow) {
                    return;
                }
                // The flag is checked and set under the presenter's monitor, so a second tick at
                // or past 30 seconds returns here instead of starting another timeout task.
                synchronized (PresenterBindApCheck.this) {
                    if (timeoutHandled) {
                        Logger3.log("[PresenterBindApCheck]liveDataConnectTime observe timeout, but handled.");
                        return;
                    }
                    timeoutHandled = true;
                }

                // The flag is set before any background work so a device-info result arriving
                // meanwhile is dropped, and the timer is stopped so no further counts are posted.
                mStopBindFlow = true;
                stopTimer();

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // Everything below runs off the main thread, which is why it uses postValue and
                // postClose.
                ThreadExecUtil.executeBackground("TimeoutApCheck", new Runnable() {
                    @Override
                    public void run() {
                        vm.stopGetDeviceType();

                        DialogProgressModal.getInstance().postClose();
                        // In manual AP choice mode a timeout only shows the retry dialog and posts
                        // no state.
                        if (vm.isManualChooseAp()) {
                            // 如果是手动
                            Logger3.log("[PresenterBindApCheck]ApCheck timeout, current is manual.");
                            showBindTimeout();
                            return;
                        }

                        // A count of 0 posts state 33, logged as STATE_AP_CHECK_FAIL. A count of 1
                        // or more goes to state 10, logged as STATE_MANUAL. A negative count
                        // matches neither branch and posts nothing.
                        int times = vm.getTryConnectionTimes();
                        if (times == 0) {
                            // 第一次
                            Logger3.log("[PresenterBindApCheck]ApCheck timeout, times=[" + times + "], to STATE_AP_CHECK_FAIL.");
                            vm.workFlowBind.postValue(new InitializedStateHolder(33));
                            return;
                        }
                        if (times >= 1) {
                            Logger3.log("[PresenterBindApCheck]ApCheck timeout, times=[" + times + "].");

                            // A bind flow of 0 is switched to 1, logged as STATE_BIND_TYPE_MANUAL,
                            // before state 10 is posted; any other value is kept.
                            int bindType = vm.getBindFlow();
                            if (bindType == 0) {
                                Logger3.log("[PresenterBindApCheck]ApCheck timeout, times=[" + times + "], bindType=[" + bindType + "], " +
                                        "to=[VmBind.STATE_BIND_TYPE_MANUAL].");
                                vm.setBindFlow(1);
                            }

                            Logger3.log("[PresenterBindApCheck]ApCheck timeout, times=[" + times + "] goto STATE_MANUAL.");
                            vm.workFlowBind.postValue(new InitializedStateHolder(10));
                        }
                    }
                });

            }
        });

        // The first device-info response that arrives while the flow is active stops the timer and
        // the flow, then moves to state 13.
        vm.liveDataApGetDeviceInfo.observe(lifecycleOwner, new ObserverCheck<PwDeviceConnectResp>() {

            @Override
            public void onChangeWithCheck(@NonNull PwDeviceConnectResp bindApDevice) {
                Logger3.log("[PresenterBindApCheck]startGetDeviceType observe=[" + bindApDevice + "], mStopBindFlow=[" + mStopBindFlow + "].");
                if (mStopBindFlow) {
                    return;
                }
                mStopBindFlow = true;
                stopTimer();

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("GetDeviceInfoHandler", new Runnable() {
                    @Override
                    public void run() {
                        vm.stopGetDeviceType(); // 收到数据, 停止继续获取设备信息
                        Logger3.log("[PresenterBindApCheck]startGetDeviceType Goto NextPage" + " data=[" + bindApDevice + "]");
                        // A result code of 1 clears both the stored AP device and its copy. Any
                        // other code casts the response to PwBindApDevice and stores it in both.
                        // Both branches post state 13.
                        if (bindApDevice.getResultCode() == 1) {
                            vm.setApDeviceInfo(null);
                            vm.setCopyBindDevice(null);

                            vm.workFlowBind.postValue(new InitializedStateHolder(13));
                        } else {
                            PwBindApDevice bindApDevice1 = (PwBindApDevice) bindApDevice.getResponse();
                            vm.setApDeviceInfo(bindApDevice1);
                            vm.setCopyBindDevice(bindApDevice1);

                            vm.workFlowBind.postValue(new InitializedStateHolder(13));
                        }

                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }


        });

    }

    @Override
    public void initViewEvent() {
        // Back is throttled. It sets mStopBindFlow, stops device-type fetching in the background,
        // posts state 10 and drops manual AP choice. It does not cancel the timer, but with the
        // flag set, later ticks only update the label.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.log("[PresenterBindApCheck]onThrottleClick() vBack.");
                mStopBindFlow = true;
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("BackStopGetInfo", new Runnable() {
                    @Override
                    public void run() {

                        vm.stopGetDeviceType();
                        vm.workFlowBind.postValue(new InitializedStateHolder(10));

                        if (vm.isManualChooseAp()) {
                            vm.setManualChooseAp(false);
                        }

                        DialogProgressModal.getInstance().postClose();
                        Logger3.log("[PresenterBindApCheck]ApCheck vBack click method end.");
                    }
                });

            }
        });
    }


    @Override
    public void onAfterInit() {
        // 页面可见时连接设备并开始计时, 页面不可见时停止计时
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            // On create, both LiveData are cleared before any timer or fetch starts. The AP is
            // joined only when AP_AUTO was chosen.
            @Override
            public void onCreate() {
                super.onCreate();

                // 清除旧数据
                liveDataConnectTime.clear();
                vm.liveDataApGetDeviceInfo.clear();

                if (vm.isApAuto()) {
                    // 连接 Ap
                    tryConnectAp();
                }

            }

            // Pausing cancels the timer so the count stops while the page is hidden; device-type
            // fetching keeps running.
            @Override
            public void onPause() {
                super.onPause();
                stopTimer();
            }

            // Each resume starts a fresh Timer whose first tick posts 0, so the 30-second window
            // restarts from zero after every pause, and the device-type fetch is started again.
            @Override
            public void onResume() {
                super.onResume();

                if (vm.isApAuto()) {
                    // 用户选择的: AP_AUTO
                    NetworkUtils.setWifiEnabled(true);
                }
                connectDeviceAndGetInfo(); // 获取设备型号
                startTimer(); // 开始计时
            }
        });

    }


    /**
     * Calls vm.startGetDeviceType on a background thread; results come back through
     * vm.liveDataApGetDeviceInfo to the observer above.
     */
    private void connectDeviceAndGetInfo() {
        LogUtil.info("[PresenterBindApCheck]ConnectAndGetInfo called.");
        ThreadExecUtil.executeBackground("ConnectAndGetInfo", new Runnable() {
            @Override
            public void run() {
                LogUtil.info("[PresenterBindApCheck]ConnectAndGetInfo run.");
                vm.startGetDeviceType(); // 获取设备信息
            }
        });
    }

    /**
     * Cancel posts state 0. Retry posts state 34 and clears manual AP choice.
     */
    private void showBindTimeout() {
        Logger3.log("[PresenterBindApCheck]showBindTimeout() called.");
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_bind_fail_timeout))
                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_retry))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.log("[PresenterBindApCheck]showBindTimeout() cancel click.");
                        vm.workFlowBind.postValue(new InitializedStateHolder(0));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.log("[PresenterBindApCheck]showBindTimeout() confirm click.");
                        vm.workFlowBind.postValue(new InitializedStateHolder(34));
                        vm.setManualChooseAp(false);
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Schedules a task that runs immediately and then every 500 ms, and stores the new Timer in
     * connectTimer so a later stopTimer cancels this one.
     */
    private void startTimer() {
        synchronized (mTimerLock) {
            connectTimer = new Timer();
            connectTimer.schedule(new TimerTask() {
                // Start time for each task; zero means the first tick has not yet run.
                long startTime = 0L;

                @Override
                public void run() {
                    if (startTime == 0) {
                        liveDataConnectTime.postValue(0);
                        startTime = SystemClock.elapsedRealtime();
                    } else {
                        long endTime = SystemClock.elapsedRealtime();
                        // Integer division truncates. Ticks at 500, 1000 and 1500 ms after the
                        // start post 0, 1 and 1, so most second values are posted about twice.
                        int secondCount = (int) ((endTime - startTime) / 1000);
                        liveDataConnectTime.postValue(secondCount);
                    }

                }
            }, 0L, 500L); // 每500ms执行一次
        }
    }

    /**
     * Returns at once when no timer exists, so calling it twice is harmless. The second check
     * under the lock covers a concurrent stop between the two checks.
     */
    private void stopTimer() {
        if (connectTimer == null) {
            return;
        }

        // 线程安全停止计时器
        synchronized (mTimerLock) {
            if (connectTimer != null) {
                connectTimer.cancel();
                connectTimer = null;
            }
        }

    }

    /**
     * Builds the SSID as prefix plus MAC from the QR info, reports it to the bind event helper,
     * then joins it on a background thread. With no QR info it returns without connecting.
     */
    private void tryConnectAp() {
        PwModQrInfo qrInfo = vm.getQrInfo();
        if (qrInfo == null) {
            Logger3.log("[PresenterBindApCheck]tryConnectAp cancel, no qr info.");
            return;
        }

        String mac = qrInfo.getSzMac();
        String[] supportApArray = ResourceUtils.readStringArray(mFragmentActivity, R.array.support_ap_prefix);
        String apPrefix = supportApArray[0];
        // With two or more prefixes, a 12-character MAC uses the first prefix and any other length
        // uses the second. With a single prefix the first is used.
        if (supportApArray.length > 1) {
            if (mac.length() == 12) {
                apPrefix = supportApArray[0];
            } else {
                apPrefix = supportApArray[1];
            }
        }

        // When need_get_5bit_ap is set, only the last five characters are kept, so AABBCCDDEEFF
        // becomes DEEFF. A MAC shorter than five characters throws here; the exception is logged
        // and the full MAC is used.
        if (ResourceUtils.readBoolean(mFragmentActivity, R.bool.need_get_5bit_ap)) {
            try {
                mac = mac.substring(mac.length() - 5);
            } catch (Exception e) {
                Logger3.logError("[PresenterBindApCheck]tryConnectAp mac substring exception. mac=[" + mac + "].", e);
            }
        }
        String ap = apPrefix + mac;
        Logger3.log("[PresenterBindApCheck]tryConnectAp ap=[" + ap + "]");

        vm.bindEventHelperV2().onConnectAp(ap);

        final String fullApName = ap;
        ThreadExecUtil.executeBackground("AutoConnectWifi", new Runnable() {
            @Override
            public void run() {
                // Android 10 and later join through WifiNetworkRequester; earlier versions use
                // WifiConnector.
                if (SystemProps.isAndroid10OrLater()) {
                    WifiNetworkRequester.getInstance().setTarget(mFragmentActivity, fullApName);
                    WifiNetworkRequester.getInstance().connect();
                    return;
                }

                WifiConnector.getInstance().setTarget(mFragmentActivity, fullApName);
                WifiConnector.getInstance().connectToNetwork();
            }
        });


    }
}
