/*
 * Uses the same layout and holder as the two-channel gun-ball view, but maps the second surface to
 * channel 4 instead of 1. The base class binds both slots, on channels 0 and 4, to the device.
 */
package com.pw.app.ipcpro.widget.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhAbilityGunBallPlay;

public class ViewAbilityUnitGunBallPlay extends ViewAbilityPlayBase {
    public VhAbilityGunBallPlay holder;

    public ViewAbilityUnitGunBallPlay(@NonNull Context context) {
        super(context);
    }

    public ViewAbilityUnitGunBallPlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateView(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_ability_gun_ball_play, this);
        // Set during the base constructor via inflateView, which is why the field has no
        // initializer.
        holder = new VhAbilityGunBallPlay(this);
        addSlot(0,  holder.vSurfaceParent, holder.vPlayState, holder.vSurface, 0);
        // Channel 4 rather than 1, so on bind the second player asks the device for channel 4.
        // Frame callbacks for channel 1 find no slot and are ignored.
        addSlot(4,  holder.vSurfaceParent1, holder.vPlayState1, holder.vSurface1, 0);
    }
}
