/*
 * Wraps a device group as a list row whose type is set through setItemType after construction, and
 * is zero until then. The key joins the class name, that type and the group id. Calling
 * setItemType after the key has been used gives the same group a new key. The other getters
 * forward to the group.
 */
package device.list.item;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListType;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import java.util.List;

public class GroupEntity implements ItemDeviceListEntity {
    @ItemDeviceListType
    public int itemType;
    @NonNull
    public PwDeviceGroup group;

    public GroupEntity(@NonNull PwDeviceGroup group) {
        this.group = group;
    }

    @NonNull
    public PwDeviceGroup getGroup() {
        return group;
    }

    @NonNull
    public List<Integer> getDeviceIds() {
        return group.getDeviceIds();
    }

    @Override
    public String getKey() {
        return getClass().getSimpleName() + "-type-" + itemType + "-id-" + group.getId();
    }

    public int getGroupId() {
        return group.getId();
    }

    public String getGroupName() {
        return group.getName();
    }

    public void setItemType(@ItemDeviceListType int itemType) {
        this.itemType = itemType;
    }

    @Override
    @ItemDeviceListType
    public int getItemType() {
        return itemType;
    }
}
