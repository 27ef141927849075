/*
 * Variant of ViewCloudPlayUnitGun that keeps the parent's construction and delegate wiring but
 * supplies its own layout through getLayoutResId. It remembers the last device in device2, so that
 * setScaleType can also push a scale setting to the SDK for that device. PiP and preview-mode
 * changes go to the delegate as well as to the parent.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnitGun;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayUnitGunLand extends ViewCloudPlayUnitGun {


    public ViewCloudPlayUnitGunLand(@NonNull Context context) {
        super(context);
    }

    public ViewCloudPlayUnitGunLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        delegate.setScaleType2(mode);
    }

    public PwDeviceBase device2;

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // Stored before the parent runs so that setScaleType can reach the device id later; the
        // field stays null until the first call.
        this.device2 = device;
        super.setDevice(device);
    }

    @Override
    public void onViewHolderCreated(VhCloudPlayUnitGun viewHolder) {
        super.onViewHolderCreated(viewHolder);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_page_cloud_play_unit_gun_land;
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        delegate.setPipEnabled(pipEnabled);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        delegate.setScaleType(scaleType);
        // Before any device is set, the SDK call is skipped but the main player is still set; both
        // calls use the literal 1 rather than scaleType.
        if (device2 != null)
            PwSdk.PwModuleMedia.setUnitScaleType(device2.getDeviceId(), 1);

        delegate.getMainPlayer().setScaleType(1);
    }
}
