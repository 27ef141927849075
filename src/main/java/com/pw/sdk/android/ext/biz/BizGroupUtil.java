/*
 * Turns a list of device ids into flat display lists for group views, one entry per channel or
 * combined view a device shows. Each id is looked up through CameraDeviceUtil; ids with no device
 * are logged and skipped, and a null list gives an empty result. The capability checks are tried
 * in a fixed order and the first match decides the entries, so a device reporting several
 * capabilities gets only the first one's layout. The two channel-list variants differ only for the
 * first two device kinds. GroupItemShow carries each result as an immutable, parcelable triple of
 * mode, device id and channel.
 */
package com.pw.sdk.android.ext.biz;

import app.log2.AppLog;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pw.sdk.android.ext.utils.CameraDeviceUtil;
import com.pw.sdk.android.ext.widget.NVRListGroupView;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

public class BizGroupUtil {
    private static final String TAG = "BizGroupUtil";

    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupChannelList(List<Integer> deviceIds) {
        AppLog.info("BizGroupUtil convertToGroupChannelList - deviceIds: " + deviceIds);
        final ArrayList<GroupItemShow> groupChannelList = new ArrayList<>();
        if (deviceIds != null) {
            for (Integer deviceId : deviceIds) {
                PwDevice device = CameraDeviceUtil.getDevice(deviceId);
                if (device == null) {
                    AppLog.warn("%s:setViewData: Device (%d) is null.", TAG, deviceId);
                    continue;
                }

                // A mono gun-ball device yields a single picture-in-picture entry on channel 0
                // here, unlike channel 1 in convertToGroupChannelList2.
                if (device.isSupportMonoGunBall()) {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_PIP_MAIN_GUN, deviceId, 0));
                } else if (device.isSupportUnitGunBall()) {
                    if (device.isUnitEnabled()) {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_UNIT, deviceId, 4));
                    }else {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 2));
                    }
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                } else if (device.isSupportMulGunBall()) {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 2));
                    // Three entries always, plus one per extra lens: a lens count of 3 adds
                    // channel 3 (3 > 2 but not 3 > 3), a count of 4 adds channels 3 and 4, and a
                    // count of 2 or less stops at channels 0 to 2.
                    if (device.getMulGunLensNum() > 2) {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 3));
                    }
                    if (device.getMulGunLensNum() > 3) {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 4));
                    }
                }else if (device.isUnitGun()) {
                    // With the unit view enabled, one MODE_UNIT entry on channel 2 replaces the
                    // separate channel 0 and 1 entries.
                    if (device.isUnitEnabled()) {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_UNIT, deviceId, 2));
                    }else {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                    }
                }else if (device.hasSecondLens()) {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                } else {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                }
            }
        }
        return groupChannelList;
    }

    @NonNull
    public static ArrayList<GroupItemShow> convertToGroupChannelList2(List<Integer> deviceIds) {
        final ArrayList<GroupItemShow> groupChannelList = new ArrayList<>();
        if (deviceIds != null) {
            for (Integer deviceId : deviceIds) {
                PwDevice device = CameraDeviceUtil.getDevice(deviceId);
                if (device == null) {
                    AppLog.warn("%s:setViewData: Device (%d) is null.", TAG, deviceId);
                    continue;
                }

                if (device.isSupportMonoGunBall()) {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_PIP_MAIN_GUN, deviceId, 1));
                }  else if (device.isSupportUnitGunBall()) {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                    if (device.isUnitEnabled()) {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_UNIT, deviceId, 4));
                    }else {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 2));
                    }
                } else if (device.isSupportMulGunBall()) {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 2));
                    if (device.getMulGunLensNum() > 2) {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 3));
                    }
                    if (device.getMulGunLensNum() > 3) {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 4));
                    }
                } else if (device.isUnitGun()) {
                    if (device.isUnitEnabled()) {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_UNIT, deviceId, 2));
                    }else {
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                        groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                    }
                } else if (device.hasSecondLens()) {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 1));
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                } else {
                    groupChannelList.add(new GroupItemShow(GroupItemShow.MODE_DEFAULT, deviceId, 0));
                }
            }
        }
        return groupChannelList;
    }

    /**
     * Builds one bean per named channel: a device with a second lens gives a channel 1 bean
     * followed by a channel 0 bean, and any other device gives only channel 0. Each name comes
     * from BizDevice.getDeviceName with the true flag, and every bean carries the same groupName.
     * Gun-ball and unit capabilities are not consulted here, and a null list gives an empty list.
     */
    public static List<NVRListGroupView.NVRListDataBean> convertToNVRDataList(Context context, List<Integer> deviceIds, String groupName) {
        List<NVRListGroupView.NVRListDataBean> list = new ArrayList<>();
        if (deviceIds != null) {
            for (Integer deviceId : deviceIds) {
                PwDevice device = CameraDeviceUtil.getDevice(deviceId);
                if (device == null) {
                    AppLog.warn("%s:setViewData: Device (%d) is null.", TAG, deviceId);
                    continue;
                }

                if (device.hasSecondLens()) {
                    String channelName1 = BizDevice.getDeviceName(context, device, 1,true);
                    list.add(new NVRListGroupView.NVRListDataBean(deviceId, 1, channelName1, groupName));
                }
                String channelName0 = BizDevice.getDeviceName(context, device, 0,true);
                list.add(new NVRListGroupView.NVRListDataBean(deviceId, 0, channelName0, groupName));
            }
        }
        return list;
    }

    @NonNull
    public static BizGroupUtil.GroupItemShow newEmptyGroupItemShow() {
        return new GroupItemShow(GroupItemShow.MODE_DEFAULT, 0, 0);
    }

    /**
     * Mode is meant to be one of the three MODE_ constants, but the class does not check it, so
     * any int passed to the constructor is kept.
     */
    public static class GroupItemShow implements Parcelable {
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_PIP_MAIN_GUN = 1;
        public static final int MODE_UNIT = 2;

        private final int mode;
        private final int deviceId;
        private final int channelId;

        public GroupItemShow(int mode, int deviceId, int channelId) {
            this.mode = mode;
            this.deviceId = deviceId;
            this.channelId = channelId;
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(this.mode);
            dest.writeInt(this.deviceId);
            dest.writeInt(this.channelId);
        }

        protected GroupItemShow(Parcel in) {
            this.mode = in.readInt();
            this.deviceId = in.readInt();
            this.channelId = in.readInt();
        }

        /**
         * Android's Parcelable contract looks for this static CREATOR field to rebuild entries,
         * and arrays of entries, from a Parcel.
         */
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

    }
}
