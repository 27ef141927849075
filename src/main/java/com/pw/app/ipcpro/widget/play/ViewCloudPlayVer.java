/*
 * Variant of ViewCloudPlayNormal that, each time a device is set, rotates both the on-screen
 * display and that device's media stream by 90 degrees after the parent's setup. setScaleType
 * skips the parent entirely and sends the value straight to the delegate's player.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayVer extends ViewCloudPlayNormal {

    public ViewCloudPlayVer(@NonNull Context context) {
        super(context);
    }

    public ViewCloudPlayVer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        super.setDevice(device);
        setDisplayRotation(90);
        PwSdk.PwModuleMedia.setStreamRotation(device.getDeviceId(), 90);
    }

    @Override
    public void setScaleType(int scaleType) {
        delegate.setPlayerScaleType(scaleType);
    }

}
