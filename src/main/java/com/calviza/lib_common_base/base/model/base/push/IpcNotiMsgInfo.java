/*
 * Describes an IPC alarm from a push payload: snapshot image, device, alarm time span, alarm type
 * and a bit set of AI recognition kinds. The millisecond getters multiply the stored begin and end
 * values by 1000, so those values are treated as seconds. hasAlarmDetectType tests single kinds
 * against the AI bit set.
 */
package com.calviza.lib_common_base.base.model.base.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.def.alarm.PushAlarmDetectType;

import java.io.Serializable;

public class IpcNotiMsgInfo implements Serializable {
    @SerializedName("image_url")
    @Nullable
    private String imageUrl;

    @SerializedName("device_id")
    private int deviceId;

    @SerializedName("begin_time")
    private long beginTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("alarm_type")
    private int alarmType;

    /**
     * AI识别的告警类型。-1 无ai告警
     * @see PushAlarmDetectType
     */
    @SerializedName("ai_reco_Kind")
    private int aiRecoKind;

    public int getAiRecoKind() {
        return aiRecoKind;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * Example: a stored value of 1500 returns 1500000; the multiplication is done in long
     * arithmetic.
     */
    public long getBeginTimeInMillis(){
        return beginTime* 1000;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getEndTimeInMillis(){
        return endTime * 1000;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 是否有AI告警检测类型
     * @param type {@link PushAlarmDetectType}
     */
    public boolean hasAlarmDetectType(@PushAlarmDetectType int type){
        // Checks -1 first because -1 has every bit set and would otherwise match any type. The
        // mask test needs all bits of type to be present: with aiRecoKind 6, type 2 gives 6 & 2 =
        // 2, so true, while type 1 gives 6 & 1 = 0, so false. A type of 0 gives true for every
        // value except -1.
        return aiRecoKind != -1 && ((aiRecoKind & type) == type);
    }

    public void setAiRecoKind(int aiRecoKind) {
        this.aiRecoKind = aiRecoKind;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    @NonNull
    @Override
    public String toString() {
        return "IpcNotiMsgInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", deviceId=" + deviceId +
                '\n' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", alarmType=" + alarmType +
                ", aiRecoKind=" + aiRecoKind +
                '}';
    }
}
