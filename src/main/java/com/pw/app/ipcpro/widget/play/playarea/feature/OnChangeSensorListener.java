/*
 * Click callback that carries the clicked view, lens number, sensor id and direction.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

import android.view.View;

public interface OnChangeSensorListener {

    void onChangeSensorClick(View v, int lensNo, int sensorId, int direction);
}
