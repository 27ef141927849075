/*
 * Builds a looping AnimationDrawable with one frame per given drawable, in array order, each shown
 * for the same duration in milliseconds.
 */
package app.drawable;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class FrameAnimationFactory {
	
	public static AnimationDrawable createAnimation(Drawable[] drawables, int duration) {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		animationDrawable.setOneShot(false);
		
		for (Drawable drawable : drawables) {
			animationDrawable.addFrame(drawable, duration);
		}
		
		return animationDrawable;
	}

}
