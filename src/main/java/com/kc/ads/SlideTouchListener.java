/*
 * Detects swipes on a view by recording where a touch goes down and comparing each move position
 * with that point. Once either axis has moved at least the host's slideThreshold, it sends event
 * type 1 with the absolute X and Y distances through AdInteractionHost.sendEvent, throttled by
 * lastReportTime. It always returns false, so the view's own touch handling still runs.
 */
package com.kc.ads;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class SlideTouchListener implements View.OnTouchListener {
    public final AdInteractionHost host;
    public long lastReportTime;
    public float downX = 0.0f;
    public float downY = 0.0f;

    public SlideTouchListener(AdInteractionHost host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; up, cancel and other actions are ignored.
        if (event.getAction() == 0) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == 2) {
            float x = event.getX();
            float y = event.getY();
            if (Logger3.enabled) {
                Object[] logArgs = new Object[2];
                logArgs[0] = "interaction-slide : slideX-" + (x - downX) + ", slideY=" + (y - downY) + ", slideThreshold=";
                logArgs[1] = Integer.valueOf(this.host.slideThreshold);
                Logger3.log(logArgs);
            }
            float slideX = Math.abs(x - downX);
            float slideY = Math.abs(y - downY);
            // Example: with a threshold of 50, a down at (100,200) and a move to (130,260) give
            // slideX 30 and slideY 60, so the Y axis triggers a report.
            if (slideX >= this.host.slideThreshold || slideY >= this.host.slideThreshold) {
                long current = SystemClock.elapsedRealtime();
                // report a slide at most once per second
                if (current - this.lastReportTime > 1000) {
                    // elapsedRealtime is monotonic, so changes to the wall clock do not disturb
                    // the throttle.
                    this.lastReportTime = current;
                    Bundle bundle = new Bundle();
                    bundle.putFloat("slideFinalX", slideX);
                    bundle.putFloat("slideFinalY", slideY);
                    AdInteractionHost.sendEvent(this.host, 1, bundle);
                }
            }
        }
        // Returning false leaves the event unconsumed for the view and its other listeners.
        return false;
    }
}
