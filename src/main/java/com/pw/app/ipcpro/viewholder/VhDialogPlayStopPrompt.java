/*
 * Holds the five views of the play-stop prompt dialog: a content text, two clickable LinearLayouts
 * and their labels. Pass it the root of a view inflated from LAYOUT_RES; each id is looked up once
 * and kept in a public field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogPlayStopPrompt {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_play_stop_prompt;

    public AppCompatTextView vContent;
    public LinearLayout vQuit;
    public AppCompatTextView vQuitText;
    public LinearLayout vConfirm;
    public AppCompatTextView vContinue;

    public VhDialogPlayStopPrompt(View view) {
        vContent = view.findViewById(R.id.vContent);
        vQuit = view.findViewById(R.id.vQuit);
        vQuitText = view.findViewById(R.id.vQuitText);
        vConfirm = view.findViewById(R.id.vConfirm);
        vContinue = view.findViewById(R.id.vContinue);
    }
}
