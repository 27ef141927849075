/*
 * Row carrying only a fixed type number and no data. Its key is the class name plus that type, so
 * two rows of the same type share a key.
 */
package device.list.item;

import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListType;

public class TypeEntity implements ItemDeviceListEntity {
    @ItemDeviceListType
    public final int itemType;

    public TypeEntity(@ItemDeviceListType int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getKey() {
        return getClass().getSimpleName() + "-type-" + itemType;
    }

    @Override
    @ItemDeviceListType
    public int getItemType() {
        return itemType;
    }
}
