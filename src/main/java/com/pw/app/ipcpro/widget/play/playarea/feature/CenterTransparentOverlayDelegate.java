/*
 * Callback that receives a selected area as four edge rates whenever that area changes.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

public interface CenterTransparentOverlayDelegate {

    void selectedAreaChanged(float leftRate, float rightRate, float topRate, float bottomRate);
}
