/*
 * Runs one screen of a Bluetooth LE binding flow. It picks the target device from one of three
 * sources: the device handed over in VmBind, a cached match for the bind MAC, or a scan result. It
 * then connects GATT, reads the device info, and moves the shared VmBind workflow forward or back.
 * Each attempt starts in startScanAndConnect, which resets mStopAndReleased and starts a 40-second
 * countdown. Scan failure, scan timeout, a missing permission, a missing MAC or the countdown
 * ending all post a timestamp to liveDataConnectFail, whose observer switches the view to its
 * failure layout. stopAndRelease ends the scan and countdown once per attempt.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import app.play.InitializedStateHolder;

import threading.ThreadExecUtil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.FeedbackBiz;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.viewholder.VhBindConnectBle;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.ble.BleScanCallback;
import com.pw.sdk.android.ble.PwBleManager;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwBindApDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

import no.nordicsemi.android.ble.livedata.state.ConnectionState;

/**
 * 蓝牙绑定的，连接蓝牙和获取设备信息的页面。
 */
public class PresenterBindConnectBle extends AndroidPresenterBase {

    private static final String TAG = "PresenterBindConnectBle";
    VhBindConnectBle vh;
    private VmBind vm;

    /**
     * Guards mInCountDown and mCountDownTimer together, so a start and a stop from different
     * threads cannot both act on one timer.
     */
    private final Object mLockObj = new Object();
    /**
     * When this is 2, goBack posts workflow state 0 instead of 10, and initData goes back when no
     * device was passed in.
     */
    private int mBindFlow;
    private BleScanCallback mScanCallback;
    /**
     * Passed to connectGatt; category 2 also skips the device-info read after connecting.
     */
    private int mBindCategory = 0;
    /**
     * Key used to match scan results by advertised uuid or by name, to filter cached devices on
     * retry, and to store the found address.
     */
    private String mBindDeviceMac = null;

    /**
     * 由上一个界面传进来的要进行连接的蓝牙对象。
     */
    private BluetoothDevice mInputBtDevice = null;

    //连接的蓝牙设备
    private BluetoothDevice mBtDevice = null;

    /**
     * Kept so that a reconnect can detach the previous observer before attaching a new one;
     * otherwise two observers would both react to a ready state.
     */
    private LiveData<ConnectionState> mLiveConnectState = null;
    private ObserverCheck<ConnectionState> mConnectObserver = null;

    /**
     * Milliseconds used both as the countdown length and as the scan timeout, so either path can
     * end a 40 s attempt.
     */
    private static final long TIMEOUT = 40_000L;
    /**
     * Carries the time of a failure; startScanAndConnect sets null at the start of each attempt.
     */
    private final LiveDataSetDirect<Long> liveDataConnectFail = new LiveDataSetDirect<>();
    private CountDownTimer mCountDownTimer = null;
    private volatile boolean mInCountDown = false;
    /**
     * True once stopAndRelease has run for the current attempt; it stops new connects and a second
     * handling of a ready state until startScanAndConnect sets it back to false.
     */
    private volatile boolean mStopAndReleased = false;

    /**
     * Starts a GATT connection and reacts to the first ready state by reading the device info, or
     * by going straight to the next step for category 2.
     */
    private void connectBleDevice(@NonNull BluetoothDevice btDevice) {
        if (mStopAndReleased) {
            Logger3.d("[" + TAG + "]connectBleDevice() cancel, now is cancelled. btDevice=[" + btDevice + "]");
            return;
        }
        // A null LiveData ends this call quietly; the countdown is still running, so the failure
        // layout appears once it finishes.
        LiveData<ConnectionState> liveState = PwBleManager.getIns().connectGatt(btDevice, mBindCategory);
        if (liveState == null) {
            Logger3.d("[" + TAG + "]connectBleDevice() cancel, liveState is null. btDevice=[" + btDevice + "]");
            return;
        }

        // Shared with VmBind so later screens can watch the same connection state.
        vm.setLiveBleConnectState(liveState);
        if (mLiveConnectState != null && mConnectObserver != null) {
            mLiveConnectState.removeObserver(mConnectObserver);
        }
        mLiveConnectState = liveState;
        //监听连接结果
        mConnectObserver = new ObserverCheck<ConnectionState>() {
            @Override
            public void onChangeWithCheck(@NonNull ConnectionState state) {
                Logger3.d("[" + TAG + "]ConnectObserver value = [" + PwBleManager.stateToString(state) + "].");
                // Only a ready state acts; the flag check means a ready state that arrives after a
                // timeout, or a repeated one, is ignored.
                if (state.isReady()) {
                    if (mStopAndReleased) {
                        return;
                    }
                    //连接成功
                    stopAndRelease();

                    if (mBindCategory == 2) {
                        //该类别不获取设备信息，直接进入下一步
                        toNext(btDevice);
                        return;
                    }

                    // 连接成功，去获取
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);

                    // The read and its retries run on a background thread, so the result is sent
                    // with postClose and postValue rather than by touching the view.
                    ThreadExecUtil.executeBackground("GetIpcInfo", new Runnable() {
                        @Override
                        public void run() {
                            Logger3.d("[" + TAG + "]ConnectObserver GetIpcInfo begin.");
                            PwDeviceConnectResp deviceIdResponse = null;
                            // Up to three reads, stopping at the first with result code 0; e.g.
                            // codes 1, 1, 0 stop on the third, while three non-zero codes keep the
                            // last response.
                            for (int i = 0; i < 3; i++) {
                                deviceIdResponse = PwBleManager.getIns().gattGetIpcDeviceInfo();
                                if (deviceIdResponse != null && deviceIdResponse.getResultCode() == 0)
                                    break;
                            }
                            // Closed before the result is checked, so the dialog goes away on both
                            // success and failure.
                            DialogProgressModal.getInstance().postClose();
                            PwBindApDevice apDeviceInfo = null;
                            if (deviceIdResponse != null) {
                                apDeviceInfo = (PwBindApDevice) deviceIdResponse.getResponse();
                            }
                            // A null response or a null payload both count as failure and leave
                            // the screen through goBack, which also disconnects.
                            if (apDeviceInfo == null) {
                                Logger3.e("[" + TAG + "]ConnectObserver GetIpcInfo fail, resp=[" + deviceIdResponse + "].");
                                //获取信息失败
                                goBack();
                                return;
                            }
                            Logger3.d("[" + TAG + "]ConnectObserver GetIpcInfo suc, apDeviceInfo=[" + apDeviceInfo + "].");

                            // Stores the info, a copy of it, and its MAC in VmBind for the
                            // following workflow steps.
                            vm.setApDeviceInfo(apDeviceInfo);
                            vm.setCopyBindDevice(apDeviceInfo);
                            vm.setBindDeviceMac(apDeviceInfo.getMacId());
                            toNext(btDevice);
                        }
                    });
                }

            }
        };
        // Tied to the fragment's view lifecycle, so the observer is dropped when the view is
        // destroyed.
        liveState.observe(mFragment.getViewLifecycleOwner(), mConnectObserver);
    }

    /**
     * Common exit used by back press, the back button, retry with a passed-in device, a failed
     * info read and bad input: it stops the attempt, disconnects GATT, then posts state 0 for bind
     * flow 2 or state 10 otherwise.
     */
    private void goBack() {
        Logger3.d("[" + TAG + "]goBack() called.");
        stopAndRelease();
        PwBleManager.getIns().disconnectGatt();
        if (mBindFlow == 2) {
            //该流程直接退出
            Logger3.d("[" + TAG + "]goNextPage() to STATE_EXIT, bindFlow=[" + mBindFlow + "].");
            vm.workFlowBind.postValue(new InitializedStateHolder(0));
        } else {
            vm.workFlowBind.postValue(new InitializedStateHolder(10));
        }
    }

    /**
     * Switches between the connecting layout and the failure layout; only the failure layout shows
     * the bottom buttons.
     */
    private void setConnectState(boolean fail) {
        Logger3.d("[" + TAG + "]setConnectState() fail=[" + fail + "]");
        if (fail) {
            vh.vImageConnecting.setVisibility(View.GONE);
            vh.vImageConnectFail.setVisibility(View.VISIBLE);
            vh.vStateText.setText(R.string.str_failed_to_connect_to_bluetooth);
            vh.vStateDesc.setText(R.string.str_please_try_again);
            vh.vBottomLayout.setVisibility(View.VISIBLE);
        } else {
            vh.vImageConnecting.setVisibility(View.VISIBLE);
            vh.vImageConnectFail.setVisibility(View.GONE);
            vh.vStateText.setText(R.string.str_bluetooth_connecting);
            vh.vStateDesc.setText(R.string.str_please_bring_your_phone_close_to_the_device);
            vh.vBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 开始扫描蓝牙
     */
    private void startBleScan() {
        //开始扫描蓝牙
        PwBleManager bleManager = PwBleManager.getIns();
        Logger3.d("[" + TAG + "]startBleScan() inScan=[" + bleManager.isScanning() + "].");
        // Same length as the countdown, so onScanTimeout and the countdown's onFinish can both
        // post a failure for one attempt.
        bleManager.setScanTimeout(TIMEOUT);
        bleManager.startScanBle(true, null, mScanCallback);
    }

    /**
     * Only one timer runs at a time: a call while counting returns without restarting, so the
     * existing deadline stays.
     */
    private void startCountDown() {
        synchronized (mLockObj) {
            if (mInCountDown) {
                return;
            }

            mInCountDown = true;

            mCountDownTimer = new CountDownTimer(TIMEOUT, 1000) {

                boolean firstTick = false;

                // Clears the flags under the lock first, so the stopCountDown inside
                // stopAndRelease returns early instead of cancelling a timer that has already
                // finished.
                @Override
                public void onFinish() {
                    synchronized (mLockObj) {
                        mInCountDown = false;
                        mCountDownTimer = null;
                    }
                    Logger3.d("[" + TAG + "][CountDown] onFinish().");
                    stopAndRelease();
                    liveDataConnectFail.postValue(System.currentTimeMillis());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks arrive every 1000 ms but only the first is logged.
                    if (!firstTick) {
                        firstTick = true;
                        Logger3.d("[" + TAG + "][CountDown] firstTick, millisUntilFinished=[" + millisUntilFinished + "].");
                    }
                }
            };
            mCountDownTimer.start();
        }
        Logger3.d("[" + TAG + "][CountDown]started.");
    }

    /**
     * 开始扫描蓝牙 和 连接蓝牙
     */
    private void startScanAndConnect(boolean checkMemory) {
        // The order matters: the flag is reset before connecting, because connectBleDevice returns
        // at once while mStopAndReleased is true; then the countdown starts and the UI resets to
        // connecting.
        Logger3.d("[" + TAG + "]startScanAndConnect() useCachedBle=[" + checkMemory + "].");
        mStopAndReleased = false;
        startCountDown();
        liveDataConnectFail.setValue(null);
        setConnectState(false);

        //开始连接
        BluetoothDevice btDevice = this.mBtDevice;
        boolean filterWork = false;
        // The cache is consulted only when checkMemory is true, which is the retry path; the first
        // attempt from onCreate passes false.
        if (btDevice == null && checkMemory) {

            //先从缓存的蓝牙设备中过滤
            btDevice = PwBleManager.getIns().filter(mBindDeviceMac);
            if (btDevice != null) {
                filterWork = true;
            }
        }

        Logger3.d("[" + TAG + "]startScanAndConnect() filterByCached=[" + filterWork + "], btDevice=[" + btDevice + "].");

        if (btDevice != null) {
            //已有设备，直接连接
            connectBleDevice(btDevice);
        } else {
            //开始扫描
            startBleScan();
        }
    }

    /**
     * Runs once per attempt; it stops the countdown and scan but does not disconnect GATT, which
     * only goBack does.
     */
    private void stopAndRelease() {
        if (mStopAndReleased) {
            return;
        }
        mStopAndReleased = true;
        Logger3.d("[" + TAG + "]stopAndRelease().");
        stopCountDown();
        PwBleManager.getIns().stopScanBle();
    }

    /**
     * Cancels and drops the timer under the same lock as startCountDown; it returns early when no
     * countdown is running.
     */
    private void stopCountDown() {
        synchronized (mLockObj) {
            if (!mInCountDown) {
                return;
            }
            mInCountDown = false;
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        }
        Logger3.d("[" + TAG + "][CountDown]stopped.");
    }

    /**
     * Saves the connected device in VmBind and posts workflow state 13 to go on to the next step.
     */
    private void toNext(@NonNull BluetoothDevice btDevice) {
        vm.setBluetoothDevice(btDevice);
        Logger3.d("[" + TAG + "]toNext() state=STATE_GET_WIFI, btDevice=[" + btDevice + "].");
        vm.workFlowBind.postValue(new InitializedStateHolder(13));
    }

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so the same VmBind and its bind settings are shared with the
        // other bind screens.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        mBindFlow = vm.getBindFlow();
        mBindCategory = vm.getBindCategory();
        mBindDeviceMac = vm.getBindDeviceMac();

        Logger3.d("[" + TAG + "]initData() category=[" + mBindCategory + "], mac=[" + mBindDeviceMac + "].");

        //扫描回调初始化
        mScanCallback = new BleScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                Logger3.d("[" + TAG + "]onBatchScanResults() results = [" + results + "]");
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Logger3.d("[" + TAG + "]onScanFailed() errorCode = [" + errorCode + "]" + ", btDevice=[" + mBtDevice + "].");

                // A scan error counts as a failure only while no target device has been chosen
                // yet.
                if (mBtDevice == null) {
                    //没有扫描到目标设备才报错
                    stopAndRelease();
                    liveDataConnectFail.postValue(System.currentTimeMillis());
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // Checked on every result; without BLE permission the attempt fails on the first
                // result received.
                if (!BluetoothLeUtil.checkHasBlePermission(mFragmentActivity)) {

                    Logger3.d("[" + TAG + "]onScanResult() not has permission, post fail.");

                    //没有权限，报错
                    stopAndRelease();
                    liveDataConnectFail.postValue(System.currentTimeMillis());
                    return;
                }

                //检查扫描到的设备是否为我们要扫描的设备
                BluetoothDevice btDevice = result.getDevice();
                if (btDevice != null) {
                    //检测到设备
                    //匹配这个设备
                    String deviceName = btDevice.getName();
                    // With a passed-in device, only a result equal to it is accepted and every
                    // other result is ignored, without any MAC matching.
                    if (mInputBtDevice != null) {
                        //已指定了要连接的蓝牙设备
                        if (btDevice.equals(mInputBtDevice)) {
                            Logger3.d("[" + TAG + "]onScanResult() scan the target. name=[" + deviceName + "], address=[" + btDevice + "].");

                            mBtDevice = btDevice;
                            PwBleManager.getIns().stopScanBle();
                            connectBleDevice(btDevice);
                        }
                        return;
                    }

                    // Without a bind MAC nothing can be matched, so the first scanned device ends
                    // the attempt with a failure.
                    if (TextUtils.isEmpty(mBindDeviceMac)) {
                        //关键 mac 没有值
                        Logger3.d("[" + TAG + "]onScanResult() mFilterBtName is empty. mac=[" + mBindDeviceMac + "].");
                        stopAndRelease();
                        liveDataConnectFail.postValue(System.currentTimeMillis());
                        return;
                    }

                    //这里直接通过 deviceUuid 来过滤
                    ModBleDevice bleDevice = VmBind.verifyBleResult(result);
                    if (bleDevice != null && TextUtils.equals(bleDevice.getDeviceUuid(), mBindDeviceMac)) {
                        //匹配到目标
                        onScanGetDevice(btDevice);
                        return;
                    }

                    if (deviceName != null) {
                        Logger3.d("[" + TAG + "]onScanResult() bind mac=[" + mBindDeviceMac + "], name=[" + deviceName + "]");
                        if (PwBleManager.getIns().checkBleName(deviceName, mBindDeviceMac)) {
                            //匹配到目标
                            onScanGetDevice(btDevice);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onScanTimeout() {
                super.onScanTimeout();

                Logger3.d("[" + TAG + "]onScanTimeout, btDevice=[" + mBtDevice + "].");

                // As with a scan error, a timeout fails only when no device has been picked.
                if (mBtDevice == null) {
                    stopAndRelease();
                    liveDataConnectFail.postValue(System.currentTimeMillis());
                }
            }

            /**
             * 扫描到目标设备后的回调
             * @param btDevice 扫描到的目标设备
             */
            private void onScanGetDevice(BluetoothDevice btDevice) {
                Logger3.d("[" + TAG + "]scanBleSuccess() btDevice=[" + btDevice + "].");

                // Sets mBtDevice before connecting, so later timeouts and errors are ignored and a
                // retry reconnects directly.
                mBtDevice = btDevice;
                //设置蓝牙地址缓存
                AppMkvHelper.setDeviceBluetoothAddress(mBindDeviceMac, btDevice.getAddress());
                PwBleManager.getIns().stopScanBle();
                connectBleDevice(btDevice);
            }
        };

        //------------------------------判断入参-----------------------------------
        ModBleDevice bleDevice = vm.getParamBleDevice();
        // With no passed-in device outside flow 2, mBtDevice stays null, so the onCreate attempt
        // starts by scanning.
        if (bleDevice == null && mBindFlow != 2) {
            //没有传入设备
            return;
        }

        if (bleDevice == null) {
            Logger3.w("[" + TAG + "]initData() bleDevice is null.");
            goBack();
            return;
        }

        BluetoothDevice btDevice = bleDevice.getBluetoothDevice();
        if (btDevice == null) {
            Logger3.w("[" + TAG + "]initData() btDevice is null, bleDevice=[" + bleDevice + "].");
            goBack();
            return;
        }

        //记录输入的蓝牙设备
        this.mInputBtDevice = btDevice;
        this.mBtDevice = btDevice;//这是从上一个页面过来带入的设备

        Logger3.d("[" + TAG + "]initData() btDevice=[" + btDevice + "], from=[" + bleDevice + "].");
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Registered against the owner's lifecycle and enabled, so back press runs goBack for as
        // long as this screen is alive.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(owner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger3.d("[" + TAG + "]handleOnBackPressed() called.");
                goBack();
            }
        });
        liveDataConnectFail.observe(owner, new ObserverCheck<Long>() {
            Long lastValue = null;

            @Override
            public void onChangeWithCheck(@NonNull Long value) {
                // A repeated equal timestamp is skipped; e.g. value 1000 followed by 1000 updates
                // the view once, while 1000 followed by 1001 updates it twice.
                if (value.equals(lastValue)) {
                    //避免重复数据
                    return;
                }
                lastValue = value;
                Logger3.d("[" + TAG + "]liveDataConnectFail observe=[" + value + "]");
                setConnectState(true);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        //------------------------------返回-------------------------------
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[" + TAG + "]onThrottleClick() vBack.");
                goBack();
            }
        });

        //------------------------------重试-------------------------------
        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[" + TAG + "]onThrottleClick() vRetry.");
                // Retry re-runs the scan-and-connect path with the cache lookup enabled, but when
                // a device was passed in it leaves through goBack instead.
                if (mInputBtDevice != null) {
                    //有传入的设备时直接返回
                    goBack();
                    return;
                }

                startScanAndConnect(true);
            }
        });

        //------------------------------无法连接怎么办-------------------------------
        vh.vHelp.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[" + TAG + "]onThrottleClick() vHelp.");
                // Opens the feedback page for users who cannot connect.
                FeedbackBiz.startFeedbackPage2(mFragmentActivity, true);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        //在 onCreate() 扫描设备
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                Logger3.d("[" + TAG + "]onCreate() called");

                //判断蓝牙配置权限
                if (BluetoothLeUtil.checkHasBlePermission(mFragmentActivity)) {
                    //有蓝牙配置权限, 清空上次蓝牙配置权限请求时间
                    AppMkvHelper.setLastBindBlePermissionAskedTime(0L);
                    Logger3.d("[" + TAG + "]onCreate() clear last ask time.");
                }
                // The first attempt skips the cache lookup.
                startScanAndConnect(false);
            }

            @Override
            public void onDestroy() {
                Logger3.d("[" + TAG + "]onDestroy() called");
                // Stops the scan and countdown when the fragment is destroyed; the GATT connection
                // is left as it is.
                stopAndRelease();
                super.onDestroy();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Shows the connecting layout when the view is first set up.
        setConnectState(false);
    }
}
