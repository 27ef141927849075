/*
 * Holds a device's cloud-storage order state and carries it across Android Parcel boundaries as
 * well as Java serialization. The state is an upload flag, an order end time and an int
 * ipcIndexType. writeToParcel and the Parcel constructor must agree on field order: the flag as a
 * byte, then ipcIndexType, then orderEndTime. That order differs from declaration order, so a new
 * field has to be added at the same position on both sides. CREATOR rebuilds instances by handing
 * the Parcel to that constructor.
 */
package com.pw.sdk.pwsdkmodel.jni;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 设备的云存储订单信息
 */
public class IpcCloudOrderInfo implements Serializable, Parcelable {
    public boolean cloudUploadEnable;//是否可以上传到云
    public long orderEndTime;//服务订单结束时间
    /**
     * ipcIndexType has no getter or setter, so outside this class its value shows only through
     * toString and the Parcel round trip.
     */
    private int ipcIndexType;

    public IpcCloudOrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "IpcCloudOrderInfo{" +
                "cloudUploadEnable=" + cloudUploadEnable +
                ", orderEndTime=" + orderEndTime +
                ", ipcIndexType=" + ipcIndexType +
                '}';
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        //cloudUploadEnable
        dest.writeByte(cloudUploadEnable ? (byte) 1 : (byte) 0);
        //ipcIndexType
        dest.writeInt(ipcIndexType);
        //orderEndTime
        dest.writeLong(orderEndTime);
    }

    public IpcCloudOrderInfo(boolean cloudUploadEnable, long orderEndTime, int ipcIndexType) {
        this.cloudUploadEnable = cloudUploadEnable;
        this.orderEndTime = orderEndTime;
        this.ipcIndexType = ipcIndexType;
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a null source returns early and leaves the
     * fields at false, 0 and 0.
     */
    public IpcCloudOrderInfo(Parcel source) {
        if (null == source) {
            return;
        }
        // Any nonzero byte reads back as true, matching the 1 or 0 written on the other side.
        cloudUploadEnable = (source.readByte() != (byte) 0);
        ipcIndexType = source.readInt();
        orderEndTime = source.readLong();
    }

    public static final Parcelable.Creator<IpcCloudOrderInfo> CREATOR = new Parcelable.Creator<IpcCloudOrderInfo>() {
        @Override
        public IpcCloudOrderInfo createFromParcel(Parcel source) {
            return new IpcCloudOrderInfo(source);
        }

        @Override
        public IpcCloudOrderInfo[] newArray(int size) {
            return new IpcCloudOrderInfo[size];
        }
    };
}
