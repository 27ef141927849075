/*
 * Declares an interface with no methods, so it carries no behaviour of its own.
 */
package com.pw.app.ipcpro.commonui.itf;

public interface IBindGuideFinish {
}
