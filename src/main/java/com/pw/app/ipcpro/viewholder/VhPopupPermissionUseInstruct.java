/*
 * Binds the title and instruction text views of the layout in LAYOUT_RES in its constructor; it
 * sets no text itself, so callers fill in both.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhPopupPermissionUseInstruct {


    public static int LAYOUT_RES = R.layout. layout_page_popup_permission_use_instruct;

    public AppCompatTextView vTitle;
    public AppCompatTextView vInstruction;

    public VhPopupPermissionUseInstruct(View rootView) {
        vTitle = (AppCompatTextView) rootView.findViewById(R.id.vTitle);
        vInstruction = (AppCompatTextView) rootView.findViewById(R.id.vInstruction);
    }

}
