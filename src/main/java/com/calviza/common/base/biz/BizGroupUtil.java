/*
 * Two static methods turn a list of device ids into a flat list of GroupItemShow entries, with one
 * or more entries per device. Capability flags are checked in a fixed order to choose how many
 * entries a device gets and which channel indexes they carry. Ids with no cached device are logged
 * and skipped, and a null list gives an empty list. The two methods share this branch structure
 * and differ only for mono and unit gun-ball devices, where they pick different channels or a
 * different order. GroupItemShow writes its three ints to a Parcel and reads them back in the same
 * order.
 */
package com.calviza.common.base.biz;

import app.log2.AppLog;

import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds display item lists from device ids looked up in DataRepoDevices. Each item is a triple
 * of itemType, deviceId and channelIndex.
 */
public class BizGroupUtil {

    /**
     * A device that reports several flags takes only the first matching branch, so mono gun-ball
     * wins over unit gun-ball, and so on down to the single-channel fallback. Example: a unit
     * gun-ball device with unit disabled yields (0,id,0), (0,id,1), (0,id,2), and with unit
     * enabled yields (0,id,0), (2,id,4).
     */
    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupItemList(List<Integer> mDeviceIdList) {
        ArrayList<GroupItemShow> list = new ArrayList<>();
        // A null input returns a new empty mutable list, never null, as @NonNull promises.
        if (mDeviceIdList == null) {
            return list;
        }

        for (Integer deviceId : mDeviceIdList) {
            // Ids not found in the repository are skipped, so the result can hold fewer devices
            // than the input.
            PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device == null) {
                AppLog.debugf("%s:setViewData: Device (%d) is null.", "BizGroupUtil", deviceId);
                continue;
            }

            if (device.isSupportMonoGunBall()) {
                // A mono gun-ball device gets one entry of type 1 on channel 1 in this list.
                list.add(new GroupItemShow(1, deviceId, 1));
            } else if (device.isSupportUnitGunBall()) {
                list.add(new GroupItemShow(0, deviceId, 0));
                // With unit mode on, lenses 1 and 2 collapse into a single type-2 entry on channel
                // 4.
                if (device.isUnitEnabled()) {
                    list.add(new GroupItemShow(2, deviceId, 4));
                } else {
                    list.add(new GroupItemShow(0, deviceId, 1));
                    list.add(new GroupItemShow(0, deviceId, 2));
                }
            } else if (device.isSupportMulGunBall()) {
                list.add(new GroupItemShow(0, deviceId, 0));
                list.add(new GroupItemShow(0, deviceId, 1));
                list.add(new GroupItemShow(0, deviceId, 2));

                // Channels 0 to 2 are always added. A lens count of 3 adds channel 3, and 4 or
                // more adds channels 3 and 4, so a count of 4 gives five entries. A count of 2 or
                // less still gives three.
                if (device.getMulGunLensNum() > 2) {
                    list.add(new GroupItemShow(0, deviceId, 3));
                }
                if (device.getMulGunLensNum() > 3) {
                    list.add(new GroupItemShow(0, deviceId, 4));
                }
            } else if (device.isUnitGun()) {
                // In unit mode a unit gun shows as one type-2 entry on channel 2, otherwise as
                // channels 0 and 1.
                if (device.isUnitEnabled()) {
                    list.add(new GroupItemShow(2, deviceId, 2));
                } else {
                    list.add(new GroupItemShow(0, deviceId, 0));
                    list.add(new GroupItemShow(0, deviceId, 1));
                }
            } else if (device.hasSecondLens()) {
                // Channel 1 is placed ahead of channel 0 for two-lens devices.
                list.add(new GroupItemShow(0, deviceId, 1));
                list.add(new GroupItemShow(0, deviceId, 0));
            } else {
                list.add(new GroupItemShow(0, deviceId, 0));
            }
        }

        return list;
    }

    /**
     * Logs the whole incoming id list first. Example: a unit gun-ball device with unit enabled
     * yields (2,id,4) then (0,id,0), the reverse of the item variant.
     */
    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupChannelList(List<Integer> mDeviceIdList) {
        AppLog.debug("BizGroupUtil convertToGroupChannelList - deviceIds: " + mDeviceIdList);
        ArrayList<GroupItemShow> list = new ArrayList<>();
        if (mDeviceIdList == null) {
            return list;
        }

        for (Integer deviceId : mDeviceIdList) {
            PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device == null) {
                AppLog.debugf("%s:setViewData: Device (%d) is null.", "BizGroupUtil", deviceId);
                continue;
            }

            if (device.isSupportMonoGunBall()) {
                // Mono gun-ball devices get channel 0 here, not channel 1.
                list.add(new GroupItemShow(1, deviceId, 0));
            } else if (device.isSupportUnitGunBall()) {
                if (device.isUnitEnabled()) {
                    list.add(new GroupItemShow(2, deviceId, 4));
                } else {
                    list.add(new GroupItemShow(0, deviceId, 1));
                    list.add(new GroupItemShow(0, deviceId, 2));
                }
                // Channel 0 is appended after the unit or split entries, so it comes last for this
                // device.
                list.add(new GroupItemShow(0, deviceId, 0));
            } else if (device.isSupportMulGunBall()) {
                list.add(new GroupItemShow(0, deviceId, 0));
                list.add(new GroupItemShow(0, deviceId, 1));
                list.add(new GroupItemShow(0, deviceId, 2));

                if (device.getMulGunLensNum() > 2) {
                    list.add(new GroupItemShow(0, deviceId, 3));
                }
                if (device.getMulGunLensNum() > 3) {
                    list.add(new GroupItemShow(0, deviceId, 4));
                }
            } else if (device.isUnitGun()) {
                if (device.isUnitEnabled()) {
                    list.add(new GroupItemShow(2, deviceId, 2));
                } else {
                    list.add(new GroupItemShow(0, deviceId, 0));
                    list.add(new GroupItemShow(0, deviceId, 1));
                }
            } else if (device.hasSecondLens()) {
                list.add(new GroupItemShow(0, deviceId, 1));
                list.add(new GroupItemShow(0, deviceId, 0));
            } else {
                list.add(new GroupItemShow(0, deviceId, 0));
            }
        }

        return list;
    }

    /**
     * Each call returns a new item with all three fields zero. Its itemType matches ordinary
     * channel entries, so its fields alone do not set it apart from device 0, channel 0.
     */
    @NonNull
    public static GroupItemShow createEmptyGroupItem() {
        return new GroupItemShow(0, 0, 0);
    }

    /**
     * Fields are final, and equals is not overridden, so two items with equal fields are still
     * different objects.
     */
    public static class GroupItemShow implements Parcelable {
        public static final Creator<GroupItemShow> CREATOR = new Creator<GroupItemShow>() {
            @Override
            public GroupItemShow createFromParcel(Parcel source) {
                return new GroupItemShow(source);
            }

            @Override
            public GroupItemShow[] newArray(int size) {
                return new GroupItemShow[size];
            }
        };

        /**
         * The converters above produce the values 0, 1 or 2.
         */
        private final int itemType;
        private final int deviceId;
        /**
         * The converters above produce channels 0 to 4.
         */
        private final int channelIndex;

        public GroupItemShow(int itemType, int deviceId, int channelIndex) {
            this.itemType = itemType;
            this.deviceId = deviceId;
            this.channelIndex = channelIndex;
        }

        public int getChannelIndex() {
            return channelIndex;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getItemType() {
            return itemType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the reads in the Parcel constructor. Swapping either side
            // would silently exchange field values.
            dest.writeInt(this.itemType);
            dest.writeInt(this.deviceId);
            dest.writeInt(this.channelIndex);
        }

        protected GroupItemShow(Parcel in) {
            this.itemType = in.readInt();
            this.deviceId = in.readInt();
            this.channelIndex = in.readInt();
        }
    }
}
