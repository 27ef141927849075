/*
 * Tracks firmware-upgrade prompting for one device: the offered version, how it was pulled, its
 * upgrade type, and counters, a time and flags about checks and dialogs. The constructor fixes
 * device id, time and check count, and setters fill in the rest. isDialogUpgrade classifies
 * upgradeType against the type constants declared here.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwFirmwareUpgrade implements Serializable {

    /**
     * The type values are distinct powers of two, but isDialogUpgrade compares them with ==, so a
     * combined value such as 3 matches neither type.
     */
    public static final int UPGRADE_TYPE_IS_BIND = 1;
    public static final int UPGRADE_TYPE_IS_APP_HOME = 2;
    /* 手动升级 */
    public static final int UPGRADE_TYPE_IS_MANUAL = 4;

    public static final int MAX_DIALOG_COUNT = 1;
    public static final int MAX_INVITE_COUNT = 7;

    private int deviceId;
    /**
     * checked and failDialogShowed start false; fields not set by the constructor start at 0 or
     * null until a setter runs.
     */
    private boolean checked = false;
    private String upgradeVer;
    private int pullType;
    private int upgradeType;
    private int showCount;
    private int checkedCount;
    private long absTime;
    private boolean failDialogShowed = false;

    /**
     * upgradeVer stays null, and pullType, upgradeType and showCount stay 0, until their setters
     * are called.
     */
    public PwFirmwareUpgrade(int deviceId, long absTime, int checkedCount) {
        this.deviceId = deviceId;
        this.absTime = absTime;
        this.checkedCount = checkedCount;
    }

    public long getAbsTime() {
        return absTime;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getPullType() {
        return pullType;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getUpgradeVer() {
        return upgradeVer;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDialogUpgrade() {
        // True for the bind and app-home types; the manual type 4 and an unset 0 both give false.
        return upgradeType == UPGRADE_TYPE_IS_BIND || upgradeType == UPGRADE_TYPE_IS_APP_HOME;
    }

    public boolean isFailDialogShowed() {
        return failDialogShowed;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFailDialogShowed(boolean failDialogShowed) {
        this.failDialogShowed = failDialogShowed;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setUpgradeVer(String upgradeVer) {
        this.upgradeVer = upgradeVer;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwFirmwareUpgrade{" +
                "deviceId=" + deviceId +
                ", checked=" + checked +
                ", upgradeVer=\'" + upgradeVer + '\'' +
                ", pullType=" + pullType +
                ", upgradeType=" + upgradeType +
                ", checkedCount=" + checkedCount +
                ", showCount=" + showCount +
                ", absTime=" + absTime +
                ", failDialogShowed=" + failDialogShowed +
                '}';
    }
}
