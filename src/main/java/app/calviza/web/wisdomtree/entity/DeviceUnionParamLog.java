/*
 * Logs whether one device was saved with network-setup parameters, and when. Each field carries a
 * Gson @SerializedName equal to its own name, so the JSON keys stay fixed even if the fields are
 * renamed. The empty constructor, which Gson can use, leaves deviceId 0, uuid null, withUnionParam
 * false and saveTimeMillis 0. The four-argument constructor fills all four fields at once.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 单个设备配网参数记录的数据模型
 */
public class DeviceUnionParamLog implements Serializable {

    /**
     * 设备的id
     */
    @SerializedName("deviceId")
    private int deviceId;

    /**
     * 设备的uuid
     */
    @SerializedName("uuid")
    private String uuid;

    /**
     * 是否带有配网参数
     */
    @SerializedName("withUnionParam")
    private boolean withUnionParam;

    /**
     * 保存时间，单位毫秒
     */
    @SerializedName("saveTimeMillis")
    private long saveTimeMillis;

    public DeviceUnionParamLog(){}

    public int getDeviceId() {
        return deviceId;
    }

    public long getSaveTimeMillis() {
        return saveTimeMillis;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isWithUnionParam() {
        return withUnionParam;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSaveTimeMillis(long saveTimeMillis) {
        this.saveTimeMillis = saveTimeMillis;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWithUnionParam(boolean withUnionParam) {
        this.withUnionParam = withUnionParam;
    }

    @NonNull
    @Override
    public String toString(){
        return "DeviceUnionParamLog{" +
                "deviceId=" + deviceId +
                ", uuid='" + uuid +
                '\'' +
                ", withUnionParam=" + withUnionParam +
                ", saveTimeMillis=" + saveTimeMillis +
                '}';
    }

    /**
     * Arguments map in order to deviceId, uuid, withUnionParam and saveTimeMillis. Nothing is
     * checked, so a null uuid or a negative time is kept exactly as given.
     */
    public DeviceUnionParamLog(int id, String uuid, boolean isUnionParam, long time) {
        this.deviceId = id;
        this.uuid = uuid;
        this.withUnionParam = isUnionParam;
        this.saveTimeMillis = time;
    }

}
