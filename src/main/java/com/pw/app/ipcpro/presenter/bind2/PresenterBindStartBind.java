/*
 * Runs the AP-mode device binding screen. When the fragment is created it schedules a one-time
 * network check and starts the bind on a worker thread: the type-2 flow when the view model has no
 * AP device record, the type-3 flow otherwise, with up to three attempts. A 200-second
 * CountDownTimer publishes the remaining seconds and the bind state through two LiveData fields,
 * and the observers turn these into progress, countdown text and prompts. Every third second the
 * timer also polls the MAC bind state for devices that bind themselves. Success can come from the
 * SDK bind callback or from that poll; mBindSuc, guarded by mObjLock, lets only the first reach
 * onBindSuccess. Failure, timeout and back each release the device connection and server bind off
 * the UI thread.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import listener.DragFocusListener;

import device.DeviceBindRepo;
import device.DeviceCacheManager;

import workflow.WorkFlowEvent;

import app.resource.ResourceStrings;

import wifi.WifiApi29Manager;
import wifi.WifiLegacyManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.helper.DeviceBindHelper;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhBindStartBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.commonui.itf.IBindGuideFinish;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.pw.sdk.pwsdkmodel.model.PwBindApDeviceAck;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.componentax.act.ActivityBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

public class PresenterBindStartBind extends PresenterAndroidBase implements IBindGuideFinish {
    private static final String TAG = "PresenterBindStartBind";
    /**
     * Total countdown length. Divided by 1000 it gives 200, which is used as the progress-bar
     * maximum, as the base for progress, and as the value posted when the timer finishes.
     */
    private static final int TIMEOUT_MS = 200000;
    /**
     * The three values posted to liveDataBindState. The observer maps each one to a prompt string,
     * and STATE_TIMEOUT also starts teardown.
     */
    public static final int STATE_DOING = 0x000;
    public static final int STATE_FINISH = 0x001;
    public static final int STATE_TIMEOUT = 0x002;
    /**
     * Written with postValue from worker, SDK-callback and timer threads, so observers always run
     * on the main thread.
     */
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Remaining whole seconds of the countdown, from 200 down to 0.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    /**
     * Delay before the single connectivity check after registerNetWorkCheck: 90 000 ms, which is
     * 90 seconds into the 200-second countdown.
     */
    private static final int CHECK_DELAY = 90 * 1000;
    VmBind vm;
    VhBindStartBind vh;
    /**
     * Replaced on each startBindCountdown. stopBindCountdown cancels whichever timer is stored
     * last.
     */
    BindTimer bindTimer;
    /**
     * Created in initData. registerNetWorkCheck and unregisterNetWorkCheck check it for null, so
     * both do nothing if they run before initData.
     */
    private Handler mHandler;
    public static final int MSG_CHECK_NETWORK = 1;
    public static final int MSG_SHOW_NETWORK = 2;
    /**
     * Guards mNetworkChecked, mBindSuc and mNoNetDialogRef, which are read and written from main,
     * worker and SDK callback threads.
     */
    private final Object mObjLock = new Object();
    /**
     * Set once a network check begins, so a repeated MSG_CHECK_NETWORK does not ping again.
     * registerNetWorkCheck resets it.
     */
    private volatile boolean mNetworkChecked = false;
    /**
     * Set by whichever success path claims it first, either the SDK callback or the BindTimer
     * poll. Nothing in this class sets it back to false.
     */
    private volatile boolean mBindSuc = false;
    /**
     * Assigned only when the no-network dialog is first shown and never cleared here, so that
     * dialog appears at most once per presenter.
     */
    private WeakReference<DialogSingleButton> mNoNetDialogRef;

    /**
     * Registered through setBindCallback by both bind flows. onBindByOther, onBindBySelf and
     * onBindAppDenied lead to the failure path, onReceiveDeviceId leads to success, and the other
     * events are only logged.
     */
    final PwSdkCb.PwBindCb mBindCallback = new PwSdkCb.PwBindCb() {
        @Override
        public void onErr(int errCode) {
            AppLog.e("[PresenterBindStartBind]Bind Device:onErr errorCode=[" + errCode + "].");
        }

        @Override
        public void onBindByOther() {
            AppLog.e("[PresenterBindStartBind]Bind Device:onBindByOther");
            onBindFailed();
        }

        @Override
        public void onReceiveDeviceId(int devId) {
            AppLog.i("[PresenterBindStartBind]Bind Device:onReceiveDeviceId deviceId=" + devId);
            // The countdown and binding-info polling are stopped before the success claim, even if
            // the poll already won, so no timeout can follow a received device id.
            stopBindCountdown();
            vm.stopGetBindingInfo();
            // If BindTimer's MAC poll already claimed success, return here so onBindSuccess runs
            // only once per presenter.
            synchronized (mObjLock) {
                if (mBindSuc) {
                    AppLog.e("[PresenterBindStartBind]Bind Device: (" + devId + ") bind suc already.");
                    return;
                }
                mBindSuc = true;
            }
            // Connection teardown runs on a global worker so onBindSuccess starts without waiting
            // for the SDK disconnect and stopBind.
            ThreadExeUtil.execGlobal("BindSucRelease", new Runnable() {
                @Override
                public void run() {
                    releaseConnect();
                }
            });
            onBindSuccess(devId);
        }

        @Override
        public void onBindBySelf() {
            AppLog.e("[PresenterBindStartBind]Bind Device:onBindBySelf");
            onBindFailed();
        }

        @Override
        public void onSuc() {
            AppLog.i("[PresenterBindStartBind]startBind: onSuc");
        }

        @Override
        public void onBindAppDenied() {
            AppLog.e("[PresenterBindStartBind]Bind Device:onBindAppDenied");
            onBindFailed();
        }

        @Override
        public void onUnhandleEvent(int eventId) {
            AppLog.i("[PresenterBindStartBind]startBind: onUnhandleEvent: " + eventId);
        }
    };

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the host activity rather than the fragment, so every fragment of the same
        // activity gets the same VmBind instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // Bound to the main looper, so showDialog runs on the UI thread even though the ping
        // result arrives from a worker through MSG_SHOW_NETWORK.
        mHandler = new Handler(Looper.getMainLooper()) {
            private void showDialog() {
                Activity activity = mFragmentActivity;
                // Skips the dialog when the activity is gone or finishing, because the check can
                // fire up to 90 seconds after registration.
                if (activity == null) {
                    AppLog.i("[PresenterBindStartBind]showDialog() activity is null.");
                    return;
                }
                if (activity.isFinishing()) {
                    AppLog.i("[PresenterBindStartBind]showDialog() activity isFinishing.");
                    return;
                }

                final String vContent = ResourceStrings.getString(mFragmentActivity, R.string.str_internet_available_please_check);
                final String vConfirm = ResourceStrings.getString(mFragmentActivity, R.string.str_i_know);
                synchronized (mObjLock) {
                    // Creates and shows the dialog only when none was stored before. Later
                    // MSG_SHOW_NETWORK messages only log the existing one.
                    if (mNoNetDialogRef == null) {
                        final DialogSingleButton dialog = DialogSingleButton.getInstance()
                                .setContentText(vContent)
                                .setConfirmText(vConfirm);
                        mNoNetDialogRef = new WeakReference<>(dialog);
                        dialog.postShow(mFragmentActivity);
                        AppLog.i("[PresenterBindStartBind]showDialog dialog=[" + dialog + "] show.");
                    } else {
                        AppLog.i("[PresenterBindStartBind]showDialog dialog=[" + mNoNetDialogRef.get() + "] exists.");
                    }
                }
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                int what = msg.what;
                if (what == MSG_CHECK_NETWORK) {
                    checkNetWork();

                } else if (what == MSG_SHOW_NETWORK) {
                    showDialog();
                }
            }

            public void checkNetWork() {
                //cas控机制一检测，防重入
                synchronized (mObjLock) {
                    // The first caller sets the flag under the lock and proceeds. Any later caller
                    // returns before pinging.
                    if (mNetworkChecked) {
                        return;
                    }
                    mNetworkChecked = true;
                }
                AppLog.i("[PresenterBindStartBind]checkNetWork() called");
                ThreadExeUtil.execGlobal("CheckNetwork", new Runnable() {
                    @Override
                    public void run() {
                        String ipStr = AppClient.getInstance().getLoginServerIp();
                        boolean pingResult = false;
                        // Two ping attempts at most, stopping at the first success. For example,
                        // if the first ping fails and the second succeeds, pingResult is true and
                        // no dialog is sent.
                        for (int i = 0; i < 2; i++) {
                            pingResult = PwSdk.PwModuleSystem.ping(ipStr, 3, false);
                            if (pingResult) break;
                        }
                        AppLog.i("PresenterBindStartBind checkNetWork - ipStr: " + ipStr + " " + "pingResult: " + pingResult);
                        if (!pingResult) {
                            // Hands the result back from the worker to the main-thread handler,
                            // which shows the dialog.
                            mHandler.sendEmptyMessage(MSG_SHOW_NETWORK);
                        }
                    }
                });
            }

        };
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        liveDataBindState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                switch (state) {
                    // Uses Java arrow-form switch cases, so there is no fall-through between
                    // states.
                    case STATE_DOING -> {
                        AppLog.i("[PresenterBindStartBind]BindState STATE_DOING");
                        vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                    }
                    case STATE_FINISH -> {
                        AppLog.i("[PresenterBindStartBind]BindState STATE_FINISH");
                        vh.vPrompt.setText(R.string.str_done);
                    }
                    case STATE_TIMEOUT -> {
                        AppLog.i("[PresenterBindStartBind]BindState STATE_TIMEOUT");
                        vh.vPrompt.setText(R.string.str_timeout);
                        // A modal progress dialog covers the teardown. It is closed on the worker
                        // before the failure panel is switched in on the UI thread.
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                vm.stopGetBindingInfo();
                                // Clearing the AP device makes any later BindTimer poll find null
                                // and return without checking the MAC.
                                clearApBindData();
                                releaseConnect();
                                DialogProgressModal.getInstance().postClose();

                                AppLog.i("[PresenterBindStartBind]BindTimeOut isSupportYouTubeUrl false, show dialog");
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
                    }
                }
            }
        });

        liveDataBindTime.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                int vProgressMax = TIMEOUT_MS / 1000;
                // The bar fills as time runs out. With 150 seconds left, progress is 200 − 150 =
                // 50 of 200.
                vh.vProgressBar.setProgress(vProgressMax - integer);
                vh.vCount.setText(String.format("%d", integer));
            }
        });

        vm.liveDataBindingInfo.observe(owner, new ObserverCheck<PwIpcBindingInfo>() {
            @Override
            public void onChangeWithCheck(@NonNull PwIpcBindingInfo info) {
                AppLog.i("[PresenterBindStartBind][bind]liveDataBindingInfo observe = [" + info + "]");
                //清除livedata数据
                vm.liveDataBindingInfo.clear();
                // Only statuses 1 and 2 produce a message. Any other status leaves contentStr null
                // and returns without a dialog.
                int ipcBindingStatus = info.getIpcBindingStatus();
                String contentStr = null;
                if ((ipcBindingStatus == 1 || ipcBindingStatus == 2)) {
                    contentStr = ResourceStrings.getString(mFragmentActivity, R.string.str_can_not_connect_router);
                }
                AppLog.i("[PresenterBindStartBind][bind]liveDataBindingInfo state=[" + ipcBindingStatus + "], content=[" + contentStr + "]");
                if (contentStr == null) {
                    return;
                }
                AppLog.i("[PresenterBindStartBind][bind]liveDataBindingInfo show dialog.");
                // The countdown stops before the dialog so the timeout branch cannot fire while
                // the user decides.
                stopBindCountdown();
                DialogConfirmOrCancel.getInstance().setContentText(contentStr).setConfirmText(ResourceStrings.getString(mFragmentActivity, R.string.str_retry)).setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Wi-Fi manager is picked by API level: WifiApi29Manager on Android 10
                        // (Q) and above, WifiLegacyManager below. Cancel disconnects and releases
                        // it, then posts workflow event 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            WifiApi29Manager.getInstance().disconnect();
                            WifiApi29Manager.getInstance().release();
                        } else {
                            WifiLegacyManager.getInstance().disconnect();
                            WifiLegacyManager.getInstance().release();
                        }
                        AppLog.i("[PresenterBindStartBind][bind]liveDataBindingInfo dialog click cancel.");
                        vm.workFlowBind.postValue(new WorkFlowEvent(0));
                    }
                }).setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.i("[PresenterBindStartBind][bind]liveDataBindingInfo dialog click confirm.");
                        // Confirm (retry) posts the same event 10 that the back and retry buttons
                        // post.
                        vm.workFlowBind.postValue(new WorkFlowEvent(10));
                    }
                }).postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Throttled so repeated taps don't start several teardowns. The teardown runs on a worker
        // and ends by posting workflow event 10.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                    @Override
                    public void run() {
                        vm.stopGetBindingInfo();
                        // Posts STATE_FINISH and cancels the timer, so the timeout branch cannot
                        // run after leaving.
                        stopBindCountdown();
                        clearApBindData();
                        releaseConnect();
                        DialogProgressModal.getInstance().postClose();
                        vm.workFlowBind.postValue(new WorkFlowEvent(10));
                    }
                });
            }
        });
        vh.vContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A boolean resource chooses between the mall feedback activity and
                // ActivityFeedback.
                if (ResourceStrings.getBoolean(mFragmentActivity, R.bool.use_mall_feedback)) {
                    ActivityRouter.MallFeedback.start((ActivityBase) mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    // ActivityFeedback is opened with true stored under PresenterFeedback.key.
                    intent.putExtra(PresenterFeedback.key, true);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });
        vh.vRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry posts workflow event 10 directly, without the teardown that the back
                // button does.
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The binding starts on the fragment's ON_CREATE event, and the network check is cancelled
        // on ON_DESTROY.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                // Read on the main thread. A null record makes startBind use the type-2 flow.
                final PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
                registerNetWorkCheck();
                startBind(apDeviceInfo);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Removes all pending handler messages, so a scheduled check or dialog cannot run
                // after destroy.
                unregisterNetWorkCheck();
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        int vProgressMax = TIMEOUT_MS / 1000;
        // Seconds are the unit, so the bar holds 200 steps that match liveDataBindTime values.
        vh.vProgressBar.setMax(vProgressMax);

        // Loads the bind animation as a GIF into the device-type image, tied to the activity's
        // lifetime.
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_to_server).into(vh.vDeviceType);

    }

    public void startBindCountdown() {
        // STATE_DOING is posted before the timer starts, so the prompt shows "waiting" from the
        // first frame.
        liveDataBindState.postValue(PresenterBindStartBind.STATE_DOING);
        // Ticks every 500 ms for 200 000 ms. Each tick posts the remaining seconds and may start a
        // MAC poll.
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    public void stopBindCountdown() {
        // Posts STATE_FINISH even when no timer exists or the timer has already ended.
        liveDataBindState.postValue(PresenterBindStartBind.STATE_FINISH);
        if (bindTimer != null) bindTimer.cancel();
    }

    private class BindTimer extends CountDownTimer {
        /**
         * Number of ticks so far. Polls run when it is 0, 6, 12 and so on, which is every 3
         * seconds at a 500 ms interval.
         */
        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 199 700 ms left gives 199.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));

            // Includes the very first tick, so one poll starts as soon as the countdown begins.
            if (checkCount % 6 == 0) {
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        final PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
                        if (apDeviceInfo == null) {
                            return;
                        }
                        if (apDeviceInfo.getBindVer() == 0) {
                            // bound through the app callback, no polling needed
                            AppLog.d("[PresenterBindStartBind]bind count down:" + checkCount + " bind by APP.");
                            return;
                        }
                        final String macId = apDeviceInfo.getMacId();
                        // A nonzero devId means the server already records this MAC as bound. Zero
                        // means not yet, and the next poll tries again.
                        final int devId = BizSpPwSdk.PwModuleBind.checkMacBindState(mFragmentActivity, macId);
                        AppLog.i("[PresenterBindStartBind][bind]checkMacBindState mac=[" + macId + "] devId=[" + devId + "]");
                        if (devId != 0) {
                            // Same claim-once rule as onReceiveDeviceId, so a callback and a poll
                            // that both report success lead to one onBindSuccess.
                            synchronized (mObjLock) {
                                if (mBindSuc) {
                                    AppLog.e("[PresenterBindStartBind]Bind Device: (" + devId + ") bind suc already.");
                                    return;
                                }
                                mBindSuc = true;
                            }
                            // Stops this timer from the worker thread before teardown, so no
                            // further ticks or onFinish follow a successful poll.
                            cancel();
                            clearApBindData();
                            releaseConnect();
                            vm.stopGetBindingInfo();
                            onBindSuccess(devId);
                        }
                    }
                });
            }
            checkCount++;
        }

        @Override
        public void onFinish() {
            AppLog.i("[PresenterBindStartBind]onFinish() BindTimer.");
            // Posts STATE_TIMEOUT, then resets the seconds to 200, so progress reads 200 − 200 = 0
            // and the count shows 200.
            liveDataBindState.postValue(PresenterBindStartBind.STATE_TIMEOUT);
            int vProgressMax = TIMEOUT_MS / 1000;
            liveDataBindTime.postValue(vProgressMax);
        }

    }

    private void startBind(final PwBindApDevice bindDevice) {
        AppLog.i("[PresenterBindStartBind]startBind() apDeviceInfo = [" + bindDevice + "]");
        // The device passed in is stored on the view model before the worker starts.
        vm.setCopyBindDevice(bindDevice);
        ThreadExeUtil.execGlobal("Bind-ApMode", new Runnable() {
            @Override
            public void run() {
                AppLog.i("[PresenterBindStartBind]startBind() thread run begin.");
                // Results from any earlier attempt are cleared so that this run starts from empty
                // bind data.
                vm.liveDataBindingInfo.clear();
                vm.setBindDataParam(null);
                vm.setApBindResp(null);
                vm.setIpcBindingInfo(null);
                boolean startResult = false;
                // Up to three attempts, each followed by a 500 ms sleep unless it succeeded. If
                // attempt one fails and attempt two succeeds, the loop breaks after one sleep. If
                // all three fail, onBindFailed runs after the third sleep.
                for (int i = 0; i < 3; i++) {
                    if (bindDevice == null) {
                        //ap2
                        startResult = startDeviceApBindType2(mBindCallback);
                    } else {
                        //ap3
                        //1. 加载device绑定日志
                        if (i == 0 && vm.isLoadIpcBindLog()) {
                            vm.getDeviceBindLog(bindDevice);
                            ThreadExeUtil.sleep(500);
                        }
                        startResult = startDeviceApBindType3(bindDevice, mBindCallback);
                    }
                    if (startResult) {
                        break;
                    }
                    ThreadExeUtil.sleep(500);
                }
                if (!startResult) {
                    AppLog.w("[PresenterBindStartBind]startBind() fail.");
                    onBindFailed();
                }
            }
        });
        // The countdown starts right away on the calling thread and does not wait for the worker's
        // first attempt.
        startBindCountdown();
    }

    /**
     * 绑定失败
     */
    private void onBindFailed() {
        // Called from SDK callback threads and from the startBind worker. View changes therefore
        // go through runOnUiThread, and teardown runs on a global worker.
        stopBindCountdown();
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vh.ll_connect_fail.setVisibility(View.VISIBLE);
                vh.ll_connecting.setVisibility(View.GONE);
                vh.vTitle.setText("");
            }
        });
        // The modal stays up until releaseConnect and stopGetBindingInfo finish on the worker.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("BindFailRelease", new Runnable() {
            @Override
            public void run() {
                AppLog.i("[PresenterBindStartBind]onBindFailed releaseConnect.");
                releaseConnect();
                vm.stopGetBindingInfo();
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    @WorkerThread
    private boolean startDeviceApBindType2(PwSdkCb.PwBindCb bindCb) {
        AppLog.i("[PresenterBindStartBind]startDeviceApBindType2 begin.");
        final PwModApWifi wifiInfo = vm.getApWifiInfo();

        if (wifiInfo == null) {
            AppLog.w("[PresenterBindStartBind]startDeviceApBindType2 fail. wifiInfo is null.");
            return false;
        }
        AppLog.i("[PresenterBindStartBind]startDeviceApBindType2 wifiInfo=[" + wifiInfo + "].");


        vm.getApplication();
        String gateway = vm.getGateway();
        if (TextUtils.isEmpty(gateway)) {
            AppLog.w("[PresenterBindStartBind]startDeviceApBindType2 fail, gateway=[" + gateway + "] empty.");
            return false;
        }
        AppLog.i("[PresenterBindStartBind]startDeviceApBindType2 gateway=[" + gateway + "].");

        // Language code of the default locale, for example "en", passed into the bind parameters.
        final String language = Locale.getDefault().getLanguage();
        final ParamBind.BuilderIpcAp len = new ParamBind.BuilderIpcAp(
            1, wifiInfo.getSsid(),
            wifiInfo.getPsw(), "", "", language, wifiInfo.getBssid(), TimeZoneUtil.getCurrTimeZoneOffSet() / 1000
        );
        len.setApGateway(gateway);
        final ParamBind paramBind = len.build();
        // Each bind request to the device uses a 2-second timeout.
        paramBind.timeoutSecond = 2;
        final AppClient cli = AppClient.getInstance();
        paramBind.serverCode = cli.getSdkConnectedServerCode();
        paramBind.userId = cli.getUserId();
        paramBind.mgrIp = cli.getLoginRespMgrIp();
        paramBind.partnerKey = cli.getConfPartnerKey();    //合作商partnerKey

        // The device connection must be created before connectDevice. A result of 0 means
        // connected, and anything else fails this attempt.
        PwSdk.PwModuleBind.createDeviceConnect();
        final int result = PwSdk.PwModuleBind.connectDevice(gateway);
        if (result != 0) {
            //连接设备失败
            releaseConnect();
            AppLog.i("[PresenterBindStartBind]startDeviceApBindType2 fail, connect [" + gateway + "] result=[" + result + "].");
            return false;
        }

        // A null response is retried once. A non-null response with a nonzero result code is not
        // retried here, and the outer loop in startBind makes the next attempt.
        PwDeviceConnectResp cr = PwSdk.PwModuleBind.bindDeviceApType2(paramBind);
        if (cr == null) {
            cr = PwSdk.PwModuleBind.bindDeviceApType2(paramBind);
        }
        if (cr == null) {
            releaseConnect();
            AppLog.w("[PresenterBindStartBind]startDeviceApBindType2 fail. bindDeviceApType2 resp is null.");
            return false;
        }
        final int resultCode = cr.getResultCode();
        if (resultCode != 0) {
            releaseConnect();
            AppLog.w("[PresenterBindStartBind]startDeviceApBindType2 fail. bindDeviceApType2 fail, result=["
                + resultCode + "], err=[" + cr.getErrorCode() + "].");
            return false;
        }

        // The parameters are stored on the view model only after the device accepts the bind.
        vm.setBindDataParam(paramBind);
        vm.bindEventHelperV2().onSendBindInfo(paramBind, null);

        // ap2 bind by mgr
        String bindKey = paramBind.ssid + paramBind.gateWayIpStr + paramBind.userId;
        // The callback is registered before BindByServer.startBind, so results from the server
        // bind reach mBindCallback.
        PwSdk.PwModuleBind.setBindCallback(bindCb);

        BindByServer.startBind(bindKey);
        AppLog.i("[PresenterBindStartBind]startDeviceApBindType2 end.");
        return true;
    }

    @WorkerThread
    private boolean startDeviceApBindType3(@NonNull PwBindApDevice apDeviceInfo, PwSdkCb.PwBindCb bindCb) {
        AppLog.i("[PresenterBindStartBind]startDeviceApBindType3 begin. apDeviceInfo=[" + apDeviceInfo + "].");
        // Throws NullPointerException on a null device. startBind only calls this with a non-null
        // record.
        Objects.requireNonNull(apDeviceInfo);
        final PwModApWifi wifiInfo = vm.getApWifiInfo();

        if (wifiInfo == null) {
            AppLog.w("[PresenterBindStartBind]startDeviceApBindType3 fail. wifiInfo is null.");
            return false;
        }
        AppLog.i("[PresenterBindStartBind]startDeviceApBindType3 wifiInfo=[" + wifiInfo + "].");


        String gateway = vm.getGateway();
        if (TextUtils.isEmpty(gateway)) {
            AppLog.w("[PresenterBindStartBind]startDeviceApBindType3 fail, ap3 gateway=[" + gateway + "] empty.");
            return false;
        }
        AppLog.i("[PresenterBindStartBind]startDeviceApBindType3 ap3 gateway=[" + gateway + "].");

        final String language = Locale.getDefault().getLanguage();
        final ParamBind paramBind = new ParamBind.BuilderIpcAp2(
            1, wifiInfo.getSsid(),
            wifiInfo.getPsw(), "", "", language, wifiInfo.getBssid(),
            TimeZoneUtil.getCurrTimeZoneOffSet() / 1000,
            gateway, apDeviceInfo.getMacId()
        ).build();
        final AppClient cli = AppClient.getInstance();
        paramBind.serverCode = cli.getSdkConnectedServerCode();
        paramBind.userId = cli.getUserId();
        paramBind.mgrIp = cli.getLoginRespMgrIp();
        paramBind.partnerKey = cli.getConfPartnerKey();    //合作商partnerKey

        paramBind.userSvrName = cli.getUserServerName();
        paramBind.userName = cli.getUserName();

        paramBind.timeoutSecond = 2;

        PwSdk.PwModuleBind.createDeviceConnect();
        final int result = PwSdk.PwModuleBind.connectDevice(gateway);
        if (result != 0) {
            //连接设备失败
            releaseConnect();
            AppLog.i("[PresenterBindStartBind]startDeviceApBindType3 fail, ap3 connect [" + gateway + "] result=[" + result + "].");
            return false;
        }

        PwDeviceConnectResp cr = PwSdk.PwModuleBind.bindDeviceApType3(paramBind);
        if (cr == null) {
            cr = PwSdk.PwModuleBind.bindDeviceApType3(paramBind);
        }
        if (cr == null) {
            releaseConnect();
            AppLog.w("[PresenterBindStartBind]startDeviceApBindType3 fail. bindDeviceApType3 resp is null.");
            return false;
        }
        final int resultCode = cr.getResultCode();
        if (resultCode != 0) {
            releaseConnect();
            AppLog.w("[PresenterBindStartBind]startDeviceApBindType3 fail. bindDeviceApType3 fail, result=["
                + resultCode + "], err=[" + cr.getErrorCode() + "].");
            return false;
        }
        //ap3 bind
        releaseConnect();
        vm.setBindDataParam(paramBind);
        final Object bindResp = cr.getResponse();

        AppLog.i("[PresenterBindStartBind]startDeviceApBindType3 dev=[" + apDeviceInfo + "], response=[" + bindResp + "]");
        // Only a PwBindApDeviceAck response is stored and reported to the bind event helper. Any
        // other response type skips both steps.
        if (bindResp instanceof PwBindApDeviceAck) {
            final PwBindApDeviceAck ack = (PwBindApDeviceAck) bindResp;
            vm.setApBindResp(ack);
            vm.bindEventHelperV2().onSendBindInfo(paramBind, ack);
        }

        // The bindVer read here is the same one BindTimer uses to decide whether to poll the MAC.
        if (apDeviceInfo.getBindVer() == 0) {
            // ap3 bind by app
            String bindKey = paramBind.ssid + paramBind.gateWayIpStr + paramBind.userId;
            PwSdk.PwModuleBind.setBindCallback(bindCb);

            BindByServer.startBind(bindKey);
            AppLog.i("[PresenterBindStartBind]startDeviceApBindType3 app bind start, key=[" + bindKey + "].");
        } else {
            // ap3 bind by device
            vm.startGetBindingInfo();
        }

        AppLog.i("[PresenterBindStartBind]startDeviceApBindType3 end.");
        return true;
    }

    /**
     * Final step after the post-bind flow returns: it marks the device bound, clears the repo's
     * bind state, runs the success guide, then posts workflow event 0.
     */
    private void afterBindSuc(int devId) {
        AppLog.i("[PresenterBindStartBind]afterBindSuc begin");
        DeviceBindHelper.onDeviceBound(devId);
        DeviceBindRepo.getInstance().clearBindState();
        new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, devId);
        vm.workFlowBind.postValue(new WorkFlowEvent(0));
        AppLog.i("[PresenterBindStartBind]afterBindSuc finish");
    }

    /**
     * Set while BizFlowBind.doAfterBind is running and cleared in its result callback just before
     * afterBindSuc.
     */
    private boolean isDoAfterBinding = false;

    private void bindSuccessCallback(int devId) {
        // Ignores repeated refresh callbacks while a post-bind flow is still running. For example,
        // a second onResult before onBindResult arrives returns here.
        if (isDoAfterBinding) {
            AppLog.i("[PresenterBindStartBind]bindSuccessCallback() isDoAfterBinding, return");
            return;
        }
        isDoAfterBinding = true;
        AppLog.i("[PresenterBindStartBind]bindSuccessCallback() devId=[" + devId + "].");
        BizFlowBind.doAfterBind(mFragmentActivity, devId, new BizFlowBind.OnResult() {
            @Override
            public void onBindResult(int devId) {
                isDoAfterBinding = false;
                afterBindSuc(devId);
            }
        });
    }

    /**
     * 移除AP绑定设备信息
     */
    private void clearApBindData() {
        // Removes the AP device record, which also makes BindTimer polls exit early.
        AppLog.i("[PresenterBindStartBind]clearApBindData() called");
        vm.setApDeviceInfo(null);
    }

    /**
     * 绑定成功
     */
    private void onBindSuccess(int devId) {
        AppLog.i("[PresenterBindStartBind]onBindSuccess() dev=[" + devId + "].");
        vm.bindEventHelperV2().onBindSuccess(devId);

        DragFocusListener callback = new DragFocusListener() {
            @Override
            public void onResult() {
                bindSuccessCallback(devId);
            }
        };
        // The bound device id is stored in DeviceBindRepo before the refresh is requested. The
        // refresh tag includes the device id.
        DeviceBindRepo.getInstance().setBindDevice(devId);
        DeviceCacheManager.getInstance().refreshDevices(true, callback, true, "PresenterBindStartBind-deviceId-" + devId);

    }

    /**
     * 注册网络检测
     */
    private void registerNetWorkCheck() {
        AppLog.i("[PresenterBindStartBind]registerNetWorkCheck() called");
        // Reset so the next scheduled MSG_CHECK_NETWORK can ping again, then scheduled 90 seconds
        // out.
        mNetworkChecked = false;
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, CHECK_DELAY);
        }
    }

    /**
     * 取消网络检测
     */
    private void unregisterNetWorkCheck() {
        AppLog.i("[PresenterBindStartBind]unregisterNetWorkCheck() called");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 释放连接
     */
    private void releaseConnect() {
        // Disconnects and destroys the SDK device connection, then stops the server bind. Several
        // paths call it, including success, failure, timeout and back, sometimes more than once in
        // a single bind.
        AppLog.i("[PresenterBindStartBind]releaseConnect() called");
        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
        BindByServer.stopBind();
    }

    @Override
    public void goToSettingsAfterGuide(FragmentActivity activity, int devId) {
        ActivityMatchTwoLens.start(activity, devId);
    }
}
