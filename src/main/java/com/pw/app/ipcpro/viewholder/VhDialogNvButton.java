/*
 * Binds a dialog layout made of four title-and-content text pairs and a single button (vSingle
 * inside vSingleLL). The constructor assigns all ten fields from the given root view and does
 * nothing more, so filling the texts and wiring the button are up to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogNvButton {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_nv_button;
    /**
     * part1 to part4 each pair a title text with a content text, and each pair is looked up by its
     * own matching IDs.
     */
    public AppCompatTextView part1Title;
    public AppCompatTextView part1Content;
    public AppCompatTextView part2Title;
    public AppCompatTextView part2Content;
    public AppCompatTextView part3Title;
    public AppCompatTextView part3Content;
    public AppCompatTextView part4Title;
    public AppCompatTextView part4Content;
    /**
     * vSingleLL is a LinearLayout looked up separately from vSingle, so a caller can hide or style
     * the container and the text independently.
     */
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;


    /**
     * Ten lookups, one per field. A missing ID leaves only that field null.
     */
    public VhDialogNvButton(View view) {

        part1Title = view.findViewById(R.id.part1Title);
        part1Content = view.findViewById(R.id.part1Content);
        part2Title = view.findViewById(R.id.part2Title);
        part2Content = view.findViewById(R.id.part2Content);
        part3Title = view.findViewById(R.id.part3Title);
        part3Content = view.findViewById(R.id.part3Content);
        part4Title = view.findViewById(R.id.part4Title);
        part4Content = view.findViewById(R.id.part4Content);
        vSingleLL = view.findViewById(R.id.vSingleLL);
        vSingle = view.findViewById(R.id.vSingle);
    }
}
