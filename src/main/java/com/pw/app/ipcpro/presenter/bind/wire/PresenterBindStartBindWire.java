/*
 * Binds a wired, LAN-searched device to the signed-in account and shows progress until a 200 s
 * countdown runs out. When the fragment is created, a background thread registers the SDK bind
 * callback, connects to the device by IP, sends a LAN bind request, closes the connection and then
 * asks the server to bind using a key made from the gateway and the user id. Success comes either
 * from the callback's device id or from a MAC poll every 3 s; a lock-guarded flag lets only the
 * first one through. Success refreshes the device list, runs the post-bind flow and shows a guide;
 * failure or timeout tears down the SDK bind state and shows a retry dialog. The countdown posts
 * its state and remaining seconds to two LiveData objects that drive the prompt, progress bar and
 * counter.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.log.LogUtil;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import threading.ThreadExecUtil;

import app.check.ObjectUtil;

import app.resource.ResourceUtils;

import app.net.IpAddressUtil;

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
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.helper.ReportEventHelper;
import com.pw.app.ipcpro.presenter.bind.BindSuccessGuideImpl;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThen;
import com.pw.app.ipcpro.viewholder.VhBindStartBindWire;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.BindByServer;
import com.pw.sdk.android.biz.BizDevice4gV2;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class PresenterBindStartBindWire extends AndroidPresenterBase implements IBindGuideFinish
{
    //绑定配置
    private static final String TAG = "PresenterLanBind";
    /**
     * The total wait is 200,000 ms; divided by 1000 it gives 200, used as the progress bar maximum
     * and as the counter value shown after the timer finishes.
     */
    private static final int TIMEOUT_MS = 200 * 1000; // 200s
    /**
     * These values are posted to liveDataBindState: DOING when the countdown starts, FINISH
     * whenever it is stopped (on success and failure alike), and TIMEOUT from the timer's
     * onFinish.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;
    //数据源
    VmBind vm;
    //视图
    VhBindStartBindWire vh; //视图
    //数据
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Holds the remaining whole seconds posted on each tick; the observer turns this into elapsed
     * progress as 200 minus the value.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    BindTimer bindTimer; //绑定计数
    private PwSdkCb.PwBindCb mPwBindCb; //绑定事件回调
    /**
     * Keeps the failure dialog from onBindFailed to at most one showing, even if several failure
     * callbacks arrive; nothing here resets it to false.
     */
    private boolean isToast = false;
    /**
     * Set to true once the post-bind 4G lookup starts, so that lookup runs at most once for this
     * presenter.
     */
    private boolean presentationIng;
    private boolean isSupportYouTubeUrl;
    /**
     * Guards the check-and-set of mBindSuccess, because the SDK callback thread and the MAC poll
     * thread can both report a device id.
     */
    private final Object mObjLock = new Object();
    /**
     * Volatile so that the unlocked read in the callback's log line sees the latest value; the
     * decision itself is always made under mObjLock.
     */
    private volatile boolean mBindSuccess = false;

    @Override
    public void initData(Fragment fragment) {
        // The ViewModel is scoped to the activity, so other bind steps share it; it supplies the
        // searched wired device, the saved bind key and the workFlowBind step LiveData.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        presentationIng = false;
        isSupportYouTubeUrl = ResourceUtils.readBoolean(mFragmentActivity, R.bool.support_youtube_url);
        // This callback is registered in startWireBind before the LAN request is sent, and it is
        // cleared by finishBind, on timeout or when the user exits.
        mPwBindCb = new PwSdkCb.PwBindCb() {
            @Override
            public void onUnhandleEvent(int cmdId) {
                Logger3.info("[PresenterLanBind][bind]BindCallback onUnhandleEvent(" + cmdId + ").");
            }

            @Override
            public void onErr(int error) {
                Logger3.error("[PresenterLanBind][bind]BindCallback onErr(" + error + ").");
                // For error 0x19B the server bind is retried with the key saved by startWireBind;
                // if no key was saved yet, the attempt fails instead.
                if (error == 0x19B) {
                    String bindKey = vm.getLanBindKey();
                    if (TextUtils.isEmpty(bindKey)) {
                        Logger3.info("[PresenterLanBind][bind]BindCallback onErr bindkey=[" + bindKey + "] empty, to bind fail.");
                        onBindFailed();
                    } else {
                        Logger3.info("[PresenterLanBind][bind]BindCallback onErr bindkey=[" + bindKey + "] empty, rebind.");
                        BindByServer.startBind(bindKey);
                    }
                } else {
                    onBindFailed();
                }
            }

            @Override
            public void onReceiveDeviceId(int deviceId) {
                Logger3.info("[PresenterLanBind][bind]BindCallback onReceiveDeviceId() id=[" + deviceId + "], bindSuc=[" + mBindSuccess +"].");
                // Only the first success report gets past this check; a later device id from
                // either the callback or the MAC poll returns here without doing anything.
                synchronized (mObjLock) {
                    if (mBindSuccess) {
                        return;
                    }
                    mBindSuccess = true;
                }
                // The countdown is stopped before the post-bind flow, so the timeout path cannot
                // fire while the device list is being refreshed.
                stopBindCountdown();
                handleDeviceBind(deviceId);
            }
            @Override
            public void onSuc() {
                Logger3.info("[PresenterLanBind][bind]BindCallback onSuc()");
            }
            @Override
            public void onBindBySelf() { // 设备被当前账号绑定
                Logger3.info("[PresenterLanBind][bind]BindCallback onBindBySelf().");
                onBindFailed();
            }
            @Override
            public void onBindByOther() {// 设备被别的帐号绑定
                Logger3.info("[PresenterLanBind][bind]BindCallback onBindByOther().");
                onBindFailed();
            }
            @Override
            public void onBindAppDenied() {
                Logger3.info("[PresenterLanBind][bind]BindCallback onBindAppDenied().");
                onBindFailed();
            }
        };
    }

    /**
     * Stores the device id in the settings repo and forces a synchronous device-list refresh; only
     * after that refresh does it run BizFlowBind.doAfterBind, so the new device is already in the
     * repo when the flow reads it.
     */
    private void handleDeviceBind(int deviceId) {
        Logger3.info("[PresenterLanBind][bind]handleDeviceBind() devId = [" + deviceId + "]");
        OnNoParameterResult onUpdated = new OnNoParameterResult() {
            @Override
            public void onResult() {
                BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
                    @Override
                    public void onBindResult(int resultOp) {
                        // The value reported by the post-bind flow is passed on as onBindSuc's
                        // deviceId argument.
                        onBindSuc(resultOp);
                    }
                });
            }
        };
        // This id is cleared again in onBindSuc once the bind has finished.
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        DataRepoDevice.getInstance().getDevicesSync(true, onUpdated, true, "PresenterLanBind-deviceId-" + deviceId);
    }

    /**
     * Opens the two-lens matching screen for the given device.
     */
    public void goToSettingsAfterGuide(FragmentActivity context, int deviceId) {
        ActivityMatchTwoLens.start(context, deviceId);
    }

    /**
     * 绑定成功
     */
    private void onBindSuc(int deviceId) {
        // The SDK bind state is torn down first, so no late callback reaches this presenter while
        // the success screens are shown.
        finishBind();
        ReportEventHelper.reportDeviceBindSuccess(deviceId);
        // The 4G SIM work runs off the UI thread after a 1 s sleep; it reads the device from the
        // repo that handleDeviceBind has just refreshed.
        ThreadExecUtil.executeBackground("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    PwDeviceBase pwDeviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
                    // Stops when the device is not in the repo, has no 4G support, or supports
                    // only third-party 4G cards.
                    if (!ObjectUtil.isNotNull(pwDeviceBase) || !pwDeviceBase.isSupport4g() || pwDeviceBase.isSupportOnlyThird4gCard()) {
                        return;
                    }
                    if (presentationIng) {
                        return;
                    }
                    // The flag is set before the network calls, so a second success in the same
                    // presenter skips this block.
                    presentationIng = true;
                    Application appCompt = vm.getApplication();
                    AppClient appClient = AppClient.getInstance();
                    appClient.getUserId();
                    // The 4G parameters are saved first and are then used to fetch the card type;
                    // traffic details are fetched only when the result marks the card as the app's
                    // own.
                    PwMod4GDeviceParams pwMod4GDeviceParams = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
                    BizDevice4gV2.saveSimCardParams(deviceId, pwMod4GDeviceParams);
                    WebCardAttribute info = BizDevice4gV2.fetchBind4gDeviceType(appCompt, pwDeviceBase, pwMod4GDeviceParams);
                    if (info != null) {
                        String cardAttribute = info.getAttribute();
                        BizDevice4gV2.saveSimCardAttribute(deviceId, cardAttribute);
                        boolean isOurs4gCard = info.isOurCard();
                        if (isOurs4gCard) {
                            BizDevice4gV2.getTrafficDetails(appCompt, pwDeviceBase);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // The shared device id is cleared here; the background task keeps using its own captured
        // deviceId.
        DataRepoDeviceSetting.getInstance().clearDeviceId();
        new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, deviceId);
        // Posts workflow step 0 to the shared ViewModel after the success guide has been started.
        vm.workFlowBind.postValue(new InitializedStateHolder(0));
    }

    /**
     * 销毁绑定处理器并停止绑定等待。
     */
    private void finishBind() {
        // The order is: close the LAN device connection, destroy the connect handle, stop server
        // binding, then clear the callback so that later SDK events are dropped. It is called on
        // the caller's thread on success and on a background thread on failure.
        Logger3.info("[PresenterLanBind][bind]finishBind() begin.");
        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
        BindByServer.stopBind();
        PwSdk.PwModuleBind.setBindCallback(null);
        Logger3.info("[PresenterLanBind][bind]finishBind() end.");
    }

    /**
     * 向设备端发送绑定命令，在子线程执行。
     * 设备端发送绑定成功/失败的异步通知。
     */
    private void startWireBind() {
        Logger3.info("[PresenterLanBind]startWireBind() thread begin.");
        // The flag is reset so this attempt can report success; the countdown starts on the
        // calling thread, the lifecycle callback, before the background work begins.
        mBindSuccess = false;
        startBindCountdown();
        ThreadExecUtil.executeBackground("sendLanBindToDevice", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[PresenterLanBind]startWireBind() thread begin.");
                // The callback is set before sending, so any bind events raised while the request
                // is in flight are delivered.
                PwSdk.PwModuleBind.setBindCallback(mPwBindCb);
                String bindKey = sendLanBindToDevice();
                // The LAN connection is closed right after the request, whatever the result; from
                // here on, progress comes only from the server bind.
                PwSdk.PwModuleBind.disconnectDevice();
                PwSdk.PwModuleBind.destroyDeviceConnect();
                if (bindKey == null) {
                    Logger3.info("[PresenterLanBind]startWireBind() thread send fail, finish.");
                    onBindFailed();
                    return;
                }
                //绑定服务器
                vm.setLanBindKey(bindKey);
                // No reply is awaited here; success comes through the callback or the MAC poll,
                // and otherwise the countdown runs out.
                BindByServer.startBind(bindKey);
                // 发送绑定请求,绑定请求无响应,需要通过计数判断是否超时
            }
        });
    }

    /**
     * 绑定失败
     */
    private void onBindFailed() {
        // Stopping the countdown posts FINISH; the modal covers the background teardown and is
        // closed before the one-time failure dialog is posted to the UI thread, and only if the
        // activity still exists.
        stopBindCountdown();
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("BindFail", new Runnable() {
            @Override
            public void run() {
                finishBind();
                Logger3.info("[PresenterLanBind][bind]onBindFailed isToast=[" + isToast + "].");
                DialogProgressModal.getInstance().postClose();
                if (!PresenterBindStartBindWire.this.isToast) {
                    PresenterBindStartBindWire.this.isToast = true;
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
     * 绑定倒计时超时
     */
    public class BindTimer extends CountDownTimer {
        /**
         * Counts ticks; with 500 ms ticks, checking every 6th one (0, 6, 12, …) gives a MAC poll
         * every 3 s, with the first poll on the very first tick.
         */
        int checkCount = 0;
        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so for example 199,600 ms left shows as 199.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));
            if ((checkCount % 6) == 0) { // 3s 检测一次MAC是否绑定，若绑定则绑定成功。
                ThreadExecUtil.executeBackground("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        PwSearchedDevice wireDeviceInfo = vm.getWireDeviceInfo();
                        if (wireDeviceInfo != null) {
                            String mac = wireDeviceInfo.getMac();
                            // A result of 0 means no bound device with this MAC was found; any
                            // other value is taken as the device id of a completed bind.
                            int deviceId = DeviceBindHelper.findBoundDeviceId(mFragmentActivity, mac);
                            Logger3.info("[PresenterLanBind][bind]checkMacBindState mac=[" + mac + "], devId=[" + deviceId
                                    + "]");
                            if (deviceId != 0) {
                                synchronized (mObjLock) {
                                    if (mBindSuccess) {
                                        return;
                                    }
                                    mBindSuccess = true;
                                }
                                // Stops further ticks and polls once this poll has claimed
                                // success, so the counter stops changing.
                                cancel(); // 停止计数器，不再刷新按钮。
                                handleDeviceBind(deviceId);
                            }
                        }
                    }
                });
            }
            checkCount++;
        }
        @Override
        public void onFinish() {
            // On expiry the state becomes TIMEOUT and the counter is set back to 200, which makes
            // the progress bar read 0.
            liveDataBindState.postValue(STATE_TIMEOUT);
            liveDataBindTime.postValue((TIMEOUT_MS / 1000));
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        liveDataBindState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                switch (integer) {
                    case STATE_TIMEOUT:// 绑定超时
                        vh.vPrompt.setText(R.string.str_timeout);
                        LogUtil.info("liveDataBindState, STATE_TIMEOUT");
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        // Timeout cleanup runs on a background thread behind the modal: cancel the
                        // timer, stop server binding, clear the callback, then show the failure
                        // dialog.
                        ThreadExecUtil.executeBackground("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                bindTimer.cancel();
                                BindByServer.stopBind();
                                PwSdk.PwModuleBind.setBindCallback(null);
                                DialogProgressModal.getInstance().postClose();
                                bindFailedPrompt();
                            }
                        });
                        return;
                    case STATE_FINISH:// 绑定成功
                        vh.vPrompt.setText(R.string.str_done);
                        return;
                    case STATE_DOING:// 绑定进行中
                        vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                        return;
                }
            }
        });
        liveDataBindTime.observe(owner, new ObserverCheck<Integer>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                // Progress is elapsed seconds; for example, 150 seconds left gives 200 − 150 = 50.
                vh.vProgressBar.setProgress((TIMEOUT_MS / 1000) - integer);
                vh.vCount.setText(String.format("%d", integer)); // 显示计数
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back asks for confirmation first; on confirm it stops the countdown and server binding,
        // clears the callback and posts workflow step 0.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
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
                                        BindByServer.stopBind();
                                        PwSdk.PwModuleBind.setBindCallback(null);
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
        // The bind starts on the fragment's ON_CREATE event; an observer added after that point
        // still receives ON_CREATE, because AndroidX lifecycles replay events up to the current
        // state.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                startWireBind();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The maximum of 200 matches the seconds scale used by the progress observer.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_to_server).into(vh.vDeviceType);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 通知设备绑定
     * @return 绑定参数，失败时返回 null。
     */
    public String sendLanBindToDevice() {
        // Runs these steps in order: create the connect handle, read the searched device, connect
        // to its IP, work out 4G support from its product type, build the LAN bind parameters,
        // then send them. Any failure returns null, and the caller closes the connection in every
        // case.
        Logger3.info("[PresenterLanBind][bind]sendLanBindToDevice() sendLanBindToDevice begin.");

        // 1. Create device connect.
        int error = PwSdk.PwModuleBind.createDeviceConnect();
        if (error != 0) {
            Logger3.info("[PresenterLanBind][bind]sendLanBindToDevice() createDeviceConnect fail, err=" + error);
            return null;
        }

        // 2. Connect device net.
        PwSearchedDevice device = vm.getWireDeviceInfo();
        if (device == null) {
            Logger3.warn("[PresenterLanBind][bind]sendLanBindToDevice() Unexpected:device==null");
            return null;
        }
        error = PwSdk.PwModuleBind.connectDevice(device.getIp());
        if (error != 0) {
            Logger3.info("[PresenterLanBind][bind]sendLanBindToDevice() connectDevice fail, err=" + error);
            return null;
        }

        // 3. Detect 4g card
        boolean is4gDevice = DeviceDataUtil.createDeviceByParams(device.getProductType()).isSupport4g();

        // 4. Gen bind param
        AppClient appClient = AppClient.getInstance();
        String alias = appClient.getSdkConnectedServerCode();
        String languageCode = Locale.getDefault().getLanguage();
        String quoteGateway = device.getGateway();
        if (TextUtils.isEmpty(quoteGateway)) {
            // An empty gateway falls back to this address, which then feeds both gateway arguments
            // and the returned bind key.
            quoteGateway = "192.168.1.1";
            Logger3.warn("[PresenterLanBind][bind]sendLanBindToDevice() gateway=[" + quoteGateway + "] empty, set " + quoteGateway);
        }
        // The device's IP text is what the builder receives as its device id argument.
        String deviceId = device.getIp();
        String deviceMac = device.getMac();

        // By default the manager IP comes from the login response as an int; for 4G devices with
        // the resource switch on, it is replaced by the 4G manager IP converted with ipToInt, and
        // an empty 4G IP aborts the bind.
        int mgrIp = appClient.getLoginRespMgrIp();
        if (is4gDevice && ResourceUtils.readBoolean(mFragmentActivity, R.bool.suport_4g_mgr_switch)) {
            String mgrIp4g = PwSdk.PwModuleUser.netGet4GMgrIp();
            if (TextUtils.isEmpty(mgrIp4g)) {
                Logger3.info("[PresenterLanBind][bind]sendLanBindToDevice() fail, 4g mgrIp=[" + mgrIp4g + "] empty.");
                return null;
            }
            Logger3.info("[PresenterLanBind][bind]sendLanBindToDevice() 4g mgrIp=[" + mgrIp4g + "].");
            mgrIp = IpAddressUtil.ipToInt(mgrIp4g);
        }

        ParamBind lanBind = new ParamBind.BuilderLanBind(alias, languageCode, quoteGateway, deviceId, deviceMac, quoteGateway, mgrIp)
                .build();
        // Caps the LAN bind request at 2 seconds.
        lanBind.timeoutSecond = 2;
        lanBind.userId = appClient.getUserId();

        // 5. bind lan device
        PwDeviceConnectResp response = PwSdk.PwModuleBind.bindLanDevice(lanBind);
        if (response == null) {
            Logger3.info("[PresenterLanBind][bind]sendLanBindToDevice() lanBind fail. resp == null.");
            return null;
        }

        // Only a result code of 0 counts as success; a non-null response with any other code also
        // returns null.
        boolean suc = response.getResultCode() == 0;
        if (!suc) {
            Logger3.info("[PresenterLanBind][bind]sendLanBindToDevice() lanBind fail. resp=[" + response + "].");
            return null;
        }
        String bindKey = quoteGateway + appClient.getUserId();
        Logger3.info("[PresenterLanBind][bind]sendLanBindToDevice() lanBind suc. resp=[" + response + "].");
        return bindKey;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 开始绑定等待超时
     */
    public void startBindCountdown() {
        // Each call posts DOING and creates a new 200 s timer that ticks every 500 ms, so it must
        // run on a thread with a Looper.
        liveDataBindState.postValue(STATE_DOING);
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }
    /**
     * 停止绑定等待超时
     */
    public void stopBindCountdown() {
        // FINISH is posted even when no timer exists; the null check covers a failure reported
        // before the countdown started.
        liveDataBindState.postValue(STATE_FINISH);
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

    /**
     * The cancel action posts workflow step 40 to the ViewModel, and the confirm action opens the
     * unplug prompt.
     */
    private void bindFailedPrompt() {
        Logger3.info("[PresenterLanBind][bind]bindFailedPrompt().");
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm_same_wifi))
                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_try_other_way))
                .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.try_again))
                .setPromptText(ResourceUtils.readString(mFragmentActivity, R.string.add_failed))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new InitializedStateHolder(40));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View textView) {
                        unplugPrompt();
                    }
                })
                .postShow(mFragmentActivity);
    }
    /**
     * Both buttons open a screen for a result, and each posts workflow step 10 when the returned
     * request code is 0.
     */
    private void bindFailedPromptOut() {
        DialogNowOrThen.newInstance()
                .withPrompt(ResourceUtils.readString(mFragmentActivity, R.string.str_having_trouble_connect))
                .withContent(ResourceUtils.readString(mFragmentActivity, R.string.str_connect_help))
                .withConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_contact_us))
                .withCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_watch_video))
                .withTextFormat(true)
                .withContextNotCenter(true)
                .withContentPrimary(true)
                .withCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("https://www.youtube.com/channel/YOUR_CHANNEL_ID/playlists");
                        Intent intent = new Intent(mFragmentActivity, ActivityWebVideo.class);
                        intent.putExtra("uri", uri);
                        ActivityLauncher.launchIntentForResult((ActivityBase) mFragmentActivity, intent, new IOnActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (requestCode == 0) {
                                    vm.workFlowBind.postValue(new InitializedStateHolder(10));
                                }
                            }
                        });
                    }
                })
                .withConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.launchClassForResult((ActivityBase) mFragmentActivity, ActivityAppSettingMallFeedBack.class, new IOnActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (requestCode == 0) {
                                    vm.workFlowBind.postValue(new InitializedStateHolder(10));
                                }
                            }
                        });
                    }
                })
                .postShow(mFragmentActivity);
    }
    /**
     * Both buttons post workflow step 1, so either choice takes the flow to the same step.
     */
    private void unplugPrompt() {
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_unplug_cable))
                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_remind_again))
                .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_unpluged))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new InitializedStateHolder(1));
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View textView) {
                        vm.workFlowBind.postValue(new InitializedStateHolder(1));
                    }
                })
                .postShow(mFragmentActivity);
    }
}
