/*
 * Builds a single-slot play view for a vertically oriented stream on channel 0. Rotation is set in
 * two places: the slot's player is created with 90 degrees, and each setDevice also sets a
 * 90-degree stream rotation for that device id through the SDK media module.
 */
package com.pw.app.ipcpro.widget.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhAbilityGunBallPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewAbilityVerPlay extends ViewAbilityPlayBase {
    public VhAbilityGunBallPlay holder;

    public ViewAbilityVerPlay(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        super.setDevice(device);
        // Runs after super.setDevice, so the slot has already been rebound to the device when the
        // stream rotation is applied.
        PwSdk.PwModuleMedia.setStreamRotation(device.getDeviceId(), 90);
    }

    public ViewAbilityVerPlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateView(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_ability_ver_play, this);
        holder = new VhAbilityGunBallPlay(this);
        // The 90 passed here goes to the slot player's setRotation, separate from the SDK stream
        // rotation set in setDevice.
        addSlot(0,  holder.vSurfaceParent, holder.vPlayState, holder.vSurface, 90);
    }
}
