/*
 * Fills group list rows, each showing a device name and a cloud icon. The icon switches to its
 * red-dot version whenever CloudRedDotChecker reports a cloud red dot for the row's device.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import devicedata.CloudRedDotChecker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ImageViewCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pw.app.ipcpro.viewholder.VhItemGroupCloudInfo;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.item.ItemModDevice;

import java.util.List;

public class AdapterGroupCloudInfo extends BaseMultiItemQuickAdapter<ItemModDevice, VhItemGroupCloudInfo> {

    public AdapterGroupCloudInfo(List<ItemModDevice> data) {
        super(data);
    }

    @Override
    protected VhItemGroupCloudInfo onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(com.ipc360home.R.layout.layout_item_group_cloud_info, parent, false);
        VhItemGroupCloudInfo vh = new VhItemGroupCloudInfo(view);
        // The tint is cleared once per holder, so both cloud drawables show in their own colors.
        ImageViewCompat.setImageTintList(vh.vCloudIcon, null);
        return vh;
    }

    @Override
    protected void convert(VhItemGroupCloudInfo helper, ItemModDevice item) {
        helper.vName.setText(item.getDeviceName());

        if (CloudRedDotChecker.getInstance().hasCloudRedDot(item.getDevice())) {
            helper.vCloudIcon.setImageResource(R.drawable.ic_group_item_red_dot_cloud);
        } else {
            helper.vCloudIcon.setImageResource(R.drawable.ic_group_item_cloud);
        }
    }
}
