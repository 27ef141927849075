/*
 * Binds a 4G camera to the account through a server bind session, with a countdown that can time
 * out. onAfterInit reads the device from the shared VmBind view model, and when the fragment
 * reaches onCreate, startBind starts the countdown and, on a background thread, may set the bind
 * area and then opens a key-based session with a callback. Success can come from the SDK
 * callback's device id or from the timer's poll for a bound MAC, and markBindingSuccessful lets
 * only the first of them go on to the device refresh, doAfterBind and onBindSuc. Exit paths post a
 * result on vm.workFlowBind: 0 after success or user exit, 1 from the failure dialog.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.device.HashUtil;

import app.play.InitializedStateHolder;

import app.resource.ResourceUtils;

import threading.ThreadExecUtil;

import android.app.Application;
import android.os.CountDownTimer;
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
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnNoParameterResult;
import com.calviza.lib_common_base.base.model.web.WebCardAttribute;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.DeviceBindHelper;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.sdk.android.ext.commonui.itf.IBindGuideFinish;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.viewholder.VhBindStartBind4gIpc;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.biz.BizDevice4gV2;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.Pw4GBindDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterBindStartBind4gIpc extends AndroidPresenterBase implements IBindGuideFinish {
    private static final String TAG = "PresenterBind4gIpc";
    /**
     * Written only inside markBindingSuccessful and reset in initDataEvent; volatile so that the
     * unsynchronized read in onReceiveDeviceId's log sees the latest value.
     */
    private volatile boolean isBindingSuccessful;

    /**
     * Atomic test-and-set: the first caller gets true and every later caller gets false, so the
     * post-bind flow runs once even when the SDK callback and the timer poll both find the device.
     */
    private synchronized boolean markBindingSuccessful() {
        if (isBindingSuccessful) return false;
        isBindingSuccessful = true;
        return true;
    }

    /**
     * True from opening the server session until stopBind; onDestroy closes the session only when
     * it is set.
     */
    private boolean mBinding;
    /**
     * Copied from the device's isInputMac in onAfterInit; it selects the bind-area step and the 60
     * s timeout.
     */
    private boolean mInputMacType;

    VhBindStartBind4gIpc vh;
    VmBind vm;
    /**
     * Holds STATE_* values and is written with postValue, so any thread may set it; the observer
     * in initDataEvent turns each value into prompt text.
     */
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Seconds left, posted by BindTimer on each tick and set back to the full timeout when it
     * finishes.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;

    /**
     * Static and reassigned in startBindCountdown for each bind: 60 s for MAC-input binds and
     * 200 s otherwise.
     */
    private static int TIMEOUT_MS = 200 * 1000;

    /**
     * Replaced on each startBindCountdown; stopBindCountdown cancels it, and onDestroy cancels it
     * and sets it to null.
     */
    BindTimer bindTimer;

    /**
     * Asks the view model to register the bind area for the held device's MAC and returns its
     * result, or false when no device is held. startBind ignores the result and goes on to the key
     * bind either way.
     */
    @WorkerThread
    private boolean bind4gDeviceByBindArea() {
        final Pw4GBindDevice pw4GBindDevice = vm.getPw4GBindDevice();
        if (pw4GBindDevice == null) {
            Logger3.warn("[PresenterBind4gIpc][bind]bind4gDeviceByBindArea() fail, dev info is null.");
            return false;
        }

        final String mac = pw4GBindDevice.getMac();
        boolean ret = vm.setBindAreaSync(mac);
        Logger3.info("[PresenterBind4gIpc][bind]bind4gDeviceByBindArea() mac=[" + mac + "], result=[" + ret + "].");

        return ret;
    }

    /**
     * Confirm and cancel both post 1 to workFlowBind, so the dialog can only be acknowledged.
     * postShow is used because timeout and failure paths call this off the main thread.
     */
    private void bindFailedPrompt() {
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.add_failed))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new InitializedStateHolder(1));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new InitializedStateHolder(1));
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Failure path for the SDK callbacks: the countdown stops first so the timer cannot also fire
     * a timeout, then the session closes and the prompt shows.
     */
    private void onBindFailed() {
        stopBindCountdown();
        stopBind();
        bindFailedPrompt();
    }

    /**
     * Runs after doAfterBind. The session is closed, the success is reported, SIM-card work is
     * started in the background, and then the guide is shown and 0 is posted to workFlowBind.
     */
    private void onBindSuc(int deviceId) {
        stopBind();
        final int deviceId1=deviceId;
        ReportEventHelper.reportDeviceBindSuccess(deviceId1);
        // The 500 ms sleep delays only this background job, not the guide. The SIM-card steps run
        // only for devices that support 4G and are not limited to third-party cards.
        ThreadExecUtil.executeBackground("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId1);
                    if (device.isSupport4g() && !device.isSupportOnlyThird4gCard()) {
                        Logger3.info("[PresenterBind4gIpc]onBindSuc apiBindCallBack()");
                        Application application = vm.getApplication();
                        PwMod4GDeviceParams device4gInfoData = PwSdkManager.getInstance().getDevice4gInfoData(deviceId1);
                        BizDevice4gV2.saveSimCardParams(deviceId1, device4gInfoData);
                        WebCardAttribute card = BizDevice4gV2.fetchBind4gDeviceType(application, device, device4gInfoData);
                        if (card != null) {
                            String attribute = card.getAttribute();
                            BizDevice4gV2.saveSimCardAttribute(deviceId1, attribute);
                            // Traffic details are fetched only when the fetched card reports
                            // isOurCard; other cards only have their attribute saved.
                            if (card.isOurCard()) {
                                BizDevice4gV2.getTrafficDetails(application, device);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        });
        // Clears the device id that was set when the id arrived, before the guide opens for that
        // device.
        DataRepoDeviceSetting.getInstance().clearDeviceId();
        new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, deviceId1);
        vm.workFlowBind.postValue(new InitializedStateHolder(0));
    }


    /**
     * The countdown starts on the calling thread because it touches the progress bar. For
     * MAC-input devices the bind-area step runs first on the worker, and its result does not gate
     * the key bind.
     */
    private void startBind() {
        startBindCountdown();
        ThreadExecUtil.executeBackground("Bind4gDevice", new Runnable() {
            @Override
            public void run() {
                if (mInputMacType) bind4gDeviceByBindArea();
                bind4gDeviceByBindKey();
            }
        });
    }

    /**
     * Used by failures, timeout, the back button, onDestroy and the 411 retry; mBinding is cleared
     * before the server session is closed.
     */
    private void stopBind() {
        Logger3.info("[PresenterBind4gIpc][bind]stopBind() called");
        mBinding = false;
        BindByServer.stopBind();
    }

    @WorkerThread
    public boolean bind4gDeviceByBindKey() {
        Pw4GBindDevice device = vm.getPw4GBindDevice();
        if (device == null) {
            Logger3.error("[PresenterBind4gIpc][bind]bind4gDeviceByBindKey fail. Unexpected:device==null");
            return false;
        }

        String key = PwSdk.PwModuleBind.get4gCameraSecretKey(device.getMac());

        // The bind key is the first 32 hex characters of SHA-256 over the MAC followed by the
        // secret key. A 64-character digest gives characters 0 to 31, and a null or shorter digest
        // leaves bindKey null, which the isEmpty check below rejects.
        String bindKeyUuid = HashUtil.sha256Hex(device.getMac() + key);
        String bindKey = null;
        if (bindKeyUuid != null && bindKeyUuid.length() >= 32) {
            bindKey = bindKeyUuid.substring(0, 32);
        }

        // the secret key and the bind key derived from it are not logged
        Logger3.info("[PresenterBind4gIpc][bind]bind4gDeviceByBindKey() key=[***], bindKey=[***]");

        if (TextUtils.isEmpty(bindKey)) {
            Logger3.error("[PresenterBind4gIpc][bind]bind4gDeviceByBindKey fail. Unexpected:bindKey==null, value=[" + bindKeyUuid + "].");
            return false;
        }

        // The flag is set before the session opens so that onDestroy can close it. The callback is
        // registered right after startBind.
        mBinding = true;
        BindByServer.startBind(bindKey);
        PwSdk.PwModuleBind.setBindCallback(new PwSdkCb.PwBindCb() {
            @Override
            public void onErr(int reason) {
                // 411 - 尝试重新绑定
                if (reason == 411) {
                    // The session is closed and the whole key bind runs again, which registers a
                    // new callback. The countdown keeps running, so the timeout still bounds these
                    // retries.
                    stopBind();
                    Logger3.error("[PresenterBind4gIpc][bind]Callback onErr(" + reason + ") rebind.");
                    bind4gDeviceByBindKey();
                } else {
                    Logger3.error("[PresenterBind4gIpc][bind]Callback onErr(" + reason + ") bind fail.");
                    // Every other error code ends the bind as a failure.
                    onBindFailed();
                }
            }

            @Override
            public void onReceiveDeviceId(int deviceId) {
                Logger3.info("[PresenterBind4gIpc][bind]Callback onReceiveDeviceId devId=[" + deviceId + "] bind suc value=[" + isBindingSuccessful + "]");
                // Returns at once if the timer poll already claimed this bind.
                if (!markBindingSuccessful()) return;
                // The countdown stops before the asynchronous device refresh so that it cannot
                // time out while the refresh is in flight.
                stopBindCountdown();
                OnNoParameterResult onNoParameterResult = new OnNoParameterResult() {
                    @Override
                    public void onResult() {
                        final int deviceId1=deviceId;
                        BizFlowBind.doAfterBind(mFragmentActivity, deviceId1, new BizFlowBind.OnResult() {
                            @Override
                            public void onBindResult(int deviceId) {
                                onBindSuc(deviceId);
                            }
                        });
                    }
                };
                // doAfterBind runs only in the refresh's result callback, so the new device is in
                // DataRepoDevice before onBindSuc looks it up. The device id is set after the
                // refresh has started.
                DataRepoDevice.getInstance().getDevicesSync(true, onNoParameterResult, true, "PresenterBind4gIpc-deviceId-" + deviceId);
                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
            }

            @Override
            public void onSuc() {
                // Only logs; success is decided by onReceiveDeviceId.
                Logger3.info("[PresenterBind4gIpc][bind]Callback onSuc().");
            }

            @Override
            public void onBindByOther() {
                Logger3.info("[PresenterBind4gIpc][bind]Callback onBindByOther.");
                // onBindByOther, onBindAppDenied and onBindBySelf all end the bind through the
                // same failure path.
                onBindFailed();
            }

            @Override
            public void onBindAppDenied() {
                Logger3.info("[PresenterBind4gIpc][bind]Callback onBindAppDenied.");
                onBindFailed();
            }

            @Override
            public void onBindBySelf() {
                Logger3.info("[PresenterBind4gIpc][bind]Callback onBindBySelf.");
                onBindFailed();
            }

            @Override
            public void onUnhandleEvent(int event) {
                // Other events are only logged and do not change the bind state.
                Logger3.info("[PresenterBind4gIpc][bind]Callback onUnhandleEvent(" + event + ").");
            }
        });

        Logger3.info("[PresenterBind4gIpc][bind]bind4gDeviceByBindKey suc.");
        return true;
    }


    /**
     * Once the success guide is done, its settings step opens lens matching for the new device.
     */
    @Override
    public void goToSettingsAfterGuide(FragmentActivity currentActivity, int mDeviceId) {
        ActivityMatchTwoLens.start(currentActivity, mDeviceId);
    }


    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so VmBind and the device it holds are shared with the other
        // screens of that activity.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner mLifecycleOwner) {
        // Reset here so each initialization starts with no success recorded.
        isBindingSuccessful = false;
        liveDataBindState.observe(mLifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                switch (state) {
                    case STATE_DOING:
                        vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                        break;
                    case STATE_FINISH:
                        vh.vPrompt.setText(R.string.str_done);
                        break;
                    // The progress modal stays up while stopBind runs on a background thread; it
                    // is then closed and the failure dialog is shown.
                    case STATE_TIMEOUT:
                        vh.vPrompt.setText(R.string.str_timeout);
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExecUtil.executeBackground("BindTimeOut", new Runnable() {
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

        liveDataBindTime.observe(mLifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer time) {
                // The bar shows elapsed seconds: with a 200 s timeout and 150 s left, progress is
                // 50 of a max of 200.
                vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - time);
                vh.vCount.setText(String.format("%d", time));
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Exit needs confirmation. On confirm, the countdown and the session stop in the
        // background and 0 is posted, the same value as after a success.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterBind4gIpc]onThrottleClick() vBack.");
                DialogConfirmOrCancel.getInstance()
                        .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_binding_comfirm_exit))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                                ThreadExecUtil.executeBackground("StopBind", new Runnable() {
                                    @Override
                                    public void run() {
                                        stopBindCountdown();
                                        stopBind();
                                        DialogProgressModal.getInstance().postClose();
                                        vm.workFlowBind.postValue(new InitializedStateHolder(0));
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
        // With no device, the failure prompt shows at once and no lifecycle observer is added, so
        // no bind or timer starts.
        Pw4GBindDevice pwDevice = vm.getPw4GBindDevice();
        if (pwDevice == null) {
            Logger3.info("[PresenterBind4gIpc]onAfterInit() pw4GBindDevice == null.");
            bindFailedPrompt();
            return;
        }

        mInputMacType = (pwDevice.isInputMac());
        // The bind starts when the fragment reaches onCreate. onDestroy closes an open session and
        // drops the timer so that no more ticks post after the screen is gone.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                startBind();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mBinding) stopBind();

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
        // Uses the current static timeout; startBindCountdown sets the max again once the device
        // type is known.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        // Loads the animated bind image as a GIF through Glide.
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_to_server).into(vh.vDeviceType);
    }

    public void startBindCountdown() {
        // Example: a MAC-input device gets 60000 ms and a bar max of 60, ticking every 500 ms; any
        // other device gets 200000 ms and a max of 200.
        TIMEOUT_MS = mInputMacType ? 60 * 1000 : 200 * 1000;
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        liveDataBindState.postValue(STATE_DOING);
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    public void stopBindCountdown() {
        // Posts STATE_FINISH on every call, so the failure and back paths also show the done text.
        liveDataBindState.postValue(STATE_FINISH);
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }


    // ipc绑定计时器
    public class BindTimer extends CountDownTimer {
        /**
         * Counts ticks so that the bound-device poll runs only on every sixth tick.
         */
        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));

            // At a 500 ms interval, ticks 0, 6, 12 and so on poll, which is every 3 s starting
            // with the first tick.
            if (checkCount % 6 == 0) {//3s
                ThreadExecUtil.executeBackground("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        Pw4GBindDevice pw4GBindDevice = vm.getPw4GBindDevice();
                        if (pw4GBindDevice != null) {
                            String mac = pw4GBindDevice.getMac();
                            // A positive id means the MAC is already bound, which catches a
                            // success that the SDK callback did not report.
                            final int deviceId = DeviceBindHelper.findBoundDeviceId(mFragmentActivity, mac);
                            Logger3.info("[PresenterBind4gIpc][bind]checkMacBindState mac=[" + mac + "] deviceId=[" + deviceId + "]");
                            if (deviceId > 0) {
                                if (!markBindingSuccessful()) return;
                                BindTimer.this.cancel();
                                // Clears the view model's device so that a poll still running
                                // finds null and stops.
                                if (vm.getPw4GBindDevice() != null)
                                    vm.setPw4GBindDevice(null);
                                OnNoParameterResult onNoParameterResult = new OnNoParameterResult() {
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
                                // The device id is set before the refresh on this path, the
                                // reverse of the callback's order.
                                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                                DataRepoDevice.getInstance().getDevicesSync(true, onNoParameterResult, true, "PresenterBind4gIpc-deviceId-" + deviceId);
                            }
                        }
                    }
                });
            }

            checkCount++;
        }

        @Override
        public void onFinish() {
            // Runs only when the timer was not cancelled. It closes the session and posts the
            // timeout state, whose observer shows the failure dialog, and resets the time to the
            // full value so the bar returns to zero progress.
            stopBind();
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(TIMEOUT_MS / 1000);

        }
    }
}
