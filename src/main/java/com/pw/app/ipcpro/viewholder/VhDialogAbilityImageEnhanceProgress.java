/*
 * Looks up the one text view with ID vText under the given root and keeps it in a public field.
 * LAYOUT_RES names the layout that root is meant to come from.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAbilityImageEnhanceProgress {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ability_image_enhance_progress;
    public AppCompatTextView vText;

    public VhDialogAbilityImageEnhanceProgress(View v) {
        vText = (AppCompatTextView) v.findViewById(R.id.vText);
    }
}
