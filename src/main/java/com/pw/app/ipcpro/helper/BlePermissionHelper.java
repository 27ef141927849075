/*
 * Wraps the AndroidX multiple-permission request around the Bluetooth LE permission list taken at
 * construction. initPermissionRequest registers permissionResultCallback and stores the launcher.
 * requestPermissions then stores the caller's listener, launches the request and may show an
 * instruction window over the activity. When the result map arrives, permissionResultCallback
 * reduces it to one granted flag, dismisses the window, notifies the stored listener and clears
 * it. checkPermissions2 only reads the current grant states and never asks the user.
 */
package com.pw.app.ipcpro.helper;

import app.popup.PermissionUseInstructWindow;
import app.log2.Logger3;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 权限请求帮助类</br>
 * 需要先调用完整的初始化方法{@link #initPermissionRequest(FragmentActivity, ActivityResultCaller)}</br>
 * 请求权限时使用{@link #requestPermissions(FragmentActivity, PermissionRequestCallback)}</br></br>
 */
public class BlePermissionHelper {

    /**
     * 为 true 时请求权限的同时显示权限使用说明弹窗
     */
    public boolean otherMarket = false;

    public String[] blePermissions;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public PermissionRequestCallback permissionCallback;

    public PermissionUseInstructWindow instructTip;

    /**
     * Call initPermissionRequest in onCreate, before requestPermissions. Each request notifies
     * its listener at most once.
     */
    public BlePermissionHelper() {
        // Both arguments are the same literal, so this sets otherMarket to true, and
        // requestPermissions shows the instruction window unless the field is changed afterwards.
        otherMarket = TextUtils.equals("othermarket", "othermarket");
        // Converted to an array once here; checkPermissions2 and every launch use this same array.
        blePermissions = BluetoothLeUtil.getBlePermissions().toArray(new String[0]);
    }

    /**
     * 检查所有必要的权限，不会进行请求</br></br>
     *
     * @see #requestPermissions(FragmentActivity, PermissionRequestCallback)
     */
    public boolean checkPermissions2(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            Logger3.w("[BlePermissionHelper]checkPermissions() called with null activity.");
            return false;
        }
        // The per-permission map is built only for the log line below. The result depends on
        // allGranted alone, which stays true when blePermissions is empty.
        Map<String, Boolean> permissionStates = new HashMap<>();
        boolean allGranted = true;
        for (String permission : blePermissions) {
            boolean isGranted = (ContextCompat.checkSelfPermission(fragmentActivity, permission)
                    == PackageManager.PERMISSION_GRANTED);
            permissionStates.put(permission, isGranted);
            if (!isGranted) {
                allGranted = false;
            }
        }
        Logger3.d("[BlePermissionHelper]checkPermissions() permissionStates=[" + permissionStates + "], grantAll=[" + allGranted + "]");
        return allGranted;
    }

    /**
     * 请在 Activity#onCreate 中调用初始化方法
     *
     * @param activity     Activity
     * @param resultCaller 回调
     */
    public void initPermissionRequest(@NonNull FragmentActivity activity, @NonNull ActivityResultCaller resultCaller) {
        Objects.requireNonNull(activity, "activity cannot be null");
        Objects.requireNonNull(resultCaller, "resultCaller cannot be null");

        // AndroidX accepts registerForActivityResult only before the caller reaches the STARTED
        // state, so calling this later throws IllegalStateException instead of returning a
        // launcher.
        Logger3.d("[BlePermissionHelper]initPermissionRequest() called. versionInt=[" + Build.VERSION.SDK_INT + "]");
        // Until this has run, permissionLauncher stays null and requestPermissions only logs a
        // warning; the listener is never called.
        permissionLauncher = resultCaller.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), permissionResultCallback);
    }

    /**
     * 请确保已经调用过{@link #initPermissionRequest(FragmentActivity, ActivityResultCaller)}
     *
     * @param activity Activity
     * @param listener 权限请求的监听结果
     */
    public void requestPermissions(FragmentActivity activity, PermissionRequestCallback listener) {
        if (activity == null || listener == null) {
            Logger3.w("[BlePermissionHelper]requestPermissions() called with null activity or callback."
                    + " activity=[" + activity + "], callback=[" + listener + "]");
            return;
        }
        if (permissionLauncher == null) {
            Logger3.w("[BlePermissionHelper]requestPermissions() mPermissionLauncher is null."
                    + " Please call initPermissionRequest() first.");
            return;
        }
        // Each call replaces the stored listener, so if a second request is made before the first
        // result arrives, only the newer listener is notified.
        permissionCallback = listener;
        // The result is not returned here; it arrives later in permissionResultCallback, which
        // uses whatever listener is stored at that time.
        permissionLauncher.launch(blePermissions);

        // 显示权限说明对话框
        if (otherMarket && instructTip == null) {
            // A window is created only when none is held, so repeated requests while one is up do
            // not stack windows; handleResult dismisses it when the result comes in.
            instructTip = new PermissionUseInstructWindow(activity);
            // 构筑权限描述信息
            String title = activity.getString(R.string.str_permissions_use_instruct_title,
                    activity.getString(R.string.str_ble_permissions_title));
            String desc = activity.getString(R.string.str_ble_permissions_use_instruct_desc);
            View parent = activity.getWindow().getDecorView();
            instructTip.show(parent, title, desc);
        }
        Logger3.d("[BlePermissionHelper]requestPermissions() called, permissions=[" + blePermissions + "], window=[" + instructTip + "]");
    }

    /**
     * This field initializer runs during construction, so the callback already exists when
     * initPermissionRequest registers it.
     */
    public final ActivityResultCallback<Map<String, Boolean>> permissionResultCallback = new ActivityResultCallback<Map<String, Boolean>>() {

        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            boolean grant;
            // An absent or empty result map counts as denial, so this path never reports granted
            // without at least one entry.
            if (result == null || result.isEmpty()) {
                Logger3.w("[BlePermissionHelper]onActivityResult() called with empty result.");
                grant = false;
            } else {
                // 检查所有权限是否被授予
                grant = true;
                // Any false or null entry denies the whole request; e.g. {A=true, B=false} gives
                // grant=false and the loop stops at B.
                for (Boolean x : result.values()) {
                    if (x == null || !x) {
                        grant = false;
                        break;
                    }
                }
            }
            handleResult(grant);
        }

        public void handleResult(boolean granted) {
            // The window is dismissed before the listener check, so it closes even when no
            // listener is waiting.
            if (instructTip != null) {
                instructTip.dismiss();
                instructTip = null;
            }
            // The field is cleared right after notifying, so a second result without a new
            // requestPermissions call reaches the null check below and only logs.
            PermissionRequestCallback callback = permissionCallback;
            if (callback == null) {
                Logger3.w("[BlePermissionHelper]onActivityResult() handleResult callback is null. granted=[" + granted + "]");
                return;
            }
            if (!granted) {
                Logger3.w("[BlePermissionHelper]onActivityResult() handleResult permission denied.");
                callback.onPermissionDenied();
                permissionCallback = null;
                return;
            }
            Logger3.d("[BlePermissionHelper]onActivityResult() handleResult permission granted.");
            callback.onPermissionGranted();
            permissionCallback = null;
        }
    };

    /**
     * 权限请求回调
     */
    public interface PermissionRequestCallback {

        /**
         * 允许权限
         */
        void onPermissionGranted();

        /**
         * 禁止权限
         */
        void onPermissionDenied();
    }
}
