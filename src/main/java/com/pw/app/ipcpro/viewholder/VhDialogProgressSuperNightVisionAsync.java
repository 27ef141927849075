/*
 * Holds the single content text view of the super night vision progress dialog, found by id in a
 * view inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogProgressSuperNightVisionAsync {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_progress_super_night_vision_async;

    public AppCompatTextView vContent;

    public VhDialogProgressSuperNightVisionAsync(View view) {
        vContent = view.findViewById(R.id.vContent);
    }
}
