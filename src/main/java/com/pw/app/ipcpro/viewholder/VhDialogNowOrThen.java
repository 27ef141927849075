/*
 * Binds a prompt row (llprompt, vPrompt), a FrameLayout, a content text, and cancel and confirm
 * texts of a two-button dialog layout. All six are looked up once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogNowOrThen {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_now_or_then;

    public LinearLayout llprompt;
    public AppCompatTextView vPrompt;
    public FrameLayout fl1;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Uses the same six IDs as VhDialogNowThen; only LAYOUT_RES differs, so each holder must be
     * given a view from a layout that has these IDs.
     */
    public VhDialogNowOrThen(View view) {
        llprompt = view.findViewById(R.id.llprompt);
        vPrompt = view.findViewById(R.id.vPrompt);
        fl1 = view.findViewById(R.id.fl1);
        vContent = view.findViewById(R.id.vContent);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
