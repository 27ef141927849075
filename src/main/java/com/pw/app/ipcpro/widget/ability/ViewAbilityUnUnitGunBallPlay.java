/*
 * Builds a play view with three unrotated video slots: channel 0 in the main area, and channels 1
 * and 2 in the bottom-left and bottom-right containers. The base class binds and releases all
 * three players together.
 */
package com.pw.app.ipcpro.widget.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhAbilityUnunitGunBallPlay;

public class ViewAbilityUnUnitGunBallPlay extends ViewAbilityPlayBase {

    public VhAbilityUnunitGunBallPlay holder;

    public ViewAbilityUnUnitGunBallPlay(@NonNull Context context) {
        super(context);
    }

    public ViewAbilityUnUnitGunBallPlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateView(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_ability_ununit_gun_ball_play, this);
        // Assigned while the base constructor is still running; the field must stay without an
        // initializer or this value would be overwritten.
        holder = new VhAbilityUnunitGunBallPlay(this);
        addSlot(0,  holder.vSurfaceParent, holder.vPlayState, holder.vSurface, 0);
        // Channels 1 and 2 are fixed here, so the device's stream channels must match these
        // numbers for frames to reach these slots.
        addSlot(1,  holder.vBottomLeftContainer, holder.vPlayStateLeft, holder.vSurfaceLeft, 0);
        addSlot(2,  holder.vBottomRightContainer, holder.vPlayStateRight, holder.vSurfaceRight, 0);

    }


}
