/*
 * Records one firmware upgrade attempt for a device. Versions, upgrade id, start time and progress
 * support are fixed by the six-argument constructor, while the two download values and the upgrade
 * state are updated afterwards through setters. Apart from currentVersion, only those three later
 * values have setters.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwFirmwareUpgradeRecord {
    private int deviceId;
    private String shortNewVersion;
    private String currentVersion;
    private String otaUpgradeId;
    private long upgradeStartTime;
    private boolean supportUpdateProgress;
    /**
     * Both download values default to 0.0 and are set independently; nothing here ties one to the
     * other.
     */
    private double download1;
    private double download0;

    //升级状态
    private int updateState;

    /**
     * Leaves every field at 0, false or null.
     */
    public PwFirmwareUpgradeRecord() {
    }

    /**
     * currentVersion comes before shortNewVersion here, the reverse of the field order; both are
     * String, so swapping them at a call site would compile silently.
     */
    public PwFirmwareUpgradeRecord(int deviceId, String currentVersion, String shortNewVersion, String otaUpgradeId, long upgradeStartTime, boolean supportUpdateProgress) {
        this.deviceId = deviceId;
        this.currentVersion = currentVersion;
        this.shortNewVersion = shortNewVersion;
        this.otaUpgradeId = otaUpgradeId;
        this.upgradeStartTime = upgradeStartTime;
        this.supportUpdateProgress = supportUpdateProgress;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public double getDownload0() {
        return download0;
    }

    public double getDownload1() {
        return download1;
    }

    public String getOtaUpgradeId() {
        return otaUpgradeId;
    }

    public String getShortNewVersion() {
        return shortNewVersion;
    }

    public int getUpdateState() {
        return updateState;
    }

    public long getUpgradeStartTime() {
        return upgradeStartTime;
    }

    public boolean isSupportUpdateProgress() {
        return supportUpdateProgress;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDownload0(double download0) {
        this.download0 = download0;
    }

    public void setDownload1(double download1) {
        this.download1 = download1;
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, so download1 appears before download0.
        return "PwFirmwareUpgradeRecord{" +
                "deviceId=" + deviceId +
                ", shortNewVersion='" + shortNewVersion + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", otaUpgradeId='" + otaUpgradeId + '\'' +
                ", upgradeStartTime=" + upgradeStartTime +
                ", supportUpdateProgress=" + supportUpdateProgress +
                ", download1=" + download1 +
                ", download0=" + download0 +
                ", updateState=" + updateState +
                '}';
    }
}
