/*
 * Callback that reports a sensor change as a direction, a sensor id and a status.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

public interface OnSensorChangedListener {
    void onSensorChanged(int direction, int sensorId, int status);
}
