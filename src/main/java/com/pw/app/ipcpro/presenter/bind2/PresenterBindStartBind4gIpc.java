/*
 * Binds a 4G camera to the account through the server, showing a countdown and a progress bar
 * while it waits. When the fragment is created, startBind starts a BindTimer. A worker thread then
 * optionally registers a bind area for input-MAC devices and starts a server bind with a key
 * derived from the device MAC, registering SDK callbacks. Success arrives from either the SDK's
 * onReceiveDeviceId callback or the timer's periodic MAC poll; the shared isBindingSuccessful flag
 * lets only the first one through, which syncs the device cache, runs the post-bind flow and ends
 * in onBindSuc. Failure callbacks, timeout and the back button stop the server bind and post a
 * WorkFlowEvent on the activity-scoped VmBind.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import CallbackHolder.DragFocusListener;

import DeviceRepoAccess.BindTracker;

import DeviceRepoAccess.DeviceCacheManager;

import WorkFlowModel.WorkFlowEvent;

import app.resource.ResourceStrings;

import Cloud4gSupport.FormatHelper;

import Cloud4gModel.Cloud4gResult;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.helper.DeviceBindHelper;
import com.pw.app.ipcpro.viewholder.VhBindStartBind4gIpc;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.commonui.itf.IBindGuideFinish;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterBindStartBind4gIpc extends PresenterAndroidBase implements IBindGuideFinish {

    /**
     * Values posted to liveDataBindState; the observer in initDataEvent maps each one to a prompt
     * text, and STATE_TIMEOUT also ends the bind and shows the failure dialog.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;
    private static final String TAG = "PresenterBind4gIpc";
    /**
     * Static. startBindCountdown sets 60 s for input-MAC devices and restores 200 s for the
     * others before each countdown.
     */
    private static int TIMEOUT_MS = 200000;
    /**
     * Replaced by each startBindCountdown, and cancelled and set to null in onDestroy.
     */
    BindTimer bindTimer;
    /**
     * True from a started server bind in bind4gDeviceByBindKey until stopBind; onDestroy stops the
     * bind only while it is set.
     */
    private boolean mBinding;
    /**
     * Copied from the bind device in onAfterInit; selects the 60 s timeout and the extra bind-area
     * step.
     */
    private boolean mInputMacType;
    VhBindStartBind4gIpc vh;
    VmBind vm;
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Remaining whole seconds, posted on each timer tick and once more by onFinish.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    /**
     * Reset to false in initDataEvent and set only through markBindingSuccessful.
     */
    private volatile boolean isBindingSuccessful;

    /**
     * Synchronized check-and-set: returns true only to the first caller since the last reset, so
     * the success path runs once per screen.
     */
    private synchronized boolean markBindingSuccessful() {
        if (isBindingSuccessful) return false;
        isBindingSuccessful = true;
        return true;
    }

    /**
     * Blocking view-model call that registers a bind area for the device MAC. It returns false
     * without calling it when the view model has no bind device.
     */
    @WorkerThread
    private boolean bind4gDeviceByBindArea() {
        Pw4GBindDevice device = vm.getPw4GBindDevice();
        if (device == null) {
            AppLog.error("[PresenterBind4gIpc][bind]bind4gDeviceByBindArea() fail, dev info is null.");
            return false;
        }
        String mac = device.getMac();
        boolean result = vm.setBindAreaSync(mac);
        AppLog.info("[PresenterBind4gIpc][bind]bind4gDeviceByBindArea() mac=[" + mac + "], result=[" + result + "].");
        return result;
    }

    /**
     * Both buttons post the same WorkFlowEvent(1), so the flow moves on identically whichever way
     * the dialog is dismissed.
     */
    private void bindFailedPrompt() {
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.add_failed))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new WorkFlowEvent(1));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new WorkFlowEvent(1));
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Cancelling the countdown first means the timer's onFinish cannot later post STATE_TIMEOUT
     * and show a second failure dialog; it also posts STATE_FINISH.
     */
    private void onBindFailed() {
        stopBindCountdown();
        stopBind();
        bindFailedPrompt();
    }

    /**
     * Final success step, reached through BizFlowBind.doAfterBind from either success path. It
     * stops the server bind, saves the device id and schedules the 4G cloud setup on a global
     * worker.
     */
    private void onBindSuc(int tempDeviceId) {
        stopBind();
        DeviceBindHelper.saveBoundDevice(tempDeviceId);
        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    // The cached device is read only after this 500 ms pause; an interrupt during
                    // the sleep ends the task with no 4G setup.
                    Thread.sleep(500);
                    PwDevice device = DeviceCacheManager.getInstance().getDevice(tempDeviceId);
                    // Only devices that support 4G and are not limited to third-party cards get
                    // their 4G parameters fetched, saved and turned into a cloud result.
                    if (device.isSupport4g() && !device.isSupportOnlyThird4gCard()) {
                        AppLog.info("[PresenterBind4gIpc]onBindSuc apiBindCallBack()");
                        Application application = vm.getApplication();
                        PwMod4GDeviceParams pwMod4GDeviceParams = PwSdkManager.getInstance().getDevice4gInfoData(tempDeviceId);
                        FormatHelper.save4gInfo(tempDeviceId, pwMod4GDeviceParams);
                        Cloud4gResult cloud4gResult = FormatHelper.buildResult(application, device, pwMod4GDeviceParams);
                        // A null result skips saving the cloud id; apply4g runs only when the
                        // result asks for it.
                        if (cloud4gResult != null) {
                            String cloudId = cloud4gResult.getCloudId();
                            FormatHelper.saveCloudId(tempDeviceId, cloudId);
                            if (cloud4gResult.needsApply()) {
                                FormatHelper.apply4g(application, device);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // These steps run on the calling thread right after the task is scheduled, without waiting
        // for the 4G setup.
        BindTracker.getInstance().stop();
        new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, tempDeviceId);
        vm.workFlowBind.postValue(new WorkFlowEvent(0));
    }

    /**
     * The countdown starts before the worker, so the timeout bounds the whole bind, including the
     * worker's blocking calls.
     */
    private void startBind() {
        startBindCountdown();
        ThreadExeUtil.execGlobal("Bind4gDevice", new Runnable() {
            @Override
            public void run() {

                // The key bind runs whatever the bind-area call returns.
                if (mInputMacType) {
                    bind4gDeviceByBindArea();
                }
                bind4gDeviceByBindKey();
            }
        });
    }

    private void stopBind() {
        AppLog.info("[PresenterBind4gIpc][bind]stopBind() called");
        mBinding = false;
        BindByServer.stopBind();
    }

    /**
     * Starts the server bind and registers the SDK callbacks. It returns false, starting nothing,
     * when the view model has no device or no key can be built.
     */
    @WorkerThread
    public boolean bind4gDeviceByBindKey() {
        Pw4GBindDevice device = vm.getPw4GBindDevice();
        if (device == null) {
            AppLog.warn("[PresenterBind4gIpc][bind]bind4gDeviceByBindKey fail. Unexpected:device==null");
            return false;
        }
        // The bind key is the first 32 characters of the SHA-256 of the MAC followed by the SDK's
        // secret key for that MAC; a null or shorter digest leaves bindKey null and the method
        // fails.
        String key = PwSdk.PwModuleBind.get4gCameraSecretKey(device.getMac());
        String sha256 = ShaUtil.sha256(device.getMac() + key);
        String bindKey = null;
        if (sha256 != null && sha256.length() >= 32) {
            bindKey = sha256.substring(0, 32);
        }
        AppLog.info("[PresenterBind4gIpc][bind]bind4gDeviceByBindKey() key present=[" + !TextUtils.isEmpty(key) + "], bindKey present=[" + !TextUtils.isEmpty(bindKey) + "]");
        if (TextUtils.isEmpty(bindKey)) {
            AppLog.warn("[PresenterBind4gIpc][bind]bind4gDeviceByBindKey fail. Unexpected:bindKey==null.");
            return false;
        }
        // Set before the bind starts, so onDestroy will stop a bind that is in progress.
        mBinding = true;
        BindByServer.startBind(bindKey);
        PwSdk.PwModuleBind.setBindCallback(new PwSdkCb.PwBindCb() {
            @Override
            public void onReceiveDeviceId(int deviceId) {
                AppLog.info("[PresenterBind4gIpc][bind]Callback onReceiveDeviceId devId=[" + deviceId + "] bind suc value=[" + isBindingSuccessful + "]");
                if (!markBindingSuccessful()) return;
                stopBindCountdown();
                DragFocusListener dragFocusListener = new DragFocusListener() {
                    @Override
                    public void onResult() {
                        BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
                            @Override
                            public void onBindResult(int deviceId) {
                                onBindSuc(deviceId);
                            }
                        });
                    }
                };
                DeviceCacheManager.getInstance().syncDevices(true, dragFocusListener, true, "PresenterBind4gIpc-deviceId-" + deviceId);
                BindTracker.getInstance().onDeviceBound(deviceId);
            }

            // Bound by self, bound by another account and app denied all take the same failure
            // path and dialog.
            @Override
            public void onBindBySelf() {
                AppLog.info("[PresenterBind4gIpc][bind]Callback onBindBySelf.");
                onBindFailed();
            }

            @Override
            public void onBindByOther() {
                AppLog.info("[PresenterBind4gIpc][bind]Callback onBindByOther.");
                onBindFailed();
            }

            @Override
            public void onBindAppDenied() {
                AppLog.info("[PresenterBind4gIpc][bind]Callback onBindAppDenied.");
                onBindFailed();
            }

            @Override
            public void onErr(int code) {
                // error 411 restarts the bind instead of failing it
                if (code == 411) {
                    // stopBind clears mBinding and stops the old server bind before the call below
                    // starts a new bind and registers a new callback. The countdown keeps running,
                    // so repeated 411 errors still end at the timeout.
                    stopBind();
                    AppLog.warn("[PresenterBind4gIpc][bind]Callback onErr(" + code + ") rebind.");
                    bind4gDeviceByBindKey();
                } else {
                    AppLog.warn("[PresenterBind4gIpc][bind]Callback onErr(" + code + ") bind fail.");
                    onBindFailed();
                }
            }

            @Override
            public void onUnhandleEvent(int eventCode) {
                AppLog.info("[PresenterBind4gIpc][bind]Callback onUnhandleEvent(" + eventCode + ").");
            }

            @Override
            public void onSuc() {
                AppLog.info("[PresenterBind4gIpc][bind]Callback onSuc().");
            }
        });
        AppLog.info("[PresenterBind4gIpc][bind]bind4gDeviceByBindKey suc.");
        return true;
    }

    @Override
    public void goToSettingsAfterGuide(FragmentActivity activity, int deviceId) {
        ActivityMatchTwoLens.start(activity, deviceId);
    }

    @Override
    public void initData(Fragment fragment) {
        // The view model is scoped to the activity, so other fragments of that activity share it.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Reset here so a new screen instance can accept one success again.
        isBindingSuccessful = false;
        liveDataBindState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                switch (integer) {
                    case STATE_DOING:
                        vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                        break;
                    case STATE_FINISH:
                        vh.vPrompt.setText(R.string.str_done);
                        break;
                    // A modal progress dialog stays shown while stopBind runs on a worker; then it
                    // closes and the failure dialog appears.
                    case STATE_TIMEOUT:
                        vh.vPrompt.setText(R.string.str_timeout);
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                stopBind();
                                DialogProgressModal.getInstance().postClose();
                                bindFailedPrompt();
                            }
                        });
                        break;
                }
            }
        });

        liveDataBindTime.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                // The bar shows elapsed seconds: with a 200 s timeout and 150 s left, progress is
                // 200 - 150 = 50 out of a max of 200. After onFinish posts the full timeout, the
                // bar falls to 0 and the count reads 200.
                vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - integer);
                vh.vCount.setText(String.format("%d", integer));
            }
        });
    }

    @Override
    public void initViewEvent() {
        // On confirm, the countdown and server bind are stopped on a worker behind a modal dialog,
        // then WorkFlowEvent(0) is posted, the same event the success path posts.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                AppLog.info("[PresenterBind4gIpc]onThrottleClick() vBack.");
                DialogConfirmOrCancel.getInstance()
                        .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_binding_comfirm_exit))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                                ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                                    @Override
                                    public void run() {
                                        stopBindCountdown();
                                        stopBind();
                                        DialogProgressModal.getInstance().postClose();
                                        vm.workFlowBind.postValue(new WorkFlowEvent(0));
                                    }
                                });
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void onAfterInit() {
        // Without a bind device, nothing starts and the failure dialog is shown at once.
        Pw4GBindDevice device = vm.getPw4GBindDevice();
        if (device == null) {
            AppLog.info("[PresenterBind4gIpc]onAfterInit() pw4GBindDevice == null.");
            bindFailedPrompt();
            return;
        }
        // Read before the observer is added, because startBind and startBindCountdown depend on
        // it.
        mInputMacType = device.isInputMac();
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                startBind();
            }

            // Stops a running server bind and drops the timer, so no tick or timeout runs after
            // destruction.
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mBinding) {
                    stopBind();
                }

                if (bindTimer != null) {
                    bindTimer.cancel();
                    bindTimer = null;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The initial max comes from the static TIMEOUT_MS, which may still hold the last
        // countdown's value; startBindCountdown sets the max again.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        Glide.with(mFragmentActivity)
                .asGif()
                .load(R.drawable.gif_bind_to_server)
                .into(vh.vDeviceType);

    }

    /**
     * Picks the timeout, updates the bar max, posts STATE_DOING and starts a timer ticking every
     * 500 ms. Because TIMEOUT_MS is static, the value set here is the one the time observer and
     * onFinish use. Example: an input-MAC device gets 60_000 ms, a max of 60 and about 120 ticks.
     */
    public void startBindCountdown() {
        if (mInputMacType) {
            TIMEOUT_MS = 60_000;
            vh.vProgressBar.setMax(60_000 / 1000);
        } else {
            TIMEOUT_MS = 200000;
            vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        }
        liveDataBindState.postValue(STATE_DOING);
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }


    /**
     * The timer field is kept after cancel; only onDestroy sets it to null.
     */
    public void stopBindCountdown() {
        liveDataBindState.postValue(STATE_FINISH);
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

    /**
     * Publishes remaining seconds, polls the server for the MAC's bind state, and on finish stops
     * the bind and reports the timeout.
     */
    private class BindTimer extends CountDownTimer {

        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Reached only if success, failure, back or onDestroy has not cancelled the timer first.
         */
        @Override
        public void onFinish() {
            stopBind();
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(TIMEOUT_MS / 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds: 59 600 ms left posts 59.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));
            // poll the server bind state every sixth tick
            if (checkCount % 6 == 0) {
                // With 500 ms ticks, ticks 0, 6, 12 and so on poll, about every 3 s, each poll on
                // a global worker.
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        Pw4GBindDevice device = vm.getPw4GBindDevice();
                        if (device == null) {
                            return;
                        }

                        String mac = device.getMac();
                        // A positive id means the MAC is bound; zero or a negative value keeps the
                        // timer waiting.
                        int deviceId = BizSpPwSdk.PwModuleBind.checkMacBindState(mFragmentActivity, mac);
                        AppLog.info("[PresenterBind4gIpc][bind]checkMacBindState mac=[" + mac + "] deviceId=[" + deviceId + "]");
                        if (deviceId > 0) {
                            // The server callback and this poll can both report the same bind. The
                            // flag, checked and set under a lock, lets the first one continue, and
                            // the other returns.
                            if (!markBindingSuccessful()) return;
                            // Cancelling this timer and clearing the view-model device makes polls
                            // already queued return at their null check, and stops any timeout.
                            BindTimer.this.cancel();
                            if (vm.getPw4GBindDevice() != null) {
                                vm.setPw4GBindDevice(null);
                            }
                            // Same continuation as the server callback: after the forced sync,
                            // doAfterBind runs and then onBindSuc.
                            DragFocusListener dragFocusListener = new DragFocusListener() {
                                @Override
                                public void onResult() {
                                    BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
                                        @Override
                                        public void onBindResult(int deviceId) {
                                            onBindSuc(deviceId);
                                        }
                                    });
                                }
                            };
                            BindTracker.getInstance().onDeviceBound(deviceId);
                            DeviceCacheManager.getInstance().syncDevices(true, dragFocusListener, true, "PresenterBind4gIpc-deviceId-" + deviceId);
                        }
                    }
                });
            }
            checkCount++;
        }
    }
}
