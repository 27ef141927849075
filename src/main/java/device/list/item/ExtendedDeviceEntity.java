package device.list.item;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

/**
 * Neither added field enters getKey or itemType, so sorting or relabelling never changes an
 * item's key.
 */
public class ExtendedDeviceEntity extends DeviceEntity {
    /**
     * sortOrder starts at 0 and label at null until their setters run.
     */
    public int sortOrder;
    public String label;

    public ExtendedDeviceEntity(@NonNull PwDeviceBase device) {
        super(device);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getLabel() {
        return label;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
