/*
 * Single-method callback fired after a dialog is dismissed; DialogTalk calls it from onDismiss.
 */
package com.pw.app.ipcpro.dialog.base;

public interface OnDialogDismissListener {
    void onDialogDismiss();
}
