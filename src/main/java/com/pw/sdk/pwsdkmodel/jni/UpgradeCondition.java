/*
 * Carries one upgrade rule as plain serializable fields: string descriptions of the version range,
 * upgrade type and target version, two config strings, and three int switches. Each switch has a
 * raw int getter and a boolean isX view that is true only when the stored value is exactly 1.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Serializable so a condition can travel as an element of UpgradeConditionPack's list.
 */
public class UpgradeCondition implements Serializable {

    private String versionRange;// 升级对应的版本范围
    private String upgradeType;// 升级方式
    private String upgradeVersion;// 升级版本
    /**
     * appConf and serverConf are kept and printed as given, and no code here parses them.
     */
    private String appConf;
    private String serverConf;
    private int isBind;//1为绑定才升级
    private int isManual;//1表示手动检查时也进行升级
    private int isAppHome;//1为在Home里显示

    public String getAppConf() {
        return appConf;
    }

    public int getIsAppHome() {
        return isAppHome;
    }

    public int getIsBind() {
        return isBind;
    }

    public int getIsManual() {
        return isManual;
    }

    public String getServerConf() {
        return serverConf;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public String getVersionRange() {
        return versionRange;
    }

    public boolean isAppHome() {
        // Any value other than 1, including 0 and 2, reads as false here, while getIsAppHome still
        // returns that value unchanged; the same holds for isBind and isManual.
        return isAppHome == 1;
    }

    public boolean isBind() {
        return isBind == 1;
    }

    public boolean isManual() {
        return isManual == 1;
    }

    public void setAppConf(String appConf) {
        this.appConf = appConf;
    }

    public void setIsAppHome(int isAppHome) {
        this.isAppHome = isAppHome;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public void setIsManual(int isManual) {
        this.isManual = isManual;
    }

    public void setServerConf(String serverConf) {
        this.serverConf = serverConf;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public void setVersionRange(String versionRange) {
        this.versionRange = versionRange;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the three switches as raw ints, not through their boolean views.
        return "UpgradeCondition{" +
                "versionRange='" + versionRange + '\'' +
                ", upgradeType='" + upgradeType + '\'' +
                ", upgradeVersion='" + upgradeVersion + '\'' +
                ", appConf='" + appConf + '\'' +
                ", serverConf='" + serverConf + '\'' +
                ", isBind=" + isBind +
                ", isManual=" + isManual +
                ", isAppHome=" + isAppHome +
                '}';
    }

}
