/*
 * Binds the alert image, content text, bottom layout, confirm text and close icon of the layout
 * named by LAYOUT_RES to public fields, looked up from an inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAiColorizeSupportAlert {
    public static int LAYOUT_RES = R.layout.layout_dialog_ai_colorize_support_alert;
    public AppCompatImageView vImageAlert;
    public AppCompatTextView vContentText;
    public LinearLayout vBottomLayout;
    public AppCompatTextView vConfirm;
    public AppCompatImageView vClose;

    /**
     * Each lookup is independent, so the order of these assignments has no effect. A missing ID
     * leaves its field null and does not fail here.
     */
    public VhDialogAiColorizeSupportAlert(View v) {
        vImageAlert = (AppCompatImageView) v.findViewById(R.id.vImageAlert);
        vContentText = (AppCompatTextView) v.findViewById(R.id.vContentText);
        vBottomLayout = (LinearLayout) v.findViewById(R.id.vBottomLayout);
        vConfirm = (AppCompatTextView) v.findViewById(R.id.vConfirm);
        vClose = (AppCompatImageView) v.findViewById(R.id.vClose);
    }
}
