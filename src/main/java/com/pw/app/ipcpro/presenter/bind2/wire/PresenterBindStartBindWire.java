/*
 * Runs a wired (LAN) device bind. When the fragment is created, a 200-second countdown starts, and
 * a background thread connects to the device stored in the shared VmBind, sends it LAN bind
 * parameters and, if the device accepts, passes a derived key to the server bind. Success can
 * arrive from the SDK bind callback or from the timer's periodic check of the device MAC's bind
 * state; a lock-guarded flag lets only the first of these run handleDeviceBind. That step requests
 * a device cache refresh, runs the post-bind flow, tears down the bind, may set up 4G parameters
 * and posts a workflow event to the view model. Errors, rejections and the timeout stop the
 * countdown, detach the SDK callback and show a failure dialog whose buttons post workflow events.
 */
package com.pw.app.ipcpro.presenter.bind2.wire;

import app.log2.AppLog;

import callback.DragFocusListener;

import devicecache.DeviceCacheManager;

import devicecache.BindRecord;

import workflow.WorkFlowEvent;

import app.resource.ResourceStrings;

import mod4g.Mod4gHelper;

import mod4gmodel.Mod4gResult;

import netutil.IpUtil;

import actutil.ActivityUtil;

import trace.EventTrace;

import com.bumptech.glide.Glide;

import com.un.componentax.act.ActivityResultCallback;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.helper.DeviceBindHelper;
import com.pw.app.ipcpro.presenter.bind2.BindSuccessGuideImpl;
import com.pw.app.ipcpro.viewholder.VhBindStartBindWire;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.biz.DeviceDataUtil;
import app.check.ObjectUtil;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.commonui.itf.IBindGuideFinish;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThen;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.un.componentax.act.ActivityBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class PresenterBindStartBindWire extends PresenterAndroidBase implements IBindGuideFinish {

    private static final String TAG = "PresenterLanBind";
    /**
     * Total wait of 200 seconds in milliseconds; it matches the progress bar max of 200 and the
     * 200 posted in onFinish, so one progress unit is one second.
     */
    private static final int TIMEOUT_MS = 200 * 1000;

    VhBindStartBindWire vh;
    /**
     * Obtained from the activity's ViewModelProvider, so it holds the searched wire device, the
     * saved LAN bind key and the workflow LiveData shared across the activity.
     */
    VmBind vm;
    /**
     * Registered with the SDK bind module before the LAN step and set back to null by finishBind,
     * the back-button stop and the timeout teardown.
     */
    private PwSdkCb.PwBindCb mPwBindCb;
    BindTimer bindTimer;
    /**
     * Values posted to liveDataBindState; the observer in initDataEvent maps each one to prompt
     * text, and STATE_TIMEOUT also starts teardown.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;

    /**
     * Written with postValue from timer and worker threads, so observers see changes on the main
     * thread.
     */
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Remaining seconds of the countdown, which drives both the progress bar and the count text.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();


    private boolean isSupportYouTubeUrl;






    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // Cleared here so the 4G setup in onBindSuc can run once for this presenter.
        presentationIng = false;
        isSupportYouTubeUrl = ResourceStrings.getBoolean(mFragmentActivity, R.bool.support_youtube_url);
        // Only onReceiveDeviceId leads to success; onSuc and onUnhandleEvent only log, and onErr,
        // self, other and denied bind events go to onBindFailed.
        mPwBindCb = new PwSdkCb.PwBindCb() {

            @Override
            public void onErr(int error) {
                AppLog.error("[PresenterLanBind][bind]BindCallback onErr(" + error + ").");
                // For error 411 the server bind is restarted with the key saved by startWireBind;
                // if no key was saved it fails instead. Any other error code fails at once.
                if (error == 411) {
                    String loginAuthKey = vm.getLanBindKey();
                    if (TextUtils.isEmpty(loginAuthKey)) {
                        AppLog.debug("[PresenterLanBind][bind]BindCallback onErr bindkey=[" + loginAuthKey + "] empty, to bind fail.");
                        onBindFailed();
                    } else {
                        AppLog.debug("[PresenterLanBind][bind]BindCallback onErr bindkey=[" + loginAuthKey + "] empty, rebind.");
                        BindByServer.startBind(loginAuthKey);
                    }
                } else {
                    onBindFailed();
                }
            }

            @Override
            public void onReceiveDeviceId(final int deviceId) {
                AppLog.debug("[PresenterLanBind][bind]BindCallback onReceiveDeviceId() id=[" + deviceId + "], bindSuc=[" + mBindSuccess + "].");
                // Uses the same lock and flag as the timer's MAC check, so whichever path reports
                // a device id first proceeds and the other returns here.
                synchronized (mObjLock) {
                    if (mBindSuccess) {
                        return;
                    }
                    mBindSuccess = true;
                }
                // Posts STATE_FINISH and cancels the timer, so no timeout fires after success.
                stopBindCountdown();
                handleDeviceBind(deviceId);
            }

            @Override
            public void onSuc() {
                AppLog.debug("[PresenterLanBind][bind]BindCallback onSuc()");
            }

            @Override
            public void onBindBySelf() {
                AppLog.debug("[PresenterLanBind][bind]BindCallback onBindBySelf().");
                onBindFailed();
            }

            @Override
            public void onBindByOther() {
                AppLog.debug("[PresenterLanBind][bind]BindCallback onBindByOther().");
                onBindFailed();
            }


            @Override
            public void onBindAppDenied() {
                AppLog.debug("[PresenterLanBind][bind]BindCallback onBindAppDenied().");
                onBindFailed();
            }

            @Override
            public void onUnhandleEvent(int event) {
                AppLog.debug("[PresenterLanBind][bind]BindCallback onUnhandleEvent(" + event + ").");
            }


        };

    }




    @Override
    public void onAfterInit() {
        // The bind attempt is started from the observer's onCreate hook, not from onAfterInit
        // directly.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase(){
            @Override
            public void onCreate() {
                startWireBind();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // A max of 200 matches the 200-second countdown, so progress moves one unit per second.
        vh.vProgressBar.setMax(200);
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_to_server).into(vh.vDeviceType);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The bind is stopped only if the user confirms this exit dialog; cancelling it
                // leaves the bind running.
                DialogConfirmOrCancel.getInstance()
                        .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_binding_comfirm_exit))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                                // Teardown runs off the main thread while a modal progress dialog
                                // shows. The countdown is cancelled first so no timeout is posted,
                                // then the server bind is stopped, then the callback is detached
                                // so late SDK events do not reach this presenter.
                                ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                                    @Override
                                    public void run() {
                                        stopBindCountdown();
                                        BindByServer.stopBind();
                                        PwSdk.PwModuleBind.setBindCallback(null);
                                        DialogProgressModal.getInstance().postClose();
                                        // Posts the same workflow event that onBindSuc posts after
                                        // a successful bind.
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
    public void initDataEvent(LifecycleOwner owner) {
        liveDataBindState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                // Values other than the three states are ignored.
                switch (integer) {
                    case STATE_DOING: {
                        vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                        break;
                    }
                    case STATE_FINISH: {
                        vh.vPrompt.setText(R.string.str_done);
                        break;
                    }
                    case STATE_TIMEOUT: {
                        vh.vPrompt.setText(R.string.str_timeout);
                        EventTrace.log("liveDataBindState, STATE_TIMEOUT");
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                // Cancels the timer directly instead of calling stopBindCountdown,
                                // which would overwrite STATE_TIMEOUT with STATE_FINISH. The
                                // direct device connection was already closed after the LAN step
                                // in startWireBind.
                                bindTimer.cancel();
                                BindByServer.stopBind();
                                PwSdk.PwModuleBind.setBindCallback(null);
                                DialogProgressModal.getInstance().postClose();
                                bindFailedPrompt();
                            }
                        });
                        break;
                    }
                }
            }
        });
        liveDataBindTime.observe(owner, new ObserverCheck<Integer>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onChangeWithCheck(@NonNull Integer value) {
                // The bar fills with elapsed time while the text shows remaining time; for
                // example, 150 seconds left gives progress 50 and text "150".
                vh.vProgressBar.setProgress(200 - value);
                vh.vCount.setText(String.format("%d", value));
            }
        });

    }

    /**
     * Set to true once per attempt by the first success path. The check and the set are done
     * together inside mObjLock, so the callback and the MAC check cannot both call
     * handleDeviceBind.
     */
    private volatile boolean mBindSuccess = false;
    private final Object mObjLock = new Object();
    /**
     * 开始有线绑定流程
     */
    private void startWireBind() {
        AppLog.debug("[PresenterLanBind]startWireBind() thread begin.");


        // Reset before the countdown and the worker start, so a new attempt is not blocked by an
        // earlier success.
        mBindSuccess = false;
        startBindCountdown();
        // The LAN step makes blocking SDK network calls, so it runs on the global executor rather
        // than the main thread.
        ThreadExeUtil.execGlobal("sendLanBindToDevice", new Runnable() {
            @Override
            public void run() {
                AppLog.debug("[PresenterLanBind]startWireBind() thread begin.");
                // Registered before any bind call, so every SDK bind event of this attempt reaches
                // mPwBindCb.
                PwSdk.PwModuleBind.setBindCallback(mPwBindCb);
                String loginAuthKey = sendLanBindToDevice();
                // The direct device connection is closed right after the LAN step, whatever its
                // outcome; the server bind that follows uses only the key.
                PwSdk.PwModuleBind.disconnectDevice();
                PwSdk.PwModuleBind.destroyDeviceConnect();
                if (loginAuthKey == null) {
                    AppLog.debug("[PresenterLanBind]startWireBind() thread send fail, finish.");

                    onBindFailed();

                } else {
                    // The key is saved so onErr can restart the server bind with it after error
                    // 411.
                    vm.setLanBindKey(loginAuthKey);
                    BindByServer.startBind(loginAuthKey);
                }
            }
        });

    }


    /**
     * 设置等待超时用的定时器
     */
    private class BindTimer extends CountDownTimer {

        /**
         * Counts ticks. Every sixth tick, starting with the first, schedules a MAC check; with the
         * 500 ms interval from startBindCountdown that is roughly every 3 seconds (ticks 0, 6, 12
         * are about 0 s, 3 s and 6 s in).
         */
        int checkCount = 0;
        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated; for example, 199600 ms posts 199.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));

            if (checkCount % 6 == 0) {
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {

                        PwSearchedDevice device = vm.getWireDeviceInfo();
                        if (device == null) {
                            return;
                        }
                        String mac = device.getMac();
                        // A non-zero id means the MAC is already recorded as bound, and that id is
                        // used as the bound device. Zero means not bound yet, so the check repeats
                        // later.
                        int deviceId = BizSpPwSdk.PwModuleBind.checkMacBindState(mFragmentActivity, mac);
                        AppLog.debug("[PresenterLanBind][bind]checkMacBindState mac=[" + mac + "], devId=[" + deviceId + "]");
                        if (deviceId != 0) {
                            synchronized (mObjLock) {
                                if (mBindSuccess) {
                                    return;
                                }
                                mBindSuccess = true;
                            }
                            // Stops further ticks and the timeout from this worker thread. Unlike
                            // the callback path, this path does not post STATE_FINISH.
                            cancel();
                            handleDeviceBind(deviceId);
                        }
                    }
                });

            }
            checkCount++;
        }

        @Override
        public void onFinish() {
            // The timeout teardown and failure dialog are handled by the liveDataBindState
            // observer. Posting 200 empties the bar and shows 200 in the count.
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(200);
        }
    }

    /**
     * 停止绑定的计时器
     */
    public void stopBindCountdown() {
        // Posts STATE_FINISH on every call, including from the failure path, so the prompt leaves
        // the waiting text.
        liveDataBindState.postValue(STATE_FINISH);
        // The timer is null until startBindCountdown has run.
        if (null != bindTimer) {
            bindTimer.cancel();
        }
    }

    /**
     * 开启绑定的计时器
     */
    public void startBindCountdown() {
        liveDataBindState.postValue(STATE_DOING);
        // Ticks every 500 ms for TIMEOUT_MS, which gives onTick's twice-per-second updates and the
        // cadence of the MAC checks.
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }



    /**
     * Set on the first 4G setup in onBindSuc so that setup runs at most once for this presenter.
     */
    private boolean presentationIng;

    /**
     * 绑定后获取设备参数
     * @param deviceId 设备ID
     */
    private void handleDeviceBind(int deviceId) {
        AppLog.debug("[PresenterLanBind][bind]handleDeviceBind() devId = [" + deviceId + "]");
        // Passed to requestBind as the callback. When its onResult is invoked, the post-bind flow
        // runs for this device id.
        DragFocusListener bindCallback = new DragFocusListener() {
            @Override
            public void onResult() {

                BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
                    @Override
                    public void onBindResult(int result) {
                        // The result from doAfterBind is what onBindSuc receives and uses as the
                        // device id.
                        onBindSuc(result);

                    }
                });

            }
        };


        // Marks the device as in progress; onBindSuc clears this record after success.
        BindRecord.getInstance().setBinding(deviceId);

        DeviceCacheManager.getInstance().requestBind(true, bindCallback, true, TAG + "-deviceId-" + deviceId);

    }


    private void onBindSuc(final int deviceId) {
        // Tears down the device connection and the server bind and detaches the callback before
        // anything else, so no failure event from the SDK can follow the success.
        finishBind();
        DeviceBindHelper.onBindSuccess(deviceId);

        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps one second on the worker thread before reading the device from the
                    // cache; the rest of onBindSuc continues without waiting.
                    Thread.sleep(1000);
                    PwDevice device = DeviceCacheManager.getInstance().getDevice(deviceId);
                    if (ObjectUtil.isNotNull(device)) {
                        // 4G setup applies only when the cached device supports 4G and is not
                        // restricted to third-party 4G cards.
                        if (device.isSupport4g() && !device.isSupportOnlyThird4gCard()) {
                            if (!presentationIng) {
                                presentationIng = true;
                                Application context = vm.getApplication();
                                AppClient.getInstance().getUserId();
                                // The device's 4G parameters are fetched and saved, then a result
                                // is built. A non-null result has its code saved as a key and is
                                // applied only if it reports that an update is needed.
                                PwMod4GDeviceParams data = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
                                Mod4gHelper.saveParams(deviceId, data);
                                Mod4gResult mod4gResult = Mod4gHelper.build(context, device, data);
                                if (mod4gResult != null) {
                                    String code = mod4gResult.getCode();
                                    Mod4gHelper.saveKey(deviceId, code);
                                    if (mod4gResult.needsUpdate()) {
                                        Mod4gHelper.applyResult(context, device);
                                    }
                                }

                            }
                        }

                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep skips the 4G setup; it only prints the stack trace.
                    e.printStackTrace();
                }
            }
        });

        BindRecord.getInstance().clear();

        // The success guide is started with the activity and the device id, and then the workflow
        // event is posted.
        new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, deviceId);

        vm.workFlowBind.postValue(new WorkFlowEvent(0));


    }
    /**
     * IBindGuideFinish hook; it opens ActivityMatchTwoLens for the given device.
     */
    @Override
    public void goToSettingsAfterGuide(FragmentActivity fragmentActivity, int devId) {
        ActivityMatchTwoLens.start(fragmentActivity, devId);
    }





    /**
     * Closes and destroys the direct device connection, stops the server bind and detaches the
     * callback, in that order. It is used by both success and failure.
     */
    private void finishBind() {
        AppLog.debug("[PresenterLanBind][bind]finishBind() begin.");
        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
        BindByServer.stopBind();
        PwSdk.PwModuleBind.setBindCallback(null);
        AppLog.debug("[PresenterLanBind][bind]finishBind() end.");
    }



    /**
     * Ensures the failure dialog is shown only once per presenter, even when several failure
     * events arrive.
     */
    private boolean isToast = false;

    private void onBindFailed() {
        // The countdown is stopped on the calling thread before the background teardown, so later
        // ticks and the timeout are cancelled.
        stopBindCountdown();
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("BindFail", new Runnable() {
            @Override
            public void run() {
                finishBind();
                AppLog.debug("[PresenterLanBind][bind]onBindFailed isToast=[" + isToast + "].");
                DialogProgressModal.getInstance().postClose();
                if (!isToast) {
                    isToast = true;
                    // The prompt is skipped if the activity is already destroyed; otherwise it is
                    // shown on the UI thread.
                    if (!mFragmentActivity.isDestroyed()) {
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindFailedPrompt();
                            }
                        });
                    }

                }
            }
        });


    }


    /**
     * 绑定失败弹窗
     */
    private void bindFailedPrompt() {

        AppLog.debug("[PresenterLanBind][bind]bindFailedPrompt().");

        // The dialog's cancel button ("try again") posts workflow event 40, and its confirm button
        // ("try other way") goes on to the unplug prompt.
        String contentText = ResourceStrings.getString(mFragmentActivity, R.string.str_confirm_same_wifi);
        String confirmText = ResourceStrings.getString(mFragmentActivity, R.string.str_try_other_way);
        String cancelText = ResourceStrings.getString(mFragmentActivity, R.string.try_again);
        String promptText = ResourceStrings.getString(mFragmentActivity, R.string.add_failed);

        DialogConfirmOrCancel.getInstance().setContentText(contentText)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setPromptText(promptText)
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new WorkFlowEvent(40));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 是否提示设备需要拔网线 进行初始化
                        unplugPrompt();

                    }
                })
                .postShow(mFragmentActivity);

    }

    /**
     * 拔网线提示弹窗
     */
    private void unplugPrompt() {
        // Both buttons post the same workflow event 1; they differ only in label.
        DialogConfirmOrCancel.getInstance()

                .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_unplug_cable))

                .setConfirmText(ResourceStrings.getString(mFragmentActivity, R.string.str_not_remind_again))
                .setCancelText(ResourceStrings.getString(mFragmentActivity, R.string.str_unpluged))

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
     * Help dialog. The watch-video button opens ActivityWebVideo with a playlist Uri extra, and
     * the contact button opens the feedback screen. Either one posts workflow event 10 when its
     * result callback receives request code 0.
     */
    private void bindFailedPromptOut() {
        String promptText = ResourceStrings.getString(mFragmentActivity, R.string.str_having_trouble_connect);
        String contentText = ResourceStrings.getString(mFragmentActivity, R.string.str_connect_help);
        String confirmText = ResourceStrings.getString(mFragmentActivity, R.string.str_contact_us);
        String cancelText = ResourceStrings.getString(mFragmentActivity, R.string.str_watch_video);

        DialogNowOrThen.getInstance().setPromptText(promptText)
                .setContentText(contentText)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .isSetTextCenter(true)
                .isSetContextNotCenter(true)
                .isSetContentTextPrimary(true)
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/playlists");

                        Intent intent = new Intent(mFragmentActivity, ActivityWebVideo.class);
                        intent.putExtra("uri", uri);
                        ActivityUtil.startForResult((ActivityBase) mFragmentActivity, intent, new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (requestCode == 0) {
                                    vm.workFlowBind.postValue(new WorkFlowEvent(10));

                                }
                            }
                        });

                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.startClassForResult((ActivityBase) mFragmentActivity, ActivityAppSettingMallFeedBack.class, new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (requestCode == 0) {
                                    vm.workFlowBind.postValue(new WorkFlowEvent(10));

                                }
                            }
                        });
                    }
                })
                .postShow(mFragmentActivity);
    }




    /**
     * 发送局域网绑定参数，成功时返回绑定用的 key，失败时返回 null
     */
    public String sendLanBindToDevice() {
        AppLog.debug("[PresenterLanBind][bind]sendLanBindToDevice() sendLanBindToDevice begin.");
        // Steps run in order: create the connection, read the searched device, connect by its IP,
        // build the parameters and send the LAN bind. Any failing step returns null, which
        // startWireBind treats as a bind failure; a non-zero code from these SDK calls is a
        // failure.
        int code = PwSdk.PwModuleBind.createDeviceConnect();

        if (code != 0) {
            AppLog.debug("[PresenterLanBind][bind]sendLanBindToDevice() createDeviceConnect fail, err=" + code);
            return null;
        }

        PwSearchedDevice device = vm.getWireDeviceInfo();
        if (device == null) {
            AppLog.warn("[PresenterLanBind][bind]sendLanBindToDevice() Unexpected:device==null");
            return null;
        }

        int connResult = PwSdk.PwModuleBind.connectDevice(device.getIp());
        if (connResult != 0) {
            AppLog.debug("[PresenterLanBind][bind]sendLanBindToDevice() connectDevice fail, err=" + connResult);
            return null;
        }




        // 4G support is derived from the product type through a device built from params, not from
        // the searched device record.
        boolean support4g = DeviceDataUtil.createDeviceByParams(device.getProductType()).isSupport4g();
        AppClient appClient = AppClient.getInstance();
        String serverCode = appClient.getSdkConnectedServerCode();
        // The region is the default locale's language code, for example "en".
        String region = Locale.getDefault().getLanguage();
        String gateWay = device.getGateway();
        //屏蔽检测不到网关 直接使用默认网关
        if (TextUtils.isEmpty(gateWay)) {
            AppLog.warn("[PresenterLanBind][bind]sendLanBindToDevice() gateway=[" + "192.168.1.1" + "] empty, set " + "192.168.1.1");
            gateWay = "192.168.1.1";
        }
        String staticIp = device.getIp();
        String mac = device.getMac();
        int mgrIp = appClient.getLoginRespMgrIp();
        // For 4G-capable products with the resource switch on, the manager IP from the 4G query
        // replaces the one from the login response; an empty result fails the bind.
        if (support4g && ResourceStrings.getBoolean(mFragmentActivity, R.bool.suport_4g_mgr_switch)) {
            String ip = PwSdk.PwModuleUser.netGet4GMgrIp();
            if (TextUtils.isEmpty(ip)) {
                AppLog.debug("[PresenterLanBind][bind]sendLanBindToDevice() fail, 4g mgrIp=[" + ip + "] empty.");
                return null;
            }

            AppLog.debug("[PresenterLanBind][bind]sendLanBindToDevice() 4g mgrIp=[" + ip + "].");
            mgrIp = IpUtil.ipToInt(ip);
        }

        // The gateway is passed in both the third and the sixth builder position.
        ParamBind param = new ParamBind.BuilderLanBind(serverCode, region, gateWay, staticIp, mac, gateWay, mgrIp).build();
        // The device gets 2 seconds to reply to the LAN bind.
        param.timeoutSecond = 2;
        param.userId = appClient.getUserId();
        PwDeviceConnectResp resp = PwSdk.PwModuleBind.bindLanDevice(param);
        if (resp == null) {
            AppLog.debug("[PresenterLanBind][bind]sendLanBindToDevice() lanBind fail. resp == null.");
            return null;
        }
        if (resp.getResultCode() == 0) {
            // The key is the gateway text followed by the user id, for example gateway "gw" and
            // user id "u1" give "gwu1". The same string is saved in vm and passed to
            // BindByServer.startBind.
            String key = gateWay + appClient.getUserId();
            AppLog.debug("[PresenterLanBind][bind]sendLanBindToDevice() lanBind suc. resp=[" + resp + "].");

            return  key;

        } else {
            AppLog.debug("[PresenterLanBind][bind]sendLanBindToDevice() lanBind fail. resp=[" + resp + "].");
            return null;
        }

    }



}
