/*
 * Callback that reports whether a control view has just been shown or hidden.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

public interface ItrControlViewChanged {

    void onControlViewChanged(boolean isShown);
}
