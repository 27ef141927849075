/*
 * Carries six values of a traffic record and moves them across a Parcel in the fixed order total,
 * balance, uuid, state, expirationTime, followUp. In this class, total and state have no getter
 * and appear only in toString and the Parcel.
 */
package com.calviza.common.base.net.camera4g;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic record whose fields take their JSON keys from SerializedName. The only constructor shown reads
 * a Parcel.
 */
public class Data4GTraffic implements Parcelable {

    @SerializedName(value = "total")
    private int total;
    @SerializedName(value = "balance")
    private int balance;
    @SerializedName(value = "uuid")
    private String uuid;
    @SerializedName(value = "state")
    private int state;
    /**
     * Kept as the raw JSON string. No date parsing happens here.
     */
    @SerializedName(value = "expiration_time")
    private String expirationTime;
    @SerializedName(value = "follow_up")
    private int followUp;


    /**
     * The read order must match writeToParcel exactly. Both string fields may come back null.
     */
    protected Data4GTraffic(Parcel in) {
        this.total = in.readInt();
        this.balance = in.readInt();
        this.uuid = in.readString();
        this.state = in.readInt();
        this.expirationTime = in.readString();
        this.followUp = in.readInt();
    }

    public int getBalance() {
        return balance;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public int getFollowUp() {
        return followUp;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Labels use the JSON keys expiration_time and follow_up instead of the field names.
        return "Data4GTraffic{" +
                "total=" + total +
                ", balance=" + balance +
                ", uuid='" + uuid + '\'' +
                ", state=" + state +
                ", expiration_time='" + expirationTime + '\'' +
                ", follow_up=" + followUp +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor.
        dest.writeInt(this.total);
        dest.writeInt(this.balance);
        dest.writeString(this.uuid);
        dest.writeInt(this.state);
        dest.writeString(this.expirationTime);
        dest.writeInt(this.followUp);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
     * array filled with nulls.
     */
    public static final Creator<Data4GTraffic> CREATOR = new Creator<Data4GTraffic>() {
        @Override
        public Data4GTraffic createFromParcel(Parcel source) {
            return new Data4GTraffic(source);
        }

        @Override
        public Data4GTraffic[] newArray(int size) {
            return new Data4GTraffic[size];
        }
    };
}
