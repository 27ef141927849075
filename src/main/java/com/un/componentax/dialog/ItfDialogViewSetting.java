package com.un.componentax.dialog;

import android.view.View;

/**
 * Dresses the dialog's root view (corners, outline) once it is created.
 */
public interface ItfDialogViewSetting {
    void onViewCreated(View view);
}
