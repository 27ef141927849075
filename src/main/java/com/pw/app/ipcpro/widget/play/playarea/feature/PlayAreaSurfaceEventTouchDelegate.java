/*
 * Optional hooks for surface touch events: down, up, single tap, double tap, viewport change and
 * per-player zoom updates. Every method has an empty default, so implementers override only the
 * ones they use.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

import android.view.MotionEvent;
import android.view.View;

public interface PlayAreaSurfaceEventTouchDelegate {

    default void onActionDownEvent(View v, MotionEvent event) {}

    default void onActionUpEvent(View v, MotionEvent event){}

    default void onSingleClickTap(View v, MotionEvent event) {}

    default void onViewportChanged() {}

    default void onDoubleTap(View v, MotionEvent event) {

    }

    default void onUpdateZoomTimes(int index, float zoomTimes) {}

}
