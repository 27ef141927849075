/*
 * Turns an array of drawable resource ids into one drawable, building a looping frame animation
 * when several ids are given; a null array gives null.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class DrawableUtil {
	
	public static Drawable loadDrawable(Context context, int[] animResArray, int delay) {
		if (animResArray == null) {
			return null;
		}
		
		Resources resources = context.getResources();
		int count = animResArray.length;

		if (count == 1) {
			return resources.getDrawable(animResArray[0]);
		}
		
		// With several ids, a delay of zero or below builds no animation, and the fallback below
		// shows only the first frame.
		if (delay > 0) {
			Drawable[] drawables = new Drawable[count];
			for (int i=0; i<count; i++) {
				int resId = animResArray[i];
				drawables[i] = resources.getDrawable(resId);
			}
			
			return FrameAnimationFactory.createAnimation(drawables, delay);
		}

		return resources.getDrawable(animResArray[0]);
	}

}
