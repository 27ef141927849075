/*
 * Drives a countdown: each progress tick writes the remaining seconds into the text view. When the
 * count drops below 1, it runs the skip action and then the optional click listener on the skip
 * view.
 */
package com.kc.ads;

import android.view.View;
import android.widget.TextView;

import com.kc.gw.base.utils.ViewUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class SkipCountdownListener implements ProgressListener {
	public final View skipView;
    public final TextView countdownText;
    public final AtomicBoolean clickedFlag;
	public final Runnable onSkipAction;
	public final View.OnClickListener clickListener;

	 public SkipCountdownListener(
            View skipView, TextView countdownText,
            AtomicBoolean clickedFlag,
            Runnable onSkipAction, View.OnClickListener clickListener) {
		this.skipView = skipView;
		this.countdownText = countdownText;
		this.clickedFlag = clickedFlag;
		this.onSkipAction = onSkipAction;
		this.clickListener = clickListener;
	}

	@Override
	public final void onProgress(int pCurrent, int pTotal) {
		Logger3.log("SkipTip-onProgress : " + pCurrent + "/" + pTotal + ", isAttachedToWindow=", skipView.isAttachedToWindow());
		String msg = String.format(Locale.getDefault(), "%ss后打开应用...", Integer.valueOf(pCurrent));
		ViewUtil.setText(countdownText, msg);

		// The shared flag lets this fire only once: ticks 2, 1, 0, -1 trigger only at 0, and
		// nothing fires if another holder of the flag has already set it.
		if (pCurrent < 1 && clickedFlag.compareAndSet(false, true)) {
			onSkipAction.run();
			View.OnClickListener iOnClickListener = clickListener;
			if (iOnClickListener != null) {
				iOnClickListener.onClick(skipView);
			}
		}
	}
}
