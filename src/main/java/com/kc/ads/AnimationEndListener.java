/*
 * An animator listener that dismisses its NotifView when an animation ends. A cancel also reaches
 * onAnimationEnd, which is why NotifView removes listeners before cancelling.
 */
package com.kc.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final NotifView owner;

    public AnimationEndListener(NotifView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.dismiss();
    }
}
