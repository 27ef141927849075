/*
 * Wraps a device as a device-list row whose type number is picked once in the constructor from the
 * device's capabilities. getKey joins the runtime class name, that type and the device id, so a
 * subclass instance for the same device gets a different key. The getters forward to the device,
 * and isOnlineLocal counts a device as online only when it is not on a different server.
 */
package device.list.item;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListType;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class DeviceEntity implements ItemDeviceListEntity {
    @ItemDeviceListType
    public int itemType = 2;
    @NonNull
    public PwDeviceBase device;

    public DeviceEntity(@NonNull PwDeviceBase device) {
        this.device = device;
        // The first matching check wins: a unit gun device gets 6 when enabled and 7 otherwise,
        // even if it also supports gun ball; mono gun ball (8) is tested before plain gun ball
        // (4), and anything else stays 2.
        if (device.isUnitGun()) {
            if (device.isUnitEnabled()) {
                itemType = 6;
            } else {
                itemType = 7;
            }
        } else if (device.isSupportMonoGunBall()) {
            itemType = 8;
        } else if (device.isSupportGunBall()) {
            itemType = 4;
        } else {
            itemType = 2;
        }
    }

    @NonNull
    public PwDeviceBase getDevice() {
        return device;
    }

    public int getDeviceId() {
        return device.getDeviceId();
    }

    @Override
    public String getKey() {
        return getClass().getSimpleName() + "-type-" + itemType + "-id-" + device.getDeviceId();
    }

    public String getDeviceName() {
        return device.getDeviceName();
    }

    public String getMac() {
        return device.getMac();
    }

    public boolean isOnDifferentServer() {
        return device.isDifServer();
    }

    //设备不在其他服务器上且在线时返回true
    public boolean isOnlineLocal() {
        if (isOnDifferentServer()) {
            return false;
        } else {
            return device.isOnline();
        }
    }

    public boolean isShared() {
        return device.isShared();
    }

    @Override
    @ItemDeviceListType
    public int getItemType() {
        return itemType;
    }
}
