/*
 * Single-method callback for signalling that a dialog has been created.
 */
package com.pw.app.ipcpro.dialog.base;

public interface OnDialogCreatedListener {
    void onDialogCreatedListener();
}
