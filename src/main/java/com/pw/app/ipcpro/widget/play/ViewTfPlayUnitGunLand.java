/*
 * A landscape form of ViewTfPlayUnitGun that swaps in its own layout and also forwards
 * picture-in-picture and scale-type changes to the inherited delegate after the parent handles
 * them.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewTfPlayUnitGunLand extends ViewTfPlayUnitGun {
    public ViewTfPlayUnitGunLand(@NonNull Context context) {
        super(context);
    }

    public ViewTfPlayUnitGunLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase pwDeviceBase) {
        super.setDevice(pwDeviceBase);
    }

    @Override
    public void inflateLayout(@NonNull Context context) {
        // Supplies the landscape layout resource in place of the parent's, so the inherited holder
        // and delegate bind to these views.
        inflate(context, R.layout.layout_page_tf_play_uint_gun_land, this);
    }

    @Override
    public void bindAbnormalClick() {
        super.bindAbnormalClick();
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        // After the parent records the flag, the inherited delegate shows its controls when
        // picture-in-picture is enabled and hides them otherwise.
        delegate.setControlsShown(pipEnabled);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // The parent stores the scale type first, then the delegate applies the same value.
        delegate.setScaleType(scaleType);
    }
}
