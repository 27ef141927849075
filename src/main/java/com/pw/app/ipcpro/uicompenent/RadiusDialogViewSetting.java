/*
 * Rounds a dialog view's corners with a radius read from the theme attribute dimen_radius_small in
 * the view's context.
 */
package com.pw.app.ipcpro.uicompenent;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.view.View;

import com.ipc360home.R;
import com.un.componentax.dialog.ItfDialogViewSetting;

public class RadiusDialogViewSetting implements ItfDialogViewSetting {

    @Override
    public void onViewCreated(View view) {
        ViewOutlines.setRoundedCorners(view, ResourceUtils.resolveAttrDimension(view.getContext(), R.attr.dimen_radius_small));
    }

}
