/*
 * Checks whether Bluetooth LE is present and switched on, checks the runtime permissions it needs,
 * and asks an Activity to request any that are missing. The permission set depends on the SDK
 * level. Above R it is scan and connect; otherwise it is the legacy Bluetooth, admin and both
 * location permissions. The int checks return -2 for a null activity or a missing
 * BluetoothManager, 0 for unsupported, off or not granted, and 1 otherwise. Every request uses
 * request code 1, and its outcome arrives later through the Activity's permission callback.
 */
package com.pw.sdk.android.util;

import app.log2.AppLog;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *[蓝牙]工具类
 */
public class BluetoothLeUtil {
    private static final String TAG = "BluetoothLeUtil";


    /**
     *检验蓝牙设备功能是否开启
     */
    public static int checkBleEnabled(final Activity act) {
        if(act == null) {
            AppLog.log("[BluetoothLeUtil]checkBleEnabled() act is null.");
            return -2;
        }
        BluetoothManager btm = act.getSystemService(BluetoothManager.class);
        if(btm == null) {
            AppLog.log("[BluetoothLeUtil]checkBleEnabled() btm is null.");
            return -2;
        }
        //bt == null, 不支持
        BluetoothAdapter bt = btm.getAdapter();
        // A null adapter means the device has no Bluetooth hardware, so this reports 0
        // (unsupported) rather than the -2 error code.
        if(bt == null) {
            AppLog.log("[BluetoothLeUtil]checkBleEnabled() not support.");
            return 0;
        }
        PackageManager pm = act.getPackageManager();
        // An adapter can exist on hardware without LE support, so the LE system feature is checked
        // separately and also yields 0.
        if(!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return 0;
        }
        //bt开启判断
        return (bt.isEnabled() ? 1 : 0);
    }

    //不需要用户授权的蓝牙功能检查
    public static int checkBleFeature(final Activity act) {
        if(act == null) {
            AppLog.log("[BluetoothLeUtil]checkBleFeature() act is null.");
            return -2;
        }
        BluetoothManager btm = act.getSystemService(BluetoothManager.class);
        if(btm == null) {
            AppLog.log("[BluetoothLeUtil]checkBleFeature() btm is null.");
            return -2;
        }
        //bt == null, 不支持
        BluetoothAdapter bt = btm.getAdapter();
        if(bt == null) {
            AppLog.log("[BluetoothLeUtil]checkBleFeature() not support.");
            return 0;
        }
        // Unlike checkBleEnabled, this never calls isEnabled, so a result of 1 here means only
        // that LE hardware exists, not that it is on.
        PackageManager pm = act.getPackageManager();
        if(!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return 0;
        }
        //返回专用值,无法判断是否开启功能
        return 1;
    }


    public static int checkBleStatePermission(final Activity act) {
        if(act == null)
            return -2;
        // Above R this class does not ask for the legacy BLUETOOTH permission, so the check is
        // skipped and 1 is returned.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
            return 1;
        if(act.checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED)
            return 0;
        return 1;
    }


    /**
     *检查蓝牙需要的权限是否已拥有
     */
    public static boolean checkHasBlePermission(@NonNull Context ctx) {
        Objects.requireNonNull(ctx, "context must not null.");
        // Stops at the first permission that is not granted, so only that one is logged even if
        // several are missing.
        for(String perm : getBlePermissions()) {
            if(!hasPermission(ctx, perm)) {
                AppLog.log("[BluetoothLeUtil]checkHasBlePermission() perm=["+ perm +"] not granted.");
                return false;
            }
        }
        return true;
    }
    //蓝牙权限列表
    private static List<String> getBlePermissions() {
        List<String> perms = new ArrayList<>();
        // For example, SDK 31 yields two entries and SDK 30 yields four, including both location
        // permissions.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            perms.add(Manifest.permission.BLUETOOTH_SCAN);
            perms.add(Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            perms.add(Manifest.permission.BLUETOOTH);
            perms.add(Manifest.permission.BLUETOOTH_ADMIN);
            perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return perms;
    }
    private static boolean hasPermission(@NonNull Context ctx, String perm) {
        return (ContextCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED);
    }

    //请求蓝牙基本状态权限
    public static int requestBleStatePermission(final Activity act) {
        // Returns 0 on every path, whether or not a permission dialog was launched.
        if( checkBleStatePermission(act) == 1)
            return 0;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
            return 0;
        // 启动授权：BLUETOOTH授权
        ActivityCompat.requestPermissions(act, new String[]{
                Manifest.permission.BLUETOOTH,
        }, 1);
        return 0;
    }


    /**
     *检查蓝牙端口所需权限是否拥有, 无权限则请求获取
     */
    public static boolean checkHasBlePermission(@NonNull Activity act, boolean req) {
        Objects.requireNonNull(act, "activity must not null.");
        List<String> pl = getBlePermissions();
        List<String> reqs = new ArrayList<String>();
        // Only missing permissions are collected, so the dialog asks for just those. For example,
        // on SDK 30 with both location permissions already granted, only BLUETOOTH and
        // BLUETOOTH_ADMIN are requested.
        for(String perm : pl) {
            if(hasPermission(act, perm))
                continue;
            reqs.add(perm);
        }
        if(reqs.isEmpty())
            return true;
        if(req) {
            ActivityCompat.requestPermissions(act, reqs.toArray(new String[reqs.size()]), 1);
        }
        // Returns false even after a request is launched, because the grant is only known later in
        // the Activity callback.
        return false;
    }
}
