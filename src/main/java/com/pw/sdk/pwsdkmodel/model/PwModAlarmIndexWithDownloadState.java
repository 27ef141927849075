/*
 * Pairs an alarm index with an int download state for its cloud data. Both fields are
 * package-private and set independently, and the index is held by reference, so in-place changes
 * such as PwModAlarmIndex.filter show through it. toString embeds the index's own toString, which
 * prints "null" when no index is set.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwModAlarmIndexWithDownloadState {

    /******************************************************************
     * @param modAlarmIndex           # 云存储数据索引
     * @param cloudIndexDownloadState # 云存储数据索引下载状态
     *****************************************************************/

    PwModAlarmIndex modAlarmIndex;
    /**
     * Starts at 0 and is stored without any range check.
     */
    int cloudIndexDownloadState;

    public int getCloudIndexDownloadState() {
        return cloudIndexDownloadState;
    }

    public PwModAlarmIndex getModAlarmIndex() {
        return modAlarmIndex;
    }

    public void setCloudIndexDownloadState(int cloudIndexDownloadState) {
        this.cloudIndexDownloadState = cloudIndexDownloadState;
    }

    public void setModAlarmIndex(PwModAlarmIndex modAlarmIndex) {
        this.modAlarmIndex = modAlarmIndex;
    }

    @Override
    public String toString() {
        return "PwModAlarmIndexWithDownloadState{" +
                "modAlarmIndex=" + modAlarmIndex +
                ", cloudIndexDownloadState=" + cloudIndexDownloadState +
                '}';
    }
}
