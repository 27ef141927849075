package com.pw.sdk.android.storage.pojo;

import com.blankj.utilcode.util.PermissionUtils;

import java.io.Serializable;

/**
 * Remembers that the user refused the camera, but reports it only while the camera permission is
 * still not granted.
 */
public class UserRejectPermission implements Serializable {
    //当前用户在系统中是否拒绝权限
    private boolean isCameraRejected;

    public boolean isCameraRejected() {
        // A later grant makes this return false without clearing the stored flag.
        return this.isCameraRejected && !PermissionUtils.isGranted("CAMERA");
    }

    public void setCameraRejected(boolean cameraRejected) {
        isCameraRejected = cameraRejected;
    }
}
