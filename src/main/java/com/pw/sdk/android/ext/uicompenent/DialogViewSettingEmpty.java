/*
 * View setting that leaves the dialog's created view unchanged.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.view.View;

import com.un.componentax.dialog.ItfDialogViewSetting;

public class DialogViewSettingEmpty implements ItfDialogViewSetting {

    @Override
    public void onViewCreated(View view) {

    }

}
