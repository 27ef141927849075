/*
 * Holds the three text views of the red light flashing dialog, an alternative-type link, the body
 * text and an OK action, so callers can set text and clicks directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogRedLightFlashing {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_red_light_flashing;

    public AppCompatTextView vOtherType;
    public AppCompatTextView vTextView;
    public AppCompatTextView vOK;

    public VhDialogRedLightFlashing(View view) {
        vOtherType = view.findViewById(R.id.vOtherType);
        vTextView = view.findViewById(R.id.vTextView);
        vOK = view.findViewById(R.id.vOK);
    }
}
