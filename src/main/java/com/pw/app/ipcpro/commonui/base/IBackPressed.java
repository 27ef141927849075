/*
 * Declares a single onBackPressed callback for types that handle a back press.
 */
package com.pw.app.ipcpro.commonui.base;

public interface IBackPressed {
    void onBackPressed();
}
