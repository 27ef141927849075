/*
 * Device-info row holding the device plus a mac, name, firmware version, IP address and sort index
 * set through setters. These extra fields start null or zero and are not read from the device.
 * getKey uses only the class name and device id, so renaming or re-sorting keeps the key stable.
 */
package device.list.item;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListType;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class DeviceInfoEntity implements ItemDeviceListEntity {
    @NonNull
    public PwDevice device;
    public String mac;
    public String name;
    public String firmwareVersion;
    public String ipAddress;

    public int sortIndex;

    public DeviceInfoEntity(@NonNull PwDevice device) {
        this.device = device;
    }

    @NonNull
    public PwDevice getDevice() {
        return device;
    }

    public int getDeviceId() {
        return device.getDeviceId();
    }

    @Override
    public String getKey() {
        return getClass().getSimpleName() + "-id-" + device.getDeviceId();
    }

    public String getName() {
        return name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public boolean isOnline() {
        return device.isOnline();
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    @ItemDeviceListType
    public int getItemType() {
        // Computed from the device on every call rather than fixed at construction, giving 31 when
        // gun ball is supported and 30 otherwise.
        if (device.isSupportGunBall()) {
            return 31;
        } else {
            return 30;
        }
    }
}
