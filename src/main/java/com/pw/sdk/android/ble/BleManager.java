/*
 * Keeps one process-wide Bluetooth LE scanner and a table of GATT sessions, one per device, used
 * to read and write provisioning data. A scan starts with a single service-UUID filter. The
 * platform delivers results to one internal callback, which forwards them to every registered
 * listener. A main-thread Handler message ends the scan after a delay the caller can set. The
 * volatile mInScan flag, checked again under mLock, makes repeated start and stop calls harmless.
 * GATT work needs connectBleGatt first, which creates or reuses a BleGattService keyed by device
 * address; the gatt* accessors look that service up and pass its result through, and
 * disconnectBleGatt removes it.
 */
package com.pw.sdk.android.ble;

import app.log2.Logger;

import appcontext.AppContextProvider;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;

import com.pw.sdk.android.util.BluetoothLeUtil;
import com.pw.sdk.pwsdkmodel.model.ble.NvcBindInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 蓝牙管理器
 */
public class BleManager {

    private static final int DEFAULT_MTU = 23;
    private static final int DEFAULT_MAX_MTU = 512;
    /**
     * The what value of the Handler message that ends a scan; startScanBle posts it and
     * stopScanBle removes it.
     */
    public static final int MSG_BLE_SCAN_TIME_OUT = 1;

    private static final String TAG = "BleManager";

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;

    /**
     * Serialises scan start and stop and GATT connect and disconnect; it is reentrant, so a thread
     * already holding it may enter another locked method.
     */
    private final Lock mLock = new ReentrantLock();

    /**
     * Holder idiom: the JVM builds INSTANCE once, thread-safely, when getIns first touches this
     * class, with no explicit locking.
     */
    private static class Singleton {
        private static final BleManager INSTANCE = new BleManager();
    }

    public static BleManager getIns() {
        return Singleton.INSTANCE;
    }

    /**
     * True from the moment a start attempt passes the lock until a stop or a failure clears it;
     * volatile so the unlocked fast checks in start and stop see the latest write.
     */
    private volatile boolean mInScan;

    /**
     * Taken once when the singleton is built; system-service lookups, permission checks and new
     * GATT services all use this application context.
     */
    private Context mAppCtx = AppContextProvider.getAppContext();

    private BleManager() {
        Logger.log("[BleManager]BleManager() new instance@" + Integer.toHexString(hashCode()));
    }

    /**
     * @param timeOut 可以调用多次 以最新调用的时间为准 默认为30S.
     */
    public void setScanTimeOut(long timeOut) {
        Logger.log("[BleManager]setScanTimeOut() timeOut = [" + timeOut + "]");
        // Read only when startScanBle posts its timeout, so a change affects the next scan. For
        // example, with a scan running on the 30000 default, calling setScanTimeOut(10000) leaves
        // the pending message at 30 s, and the next start uses 10 s.
        mScanTimeOutInMillis = timeOut;
    }

    private long mScanTimeOutInMillis = 30 * 1000;

    /**
     * Listeners that receive forwarded scan events; as a set it keeps one entry when the same
     * object is added twice, and copy-on-write lets events iterate while other threads add or
     * remove.
     */
    private final CopyOnWriteArraySet<BleScanCallback> mBleScanCallbacks = new CopyOnWriteArraySet<>();

    /**
     * One BleGattService per device address, filled by connectBleGatt and emptied by
     * disconnectBleGatt.
     */
    private final ConcurrentHashMap<String, BleGattService> mGattMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Boolean> mBtDeviceConnectMap = new ConcurrentHashMap<>();

    public void addScanBleCallback(BleScanCallback scanCallback) {
        if (scanCallback == null) {
            Logger.log("[BleManager]addScanBleCallback() fail, scanCallback = [" + scanCallback + "]");
            return;
        }
        mBleScanCallbacks.add(scanCallback);
        Logger.log("[BleManager]addScanBleCallback() scanCallback = [" + scanCallback + "]");
    }


    public void startScanBle() {
        // Unlocked early exit for the common busy case; the check is repeated under the lock
        // because two threads may both pass here.
        if (mInScan) {
            Logger.log("[BleManager]startScanBle() fail, new is InScan.");
            return;
        }
        mLock.lock();
        try {
            if (mInScan) {
                Logger.log("[BleManager]startScanBle() fail, new is InScan.");
                return;
            }
            // The flag is raised before any setup so a concurrent caller is rejected; each failure
            // path below lowers it again so a later call can retry.
            mInScan = true;
            // Adapter and scanner are fetched once and cached; when either comes back null nothing
            // is cached and the next call tries again.
            if (mBluetoothAdapter == null) {
                BluetoothManager btManager = mAppCtx.getSystemService(BluetoothManager.class);
                if (btManager == null) {
                    Logger.log("[BleManager]startScanBle() fail, btManager is null.");
                    mInScan = false;
                    return;
                }
                mBluetoothAdapter = btManager.getAdapter();
                if (mBluetoothAdapter == null) {
                    Logger.log("[BleManager]startScanBle() fail, btAdapter is null.");
                    mInScan = false;
                    return;
                }
            }

            if (mBluetoothLeScanner == null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                if (mBluetoothLeScanner == null) {
                    Logger.log("[BleManager]startScanBle() fail, bleScanner is null.");
                    mInScan = false;
                    return;
                }
            }
            // Only advertisements that list this service UUID are reported; the ScanSettings
            // builder is left at platform defaults.
            List<ScanFilter> scanFilters = new ArrayList<>();
            ParcelUuid pvcUuid = ParcelUuid.fromString("0000a00b-0000-1000-8000-00805f9b34fb");
            ScanFilter build = new ScanFilter.Builder()
                    .setServiceUuid(pvcUuid) //根据服务UUID过滤
                    .build();
            scanFilters.add(build);
            //设置扫描设置
            ScanSettings scanSettings = new ScanSettings.Builder()
                    .build();
            // Permission is checked just before startScan; if it is missing the attempt ends with
            // the flag lowered and no timeout posted.
            boolean result = BluetoothLeUtil.checkHasBlePermission(mAppCtx);
            if (!result) {
                Logger.log("[BleManager]startScanBle() fail, permission not granted.");
                mInScan = false;
                return;
            }
            //启动扫描
            mBluetoothLeScanner.startScan(scanFilters, scanSettings, mBleScanCallback);
            // Arms the auto-stop: after mScanTimeOutInMillis the main-thread Handler calls
            // onScanBleTimeOut.
            mHandler.sendEmptyMessageDelayed(MSG_BLE_SCAN_TIME_OUT, mScanTimeOutInMillis);
        } finally {
            mLock.unlock();
        }
    }

    public void stopScanBle() {
        // Same double-checked pattern as startScanBle; stopping while idle only logs.
        if (!mInScan) {
            Logger.log("[BleManager]stopScanBle() now not in scan.");
            return;
        }
        mLock.lock();
        try {
            if (!mInScan) {
                Logger.log("[BleManager]stopScanBle() now not in scan.");
                return;
            }
            boolean result = BluetoothLeUtil.checkHasBlePermission(mAppCtx);
            if (!result) {
                Logger.log("[BleManager]stopScanBle() fail, permission not granted.");
                mInScan = false;
                return;
            }
            // The scan is stopped with the same callback object that was given to startScan, since
            // that object identifies the scan to the platform.
            if (mBluetoothLeScanner != null) {
                Logger.log("[BleManager]stopScanBle() stopScan.");
                mBluetoothLeScanner.stopScan(mBleScanCallback);
            } else {
                Logger.log("[BleManager]stopScanBle() bleScanner is null.");
            }
            // Removing the pending timeout keeps it from firing later and ending a scan started
            // after this stop.
            mHandler.removeMessages(MSG_BLE_SCAN_TIME_OUT);
            mInScan = false;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Runs on the main thread through mHandler. Listeners hear of the timeout only if a scan is
     * still active, and then stopScanBle ends it; if a stop already happened, both steps do
     * nothing beyond logging.
     */
    private void onScanBleTimeOut() {
        Logger.log("[BleManager]onScanBleTimeOut() called.");
        if (mInScan) {
            mBleScanCallback.onScanTimeOut();
        }
        stopScanBle();
    }

    /**
     * Bound to the main Looper so the timeout runs on the main thread, whichever thread started
     * the scan.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == MSG_BLE_SCAN_TIME_OUT) {
                onScanBleTimeOut();
            }
        }
    };


    public void removeScanBleCallback(BleScanCallback scanCallback) {
        if (scanCallback == null) {
            Logger.log("[BleManager]removeScanBleCallback() fail, scanCallback = [" + scanCallback + "]");
            return;
        }
        mBleScanCallbacks.remove(scanCallback);
        Logger.log("[BleManager]removeScanBleCallback() scanCallback = [" + scanCallback + "]");
    }

    /**
     * Returns -1 for a null device, otherwise whatever BleGattService.connect returns. Lookup and
     * creation happen under mLock, so two calls for the same address share one service instead of
     * each creating its own.
     */
    public int connectBleGatt(BluetoothDevice btDevice, BleGattStateCallback btGattStatusCallback) {
        int ret;
        if (btDevice == null) {
            ret = -1;
            Logger.log("[BleManager]connectBleGatt() fail, btDevice = [" + btDevice + "]");
            return ret;
        }
        String deviceAddr = btDevice.getAddress();
        mLock.lock();
        try {
            BleGattService service = mGattMap.get(deviceAddr);
            if (service == null) {
                service = new BleGattService(mAppCtx, btDevice);
                Logger.log("[BleManager]connectBleGatt() create new service()," );
                mGattMap.put(deviceAddr, service);
            }
            ret = service.connect(btGattStatusCallback);
        } finally {
            mLock.unlock();
        }
        Logger.log("[BleManager]connectBleGatt() btDevice = [" + btDevice + "] return=[" + ret + "].");
        return ret;
    }

    public void disconnectBleGatt(BluetoothDevice btDevice) {
        if (btDevice == null) {
            Logger.log("[BleManager]closeBleGatt() fail, btDevice = [" + btDevice + "].");
            return;
        }
        mLock.lock();
        try {
            String deviceAddr = btDevice.getAddress();
            BleGattService gattService = mGattMap.get(deviceAddr);
            if (gattService == null) {
                Logger.log("[BleManager]closeBleGatt() fail, service is null. btDevice = [" + btDevice + "].");
                return;
            }
            // The service is disconnected and then dropped, so the next connectBleGatt for this
            // address builds a fresh BleGattService.
            gattService.disconnect();
            mGattMap.remove(deviceAddr);
            Logger.log("[BleManager]closeBleGatt() end. btDevice = [" + btDevice + "].");
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Unlike connect and disconnect, these accessors take no lock and rely on the
     * ConcurrentHashMap read alone. -1 means a null device, a null bindInfo or no earlier
     * connectBleGatt; any other value comes from the service.
     */
    public int gattSetBindInfo(BluetoothDevice btDevice, NvcBindInfo bindInfo) {
        int ret = -1;
        if (btDevice == null) {
            Logger.log("[BleManager]gattSetBindInfo() fail, btDevice is null. btDevice = [" + btDevice + "]");
            return ret;
        }
        String deviceAddr = btDevice.getAddress();
        if (bindInfo == null) {
            Logger.log("[BleManager]gattSetBindInfo() fail, bindInfo is null. address = [" + deviceAddr + "]");
            return ret;
        }
        BleGattService gattService = mGattMap.get(deviceAddr);
        if (gattService == null) {
            Logger.log("[BleManager]gattSetBindInfo() fail, service is null. address = [" + deviceAddr + "]");
            return ret;
        }
        ret = gattService.setBindInfo(bindInfo);
        Logger.log("[BleManager]gattSetBindInfo() address = [" + deviceAddr + "], ret=[" + ret + "].");
        return ret;
    }

    /**
     * 读配网状态
     */
    public int gattGetBindState(BluetoothDevice btDevice) {
        // Returns -1 for a null device or when no service is connected, else the state the service
        // reports.
        int state = -1;
        if (btDevice == null) {
            Logger.log("[BleManager]gattGetBindState() fail, btDevice is null. btDevice = [" + btDevice + "]");
            return state;
        }
        String deviceAddr = btDevice.getAddress();
        BleGattService gattService = mGattMap.get(deviceAddr);
        if (gattService == null) {
            Logger.log("[BleManager]gattGetBindState() fail, service is null. btDevice = [" + btDevice + "]");
            return state;
        }
        state = gattService.getBindState();
        Logger.log("[BleManager]gattGetBindState() address = [" + deviceAddr + "], state=[" + state + "].");
        return state;
    }

    public int gattRefreshWifiList(BluetoothDevice btDevice) {
        // Same lookup as gattGetBindState; -1 on a null device or a missing service, otherwise the
        // service's result.
        int state = -1;
        if (btDevice == null) {
            Logger.log("[BleManager]gattRefreshWifiList() fail, btDevice is null. btDevice = [" + btDevice + "]");
            return state;
        }
        String deviceAddr = btDevice.getAddress();
        BleGattService gattService = mGattMap.get(deviceAddr);
        if (gattService == null) {
            Logger.log("[BleManager]gattRefreshWifiList() fail, service is null. btDevice = [" + btDevice + "]");
            return state;
        }
        state = gattService.refreshWifiList();
        Logger.log("[BleManager]gattRefreshWifiList() address = [" + deviceAddr + "], ret=[" + state + "].");
        return state;
    }

    public ResponseObject gattGetWifiList(BluetoothDevice btDevice) {
        // Returns null when the device is null or was never connected through connectBleGatt, so
        // callers must handle null.
        ResponseObject wifiList = null;
        if (btDevice == null) {
            Logger.log("[BleManager]gattGetWifiList() fail, btDevice is null. btDevice = [" + btDevice + "]");
            return null;
        }
        String deviceAddr = btDevice.getAddress();
        BleGattService gattService = mGattMap.get(deviceAddr);
        if (gattService == null) {
            Logger.log("[BleManager]gattGetWifiList() fail, service is null. btDevice = [" + btDevice + "]");
            return wifiList;
        }
        wifiList = gattService.getWifiList();
        Logger.log("[BleManager]gattGetWifiList() address=[" + deviceAddr + "], response=[" + wifiList + "].");
        return wifiList;
    }

    /**
     * The single callback handed to the platform scanner; each event is logged and then forwarded
     * to every listener in mBleScanCallbacks, in the order they were added.
     */
    private final BleScanCallback mBleScanCallback = new BleScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Logger.log("[BleManager]onBatchScanResults() results = [" + results + "]");
            for (BleScanCallback bleScanCallback : mBleScanCallbacks) {
                bleScanCallback.onBatchScanResults(results);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger.log("[BleManager]onScanFailed() errorCode = [" + errorCode + "]");
            // The scan is marked stopped before listeners hear of the failure, so a listener that
            // calls startScanBle from onScanFailed is not rejected as already scanning.
            stopScanBle();
            for (BleScanCallback bleScanCallback : mBleScanCallbacks) {
                bleScanCallback.onScanFailed(errorCode);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Logger.log("[BleManager]onScanResult() callbackType = [" + callbackType + "], result = [" + result + "]");
            for (BleScanCallback bleScanCallback : mBleScanCallbacks) {
                bleScanCallback.onScanResult(callbackType, result);
            }
        }

        @Override
        public void onScanTimeOut() {
            super.onScanTimeOut();
            Logger.log("[BleManager]onScanTimeOut() called");
            for (BleScanCallback bleScanCallback : mBleScanCallbacks) {
                bleScanCallback.onScanTimeOut();
            }
        }
    };
}
