/*
 * Reports through an ICallback whether storage access is available before scoped-storage work,
 * asking for the STORAGE permission group only below Android 10.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;

import sysprops.SystemProps;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallback;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public class BizPermission {

    private static final String TAG = "BizPermission";

    private BizPermission() {

    }

    /**
     * 是否拥有权限,详情见callback
     * @param callback result 0表示拥有权限,&lt;0 表示拒绝或出现问题;resultData 失败消息
     */
    public static void requestScopedStoragePermission(ICallback<Boolean> callback) {
        Logger3.info("[BizPermission]checkAndRequestStoragePermission() callback = [" + callback + "]");
        // A null callback returns before any request, so no permission dialog appears.
        if (callback == null) {
            return;
        }

        // On Android 10 or later the result is reported as granted at once, with code 0 and no
        // request.
        if (SystemProps.isAndroid10OrLater()) {
            callback.onCallback(true,0,null,null);
        } else {
            PermissionUtils.FullCallback permissionCallback = new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                    // Every denial, including a permanent one, reports false with code -1;
                    // deniedForever and denied are not told apart.
                    callback.onCallback(false,-1,"user deny",null);
                }

                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    callback.onCallback(true,0,null,null);
                }
            };
            PermissionUtils.permission("STORAGE").callback(permissionCallback).request();
        }
    }

}
