/*
 * Drives the screen that waits for a 4G device to appear on the user's account after it has been
 * added to the network, over a 60-second window. The countdown is started when setup finishes; it
 * posts the bind state and the remaining seconds to two LiveData fields, and observers on those
 * fields update the progress bar, the countdown text and the failure UI. About every three seconds
 * a background check looks up whether the device's MAC from the shared VmBind QR info is bound
 * yet. The first successful check stops the timer, refreshes the device list, runs the after-bind
 * flow and moves the shared bind workflow to the next step. In parallel, when the fragment is
 * created, the device's bind area is sent to the SDK, and a failure there sends the workflow back
 * to step 1.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnNoParameterResult;
import com.calviza.lib_common_base.base.model.web.WebCardAttribute;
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
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhBindStartBind4gInNet;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizDevice4gV2;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import app.resource.ResourceUtils;

import threading.ThreadExecUtil;

import java.util.Locale;

public class PresenterBindStartBind4gInNet extends AndroidPresenterBase implements IBindGuideFinish {
    /**
     * Bind states carried by liveDataBindState: DOING while polling, FINISH after the first
     * successful check, TIMEOUT when the countdown ends without one.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;
    VmBind vm;
    VhBindStartBind4gInNet vh;

    /**
     * Written from the timer and from background threads through postValue, and read by the back
     * button to decide whether leaving needs confirmation.
     */
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Seconds left in the countdown, from 60 down to 0; drives both the progress bar and the
     * countdown label.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    /**
     * The progress bar works in whole seconds, so this value divided by 1000 (60) is both its
     * maximum and the length of the countdown.
     */
    private static final int TIMEOUT_MS = 60 * 1000;
    private final String TAG = "PresenterBindInNet";

    public void goToSettingsAfterGuide(FragmentActivity activity, int defaultMode) {
        ActivityMatchTwoLens.start(activity, defaultMode);
    }


    @Override
    public void initData(Fragment fragment) {
        // The VmBind is scoped to the activity rather than the fragment, so the QR info and
        // workflow LiveData are shared with the other bind steps in the same activity.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Cleared on each event setup so an earlier success flag cannot stop this screen's checks
        // from reporting a bind.
        isBindingSuccessful = false;
        liveDataBindState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer val) {
                switch (val) {
                    case STATE_FINISH:
                        // On success the bar is filled to its maximum of 60, whatever time is
                        // left.
                        vh.vProgressBar.setProgress(TIMEOUT_MS / 1000);
                        break;
                    case STATE_TIMEOUT:
                        bindFailedPrompt();
                        break;
                }
            }
        });
        liveDataBindTime.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer seconds) {
                if (seconds == null) {
                    return;
                }
                // Progress counts up as the seconds count down: with 45 seconds left the bar shows
                // 15 of 60 and the label reads "45S".
                vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - seconds);
                vh.tvCountDown.setText(String.format(Locale.getDefault(), "%dS", seconds));
            }
        });
    }


    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Integer state = liveDataBindState.getValue();
                // A null state is treated the same as DOING, so leaving before the first post also
                // asks for confirmation; after FINISH or TIMEOUT the workflow goes straight to
                // step 0.
                if (state == null || !(state == STATE_FINISH || state == STATE_TIMEOUT)) {
                    DialogConfirmOrCancel.getInstance().setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_binding_comfirm_exit)).setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The countdown is stopped before leaving so that a later tick cannot
                            // post a success or timeout for a screen the user has already left.
                            stopBindCountdown();
                            vm.workFlowBind.postValue(new InitializedStateHolder(0));
                        }
                    }).postShow(mFragmentActivity);
                } else {
                    vm.workFlowBind.postValue(new InitializedStateHolder(0));
                }
            }
        });
        vh.vContactUs.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // A resource flag picks between the mall feedback screen and the standard feedback
                // screen, which is opened with the IPC log option turned on.
                if (ResourceUtils.readBoolean(mFragmentActivity, R.bool.use_mall_feedback)) {
                    ActivityLauncher.startActivityByClass((ActivityBase) mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.EXTRA_SHOW_IPC_LOG, true);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });
        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Retry goes back to an earlier workflow step, chosen by the QR info's 4G in-net
                // flag: 42 when it is 1, 52 otherwise, and step 1 when there is no QR info.
                PwModQrInfo qrInfo = vm.getQrInfo();
                if (qrInfo == null) {
                    vm.workFlowBind.postValue(new InitializedStateHolder(1));
                    return;
                }
                if (qrInfo.getUlBe4GInNet() == 1) {
                    vm.workFlowBind.postValue(new InitializedStateHolder(42));
                } else {
                    vm.workFlowBind.postValue(new InitializedStateHolder(52));
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The countdown starts before the lifecycle observer is added, so polling does not wait
        // for the bind-area request.
        startWireBind();

        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                setDeviceBindArea();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Nulling the field after cancelling ensures that the destroyed fragment keeps no
                // reference to the timer.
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
        // Sets the bar's range to 0–60 so it matches the values posted to liveDataBindTime.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_wire_bind_to_server).into(vh.ivImage);
        vh.tvTip1.setText(String.format(Locale.getDefault(), "1. %s", ResourceUtils.readString(mFragmentActivity, R.string.str_incorrect_connection)));
    }

    /**
     * Runs from the TIMEOUT observer. When the 4G in-net flag is 1, a dialog is shown whose
     * confirm and cancel buttons both send the workflow back to step 1. Otherwise the screen
     * switches in place from the connecting layout to the connect-failed layout and clears the
     * title.
     */
    private void bindFailedPrompt() {
        if (vm.getQrInfo().getUlBe4GInNet() == 1) {
            DialogConfirmOrCancel.getInstance().setContentText(ResourceUtils.readString(mFragmentActivity, R.string.add_failed))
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
        } else {
            vh.llConnectFailed.setVisibility(View.VISIBLE);
            vh.llConnecting.setVisibility(View.GONE);
            vh.vTitle.setText("");
        }
    }

    private void setDeviceBindArea() {
        // The SDK call runs on a background thread. Both failure paths show a toast and post
        // workflow step 1, since this code does not run on the main thread.
        ThreadExecUtil.executeBackground("QRBind4GIpc", new Runnable() {
            @Override
            public void run() {

                //设置设备所属区域
                Logger3.logFormatted("%s setDeviceBindArea()", TAG);
                PwModQrInfo qrInfo = vm.getQrInfo();
                if (qrInfo == null) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_bind_fail_retry);
                    vm.workFlowBind.postValue(new InitializedStateHolder(1));
                    return;
                }
                String macStr = qrInfo.getSzMac();
                // The user's server name, the code of the server the SDK is connected to, and the
                // device language are passed together with the device MAC as the bind area.
                String szNameServerInfo = AppClient.getInstance().getUserServerName();
                String szLanPara = AppClient.getInstance().getSdkConnectedServerCode();
                String language = Locale.getDefault().getLanguage();

                boolean result = PwSdk.PwModuleBind.setDeviceBindArea(
                        macStr,
                        szNameServerInfo,
                        szLanPara,
                        language);
                Logger3.logFormatted("%s : setDeviceBindArea() uuid = %s, areaCode = %s, lan = %s, result = %b",
                        TAG, macStr, szLanPara, language, result
                );
                if (!result) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_bind_fail_retry);
                    vm.workFlowBind.postValue(new InitializedStateHolder(1));
                }
            }
        });
    }

    private void startWireBind() {
        startBindCountdown();
    }


    /**
     * Posts the remaining time and polls for the bind result. Its callbacks only post to LiveData
     * or start background work, and the presenter's observers do the UI updates.
     */
    public class BindTimer extends CountDownTimer {

        /**
         * Counts ticks so that only every sixth tick starts a check: with the 500 ms interval that
         * is one check about every three seconds, the first on tick 0.
         */
        int checkCount = 0;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Both values are posted so the observers show the failure handling and a 0S label
            // together.
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //正在绑定，未超时
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));
            if (checkCount % 6 == 0) {
                ThreadExecUtil.executeBackground("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        PwModQrInfo qrInfo = vm.getQrInfo();
                        if (qrInfo != null) {
                            String macStr = qrInfo.getSzMac();
                            // Done on a background thread. A device id greater than 0 is taken to
                            // mean the MAC is now bound.
                            int deviceId = DeviceBindHelper.findBoundDeviceId(mFragmentActivity, macStr);
                            Logger3.logFormatted("[%s]bind mac=%s,deviceId=%d", TAG, macStr, deviceId);
                            boolean firstSuccess;
                            // Several checks can be running at once. Testing and setting the flag
                            // under the presenter's lock means only one check goes down the
                            // success path, even if two see a bound device.
                            synchronized (PresenterBindStartBind4gInNet.this) {
                                firstSuccess = deviceId > 0 && !isBindingSuccessful;
                                if (firstSuccess) {
                                    isBindingSuccessful = true;
                                }
                            }
                            if (firstSuccess) {
                                liveDataBindState.postValue(STATE_FINISH);
                                // Cancelling here stops further ticks, so onFinish cannot post
                                // TIMEOUT after a success.
                                BindTimer.this.cancel();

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

                                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                                // The device list is refreshed first, and BizFlowBind.doAfterBind
                                // only runs from its completion callback. The device id is stored
                                // in the settings repo before that refresh starts.
                                DataRepoDevice.getInstance().getDevicesSync(true, onNoParameterResult, true, "PresenterBindInNet-deviceId-" + deviceId);
                            }
                        }
                    }
                });
            }
            // Incremented after the test, so ticks 0, 6, 12 and so on start checks.
            ++checkCount;
        }
    }


    /**
     * Read and written under the presenter's lock by the polling checks, and reset in
     * initDataEvent.
     */
    private volatile boolean isBindingSuccessful = false;

    /**
     * Reached from the after-bind flow's callback. Reporting and the 4G SIM-card work run in the
     * background, while the guide and the workflow move happen right away, without waiting for
     * that work.
     */
    private void onBindSuc(int deviceId) {
        Logger3.logFormatted("[%s]onBindSuc deviceId = %d", TAG, deviceId);
        ReportEventHelper.reportDeviceBindSuccess(deviceId);

        {
            ThreadExecUtil.executeBackground("deviceBindSuccessCloudDialog", new Runnable() {
                @Override
                public void run() {
                    try {
                        //延迟500毫秒
                        Thread.sleep(500);
                        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
                        // Card details are fetched only for devices that support 4G and are not
                        // limited to third-party 4G cards.
                        if (device != null && device.isSupport4g() && !device.isSupportOnlyThird4gCard()) {
                            Logger3.logMessage("[" + TAG + "]onBindSuc apiBindCallBack()");
                            Application app = vm.getApplication();
                            PwMod4GDeviceParams deviceParams = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
                            BizDevice4gV2.saveSimCardParams(deviceId, deviceParams);
                            WebCardAttribute cardAttribute = BizDevice4gV2.fetchBind4gDeviceType(app, device, deviceParams);
                            // The card attribute is saved only when one was fetched, and traffic
                            // details are requested only when the card counts as one of the app's
                            // own cards.
                            if (cardAttribute != null) {
                                String szResponse = cardAttribute.getAttribute();
                                BizDevice4gV2.saveSimCardAttribute(deviceId, szResponse);
                                if (cardAttribute.isOurCard()) {
                                    BizDevice4gV2.getTrafficDetails(app, device);
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips all of the SIM-card work; the exception is
                        // only printed.
                        e.printStackTrace();
                    }
                }
            });

        }
        // Clears the device id that was stored in the settings repo before the device-list
        // refresh, now that the after-bind flow has finished.
        DataRepoDeviceSetting.getInstance().clearDeviceId();
        // Passes the new device id to BindSuccessGuideImpl, then returns the bind workflow to step
        // 0.
        new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, deviceId);
        vm.workFlowBind.postValue(new InitializedStateHolder(0));
    }

    // 启动计时器：
    BindTimer bindTimer;

    /**
     * Resets the state to DOING before creating a new 60-second timer that ticks every 500 ms.
     */
    public void startBindCountdown() {
        // 在绑定开始时重置数据
        liveDataBindState.postValue(STATE_DOING);

        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    public void stopBindCountdown() {
        // Cancels the timer but keeps the reference; onDestroy cancels it again and clears the
        // field.
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

}
