/*
 * Parcelable holder of one Bluetooth device's name, address, UUID, platform BluetoothDevice
 * handle, signal strength, display name and brand series. It can pass between components through
 * writeToParcel and CREATOR, and the reading constructor must take fields in the same order they
 * were written. equals compares name, address and device handle, while hashCode uses only the
 * address.
 */
package com.calviza.lib_common_base.base.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Description: 配网的时候获取蓝牙设备信息
 *
 **/

public class ModBleDevice implements Parcelable {

    private String bluetoothName; //蓝牙设备名
    private String bluetoothAddress; //蓝牙地址
    private String deviceUuid;  //设备uuid
    private BluetoothDevice bluetoothDevice; //蓝牙设备信息
    private int bluetoothRssi; //信号强度
    private String displayName; //显示设备名


    private String brandSeries; //品牌系列标记

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two entries are equal when name, address and BluetoothDevice all match, with null matching
     * null. UUID, RSSI, display name and brand series are ignored, so the same device seen with a
     * different signal strength still compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ModBleDevice that = (ModBleDevice) o;
        return Objects.equals(bluetoothName, that.bluetoothName) &&
                Objects.equals(bluetoothAddress, that.bluetoothAddress) &&
                Objects.equals(bluetoothDevice, that.bluetoothDevice) ;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getBluetoothRssi() {
        return bluetoothRssi;
    }

    public String getBrandSeries() {
        return brandSeries;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Hashes only the address. Objects that are equal under equals always share an address, so the
     * equals/hashCode contract holds. Entries with the same address but different names land in
     * the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(bluetoothAddress);
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setBluetoothRssi(int bluetoothRssi) {
        this.bluetoothRssi = bluetoothRssi;
    }

    public void setBrandSeries(String brandSeries) {
        this.brandSeries = brandSeries;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ModBleDevice{" +
                "bluetoothName='" + bluetoothName + '\'' +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", displayName='" + displayName + '\'' +
                ", bluetoothDevice='" + bluetoothDevice + '\'' +
                ", brandSeries='" + brandSeries + '\'' +
                ", bluetoothRssi=" + bluetoothRssi +
                '}';
    }

    /**
     * Write order is name, address, uuid, display name, device, brand series, rssi, which differs
     * from declaration order. The Parcel constructor reads in exactly this order, so adding or
     * moving a field means changing both places.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.bluetoothName);
        dest.writeString(this.bluetoothAddress);
        dest.writeString(this.deviceUuid);
        dest.writeString(this.displayName);
        dest.writeParcelable(this.bluetoothDevice, flags);
        dest.writeString(this.brandSeries);
        dest.writeInt(this.bluetoothRssi);
    }


    /**
     * The platform uses this to rebuild instances from a Parcel. newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<ModBleDevice> CREATOR = new Creator<ModBleDevice>() {
        @Override
        public ModBleDevice createFromParcel(Parcel in) {
            return new ModBleDevice(in);
        }

        @Override
        public ModBleDevice[] newArray(int size) {
            return new ModBleDevice[size];
        }
    };

    /**
     * Leaves every string and the device null and rssi at 0. Callers fill the fields through the
     * setters.
     */
    public ModBleDevice() {

    }

    /**
     * Reads the BluetoothDevice with its own class loader so the nested Parcelable can be
     * instantiated. A device written as null by writeParcelable comes back as null.
     */
    public ModBleDevice(Parcel in) {
        this.bluetoothName = in.readString();
        this.bluetoothAddress = in.readString();
        this.deviceUuid = in.readString();
        this.displayName = in.readString();
        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.brandSeries = in.readString();
        this.bluetoothRssi = in.readInt();
    }
}
