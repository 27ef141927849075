/*
 * Keeps vCancel, the vContainer frame and the vSettings layout of an inflated page, each found by
 * id with an explicit cast.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogLightM {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_light_m;

    public AppCompatTextView vCancel;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    /**
     * A cast on a null result yields null, so a missing id leaves the field null rather than
     * throwing.
     */
    public VhDialogLightM(View pageContentView) {
        vCancel = (AppCompatTextView) pageContentView.findViewById(R.id.vCancel);
        vContainer = (FrameLayout) pageContentView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) pageContentView.findViewById(R.id.vSettings);
    }

}
