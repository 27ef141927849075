/*
 * Asks the implementer to map a device's zoom value to a zoom level.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

public interface PtzTouchDelegate {
    int getZoomLevel(int devId, int zoom);
}
