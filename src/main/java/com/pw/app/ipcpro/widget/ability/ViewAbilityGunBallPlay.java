/*
 * Builds a play view with two video slots on channels 0 and 1, both unrotated, from one inflated
 * layout. The base class then binds both slots to the device's player, one per channel.
 */
package com.pw.app.ipcpro.widget.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhAbilityGunBallPlay;

public class ViewAbilityGunBallPlay extends ViewAbilityPlayBase {

    public VhAbilityGunBallPlay holder;

    public ViewAbilityGunBallPlay(@NonNull Context context) {
        super(context);
    }

    public ViewAbilityGunBallPlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateView(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_ability_gun_ball_play, this);
        // The base constructor calls inflateView, so holder is set before this class's own field
        // setup runs. It keeps that value only because the field has no initializer.
        holder = new VhAbilityGunBallPlay(this);
        addSlot(0,  holder.vSurfaceParent, holder.vPlayState, holder.vSurface, 0);
        addSlot(1,  holder.vSurfaceParent1, holder.vPlayState1, holder.vSurface1, 0);

    }
}
