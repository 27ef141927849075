/*
 * When the dialog view is created, sets its corner radius to the small radius dimension read from
 * the current theme attribute.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.resource.ResourceStrings;

import viewutil.ViewUtils;

import android.view.View;

import com.pw.sdk.android.ext.R;
import com.un.componentax.dialog.ItfDialogViewSetting;

public class DialogViewSettingRound implements ItfDialogViewSetting {
    @Override
    public void onViewCreated(View view) {
        ViewUtils.setRadius(view, ResourceStrings.getDimensionFromAttr(view.getContext(), R.attr.dimen_radius_small));
    }
}
