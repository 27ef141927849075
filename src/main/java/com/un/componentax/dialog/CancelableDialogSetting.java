/*
 * Makes a dialog cancelable both by the back key and by touching outside it.
 */
package com.un.componentax.dialog;

import android.app.Dialog;

public class CancelableDialogSetting implements ItfDialogSetting {

    @Override
    public void onDialogSetting(Dialog dialog) {
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }
}
