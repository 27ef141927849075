/*
 * Binds devices to selectable rows for assigning them to one group, each row showing a thumbnail,
 * a name and a check box. A device's sort order is compared with the group id. If they are equal,
 * the device is a member and shows checked; if the sort order is 0, the device is free and
 * selectable; any other value leaves the row disabled. Check changes are forwarded to the
 * OnItemCheck callback, and the adapter itself never changes the item.
 */
package com.pw.app.ipcpro.component.device;

import app.country.StoragePathUtil;

import device.list.item.ExtendedDeviceEntity;

import app.resource.ResourceUtils;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.fileio.FileUtils2;
import app.image.ImageLoader;
import app.image.ScaleTypeIds;
import viewutil.ViewOutlines;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemGroupDevicesSelector;
import com.pw.sdk.android.init.AppClient;

import java.util.List;
import java.util.Locale;

public class AdapterGroupDevicesSelector extends BaseMultiItemQuickAdapter<ExtendedDeviceEntity, VhItemGroupDevicesSelector> {
    /**
     * The group being edited; a device whose sort order equals this value counts as a member.
     */
    private int mGroupId;
    private OnItemCheck mOnItemCheck;
    /**
     * When this is non-zero, the device label is appended to the shown name.
     */
    private int mMode;

    public AdapterGroupDevicesSelector(List<ExtendedDeviceEntity> data, int groupId, int mode) {
        super(data);
        mGroupId = groupId;
        mMode = mode;
    }

    private void setVCheck(VhItemGroupDevicesSelector vh, ExtendedDeviceEntity item) {
        int sortOrder = item.getSortOrder();
        boolean isChecked = sortOrder == mGroupId;

        // For example, with group id 5, sort order 5 gives a checked, enabled box, 0 gives an
        // unchecked, enabled box, and 3 gives an unchecked, disabled box.
        boolean isEnabled = isChecked || sortOrder == 0;
        // Taps on the box itself are ignored; the row's own clickability is set separately in
        // setVThumbnail.
        vh.vCheck.setClickable(false);
        vh.vCheck.setEnabled(isEnabled);

        // Enabled boxes get the theme's main colour as tint, and disabled ones get a null tint
        // list.
        ColorStateList colorStateList = isEnabled ? ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mContext, R.attr.color_default_main))
                : null;
        vh.vCheck.setButtonTintList(colorStateList);
        // Removes the old listener before setChecked, so that restoring a recycled row's state
        // does not report a change to the callback.
        vh.vCheck.setOnCheckedChangeListener(null);
        vh.vCheck.setChecked(isChecked);
        vh.vCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnItemCheck != null) {
                    mOnItemCheck.onCheckedChanged(item, isChecked);
                }
            }
        });
    }

    private void setVThumbnail(VhItemGroupDevicesSelector vh, ExtendedDeviceEntity item) {
        int sortOrder = item.getSortOrder();
        // Follows the same rule as setVCheck: only rows of member or free devices react to touch.
        boolean isEnableTouch = sortOrder == mGroupId || sortOrder == 0;
        vh.itemView.setClickable(isEnableTouch);

        String userNo = AppClient.getInstance().getUserName();
        // The thumbnail path is built per user and per device. Its file modification time is
        // passed to the loader along with the path, and a default device drawable serves as the
        // placeholder.
        String thumbnailPath = StoragePathUtil.getDeviceThumbnailPath(mContext, userNo, item.getDeviceId());
        long lastModified = FileUtils2.getLastModified(thumbnailPath);
        ImageLoader.loadSignedUrl(mContext,
                vh.vThumbnail,
                ScaleTypeIds.CENTER_CROP_TYPE,
                thumbnailPath,
                lastModified,
                R.drawable.thumbnail_device
        );
    }

    public void setOnItemCheck(OnItemCheck onItemCheck) {
        mOnItemCheck = onItemCheck;
    }

    @Override
    public void convert(VhItemGroupDevicesSelector helper, ExtendedDeviceEntity item) {
        setVThumbnail(helper, item);
        String itemName = item.getDeviceName();
        // For example, a device named Door with label Front shows as "Door (Front)" when the mode
        // is non-zero; an empty label leaves the name unchanged.
        if (mMode != 0 && !TextUtils.isEmpty(item.getLabel())) {
            itemName = String.format(Locale.getDefault(), "%s (%s)", itemName, item.getLabel());
        }
        helper.vName.setText(itemName);
        setVCheck(helper, item);
    }

    @Override
    public VhItemGroupDevicesSelector onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_group_devices_selector, parent, false);
        VhItemGroupDevicesSelector vh = new VhItemGroupDevicesSelector(view);
        // Corner rounding is applied once when the holder is created, not on every bind.
        ViewOutlines.setRoundedCorners(vh.vThumbnail, ResourceUtils.resolveAttrDimension(mContext, R.attr.dimen_radius_small));
        return vh;
    }

    public interface OnItemCheck {
        void onCheckedChanged(ExtendedDeviceEntity item, boolean isChecked);
    }
}
