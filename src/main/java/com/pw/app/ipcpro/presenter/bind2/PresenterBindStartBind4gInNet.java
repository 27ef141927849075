/*
 * Drives the screen that waits for a scanned camera to reach the server and bind to the account,
 * using a 60-second countdown that polls the cloud. startBindCountdown starts a BindTimer whose
 * ticks publish the seconds left and, every sixth tick, check the scanned MAC on a background
 * thread. The first check that returns a positive device id refreshes the device cache, runs the
 * post-bind flow and ends in onBindSuc. If no check succeeds before the countdown ends, it reports
 * a timeout and bindFailedPrompt shows either a dialog or the failure layout. Screen changes are
 * requested by posting WorkFlowEvent codes to the shared VmBind.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import CallbackHolder.DragFocusListener;

import DeviceRepoAccess.BindTracker;

import WorkFlowHolder.WorkFlowEvent;

import app.resource.ResourceStrings;

import ConnectInfoHolder.ConnectInfo;

import Device4gHolder.Device4gHelper;

import NavigatorHolder.ActivityNavigator;

import DeviceRepoAccess.DeviceCacheManager;

import com.bumptech.glide.Glide;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.calviza.common.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.helper.DeviceBindHelper;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhBindStartBind4gInNet;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.commonui.itf.IBindGuideFinish;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.un.componentax.act.ActivityBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class PresenterBindStartBind4gInNet extends PresenterAndroidBase implements IBindGuideFinish {
    private final String TAG = "PresenterBindInNet";
    /**
     * Total wait before a timeout. The progress bar max is derived from it (60000 / 1000 = 60),
     * but the observers below use a literal 60, so both must change together.
     */
    private final static int TIMEOUT_MS = 60 * 1000;

    /**
     * Values published through liveDataBindState: DOING when the countdown starts, FINISH when a
     * check finds the device bound, TIMEOUT when the countdown runs out.
     */
    public final static int STATE_DOING = 0;
    public final static int STATE_FINISH = 1;
    public final static int STATE_TIMEOUT = 2;

    VmBind vm;
    VhBindStartBind4gInNet vh;

    /**
     * Holds one of the STATE_* values; the back button reads its current value to decide whether
     * to ask before leaving.
     */
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Whole seconds left in the countdown, e.g. 42350 ms left is posted as 42.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();

    /**
     * 是否成功绑定。
     */
    private volatile boolean isBindingSuccessful;

    /**
     * Created by startBindCountdown and cancelled either on a successful check, on confirmed exit,
     * or when the fragment is destroyed.
     */
    BindTimer bindTimer;

    @Override
    public void initData(@Nullable Fragment fragment) {
        // The ViewModel is scoped to the activity, so the QR info and the workFlowBind stream are
        // the ones shared with the other bind screens.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(@NonNull LifecycleOwner owner) {
        // Reset here so a new binding session can accept its first successful check again.
        isBindingSuccessful = false;

        liveDataBindState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                switch (value) {
                    case STATE_FINISH:
                        // A successful check fills the bar to its maximum of 60.
                        vh.vProgressBar.setProgress(60);
                        break;
                    case STATE_TIMEOUT: {
                        // Reached only through BindTimer.onFinish, which means no check found the
                        // device bound within the timeout.
                        bindFailedPrompt();
                        break;
                    }
                    case STATE_DOING:
                        break;
                }
            }
        });

        // Bar progress counts up as time runs down: with 45 seconds left the bar shows 15 of 60
        // and the label reads "45S".
        liveDataBindTime.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (value == null) return;
                vh.vProgressBar.setProgress(60 - value);
                vh.tvCountDown.setText(String.format(Locale.getDefault(), "%dS", value));
            }
        });
    }

    /**
     * 绑定失败提示。4G 设备弹窗提示添加失败，其他设备展示连接失败界面。
     */
    private void bindFailedPrompt() {
        // A value of 1 selects the dialog path; any other value shows the failure layout, which
        // has its own retry and contact buttons.
        if (vm.getQrInfo().getUlBe4GInNet() == 1) {
            String failedText = ResourceStrings.getString(mFragmentActivity, R.string.add_failed);
            DialogConfirmOrCancel.getInstance()
                    .setContentText(failedText)
                    .setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both dialog buttons post the same event, so dismissing and
                            // confirming lead to the same step.
                            vm.workFlowBind.postValue(new WorkFlowEvent(1));
                        }
                    })
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vm.workFlowBind.postValue(new WorkFlowEvent(1));
                        }
                    }).postShow(mFragmentActivity);
        } else {
            // Swaps the in-progress layout for the failure layout and clears the title.
            vh.llConnectFailed.setVisibility(View.VISIBLE);
            vh.llConnecting.setVisibility(View.GONE);
            vh.vTitle.setText("");
        }
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Once binding has finished or timed out, nothing is running, so the screen is
                // left at once without a prompt.
                Integer state = liveDataBindState.getValue();
                if (state != null && (state == STATE_FINISH || state == STATE_TIMEOUT)) {
                    vm.workFlowBind.postValue(new WorkFlowEvent(0));
                    return;
                }

                // While the countdown is running, leaving needs confirmation; cancelling the
                // dialog changes nothing and the countdown continues.
                DialogConfirmOrCancel.getInstance()
                        .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_binding_comfirm_exit))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stops the timer first so it does not keep polling or post a
                                // timeout after the user has left.
                                stopBindCountdown();
                                vm.workFlowBind.postValue(new WorkFlowEvent(0));
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        vh.vContactUs.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // A boolean resource picks which feedback screen opens.
                if (ResourceStrings.getBoolean(mFragmentActivity, R.bool.use_mall_feedback)) {
                    ActivityNavigator.startActivity((ActivityBase) mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.key, true);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The retry target depends on the QR info: event 1 with no QR info, 42 when
                // getUlBe4GInNet is 1, and 52 otherwise.
                PwModQrInfo qrInfo = vm.getQrInfo();
                if (qrInfo == null) {
                    vm.workFlowBind.postValue(new WorkFlowEvent(1));
                } else if (qrInfo.getUlBe4GInNet() == 1) {
                    vm.workFlowBind.postValue(new WorkFlowEvent(42));
                } else {
                    vm.workFlowBind.postValue(new WorkFlowEvent(52));
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The countdown starts here, before the bind-area request registered below is sent.
        startWireBind();

        // Its onCreate hook sends the bind area, and its onDestroy hook releases the timer so it
        // cannot post to a destroyed screen.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                setDeviceBindArea();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Also sets the field to null, unlike stopBindCountdown, which only cancels.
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

        // One progress step per second: 60000 / 1000 = 60.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);

        // Shows the animated wire-bind image.
        Glide.with(mFragmentActivity)
                .A540C()
                .A5455(R.drawable.gif_wire_bind_to_server)
                .into(vh.ivImage);

        // Prefixes the first tip with "1. ".
        vh.tvTip1.setText(String.format(Locale.getDefault(), "1. %s",
                ResourceStrings.getString(mFragmentActivity, R.string.str_incorrect_connection)));
    }

    /**
     * 设置设备绑定区域，失败时结束绑定流程。
     */
    private void setDeviceBindArea() {
        // The SDK call blocks, so it runs on a global worker thread named for this task.
        ThreadExeUtil.execGlobal("QRBind4GIpc", new Runnable() {
            @Override
            public void run() {
                AppLog.logFormat("%s setDeviceBindArea()", TAG);

                PwModQrInfo qrInfo = vm.getQrInfo();
                // Without QR info there is no MAC to register, so the user gets a toast and the
                // flow posts event 1.
                if (qrInfo == null) {
                    ToastUtil.postShow(mFragmentActivity, R.string.str_bind_fail_retry);
                    vm.workFlowBind.postValue(new WorkFlowEvent(1));
                    return;
                }

                // getSzMac supplies the uuid used both here and by the bind checks in BindTimer.
                String uuid = qrInfo.getSzMac();

                AppClient appClient = AppClient.getInstance();
                String areaCode = appClient.getUserServerName();
                String sdkConnApiServerCode = appClient.getSdkConnectedServerCode();
                String lan = Locale.getDefault().getLanguage();
                // Sends the account's server name, the server code the SDK is connected to, and
                // the device language for this uuid.
                boolean result = PwSdk.PwModuleBind.setDeviceBindArea(uuid, areaCode, sdkConnApiServerCode, lan);
                AppLog.logFormat("%s : setDeviceBindArea() uuid = %s, areaCode = %s, lan = %s, result = %b",
                        TAG, uuid, sdkConnApiServerCode, lan, result);

                // A failed call ends the attempt the same way as missing QR info: a toast and
                // event 1.
                if (!result) {
                    ToastUtil.postShow(mFragmentActivity, R.string.str_bind_fail_retry);
                    vm.workFlowBind.postValue(new WorkFlowEvent(1));
                }
            }
        });
    }

    /**
     * 开启倒计时检测是否绑定成功的任务。
     */
    private void startWireBind() {
        startBindCountdown();
    }

    @Override
    public void goToSettingsAfterGuide(FragmentActivity context, int deviceId) {
        // Opens the lens-matching screen for the bound device.
        ActivityMatchTwoLens.start(context, deviceId);
    }

    private void onBindSuc(int deviceId) {
        AppLog.logFormat("[%s]onBindSuc deviceId = %d", TAG, deviceId);
        // Runs first, on the caller's thread, before the background 4G work is queued.
        DeviceBindHelper.onBindSuccess(deviceId);
        // 绑定转到子线程处理一些操作，不阻塞后续流程。
        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    // 延迟一段时间再进行下一步处理。
                    Thread.sleep(500);

                    // Reads the cached device after the half-second delay; if it is missing, lacks
                    // 4G support, or supports only third-party 4G cards, the 4G steps are skipped.
                    PwDevice device = DeviceCacheManager.getInstance().getDevice(deviceId);
                    if (device == null || !device.isSupport4g() || device.isSupportOnlyThird4gCard()) {
                        return;
                    }

                    AppLog.log("[PresenterBindInNet]onBindSuc apiBindCallBack()");

                    Application application = vm.getApplication();

                    // Fetches the 4G parameters and stores them before building the connection
                    // info from them.
                    PwMod4GDeviceParams _4GDeviceParams = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);

                    Device4gHelper.saveDevice4gParams(deviceId, _4GDeviceParams);
                    ConnectInfo connectInfo = Device4gHelper.getConnectInfo(application, device, _4GDeviceParams);
                    // When connection info is available its ICCID is stored, and the cloud dialog
                    // appears only when the info asks for it.
                    if (connectInfo != null) {
                        String iccid = connectInfo.getIccid();
                        Device4gHelper.saveIccid(deviceId, iccid);
                        if (connectInfo.needShowDialog()) {
                            Device4gHelper.showCloudDialog(application, device);
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // This and the lines after it run at once on the caller's thread, alongside the background
        // 4G work.
        BindTracker.getInstance().recordBindFinish();

        // 绑定成功后的弹窗提示。
        new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, deviceId);
        // Posts event 0 once the success guide has been started.
        vm.workFlowBind.postValue(new WorkFlowEvent(0));
    }

    public void startBindCountdown() {
        liveDataBindState.postValue(STATE_DOING);
        // Ticks every 500 ms for 60 seconds; BindTimer runs a bind check on every sixth tick.
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    public void stopBindCountdown() {
        if (bindTimer != null) {
            // Only cancels; the field keeps the stopped timer.
            bindTimer.cancel();
        }
    }

    private class BindTimer extends CountDownTimer {
        /**
         * Ticks since start; checks run when it is 0, 6, 12 and so on, so the first tick checks at
         * once.
         */
        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds, so 59999 ms shows as 59.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));
            // 每隔三秒请求一次云端，判断是否绑定成功。
            if (checkCount % 6 == 0) {
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        PwModQrInfo qrInfo = vm.getQrInfo();
                        // Missing QR info makes this check do nothing; later ticks try again.
                        if (qrInfo == null) return;
                        String uuid = qrInfo.getSzMac();

                        // A positive result is treated as the id of the bound device; zero or less
                        // means it is not bound yet.
                        int deviceId = BizSpPwSdk.PwModuleBind.checkMacBindState(mFragmentActivity, uuid);
                        AppLog.logFormat("[%s]bind mac=%s,deviceId=%d", TAG, uuid, deviceId);

                        if (deviceId > 0) {
                            // Checks overlap when one is slow, so the test-and-set is locked on
                            // the presenter and only the first success continues.
                            synchronized (PresenterBindStartBind4gInNet.this) {
                                if (isBindingSuccessful) return;
                                isBindingSuccessful = true;
                            }

                            // Marks the bar full and stops further ticks, checks and the timeout.
                            liveDataBindState.postValue(STATE_FINISH);
                            cancel();
                            // Runs after the device cache refresh, so the post-bind flow sees the
                            // newly bound device; its result is passed on to onBindSuc.
                            DragFocusListener listener = new DragFocusListener() {
                                @Override
                                public void onResult() {
                                    BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
                                        @Override
                                        public void onBindResult(int resultDeviceId) {
                                            onBindSuc(resultDeviceId);
                                        }
                                    });
                                }
                            };
                            BindTracker.getInstance().recordBindDevice(deviceId);
                            // Refreshes the device list and calls the listener when done; the tag
                            // records which device triggered it.
                            DeviceCacheManager.getInstance().refreshDevices(true, listener, true, "PresenterBindInNet" + "-deviceId-" + deviceId);
                        }
                    }
                });
            }
            // Incremented after the check so the first tick, with checkCount 0, runs a check.
            checkCount++;
        }

        @Override
        public void onFinish() {
            // Sets the time to 0 so the label reads "0S" and the bar is full as the failure prompt
            // appears.
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(0);
        }
    }
}
