/*
 * Holds a device firmware version and its upgrade type as strings, and reads the upgrade type
 * either as an int or as a decision on showing the upgrade dialog.
 */
package com.pw.sdk.pwsdkmodel.jni;

import com.pw.sdk.android.util.CollectUtil;

import android.text.TextUtils;

public class CspDeviceFirmwareVersionResult {
    private static final String TAG = "CspDeviceFirmwareVersionResult";
    /**
     * 固件版本号
     */
    private String firmwareVersion;
    /**
     * 升级类型：
     * 1：建议升级
     * 2：强制升级
     * 0：不需要升级
     */
    private String upgradeType;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    /**
     * Returns -1 for null or empty text, for text CollectUtil.isNumeric rejects, and when parsing
     * still fails, for example a number too large for an int; otherwise the parsed value.
     */
    public int getUpgradeTypeInt(){
        if (TextUtils.isEmpty(upgradeType)){
            return -1;
        }
        try{
            if (CollectUtil.isNumeric(upgradeType)){
                return Integer.parseInt(upgradeType);
            }
        }catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @return 是否需要显示升级提示框
     */
    public boolean needShowUpgradeDialog(){
        // Compares the raw string, so only exactly "1" or "2" give true; "01" gives false here
        // even if getUpgradeTypeInt parses it to 1.
        return "1".equals(upgradeType) || "2".equals(upgradeType);
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public CspDeviceFirmwareVersionResult() {
    }

    public CspDeviceFirmwareVersionResult(String firmwareVersion, String upgradeType) {
        this.firmwareVersion = firmwareVersion;
        this.upgradeType = upgradeType;
    }

    @Override
    public String toString() {
        return "CspDeviceFirmwareVersionResult{" +
                "firmwareVersion='" + firmwareVersion + '\'' +
                ", upgradeType='" + upgradeType + '\'' +
                '}';
    }
}
