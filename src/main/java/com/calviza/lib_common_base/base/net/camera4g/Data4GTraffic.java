/*
 * Carries a 4G camera's data plan figures, filled by Gson from JSON keys via @SerializedName and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * handle the same six fields in the same order, and CREATOR rebuilds an instance from a Parcel
 * through that constructor.
 */
package com.calviza.lib_common_base.base.net.camera4g;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 4G摄像头流量数据
 */
public class Data4GTraffic implements Parcelable {

    /**
     * Read from the JSON key "total"; an int field stays 0 when the key is absent.
     */
    @SerializedName("total")
    private int total;
    /**
     * 套餐余额
     */
    @SerializedName("balance")
    private int balance;

    /**
     * 设备激活uuid
     */
    @SerializedName("uuid")
    private String uuid;

    /**
     * 套餐状态
     */
    @SerializedName("state")
    private int state;

    /**
     * 过期时间
     */
    @SerializedName("expiration_time")
    private String expirationTime;

    @SerializedName("follow_up")
    private int followUp;

    /**
     * Fields must be read in exactly the order writeToParcel writes them (int, int, String, int,
     * String, int); a Parcel has no field names, so reordering either side shifts every later
     * value into the wrong field.
     */
    public Data4GTraffic(Parcel in) {
        total = in.readInt();
        balance = in.readInt();
        uuid = in.readString();
        state = in.readInt();
        expirationTime = in.readString();
        followUp = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field by name to unparcel
     * instances and to size typed arrays.
     */
    public static final Creator<Data4GTraffic> CREATOR = new Creator<Data4GTraffic>() {
        @Override
        public Data4GTraffic createFromParcel(Parcel in) {
            return new Data4GTraffic(in);
        }

        @Override
        public Data4GTraffic[] newArray(int size) {
            return new Data4GTraffic[size];
        }
    };

    public int getBalance() {
        return balance;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public int getFollowUp() {
        return followUp;
    }

    public int getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setFollowUp(int followUp) {
        this.followUp = followUp;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "Data4GTraffic{" +
                "total=" + total +
                ", balance=" + balance +
                ", uuid='" + uuid + '\'' +
                ", state=" + state +
                ", expiration_time='" + expirationTime + '\'' +
                ", follow_up=" + followUp +
                '}';
    }

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in Data4GTraffic(Parcel); any field added must go at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(balance);
        dest.writeString(uuid);
        dest.writeInt(state);
        dest.writeString(expirationTime);
        dest.writeInt(followUp);
    }
}
