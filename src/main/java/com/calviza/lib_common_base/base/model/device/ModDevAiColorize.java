/*
 * Holds a device's AI colorize state: the requested enable flag, whether switching it succeeded,
 * and a UI fold flag. Only the fold flag can change after construction; the other three fields are
 * set once by the three-argument constructor and stay at false or 0 with the empty constructor.
 */
package com.calviza.lib_common_base.base.model.device;

import androidx.annotation.NonNull;

public class ModDevAiColorize {

    private int deviceId;
    private boolean enable;
    /**
     * ai打开或者关闭是否成功
     */
    private boolean result;

    /**
     * 是否已折叠
     */
    private boolean isFold;

    public ModDevAiColorize() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isFold() {
        return isFold;
    }

    public boolean isResult() {
        return result;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModDevAiColorize{" +
                "deviceId=" + deviceId +
                ", enable=" + enable +
                ", result=" + result +
                ", isFold=" + isFold +
                '}';
    }

    public ModDevAiColorize(int deviceId, boolean enable, boolean result) {
        this.deviceId = deviceId;
        this.enable = enable;
        this.result = result;
    }
}
