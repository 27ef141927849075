/*
 * Builds a spinner animation that turns a view one full turn per second around its own centre, at
 * constant speed, repeating without end.
 */
package ui.anim;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class LoadingAnimations {
	public static Animation createSpinAnimation() {
		// Pivot values of 0.5 relative to self put the centre at half the view's width and height.
		Animation rotateAnimation = new RotateAnimation(
				0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
		);
		rotateAnimation.setInterpolator( new LinearInterpolator() );
		rotateAnimation.setDuration( 1000 );
		rotateAnimation.setRepeatMode( Animation.RESTART );
		// INFINITE repeats with RESTART start each turn again from 0 degrees, so the spin keeps
		// going until it is cancelled.
		rotateAnimation.setRepeatCount( Animation.INFINITE );
		// 动画结束后不保持最终状态
		rotateAnimation.setFillAfter( false );

		return rotateAnimation;
	}

}
