/*
 * Rounds the corners of a dialog's root view by the dimension that the theme attribute
 * dimen_radius_small resolves to in that view's context.
 */
package com.calviza.shared_ui.dialog;

import android.view.View;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import com.calviza.shared_ui.R;
import com.un.componentax.dialog.ItfDialogViewSetting;

public class RadiusViewSetting implements ItfDialogViewSetting {
    @Override
    public void onViewCreated(View rootView) {
        float radiusSmall = ResourceUtils.resolveAttrDimension(rootView.getContext()
                , R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(rootView, radiusSmall);
    }
}
