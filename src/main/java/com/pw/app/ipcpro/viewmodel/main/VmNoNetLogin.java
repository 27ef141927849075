/*
 * Connects to a camera's access point through the phone's current Wi-Fi gateway when there is no
 * internet, reads the device's info and syncs its clock. Public send methods queue connect or
 * disconnect messages on a private HandlerThread. Its handler runs connectDevice or
 * disconnectDevice; both serialize on mObjLock and join any earlier FinishFlagThread. A new
 * connect thread posts the raw response to liveDataSearchResult, publishes a built
 * DeviceInfoEntity to DataRepoDeviceNoNet and stores the searched device. Every attempt that opens
 * an SDK connection closes it through releaseConnect before its thread ends.
 */
package com.pw.app.ipcpro.viewmodel.main;

import app.log2.Logger3;

import threading.FinishFlagThread;
import threading.ThreadExecUtil;

import device.list.item.DeviceInfoEntity;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceNoNet;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.local.PwNoNetManager;
import com.pw.sdk.android.util.CameraDeviceUtil;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;
import com.un.utila.net.NetUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import app.check.TextUtil;

public class VmNoNetLogin extends AndroidViewModel {
    private static final String TAG = "VmNoNetLogin";
    /**
     * Both start as false in the constructor, and no other code in this class writes them.
     */
    public final LiveDataSetDirect<Boolean> liveDataWifiConnected = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataIpcConnected = new LiveDataSetDirect<>();
    /**
     * Starts as "0" from String.valueOf(0), delivered later because postValue is asynchronous.
     */
    public final LiveDataSetDirect<String> liveDataCurrentTab = new LiveDataSetDirect<>();
    /**
     * Last device found by a successful connect, written from the connect thread through
     * setSearchedDevice; a failed attempt leaves it as it was.
     */
    private PwSearchedDevice mSearchedDevice;

    /**
     * Message codes handled by mWorkHandler; the send methods remove both codes before queueing,
     * so at most one of each is pending.
     */
    public static final int MSG_CONNECT_DEVICE = 0x1;
    public static final int MSG_DISCONNECT_DEVICE = 0x2;
    private Handler mWorkHandler;
    private HandlerThread mWorkThread;

    /**
     * 保存设备查询结果(包含连接成功/失败/不支持)
     */
    public final LiveDataSetDirect<PwDeviceConnectResp> liveDataSearchResult = new LiveDataSetDirect<>();
    /**
     * Guards mConnectThread, so connectDevice and disconnectDevice never join or replace it at the
     * same time.
     */
    private final Object mObjLock = new Object();

    /**
     * Current connect worker; null before the first connect and reset to null each time it has
     * been joined.
     */
    private FinishFlagThread mConnectThread = null;

    public VmNoNetLogin(@NonNull Application application) {
        super(application);
        // The SDK singletons are initialised here, before any connect message can run.
        PwNoNetManager.getInstance().init(application);
        DataRepoPlay.getInstance().initPlayContext();
        PwPlayManager.getInstance().init();

        // A dedicated looper thread keeps the blocking joins in connectDevice and disconnectDevice
        // off the caller's thread.
        mWorkThread = new HandlerThread("NoNetMainWorkThread");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void dispatchMessage(@NonNull Message msg) {
                // super runs first and reaches the default handleMessage, since no callback is
                // set; the switch then picks the action by msg.what, and other codes are ignored.
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case MSG_CONNECT_DEVICE:
                        connectDevice();
                        break;
                    case MSG_DISCONNECT_DEVICE:
                        disconnectDevice();
                        break;
                }
            }
        };
        liveDataIpcConnected.setValue(false);
        liveDataWifiConnected.setValue(false);
        liveDataCurrentTab.postValue(String.valueOf(0));
    }

    /**
     * Runs on the work thread. It blocks until the previous connect thread finishes, then starts a
     * fresh one and returns without waiting for it. The lock is held through the join, so a queued
     * disconnect waits behind it. An interrupt during the join is logged, and the old thread is
     * dropped anyway.
     */
    private void connectDevice() {
        synchronized (mObjLock) {
            if (mConnectThread != null) {
                try {
                    mConnectThread.join();
                } catch (InterruptedException exp) {
                    Logger3.errorWithStack("[VmNoNetLogin]connectDeviceAsync() join the old exception:" + exp, exp);
                }
                mConnectThread = null;
            }
            mConnectThread = new FinishFlagThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so observers never see the previous attempt's response while
                    // a new attempt runs.
                    liveDataSearchResult.clear();
                    NetUtil netUtil = new NetUtil(getApplication());
                    String gateway = netUtil.getGateway();
                    // With no gateway there is no access point to reach. The thread returns before
                    // any SDK connection is created, so nothing needs releasing and no result is
                    // posted.
                    if (TextUtil.isEmpty(gateway)) {
                        Logger3.error("[VmNoNetLogin]connectDevice fail. gateway=[" + gateway + "] is empty.");
                        return;
                    }
                    Logger3.info("[VmNoNetLogin]connectDevice gateway=[" + gateway + "].");
                    PwSdk.PwModuleBind.createDeviceConnect();
                    // The gateway address is used as the device address. Any nonzero return counts
                    // as a failure, and the half-opened connection is torn down.
                    int connectDevice = PwSdk.PwModuleBind.connectDevice(gateway);
                    if (connectDevice != 0) {
                        releaseConnect();
                        Logger3.error("[VmNoNetLogin]connectDevice fail. connectDevice=[" + connectDevice + "].");
                        return;
                    }

                    PwDeviceConnectResp deviceInfo = PwSdk.PwModuleBind.getDeviceInfoInAp();
                    // Posted before the result is checked, so a failed or null response also
                    // reaches observers.
                    liveDataSearchResult.postValue(deviceInfo);
                    if (deviceInfo == null || deviceInfo.getResultCode() != 0) {
                        //连接结果为失败后，需要及时手动断开连接
                        releaseConnect();
                        Logger3.error("[VmNoNetLogin]connectDevice fail. getDeviceInfoInAp=[" + deviceInfo + "].");
                    } else {
                        // On success the response payload is cast to PwSearchedDevice; a null
                        // payload still counts as a failure and releases the connection.
                        PwSearchedDevice searchedDevice = (PwSearchedDevice) deviceInfo.getResponse();
                        if (searchedDevice == null) {
                            releaseConnect();
                            Logger3.warn("[VmNoNetLogin]connectDevice fail. searchedDevice is null.");
                            return;
                        }
                        String productType = searchedDevice.getProductType();
                        // The device model is chosen from the reported product type, and the
                        // device id is derived from the MAC.
                        PwDevice pwDevice = DeviceDataUtil.createDeviceByParams(productType);
                        pwDevice.setDeviceId(CameraDeviceUtil.getDeviceIdByUUid(searchedDevice.getMac()));

                        pwDevice.setNoNetMode(true);
                        pwDevice.setMac(searchedDevice.getMac());
                        pwDevice.setDeviceName(searchedDevice.getMac());
                        pwDevice.setDeviceParam(productType);
                        // Wraps the device for the no-net repository; the entity's remaining
                        // fields are filled from the searched device below.
                        DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity(pwDevice);
                        deviceInfoEntity.setName(searchedDevice.getIp());
                        deviceInfoEntity.setMac(searchedDevice.getGateway());
                        deviceInfoEntity.setFirmwareVersion(productType);
                        deviceInfoEntity.setIpAddress(searchedDevice.getSubmask());
                        deviceInfoEntity.setSortIndex(searchedDevice.getTcpport());

                        // postValue is used because this runs on the connect thread rather than
                        // the main thread.
                        DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.postValue(deviceInfoEntity);
                        //设置当前摄像头数据集
                        setSearchedDevice(searchedDevice);

                        //时间校准
                        int resultSync = PwSdk.PwModuleBind.syncDeviceTime();
                        // Results 0 and 1 are accepted as they are, and any other code triggers
                        // exactly one more attempt. For example, a first result of 2 calls
                        // syncDeviceTime again, and whatever that returns is logged with no
                        // further retry.
                        if (resultSync != 0 && resultSync != 1) {
                            // 重试
                            resultSync = PwSdk.PwModuleBind.syncDeviceTime();
                        }
                        Logger3.info("[VmNoNetLogin]connectDevice syncDeviceTime result=[" + resultSync + "]\n, result=[" + searchedDevice + "]");
                        // The connection is released only after the time sync. With this, every
                        // path that created a connection closes it before the thread ends.
                        releaseConnect();
                    }
                }
            }, "ConnDevice");
            mConnectThread.start();
        }
        Logger3.info("[VmNoNetLogin]connectDeviceAsync() end.");
    }

    /**
     * Only waits, under the same lock, for the running connect thread to finish, then clears the
     * reference. It makes no SDK call itself; each connect thread already releases its own
     * connection on every path after creating it.
     */
    private void disconnectDevice() {
        synchronized (mObjLock) {
            if (mConnectThread != null) {
                try {
                    mConnectThread.join();
                } catch (InterruptedException exp) {
                    Logger3.errorWithStack("[VmNoNetLogin]disconnectDeviceAsync() join the old exception:" + exp, exp);
                }
                mConnectThread = null;
            }
        }
        Logger3.info("[VmNoNetLogin]connectDeviceAsync() end.");
    }

    /**
     * Disconnects before destroying the connection object; it is called only after
     * createDeviceConnect has run.
     */
    private void releaseConnect() {
        Logger3.info("[VmNoNetLogin]releaseConnect() called");
        PwSdk.PwModuleBind.disconnectDevice();
        PwSdk.PwModuleBind.destroyDeviceConnect();
    }

    /**
     * Returns whatever the last successful connect stored, or null if no connect has succeeded.
     */
    public PwSearchedDevice getSearchedDevice() {
        return mSearchedDevice;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Logger3.info("[VmNoNetLogin]onCleared() called");
        // Pending messages are dropped first; quitSafely then lets the looper end once the message
        // it is handling returns.
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (mWorkThread != null) {
            mWorkThread.quitSafely();
            mWorkThread = null;
        }
        // The join in disconnectDevice can block until the connect thread's SDK calls finish, so
        // it runs on a background thread instead of the caller's.
        ThreadExecUtil.executeBackground("ClearNoNetMain", new Runnable() {
            @Override
            public void run() {
                if (null != mConnectThread) {
                    Logger3.info("[VmNoNetLogin]onCleared thread begin disconnectDevice().");
                    disconnectDevice();
                }
            }
        });
    }

    /**
     * Drops queued requests, then queues a disconnect followed by a connect. The work thread
     * therefore first waits out any running attempt and then starts a new one. Does nothing once
     * onCleared has nulled the handler.
     */
    public void sendConnectDevice() {
        if (mWorkHandler != null) {
            mWorkHandler.removeMessages(MSG_CONNECT_DEVICE);
            mWorkHandler.removeMessages(MSG_DISCONNECT_DEVICE);
            mWorkHandler.sendEmptyMessage(MSG_DISCONNECT_DEVICE);
            mWorkHandler.sendEmptyMessage(MSG_CONNECT_DEVICE);
            Logger3.info("[VmNoNetLogin]sendConnectDevice() suc.");
        }
    }

    /**
     * Queues only the disconnect, which cancels a connect that has not started yet. An attempt
     * already running is waited for, not aborted.
     */
    public void sendDisConnectDevice() {
        if (mWorkHandler != null) {
            mWorkHandler.removeMessages(MSG_CONNECT_DEVICE);
            mWorkHandler.removeMessages(MSG_DISCONNECT_DEVICE);
            mWorkHandler.sendEmptyMessage(MSG_DISCONNECT_DEVICE);
            Logger3.info("[VmNoNetLogin]sendDisConnectDevice() suc.");
        }
    }

    public void setSearchedDevice(PwSearchedDevice searchedDevice) {
        this.mSearchedDevice = searchedDevice;
    }

    /**
     * Blocks the calling thread: after cancelling queued messages it calls disconnectDevice
     * directly, which joins the running connect thread.
     */
    @WorkerThread
    public void stopConnectDevice() {
        if (mWorkHandler != null) {
            mWorkHandler.removeMessages(MSG_CONNECT_DEVICE);
            mWorkHandler.removeMessages(MSG_DISCONNECT_DEVICE);
        }
        disconnectDevice();
        Logger3.info("[VmNoNetLogin]stopConnectDevice() suc.");
    }
}
