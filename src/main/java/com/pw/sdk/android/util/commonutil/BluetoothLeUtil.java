/*
 * Answers Bluetooth LE questions for the app: whether a Bluetooth adapter exists, whether it
 * supports LE and is switched on, which runtime permissions the current API level needs, and which
 * of them are granted. The int-returning checks share one code scheme: 1 for yes, 0 for no or
 * unsupported, and -2 when the state cannot be read. getBlePermissions picks the permission set by
 * SDK level, and both checkHasBlePermission overloads walk that list through hasPermission, so
 * changing the list changes every check. getScanResultDeviceName stands apart and only reads a
 * name from a scan result.
 */
package com.pw.sdk.android.util.commonutil;

import app.log.LogUtil;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BluetoothLeUtil {
    private static final String TAG = "BluetoothLeUtil";

    /**
     * Returns:
     *   1:已启用蓝牙
     *   0：未启用蓝牙或不支持蓝牙功能
     *   -2: 异常，获取不到状态
     */
    public static int checkBleEnabled(final Context context){
        // A null context yields -2 instead of throwing, so callers must treat -2 as "unknown"
        // rather than "disabled".
        if (context == null){
            LogUtil.info("[BluetoothLeUtil]checkBleEnabled() act is null.");
            return -2;
        }
        // Starts at -2, but every branch past the manager lookup overwrites it, so -2 only comes
        // back when there is no BluetoothManager.
        int status = -2;
        BluetoothManager btm = context.getSystemService(BluetoothManager.class);
        if (btm == null){
            LogUtil.info("[BluetoothLeUtil]checkBleEnabled() btm is null.");
            return status;
        }
        BluetoothAdapter adapter = btm.getAdapter();
        // No adapter means the device has no Bluetooth at all, and it is reported as 0, the same
        // as a switched-off radio.
        if (adapter == null){
            LogUtil.info("[BluetoothLeUtil]checkBleEnabled() not support.");
            status = 0;
        }else {
            // An adapter without the LE feature also counts as 0; only an LE-capable adapter that
            // is switched on returns 1.
            boolean hasFeature = context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            if (!hasFeature){
                status = 0;
            }else {
                status = adapter.isEnabled() ? 1 : 0;
            }
        }
        return status;
    }

    /**
     * Returns:
     *   1:支持
     *   0：不支持
     *   -2: 异常，获取不到状态
     */
    public static int checkBleFeature(final Activity act){
        // Same flow as checkBleEnabled, but it stops at the feature test, so it returns 1 even
        // while Bluetooth is off.
        if (act == null){
            LogUtil.info("[BluetoothLeUtil]checkBleFeature() act is null.");
            return -2;
        }
        int status = -2;
        BluetoothManager btm = act.getSystemService(BluetoothManager.class);
        if (btm == null){
            LogUtil.info("[BluetoothLeUtil]checkBleFeature() btm is null.");
            return status;
        }
        BluetoothAdapter adapter = btm.getAdapter();
        if (adapter == null){
            LogUtil.info("[BluetoothLeUtil]checkBleFeature() not support.");
            status = 0;
        }else {
            boolean hasFeature = act.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            status = hasFeature ? 1 : 0;
        }
        return status;
    }

    public static int checkBleStatePermission(final Activity act){
        if (act == null){
            return -2;
        }
        // On API level 31 and up the legacy BLUETOOTH permission is not checked and the method
        // reports 1; for that range getBlePermissions lists the scan and connect permissions
        // instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            return 1;
        }
        int checkCode = act.checkSelfPermission(Manifest.permission.BLUETOOTH);
        return checkCode == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    /**
     * Always returns 0, whether or not a request was sent, so the return value carries no outcome;
     * the grant result arrives later in the activity's permission callback.
     */
    public static int requestBleStatePermission(final Activity act){
        if (checkBleStatePermission(act) == 1){
            return 0;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            return 0;
        }
        // Uses request code 1, the same code checkHasBlePermission passes, so a result callback
        // cannot tell these two requests apart by code.
        final int requestCode = 1;
        ActivityCompat.requestPermissions(
                act, new String[]{Manifest.permission.BLUETOOTH}, requestCode);
        return 0;
    }

    /**
     * 判断当前应用是否已授予蓝牙权限
     *
     * @param activity 当前 Activity
     * @param requestIfMissing  是否请求权限
     * @return true：已授予；false：未授予
     */
    public static boolean checkHasBlePermission(@NonNull Activity activity, boolean requestIfMissing) {
        Objects.requireNonNull(activity, "activity must not null.");

        // 检查蓝牙相关权限
        List<String> blePermissions = getBlePermissions();

        // Collects every missing permission so one request dialog can ask for all of them;
        // permissions already granted are left out of the request.
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : blePermissions) {
            if (!hasPermission(activity, permission)) {
                missingPermissions.add(permission);
            }
        }

        // 如果所有权限都已授予，返回true
        if (missingPermissions.isEmpty()) {
            return true;
        }

// 请求蓝牙权限
        if (requestIfMissing){
            ActivityCompat.requestPermissions(activity,
                    missingPermissions.toArray(new String[missingPermissions.size()]),
                    1);
        }
        return false;
    }

    /**
     * 判断当前应用是否已授予蓝牙权限
     * @param context 上下文
     * @return true：已授予；false：未授予
     */
    public static boolean checkHasBlePermission(@NonNull Context context) {
        Objects.requireNonNull(context, "context must not null.");

        // 检查蓝牙相关权限
        List<String> blePermissions = getBlePermissions();

        // Unlike the Activity overload, this stops at the first missing permission, logs only that
        // one, and never requests anything.
        for (String permission : blePermissions) {
            if (!hasPermission(context, permission)) {
                LogUtil.info("[BluetoothLeUtil]checkHasBlePermission() perm=[" + permission + "] not granted.");
                return false;
            }
        }

        return true;
    }

    @NonNull
    public static List<String> getBlePermissions() {
        List<String> blePermissions = new ArrayList<>();

        // API level 31 and up use the split scan and connect permissions; older levels need the
        // legacy pair plus both location permissions. A fresh list is built on each call, so
        // callers may modify it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            blePermissions.add(Manifest.permission.BLUETOOTH_SCAN);
            blePermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }else {
            blePermissions.add(Manifest.permission.BLUETOOTH);
            blePermissions.add(Manifest.permission.BLUETOOTH_ADMIN);
            blePermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            blePermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return blePermissions;
    }

    @Nullable
    public static String getScanResultDeviceName(ScanResult scanResult){
        if (scanResult == null){
            return null;
        }
        ScanRecord record = scanResult.getScanRecord();
        // The advertised name in the scan record is preferred; the device name is only a fallback,
        // and null comes back when neither is available.
        String name = record != null ? record.getDeviceName() : null;
        if (name != null){
            return name;
        }

        BluetoothDevice device = scanResult.getDevice();
        if (device != null){
            // On newer Android, BluetoothDevice.getName can throw SecurityException when the
            // connect permission is missing; the exception is logged and the method returns null.
            try {
                name = device.getName();
            } catch (SecurityException e) {
                LogUtil.errorWithTrace("[BluetoothLeUtil]getScanResultDeviceName() get bt name SecurityException:"+ e, e);
            }
        }
        return name;
    }

    /**
     * 检查特定权限
     */
    private static boolean hasPermission(@NonNull Context context, String permission) {
        // Only an exact PERMISSION_GRANTED counts as held; ContextCompat gives the same check
        // across API levels.
        int granted = ContextCompat.checkSelfPermission(context, permission);
        return granted == PackageManager.PERMISSION_GRANTED;
    }
}
