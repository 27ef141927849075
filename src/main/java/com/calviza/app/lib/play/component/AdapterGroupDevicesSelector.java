/*
 * Lists devices for choosing which ones belong to group mGroupId. Each row shows a thumbnail, a
 * name and a checkbox. A row is enabled when the device's group id equals mGroupId or is 0, and it
 * is checked only on an exact match. For example, with mGroupId 5, a device in group 5 is checked
 * and enabled, one in group 0 is unchecked and enabled, and one in group 7 is unchecked, disabled
 * and not clickable. Check changes go to OnItemCheck.
 */
package com.calviza.app.lib.play.component;

import FileStorage.LogFileHelper;

import app.resource.ResourceStrings;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.calviza.app.lib.play.R;
import com.calviza.app.lib.play.vh.VhItemGroupDevicesSelector;
import com.pw.sdk.android.ext.model.item.ItemModGroupDevice;
import com.pw.sdk.android.init.AppClient;

import java.util.List;
import java.util.Locale;

public class AdapterGroupDevicesSelector extends BaseMultiItemQuickAdapter<ItemModGroupDevice, VhItemGroupDevicesSelector> {

    private int mGroupId;
    /**
     * A non-zero mode appends the device's group name to its displayed name.
     */
    private int mMode;
    private OnItemCheck mOnItemCheck;

    public void setOnItemCheck(OnItemCheck onItemCheck) {
        this.mOnItemCheck = onItemCheck;
    }

    public AdapterGroupDevicesSelector(List<ItemModGroupDevice> data, int groupId, int mode) {
        super(data);
        this.mGroupId = groupId;
        this.mMode = mode;
    }

    private void setVThumbnail(VhItemGroupDevicesSelector holder, ItemModGroupDevice item) {
        int itemGroupId = item.getGroupId();
        boolean enabled = false;
        if (mGroupId == itemGroupId || itemGroupId == 0) {
            enabled = true;
        }

        holder.itemView.setClickable(enabled);

        String user = AppClient.getInstance().getUserName();
        // The cached cover file path is built from the logged-in user name and the device id. The
        // file's size goes into the lastTime argument of the image loader.
        String path = LogFileHelper.getFilePath(mContext, user, item.getDeviceId());
        long lastTime = FileInfo.FileBytesWriter.getFileSize(path);
        ImageLoading.ImageLoader.loadImage(mContext, holder.vThumbnail, ImageLoading.CoverImageType.DEVICE, path, lastTime, R.drawable.thumbnail_device);
    }

    @Override
    protected void convert(VhItemGroupDevicesSelector holder, ItemModGroupDevice item) {
        // 设备缩略图
        setVThumbnail(holder, item);
        // 设备名称
        String deviceName = item.getDeviceName();
        if (mMode != 0 && !TextUtils.isEmpty(item.getGroupName())) {
            // With mode 1 and group "Home", a device "Cam" is shown as "Cam (Home)". A device with
            // no group name keeps its plain name.
            deviceName = String.format(Locale.getDefault(), "%s (%s)", deviceName, item.getGroupName());
        }
        holder.vName.setText(deviceName);
        // 设备是否选中
        setVCheck(holder, item);
    }

    private void setVCheck(VhItemGroupDevicesSelector holder, ItemModGroupDevice item) {
        int itemGroupId = item.getGroupId();
        boolean checked = itemGroupId == mGroupId;
        boolean enabled = checked || itemGroupId == 0;
        // The checkbox ignores taps itself, so its state changes only through setChecked calls.
        holder.vCheck.setClickable(false);
        holder.vCheck.setEnabled(enabled);
        // A disabled row gets a null tint, so it falls back to the default checkbox colour.
        ColorStateList tintList = null;
        if (enabled) {
            int colorMain = ResourceStrings.getColor(mContext, R.attr.color_default_main);
            tintList = ColorStateList.valueOf(colorMain);
        }
        holder.vCheck.setButtonTintList(tintList);
        // Recycled holders still carry the listener for the previous item. Clearing it first stops
        // setChecked from reporting a change for the wrong device during binding.
        holder.vCheck.setOnCheckedChangeListener(null);
        holder.vCheck.setChecked(checked);
        holder.vCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnItemCheck != null) {
                    mOnItemCheck.onCheckedChanged(item, isChecked);
                }
            }
        });
    }

    @Override
    public VhItemGroupDevicesSelector onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_group_devices_selector, parent, false);
        VhItemGroupDevicesSelector holder = new VhItemGroupDevicesSelector(view);

        // Rounded corners are applied once when the holder is created, not on every bind.
        ViewUtilsHolder.RoundedCorners.apply(holder.vThumbnail, ResourceStrings.getDimen(mContext, R.attr.dimen_radius_small));
        return holder;
    }

    public interface OnItemCheck {
        void onCheckedChanged(ItemModGroupDevice itemGroupDevice, boolean isChecked);
    }

}
