/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.pw.app.ipcpro.component.device.play;

public interface IActivityDevicePlay {
}
