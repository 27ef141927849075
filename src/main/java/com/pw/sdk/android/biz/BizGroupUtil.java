/*
 * Turns lists of device ids into flat lists of channel tiles and NVR rows for grouped views. Each
 * converter looks every id up in the DataRepoDevice singleton and skips ids that don't resolve to
 * a PwDevice. It then picks a channel layout from the device's capability flags, tested in a fixed
 * order: mono gun-ball, unit gun-ball, multi gun-ball, then unit gun, lens count, or a lone
 * channel 0. The three convertToGroupChannelList variants differ only in the tiles and order they
 * emit for the gun-ball and unit cases. GroupItemShow is the parcelable value each tile carries
 * between components.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.model.device.NVRListDataBean;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.ArrayList;
import java.util.List;

public class BizGroupUtil {


    private static final String TAG = "BizGroupUtil";

    /**
     * Immutable tile: a display mode (one of the MODE_ constants), a device id and a channel
     * index. It is parcelled as three ints in mode, deviceId, channelId order, and the Parcel
     * constructor reads them in that same order, so the two must change together.
     */
    public static class GroupItemShow implements Parcelable {
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_PIP_MAIN_GUN = 1;
        public static final int MODE_UNIT = 2;

        public final static Creator<GroupItemShow> CREATOR = new Creator<GroupItemShow>() {
            @Override
            public GroupItemShow createFromParcel(Parcel source) {
                return new GroupItemShow(source);
            }

            @Override
            public GroupItemShow[] newArray(int size) {
                return new GroupItemShow[size];
            }
        };
        private final int mode;
        private final int deviceId;
        private final int channelId;

        public GroupItemShow(int mode, int deviceId, int channelId) {
            this.mode = mode;
            this.deviceId = deviceId;
            this.channelId = channelId;
        }

        @Override
        public int describeContents() {
            // Only plain ints are written, so there are no special contents to flag.
            return 0;
        }

        public int getChannelId() {
            return channelId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getMode() {
            return mode;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in GroupItemShow(Parcel), or fields come back
            // swapped.
            dest.writeInt(mode);
            dest.writeInt(deviceId);
            dest.writeInt(channelId);
        }

        public GroupItemShow(Parcel source) {
            mode = source.readInt();
            deviceId = source.readInt();
            channelId = source.readInt();
        }
    }

    /**
     * Emits one or more tiles per device, keeping input order. A null list gives an empty list,
     * and unresolved or non-PwDevice ids are logged and dropped. Example: a unit gun-ball with
     * unit mode off yields channels 1, 2, 0 in MODE_DEFAULT; with unit mode on it yields a
     * MODE_UNIT tile on channel 4, then channel 0.
     */
    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupChannelList(List<Integer> deviceIdList) {
        Logger3.info(TAG + " convertToGroupChannelList - deviceIds: " + deviceIdList);
        ArrayList<GroupItemShow> groupItemShowList = new ArrayList<>();
        if (deviceIdList != null) {
            for (Integer integer : deviceIdList) {
                PwDeviceBase deviceE = DataRepoDevice.getInstance().getDevice(integer);
                if (!(deviceE instanceof PwDevice)) {
                    Logger3.warnFormat("%s:setViewData: Device (%d) not PwDevice Type.", TAG, integer);
                    continue;
                }

                PwDevice device = (PwDevice) deviceE;

                // A mono gun-ball gets exactly one MODE_PIP_MAIN_GUN tile; its channel is passed
                // as the MODE_DEFAULT constant, which is 0.
                if (device.isSupportMonoGunBall()) {
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_PIP_MAIN_GUN, integer, GroupItemShow.MODE_DEFAULT));
                } else if (device.isSupportUnitGunBall()) {
                    if (device.isUnitEnabled()) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_UNIT, integer, 4));
                    } else {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 2));
                    }
                    // Channel 0 is appended after both the unit branch and the split branch, so it
                    // always comes last for this device type.
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));

                } else if (device.isSupportMulGunBall()) {
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 2));
                    if (device.getMulGunLensNum() > 2) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 3));
                    }
                    if (device.getMulGunLensNum() > 3) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 4));
                    }
                } else {
                    // A unit gun gives one MODE_UNIT tile on channel 2 when unit mode is on,
                    // otherwise channels 0 and 1.
                    if (device.isUnitGun()) {
                        if (device.isUnitEnabled()) {
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_UNIT, integer, 2));
                        } else {
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                        }
                    } else if (device.getLensNum() > 0) {
                        for (int i = 0; i < device.getLensNum(); i++) {
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, i));
                        }
                    } else {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                    }
                }
            }
        }
        return groupItemShowList;
    }

    /**
     * Same lookup and skipping as convertToGroupChannelList, without the entry log, but the
     * gun-ball cases differ. A mono gun-ball passes MODE_PIP_MAIN_GUN (1) as its channel. A unit
     * gun-ball emits channel 0 first, then either the MODE_UNIT tile on channel 4 or channels 1
     * and 2. Example: with unit mode off the order is 0, 1, 2 instead of 1, 2, 0.
     */
    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupChannelList2(List<Integer> deviceIdList) {
        ArrayList<GroupItemShow> groupItemShowList = new ArrayList<>();
        if (deviceIdList != null) {
            for (Integer integer : deviceIdList) {
                PwDeviceBase deviceE = DataRepoDevice.getInstance().getDevice(integer);
                if (!(deviceE instanceof PwDevice)) {
                    Logger3.warnFormat("%s:setViewData: Device (%d) not PwDevice Type.", TAG, integer);
                    continue;
                }

                PwDevice device = (PwDevice) deviceE;

                if (device.isSupportMonoGunBall()) {
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_PIP_MAIN_GUN, integer, GroupItemShow.MODE_PIP_MAIN_GUN));
                } else if (device.isSupportUnitGunBall()) {
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, GroupItemShow.MODE_DEFAULT));
                    if (device.isUnitEnabled()) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_UNIT, integer, 4));
                    } else {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 2));
                    }

                } else if (device.isSupportMulGunBall()) {
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 2));
                    if (device.getMulGunLensNum() > 2) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 3));
                    }
                    if (device.getMulGunLensNum() > 3) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 4));
                    }
                } else {
                    if (device.isUnitGun()) {
                        if (device.isUnitEnabled()) {
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_UNIT, integer, 2));
                        } else {
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                        }
                    } else if (device.getLensNum() > 0) {
                        for (int i = 0; i < device.getLensNum(); i++) {
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, i));
                        }
                    } else {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                    }
                }
            }
        }
        return groupItemShowList;
    }


    /**
     * Never reads isUnitEnabled, so it produces no MODE_UNIT tile. Unit gun-balls always give
     * channels 1, 2, 0, and unit guns always give channels 0 and 1. Its entry log uses the
     * convertToGroupChannelList label.
     */
    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupChannelListForTv(List<Integer> deviceIdList) {
        Logger3.info(TAG + " convertToGroupChannelList - deviceIds: " + deviceIdList);
        ArrayList<GroupItemShow> groupItemShowList = new ArrayList<>();
        if (deviceIdList != null) {
            for (Integer integer : deviceIdList) {
                PwDeviceBase deviceE = DataRepoDevice.getInstance().getDevice(integer);
                if (!(deviceE instanceof PwDevice)) {
                    Logger3.warnFormat("%s:setViewData: Device (%d) not PwDevice Type.", TAG, integer);
                    continue;
                }

                PwDevice device = (PwDevice) deviceE;

                if (device.isSupportMonoGunBall()) {
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_PIP_MAIN_GUN, integer, GroupItemShow.MODE_DEFAULT));
                } else if (device.isSupportUnitGunBall()) {
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 2));
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));

                } else if (device.isSupportMulGunBall()) {
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                    groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 2));
                    if (device.getMulGunLensNum() > 2) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 3));
                    }
                    if (device.getMulGunLensNum() > 3) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 4));
                    }
                } else {
                    if (device.isUnitGun()) {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 1));
                    } else if (device.getLensNum() > 0) {
                        for (int i = 0; i < device.getLensNum(); i++) {
                            groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, i));
                        }
                    } else {
                        groupItemShowList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, integer, 0));
                    }
                }
            }
        }
        return groupItemShowList;
    }

    /**
     * Builds one NVRListDataBean per channel, with the same hid on every row. Each row is named
     * through BizDevice.getDeviceName for its channel index. A null id list gives an empty list,
     * and unresolved ids are skipped.
     */
    public static List<NVRListDataBean> convertToNVRDataList(Context context, List<Integer> deviceIdList, String hid) {
        List<NVRListDataBean> nvrListDataBeans = new ArrayList<>();
        if (deviceIdList != null) {
            for (Integer deviceId : deviceIdList) {
                PwDeviceBase deviceE = DataRepoDevice.getInstance().getDevice(deviceId);
                if (!(deviceE instanceof PwDevice)) {
                    Logger3.warnFormat("%s:setViewData: Device (%d) not PwDevice Type.", TAG, deviceId);
                    continue;
                }

                PwDevice device = (PwDevice) deviceE;

                // A device with a second lens adds channel 1 before channel 0, so it yields two
                // rows; any other device yields only channel 0.
                if (device.hasSecondLens()) {
                    String deviceName = BizDevice.getDeviceName(context, device, 1, true);
                    NVRListDataBean pipOfSecondChannel = new NVRListDataBean(deviceId, 1, deviceName, hid);
                    nvrListDataBeans.add(pipOfSecondChannel);
                }

                String deviceName = BizDevice.getDeviceName(context, device, 0, true);
                NVRListDataBean mainChannel = new NVRListDataBean(deviceId, 0, deviceName, hid);
                nvrListDataBeans.add(mainChannel);
            }
        }
        return nvrListDataBeans;
    }

    /**
     * Placeholder tile whose mode, device id and channel are all 0.
     */
    @NonNull
    public static GroupItemShow newEmptyGroupItemShow() {
        return new GroupItemShow(GroupItemShow.MODE_DEFAULT, 0, 0);
    }
}
