/*
 * Holds the auto-upgrade switch and a time-zone offset. isAutoUpgradeOn is true only when enable
 * is exactly 1, so 0 or any other value means off. toString labels the output AutoUpdateInfo, not
 * the class name.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

/**
 * 自动升级信息
 */
public class PwAutoUpdateInfo {
    /**
     * 自动升级开关状态
     * =1 表示升级
     */
    private int enable;
    /**
     * 时区偏移
     */
    private int gmtoff;

    public int getEnable() {
        return enable;
    }

    public int getGmtoff() {
        return gmtoff;
    }

    public boolean isAutoUpgradeOn() {
        return enable == 1;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setGmtoff(int gmtoff) {
        this.gmtoff = gmtoff;
    }

    @NonNull
    @Override
    public String toString() {
        return "AutoUpdateInfo{" +
                "enable=" + enable +
                ", gmtoff=" + gmtoff +
                '}';
    }
}
