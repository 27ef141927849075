/*
 * Read-only upgrade report for one camera: a cmd, a downpos progress value and an error code. Only
 * getters exist; nothing in this class assigns the fields or checks cmd against the constants.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class SdkCameraUpdate {

    /**
     * 升级失败
     */
    public static final int CMD_UPGRADE_FAILED = 1001;

    /**
     * 升级成功
     */
    public static final int CMD_UPGRADE_SUCCESS = 1002;

    public static final int RESULT_FAILED = 4;
    public static final int RESULT_SUCCESS = 8;

    private int cameraId;
    private int cmd;
    /**
     * 升级进度
     */
    private int downpos;
    private int errcode;

    public int getCameraId() {
        return cameraId;
    }

    public int getCmd() {
        return cmd;
    }

    public int getDownpos() {
        return downpos;
    }

    public int getErrcode() {
        return errcode;
    }
}
