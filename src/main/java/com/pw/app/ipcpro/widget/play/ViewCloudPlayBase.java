/*
 * Abstract cloud-playback view that adds a device field, a cover-image hook and a
 * picture-in-picture query to BaseIpcPlayView, with defaults of doing nothing and reporting false.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public abstract class ViewCloudPlayBase extends BaseIpcPlayView {

    /**
     * Stays null when the view is built through the context-only or attribute constructors, until
     * setDevice is called.
     */
    public PwDeviceBase device;

    public ViewCloudPlayBase(@NonNull Context context) {
        super(context, null);
    }

    public ViewCloudPlayBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewCloudPlayBase(@NonNull Context context, PwDeviceBase device) {
        super(context, null);
        this.device = device;
    }

    public void setDevice(@NonNull PwDeviceBase device) {
        this.device = device;
    }

    public void setCoverImage(int drawableRes) {
        // default nothing
    }

    public boolean isPipEnabled() {
        return false;
    }
}
