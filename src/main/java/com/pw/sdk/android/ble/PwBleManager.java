/*
 * Manages Bluetooth LE scanning and a single GATT device connection as one process-wide instance
 * reached through getIns. Scans started by startScanBle route every result through one
 * InternalBleCallback. It caches advertised name to address and address to device, then passes
 * results on to the callers' callbacks until stopScanBle or the main-thread timeout message ends
 * the scan and clears them. The cached names feed filter, filterNvc and filterIpc, and the
 * BluetoothDevice they return can be passed to connectGatt, which installs a BleIpcManager or
 * BleNvcManager as mDeviceManager. The gatt methods forward requests to that manager only when it
 * is of the needed kind, and mLock serializes manager swaps and scan start and stop.
 */
package com.pw.sdk.android.ble;

import app.log2.Logger3;

import app.device.HashUtil;

import threading.ThreadExecUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.ble.NvcBindInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.utils.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import no.nordicsemi.android.ble.callback.BeforeCallback;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.callback.InvalidRequestCallback;
import no.nordicsemi.android.ble.callback.SuccessCallback;
import no.nordicsemi.android.ble.livedata.state.ConnectionState;

public class PwBleManager {

    private static final String TAG = "PwBleManager";

    /**
     * Prefix of advertised names treated as Nvc devices; checkBleNvcName compares it ignoring
     * case, but filterNvc uses it verbatim to build an exact lookup key.
     */
    public static final String NVC_BLE_NAME_PREFIX = "Nvc";
    /**
     * Prefix of advertised names treated as Ipc devices; checkBleIpcName ignores case, while
     * filterIpc matches it case-sensitively.
     */
    public static final String IPC_BLE_NAME_PREFIX = "IPC";

    /**
     * Application context from AppContext, used for permission checks, the BluetoothManager
     * service and each new device manager.
     */
    private final Context mAppCtx;
    /**
     * Address to BluetoothDevice, filled from batch and single scan results; nothing here removes
     * entries, so devices from earlier scans stay in it.
     */
    private final ConcurrentHashMap<String, BluetoothDevice> mBtDeviceMap = new ConcurrentHashMap<>();
    /**
     * use to save the address corresponding to the scanned bt name.
     */
    private final ConcurrentHashMap<String, String> mBtAddressMap = new ConcurrentHashMap<>();
    /**
     * Held by connectGatt, disconnectGatt, startScanBle and stopScanBle, so replacing the device
     * manager and starting or stopping a scan never interleave.
     */
    private final Lock mLock = new ReentrantLock();
    /**
     * The one ScanCallback handed to the scanner; startScan and stopScan both receive this same
     * instance, which is what lets stopScan find the running scan.
     */
    private final InternalBleCallback mBleScanCallback;
    /**
     * Bound to the main looper, so MSG_BLE_SCAN_TIME_OUT, and with it onScanBleTimeout, is handled
     * on the main thread.
     */
    private Handler mMainHandler;
    /**
     * Fetched lazily by getBluetoothDeviceByAddress or startScanBle and then reused.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Fetched lazily in startScanBle and kept so that stopScanBle can stop the same scanner.
     */
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * set true when start ble scan, set false when stop ble scan.
     */
    private volatile boolean mScanning;
    /**
     * Default scan length in milliseconds, that is 40 seconds.
     */
    public static final long SCAN_TIMEOUT_DEFAULT = 40000;
    /**
     * Delay of the timeout message posted by startScanBle; a change applies only to scans started
     * afterwards.
     */
    private long mScanTimeoutInMillis = SCAN_TIMEOUT_DEFAULT;
    /**
     * use this field to represent the device manager which manage a single bt device's connect.
     * Now default use for Nvc device.
     */
    private BleBaseManager mDeviceManager;
    /**
     * The what value of the scan timeout message; it is posted and removed only through
     * mMainHandler.
     */
    public static final int MSG_BLE_SCAN_TIME_OUT = 1;


    /**
     * Returns the current manager as BleIpcManager, or null when there is none or it is a
     * BleNvcManager; each Ipc gatt method turns this null into its own null result.
     */
    private BleIpcManager getBleIpcManagerWithCheck() {
        if (mDeviceManager instanceof BleIpcManager) {
            return (BleIpcManager) mDeviceManager;
        }
        return null;
    }

    /**
     * Same check for the Nvc kind; null makes the Nvc gatt methods return -1 or null.
     */
    private BleNvcManager getBleNvcManagerWithCheck() {
        if (mDeviceManager instanceof BleNvcManager) {
            return (BleNvcManager) mDeviceManager;
        }
        return null;
    }

    /**
     * Holder class: the JVM initializes INSTANCE once, on the first call to getIns, so
     * construction is lazy without explicit locking.
     */
    public static class Singleton {
        private static final PwBleManager INSTANCE = new PwBleManager();

        private Singleton() {
        }
    }

    /**
     * The first call triggers construction; if AppContext holds no context at that moment,
     * requireNonNull throws and the holder class fails to initialize.
     */
    public static PwBleManager getIns() {
        return Singleton.INSTANCE;
    }

    private PwBleManager() {
        Context ctx = AppContext.getAppContext();
        // Fails with NullPointerException when no application context has been set before first
        // use.
        mAppCtx = Objects.requireNonNull(ctx);

        // The timeout is dispatched here rather than on a timer thread, so onScanBleTimeout runs
        // on the main thread and takes mLock there through stopScanBle.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_BLE_SCAN_TIME_OUT) {
                    onScanBleTimeout();
                }
            }
        };
        mBleScanCallback = new InternalBleCallback();

        Logger3.info("[PwBleManager]BleManager() new instance@" + Integer.toHexString(hashCode()));
    }

    /**
     * 检查指定蓝牙广播的名字是否满足Ipc设备的规则要求。
     * 规则：以IPC开头，且包含mac地址。
     *
     * @param name    蓝牙广播名字
     * @param address mac地址，12位不带冒号的字符串
     * @return 若满足规则，返回true（通过）；否则返回false（未通过）。若为空或空串，返回false（未通过）。
     */
    public boolean checkBleIpcName(String name, String address) {
        // The address must be exactly 12 characters, the colon-free form; a colon form such as
        // AA:BB:CC:DD:EE:FF has 17 and fails here.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || address.length() != 12) {
            return false;
        }
        String nameUpper = name.toUpperCase();
        String addressUpper = address.toUpperCase();
        // Both sides are uppercased, so prefix and address match in any case; for example
        // ipc_a1b2c3d4e5f6 with address A1B2C3D4E5F6 passes, while IPC_D4E5F6 fails because all 12
        // characters must appear.
        if (nameUpper.startsWith(IPC_BLE_NAME_PREFIX.toUpperCase())) {
            return nameUpper.contains(addressUpper);
        } else {
            return false;
        }
    }

    /**
     * 检查指定蓝牙广播的名字是否满足Nvc或Ipc设备的规则要求。
     *
     * @param name    蓝牙广播名字
     * @param address mac地址，12位不带冒号的字符串
     * @return 若满足规则，返回true（通过）；否则返回false（未通过）。若为空或空串，返回false（未通过）。
     */
    public boolean checkBleName(String name, String address) {
        // The Nvc rule needs an NVC prefix and the Ipc rule an IPC prefix, so no name passes both
        // and the order changes only which check runs first.
        if (checkBleNvcName(name, address)) {
            return true;
        }
        if (checkBleIpcName(name, address)) {
            return true;
        }
        return false;
    }

    /**
     * Same input checks as checkBleIpcName, but an Nvc name needs only the last six address
     * characters: address a1b2c3d4e5f6 gives D4E5F6, so NvcD4E5F6 or nvc-d4e5f6 passes, while
     * NvcA1B2C3 fails.
     */
    public boolean checkBleNvcName(String name, String address) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || address.length() != 12) {
            return false;
        }
        String nameUpper = name.toUpperCase();
        String addressUpper = address.toUpperCase();
        if (nameUpper.startsWith(NVC_BLE_NAME_PREFIX.toUpperCase())) {
            return nameUpper.contains(addressUpper.substring(6));
        } else {
            return false;
        }
    }

    /**
     * 连接指定的BluetoothDevice设备。
     *
     * @param btDevice   指定蓝牙设备。
     * @param deviceType 设备类型，1或3为Ipc，其余为Nvc
     * @return 返回此设备的LiveData&lt;ConnectionState&gt;对象；设备为null或无权限时返回null
     */
    @Nullable
    public LiveData<ConnectionState> connectGatt(BluetoothDevice btDevice, int deviceType) {
        // A null device and missing BLE permission both give null instead of LiveData, so callers
        // must check before observing.
        if (btDevice == null) {
            Logger3.info("[PwBleManager]connectBleGatt() fail, btDevice=[" + btDevice + "]");
            return null;
        }
        String address = btDevice.getAddress();
        boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(mAppCtx);
        if (!hasPermission) {
            Logger3.info("[PwBleManager]connect() fail, not has permission. address=[" + address + "].");
            return null;
        }

        BleBaseManager deviceManager = null;
        // The loop body runs once: it either returns the existing LiveData or breaks after
        // installing a new manager, and finally releases mLock in both cases.
        while (true) {
            mLock.lock();
            try {
                if (mDeviceManager != null) {
                    // Reuse needs an equal BluetoothDevice and a connected state value; a null
                    // state value, as before any state is posted, counts as not connected and
                    // leads to a fresh manager.
                    boolean isSameBtInstance = btDevice.equals(mDeviceManager.getBluetoothDevice());
                    LiveData<ConnectionState> stateLivData = mDeviceManager.state;
                    ConnectionState stateValue = stateLivData.getValue();
                    if (isSameBtInstance && stateValue != null && stateValue.isConnected()) {
                        Logger3.info("[PwBleManager]connect() connect same instance. address=[" + address
                                + "], stateValue=[" + stateValue + "]");
                        return stateLivData;
                    }

                    // Otherwise the old manager is torn down, even for the same device when it is
                    // not connected; the disconnect request is only queued and its outcome is only
                    // logged.
                    mDeviceManager.disconnect().done(new SuccessCallback() {
                        @Override
                        public void onRequestCompleted(@NonNull BluetoothDevice device) {
                            Logger3.info("[PwBleManager]connectGatt disconnectGatt suc, device=["
                                    + device + "].");
                        }
                    }).fail(new FailCallback() {
                        @Override
                        public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
                            Logger3.info("[PwBleManager]connectGatt disconnectGatt fail, device=["
                                    + device + "], status=[" + status + "].");
                        }
                    }).enqueue();
                    mDeviceManager.close();
                    mDeviceManager = null;

                    // This pause runs while mLock is still held, so disconnectGatt and scan start
                    // or stop on other threads wait through it too.
                    ThreadExecUtil.sleep(500);
                }

                // deviceType 1 or 3 selects the Ipc manager; any other value, including 0 or a
                // negative one, selects Nvc.
                if (deviceType == 1 || deviceType == 3) {
                    mDeviceManager = new BleIpcManager(mAppCtx, btDevice);
                } else {
                    mDeviceManager = new BleNvcManager(mAppCtx, btDevice);
                }
                // A local copy is kept so that the connect below, issued after the lock is
                // released, targets the manager created here even if mDeviceManager is replaced
                // meanwhile.
                deviceManager = mDeviceManager;
                /*使用新的device manager，再次连接*/
                break;
            } finally {
                mLock.unlock();
            }
        }

        // Direct connection without auto-connect, a 30000 ms timeout and up to 3 retries 2000 ms
        // apart; the callbacks only log, and enqueue returns before the connection completes.
        deviceManager.connect(btDevice).useAutoConnect(false).timeout(30000).retry(3, 2000).before(new BeforeCallback() {
            @Override
            public void onRequestStarted(@NonNull BluetoothDevice device) {
                Logger3.info("[PwBleManager]connect onRequestStarted() device=[" + device + "]");
            }
        }).done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull BluetoothDevice device) {
                Logger3.info("[PwBleManager]connect onRequestCompleted() device = [" + device + "]");
            }
        }).fail(new FailCallback() {
            @Override
            public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
                Logger3.error("[PwBleManager]connect onRequestFailed() device=["
                        + device + "], status=[" + status + "].");
            }
        }).invalid(new InvalidRequestCallback() {
            @Override
            public void onInvalidRequest() {
                Logger3.info("[PwBleManager]connect onInvalidRequest().");
            }
        }).enqueue();

        // The value read here is the state right after queueing, usually not yet connected;
        // callers learn the outcome by observing the returned LiveData.
        LiveData<ConnectionState> stateLiveData = deviceManager.state;
        ConnectionState stateValue = stateLiveData.getValue();
        Logger3.info("[PwBleManager]connect() connect end. address=[" + address
                + "], stateValue=[" + stateValue + "]");

        return stateLiveData;
    }

    /**
     * 断开当前gatt连接。
     */
    public void disconnectGatt() {
        Logger3.info("[PwBleManager]disconnectGatt() called.");
        mLock.lock();
        try {
            BluetoothDevice device = null;
            // With no manager this only logs; otherwise the disconnect is queued, the manager is
            // closed and the field is cleared under mLock, so the gatt methods report no device
            // from then on.
            if (mDeviceManager != null) {
                device = mDeviceManager.getBluetoothDevice();
                mDeviceManager.disconnect().done(new SuccessCallback() {
                    @Override
                    public void onRequestCompleted(@NonNull BluetoothDevice device) {
                        Logger3.info("[PwBleManager]disconnectGatt suc, device=["
                                + device + "].");
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
                        Logger3.info("[PwBleManager]disconnectGatt fail, device=["
                                + device + "].");
                    }
                }).enqueue();
                mDeviceManager.close();
                mDeviceManager = null;
            }
            Logger3.info("[PwBleManager]disconnectBleGatt() end. btDevice=[" + device + "].");
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 通过设备的mac地址，从扫描到的设备缓存中查询对应的BluetoothDevice对象。
     *
     * @param address mac地址
     * @return 找到的BluetoothDevice对象，找不到则返回null。
     */
    public BluetoothDevice filter(String address) {
        BluetoothDevice dev;
        // The Nvc lookup runs first, so a cached Nvc name wins over an Ipc name for the same
        // address; null from both lookups gives null.
        dev = filterNvc(address);
        if (dev != null) {
            return dev;
        }
        dev = filterIpc(address);
        if (dev != null) {
            return dev;
        }
        return null;
    }

    /**
     * 通过Ipc设备的mac地址，从扫描到的设备缓存中查询对应的BluetoothDevice对象。
     *
     * @param address Ipc设备的mac地址
     * @return 找到的BluetoothDevice对象，找不到则返回null。
     */
    public BluetoothDevice filterIpc(String address) {
        if (address == null) {
            return null;
        }

        String addressUpper = address.toUpperCase();
        // Only the 12-character colon-free form goes on; a colon-separated address returns null
        // here.
        if (addressUpper.length() != 12) {
            return null;
        }

        // Entries of the name-to-address cache are walked in the map's unspecified order, and the
        // first name that holds the full address and starts with IPC wins.
        Set<Map.Entry<String, String>> entries = mBtAddressMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String btName = entry.getKey();
            String btAddress = entry.getValue();
            // The address test uppercases the name, but the prefix test below is case-sensitive,
            // so a cached name such as ipcA1B2C3D4E5F6 is skipped.
            if (btName == null || !btName.toUpperCase().contains(addressUpper)) {
                /*btName匹配不上，直接跳过*/
                continue;
            }
            if (!btName.startsWith(IPC_BLE_NAME_PREFIX)) {
                /*btName未通过，直接跳过*/
                continue;
            }
            /*btName通过，返回对应的BluetoothDevice*/
            return getBluetoothDeviceByAddress(btAddress);
        }
        return null;
    }

    /**
     * 通过Nvc设备的mac地址，从扫描到的设备缓存中查询对应的BluetoothDevice对象。
     *
     * @param address Nvc设备的mac地址（12位，不用加冒号）
     * @return 找到的BluetoothDevice对象，找不到则返回null。
     */
    public BluetoothDevice filterNvc(String address) {
        if (address == null) {
            return null;
        }

        String addressUpper = address.toUpperCase();
        if (addressUpper.length() != 12) {
            return null;
        }

        // The key is built, not searched: address a1b2c3d4e5f6 gives NvcD4E5F6, which must equal a
        // cached advertised name exactly, case included, unlike in checkBleNvcName.
        String nvcName = NVC_BLE_NAME_PREFIX + addressUpper.substring(6);
        String nvcAddress = mBtAddressMap.get(nvcName);
        // A missing key yields a null address, for which getBluetoothDeviceByAddress returns null.
        BluetoothDevice device = getBluetoothDeviceByAddress(nvcAddress);
        if (device != null) {
            return device;
        }

        return null;
    }

    /**
     * 通过蓝牙连接，获取Ipc设备的绑定日志。
     *
     * @return 设备返回的结果。若为null则说明当前连接的不是Ipc设备。
     */
    public PwDeviceConnectResp gattBindGetIpcBindLog() {
        // Each gatt method resolves the manager again on every call, so after disconnectGatt or a
        // swap to the other kind it returns its null or -1 result instead of reaching the old
        // manager.
        BleIpcManager deviceManager = getBleIpcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattBindGetIpcBindLog() fail, deviceManager is null.");
            return null;
        }
        /*do action method*/
        PwDeviceConnectResp ret = deviceManager.getIpcBindLog();
        Logger3.info("[PwBleManager]gattBindGetIpcBindLog() ret=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，获取Ipc设备的绑定信息。
     *
     * @return 设备返回的结果。若为null则说明当前连接的不是Ipc设备。
     */
    public PwDeviceConnectResp gattBindGetIpcBindingInfo() {
        // A null result here also means no Ipc manager is active, so callers cannot treat null as
        // a device reply.
        BleIpcManager deviceManager = getBleIpcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattBindGetIpcBindingInfo() fail, deviceManager is null.");
            return null;
        }

        /*do action method*/
        PwDeviceConnectResp ret = deviceManager.getIpcBindingInfo();
        Logger3.info("[PwBleManager]gattBindGetIpcBindingInfo() ret=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，向Ipc设备写入账号绑定信息。
     *
     * @return 设备返回的结果。若为null则说明当前连接的不是Ipc设备。
     */
    public PwDeviceConnectResp gattBindIpcAccount(ParamBind paramBind) {
        // The ParamBind is passed through unchecked; the manager's reply is logged and returned
        // unchanged.
        BleIpcManager deviceManager = getBleIpcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattBindIpcAccount() fail, deviceManager is null.");
            return null;
        }
        /*do action method*/
        PwDeviceConnectResp ret = deviceManager.gattBindIpcAccount(paramBind);
        Logger3.info("[PwBleManager]gattBindIpcAccount() ret=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，写入绑定信息给IPC设备。
     *
     * @return 设备返回的结果。若为null则说明当前连接的不是Ipc设备。
     */
    public PwDeviceConnectResp gattBindIpcApType3(ParamBind paramBind) {
        // Same pattern as gattBindIpcAccount, delegating to bindIpcApType3 with the given
        // ParamBind.
        BleIpcManager deviceManager = getBleIpcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattBindIpcApType3() fail, deviceManager is null.");
            return null;
        }
        /*do action method*/
        PwDeviceConnectResp ret = deviceManager.bindIpcApType3(paramBind);
        Logger3.info("[PwBleManager]gattBindIpcApType3() ret=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，获取Nvc设备的绑定状态。
     *
     * @return 绑定状态，-1表示当前连接的不是Nvc设备。
     */
    public int gattGetBindState() {
        // Callers see -1 both when no Nvc manager is active and whenever getBindState itself
        // returns -1.
        BleNvcManager deviceManager = getBleNvcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattGetBindState() fail, deviceManager is null.");
            return -1;
        }
        /*do action method*/
        int ret = deviceManager.getBindState();
        Logger3.info("[PwBleManager]gattGetBindState() state=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，获取Ipc设备的信息。
     *
     * @return 设备返回的结果。若为null则说明当前连接的不是Ipc设备。
     */
    public PwDeviceConnectResp gattGetIpcDeviceInfo() {
        // Delegates to getBindIpcInfo; null means no Ipc manager is active.
        BleIpcManager deviceManager = getBleIpcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattGetIpcDeviceInfo() fail, deviceManager is null.");
            return null;
        }
        /*do action method*/
        PwDeviceConnectResp ret = deviceManager.getBindIpcInfo();
        Logger3.info("[PwBleManager]gattGetIpcDeviceInfo() ret=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，获取Ipc设备的Wi-Fi列表信息。
     *
     * @return 设备返回的结果。若为null则说明当前连接的不是Ipc设备。
     */
    public PwDeviceConnectResp gattGetIpcSearchWifiList() {
        // Delegates to getSearchWifiList of the Ipc manager; null means no Ipc manager is active.
        BleIpcManager deviceManager = getBleIpcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattGetIpcSearchWifiList() fail, deviceManager is null.");
            return null;
        }
        /*do action method*/
        PwDeviceConnectResp ret = deviceManager.getSearchWifiList();
        Logger3.info("[PwBleManager]gattGetIpcSearchWifiList() ret=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，获取Nvc设备的Wi-Fi列表信息。
     *
     * @return 设备返回的结果。若为null则说明当前连接的不是Nvc设备。
     */
    public ResponseObject gattGetWifiList() {
        // Returns a ResponseObject rather than a PwDeviceConnectResp; null means no Nvc manager is
        // active.
        BleNvcManager deviceManager = getBleNvcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattGetWifiList() fail, deviceManager is null.");
            return null;
        }
        /*do action method*/
        ResponseObject ret = deviceManager.getWifiList();
        Logger3.info("[PwBleManager]gattGetWifiList() response=[" + ret + "].");
        return ret;
    }

    /**
     * 通知Nvc设备重新获取一下Wi-Fi信息表。
     *
     * @return 设备返回的结果，-1表示当前连接的不是Nvc设备。
     */
    public int gattRefreshWifiList() {
        // Returns refreshWifiList's result, or -1 when no Nvc manager is active.
        BleNvcManager deviceManager = getBleNvcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattRefreshWifiList() fail, deviceManager is null.");
            return -1;
        }
        /*do action method*/
        int ret = deviceManager.refreshWifiList();
        Logger3.info("[PwBleManager]gattRefreshWifiList() ret=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，向Nvc设备写入控制指令。
     *
     * @param cmdCtrl 控制指令
     * @return 设备返回的结果，-1表示当前连接的不是Nvc设备。
     */
    public int gattSendCtrlCommand(byte cmdCtrl) {
        // The command byte is forwarded unchanged to sendCtrlCmd; -1 also stands for no Nvc
        // manager.
        BleNvcManager deviceManager = getBleNvcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattSendCtrlCommand() fail, deviceManager is null.");
            return -1;
        }
        /*do action method*/
        int ret = deviceManager.sendCtrlCmd(cmdCtrl);
        Logger3.info("[PwBleManager]gattSendCtrlCommand() ret=[" + ret + "].");
        return ret;
    }

    /**
     * 通过蓝牙连接，写入绑定信息给Nvc设备。
     *
     * @param bindInfo 绑定信息
     * @return 设备返回的结果，-1表示当前连接的不是Nvc设备。
     */
    public int gattSetBindInfo(NvcBindInfo bindInfo) {
        // The NvcBindInfo is passed through unchecked to setBindInfo, whose result is returned as
        // is.
        BleNvcManager deviceManager = getBleNvcManagerWithCheck();
        if (deviceManager == null) {
            Logger3.info("[PwBleManager]gattSetBindInfo() fail, deviceManager is null.");
            return -1;
        }
        /*do action method*/
        int ret = deviceManager.setBindInfo(bindInfo);
        Logger3.info("[PwBleManager]gattSetBindInfo() ret=[" + ret + "].");
        return ret;
    }

    public BluetoothDevice getBluetoothDeviceByAddress(String macAddress) {
        // The device is built from the adapter rather than read from mBtDeviceMap, so it works for
        // any address; Android's getRemoteDevice throws IllegalArgumentException for a malformed
        // address such as the 12-character colon-free form.
        if (macAddress == null) {
            return null;
        }

        // Same lazy adapter fetch as in startScanBle, done here without mLock.
        if (mBluetoothAdapter == null) {
            BluetoothManager btManager = mAppCtx.getSystemService(BluetoothManager.class);
            if (btManager == null) {
                Logger3.info("[PwBleManager]getBluetoothDeviceByAddress() fail, btm is null. address=[" + macAddress + "]");
                return null;
            }
            mBluetoothAdapter = btManager.getAdapter();
        }

        if (mBluetoothAdapter == null) {
            Logger3.info("[PwBleManager]getBluetoothDeviceByAddress() fail, btAdapter is null. address=[" + macAddress + "]");
            return null;
        }

        BluetoothDevice btDevice = mBluetoothAdapter.getRemoteDevice(macAddress);
        Logger3.info("[PwBleManager]getBluetoothDeviceByAddress() return=[" + btDevice + "], address=[" + macAddress + "]");
        return btDevice;
    }

    public BluetoothDevice getBluetoothDeviceByName(String btName) {
        if (btName == null) {
            Logger3.info("[PwBleManager]getBluetoothDeviceByName() fail, name=[" + btName + "]");
            return null;
        }
        // The name must equal a cached advertised name exactly; the cache keeps the last address
        // seen for each name, so two devices with one name resolve to whichever was seen latest.
        String address = mBtAddressMap.get(btName);
        if (address == null) {
            Logger3.info("[PwBleManager]getBluetoothDeviceByName() fail, address is null. name=[" + btName + "]");
            return null;
        }
        BluetoothDevice btDevice = getBluetoothDeviceByAddress(address);
        if (btDevice == null) {
            Logger3.info("[PwBleManager]getBluetoothDeviceByName() return null, name=[" + btName + "], address=["
                    + address + "].");
            return null;
        }
        Logger3.info("[PwBleManager]getBluetoothDeviceByName() return=[" + btDevice + "], name=[" + btName + "].");
        return btDevice;
    }

    public boolean isScanning() {
        // Reads the volatile flag without taking the lock.
        return mScanning;
    }

    /**
     * 设置蓝牙扫描的超时时间。无此方法调用时，使用默认的{@link #SCAN_TIMEOUT_DEFAULT}=40seconds
     *
     * @param timeOutInMillis 超时
     */
    public void setScanTimeout(long timeOutInMillis) {
        // Negative values are ignored and zero is accepted, in which case the timeout message
        // fires as soon as the main thread handles it after startScanBle.
        if (timeOutInMillis < 0) {
            return;
        }
        Logger3.info("[PwBleManager]setScanTimeout() timeOut = [" + timeOutInMillis + "]");
        this.mScanTimeoutInMillis = timeOutInMillis;
    }

    public void startScanBle(List<ScanFilter> filters, BleScanCallback bleScanCb) {
        // Uses the platform's default ScanSettings.
        startScanBle(false, filters, bleScanCb);
    }

    public void startScanBle(boolean fastModeFlag, List<ScanFilter> filters, BleScanCallback bleScanCb) {
        // Unlocked fast check; a call made while a scan runs returns here without registering
        // bleScanCb, so that callback gets nothing from the running scan.
        if (mScanning) {
            Logger3.info("[PwBleManager]startScanBle() fail, new is InScan.");
            return;
        }

        mLock.lock();
        try {
            /*double check*/
            if (mScanning) {
                Logger3.info("[PwBleManager]startScanBle() fail, new is InScan.");
                return;
            }
            // The flag is claimed before the checks below, and every failure path resets it, so a
            // concurrent start sees a scan in progress meanwhile.
            mScanning = true;

            boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(mAppCtx);
            if (!hasPermission) {
                Logger3.info("[PwBleManager]startScanBle() fail, permission not granted.");
                mScanning = false;
                return;
            }

            if (mBluetoothAdapter == null) {
                BluetoothManager bluetoothManager = mAppCtx.getSystemService(BluetoothManager.class);
                if (bluetoothManager == null) {
                    Logger3.info("[PwBleManager]startScanBle() fail, btManager is null.");
                    mScanning = false;
                    return;
                }
                mBluetoothAdapter = bluetoothManager.getAdapter();
                if (mBluetoothAdapter == null) {
                    Logger3.info("[PwBleManager]startScanBle() fail, btAdapter is null.");
                    mScanning = false;
                    return;
                }
            }

            if (mBluetoothLeScanner == null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                if (mBluetoothLeScanner == null) {
                    Logger3.info("[PwBleManager]startScanBle() fail, bleScanner is null.");
                    mScanning = false;
                    return;
                }
            }

            /*add target callback to receive the results of this scan.*/
            mBleScanCallback.addCallbackItem(bleScanCb);

            ScanSettings scanSettings;
            // Fast mode asks for low-latency scanning, every matching advertisement and aggressive
            // matching; otherwise the platform defaults apply.
            if (fastModeFlag) {
                scanSettings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                        .setReportDelay(0)/*set 0 to get callback as soon as possible*/
                        .build();
            } else {
                scanSettings = new ScanSettings.Builder().build();
            }
            try {
                // A null filter list means no filtering; results arrive on mBleScanCallback, which
                // caches them and forwards them to the registered callbacks.
                mBluetoothLeScanner.startScan(filters, scanSettings, mBleScanCallback);
            } catch (RuntimeException e) {
                Logger3.error("[PwBleManager]startScanBle() startScan error, exception.", e);
                // The registration and the flag are undone before rethrowing, so a scan that never
                // began does not block a later start.
                mBleScanCallback.removeCallbackItem(bleScanCb);
                mScanning = false;
                throw e;
            }
            // The timeout is posted only after a successful start; stopScanBle removes it, so an
            // early stop cancels it.
            mMainHandler.sendEmptyMessageDelayed(MSG_BLE_SCAN_TIME_OUT, mScanTimeoutInMillis);
        } finally {
            mLock.unlock();
        }

        Logger3.info("[PwBleManager]startScanBle() end.");
    }

    public void startScanBleFilterAddress(String address, BleScanCallback bleScanCb) {
        if (address == null) {
            Logger3.warn("[PwBleManager]startScanBleFilterAddress() address is null.");
            startScanBle(null, bleScanCb);
            return;
        }

        // BluetoothAdapter.checkBluetoothAddress needs the colon, upper-case form such as
        // AA:BB:CC:DD:EE:FF; null or any other form, including the 12-character form used by
        // filter, falls back to an unfiltered scan rather than failing.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Logger3.warn("[PwBleManager]startScanBleFilterAddress() address is not bt address, address=[" + address + "].");
            startScanBle(null, bleScanCb);
            return;
        }

        List<ScanFilter> filters = new ArrayList<>();
        ScanFilter scanFilter = new ScanFilter.Builder().setDeviceAddress(address).build();
        filters.add(scanFilter);

        Logger3.info("[PwBleManager]startScanBleFilterAddress() address=[" + address + "].");
        startScanBle(filters, bleScanCb);
    }

    public void startScanBleFilterName(String name, BleScanCallback bleScanCb) {
        // A null or empty name also falls back to an unfiltered scan; otherwise the platform
        // filter keeps only devices advertising exactly this name.
        if (TextUtils.isEmpty(name)) {
            Logger3.warn("[PwBleManager]startScanBleFilterName() name is empty, name=[" + name + "].");
            startScanBle(null, bleScanCb);
            return;
        }

        List<ScanFilter> filters = new ArrayList<>();
        ScanFilter scanFilter = new ScanFilter.Builder().setDeviceName(name).build();
        filters.add(scanFilter);

        Logger3.info("[PwBleManager]startScanBleFilterName() name=[" + name + "].");
        startScanBle(filters, bleScanCb);
    }

    private void onScanBleTimeout() {
        Logger3.info("[PwBleManager]onScanBleTimeout() called.");
        // Listeners hear onScanTimeout before stopScanBle runs, because stopping clears the
        // callback set; if a stop already happened the flag is false and the stop call returns at
        // once.
        if (mScanning) {
            mBleScanCallback.onScanTimeout();
        }
        stopScanBle();
    }

    public void stopScanBle() {
        // Unlocked check; when no scan runs it returns without touching the callback set or the
        // handler.
        if (!mScanning) {
            return;
        }

        mLock.lock();
        try {
            /*double check*/
            if (!mScanning) {
                Logger3.info("[PwBleManager]stopScanBle() now not in scan.");
                return;
            }

            // Without permission the scanner is not called and only the flag is reset.
            boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(mAppCtx);
            if (!hasPermission) {
                Logger3.info("[PwBleManager]stopScanBle() fail, permission not granted.");
                mScanning = false;
                return;
            }

            if (mBluetoothLeScanner != null) {
                Logger3.info("[PwBleManager]stopScanBle() stopScan.");
                try {
                    // Uses the same InternalBleCallback given to startScan; errors are logged and
                    // swallowed, so the flag below still resets.
                    mBluetoothLeScanner.stopScan(mBleScanCallback);
                } catch (IllegalStateException e) {
                    Logger3.error("[PwBleManager]stopScanBle() stopScan error, IllegalStateException.", e);
                } catch (Exception e) {
                    Logger3.error("[PwBleManager]stopScanBle() stopScan error, exception.", e);
                }
            } else {
                Logger3.info("[PwBleManager]stopScanBle() bleScanner is null.");
            }
            // Cancelling the pending timeout keeps it from stopping a scan started after this one.
            mMainHandler.removeMessages(MSG_BLE_SCAN_TIME_OUT);
            mScanning = false;
        } finally {
            // Runs on every path that took the lock, the early returns included, so each stop
            // drops all registered callbacks and the next scan starts with only its own.
            mBleScanCallback.clearCallbackItem();
            mLock.unlock();
        }
    }

    /**
     * 封装实现，{@link #mBleScanCallback}。
     */
    public class InternalBleCallback extends BleScanCallback {

        /**
         * A set, so an equal callback added twice is called once per event; copy-on-write
         * iteration works on a snapshot, so changes during dispatch neither throw nor affect the
         * current loop.
         */
        private final CopyOnWriteArraySet<BleScanCallback> mBleScanCallbacks = new CopyOnWriteArraySet<>();

        private InternalBleCallback() {
        }

        /**
         * Called under mLock from startScanBle; a null callback is ignored.
         */
        public void addCallbackItem(BleScanCallback callback) {
            if (callback == null) {
                return;
            }
            mBleScanCallbacks.add(callback);
            Logger3.info("[PwBleManager]addCallbackItem() callback=[" + callback + "].");
        }

        /**
         * Called from stopScanBle's finally, ending delivery to every registered callback.
         */
        public void clearCallbackItem() {
            mBleScanCallbacks.clear();
            Logger3.info("[PwBleManager]clearCallbackItem().");
        }

        /**
         * Undoes a registration when startScan throws; a null callback is ignored.
         */
        public void removeCallbackItem(BleScanCallback callback) {
            if (callback == null) {
                return;
            }
            mBleScanCallbacks.remove(callback);
            Logger3.info("[PwBleManager]removeCallbackItem() callback=[" + callback + "].");
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            // A null list is dropped without notifying listeners.
            if (results == null) {
                Logger3.info("[PwBleManager]onBatchScanResults() results is null.");
                return;
            }

            // Without BLE permission nothing from the batch is cached or forwarded.
            boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(mAppCtx);
            if (!hasPermission) {
                Logger3.info("[PwBleManager]onBatchScanResults() permission denied, " +
                        "result=[" + results + "]");
                return;
            }

            for (ScanResult result : results) {
                if (result == null) {
                    continue;
                }
                BluetoothDevice bd = result.getDevice();
                if (bd == null) {
                    continue;
                }
                String btName = bd.getName();
                String btAddress = bd.getAddress();
                // Only results with both a name and an address are cached, keyed name to address
                // and address to device.
                if (btName != null && btAddress != null) {
                    mBtAddressMap.put(btName, btAddress);
                    mBtDeviceMap.put(btAddress, bd);
                }
            }

            /*callback to the listener*/
            for (BleScanCallback bleScanCb : mBleScanCallbacks) {
                // The original list, null entries included, is forwarded unchanged, and unlike
                // onScanResult there is no mScanning check here.
                bleScanCb.onBatchScanResults(results);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Failures are only logged and forwarded; the scan flag and the pending timeout are
            // left for stopScanBle or the timeout to handle.
            Logger3.info("[PwBleManager]onScanFailed() errorCode = [" + errorCode + "]");

            /*callback to the listener*/
            for (BleScanCallback bleScanCb : mBleScanCallbacks) {
                bleScanCb.onScanFailed(errorCode);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice bd = result.getDevice();
            // A result without a device is logged and dropped.
            if (bd == null) {
                Logger3.info("[PwBleManager]onScanResult() btDevice is null. callbackType=[" + callbackType
                        + "], result=[" + result + "]");
                return;
            }

            boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(mAppCtx);
            if (!hasPermission) {
                Logger3.info("[PwBleManager]onScanResult() permission denied, " +
                        "result=[" + result + "]");
                return;
            }

            // The name comes from BluetoothLeUtil rather than bd.getName(), and it may be null.
            String nameFinal = BluetoothLeUtil.getScanResultDeviceName(result);
            String addressFinal = bd.getAddress();
            ScanRecord scanRecord = result.getScanRecord();
            // The raw advertisement bytes and each manufacturer entry, with its id in hex, are
            // written to the log; nothing from them is stored.
            if (scanRecord != null) {
                byte[] scanRecordData = scanRecord.getBytes();
                SparseArray<byte[]> manuData = scanRecord.getManufacturerSpecificData();
                if (scanRecordData != null && scanRecordData.length > 0) {
                    Logger3.info("[PwBleManager]onScanResult() scanRecord name=[" + nameFinal
                            + "], data length=[" + scanRecordData.length
                            + "], data=[" + HashUtil.toHexString(scanRecordData) + "].");
                }
                if (manuData != null && manuData.size() > 0) {
                    for (int i = 0; i < manuData.size(); i++) {
                        int key = manuData.keyAt(i);
                        byte[] value = manuData.get(key);
                        Logger3.info("[PwBleManager]onScanResult() scanRecord name=[" + nameFinal
                                + "], scanRecord manuData key=[" + Integer.toHexString(key)
                                + "], value=[" + HashUtil.toHexString(value) + "].");
                    }
                }
            }

            Logger3.info("[PwBleManager]onScanResult() name=[" + nameFinal
                    + "], address=[" + addressFinal + "], result=[" + result + "].");

            // Results without an address are neither cached nor forwarded; a device with no name
            // is still cached by address.
            if (addressFinal != null) {
                if (nameFinal != null) {
                    mBtAddressMap.put(nameFinal, addressFinal);
                }
                mBtDeviceMap.put(addressFinal, bd);

                // Results that arrive after a stop still reach the cache but not the listeners.
                if (!mScanning) {
                    Logger3.info("[PwBleManager]onScanResult() scanning is false." +
                            " name=[" + nameFinal + "], address=[" + addressFinal + "].");
                    return;
                }

                /*callback to the listener*/
                for (BleScanCallback bleScanCb : mBleScanCallbacks) {
                    bleScanCb.onScanResult(callbackType, result);
                }
            }
        }

        @Override
        public void onScanTimeout() {
            // Called from onScanBleTimeout on the main thread, before stopScanBle clears the
            // callbacks.
            super.onScanTimeout();
            Logger3.info("[PwBleManager]onScanTimeOut() called");

            /*callback to the listener*/
            for (BleScanCallback bleScanCb : mBleScanCallbacks) {
                bleScanCb.onScanTimeout();
            }
        }
    }

    public static String stateToString(@Nullable ConnectionState connectionState) {
        if (connectionState == null) {
            return "null";
        }

        String stateString;
        ConnectionState.State state = connectionState.getState();
        switch (state) {
            case CONNECTING:
                stateString = "CONNECTING";
                break;
            case INITIALIZING:
                stateString = "INITIALIZING";
                break;
            case READY:
                stateString = "READY";
                break;
            case DISCONNECTING:
                stateString = "DISCONNECTING";
                break;
            case DISCONNECTED:
                stateString = "DISCONNECTED";
                break;
            // Any State value not listed above is shown by its ordinal and name.
            default:
                stateString = "state ordinal=" + state.ordinal() + ":" + state;
                break;
        }
        return "ConnectionState{" +
                "@" + Integer.toHexString(connectionState.hashCode()) +
                ", state='" + stateString + '\'' +
                "};";
    }

}
