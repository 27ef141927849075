/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package com.pw.app.ipcpro.widget.play.playarea.feature;

public interface MonoGunballDelegate {

}
