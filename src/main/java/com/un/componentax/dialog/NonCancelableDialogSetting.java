/*
 * Stops a dialog from being cancelled by the back key or by touching outside it.
 */
package com.un.componentax.dialog;

import android.app.Dialog;

public class NonCancelableDialogSetting implements ItfDialogSetting {

    @Override
    public void onDialogSetting(Dialog dialog) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
