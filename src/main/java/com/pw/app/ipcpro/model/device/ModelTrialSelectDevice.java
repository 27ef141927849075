/*
 * Carries one device entry for a trial selection list, with an id, a name, a vasCode, a firmware
 * support flag and a selected flag, all settable. It travels between Android components as a
 * Parcelable, and the Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package com.pw.app.ipcpro.model.device;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelTrialSelectDevice implements Parcelable {
    private int deviceId;
    private String deviceName;
    private boolean selected;
    /** 設備固件是否符合要求 */
    private boolean fwVerSupport;
    private int vasCode;


    public ModelTrialSelectDevice() {

    }

    /**
     * Mind the parameter order: vasCode comes before the two flags, and fwVerSupport comes before
     * selected.
     */
    public ModelTrialSelectDevice(int deviceId, String deviceName, int vasCode, boolean fwVerSupport,boolean selected) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.fwVerSupport = fwVerSupport;
        this.selected = selected;
        this.vasCode = vasCode;
    }

    /**
     * Reads deviceId, deviceName and vasCode, then the two flags as bytes, where any non-zero byte
     * means true.
     */
    public ModelTrialSelectDevice(Parcel in) {
        deviceId = in.readInt();
        deviceName = in.readString();
        vasCode = in.readInt();
        fwVerSupport = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel and allocate typed arrays of them.
     */
    public static final Creator<ModelTrialSelectDevice> CREATOR = new Creator<ModelTrialSelectDevice>() {
        @Override
        public ModelTrialSelectDevice createFromParcel(Parcel in) {
            return new ModelTrialSelectDevice(in);
        }

        @Override
        public ModelTrialSelectDevice[] newArray(int size) {
            return new ModelTrialSelectDevice[size];
        }
    };

    public int getVasCode() {
        return vasCode;
    }

    public void setVasCode(int vasCode) {
        this.vasCode = vasCode;
    }

    public boolean isFwVerSupport() {
        return fwVerSupport;
    }

    public void setFwVerSupport(boolean fwVerSupport) {
        this.fwVerSupport = fwVerSupport;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceId);
        dest.writeString(deviceName);
        dest.writeInt(vasCode);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (fwVerSupport ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
