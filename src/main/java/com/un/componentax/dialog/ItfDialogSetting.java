package com.un.componentax.dialog;

import android.app.Dialog;

/**
 * Sets up the dialog itself (cancelable, touch outside) once it exists.
 */
public interface ItfDialogSetting {
    void onDialogSetting(Dialog dialog);
}
