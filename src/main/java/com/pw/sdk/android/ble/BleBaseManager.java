/*
 * Base for Nordic BLE managers tied to a single device. It keeps the application context and
 * caches GATT services and characteristics by UUID in concurrent maps, which are filled through
 * the put methods and read back by the get methods. On initialize it requests the largest MTU and
 * logs the negotiated value. It also mirrors library log lines into the app logger by priority.
 */
package com.pw.sdk.android.ble;

import app.log2.Logger3;

import app.log.LogUtil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.livedata.ObservableBleManager;

public abstract class BleBaseManager extends ObservableBleManager {
    private static final String TAG = "BleBaseManager";

    /**
     * The application context, not the caller's context, is held here, so the manager does not
     * keep a shorter-lived context alive.
     */
    private final Context mAppCtx;
    private final BluetoothDevice mBluetoothDevice;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why every get and put below guards
     * against null first.
     */
    private final ConcurrentHashMap<UUID, BluetoothGattService>
            mServiceMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<UUID, BluetoothGattCharacteristic>
            mCharacteristicMap = new ConcurrentHashMap<>();

    public BleBaseManager(@NonNull Context ctx, @NonNull BluetoothDevice device) {
        super(ctx);
        Objects.requireNonNull(device);
        mAppCtx = ctx.getApplicationContext();
        mBluetoothDevice = device;
    }

    @Override
    public void close() {
        Logger3.debug("[BleBaseManager]close() called, instance=" + this);
        super.close();
    }

    public Context getAppCtx() {
        return mAppCtx;
    }

    @Nullable
    @Override
    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    @Nullable
    public BluetoothGattCharacteristic getGattCharacteristic(UUID uuid) {
        // ConcurrentHashMap.get throws on a null key, so a null UUID is answered with null
        // instead.
        if (uuid == null) {
            return null;
        }
        return mCharacteristicMap.get(uuid);
    }

    @Nullable
    public BluetoothGattService getGattService(UUID uuid) {
        if (uuid == null) {
            return null;
        }
        return mServiceMap.get(uuid);
    }

    @Override
    public void initialize() {
        // 517 is the largest ATT MTU. The peer may settle on a smaller value, which the callback
        // reports.
        requestMtu(517)
                .with(new MtuCallback() {
                    @Override
                    public void onMtuChanged(@NonNull BluetoothDevice device, int mtu) {
                        Logger3.debug("[BleBaseManager]onMtuChanged() device=[" + device
                                + "], mtu=[" + mtu + "]");
                    }
                })
                .enqueue();
    }

    @Override
    public void log(int priority, @NonNull String message) {
        // The library's own logging still runs, and the message is then copied to the app logger.
        super.log(priority, message);
        switch (priority) {
            case Log.DEBUG:
                LogUtil.debug("[BLE]" + message);
                break;
            case Log.INFO:
                LogUtil.info("[BLE]" + message);
                break;
            case Log.WARN:
                LogUtil.warn("[BLE]" + message);
                break;
            case Log.ERROR:
            // Assert is logged as an error. Verbose and any other priority fall to the default
            // branch and are not copied.
            case Log.ASSERT:
                LogUtil.error("[BLE]" + message);
                break;
            default:
                break;
        }
    }

    public void putGattCharacteristic(UUID uuid, BluetoothGattCharacteristic c) {
        // Null input is silently ignored. Putting the same UUID again replaces the earlier entry.
        if (uuid == null || c == null) {
            return;
        }
        mCharacteristicMap.put(uuid, c);
    }

    public void putGattService(UUID uuid, BluetoothGattService s) {
        if (uuid == null || s == null) {
            return;
        }
        mServiceMap.put(uuid, s);
    }
}
