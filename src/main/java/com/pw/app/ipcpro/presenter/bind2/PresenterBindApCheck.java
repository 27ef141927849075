/*
 * Runs the access-point check step of binding: it can join the device's Wi-Fi access point, asks
 * the shared VmBind for device info, and counts elapsed seconds toward a 30-second timeout. The
 * lifecycle observer registered in onAfterInit orders the work: onCreate clears the live data and,
 * in auto mode, starts the AP connection; each onResume enables Wi-Fi in auto mode, then starts
 * the device-info request and a fresh timer; onPause stops the timer. Three paths end the step:
 * the back button, the timeout observer and the device-info observer. The volatile mStopBindFlow
 * flag makes the timeout and device-info paths drop out once any path has set it. Each path stops
 * the device-type request off the main thread behind a modal progress dialog.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import app.log2.Logger;

import wifi.ApConnector;
import wifi.DragFocusListener;

import app.resource.ResourceStrings;

import sysversion.Version;

import workflow.WorkFlowEvent;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.viewholder.VhBindApCheck;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Timer;
import java.util.TimerTask;

public class PresenterBindApCheck extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindApCheck";
    VhBindApCheck vh;
    VmBind vm;
    /**
     * Thirty seconds, compared against the whole seconds reported by the timer, so the timeout
     * fires on the first tick that reports 30.
     */
    public static final long TIMEOUT_MS = 30 * 1000;
    /**
     * Guards the creation and cancellation of connectTimer, because stopTimer can be reached from
     * the UI thread and from observer callbacks.
     */
    private final Object mTimerLock = new Object();
    Timer connectTimer;
    /**
     * Carries whole seconds elapsed since the current timer started, and drives both the on-screen
     * counter and the timeout check.
     */
    LiveDataSetDirect<Integer> liveDataConnectTime = new LiveDataSetDirect<>();

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void init(Fragment fragment) {
        super.init(fragment);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.info("[PresenterBindApCheck]onThrottleClick() vBack.");

                // The flag is set before any background work starts, so a device-info result or
                // timeout tick that arrives while the back handler runs sees it and returns early.
                mStopBindFlow = true;

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("BackStopGetInfo", new Runnable() {
                    @Override
                    public void run() {
                        // Stopping the device-type request is done on a global worker thread, with
                        // the modal dialog shown first, so the screen stays blocked until the
                        // request has stopped and the workflow event is posted.
                        vm.stopGetDeviceType();

                        vm.workFlowBind.postValue(new WorkFlowEvent(10));
                        // The manual-choice flag is cleared only after event 10 is queued, so the
                        // flag does not carry into a later pass through this step.
                        if (vm.isManualChooseAp()) {
                            vm.setManualChooseAp(false);
                        }

                        DialogProgressModal.getInstance().postClose();
                        AppLog.info("[PresenterBindApCheck]ApCheck vBack click method end.");
                    }
                });
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        liveDataConnectTime.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            // Belongs to this one observer instance, and records that the timeout branch has
            // already run once.
            boolean timeoutHandled = false;
            @SuppressLint("DefaultLocale")
            @Override
            public void onChangeWithCheck(@NonNull Integer val) {
                vh.vTimeCount.setText(String.format(
                        "%d%s",
                        val,
                        ResourceStrings.getString(mFragmentActivity, R.string.str_second)));

                // The timer ticks every 500 ms, so each seconds value usually arrives about twice.
                // For example, 30.4 s elapsed posts 30, which gives 30000 ms, which reaches
                // TIMEOUT_MS.
                long durationMs = val * 1000L;
                if(durationMs >= TIMEOUT_MS && !mStopBindFlow) {
                    // The check and set happen under a lock, so later ticks carrying 30 or 31
                    // cannot start a second timeout handler before stopTimer has taken effect.
                    synchronized (PresenterBindApCheck.this) {
                        if(timeoutHandled) {
                            AppLog.info("[PresenterBindApCheck]liveDataConnectTime observe timeout, but handled.");
                            return;
                        }
                        timeoutHandled = true;
                    }
                    mStopBindFlow = true;
                    // The timer is stopped before handing off to the worker thread, so no more
                    // tick values are posted while the timeout is being resolved.
                    stopTimer();
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    ThreadExeUtil.execGlobal("TimeoutApCheck", new Runnable() {
                        @Override
                        public void run() {
                            vm.stopGetDeviceType();

                            DialogProgressModal.getInstance().postClose();

                            // 手动模式
                            boolean isManual = vm.isManualChooseAp();
                            if (isManual) {
                                AppLog.info("[PresenterBindApCheck]ApCheck timeout, current is manual.");
                                showBindTimeout();
                                return;
                            }

                            // A retry from the connect-fail screen increments this count. A count
                            // of 0 posts event 33, and a count of 1 or more switches bind types 0
                            // and 2 to type 1 and posts event 10. A negative count posts nothing.
                            int tryTimes = vm.getTryConnectionTimes();
                            if(tryTimes == 0) {
                                AppLog.info("[PresenterBindApCheck]ApCheck timeout, times=["+tryTimes+"], to STATE_AP_CHECK_FAIL.");
                                vm.workFlowBind.postValue(new WorkFlowEvent(33));
                            } else if( tryTimes >= 1) {
                                AppLog.info("[PresenterBindApCheck]ApCheck timeout, times=["+tryTimes+"].");
                                int bindType = vm.getBindType();
                                if(bindType == 0 || bindType == 2) {
                                    AppLog.info("[PresenterBindApCheck]ApCheck timeout, times=["+tryTimes+"], bindType=["+bindType+"], to=[VmBind.STATE_BIND_TYPE_MANUAL].");
                                    vm.setBindType(1);
                                }
                                AppLog.info("[PresenterBindApCheck]ApCheck timeout, times=["+tryTimes+"] goto STATE_MANUAL.");
                                vm.workFlowBind.postValue(new WorkFlowEvent(10));
                            }
                        }
                    });
                }
            }
        });

        vm.liveDataApGetDeviceInfo.observe(lifecycleOwner, new ObserverCheck<PwDeviceConnectResp>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDeviceConnectResp val) {
                AppLog.info("[PresenterBindApCheck]startGetDeviceType observe=["+val+"], mStopBindFlow=["+mStopBindFlow+"].");
                // A device-info result that arrives after the back button or the timeout has
                // already ended the step is ignored.
                if(mStopBindFlow) {
                    return;
                }
                mStopBindFlow = true;
                stopTimer();

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("GetDeviceInfoHandler", new Runnable() {
                    @Override
                    public void run() {
                        vm.stopGetDeviceType();

                        AppLog.info("[PresenterBindApCheck]startGetDeviceType Goto NextPage data=["+val+"]");
                        // Result code 1 stores null as both the AP device info and the copy. Any
                        // other code casts the response to PwBindApDevice and stores it in both
                        // places. Both branches then post event 13.
                        if(val.getResultCode() == 1) {
                            vm.setApDeviceInfo(null);
                            vm.setCopyBindDevice(null);
                            vm.workFlowBind.postValue(new WorkFlowEvent(13));
                        } else {
                            PwBindApDevice deviceInfo = (PwBindApDevice) val.getResponse();
                            vm.setApDeviceInfo(deviceInfo);
                            vm.setCopyBindDevice(deviceInfo);
                            vm.workFlowBind.postValue(new WorkFlowEvent(13));
                        }
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
    }

    @Override
    public void onAfterInit() {
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Both live data holders are cleared before any connection work starts for this
                // fragment instance.
                liveDataConnectTime.clear();
                vm.liveDataApGetDeviceInfo.clear();

                // 步骤2：先连接WiFi后开始获取设备信息
                boolean isAuto = vm.isApAuto();
                if(isAuto) {
                    tryConnectAp();
                }
            }

            @Override
            public void onResume() {
                super.onResume();

                // Wi-Fi is switched on again on every resume in auto mode, which covers the user
                // turning it off while the screen was paused.
                if(vm.isApAuto()) {
                    NetworkUtils.setWifiEnabled(true);
                }

                // 步骤3：获取设备信息
                connectDeviceAndGetInfo();

                // 步骤4：执行超时倒计时
                startTimer();
            }

            // Stopping the timer on pause means the next onResume starts a new TimerTask whose
            // start time is 0, so the counter restarts from 0 rather than continuing.
            @Override
            public void onPause() {
                super.onPause();
                stopTimer();
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        Glide.with(mFragmentActivity)
                .asGif()
                .load(R.drawable.gif_bind_connecting)
                .into(vh.vGifConnecting);
    }

    /**
     * Offers a retry dialog for the manual timeout case. Cancel posts event 0. Confirm posts event
     * 34 and then clears the manual-choice flag.
     */
    private void showBindTimeout() {
        AppLog.info("[PresenterBindApCheck]showBindTimeout() called.");
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_bind_fail_timeout))
                .setConfirmText(ResourceStrings.getString(mFragmentActivity, R.string.str_retry))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.info("[PresenterBindApCheck]showBindTimeout() cancel click.");
                        vm.workFlowBind.postValue(new WorkFlowEvent(0));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.info("[PresenterBindApCheck]showBindTimeout() confirm click.");
                        vm.workFlowBind.postValue(new WorkFlowEvent(34));
                        vm.setManualChooseAp(false);
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * The device-type request runs on a global worker thread, so onResume returns at once. Its
     * result comes back through vm.liveDataApGetDeviceInfo.
     */
    private void connectDeviceAndGetInfo() {
        Logger.debug("[PresenterBindApCheck]ConnectAndGetInfo called.");
        ThreadExeUtil.execGlobal("ConnectAndGetInfo", new Runnable() {
            @Override
            public void run() {
                Logger.debug("[PresenterBindApCheck]ConnectAndGetInfo run.");
                vm.startGetDeviceType();
            }
        });
    }

    private volatile boolean mStopBindFlow = false;
    private void startTimer() {
        synchronized (mTimerLock) {
            // A new Timer is created on every call. The tick starts immediately and repeats every
            // 500 ms.
            connectTimer = new Timer();
            connectTimer.schedule(new TimerTask() {
                long startTime = 0;

                @Override
                public void run() {
                    // The first tick posts 0 and records the start time. Later ticks post whole
                    // seconds since then, from the monotonic elapsedRealtime clock, so changes to
                    // the wall clock do not affect the count.
                    if (startTime == 0) {
                        liveDataConnectTime.postValue(0);
                        startTime = SystemClock.elapsedRealtime();
                    } else {
                        long elaspedTime = SystemClock.elapsedRealtime();
                        liveDataConnectTime.postValue((int) ((elaspedTime - startTime) / 1000));
                    }
                }
            }, 0, 500);
        }
    }

    private void stopTimer() {
        // This unlocked early return skips taking the lock when no timer exists. The null check is
        // repeated inside the lock because another thread may cancel the timer in between.
        if (connectTimer == null) {
            return;
        }
        synchronized (mTimerLock) {
            if (connectTimer != null) {
                connectTimer.cancel();
                connectTimer = null;
            }
        }
    }

    private void tryConnectAp() {
        PwModQrInfo qrInfo = vm.getQrInfo();
        if (qrInfo == null) {
            AppLog.info("[PresenterBindApCheck]tryConnectAp cancel, no qr info.");
            return;
        }
        String szMac = qrInfo.getSzMac();
        // When the resource array has more than one prefix, a 12-character MAC selects the first
        // prefix and any other length selects the second. A single-entry array always uses the
        // first.
        String[] supportApPrefix = ResourceStrings.getStringArray(mFragmentActivity, R.array.support_ap_prefix);
        String prefix = supportApPrefix[0];
        if (supportApPrefix.length > 1) {
            if(szMac.length() == 12) {
                prefix = supportApPrefix[0];
            } else {
                prefix = supportApPrefix[1];
            }
        }

        boolean needGet5bitApData = ResourceStrings.getBoolean(mFragmentActivity, R.bool.need_get_5bit_ap);
        if(needGet5bitApData) {
            try {
                // Keeps only the last five characters of the MAC. For example, a 12-character MAC
                // keeps its characters 8 to 12. A MAC shorter than five characters throws here;
                // the exception is logged and the full MAC is kept.
                szMac = szMac.substring(szMac.length() - 5);
            } catch(Exception ex) {
                AppLog.error("[PresenterBindApCheck]tryConnectAp mac substring exception. mac=["+szMac+"].", ex);
            }
        }
        String fullApName = prefix + szMac;
        AppLog.info("[PresenterBindApCheck]tryConnectAp ap=["+fullApName+"]");

        // The AP name is reported to the bind event helper before the connection attempt is handed
        // to the worker thread.
        vm.bindEventHelperV2().onConnectAp(fullApName);
        ThreadExeUtil.execGlobal("AutoConnectWifi", new Runnable() {
            @Override
            public void run() {
                // Android Q and later use DragFocusListener, and earlier versions use ApConnector.
                // Each path calls connectAp and then disconnect on the same helper.
                if(Version.isAndroidQOrLater()) {
                    DragFocusListener.getInstance().connectAp(mFragmentActivity, fullApName);
                    DragFocusListener.getInstance().disconnect();
                } else {
                    ApConnector.getInstance().connectAp(mFragmentActivity, fullApName);
                    ApConnector.getInstance().disconnect();
                }
            }
        });
    }
}
