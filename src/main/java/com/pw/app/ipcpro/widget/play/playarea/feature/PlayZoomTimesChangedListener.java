/*
 * Callback that reports a player's new zoom multiplier, keyed by player index.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

public interface PlayZoomTimesChangedListener {

    void onZoomTimesChanged(int playerIndex, float zoomTimes);
}
