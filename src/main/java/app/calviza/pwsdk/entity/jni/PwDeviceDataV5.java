/*
 * Serializable record of one device, with its id, SN, params, name, manage-server IP, login server
 * code, password and own type, each field read and written through a plain getter and setter.
 * Every @SerializedName key matches its field name, so Gson reads and writes JSON keys of the same
 * spelling, and renaming a field leaves the wire format unchanged.
 */
package app.calviza.pwsdk.entity.jni;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PwDeviceDataV5 implements Serializable {

    // 设备ID
    @SerializedName("deviceId")
    private int deviceId;
    // 设备SN
    @SerializedName("deviceSn")
    private String deviceSn;
    // 设备参数
    @SerializedName("deviceParams")
    private String deviceParams;
    // 设备名称
    @SerializedName("deviceName")
    private String deviceName;
    // 设备所在管理服务器IP
    @SerializedName("manageServerIp")
    private int manageServerIp;
    // 设备归属的登录服务器
    @SerializedName("loginServerCode")
    private String loginServerCode;
    // 设备密码
    @SerializedName("devicePasswd")
    private String devicePasswd;
    // 归属类型
    @SerializedName("ownType")
    private int ownType;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceParams() {
        return deviceParams;
    }

    public String getDevicePasswd() {
        return devicePasswd;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getLoginServerCode() {
        return loginServerCode;
    }

    public int getManageServerIp() {
        return manageServerIp;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceParams(String deviceParams) {
        this.deviceParams = deviceParams;
    }

    public void setDevicePasswd(String devicePasswd) {
        this.devicePasswd = devicePasswd;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setLoginServerCode(String loginServerCode) {
        this.loginServerCode = loginServerCode;
    }

    public void setManageServerIp(int manageServerIp) {
        this.manageServerIp = manageServerIp;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    /**
     * Prints every field except devicePasswd; a new field added to the class is left out here
     * until it is added by hand.
     */
    @Override
    public @NonNull String toString() {
        return "PwDeviceDataV5{" +
                "deviceId=" + deviceId +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceParams='" + deviceParams + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", manageServerIp=" + manageServerIp +
                ", loginServerCode='" + loginServerCode + '\'' +
                ", ownType=" + ownType +
                '}';
    }
}
