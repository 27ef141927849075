/*
 * Stores three text views of an inflated page, vContent, vLensMatchManual and vSettingLater, each
 * bound once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogLensMatchingToManual {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_lens_matching_to_manual;

    public AppCompatTextView vContent;
    public AppCompatTextView vLensMatchManual;
    public AppCompatTextView vSettingLater;

    /**
     * Only the lookups run here. Text and click handling are left to the code that owns this
     * object.
     */
    public VhDialogLensMatchingToManual(View pageContentView) {
        vContent = pageContentView.findViewById(R.id.vContent);
        vLensMatchManual = pageContentView.findViewById(R.id.vLensMatchManual);
        vSettingLater = pageContentView.findViewById(R.id.vSettingLater);
    }

}
