/*
 * Dialog view setting whose onViewCreated does nothing, leaving the view as inflated.
 */
package com.pw.app.ipcpro.uicompenent;

import android.view.View;

import com.un.componentax.dialog.ItfDialogViewSetting;

public class EmptyDialogViewSetting implements ItfDialogViewSetting {
    @Override
    public void onViewCreated(View view) {

    }
}
