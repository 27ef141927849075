/*
 * Turns a PwDeviceGroup into a list item whose type is set separately through setType. convert
 * copies the id, name and device ids, and returns null for null input. It leaves type at 0, so
 * callers set the type themselves. getTagLongId combines the type and the group id in the same way
 * the device items do.
 */
package com.pw.sdk.android.ext.model.base.item;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import java.util.List;

public class ModelDeviceGroup extends PwDeviceGroup implements PlayMultiItemEntity {

    private int type;

    public static ModelDeviceGroup convert(PwDeviceGroup pwGroup) {
        if (pwGroup == null) {
            return null;
        }
        ModelDeviceGroup group = new ModelDeviceGroup();
        group.setId(pwGroup.getId());
        group.setName(pwGroup.getName());
        group.setDeviceIds(pwGroup.getDeviceIds());
        return group;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public long getTagLongId() {
        // With type ITEM_TYPE_GROUP (1) and id 7 the tag is 100000000007.
        return getItemType() * 10000_0000_00L + getId();
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        final List<Integer> ids = getDeviceIds();
        // Prints only the id and the device ids, prefixed with hashCode in hex to tell instances
        // apart.
        return "ModelDeviceGroup@" + Integer.toHexString(hashCode()) + "{" +
                "id=" + getId() +
                ", devices =" + ids +
                '}';
    }
}
