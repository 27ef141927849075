/*
 * Three-stage drag callback: start, each move, and finish with the start and end points.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

import android.view.View;

import com.pw.sdk.pwsdkmodel.model.PwModGPoint;

public interface PtzDragFocusListenerDelegate {
    void dragFocusStarted(View v);

    void dragFocusMoved(View v);

    void dragFocusFinished(View v, PwModGPoint startPosition, PwModGPoint endPosition);
}
