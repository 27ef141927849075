/*
 * Binds devices to the rows of a group membership selector. Each row shows the cached thumbnail,
 * the device name (with the device's current group name in brackets when mode is not 0) and a
 * check box. A device is editable only when its group id is 0 or equals the group being edited,
 * and its box is checked only in the second case. Check changes go to the OnItemCheck listener the
 * caller sets.
 */
package com.pw.app.ipcpro.component.device.group;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import b.app.image.loader.ImageLoadOptions;
import b.app.image.loader.ImageLoader;
import b.app.main.core.data.control.account.UserSession;
import b.app.main.core.data.local.model.ModelDevice;
import b.app.main.core.path.UnionPathHelper;
import b.kit.io.file.DirectoryUtil;
import b.kit.ui.res.ResourceUtil;
import viewutil.ViewUtils;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhItemGroupDevicesSelector;

import java.util.List;
import java.util.Locale;

public class AdapterGroupDevicesSelector extends b.b.a.c.a.a_2<ModelDevice, VhItemGroupDevicesSelector> {
    private int mGroupId = 0;
    private int mMode;
    private OnItemCheck mOnItemCheck;

    public AdapterGroupDevicesSelector(List<ModelDevice> data, int groupId, int mode) {
        super(data);
        this.mGroupId = groupId;
        this.mMode = mode;
    }

    private void setVCheck(VhItemGroupDevicesSelector holder, ModelDevice item) {
        int groupId = item.getGroupId();
        // Example: when editing group 5, devices in group 5 or 0 are editable, while one in group
        // 3 is shown disabled with no tint.
        boolean isEditable = groupId == mGroupId || groupId == 0;
        // The box itself ignores clicks, so its checked state changes only through setChecked
        // calls made from outside this method.
        holder.vCheck.setClickable(false);
        holder.vCheck.setEnabled(isEditable);
        ColorStateList colorStateList = isEditable ? ColorStateList.valueOf(ResourceUtil.getAttrColor(mContext, R.attr.color_default_main)) : null;
        holder.vCheck.setButtonTintList(colorStateList);

        // The listener is cleared before setChecked, so restoring the state on a recycled holder
        // does not report a change to OnItemCheck.
        holder.vCheck.setOnCheckedChangeListener(null);
        holder.vCheck.setChecked(groupId == mGroupId);

        holder.vCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnItemCheck != null) {
                    mOnItemCheck.onCheckedChanged(item, isChecked);
                }

            }
        });
    }

    private void setVThumbnail(VhItemGroupDevicesSelector holder, ModelDevice item) {
        int groupId = item.getGroupId();
        boolean isEditable = groupId == mGroupId || groupId == 0;
        // Rows of devices that belong to other groups are made non-clickable.
        holder.itemView.setClickable(isEditable);

        // The thumbnail path is built from the signed-in account and the device id; its
        // last-modified time goes to the loader along with the path and the default device
        // drawable.
        String account = UserSession.getInstance().accountManager.getUserInfo().getAccount();
        String path = UnionPathHelper.getThumbnailPath(mContext, account, item.getDeviceId());
        long lastModified = DirectoryUtil.getLastModified(path);
        ImageLoader.loadImage(mContext, holder.vThumbnail, ImageLoadOptions.THUMBNAIL, path, lastModified, R.drawable.thumbnail_device);
    }

    public void setOnItemCheck(OnItemCheck onItemCheck) {
        mOnItemCheck = onItemCheck;
    }

    @Override
    protected void convert(VhItemGroupDevicesSelector holder, ModelDevice item) {
        setVThumbnail(holder, item);

        String label = item.getDeviceName();

        // 模式不为 0 且设备已有分组时，显示设备当前所在组名
        if (mMode != 0 && !TextUtils.isEmpty(item.getGroupName())) {
            // Example: a device "Door" in group "Home" is shown as "Door (Home)".
            label = String.format(Locale.getDefault(), "%s (%s)", label, item.getGroupName());
        }
        holder.vName.setText(label);
        setVCheck(holder, item);
    }


    @Override
    public VhItemGroupDevicesSelector onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_group_devices_selector, parent, false);
        VhItemGroupDevicesSelector vhItemGroupDevicesSelector = new VhItemGroupDevicesSelector(view);
        // The thumbnail corners are rounded once, when the holder is created, not on each bind.
        ViewUtils.setRadius(vhItemGroupDevicesSelector.vThumbnail, ResourceUtil.getAttrDimension(mContext, R.attr.dimen_radius_small));
        return vhItemGroupDevicesSelector;
    }

    public interface OnItemCheck {
        void onCheckedChanged(ModelDevice device, boolean isChecked);
    }
}
