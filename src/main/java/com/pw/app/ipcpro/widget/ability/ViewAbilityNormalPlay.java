/*
 * Builds a play view with a single unrotated video slot on channel 0. The view holder class is
 * shared with the gun-ball views.
 */
package com.pw.app.ipcpro.widget.ability;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhAbilityGunBallPlay;

public class ViewAbilityNormalPlay extends ViewAbilityPlayBase {
    public VhAbilityGunBallPlay holder;

    public ViewAbilityNormalPlay(@NonNull Context context) {
        super(context);
    }

    public ViewAbilityNormalPlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateView(@NonNull Context context) {
        View.inflate(context, R.layout.layout_page_ability_normal_play, this);
        // holder is assigned during the base constructor, so giving the field an initializer would
        // overwrite this value once super() returns.
        holder = new VhAbilityGunBallPlay(this);
        // Channel 0 is the only channel; the base class binds and releases just this one slot.
        addSlot(0,  holder.vSurfaceParent, holder.vPlayState, holder.vSurface, 0);
    }
}
