/*
 * Holds vCancel, the vContainer frame and the vSettings layout of an inflated page, found by id
 * with explicit casts.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogLightd {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_lightd;

    public AppCompatTextView vCancel;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    /**
     * Casting a null lookup result gives null, so an absent id does not throw here.
     */
    public VhDialogLightd(View pageContentView) {
        vCancel = (AppCompatTextView) pageContentView.findViewById(R.id.vCancel);
        vContainer = (FrameLayout) pageContentView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) pageContentView.findViewById(R.id.vSettings);
    }

}
