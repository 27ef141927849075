/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.pw.app.ipcpro.commonui.base;

public interface IPresenterEvent {
}
