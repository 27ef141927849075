/*
 * Carries one progress report of a device firmware upgrade: byte counts, download stage, upgrade
 * state, error code, result, speed, and the device, channel and user it belongs to. The class only
 * stores and returns these values and computes nothing, so a percentage is up to the caller; for
 * example 512000 received of 2048000 total is 25 percent. The error constants and the state
 * constants both reuse the values 0 to 3, so a bare int only has meaning together with the field
 * it came from.
 */
package com.pw.sdk.pwsdkmodel.jni;

/**
 * 设备升级进度
 *
 */
public class DeviceUpdateProgress {

    /**解析升级字符串*/
    public static final int UPGRADE_ERR_URL_PARSE           =0;
    /**找不到域名*/
    public static final int UPGRADE_ERR_DNS                 =1;
    /**URL不存在*/
    public static final int UPGRADE_ERR_URL_NOT_FOUND       =2;
    /**等待OUTTIME*/
    public static final int UPGRADE_ERR_TIMEOUT             =3;

    /**软件初始化*/
    public static final int UPGRADE_STAT_INIT               =0;
    /**从服务器下载BIN文件*/
    public static final int UPGRADE_STAT_DOWNLOAD           =1;
    /**下载完成*/
    public static final int UPGRADE_STAT_DOWNLOAD_DONE      =2;
    /**将BIN文件固化到FLASH*/
    public static final int UPGRADE_STAT_INSTALL            =3;
    /**升级失败*/
    public static final int UPGRADE_STAT_FAIL               =4;
    /**全部升级完成*/
    public static final int UPGRADE_STAT_SUC                =5;



    /**
     * 设备ID
     */
    private  int deviceId;
    /**
     * 通道ID
     */
    private  int channelId;
    /**
     * 总字节
     */
    private  int totalBytes;
    /**
     * 接收字节
     */
    private int receivedBytes;
    /**
     * 下载阶段
     */
    private int downloadStag;

    /**
     * 升级状态
     */
    private int upgradeState;
    /**
     * 升级错误码
     */
    private int updateErrno;
    /**
     * 升级结果
     */
    private int updateResult;

    /**
     * 下载速度
     */
    private long downloadSpeed;

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public int getDownloadStag() {
        return downloadStag;
    }

    public int getReceivedBytes() {
        return receivedBytes;
    }

    /**
     * An int, so sizes above Integer.MAX_VALUE bytes cannot be held; a ratio of these two ints
     * needs a cast, since receivedBytes / totalBytes in int arithmetic is 0 whenever received is
     * below total, and a total of 0 would throw.
     */
    public int getTotalBytes() {
        return totalBytes;
    }

    public int getUpdateErrno() {
        return updateErrno;
    }

    public int getUpdateResult() {
        return updateResult;
    }

    public int getUpgradeState() {
        return upgradeState;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setDownloadStag(int downloadStag) {
        this.downloadStag = downloadStag;
    }

    public void setReceivedBytes(int receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setUpdateErrno(int updateErrno) {
        this.updateErrno = updateErrno;
    }

    public void setUpdateResult(int updateResult) {
        this.updateResult = updateResult;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    /**
     * Declared after the methods but still part of the state, and 0 until setUserId is called.
     */
    private int userId;
    /**
     * Leaves out channelId, userId and downloadSpeed, so these don't appear in log output of this
     * object.
     */
    @Override
    public String toString() {
        return "DeviceUpdateProgress{" +
                "deviceId=" + deviceId +
                ", totalBytes=" + totalBytes +
                ", receivedBytes=" + receivedBytes +
                ", downloadStag=" + downloadStag +
                ", upgradeState=" + upgradeState +
                ", updateErrno=" + updateErrno +
                ", updateResult=" + updateResult +
                '}';
    }
}
